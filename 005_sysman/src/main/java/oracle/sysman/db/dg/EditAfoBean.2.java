package oracle.sysman.db.dg;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emo.util.rec.RecUtils;

public class EditAfoBean extends EditProtBean
{
  protected OraErrCondsTable currOraErrorCondsTable;
  protected FailoverCondsTable curFailoverCondsTable;
  protected FailoverCondsProperties failoverCondsProperties;
  private boolean disableStopObserver = true;
  private boolean checkOraError = false;

  public void updateUserConfigParams()
    throws VxxStandbyException
  {
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("EditAfoBean:updateUserConfigParams()");

    // Set FSFO properties
    configImpl.setConfigProperty("FastStartFailoverAutoReinstate", failoverCondsProperties.getReinstatePrimary());
    configImpl.setConfigProperty("FastStartFailoverPmyShutdown", failoverCondsProperties.getShutdownPrimary());

    updateLagLimit();

    // Loop through the failover conditions table and set each one. 
    if (curFailoverCondsTable != null)
    {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("EditAfoBean:updateUserConfigParams(): Updating failover conditions");
          
      Vector condName = curFailoverCondsTable.getConditionName();
      Vector condStatus = curFailoverCondsTable.getConditionStatus();
      
      Vector oldCondsStatus = failoverCondsProperties.getFailoverCondStatus();

      if((condName != null) && (!condName.isEmpty()))
      {
        for(int i = 0; i < condName.size(); i++) 
        {
          // Entry i of the old status, new status and name vectors must describe the same
          // condition, so the three must stay in the same order. The old status vector needs at
          // least as many entries as there are names.
          String oldStatus = (String)oldCondsStatus.elementAt(i);
          String newStatus = (String)condStatus.elementAt(i);

          // Only a new status of "YES", in any case, turns a condition on; any other non-null
          // value turns it off.
          boolean statusValue = false;
          // We do not want to pull/set properties that have not changed
          if (newStatus == null ||
              (oldStatus != null && oldStatus.equalsIgnoreCase(newStatus)))
            continue;
            
          if(newStatus.equalsIgnoreCase("YES"))
            statusValue = true;
          setFSFOConfigProperty((String)condName.elementAt(i), statusValue);
        }
      }
    }

    Vector oldConds = failoverCondsProperties.getErrorName();
    // On 12.2 only error 240 is driven by the checkOraError flag, and the table is not read.
    // Unchecking the flag clears "240" only if that code is currently configured.
    if (configInfo.is122())
    {
      if (checkOraError)
        setFSFOConfigProperty("00240", true);
      else if (oldConds != null)
      {
        for (int i = 0; i < oldConds.size(); i++)
        {
          String oldCond = (String)oldConds.get(i);
          if (oldCond != null && oldCond.equals("240"))
          {
            setFSFOConfigProperty(oldCond, false);
            break;
          }
        }
      }
    }
    else if(currOraErrorCondsTable != null)
    {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("EditAfoBean:updateUserConfigParams(): Updating ora error conditions");

      if(currOraErrorCondsTable.getRowCount() > 0)
      {
        for(int i = 0; i < currOraErrorCondsTable.getRowCount(); i++)
        {
          String newCond = (String)currOraErrorCondsTable.getDataAt(i, 0);
          
          int index = -1;
          // "ORA-" is tested before "ORA" because every "ORA-" value also starts with "ORA". In
          // the other order "ORA-00600" would become "-00600" instead of "00600".
          if (newCond.toUpperCase().startsWith("ORA-"))
            index = 4;
          else if (newCond.toUpperCase().startsWith("ORA"))
            index = 3;
          
          if (index != -1)
          {
            if (StandbyUtil.logger.isDebugEnabled())
              StandbyUtil.logger.debug("EditAfoBean:updateUserConfigParams(): " +
                                   "Stripping ORA from " + newCond);
            newCond = newCond.substring(index);
          }

          // Only codes not already configured are added, so conditions that are already set are
          // not sent again.
          if(newCond != null &&
             (oldConds != null && !oldConds.contains(newCond) || oldConds == null))
          {
            try
            {
              // A failure on one code is logged and skipped so that the remaining codes in the
              // table are still applied.
              setFSFOConfigProperty(newCond, true);
            }
            catch(VxxStandbyException e)
            {
              StandbyUtil.logger.error("EditAfoBean:updateUserConfigParams(): " +
                                   "Ignoring non-fatal error setting ORA error " +
                                   "condition: " + newCond + ": " + e.getMessage());            
            }
          }
        }
      }

      // We need to remove any conditions currently set, if they are
      // not listed in the current table
      if(oldConds != null && !oldConds.isEmpty())
      {
        Vector newConds = currOraErrorCondsTable.getAllConds();
        for(int i = 0; i < oldConds.size(); i++)
        {
          String oldCond = (String)oldConds.get(i);
          if (oldCond != null && (newConds != null && !newConds.contains(oldCond)
                                  || newConds == null))
            setFSFOConfigProperty(oldCond, false);
        }
      }
    }
    // The observer connect identifier is written last, after all failover and error conditions.
    updateObsConnectIdentifier();
  }

