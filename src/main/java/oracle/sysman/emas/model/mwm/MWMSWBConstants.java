package oracle.sysman.emas.model.mwm;

public class MWMSWBConstants
{
  /** Value of FN parameter for MWM Actions. */
  public static final String GET_MWM_SYSTEM_DUMPS     = "GET_MWM_SYSTEM_DUMPS";
  /** Value of FN parameter to EXECUTE a system dump. */
  public static final String EXECUTE_MWM_DUMP         = "EXECUTE_MWM_DUMP";
  /** Value of FN parameter to create a MWM incident. */
  public static final String CREATE_MWM_INCIDENT      = "CREATE_MWM_INCIDENT";
  /** Value of FN parameter to add a file to MWM incident. */
  public static final String ADD_FILE_TO_INCIDENT     = "ADD_FILE_TO_INCIDENT";

  /**
   * Property key for the ADR location setting.
   */
  public final static String PROP_ADR_OH              = "OIC_LOCATION";

  public final static String PROP_ADR_BASE            = "AdrBase";

  public final static String PROP_ADR_HOME            = "AdrHome";
  
  /**
   * Incident type ID used when none is given.
   */
  public final static String EMPTY_INCIDENT_TYPEID    = "Other";

}
