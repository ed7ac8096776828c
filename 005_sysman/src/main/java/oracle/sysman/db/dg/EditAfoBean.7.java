package oracle.sysman.db.dg;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.DGConnectionMgr;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.TableInfo;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.rec.RecUtils;

public class EditAfoBean extends EditProtBean
{
  private boolean restartObserver;
  private String newMode;
  private String origAltObsHome;
  private String failoverTitle;
  private String obsAltHost;
  private String obsCAHost;
  private String obsAltHome;
  private List<String> afoTargets;
  private List<String> observerHosts;
  private List<String> observerHomes;
  private List<String> observerNames;
  private List<String> origObsHomes;
  private List<String> curObserverNames;
  private List<String> curObserverHosts;
  private StandbyTargetInfo prmyInfo;
  private DGConnectionMgr connectMgr;              
  private boolean showCAOption = true;  
  private String m_forceDisableUrl;
   
  private boolean isNewObserver()
  {
    boolean newobserver = false;
   
    // The getter's return value is discarded; the call is kept for whatever it does before
    // restartObserver is read below.
    getRestartObserver();
    
    if (observerHosts != null)
    {
      for(int i = 0; i < observerHosts.size(); i++)
      {
        String observerHost = (String)observerHosts.get(i);
        
        String observerName = "";
        // Names are read by the same index as hosts, so when any names are given the name list
        // must be at least as long as the host list. The other lists go through StandbyUtil.get.
        if (!StandbyUtil.isNullOrEmpty(observerNames)) 
        {
            observerName = observerNames.get(i);
        }
        
        String curObserver = StandbyUtil.get(curObserverHosts, i);
        
        String observerHome = StandbyUtil.get(observerHomes, i);
        
        String origObsHome = StandbyUtil.get(origObsHomes, i);
      // A host, home or name change triggers the observer-start step: a newly entered host where
      // none ran, a different host, a changed home, an explicit restart, or any observer name. The
      // first match decides, so the loop stops there.
      if ((!StandbyUtil.checkEmpty(observerHost) && StandbyUtil.checkEmpty(curObserver)) || 
              (!StandbyUtil.checkEmpty(observerHost) && !StandbyUtil.checkEmpty(curObserver) && !StandbyUtil.isSameHost(curObserver, observerHost)) || 
              (!StandbyUtil.checkEmpty(observerHome) && !StandbyUtil.checkEmpty(origObsHome) && !observerHome.equals(origObsHome)) || 
              restartObserver || !StandbyUtil.checkEmpty(observerName)) { newobserver = true;
          break;
        }
      }
    }
    
    return newobserver;
  }
  
  private boolean isNewAltObserver() { boolean newAltObserver = false;

    // The alternate observer counts as new when exactly one of the entered and current host is
    // set, when the home changed, or when both hosts are set but differ.
    if ((!StandbyUtil.checkEmpty(obsAltHost) && StandbyUtil.checkEmpty(obsCAHost)) || 
      (StandbyUtil.checkEmpty(obsAltHost) && !StandbyUtil.checkEmpty(obsCAHost)) || 
      (!StandbyUtil.checkEmpty(obsAltHome) && !StandbyUtil.checkEmpty(origAltObsHome) && !obsAltHome.equals(origAltObsHome)) || (
      !StandbyUtil.checkEmpty(obsAltHost) && 
      !StandbyUtil.checkEmpty(obsCAHost) && !StandbyUtil.isSameHost(obsCAHost, obsAltHost))) {
      newAltObserver = true;
    }

    return newAltObserver;
  }
  
  private boolean isObserverRestart()
  {
    boolean restart = false;
    // This is only true when a restart was requested and at least one entered host matches the
    // currently running host at the same index. Moving the observer to a different host is not a
    // restart.
    if ((restartObserver) && (!StandbyUtil.isNullOrEmpty(observerHosts)) && (!StandbyUtil.isNullOrEmpty(curObserverHosts))) {
      // Reset on purpose: a restart request alone is not enough without a matching host.
      restart = false;
      
      for (int i = 0; i < observerHosts.size(); i++)
      {
        if (StandbyUtil.isSameHost(StandbyUtil.get(curObserverHosts, i), (String)observerHosts.get(i))) {
          restart = true;
          break;
        }
      }
    }
    
    return restart;
  }
  
