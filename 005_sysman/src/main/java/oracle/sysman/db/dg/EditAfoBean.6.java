package oracle.sysman.db.dg;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.dg.crt.DGVerify;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.DGConnectionMgr;
import oracle.sysman.db.dg.util.DGCredentialsMgr;
import oracle.sysman.db.dg.util.DGHostCredentialsMgr;
import oracle.sysman.db.dg.util.DGRemoteCtrl;
import oracle.sysman.db.dg.util.InstanceInfo;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMCollectionItem;
import oracle.sysman.emSDK.agent.client.TMCondition;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rec.RecUtils;

public class EditAfoBean extends EditProtBean
{
  private static String OBSERVER_METRIC_KEY_COLUMN =
    "ob_status";
  private static String OBSERVER_METRIC_CRIT_OPERATOR =
    "5";
  private static String OBSERVER_METRIC_CRIT_THRESHOLD =
    "Error";
  private static String OBSERVER_METIC_WARN_THRESHOLD_NOT_DEFINED =
    "NotDefined";

  private static String KEY_VALUE_CONTAINS = "Contains";
  
  private boolean  stopObserver   = false;
  private boolean  resetObserver  = false;
  private boolean   prmySetArchDest = true;
  private String   newMode;
  private String   afoTimeout;
  private String   timeUnits;
  private String   perlPath;
  private String   dgPerlPath;
  private String   racSrvcPerlPath;
  private List<String> afoTargets;
  private List<String> observerHosts;
  private List<String> observerHomes;
  private List<String> observerNames;
  private List<String> curObserverNames;
  private List<String> curObserverHosts;
  private List<String> curTargets;
  private List<String> dg_admins;
  private List<StandbyTargetInfo> hostInfos;
  private StandbyTargetInfo        prmyInfo;
  private StateBean.FlashStruct    prmyFlash;
  private DGConnectionMgr connectMgr;

