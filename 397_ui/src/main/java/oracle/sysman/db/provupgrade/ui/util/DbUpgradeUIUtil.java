package oracle.sysman.db.provupgrade.ui.util;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provupgrade.ui.DbUpgradeUIMessageMap;
import oracle.sysman.db.provupgrade.ui.rb.DbUpgradeReportViewMsg;
import oracle.sysman.db.provupgrade.ui.rb.DbUpgradeViewMsg;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * <code>DbUpgradeUIUtil</code> is a utility class for database upgrade UI activities.
 *
 */
public class DbUpgradeUIUtil
{
  private static final Logger logger = Logger.getLogger(DbUpgradeUIUtil.class);

  /**
   * Returns <code>true</code> if a component is locked, <code>false</code> otherwise.
   *
   * @return <code>true</code> if a component is locked, <code>false</code> otherwise.
   */
  public static boolean isComponentLocked(final String imagePath)
  {
    boolean retval = false;
    // A null or blank path counts as not locked; otherwise only an exact match of the
    // locked-status image path is treated as locked.
    if (imagePath != null && !imagePath.trim().equals(""))
    {
      if (imagePath.equals("/images/locked_status.gif"))
      {
        retval = true;
      }
      else
      {
        retval = false;
      }
      return retval;
    }
    return retval;
  }

  /**
   * This method gets the resource string specified by the key
   *
   * @param rscId - key to message
   * @return string to be used in the jsp/java class
   */
  public static String getDbUpgradeResourceString(final String rscId)
  {
    // The bundle is loaded for the client locale on every call; a missing key makes getString
    // throw MissingResourceException.
    final ResourceBundle rb = ResourceBundle.getBundle(DbUpgradeViewMsg.class.getName(), DbProvCommonUIUtil.getClientLocale());
    return rb.getString(rscId);
  }

  /**
   * This method gets the resource string specified by the key
   *
   * @param rscId - key to message
   * @return string to be used in the jsp/java class
   */
  public static String getDbUpgradeReportResourceString(final String rscId)
  {
    final ResourceBundle rb = ResourceBundle.getBundle(DbUpgradeReportViewMsg.class.getName(), DbProvCommonUIUtil.getClientLocale());
    return rb.getString(rscId);
  }

  /**
   * Adds an error message from the Page to the component(Component Id should be the developed component id).
   *
   * @param componentId - Component to be associated with the message.
   * @param summary - Summary of the message.
   * @param description - Description of the message.
   */
  public static void addErrMsgForPageComponents(final String componentId, final String summary, final String description)
  {
    String compID = componentId;
    // The "emT:" prefix is added only when the id does not already start with "emT:", so an
    // id passed twice is not prefixed twice.
    if (!DbProvCommonUtil.isNullOrEmpty(compID) && !compID.startsWith("emT:"))
    {
      compID = "emT:".concat(compID);
    }
    DbProvCommonUIUtil.addErrorMessage(compID, summary, description);
    return;
  }

  /**
   * This method returns the time that elapsed between the start time and end time. The return value will be displayed as
   * i) "hours hr mins min" ii) "mins mins secs secs" iii) "secs"
   *
   * @param startTime - start time in milliseconds
   * @param endTime - end time in milliseconds
   * @return the formatted elapsed time, or an empty string if no time elapsed
   */
  public static String getTimeElapsed(final long startTime, final long endTime)
  {
    String elapsedTime = "";
    final Date startDate = new Date(startTime);
    final Date endDate = new Date(endTime);

    if (startDate != null && endDate != null)
    {
      final long elapsedLongTime = endDate.getTime() - startDate.getTime(); // endDate - startDate
      // A zero or negative difference (end before start, or equal times) leaves the result as the
      // empty string.
      if (elapsedLongTime > 0)
      {
        // Integer division before the modulo keeps only whole units, e.g. 3,725,000 ms gives 3725
        // s, so secs = 5, mins = 2 and hours = 1.
        final int secs = (int) ((elapsedLongTime / 1000) % 60);
        final int mins = (int) ((elapsedLongTime / (1000 * 60)) % 60);
        // Hours are not wrapped, so 61 hours of elapsed time shows as 61 hours.
        final int hours = (int) (elapsedLongTime / (1000 * 60 * 60));
        elapsedTime = getFormattedTime(hours, mins, secs);
      }
    }
    return elapsedTime;
  }