  @Override
  protected void doEditDowngrade()
    throws VxxStandbyException, SQLException
  {
    nextStep();
    
    if (StandbyUtil.logger.isDebugEnabled()) { StandbyUtil.logger.debug("EditAfoBean:editDowngrade()");
    }
    try {
      setNewAfoMode(newMode);
    }
    catch (VxxStandbyException e) {
      // Only a failed switch to DISABLED is handled here. In that case a force-disable link is
      // offered when a page is available, and the step ends without an exception. Other failures
      // fall through to the remaining steps.
      if (newMode.equals("DISABLED"))
      {
        if (m_pageInfo != null) {
          String link = m_DGBundle.getString("AUTO_FAILOVER_FORCE_DISABLE");
          errorUrls.put(link, m_forceDisableUrl);
          errors.put(link, m_DGBundle.getString("AUTO_FAILOVER_FORCE_DISABLE_MSG"));
          setCompletedWithError(e.getMessage());
          return;
        }
        throw new VxxStandbyException(m_DGBundle.getString("AUTO_FAILOVER_FORCE_DISABLE_MSG"));
      }
    }

    nextStep();
    
    if (getStopObserver())
    {
      // Stopping observers is attempted only when at least one current host or name is non-blank
      // once joined. This keeps lists that hold only empty strings from issuing a stop.
      if ((((!StandbyUtil.isNullOrEmpty(curObserverHosts)) && (!RecUtils.isNullOrEmpty(String.join(",", curObserverHosts)))) || (
        (!StandbyUtil.isNullOrEmpty(curObserverNames)) && (!RecUtils.isNullOrEmpty(String.join(",", curObserverNames)))))) {
        if (isStopAllObservers()) {
          if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("EditAfoBean:editDowngrade(): stopping all observer");
          // The target release decides the call form: "all" stops every observer, while the
          // boolean form is used for older releases.
          if (configInfo.is122()) { configImpl.stopObserver("all");
          } else {
            configImpl.stopObserver(configInfo.is122());
          }
        }
      }
      // The stored GUI property is cleared even when no observer was stopped. This keeps the saved
      // settings from outliving the downgrade.
      configImpl.setMemberProperty(configInfo.getPrimary(), "GUIProperty2", "");
      if (newMode.equals("DISABLED")) { clearTargetProperties();
      }
    }
    
    if (StandbyUtil.getEnableCAMode()) {
      StandbyUtil.logger.debug("doEditDowngrade(): Observer CA will be deleted");
      deleteObserverCA(getPrivRepConn());
    }
    // Verify only when the broker implementation still holds a connection.
    if (configImpl.getConnection() != null)
    {
      configImpl.verifyObject(configImpl.getConnection());
    }
    
    nextStep();
  }
  
  @Override
  protected DBInfo getStbyReconnInfo()
  {
    // With no standby selected there is nothing to reconnect to, so callers must handle null.
    if (StandbyUtil.isNullOrEmpty(stbyParams)) {
      return null;
    }
    
    return ((StateBean.StbyParamStruct)stbyParams.get(0)).afoTargetInfo;
  }
  

  /**
   * No bounds check: i must be a valid index into stbyParams.
   */
  protected DBInfo getStbyReconnInfo(int i)
  {
    return ((StateBean.StbyParamStruct)stbyParams.get(i)).afoTargetInfo;
  }
  
  @Override
  public boolean getShowMaxProtInfo()
  {
    return false;
  }
  
  @Override
  public boolean getSupportedDB()
  {
    return false;
  }
  
  public String getReinstatePrimaryTip()
  {
    return m_DGBundle.getString("AFO_CONFIG_REINSTATE_PRIMARY_TIP");
  }
  
  public String getFailoverConditionTitle()
  {
    return failoverTitle;
  }
  
  public String getFailoverHeader()
  {
    return m_DGBundle.getString("AFO_USER_CONFIG_FAILOVER_HEADER");
  }
  
  public String getShutdownPrimaryTip()
  {
    return m_DGBundle.getString("AFO_CONFIG_SHUTDOWN_PRIMARY_TIP");
  }
  
  @Override
  public String getConfirmMsg()
  {
    // Keeping the same mode uses the parameterless prompt. A mode change names the first target
    // database.
    if (curAfoMode.equals(newMode)) {
      return StandbyUtil.getMessage("AFO_EDIT_CONF_ENABLE_PROMPT2", m_DGBundle);
    }
    return StandbyUtil.getMessage("AFO_EDIT_CONF_ENABLE_PROMPT", getDBArg(), m_DGBundle);
  }
  
