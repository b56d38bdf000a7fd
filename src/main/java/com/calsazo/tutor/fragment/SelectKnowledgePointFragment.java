/*
 * Lets the user pick a grade, subject, press and book from four cascading grids, then shows that
 * book's chapter tree. createContentView restores the saved choice from UserPrefs. If any of the
 * four saved ids is "-1", it opens the selector and requests the grade list. Otherwise it shows
 * the chapter view and requests the saved book's chapters. Every request goes through VideoApi
 * with this fragment as listener, so list and chapter results come back through onSuccess or
 * onFailure. Those methods refill the shared item lists, rebuild adapters, enable or grey levels,
 * and write each fetched level list into the "knowledge" preferences under the same prefixes the
 * load* methods hand to LoginUtil.loadPrefItems.
 */
package com.calsazo.tutor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cameralib.util.NetworkUtil;
import com.calsazo.tutor.R;
import com.calsazo.tutor.adapter.ChapterListAdapter;
import com.calsazo.tutor.adapter.ItemListAdapter;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.model.ChapterItem;
import com.calsazo.tutor.model.ChapterModelWithParams;
import com.calsazo.tutor.model.Item;
import com.calsazo.tutor.model.KnowledgeResultWithType;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.VideoApi;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.widget.FrameFragment;
import com.calsazo.tutor.widget.NestGridView;
import com.calsazo.util.ViewUtils;


import java.util.ArrayList;

public class SelectKnowledgePointFragment extends FrameFragment implements View.OnClickListener, ApiListener {

	ScrollView scrollView;
	/**
	 * Holds the four grids and the confirm button; every visibility change in this class shows it
	 * and hides knowledgeView, or the reverse.
	 */
	private View selectorView;

	private View knowledgeView;

	private NestGridView gradeGrid;
	private NestGridView subjectGrid;
	private NestGridView pressGrid;
	private NestGridView bookGrid;

	private Button editButton;

	ItemListAdapter gradeAdapter;
	ItemListAdapter subjectAdapter;
	ItemListAdapter pressAdapter;
	ItemListAdapter bookAdapter;

	private TextView gradeText;
	private TextView subjectText;
	private TextView pressText;

	private ImageView subjectIcon;
	private ImageView pressIcon;

	private ImageView subjectArrowLeft;
	private ImageView subjectArrowRight;
	private ImageView pressArrow;
	Button confirmButton = null;

	ImageView subjectLoading;
	ImageView pressLoading;
	/**
	 * Positions of the chosen items, -1 meaning none. onClick saves only when bookIndex is not -1,
	 * and disabling the subject or press level resets subjectIndex or bookIndex respectively.
	 */
	int gradeIndex = -1;
	/**
	 * The chosen items start from UserPrefs and are written back to it when confirm succeeds.
	 */
	Item gradeSelected = null;
	int subjectIndex = -1;
	Item subjectSelected = null;
	int pressIndex = -1;
	Item pressSelected = null;
	int bookIndex = -1;
	Item bookSelected = null;

	private ExpandableListView chapterList;
	ChapterListAdapter chapterAdapter;

	/**
	 * Lists behind the grid adapters; they are final and are refilled in place with clear and
	 * addAll, never replaced.
	 */
	final ArrayList<Item> gradeItems = new ArrayList<Item>();
	final ArrayList<Item> subjectItems = new ArrayList<Item>();
	final ArrayList<Item> pressItems = new ArrayList<Item>();
	final ArrayList<Item> bookItems = new ArrayList<Item>();
	final ArrayList<ChapterItem> chapterItems = new ArrayList<ChapterItem>();