  protected void updateLagLimit() throws VxxStandbyException
  {
  }

  /**
   * Properties that come back null keep the defaults of a fresh FailoverCondsProperties. The
   * observer identifier is loaded before the conditions and the lag limit.
   */
  private void initFailoverCondsProperties() 
    throws VxxStandbyException
  {
    failoverCondsProperties = new FailoverCondsProperties();

    // Fetch properties for the primary
    String property = configImpl.getConfigProperty ("FastStartFailoverPmyShutdown", currSess);
    if(property != null)
      failoverCondsProperties.setShutdownPrimary(property);
        
    property = configImpl.getConfigProperty ("FastStartFailoverAutoReinstate", currSess);
    if(property != null)
      failoverCondsProperties.setReinstatePrimary(property);
          
    initObsConnectIdentifier();
    initFailoverConds(configBean, failoverCondsProperties);
    initLagLimit();
  }

  protected void initLagLimit() throws VxxStandbyException
  {
  }

  public boolean getShowFSFOLagLimit()
  {
    return false;
  }
  
  /**
   * The UI uses YES/NO and the configuration uses TRUE/FALSE. Any value other than "YES", in any
   * case, is stored as "FALSE".
   */
  public void setReinstatePrimary(String val)
  {
    if(val.equalsIgnoreCase("YES"))
      failoverCondsProperties.setReinstatePrimary("TRUE");
    else
      failoverCondsProperties.setReinstatePrimary("FALSE");
  }

  /**
   * Reverse of setReinstatePrimary: only "TRUE", in any case, is shown as "YES".
   */
  public String getReinstatePrimary()
  { 
    if(failoverCondsProperties.getReinstatePrimary().equalsIgnoreCase("TRUE"))
      return "YES";
    else
      return "NO";
  }

  public void setShutdownPrimary(String val)
  {
    if(val.equalsIgnoreCase("YES"))
      failoverCondsProperties.setShutdownPrimary("TRUE");
    else
      failoverCondsProperties.setShutdownPrimary("FALSE");
  }

  /**
   * Only "TRUE", in any case, is shown as "YES".
   */
  public String getShutdownPrimary()
  { 
    if(failoverCondsProperties.getShutdownPrimary().equalsIgnoreCase("TRUE"))
      return "YES";
    else
      return "NO";
  }
  
  /**
   * The host list can hold blank entries. There is an observer only if at least one entry is
   * non-empty.
   */
  public boolean getHasObserver()
  {
    if (!StandbyUtil.isNullOrEmpty(curObserverHosts))
    {
      for (String curObserver : curObserverHosts)
      {
        if (!StandbyUtil.checkEmpty(curObserver))
          return true;
      }
    }
    return false;
  }
  
