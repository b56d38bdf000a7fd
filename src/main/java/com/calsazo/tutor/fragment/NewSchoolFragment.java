/*
 * Shows one level of schools from the hosting SelectSchoolActivity's shared area list as a
 * letter-indexed list, and sends the tapped school, along with the activity's province, city and
 * district, to the profile update API. createContentView must run first: it casts the host to
 * SelectSchoolActivity, registers with EventBus and builds the views that the event handler fills.
 * An AreaEvent, either posted or built by loadData, filters the activity's list by mode, gives
 * each item a sort letter, sorts the result and hands it to the adapter. Taps read from that same
 * filtered list, and onDestroy ends the EventBus registration.
 */
package com.calsazo.tutor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.SelectSchoolActivity;
import com.calsazo.tutor.adapter.AreaAdapter;
import com.calsazo.tutor.contacts.CharacterParser;
import com.calsazo.tutor.contacts.PinyinComparator;
import com.calsazo.tutor.contacts.SideBar;
import com.calsazo.tutor.event.AreaEvent;
import com.calsazo.tutor.model.AreaMode.AreaItem;
import com.calsazo.tutor.request.UserApi;
import com.calsazo.tutor.widget.FrameFragment;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;

public class NewSchoolFragment extends FrameFragment implements AdapterView.OnItemClickListener {
    AreaAdapter adapter;
    ListView listView;
    SelectSchoolActivity activity;
    private TextView letterHint;
    private SideBar sideBar;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private ArrayList<AreaItem> areaItems;
    private FrameLayout listContainer;
    private LinearLayout emptyView;

    private final int typeDefault = 0;
    private final int typeCity = 1;
    private final int typeSchool = 2;

    private Context context;
    private View view;

    private String selectedName;
    private int selectedId;

    // 0 selects items of type 3, anything else items of type 2
    private int mode;

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public NewSchoolFragment() {
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        context = getActivity();
        activity = (SelectSchoolActivity) getActivity();
        // Registration is tied to onDestroy's unregister, so events keep arriving while the
        // fragment exists even if its view is not shown.
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.new_fragment_school, null);
        listView = (ListView) view.findViewById(R.id.listView);
        sideBar = (SideBar) view.findViewById(R.id.side_bar);
        letterHint = (TextView) view.findViewById(R.id.dialog);
        sideBar.setTextView(letterHint);
        listContainer = (FrameLayout) view.findViewById(R.id.list_container);
        emptyView = (LinearLayout) view.findViewById(R.id.empty_view);
        characterParser = new CharacterParser();
        pinyinComparator = new PinyinComparator();
        areaItems = new ArrayList<>();
        // The adapter starts on this empty list, but onEventMainThread later replaces areaItems
        // with a new list and passes it in through updateList.
        adapter = new AreaAdapter(context, areaItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        sideBar.setOnTouchingLetterChangedListener(new SchoolLetterSelectListener(this));
        return view;
    }

    @Override
    protected final void loadData() {
        // The schools' event isn't kept, so a page made after it arrived fills from the activity's list.
        if (activity.areaItems != null && !activity.areaItems.isEmpty()) {
            // Only status is set here, which is all the handler reads, so this runs the same path
            // as a real event.
            AreaEvent loaded = new AreaEvent();
            loaded.status = 1;
            onEventMainThread(loaded);
        }
    }

    @Override
    public final void onResumeView() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(AreaEvent event) {
        // Any status other than 1 leaves the old rows in the adapter and only hides them behind
        // the empty view.
        if (event.status == 1) {//已经获得集合
            // Clearing this list also clears the adapter's copy if the adapter still holds the
            // same instance.
            areaItems.clear();
            listContainer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            if (mode == 0) {
                areaItems = filterByType(activity.areaItems, 3);
            } else {
                // Mode 1 keeps type 2 items, and every other nonzero mode keeps type 1 items.
                areaItems = filterByType(activity.areaItems, mode == 1 ? 2 : 1);
            }
            // Each branch hands the adapter the same list that onItemClick indexes by position,
            // so rows and items stay aligned. Types: 3 小学, 2 初中, 1 高中.
            if (areaItems.size() > 0) {
                for (int i = 0; i < areaItems.size(); i++) {
                    //汉字转换成拼音
                    String pinyin = characterParser.toPinyin(areaItems.get(i).name);
                    // Only the first pinyin character is used, for example "beijing" gives "B", so
                    // names that sort together share a side-bar letter.
                    String sortString = pinyin.substring(0, 1).toUpperCase();
                    //正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {
                        areaItems.get(i).sortLetters = sortString.toUpperCase();
                    } else {
                        // Names whose pinyin starts with a digit or symbol are grouped under "#".
                        areaItems.get(i).sortLetters = "#";
                    }
                }
                //根据a-z进行排序源数据
                Collections.sort(areaItems, pinyinComparator);
                adapter.updateList(areaItems);
            } else {
                // An empty filtered list is still passed on, so rows from an earlier mode do not
                // stay visible.
                adapter.updateList(areaItems);
            }
        } else {//没有获得集合
            listContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a new list in source order and leaves the activity's list unchanged, so the same
     * shared list can be filtered again for another mode.
     */
    private static ArrayList<AreaItem> filterByType(ArrayList<AreaItem> list, int type) {
        ArrayList<AreaItem> targetList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AreaItem item = list.get(i);
            if (item.type == type) {
                targetList.add(item);
            }
        }
        return targetList;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes areaItems directly, which depends on the adapter having been given this
        // exact sorted list.
        selectedName = areaItems.get(position).name;
        selectedId = areaItems.get(position)._id;

        RequestParams params = new RequestParams();

        params.put("edu_area", activity.districtName);
        // The district id is sent as an int, while the other ids are passed as they are stored on
        // the activity.
        params.put("area_id", Integer.valueOf(activity.areaId).intValue());

        params.put("edu_province", activity.provinceName);
        params.put("province_id", activity.provinceId);

        params.put("edu_city", activity.cityName);
        params.put("city_id", activity.cityId);

        params.put("edu_school", selectedName);//选择的学校名字
        params.put("edu_school_id", selectedId);//选择的学校ID
        final UserApi userApi = new UserApi(context);
        // The callback gets this fragment, so the handling of the reply stays in a separate class
        // that can reach the fragment.
        userApi.setListener(new SchoolSubmitCallback(this));
        userApi.updatePersonalInfo(params);
    }


    public final void loadSchools() {
        UserApi userApi = new UserApi(context);
        // Fetches the user's profile. The reply goes to SchoolResultCallback rather than to the
        // event handler above.
        userApi.setListener(new SchoolResultCallback(this));
        Boolean.valueOf(true);
        userApi.fetchPersonalInfo();
    }
}
