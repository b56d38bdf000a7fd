package com.calsazo.tutor.widget;

import android.support.v4.app.Fragment;

public abstract class FrameFragment extends Fragment {
}
