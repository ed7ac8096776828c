/*
 * Declares public string constants whose values are identical to their own names, so each value
 * can serve as a lookup key; the workload and test property keys come in matching five-member
 * groups.
 */
package oracle.sysman.core.testconsole.ui;

/**
 * String keys for UI messages
 * 
 */
public class CoreTestconsoleUiMsgId
{
    /**
     * If a value passed to CoreTestconsoleUiMsgUtil.getString is absent from the bundle,
     * ResourceBundle.getString throws MissingResourceException, so changing a value needs the
     * matching bundle entry changed too.
     */
    public static final String RAT                      = "RAT";

    public static final String WORKLOADS                = "WORKLOADS";

    public static final String TESTS                    = "TESTS";

    public static final String NO_WORKLOADS_FOUND       = "NO_WORKLOADS_FOUND";

    /**
     * Pairs with NO_WORKLOADS_FOUND, as TESTS pairs with WORKLOADS.
     */
    public static final String NO_TESTS_FOUND           = "NO_TESTS_FOUND";

    public static final String FILTER_CREATION_DATE     = "FILTER_CREATION_DATE";

    public static final String SUMMARY_WORKLOADS_TABLE  = "SUMMARY_WORKLOADS_TABLE";

    public static final String SUMMARY_TESTS_TABLE      = "SUMMARY_TESTS_TABLE";

    /* Property for a workload */
    public static final String WKLD_PROP_NAME           = "WKLD_PROP_NAME";

    public static final String WKLD_PROP_TYPE           = "WKLD_PROP_TYPE";

    public static final String WKLD_PROP_STATUS         = "WKLD_PROP_STATUS";

    public static final String WKLD_PROP_OWNER          = "WKLD_PROP_OWNER";

    public static final String WKLD_PROP_CREATION_DATE  = "WKLD_PROP_CREATION_DATE";

    /* Property for a test */
    public static final String TEST_PROP_NAME           = "TEST_PROP_NAME";

    /**
     * Each TEST_PROP key mirrors the WKLD_PROP key with the same suffix, so a new property should
     * be added to both groups.
     */
    public static final String TEST_PROP_TYPE           = "TEST_PROP_TYPE";

    public static final String TEST_PROP_STATUS         = "TEST_PROP_STATUS";

    public static final String TEST_PROP_OWNER          = "TEST_PROP_OWNER";

    public static final String TEST_PROP_CREATION_DATE  = "TEST_PROP_CREATION_DATE";
}
