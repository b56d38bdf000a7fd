/*
 * Audio wallet response: result holds a count and a paged list of wallet entries, and each entry
 * holds its own detail items. Both entry types have InitViewData, which turns the raw description,
 * amount and time into display strings. Each splits the description around the text "<count>元" so
 * the amount can be shown on its own. InitViewData must run before the display fields are read;
 * until then they keep their empty-string or zero defaults.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Description 音频钱包实体
 */
public class AudioWalletModel {
    public int status;
    public String msg;
    public AudioWalletResult result;

    /** ----------------------------  实体   --------------------------------*/

    public class AudioWalletResult{
        /**
         * Paging data for the list: totalcount is the full size and pageno is the current page.
         */
        public int count;
        public AudioWalletList list;
    }


    /**
     * One page of wallet entries.
     */
    public class AudioWalletList{
        public int totalcount;
        public int pageno;
        public ArrayList<AudioWalletItem> data;
    }


    /**
     * One wallet entry. Its detail items give the per-purchase rows, and the text_group fields are
     * filled by InitViewData.
     */
    public class AudioWalletItem{

        /** 描述 */
        public String description;
        /** 时间 */
        public Long date;
        /** 支付类型 */
        public int payType;
        /** 充值金额 */
        public int count;
        /** 详情 */
        public ArrayList<AudioWalletDetailItem> detail;

        /** 自定义---第一个text */
        public String text_group1 = "";
        /** 自定义---第二个text */
        public String text_group2_count = "";
        /** 自定义---第三个text */
        public String text_group3 = "";
        /** 自定义---第四个text : 展开收起 */
        public String text_group4_expand_tip = "";
        /** 自定义---imageView箭头 */
        public int imgv_arrow = 0;

        /** 换算成界面的数据 */
        public void InitViewData() {
            // With no description the display fields keep their defaults.
            if (description == null)
                return;

            // Searches for the amount followed by 元. For example, with count 50 and description
            // "充值50元成功" the match starts at index 2.
            int index_number_start = description.indexOf(count + "元");
            // When the amount is not in the text, the whole description goes into text_group1 and
            // the other fields stay empty.
            if (-1 != index_number_start) {
                // This finds the first 元 at or after the start of the amount.
                int index_number_end = description.indexOf("元", index_number_start);
                // Continuing the example: text_group1 becomes "充值" and text_group2_count becomes
                // "50".
                text_group1 = description.substring(0, index_number_start);
                text_group2_count = "" + count;
                // The tail starts at the 元 (index 4 in the example), so text_group3 is "元成功" and
                // keeps the unit sign.
                text_group3 = description.substring(index_number_end);
            }
            else
                text_group1 = description;
        }
    }


    /**
     * One purchase row inside a wallet entry. Its display fields are filled by its own
     * InitViewData.
     */
    public class AudioWalletDetailItem{

        /** 描述 */
        public String description;
        /** 时间 */
        public Long date;
        /** 支付类型 */
        public int paytype;
        /** 金额 */
        public int count;
        /** 内容类型 */
        public int contenttype;

        /** 自定义---时间 */
        public String text_child1_time = "";
        /** 自定义---金额前的描述 */
        public String text_child2_buy = "";
        /** 自定义---金额 */
        public String text_child3_count = "";
        /** 自定义---金额后的描述 */
        public String text_child4 = "";
        /** 自定义---imageView红包 */
        public String imgv_redpack = "";

        /** 换算成界面的数据 */
        public void InitViewData() {
            // 所在时间
            text_child1_time = new java.text.SimpleDateFormat("M月d日 HH:mm", Locale.CHINA).format(new java.sql.Timestamp(date));

            // The time is formatted before this check, so date must be non-null even when
            // description is null; a null Long fails when it is unboxed for the Timestamp.
            if (description == null)
                return;

            // Same split as AudioWalletItem.InitViewData: for count 30 and "购买30元音频",
            // text_child2_buy is "购买", text_child3_count is "30" and text_child4 is "元音频".
            int index_number_start = description.indexOf(count + "元");
            if (-1 != index_number_start) {
                int index_number_end = description.indexOf("元", index_number_start);

                text_child2_buy = description.substring(0, index_number_start);
                text_child3_count = ""+ count;
                text_child4 = description.substring(index_number_end);
            }
            else {
                // No amount found, so the full description shows as the lead text.
                text_child2_buy = description;
            }
        }
    }



}
