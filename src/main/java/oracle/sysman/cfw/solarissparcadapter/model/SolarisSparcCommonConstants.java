/*
 * Shared string constants for the Solaris SPARC adapter: names of procedure variables, a target
 * list and a credential usage, default locations and labels, and the two package names that the
 * compute step's XML parsing methods hand to SolarisSparcUtil.
 */
package oracle.sysman.cfw.solarissparcadapter.model;

public class SolarisSparcCommonConstants
{

  public static final String SOLARIS_SPARC_BIN_LOC               = "SOLARIS_SPARC_BIN_LOC";
  public static final String SOLARIS_SPARC_RESULTXML_LOC         = "SOLARIS_SPARC_RESULTXML_LOC";
  public static final String SOLARIS_SPARC_INPUT_LOC             = "SOLARIS_SPARC_INPUT_LOC";
  public static final String SOLARIS_SPARC_STAGE_LOCATION        = "SOLARIS_SPARC_STAGE_LOCATION";
  /**
   * Both names are read by getAdapterInstanceId and getExecutionId; a blank value raises
   * CfwException, otherwise Long.parseLong turns the text into the ID.
   */
  public static final String adapterInstanceId                   = "adapterInstanceId";
  public static final String executionId                         = "executionId";
  public static final String SOLARIS_SPARC_HOSTS_TGT_LIST        = "solaris_sparc_hosts_target_list";
  public static final String DEFAULT_HOST_CREDS_USAGE            = "defaultHostCred";
  public static final String DEFAULT_CLIENT_KIT_LOCATION         = "/opt/oracle/paas/bin";
  public static final String ADAPTER_CUSTOM_PARAM_STAGE_LOC      = "StageLocation";
  public static final String ADAPTER_NETWORK_PUBLIC_NAME         = "Public";
  public static final String ADAPTER_NETWORK_PRIVATE_NAME        = "Private";
  public static final String ADAPTER_LOCAL_STORAGE_NAME          = "Local";
  public static final String ADAPTER_SHARED_STORAGE_NAME         = "Shared";
  
  /**
   * parseXMLAndGetResult passes this string, and parseXMLAndGetHardware the next one, to choose
   * the XML model used.
   */
  public static final String JAXB_RESULT_CTX_STR                  = "oracle.sysman.cfw.solarissparcadapter.model.parser.result";
  public static final String JAXB_HARDWARE_CTX_STR                = "oracle.sysman.cfw.solarissparcadapter.model.parser.hardware";
}
