package com.veltavel.chinlab.utils;

import java.text.NumberFormat;

public class PercentFormatter {

    /**
     * @param index 当前序号（从0开始）
     * @param total 总数
     * @return 不带小数的百分比数值字符串
     */
    public static String formatPercent(int index, int total) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        // The integer division truncates before formatting: index 0 of 3 gives 100/3 = 33, and the
        // last index gives 100. A total of 0 throws ArithmeticException.
        return nf.format(((index + 1) * 100 / total));
    }

}
