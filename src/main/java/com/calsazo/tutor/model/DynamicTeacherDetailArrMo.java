package com.calsazo.tutor.model;

import java.util.ArrayList;

public class DynamicTeacherDetailArrMo {
    /**
     * Holds only a result list, with no status or msg, unlike the other response models.
     */
    public ArrayList<DynamicTeacherDetailMo> result;
}
