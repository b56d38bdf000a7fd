package com.calsazo.tutor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

final class ClassSettingGradeSelectListener implements AdapterView.OnItemSelectedListener {
    final ClassSettingFragment fragment;

    ClassSettingGradeSelectListener(ClassSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner also reports a selection it only restored; the province's cities are in
        // place then, and replacing them would reset the city.
        if (position == fragment.selectedProvince) {
            return;
        }
        // cities is indexed by province position, so it needs one entry per province item.
        fragment.cityAdapter = new ArrayAdapter<String>(fragment.getActivity(),
                android.R.layout.simple_spinner_item, fragment.cities[position]);

        fragment.citySpinner.setAdapter(fragment.cityAdapter);
        // selectedProvince is kept for the city listener, which uses it as the first index into
        // areas.
        fragment.selectedProvince = position;
        fragment.selectedCity = -1;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
