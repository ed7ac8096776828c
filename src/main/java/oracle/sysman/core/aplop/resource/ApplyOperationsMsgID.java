/*
 * Holds, as string constants, the lookup keys for the ApplyOperationsMsg bundle, so callers name a
 * key through a compile-time constant instead of a typed literal. Each constant's value equals its
 * own name and matches exactly one key in that bundle's table, and the private constructor keeps
 * the class from being instantiated.
 */
package oracle.sysman.core.aplop.resource;

/** ApplyOperationsMsgID message helper class */
public class ApplyOperationsMsgID
{
  /**
    constructor.
  */
  private ApplyOperationsMsgID()
  {
  }

  /**
   * Lookups match the exact string, so renaming a value here without the same change in
   * ApplyOperationsMsg makes ResourceBundle.getString throw MissingResourceException for that key.
   */
  public final static String TEMPLATE = "TEMPLATE";
  public final static String TARGETNAME = "TARGETNAME";
  public final static String TARGETTYPE = "TARGETTYPE";
  public final static String OPSTATUS = "OPSTATUS";
  public final static String AGENT = "AGENT";
  public final static String MWKS = "MWKS";
  public final static String REPLACE_METRICS = "REPLACE_METRICS";
  public final static String APPLIED_BY = "APPLIED_BY";
  public final static String APPLIED_ON = "APPLIED_ON";
  public final static String MESSAGE = "MESSAGE";
  public final static String MONITORING_TEMPLATES = "MONITORING_TEMPLATES";
  public final static String APPLY_OPERATIONS = "APPLY_OPERATIONS";
  /**
   * In the bundle, TEMPLATE_DETAILS resolves to the text None, not to a template description.
   */
  public final static String TEMPLATE_DETAILS = "TEMPLATE_DETAILS";
  public final static String TARGET = "TARGET";
  public final static String OP = "OP";
  public final static String OPERATION = "OPERATION";
  public final static String STATUS = "STATUS";
  public final static String DETAILS = "DETAILS";    
  public final static String EMPTY_TEXT = "EMPTY_TEXT";
  public final static String OSOT = "OSOT";
  public final static String PASSED = "PASSED";
  public final static String PENDING = "PENDING";
  public final static String EXECUTING = "EXECUTING";
  public final static String FAILED = "FAILED";
  public final static String ABORTED = "ABORTED";  
  public final static String OPERATION_NAME = "OPERATION_NAME";
  public final static String TEMPLATE_NAME = "TEMPLATE_NAME";
  public final static String DELETED_TEMPLATE_STRING = "DELETED_TEMPLATE_STRING";
  /**
   * The delete and stop confirmation keys map to a statement of what the user chose. The two TIP
   * keys map to text on the Manage Target Metrics privilege each action needs.
   * DO_YOU_WANT_TO_CONTINUE and CONTINUE map to two differently worded continue questions.
   */
  public final static String DELETE_PAST_APPLY_OPERATIONS_CONFIRMATION_MESSAGE = "DELETE_PAST_APPLY_OPERATIONS_CONFIRMATION_MESSAGE";
  public final static String DO_YOU_WANT_TO_CONTINUE = "DO_YOU_WANT_TO_CONTINUE";
  public final static String DELETE_APPLY_OPERATION_CONFIRMATION_TIP = "DELETE_APPLY_OPERATION_CONFIRMATION_TIP";
  public final static String DELETE_ALL_PAST_APPLY_OPERATIONS_CONFIRMATION_MESSAGE = "DELETE_ALL_PAST_APPLY_OPERATIONS_CONFIRMATION_MESSAGE";
  public final static String STOP_APPLY_OPERATION_CONFIRMATION_MESSAGE_SIMPLE = "STOP_APPLY_OPERATION_CONFIRMATION_MESSAGE_SIMPLE";
  public final static String STOP_APPLY_OPERATION_CONFIRMATION_TIP = "STOP_APPLY_OPERATION_CONFIRMATION_TIP";
  public final static String STOP_ALL_APPLY_OPERATIONS_CONFIRMATION_MESSAGE = "STOP_ALL_APPLY_OPERATIONS_CONFIRMATION_MESSAGE";
  public final static String DELETE = "DELETE";
  public final static String DELETE_ALL = "DELETE_ALL";
  public final static String DIAGNOSE = "DIAGNOSE";
  public final static String STOP = "STOP";
  public final static String STOP_ALL = "STOP_ALL";
  public final static String SHOW_BY = "SHOW_BY";
  public final static String SHOW_BY_SRTDSC = "SHOW_BY_SRTDSC";
  public final static String ADVANCED_SETTINGS = "ADVANCED_SETTINGS";
  public final static String EDIT_ADVANCED_SETTINGS = "EDIT_ADVANCED_SETTINGS";
  /**
   * TEMPLATE_COLL_SYNC_AT, GLOBAL_SYNC_AT, BY, FROM and TO map to fragments such as "by", "From"
   * and "To" rather than to full sentences.
   */
  public final static String TEMPLATE_COLL_SYNC_AT = "TEMPLATE_COLL_SYNC_AT";
  public final static String GLOBAL_SYNC_AT = "GLOBAL_SYNC_AT";
  public final static String BY = "BY";
  public final static String FROM = "FROM";
  public final static String TO = "TO";
  public final static String SHOW_ONLY_TEMPLATE_COLLECTION_OPERATIONS = "SHOW_ONLY_TEMPLATE_COLLECTION_OPERATIONS";
  public final static String CONFIRMATION = "CONFIRMATION";
  public final static String CONTINUE = "CONTINUE";
  public final static String CLOSE = "CLOSE";
}
