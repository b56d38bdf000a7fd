/*
 * Shows a province list and a city list for choosing an area, seeded with the current province and
 * city ids. loadData reads the ids from an account_json extra, then overrides them with stored
 * user info when present. It then wires both lists to their adapters and click listeners and
 * starts loading with parent id "0". Each fetch goes through loadCities, whose callback receives
 * the parent id it was issued for. Page start and end are reported to analytics on resume and
 * pause.
 */
package com.calsazo.tutor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.R;
import com.calsazo.tutor.model.UserInfo;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.AreaApi;
import com.calsazo.tutor.widget.FrameFragment;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class AreasFragment extends FrameFragment {
    private View rootView;
    private ListView provinceList;
    private JSONObject accountJson;
    ProvinceAdapter provinceAdapter;
    CityAdapter cityAdapter;
    /**
     * -1 marks no selection.
     */
    int provinceId = -1;
    int cityId = -1;
    private ListView cityList;
    JSONObject provinceData;
    JSONObject cityData;

    /**
     * Clears the selected city and returns -1.
     */
    static int resetCityId(AreasFragment fragment) {
        fragment.cityId = -1;
        return -1;
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.areas_layout, null);
        return rootView;
    }

    @Override
    public final void onResumeView() {
    }

    @Override
    protected final void loadData() {
        Intent intent = getActivity().getIntent();
        if ((intent != null) && (intent.hasExtra("account_json"))) {
            String accountExtra = intent.getStringExtra("account_json");
            if (!TextUtils.isEmpty(accountExtra)) {
                // A JSON error keeps any id parsed before it.
                try {
                    this.accountJson = new JSONObject(accountExtra);
                    this.provinceId = this.accountJson.getInt("province_id");
                    this.cityId = this.accountJson.getInt("city_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                MobclickAgent.reportError(EDUApplication.getInstance(), "AreasFragment doAfterCreate account_json null");
            }
        }
        UserInfo userInfo = UserPrefs.getUserInfo(getActivity());
        // Stored user info wins over the extra when both are present.
        if (userInfo != null) {
            this.provinceId = userInfo.getProvince_id();
            this.cityId = userInfo.getCity_id();
        } else {
            MobclickAgent.reportError(EDUApplication.getInstance(), "AreasFragment doAfterCreate userInfo null because come from Register activity PersonSetMsgActivity");
        }
        this.provinceList = ((ListView) this.rootView.findViewById(R.id.provinces_list));
        this.provinceAdapter = new ProvinceAdapter(this);
        this.provinceList.setAdapter(this.provinceAdapter);
        this.provinceList.setOnItemClickListener(new ProvinceClickListener(this));
        this.cityList = ((ListView) rootView.findViewById(R.id.city_list));
        this.cityAdapter = new CityAdapter(this);
        this.cityList.setAdapter(this.cityAdapter);
        this.cityList.setOnItemClickListener(new CityClickListener(this));
        loadCities("0");
    }

    /**
     * Each call fetches the children of parentId, and the callback gets that same id.
     */
    final void loadCities(String parentId) {
        AreaApi areaApi = new AreaApi(getActivity());
        areaApi.setListener(new AreaLoadCallback(this, parentId));
        areaApi.fetchArea(parentId);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(AreasFragment.class.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(AreasFragment.class.getName());
    }
}
