/*
 * Defines the string keys used to look up user-interface texts in PolicyAttachmentMsg, grouped by
 * the same page areas as that bundle's rows. Each field is a compile-time constant, so its value
 * is copied into every class that references it, including the bundle's key column. Changing a
 * value therefore means recompiling those classes, or lookups made with the old value stop
 * matching. Every field here has at least one row in that bundle, so any key taken from this class
 * resolves to a text.
 */
package oracle.sysman.emas.rsc.policyAttachment;

/**
 * Most values repeat the field name exactly, so a key seen in a bundle or a log traces back to its
 * field by name. The exceptions are WEB_SERVICE_CLIENTS and
 * MULTIPLE_POLICIES_OF_SAMECATEGORY_NOT_SUPPORTED.
 */
public final class PolicyAttachmentMsgID
{
  //general
  public static final String FAIL_TO_INITIALIZE_POLICY_ATTACHMENT = "FAIL_TO_INITIALIZE_POLICY_ATTACHMENT";
  /**
   * Its bundle text reports a failure to attach or detach, so one key serves both operations.
   */
  public static final String FAIL_TO_ATTCH_POLICY = "FAIL_TO_ATTCH_POLICY";
  public static final String FAIL_TO_UPDATE_POL_REF_STATUS = "FAIL_TO_UPDATE_POL_REF_STATUS";

  //simple attachment
  public static final String SIMPLE_ATTACHMENT_HEADER = "SIMPLE_ATTACHMENT_HEADER";
  public static final String ATTACHED_POLICIES = "ATTACHED_POLICIES";
  public static final String INST_SIMPLE = "INST_SIMPLE";
  public static final String POLICY_NAME = "POLICY_NAME";
  public static final String POLICY_CATEGORY = "POLICY_CATEGORY";
  public static final String CATEGORY = "CATEGORY";
  public static final String SCOPE = "SCOPE";
  public static final String PROTOCOL = "PROTOCOL";
  public static final String DESCRIPTION = "DESCRIPTION";
  public static final String VERSION = "VERSION";
  public static final String VIEW_FULL_DESCRIPTION = "VIEW_FULL_DESCRIPTION";
  public static final String ATTACH = "ATTACH";
  public static final String DETACH = "DETACH";
  public static final String AVAILABLE_POLICIES = "AVAILABLE_POLICIES";
  public static final String ACCESS_DENIED = "ACCESS_DENIED";
  public static final String PERFORM_BULK_ATTACHMENT = "PERFORM_BULK_ATTACHMENT";
  public static final String POLICY_DETAILS = "POLICY_DETAILS";
  public static final String POLICY_PROPERTIES = "POLICY_PROPERTIES";
  public static final String PROPERTY_NAME = "PROPERTY_NAME";
  public static final String PROPERTY_VALUE = "PROPERTY_VALUE";
  public static final String HELP = "HELP";
  public static final String CANCEL = "CANCEL";
  public static final String OK = "OK";
  public static final String VALIDATE = "VALIDATE";

  //bulk attachment
  public static final String SELECT_SUBJECTS = "SELECT_SUBJECTS";
  public static final String BACK = "BACK";
  public static final String CONTINUE = "CONTINUE";
  public static final String INST_BULK = "INST_BULK";

  public static final String SUBJECTS = "SUBJECTS";
  public static final String SUBJECT_TYPE = "SUBJECT_TYPE";
  public static final String SUPPORT_ATTACH = "SUPPORT_ATTACH";
  public static final String SUBJECT_NAME = "SUBJECT_NAME";
  public static final String NO_ROWS_YET = "NO_ROWS_YET";
  public static final String OC4J_NAME = "OC4J_NAME";
  public static final String APP_NAME = "APP_NAME";
  /**
   * NAME and TYPE each key two rows in PolicyAttachmentMsg, and both rows carry the same text, so
   * the duplication does not change what a lookup returns.
   */
  public static final String NAME = "NAME";
  public static final String TYPE = "TYPE";
  public static final String SUPPORT_ATTACH_TO_VALUE = "SUPPORT_ATTACH_TO_VALUE";

  //bulk attachment, select policy message
  public static final String SELECT_POLICY_FROM_TABLE = "SELECT_POLICY_FROM_TABLE";
  public static final String NAME_SEARCH = "NAME_SEARCH";

  //bulk attachment, confirmation
  public static final String CONFIRMATION = "CONFIRMATION";
  public static final String INST_CONFIRM = "INST_CONFIRM";
  public static final String SELECTED = "SELECTED";
  public static final String SELECTED_SUBJECTS = "SELECTED_SUBJECTS";
  public static final String SELECTED_POLICIES = "SELECTED_POLICIES";
  /**
   * Although declared under this heading, these two keys have their bundle rows among the simple
   * attachment page texts, as prompts to select a row in the Available or Attached Policies table
   * first.
   */
  public static final String SELECT_AVL_POLICY = "SELECT_AVL_POLICY";
  public static final String SELECT_ATT_POLICY = "SELECT_ATT_POLICY";
  public static final String MUST_SELECT_SUBJECT = "MUST_SELECT_SUBJECT";
  public static final String MUST_SELECT_POLICY = "MUST_SELECT_POLICY";
  public static final String FAIL_TO_REGISTER_SUBJECT = "FAIL_TO_REGISTER_SUBJECT";
  //bulk attachment, policy selection
  public static final String POLICIES = "POLICIES";
  public static final String SEARCH = "SEARCH";
  public static final String SEARCH_POLICY_TABLE = "SEARCH_POLICY_TABLE";
  public static final String SEARCH_POLICY_SUBJECT_TABLE = "SEARCH_POLICY_SUBJECT_TABLE";
  public static final String PREVIOUS = "PREVIOUS";
  public static final String NEXT = "NEXT";


