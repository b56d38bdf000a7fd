/*
 * Plain holder of an index, a label and a URL, tied to one AnswerFragment.
 */
package com.calsazo.tutor.fragment;

final class AnswerInfo {
    final AnswerFragment fragment;

    public int index;

    public String label;

    public String url;

    AnswerInfo(AnswerFragment answerFragment) {
        fragment = answerFragment;
    }
}
