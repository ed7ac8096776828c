/*
 * Supplies the log-message table as a ListResourceBundle. getContents hands back one static array
 * of key/text pairs, keyed by the string constants of PolicyAttachmentLogMsgID, and the
 * ResourceBundle base class answers lookups from those pairs. Rows fall into message texts, causes
 * and actions, plus one row whose key and text are the same class-name string. The English
 * subclass adds no rows, so an English-locale lookup through ResourceBundle.getBundle resolves to
 * this same table.
 */
package oracle.sysman.emas.rsc.policyAttachment;

import java.util.ListResourceBundle;

/**
 * Mapping PolicyAttachmentLogMsg ids to actual Log message text.
 */
public class PolicyAttachmentLogMsg extends ListResourceBundle
{

  /**
   * This constructor is automatically invoked by ResourceBundle when the application requires loading of a
   * private member resource bundle.
   */
  public PolicyAttachmentLogMsg()
  {

  }

  /**
   * Get the List which contains the resources contained in this class(PolicyAttachmentLogMsg)
   *
   * @return contents object[][]
   */
  public Object[][] getContents()
  {
    // Returns the static array itself rather than a copy, so every instance, the English subclass
    // included, hands out one shared table.
    return contents;
  }


  /**
   * Each row is {key, text}. Texts holding {0}, {1} or {2} are MessageFormat-style patterns that
   * the bundle returns unformatted, so callers supply the arguments in that order. EM_00604
   * through EM_00614 all equal "OBSOLETE", so those eleven rows share one key, and any of those
   * constants yields a single text rather than its own row.
   */
  private static final Object[][] contents = {
      //message section
      {PolicyAttachmentLogMsgID.EM_00601, "Error in getting WSDL for Web service client."},
      {PolicyAttachmentLogMsgID.EM_00602, "Error in attaching/detaching policies."},
      {PolicyAttachmentLogMsgID.EM_00603, "Error in getting policy subject from target application."},
      {PolicyAttachmentLogMsgID.EM_00604, "Error in registering policy {0} with subject {1}."},
      {PolicyAttachmentLogMsgID.EM_00605, "Error in validating subject {0} on application {1}"},
      {PolicyAttachmentLogMsgID.EM_00606, "Error in retrieving subject's information."},
      {PolicyAttachmentLogMsgID.EM_00607, "Error in retrieving information for policy {0}"},
      {PolicyAttachmentLogMsgID.EM_00608, "Policy on client {0} is not compatible to server side policy."},
      {PolicyAttachmentLogMsgID.EM_00609, "policy {0} is successfully attached to subject {1} on application {2} "},
      {PolicyAttachmentLogMsgID.EM_00610, "policy {0} is successfully detached from subject {1} on application {2} "},
      {PolicyAttachmentLogMsgID.EM_00611, "Bulk attachment attach {0} policies to {1} subjects. "},
      {PolicyAttachmentLogMsgID.EM_00612, "Error in accessing compatible client policies. "},
      {PolicyAttachmentLogMsgID.EM_00613, "Error in attaching policy to subject {0}."},
      {PolicyAttachmentLogMsgID.EM_00614, "Error in starting Policy Attachment Module."},

      // Causes section
      {PolicyAttachmentLogMsgID.CAUSE00601, "Target web service application is down."},
      {PolicyAttachmentLogMsgID.CAUSE00602, "Target application or Oracle WSM Policy Manager is down."},
      {PolicyAttachmentLogMsgID.CAUSE00603, "Target web service application is down."},

      //actions section
      {PolicyAttachmentLogMsgID.ACTION00601, "Ensure target web service application is running."},
      {PolicyAttachmentLogMsgID.ACTION00602, "Ensure target application and Oracle WSM Policy Manager is running."},
      {PolicyAttachmentLogMsgID.ACTION00603, "Ensure target Web service application is running."},

      //oracle.core.ojdl file bundle name
      {PolicyAttachmentLogMsgID.OJDL, PolicyAttachmentLogMsgID.OJDL}
  };

}
