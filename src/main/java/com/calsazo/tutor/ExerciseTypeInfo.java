package com.calsazo.tutor;

/**
 * How ResultActivity shows the first exercise of one explanation's list: type 1 or 2, as the page
 * expects it.
 */
final class ExerciseTypeInfo {
	int type;
}
