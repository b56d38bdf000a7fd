/*
 * Feeds a ListView with one topic's replies, last list element first, plus at most one extra
 * action row. getCount reads the accept state taken from replyItem in the constructor, decides
 * whether that row exists, and stores count, acceptIndex and showAccept for getView, which
 * therefore depends on getCount having run for the current list. bindReply shows each reply in one
 * of three layouts: the author's first post, another post by the author, or someone else's post.
 * showAcceptDialog passes this adapter to ConfirmFollowListener, and its ApiListener callbacks
 * update the hosting AnswerDetailActivity's button and result.
 */
package com.calsazo.tutor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.R;
import com.calsazo.tutor.activity.AnswerDetailActivity;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.model.ReplyItemNew;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.util.StringUtils;
import com.calsazo.tutor.util.TimeUtils;
import com.calsazo.tutor.widget.ConfirmDialog;

import java.util.ArrayList;

public final class AnswerAdapter extends BaseAdapter implements ApiListener {

    /**
     * Index of the first reply, scanning up from 0, whose createtime sorts before the accept time,
     * or -1 if none does; set only by getCount's accepted-with-accept-time branch and read by
     * getView to place the action row.
     */
    private int acceptIndex;

    /**
     * Held by reference, not copied, so changes the caller makes through getReplies show up on the
     * next getCount.
     */
    private ArrayList<ReplyItemNew> replies;

    private ReplyItemNew replyItem;

    private String authorId;

    /**
     * These flags hold the strings "true" or "false"; getCount and getView treat any value of
     * accepted other than "true", including a null is_accept, as not accepted.
     */
    private String accepted = "false";

    private String acceptTimeValid = "false";

	/**
	 * Written by getCount: "true" when an accepted reply list gets the action row inserted;
	 * getView reads it to decide whether to map positions around that row.
	 */
	private String showAccept = "false";

	public boolean isAuthor = false;

	/**
	 * equals is called on this value when the accepted action row is drawn, so it must be non-null
	 * then.
	 */
	private String bestReplyUserId;

	/**
	 * Format argument of the winning message and of the score line in the first-post layout.
	 */
	private String postScore;

	/**
	 * Key into EDUApplication.gradeNames; subject is likewise the key into subjectNames.
	 */
	private String grade;

	private String subject;

	/**
	 * context must be an AnswerDetailActivity, because it is cast to one. The accept state,
	 * author, score, grade and subject are read once from replyItem here and not refreshed later.
	 */
	public AnswerAdapter(boolean isAuthor, Context context, ArrayList<ReplyItemNew> replyItems, ReplyItemNew replyItem) {
		this.context = context;
		this.isAuthor = isAuthor;
		this.replies = replyItems;
		activity = (AnswerDetailActivity) context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.replyItem = replyItem;
		accepted = replyItem.reply.is_accept;
		bestReplyUserId = replyItem.reply.best_reply_userId;
		authorId = replyItem.reply.author_id;
		postScore = replyItem.reply.post_score;
		grade = replyItem.reply.grade;
		subject = replyItem.reply.subject;
		// acceptTimeValid becomes "true" only for an accepted item with no accept_time; then every
		// row is a plain reply and no action row is inserted.
		if ("true".equals(accepted)) {
			if (StringUtils.isEmpty(replyItem.reply.accept_time)) {
				acceptTimeValid = "true";
			} else {
				acceptTimeValid = "false";
			}
		}
	}

    public final ArrayList<ReplyItemNew> getReplies() {
        return replies;
    }

    private LayoutInflater inflater;

    /**
     * replies.size() as of the last getCount; bindReply indexes replies with it, so the list must
     * not change size between getCount and the getView calls that follow.
     */
    public int count;

    Context context;

    AnswerDetailActivity activity;

	private int itemCount = 0;

