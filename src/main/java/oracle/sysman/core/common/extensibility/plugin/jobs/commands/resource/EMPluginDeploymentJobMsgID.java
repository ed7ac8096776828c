/*
 * Declares the message keys used with the EMPluginDeploymentJobMsg bundle, one String constant per
 * key. Callers pass a constant to a ResourceBundle lookup and format the resulting text with
 * MessageFormat. Lookup works only because each constant's value equals a row key in the bundle;
 * the constant's name plays no part. Two names differ from their values, and changing either a
 * value or the matching bundle row alone would break that lookup.
 */
package oracle.sysman.core.common.extensibility.plugin.jobs.commands.resource;

/**
 * Holds only compile-time String constants. javac copies such values into the classes that use
 * them, so changing a value here takes effect only after those callers are recompiled as well.
 */
public class EMPluginDeploymentJobMsgID
{
   /////////////////////////////////////////////////////////////////////////////
   // Message Keys
   ///////////////////////////////////////////////////////////////////////////// 
   public static final String INPUT_PARAM_INVALID             = "INPUT_PARAM_INVALID" ;
   /**
    * The text's {0} receives the agent name.
    */
   public static final String AGENT_NAME                   = "AGENT_NAME" ;
   /**
    * The text's {0} receives the downtime value, formatted by MessageFormat from whatever object
    * the caller passes.
    */
   public static final String BOUNCE_FLAG                  = "BOUNCE_FLAG" ;
   public static final String PLG_REQ_FOR_DEPLY             = "PLG_REQ_FOR_DEPLY" ;
   /**
    * PLUGIN_HEADER through ACTION_HEADER, and the later *_HEADER keys, are plain column labels
    * with no placeholders.
    */
   public static final String PLUGIN_HEADER                 = "PLUGIN_HEADER";
   public static final String VER_HEADER                    = "VER_HEADER";
   public static final String COMP_TYPE_HEADER              = "COMP_TYPE_HEADER";
   public static final String DISC_VER_HEADER               = "DISC_VER_HEADER";
   public static final String MON_VER_HEADER                = "MON_VER_HEADER";
   public static final String ACTION_HEADER                 = "ACTION_HEADER";
   public static final String CURR_PLG_INFO                 = "CURR_PLG_INFO";
   public static final String PLG_LIST_TO_PERFOM_ACTION     = "PLG_LIST_TO_PERFOM_ACTION" ;
   public static final String PLG_INFO_UPD_IN_REPOS         = "PLG_INFO_UPD_IN_REPOS";
   public static final String STEP_EXEC_COMPLETED           = "STEP_EXEC_COMPLETED" ;
   public static final String ACTION_REQ_HEADER             = "ACTION_REQ_HEADER";
   public static final String ON_AGT_HEADER                 = "ON_AGT_HEADER" ;
   public static final String IN_REPOS_HEADER               = "IN_REPOS_HEADER" ;
   /**
    * The text takes {0} as the plug-in and {1} as the input value.
    */
   public static final String DPLYD_VER_HIGH_THAN_INPUT     = "DPLYD_VER_HIGH_THAN_INPUT" ;
   /**
    * BOUNCE_REQ_FOR_DPLY and PLG_ALRDY_DEPLOYED both take {0} as the plug-in and {1} as the agent.
    */
   public static final String BOUNCE_REQ_FOR_DPLY           = "BOUNCE_REQ_FOR_DPLY" ;
   public static final String PLG_ALRDY_DEPLOYED            = "PLG_ALRDY_DEPLOYED" ;
   public static final String FIX_VER_HIGH_THAN_INPUT       = "FIX_VER_HIGH_THAN_INPUT" ;
   public static final String START_PAYLOAD_TRANSFER        = "START_PAYLOAD_TRANSFER" ;
   public static final String PLUGIN_BITS_SETUP             = "PLUGIN_BITS_SETUP";
   /**
    * SUCCEEDED, COMPLETED and FAILED map to single status words with no arguments.
    */
   public static final String SUCCEEDED                     = "SUCCEEDED" ;
   public static final String COMPLETED                     = "COMPLETED" ;
   public static final String FAILED                        = "FAILED" ;
   public static final String PLG_BITS_HEADER               = "PLG_BITS_HEADER" ;
   public static final String START_TIME_HEADER             = "START_TIME_HEADER" ;
   public static final String END_TIME_HEADER               = "END_TIME_HEADER" ;
  