  public boolean getNoObserver()
  {
    return !getHasObserver();
  }

  public String getObserverButton()
  {
    return m_DGBundle.getString("AFO_OBSERVER_SET_OBSERVER");
  }

  @Override
  public String getModeHeader()
  {
    return m_DGBundle.getString("AFO_EDIT_HEADER");
  }

  @Override
  public String getConfigHeader()
  {
    return m_DGBundle.getString("AFO_CONFIG_HEADER");
  }

  public String getObserverTitle()
  {
    return obsTitle;
  }

  public String getObserverHeader()
  {
    return m_DGBundle.getString("AFO_OBSERVER_HEADER");
  }

  @Override
  public String getConfirmHeader()
  {
    if (!StandbyUtil.checkEmpty(newMode) && newMode.equals("ENABLED"))
      return m_DGBundle.getString("AFO_EDIT_CONF_HEADER_ENABLE");
    return m_DGBundle.getString("AFO_EDIT_CONF_HEADER_DISABLE");
  }

  @Override
  public String getDownPrompt()
  {
    return m_DGBundle.getString("AFO_EDIT_CONF_DISABLE_PROMPT");
  }

  @Override
  public String getFlashHeader()
  {
    return StandbyUtil.getMessage("AFO_FLASHBACK_HEADER", m_DGBundle);
  }

  @Override
  public String getFlashTitle()
  {
    return flashTitle;
  }

  public String getPrmyFlashOffInfo()
  {
    Object []args = { prmyInfo.targetName };
    DBInfo prmy = configInfo.getPrimary();

    // An 11.2 primary uses the flashback message variant that does not mention a restart.
    if (prmy.is112())
      return StandbyUtil.getMessage("AFO_FLASHBACK_DB_INFO_NO_RESTART", args, m_DGBundle);
    else
      return StandbyUtil.getMessage("AFO_FLASHBACK_DB_INFO", args, m_DGBundle);
  }

  public String getPrmyFlashOnInfo()
  {
    Object []args = { prmyInfo.targetName };
    return StandbyUtil.getMessage("AFO_FLASHBACK_ALREADY_ON", args, m_DGBundle);
  }

  @Override
  public String getStbyFlashOnInfo()
  {
    return StandbyUtil.getMessage("AFO_FLASHBACK_ALREADY_ON", getDBArg(), m_DGBundle);
  }

  @Override
  public String getDownInfo()
  {
    // With no observer there is nothing to say about stopping one, so the text is empty rather
    // than null.
    if (getNoObserver())
      return "";

    Object []arg = { String.join(", ", curObserverHosts) };
    if (getStopObserver())
      return StandbyUtil.getMessage("AFO_EDIT_CONF_DISABLE_INFO1", arg, m_DGBundle);
    return StandbyUtil.getMessage("AFO_EDIT_CONF_DISABLE_INFO2", arg, m_DGBundle);
  }

  @Override
  public String getUpInfo()
  {
    configInfo.getPrimary();

    StringBuilder msg = new StringBuilder();

    // A primary bounce takes the first message branch even when no other branch applies. Flashback
    // being needed picks which bounce message is shown.
    if (getNeedPrimaryBounce())
    {
      if (prmyFlash != null && prmyFlash.needFlash)
        msg.append(m_DGBundle.getString("AFO_EDIT_CONF_ENABLE_INFO3"));
      else
        msg.append(m_DGBundle.getString("AFO_EDIT_CONF_ENABLE_INFO1"));
    }
    else if (prmyFlash != null && prmyFlash.needFlash)
        msg.append(m_DGBundle.getString("AFO_EDIT_CONF_ENABLE_INFO31"));
    else if ((configBean.getConfig().is110() && isMaxProtMode()) ||
             (!configBean.getConfig().is110() && !origProtModeStr.equals("2")))
    {
      msg.append(m_DGBundle.getString("AFO_EDIT_CONF_ENABLE_INFO2"));
    }
    
    for (StateBean.StbyParamStruct sp : stbyParams)
    {
      if (sp.stbyFlash != null && sp.stbyFlash.needFlash)
      {
        // multiple physical standbys.
        if (msg.length() != 0)
          msg.append(" ");

        Object []arg = { sp.afoEMTarget };
        if (sp.stbyFlash.noRestart)
          msg.append(StandbyUtil.getMessage("AFO_EDIT_CONF_ENABLE_INFO4_NO_RESTART", arg, m_DGBundle) + "\n");
        else
          msg.append(StandbyUtil.getMessage("AFO_EDIT_CONF_ENABLE_INFO4", arg, m_DGBundle) + "\n");
      }
    }

    return msg.toString();
  }

