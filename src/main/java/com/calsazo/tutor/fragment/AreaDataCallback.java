/*
 * Handles an area list response for NewAreasFragment; the owner's level decides whether the items
 * are provinces, cities or districts. Each branch replaces the owner's list and picks a selected
 * position. It then copies that item's name and _id into the owner's activity and hands the list
 * and position to the adapter. The provinceFirst, cityFirst and districtFirst flags make the first
 * load of a level restore a name the activity already holds. Later loads select index 0. Failure
 * replies, and results that are not an AreaMode, leave everything untouched.
 */
package com.calsazo.tutor.fragment;

import com.calsazo.tutor.event.CityListLoadedEvent;
import com.calsazo.tutor.event.EmptyDistrictListEvent;
import com.calsazo.tutor.event.ProvinceListLoadedEvent;
import com.calsazo.tutor.model.AreaMode;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.util.Logger;

final class AreaDataCallback implements ApiListener {

    private final NewAreasFragment owner;

    AreaDataCallback(NewAreasFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Object reason) {}

    @Override
    public void onSuccess(Object result) {
        // A null result also fails the instanceof test and returns here.
        if(!(result instanceof AreaMode)) return;
        AreaMode response = (AreaMode) result;
        if(this.owner.level == 0) { // 加载省份列表
            // The adapter was last given this same list object, so clearing it here also empties
            // what the adapter shows until setProvinces hands over the new list.
            this.owner.provinces.clear();
            this.owner.provinces = response.result;
            if(!com.tencent.c.q.e(this.owner.activity.province)) { // 回传的省份名称不为空
                // The province list is read at selectedPosition right after this, so the response
                // is expected to hold at least one province and the found index must be in range.
                this.owner.selectedPosition = this.owner.findProvinceIndex(this.owner.activity.province);
            } else {
                this.owner.selectedPosition = 0;
            }
            // Writing both name and _id back keeps the activity's saved province in step with the
            // checked row.
            this.owner.activity.province = this.owner.provinces.get(this.owner.selectedPosition).name;
            this.owner.activity.provinceId = this.owner.provinces.get(this.owner.selectedPosition)._id;
            this.owner.adapter.setProvinces(this.owner.provinces, this.owner.selectedPosition);
            // The flag is cleared before posting, so ProvinceListLoadedEvent goes out only for the
            // first province response while provinceFirst is true.
            if(this.owner.provinceFirst) {
                this.owner.provinceFirst = false;
                de.greenrobot.event.EventBus.getDefault().post(new ProvinceListLoadedEvent());
            }
        } else if(this.owner.level == 1) {   // 加载城市列表
            this.owner.cities.clear();
            this.owner.cities = response.result;
            // On the first city load a saved name is restored, then the change step and
            // CityListLoadedEvent follow. Later loads select the first city without them. An empty
            // list, first or later, selects nothing and only redraws.
            if(this.owner.cities.size() == 0) {
                this.owner.adapter.notifyDataSetChanged();
            } else if(this.owner.cityFirst) {
                if(!com.tencent.c.q.e(this.owner.activity.city)) { // 回传的城市名称不为空
                    Logger.info("zt", "parentActivity.cityName:" + this.owner.activity.city);
                    this.owner.selectedPosition = this.owner.findCityIndex(this.owner.activity.city); // 根据已保存的城市名称定位选择项
                } else {
                    Logger.info("zt", "parentActivity.cityName为空");
                    this.owner.selectedPosition = 0;
                }
                this.owner.activity.city = this.owner.cities.get(this.owner.selectedPosition).name;
                this.owner.activity.cityId = this.owner.cities.get(this.owner.selectedPosition)._id;
                this.owner.adapter.setCities(this.owner.cities, this.owner.selectedPosition);
                this.owner.cityFirst = false;
                de.greenrobot.event.EventBus.getDefault().post(new CityListLoadedEvent());
            } else {
                this.owner.selectedPosition = 0;
                this.owner.activity.city = this.owner.cities.get(this.owner.selectedPosition).name;
                this.owner.activity.cityId = this.owner.cities.get(this.owner.selectedPosition)._id;
                this.owner.adapter.setCities(this.owner.cities, this.owner.selectedPosition);
            }
        } else if(this.owner.level == 2) {   // 加载区县列表
            this.owner.districts.clear();
            this.owner.districts = response.result;
            // Here the first-load check sits inside the size check, so an empty first district
            // load still reaches the districtFirst reset below.
            if(this.owner.districts.size() > 0) {
                if(this.owner.districtFirst) {
                    if(!com.tencent.c.q.e(this.owner.activity.district)) {
                        this.owner.selectedPosition = this.owner.findDistrictIndex(this.owner.activity.district);
                    } else {
                        this.owner.selectedPosition = 0;
                    }
                    this.owner.activity.district = this.owner.districts.get(this.owner.selectedPosition).name;
                    this.owner.activity.districtId = this.owner.districts.get(this.owner.selectedPosition)._id;
                    this.owner.adapter.setDistricts(this.owner.districts, this.owner.selectedPosition);
                } else {
                    this.owner.selectedPosition = 0;
                    this.owner.activity.district = this.owner.districts.get(this.owner.selectedPosition).name;
                    this.owner.activity.districtId = this.owner.districts.get(this.owner.selectedPosition)._id;
                    this.owner.adapter.setDistricts(this.owner.districts, this.owner.selectedPosition);
                }
            } else {
                this.owner.adapter.notifyDataSetChanged();
            }
            // Only loads after the first one, and only when the activity has set areaLoaded, move
            // on. A non-empty list selects tab 2; an empty one posts EmptyDistrictListEvent.
            if(!this.owner.districtFirst) {
                if(this.owner.activity.areaLoaded) {
                    // 判断是否有区县数据
                    if(this.owner.districts.size() > 0) {
                        this.owner.activity.tabView.selectTab(2);
                    } else {
                        de.greenrobot.event.EventBus.getDefault().post(new EmptyDistrictListEvent());
                    }
                }
            }
            // Cleared after the tab check, so the first district response never switches tabs or
            // posts the empty event.
            this.owner.districtFirst = false;
            // areaLoaded is cleared after every district response, so it covers one load only.
            this.owner.activity.areaLoaded = false;
        }
    }

}
