package oracle.sysman.emdrep.jobs.procedure.ui.types;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.ErrorMode;
import oracle.sysman.emdrep.jobs.procedure.ui.PAConstants;

import org.apache.log4j.Category;

/** UI methods to support ErrorHandlingMode processing.  The three available modes
 * are STOP, CONTINUE_ON_ERROR and SKIP.  These modes can be either inherited  from the 
 * context (step/procedure) or explicitly set.
 */
public class ErrorHandlingModeUI
{
  private static final Category LOGGER = 
    Category.getInstance(ErrorHandlingModeUI.class);

  /** String constants corresponding to the ErrorMode enum instances.  In addition
   * to the three constants for the enum values, there is one additional
   * constant for the "inherit" value, used in drop down selection lists for STEPs 
   * in order to indicate that the error mode from the parent element should be
   * used.
   */
  public static final String INHERIT    = "inherit";
  /**
   * The explicit mode values come from PAConstants, while INHERIT is local to the UI and never
   * maps to an ErrorMode.
   */
  public static final String STOP       = PAConstants.ERROR_HANDLING_STOP_VALUE;
  public static final String CONTINUE   = PAConstants.ERROR_HANDLING_CONTINUE_VALUE;
  public static final String SKIP       = PAConstants.ERROR_HANDLING_SKIP_VALUE;


  /** Converts an error mode to the UI option value; a null mode maps to the
   * "inherit" option.
   */
  public static String fromErrorMode(ErrorMode errorMode)
  {
    // A null mode means the step has no explicit mode of its own, so it is shown as "inherit".
    if (errorMode == null)
      return INHERIT;
    else
      return errorMode.toString();
  }


  /** Methods for getting the display name resource key corresponding to the
   * error mode.
   */
  public static String getDisplayNameKey(String modeKey, ErrorMode parentErrorMode)
  {

    // The checks run against the option string, not the enum. INHERIT is resolved through the
    // parent mode, so its label can name the inherited value.
    if (STOP.equals(modeKey))
      return "PA_ERROR_HANDLING_STOP_OPTION";
    else
    if (CONTINUE.equals(modeKey))
      return "PA_ERROR_HANDLING_CONTINUE_OPTION";
    else
    if (SKIP.equals(modeKey))
      return "PA_ERROR_HANDLING_SKIP_OPTION";
    else if (INHERIT.equals(modeKey))
      return getInheritFromParentTextKey(parentErrorMode);

    // A null key falls through to the fallback key without logging; only unknown non-null keys
    // produce a warning.
    if (modeKey != null)
      LOGGER.warn("Unexpected enum value: "+modeKey);

    return "PA_UNEXPECTED_ENUM_VALUE";
  }


  /** Given an instance of the ErrorMode enum or null, return the
   * correct resource key.
   */
  public static String getInheritFromParentTextKey(ErrorMode parentErrorMode)
  {
    // The comparisons use ==, which is correct for enum constants and also safe when the argument
    // is null.
    if (ErrorMode.STOP_ON_ERROR == parentErrorMode)
      return "PA_ERROR_HANDLING_INHERIT_STOP_OPTION";
    else if (ErrorMode.CONTINUE_ON_ERROR == parentErrorMode)
      return "PA_ERROR_HANDLING_INHERIT_CONTINUE_OPTION";
    else if (ErrorMode.SKIP_TARGET == parentErrorMode)
      return "PA_ERROR_HANDLING_INHERIT_SKIP_OPTION";

    // record a message if the value is non-null, but not one of the legal enum values...
    if (parentErrorMode != null)
      LOGGER.warn("Unexpected enum value: "+parentErrorMode);

    return "PA_UNEXPECTED_ENUM_VALUE";
  }


  /** Given the mode option from the parent, return the appropriate set of
   * choices for the child controls: an "inherit" option labelled with the
   * parent's mode, followed by the explicit stop, continue and skip options.
   * Returns null if the parent mode is not a known value.
   */
  public static Map[] getChoices(ErrorMode parentErrorMode)
  {
    // Each branch returns a shared static array, so callers must not modify the arrays or the maps
    // inside them.
    if (ErrorMode.STOP_ON_ERROR == parentErrorMode) {
        return INHERIT_STOP_CHOICES;
    }
    else
    if (ErrorMode.CONTINUE_ON_ERROR == parentErrorMode) {
      return INHERIT_CONTINUE_CHOICES;
    }
    else
    if (ErrorMode.SKIP_TARGET == parentErrorMode) {            
      return INHERIT_SKIP_CHOICES; 
    }

    // A null parent mode is logged too, unlike in the key lookups, and the caller receives null
    // rather than an empty array.
    LOGGER.warn("Unexpected enum value: "+parentErrorMode);
    return null;
  }



  public static Map createChoice(String resourceID, String value)
  {
        // Each choice is a map with the keys "textKey" and "value", which the drop-down renderer
        // reads.
        Map result = new HashMap();
        result.put("textKey", resourceID);
        result.put("value", value);
        return result;
  }

  /*
   * Static choices used for rendering drop down selection list controls.  The 
   * set of choices and the appropriate choice is determined by the value of the
   * parent error mode.
   */

  public static final Map INHERIT_STOP_CHOICE = createChoice("PA_ERROR_HANDLING_INHERIT_STOP_OPTION",     INHERIT);
  /**
   * All three inherit choices store INHERIT as their value, so the saved value is the same
   * whichever label is shown.
   */
  public static final Map INHERIT_CONTINUE_CHOICE = createChoice("PA_ERROR_HANDLING_INHERIT_CONTINUE_OPTION",  INHERIT);
  public static final Map INHERIT_SKIP_CHOICE = createChoice("PA_ERROR_HANDLING_INHERIT_SKIP_OPTION",  INHERIT);

  public static final Map STOP_CHOICE = createChoice("PA_ERROR_HANDLING_STOP_OPTION",     STOP);
  public static final Map CONTINUE_CHOICE = createChoice("PA_ERROR_HANDLING_CONTINUE_OPTION",  CONTINUE);
  public static final Map SKIP_CHOICE = createChoice("PA_ERROR_HANDLING_SKIP_OPTION",  SKIP);


  /**
   * A procedure has no parent, so its list offers no inherit option; a step's list begins with the
   * inherit option.
   */
  public static final Map[] PROCEDURE_CHOICES = 
    { STOP_CHOICE, CONTINUE_CHOICE, SKIP_CHOICE };

  public static final Map[] INHERIT_STOP_CHOICES = 
    { INHERIT_STOP_CHOICE, STOP_CHOICE, CONTINUE_CHOICE, SKIP_CHOICE };

  public static final Map[] INHERIT_CONTINUE_CHOICES = 
    { INHERIT_CONTINUE_CHOICE, STOP_CHOICE, CONTINUE_CHOICE, SKIP_CHOICE };

  public static final Map[] INHERIT_SKIP_CHOICES = 
    { INHERIT_SKIP_CHOICE, STOP_CHOICE, CONTINUE_CHOICE, SKIP_CHOICE };

}