  @Override
  public String getUpTip()
  {
    // A tip is shown only for a new observer. Otherwise the result is null and no tip appears.
    if (isNewObserver())
    {
      if (isObserverRestart())
        return StandbyUtil.getMessage("AFO_EDIT_CONF_ENABLE_TIP_RESTART", getHostArg(), m_DGBundle);
      return StandbyUtil.getMessage("AFO_EDIT_CONF_ENABLE_TIP", getHostArg(),
                                    m_DGBundle);
    }
    else
      return null;
  }
  
  @Override
  public String getObsRestartInfo()
  {
    if (obsRestartInfo != null)
      return obsRestartInfo;
    return StandbyUtil.getMessage("AFO_CONFIG_OBSERVER_RESTART_NOT_POSSIBLE_TIP", m_DGBundle);
  }

  /**
   * A needed primary bounce takes priority over the tip chosen by the original protection mode.
   */
  public String getAfoEditTip()
  {
    if (getNeedPrimaryBounce())
      return m_DGBundle.getString("AFO_EDIT_BOUNCE_TIP1");
    else if (origProtModeStr.equals("1"))
      return m_DGBundle.getString("AFO_EDIT_BOUNCE_TIP3");
    else
      return m_DGBundle.getString("AFO_EDIT_BOUNCE_TIP2");
  }

  public String getObserverEditTip()
  {
    if (isMaxProtMode())
      return m_DGBundle.getString("AFO_CONFIG_OBSERVER_CHANGE_PROT_MODE_INFO");
    // The "set" tip appears when no observer is current but a host has been chosen. It is checked
    // before the new-observer tips.
    if (StandbyUtil.checkEmpty(StandbyUtil.get(curObserverHosts, 0)) &&
        !StandbyUtil.checkEmpty(StandbyUtil.get(observerHosts, 0)))
      return StandbyUtil.getMessage("AFO_CONFIG_OBSERVER_HOST_TIP_SET",
                                    getHostHomeArg(), m_DGBundle);
    if (isNewObserver())
    {
      if (isObserverRestart())
        return StandbyUtil.getMessage("AFO_CONFIG_OBSERVER_HOST_TIP_RESTART",
                                      getHostHomeArg(), m_DGBundle);

      Object []args = { StandbyUtil.get(curObserverHosts, 0),
                        StandbyUtil.get(observerHomes, 0)};
      return StandbyUtil.getMessage("AFO_CONFIG_OBSERVER_HOST_TIP_MOVE",
                                    args, m_DGBundle);
    }
    if (StandbyUtil.checkEmpty(StandbyUtil.get(curObserverHosts, 0)))
      return m_DGBundle.getString("AFO_CONFIG_OBSERVER_HOST_TIP1");
    
    return null;
  }

  public String getObserverInfo()
  {
    if (getHasObserver())
    {
      String args[] = { String.join(", ", curObserverHosts)};
      return StandbyUtil.getMessage("AFO_OBSERVER_INFO2", args, m_DGBundle);
    }
    return m_DGBundle.getString("AFO_OBSERVER_INFO1");
  }
  
