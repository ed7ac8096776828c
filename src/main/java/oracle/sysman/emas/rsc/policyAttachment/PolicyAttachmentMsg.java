/*
 * Provides the user-interface texts of the policy attachment pages as a ListResourceBundle:
 * getContents returns one static array of key/text pairs keyed by PolicyAttachmentMsgID constants,
 * and the ResourceBundle base class answers getString and getObject from those pairs. Rows are
 * grouped by page area: general failures, the simple attach/detach page, the bulk attachment steps
 * for subjects, policies and confirmation, subject validation, and the services compatibility
 * check, followed by search options, page help texts and titles. The English subclass inherits
 * this table unchanged, so an English-locale lookup returns these same texts. Every text comes
 * back raw, with placeholders and markup left for the caller.
 */
package oracle.sysman.emas.rsc.policyAttachment;

import java.util.ListResourceBundle;

/**
 * Mapping PolicyAttachmentMsg ids to actual message text.
 */
public class PolicyAttachmentMsg extends ListResourceBundle
{

  /**
   * This constructor is automatically invoked by ResourceBundle when the application requires loading of a
   * private member resource bundle.
   */
  public PolicyAttachmentMsg()
  {

  }

  /**
   * The ListResourceBundle base class calls this to obtain the bundle's pairs and serves every
   * later getString or getObject from them. A key with no row here is then looked up in any parent
   * bundle, and if none has it the lookup throws MissingResourceException rather than returning
   * null.
   */
  @Override
  public Object[][] getContents()
  {
    // Hands back the static array itself, not a copy. Every instance, the English subclass
    // included, therefore shares one table, and a write into the array by any caller changes the
    // rows that all of them read from.
    return contents;
  }

