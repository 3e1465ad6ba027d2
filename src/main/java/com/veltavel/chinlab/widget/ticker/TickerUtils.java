package com.veltavel.chinlab.widget.ticker;

/**
 * Character lists for {@link TickerView#setCharacterLists(String...)}.
 */
public class TickerUtils {

    private TickerUtils() {
    }

    /**
     * The digits in counting order, so a digit column rolls through the values between its old
     * and new digit.
     */
    public static String provideNumberList() {
        return "0123456789";
    }
}
