/*
 * Supplies the Site Guard log message texts as a list resource bundle. Each row pairs a message ID
 * constant from SiteGuardLogRBMsgID with its text, and getContents hands the whole table to
 * ListResourceBundle, which turns the rows into key lookups. Texts carry numbered placeholders
 * such as {0} and {1}, which take the arguments given with a message by position.
 */
package oracle.sysman.ai.siteguard.model.logger.rb;

import java.util.ListResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

/**
 * Messages that are logged to Log file
 */
public class SiteGuardLogRBMsg extends ListResourceBundle implements MessageIdKeyResourceBundle {
  /**
   * Equals this class's fully qualified name, which is the base name ResourceBundle.getBundle
   * expects when loading the bundle.
   */
  public static final String SITE_GUARD_LOGRBMSG = "oracle.sysman.ai.siteguard.model.logger.rb.SiteGuardLogRBMsg";

  /**
   * The first row is keyed by the MessageIdKeyResourceBundle interface name rather than a message
   * ID, with the value OJDL. Every other key is the string value of an ID constant, so a lookup
   * must use that exact string. Each key should appear only once, because the rows are turned into
   * a map and a repeated key keeps only one of its texts. A new message needs both a row here and
   * a constant in SiteGuardLogRBMsgID.
   */
  static final Object[][] content = {
    {"oracle.core.ojdl.logging.MessageIdKeyResourceBundle", "OJDL"},
    { SiteGuardLogRBMsgID.EM_03751, "Procedure Config GUID: {0}"},
    { SiteGuardLogRBMsgID.EM_03752, "Procedure Config GUID before populate precheck configuration: {0}"},
    { SiteGuardLogRBMsgID.EM_03753, "Procedure Config GUID Save it again  = {0}"},
    { SiteGuardLogRBMsgID.EM_03754, "Plan Name : {0}"},
    { SiteGuardLogRBMsgID.EM_03755, "Procedure Execution GUID: {0}"},
    { SiteGuardLogRBMsgID.EM_03756, "TargetList: {0} do not exist in the deployment procedure."},
    { SiteGuardLogRBMsgID.EM_03757, "Operation Type : {0}, Target Type : {1}, Target String : {2}, Target Host : {3}, Target List Name : {4}"},
    { SiteGuardLogRBMsgID.EM_03758, "Data access exception occurred : {0}"},
    { SiteGuardLogRBMsgID.EM_03759, "Procedure exception occurred : {0}"},
    { SiteGuardLogRBMsgID.EM_03760, "Error occurred while processing your request : {0}"},
    { SiteGuardLogRBMsgID.EM_03761, "No Plans Found."},
    { SiteGuardLogRBMsgID.EM_03762, "getOperationPlan operation failed : {0}"},
    { SiteGuardLogRBMsgID.EM_03763, "Error: The length of property name array is:  {0} and value array is: {1}"},
    { SiteGuardLogRBMsgID.EM_03764, "Name argument can not be null."},
    { SiteGuardLogRBMsgID.EM_03765, "To create a ScalarValue value: value argument to the method getScalarValue() can not be null."},
    { SiteGuardLogRBMsgID.EM_03766, "Locked variable exception occurred : {0}"},
    { SiteGuardLogRBMsgID.EM_03767, "TargetList: {0} does not exist in the deployment procedure."},
    { SiteGuardLogRBMsgID.EM_03768, "Scalar Property Object is locked."},
    { SiteGuardLogRBMsgID.EM_03769, "Host credential for: {0} belong to site: {1} doesn't exist."},
    { SiteGuardLogRBMsgID.EM_03770, "Credential Reference Guid : {0} "},
    { SiteGuardLogRBMsgID.EM_03771, "Script association already exists."},
    { SiteGuardLogRBMsgID.EM_03772, "Host Name : {0}, Guid :{1}"},
    { SiteGuardLogRBMsgID.EM_03773, "Execution tracking failed, could not perform operation on some of the targets."},
    { SiteGuardLogRBMsgID.EM_03774, "Update SiteGuard Schema Failed : Unable to reverse the site definitions."},
    { SiteGuardLogRBMsgID.EM_03775, "Update SiteGuard Schema Failed : Unable to update the operation log."},
    { SiteGuardLogRBMsgID.EM_03776, "Inactive database instance(s) : {0}"},
    { SiteGuardLogRBMsgID.EM_03777, "Operation plan is updated with the active RAC instance : {0}"},
    { SiteGuardLogRBMsgID.EM_03778, "Prechecks failed, the following host(s) are inactive or down : {0}"},
    { SiteGuardLogRBMsgID.EM_03779, "Prechecks failed, could not find the following targets : {0}"},
    { SiteGuardLogRBMsgID.EM_03780, "Prechecks failed, the following new targets {0} got added to system {1}. This operation plan must be recreated to include these newly added targets. " },
    { SiteGuardLogRBMsgID.EM_03781, "Prechecks failed, the following host(s) are active : {0}"},
    { SiteGuardLogRBMsgID.EM_03782, "Prechecks failed, the following targets {0} got deleted or moved out of system {1}. This operation plan must be recreated to exclude these targets. " },
    { SiteGuardLogRBMsgID.EM_03783, "Script path provided is invalid. One of the mandatory parameters [ {0} | {1} ] did not find in script path."},
    { SiteGuardLogRBMsgID.EM_03784, "Operation Type [ {0} ] provided in script path is invalid. Provided Script Type: {1}"},
    { SiteGuardLogRBMsgID.EM_03785, "Update SiteGuard Schema Failed : Unable to reload agent dynamic properties for one or more targets : {0}"},
    { SiteGuardLogRBMsgID.EM_03786, "Unable to retrieve system GUID(s) for one or more systems : {0}"},
    { SiteGuardLogRBMsgID.EM_03787, "Got ApplicationModule with ID : {0} in thread : {1}"},
    { SiteGuardLogRBMsgID.EM_03788, "Released ApplicationModule with ID : {0} in thread : {1}"},
    { SiteGuardLogRBMsgID.EM_03789, "Unable to release ApplicationModule : {0} in thread: {1}"},
    { SiteGuardLogRBMsgID.EM_03790, "Unable to delete the procedure configuration, check plan and credential ownership : {0}"},
    { SiteGuardLogRBMsgID.EM_03791, "Unable to delete Site Guard operation plan : {0}"},
    { SiteGuardLogRBMsgID.EM_03792, "Attempting to force release of ApplicationModule : {0}"},
    { SiteGuardLogRBMsgID.EM_03793, "Could not add site properties for site : {0}"},
    { SiteGuardLogRBMsgID.EM_03794, "Could not delete site properties for site : {0}"},
    { SiteGuardLogRBMsgID.EM_03795, "Could not update site properties for site : {0}"},
    { SiteGuardLogRBMsgID.EM_03796, "Could not get site properties for site : {0}"}
  };

  /**
   * ListResourceBundle calls this the first time it needs its entries and caches the map it
   * builds, so changes to content after that first lookup are not seen.
   */
  @Override
  protected Object[][] getContents() {
    // The shared static array itself is returned, not a copy.
    return content;
  }
}
