package oracle.sysman.db.dg;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import javax.servlet.http.HttpServletRequest;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.DGConnectionMgr;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

/**
 * Edit step for fast-start failover: validates observer and alternate-observer hosts and Oracle
 * homes, checks flashback on the primary and every standby, then picks the page for the next step.
 */
public class EditAfoBean extends EditProtBean
{
  private boolean  restartObserver;
  private boolean  resetObserver;

  private String newMode;

  private String  obsAltHost;
  private String  obsCAHost;

  private List<String> observerHosts;
  private List<String> observerHomes;
  private List<String> origObsHomes;
  private List<String> curObserverHosts;

  private List<StandbyTargetInfo> hostInfos;

  private StandbyTargetInfo prmyInfo;
  private StateBean.FlashStruct prmyFlash;
  private DGConnectionMgr connectMgr;

  /**
   * Returns the next page: the observer page on any validation error, otherwise whatever editOK
   * returns. Hosts, homes and current observers are matched by index, so the lists must stay
   * aligned.
   */
  private String setObserver(PageInfo pageInfo)
    throws VxxStandbyException, SQLException
  {
    warnInfo = new Hashtable<String, String>();
    OracleConnection repsess = getNormalRepConn();

    if (StandbyUtil.isNullOrEmpty(observerHosts))
    {
      processError(pageInfo,
                   m_DGBundle.getString("AFO_CONFIG_NO_OBSERVER_ERR"));
      return "database/dataguard/afoObserver";
    }

    // All host infos are resolved before the checks below, so hostInfos lines up by index with
    // observerHosts. An undiscovered host gives a null entry, not a shorter list.
    hostInfos = new ArrayList<StandbyTargetInfo>();
    for (String observerHost : observerHosts)
      hostInfos.add(StandbyTargetService.getHostTargetInfo(repsess, observerHost));

    for (int i = 0; i < observerHosts.size(); i++)
    {
      String observerHost = observerHosts.get(i);
      String observerHome = StandbyUtil.get(observerHomes, i);
      String curObserver = StandbyUtil.get(curObserverHosts, i);
      StandbyTargetInfo hostInfo = StandbyUtil.get(hostInfos, i);

      // A chosen host with an empty home is rejected when there was no current observer, when the
      // host changed, or when a restart is requested. Only an unchanged host with no restart may
      // leave the home blank.
      if (! StandbyUtil.checkEmpty(observerHost) &&
          StandbyUtil.checkEmpty(observerHome) &&
          (StandbyUtil.checkEmpty(curObserver) ||
           ! StandbyUtil.isSameHost(curObserver, observerHost) ||
            restartObserver))
      {
        // During edit, have to supply the homedir again if host is different.
        processError(pageInfo,
                     m_DGBundle.getString("AFO_CONFIG_NO_OBSERVER_ERR"));
        return "database/dataguard/afoObserver";
      }

      else if (StandbyUtil.checkEmpty(observerHost) &&
               ! StandbyUtil.checkEmpty(observerHome))
      {
        // If the user selects no host, there should be no Oracle home
        processError(pageInfo,
                   m_DGBundle.getString("AFO_CONFIG_NO_OBSERVER_ERR"));
        return "database/dataguard/afoObserver";
      }

      if (isNewObserver())
      {
        if (hostInfo==null) {
          Object args[] = new Object[1];
          args[0] = observerHost;
          processError(pageInfo,
                       StandbyUtil.getMessage("HOST_NOT_DISCOVERED", args, m_DGBundle));
          return "database/dataguard/afoObserver";
        }

        // The home must match a home known for that host. Otherwise the observer could not be
        // started from it.
        boolean match = checkDiscoveredHost(repsess, hostInfo, observerHome);

        if (!match) {
          Object args[] = new Object[2];
          args[0] = observerHome;
          args[1] = observerHost;
          processError(pageInfo,
                       StandbyUtil.getMessage("AFO_CONFIG_OHOME_ERR", args, m_DGBundle));
          return "database/dataguard/afoObserver";
        }

        checkForDbMgmtPlugin(hostInfo.targetName, pageInfo);
      }
      else
      {
        if (! StandbyUtil.checkEmpty(observerHost) && pageInfo != null)
        {
          // For an observer that is kept, the home on the page is replaced by the original home,
          // or by an empty string when no originals were loaded, so the edit does not change it.
          // This assumes origObsHomes has at least i + 1 entries.
          if (origObsHomes != null)
            observerHomes.set(i, origObsHomes.get(i));
          else
            observerHomes.set(i, "");
        }
      }
    }

    // Check the alternate observer's host and Oracle home
    if (getShowCAOption() && !StandbyUtil.checkEmpty(getAltObserverHost()))
    {
      StandbyTargetInfo info = StandbyTargetService.getHostTargetInfo(repsess, getAltObserverHost());
      if (info==null) {
        Object args[] = new Object[1];
        args[0] = getAltObserverHost();
        processError(pageInfo,
                     StandbyUtil.getMessage("HOST_NOT_DISCOVERED", args, m_DGBundle));
        return "database/dataguard/afoObserver";
      }

      boolean match = checkDiscoveredHost(repsess, info, getAltObserverHome());

      if (!match) {
        Object args[] = new Object[2];
        args[0] = getAltObserverHome();
        args[1] = getAltObserverHost();
        processError(pageInfo,
                     StandbyUtil.getMessage("AFO_CONFIG_OHOME_ERR", args, m_DGBundle));
        return "database/dataguard/afoObserver";
      }

      checkForDbMgmtPlugin(info.targetName, pageInfo);

      // Make sure the alternate observer host differs from the observer host (not checked in dev mode).
      if (! StandbyUtil.getDevMode() &&
          StandbyUtil.isSameHost(getAltObserverHost(), getObserverHost()))
      {
        processError(pageInfo,
                     StandbyUtil.getMessage("AFO_CONFIG_ALT_OBSERVER_SAME_HOST_ERR", m_DGBundle));
        return "database/dataguard/afoObserver";
      }
    }

    // Loop through the observer hosts
    for (int i = 0; i < observerHosts.size(); i++)
    {
      for (StateBean.StbyParamStruct sp : stbyParams)
      {
        // If observer host is same as (or in the same cluster as) the primary or standby host, warn
        String observerHost = observerHosts.get(i);
        String curObserver = StandbyUtil.get(curObserverHosts, i);
        String obscluster = null;
        String altobscluster = null;

        // Cluster lookups hit the repository, so they run only when the primary or this standby is
        // clustered.
        if (prmyInfo.ClusterName != null || (sp.afoEMTargetInfo != null && sp.afoEMTargetInfo.ClusterName != null))
        {
          obscluster = ClusterUtil.getParent(getNormalRepConn(), observerHost, "host");
          altobscluster = ClusterUtil.getParent(getNormalRepConn(), getAltObserverHost(), "host");
        }

        // Only a newly placed observer is warned about. An empty curObserver means there was no
        // observer at that index before.
        if (StandbyUtil.checkEmpty(curObserver) &&
            (StandbyUtil.isSameHost(observerHost, prmyInfo.hostName) ||
             (sp.afoEMTargetInfo != null && StandbyUtil.isSameHost(observerHost, sp.afoEMTargetInfo.hostName)) ||
             (obscluster != null && prmyInfo.ClusterName != null && prmyInfo.ClusterName.equals(obscluster)) ||
             (sp.afoEMTargetInfo != null && sp.afoEMTargetInfo.ClusterName != null &&
              sp.afoEMTargetInfo.ClusterName.equals(obscluster))))
        {
          warnInfo.put("mainText", StandbyUtil.getMessage("AFO_CONFIG_OBSERVER_HOST_TIP_WARN", m_DGBundle));
          if (pageInfo != null)
          {
            HttpServletRequest request = pageInfo.getServletRequest();
            request.setAttribute("warnings", warnInfo);
          }
          else
            dpWarnInfo.put("afoConfigObsHostTip", StandbyUtil.getMessage("AFO_CONFIG_OBSERVER_HOST_TIP_WARN", m_DGBundle));
        }

        if (getShowCAOption() && StandbyUtil.checkEmpty(obsCAHost) &&
            (StandbyUtil.isSameHost(obsAltHost, prmyInfo.hostName) ||
             (sp.afoEMTargetInfo != null && StandbyUtil.isSameHost(obsAltHost, sp.afoEMTargetInfo.hostName)) ||
             (altobscluster != null && prmyInfo.ClusterName != null && prmyInfo.ClusterName.equals(altobscluster)) ||
             (sp.afoEMTargetInfo != null && sp.afoEMTargetInfo.ClusterName != null &&
              sp.afoEMTargetInfo.ClusterName.equals(altobscluster))))
        {
          // If the observer warning is already in warnInfo, both warnings are split into per-host
          // entries keyed by label, and mainText is cleared so the two texts are not merged.
          if (warnInfo.isEmpty()) {
            warnInfo.put("mainText", StandbyUtil.getMessage("AFO_CONFIG_ALT_OBSERVER_HOST_TIP_WARN", m_DGBundle));
          }
          else {
            String origtext = warnInfo.get("mainText");
            warnInfo.put("mainText", "");
            warnInfo.put(StandbyUtil.getMessage("ALT_OBSERVER_HOSTNAME", m_DGBundle),
                         StandbyUtil.getMessage("AFO_CONFIG_ALT_OBSERVER_HOST_TIP_WARN", m_DGBundle));
            warnInfo.put(StandbyUtil.getMessage("AFO_CONFIG_OBSERVER_HOSTNAME", m_DGBundle),
                         origtext);
          }

          if (pageInfo != null)
          {
            HttpServletRequest request = pageInfo.getServletRequest();
            request.setAttribute("warnings", warnInfo);
          }
          else
            dpWarnInfo.put("afoConfigAltObsHostTip", StandbyUtil.getMessage("AFO_CONFIG_ALT_OBSERVER_HOST_TIP_WARN", m_DGBundle));
        }
      }
    }

    return editOK(pageInfo);
  }