    @Override
    public final int getCount() {
		count = replies.size();
        if (count <= 0) {
			itemCount = 0;
		}
		// Row counts by case, e.g. with 5 replies: accepted with no accept_time gives 5; accepted
		// with a reply before accept_time gives 6; accepted with none before gives 5; not accepted
		// gives 6, while 1 reply not accepted gives 1.
		if ("true".equals(accepted)) {
			if ("true".equals(acceptTimeValid)) {
				itemCount = count;
			} else {
				String acceptTime = replyItem.reply.accept_time;
				acceptIndex = -1;
				// createtime and accept_time are compared as strings, character by character, so
				// e.g. "1500" sorts before "1600".
				for (int i=0; i<count; i++) {
					ReplyItemNew replyItemNew = replies.get(i);
					if (replyItemNew.reply.createtime.compareTo(acceptTime) < 0) {
						acceptIndex = i;
						break;
					}
				}
				if (-1 != acceptIndex) {
					showAccept = "true";
					itemCount = count + 1;
				} else {
					showAccept = "false";
					itemCount = count;
				}
			}
		} else {
			// Not accepted: two or more replies add the action row at position count; with 0 or 1
			// reply there is none.
			if (count >= 2) {
				itemCount = count + 1;
			} else {
				itemCount = count;
			}
		}
        return itemCount;
    }

    @Override
    public final Object getItem(int position) {
        // No row has a backing item: every position gives null here and id 0 below, so reply data
        // is reached only through getReplies.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated without a parent and its views are looked up once into an
        // AnswerRowHolder kept as the tag; recycled rows reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_answer_item, null);

            AnswerRowHolder holder = new AnswerRowHolder(this, (byte) 0);
            convertView.setTag(holder);
            holder.bestLayout = (RelativeLayout) convertView.findViewById(R.id.bestLayout);
            holder.contentText = (TextView) convertView.findViewById(R.id.contentText);
            holder.timeText = (TextView) convertView.findViewById(R.id.timeText);
            holder.photoView = (ImageView) convertView.findViewById(R.id.photoView);
	        holder.badgeLayout = (RelativeLayout) convertView.findViewById(R.id.answer_detail_best_reply);

            holder.subjectText = (TextView) convertView.findViewById(R.id.subjectText);
            holder.gradeText = (TextView) convertView.findViewById(R.id.gradeText);
            holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.actionLayout);
            holder.actionText = (TextView) convertView.findViewById(R.id.actionText);

            holder.ownLayout = (RelativeLayout) convertView.findViewById(R.id.ownLayout);
            holder.ownAvatarView = (ImageView) convertView.findViewById(R.id.ownAvatarView);
            holder.ownNameView = (TextView) convertView.findViewById(R.id.ownNameView);
            holder.ownTimeView = (TextView) convertView.findViewById(R.id.ownTimeView);
            holder.ownContentView = (TextView) convertView.findViewById(R.id.ownContentView);
            holder.ownPhotoView = (ImageView) convertView.findViewById(R.id.ownPhotoView);
            holder.ownPhotoLayout = (LinearLayout) convertView.findViewById(R.id.ownPhotoLayout);