  @Override
  public String getDescription()
  {
    if (m_isUpgrade) {
      return StandbyUtil.getMessage("AFO_SHORT_DESC", getDBArg(), m_DGBundle);
    }
    return "";
  }
  
  @Override
  protected String[] initSteps()
  {
    // The three fixed steps are preparing, enable or disable, and waiting. Each optional step
    // below adds one slot, and the array size must match the number of assignments that follow.
    int numSteps = 3;
    
    boolean stbyStep = false;

    newProtMode = isNewProtMode();
    
    numSteps = newProtMode ? numSteps + 1 : numSteps;

    numSteps = isNewObserver() ? numSteps + 1 : numSteps;

    for (StateBean.StbyParamStruct sp : stbyParams) {
      if ((sp.stbyFlash != null) && (sp.stbyFlash.needFlash) && (!sp.stbyFlash.noRestart)) {
        stbyStep = true;
        break;
      }
    }

    // A primary bounce and a standby restart share a single step, labelled as a combined restart
    // when both are needed.
    numSteps = (!getNeedPrimaryBounce()) && (!stbyStep) ? numSteps : numSteps + 1;
    
    String[] steps = new String[numSteps];
    
    int curStep = 0;

    steps[(curStep++)] = m_DGBundle.getString("PM_STEP_PREPARING");
    
    if (newProtMode) {
      steps[(curStep++)] = m_DGBundle.getString("PM_STEP_PROTMODE");
    }
    
    if (getNeedPrimaryBounce()) {
      if (stbyStep) {
        steps[(curStep++)] = m_DGBundle.getString("SO_STEP_RESTART");
      } else {
        steps[(curStep++)] = m_DGBundle.getString("PM_STEP_BOUNCE");
      }
    } else if (stbyStep) {
      steps[(curStep++)] = m_DGBundle.getString("PM_STEP_BOUNCE_STBY");
    }
    
    // isNewObserver is evaluated again here. It must give the same answer as in the count above,
    // or the array is sized wrong.
    if (isNewObserver()) {
      steps[(curStep++)] = m_DGBundle.getString("AFO_STEP_START_OBSERVER");
    }
    if (m_isUpgrade) {
      steps[(curStep++)] = m_DGBundle.getString("AFO_STEP_ENABLE");
    } else {
      steps[(curStep++)] = m_DGBundle.getString("AFO_STEP_DISABLE");
    }
    steps[(curStep++)] = m_DGBundle.getString("PM_STEP_WAITING");
    
    return steps;
  }

  private Object[] getHostArg()
  {
    String host = getObserverHost();
    Object[] arg = { host };
    return arg;
  }
  
  private Object[] getHostHomeArg()
  {
    // The homes are joined with commas into one message argument. For example, homes ["/h1",
    // "/h2"] become "/h1,/h2".
    Object[] arg = { getObserverHost(), String.join(",", getObserverHomes()) };
    return arg;
  }
  
  @Override
  protected Object[] getDBArg()
  {
    // Null rather than an empty array when no target is selected; message formatting then gets no
    // arguments.
    if (StandbyUtil.isNullOrEmpty(stbyParams)) {
      return null;
    }
    
    Object[] arg = { ((StateBean.StbyParamStruct)stbyParams.get(0)).afoEMTarget };
    return arg;
  }
  
  @Override
  protected Object[] getDBArg(int i)
  {
    Object[] arg = { ((StateBean.StbyParamStruct)stbyParams.get(i)).afoEMTarget };
    return arg;
  }
  
  @Override
  protected String getNoSupportErr() {
    return m_DGBundle.getString("AFO_CONFIG_UPGRADE_ERR");
  }
  
  @Override
  public String getNonSupportTip() {
    return m_DGBundle.getString("AFO_CONFIG_UPGRADE_NONSUPPORT_TIP");
  }
  
  @Override
  protected void initNeedPrimaryBounce() throws VxxStandbyException, SQLException {
    if (StandbyUtil.logger.isDebugEnabled()) { StandbyUtil.logger.debug("EditAfoBean:needPrimaryBounce()");
    }
    
    // A primary bounce is needed only when the original mode string is "3" and the configuration
    // is not on the is10203 level.
    if ((origProtModeStr.equals("3")) && (!configInfo.is10203())) {
      bouncePrimaryDB = true;
      checkPrimaryMasterEMDInstance(configInfo.getPrimary());
    }
  }
  
