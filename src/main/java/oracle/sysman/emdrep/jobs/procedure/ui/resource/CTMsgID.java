/*
 * Names the keys that CTMsg uses for step field labels, error-mode options and binding
 * descriptions. Lookups match the exact string, so each value here must equal the key in CTMsg's
 * table.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.resource;

/**
 *  Resource keys for CTMsg
 */

public final class CTMsgID
{
  private CTMsgID()
  {
  }

  public static final String CT_STEP_NAME   =  "name";
  public static final String CT_STEP_ERRMODE   =  "errorMode";
  public static final String CT_STEP_STOP   =  "stop";
  public static final String CT_STEP_CONTINUE   =  "continue";
  public static final String CT_STEP_CONDITION   =  "condition";
  public static final String CT_STEP_CLEANUP   =  "doCleanUp";
  public static final String CT_STEP_EXECDIRECTIVE   =  "executeDirective";
  public static final String CT_STEP_COMMAND   =  "command";
  public static final String CT_STEP_SCRIPT   =  "script";
  public static final String CT_STEP_EXPRESSION   =  "expression";
  public static final String CT_STEP_ENABLE   =  "enabled";
  public static final String STEP_DISPLAYNAME   =  "STEP_DISPLAYNAME";  // i18n
  public static final String STEP_DESCRIPTION   =  "STEP_DESCRIPTION";  // i18n
  /**
   * These keys use "errorMode$" plus a mode name. CTMsg gives the stop and continue keys the same
   * texts as CT_STEP_STOP and CT_STEP_CONTINUE, but the keys differ, so both pairs must be kept.
   */
  public static final String STEP_ERROR_MODE_STOP   =  "errorMode$stop";  // i18n
  public static final String STEP_ERROR_MODE_CONTINUE   =  "errorMode$continue";  // i18n
  public static final String STEP_ERROR_MODE_SKIP   =  "errorMode$skip";  // i18n
  public static final String CT_CRED_BINDING = "credBinding";   // i18n
  public static final String CT_CRED_BINDINGS = "credBindings"; // i18n
  /**
   * In CTMsg the texts for these three keys hold a {0} slot, which is filled by one argument when
   * the message is formatted.
   */
  public static final String CT_PROP_BINDING_VALUE = "bindingValue"; // i18n
  public static final String CT_PROP_BINDING_NAME = "bindingName"; // i18n
  public static final String CT_PROP_BINDING_DESC = "bindingDesc"; // i18n

}

// End of source file
