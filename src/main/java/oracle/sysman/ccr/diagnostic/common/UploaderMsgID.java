/*
 * Declares the message keys of the diagnostic uploader as constants, each a ResourceID that pairs
 * the shared FACILITY name with a key string. Callers look up a MessageBundle by FACILITY and pass
 * one of these IDs, as DiagnosticUtil.validateSRFormat does with SR_FORMAT_ERR. The class holds no
 * state beyond these final fields, which are built once when it loads.
 */
package oracle.sysman.ccr.diagnostic.common;

import oracle.sysman.ccr.common.ResourceID;

/**
 * Message identifiers of the diagnostic uploader; the texts are in
 * resources.oracle.sysman.ccr.diagnostic.common.UploaderMsg.
 */
public class UploaderMsgID
{
  /**
   * FACILITY serves both as the bundle name given to MessageBundle.getInstance and as the first
   * part of every ResourceID below, so changing it moves all of them together.
   */
  public static final String FACILITY = "oracle.sysman.ccr.diagnostic.common.Uploader";

  /**
   * Each key string spells the field's own name, so renaming a field keeps its old key unless the
   * string is changed along with it.
   */
  public static final ResourceID INIT_UPLOAD = new ResourceID(FACILITY, "INIT_UPLOAD");
  public static final ResourceID STARTING_UPLOAD = new ResourceID(FACILITY, "STARTING_UPLOAD");
  public static final ResourceID CONNECTING = new ResourceID(FACILITY, "CONNECTING");
  public static final ResourceID UPLOADING = new ResourceID(FACILITY, "UPLOADING");
  public static final ResourceID UPLOAD_COMPLETED = new ResourceID(FACILITY, "UPLOAD_COMPLETED");
  public static final ResourceID DIAGNOSTIC_ENDPOINT_ERROR = new ResourceID(FACILITY, "DIAGNOSTIC_ENDPOINT_ERROR");
  public static final ResourceID SESSION_TIMEOUT_ERR = new ResourceID(FACILITY, "SESSION_TIMEOUT_ERR");
  public static final ResourceID SESSION_TIMEOUT_LIMIT_ERR = new ResourceID(FACILITY, "SESSION_TIMEOUT_LIMIT_ERR");
  public static final ResourceID NOT_SUPPORTED = new ResourceID(FACILITY, "NOT_SUPPORTED");
  public static final ResourceID CSI_MISMATCH = new ResourceID(FACILITY, "CSI_MISMATCH");
  public static final ResourceID NO_SUCH_REQ_RESTART = new ResourceID(FACILITY, "NO_SUCH_REQ_RESTART");
  public static final ResourceID INVALID_REG_KEY = new ResourceID(FACILITY, "INVALID_REG_KEY");
  public static final ResourceID DUPLICATE_UPLOAD_REQ_SERVER = new ResourceID(FACILITY, "DUPLICATE_UPLOAD_REQ_SERVER");
  public static final ResourceID INVALID_UPLOAD_STATE = new ResourceID(FACILITY, "INVALID_UPLOAD_STATE");
  public static final ResourceID PACKAGE_MODIFIED_ERR = new ResourceID(FACILITY, "PACKAGE_MODIFIED_ERR");
  public static final ResourceID DIAGNOSTIC_UPLOAD_ERROR = new ResourceID(FACILITY, "DIAGNOSTIC_UPLOAD_ERROR");
  public static final ResourceID SERVER_ERROR = new ResourceID(FACILITY, "SERVER_ERROR");
  public static final ResourceID ALREADY_UPLOADED = new ResourceID(FACILITY, "ALREADY_UPLOADED");
  public static final ResourceID INVALID_ML_CREDS = new ResourceID(FACILITY, "INVALID_ML_CREDS");
  public static final ResourceID SR_NOT_FOUND = new ResourceID(FACILITY, "SR_NOT_FOUND");
  public static final ResourceID SR_CLOSED = new ResourceID(FACILITY, "SR_CLOSED");
  /**
   * validateSRFormat formats this message with the rejected number as its one argument, then
   * prefixMsg puts the SR and package in front of it.
   */
  public static final ResourceID SR_FORMAT_ERR = new ResourceID(FACILITY, "SR_FORMAT_ERR");
  public static final ResourceID PACKAGE_NOT_FOUND = new ResourceID(FACILITY, "PACKAGE_NOT_FOUND");
  public static final ResourceID INVALID_PACKAGE = new ResourceID(FACILITY, "INVALID_PACKAGE");
  public static final ResourceID PACKAGE_ACCESS_ERR = new ResourceID(FACILITY, "PACKAGE_ACCESS_ERR");
  public static final ResourceID INTERNAL_ERR = new ResourceID(FACILITY, "INTERNAL_ERR");
}