  @Override
  protected Vector getSelLogXPTModeList(PageInfo pageInfo) throws VxxStandbyException, SQLException {
    if (StandbyUtil.logger.isDebugEnabled()) { StandbyUtil.logger.debug("EditAfoBean:getSelLogXPTModeList()");
    }
    
    HttpServletRequest request = null;
    
    String sel = null;
    
    Vector vec = new Vector();

    DataProtectionTable dptable = configBean.getDataProtectionTable();
    
    if (pageInfo != null) {
      request = pageInfo.getServletRequest();
      sel = request.getParameter("dataProtectionTable:selected");
    }
    
    // A missing selection returns an empty list and leaves stbyParams untouched.
    if (sel == null)
    {
      return vec;
    }
    
    StateBean.StbyParamStruct sp = new StateBean.StbyParamStruct();

    // The selected row index comes straight from the request; a non-numeric value throws
    // NumberFormatException.
    int index = Integer.parseInt(sel);
    sp.afoTargetInfo = dptable.getSelectedDBInfo(index);
    dptable.setSelectedIndex(index);
    
    if (sp.afoTargetInfo == null)
    {
      throw new VxxStandbyException(m_DGBundle.getString("INTERNAL_ERROR"));
    }
    
    sp.afoEMTargetInfo = sp.afoTargetInfo.getDBTargetInfo(pageInfo);
    
    if (sp.afoEMTargetInfo == null)
    {
      Object[] arg = { sp.afoTargetInfo.getName() };
      throw new VxxStandbyException(
        StandbyUtil.getMessage("NO_DISCOVERED_ERROR", arg, m_DGBundle));
    }
    // Only one failover target is kept: the previous target list and all standby parameters are
    // replaced by the selected row.
    afoTargets = new ArrayList<>();
    afoTargets.add(sp.afoTargetInfo.getBrokerName());
    
    sp.afoEMTarget = sp.afoEMTargetInfo.targetName;
    vec.add(sp.afoEMTarget);
    
    stbyParams.clear();
    stbyParams.add(sp);
    
    return vec;
  }
  
  protected boolean getObserverNodeCreds(PageInfo pageInfo) throws VxxStandbyException, SQLException
  {
    boolean bfound_cred_token = false;
    OracleConnection repConn = getNormalRepConn();
    // The observer host string may hold several comma-separated hosts, and each is checked in
    // turn.
    String[] ss = getObserverHost().split(",");
    int length = ss.length; int i = 0; while (i < length) {
      String obsHost = ss[i];
      
      StandbyTargetInfo oinfo = StandbyTargetService.getHostTargetInfo(repConn, obsHost);
      // An undiscovered host is an error only when a new observer must be started there. Otherwise
      // no credentials are needed.
      if ((oinfo == null) || (oinfo.targetName == null)) {
        if (isNewObserver()) {
          Object[] arg = { obsHost };
          VxxStandbyException en = new VxxStandbyException(StandbyUtil.getMessage("HOST_NOT_DISCOVERED", arg, m_DGBundle));
          throw en;
        }
        return true;
      }
      
      // The cache key is per host target, so credentials entered once are reused on later passes.
      String cachekey = oinfo.targetName + "_OBSERVER_CACHE_KEY";
      if (configBean.getHostCredMgr().getCredentials(cachekey) != null)
      {
        return true;
      }
      if (!StandbyUtil.checkEmpty(getAltObserverHost()))
      {
        // When the observer runs in the same host and home as the primary or a standby, those
        // database host credentials are copied under the observer key. This saves a second login.
        for (String observerHome : observerHomes) {
          if ((prmyInfo.hostName.equals(oinfo.targetName)) && (prmyInfo.oHome.equals(observerHome)) && (configBean.getHostCredMgr().getCredentials(configInfo.getPrimary(), configBean, false) != null))
          {
            configBean.getHostCredMgr().addCredentials(cachekey, configBean.getHostCredMgr().getCredentials(configInfo.getPrimary(), configBean, false));
            return true;
          }
        }
        
        for (StateBean.StbyParamStruct sp : stbyParams) {
          for (String observerHome : observerHomes) {
            if ((sp.afoEMTargetInfo.hostName.equals(oinfo.targetName)) && (sp.afoEMTargetInfo.oHome.equals(observerHome)) && (configBean.getHostCredMgr().getCredentials(sp.afoTargetInfo, configBean, false) != null))
            {
              configBean.getHostCredMgr().addCredentials(cachekey, configBean.getHostCredMgr().getCredentials(sp.afoTargetInfo, configBean, false));
              return true;
            }
          }
        }
      }
      
      if (StandbyUtil.logger.isDebugEnabled()) { StandbyUtil.logger.debug("EditAfoBean:getObsNodeCreds() redirecting to dglogin page");
      }
      Object[] arg = { oinfo.targetName };
      String loginmsg = StandbyUtil.getMessage("AFO_OBSERVER_LOGIN_MSG", arg, m_DGBundle);
      String loginheader = StandbyUtil.getMessage("LOGIN_OBSERVER_HOST_TITLE", arg, m_DGBundle);
      // The login page returns to "editConfirmUpgrade" and stores the credentials under cachekey,
      // which is the key tested above.
      String url = ConnectionUtil.setupObserverNodeLogin(pageInfo, configBean, oinfo.targetName, "editConfirmUpgrade", loginmsg, loginheader, cachekey);
      
      if (pageInfo != null) {
        if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("EditAfoBean:getObsNodeCreds() url=" + url);
        StandbyUtil.setPageForward(pageInfo, new PageForward(url, true));
      }

      i++;
    }

    return bfound_cred_token;
  }
  
