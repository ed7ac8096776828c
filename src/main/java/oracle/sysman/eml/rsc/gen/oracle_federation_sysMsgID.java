/*
 * Key constants for the oracle_federation_sys bundle. LABEL, NAME and DESC all hold
 * oracle_federation_sys, so all three resolve to the single entry Identity Federation System.
 */
package oracle.sysman.eml.rsc.gen;

public class oracle_federation_sysMsgID
{
  public static final String ORACLE_FEDERATION_SYSTEM_LABEL = "oracle_federation_sys";
  public static final String ORACLE_FEDERATION_SYSTEM_NAME = "oracle_federation_sys";
  public static final String ORACLE_FEDERATION_SYSTEM_DESC = "oracle_federation_sys";
  public static final String SUMMARY_METRIC = "SUMMARY_METRIC";
  public static final String SUMMARY_METRIC_VALUE = "SUMMARY_METRIC_VALUE";
  public static final String SUMMARY_METRIC_NAME = "SUMMARY_METRIC_NAME";
}