  @Override
  public String getDownTip()
  {
    return null;
  }
    
  @Override
  public String getDbPrompt()
  {
    return m_DGBundle.getString("AFO_CONFIG_DB_HEADER");
  }
  
  @Override
  public String getDbInfo()
  {
    return m_DGBundle.getString("AFO_CONFIG_UPGRADE_INFO1");
  }

  @Override
  public String getBackEvent()
  {
    return "editAfoModeBack";
  }
  
  @Override
  public String getHeader()
  {
    if(m_isUpgrade)
      return m_DGBundle.getString("AFO_PROCESSING");
    
    return m_DGBundle.getString("AFO_PROCESSING_DISABLE");
  }
  
  @Override
  public String getPageName()
  {
    return "editAfoPage";
  }

  /**
   * A mode chosen in this request wins. Otherwise a missing or empty mode reads as "DISABLED", and
   * "ENABLED_OBSERVE_ONLY" is shown as "ENABLED". Any other stored value is returned as is.
   */
  public String getAfoMode()
  {
    if (newMode != null)
      return newMode;

    if (StandbyUtil.checkEmpty(curAfoMode))
      return "DISABLED";
    if (curAfoMode.equalsIgnoreCase("ENABLED") ||
        curAfoMode.equalsIgnoreCase("ENABLED_OBSERVE_ONLY"))
      return "ENABLED";
    return curAfoMode;
  }
  
  public void setAfoMode(String val)
  {
    modeSet = true;
    newMode = val;
  }

  public void setAfoTarget(String tgt)
  {
    afoTargets = Arrays.asList(tgt);
  }

  public void setAfoTargets(List<String> tgts)
  {
    afoTargets = tgts;
  }

  public void setDgAdmins(List<String> vals)
  {
    dg_admins = vals;
  }
  
  /**
   * This getter consumes the request flags and clears them on every call. If the mode was set in
   * this request but the stop flag was not, stopping the observer is forced to false. A second
   * call returns the stored value unchanged.
   */
  public boolean getStopObserver()
  {
    if (modeSet && !stopSet)
      stopObserver = false;
    
    stopSet = false;
    modeSet = false;
    return stopObserver;
  }

  public void setStopObserver(boolean val)
  {
    stopSet = true;
    stopObserver = val;
  }

  public boolean getDisableStopObserver()
  {
    return disableStopObserver;
  }

  /**
   * Works like getStopObserver with hostSet and restartSet. A host change without an explicit
   * restart value sets restart to false, and both flags are cleared.
   */
  public boolean getRestartObserver()
  {
    if (hostSet && !restartSet)
      restartObserver = false;
    
    restartSet = false;
    hostSet = false;
    return restartObserver;
  }

  public void setRestartObserver(boolean val)
  {
    restartSet = true;
    restartObserver = val;
  }

  /**
   * Resetting while observer names are already known also requests a restart. The explicit flag
   * set here counts as set, so the next getRestartObserver keeps it.
   */
  public void setResetObserver(boolean val)
  {
    if (!StandbyUtil.isNullOrEmpty(curObserverNames))
      setRestartObserver(true);
    resetObserver = val;
  }
  
  public boolean getShowRestartObserver()
  {
    return !StandbyUtil.isNullOrEmpty(curObserverHosts);
  }

  public String getAfoTimeout()
  {
    return afoTimeout;
  }

  public void setAfoTimeout(String val)
  {
    afoTimeout = val;
  }

  public String getTimeUnits()
  {
    return timeUnits;
  }

  public void setTimeUnits(String val)
  {
    timeUnits = val;
  }

  public String getObsTimeout()
  {
    return obsTimeout;
  }

  public void setObsTimeout(String val)
  {
    obsTimeout = val;
  }

  public String getObsTimeUnits()
  {
    return obsTimeUnits;
  }

