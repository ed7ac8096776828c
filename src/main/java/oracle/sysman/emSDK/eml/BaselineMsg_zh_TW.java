package oracle.sysman.emSDK.eml;

import java.util.ListResourceBundle;

/**
 * Mensagens no ResourceBundle para o pacote Baseline.
 */
public class BaselineMsg_zh_TW extends ListResourceBundle
{

    /**
     * ListResourceBundle calls this rather than application code. Because it returns the static
     * field, every instance of the bundle shares one table.
     */
    public Object[][] getContents()
    {
        // The array is handed over as is, so its contents at first lookup are exactly what
        // getString will serve.
        return s_contents;
    }

    /**
     * Rows are {key, value} pairs with the same keys, in the same order, as BaselineMsg_pt_BR. A
     * key added to one locale therefore needs a row in the other, or lookups for it fall back to
     * any parent bundle. Placeholders follow MessageFormat: ATTRVAL_INTERVALROLLING with 30 yields
     * "30" followed by a space and its escaped unit, while ATTRVAL_INTERVALSTATIC takes a start
     * date as {0} and an end date as {1}. PATTERN_HOUROFDAY "ha" makes hour 15 print as 3 plus the
     * locale's PM marker, and "EEE" gives a short weekday name. A null key or value raises
     * NullPointerException when the table loads.
     */
    public static final Object s_contents[][] =
    {
        {
            "CHART_METRICVALUEDISTRIBUTION",
            "{0} \u4f9d\u57fa\u6e96\u6642\u9593\u7fa4\u7d44\u7684\u767e\u5206\u4f4d\u6578\u503c"
        },
        {
            "CATEGORY_ALL",
            "\u6240\u6709\u9069\u7576\u7684\u5ea6\u91cf"
        },
        {
            "CATEGORY_REGISTERED",
            "\u6240\u6709\u8a3b\u518a\u7684\u5ea6\u91cf"
        },
        {
            "CATEGORY_PERFORMANCE",
            "\u6548\u80fd\u5ea6\u91cf"
        },
        {
            "CATEGORY_WORKLOAD",
            "\u5de5\u4f5c\u8ca0\u8f09\u985e\u578b\u5ea6\u91cf"
        },
        {
            "CATEGORY_DEMAND",
            "\u5de5\u4f5c\u8ca0\u8f09\u91cf\u5ea6\u91cf"
        },
        {
            "CATEGORY_USAGE",
            "\u4f7f\u7528\u72c0\u6cc1\u5ea6\u91cf"
        },
        {
            "CATEGORY_OTHER",
            "\u5176\u4ed6\u5ea6\u91cf"
        },
        {
            "TIP_EXAMPLE_DATE",
            "(\u4f8b\u5982: {0,date,medium})"
        },
        {
            "ATTRVAL_STATIC",
            "\u975c\u614b\u6e2c\u91cf\u7d50\u679c\u57fa\u6e96"
        },
        {
            "ATTRVAL_ROLLING",
            "\u79fb\u52d5\u6642\u9593\u57fa\u6e96"
        },
        {
            "ATTRVALFMT_NAMEMOVING",
            "\u5c3e\u96a8 {0,number,integer} \u5929"
        },
        {
            "ATTRVAL_NONE",
            "\u7121"
        },
        {
            "ATTRVAL_NOTAPPLICABLE",
            "N/A"
        },
        {
            "ATTRVAL_BYHOUR",
            "\u6574\u9ede\u6642\u9593"
        },
        {
            "ATTRVAL_BYDAY",
            "\u4e00\u9031\u5929\u6b21"
        },
        {
            "ATTRVAL_BYHOURxDAY",
            "\u4e00\u9031\u7684\u6574\u9ede\u6642\u9593"
        },
        {
            "ATTRVAL_BYWEEKDAYvEND",
            "\u5e73\u65e5/\u5047\u65e5"
        },
        {
            "ATTRVAL_BYHOURxWEEKDAYvEND",
            "\u5e73\u65e5/\u5047\u65e5\u7684\u6574\u9ede\u6642\u9593"
        },
        {
            "ATTRVAL_ALLHOURS",
            "\u7121"
        },
        {
            "ATTRVAL_BYEACHHOUR",
            "\u6309\u6574\u9ede\u6642\u9593"
        },
        {
            "ATTRVAL_BYEACHHOURxDAY",
            "\u6309\u6574\u9ede\u6642\u9593 (\u4e00\u9031\u5929\u6b21)"
        },
        {
            "ATTRVAL_BYEACHHOURxWEEKDAY",
            "\u6309\u6574\u9ede\u6642\u9593 (\u542b\u5e73\u65e5\u548c\u5047\u65e5)"
        },
        {
            "ATTRVAL_BYDAYNIGHT",
            "\u6309\u65e5\u548c\u591c"
        },
        {
            "ATTRVAL_BYDAYNIGHTxDAY",
            "\u6309\u65e5\u548c\u591c (\u4e00\u9031\u5929\u6b21)"
        },
        {
            "ATTRVAL_BYDAYNIGHTxWEEKDAY",
            "\u6309\u65e5\u548c\u591c (\u542b\u5e73\u65e5\u548c\u5047\u65e5)"
        },
        {
            "ATTRVAL_ALLDAYS",
            "\u7121"
        },
        {
            "ATTRVAL_BYEACHDAY",
            "\u6309\u4e00\u9031\u5929\u6b21"
        },
        {
            "ATTRVAL_BYWEEKDAYWEEKEND",
            "\u6309\u5e73\u65e5\u548c\u5047\u65e5"
        },
        {
            "ATTRVAL_ACTIVE",
            "\u4f5c\u7528\u4e2d"
        },
        {
            "ATTRVAL_INACTIVE",
            "\u975e\u4f5c\u7528\u4e2d"
        },
        {
            "ATTRVAL_INTERVALSTATIC",
            "\u5f9e {0,date,medium} \u5230 {1,date,medium}"
        },
        {
            "ATTRVAL_INTERVALROLLING",
            "{0,number,integer} \u65e5"
        },
        {
            "ATTRVAL_ACCUMULATION",
            "{0,number,integer} \u65e5"
        },
        {
            "ATTRVAL_RETENTION",
            "(\u4fdd\u7559 {0,number,integer} \u5929 AWR)"
        },
        // Thresholds...
        {
            "ATTRVAL_HIGH",
            "\u9ad8"
        },
        {
            "ATTRVAL_VERYHIGH",
            "\u975e\u5e38\u9ad8"
        },
        {
            "ATTRVAL_SEVERE",
            "\u56b4\u91cd"
        },
        {
            "ATTRVAL_EXTREME",
            "\u6975\u5ea6"
        },
        // Notification...
        {
            "ATTRVAL_ALLOW",
            "\u4fdd\u7559"
        },
        {
            "ATTRVAL_SUPPRESS",
            "\u6291\u5236"
        },
        // Threshold...
        {
            "ATTRVAL_SIGLVL",
            "\u986f\u8457\u6c34\u6e96"
        },
        {
            "ATTRVAL_PCTMAX",
            "\u4e0a\u9650\u767e\u5206\u6bd4"
        },
        // Registration State
        {
            "ATTRVAL_REGISTERED",
            "\u5df2\u8a3b\u518a"
        },
        {
            "ATTRVAL_UNREGISTERED",
            "\u672a\u8a3b\u518a"
        },
        {
            "PATTERN_HOUROFDAY",
            "ha"
        },
        {
            "PATTERN_DAYOFWEEK",
            "EEE"
        },
        {
            "LABEL_TIME_ALL",
            "\u6574\u6bb5\u671f\u9593"
        },
        {
            "LABEL_TIME_HOUR",
            "\u6574\u9ede\u6642\u9593"
        },
        {
            "LABEL_TIME_DAY",
            "\u4e00\u9031\u5929\u6b21"
        },
        {
            "LABEL_TIME_DAYxHOUR",
            "\u4e00\u9031\u7684\u6574\u9ede\u6642\u9593"
        },
    };

}
