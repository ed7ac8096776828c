/*
 * Constants naming the six keys of coreid_access_sysMsg, each equal to its own name; the bundle
 * spells keys as literals, so renaming a value here alone breaks lookups.
 */
package oracle.sysman.eml.rsc.gen;

public class coreid_access_sysMsgID
{

    // Do not translate
    public static final String ORACLE_ACCESS_SYSTEM_LABEL = "ORACLE_ACCESS_SYSTEM_LABEL";

    // Do not translate
    public static final String ORACLE_ACCESS_SYSTEM_NAME = "ORACLE_ACCESS_SYSTEM_NAME";

    // Do not translate
    public static final String ORACLE_ACCESS_SYSTEM_DESC = "ORACLE_ACCESS_SYSTEM_DESC";
    public static final String SUMMARY_METRIC = "SUMMARY_METRIC";
    public static final String SUMMARY_METRIC_VALUE = "SUMMARY_METRIC_VALUE";
    public static final String SUMMARY_METRIC_NAME = "SUMMARY_METRIC_NAME";

}
