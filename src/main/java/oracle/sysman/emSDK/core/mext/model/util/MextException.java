/*
 * Carries general metric-extension failures. An error code travels with the message and optional
 * cause to MextAbstractException. The public constants are the codes callers pass in; each string
 * equals its constant's name, so comparing the code string or the constant gives the same result.
 * The single-argument constructors pass no error code of their own.
 */
package oracle.sysman.emSDK.core.mext.model.util;

import java.io.Serializable;

public class MextException extends MextAbstractException
    implements Serializable
{
  private static final long serialVersionUID = 1L;
  /**
   * Codes are plain strings; nothing here limits a thrown exception to this list. A caller
   * matching on codes must use equals, and must handle codes outside these constants.
   */
  public static final String INVALID_MEXTID =  "INVALID_MEXTID";
  public static final String INVALID_MEXTGROUP =  "INVALID_MEXTGROUP";
  public static final String INVALID_MEXTNAME =  "INVALID_MEXTNAME";
  public static final String INVALID_MEXTTYPE =  "INVALID_MEXTTYPE";
  public static final String INVALID_MEXTVERSION =  "INVALID_MEXTVERSION";
  public static final String INVALID_MEXTSOURCE =  "INVALID_MEXTSOURCE";
  public static final String INVALID_TARGETTYPE =  "INVALID_TARGETTYPE";
  public static final String INVALID_TYPEMETAVER =  "INVALID_TYPEMETAVER";
  public static final String INVALID_TARGET = "INVALID_TARGET";
  public static final String INVALID_AGENT =  "INVALID_AGENT";
  public static final String INVALID_TEMPLATE_TYPE =  "INVALID_TEMPLATE_TYPE";
  public static final String INVALID_TEMPLATE =  "INVALID_TEMPLATE";
  public static final String INVALID_METRIC =  "INVALID_METRIC";
  public static final String INVALID_COLLECTION =  "INVALID_COLLECTION";
  public static final String INVALID_ATTACHMENT =  "INVALID_ATTACHMENT";
  public static final String INVALID_STATUS = "INVALID_STATUS";
  public static final String IO_EXCEPTION = "IO_EXCEPTION";
  /**
   * These four codes, like the others, are only names; any detail about what blocked the operation
   * must be carried in the message text.
   */
  public static final String ATTACHED_TARGETS =  "ATTACHED_TARGETS";
  public static final String DEPLOYED_AGENTS =  "DEPLOYED_AGENTS";
  public static final String ASSCOCED_TEMPLATES =  "ASSCOCED_TEMPLATES";
  public static final String PENDING_OPERATIONS =  "PENDING_OPERATIONS";
  public static final String INSUFFICIENT_PRIVILEGES =  "INSUFFICIENT_PRIVILEGES";
  public static final String INVALID_OPERATION_ID =  "INVALID_OPERATION_ID";
  public static final String EDIT_WITH_EDITABLE_VERSION = "EDIT_WITH_EDITABLE_VERSION";

  /**
   * Cause-only form: no code or message is supplied here, so any message comes from the superclass
   * handling of the cause.
   */
  public MextException(Throwable cause)
  {
    super(cause);
  }

  public MextException(String msg)
  {
    super(msg);
  }

  /**
   * Preferred form when callers will branch on the failure, since only the code-taking
   * constructors attach one of the constants above.
   */
  public MextException(String errorCode, String msg)
  {
    super(errorCode, msg);
  }

  public MextException(String errorCode, String msg, Throwable cause)
  {
    super(errorCode, msg, cause);
  }
}