  @Override
  protected void runPreBounceOp() throws VxxStandbyException, SQLException
  {
    Object[]             pcreds;
    EMCredentialReference pecr;
    EMConnection         pconn;
    DGCredentialsMgr     mgr;
    Object[]             screds;
    EMConnection         sconn;
    String[]             presql;
    String[]             postsql;
    String[]             postsql_11g;
    boolean              stbyNeedFlash;
    String               rettime;

    // Observer metric thresholds are written to the repository and to the agent only when the
    // expected critical operator and threshold are not already present. Failures in both updates
    // are logged, not thrown.
    if (!observerThresholdsSet())
    {
      updateThresholdsAtOms();
      updateThresholdsAtagent(prmyInfo.targetName,prmyInfo.targetType);
    }

    if (StandbyUtil.getEnableCAMode())
      installObserverCA();
    
    // A reset of the observer skips all flashback and static registration work. Only threshold and
    // CA setup above still run.
    if (resetObserver)
      return;

    if (staticEdits != null)
    {
      Enumeration enumEdits = staticEdits.elements();

      while (enumEdits.hasMoreElements())
      {
        ProcessBean.EditStruct  struct;

        struct = (ProcessBean.EditStruct) enumEdits.nextElement();
        setupStaticReg(getPrivRepConn(), struct, true, configBean.getLocale(),
            perlPath, racSrvcPerlPath, m_DGBundle);
      }
    }

    pcreds  = configBean.getHostCredMgr().getCredentialsException(
                prmyInfo.hostName);
    pconn   = connectMgr.getConnection(prmyInfo.getTargetName(), 
      prmyInfo.getTargetType());
    mgr     = configBean.getDBCredMgr();
    presql  = new String[] {"alter system set dg_broker_start=false"};
    postsql = new String[] {"alter database flashback on",
                            "alter system set dg_broker_start=true"};
    postsql_11g = new String[] {"alter database flashback on",
      "alter database open",
      "alter system set dg_broker_start=true"};

    stbyNeedFlash = false;
    // If any standby needs flashback, the same disable-then-restore of the failover mode applies
    // as for the primary.
    for (StateBean.StbyParamStruct sp : stbyParams)
    {
      if (sp.stbyFlash != null &&
          sp.stbyFlash.needFlash)
      {
        stbyNeedFlash = true;
        break;
      }
    }

    // Failover is disabled while flashback is being enabled, because the databases are bounced
    // with the broker stopped.
    if ((prmyFlash != null &&
         prmyFlash.needFlash) ||
        stbyNeedFlash)
    {
      setNewAfoMode("DISABLED");
    }

    //
    // verify the primary's recovery area exists
    // and increase the size of the flash recovery area if needed
    //
    if ((prmyFlash != null) && (prmyFlash.needFlash))
    {
      if (prmyFlash.needDir)
      {
        pecr = DGHostCredentialsMgr.getCredRef(pcreds);
        DGVerify.mkDir(getPrivRepConn(), prmyFlash.recArea,
                       prmyInfo.hostName, pecr, configBean.getLocale());
      }

      // The recovery area size and destination are set only when no recovery area is in use. The
      // size is written first, since the destination takes a quoted path.
      if (!prmyFlash.usingRecArea)
      {
        StandbyUtil.setParameterBoth(pconn, "db_recovery_file_dest_size",
                         prmyFlash.recSize + prmyFlash.sizeUnits);
        StandbyUtil.setParameterBoth(pconn, "db_recovery_file_dest",
                         "'"+prmyFlash.getRecAreaForSet()+"'");

        if (prmySetArchDest)
        {
            setArchDest(pconn, configInfo.getPrimary());
        }         
      }

      // Retention is converted by unit into the value stored for db_flashback_retention_target,
      // and it is written to the spfile only.
      rettime = Long.toString(adjustValueByUnit(getPrmyRecRetention(),
                                                prmyFlash.retentionUnits));
      StandbyUtil.setParameterSpfile(pconn, "db_flashback_retention_target",
        rettime);

      // The broker is stopped before the bounce. Afterwards flashback is turned on and the broker
      // restarted; 11g also opens the database between the two.
      mgr.addPreSql(prmyInfo.targetName, presql);

      if (configInfo.getPrimary().is110())
      {
          mgr.addPostSql(prmyInfo.targetName, postsql_11g);
      }
      else
      {
          mgr.addPostSql(prmyInfo.targetName, postsql);
      }
    }

    //
    // verify the standby flash recovery areas exist
    // and increase their size if necessary
    //
    for (int i = 0; i < stbyParams.size(); i++)
    {
      StateBean.StbyParamStruct  sp;

      sp      = stbyParams.get(i);
      screds  = configBean.getHostCredMgr().getCredentialsException(
                  sp.afoEMTargetInfo.hostName);
      sconn   = connectMgr.getConnection(sp.afoEMTargetInfo.getTargetName(),
        sp.afoEMTargetInfo.getTargetType());
      setUpStbyFlashRecDetails(i, sconn, screds);
      mgr.addPreSql(sp.afoEMTarget, presql);

      // A logical standby under an 11g primary also needs "alter database open" after the bounce.
      if (sp.afoTargetInfo.isLogicalStandby() && configInfo.getPrimary().is110())
      {
          mgr.addPostSql(sp.afoEMTarget, postsql_11g);
      }
      else
      {
          mgr.addPostSql(sp.afoEMTarget, postsql);
      }
    }
  }

