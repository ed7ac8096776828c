/*
 * Integer status codes for compliance parse and persist outcomes, with OK as 0 and every other
 * condition a distinct positive value. The numbering is not contiguous: 19, 22, 28 and 29 are
 * unassigned. Callers should therefore compare against the named constants rather than assume a
 * range.
 */
package oracle.sysman.core.gccompliance.model.backend.parse;

public class StatusConstants {

  /**
   * The only zero value; any nonzero code means the operation did not simply succeed.
   */
  public static final int OK = 0;
  public static final int ALREADY_EXISTS = 1;
  public static final int EXPECTING_REPOSITORY_RULE_TYPE = 2;
  public static final int EXPECTING_WLS_SIGNATURE_RULE_TYPE = 3;
  public static final int EXPECTING_ONE_BUT_FOUND_MORE = 4;
  public static final int INVALID_RULE_TYPE = 5;
  public static final int IOEXCEPTION_CLOSING_XML_INPUTSTREAM = 6;
  public static final int IOEXCEPTION_MARSHALLING = 7;
  public static final int JAXBEXCEPTION_CONFIGURING_VALIDATION = 8;
  public static final int JAXBEXCEPTION_MARSHALLING = 9;
  public static final int JAXBEXCEPTION_UNMARSHALLING = 10;
  public static final int NOT_FOUND = 11;
  public static final int POLICY_MISSING_THRESHOLD_TYPE = 12;
  public static final int POLICY_MISSING_THRESHOLD_VALUE = 13;
  public static final int SQLEXCEPTION = 14;
  public static final int SQLEXCEPTION_LOADING_RULE_GUID_CHECK_GUID = 15;
  public static final int SQLEXCEPTION_SELECT = 16;
  public static final int SQLEXCEPTION_UPDATE = 17;
  public static final int SYSTEM_DEFINED_ENTITY = 18;
  /**
   * Numbering resumes here after skipping 19.
   */
  public static final int CCCRULE_OBSTYPE_NOT_FOUND = 20;
  public static final int FACET_IS_SYSTEM_DEFINED = 21;
  public static final int JAXBEXCEPTION_XML_VALIDATION = 23;
  public static final int INVALID_OMS_VERSION = 24;
  public static final int CCC_ENT_TYPE_INCOMPLIED = 25;
  public static final int CCC_OBS_TYPE_INCOMPLIED = 26;
  public static final int INVALID_AUDIT_STATUS = 27;
  /**
   * Highest assigned code; 28 and 29 before it are unused.
   */
  public static final int OVERWRITE_SYS_ENTITY_FAILED = 30;

}