            holder.otherLayout = (RelativeLayout) convertView.findViewById(R.id.otherLayout);
            holder.otherAvatarView = (ImageView) convertView.findViewById(R.id.otherAvatarView);
            holder.otherNameView = (TextView) convertView.findViewById(R.id.otherNameView);
            holder.otherTimeView = (TextView) convertView.findViewById(R.id.otherTimeView);
            holder.otherContentView = (TextView) convertView.findViewById(R.id.otherContentView);
            holder.otherPhotoView = (ImageView) convertView.findViewById(R.id.otherPhotoView);
            holder.otherPhotoLayout = (LinearLayout) convertView.findViewById(R.id.otherPhotoLayout);
        }

        AnswerRowHolder holder = (AnswerRowHolder) convertView.getTag();

		// The action row and every bindReply layout set the visibility of all five of bestLayout,
		// actionLayout, ownLayout, otherLayout and badgeLayout, because a recycled row still shows
		// whatever its last use set.
		if ("true".equals(accepted)) {
			if ("true".equals(acceptTimeValid)) {
				bindReply(position, holder, context);
			} else {
				Logger.e("", "position is " + position);
				if ("true".equals(showAccept)) {
					// With 5 replies and acceptIndex 2 the action row is position 3: positions 0
					// to 2 show indices 4, 3, 2, and positions 4 and 5 shift back by one to show
					// indices 1 and 0, so the row sits right after the reply getCount found.
					int actionRowPosition = count-acceptIndex;
					if (actionRowPosition == position) {
						holder.bestLayout.setVisibility(View.GONE);
						holder.actionLayout.setVisibility(View.VISIBLE);
						holder.ownLayout.setVisibility(View.GONE);
						holder.otherLayout.setVisibility(View.GONE);
						holder.badgeLayout.setVisibility(View.GONE);
						holder.actionLayout.setClickable(false);
						// The id comes from the stored user info, falling back to
						// UserPrefs.getUserId when that is empty; it must end up non-null because
						// equals is called on it.
						String userId = UserPrefs.getUserInfo(context).getUser_id();
						if (StringUtils.isEmpty(userId)) {
							userId = UserPrefs.getUserId(context);
						}
						// In both branches the message depends only on whether bestReplyUserId is
						// the activity's current user; only the winning message is formatted with
						// postScore.
						if (userId.equals(replyItem.author._id)) {
							if (bestReplyUserId.equals(activity.currentUserId)) {
								holder.actionText
										.setText(context.getString(R.string.topic_won_best_answer_activity_me_and_best, postScore));
							} else {
								holder.actionText.setText(context.getString(R.string.topic_won_best_answer_not_me_and_best));
							}
						} else {
							if (bestReplyUserId.equals(activity.currentUserId)) {
								holder.actionText
										.setText(context.getString(R.string.topic_won_best_answer_activity_me_and_best, postScore));
							} else {
								holder.actionText.setText(context.getString(R.string.topic_won_best_answer_not_me_and_best));
							}
						}
					} else {
						// Positions after the action row are shifted back by one so bindReply
						// still maps onto reply indices.
						if (position < actionRowPosition) {
							bindReply(position, holder, context);
						} else {
							bindReply(position - 1, holder, context);
						}
					}
				} else {
					// No reply precedes the accept time, so getCount added no row and positions
					// map straight to replies.
					bindReply(position, holder, context);
				}
			}
		} else {
			// Not accepted yet: the extra row after the replies holds the accept prompt.
			if (count == position) {
				holder.bestLayout.setVisibility(View.GONE);
				holder.actionLayout.setVisibility(View.VISIBLE);
				holder.ownLayout.setVisibility(View.GONE);
				holder.otherLayout.setVisibility(View.GONE);
				holder.badgeLayout.setVisibility(View.GONE);
				String userId = UserPrefs.getUserInfo(activity).getUser_id();
				if (StringUtils.isEmpty(userId)) {
					userId = UserPrefs.getUserId(activity);
				}
				// Only the item's author gets a clickable prompt wired to FooterClickListener;
				// anyone else just gets a different text with no listener set here.
				if (authorId.equals(userId)) {
					holder.actionText.setText(context.getString(R.string.topic_can_adopt_best_answer_activity));
					holder.actionText.setClickable(true);
					holder.actionText.setOnClickListener(new FooterClickListener(AnswerAdapter.this));
				} else {
					holder.actionText.setText(context.getString(R.string.topic_submit_best_answer_activity));
				}
			} else if (count != position) {
				bindReply(position, holder, context);
			}
		}
        return convertView;
    }

    /**
     * Position p shows replies.get(count - p - 1), e.g. with 3 replies position 0 is index 2 and
     * position 2 is index 0; callers pass positions already adjusted for any action row.
     */
    private final void bindReply(int position, AnswerRowHolder holder, Context fContext) {
        String author_id = replies.get(count - position - 1).reply.author_id;
        String profile_image_url = replies.get(count - position - 1).author.profile_image_url;
        String loginname = replies.get(count - position - 1).author.loginname;
        String gender = replies.get(count - position - 1).author.gender;
        String createtime = replies.get(count - position - 1).reply.createtime;
        String content = replies.get(count - position - 1).reply.content;
        String photoUrl = replies.get(count - position - 1).reply.image_url;
        // A reply without author_id leaves the row's views as they were.
        if (StringUtils.isEmpty(author_id)) {
            return;
        }
        // Replies by the item's author use the best or own layout; all others use the other
        // layout.
        if (author_id.equals(authorId)) {
            // Only row 0, and only when the activity sets showFirstPost, gets the full first-post
            // layout with grade, subject, score and photo.
            if (activity.showFirstPost && position == 0) {
                holder.bestLayout.setVisibility(View.VISIBLE);
                holder.ownLayout.setVisibility(View.GONE);
                holder.otherLayout.setVisibility(View.GONE);
                holder.actionLayout.setVisibility(View.GONE);
				// The badge shows only when the list has exactly one reply and accepted is exactly
				// "false".
				if (1 == count && "false".equals(accepted)) {
					holder.badgeLayout.setVisibility(View.VISIBLE);
				} else {
					holder.badgeLayout.setVisibility(View.GONE);
				}

                if (!createtime.isEmpty()) {
                    // A non-empty createtime must be a plain integer string, or Long.parseLong
                    // throws NumberFormatException.
                    long createTime = Long.parseLong(createtime);
                    holder.timeText.setText(TimeUtils.format(context, createTime, 1));
                } else {
                    holder.timeText.setText("");
                }
                holder.contentText.setText(content);

                if (!StringUtils.isEmpty(content)) {
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.contentText.setText(content);
                } else {
                    holder.contentText.setVisibility(View.GONE);
                }

                // An absent map gives an empty name, and the two names are joined by one space, so
                // two empty names show a single space.
                String gradeName;
                if (EDUApplication.gradeNames != null) {
                    gradeName = EDUApplication.gradeNames.get(grade);
                } else {
                    gradeName = "";
                }
                String subjectName;
                if (EDUApplication.subjectNames != null) {
                    subjectName = EDUApplication.subjectNames.get(subject);
                } else {
                    subjectName = "";
                }
                
        		if (StringUtils.isEmpty(gradeName)) {
        			gradeName = "";
        		}
        		if (StringUtils.isEmpty(subjectName)) {
        			subjectName = "";
        		}
        		
                holder.subjectText.setText(gradeName + " " + subjectName);
                holder.gradeText.setText(context.getString(R.string.topic_adopted_score_text, postScore));
                if (StringUtils.isEmpty(photoUrl)) {
                    holder.photoView.setVisibility(View.GONE);
                } else {
                    holder.photoView.setVisibility(View.VISIBLE);
                    // The loader gets photoUrl with "v3" appended, while the click listener gets
                    // the unmodified photoUrl.
                    ImageLoader.getInstance().displayImage(photoUrl + "v3", holder.photoView, EDUApplication.cachedIconOptions,
                            null);

                    holder.photoView.setOnClickListener(new ImageClickListener(this, photoUrl));
                }
            } else {
                holder.bestLayout.setVisibility(View.GONE);
                holder.ownLayout.setVisibility(View.VISIBLE);
                holder.otherLayout.setVisibility(View.GONE);
                holder.actionLayout.setVisibility(View.GONE);
				holder.badgeLayout.setVisibility(View.GONE);
                // With no profile image the avatar falls back by gender: "2" female, "1" male,
                // anything else unknown.
                if (TextUtils.isEmpty(profile_image_url)) {
                    if ("2".equals(gender)) {
                        holder.ownAvatarView
                                .setImageResource(R.drawable.ic_topic_detail_avatar_female);
                    } else if ("1".equals(gender)) {
                        holder.ownAvatarView.setImageResource(R.drawable.ic_topic_detail_avatar_male);
                    } else {
                        holder.ownAvatarView
                                .setImageResource(R.drawable.ic_topic_detail_avatar_unknown);
                    }
                } else {
                    ImageLoader.getInstance().displayImage(profile_image_url, holder.ownAvatarView, EDUApplication.listOptions,
                            null);
                }

                holder.ownNameView.setText(loginname);

                if (!createtime.isEmpty()) {
                    long createTime = Long.parseLong(createtime);
                    holder.ownTimeView.setText(TimeUtils.format(fContext, createTime, 1));
                } else {
                    holder.ownTimeView.setText(createtime);
                }

                if (!StringUtils.isEmpty(content)) {
                    holder.ownContentView.setVisibility(View.VISIBLE);
                    holder.ownContentView.setText(content);
                } else {
                    holder.ownContentView.setVisibility(View.GONE);
                }
                if (StringUtils.isEmpty(photoUrl)) {
                    holder.ownPhotoLayout.setVisibility(View.GONE);
                } else {
                    holder.ownPhotoLayout.setVisibility(View.VISIBLE);
                    holder.ownPhotoView.setOnClickListener(new ImageClickListener(this, photoUrl));
                    ImageLoader.getInstance().displayImage(photoUrl + "v3", holder.ownPhotoView, EDUApplication.cachedIconOptions,
                            null);
                }
            }
        } else {
            holder.bestLayout.setVisibility(View.GONE);
            holder.ownLayout.setVisibility(View.GONE);
            holder.otherLayout.setVisibility(View.VISIBLE);
            holder.actionLayout.setVisibility(View.GONE);
			holder.badgeLayout.setVisibility(View.GONE);
            if (TextUtils.isEmpty(profile_image_url)) {

                if ("2".equals(gender)) {
                    holder.otherAvatarView.setImageResource(R.drawable.ic_topic_detail_avatar_female);
                } else if ("1".equals(gender)) {
                    holder.otherAvatarView.setImageResource(R.drawable.ic_topic_detail_avatar_male);
                } else {
                    holder.otherAvatarView
                            .setImageResource(R.drawable.ic_topic_detail_avatar_unknown);
                }
            } else {
                ImageLoader.getInstance().displayImage(profile_image_url, holder.otherAvatarView,
                        EDUApplication.listOptions, null);
            }

            holder.otherNameView.setText(loginname);
            if (!StringUtils.isEmpty(createtime)) {
                long createTime = Long.parseLong(createtime);
                holder.otherTimeView.setText(TimeUtils.format(fContext, createTime, 1));
            } else {
                holder.otherTimeView.setText(createtime);
            }

            if (!StringUtils.isEmpty(content)) {
                holder.otherContentView.setVisibility(View.VISIBLE);
                holder.otherContentView.setText(content);
            } else {
                holder.otherContentView.setVisibility(View.GONE);
            }

            if (StringUtils.isEmpty(photoUrl)) {
                holder.otherPhotoLayout.setVisibility(View.GONE);
            } else {
                holder.otherPhotoLayout.setVisibility(View.VISIBLE);
                // Other users' photos open through AnswerImageClickListener, whereas the author's
                // photos use ImageClickListener.
                holder.otherPhotoView.setOnClickListener(new AnswerImageClickListener(this, photoUrl));

                ImageLoader.getInstance().displayImage(photoUrl + "v3", holder.otherPhotoView, EDUApplication.cachedIconOptions,
                        null);
            }
        }
    }

    @Override
    public void onSuccess(Object data) {
        activity.fragment.loadReplies(1, activity.topicId, 0L);// bind first page data
        activity.mRightBtn.setClickable(false);
        Intent intent = new Intent();
        intent.putExtra("accept", "true");
        activity.setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onFailure(Object error) {
        // On failure the right button is enabled again and the result still uses RESULT_OK, with
        // accept=false as the only sign of failure.
        activity.mRightBtn.setClickable(true);
        Intent intent = new Intent();
        intent.putExtra("accept", "false");
        activity.setResult(Activity.RESULT_OK, intent);
    }

    /**
     * This method sends nothing itself; it only shows the dialog, with ConfirmFollowListener
     * holding this adapter, replyId and userId.
     */
    public void showAcceptDialog(String replyId, String userId) {
        String content = "采纳此答案？";
        ConfirmDialog dialog = new ConfirmDialog(activity, content, "取消", "采纳", new ConfirmFollowListener(this, replyId, userId), (byte) 0);
        dialog.show();
    }
}