   public static final String STATUS_HEADER                 = "STATUS_HEADER";   
   public static final String UNZIP_PLG_BITS_HEADER         = "UNZIP_PLG_BITS_HEADER";   
   /**
    * The text's {0} receives the start time.
    */
   public static final String SCRIPT_TRANSFER_START         = "SCRIPT_TRANSFER_START";
   /**
    * The text ends in a space and has no placeholder, so nothing can be added to it through format
    * arguments. PLUGIN_BITS_SETUP, PLG_INPUT_XML_STATUS, PLG_CONFIG_STATUS and
    * PLG_OUI_ATTACH_STATUS have the same form.
    */
   public static final String SCRIPT_TRANSFER_STATUS        = "SCRIPT_TRANSFER_STATUS";
   /**
    * The value ends in a lowercase k, unlike the constant's name; the bundle row uses the same
    * lowercase k.
    */
   public static final String AGT_OH_RW_PERM_CHK            = "AGT_OH_RW_PERM_CHk";
   public static final String AGT_RW_PERM                   = "AGT_RW_PERM";
   /**
    * The value contains the digit zero where the name has the letter O, matching the bundle row
    * "AGT_R0_PERM".
    */
   public static final String AGT_RO_PERM                   = "AGT_R0_PERM";
   public static final String PLG_INPUT_XML_START           = "PLG_INPUT_XML_START" ;
   public static final String PLG_INPUT_XML_STATUS          = "PLG_INPUT_XML_STATUS" ;
   public static final String PLG_CONFIG_START              = "PLG_CONFIG_START";
   public static final String PLG_CONFIG_STATUS             = "PLG_CONFIG_STATUS";
   /**
    * The *_JOB_STEP keys resolve to job step display names with no placeholders.
    */
   public static final String FIX_AGT_JOB_STEP              = "FIX_AGT_JOB_STEP";
   public static final String SCRIPT_TRANSFER_JOB_STEP      = "SCRIPT_TRANSFER_JOB_STEP";
   public static final String VALIDATE_ENV_JOB_STEP         = "VALIDATE_ENV_JOB_STEP";
   public static final String PAYLOAD_TRANSFER_JOB_STEP     = "PAYLOAD_TRANSFER_JOB_STEP";
   public static final String PLUGIN_CONFIG_JOB_STEP        = "PLUGIN_CONFIG_JOB_STEP";
   public static final String PLUGIN_DECONFIG_JOB_STEP      = "PLUGIN_DECONFIG_JOB_STEP";
   public static final String PLUGIN_CONFIG_VERIFY_JOB_STEP = "PLUGIN_CONFIG_VERIFY_JOB_STEP";
   public static final String AGT_CLEANUP_JOB_STEP          = "AGT_CLEANUP_JOB_STEP";
   /**
    * The text is the job's display name and takes no arguments.
    */
   public static final String APD_JOB_NAME                  = "APD_JOB_NAME";
   /**
    * The text takes {0} as the plug-in and {1} as the agent.
    */
   public static final String DISC_ALONE_UPG_MON_ALRDY_DPLYD ="DISC_ALONE_UPG_MON_ALRDY_DPLYD";
   /**
    * PLG_DEP_UNDEP_CMPLTD, UPD_INV_COMPLETED, UPD_INV_FAILED and DISC_NOT_APPLICABLE take only
    * {0}, the plug-in. PLG_DEPLOY_FAILED adds {1} as the failure reason.
    */
   public static final String PLG_DEP_UNDEP_CMPLTD          = "PLG_DEP_UNDEP_CMPLTD";
   public static final String PLG_DEPLOY_FAILED             = "PLG_DEPLOY_FAILED";
   public static final String UPD_INV_COMPLETED             = "UPD_INV_COMPLETED";
   public static final String UPD_INV_FAILED                = "UPD_INV_FAILED";
   public static final String DISC_NOT_APPLICABLE           = "DISC_NOT_APPLICABLE";
  /* Plug-in input validation message */
   public static final String INPUT_VER_LESS_THAN_APPL      = "INPUT_VER_LESS_THAN_APPL" ;
   /**
    * INPUT_VER_LESS_THAN_APPL and this key take {0} as the input plug-in and {1} as the other
    * version being compared.
    */
   public static final String INPUT_VER_LESS_THAN_DEPLYD    = "INPUT_VER_LESS_THAN_DEPLYD" ;
   public static final String FULL_PLG_EXISTS_DISC_DEP    =  "FULL_PLG_EXISTS_DISC_DEP" ;
   /**
    * The text takes {0} as the plug-in and {1} as the agent.
    */
   public static final String REF_REV_FLAG_MISSING          = "REF_REV_FLAG_MISSING" ;
   /**
    * These attach keys are declared under the validation heading, while the bundle lists them with
    * the progress texts. Where a key sits in either file does not affect lookup.
    */
   public static final String PLG_OUI_ATTACH_START          = "PLG_OUI_ATTACH_START" ;
   public static final String PLG_OUI_ATTACH_STATUS         = "PLG_OUI_ATTACH_STATUS" ;
   public static final String ATTACH_HOME_JOB_STEP          = "ATTACH_HOME_JOB_STEP" ;
   /* Plug-in Deployment Failure Specific Messages */
   public static final String DEP_FAIL_AGT_USAGE_ERROR                      ="DEP_FAIL_AGT_USAGE_ERROR" ;
   /**
    * Every DEP_FAIL_AGT_*, UPG_FAIL_AGT_* and UNDEP_FAIL_AGT_* text takes {0} as the plug-in and
    * {1} as the agent. For example, the plug-in "db" and the agent "host1" give "... deployment of
    * plug-in: db on Management Agent host1.".
    */
   public static final String DEP_FAIL_AGT_UNABLE_TO_CREATE_PLG_HOME        ="DEP_FAIL_AGT_UNABLE_TO_CREATE_PLG_HOME" ;
   public static final String DEP_FAIL_AGT_PAYLOAD_NOT_FOUND                ="DEP_FAIL_AGT_PAYLOAD_NOT_FOUND" ;
   public static final String DEP_FAIL_AGT_INPUT_XML_MISSING                ="DEP_FAIL_AGT_INPUT_XML_MISSING" ;
   /**
    * This key and DEP_FAIL_AGT_PLG_NOT_MIN_SUP resolve to identical text, so the displayed message
    * does not show which of the two was raised.
    */
   public static final String DEP_FAIL_AGT_BUILT_IN_PLG_NOT_MIN_SUP         ="DEP_FAIL_AGT_BUILT_IN_PLG_NOT_MIN_SUP" ;
   public static final String DEP_FAIL_AGT_PLG_NOT_MIN_SUP                  ="DEP_FAIL_AGT_PLG_NOT_MIN_SUP" ;
   /**
    * The text begins with a space, and that space appears in the formatted output.
    */
   public static final String DEP_FAIL_AGT_HIGHER_VER_ALRDY_DPLYD           ="DEP_FAIL_AGT_HIGHER_VER_ALRDY_DPLYD" ;
   public static final String DEP_FAIL_AGT_ATTACH_HOME_STEP_FAILED          ="DEP_FAIL_AGT_ATTACH_HOME_STEP_FAILED" ;
   public static final String DEP_FAIL_AGT_MON_CONFIG_FAILED                ="DEP_FAIL_AGT_MON_CONFIG_FAILED" ;
   public static final String DEP_FAIL_AGT_DISC_CONFIG_FAILED               ="DEP_FAIL_AGT_DISC_CONFIG_FAILED" ;
   public static final String DEP_FAIL_AGT_PLG_REGSITRY_XML_MISSING         ="DEP_FAIL_AGT_PLG_REGSITRY_XML_MISSING" ;
   public static final String UPG_FAIL_AGT_OLD_DISC_DECON_FAILED            ="UPG_FAIL_AGT_OLD_DISC_DECON_FAILED" ;
   public static final String UPG_FAIL_AGT_DISC_CONFIG_FAILED               ="UPG_FAIL_AGT_DISC_CONFIG_FAILED" ;
   public static final String UPG_FAIL_AGT_MON_CONFIG_FAILED                ="UPG_FAIL_AGT_MON_CONFIG_FAILED" ;
   public static final String UNDEP_FAIL_AGT_INPUT_VER_NOT_DEPLYED     =    "UNDEP_FAIL_AGT_INPUT_VER_NOT_DEPLYED";
   public static final String UNDEP_FAIL_AGT_MON_DECONFIG_FAILED            ="UNDEP_FAIL_AGT_MON_DECONFIG_FAILED" ;
   public static final String UNDEP_FAIL_AGT_DISC_CONFIG_FAILED             ="UNDEP_FAIL_AGT_DISC_CONFIG_FAILED" ;
   public static final String UNDEP_FAIL_AGT_DETACH_HOME_FAILED             ="UNDEP_FAIL_AGT_DETACH_HOME_FAILED" ;
   public static final String DEP_FAIL_AGT_DISC_UNDEP_FAIL                  = "DEP_FAIL_AGT_DISC_UNDEP_FAIL"; 
   /* Plug-in failure at step level */
   public static final String  DEP_FAILED_INITIALIZATION_STEP               = "DEP_FAILED_INITIALIZATION_STEP";
   /**
    * The step-level DEP_FAILED_* and UNDEP_FAILED_* texts take only {0}, the agent name.
    */
   public static final String  DEP_FAILED_INPUT_INVALID                     = "DEP_FAILED_INPUT_INVALID";
   public static final String  DEP_FAILED_OUI_ATTACH_STEP                   = "DEP_FAILED_OUI_ATTACH_STEP";
   public static final String  DEP_FAILED_SCRIPT_TRASNFER_STEP              = "DEP_FAILED_SCRIPT_TRASNFER_STEP";
   public static final String  DEP_FAILED_AGT_OH_RW_STEP                    = "DEP_FAILED_AGT_OH_RW_STEP";
   public static final String  DEP_FAILED_INSTALL_SOFTWARE_STEP             = "DEP_FAILED_INSTALL_SOFTWARE_STEP";
   public static final String  DEP_FAILED_PLUGIN_CONFIG_STEP                = "DEP_FAILED_PLUGIN_CONFIG_STEP";
   public static final String  UNDEP_FAILED_PLUGIN_DECONFIG_STEP            = "UNDEP_FAILED_PLUGIN_DECONFIG_STEP";
   public static final String  DEP_FAILED_UPD_INV_STEP                      = "DEP_FAILED_UPD_INV_STEP";
   /**
    * MORE_THAN_ONE_AGT_FOR_SYNC and this key have no placeholders, so any arguments passed with
    * them are ignored.
    */
   public static final String  DEP_FAILED_AGT_BOUNCE_REQ_REDEP_REV          = "DEP_FAILED_AGT_BOUNCE_REQ_REDEP_REV";
   public static final String  MORE_THAN_ONE_AGT_FOR_SYNC                   = "MORE_THAN_ONE_AGT_FOR_SYNC";
   /**
    * The text's {0} receives the agent whose Oracle home could not be checked.
    */
   public static final String  CHECK_RW_ACCESS_ON_AGENT_FAILED              = "CHECK_RW_ACCESS_ON_AGENT_FAILED";
   /**
    * Although it is declared among the step-level keys, this text takes {0} as the plug-in and {1}
    * as the agent.
    */
   public static final String  DEP_FAIL_AGT_UNEXPECTED_ERROR                = "DEP_FAIL_AGT_UNEXPECTED_ERROR";
   
   /* ML message key to be used as a step name in mismatch fix */
   public static final String PLUGIN_MISMATCH_FIX                           = "PLUGIN_MISMATCH_FIX";
   
   // key for deploy title
   public static final String deploy                                        = "deploy";
   // key for undeploy title
   public static final String undeploy                                      = "undeploy";
}
