package com.quanovo.subwaybusan.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * System Unit 변환 유틸리티 클래스
 * 
 *
 */
public class Units {

	/**
	 * dp 값을 픽셀로 변환
	 */
	public static int dp(int dp) {
		// Scales by densityDpi / 160 and truncates, so 16 at 480 dpi gives 48 pixels. System
		// metrics are used rather than a context's.
		return (int) (dp *(Resources.getSystem().getDisplayMetrics().densityDpi /(float) DisplayMetrics.DENSITY_DEFAULT));
	}

}
