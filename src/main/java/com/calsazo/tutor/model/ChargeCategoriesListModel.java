/*
 * Holds a status, message and list of charge categories, each with id, name, money, VIP days and
 * gold.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

/**
 * Description: 扣费类型列表
 */
public class ChargeCategoriesListModel {
    public int status;
    public String msg;
    public ArrayList<ChargeCategoryItem> result;

    public class ChargeCategoryItem {
        public String id;
        public String name;
        public int money;
        public int vipDay;
        public int gold;
    }
}