  /**
   * True if obshome matches one of the host's installed client or rdbms homes whose version
   * matches the home filter. If none matches, the OracleHome properties of the host's targets are
   * checked instead. Paths are compared with the host's OS rules, from isArchNT.
   */
  private boolean checkDiscoveredHost(OracleConnection repsess, StandbyTargetInfo info, String obshome)
    throws SQLException
  {
    OraclePreparedStatement pstmt = null;
    OracleResultSet rset = null;

    try {
      boolean match = false;

      String ver = getHomeFilterVer();
      // Find host ohome such that it matches ver
      pstmt = (OraclePreparedStatement)
        repsess.prepareStatement("select home_location from MGMT$SOFTWARE_COMPONENTS where host_name = ? and name in ('oracle.client','oracle.rdbms') and version like ?");      pstmt.setString(1, info.targetName);
      pstmt.setString(2, ver );
      rset = (OracleResultSet) pstmt.executeQuery();

      while(rset.next())
      {
        String home = rset.getString(1);
        if(StandbyUtil.pathMatch(home,obshome,StandbyUtil.isArchNT(info.OS)))
        {
          match = true;
          break;
        }
      }

      if (!match) {
        // Closed before the second query so the first statement and result set are not left open
        // when the variables are reused. The finally block closes the second pair.
        JDBCUtil.close(pstmt, rset);

        // Otherwise look at the Oracle homes of the targets on the host
        pstmt = (OraclePreparedStatement)
          repsess.prepareStatement("select p2.property_value from mgmt_targets p1, mgmt_target_properties p2" +
                                   " where p1.target_guid = p2.target_guid and p1.host_name = ? and p2.property_name = 'OracleHome'");
        pstmt.setString(1, info.targetName);
        rset = (OracleResultSet) pstmt.executeQuery();

        while (rset.next()) {
          String home = rset.getString(1);

          if (StandbyUtil.pathMatch(home, obshome, StandbyUtil.isArchNT(info.OS))) {
            match = true;
            break;
          }
        }
      }

      return match;
    } finally {
      JDBCUtil.close(pstmt, rset);
    }
  }

