/*
 * Membership screen: it shows the member state stored in UserPrefs, a paged purchase history and a
 * purchase flow. createContentView registers with EventBus, reads the state, wires the list and
 * creates memberRequest; loadData then requests history page 1 and the charge categories. Several
 * Xxb* listener and callback classes are given this fragment. Payment outcomes go through
 * onActivityResult with XXB_SUCCESS or XXB_FAILURE into a PayOrderPoller, failures are reported
 * through memberRequest.reportPayResult, and a PaySuccessEvent reloads the history and categories.
 */
package com.calsazo.tutor.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calsazo.tutor.BasePayFragment;
import com.calsazo.tutor.PayOrderPoller;
import com.calsazo.tutor.R;
import com.calsazo.tutor.adapter.ChargeCategoryAdapter;
import com.calsazo.tutor.adapter.MemberHistoryAdapter;
import com.calsazo.tutor.event.PaySuccessEvent;
import com.calsazo.tutor.model.ChargeCategoriesListModel;
import com.calsazo.tutor.model.ChargeCategoriesListModel.ChargeCategoryItem;
import com.calsazo.tutor.model.ChargeCategoryDetailResult.ChargeCategoryDetailModel;
import com.calsazo.tutor.model.PayModel;
import com.calsazo.tutor.model.XxbMemberHistoryModel;
import com.calsazo.tutor.pay.PayType;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.AudioBuyRequest;
import com.calsazo.tutor.util.ListStateHelper;
import com.calsazo.tutor.util.TimeUtils;
import com.calsazo.tutor.widget.DurationPickerPopup;
import com.calsazo.tutor.widget.LoadingDialog;
import com.calsazo.tutor.widget.ListChoiceDialog;
import com.calsazo.util.ViewUtils;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.Calendar;

public class XxbMemberFragment extends BasePayFragment implements ApiListener {
    private View rootView;
    private View buyLayout;
    TextView actionButton;
    private LinearLayout renewLayout;
    private TextView statusText;
    PullToRefreshListView listView = null;
    DurationPickerPopup popupWindow = null;
    /**
     * Membership state code from UserPrefs; refreshStatusView handles "0", "2", "3" and "4" and
     * leaves the views unchanged for any other value.
     */
    String memberState = "0";
    /**
     * Next history page to request; refresh resets it to 1, and each non-empty history response
     * adds 1.
     */
    int pageNo = 1;
    /**
     * Holds UserPrefs.getVipExpireTime, which refreshStatusView formats as the date shown in the
     * status text.
     */
    long userId = 0L;
    /**
     * Set by refresh while a history request is outstanding, and cleared by onSuccess on a history
     * model or by onFailure, so repeated refreshes do not stack history requests.
     */
    boolean loadingMore = false;
    ListStateHelper<PullToRefreshListView> listHelper;
    private AudioBuyRequest memberRequest;
    MemberHistoryAdapter historyAdapter;

    /**
     * Custom result codes passed to onActivityResult to hand a payment outcome to PayOrderPoller.
     */
    public static final int XXB_SUCCESS = 20000;
    public static final int XXB_FAILURE = 20001;
    /**
     * Created on the first matching onActivityResult and reused after that.
     */
    PayOrderPoller payCallback = null;

    /**
     * A loading dialog is shown for the category request and passed to XxbMemberChargeCallback
     * together with this fragment.
     */
    void requestCategoryList() {
        AudioBuyRequest request = new AudioBuyRequest(getActivity());
        LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        request.setListener(new XxbMemberChargeCallback(this, loadingDialog));
        request.loadCategoryList();
    }

