/*
 * Joins two strings and colours only the characters of the second.
 */
package com.ralnero.install;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class ColorSpans {

	/** The first text as it is, then the second in the colour. */
	public static CharSequence colorize(String plain, int color, String colored) {
		SpannableStringBuilder text = new SpannableStringBuilder(plain);
		text.append(colored);
		// The span runs from the end of plain to the end of the text; for example, "Size: " (6
		// characters) followed by "12MB" colours indices 6 to 10. Exclusive bounds keep text
		// appended later uncoloured.
		text.setSpan(new ForegroundColorSpan(color), plain.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return text;
	}
}