	/**
	 * onSuccess writes each fetched list here. For a list of 3 grades the keys are
	 * grade_prefix_id0 to grade_prefix_id2, grade_prefix_name0 to grade_prefix_name2, and
	 * grade_prefix_count = 3.
	 */
	public static final String KNOWLEDGE_LOCAL_FILE_NAME = "knowledge";
	private static final String PREFIX_GRADE = "grade_prefix";
	private static final String PREFIX_SUBJECT = "subject_prefix";
	private static final String PREFIX_PRESS = "press_prefix";
	private static final String PREFIX_BOOK = "book_prefix";
	private static final String FILE_NODE_ID_POSTFIX = "_id";
	private static final String FILE_NODE_NAME_POSTFIX = "_name";
	private static final String FILE_COUNT_POSTFIX = "_count";
	/**
	 * Values of Message.what posted to handler.
	 */
	private static final int LOADED = 0;
	private static final int FAILED = 1;
	/**
	 * Level codes passed as the type argument of loadKnowledgeTree. The same values are compared
	 * against the type of a KnowledgeResultWithType and the Integer reason in onFailure; the book
	 * level uses the literal 3.
	 */
	private static final int GRADE_CLICKED = 0;
	private static final int SUBJECT_CLICKED = 1;
	private static final int PRESS_CLICKED = 2;

	/**
	 * Set while a grade request is outstanding, so resetSelections and the edit button don't send
	 * a second one. It is cleared by any knowledge result, by an Integer failure, or when
	 * requestKnowledge finds no network.
	 */
	boolean requesting = false;
	/**
	 * Set when the grade grid falls back to its built-in entries; the next knowledge result clears
	 * it.
	 */
	boolean usingDefaultGrades = false;

	private Handler handler = new ScrollHandler(this);
	Activity activity = null;

	/**
	 * Fallback entries for the subject and press grids when the cache gives nothing: nine subjects
	 * and eleven presses, built with names only and no ids.
	 */
	private String[] subjectNames = {"语文", "数学", "外语", "物理", "化学", "生物", "政治", "历史", "地理"};
	String[] pressNames = {
			"人教版", "冀教版", "北京版", "北师版", "华师版", "沪科版", "浙教版", "湘教版", "苏科版", "青岛版", "鲁教版"};

	@Override
	protected View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
		// Kept in a field because every later method and callback uses it as the Context.
		activity = getActivity();
		View rootView = inflater.inflate(R.layout.select_knowledge_point_activity, null);

		selectorView = rootView.findViewById(R.id.selector_layout);
		knowledgeView = rootView.findViewById(R.id.knowledge_note_layout);

		scrollView = (ScrollView) selectorView.findViewById(R.id.sv_select);

		gradeGrid = (NestGridView) selectorView.findViewById(R.id.grade_grid);
		subjectGrid = (NestGridView) selectorView.findViewById(R.id.subject_grid);
		pressGrid = (NestGridView) selectorView.findViewById(R.id.press_grid);
		bookGrid = (NestGridView) rootView.findViewById(R.id.book_grid);

		confirmButton = (Button) selectorView.findViewById(R.id.confirm_button);
		confirmButton.setOnClickListener(this);

		subjectArrowLeft = (ImageView) selectorView.findViewById(R.id.subject_arrow_left);
		subjectArrowRight = (ImageView) selectorView.findViewById(R.id.subject_arrow_right);
		pressArrow = (ImageView) selectorView.findViewById(R.id.press_arrow);
		subjectIcon = (ImageView) selectorView.findViewById(R.id.subject_icon);
		pressIcon = (ImageView) selectorView.findViewById(R.id.press_icon);
		subjectLoading = (ImageView) selectorView.findViewById(R.id.subject_loading);
		pressLoading = (ImageView) selectorView.findViewById(R.id.press_loading);

		gradeText = (TextView) knowledgeView.findViewById(R.id.host_page_title_tv);
		subjectText = (TextView) knowledgeView.findViewById(R.id.host_page_subject_tv);
		pressText = (TextView) knowledgeView.findViewById(R.id.host_page_presshouse_tv);

		editButton = (Button) knowledgeView.findViewById(R.id.host_page_edit_button);
		editButton.setOnClickListener(this);
		chapterList = (ExpandableListView) knowledgeView.findViewById(R.id.host_page_chapter_listview);

		// Each saved id and name pair becomes the current selection before any list is loaded.
		gradeSelected = new Item();
		gradeSelected.id = UserPrefs.getSavedGradeId(activity);
		gradeSelected.name = UserPrefs.getSavedGradeName(activity);

