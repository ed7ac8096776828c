/*
 * Names the keys that ValidationMsg uses for validation errors and run-mode notices. Each value
 * equals its field name, and ValidationMsg refers to these constants instead of repeating the
 * strings.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.resource;

/**
 *  Resource keys for ValidationMsg
 */

public final class ValidationMsgID
{
  private ValidationMsgID()
  {
  }

  public static final String SETUPENV_LENGTH_ERROR   =  "SETUPENV_LENGTH_ERROR";
  public static final String PROCEDURE_NAME_NOT_UNIQUE_ERROR   =  "PROCEDURE_NAME_NOT_UNIQUE_ERROR";
  public static final String INLINE_MODE_MSG = "INLINE_MODE_MSG";
  public static final String NORMAL_MODE_MSG = "NORMAL_MODE_MSG";
  public static final String COMPRESS_ENABLED_MSG = "COMPRESS_ENABLED_MSG";
  public static final String COMPRESS_DISABLED_MSG = "COMPRESS_DISABLED_MSG";
}

// End of source file