  /**
   * A missing database management plugin is reported as a page error, but the caller keeps going.
   * A failure of the check itself is only logged.
   */
  private void checkForDbMgmtPlugin(String host, PageInfo pageInfo)
  {
    Object args[] = new Object[1];
    args[0] = host;
    try {
      if (!CreateDBUtil.doesHostHaveDbMgmtPlugin(host))
      {
        processError(pageInfo,
                 StandbyUtil.getMessage("COL_HOST_PLUGIN_ERR", args, m_DGBundle));
      }
    }
    catch (Exception e) {
      StandbyUtil.logger.error("EditAfoBean:checkForDbMgmtPlugin:Exception occured while checking db plugin on host: "
                               + host + " " + e.getMessage());
    }
  }

  @Override
  protected String checkFlashback()
    throws VxxStandbyException, SQLException, Exception
  {
    if (resetObserver)
      return null;

    if (prmyFlash == null)
      prmyFlash = new StateBean.FlashStruct();

      // A connection is required here: db_domain, db_unique_name and FLASHBACK_ON are read through
      // it.
      EMConnection pconn = (EMConnection)
        connectMgr.getConnection(prmyInfo.getTargetName(), prmyInfo.getTargetType());

      if (pconn == null) {
        Object args[] = new Object[1];
        args[0] = prmyInfo.targetName;
        throw new VxxStandbyException(StandbyUtil.getMessage("NO_CONNECTION_ERROR2", args, m_DGBundle));
      }

      String val = (String) pconn.getDatabaseParameter("db_domain");

      // Empty parameter values keep the domain and unique name already stored.
      if (!StandbyUtil.checkEmpty(val))
        prmyInfo.DBDomain = val;

      val = (String) pconn.getDatabaseParameter("db_unique_name");

      if (!StandbyUtil.checkEmpty(val))
        prmyInfo.DBUniqueName = val;

      String res[] = StandbyUtil.executeQuery
        (pconn, "select FLASHBACK_ON from v$database");

      // Exactly one non-null row is expected. Any other result is treated as an internal error and
      // not as flashback being off.
      if (res != null && res.length == 1 && res[0] != null)
      {
        if (! res[0].equals("YES"))
        {
          // need flashback params
          prmyFlash.needFlash = true;
          DBInfo prmy = (DBInfo) configInfo.getPrimary();

          // When flashback is needed and the primary is not 11.2, the primary must be restarted.
          if (!prmy.is112()) {
            bouncePrimaryDB = true;
          }

          checkPrimaryMasterEMDInstance(configInfo.getPrimary());
          initFlashParams(pconn, prmyFlash, prmyInfo,
                          "prmyRecArea");
        }
        else
          prmyFlash.usingRecArea = true;
      }
      else
        throw new VxxStandbyException(StandbyUtil.getMessage("INTERNAL_ERROR",
                                                             m_DGBundle));

      boolean stbyNeedFlash = false;

      for (StateBean.StbyParamStruct sp : stbyParams)
      {
      if (sp.stbyFlash == null)
        sp.stbyFlash = new StateBean.FlashStruct();

      EMConnection sconn = (EMConnection)
        connectMgr.getConnection(sp.afoEMTargetInfo.getTargetName(),
                                     sp.afoEMTargetInfo.getTargetType());

      if (sconn == null) {
               Object args[] = new Object[1];
               args[0] = sp.afoEMTarget;
            throw new VxxStandbyException
        (StandbyUtil.getMessage("NO_CONNECTION_ERROR2", args, m_DGBundle));
      }

          val = (String) sconn.getDatabaseParameter("db_domain");

          if (!StandbyUtil.checkEmpty(val))
          sp.afoEMTargetInfo.DBDomain = val;

          val = (String) sconn.getDatabaseParameter("db_unique_name");

          if (!StandbyUtil.checkEmpty(val))
          sp.afoEMTargetInfo.DBUniqueName = val;

      res = StandbyUtil.executeQuery
        (sconn, "select FLASHBACK_ON from v$database");

      if (res != null && res.length == 1 && res[0] != null)
      {
        if (! res[0].equals("YES"))
        {
          // need flashback params
          sp.stbyFlash.needFlash = true;
          initFlashParams(sconn, sp.stbyFlash, sp.afoEMTargetInfo,
                          "stbyRecArea");

             res = StandbyUtil.executeQuery(sconn,
                              "select OPEN_MODE from v$database");

             // A mounted single-instance standby can have flashback turned on without a restart. A
             // RAC standby still needs one.
             if (res != null && res.length == 1 && res[0] != null &&
                 res[0].equalsIgnoreCase("MOUNTED"))
             {
              sp.stbyFlash.isMounted = true;
              if (!sp.afoTargetInfo.isRAC())
                 sp.stbyFlash.noRestart = true;
             }

             // When the primary is 11.2, no standby restart is needed, whatever the open mode.
             if (configInfo.getPrimary().is112())
          sp.stbyFlash.noRestart = true;

          checkStandbyMasterEMDInstance(sp.afoTargetInfo);
        }
        else
          sp.stbyFlash.usingRecArea = true;

            if (sp.stbyFlash.needFlash)
          stbyNeedFlash = true;
      }
      else
        throw new VxxStandbyException
          (StandbyUtil.getMessage("INTERNAL_ERROR", m_DGBundle));
      }

      if (prmyFlash.needFlash || stbyNeedFlash)
      {
      setIsPrimaryRecDetailsRequired(true);
      setEditAfoBeanType(true);
      // The bean is stored in the config bean so the flashback page can use these settings.
      configBean.setStateBean(this);

      if (m_pageInfo != null)
        // pass value back to edit page to get rec area/size for
        // primary n all standbies
        return "database/dataguard/afoFlashback";
      }

      return null;
    }

