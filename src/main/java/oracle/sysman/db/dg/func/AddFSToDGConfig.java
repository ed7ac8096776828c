/*
 * Adds a far sync instance to a Data Guard broker configuration and routes redo through it.
 * executeFSStep registers the far sync as an oracle_farsync target, clears its standby redo log
 * groups, and builds the add and enable PL/SQL scripts. configureBroker then sets the broker file
 * locations and starts the broker on the far sync, and on the primary too when the configuration
 * is new. The add script runs before the enable script, and setRedoRoutes runs last because it
 * reads the configuration, which must already contain the far sync. The fields primConn, fsConn,
 * bean and m_fsDBCredRef carry state between these methods, so the helpers rely on executeFSStep
 * having run first.
 */
package oracle.sysman.db.dg.func;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.DGUtil;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emo.util.DBJobObject;

public class AddFSToDGConfig extends FSDGAbstractComputeStep
{
  /**
   * Role attribute written into the broker ADD DATABASE document for the far sync member.
   */
  private static final String FS_ROLE = "FAR_SYNC_INSTANCE";
  /**
   * Opened only inside configureBroker, to read the primary's file location, and closed in the
   * same finally block.
   */
  private EMConnection primConn;
  /**
   * Opened and closed inside configureBroker to read the far sync's file location; it is not kept
   * open afterwards.
   */
  private EMConnection fsConn;
  /**
   * Filled by setRedoRoutes from the source target; it gives access to the member list, the
   * primary and the broker connection.
   */
  private ConfigBean bean;
  /**
   * Credential used for SQL run on the far sync. executeFSStep sets it before any helper uses it.
   */
  private EMCredentialReference m_fsDBCredRef;

  @Override
  public Object executeFSStep() throws Exception
  {
    // Defaults to the source credential reference; it is replaced below only when that reference
    // is a credential set.
    this.m_fsDBCredRef = this.m_srcDBCred;
    // A credential set is resolved to the named credential associated with the source target
    if (this.m_srcDBCred.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET))
    {
      EMCredentialReferenceForCredSet fsCredRefSet = (EMCredentialReferenceForCredSet) this.m_srcDBCred;
      // The named credential resolved for the source target is also used for later commands on the
      // far sync.
      this.m_fsDBCredRef = fsCredRefSet.getAssociatedNamedCredentialReference(this.m_srcDBTargetName, this.m_srcDBTargetType);
    }

    //Add FS database to repository
    printToDebugJob("FS_ADD_TO_EM",  new String[] {this.m_fsEMTargetName});
    // Service name is the unique name plus the domain when one is set, for example FS1 with domain
    // corp gives FS1.corp, and with no domain it stays FS1.
    String serviceName = this.m_fsDBUniqueName;
    if (!LangUtil.isEmpty(this.m_dbDomain))
    {
      serviceName = this.m_fsDBUniqueName + "."  + this.m_dbDomain;
    }
    // Later steps look up the far sync by m_fsEMTargetName and type oracle_farsync, both for its
    // connect descriptor and for connections, so registration has to come first.
    StandbyTargetService.addDiscoveredDB(getNormalRepConn(), this.m_fsEMTargetName, "oracle_farsync",
                                         this.m_srcDBTargetName, this.m_srcDBTargetType,
                                         this.m_fsHostName, this.m_fsLsnrPort, this.m_fsSid,
                                         this.m_fsLsnrProtocol, this.m_fsOH, this.m_srcDBCred, serviceName, this.m_dgBundle);

    printToDebugJob("FS_ADDED_TO_EM",  new String[] {this.m_fsEMTargetName});

    //Clear the standby redo log groups on the far sync instance
    updateSRLs();

    // Both scripts are built before any broker change; a descriptor that cannot be built throws
    // from getAddScript here, so the step stops before configureBroker touches either database.
    String addToConfig = getAddScript();
    String enableConfig = getEnableScript();

    // Broker file locations are set and DG_BROKER_START is turned on for each member before the
    // add and enable scripts run on the primary.
    configureBroker();

    //Execute ADD on primary
    printToDebugJob("FS_ADD_TO_CONFIG",  new String[] {this.m_fsDBUniqueName});
    // The add script runs on the primary with the source credential; each do_control result is
    // reported through dbms_output.
    executeSQLQuery(this.m_srcDBTargetName, this.m_srcDBTargetType, this.m_srcDBCred, addToConfig, null);
    printToDebugJob("FS_ADDED_TO_CONFIG",  new String[] {this.m_fsDBUniqueName});

