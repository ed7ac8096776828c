/*
 * Holds the lookup keys for the analytics display strings as string constants, each equal to its
 * own field name, so callers refer to a key by a compiled name instead of a literal. Resource
 * bundle lookups are case-sensitive, so each value must match its bundle key exactly.
 */
package oracle.sysman.emai.rsc.workplace;

public class oracle_analyticsMsgID
{
  // target idenifying property and metric column LOV display labels
 public static final String WEBLOGIC_LABEL = "WEBLOGIC_LABEL";
 public static final String WEBLOGIC_NAME = "WEBLOGIC_NAME";
 public static final String WEBLOGIC_DESC = "WEBLOGIC_DESC";
 public static final String WEBLOGIC_J2EESERVER_RESPONSE = "WEBLOGIC_J2EESERVER_RESPONSE";
 public static final String WEBLOGICJ2EE_SERVER_STATUS_LABEL = "WEBLOGICJ2EE_SERVER_STATUS_LABEL";
 public static final String WEBLOGICJ2EE_SERVER_STATUS_DESC = "WEBLOGICJ2EE_SERVER_STATUS_DESC";
  // Status values
 public static final String Response_Status_down = "Response_Status_down";
 public static final String VERSION = "VERSION";
 public static final String serverNames = "serverNames";
}