  public void setObsTimeUnits(String val)
  {
    obsTimeUnits = val;
  }

  @Override
  public boolean getIsAfo()
  {
    return true;
  }

  public String getCurrentObserverHost()
  {
    if (!StandbyUtil.isNullOrEmpty(curObserverHosts))
      return String.join(", ", curObserverHosts);
    else
      return m_DGBundle.getString("NONE");
  }
  
  /**
   * A host chosen in this request is shown first, then the first current host if it is non-empty,
   * then the "none" text.
   */
  public String getObserverHost()
  {
    if (!StandbyUtil.isNullOrEmpty(observerHosts))
      return observerHosts.get(0);
    else if (!StandbyUtil.isNullOrEmpty(curObserverHosts) &&
             !RecUtils.isNullOrEmpty(curObserverHosts.get(0)))
      return curObserverHosts.get(0);
    else
      return m_DGBundle.getString("NONE");
  }

  /**
   * The current hosts are shown only when none are chosen in this request and the first current
   * host is non-empty.
   */
  public String getObserverHost2()
  {
    if (StandbyUtil.isNullOrEmpty(observerHosts) &&
        !StandbyUtil.isNullOrEmpty(curObserverHosts) &&
        !RecUtils.isNullOrEmpty(curObserverHosts.get(0)))
      return String.join(", ", curObserverHosts);
    else if (StandbyUtil.isNullOrEmpty(observerHosts))
      return m_DGBundle.getString("AFO_CONFIG_OBSERVER_CHOOSE_HOST");
    else if (observerHosts != null)
      return String.join(",", observerHosts);
    else
      return m_DGBundle.getString("NONE");
  }

  /**
   * An empty alternate host falls back to obsCAHost and then to the prompt asking the user to
   * choose a host.
   */
  public String getAltObserverHost2()
  {
    if (StandbyUtil.checkEmpty(obsAltHost))
    {
      if (!StandbyUtil.checkEmpty(obsCAHost))
        return obsCAHost;
      return m_DGBundle.getString("AFO_CONFIG_OBSERVER_CHOOSE_HOST");
    }
    return obsAltHost;
  }
  
  public void setObserverHost(String val)
  {
    setObserverHosts(Arrays.asList(val));
  }

  /**
   * Marks the host as set in this request. getRestartObserver uses that mark to decide whether a
   * missing restart value means false.
   */
  public void setObserverHosts(List<String> vals)
  {
    toSet = true;
    observerHosts = vals;
    hostSet = true;
  }

  public void _setObserverHost(String val)
  {
    _setObserverHost(Arrays.asList(val));
  }
  
  /**
   * An empty or null list leaves the current hosts unchanged. Entries are trimmed in place in the
   * given list, which must support set. A list from Arrays.asList does.
   */
  public void _setObserverHost(List<String> vals)
  {
    if (!StandbyUtil.isNullOrEmpty(vals))
    {
      observerHosts = vals;
      for (int i = 0; i < observerHosts.size(); i++) 
        observerHosts.set(i, observerHosts.get(i).trim());
    }
  }

  public void setObserverNames(List<String> vals)
  {
    observerNames = vals;
  }

  /**
   * Only a null alternate host falls back to obsCAHost. An empty string is returned as is.
   */
  public String getAltObserverHost()
  {
    if (obsAltHost == null &&
        !StandbyUtil.checkEmpty(obsCAHost))
      return obsCAHost;
    return obsAltHost;
  }

  public void setAltObserverHost(String val)
  {
    obsAltHost = val;
  }

  public String getObserverHome()
  {
    return StandbyUtil.get(observerHomes, 0);
  }
  
  public List<String> getObserverHomes()
  {
    return observerHomes;
  }

  public void setObserverHome(String val)
  {
    setObserverHomes(Arrays.asList(val));
  }