    //Execute ENABLE on primary
    printToDebugJob("FS_ENABLE",  new String[] {this.m_fsDBUniqueName});
    // Enable must follow add, because the enable script finds the far sync's object id in x$drc,
    // and that row exists only once the member has been added.
    executeSQLQuery(this.m_srcDBTargetName, this.m_srcDBTargetType, this.m_srcDBCred, enableConfig, null);
    printToDebugJob("FS_ENABLED",  new String[] {this.m_fsDBUniqueName});
    // Runs last because it reloads the configuration and looks up the far sync as a member.
    setRedoRoutes();
    return null;
  }

  /**
   * Each broker directory is the database's new-files location plus the host's directory separator
   * plus the upper-cased unique name, for example location /data, separator / and unique name prim
   * give /data/PRIM. The primary is handled only for a new configuration, and the far sync is
   * always handled.
   */
  private void configureBroker() throws Exception
  {
    String brokerFileLocPrim = null;
    //If the primary was a new DG configuration, move the broker files to correct location.
    if (this.m_isNewConfig)
    {
      EMCredential srcDbCredential = null;
      // With no source credential reference, a null credential is passed to createConnection.
      if(this.m_srcDBCred != null) {
        srcDbCredential = this.m_srcDBCred.getCredential();
      }

      this.primConn = DBJobObject.createConnection(this.m_srcDBTargetName, this.m_srcDBTargetType, srcDbCredential);

      try
      {
        // The connection is needed only for this read, and the finally block closes it even if the
        // lookup throws.
        brokerFileLocPrim = StandbyUtil.getNewFilesLocation(this.primConn, false);
      }
      finally
      {
        this.primConn.close();
      }
      brokerFileLocPrim = new StringBuilder(brokerFileLocPrim).append(this.m_srcDirLim).append(this.m_srcDBUniqueName.toUpperCase()).toString();
      printToDebugJob("PRIMARY_MOVE_BROKER_FILES",  new String[] {brokerFileLocPrim, this.m_srcHostName});
      setBrokerLoc(this.m_srcSid,  brokerFileLocPrim, this.m_srcDBTargetName,
                   this.m_srcDBTargetType, this.m_srcDirLim, this.m_srcDBCred);
      printToDebugJob("PRIMARY_MOVED_BROKER_FILES",  new String[] {brokerFileLocPrim, this.m_srcHostName});

      printToDebugJob("PRIMARY_CONFIGURE_BROKER",  new String[] {this.m_srcDBTargetName});
      startDGBroker(this.m_srcDBTargetName, this.m_srcDBTargetType, this.m_srcDBCred);
      printToDebugJob("PRIMARY_BROKER_CONFIGURED",  new String[] {this.m_srcDBTargetName});
    }
    // The connection uses the source credential, while the SQL below runs with m_fsDBCredRef.
    this.fsConn = DBJobObject.createConnection(this.m_fsEMTargetName, "oracle_farsync",
                                       this.m_srcDBCred.getCredential());
    String brokerFileLocFS;
    try
    {
      brokerFileLocFS = StandbyUtil.getNewFilesLocation(this.fsConn, false);
    }
    finally
    {
      this.fsConn.close();
    }
    // Same layout as the primary, but built with the far sync's separator and unique name.
    brokerFileLocFS = new StringBuilder(brokerFileLocFS).append(this.m_destDirLim).append(this.m_fsDBUniqueName.toUpperCase()).toString();
    printToDebugJob("FS_MOVE_BROKER_FILES",  new String[] {brokerFileLocFS, this.m_fsHostName});
    setBrokerLoc(this.m_fsSid,  brokerFileLocFS, this.m_fsEMTargetName,
                 "oracle_farsync", this.m_destDirLim, this.m_fsDBCredRef);
    printToDebugJob("FS_MOVED_BROKER_FILES",  new String[] {brokerFileLocFS, this.m_fsHostName});

    printToDebugJob("FS_CONFIGURE_BROKER",  new String[] {this.m_fsEMTargetName});
    startDGBroker(this.m_fsEMTargetName, "oracle_farsync", this.m_fsDBCredRef);
    printToDebugJob("FS_BROKER_CONFIGURED",  new String[] {this.m_fsEMTargetName});
  }

  /**
   * Points both broker configuration files at loc, named dr1<sid>.dat and dr2<sid>.dat; for
   * example loc /data/PRIM, separator / and SID prim1 give /data/PRIM/dr1prim1.dat.
   */
  private void setBrokerLoc(String sid,  String loc, String tgtName, String tgtType, String dirLim, EMCredentialReference credRef)
                                                                                                                     throws Exception
  {
    String brokerFile1 = new StringBuilder(loc).append(dirLim).append("dr1").append(sid).append(".dat").toString();
    String brokerFile2 = new StringBuilder(loc).append(dirLim).append("dr2").append(sid).append(".dat").toString();
    // Paths are escaped twice because they sit in a literal inside an execute immediate string,
    // which is itself a PL/SQL literal; a single quote in a path becomes four, the outer literal
    // halves them to two, and ALTER SYSTEM reads those as one.
    String input = new StringBuilder("BEGIN\n")
                       .append("    execute immediate 'ALTER SYSTEM SET DG_BROKER_CONFIG_FILE1=''")
                       .append(escapeLiteral(escapeLiteral(brokerFile1))).append("''';\n")
                       .append("    execute immediate 'ALTER SYSTEM SET DG_BROKER_CONFIG_FILE2=''")
                       .append(escapeLiteral(escapeLiteral(brokerFile2))).append("''';\n")
                       .append("END;\n").toString();
    executeSQLQuery(tgtName, tgtType, credRef, input.toString(), null);
  }

  /**
   * Sets DG_BROKER_START to TRUE in memory and in the spfile, then rereads masked flags from
   * x$rfmp up to 18 times, sleeping between reads, and exits as soon as the value equals 1. If it
   * never reaches 1, the block ends without raising, and the step goes on.
   */
  private void startDGBroker(String tgtName, String tgtType, EMCredentialReference credRef) throws Exception
  {
    executeSQLQuery(tgtName, tgtType, credRef,
    "DECLARE \n" +
    "sqlstr varchar2(100); \n" +
    "flags integer; \n" +
    "BEGIN \n" +
    "EXECUTE IMMEDIATE 'ALTER SYSTEM SET DG_BROKER_START=TRUE SCOPE=BOTH'; \n" +
    "sqlstr := 'select BITAND(flags, bin_to_num(1,0,0,1,0,0,0,0,0,0,0,1)) from x$rfmp'; \n" +
    "execute immediate sqlstr into flags; \n" +
    "for i in 1..18 loop \n" +
    "if (flags != 1) then \n" +
    "dbms_output.put_line('Waiting for broker'); \n" +
    "dbms_drs.sleep(10); \n" +
    "execute immediate sqlstr into flags; \n" +
    "else \n" +
    "dbms_output.put_line('broker started'); \n" +
    "exit; \n" +
    "end if; \n" +
    "end loop; \n" +
    "END; \n", null);
  }

  /**
   * Builds the anonymous PL/SQL block that adds members through dbms_drs.do_control, printing each
   * result. For a new configuration it first creates the configuration named after the primary and
   * adds the primary with role PRIMARY, and it always adds the far sync with FS_ROLE.
   */
  private String getAddScript()
  {
    String serviceName = null;
    // Same unique name plus domain rule as executeFSStep; it is also passed to the primary's
    // fallback descriptor below.
    if(!LangUtil.isEmpty(this.m_dbDomain))
    {
      serviceName = this.m_fsDBUniqueName + "."  + this.m_dbDomain;   
    }
    else
    {
      serviceName = this.m_fsDBUniqueName;
    }

    //Build add script
    StringBuilder createScript = new StringBuilder("DECLARE \n")
                                     .append("rid integer; \n")
                                     .append("indoc varchar2(4000); \n")
                                     .append("outdoc varchar2(4000); \n")
                                     .append("p integer; \n")
                                     .append("BEGIN \n")
                                     .append("p := 1; \n");
    //Add the primary database in broker
    if (this.m_isNewConfig)
    {
      String primTNS = null;
      // The repository descriptor is preferred; on a SQLException the error is logged and a
      // descriptor is built from host, protocol, port and SID instead.
      try
      {
        // Take the connect info of the primary from the repository
        primTNS = DBJobObject.getConnectDescriptor( this.m_srcDBTargetName, this.m_srcDBTargetType, getNormalRepConn());
      } catch(SQLException e) {
          m_logger.error("AddFSToDGConfig.getAddScript: Exception occurred while fetching Connect Descriptor" +
                         " for DB target " + this.m_srcDBTargetName + " and type " + this.m_srcDBTargetType, e );
          // construct connect descriptor for primary from the host and listener data
          primTNS = getTNSDescriptor( this.m_srcHostName, this.m_fsLsnrProtocol, this.m_srcLsnrPort, this.m_srcSid, serviceName);
      }  
      // Names and descriptors go inside the single-quoted indoc literal, so their quotes are
      // doubled.
      createScript.append("indoc:='<DO_CONFIGURE_DRC><ADD><DRC name=\"").append(escapeLiteral(this.m_srcDBUniqueName)).append("\" default_state=\"ONLINE\"/></ADD></DO_CONFIGURE_DRC>'; \n")
                  .append("dbms_drs.do_control(indoc,outdoc,rid,p); \n")
                  .append("dbms_output.put_line('Create Configuration Result: ' || outdoc); \n")
                  .append("indoc:='<DO_CONFIGURE_DRC><ADD><DATABASE name=\"").append(escapeLiteral(this.m_srcDBUniqueName))
                  .append("\" connect=\"").append(escapeLiteral(primTNS)).append("\" role=\"PRIMARY\" /></ADD></DO_CONFIGURE_DRC>'; \n")
                  .append("dbms_drs.do_control(indoc,outdoc,rid,p); \n")
                  .append("dbms_output.put_line('Add Database Result: ' || outdoc); \n");
    }

    String fsTNS = null;
    try 
    {
      // Works only because executeFSStep has already registered the far sync target in the
      // repository.
      fsTNS = DBConnectionUtil.getConnectDescriptorOMS( this.m_fsEMTargetName, "oracle_farsync", getNormalRepConn());
      // The anonymous class's enclosing method resolves to getAddScript, so the log records this
      // method's name.
      StandbyUtil.logConnectDescriptor
            (AddFSToDGConfig.class.getName(), new Object() {}.getClass().getEnclosingMethod().getName(), 
             fsTNS, " Constructed using DBConnectionUtil.getConnectDescriptorOMS API", this.m_fsEMTargetName + " , " + "oracle_farsync");
    } catch (InvalidArgumentException | SQLException e) {
        m_logger.error("AddFSToDGConfig.getAddScript: Exception occurred while fetching Connect Descriptor" +
                       " for DB target " + this.m_fsEMTargetName + " and type " + "oracle_farsync", e );
        // getTNSDescriptor throws when it cannot build a descriptor, which fails the step.
        fsTNS = getTNSDescriptor( this.m_fsHostName, this.m_fsLsnrProtocol, this.m_fsLsnrPort, this.m_fsSid, serviceName );
    }
    createScript.append("   indoc:='<DO_CONFIGURE_DRC><ADD><DATABASE name=\"").append(escapeLiteral(this.m_fsDBUniqueName))
                .append("\" connect=\"").append(escapeLiteral(fsTNS)).append("\" role=\"").append(FS_ROLE)
                .append("\" /></ADD></DO_CONFIGURE_DRC>'; \n")
                .append("   dbms_drs.do_control(indoc,outdoc,rid,p); \n")
                .append("   dbms_output.put_line('Add Database Result: ' || outdoc); \n");

    // Ends the block opened by DECLARE; every do_control call inside shares rid, outdoc and p.
    createScript.append(" END; \n");
    return createScript.toString();
  }

  /**
   * Builds the block that enables members; before each do_control call p is reset to 1.
   */
  private String getEnableScript()
  {
    //Build enable script
    StringBuilder enableConfigScript =  new StringBuilder("DECLARE \n")
                                     .append("rid integer; \n")
                                     .append("indoc varchar2(1000); \n")
                                     .append("outdoc varchar2(4000); \n")
                                     .append("dbhandle varchar2(15) := NULL; \n")
                                     .append("p integer; \n")
                                     .append("BEGIN \n");
    //Enable primary database on broker
    if (this.m_isNewConfig)
    {
      enableConfigScript.append("indoc:='<DO_CONTROL><DO_COMMAND type=\"Enable\" object_id=\"0\"/></DO_CONTROL>'; \n")
                        .append("p := 1; \n")
                        .append("dbms_drs.do_control(indoc,outdoc,rid,p); \n")
                        .append("dbms_output.put_line('Enable DRC Result: ' || outdoc); \n");
    }
    //Enable Far Sync database on broker
    enableConfigScript.append("select object_id into dbhandle from x$drc where upper(value) = upper('")
                      .append(escapeLiteral(this.m_fsDBUniqueName)).append("') and attribute = 'SITE'; \n")
                      .append("if (dbhandle IS NOT NULL) then \n")
                      .append("dbms_output.put_line('Enabling the Far Sync Instance. ").append(escapeLiteral(this.m_fsDBUniqueName)).append("'); \n")
                      .append("indoc:='<DO_CONTROL><DO_COMMAND type=\"Enable\" object_id=\"' || dbhandle || '\"/></DO_CONTROL>'; \n")
                      .append("dbms_output.put_line(indoc); \n")
                      .append("p := 1; \n")
                      .append("dbms_drs.do_control(indoc,outdoc,rid,p); \n")
                      .append("dbms_output.put_line('Enabling the Far Sync Instance Output: ' || outdoc); \n")
                      .append("end if; \n");

    return enableConfigScript.append("END;\n").toString();
  }

  /**
   * Clears each standby redo log group on the far sync with m_fsDBCredRef. Groups are taken
   * DISTINCT because v$logfile lists one row per member file, and with no standby groups the loop
   * does nothing.
   */
  private void updateSRLs() throws Exception
  {
    printToDebugJob("FS_UPDATE_SRLS",  new String[] {this.m_fsDBUniqueName});
    String input = new StringBuilder("BEGIN\n")
                       .append("  sys.dbms_backup_restore.clearOnlineLogNames();\n")
                       .append("  FOR cur_var IN (SELECT distinct(group#) FROM v$logfile where upper(type)='STANDBY')\n")
                       .append("  LOOP\n")
                       .append("  execute immediate 'ALTER DATABASE CLEAR logfile group ' ||cur_var.group#|| '';\n")
                       .append("  END LOOP;\n")
                       .append("END;\n").toString();
    executeSQLQuery(this.m_fsEMTargetName, "oracle_farsync", this.m_fsDBCredRef, input, null);
    printToDebugJob("FS_UPDATED_SRLS",  new String[] {this.m_fsDBUniqueName});
  }

  private void setRedoRoutes() throws Exception
  {
    // Runs on every call, even when no redo destination is given and the rest of the method is
    // skipped.
    this.bean = getConfigBean(this.m_srcDBTarget, this.getExecutionContext().getServletContext(), this.m_srcDBCred, this.m_srcHostCred, this.m_dgBundle);
    // Without a redo destination, the redo routes are left unchanged.
    if (this.m_redoDest != null && !this.m_redoDest.isEmpty())
    {
      printToDebugJob("FS_MODIFY_REDO_ROUTES");
      Vector dbList = this.bean.getConfig().getDBList();
      // A missing source, or one naming the source database, is treated as the primary, and
      // m_redoSrc is then set to that name.
      Boolean isPrimRedoSrc = (this.m_redoSrc == null) || this.m_redoSrc.isEmpty() || this.m_redoSrc.equals(this.m_srcDBUniqueName);
      if (isPrimRedoSrc)
      {
        this.m_redoSrc = this.m_srcDBUniqueName;
      }
      // Far sync route, for example source PRIM and destination SB1 give (PRIM:SB1).
      String fsRedoDest = (new StringBuilder("(")).append(this.m_srcDBUniqueName).append(":").append(this.m_redoDest).append(")").toString();

      // Compared against the primary of the loaded configuration, not against m_srcDBUniqueName.
      if(!this.m_redoSrc.equals(this.bean.getConfig().getPrimary().getDbUniqueName()))
      {
        // a redo source other than the primary ships redo asynchronously
        this.m_redoMode     = "async";
      }

      String oldPrimRedoRoute = "";
      String oldSrcRedoRoute = "";
      String fsRedoRule = "";
      HashMap<String, String> primMap = null;
      String newPrimRedoRoute = "";
      String newSrcRedoRoute = "";
      // Existing routes are read only when the configuration and the source member can be found;
      // otherwise they stay empty and are rebuilt from scratch.
      if((this.bean.getConfigImpl() != null) && (this.bean.getConfig().getDB(this.m_srcDBTargetName) != null))
      {
        oldPrimRedoRoute = this.bean.getConfigImpl().getMemberProperty("redoroutes", this.bean.getConfig().getDB(this.m_srcDBTargetName), this.bean.getConfigImpl().getConnection());
        if (!isPrimRedoSrc)
        {
          // The existing route of a source other than the primary is read so its destinations are kept.
          oldSrcRedoRoute = this.bean.getConfigImpl().getMemberProperty("redoroutes", this.bean.getConfig().getDB(this.m_redoSrc), this.bean.getConfigImpl().getConnection());
        }
      }

      // Null routes become empty strings so the string operations and comparisons below cannot
      // fail on null.
      if (oldPrimRedoRoute == null)
      {
        oldPrimRedoRoute = "";
      }
      if (oldSrcRedoRoute == null)
      {
        oldSrcRedoRoute = "";
      }
      String oldPrimRule = "";
      String oldSrcRule = "";
      if (oldPrimRedoRoute != null)
      {
        // getPrimRule extracts from each route string the rule for the source unique name; that
        // rule is rewritten and later replaced back into the full route.
        oldPrimRule = StandbyUtil.getPrimRule(m_srcDBUniqueName, oldPrimRedoRoute);
      }
      if (oldSrcRedoRoute != null)
      {
        oldSrcRule = StandbyUtil.getPrimRule(m_srcDBUniqueName, oldSrcRedoRoute);
      }

      if ((oldPrimRedoRoute != null) && (!oldPrimRedoRoute.isEmpty()))
      {
        primMap = StandbyUtil.getServiceMap(oldPrimRule);
      }
      else
      {
        // With no existing primary route, every other member except the far sync and the source
        // becomes a destination with a null mode, for example members PRIM, SB1, SB2 and FS1 give
        // {SB1, SB2}.
        primMap = new HashMap();
        for (int i=0; i<dbList.size(); i++)
        {
          DBInfo db = (DBInfo)dbList.elementAt(i);
          if ((db.getDbUniqueName() != null) && (!db.getDbUniqueName().equals(this.m_fsDBUniqueName)) && (!db.getDbUniqueName().equals(this.m_srcDBUniqueName)))
          {
            primMap.put(db.getDbUniqueName(), null);
          }
        }
      }
      // A sender other than the primary with no existing route starts from an empty map.
      HashMap<String, String> srcMap = ((oldSrcRedoRoute != null) && (!oldSrcRedoRoute.isEmpty())) ? StandbyUtil.getServiceMap(oldSrcRule) : new HashMap();
      HashMap<String, String> fsMap = StandbyUtil.getServiceMap(fsRedoDest);

      // Destinations listed for the far sync are removed from the sender's own route, for example
      // primary {SB1, SB2} with far sync {SB1} leaves {SB2}.
      for(String db : fsMap.keySet())
      {
        if ((primMap != null) && (primMap.keySet().contains(db)))
        {
          primMap.remove(db);
        }
        if ((srcMap != null) && (srcMap.keySet().contains(db)))
        {
          srcMap.remove(db);
        }
      }

      // The far sync is then added, with m_redoMode, to whichever member sends it redo.
      if (isPrimRedoSrc)
        primMap.put(m_fsDBUniqueName, m_redoMode);
      else
        srcMap.put(m_fsDBUniqueName, m_redoMode);
      // Each map is turned back into a rule string keyed by the source unique name.
      newPrimRedoRoute = StandbyUtil.getConfig(primMap, this.m_srcDBUniqueName);
      newSrcRedoRoute = StandbyUtil.getConfig(srcMap, this.m_srcDBUniqueName);
      fsRedoRule = StandbyUtil.getConfig(fsMap, this.m_srcDBUniqueName);

      // String.replace swaps every occurrence of the old rule inside the full route; when there
      // was no route, the new rule becomes the whole route.
      String newPrimRule = ((oldPrimRedoRoute != null) && (!oldPrimRedoRoute.isEmpty())) ? oldPrimRedoRoute.replace(oldPrimRule, newPrimRedoRoute) : newPrimRedoRoute;
      String newSrcRule = ((oldSrcRedoRoute != null) && (!oldSrcRedoRoute.isEmpty())) ? oldSrcRedoRoute.replace(oldSrcRule, newSrcRedoRoute) : newSrcRedoRoute;

      String modifyRedoRoutes = null;
      // redoList and redoRoutes stay parallel, so element i of one belongs with element i of the
      // other.
      List<String> redoRoutes = new ArrayList();
      List<DBInfo> redoList = new ArrayList();
      printToDebugJob("REDOROUTES_PROPS");
      // The primary's route is sent only when it changed, while a non-primary source's route and
      // the far sync's route are always sent.
      if (!newPrimRule.equals(oldPrimRedoRoute))
      {
        redoList.add(this.bean.getConfig().getPrimary());
        redoRoutes.add(newPrimRule);
        printToDebugJob("REDOROUTES_DISPLAY", new String[]{this.m_srcDBUniqueName, oldPrimRedoRoute, newPrimRule});
      }
      if (!isPrimRedoSrc)
      {
        redoList.add(this.bean.getConfig().getDB(this.m_redoSrc));
        redoRoutes.add(newSrcRule);
        printToDebugJob("REDOROUTES_DISPLAY", new String[]{this.m_redoSrc, oldSrcRedoRoute, newSrcRule});
      }

      // The far sync must already be a member here, which is why this method runs after the add
      // and enable scripts.
      redoList.add(this.bean.getConfig().getDB(this.m_fsDBUniqueName));
      redoRoutes.add(fsRedoRule);
      printToDebugJob("REDOROUTES_DISPLAY", new String[]{this.m_fsDBUniqueName, "", fsRedoRule});

      // On 21c the routes are set through a callable statement that returns an ORA code. A nonzero
      // code is only logged and the step continues. On older releases an SQLException from the
      // script is printed and rethrown, which fails the step.
      if(this.bean.getConfigImpl().is21c())
      {
         // Builds one script from the parallel lists and runs it on the broker connection held by
         // the configuration.
         modifyRedoRoutes = DGUtil.getModifyRedoRouteScript(redoList, redoRoutes);
         int returnCode = DGUtil.executeCallableStatement(this.bean.getConfigImpl().getConnection(), modifyRedoRoutes);
         if (returnCode != 0)
         {
           String errorMessage = DGUtil.getSQLErrorMsg(this.bean.getConfigImpl().getConnection(), returnCode);
           this.m_logger.error("Error setting up redo routes ORA-" + returnCode + " " + errorMessage);
         }
      }
      else
      {
         // On older releases the script runs on the source target through executeSQLQuery with the
         // source credential.
         modifyRedoRoutes = StandbyUtil.getModifyRedoRouteScript(redoList, redoRoutes);

         try {
            // execute scripts to modify config
           executeSQLQuery(this.m_srcDBTargetName, this.m_srcDBTargetType, this.m_srcDBCred, modifyRedoRoutes, null);
         }catch(SQLException ex) {
            ex.printStackTrace();
            throw ex;
         }
      }
      printToDebugJob("FS_MODIFIED_REDO_ROUTES");
    }
  }

  // doubles single quotes so the value can be embedded in a PL/SQL string literal
  private static String escapeLiteral(String value)
  {
    // Null passes through as null; for example a'b becomes a''b.
    return value == null ? null : value.replace("'", "''");
  }

  // helper method used to get connect string
  private static String getTNSDescriptor( String host, String protocol, String port, String sid, String serviceName ) 
  {
    // When the descriptor cannot be built, the error is logged and rethrown.
    String descriptor = null ;
    try
    {
      // Builds a descriptor straight from listener data, without the repository.
      descriptor =
        DBConnectionUtil.getConnectDescriptorForUndiscoveredTargets(host, protocol, port, sid, serviceName, true);
      StandbyUtil.logConnectDescriptor
            (AddFSToDGConfig.class.getName(), new Object() {}.getClass().getEnclosingMethod().getName(), 
             descriptor, " Constructed using DBConnectionUtil.getConnectDescriptorForUndiscoveredTargets API", 
             host + " , " + protocol + " , " + port + " , " + sid + " , " + serviceName);
    }
    catch ( InvalidArgumentException | SQLException e )
    {
      StandbyUtil.logger.error("AddFSToDGConfig.getTNSDescriptor(): Exception occurred while building" + 
                               " Connect Descriptor for DB target with params " + host + " , " + protocol + " , "  + 
                               port + " , " + sid + " , " + serviceName, e );
      // Wrapped in an unchecked exception so that getAddScript, which declares no checked
      // exceptions, can pass the failure up and end the step.
      throw new IllegalStateException("Connect descriptor could not be built for " + host, e);
    }

    return descriptor;
  }
}