  /**
   * Returns a formatted time string having time elapsed in terms of hours, mins or secs.
   * Seconds are only shown when less than an hour elapsed.
   *
   * @param hours
   * @param mins
   * @param secs
   * @return formatted Time - "hours hr mins min" or "mins min secs secs"
   */
  private static String getFormattedTime(final int hours, final int mins, final int secs)
  {
    String formattedTime = "";
    // Seconds are only shown when no full hour has elapsed, so 1 h 2 min 5 s is shown as "1 hr 2
    // min" with the seconds dropped.
    if (hours <= 0)
    {
      // A count of exactly 1 takes the singular key and any larger count the plural key; a count
      // of 0 seconds still prints with the singular key.
      formattedTime = secs + " " + ((secs > 1) ? getDbUpgradeResourceString("INST_TRACK_TIME_ELAP_SECS")
          : getDbUpgradeResourceString("INST_TRACK_TIME_ELAP_SEC"));
    }
    // Minutes and hours are prepended in turn, so the output reads largest unit first; zero
    // minutes are left out entirely.
    if (mins > 0)
    {
      formattedTime = mins + " " + ((mins > 1) ? getDbUpgradeResourceString("INST_TRACK_TIME_ELAP_MINS")
          : getDbUpgradeResourceString("INST_TRACK_TIME_ELAP_MIN"))
          + " "
          + formattedTime;
    }
    if (hours > 0)
    {
      formattedTime = hours + " " + ((hours > 1) ? getDbUpgradeResourceString("INST_TRACK_TIME_ELAP_HOURS")
          : getDbUpgradeResourceString("INST_TRACK_TIME_ELAP_HOUR")) + " " + formattedTime;
    }
    return formattedTime;
  }

  /**
   * Check whether the destination database version of the proc bean is DB-12c.
   *
   * @return Boolean true or false.
   */
  public static boolean isDb12()
  {
    boolean value = false;
    final DbProvCommonProcedureConfigData procDataBean = (DbProvCommonProcedureConfigData) DbProvCommonUIUtil.getEMObject(
        "db_provcommon_configprop_pagemodel", true);
    // only library procedure configurations carry the destination version
    if ((procDataBean != null) && (procDataBean.getProcConfig() != null) && procDataBean.getProcConfig().isLibrary())
    {
      final String destVer = DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(),
          "DESTINATION_DB_VERSION");

      if (!DbProvCommonUtil.isNullOrEmpty(destVer))
      {
        // Only versions that begin with "12." count; a missing or empty variable leaves the result
        // false.
        value = destVer.startsWith("12.");
      }
    }
    return value;
  }

  /**
   * Check whether the source database platform of the proc bean is Windows.
   *
   * @return Boolean true or false.
   */
  public static boolean isWindows()
  {
    boolean value = false;
    final DbProvCommonProcedureConfigData procDataBean = (DbProvCommonProcedureConfigData) DbProvCommonUIUtil.getEMObject(
        "db_provcommon_configprop_pagemodel", true);
    // only library procedure configurations carry the source platform
    if ((procDataBean != null) && (procDataBean.getProcConfig() != null) && procDataBean.getProcConfig().isLibrary())
    {
      final String aruId = DbProvCommonProcedureUtil.getVariableValueAsString(procDataBean.getConfigData(), "SOURCE_DB_PLATFORM");

      // The platform value is passed to the target utility as is; a null value leaves the result
      // false.
      if (aruId != null && DbProvCommonTargetUtil.isWindows(aruId))
      {
        value = true;
      }
    }
    return value;
  }

  /**
   * Adds messages to the faces context from the list of provisioning flow messages.
   *
   * @param flowMessages - Flow messages from which the error messages are to be found
   */
  public static void addErrorMessages(final List<ProvisioningFlowMessage> flowMessages)
  {
    if (flowMessages == null)
    {
      return; // No flow messages to process
    }
    for (ProvisioningFlowMessage msg : flowMessages)
    {
      // Messages with no type are skipped, since the switch below cannot take a null value.
      if (msg.getMessageType() != null)
      {
        // An explicit component id on the message wins; otherwise the id is looked up from the
        // error code through the UI message map.
        String errMsg = DbProvCommonUtil.isNullOrEmpty(msg.getComponentId()) ? DbUpgradeUIMessageMap.getUIElement(msg.getErrorCode())
            : msg.getComponentId();
        if (msg.isAppliedToDynamicComponent())
        {
          // need to create the component id from the index
          errMsg = MessageFormat.format(errMsg, msg.getIndex() + "");
        }
        switch (msg.getMessageType())
        {
          case ERROR:
            // The same error text is used for both summary and description.
            DbUpgradeUIUtil.addErrMsgForPageComponents(errMsg, msg.getErrorMessage(), msg.getErrorMessage());
            break;
          default:
            // only error messages are added here
            break;
        }
      }
    }
  }

  /**
   * Expand the treetable.
   *
   * @param treeModel
   * @param rowKeySet
   * @param discloseKeies
   */
  public static void expandTreeTable(final TreeModel treeModel, final RowKeySet rowKeySet, final List<Object> discloseKeies)
  {
    if (rowKeySet == null)
    {
      return;
    }

    // clear the old row keyset if present
    rowKeySet.clear();

    // When there are no keys to disclose, the cleared set is left empty, which collapses the whole
    // tree.
    if (discloseKeies != null && !discloseKeies.isEmpty())
    {
      // The tree model is bound before keys are added so that each key is resolved against this
      // model.
      rowKeySet.setCollectionModel(treeModel);
      for (Object discloseKey : discloseKeies)
      {
        // Each key is wrapped in a one-element list because the row key set takes a key path, here
        // a top-level row.
        final List lst = new ArrayList();
        lst.add(discloseKey);
        rowKeySet.add(lst);
      }
    }
  }
}
