/*
 * Detail response whose result list reuses AudioWalletModel.AudioWalletDetailItem. groupPosition
 * is an extra int field with no use shown in this model.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

/**
 * Description 音频钱包详情实体
 */
public class AudioWalletDetailModel {
    public int status;
    public String msg;
    public int groupPosition;
    public ArrayList<AudioWalletModel.AudioWalletDetailItem> result;
}