    void showPayConfirmDialog(ChargeCategoryItem item, ChargeCategoryDetailModel model) {
        Calendar calendar = Calendar.getInstance();
        // startTime and endTime are treated as epoch milliseconds; the Calendar round-trip passes
        // the same millis on to TimeUtils.formatDate.
        calendar.setTimeInMillis(model.startTime);
        String startDate = TimeUtils.formatDate(calendar.getTimeInMillis());
        calendar.setTimeInMillis(model.endTime);
        String endDate = TimeUtils.formatDate(calendar.getTimeInMillis());
        StringBuilder message = new StringBuilder().append("起始日期：" + startDate).append("<br>")
                .append("结束日期：" + endDate).append("<br>");
        // price is divided by 100 and rounded half-up to two decimals, and doubleValue drops
        // trailing zeros, so 1990 becomes 19.9 and prints as "19.9元".
        float price = model.price / 100.0F;
        message.append("支付费用：" + new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "元");
        String shortName = "";
        if (!TextUtils.isEmpty(item.name)) {
            // title is the name up to the full-width opening parenthesis
            int index = item.name.indexOf('（');
            // Because the test is index > 0, a name that starts with the parenthesis, or has none
            // (index -1), keeps its full text as the title; "A（B）" gives "A".
            if (index > 0) {
                shortName = item.name.substring(0, index);
            }
        }
        String title = TextUtils.isEmpty(shortName) ? item.name : shortName;
        String[] buttons = {"会员卡支付"};
        ListChoiceDialog dialog = new ListChoiceDialog(getActivity(), title, message.toString(), buttons,
                new XxbMemberRechargeListener(this, item));
        // The dialog is built in every case but shown only while the activity is present and not
        // finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            dialog.show();
        }
    }

    @SuppressWarnings("deprecation") void showCategoryPopup(ChargeCategoriesListModel model) {
        // The popup is created once and reused; only its adapter and its item click listener are
        // replaced on each call, and the click listener gets the newest model.
        if (this.popupWindow == null) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.popup_charge_category, null);
            this.popupWindow = new DurationPickerPopup(view, getActivity());
            this.popupWindow.setFocusable(true);
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.setAnimationStyle(R.style.PopupAnimation);
            this.popupWindow.setOnDismissListener(new XxbMemberDismissListener(this));
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            ChargeCategoryAdapter categoryAdapter = new ChargeCategoryAdapter(getActivity());
            categoryAdapter.setData(model.result);
            this.popupWindow.setAdapter(categoryAdapter);
            this.popupWindow.getListView().setOnItemClickListener(new XxbMemberChargeItemClickListener(this, model));
            int navigationBarHeight = ViewUtils.getNavigationBarHeight(getActivity(), false);
            // Shown in actionButton's window with bottom gravity, with the y offset set to the
            // negative navigation bar height.
            this.popupWindow.showAtLocation(actionButton, Gravity.BOTTOM, 0, -navigationBarHeight);
        }
    }

    /**
     * The popup is kept for the next showCategoryPopup; dismissing it changes nothing else.
     */
    void onPopupDismissed() {
    }

    @Override protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_xxb_member_layout, null);
        // Paired with the unregister in onDestroy; the registration lets onEventMainThread receive
        // PaySuccessEvent.
        EventBus.getDefault().register(this);

        statusText = (TextView) rootView.findViewById(R.id.xxb_member_status_text);

        renewLayout = (LinearLayout) rootView.findViewById(R.id.renew_layout);
        buyLayout = rootView.findViewById(R.id.buy_layout);

        actionButton = (TextView) rootView.findViewById(R.id.xxb_action_button);
        actionButton.setOnClickListener(new XxbMemberClickListener(this));

        memberState = UserPrefs.getVipType(getActivity());
        userId = UserPrefs.getVipExpireTime(getActivity());

        // Must come after the findViewById calls above, because it writes to statusText,
        // actionButton, renewLayout and buyLayout.
        refreshStatusView();

        String free = getResources().getString(R.string.free_to_join);
        String renew = getResources().getString(R.string.member_oprator_renew);
        String buyOrRenew = actionButton.getText().toString();
        if (!free.equals(buyOrRenew)) {
            renew.equals(buyOrRenew);
        }

        listView = (PullToRefreshListView) rootView.findViewById(R.id.xxb_member_history_list);
        listHelper = new ListStateHelper<>(listView, this.getActivity(), ListStateHelper.MODE_MEMBER);
        listHelper.setState(ListStateHelper.STATE_CONTENT);
        listView.setOnRefreshListener(new XxbMemberRefreshListener(this));
        // Reaching the last row goes to XxbMemberLoadMoreListener, separately from the pull
        // gestures handled by XxbMemberRefreshListener.
        listView.setOnLastItemVisibleListener(new XxbMemberLoadMoreListener(this));
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        historyAdapter = new MemberHistoryAdapter(this.getActivity());

        listView.setAdapter(historyAdapter);
        // memberRequest is used only to report payment results; history and category loads each
        // build their own AudioBuyRequest.
        memberRequest = new AudioBuyRequest(XxbMemberFragment.this.getActivity());
        memberRequest.setListener(XxbMemberFragment.this);
        return rootView;
    }

    @Override protected final void loadData() {
        // Requests page 1; the response's own pageno, not this field, decides whether onSuccess
        // replaces the list or appends to it.
        pageNo = 1;
        requestHistory(pageNo);
        loadChargeCategories();
    }

    void refreshStatusView() {
        // The expiry is formatted once and used by the "2", "3" and "4" branches; state "0" shows
        // the ordinary status and the buy layout instead of the renew layout.
        String dateText = TimeUtils.formatDate(userId);
        if (memberState.equals("0")) {
            statusText.setText(R.string.member_status_ordinary);
            actionButton.setText(R.string.free_to_join);
            renewLayout.setVisibility(View.GONE);
            buyLayout.setVisibility(View.VISIBLE);
        } else if (memberState.equals("2")) {
            statusText.setText("会员身份 " + dateText + "到期");
            actionButton.setText(R.string.member_oprator_renew);
            renewLayout.setVisibility(View.VISIBLE);
            buyLayout.setVisibility(View.GONE);
        } else if (memberState.equals("3")) {
            statusText.setText("会员身份 " + dateText + "被终止");
            actionButton.setText(R.string.member_oprator_renew);
            renewLayout.setVisibility(View.VISIBLE);
            buyLayout.setVisibility(View.GONE);
        } else if (memberState.equals("4")) {
            statusText.setText("会员身份 " + dateText + "已过期");
            actionButton.setText(R.string.member_oprator_renew);
            renewLayout.setVisibility(View.VISIBLE);
            buyLayout.setVisibility(View.GONE);
        }
    }

    @Override public final void onResumeView() {
    }

    void requestHistory(int pageNo) {
        AudioBuyRequest request = new AudioBuyRequest(this.getActivity());
        request.setListener(this);
        request.loadHistory(pageNo);
    }

    @Override public final void onSuccess(Object object) {
        // Stops the pull indicator for any success, including results that are not history models.
        listView.onRefreshComplete();
        if (object instanceof XxbMemberHistoryModel) {
            loadingMore = false;
            XxbMemberHistoryModel model = (XxbMemberHistoryModel) object;
            if (model == null || model.result == null) {
                listHelper.setState(ListStateHelper.STATE_EMPTY);
                return;
            }
            // A null result or an empty data list shows the empty state and leaves both the
            // adapter and pageNo unchanged.
            if (model.result.data == null || model.result.data.size() == 0) {
                listHelper.setState(ListStateHelper.STATE_EMPTY);
            } else {
                // pull refresh
                if (1 == model.result.pageno) {
                    if (historyAdapter.getData() != null) {
                        historyAdapter.getData().clear();
                    }
                    historyAdapter.setData(model.result.data);
                } else {
                    // Later pages are appended to the adapter's current list, or become the list
                    // when the adapter has none yet. For example, a refresh response with pageno 1
                    // and 10 rows replaces the list and pageNo goes from 1 to 2; the next page 2
                    // response appends and makes it 3.
                    if (historyAdapter.getData() != null) {
                        historyAdapter.getData().addAll(model.result.data);
                    } else {
                        historyAdapter.setData(model.result.data);
                    }
                }
                historyAdapter.notifyDataSetChanged();
                pageNo++;
            }
        }
    }

    @Override public final void onFailure(Object object) {
        // Clears loadingMore so that the next refresh can request history again, then shows the
        // error state.
        loadingMore = false;
        listView.onRefreshComplete();
        listHelper.setState(ListStateHelper.STATE_ERROR);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    final void refresh() {
        // Only the history request is guarded; categories are reloaded and the list is made
        // visible on every call.
        if (!XxbMemberFragment.this.loadingMore) {
            XxbMemberFragment.this.loadingMore = true;
            XxbMemberFragment.this.pageNo = 1;
            requestHistory(XxbMemberFragment.this.pageNo);
        }
        loadChargeCategories();
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Results go to XxbMemberInfoCallback rather than to this fragment's onSuccess.
     */
    private void loadChargeCategories() {
        AudioBuyRequest request = new AudioBuyRequest(XxbMemberFragment.this.getActivity());
        request.setListener(new XxbMemberInfoCallback(this));
        request.loadCategories();
    }

    @Override public final void onPaySucceeded(Object object) {
        // The order number is put in an Intent under "order" and sent through onActivityResult
        // with XXB_SUCCESS, so it takes the same path as other payment results.
        if (object instanceof PayModel) {
            PayModel model = (PayModel) object;
            Intent intent = new Intent();
            intent.putExtra("order", model.result.orderNo);
            this.onActivityResult(0, XxbMemberFragment.XXB_SUCCESS, intent);
        }
    }

    @Override public final void onPayFailed(Object object) {
        // Expects an array holding the PayModel first and the payment result object second. It
        // reports status 1 with that object's a and c fields, or "-2" with a fixed message when
        // that object is null.
        if (object instanceof Object[]) {
            Object[] result = (Object[]) object;
            if (result != null) {
                PayModel model = (PayModel) result[0];
                com.alipay.android.app.a.b payResult = (com.alipay.android.app.a.b) result[1];
                if (payResult != null) {
                    memberRequest.reportPayResult(model.result.orderNo, payResult.a, payResult.c, 1);
                } else {
                    memberRequest.reportPayResult(model.result.orderNo, "-2", "未知异常", 1);
                }
            }
        }
    }

    @Override public final void onCallbackSucceeded(Object object) {
        // An Intent from the callback is forwarded as XXB_FAILURE into the poller path.
        if (object instanceof Intent) {
            this.onActivityResult(0, XxbMemberFragment.XXB_FAILURE, (Intent) object);
        }
    }

    @Override public final void onCallbackFailed(Object object) {
        if ((object instanceof Intent)) {
            Intent data = (Intent) object;
            if (data != null) {
                String orderNo = data.getStringExtra("order");
                String error = data.getStringExtra("err");
                // Reported with status 3 only when the Intent carries a non-empty order number;
                // the err extra fills both message arguments.
                if (!TextUtils.isEmpty(orderNo)) {
                    memberRequest.reportPayResult(orderNo, error, error, 3);
                }
            }
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two custom result codes reach the poller; the superclass call above gets every
        // result. The listener is set again on each call before the poller receives the activity,
        // code and data.
        if (resultCode == XXB_SUCCESS || resultCode == XXB_FAILURE) {
            if (payCallback == null) {
                payCallback = new PayOrderPoller(getActivity(), PayType.XXB_MEMBER);
            }
            payCallback.setListener(new XxbMemberPayCallback(this));
            payCallback.onActivityResult(XxbMemberFragment.this.getActivity(), resultCode, data);
        }
    }

    /**
     * EventBus delivers this on the main thread; a completed payment reloads history page 1 and
     * the categories.
     */
    public void onEventMainThread(PaySuccessEvent event) {
        refresh();
    }
}
