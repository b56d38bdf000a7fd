/*
 * Backs a list whose first two rows are fixed summary rows, the followed-teachers count and the
 * purchased-sets count, and whose remaining rows are exercise sets with a buy button. Every row
 * inflates the same layout, and getView picks which of its four sections is visible from the
 * position. Data arrives through setExercises, appendExercises and setFriendDetail. Buy taps go to
 * BuyClickListener, which reads this adapter's context and isVip. After payment,
 * BuySuccessCallback marks the item bought and calls notifyDataSetChanged.
 */
package com.calsazo.tutor.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.tutor.R;
import com.calsazo.tutor.model.ExerciseItem;
import com.calsazo.tutor.model.FriendDetailModel;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.StringUtils;

import java.util.ArrayList;

/**
 * 习题集的Adapter
 */
public final class ExerciseBookAdapter extends BaseAdapter {

	/**
	 * A null list means nothing is loaded yet; the header rows still show.
	 */
	private ArrayList<ExerciseItem> exercises;
	private FriendDetailModel friendDetail;

	private LayoutInflater inflater = null;

	/**
	 * Package-visible so the click listeners can use it; they cast it to Activity.
	 */
	Context context;

	/**
	 * Read once in the constructor, so a membership change only takes effect in a new adapter.
	 */
	boolean isVip = false;

	/**
	 * Chooses between the 我-prefixed and plain captions of the two header rows; the constructor
	 * sets it to false.
	 */
	private boolean isSelf;

	/**
	 * Shown as-is with 个 in row 1; exactly "0" hides that row's avatar image.
	 */
	private String purchasedCount;

	/**
	 * 构造函数
	 *
	 * @param activity Activity对象
	 * @param purchasedCount 购买数量
	 */
	public ExerciseBookAdapter(Context activity, String purchasedCount) {
		inflater = LayoutInflater.from(activity);
		this.context = activity;
		isSelf = false;
		isVip = LoginUtil.isMember(context);
		this.purchasedCount = purchasedCount;
	}

	public final void setFriendDetail(FriendDetailModel friendDetail) {
		this.friendDetail = friendDetail;
	}

	public final void setExercises(ArrayList<ExerciseItem> exercises) {
		this.exercises = exercises;
	}

	/**
	 * Adds a page to the current list. When no list is set yet, the passed list itself becomes the
	 * backing list, so later appends also change the caller's list.
	 */
	public final void appendExercises(ArrayList<ExerciseItem> exercises) {
		if (this.exercises == null) {
			this.exercises = exercises;
		} else {
			this.exercises.addAll(exercises);
		}
	}

	public final ArrayList<ExerciseItem> getExercises() {
		return exercises;
	}

	@Override
	public final int getCount() {
		// There are always two more rows than exercises: positions 0 and 1 are header rows, so a
		// null or empty list still gives 2.
		int count = 0;
		if (exercises != null) {
			count = exercises.size();
		}
        int items = 2; // 2 extra items
        return count + items;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the exercise.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder;
        // A new row does all of its findViewById lookups once and stores them in a ListItemHolder
        // tag; recycled rows reuse that holder. Each branch below sets the visibility of all four
        // sections, so a recycled row does not keep another position's layout.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.exercise_book_list_item, null);
            holder = new ListItemHolder(this);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.exercise_item_root_layout);
            holder.thirdRowText = (TextView) convertView.findViewById(R.id.exercise_item_third_row_text);
            holder.secondRowText = (TextView) convertView.findViewById(R.id.exercise_item_second_row_text);
            holder.rankView = (TextView) convertView.findViewById(R.id.exercise_item_rank_view);
            holder.firstRowLayout = (LinearLayout) convertView.findViewById(R.id.exercise_item_first_row_layout);
            holder.nameRowLayout = (LinearLayout) convertView.findViewById(R.id.exercise_item_name_row_layout);
            holder.countRowLayout = (LinearLayout) convertView.findViewById(R.id.exercise_item_count_row_layout);
            holder.nameView = (TextView) convertView.findViewById(R.id.exercise_item_name_view);
            holder.badgeImage = (ImageView) convertView.findViewById(R.id.exercise_item_badge_image);
            holder.supportsView = (TextView) convertView.findViewById(R.id.exercise_item_supports_view);
            holder.rankHintView = (TextView) convertView.findViewById(R.id.exercise_item_rank_hint_view);
            holder.friendsLabelView = (TextView) convertView.findViewById(R.id.exercise_item_friends_label_view);
            holder.dividerView = convertView.findViewById(R.id.exercise_item_divider_view);

            holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.exercise_item_header_layout);
            holder.summaryView = (TextView) convertView.findViewById(R.id.user_item_extra_text3);
            holder.detailView = (TextView) convertView.findViewById(R.id.exercise_item_detail_view);

            holder.arrowImage = (ImageView) convertView.findViewById(R.id.exercise_item_arrow_image);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.exercise_item_icon_image);
            holder.valueText = (TextView) convertView.findViewById(R.id.exercise_item_value_text);

            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.exercise_item_content_layout);
            holder.statusText = (TextView) convertView.findViewById(R.id.exercise_item_status_text);
            holder.statusImage = (ImageView) convertView.findViewById(R.id.exercise_item_status_image);

            holder.captionText = (TextView) convertView.findViewById(R.id.exercise_item_caption_text);

            holder.footerLayout = (RelativeLayout) convertView.findViewById(R.id.exercise_item_footer_layout);
            holder.timeText = (TextView) convertView.findViewById(R.id.user_item_extra_text1);

            holder.genderView = (TextView) convertView.findViewById(R.id.exercise_item_gender_view);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.exercise_item_avatar_image);
            holder.levelView = (TextView) convertView.findViewById(R.id.exercise_item_level_view);
            holder.titleText = (TextView) convertView.findViewById(R.id.exercise_item_title_text);

            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }

        // Row kind by position: 0 is followed teachers, 1 is purchased sets, and 2 onward is the
        // exercise at position − 2.
        switch (position) {
        case 0:
            if (isSelf) {
                holder.captionText.setText("我关注的名师");
            } else {
                holder.captionText.setText("关注的名师");
            }
            holder.headerLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.footerLayout.setVisibility(View.GONE);
            holder.rootLayout.setVisibility(View.GONE);

            // When friendDetail or its result is null, the status text and image are left
            // untouched.
            if (friendDetail != null && friendDetail.result != null) {
                String count = friendDetail.result.followCount;
                holder.statusText.setText(count + "位");
                // Exactly "0" hides the status image; any other value, including null, shows it.
                if ("0".equals(count)) {
                    holder.statusImage.setVisibility(View.GONE);
                } else {
                    holder.statusImage.setVisibility(View.VISIBLE);
                }

            }

            break;
        case 1:
            if (isSelf) {
                holder.titleText.setText("我购买的习题集");
            } else {
                holder.titleText.setText("购买的习题集");
            }
            holder.headerLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.footerLayout.setVisibility(View.VISIBLE);
            holder.rootLayout.setVisibility(View.GONE);

            holder.timeText.setText(purchasedCount + "个");
            if ("0".equals(purchasedCount)) {
                holder.avatarImage.setVisibility(View.GONE);
            } else {
                holder.avatarImage.setVisibility(View.VISIBLE);
            }
            break;
        default:
            // Skips past the two header rows, so position 2 reads exercises.get(0).
            position -= 2;
            holder.headerLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.footerLayout.setVisibility(View.GONE);
            holder.rootLayout.setVisibility(View.VISIBLE);

            ExerciseItem item = null;
            if (exercises != null) {
                item = exercises.get(position);
            }
            String name = item != null?item.name:"";
            int price = 0;
            String id = "";
            String isBuy = "";

            // price is an integer number of cents in a string. An empty value leaves 0, and a
            // non-numeric value throws NumberFormatException.
            if (item != null) {
                String p = item.price;
                if (!StringUtils.isEmpty(p)) {
                    price = Integer.parseInt(p);
                }
                id = item.id;
                isBuy = item.isBuy;
            }

            final int money = price;
            // Boolean.valueOf is true only for "true", ignoring case. Null or "" gives false, so
            // the row shows a buy button.
            boolean isBuySucc = Boolean.valueOf(isBuy);

            if(item != null)
            holder.dividerView.setVisibility(View.VISIBLE);

            holder.supportsView.setText(name);
            // countAudio goes through Integer.valueOf, so a null or non-numeric value throws.
            int topicCount = item != null?Integer.valueOf(item.countAudio):0;
            holder.genderView.setText(topicCount + "道题");

            holder.nameRowLayout.setVisibility(View.GONE);
            holder.countRowLayout.setVisibility(View.GONE);
            holder.firstRowLayout.setVisibility(View.VISIBLE);

            // With no good, bad or middle ratings at all, the row shows the no-rating text in
            // place of the first-row layout. Otherwise it shows the good count.
            if (item.goodCounts + item.badCounts + item.midCounts == 0) {
                holder.levelView.setVisibility(View.VISIBLE);
                holder.levelView.setText(R.string.exercise_no_rating);
                holder.firstRowLayout.setVisibility(View.GONE);
            } else {
                holder.firstRowLayout.setVisibility(View.VISIBLE);
                holder.rankView.setText(item.goodCounts + "");
                holder.levelView.setVisibility(View.GONE);
            }

            // A bought set gets a grey, non-clickable 已购买 label in place of a price.
            if (isBuySucc) {
                holder.rankHintView.setText("已购买");
                holder.rankHintView.setTextColor(context.getResources().getColor(R.color.rank_text_gray));
                holder.rankHintView.setBackgroundResource(R.drawable.btn_gray_disabled);
                holder.rankHintView.setClickable(false);
            } else {
                holder.rankHintView.setClickable(true);
                int isFree = item != null?item.isFree:0;
                // Label priority is member, then free, then price in yuan. For example, price 2500
                // shows ¥25 购买, and 2599 also shows ¥25.
                if (isVip) {
                    holder.rankHintView.setText("会员免费");
                } else if (item.isFree == 1) {
                    holder.rankHintView.setText(R.string.exercise_free_get);
                } else {
                    holder.rankHintView.setText("¥" + (price / 100) + " 购买");
                }

                ColorStateList colorStates = context.getResources().getColorStateList(R.color.button_text_enabled);
                holder.rankHintView.setTextColor(colorStates);
                holder.rankHintView.setBackgroundResource(R.drawable.btn_red_enabled);

                String bookId = item.id;
                ExerciseItem exercise = item;
                // A new listener is bound on each render. It captures this row's item and holder,
                // isFree (0 when the item is absent) and the price in cents, so BuyClickListener
                // can compute the dialog price and update this row after a purchase.
                holder.rankHintView.setOnClickListener(new BuyClickListener(this, bookId, isFree, money, exercise, holder, id));
            }

            break;
        }

		return convertView;
	}

}
