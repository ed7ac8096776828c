/*
 * Backs an ADF page that lists protection policies and lets a user create, edit and delete them
 * through popup dialogs. One drill-down row bean serves as the shared state. Selecting a table row
 * or opening the edit dialog copies that row's attributes into it, and each interval string is
 * turned into a number and a unit. When the dialog closes with OK, the numbers are turned back
 * into interval strings, defaults are filled in, the values are validated, and the policy is
 * created or updated. A timestamp is then written to a session-bean flag so the region refreshes.
 * Before deleting, the code checks for protected databases, tape jobs and replication servers.
 * enableCreateAction or enableEditAction must run before the dialog closes, because m_action
 * decides the title, the icon and whether the policy is created or updated.
 */
package oracle.sysman.am.br.ui.protectionPolicy;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.am.br.DataControlException;
import oracle.sysman.am.br.facade.ProtectionPolicyDrillDownRowBean;
import oracle.sysman.am.br.pojo.dao.ProtectionPolicyTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.rules.ProtectionPolicyValidator;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.RaUserRoles;
import oracle.sysman.am.br.ui.AdfUiUtils;
import oracle.sysman.am.br.ui.AmSessionBean;
import oracle.sysman.am.br.ui.DrillDownPage;
import oracle.sysman.emSDK.model.util.maps.FunctorMap;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.maps.EmImageMap;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ProtectionPolicyBean
{
  /**
   * Action values stored in m_action. getTitle, getTitleIcon and handleCreatePolicyDialogClose
   * compare against them with equals.
   */
  public static final String CREATE = "CREATE";
  public static final String EDIT = "EDIT";

  /*
   *  Constructor
   */
  public ProtectionPolicyBean()
  {
    // Field initializers run before this body, so the drill-down bean already exists here. The
    // same instance is handed to the create/edit bean, and both beans then read and write one
    // shared policy state.
    m_protectionPolicyCreateEditBean = new ProtectionPolicyCreateEditBean();
    m_protectionPolicyCreateEditBean
    .setProtectionPolicyDrillDownRowBean(mProtectionPolicyDrillDownRowBean);
    m_protectionPolicyCreateEditBean.setTargetName(mTargetName);
    // Each version check and the permission check runs once, when the bean is built. The results
    // are cached in fields for the page's EL getters and are not re-read for later requests.
    setIsVerEqlOrAbove12_1_1_1_7(AmBrUtil.isVerEqlOrAbove12_1_1_1_7());
    setIsVerEqlOrAbove12_1_1_1_8(AmBrUtil.isVerEqlOrAbove12_1_1_1_8());
    m_isVerEqlOrAbove19_2_1_1_1 = AmBrUtil.isVerEqlOrAbove19_2_1_1_1();
    m_isVerEqlOrAbove21_1 = AmBrUtil.isVerEqlOrAbove21_1();
    m_action = CREATE;
    m_isRAOperationPermitted = AmBrUtil
        .isRAOperationPermitted(RaUserRoles.ra_operation_types.protectionPolicies);
  }

  /**
   * Returns the permission computed in the constructor for protection-policy operations. A later
   * change to the user's roles is not seen by this bean instance.
   */
  public boolean isRAOperationPermitted()
  {
    return m_isRAOperationPermitted;
  }

  public void setProtectionPolicyDrillDownRowBean(
      ProtectionPolicyDrillDownRowBean mProtectionPolicyDrillDownRowBean)
  {
    this.mProtectionPolicyDrillDownRowBean = mProtectionPolicyDrillDownRowBean;
  }

  public ProtectionPolicyDrillDownRowBean getProtectionPolicyDrillDownRowBean()
  {
    return mProtectionPolicyDrillDownRowBean;
  }

  /**
   * Opens the create dialog only when verifyStorageNumber on the target database connection
   * returns true. Before the popup shows, the shared drill-down bean is cleaned up so it holds no
   * values from an earlier row. Otherwise only an informational message is queued and no popup
   * opens.
   */
  public void showPopup(ActionEvent actionEvent)
  {
    mLogger.finest("showPopup: " + actionEvent.toString());
    Connection conn = SessionConnectionInfoUtils
        .getTargetDbConnection();
    ProtectionPolicyTargetDbDAO daoPP = new ProtectionPolicyTargetDbDAO();
    if (daoPP.verifyStorageNumber(conn))
    {
      addPPBoolean = true;
      mProtectionPolicyDrillDownRowBean.cleanup();
      m_popup.show(new RichPopup.PopupHints());
    }
    else
    {
      showMessage();
    }
  }

  public void setIsVerEqlOrAbove12_1_1_1_7(
      boolean m_isVerEqlOrAbove12_1_1_1_7)
  {
    this.m_isVerEqlOrAbove12_1_1_1_7 = m_isVerEqlOrAbove12_1_1_1_7;
  }

  public boolean isIsVerEqlOrAbove12_1_1_1_7()
  {
    return m_isVerEqlOrAbove12_1_1_1_7;
  }

  public void setIsVerEqlOrAbove12_1_1_1_8(
      boolean m_isVerEqlOrAbove12_1_1_1_8)
  {
    this.m_isVerEqlOrAbove12_1_1_1_8 = m_isVerEqlOrAbove12_1_1_1_8;
  }

  public boolean isIsVerEqlOrAbove12_1_1_1_8()
  {
    return m_isVerEqlOrAbove12_1_1_1_8;
  }

  /**
   * Adds the "no storage location" text as a global message, because the client id is null. It
   * returns null, which as a JSF action outcome keeps the user on the current view.
   */
  public String showMessage()
  {
    String messageText = mResourceBundle
        .getString("NO_STORAGE_LOCATION_INFO");
    FacesMessage fm = new FacesMessage(messageText);
    fm.setSeverity(FacesMessage.SEVERITY_INFO);
    FacesContext context = FacesContext.getCurrentInstance();
    context.addMessage(null, fm);
    return null;
  }

  /**
   * Here key is not a bundle key but the message pattern itself, already taken from the bundle.
   * MessageFormat puts the current policy name into its first placeholder. For example, a pattern
   * with {0} and policy name GOLD gives the text with GOLD in that place.
   */
  public String showDeletePPMessage(String key)
  {
    String messageText = MessageFormat.format(key,
        mProtectionPolicyDrillDownRowBean.getPolicyName());
    FacesMessage fm = new FacesMessage(messageText);
    fm.setSeverity(FacesMessage.SEVERITY_ERROR);
    FacesContext context = FacesContext.getCurrentInstance();
    context.addMessage(null, fm);
    return null;
  }

  public void setPopup(RichPopup popup)
  {
    m_popup = popup;
  }

  public RichPopup getPopup()
  {
    return m_popup;
  }

  /**
   * Closes the create/edit popup without touching the drill-down bean, so typed values stay until
   * the next cleanup or row load.
   */
  public void onCancelPopup(PopupCanceledEvent popupCanceledEvent)
  {
    mLogger.finest("onCancelPopup: " + popupCanceledEvent.toString());
    m_popup.cancel();
  }

  /**
   * Switches the dialog to create mode and clears the name and existing polling location. It also
   * turns off edit mode and sets log compression to BASIC, the same default that
   * setupOtherAttributes applies when the value is null. Interval numbers and the other flags are
   * not reset here.
   */
  public String enableCreateAction()
  {
    m_action = CREATE;

    mProtectionPolicyDrillDownRowBean.setEditOption(false);
    mProtectionPolicyDrillDownRowBean.setExistingPollingLocation(null);
    mProtectionPolicyDrillDownRowBean.setPolicyName(null);
    mProtectionPolicyDrillDownRowBean
        .setLogCompressionAlgorithm("BASIC");
    return null;
  }

  /**
   * Switches to edit mode. When the master table is bound, it reloads the selected row, or the
   * first row if none is selected, into the drill-down bean.
   */
  public String enableEditAction()
  {
    m_action = EDIT;

    mProtectionPolicyDrillDownRowBean.getPolicyName();
    if (mMasterTable != null)
    {
      populateRowData();
    }
    mProtectionPolicyDrillDownRowBean.setEditOption(true);
    // Records the row's current polling location as the existing one after the row has been
    // loaded. This order matters: doing it before populateRowData would copy the previous row's
    // location.
    mProtectionPolicyDrillDownRowBean
        .setExistingPollingLocation(mProtectionPolicyDrillDownRowBean
            .getPollingLocation());
    return null;
  }

  /**
   * Returns the localized create or edit title. If m_action is null or holds any other value, the
   * result is an empty string.
   */
  public String getTitle()
  {
    if (m_action != null)
    {
      if (m_action.equals(CREATE))
      {
        return mResourceBundle.getString("CREATE_PROTECTION_POLICY");
      }
      else if (m_action.equals(EDIT))
      {
        return mResourceBundle.getString("EDIT_PROTECTION_POLICY");
      }
    }
    return "";
  }

  /**
   * Reads the toolbar icon map from EmImageMap in three steps: toolbar command, then the icon
   * attribute, then the entry keyed by the string "true". The edit command icon is used in EDIT
   * mode and the create command icon in CREATE mode. Any other state yields an empty string.
   */
  public String getTitleIcon()
  {
    EmImageMap image = new EmImageMap();
    if (m_action != null)
    {
      if (m_action.equals(CREATE))
      {
        Object imageName = ((Map)((Map)image.getToolbar().get(
            EmImageMap.ToolbarCommand.createCommand)).get(
                EmImageMap.ToolbarAttribute.icon)).get("true");
        return imageName.toString();
      }
      else if (m_action.equals(EDIT))
      {
        Object imageName = ((Map)((Map)image.getToolbar().get(
            EmImageMap.ToolbarCommand.editCommand)).get(
                EmImageMap.ToolbarAttribute.icon)).get("true");
        return imageName.toString();
      }
    }
    return "";
  }

  public void setKey(Key key)
  {
    this.key = key;
  }

  public Key getKey()
  {
    return key;
  }


  /**
   * Converts an interval string of the form "D HH:MM:SS" into "number:UNIT". It uses the smallest
   * non-zero part to pick the unit and expresses the whole interval in that unit. For example, "1
   * 02:30:00" has zero seconds and 30 minutes, so it becomes 1*1440 + 2*60 + 30 = "1590:MINUTE".
   * "2 00:00:00" becomes "2:DAY".
   */
  private String getDataAndUnit(String inGoal)
  {
    StringBuffer strBuf = new StringBuffer();
    boolean usingHour = false;
    // The input must have a space before the time and exactly hours, minutes and seconds separated
    // by colons. A shorter string makes the array indexing throw, and a non-numeric part makes
    // parseInt or parseDouble throw.
    String[] goal = inGoal.split(" ");
    String[] goal2 = goal[1].split(":");
    // Seconds are parsed as a double so that a fractional part such as "07.5" is accepted. The int
    // cast below drops the fraction, so "0 00:00:07.5" yields "7:SECOND".
    double tempSec = Double.parseDouble(goal2[2]);

    if (tempSec > 0)
    {
      int temp = ((86400 * Integer.parseInt(goal[0]))
          + (3600 * Integer.parseInt(goal2[0]))
          + (60 * Integer.parseInt(goal2[1])) + (int)tempSec);
      strBuf = strBuf.append(String.valueOf(temp));
      strBuf = strBuf.append(":" + "SECOND");
    }
    else if (Integer.parseInt(goal2[1]) > 0)
    {
      int temp = (1440 * Integer.parseInt(goal[0]))
          + (60 * Integer.parseInt(goal2[0]))
          + Integer.parseInt(goal2[1]);
      strBuf = strBuf.append(String.valueOf(temp));
      strBuf = strBuf.append(":" + "MINUTE");
    }
    else if (Integer.parseInt(goal2[0]) > 0)
    {
      usingHour = true;
      // Reached only when seconds and minutes are both zero. For example, "0 05:00:00" gives 24*0
      // + 5 = "5:HOUR".
      int temp = (24 * Integer.parseInt(goal[0]))
          + Integer.parseInt(goal2[0]) + (Integer.parseInt(goal2[1]) / 60);
      strBuf = strBuf.append(String.valueOf(temp));
      strBuf = strBuf.append(":" + "HOUR");
    }
    else
    {
      // All time parts are zero, so the day count alone is kept. "0 00:00:00" yields "0:DAY".
      strBuf = strBuf.append(String.valueOf(Integer.parseInt(goal[0])));
      strBuf = strBuf.append(":" + "DAY");
    }
    String retStr = strBuf.toString();
    return retStr;
  }


  /**
   * Writes the flag onto the session-scoped AmSessionBean resolved by EL. Callers pass the current
   * time in milliseconds so that the value differs on each call, which lets the protection policy
   * task flow see a change and refresh.
   */
  private void refreshRegion(String flag)
  {
    AmSessionBean sessionBean = (AmSessionBean)AdfUtil
        .resolveVariable("am_br_sessionBean");
    sessionBean.setProtectionPolicyTFRefreshFlag(flag);
  }

  /**
   * Makes the clicked row current in the protectionPolicys binding through EL before reading it.
   * The iterator's current row and the table selection then agree, and the row's attributes are
   * copied into the drill-down bean.
   */
  public void onTableSelection(SelectionEvent selectionEvent)
  {
    AdfUtil.invokeEL("#{bindings.protectionPolicys.collectionModel.makeCurrent}",
        new Class[]
            { SelectionEvent.class },
            new Object[]
                { selectionEvent });

    RichTable tableObject = (RichTable)selectionEvent.getSource();
    Object data = tableObject.getSelectedRowData();
    JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)data;

    // get the currently selection row object
    Row row = rowData.getRow();
    createProtectionPolicyDrillDownRowBeanWithRow(row);
  }

  /**
   * Copies every policy attribute of a row into the shared drill-down bean. A null row leaves the
   * bean unchanged.
   */
  private void createProtectionPolicyDrillDownRowBeanWithRow(Row row)
  {
    if (row != null)
    {
      mProtectionPolicyDrillDownRowBean
      .setSbtJobNameLen((Integer)row.getAttribute("sbtJobNameLen"));
      mProtectionPolicyDrillDownRowBean
      .setRepServerListLen((Integer)row.getAttribute("repServerListLen"));

      // Each row load sets both flags to false, overriding their initial value of true.
      this.mDeleteBoolean = false;
      this.mEditBoolean = false;

      // The policy name is trimmed. A null policyName attribute would throw here.
      mProtectionPolicyDrillDownRowBean
      .setPolicyName(((String)row.getAttribute("policyName")).trim());
      mProtectionPolicyDrillDownRowBean
      .setPolicyNameDesc(((String)row.getAttribute("policyNameDesc")));
      mProtectionPolicyDrillDownRowBean
      .setSlName((String)row.getAttribute("slName"));
      mProtectionPolicyDrillDownRowBean
      .setPollingLocation((String)row.getAttribute("pollingLocation"));

      // Each interval attribute arrives as an interval string. It is split into a number and a
      // unit for the dialog. A null attribute sets the unit to DAY; the tape window number is
      // cleared too, the other numbers keep their earlier value.
      String tempRecWindowGoal = (String)row.getAttribute("recWindowGoal");
      if (tempRecWindowGoal == null)
      {
        mProtectionPolicyDrillDownRowBean
        .setRecWindowUnit("DAY");
      }
      else
      {
        String[] goal = getDataAndUnit(tempRecWindowGoal).split(":");
        Integer goalVal = Integer.valueOf(goal[0]);
        mProtectionPolicyDrillDownRowBean
        .setRecWindowGoalWithoutUnit(goalVal);
        mProtectionPolicyDrillDownRowBean.setRecWindowUnit(goal[1]);
      }

      String tempRecWindowSbt = (String)row.getAttribute("recWindowSbt");
      if (tempRecWindowSbt == null)
      {
        mProtectionPolicyDrillDownRowBean
        .setRecWindowSbtWithoutUnit((Integer)null);
        mProtectionPolicyDrillDownRowBean
        .setRecWindowSbtUnit("DAY");
      }
      else
      {
        String[] goal1 = getDataAndUnit(tempRecWindowSbt).split(":");
        Integer recWinVal = Integer.valueOf(goal1[0]);
        mProtectionPolicyDrillDownRowBean
        .setRecWindowSbtWithoutUnit(recWinVal);
        mProtectionPolicyDrillDownRowBean.setRecWindowSbtUnit(goal1[1]);
      }

      String tempMaxRetention = (String)row
          .getAttribute("maxRetentionWindow");
      if (tempMaxRetention == null)
      {
        mProtectionPolicyDrillDownRowBean
        .setMaxRetentionWindowUnit("DAY");
      }
      else
      {
        String[] goal1 = getDataAndUnit(tempMaxRetention).split(":");
        Integer maxRetVal = Integer.valueOf(goal1[0]);
        mProtectionPolicyDrillDownRowBean
        .setMaxRetentionWindowWithoutUnit(maxRetVal);
        mProtectionPolicyDrillDownRowBean.setMaxRetentionWindowUnit(goal1[1]);
      }

      String tempRecWindowCompliance = (String)row
          .getAttribute("recWindowCompliance");
      if (tempRecWindowCompliance == null)
      {
        mProtectionPolicyDrillDownRowBean
        .setRecWindowComplianceUnit("DAY");
      }
      else
      {
        String[] rwc = getDataAndUnit(tempRecWindowCompliance).split(":");
        Integer rwcVal = Integer.valueOf(rwc[0]);
        mProtectionPolicyDrillDownRowBean
        .setRecWindowComplianceWithoutUnit(rwcVal);
        mProtectionPolicyDrillDownRowBean.setRecWindowComplianceUnit(rwc[1]);
      }

      String tempUnprotectedWindow = (String)row
          .getAttribute("unprotectedWindow");
      if (tempUnprotectedWindow == null)
      {
        mProtectionPolicyDrillDownRowBean
        .setUnprotectedWindowUnit("DAY");
      }
      else
      {
        String[] goal1 = getDataAndUnit(tempUnprotectedWindow).split(":");
        Integer thresholdVal = Integer.valueOf(goal1[0]);
        mProtectionPolicyDrillDownRowBean
        .setUnprotectedWindowWithoutUnit(thresholdVal);
        mProtectionPolicyDrillDownRowBean.setUnprotectedWindowUnit(goal1[1]);
      }

      String tempFrequency = (String)row.getAttribute("frequency");
      if (tempFrequency == null)
      {
        mProtectionPolicyDrillDownRowBean
        .setFrequencyUnit("DAY");
      }
      else
      {
        String[] goal2 = getDataAndUnit(tempFrequency).split(":");
        Integer freqVal = Integer.valueOf(goal2[0]);
        mProtectionPolicyDrillDownRowBean
        .setFrequencyWithoutUnitInt(freqVal);
        mProtectionPolicyDrillDownRowBean.setFrequencyUnit(goal2[1]);
      }
      mProtectionPolicyDrillDownRowBean
      .setGuaranteedCopy((String)row.getAttribute("guaranteedCopy"));
      mProtectionPolicyDrillDownRowBean
      .setAllowDeletion((String)row.getAttribute("allowDeletion"));
      mProtectionPolicyDrillDownRowBean
      .setStoreAndForward((String)row.getAttribute("storeAndForward"));
      mProtectionPolicyDrillDownRowBean
      .setLogCompressionAlgorithm((String)row
          .getAttribute("logCompressionAlgorithm"));

      mProtectionPolicyDrillDownRowBean
      .setAutotuneReservedSpace((String)row
          .getAttribute("autotuneReservedSpace"));
      mProtectionPolicyDrillDownRowBean.setKeepCompliance((String)row
          .getAttribute("keepCompliance"));

      String delInput = (String)row.getAttribute("deleteInput");
      if (delInput == null)
      {
        mProtectionPolicyDrillDownRowBean.setDeleteInputBoolean(false);
      }
      else if (delInput.equalsIgnoreCase("TRUE"))
      {
        mProtectionPolicyDrillDownRowBean.setDeleteInputBoolean(true);
      }
      else
      {
        mProtectionPolicyDrillDownRowBean.setDeleteInputBoolean(false);
      }
      mProtectionPolicyDrillDownRowBean.setDeleteInput(delInput);

    }
  }

  /**
   * Loads the first row of the protection policy table into the drill-down bean
   */
  private void selectFirstRowInPolicyTable()
  {
    if (mMasterTable.getRowData(0) != null)
    {
      JUCtrlHierNodeBinding data = (JUCtrlHierNodeBinding)mMasterTable
          .getRowData(0);
      Row row = data.getRow();
      mProtectionPolicyDrillDownRowBean.setPolicyName(((String)row
          .getAttribute("policyName")).trim());

      mProtectionPolicyDrillDownRowBean
      .setSbtJobNameLen((Integer)row.getAttribute("sbtJobNameLen"));
      mProtectionPolicyDrillDownRowBean
      .setRepServerListLen((Integer)row.getAttribute("repServerListLen"));
    }
  }

  /**
   * Uses the selected row, or the first row when the selection has no row data. It then fills the
   * drill-down bean from it. Nothing happens when the table returns no selected key set.
   */
  private void populateRowData()
  {
    RowKeySet selectionKeySet = mMasterTable.getSelectedRowKeys();
    if (selectionKeySet != null)
    {
      JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)mMasterTable
          .getSelectedRowData();
      if (rowData == null)
      {
        rowData = (JUCtrlHierNodeBinding)mMasterTable.getRowData(0);
      }

      Row row = rowData.getRow();
      createProtectionPolicyDrillDownRowBeanWithRow(row);
    }
  }

  /**
   * Turns a number and a unit into seconds using 86400, 3600 or 60 per unit. Any other unit,
   * including SECOND or null, leaves the number as seconds. intVal must not be null. For example,
   * 2 with HOUR gives 7200. The result is a long so that large day counts do not overflow int.
   */
  private long intToSeconds(Integer intVal, String unit)
  {
    long numSeconds = intVal.intValue();

    if ("DAY".equals(unit))
    {
      numSeconds = numSeconds * 24 * 3600;
    }
    else if ("HOUR".equals(unit))
    {
      numSeconds = numSeconds * 3600;
    }
    else if ("MINUTE".equals(unit))
    {
      numSeconds = numSeconds * 60;
    }

    // else it's in seconds

    return numSeconds;
  }

  /**
   * validate Protection Policy settings from UI Dialog Box
   */
  private void validateValues() throws ValidatorException
  {
    String sProtectionPolicyName = mProtectionPolicyDrillDownRowBean
        .getPolicyName();
    // Protection Policy name validation
    if (!ProtectionPolicyValidator
        .isValidProtectionPolicyName(sProtectionPolicyName))
    {
      FacesMessage message = new FacesMessage(
          FacesMessage.SEVERITY_ERROR,
          mResourceBundle.getString("PROTECTION_POLICY_NAME_RULES"),
          mResourceBundle.getString("PROTECTION_POLICY_NAME_RULES"));
      throw new ValidatorException(message);
    }

    long goalInSeconds = 0;

    // Recovery Window Goal Validation
    Integer goalVal = mProtectionPolicyDrillDownRowBean
        .getRecWindowGoalWithoutUnit();
    String unit = mProtectionPolicyDrillDownRowBean.getRecWindowUnit();
    // The goal is converted without a null check. Every later comparison uses this value.
    goalInSeconds = intToSeconds(goalVal, unit);

    // Threshold
    Integer thresholdVal = mProtectionPolicyDrillDownRowBean
        .getUnprotectedWindowWithoutUnit();
    if (thresholdVal != null)
    {
      unit = mProtectionPolicyDrillDownRowBean.getUnprotectedWindowUnit();
      long thresholdInSeconds = intToSeconds(thresholdVal, unit);

      // The unprotected window threshold must be strictly less than the goal. A goal of 1 DAY
      // (86400 seconds) with a threshold of 24 HOUR (86400 seconds) is rejected because the two
      // are equal.
      if (thresholdInSeconds >= goalInSeconds)
      {
        FacesMessage message = new FacesMessage(
            FacesMessage.SEVERITY_ERROR,
            mResourceBundle
            .getString("MAX_UNPROTECTED_WINDOW_THRESHOLD_VALIDATION_MSG"),
            mResourceBundle
            .getString("MAX_UNPROTECTED_WINDOW_THRESHOLD_VALIDATION_MSG"));
        throw new ValidatorException(message);
      }
    }


    // Recovery window tape
    Integer recWinVal = mProtectionPolicyDrillDownRowBean
        .getRecWindowSbtWithoutUnit();
    if (recWinVal != null)
    {
      unit = mProtectionPolicyDrillDownRowBean.getRecWindowSbtUnit();
      long recWinInSeconds = intToSeconds(recWinVal, unit);

      // When given, the tape recovery window must be at least the goal. An equal value passes.
      if (recWinInSeconds < goalInSeconds)
      {
        FacesMessage message = new FacesMessage(
            FacesMessage.SEVERITY_ERROR,
            mResourceBundle.getString("RECOVERY_WINDOW_VALIDATION_MSG"),
            mResourceBundle.getString("RECOVERY_WINDOW_VALIDATION_MSG"));
        throw new ValidatorException(message);
      }
    }

    // Max retention window
    Integer maxRetVal = mProtectionPolicyDrillDownRowBean
        .getMaxRetentionWindowWithoutUnit();
    if (maxRetVal != null)
    {

      unit = mProtectionPolicyDrillDownRowBean.getMaxRetentionWindowUnit();
      long recMaxRetInSeconds = intToSeconds(maxRetVal, unit);

      // When given, the maximum retention window must be at least the goal. An equal value passes.
      if (recMaxRetInSeconds < goalInSeconds)
      {
        FacesMessage message = new FacesMessage(
            FacesMessage.SEVERITY_ERROR,
            mResourceBundle.getString("MAX_RETENTION_WINDOW_VALIDATION_MSG"),
            mResourceBundle.getString("MAX_RETENTION_WINDOW_VALIDATION_MSG"));
        throw new ValidatorException(message);
      }
    }

    // Recovery window compliance
    Integer rwcVal = mProtectionPolicyDrillDownRowBean
        .getRecWindowComplianceWithoutUnit();
    String autotuneStr = mProtectionPolicyDrillDownRowBean
        .getAutotuneReservedSpace();
    String allowDeletionStr = mProtectionPolicyDrillDownRowBean
        .getAllowDeletion();
    String guaranteedCopyStr = mProtectionPolicyDrillDownRowBean
        .getGuaranteedCopy();

    // A flag counts as set only when its text is "YES", ignoring case. A null string gives false
    // because equalsIgnoreCase(null) is false.
    boolean autotune = ("YES"
        .equalsIgnoreCase(autotuneStr)) ? true : false;
    boolean allowDeletion = ("YES"
        .equalsIgnoreCase(allowDeletionStr)) ? true : false;
    boolean guaranteedCopy = ("YES"
        .equalsIgnoreCase(guaranteedCopyStr)) ? true : false;

    if (rwcVal != null)
    {
      unit = mProtectionPolicyDrillDownRowBean
          .getRecWindowComplianceUnit();
      long rwcInSeconds = intToSeconds(rwcVal, unit);

      // The compliance window may not exceed the goal. When it is above zero, it also may not be
      // combined with allowing backup deletion. A compliance window of 0 skips the second check.
      if (rwcInSeconds > goalInSeconds)
      {
        FacesMessage message = new FacesMessage(
            FacesMessage.SEVERITY_ERROR,
            mResourceBundle
            .getString("RECOVERY_WINDOW_COMPLIANCE_VALIDATION_MSG"),
            mResourceBundle
            .getString("RECOVERY_WINDOW_COMPLIANCE_VALIDATION_MSG"));
        throw new ValidatorException(message);
      }
      else if (rwcInSeconds > 0 && allowDeletion)
      {
        FacesMessage message = new FacesMessage(
            FacesMessage.SEVERITY_ERROR,
            mResourceBundle
            .getString("ALLOW_BKUP_DELETION_CONFLICTS_RECOVERY_WINDOW_COMPLIANCE"),
            mResourceBundle
            .getString("ALLOW_BKUP_DELETION_CONFLICTS_RECOVERY_WINDOW_COMPLIANCE"));
        throw new ValidatorException(message);
      }
    }

    // Keep compliance
    String keepCompStr = mProtectionPolicyDrillDownRowBean
        .getKeepCompliance();
    boolean keepComp = false;
    if (!AmBrUtil.isEmpty(keepCompStr)
        && keepCompStr.equalsIgnoreCase("YES"))
    {
      keepComp = true;
    }

    // Validate keep compliance
    if (keepComp && allowDeletion)
    {
      FacesMessage message = new FacesMessage(
          FacesMessage.SEVERITY_ERROR,
          mResourceBundle
          .getString("ALLOW_BKUP_DELETION_CONFLICTS_KEEP_COMPLIANCE"),
          mResourceBundle
          .getString("ALLOW_BKUP_DELETION_CONFLICTS_KEEP_COMPLIANCE"));

      throw new ValidatorException(message);
    }

    // Validate autotune conflicts with guaranteed copy
    if (autotune && guaranteedCopy)
    {
      FacesMessage message = new FacesMessage(
          FacesMessage.SEVERITY_ERROR,
          mResourceBundle
          .getString("AUTOTUNE_RS_CONFLICTS_GUARANTEED_COPY"),
          mResourceBundle
          .getString("AUTOTUNE_RS_CONFLICTS_GUARANTEED_COPY"));

      throw new ValidatorException(message);
    }
  }

  /**
   * Prepares the drill-down bean for the create or update call. It rebuilds each interval string
   * from its number and unit with AmBrUtil.getIntervalStr; a null number gives an empty string. It
   * then fills null flags with defaults, sets the polling name, and finally validates. If
   * validation throws, the bean already holds these converted strings and defaults.
   */
  private void setupOtherAttributes()
  {
    String outWinGoal = "";
    String outRecWincompliance = "";
    String outWinSbt = "";
    String outFrequency = "";
    String outMaxRetentionWindow = "";
    String outUnprotectedWindow = "";

    // Threshold
    Integer thresholdIntVal = mProtectionPolicyDrillDownRowBean
        .getUnprotectedWindowWithoutUnit();
    if (thresholdIntVal != null)
    {
      String thresholdStrVal = Integer
          .toString(thresholdIntVal.intValue());
      outUnprotectedWindow = AmBrUtil.getIntervalStr(thresholdStrVal,
          mProtectionPolicyDrillDownRowBean.getUnprotectedWindowUnit());
    }

    // maxRetentionWindow values
    Integer maxRetVal = mProtectionPolicyDrillDownRowBean
        .getMaxRetentionWindowWithoutUnit();
    if (maxRetVal != null)
    {
      String maxRetStrVal = Integer.toString(maxRetVal.intValue());
      outMaxRetentionWindow = AmBrUtil.getIntervalStr(maxRetStrVal,
          mProtectionPolicyDrillDownRowBean.getMaxRetentionWindowUnit());
    }

    // Recovery window goal
    Integer goalVal = mProtectionPolicyDrillDownRowBean
        .getRecWindowGoalWithoutUnit();
    if (goalVal != null)
    {
      String goalStrVal = Integer.toString(goalVal.intValue());
      outWinGoal = AmBrUtil.getIntervalStr(goalStrVal,
          mProtectionPolicyDrillDownRowBean.getRecWindowUnit());
    }

    // Recovery window compliance
    Integer rwcVal = mProtectionPolicyDrillDownRowBean
        .getRecWindowComplianceWithoutUnit();
    if (rwcVal != null)
    {
      String rwcStrVal = Integer.toString(rwcVal.intValue());
      outRecWincompliance = AmBrUtil.getIntervalStr(rwcStrVal,
          mProtectionPolicyDrillDownRowBean.getRecWindowComplianceUnit());
    }

    // Recovery window tape
    Integer recWinVal = mProtectionPolicyDrillDownRowBean
        .getRecWindowSbtWithoutUnit();
    if (recWinVal != null)
    {
      String recWinStrVal = Integer.toString(recWinVal.intValue());
      outWinSbt = AmBrUtil.getIntervalStr(recWinStrVal,
          mProtectionPolicyDrillDownRowBean.getRecWindowSbtUnit());
    }

    // Frequency
    Integer freqVal = mProtectionPolicyDrillDownRowBean
        .getFrequencyWithoutUnitInt();
    if (freqVal != null)
    {
      String freqStrVal = Integer.toString(freqVal.intValue());
      outFrequency = AmBrUtil.getIntervalStr(freqStrVal,
          mProtectionPolicyDrillDownRowBean.getFrequencyUnit());
    }

    mProtectionPolicyDrillDownRowBean.setRecWindowGoal(outWinGoal);
    mProtectionPolicyDrillDownRowBean
    .setRecWindowCompliance(outRecWincompliance);
    mProtectionPolicyDrillDownRowBean.setRecWindowSbt(outWinSbt);
    mProtectionPolicyDrillDownRowBean.setFrequency(outFrequency);

    mProtectionPolicyDrillDownRowBean
    .setMaxRetentionWindow(outMaxRetentionWindow);
    mProtectionPolicyDrillDownRowBean
    .setUnprotectedWindow(outUnprotectedWindow);
    // Restore compression is set to OFF on every save, whatever the row held before.
    mProtectionPolicyDrillDownRowBean
    .setRestoreCompression("OFF");

    // Only null values are defaulted. An empty string, or a value from an earlier row, is kept as
    // it is.
    if (mProtectionPolicyDrillDownRowBean.getGuaranteedCopy() == null)
    {
      mProtectionPolicyDrillDownRowBean
      .setGuaranteedCopy("NO");
    }

    if (mProtectionPolicyDrillDownRowBean.getAllowDeletion() == null)
    {
      mProtectionPolicyDrillDownRowBean.setAllowDeletion("YES");
    }

    if (mProtectionPolicyDrillDownRowBean.getStoreAndForward() == null)
    {
      mProtectionPolicyDrillDownRowBean
      .setStoreAndForward("NO");
    }

    if (mProtectionPolicyDrillDownRowBean.getAutotuneReservedSpace() == null)
    {
      mProtectionPolicyDrillDownRowBean
      .setAutotuneReservedSpace("NO");
    }

    if (mProtectionPolicyDrillDownRowBean.getKeepCompliance() == null)
    {
      mProtectionPolicyDrillDownRowBean.setKeepCompliance("NO");
    }

    if (mProtectionPolicyDrillDownRowBean.getLogCompressionAlgorithm() == null)
    {
      mProtectionPolicyDrillDownRowBean.setLogCompressionAlgorithm("BASIC");
    }

    // Default polling name
    String tempName = mProtectionPolicyDrillDownRowBean.getPolicyName()
        + "_POLL";
    mProtectionPolicyDrillDownRowBean.setPollingName(tempName);

    validateValues();
  }

  /**
   * Acts only on the OK outcome. It prepares and validates the attributes, then creates or updates
   * based on m_action, and finally refreshes the region. A ValidatorException from
   * setupOtherAttributes or any failure in the create or update call is caught here and shown as a
   * one-line error dialog. The region is not refreshed in that case.
   */
  public void handleCreatePolicyDialogClose(DialogEvent dialogEvent)
  {
    try
    {
      if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
      {
        // Add some defaults to the attributes
        setupOtherAttributes();
        if (CREATE.equals(m_action))
        {
          mProtectionPolicyDrillDownRowBean.createProtectionPolicy();
        } else if (EDIT.equals(m_action))
        {
          mProtectionPolicyDrillDownRowBean.updateProtectionPolicy();
        }

        refreshRegion(String.valueOf(System.currentTimeMillis()));

      }
      else
      {
        mLogger.fine("Create protection policy canceled by user for :"
                + mProtectionPolicyDrillDownRowBean.getPolicyName());
      }
    }
    catch (Exception e)
    {
      mLogger.severe(e.getMessage());
      String msg = AmBrUtil.getSingleLineExceptionMessage(e);
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
          msg, "");
    }
  }

  /**
   * Re-runs the query on protectionPolicysIterator in the current binding container so that the
   * table picks up changes. It then bumps the session refresh flag the same way the save and
   * delete handlers do.
   */
  public void refreshPPInteratorAndRegion()
  {
    DCBindingContainer dcBindings = (DCBindingContainer)BindingContext
        .getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding iterBind = (DCIteratorBinding)dcBindings
        .get("protectionPolicysIterator");
    dcBindings.refreshControl();
    iterBind.executeQuery();
    iterBind.refresh(-1);
    refreshRegion(String.valueOf(System.currentTimeMillis()));
  }

  /**
   * Keeps the create/edit bean's target name in step with this bean's value.
   */
  public void setTargetName(String TargetName)
  {
    this.mTargetName = TargetName;
    m_protectionPolicyCreateEditBean.setTargetName(TargetName);
  }

  public String getTargetName()
  {
    return mTargetName;
  }

  public void setCurTargetName(String CurTargetName)
  {
    this.mCurTargetName = CurTargetName;
  }

  public String getCurTargetName()
  {
    return mCurTargetName;
  }

  public void setMasterTable(RichTable mMasterTable)
  {
    this.mMasterTable = mMasterTable;
  }

  public RichTable getMasterTable()
  {
    return mMasterTable;
  }

  public void setDeleteBoolean(boolean deleteBoolean)
  {
    this.mDeleteBoolean = deleteBoolean;
  }

  public void setTargetType(String mTargetType)
  {
    this.mTargetType = mTargetType;
  }

  /**
   * Always returns the fixed target type and stores it in the field, so a value given through
   * setTargetType is replaced on the next read.
   */
  public String getTargetType()
  {
    mTargetType = "oracle_dblra";
    return mTargetType;
  }

  /**
   * Navigates to the storage location drill-down region. The event is used only for logging.
   */
  public void storageCommandLinkListener(ActionEvent actionEvent)
  {
    mLogger.finest("storageCommandLinkListener: " + actionEvent.toString());
    AdfUiUtils.redirectToDrillDownRegion(DrillDownPage.StorageLoc);
  }

  /**
   * Navigates to the protected database drill-down region. The event is used only for logging.
   */
  public void pdbCommandLinkListener(ActionEvent actionEvent)
  {
    mLogger.finest("pdbCommandLinkListener: " + actionEvent.toString());
    AdfUiUtils.redirectToDrillDownRegion(DrillDownPage.ProtectedDb);
  }

  public void setProtectionPolicyCreateEditBean(ProtectionPolicyCreateEditBean protectionPolicyCreateEditBean)
  {
    m_protectionPolicyCreateEditBean = protectionPolicyCreateEditBean;
  }

  public ProtectionPolicyCreateEditBean getProtectionPolicyCreateEditBean()
  {
    return m_protectionPolicyCreateEditBean;
  }

  private boolean addPPBoolean;
  private String mTargetName;
  private String mCurTargetName = mTargetName;
  private String mTargetType;
  private Key key;
  private int rowNumber = 0;
  private ProtectionPolicyCreateEditBean m_protectionPolicyCreateEditBean;
  /**
   * The shared policy state that the table selection, the create/edit dialog and the delete flow
   * all read and write.
   */
  private ProtectionPolicyDrillDownRowBean mProtectionPolicyDrillDownRowBean = new ProtectionPolicyDrillDownRowBean();
  private boolean mDeleteBoolean = true;
  private boolean mEditBoolean = true;
  private RichTable mMasterTable;
  // Local Logger instance
  private Logger mLogger = Logger.getLogger(ProtectionPolicyBean.class);
  // Resource bundle instance
  private ResourceBundle mResourceBundle = ResourceBundle.getBundle(
      "oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());
  private RichPopup m_popup;
  /**
   * Holds CREATE or EDIT and starts as CREATE. It is switched by enableCreateAction and
   * enableEditAction and read when the dialog closes.
   */
  private String m_action;
  private RichPopup m_popupConfirmation;
  private String m_DeleteConfirmMsg;
  /**
   * Set by the delete checks. When it is false, showPopupConfirmation does not open the
   * confirmation popup.
   */
  private boolean mShowPopupConfirmation = true;

  // Helper flag to find out whether Protection Policy page should be
  // enabled/disabled for the current target based on
  // target version of the assoc. database
  private boolean m_isVerEqlOrAbove12_1_1_1_7 = false;
  // Helper flag to find out whether Protection Policy page should be
  // enabled/disabled for
  // the current target based on target version of the assoc. database
  private boolean m_isVerEqlOrAbove12_1_1_1_8 = false;
  // Helper flag to check Verison opeation is greater or equal than
  // 19.2.1.1.1
  private boolean m_isVerEqlOrAbove19_2_1_1_1 = false;
  // Helper flag to check whether DB version supports 21.1 operations: In
  // particular DB version is at 21.1 or later
  private boolean m_isVerEqlOrAbove21_1 = false;
  //Helper Flag to find out whether the current used has grant for this operation
  private boolean m_isRAOperationPermitted = false;

  public boolean isIsVerEqlOrAbove19_2_1_1_1() {
    return m_isVerEqlOrAbove19_2_1_1_1;
  }

  public boolean isIsVerEqlOrAbove21_1()
  {
    return m_isVerEqlOrAbove21_1;
  }

  // Static list mapping the internal value of the log compression algorithm to the NLS message
  private static Map<String, String> s_logCompressionAlgorithmMap = new HashMap<String, String>();

  static
  {
    s_logCompressionAlgorithmMap.put("BASIC", "COMPRESSION_ALGORITHM_BASIC");
    s_logCompressionAlgorithmMap.put("OFF", "NO_COMPRESSION");
    s_logCompressionAlgorithmMap.put("LOW", "COMPRESSION_ALGORITHM_LOW");
    s_logCompressionAlgorithmMap.put("MEDIUM", "COMPRESSION_ALGORITHM_MEDIUM");
    s_logCompressionAlgorithmMap.put("HIGH", "COMPRESSION_ALGORITHM_HIGH");
  }


  /**
   * Decides whether the delete confirmation popup may open. If no policy name is loaded yet, the
   * first table row supplies it. The popup is held back when the policy has any protected
   * database, a positive tape job name length or a positive replication server list length. If the
   * check itself throws, an error dialog is shown and the popup stays closed.
   */
  public void showPopupConfirmation(ActionEvent actionEvent)
  {
    mLogger.finest("showPopupConfirmation: " + actionEvent.toString());

    try
    {
      if ( (mProtectionPolicyDrillDownRowBean.getPolicyName() == null)
          || (mProtectionPolicyDrillDownRowBean.getPolicyName().length() == 0))
      {
        selectFirstRowInPolicyTable();
      }

      if ((mProtectionPolicyDrillDownRowBean
          .getProtectedDatabases(mProtectionPolicyDrillDownRowBean
              .getPolicyName()).size() > 0)
              || ((mProtectionPolicyDrillDownRowBean.getSbtJobNameLen() != null) && (mProtectionPolicyDrillDownRowBean
                  .getSbtJobNameLen().intValue() > 0))
                  || ((mProtectionPolicyDrillDownRowBean.getRepServerListLen() != null) && (mProtectionPolicyDrillDownRowBean
                      .getRepServerListLen().intValue() > 0)))
      {
        mShowPopupConfirmation = false;
      }
      else mShowPopupConfirmation = true;
    }
    catch (Exception e)
    {
      mShowPopupConfirmation = false;
      mLogger.severe(e.getMessage());
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
          AmBrUtil.getSingleLineExceptionMessage(e), "");
    }

    if (mShowPopupConfirmation)
    {
      m_popupConfirmation.show(new RichPopup.PopupHints());
    }
  }

  /**
   * Runs the same three dependency checks as showPopupConfirmation, but queues a specific error
   * message for the first one that fails. Only when all three pass does it build the confirmation
   * text, formatted with the policy name, for the popup.
   */
  public String enableDeleteAction() throws DataControlException
  {
    String key = mResourceBundle.getString("DELETE_PP_MSG_DET");
    String msg;

    if ( (mProtectionPolicyDrillDownRowBean.getPolicyName() == null)
        || (mProtectionPolicyDrillDownRowBean.getPolicyName().length() == 0))
    {
      selectFirstRowInPolicyTable();
    }

    if (mProtectionPolicyDrillDownRowBean
        .getProtectedDatabases(mProtectionPolicyDrillDownRowBean
            .getPolicyName()).size() > 0)
    {
      showDeletePPMessage(mResourceBundle
          .getString("DELETE_POLICY_WITH_PROTECTED_DATABASE"));
      mShowPopupConfirmation = false;
      return null;
    }

    if ((mProtectionPolicyDrillDownRowBean.getSbtJobNameLen() != null)
        && (mProtectionPolicyDrillDownRowBean.getSbtJobNameLen()
            .intValue() > 0))
    {
      showDeletePPMessage(mResourceBundle
          .getString("DELETE_POLICY_WITH_COPY_TO_TAPE"));
      mShowPopupConfirmation = false;
      return null;
    }

    if ((mProtectionPolicyDrillDownRowBean.getRepServerListLen() != null)
        && (mProtectionPolicyDrillDownRowBean.getRepServerListLen()
            .intValue() > 0))
    {
      showDeletePPMessage(mResourceBundle
          .getString("DELETE_POLICY_WITH_REPLICATION"));
      mShowPopupConfirmation = false;
      return null;
    }

    msg = MessageFormat.format(key,
        mProtectionPolicyDrillDownRowBean.getPolicyName());
    mShowPopupConfirmation = true;
    this.setDeleteConfirmMsg(msg);
    return null;
  }

  /**
   * Deletes the current policy only on the yes outcome, loading the first table row's name first
   * when none is set. On failure it shows the exception's localized message and returns before the
   * refresh, so the region keeps its current content.
   */
  public void handleConfirmation(DialogEvent event)
  {
    if (event.getOutcome().equals(DialogEvent.Outcome.yes))
    {
      try
      {
        if ( (mProtectionPolicyDrillDownRowBean.getPolicyName() == null)
            || (mProtectionPolicyDrillDownRowBean.getPolicyName()
                .length() == 0))
        {
          selectFirstRowInPolicyTable();
        }

        mProtectionPolicyDrillDownRowBean.deleteProtectionPolicy();
      }
      catch (Exception e)
      {
        mLogger.severe(e.getMessage());
        String msg = e.getLocalizedMessage();
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
            msg, "");
        return;
      }
      // Refresh the protection policy region
      refreshRegion(String.valueOf(System.currentTimeMillis()));
    }
    else
      mLogger.fine("Delete protection policy canceled by user for :"
              + mProtectionPolicyDrillDownRowBean.getPolicyName());
  }

  public void setPopupConfirmation(RichPopup m_popupConfirmation)
  {
    this.m_popupConfirmation = m_popupConfirmation;
  }

  public RichPopup getPopupConfirmation()
  {
    return m_popupConfirmation;
  }

  public void setDeleteConfirmMsg(String m_DeleteConfirmMsg)
  {
    this.m_DeleteConfirmMsg = m_DeleteConfirmMsg;
  }

  public String getDeleteConfirmMsg()
  {
    return m_DeleteConfirmMsg;
  }

  public String getOneDecimalFormat()
  {
    return AmBrUtil.getOneDecimalFormat();
  }
  
  /**
   * Always returns false.
   */
  public boolean ppFound() {
    return false;
  }

  /**
   * Returns a map-like object whose get turns a stored compression value such as "HIGH" into its
   * localized text through the static map and the bundle. A key not in the static map yields null.
   * A new object is made on each call, and it reads the bundle of this bean instance.
   */
  public Object getLogCompressionAlgorithmNlsValue() {
    return new FunctorMap() {
      public Object get(Object key)
      {
        if (s_logCompressionAlgorithmMap.containsKey(key))
        {
          return mResourceBundle.getString(s_logCompressionAlgorithmMap.get(key));
        }
        return null;
      }
    };
  }
}