		subjectSelected = new Item();
		subjectSelected.id = UserPrefs.getSavedSubjectId(activity);
		subjectSelected.name = UserPrefs.getSavedSubjectName(activity);

		pressSelected = new Item();
		pressSelected.id = UserPrefs.getPressId(activity);
		pressSelected.name = UserPrefs.getPressName(activity);

		bookSelected = new Item();
		bookSelected.id = UserPrefs.getBookId(activity);
		bookSelected.name = UserPrefs.getBookName(activity);

		// If any of the four saved ids is "-1", the user must pick again in the selector, and the
		// lists are refreshed from the server.
		if ("-1".equals(gradeSelected.id) || "-1".equals(subjectSelected.id)
				|| "-1".equals(pressSelected.id) || "-1".equals(bookSelected.id)) {
			resetSelections();
			selectorView.setVisibility(View.VISIBLE);
			knowledgeView.setVisibility(View.GONE);
		} else {
			selectorView.setVisibility(View.GONE);
			knowledgeView.setVisibility(View.VISIBLE);

			// Chapters of the saved book are requested straight away. parseInt needs the stored
			// book id to be decimal integer text, or it throws NumberFormatException.
			requestKnowledgeWithType(Integer.parseInt(bookSelected.id), -1, true, -1);
			// The grids are filled from the cache only, without any level request, and all levels
			// are enabled.
			loadGrades(false);
			loadSubjects(false);
			loadPresses(false);
			loadBooks(false);

			setSubjectEnabled(true);
			setPressEnabled(true);
			setBookEnabled(true);
			setConfirmEnabled(true);
			// Positions of the saved items within the cached lists. A result of -1 leaves that
			// grid without a highlight and its header text unset.
			gradeIndex = LoginUtil.findItemIndex(gradeItems, gradeSelected);
			subjectIndex = LoginUtil.findItemIndex(subjectItems, subjectSelected);
			pressIndex = LoginUtil.findItemIndex(pressItems, pressSelected);
			bookIndex = LoginUtil.findItemIndex(bookItems, bookSelected);

			gradeAdapter.setSelectedIndex(gradeIndex);
			gradeAdapter.notifyDataSetChanged();
			subjectAdapter.setSelectedIndex(subjectIndex);
			subjectAdapter.notifyDataSetChanged();
			pressAdapter.setSelectedIndex(pressIndex);
			pressAdapter.notifyDataSetChanged();
			bookAdapter.setSelectedIndex(bookIndex);
			bookAdapter.notifyDataSetChanged();
			if (gradeIndex != -1) {
				gradeText.setText(gradeItems.get(gradeIndex).name);
			}
			if (subjectIndex != -1) {
				subjectText.setText(subjectItems.get(subjectIndex).name);
			}
			if (pressIndex != -1) {
				pressText.setText(pressItems.get(pressIndex).name);
			}

			sendLoadedMessage();
		}

		// The chapter adapter is created in both branches. Group and child clicks go to listener
		// objects that hold this fragment.
		chapterAdapter = new ChapterListAdapter(activity);
		chapterList.setAdapter(chapterAdapter);

		chapterList.setOnGroupClickListener(new GroupClickListener(this));

		chapterList.setOnChildClickListener(new ChildClickListener(this));