  protected boolean getAltObserverNodeCreds(PageInfo pageInfo) throws VxxStandbyException, SQLException {
    OracleConnection repConn = getNormalRepConn();

    StandbyTargetInfo oinfo = StandbyTargetService.getHostTargetInfo(repConn, getAltObserverHost());
    
    // Unlike the primary observer, an undiscovered alternate host is always an error.
    if ((oinfo == null) || (oinfo.targetName == null))
    {
      Object[] arg = { getAltObserverHost() };
      VxxStandbyException en = new VxxStandbyException(StandbyUtil.getMessage("HOST_NOT_DISCOVERED", arg, m_DGBundle));
      
      throw en;
    }
    String cachekey = oinfo.targetName + "_ALT_OBSERVER_CACHE_KEY";
    if (configBean.getHostCredMgr().getCredentials(cachekey) != null)
    {
      return true;
    }
    
    if (StandbyUtil.logger.isDebugEnabled()) { StandbyUtil.logger.debug("EditAfoBean:getObsNodeCreds() redirecting to dglogin page");
    }
    Object[] arg = { oinfo.targetName };
    String loginmsg = StandbyUtil.getMessage("AFO_OBSERVER_LOGIN_MSG", arg, m_DGBundle);
    String loginheader = StandbyUtil.getMessage("LOGIN_ALT_OBSERVER_HOST_TITLE", arg, m_DGBundle);
    String url = ConnectionUtil.setupObserverNodeLogin(pageInfo, configBean, oinfo.targetName, "editConfirmUpgrade", loginmsg, loginheader, cachekey);
    
    if (pageInfo != null) {
      if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("EditAfoBean:getAltObsNodeCreds() url=" + url);
      StandbyUtil.setPageForward(pageInfo, new PageForward(url, true));
    }

    // False means a login redirect was set up and the caller must wait for it.
    return false;
  }
  
  @Override
  protected boolean bounceDatabases(boolean brokerop)
    throws SQLException, VxxStandbyException
  {
    if ((brokerop) && (configInfo.getPrimary().getMasterEMDInfo() != null)) {
      prmyInfo.instInfo = StandbyTargetService.getDBTargetInfo(getPrivRepConn(), configInfo.getPrimary().getMasterEMDInfo());
    }

    for (StateBean.StbyParamStruct sp : stbyParams)
    {
      // Standbys that can enable flashback without a restart get redo apply switched off first.
      // The state chosen depends on physical versus logical standby.
      if ((sp.stbyFlash != null) && (sp.stbyFlash.needFlash) && (sp.stbyFlash.noRestart) && (sp.afoTargetInfo.isDBOnline()))
      {
        sp.stbyFlash.applyToggled = true;
        String off_state = "PHYSICAL-APPLY-READY";
        if (sp.afoTargetInfo.isLogicalStandby())
        {
          off_state = "LOGICAL-APPLY-READY";
        }
        sp.afoTargetInfo.setState(off_state);
        
        if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("\tsetting db state " + sp.afoTargetInfo.getName() + " to apply off");
        configImpl.setState(sp.afoTargetInfo, off_state);
      }
    }

    // Order matters: the primary goes down first and comes back last, with each standby restarted
    // in between.
    shutdownPrimary();

    for (StateBean.StbyParamStruct sp : stbyParams) {
      shutdownStandby(sp);
      startupStandby(sp);
    }
    
    startupPrimary();
    
    return false;
  }