  /**
   * Each row is {key, text}, and every key is a PolicyAttachmentMsgID constant. NAME and TYPE each
   * key two rows, but both rows carry the same text, so a lookup yields "Name" or "Type" whichever
   * row the map keeps. NO_TEXT maps to a single space rather than an empty string.
   * COMPATIBILITY_CHK_FAILED holds a {0} MessageFormat placeholder that the caller fills. The page
   * help texts contain inline <b> tags, returned as literal characters for the page to render. The
   * field is package-private, so classes in this package can read the rows directly without a
   * locale lookup.
   */
  static final Object[][] contents = {
      //general
      {PolicyAttachmentMsgID.FAIL_TO_INITIALIZE_POLICY_ATTACHMENT,
          "Policy Attachment Application fails to initialize. Please find details in log file."},
      {PolicyAttachmentMsgID.FAIL_TO_ATTCH_POLICY,
          "Policy Attachment Application fails to attach or detach policies. Please find details in log file."},
      {PolicyAttachmentMsgID.FAIL_TO_UPDATE_POL_REF_STATUS,
          "Update policy reference status call failed. Please find details in log file."},

      //simple attachment
      {PolicyAttachmentMsgID.SIMPLE_ATTACHMENT_HEADER, "Attach/Detach Policies"},
      {PolicyAttachmentMsgID.INST_SIMPLE, "Use this page to attach one or more policies to a policy subject."},
      {PolicyAttachmentMsgID.ATTACHED_POLICIES, "Attached Policies"},
      {PolicyAttachmentMsgID.POLICY_NAME, "Policy Name"},
      {PolicyAttachmentMsgID.POLICY_CATEGORY, "Policy Category"},
      {PolicyAttachmentMsgID.CATEGORY, "Category"},
      {PolicyAttachmentMsgID.SCOPE, "Scope"},
      {PolicyAttachmentMsgID.PROTOCOL, "Protocol"},
      {PolicyAttachmentMsgID.DESCRIPTION, "Description"},
      {PolicyAttachmentMsgID.VERSION, "Version"},
      {PolicyAttachmentMsgID.VIEW_FULL_DESCRIPTION, "View Full Description"},
      {PolicyAttachmentMsgID.ATTACH, "Attach"},
      {PolicyAttachmentMsgID.ATTACH_POLICIES, "Attach Policies"},
      {PolicyAttachmentMsgID.DETACH, "Detach"},
      {PolicyAttachmentMsgID.AVAILABLE_POLICIES, "Available Policies"},
      {PolicyAttachmentMsgID.ACCESS_DENIED, "Access Denied"},
      {PolicyAttachmentMsgID.POLICY_DETAILS, "Policy Details"},
      {PolicyAttachmentMsgID.PERFORM_BULK_ATTACHMENT, "Perform bulk policy attachment"},
      {PolicyAttachmentMsgID.POLICY_PROPERTIES, "Policy Properties"},
      {PolicyAttachmentMsgID.PROPERTY_NAME, "Property Name"},
      {PolicyAttachmentMsgID.PROPERTY_VALUE, "Property Value"},
      {PolicyAttachmentMsgID.HELP, "Help"},
      {PolicyAttachmentMsgID.CANCEL, "Cancel"},
      {PolicyAttachmentMsgID.OK, "OK"},
      {PolicyAttachmentMsgID.VALIDATE, "Validate"},
      {PolicyAttachmentMsgID.SELECT_AVL_POLICY, "Please select a policy on Available Policies table first."},
      {PolicyAttachmentMsgID.SELECT_ATT_POLICY, "Please select a policy on Attached Policies table first."},
      {PolicyAttachmentMsgID.FAIL_TO_REGISTER_SUBJECT, "Application is unable to register policy to subject."},


      //bulk attachment
      {PolicyAttachmentMsgID.SELECT_SUBJECTS, "Select Policy Subjects"},
      {PolicyAttachmentMsgID.BACK, "Back"},
      {PolicyAttachmentMsgID.CONTINUE, "Continue"},
      {PolicyAttachmentMsgID.INST_BULK,
          "Use this page to attach policies to one or more policy subjects at the same time."},
      {PolicyAttachmentMsgID.SUBJECTS, "Policy Subjects"},
      {PolicyAttachmentMsgID.SUBJECT_TYPE, "Policy Subject Type"},
      {PolicyAttachmentMsgID.SUPPORT_ATTACH, "Policy Attachment Support"},
      {PolicyAttachmentMsgID.SUBJECT_NAME, "Subject Name"},
      {PolicyAttachmentMsgID.NO_ROWS_YET, "No rows yet"},
      {PolicyAttachmentMsgID.OC4J_NAME, "Oc4j Name"},
      {PolicyAttachmentMsgID.APP_NAME, "Application Name"},
      {PolicyAttachmentMsgID.NAME, "Name"},
      {PolicyAttachmentMsgID.TYPE, "Type"},
      {PolicyAttachmentMsgID.SUPPORT_ATTACH_TO_VALUE, "Policy Attachment Support Value"},
      {PolicyAttachmentMsgID.SELECT_POLICY_FROM_TABLE, "Select one or more policies from the Policies table."},
      {PolicyAttachmentMsgID.NAME_SEARCH, "Name Search"},
      {PolicyAttachmentMsgID.NAME, "Name"},
      //bulk attachment, confirmation
      {PolicyAttachmentMsgID.CONFIRMATION, "Confirmation"},
      {PolicyAttachmentMsgID.INST_CONFIRM,
          "Click on Attach button to finalize bulk attachment. Click on Back button to make changes."},
      {PolicyAttachmentMsgID.SELECTED, "Subject selected"},
      {PolicyAttachmentMsgID.SELECTED_SUBJECTS, "Subjects selected"},
      {PolicyAttachmentMsgID.TYPE, "Type"},
      {PolicyAttachmentMsgID.SELECTED_POLICIES, "Policies selected"},
      {PolicyAttachmentMsgID.MUST_SELECT_SUBJECT,
          "Please select at least one subject before advancing to next step."},
      {PolicyAttachmentMsgID.MUST_SELECT_POLICY,
          "Please select at least one policy before advancing to next step."},
      //bulk attachment, policy selection
      {PolicyAttachmentMsgID.POLICIES, "Policies"},
      {PolicyAttachmentMsgID.SEARCH, "Search"},
      {PolicyAttachmentMsgID.SEARCH_POLICY_TABLE, "Search columns on Policy table"},
      {PolicyAttachmentMsgID.SEARCH_POLICY_SUBJECT_TABLE, "Search columns on Policy Subject table"},
      {PolicyAttachmentMsgID.PREVIOUS, "Previous"},
      {PolicyAttachmentMsgID.NEXT, "Next"},

      //confirmation
      { PolicyAttachmentMsgID.SUBJECT_VALIDATION_MSG, "Subject Validation"},
      {PolicyAttachmentMsgID.VALIDATION_SUCCESS_MSG, "Validation is successful!"},
      {PolicyAttachmentMsgID.NO_POLICY_ATTACHMENT, "No policy has been attached."},


      //compatibility check
      { PolicyAttachmentMsgID.COMPATIBILITY_CHECK, "Check Services Compatibility"},
      {PolicyAttachmentMsgID.COMPATIBILITY_CHK_MSG, "Services Compatibility Check"},
      {PolicyAttachmentMsgID.CHECK_SUCCESSFUL_MSG, "Services are compatible!"},
      {PolicyAttachmentMsgID.CHECK_UNSUCCESSFUL_MSG,
          "Services are not compatible! View log file to see detail results."},
      {PolicyAttachmentMsgID.COMPATIBILITY_CHK_FAILED,
          "Unable to perform services compatibility Check due to: {0}"},
      {PolicyAttachmentMsgID.COMPATIBILITY_CHK_UNEXPECTED_ERROR_MSG,
          "Unexpected compatibility check internal error."},
      {PolicyAttachmentMsgID.COMPATIBILITY_CHK_BAD_ARGS_MSG,
          "Unable to perform compatibility check due to invalid target namespace, service name and/or port name."},
      {PolicyAttachmentMsgID.INCOMPATIBILITY_FOUND_MSG,
          "Incompatibility found for the following fragment(s)"},
      {PolicyAttachmentMsgID.INCOMPATIBLE_PAIR_MSG, "Incompatible assertion pair"},
      {PolicyAttachmentMsgID.ERROR_ACCESSING_COMPATIBLE_POLS_MSG,
          "Error in accessing compatible client policies. All policies will be shown for selection. Please check log for error details."},


      { PolicyAttachmentMsgID.FRAGMENT, "Fragment"},
      {PolicyAttachmentMsgID.ASSERTION, "Assertion"},
      {PolicyAttachmentMsgID.STATUS, "Enabled"},

      {PolicyAttachmentMsgID.POLICY_SEARCHBY_CHOICE, "Search by Policy Name or Category"},
      {PolicyAttachmentMsgID.NO_TEXT, " "},
      {PolicyAttachmentMsgID.SHOW_OPTION, "Option"},
      {PolicyAttachmentMsgID.SHOW_ALL_POLICY, "All"},
      {PolicyAttachmentMsgID.SHOW_CLIENT_POLICY_ONLY, "Client Compatible"},
      {PolicyAttachmentMsgID.WEB_SERVICE_CLIENTS, "Web Service Clients"},

      {PolicyAttachmentMsgID.PAGE_HELPTEXT_SIMPLE_ATTACHMENT, "Use this page to attach one or more policies to a policy subject."},
      {PolicyAttachmentMsgID.PAGE_HELPTEXT_BULK_ATTACHMENT, "This process allows multiple policies to be attached to multiple policy subjects. Select the policy subjects to which you want to attach policies. To select more than one policy subject, press the <b>Ctrl</b> key and click the policy subjects."},
      {PolicyAttachmentMsgID.PAGE_HELPTEXT_BULK_ATTACHMENT_SEL_POLICIES, "Select the policies you want to attach to the policy subjects. Only policies that are relevant to the selected policy subjects are displayed. To select more than one policy, press the <b>Ctrl</b> key and click the policies you want to attach."},
      {PolicyAttachmentMsgID.PAGE_TITLE_SIMPLE_ATTACHEMENT_WITH_EMTEMPLATE, "Policy Attachment: Web Services (J2EE Application) - Oracle Enterprise Manager"},
      {PolicyAttachmentMsgID.PAGE_TITLE_SIMPLE_ATTACHEMENT_NO_EMTEMPLATE, "SOA Application - Oracle Enterprise Manager"},
      {PolicyAttachmentMsgID.MULTIPLE_POLICIES_OF_SAMECATEGORY_NOT_SUPPORTED, "Attaching multiple policies of the same category is not supported."}

  };

}