  @Override
  protected void runPostBounceOp() throws VxxStandbyException, SQLException, Exception
  {
    EMConnection         pconn;
    
    // Start stopped apply once restart is done.
    for (StateBean.StbyParamStruct sp : stbyParams)
    {
      if (sp.stbyFlash != null &&
          sp.stbyFlash.applyToggled)
      {
        String on_state = "PHYSICAL-APPLY-ON";
        if (sp.afoTargetInfo.isLogicalStandby())
          on_state = "LOGICAL-APPLY-ON";
        sp.afoTargetInfo.setState(on_state);
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("\tsetting db state " +
            sp.afoTargetInfo.getName() + " to apply on");
        configImpl.setState(sp.afoTargetInfo, on_state);
      }
    }

    // On 11.2 the primary's flashback is enabled again here, directly on a live connection, after
    // the bounce.
    if (configInfo.getPrimary().is112() &&
        prmyFlash != null &&
        prmyFlash.needFlash)
    {
      pconn = connectMgr.getConnection(prmyInfo.getTargetName(), 
        prmyInfo.getTargetType());

      if (pconn == null)
      {
        throw new VxxStandbyException(m_DGBundle.getString("INTERNAL_ERROR"));
      }

      pconn.executeDDL("alter database flashback on");
    }

    // The targets are rewritten when current targets exist or when the chosen list differs from
    // the current one, unless the observer is only being reset.
    if (!resetObserver && 
        ( !(StandbyUtil.isNullOrEmpty(curTargets)) ||
        (afoTargets.equals(curTargets) == false) ))
    {
      //
      // change the fast start failover target(s)
      //
      String afoTarget;

      // Several targets are joined into one comma-separated list for the primary's property, e.g.
      // ["sb1","sb2"] gives "sb1,sb2".
      afoTarget = String.join(",", afoTargets);
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("EditAfoBean:runPostBounceOp(): " +
          "setting new target db to " + afoTarget);
      // Fast-start failover is disabled before the targets change. Setting newMode near the end of
      // this method restores it.
      setNewAfoMode("DISABLED");
      clearTargetProperties();
      configImpl.setMemberProperty(configInfo.getPrimary(),
          "FastStartFailoverTarget", afoTarget);
      
      if (configInfo.is122())
      {
        for (StateBean.StbyParamStruct sp : stbyParams)
        {
          // From 12.2 on, each standby gets its own target list. The primary always comes first,
          // and a physical standby also lists every other chosen target except itself.
          ArrayList<String> stbyTgts = new ArrayList<>();
          stbyTgts.add(configInfo.getPrimary().getBrokerName());
          String curStbyTgtName = sp.afoTargetInfo.getBrokerName();
          if (sp.afoTargetInfo.isPhysicalStandby())
          {
            for (String tgt : afoTargets)
            {
              if(!Objects.equals(tgt, curStbyTgtName))
                stbyTgts.add(tgt);
            }
          }
          configImpl.setMemberProperty(sp.afoTargetInfo,
              "FastStartFailoverTarget", String.join(",", stbyTgts));
        }
      }
    }

    // setting failover threshold
    if (timeUnits.equals("MIN"))
    {
       // When units are "MIN" the timeout is converted to seconds before it is stored, e.g. "2"
       // becomes "120". The value must parse as an integer or this throws NumberFormatException.
       afoTimeout = Integer.toString((Integer.parseInt(afoTimeout)*60));
    }

    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("EditAfoBean:runPostBounceOp(): " +
        "setting timeout to " + afoTimeout);

    configImpl.setConfigProperty("FastStartFailoverThreshold", afoTimeout);

    if( configInfo.is10204())
    {
      // Update observer connect identifier
      updateObsConnectIdentifier();
    }

    if (!resetObserver)
    {
      //
      // set the fast start failover mode back to what it was
      //
      setNewAfoMode(newMode);
    }

    if (configInfo.is110())
       updateUserConfigParams();

    if (isNewObserver())
    {
      nextStep();

      // stop all old observers if any valid observer set,
      // but not in the enable or edit flow
      if (((!StandbyUtil.isNullOrEmpty(curObserverHosts) && 
	      !RecUtils.isNullOrEmpty(String.join(",", curObserverHosts))) ||
          ((!StandbyUtil.isNullOrEmpty(curObserverNames) &&
          !RecUtils.isNullOrEmpty(String.join(",", curObserverNames))))) &&
		   !isFsfoEnableOrEditFlow())
      {
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("EditAfoBean:editDowngrade(): " +
            "stopping all observer");
        // From 12.2 on, all observers are stopped by name "all"; older releases use the boolean
        // form.
        if (configInfo.is122())
          configImpl.stopObserver("all");
        else
          configImpl.stopObserver(configInfo.is122());
      }

      // start the new observer(s)
      int               i;
      StandbyTargetInfo hostInfo;
      String[]          dbcreds;
      String            tns = null;
      String observerHome;
      String observerName;
      dbcreds = (String[])configBean.getDBCredMgr().getCredentialsException(
                  prmyInfo.targetName);
      String targetName = prmyInfo.getTargetName();
      String targetType = prmyInfo.getTargetType();
      // For a RAC primary the connect descriptor is built from the target of the master agent's
      // instance when that lookup gives a name and type. Otherwise the primary target is used.
      if (prmyInfo.targetType.equals("rac_database"))
      {
        InstanceInfo instinfo   = configInfo.getPrimary().getMasterEMDInfo();
        StandbyTargetInfo info = null;
        
        if(instinfo != null)
        {
            info = StandbyTargetService.getDBTargetInfo(getPrivRepConn(), instinfo );
            if( (info != null) &&  (!LangUtil.isEmpty(info.getTargetName())) && (!LangUtil.isEmpty(info.getTargetType())))
            {
                targetName = info.getTargetName();
                targetType = info.getTargetType();
            }           
        }
      }      
      
      try
      {
        tns = DBJobObject.getConnectDescriptorAgent(targetName, targetType,
        getPrivRepConn());
        StandbyUtil.logConnectDescriptor(EditAfoBean.class.getName(), new Object() {}.getClass().getEnclosingMethod().getName(),
		tns," Constructed using DBJobObject.getConnectDescriptorAgent API", targetName+" , "+targetType);
      }
      catch (SQLException ex)
      {
        StandbyUtil.logger.error("Exception occurred while fetching Connect Descriptor for DB target " + targetName + " and type "
                                 + targetType, ex);
        throw new VxxStandbyException(ex.getMessage()); 
      }
      String obsOraBaseHome, obsOHVersion;
      for (i = 0; i < hostInfos.size(); i++)
      {
        hostInfo = hostInfos.get(i);
        // The observer home, name and admin directory lists are read by the same index as
        // hostInfos.
        observerHome = StandbyUtil.get(observerHomes, i);
        
        // Observer host credentials are looked up under a per-host key formed as "<host
        // target>_OBSERVER_CACHE_KEY".
        String cachekey = hostInfo.targetName+ "_OBSERVER_CACHE_KEY";
        Object[] oscreds     = configBean.getHostCredMgr().getCredentialsException(cachekey);
        EMCredentialReference ecr = DGHostCredentialsMgr.getCredRef(oscreds);
        
        obsOraBaseHome = getOracleBaseHome((EMConnection)getNormalRepConn(),
                                            hostInfo.getTargetName(), 
                                            ecr, 
                                            perlPath,
                                            observerHome, 
                                            m_DGBundle);

        // An observer is started only when its Oracle base home resolves. An empty one aborts the
        // whole loop with an exception, so observers on later hosts are not started.
        if (!StandbyUtil.checkEmpty(obsOraBaseHome))
        {
          obsOHVersion = prmyInfo.Version;
          String dg_admin = StandbyUtil.get(dg_admins, i);

          if( StandbyUtil.checkEmpty(dg_admin) && configInfo.is122())
          {
            // User has not provided the admin direcotty path. We need to find oracle base for this OH and set the default path under it.
            try
            {
              String obsOrabase = ConfigUtil.getOracleBase((EMConnection)getNormalRepConn(),
                                                        StandbyUtil.get(observerHosts, i), 
                                                        ecr, 
                                                        perlPath,
                                                        observerHome);
              String sep = "/";
              // A backslash anywhere in the base path selects the Windows separator for the
              // default admin directory.
              if (obsOrabase.contains("\\"))
              {
                sep = "\\";
              }
              // If ob base home is home sepecific and not global then forward the same.
              String dir = (obsOraBaseHome == observerHome? obsOrabase :obsOraBaseHome);
              dg_admin = dir + sep + "dg_admin"; // Use default one.


            } catch (Exception ex)
            {
              // Ignore the error assuming that the user has provided the correct admin directory location, if required.
            }
          }

          StandbyUtil.logger.info("EditAfoBean.runPostBounceOp(): dg_admin = " + dg_admin);
          
          observerName = StandbyUtil.get(observerNames, i);
          
          DGRemoteCtrl.startObserver(dgPerlPath, getPrivRepConn(), hostInfo,
                                     ecr, 
                                     dbcreds, tns, observerHome, obsOraBaseHome,
                                     m_DGBundle, prmyInfo.DBUniqueName, obsOHVersion, observerName, dg_admin);
                                     
        }
        else
        {
          StandbyUtil.logError("EditAfoBean.runPostBounceOp(): Observer Oracle base home is empty or null. Cannot start observer on host " + hostInfo.getTargetName()+ ", Oracle home " + observerHome);
          Object []args = {observerHome,hostInfo.getTargetName()};
          throw new VxxStandbyException(StandbyUtil.getMessage("EMPTY_ORABASE_HOME",args, m_DGBundle));
        }
      }

      // Set master observer when needed and a master is selected
      if (isNeedSetMasterObserver() && (!StandbyUtil.checkEmpty(getMasterObserver())))
      {
        StandbyUtil.logger.debug("Setting master observer to " + getMasterObserver());
        Object[] prmyHostCreds = configBean.getHostCredMgr().getCredentials(configInfo.getPrimary(),configBean, false);

        EMCredentialReference prmyHostCredRef = DGHostCredentialsMgr.getCredRef(prmyHostCreds);
        DGRemoteCtrl.setMasterObserver(dgPerlPath, getMasterObserver(),
                                     (EMConnection)getPrivRepConn(),
                                     prmyInfo.getTargetName(),
                                     prmyInfo.getTargetType(), prmyHostCredRef, m_DGBundle);
      }

    }
    // This repeats the mode restore done above, so the mode is set again after observers start.
    if (!resetObserver)
    {
      //
      // set the fast start failover mode back to what it was
      //
      setNewAfoMode(newMode);
    }

    nextStep();

    // sleep 60 seconds and then check for long running operations
    for (int i = 0; i < 6; i++)
    {
      sleep(10);
    }

    checkLongRunningOperations();
  }

