package com.calsazo.tutor.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * A subject icon tapped in the subject grid opens that subject's exercise list for the current
 * grade. The icon tells the subject: subjectIcons[i] is subject id i + 1.
 */
final class GradeItemClickListener implements AdapterView.OnItemClickListener {
	private static final String[] SUBJECT_NAMES = { "语文", "数学", "英语", "物理", "化学", "生物", "政治", "地理", "历史" };

	final ExerciseSubjectFragment fragment;

	GradeItemClickListener(ExerciseSubjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 0 || position >= fragment.subjectIconList.size()) {
			return;
		}
		Object icon = fragment.subjectIconList.get(position);
		for (int i = 0; i < fragment.subjectIcons.length; i++) {
			if (icon instanceof Integer && (Integer) icon == fragment.subjectIcons[i]) {
				String name = i < SUBJECT_NAMES.length ? SUBJECT_NAMES[i] : "";
				fragment.openSubjectList(name, i + 1, fragment.currentGrade, fragment.gradeId);
				return;
			}
		}
	}
}
