package oracle.sysman.am.br.ui.protectedDb;

import java.sql.Connection;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.output.RichOutputFormatted;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.am.br.pojo.dao.ProtectedDatabaseTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.ui.AdfUiUtils;
import oracle.sysman.am.br.ui.AmSessionBean;
import oracle.sysman.am.br.ui.DrillDownPage;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.ScheduleTZService;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.TimeZoneDisplay;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Backing bean for setting or removing the compliance hold of a protected
 * database.
 */
public class ComplianceDatabaseBean extends
    AbstractProtectedDatabaseOperation {

  private String m_raTargetName;

  private String m_dbUniqueName;

  // name of the database target
  private String m_dBTargetName;

  // protection policy name
  private String m_protectionPolicyName;

  // whether autotune reserved space for space pressure has been
  // enabled
  private boolean m_autotuneReservedSpace;

  // whether backups can be deleted
  private boolean m_allowBackupDeletion;

  // compliance hold
  private Timestamp m_complianceHold;
  private Timestamp m_existingComplianceHold = null;

  private boolean m_complianceHoldSet;
  private boolean m_existingComplianceHoldSet;

  // max date a PDB can be restored to
  private Date m_maxDate = null;

  // min date a PDB can be restored to
  private Date m_minDate = null;

  // time zone for protected db
  private String m_dbTimeZone;

  // database state
  private String m_dbState;

  // time zone string to display, used for PIT flashback restore
  private String m_dbTimeZoneDisplay;

  private String m_timePattern;

  private RichPopup m_errorPopup;

  private RichOutputFormatted m_errorText;

  /**
   * The logger is registered under EditDatabaseBean, so this bean's messages appear under that
   * name.
   */
  private static Logger m_logger = Logger.getLogger(EditDatabaseBean.class);

  /**
   * The bundle is resolved once with the client locale at bean creation, so a later locale change
   * does not affect messages.
   */
  private ResourceBundle mResourceBundle = ResourceBundle.getBundle(
      "oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());

  private RichPopup m_popup;

  private RichPopup m_popupConfirmation;

  private String m_complianceConfirmMsg;

  private RichPopup m_popupError;

  private String m_complianceErrorMsg;
  
  private TimeZoneInfo m_timeZone;
  
  private ArrayList<String>  tzRegionList;              //region values for supported time zones
  
  private  ArrayList<Map<String, String>> tzChoiceMap;  // time zone choices for display
  
  public static final String    VALUE_KEY           = "value"       ;
  
  public static final String    LABEL_KEY           = "label"       ;
  
  
  /**
   * class constructor
   */
  public ComplianceDatabaseBean() {

    super(m_logger);
  }

  /**
   * Prepares the dialog for the database named by m_dbUniqueName: it copies the current hold into
   * the editable fields, loads the time zone choices, and reads the restore window used as date
   * limits.
   */
  public void initTargetSelector() {

    // Nothing is initialised until the database unique name has been injected.
    if (m_dbUniqueName != null)
    {
      initializeTargetSelector(m_dbUniqueName);

      Connection con = null;

      try
      {
        con = EMSecurityContext.getConnection();
        // The compliance data is read through the target database connection. The security context
        // connection opened above is only ever closed in the finally block.
        Connection connection = SessionConnectionInfoUtils
            .getTargetDbConnection();
        ProtectedDatabaseTargetDbDAO pdbDao = new ProtectedDatabaseTargetDbDAO();
        this.loadTimeZoneChoices();
        this.initTimeZone();

        Timestamp restoreRange[] = new Timestamp[2];

        // The DAO returns {low, high}. The array allocated above is replaced by this result, so a
        // missing or short result is handled only by the checks below.
        restoreRange = pdbDao
            .getLowAndHighRestoreTimesForProtectedDatabase(connection,
                m_dbUniqueName);

        if (!AmBrUtil.isEmpty(restoreRange) && restoreRange[0] != null)
          m_minDate = restoreRange[0];

        // With no upper bound known, the latest restore time falls back to the current server
        // time. A missing lower bound instead leaves m_minDate at its previous value.
        if (!AmBrUtil.isEmpty(restoreRange) && restoreRange[1] != null)
          m_maxDate = restoreRange[1];
        else
        {
          Calendar cal = Calendar.getInstance();
          m_maxDate = cal.getTime();
        }

      }
      catch (Exception e)
      {
        m_logger.severe("Exception in ComplianceDatabase Bean", e);
      }
      finally
      {
        if (con != null)
          JDBCUtil.close(con);
      }
    }
  }

  /**
   * This method handles confirmation
   * 
   * @param event
   */
  public void handleConfirmation(DialogEvent event) {

    // Only an explicit yes performs the update; any other outcome just logs the cancellation.
    if (event.getOutcome().equals(DialogEvent.Outcome.yes))
    {
      try
      {
        updateCompliance();
        AdfUiUtils.refreshCurrentPage(DrillDownPage.ProtectedDb.toString());
        // The current time is used as the flag so that every refresh sets a new value and the task
        // flow sees a change.
        this.refreshRegion(String.valueOf(System.currentTimeMillis()));
      }
      catch (Exception ex)
      {
        m_logger.severe(ex.getMessage());

        String msg = AmBrUtil.getSingleLineExceptionMessage(ex);

        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
        return;
      }

    }
    else
    {

      m_logger
          .fine("Compliance Hold PDB canceled by user (after showing confirmation) for the database: "
              + m_dbUniqueName);

    }
  }

  public void handleCancelButtonPressed(ActionEvent ae) {

    if (ae != null && ae.getComponent() != null)
      m_logger.fine("ActionEvent: " + ae.getComponent().getId());

    m_popup.cancel();
    AdfUiUtils.refreshCurrentPage(DrillDownPage.ProtectedDb.toString());
    this.refreshRegion(String.valueOf(System.currentTimeMillis()));
  }

  /**
   * OK has three outcomes. A checked box with no date shows the error popup and writes nothing. A
   * checked box with a date saves it at once. An unchecked box only asks for confirmation, and the
   * removal happens in handleConfirmation.
   */
  public void handleOkButtonPressed(ActionEvent actionEvent) {

    try
    {
      if (this.isComplianceHoldSet()) // If compliance hold is checked
      {
        if (m_complianceHold == null) // if compliance hold has not been
                                      // picked, show error message.
        {
          // show error message
          this.setComplianceErrorMsg(mResourceBundle
              .getString("INVALID_COMPLIANCE_VALUE"));
          m_popupError.show(new RichPopup.PopupHints());
        }
        else
        // if compliance hold has a valid value, update compliance hold.
        { // update compliance hold
          this.updateCompliance();
          // refresh UI
          AdfUiUtils.refreshCurrentPage(DrillDownPage.ProtectedDb.toString());
          this.refreshRegion(String.valueOf(System.currentTimeMillis()));
        }
      }
      else
      // if compliance hold is not checked
      {
        // display confirmation dialog for removing compliance hold
        this
            .setComplianceConfirmMsg(mResourceBundle
                .getString("CONFIRM_REMOVE_COMPLIANCE"));
        m_popupConfirmation.show(new RichPopup.PopupHints());
      }

    }
    catch (Exception ex)
    {
      m_logger.severe(ex.getMessage());

      String msg = AmBrUtil.getSingleLineExceptionMessage(ex);

      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
      return;
    }
  }

  /**
   * Stores the flag in the session bean under am_br_sessionBean, where the protected database task
   * flow watches it for refreshes.
   */
  private void refreshRegion(String flag) {

    AmSessionBean sessionBean = (AmSessionBean) AdfUtil
        .resolveVariable("am_br_sessionBean");
    sessionBean.setProtectedDbTFRefreshFlag(flag);
  }
  
  /**
   * Writes the hold to the target database. A null timestamp clears it when the checkbox is off.
   * Failures are shown in a dialog and not rethrown, so callers refresh the page either way.
   */
  private void updateCompliance() throws Exception {

    ProtectedDatabaseTargetDbDAO pdbDao = new ProtectedDatabaseTargetDbDAO();
    try
    {

      Timestamp updateTS = null;
      // if compliance hold has been set, update to the new value, otherwise
      // remove the old value.
      if (m_complianceHoldSet)
        updateTS = this.getComplianceHold();

      Connection connection = SessionConnectionInfoUtils
      .getTargetDbConnection();

      pdbDao
          .updateDatbaseComplianceHold(connection, m_dbUniqueName, updateTS);

      String updateSuccessMsg;
      if (m_complianceHoldSet)
      {

        updateSuccessMsg = MessageFormat.format(mResourceBundle
            .getString("SET_COMPLIANCE_HOLD_SUCCESS"), m_dbUniqueName);

        m_logger.fine("Update compliance PL/SQL: " + pdbDao.getSqlQuery());

      }

      else
      {

        updateSuccessMsg = MessageFormat.format(mResourceBundle
            .getString("RESET_COMPLIANCE_HOLD_SUCCESS"), m_dbUniqueName);

        m_logger.fine("Update compliance PL/SQL: " + pdbDao.getSqlQuery());

      }

      // This is how we report success of operation to user

      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
          updateSuccessMsg, "", true);
    }
    catch (Exception e)
    {

      String errMsg = MessageFormat.format(mResourceBundle
          .getString("UPDATE_COMPLIANCE_HOLD_FAILURE"), m_dbUniqueName,
          AmBrUtil.getSingleLineExceptionMessage(e));

      m_logger.severe("Error in updateCompliance: " + e.getMessage(), e);

      m_logger.severe("PL/SQL used: " + pdbDao.getSqlQuery());

      // This is how we report failure of operation to user
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, "", true);
    }
  }

  /**
   * Sets the raTargetName
   * 
   * @param raTargetName
   *          target unique name
   */
  public void setRaTargetName(String raTargetName) {

    this.m_raTargetName = raTargetName;
  }

  /**
   * Returns the raTargetName
   * 
   * @return target unique name
   */
  public String getRaTargetName() {

    return m_raTargetName;
  }

  /**
   * Sets the dbUniqueName
   * 
   * @param dbUniqueName
   */
  public void setDbUniqueName(String dbUniqueName) {

    this.m_dbUniqueName = dbUniqueName;
  }

  /**
   * Returns the dbUniqueName
   * 
   * @return dbUniqueName
   */
  public String getDbUniqueName() {

    return m_dbUniqueName;
  }


  /**
   * Sets the complianceHold
   * 
   * @param complianceHold
   *          timestamp
   */
  public void setComplianceHold(Timestamp complianceHold) {

    this.m_complianceHold = complianceHold;
  }

  /**
   * Returns the complianceHold
   * 
   * @return timestamp
   */
  public Timestamp getComplianceHold() {

    return m_complianceHold;
  }

  /**
   * Sets the existingComplianceHold
   * 
   * @param existingComplianceHold
   *          timestamp
   */
  public void setExistingComplianceHold(Timestamp existingComplianceHold) {

    this.m_existingComplianceHold = existingComplianceHold;
  }

  /**
   * Returns the existingComplianceHold
   * 
   * @return existing compliance hold timestamp
   */
  public Timestamp getExistingComplianceHold() {

    return m_existingComplianceHold;
  }

  /**
   * Sets the complianceHoldSet
   * 
   * @param complianceHoldSet
   *          true or false
   */
  public void setComplianceHoldSet(boolean complianceHoldSet) {

    this.m_complianceHoldSet = complianceHoldSet;
  }

  /**
   * do we have a compliance hold set
   * 
   * @return true or false
   */
  public boolean isComplianceHoldSet() {

    return m_complianceHoldSet;
  }

  /**
   * Sets the existingComplianceHoldSet
   * 
   * @param existingComplianceHoldSet
   *          true or false
   */
  public void setExistingComplianceHoldSet(boolean existingComplianceHoldSet) {

    this.m_existingComplianceHoldSet = existingComplianceHoldSet;
  }

  /**
   * Is there an existing compliance hold?
   * 
   * @return true or false
   */
  public boolean isExistingComplianceHoldSet() {

    return m_existingComplianceHoldSet;
  }

  /**
   * Initialize the target selector based on the existing properties for the
   * specified database.
   * 
   * @param dbUniqueName
   */
  private void initializeTargetSelector(String dbUniqueName) {

    // The caller already checks for null, so this is a guard for other callers.
    if (dbUniqueName == null)
    {
      m_logger.severe("Illegal Args. dbUniqueName: " + dbUniqueName);
      throw new IllegalArgumentException(mResourceBundle
          .getString("EXCEPTION_ERROR"));
    }

    // autofilled compliance holds
    m_complianceHold = m_existingComplianceHold;

    // if compliance hold is null mark it as not set
    if (m_complianceHold != null)
      m_complianceHoldSet = true;
    else
      m_complianceHoldSet = false;

  }

  /**
   * Sets the errorPopup
   * 
   * @param errorPopup
   */
  public void setErrorPopup(RichPopup errorPopup) {

    this.m_errorPopup = errorPopup;
  }

  /**
   * Returns the errorPopup
   * 
   * @return errorPopup
   */
  public RichPopup getErrorPopup() {

    return m_errorPopup;
  }

  /**
   * Sets the errorText
   * 
   * @param errorText
   */
  public void setErrorText(RichOutputFormatted errorText) {

    this.m_errorText = errorText;
  }

  /**
   * Returns the errorText
   * 
   * @return errorText
   */
  public RichOutputFormatted getErrorText() {

    return m_errorText;
  }

  /**
   * This is popup that will go away after clicking OK or Cancel
   * 
   * @param popup
   */
  public void setPopup(RichPopup popup) {

    this.m_popup = popup;
  }

  /**
   * Returns the popup
   * 
   * @return popup
   */
  public RichPopup getPopup() {

    return m_popup;
  }

  /**
   * handle db target selection based on action
   * 
   * @param actionEvent
   */
  public void showPopup(ActionEvent actionEvent) {

    if (actionEvent != null && (actionEvent.getComponent() != null))
      m_logger.fine("ActionEvent: " + actionEvent.getComponent().getId());

    // autofilled compliance holds
    m_complianceHold = m_existingComplianceHold;

    // if compliance hold is null mark it as not set
    if (m_complianceHold != null)
      m_complianceHoldSet = true;
    else
      m_complianceHoldSet = false;

    // The popup opens only for an ACTIVE database, compared case-insensitively. A null state falls
    // through to the error dialog.
    if ("ACTIVE".equalsIgnoreCase(m_dbState))
    {
      m_popup.show(new RichPopup.PopupHints());
    }
    else
    {
      m_logger.fine("Database state is not active: " + m_dbState);

      String errMsg = MessageFormat.format(mResourceBundle
          .getString("SET_COMPLIANCE_DB_STATE_NOT_ACTIVE"), m_dbUniqueName,
          m_dbState);
      // This is how we report failure of operation to user
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, "", true);
    }
  }

  /**
   * Sets the dBTargetName
   * 
   * @param dBTargetName
   *          database target name
   */
  public void setDBTargetName(String dBTargetName) {

    this.m_dBTargetName = dBTargetName;
  }

  /**
   * Returns the dBTargetName
   * 
   * @return database target name
   */
  public String getDBTargetName() {

    return m_dBTargetName;
  }

  @Override
  public void showPopupConfirmation(ActionEvent actionEvent) {

    if (actionEvent != null && (actionEvent.getComponent() != null))
      m_logger.fine("ActionEvent: " + actionEvent.getComponent().getId());

    m_popupConfirmation.show(new RichPopup.PopupHints());
  }

  /**
   * Sets the popupConfirmation
   * 
   * @param popupConfirmation
   */
  @Override
  public void setPopupConfirmation(RichPopup popupConfirmation) {

    this.m_popupConfirmation = popupConfirmation;
  }

  /**
   * Returns the popupConfirmation
   * 
   * @return popupConfirmation
   */
  @Override
  public RichPopup getPopupConfirmation() {

    return m_popupConfirmation;
  }

  /**
   * Sets the complianceConfirmMsg
   * 
   * @param complianceConfirmMsg
   */
  public void setComplianceConfirmMsg(String complianceConfirmMsg) {

    this.m_complianceConfirmMsg = complianceConfirmMsg;
  }

  /**
   * Returns the complianceConfirmMsg
   * 
   * @return complianceConfirmMsg
   */
  public String getComplianceConfirmMsg() {

    return m_complianceConfirmMsg;
  }

  public void showPopupError(ActionEvent actionEvent) {

    if (actionEvent != null && (actionEvent.getComponent() != null))
      m_logger.fine("ActionEvent: " + actionEvent.getComponent().getId());

    m_popupError.show(new RichPopup.PopupHints());
  }

  /**
   * Sets the popupError
   * 
   * @param popupError
   */
  public void setPopupError(RichPopup popupError) {

    this.m_popupError = popupError;
  }

  /**
   * Returns the popupError
   * 
   * @return popupError
   */
  public RichPopup getPopupError() {

    return m_popupError;
  }

  /**
   * Sets the complianceErrorMsg
   * 
   * @param complianceErrorMsg
   */
  public void setComplianceErrorMsg(String complianceErrorMsg) {

    this.m_complianceErrorMsg = complianceErrorMsg;
  }

  /**
   * Returns the complianceErrorMsg
   * 
   * @return complianceErrorMsg
   */
  public String getComplianceErrorMsg() {

    return m_complianceErrorMsg;
  }

  /**
   * Sets the protectionPolicyName
   * 
   * @param m_protectionPolicyName
   *          the protection policy name
   */
  public void setProtectionPolicyName(String m_protectionPolicyName) {

    this.m_protectionPolicyName = m_protectionPolicyName;
  }

  /**
   * Returns the protection policy Name
   * 
   * @return protection policy name
   */
  public String getProtectionPolicyName() {

    return m_protectionPolicyName;
  }

  /**
   * Sets the dbTimeZone
   * 
   * @param dbTimeZone
   *          database time zone
   */
  public void setDbTimeZone(String dbTimeZone) {

    this.m_dbTimeZone = dbTimeZone;
  }

  /**
   * Returns the dbTimeZone
   * 
   * @return database time zone
   */
  public String getDbTimeZone() {

    return m_dbTimeZone;
  }

  /**
   * Sets the dbState
   * 
   * @param dbState
   *          database state
   */
  public void setDbState(String dbState) {

    this.m_dbState = dbState;
  }

  /**
   * Returns the dbState
   * 
   * @return database state
   */
  public String getDbState() {

    return m_dbState;
  }
  /**
   * Sets the autotuneReservedSpace
   * 
   * @param autotuneReservedSpace
   */
  public void setAutotuneReservedSpace(boolean autotuneReservedSpace) {

    this.m_autotuneReservedSpace = autotuneReservedSpace;
  }

  /**
   * Is autotune enabled
   * 
   * @return true or false
   */
  public boolean isAutotuneReservedSpace() {

    return m_autotuneReservedSpace;
  }

  /**
   * Sets the allowBackupDeletion
   * 
   * @param allowBackupDeletion
   */
  public void setAllowBackupDeletion(boolean allowBackupDeletion) {

    this.m_allowBackupDeletion = allowBackupDeletion;
  }

  /**
   * Is allow backup deletion enabled
   * 
   * @return true or false
   */
  public boolean isAllowBackupDeletion() {

    return m_allowBackupDeletion;
  }
 
  /**
   * Sets the minDate
   * 
   * @param minDate
   *          min date a PDB can be restored to
   */
  public void setMinDate(Date minDate) {

    this.m_minDate = minDate;
  }

  /**
   * Returns the minDate
   * 
   * @return min date a PDB can be restored to
   */
  public Date getMinDate() {

    return m_minDate;
  }

  /**
   * Sets the maxDate
   * 
   * @param maxDate
   *          max date a PDB can be restored to
   */
  public void setMaxDate(Date maxDate) {

    this.m_maxDate = maxDate;
  }

  /**
   * Returns the maxDate
   * 
   * @return max date a PDB can be restored to
   */
  public Date getMaxDate() {

    return m_maxDate;
  }

  /**
   * Sets the dbTimeZoneDisplay
   * 
   * @param dbTimeZoneDisplay
   *          time zone string to display, used for PIT flashback restore
   */
  public void setDbTimeZoneDisplay(String dbTimeZoneDisplay) {

    this.m_dbTimeZoneDisplay = dbTimeZoneDisplay;
  }

  /**
   * Returns the dbTimeZoneDisplay
   * 
   * @return time zone string to display, used for PIT flashback restore
   */
  public String getDbTimeZoneDisplay() {

    return m_dbTimeZoneDisplay;
  }

  public Locale getLocale() {

    return EMExecutionContext.getExecutionContext().getLocale();
  }

  /**
   * The pattern is computed once from the execution context locale and cached. A later
   * setTimePattern overrides it.
   */
  public String getTimePattern() {

    if (m_timePattern == null)
    {
      m_timePattern = NLSUtil.getInputDatePattern(this.getLocale());
    }
    return m_timePattern;
  }

  public void setTimePattern(String timePattern) {

    m_timePattern = timePattern;
  }
  
  /**
   * TimeZone.getTimeZone gives GMT for an unknown ID. It throws on null, which is what
   * getTimeZoneString returns when no zone is set.
   */
  public TimeZone getTimeZoneInUse() {
   
    String tzString = getTimeZoneString();
    TimeZone userTz = TimeZone.getTimeZone(tzString);
    return userTz;
    
  }

  
  public String getTimeZoneString() {
    String tzRegionVal = null;
    if (m_timeZone != null)
    {
      tzRegionVal = m_timeZone.getTimezoneRegion();
      // A region outside the loaded choices is mapped to a supported one and m_timeZone is
      // replaced with it, so this getter changes state. If the choices were never loaded, the
      // stored region is returned unchecked.
      if (tzRegionList != null && !tzRegionList.contains(tzRegionVal))
      {
        tzRegionVal = ScheduleTZService.getSupportedTimeZoneRegion(
            tzRegionVal,  true);
        // Falls back to the first supported region when even the mapped region is not in the list;
        // this throws if the list was loaded but is empty.
        if (!tzRegionList.contains(tzRegionVal)) tzRegionVal = tzRegionList.get(0);
        m_timeZone = new TimeZoneInfo(tzRegionVal);
      }
    }
    return tzRegionVal;
  }
  
  public void loadTimeZoneChoices() {

    // The choice list is rebuilt from scratch on every call, unlike tzRegionList, which is only
    // created once.
    tzChoiceMap = new ArrayList<Map<String, String>>();
    HttpServletRequest request = (HttpServletRequest) FacesContext
        .getCurrentInstance().getExternalContext().getRequest();
    TimeZoneDisplay[] timesZoneList = NLSUtil.getTimeZonesForDisplay(request);

    List<TimeZoneDisplay> choices = new ArrayList<TimeZoneDisplay>();
    for (int i = 0; i < timesZoneList.length; i++)
    {

      choices.add(timesZoneList[i]);

    }

    if (tzRegionList == null) tzRegionList = new ArrayList<String>();
    for (TimeZoneDisplay timezone : choices)
    {
      Map<String, String> choiceMap = new HashMap<String, String>();
      choiceMap.put(VALUE_KEY, timezone.getTZRegion());
      choiceMap.put(LABEL_KEY, timezone.getDisplayName());
      // Regions are appended without clearing, so each call to initTargetSelector adds the full
      // list again and duplicates pile up. Lookups by contains still work; get(0) stays the first
      // region of the first load.
      tzRegionList.add(timezone.getTZRegion());

      tzChoiceMap.add(choiceMap);

    }
   
  }
  
 
  public void setTimeZone(TimeZoneInfo timezone)
  {
    m_timeZone = timezone;
    
  }
  
  /**
   * Rebuilds m_timeZone from a supported region, or from the server's default zone when none was
   * set. It must run after loadTimeZoneChoices so getTimeZoneString can check the result against
   * the loaded regions.
   */
  public TimeZoneInfo initTimeZone() {
    
    String tzRegion = null;
   
    if (m_timeZone != null)
    {
      tzRegion = m_timeZone.getTimezoneRegion();
      tzRegion = ScheduleTZService.getSupportedTimeZoneRegion(
          tzRegion,  true);
    }
    else
    {
      tzRegion = TimeZone.getDefault().getID();
    }
    m_timeZone = new TimeZoneInfo(tzRegion);
    return m_timeZone;
    
  }
   
  /**
   * Loads the choices lazily if the page asks for them before initTargetSelector has run.
   */
  public ArrayList<Map<String, String>> getTzChoiceMap() {

    if (tzChoiceMap == null)
    {
      loadTimeZoneChoices();
    }
    return tzChoiceMap;
  }
  
  /**
   * Returns an empty label, rather than looking one up, when no zone region is set.
   */
  public String getTimeZoneDisplayName()
  {
    
   String[] id  = new String[]{this.getTimeZoneString()};
   if (id[0] != null && id[0].length() > 0) 
   {
     String[] displayName = NLSUtil.getTZLabels(this.getLocale(), id);
     return displayName[0];
   }
   else return "";
  }
  
  /**
   * A null or empty region clears the zone, so the next initTimeZone falls back to the server
   * default.
   */
  public void setTimeZoneString(String region)
  {
    if (region != null && region.length() > 0)
    {
      setTimeZone(new TimeZoneInfo(region));
    }
    else setTimeZone(null);
  }
  
  public TimeZone getTimeZone()
  {
    return TimeZone.getTimeZone(this.getTimeZoneString());
  }
}