  //
  // Check if the threshold value for observer metric exists in mgmt tables
  //
  private boolean observerThresholdsSet()
  {
    OraclePreparedStatement  stmt = null;
    ResultSet                result = null;
    OracleConnection         repConn;
    StringBuilder query = new StringBuilder();
    query.append("select thr.critical_operator, thr.critical_threshold from")
         .append(" mgmt_metrics met, mgmt_targets tgt, mgmt_metric_thresholds thr")
         .append(" where tgt.target_name=? and tgt.target_type=? and")
         .append(" tgt.target_type = met.target_type and met.metric_name = ? and")
         .append(" met.metric_column = ? and met.metric_guid = thr.metric_guid and ")
         .append(" tgt.target_guid = thr.target_guid");
    try
    {
      StandbyUtil.logger.debug("EditAfoBean.observerThresholdsSet:Entering try block.");      
      repConn = getPrivRepConn();
      stmt    = (OraclePreparedStatement)repConn.prepareStatement(
        query.toString());
      stmt.clearParameters();
      stmt.setString(1, prmyInfo.targetName);
      stmt.setString(2, prmyInfo.targetType);
      stmt.setString(3, getMetricName());
      stmt.setString(4, OBSERVER_METRIC_KEY_COLUMN);
      result = stmt.executeQuery();
      if (result.next())
      {
        String operator  = result.getString(1);
        String threshold = result.getString(2);
        if (operator != null && operator.equals(OBSERVER_METRIC_CRIT_OPERATOR) &&
            threshold != null && threshold.equals(OBSERVER_METRIC_CRIT_THRESHOLD))
        {
          StandbyUtil.logger.debug("EditAfoBean.observerThresholdsSet:Exiting true from try block. ");    
          return true;
        }
      }
    }
    catch (Exception e)
    {
      StandbyUtil.logError("EditAfoBean.observerThresholdsSet: exception " +
        e);
    }
    finally
    {
      StandbyUtil.logger.debug("EditAfoBean.observerThresholdsSet:finally start :stmt " + stmt + ", result " + result );    
      JDBCUtil.close(stmt, result);
      StandbyUtil.logger.debug("EditAfoBean.observerThresholdsSet:finally end :stmt " + stmt + ", result " + result );    
    }
    StandbyUtil.logger.debug("EditAfoBean.observerThresholdsSet:Exiting method.");
    return false;
  }