  //bulk attachment, confirmation
  public static final String SUBJECT_VALIDATION_MSG = "SUBJECT_VALIDATION_MSG";
  public static final String VALIDATION_SUCCESS_MSG = "VALIDATION_SUCCESS_MSG";
  public static final String NO_POLICY_ATTACHMENT = "NO_POLICY_ATTACHMENT";

  //compatibility check
  public static final String COMPATIBILITY_CHECK = "COMPATIBILITY_CHECK";
  public static final String COMPATIBILITY_CHK_MSG = "COMPATIBILITY_CHK_MSG";
  public static final String CHECK_SUCCESSFUL_MSG = "CHECK_SUCCESSFUL_MSG";
  public static final String CHECK_UNSUCCESSFUL_MSG = "CHECK_UNSUCCESSFUL_MSG";
  /**
   * Its text carries one {0} placeholder after "due to:", so formatting it expects one argument.
   */
  public static final String COMPATIBILITY_CHK_FAILED = "COMPATIBILITY_CHK_FAILED";
  public static final String COMPATIBILITY_CHK_UNEXPECTED_ERROR_MSG = "COMPATIBILITY_CHK_UNEXPECTED_ERROR_MSG";
  public static final String COMPATIBILITY_CHK_BAD_ARGS_MSG = "COMPATIBILITY_CHK_BAD_ARGS_MSG";
  public static final String INCOMPATIBILITY_FOUND_MSG = "INCOMPATIBILITY_FOUND_MSG";
  public static final String INCOMPATIBLE_PAIR_MSG = "INCOMPATIBLE_PAIR_MSG";
  public static final String ERROR_ACCESSING_COMPATIBLE_POLS_MSG = "ERROR_ACCESSING_COMPATIBLE_POLS_MSG";

  public static final String FRAGMENT = "FRAGMENT";
  public static final String ASSERTION = "ASSERTION";
  /**
   * Its text is "Enabled", not a word taken from the key name.
   */
  public static final String STATUS = "STATUS";

  public static final String POLICY_SEARCHBY_CHOICE = "POLICY_SEARCHBY_CHOICE";

  /**
   * Resolves to a single space, giving blank text without an empty string.
   */
  public static final String NO_TEXT = "NO_TEXT";

  public static final String SHOW_OPTION = "SHOW_OPTION";
  public static final String SHOW_ALL_POLICY = "SHOW_ALL_POLICY";
  public static final String SHOW_CLIENT_POLICY_ONLY = "SHOW_CLIENT_POLICY_ONLY";

  /**
   * The value spells SERVICES and CLIENT where the field spells SERVICE and CLIENTS, so searching
   * the bundle for the field's spelling finds nothing; lookups must go through this constant.
   */
  public static final String WEB_SERVICE_CLIENTS = "WEB_SERVICES_CLIENT";

  /**
   * The bundle texts for these help keys contain inline <b> tags that are returned unescaped.
   */
  public static final String PAGE_HELPTEXT_SIMPLE_ATTACHMENT = "PAGE_HELPTEXT_SIMPLE_ATTACHMENT";
  public static final String PAGE_HELPTEXT_BULK_ATTACHMENT = "PAGE_HELPTEXT_BULK_ATTACHMENT";
  public static final String PAGE_HELPTEXT_BULK_ATTACHMENT_SEL_POLICIES = "PAGE_HELPTEXT_BULK_ATTACHMENT_SEL_POLICIES";

  public static final String ATTACH_POLICIES = "ATTACH_POLICIES";

  public static final String PAGE_TITLE_SIMPLE_ATTACHEMENT_WITH_EMTEMPLATE = "PAGE_TITLE_SIMPLE_ATTACHEMENT_WITH_EMTEMPLATE";
  public static final String PAGE_TITLE_SIMPLE_ATTACHEMENT_NO_EMTEMPLATE = "PAGE_TITLE_SIMPLE_ATTACHEMENT_NO_EMTEMPLATE";

  /**
   * Unlike most fields, this key is a code string rather than the field name; its bundle row holds
   * the text about multiple policies of one category.
   */
  public static final String MULTIPLE_POLICIES_OF_SAMECATEGORY_NOT_SUPPORTED = "WSM-01827";


  /**
   * Private and empty, so the class cannot be instantiated and its constants are used statically.
   */
  private PolicyAttachmentMsgID()
  {

  }
}
