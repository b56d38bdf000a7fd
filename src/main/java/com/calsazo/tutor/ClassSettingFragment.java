/*
 * Edits where a class is and what it is called: three cascading spinners for province, city and
 * area, plus text fields for school, grade and class. initContentView fills the spinners from
 * fixed nested arrays, preselects province 3 with its first city and area, and then applies any
 * edu_* extras from the launching intent. onHide returns the current selections and texts as a
 * RESULT_OK intent and finishes. onShow finishes with RESULT_CANCELED, or first asks for
 * confirmation in a dialog when dirty is true.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.calsazo.base.MyBaseFragment;
import com.calsazo.tutor.widget.FloatLabel;

import java.util.Arrays;

public class ClassSettingFragment extends MyBaseFragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }

    @Override
    protected final int getLayoutRes() {
        return R.layout.fragment_class_setting;
    }

    @Override
    protected final boolean hasTopBar() {
        return true;
    }

    @Override
    protected final void initTopBar() {
        createLeftView();
        // The top bar has a back view on the left, the title in the centre and a save label on the
        // right.
        createCenterView("班级设置");
        createRightView("保存");
    }

    private FloatLabel schoolLabel, gradeLabel, classLabel;

    private Spinner provinceSpinner = null;
    Spinner citySpinner = null;
    Spinner areaSpinner = null;

    ArrayAdapter<String> provinceAdapter = null;
    ArrayAdapter<String> cityAdapter = null;
    ArrayAdapter<String> areaAdapter = null;

    /**
     * These match the indices preselected in initContentView: province 3 and its city 0.
     */
    int selectedProvince = 3;
    int selectedCity = 0;

    private String[] provinces = new String[] { "北京", "上海", "天津", "广东" };
    /**
     * cities[p] lists the cities of provinces[p], so its outer length must equal provinces.length
     * (4).
     */
    String[][] cities = new String[][] {
        { "东城区", "西城区", "崇文区", "宣武区", "朝阳区", "海淀区", "丰台区", "石景山区", "门头沟区", "房山区", "通州区" ,"顺义区", "大兴区", "昌平区", "平谷区", "怀柔区", "密云县", "延庆县"},
        { "长宁区", "静安区", "普陀区", "闸北区", "虹口区"},
        { "和平区", "河东区", "河西区", "南开区", "河北区", "红桥区", "塘沽区", "汉沽区", "大港区", "东丽区" },
        { "广州", "深圳", "韶关"} };

    /**
     * areas[p][c] lists the areas of cities[p][c], so its shape must mirror cities: 18, 5, 10 and
     * 3 entries per province. Cities without districts hold a single 无 entry.
     */
    String[][][] areas = new String[][][] {
            { {"无"}, {"无"}, {"无"}, {"无"}, {"无"}, {"无"}, {"无"}, {"无"}, {"无"}, {"无"}, {"无"}, {"无"}, {"无"}, {"无"}, {"无"}, {"无"}, {"无"}, {"无"} },
            { {"无"}, {"无"}, {"无"}, {"无"}, {"无"} },
            { {"无"}, {"无"}, {"无"}, {"无"}, {"无"}, {"无"}, {"无"}, {"无"}, {"无"}, {"无"} },
            { { "海珠区", "荔湾区", "越秀区", "白云区", "萝岗区", "天河区", "黄埔区","花都区","从化市","增城市","番禺区","南沙区"
                }, { "宝安区", "福田区", "龙岗区", "罗湖区", "南山区", "盐田区" }, { "武江区", "浈江区", "曲江区", "乐昌市", "南雄市", "始兴县", "仁化县", "翁源县", "新丰县", "乳源县" } } };
    /**
     * Reset to false at the start and end of initContentView. When true, onShow shows a
     * confirmation dialog instead of finishing.
     */
    boolean dirty;

    @Override
    protected final void initContentView(View contentView) {

        dirty = false;

        provinceSpinner = (Spinner) contentView.findViewById(R.id.province);
        citySpinner = (Spinner) contentView.findViewById(R.id.city);
        areaSpinner = (Spinner) contentView.findViewById(R.id.area);

        // The three adapters start from provinces, cities[3] and areas[3][0], so the spinners
        // agree before any listener is attached below.
        provinceAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, provinces);
        provinceSpinner.setAdapter(provinceAdapter);
        provinceSpinner.setSelection(3, true);

        cityAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, cities[3]);
        citySpinner.setAdapter(cityAdapter);
        citySpinner.setSelection(0, true);

        areaAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, areas[3][0]);
        areaSpinner.setAdapter(areaAdapter);
        areaSpinner.setSelection(0, true);

        // Province and city selections go to these listener classes. The area spinner has no
        // listener.
        provinceSpinner.setOnItemSelectedListener(new ClassSettingGradeSelectListener(this));
        citySpinner.setOnItemSelectedListener(new ClassSettingSubjectSelectListener(this));
        schoolLabel = (FloatLabel) contentView.findViewById(R.id.name);
        gradeLabel = (FloatLabel) contentView.findViewById(R.id.remark);
        classLabel = (FloatLabel) contentView.findViewById(R.id.text);

        // Each text field gets its own watcher.
        schoolLabel.getEditText().addTextChangedListener(new ClassSettingNameWatcher(this));
        gradeLabel.getEditText().addTextChangedListener(new ClassSettingRemarkWatcher(this));
        classLabel.getEditText().addTextChangedListener(new ClassSettingTextWatcher(this));
        // The extras may be absent, in which case every value stays null and the preselection
        // above is kept.
        Bundle bundle = getActivity().getIntent().getExtras();

        String strProvince = null;
        String strCity = null;
        String strArea = null;
        String strSchool = null;
        String strGrade = null;
        String strClass = null;
        if (bundle != null) {
            strProvince = bundle.getString("edu_province");
            strCity = bundle.getString("edu_city");
            strArea = bundle.getString("edu_area");
            strSchool = bundle.getString("edu_school");
            strGrade = bundle.getString("edu_grade");
            strClass = bundle.getString("edu_class");
        }
        // The matches are nested: a city is only looked up inside the matched province, and an
        // area inside that city. A null or unknown value ends the chain and keeps the earlier
        // selection.
        int provinceIndex = Arrays.asList(provinces).indexOf(strProvince);
        if (provinceIndex != -1) {
            provinceSpinner.setSelection(provinceIndex);
            // The listener is called directly, with a null view, so whatever it does for the new
            // province happens before the city lookup.
            provinceSpinner.getOnItemSelectedListener().onItemSelected(provinceSpinner, null, provinceIndex, provinceIndex);
            int cityIndex = Arrays.asList(cities[provinceIndex]).indexOf(strCity);
            if (cityIndex != -1) {
                citySpinner.setSelection(cityIndex);
                citySpinner.getOnItemSelectedListener().onItemSelected(citySpinner, null, cityIndex, cityIndex);
                // Example: province 广东 gives index 3 and city 深圳 gives index 1, so areas[3][1] is
                // searched and 南山区 is found at index 4.
                int areaIndex = Arrays.asList(areas[provinceIndex][cityIndex]).indexOf(strArea);
                if (areaIndex != -1) {
                    areaSpinner.setSelection(areaIndex);
                }
            }
        }
        // Any null value clears the field, since TextView shows null as empty text.
        schoolLabel.getEditText().setText(strSchool);
        gradeLabel.getEditText().setText(strGrade);
        classLabel.getEditText().setText(strClass);
        // The setText calls above run the attached text watchers. dirty is cleared again
        // afterwards, so prefilling leaves it false.
        dirty = false;
    }

    @Override
    public final void onShow(View contentView) {
        super.onShow(contentView);
        if (dirty) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("确认放弃保存吗?");
            builder.setTitle("提示");
            builder.setPositiveButton("确定", new ClassSettingCancelListener(this));
            builder.setNegativeButton("取消", new ClassSettingNoOpListener(this));
            builder.create().show();
        } else {
            // No result data is sent on cancel, so the caller keeps its previous values.
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        }
    }

    @Override
    public final void onHide(View contentView) {
        String schoolText;
        String gradeText;
        String classText;
        String provinceText;
        String cityText;
        String areaText;

        // The selected items come straight from the adapters' fixed arrays.
        provinceText = provinceSpinner.getSelectedItem().toString();
        cityText = citySpinner.getSelectedItem().toString();
        areaText = areaSpinner.getSelectedItem().toString();
        schoolText = schoolLabel.getEditText().getText().toString();
        gradeText = gradeLabel.getEditText().getText().toString();
        classText = classLabel.getEditText().getText().toString();

        Bundle bundle = new Bundle();
        // The keys match the ones initContentView reads, so a caller can pass this result back in
        // as extras on the next launch.
        bundle.putString("edu_province", provinceText == null ? "" : provinceText);
        bundle.putString("edu_city", cityText == null ? "" : cityText);
        bundle.putString("edu_area", areaText == null ? "" : areaText);
        // An empty field is stored as an empty string.
        bundle.putString("edu_school", TextUtils.isEmpty(schoolText) ? "" : schoolText);
        bundle.putString("edu_grade", TextUtils.isEmpty(gradeText) ? "" : gradeText);
        bundle.putString("edu_class", TextUtils.isEmpty(classText) ? "" : classText);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();

        // The super call runs after the result is set and finish has been requested.
        super.onHide(contentView);
    }

}