  private void updateThresholdsAtOms()
  {
    OracleCallableStatement  stmt;
    String                   query;
    OracleConnection         repConn;

    // The repository save is committed at once. Its warning threshold is passed as NULL, while the
    // key value is "Contains".
    query = "{CALL MGMT_MONITORING.save_target_metric_thresholds" +
            "(?,?,?,?,?,?,?)}";

    stmt  = null;

    try
    {
      repConn = getPrivRepConn();          
      stmt = (OracleCallableStatement)repConn.prepareCall(query);
      stmt.clearParameters();
      stmt.setString("p_target_name", prmyInfo.targetName);
      stmt.setString("p_target_type", prmyInfo.targetType);
      stmt.setString("p_metric_group_name", getMetricName());
      stmt.setString("p_metric_column_name", OBSERVER_METRIC_KEY_COLUMN);
      stmt.setString("p_key_value", KEY_VALUE_CONTAINS);
      stmt.setNull("p_warning_threshold", java.sql.Types.VARCHAR);
      stmt.setString("p_critical_threshold", OBSERVER_METRIC_CRIT_THRESHOLD);
      stmt.execute();
      repConn.commit();
    }
    catch (Exception e)
    {
      StandbyUtil.logError("EditAfoBean.updateThresholdsAtOms: exception " +
        e);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Only the first ob_status condition of the matching metric is changed, and the collection item
   * is saved back to the agent. Exceptions are only logged at debug level.
   */
  private void updateThresholdsAtagent(String target, String type)
  {
    try
    {
      TMClient  tmClient  = null;

      tmClient = DBVerifyRemoteOp.getTMClient(target, type);

      TargetID  tid = TargetID.generateID(type, target);

      StandbyUtil.logger.debug("updateThresholdsAtagent: Processing TMClient(" +
        "target[" + target + "], type[" + type + "])");
      TMCollectionItem ci     = tmClient.getCollectionItem(tid, getMetricCollName());
      List<TMCollectionItem.MetricColl> metricColls = ci.getMetricColls();

      for (TMCollectionItem.MetricColl metricCollection : metricColls)
      {
        String metricName = metricCollection.getMetricName();
        if(getMetricName().equals(metricName))
        {
          List<TMCondition> conditions = metricCollection.getConditions();
          for (TMCondition cond : conditions)
          {
            String colName = cond.getColumnName();
            StandbyUtil.logger.debug("updateThresholdsAtagent: Returned column " + colName.trim());

            if (OBSERVER_METRIC_KEY_COLUMN.equalsIgnoreCase(colName.trim()))
            {
              StandbyUtil.logger.debug("updateThresholdsAtagent: Processing column " + colName.trim());
              cond.setCritical(OBSERVER_METRIC_CRIT_THRESHOLD);
              cond.setWarning(OBSERVER_METIC_WARN_THRESHOLD_NOT_DEFINED);
              StandbyUtil.logger.debug("updateThresholdsAtagent: Saving to agent");
              tmClient.setCollectionItem(tid, ci);
              return;
            }
          }
        }
      }
    }
    catch(Exception e)
    {
      StandbyUtil.logger.debug("updateThresholdsAtagent: Exception while updating observer metric threshold: " + e.getMessage());
    }
  }

  /**
   * This runs only in DGTestMode on an 11.2 primary. Flashback is turned off and then turned back
   * on remotely, once per observer host, with a 185-second server-side sleep. SQL and standby
   * exceptions are rethrown, while others are logged and swallowed.
   */
  private void checkLongRunningOperations() throws VxxStandbyException, SQLException
  {
    DBInfo info = configInfo.getPrimary();
    if (StandbyUtil.getDGMode("DGTestMode") && info.is112())
    {
      try
      {
        StandbyTargetInfo         prmyInfo;
        String[]                  dbCreds;
        Object[]                  osCreds;
        EMConnection              pconn;

        prmyInfo = StandbyTargetService.getDBTargetInfo(getPrivRepConn(), info);
        pconn = connectMgr.getConnection(prmyInfo.getTargetName(), 
          prmyInfo.getTargetType());

        if (pconn != null && !pconn.isClosed())
        {
          pconn.executeDDL("alter database flashback off");
          
          dbCreds = (String[])configBean.getDBCredMgr().getCredentialsException(
                      prmyInfo.targetName);

          for (String observerHost: observerHosts)
          {
            StandbyTargetInfo obsHostInfo = 
              StandbyTargetService.getHostTargetInfo(getPrivRepConn(), observerHost);
            String cachekey = obsHostInfo.targetName+ "_OBSERVER_CACHE_KEY";
            osCreds     = (Object[])configBean.getHostCredMgr().getCredentialsException(cachekey);
            String[] fbSql = {"alter database flashback on",
                              "exec dbms_drs.sleep(185)"};
                
            DGRemoteCtrl.runRemoteDBOp(getPrivRepConn(),prmyInfo, osCreds, 
                      dbCreds, fbSql, true, m_DGBundle, 
                      configBean.getDBStatePerlPath());
          }
        }
        else
        {
          StandbyUtil.logger.error(
            "EditAfoBean.checkLongRunningOperation: Primary connection null or "
            + " closed");
        }

      }
      catch(SQLException e)
      {
        StandbyUtil.logger.debug(
          "EditAfoBean.checkLongRunningOperation: SQLException in " +
          "DGTestMode: " + e.getMessage());
        throw e;
      }
      catch(VxxStandbyException se)
      {
        StandbyUtil.logger.debug(
          "EditAfoBean.checkLongRunningOperation: VxxStandbyException in " +
          "DGTestMode: " + se.getMessage());
        throw se;
      }
      catch(Exception ex)
      {
        StandbyUtil.logger.debug(
          "EditAfoBean.checkLongRunningOperation: Exception in " +
          "DGTestMode: " + ex.getMessage());
      }
    }
  }    
}