  @Override
  protected String editOK(PageInfo pageInfo)
    throws VxxStandbyException, SQLException
  {
    // Enabling from DISABLED sets the target mode from the observe-only choice. In any other mode,
    // newMode must already be set, or the next test throws a NullPointerException.
    if (curAfoMode.equalsIgnoreCase("DISABLED"))
    {
      if (isObserveOnly())
        newMode = "ENABLED_OBSERVE_ONLY";
      else
        newMode = "ENABLED";
    }

    if (newMode.equalsIgnoreCase("ENABLED"))
    {
      EMConnection conn = (EMConnection) configImpl.getConnection();
      // Full enable needs the SYSDBA role to be checked first. Any other target mode takes the
      // downgrade confirmation path.
      StandbyUtil.checkSysdbaRole(conn, m_DGBundle, configInfo.is120());

          initCurProtectionMode();

      try
      {
        return editConfig(pageInfo);
      }
      catch (VxxStandbyException e)
      {
        // On failure, the current protection mode is put back from the stored mode, undoing the
        // "2" set by initCurProtectionMode.
        configInfo.setCurProtectionMode(configInfo.getProtectionMode());
        throw e;
      }
    }
    else
    {
      return editConfirmDowngrade(pageInfo);
    }
  }

  protected void initCurProtectionMode()
  {
        // Protection mode used for the enable attempt. Subclasses may override it.
        configInfo.setCurProtectionMode("2");
  }

  @Override
  protected String editConfig(PageInfo pageInfo)
    throws VxxStandbyException, SQLException
  {
    HttpServletRequest request = null;
    String curpage = null;

    if (pageInfo != null)
    {
      request = pageInfo.getServletRequest();
      curpage = request.getParameter("pageName");
    }

    // Returning from the flashback page clears the log transport mode list, so it is loaded again
    // with fresh values.
    if (curpage != null &&
        curpage.equals("database/dataguard/afoFlashback"))
    {
      // Set it to null so it forces a refresh
      configInfo.setLogXptModeList(null);
    }

    if (getObserverEditTip() != null)
    {
      Hashtable info = new Hashtable();
      info.put("titleText", m_DGBundle.getString("INFORMATION"));
      info.put("mainText", getObserverEditTip());
      if (request != null)
        request.setAttribute("info", info);
    }

    checkCaJobPresent();

    // Render the threshold advisor only when AFO is enabled
    if (getIsAfoEnabled())
      setShouldThresholdAdvisorRendered(true);
    else
      setShouldThresholdAdvisorRendered(false);

    return super.editConfig(pageInfo);
  }
}