  /**
   * Each home is trimmed and then passed through rmTerminator, in place in the given list, the
   * same as the alternate home setter.
   */
  public void setObserverHomes(List<String> vals)
  {
    observerHomes = vals;
    for (int i = 0; i < observerHomes.size(); i++) 
      observerHomes.set(i, StandbyUtil.rmTerminator(observerHomes.get(i).trim()));
  }

  /**
   * An empty alternate home, not only a null one, falls back to obsCAHome.
   */
  public String getAltObserverHome()
  {
    if (StandbyUtil.checkEmpty(obsAltHome) &&
        !StandbyUtil.checkEmpty(obsCAHome))
      return obsCAHome;
    return obsAltHome;
  }

  public void setAltObserverHome(String val)
  {
    obsAltHome = StandbyUtil.rmTerminator(val.trim());
  }

  /**
   * The tip depends on whether the original protection mode is "2".
   */
  public String getEnableTip()
  {
    if (origProtModeStr.equals("2"))
      return m_DGBundle.getString("AFO_EDIT_ENABLED2");
    return m_DGBundle.getString("AFO_EDIT_ENABLED1");
  }

  public String getLovURL()
  {
    return "/em/console/database/dataguard?target=" + 
      configBean.getTargetName() + "&type=" + configBean.getTargetType();
  }

  @Override
  protected String getOverviewMsg()
  {
    return m_DGBundle.getString("AFO_UPDATED_COMPLETE");
  }

  @Override
  protected String getOverviewMsgBounce()
  {
    return m_DGBundle.getString("AFO_UPDATED_BOUNCE_DB");
  }
  
  @Override
  public String getUseOMFTip()
  {
    StandbyRedoLogsTable srlTable = configBean.getStandbyRedoLogsTable();

    if (srlTable != null && srlTable.getIsAnyASM())
      return m_DGBundle.getString("SRL_OMF_ASM_CHECKBOX_TIP_FSFO");
    return m_DGBundle.getString("SRL_OMF_CHECKBOX_TIP_FSFO");
  }

  /**
   * 12.2 configurations use their own stop-observer label and tip.
   */
  public String getStopObserverText()
  {
    if (configInfo.is122())
      return m_DGBundle.getString("AFO_EDIT_STOP_OBSERVER_122");
    return m_DGBundle.getString("AFO_EDIT_STOP_OBSERVER");
  }

  public String getStopObserverTip()
  {
    if (configInfo.is122())
      return m_DGBundle.getString("AFO_EDIT_STOP_OBSERVER_122_TIP");
    return m_DGBundle.getString("AFO_EDIT_STOP_OBSERVER_TIP");
  }

  @Override
  public String getDbTableClick()
  {
    return "submitForm('editProtSRLForm', true, {'event':'useOMFSRL'})";
  }

  /**
   * Appends "%" so the version matches as a prefix; for example "12.2" becomes "12.2%".
   */
  public String getHomeFilterVer()
  {
    return new StringBuffer(homeFilterVer).append("%").toString();
  }

  private boolean modeSet;
  private boolean stopSet;
  private boolean stopObserver;
  private boolean restartObserver;
  private boolean resetObserver;
  private boolean restartSet;
  private boolean hostSet;
  private boolean toSet;
  private String newMode;
  private String afoTimeout;
  private String obsTimeout;
  private String timeUnits;
  private String obsTimeUnits;
  private String obsTitle;
  private String homeFilterVer;

  private String obsAltHost;
  private String obsCAHost;
  private String obsAltHome;
  private String obsCAHome;
  private String obsRestartInfo;

  // configure observer parameters
  private List<String> afoTargets;

  private List<String> observerHosts;
  private List<String> observerHomes;
  private List<String> observerNames;

  private List<String> curObserverNames;
  private List<String> curObserverHosts;
  private List<String> dg_admins;

  private StandbyTargetInfo prmyInfo;
  private StateBean.FlashStruct prmyFlash;
}
