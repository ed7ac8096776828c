/*
 * Lists the trailing data windows of 7, 14, 21 and 28 days, turns a window into localized display
 * text, and maps a day count back to its window.
 */
package oracle.sysman.core.metricsbsline.model;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public enum MovingWindowType
{
    LAST_7_DAYS(7),
    LAST_14_DAYS(14),
    LAST_21_DAYS(21),
    LAST_28_DAYS(28);

    private int m_dataAccumulationType;

    MovingWindowType(int accType)
    {
        m_dataAccumulationType = accType;
    }

    public int getMovingInterval()
    {
        return m_dataAccumulationType;
    }

    public String getDisplayText()
    {
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle rb = NLSUtil.getBundle(locale, BaselineMsg.class.getName());
        String fmt = rb.getString("TRAILING_N_DAYS_FMT");

        // The day count fills the bundle's TRAILING_N_DAYS_FMT pattern, looked up for the client
        // locale.
        String s = MessageFormat.format(fmt, m_dataAccumulationType);

        return s;
    }

    /**
     * Reverse of getMovingInterval; any count other than the four listed, such as 30, throws
     * IllegalArgumentException.
     */
    public static MovingWindowType convert(int val)
    {
        switch (val) {
        case 7:
            return MovingWindowType.LAST_7_DAYS;

        case 14:
            return MovingWindowType.LAST_14_DAYS;

        case 21:
            return MovingWindowType.LAST_21_DAYS;

        case 28:
            return MovingWindowType.LAST_28_DAYS;

        default: {
            throw new IllegalArgumentException("MovingWindowType " + val + " NOT recognized");
        }
        }
    }


}