  @Override
  public boolean handleBrokerOp()
    throws VxxStandbyException, Exception
  {
    if (!newProtMode)
    {
      bounceDatabases(false);
      return true;
    }
    
    super.handleBrokerOp();

    return true;
  }
  
  @Override
  protected TableInfo runBrokerOp() throws SQLException, VxxStandbyException {
    TableInfo ret = super.runBrokerOp();
    
    // A null result means the broker operation finished inline. The bounce then runs as its own
    // step, and stepLock keeps the step counter from moving.
    if (ret == null) {
      nextStep();
      stepLock = true;
      bounceDatabases(false);
    }
    
    return ret;
  }
  
  private void shutdownStandby(StateBean.StbyParamStruct sp) throws VxxStandbyException, SQLException
  {
    if ((sp.stbyFlash != null) && (sp.stbyFlash.needFlash)) {
      // Flashback is enabled online when no restart is needed. Otherwise op 0 shuts the standby
      // down, and startupStandby brings it back.
      if (sp.stbyFlash.noRestart) {
        EMConnection sconn = connectMgr.getConnection(sp.afoEMTargetInfo.getTargetName(), sp.afoEMTargetInfo.getTargetType());
        
        if (sconn == null)
        {
          throw new VxxStandbyException(m_DGBundle.getString("INTERNAL_ERROR"));
        }
        
        sconn.executeDDL("alter database flashback on");
      }
      else {
        runDBOp(sp.afoTargetInfo, 0);
      }
    }
  }
  
  protected void startupStandby(StateBean.StbyParamStruct sp)
    throws VxxStandbyException, SQLException
  {
    if ((sp.stbyFlash != null) && (sp.stbyFlash.needFlash) && (!sp.stbyFlash.noRestart)) {
      runDBOp(sp.afoTargetInfo, 1, sp.stbyFlash.isMounted);
    }
  }
  
  private void shutdownPrimary() throws VxxStandbyException, SQLException
  {
    if (getNeedPrimaryBounce()) {
      runDBOp(configInfo.getPrimary(), 0);
    }
  }
  
  protected void startupPrimary() throws VxxStandbyException, SQLException
  {
    if (getNeedPrimaryBounce()) {
      runDBOp(configInfo.getPrimary(), 1);
    }
  }
  
  @Override
  protected int getWaitMask()
  {
    return 3359;
  }
  
  protected boolean getNeedBounce(StateBean.StbyParamStruct sp) {
    // This is the same rule initSteps uses to decide whether a bounce step exists.
    return (getNeedPrimaryBounce()) || ((sp.stbyFlash != null) && (sp.stbyFlash.needFlash) && (!sp.stbyFlash.noRestart));
  }

  private void initMonitorProps()
  {
    try
    {
      OracleConnection repConn = getNormalRepConn();

      String caname = verifyCA(repConn, true);
      // A leftover corrective action while failover is disabled is removed, and the observer
      // fields are cleared so the page starts empty.
      if ((caname != null) && (curAfoMode.equalsIgnoreCase("DISABLED"))) {
        StandbyUtil.logger.debug("initMonitorProps(): Observer CA will be deleted.");
        deleteObserverCA(repConn);
        observerHosts = null;
        observerHomes = null;
        obsAltHome = null;
        obsAltHost = null;
      }
    }
    catch (Exception e) {
      // Any failure here only hides the corrective-action option, and the page still loads.
      showCAOption = false;
      if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("EditAfoBean.initMonitorProps() " + e.getMessage());
    }
  }
  
  private void deleteObserverCAOnTarget(OracleConnection repsess, String targetName, String targetType) {
    try {
      RestartObserverObject.deleteCA(repsess, targetName, targetType, getMetricName());
    } 
    catch (Exception e) {
      if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("EditAfoBean.deleteObserverCA() on Target: " + targetName + ", " + e.getMessage(), e);
    }
  }
  private void deleteObserverCA(OracleConnection repsess)
  {
    Vector dbList = configInfo.getDBList();
    if (dbList == null)
      return;
    for (int i = 0; i < dbList.size(); i++) {
      DBInfo dbInfo = (DBInfo)dbList.get(i);

      StandbyTargetInfo standbyInfo = dbInfo.getDBTargetInfo();
      if (standbyInfo != null) {
        deleteObserverCAOnTarget(repsess, standbyInfo.targetName, standbyInfo.targetType);
      }
    }
  }
}