		return rootView;
	}

	/**
	 * 从服务器加载知识点的数据
	 */
	private void resetSelections() {
		// Grids are first filled from the cache or the built-in defaults. The live grade list is
		// then requested, unless a request is already running.
		loadGrades(false);
		loadSubjects(false);
		loadPresses(false);
		loadBooks(false);
		if (!requesting) {
			requesting = true;
			//加载年级
			requestKnowledge(-1, -1, -1, GRADE_CLICKED);
		}
	}

	/**
	 * isInit true means onSuccess has just filled gradeItems, so only the adapter is rebuilt.
	 * false reloads from the cache and, if that is empty, falls back to three grade entries with
	 * names only.
	 */
	private void loadGrades(boolean isInit) {
		if (!isInit) {
			gradeItems.clear();
			gradeItems.addAll(LoginUtil.loadPrefItems((Context) activity, PREFIX_GRADE));
			if (gradeItems.size() == 0) {
				usingDefaultGrades = true;
				Item xiaoxue = new Item();
				xiaoxue.name = "小学";
				gradeItems.add(xiaoxue);
				Item chuzhong = new Item();
				chuzhong.name = "初中";
				gradeItems.add(chuzhong);
				Item gaozhong = new Item();
				gaozhong.name = "高中";
				gradeItems.add(gaozhong);
			}
		}
		// A new adapter is built and the click listener re-attached on every call. Only the grade
		// adapter is made selectable here; the other levels wait for their setXEnabled call.
		gradeAdapter = new ItemListAdapter(activity, gradeItems);
		gradeAdapter.selectable = true;
		gradeGrid.setAdapter(gradeAdapter);
		gradeGrid.setOnItemClickListener(new ChapterSelectListener(this));
	}

	/**
	 * isLocal true keeps what onSuccess just put in subjectItems; false reloads from the cache or
	 * the nine default subjects.
	 */
	private void loadSubjects(boolean isLocal) {
		if (!isLocal) {
			subjectItems.clear();
			subjectItems.addAll(LoginUtil.loadPrefItems((Context) activity, PREFIX_SUBJECT));
			if (subjectItems.size() == 0) {
				// 本地上次没有选中的科目列表
				for (String name : subjectNames) {
					Item subjectItem = new Item();
					subjectItem.name = name;
					subjectItems.add(subjectItem);
				}

			}
		}
		subjectAdapter = new ItemListAdapter(activity, subjectItems);
		subjectGrid.setAdapter(subjectAdapter);
		subjectGrid.setOnItemClickListener(new SectionSelectListener(this));
	}

	/**
	 * Same pattern as loadSubjects, with the eleven default presses as fallback.
	 */
	private void loadPresses(boolean isLocal) {
		if (!isLocal) {
			pressItems.clear();
			pressItems.addAll(LoginUtil.loadPrefItems((Context) activity, PREFIX_PRESS));
			if (pressItems.size() == 0) {
				for (String name : pressNames) {
					Item pressItem = new Item();
					pressItem.name = name;
					pressItems.add(pressItem);
				}
			}
		}
		pressAdapter = new ItemListAdapter(activity, pressItems);
		pressGrid.setAdapter(pressAdapter);
		pressGrid.setOnItemClickListener(new KnowledgeSelectListener(this));
	}

	/**
	 * Books have no built-in fallback, so an empty cache leaves the book grid empty. A LOADED
	 * message is posted on every call.
	 */
	private void loadBooks(boolean isLocal) {
		if (!isLocal) {
			bookItems.clear();
			bookItems.addAll(LoginUtil.loadPrefItems((Context) activity, PREFIX_BOOK));
		}
		bookAdapter = new ItemListAdapter(activity, bookItems);
		bookGrid.setAdapter(bookAdapter);
		sendLoadedMessage();
		bookGrid.setOnItemClickListener(new PointSelectListener(this));
	}

	/**
	 * Message.obtain takes a pooled message; only what is set, so the handler tells the cases
	 * apart by that value alone.
	 */
	private void sendLoadedMessage() {
		Message msg = Message.obtain();
		msg.what = LOADED;
		handler.sendMessage(msg);
	}

	private void sendFailedMessage() {
		Message msg = Message.obtain();
		msg.what = FAILED;
		handler.sendMessage(msg);
	}

	/**
	 * Toggles whether subjects can be picked and swaps the grid colour, arrows and icon between
	 * the active and grey sets. Disabling also forgets subjectIndex.
	 */
	final void setSubjectEnabled(boolean enabled) {
		subjectAdapter.selectable = enabled;
		if (enabled) {
			subjectGrid.setBackgroundResource(R.color.choicedkind_background);
			subjectArrowLeft.setBackgroundResource(R.drawable.go_right_icon);
			subjectArrowRight.setBackgroundResource(R.drawable.go_right_icon);
			subjectIcon.setBackgroundResource(R.drawable.subject_icon);
		} else {
			subjectIndex = -1;
			subjectGrid.setBackgroundResource(R.color.no_select_background);
			subjectArrowLeft.setBackgroundResource(R.drawable.no_will_go_right_icon);
			subjectArrowRight.setBackgroundResource(R.drawable.no_will_go_right_icon);
			subjectIcon.setBackgroundResource(R.drawable.no_select_subject_icon);
		}
		subjectAdapter.notifyDataSetChanged();
	}

	/**
	 * Disabling also sets bookIndex to -1, which keeps onClick from saving until a book is chosen
	 * again.
	 */
	final void setPressEnabled(boolean enabled) {
		pressAdapter.selectable = enabled;
		if (enabled) {
			pressArrow.setBackgroundResource(R.drawable.go_right_icon);
			pressIcon.setBackgroundResource(R.drawable.press_icon);
			pressGrid.setBackgroundResource(R.color.choicedkind_background);
		} else {
			bookIndex = -1;
			pressArrow.setBackgroundResource(R.drawable.no_will_go_right_icon);
			pressIcon.setBackgroundResource(R.drawable.no_select_press_icon);
			pressGrid.setBackgroundResource(R.color.no_select_background);
		}
		pressAdapter.notifyDataSetChanged();
	}

	/**
	 * When disabled, the book grid is hidden rather than just greyed, and a FAILED message is
	 * posted to the handler.
	 */
	final void setBookEnabled(boolean enabled) {
		bookAdapter.selectable = enabled;
		if (enabled) {
			bookGrid.setVisibility(View.VISIBLE);
			bookGrid.setBackgroundResource(R.color.choicedkind_background);
		} else {
			bookGrid.setVisibility(View.GONE);
			bookGrid.setBackgroundResource(R.color.no_select_background);
			sendFailedMessage();
		}
		bookAdapter.notifyDataSetChanged();
	}

	/**
	 * The reset* helpers clear a level below the one just chosen: its list is emptied and greyed
	 * until the new list for the choice arrives.
	 */
	static void resetSubjects(SelectKnowledgePointFragment fragment) {
		fragment.subjectItems.clear();
		fragment.subjectAdapter.items.clear();
		// setSubjectEnabled(false) also drops subjectIndex, so an old position isn't highlighted
		// when the new list arrives.
		fragment.setSubjectEnabled(false);
	}

	static void resetPresses(SelectKnowledgePointFragment fragment) {
		fragment.pressItems.clear();
		fragment.pressAdapter.items.clear();
		fragment.setPressEnabled(false);
	}

	static void resetBooks(SelectKnowledgePointFragment fragment) {
		fragment.bookItems.clear();
		fragment.bookAdapter.items.clear();
		fragment.setBookEnabled(false);
	}

	/**
	 * The old book's chapters are dropped, and confirm stays grey until a book is picked.
	 */
	static void resetChapters(SelectKnowledgePointFragment fragment) {
		fragment.chapterAdapter.clearSelection();
		fragment.setConfirmEnabled(false);
	}

	/**
	 * 设置提交按钮的显示
	 */
	final void setConfirmEnabled(boolean show) {
		// Only the background changes. onClick checks bookIndex, not this state, to decide whether
		// confirm acts.
		if (show) {
			confirmButton.setBackgroundResource(R.drawable.shape_rectangle_blue);
		} else {
			confirmButton.setBackgroundResource(R.color.no_select_background);
		}
	}

	@Override
	protected void loadData() {
	}

	@Override
	public void onResumeView() {
	}

	/**
	 * The grade request here passes -1 for all three ids. With no network the requesting flag is
	 * cleared so a later attempt can go out; otherwise the answer arrives in onSuccess or
	 * onFailure.
	 */
	void requestKnowledge(int gradeId, int subjectId, int pressId, int type) {
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			ViewUtils.showToast((Context) activity, "没有网络了，检查一下吧！");
			requesting = false;
			return;
		}
		// A fresh VideoApi is made for each request, and each one reports to this fragment.
		VideoApi api = new VideoApi(activity);
		api.setListener(SelectKnowledgePointFragment.this);
		api.loadKnowledgeTree(gradeId, subjectId, pressId, type);
	}

	/**
	 * @param isChapter 如果是章节就为true
	 */
	void requestKnowledgeWithType(int book_id, int chapter_id, boolean isChapter, int groupPosition) {
		// Unlike requestKnowledge, this leaves requesting untouched. With isChapter true, callers
		// pass -1 for chapter_id and groupPosition and the result replaces the whole chapter list.
		// With false, the result fills the sections of group groupPosition.
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			ViewUtils.showToast((Context) activity, "没有网络了，检查一下吧！");
			return;
		}
		VideoApi api = new VideoApi(activity);
		api.setListener(SelectKnowledgePointFragment.this);
		api.loadChapters(book_id, chapter_id, isChapter, groupPosition);
	}

	@Override
	public void onSuccess(Object result) {
		// Null results are ignored; chapter results are told apart from level lists by their
		// class.
		if (result == null) {
			return;
		}
		if (result instanceof ChapterModelWithParams) {
			ChapterModelWithParams mChapterModelWithParams = (ChapterModelWithParams) result;

			// A null chapter result shows a toast and keeps the current chapters.
			if (mChapterModelWithParams.chpaterModel.result == null) {
				ViewUtils.showToast((Context) activity, "无章节");
				return;
			}
			if (mChapterModelWithParams.isChapter) {
				chapterAdapter.setChapters(mChapterModelWithParams.chpaterModel.result);
				chapterAdapter.notifyDataSetChanged();
			} else {
				chapterAdapter.setSectionChapters(mChapterModelWithParams.groupPosition, mChapterModelWithParams.chpaterModel.result);
				chapterAdapter.notifyDataSetChanged();
			}

			return;
		}

		// list stays null and prefix empty unless a known level type arrives; in that case nothing
		// is cached.
		ArrayList<Item> list = null;
		String prefix = "";
		if (result instanceof KnowledgeResultWithType) {
			// Any knowledge result ends the outstanding request, even an empty one.
			requesting = false;
			if (usingDefaultGrades) {
				usingDefaultGrades = false;
			}
			KnowledgeResultWithType knowledgeResultWithType = (KnowledgeResultWithType) result;
			ArrayList<Item> datas = knowledgeResultWithType.originModels.result;
			// An empty result keeps the old list and cache and only shows a toast.
			if (datas.isEmpty()) {
				ViewUtils.showToast((Context) activity, "暂时无数据，请切换筛选条件~~");
				return;
			}

			// Each branch refills its list in place, rebuilds the adapter without rereading the
			// cache, and restores the earlier position if it still fits. With subjectIndex 4 and 3
			// new subjects no highlight is set, while -1 always passes the check.
			if (knowledgeResultWithType.type == GRADE_CLICKED) {
				list = gradeItems;
				prefix = PREFIX_GRADE;
				gradeItems.clear();
				gradeItems.addAll(datas);
				loadGrades(true);
				if (gradeItems.size() > gradeIndex) {
					gradeAdapter.setSelectedIndex(gradeIndex);
				}
			} else if (knowledgeResultWithType.type == SUBJECT_CLICKED) {
				list = subjectItems;
				prefix = PREFIX_SUBJECT;
				subjectItems.clear();
				subjectItems.addAll(datas);
				loadSubjects(true);
				setSubjectEnabled(true);
				if (subjectItems.size() > subjectIndex) {
					subjectAdapter.setSelectedIndex(subjectIndex);
				}
				subjectLoading.clearAnimation();
				subjectLoading.setVisibility(View.GONE);
			} else if (knowledgeResultWithType.type == PRESS_CLICKED) {
				list = pressItems;
				prefix = PREFIX_PRESS;
				pressItems.clear();
				pressItems.addAll(datas);
				loadPresses(true);
				setPressEnabled(true);
				if (pressItems.size() > pressIndex) {
					pressAdapter.setSelectedIndex(pressIndex);
				}
				pressLoading.clearAnimation();
				pressLoading.setVisibility(View.GONE);
			} else if (knowledgeResultWithType.type == 3) {
				list = bookItems;
				prefix = PREFIX_BOOK;
				bookItems.clear();
				bookItems.addAll(datas);
				loadBooks(true);
				setBookEnabled(true);
				if (bookItems.size() > bookIndex) {
					bookAdapter.setSelectedIndex(bookIndex);
				}
			}

		}
		// 缓存到本地，下次打开时先显示
		SharedPreferences knowledge = activity.getSharedPreferences(KNOWLEDGE_LOCAL_FILE_NAME, Context.MODE_PRIVATE);
		// Writes an id/name pair per index plus a count, then calls commit, which writes
		// synchronously.
		SharedPreferences.Editor editor = knowledge.edit();
		if (list != null && !TextUtils.isEmpty(prefix)) {
			int index = 0;
			while (index < list.size()) {
				Item item = list.get(index);
				editor.putString(prefix + FILE_NODE_ID_POSTFIX + index, item.id);
				editor.putString(prefix + FILE_NODE_NAME_POSTFIX + index, item.name);
				index++;
			}
			editor.putInt(prefix + FILE_COUNT_POSTFIX, list.size());
			editor.commit();
		}
	}

	@Override
	public void onFailure(Object reason) {
		// Only Integer reasons are handled: the level type of the failed request. The toast always
		// reports a missing network, whatever the cause.
		if (reason == null) {
			return;
		}
		if (reason instanceof Integer) {
			requesting = false;
			int type = (Integer) reason;
			ViewUtils.showToast((Context) activity, "没有网络了，检查一下吧！");
			// A grade failure greys subject, press and book; a subject failure greys press and
			// book; a press failure greys book. Every failed level also greys confirm.
			if (type == GRADE_CLICKED) {
				setSubjectEnabled(false);
				setPressEnabled(false);
				setBookEnabled(false);
				setConfirmEnabled(false);
			} else if (type == SUBJECT_CLICKED) {
				setPressEnabled(false);
				setBookEnabled(false);
				setConfirmEnabled(false);

				subjectLoading.clearAnimation();
				subjectLoading.setVisibility(View.GONE);
			} else if (type == PRESS_CLICKED) {
				setBookEnabled(false);
				setConfirmEnabled(false);
				pressLoading.clearAnimation();
				pressLoading.setVisibility(View.GONE);
			} else if (type == 3) {
				setConfirmEnabled(false);
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Confirm does nothing until a book position is set.
		if (confirmButton == v) {
			if (bookIndex != -1) {
				boolean isChanged = false;
				// The non-short-circuit | runs every id save. isChanged becomes true if any id
				// save returns true; name saves don't count.
				isChanged = isChanged | UserPrefs.saveGradeId(activity, gradeSelected.id);
				UserPrefs.saveGradeName(activity, gradeSelected.name);
				isChanged = isChanged | UserPrefs.saveSubjectId(activity, subjectSelected.id);
				UserPrefs.saveSubjectName(activity, subjectSelected.name);
				isChanged = isChanged | UserPrefs.savePressId(activity, pressSelected.id);
				UserPrefs.savePressName(activity, pressSelected.name);
				isChanged = isChanged | UserPrefs.saveBookId(activity, bookSelected.id);
				UserPrefs.saveBookName(activity, bookSelected.name);

				gradeText.setText(gradeSelected.name);
				subjectText.setText(subjectSelected.name);
				pressText.setText(pressSelected.name);
				selectorView.setVisibility(View.GONE);
				knowledgeView.setVisibility(View.VISIBLE);
				// The chapter list keeps its selection only when no id save reported a change.
				if (isChanged) {
					chapterAdapter.clearSelection();
				}
				// Chapters are reloaded on every confirm, whether or not anything changed.
				requestKnowledgeWithType(Integer.parseInt(bookSelected.id), -1, true, -1);
			}
		} else if (editButton == v) {
			if (gradeAdapter == null) {
				resetSelections();
			}
			// Edit refreshes the grade list unless a request is in flight, posts FAILED to the
			// handler on each press, and reopens the selector.
			if (!requesting) {
				requesting = true;
				requestKnowledge(-1, -1, -1, GRADE_CLICKED);
			}
			sendFailedMessage();
			selectorView.setVisibility(View.VISIBLE);
			knowledgeView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
