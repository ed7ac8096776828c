/*
 * Registers and removes monitored targets through the EM SDK entity and association managers, and
 * then resets thresholds and clears open alerts for a newly created oracle_dblra target.
 * createDBLRATarget and createVirtualRATarget fill ManageableEntity arrays with TargetProperty
 * values, create them, commit, and then save associations to related targets. The DBLRA path goes
 * on to reset thresholds on DBFS tablespaces of its database and on the DELTA and CATALOG disk
 * groups of the system's osm_cluster member, and clears matching alerts. Repository connections
 * come from the execution or security context, and lookups run as plain SQL. Most instance methods
 * catch their checked exceptions, log them and keep the localized text in m_message, so callers
 * test the boolean or null result and then call getMessage.
 */
package oracle.sysman.am.br.pojo.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.TIMESTAMP;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmBrTargetData {

  /**
   * One logger shared by all instances and by the static helpers.
   */
  private static Logger m_logger = Logger.getLogger(AmBrTargetData.class);

  /**
   * Attribute names read from the monitoring credential by CredentialUtils to fill the DBLRA
   * UserName, password and Role properties.
   */
  public static final String AMUserName = "DBUserName";
  public static final String AMPassword = "DBPassword";
  public static final String AMRole = "DBRole";
  /**
   * Map keys under which monitoring credentials are set on the oracle_dblra and osb_server
   * entities.
   */
  public static final String AMCreds = "AMCreds";
  public static final String OsbCreds = "OSBCreds";
  public static final String INSTANCE_PROPERTY_TYPE = "INSTANCE";

  /**
   * Last error text recorded by a failing call. Nothing but setMessage resets it, so a value can
   * stay from an earlier failure; read it only after a false or null result.
   */
  private String m_message = null;
  /**
   * Collection, metric and column that processDbMetrics resets once for each DBFS tablespace key.
   */
  private static final String TABLE_SPACE_COLLECTION = "problemTbsp_10i_Loc";
  private static final String PROBLEM_TBSP = "problemTbsp";
  private static final String PERCENT_USED_TBSP = "pctUsed";
  /**
   * Disk-group metrics that processASMMetrics resets on the osm_cluster target: two columns under
   * DiskGroup_Usage and three under DiskGroup_Imbalance.
   */
  private static final String DISKGROUP_SPACE_USAGE = "diskgroup_space_usage";
  private static final String DISKGROUP_USAGE = "DiskGroup_Usage";
  private static final String PERCENT_USED = "percent_used";
  private static final String SAFE_PERCENT_USED = "safe_percent_used";
  private static final String DISKGROUP_FAILGROUP_CHECKS = "diskgroup_failgroup_checks";
  private static final String DISKGROUP_IMBALANCE = "diskgroup_imbalance";
  private static final String COMPUTED_IMBALANCE = "computedImbalance";
  private static final String COMPUTED_MAXUSED = "computedMaxUsed";
  private static final String COMPUTED_MINFREE = "computedMinFree";
  /**
   * Disk-group key values whose thresholds are reset and whose alerts are cleared by
   * processASMMetrics.
   */
  private static final String DEFAULT_DG_NAME = "DELTA";
  private static final String CATALOG_DG_NAME = "CATALOG";
  /**
   * Database type names that clearAlerts turns into Oracle ARRAY descriptors.
   */
  private static final String MGMT_KEY_VALUE_OBJ = "MGMT_KEY_VALUE_OBJ";
  private static final String MGMT_KEY_VALUE_ARRAY = "MGMT_KEY_VALUE_ARRAY";



  /**
   * Lists distinct first key parts ending in DBFS from the latest metric values of one entity name
   * and type; the LIKE pattern is a suffix match, so USER_DBFS qualifies but DBFS_DATA does not.
   */
  private static final String GET_DBFS_TABLE_SPACES =
    " SELECT UNIQUE KEY_PART_1 TBLSP_NAME\n   FROM GC$METRIC_LATEST\n  WHERE ENTITY_NAME=?\n    AND KEY_PART_1 LIKE '%DBFS'\n    AND ENTITY_TYPE=?\n";
  private static final String TBLSP_NAME = "TBLSP_NAME";

  /**
   * Joins metric column definitions with current violations and, through outer joins, latest
   * metric values for one entity name and type, keeping violation levels 20 and 25 only.
   * clearAlerts reads the columns by position: metric group, metric column, key value, message,
   * and repository time in the target's time zone.
   */
  private static final String GET_ALERT_ENTRIES_SQL =
    "select a.metric_group_name, a.metric_column_name, b.key_value, message, mgmt_global.sysdate_tzrgn(a.TIMEZONE_REGION) from gc_metric_columns_target a, mgmt_current_violation b, gc_metric_values_latest c where a.entity_guid = b.target_guid and a.metric_column_guid = b.policy_guid and b.policy_guid = c.metric_group_guid(+) and b.key_value = c.metric_key_value(+) and b.target_guid = c.entity_guid(+) and a.entity_name = ? and a.entity_type = ? and (violation_level = 25 or violation_level = 20)";
  /**
   * Anonymous PL/SQL block with 22 positional binds; clearAlerts sets every one of them before
   * each execute.
   */
  private static final String LOG_VIOLATION_SQL =
    "begin mgmt_violation.log_threshold_violation(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";

  /**
   * Returns the execution context's repository connection, or null after logging when it cannot be
   * had; the callers in this class close what it returns.
   */
  public Connection getRepConn() {
    Connection repConn = null;

    try {
      repConn = EMExecutionContext.getExecutionContext().getConnection();
    } catch (SQLException ex) {
       m_logger.severe("AmBrTargetData:getRepConn() SQLException\n" + ex, ex);
    }
    return repConn;
  }

  /**
   * Finds the database target linked to a DBLRA target and returns a two-entry list of name and
   * type. When DAOException is caught the name stays null, and the type is also null if the
   * failure came before it was chosen.
   */
  public List getAmDatabaseTargetInfo(String target, String type) {
    String databaseName = null;
    String databaseType = null;
    // The db machine name is cached in the session, so the association lookup below runs only on
    // the first call of a session.
    String dbmName = SessionConnectionInfoUtils.getDbMachineName();

    Connection connection = null;
    try {
      connection = getRepConn();
      // On a cache miss the name found through the oracle_dbmachine association is stored in the
      // session for later calls.
      if (dbmName == null) {
        dbmName =
            TargetDAO.getTargetNameFromAssociation(connection, target, type, "oracle_dbmachine");
        //cache the db machine name in the session
        SessionConnectionInfoUtils.setDbMachineName(target, dbmName);
      }
      //get db target name and db target type

      if (AmBrUtil.isDevelopmentView(dbmName, "oracle_dbmachine")) {
        // isDevelopmentView picks the database target type the association lookup searches for:
        // oracle_database when true, rac_database otherwise.
        databaseType = "oracle_database";
      } else {
        databaseType = "rac_database";
      }
      databaseName =
          TargetDAO.getDbFromDBLRAAssociation(connection, target, databaseType);

    }
    catch (DAOException e) {
      m_message = e.getLocalizedMessage();
      m_logger.severe("AmBrTargetData:getAmDatabaseTargetInfo:failed\n", e);
    } finally {
      JDBCUtil.close(connection);
    }
    // The list is built even after a failure, so callers always get exactly two entries and must
    // test them for null.
    ArrayList<String> returnList = new ArrayList<String>();
    returnList.add(databaseName);
    returnList.add(databaseType);
    return returnList;
  }

  /**
   * Creates an oracle_vra target named after the DBLRA and VPC user, then saves three
   * associations: the DBLRA app_composite_contains the VRA, and the VRA relies_on_key_component on
   * both the db system and the DBLRA. Each step commits on its own, so if an association fails the
   * target and any earlier associations remain. Returns false and sets m_message on a caught
   * failure.
   */
  public boolean createVirtualRATarget(TargetData amTargetData) {
    ArrayList<TargetProperty> tgtProps = new ArrayList<TargetProperty>();
    boolean status = true;

    Connection connection = getRepConn();

    // For example, target ra01 and VPC user Sales give ra01_sales.
    String newVraTargetName =
      getNewVraName(amTargetData.getTargetName(), amTargetData.getVpcUser());
    m_logger.fine("AmBrTargetData:createVirtualRATarget:newVraTargetName: " + newVraTargetName);

    // Create the VRA target and associate it with the DBLRA.
    try {

      EntityManager mgr = EntityManager.instance();

      ManageableEntity[] me = new ManageableEntity[1];

      me[0] = new ManageableEntity("oracle_vra", newVraTargetName);

      // VPCUser is stored upper-case while the name suffix is lower-case, so Sales becomes the
      // property SALES and the suffix sales.
      tgtProps.add(new TargetProperty("VPCUser", amTargetData.getVpcUser().toUpperCase()));
      tgtProps.add(new TargetProperty("SCANBackupName", amTargetData.getIngestScanName()));
      tgtProps.add(new TargetProperty("SCANBackupPort", amTargetData.getIngestScanPort()));
      tgtProps.add(new TargetProperty("SID", amTargetData.getDatabaseName()));

      TargetProperty[] newTgtProps = new TargetProperty[tgtProps.size()];
      tgtProps.toArray(newTgtProps);
      me[0].setProperties(newTgtProps);

      mgr.createEntities(connection, me, true);
      // Committed on its own, so the created target persists even if saving associations fails
      // below.
      connection.commit();

      // Association failures are caught here, apart from entity creation, so they set status false
      // without undoing the committed target.
      try {
        // Create App_Composite relationship between the DBLRA and the VRA

        TargetDAO.saveAssocInstance(connection, "app_composite_contains", amTargetData.getTargetName(), "oracle_dblra",
                      newVraTargetName, "oracle_vra", true);
        connection.commit();
        m_logger.fine("AmBrTargetData:createVirtualRATarget: source ZDLRA association created: " +
                                  amTargetData.getTargetName());
        // Source is the new VRA and destination the db system, the reverse of the direction used
        // for the composite link above.
        TargetDAO.saveAssocInstance(connection, "relies_on_key_component", newVraTargetName, "oracle_vra",
                      amTargetData.getDbSystem(), "oracle_dbsys", true);
        m_logger.fine("AmBrTargetData:createVirtualRATarget: source db system association created: " +
                                  amTargetData.getDbSystem());
        connection.commit();

        TargetDAO.saveAssocInstance(connection, "relies_on_key_component", newVraTargetName, "oracle_vra",
                      amTargetData.getTargetName(), "oracle_dblra", true);
        m_logger.fine("AmBrTargetData:createVirtualRATarget: source db system association created: " +
                                  amTargetData.getDbSystem());
        connection.commit();
      }catch(DAOException e){
        m_message = e.getLocalizedMessage();
         m_logger.severe("AmBrTargetData:createVirtualRATarget:saveAssocInstance:\n" +
                           e, e);
         status = false;
      }
    }catch (EMPluginDeploymentException e) {
       m_message = e.getLocalizedMessage();
      m_logger.severe("AmBrTargetData:createVirtualRATarget\n" + e, e);
       status = false;
     } catch (InsufficientPrivilegesException e) {
       m_logger.severe("AmBrTargetData:createVirtualRATarget:\n" + e, e);
       m_message = e.getLocalizedMessage();
       status = false;
     } catch (InvalidPropertyException e) {
       m_logger.severe("AmBrTargetData:createVirtualRATarget:\n" + e, e);
       m_message = e.getLocalizedMessage();
       status = false;
     } catch (EntityException e) {
       m_logger.severe("AmBrTargetData:createVirtualRATarget:\n" + e, e);
       m_message = e.getLocalizedMessage();
       status = false;
     } catch (SQLException e) {
       m_logger.severe("AmBrTargetData:createVirtualRATarget:\n" + e, e);
       m_message = e.getLocalizedMessage();
       status = false;
     } finally {
      JDBCUtil.close(connection);
     }
    return status;
  }

  /**
   * Appends an underscore and the lower-cased VPC name, e.g. ("ra01", "VPC_A") gives "ra01_vpc_a";
   * a null vpcName throws NullPointerException.
   */
  public static String getNewVraName (String raTargetName, String vpcName)  {
    return raTargetName + "_" + vpcName.toLowerCase();
  }

  /**
   * Delegates to TargetDAO with the security context's connection. Any exception is logged, stored
   * in m_message, and answered with null instead of a list.
   */
  public ArrayList getAmAssociatedTargets(String targetName, String targetType) throws AssociationException, SQLException{
    ArrayList ar = null;

    try {
          EMSecurityContext.getSecurityContext();
          Connection connection = EMSecurityContext.getConnection();

          TargetDAO targetDAO = new TargetDAO();
          ar = targetDAO.getAmAssociatedTargets( connection, targetName, targetType);
          
    } catch (Exception e) {
       m_logger.severe("AmBrTargetData:getAmAssociatedTargets:\n" + e, e);
       m_message = e.getLocalizedMessage();
    }
    return ar;
   } //end of getAmAssociatedTargets

  /**
   * Same lookup as getAmAssociatedTargets, narrowed by the extra type argument; any exception
   * yields null with m_message set.
   */
  public ArrayList getAmAssociatedTargetsByType(String targetName, String targetType, String type) {
    ArrayList ar = null;

    try {
          EMSecurityContext.getSecurityContext();
          Connection connection = EMSecurityContext.getConnection();

          TargetDAO targetDAO = new TargetDAO();
          ar = targetDAO.getAmAssociatedTargetsByType( connection, targetName, targetType, type);
    } catch (Exception e) {
       m_logger.severe("AmBrTargetData:getAmAssociatedTargetsByType:\n" + e, e);
       m_message = e.getLocalizedMessage();
    }
    return ar;
   } //end of getAmAssociatedTargetsByType

  
  /**
   * Creates an oracle_dblra target and, when an OSB name is given and none was found already, an
   * osb_server target in the same createEntities call. Both get monitoring credentials and
   * properties and are bound to the agent of the DBLRA host; for a rac_database they are created
   * again on each other member's agent. It then saves db system, db machine and OSB associations,
   * commits, and resets thresholds and clears alerts on DBFS tablespaces and ASM disk groups.
   */
  public boolean createDBLRATarget(TargetData amTargetData) {
    EMSecurityContext.getSecurityContext();
    ArrayList<TargetProperty> tgtProps = new ArrayList<TargetProperty>();
    ArrayList<TargetProperty> osbTgtProps = new ArrayList<TargetProperty>();

    TargetProperty[] newOsbTgtProps=null;

    boolean status = true;
    String emdUrl = null;

    Connection conn = null;

    // True only when this call creates the osb_server entity; then me has two slots and index 1
    // holds it.
    boolean f_osb = false;


    // Get connection to EMClient to lookup for EMD URL
    try {
      // A failure here sets status false but does not stop the method: later steps run with emdUrl
      // null and the final result stays false.
      conn = EMSecurityContext.getConnection();
      emdUrl =  EmGenericUtils.getEmdClientUrl((OracleConnection)conn, amTargetData.getHost(), "host");
    } catch (Exception e) {
      m_message = e.getLocalizedMessage();
      m_logger.severe("AmBrTargetData:deployDiscoveryContentToAgent:failed\n", e);
      status = false;
    } 

    // Create the following target instances.
    try {
      EntityManager mgr = EntityManager.instance();

       // DBLRA target always, OSB target only if not already found
       ManageableEntity[] me = null;
      ManageableEntity osbTarget = null;
        // Three cases: OSB given and not found creates two entities; OSB given and found creates
        // only the DBLRA and later links it to the existing server; no OSB creates only the DBLRA
        // with no OSB link.
        if ((amTargetData.getOsb() != null) && (! amTargetData.isDBLRAOsbFound()) ) {
          f_osb = true;
          me = new ManageableEntity[2];
        } else {
          me = new ManageableEntity[1];
       }
        me[0] = new ManageableEntity("oracle_dblra", amTargetData.getTargetName());

        if (f_osb) me[1] =
            new ManageableEntity("osb_server", amTargetData.getOsb());

       //monitoring credential
        HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
        // get db credential from the monitoring credential reference
        EMCredential cred = amTargetData.getMonitorCredReference().getCredential();
        // The credential is set on the entity under AMCreds, and its attributes are also copied
        // below into plain target properties.
        credMap.put(AMCreds, cred);
        me[0].setMonitoringCredentials(credMap);
        EMCredential osbCred = null;
       if (f_osb) {
          HashMap<String, EMCredential> osbCredMap = new HashMap<String, EMCredential>();
         osbCred = amTargetData.getOsbCredReference().getCredential();
         osbCredMap.put(OsbCreds, osbCred);
          me[1].setMonitoringCredentials(osbCredMap);
       }
       tgtProps.add(new TargetProperty("UserName",
             CredentialUtils.getAttributeValueFromCred(cred, AMUserName)));
       tgtProps.add(new TargetProperty("password",
             CredentialUtils.getAttributeValueFromCred(cred, AMPassword)));
       tgtProps.add(new TargetProperty("Role",
             CredentialUtils.getAttributeValueFromCred(cred, AMRole)));
       tgtProps.add(new TargetProperty("SCANBackupName", amTargetData.getIngestScanName()));
       tgtProps.add(new TargetProperty("SCANBackupPort", amTargetData.getIngestScanPort()));
       tgtProps.add(new TargetProperty("SCANBackupPortTCPS", amTargetData.getIngestScanPortTCPS()));
       // Replication properties are added only when a replication SCAN name exists; port and
       // protocol are then copied as they are, even when null.
       if (amTargetData.getReplicationScanName() != null) {
           tgtProps.add(new TargetProperty("SCANReplName", amTargetData.getReplicationScanName()));
           tgtProps.add(new TargetProperty("SCANReplPort", amTargetData.getReplicationScanPort()));
           tgtProps.add(new TargetProperty("SCANReplProtocol", amTargetData.getReplicationScanProtocol()));
      }
      
        if (f_osb) {
          osbTgtProps.add(new TargetProperty("UserName",
              CredentialUtils.getAttributeValueFromCred(osbCred, "OSBUserName")));
          osbTgtProps.add(new TargetProperty("password",
              CredentialUtils.getAttributeValueFromCred(osbCred, "OSBPassword")));
          osbTgtProps.add(new TargetProperty("InstallHome",  amTargetData.getOsbInstallHome()));
          osbTgtProps.add(new TargetProperty("IsDBLRA", "1"));
        }
        // RAC databases prefer the listener machine as MachineName and take SID from a service
        // name looked up on the connection; other databases use the host and the single-instance
        // service name.
        if (amTargetData.getDatabaseType().equals("rac_database")) {
            //rac: prefer listener machine property over host machine
            if (amTargetData.getListenerMachine() != null) {
                tgtProps.add(new TargetProperty("MachineName", amTargetData.getListenerMachine()));
            } else {
                tgtProps.add(new TargetProperty("MachineName", amTargetData.getHost()));
            }
            tgtProps.add(new TargetProperty("Port", amTargetData.getPort()));
            tgtProps.add(new TargetProperty("Protocol", amTargetData.getProtocol()));

            //rac database SID is service name, one of the service names can be used.
            tgtProps.add(new TargetProperty("SID", CredentialUtils.getServiceName(conn, amTargetData.getDatabaseName())));

        } else { //database
            tgtProps.add(new TargetProperty("MachineName", amTargetData.getHost())); //use host machine
            tgtProps.add(new TargetProperty("Port", amTargetData.getPort()));
            tgtProps.add(new TargetProperty("Protocol", amTargetData.getProtocol()));
            // Without a single-instance service name the method returns false before any entity is
            // created, with the message taken from the client-locale bundle.
            if (amTargetData.getSIServiceName() == null) {
                ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.am.br.pojo.AmBrPojoMsg", NLSUtil.getClientLocale());
                m_message = bundle.getString("DATABASE_PROPERTIES_NOT_LOADED");
                return false;
            }
            tgtProps.add(new TargetProperty("SID", amTargetData.getSIServiceName()));
        }
        
        // setProperties takes an array copied from the list, so every property must be added
        // before this point.
        TargetProperty[] newTgtProps = new TargetProperty[tgtProps.size()];
        tgtProps.toArray(newTgtProps);
        me[0].setProperties(newTgtProps);
        
        if(f_osb) {
            newOsbTgtProps = new TargetProperty[osbTgtProps.size()];
            osbTgtProps.toArray(newOsbTgtProps);
            me[1].setProperties(newOsbTgtProps);
       }
        
       //register the targets with the agent(s)

        List<String> emdUrls = null;

        try {            
          // Both entities go to the agent found for the host; the same me array is reused for
          // every agent below.
          me[0].setAgent(emdUrl);         
          if (f_osb) me[1].setAgent(emdUrl);
          //create the targets
          mgr.createEntities(conn, me, true);

          //Deploy to the other agents as well, if db is rac.
          if (amTargetData.getDatabaseType().equals("rac_database")) {
            // Each remaining cluster agent gets its own createEntities call; removing emdUrl first
            // keeps the first agent from getting the entities twice. E.g. URLs [A, B, C] with
            // emdUrl B leave [A, C], so creation runs with B, then A, then C.
            emdUrls = fetchRACEMDUrls(amTargetData.getDatabaseName(),amTargetData.getDatabaseType());
            //1. remove the emd url already used to create the entities.
            emdUrls.remove(emdUrl);
            //2. assign the rest one by one and create the entities for each.
            for (String strEmdUrl : emdUrls) {
              me[0].setAgent(strEmdUrl);         
              if (f_osb) me[1].setAgent(strEmdUrl);
              mgr.createEntities(conn, me, true);
            }
          }
        } catch (EMPluginDeploymentException e) {
          m_message = e.getLocalizedMessage();
          m_logger.severe("AmBrTargetData:createEntities:failed\n" + e, e);
          status = false;
        }      
        
        // Commits the created targets before associations refer to them.
        conn.commit();

          AssociationManager instance = AssociationManager.instance();
          AssocInstance assoc = new AssocInstance();

          // Create db system associations
        if (amTargetData.getDbSystem() != null) {
          ManageableEntity dbSys = new ManageableEntity("oracle_dbsys", amTargetData.getDbSystem());
          assoc.setSource(me[0]);
          assoc.setDestination(dbSys);
          assoc.setAssocType("relies_on_key_component");
          instance.saveAssocInstance(conn, assoc, true);
        }
        
          // Create dbmachine association
          ManageableEntity dbMachine=new ManageableEntity("oracle_dbmachine", amTargetData.getDbMachine());
          assoc = new AssocInstance();
          assoc.setSource(me[0]);
          assoc.setDestination(dbMachine);
          assoc.setAssocType("stores_on");
          instance.saveAssocInstance(conn, assoc, true);
        
        //OSB Association
        if ((f_osb) || (amTargetData.isDBLRAOsbFound()) ) {
          // runs_on link to the OSB server: the entity created above when f_osb, otherwise a
          // reference to the osb_server already found for this DBLRA.
          assoc = new AssocInstance();
          assoc.setSource(me[0]);
          if (f_osb)
            assoc.setDestination(me[1]);
          else {
            osbTarget =
                new ManageableEntity("osb_server", amTargetData.getOsb());
            assoc.setDestination(osbTarget);
          }
          assoc.setAssocType("runs_on");
          instance.saveAssocInstance(conn, assoc, true);
        }
          // A second commit covers every association saved since the first one.
          conn.commit();
        
          // Cleanup runs after the commit; its helpers catch and log their own checked exceptions,
          // so they do not change status.
          processDbMetrics(amTargetData.getDatabaseName(), amTargetData.getDatabaseType());
          // With no osm_cluster member under the db system the disk-group reset is skipped.
          String asmTarget =
              getASMClusterTarget(amTargetData.getDbSystem());
          if (asmTarget != null)
              processASMMetrics(asmTarget);
     } catch (InsufficientPrivilegesException e) {
       m_logger.severe("AmBrTargetData:createAmTarget:\n" + e, e);
       m_message = e.getLocalizedMessage();
       status = false;
     } catch (InvalidPropertyException e) {
       m_logger.severe("AmBrTargetData:createAmTarget:\n" + e, e);
       m_message = e.getLocalizedMessage();
       status = false;
     } catch (EntityException e) {
       m_logger.severe("AmBrTargetData:createAmTarget:\n" + e, e);
       m_message = e.getLocalizedMessage();
       status = false;
     } catch (SQLException e) {
       m_logger.severe("AmBrTargetData:createAmTarget:\n" + e, e);
       m_message = e.getLocalizedMessage();
       status = false;
     } catch (EMCredentialException e) {
       m_logger.severe("AmBrTargetData:createAmTarget:\n" + e, e);
       m_message = e.getLocalizedMessage();
       status = false;
    }

 
    return status;
  }

  

    /**
     * Saves a runs_on association from source to destination and commits on the given connection,
     * which it does not close.
     */
    public static void createAssociation(Connection connection, String sourceTargetName, String sourceTargetType,
                                         String destinationTargetName, String destinationTargetType) throws AssociationException, SQLException {
    AssociationManager amInstance = AssociationManager.instance();
    AssocInstance associationInstance = new AssocInstance();
        
        associationInstance.setSource(new ManageableEntity(sourceTargetType,sourceTargetName));
        associationInstance.setDestination(new ManageableEntity(destinationTargetType,destinationTargetName));
        associationInstance.setAssocType("runs_on");
    amInstance.saveAssocInstance(connection, associationInstance, true);
        connection.commit();

    }

  public static void updateTargetProperty(String targetName, String targetType, String name,
                    String value) throws InvalidEntityException, InvalidEntityException,
                                         InsufficientPrivilegesException, EntityException,
                                         SQLException {
    ArrayList<TargetProperty> tgtProps = new ArrayList<TargetProperty>();
    ManageableEntity[] me = new ManageableEntity[1];

         me[0] = new ManageableEntity(targetType, targetName);
    
         tgtProps.add(new TargetProperty(name, value));
         TargetProperty[] newTgtProps = new TargetProperty[tgtProps.size()];
         tgtProps.toArray(newTgtProps);
         me[0].setProperties(newTgtProps);
         
    }

  /**
   * For each DBFS tablespace of the database, resets each listed column of each MetricStruct (here
   * only pctUsed of problemTbsp) with the tablespace name as key, then clears current alerts.
   * Tablespaces [A_DBFS, B_DBFS] give two removeTargetThresholds calls.
   */
  private void processDbMetrics(String dbTarget, String dbTargetType) {
    ArrayList<MetricStruct> mStructs = new ArrayList<MetricStruct>();

    // add all entries (metric calls) here
    mStructs.add(new MetricStruct(TABLE_SPACE_COLLECTION, PROBLEM_TBSP,
                                  new String[] { PERCENT_USED_TBSP }));
    // The helper returns an empty list, not null, when its query fails, so the loop then does no
    // work.
    ArrayList tablespaceList = getDBFSTableSpaces(dbTarget, dbTargetType);
    //Reset the thresholds on each DBFS tablespace
    for (int i = 0;
         tablespaceList != null && i < tablespaceList.size();
         i++) {
      String tablespace = (String)tablespaceList.get(i);

      // Repeat for each column in each table
      for (MetricStruct mStruct : mStructs) {
        m_logger.fine("processDbMetrics: Saving to repos for metric " + mStruct.getMetric());
        for (String col : mStruct.getColumns()) {
          m_logger.fine("processDbMetrics: Saving to repos for column " + col + " for tablespace " +
                                    tablespace);
          removeTargetThresholds(dbTarget, dbTargetType, mStruct.getCollection(), mStruct.getMetric(),
                        col, tablespace);
        }
      }
    }
    // clearAlerts runs even with an empty list; then only alerts with a null key are cleared.
    clearAlerts(tablespaceList, dbTarget, dbTargetType);
  }

  
  /**
   * Collects TBLSP_NAME values for the entity name and type. On SQLException it logs and returns
   * whatever rows were read before the failure.
   */
  private ArrayList getDBFSTableSpaces(String target, String type) {
    // Get connection to retrieve DBFS tablespace list
    ArrayList<String> tableSpaceList = new ArrayList<String>();
    PreparedStatement stmt=null;
    ResultSet rs = null;
    try{
        Connection repConn =EMExecutionContext.getExecutionContext().getConnection();
        stmt = repConn.prepareStatement(GET_DBFS_TABLE_SPACES);
        stmt.setString(1, target);
        stmt.setString(2, type);
        rs = stmt.executeQuery();
        while (rs.next()) {
            tableSpaceList.add(rs.getString(TBLSP_NAME));
        }
    } catch (SQLException e) {
          m_logger.severe("getDBFSTableSpaces(" + target + ", " + type + ")\nSQLException: " +
                                    e, e);
    } finally {
          JDBCUtil.close(stmt, rs);
      }
    return tableSpaceList;
  }


  /**
   * Resets five disk-group columns on the osm_cluster target for both DELTA and CATALOG, making
   * ten removeTargetThresholds calls, then clears alerts whose key is one of those two names or
   * null.
   */
  private void processASMMetrics(String asmTarget) {
    ArrayList<MetricStruct> mStructs = new ArrayList<MetricStruct>();

    //Reset thresholds in repository
    // add all entries (metric calls) here
    mStructs.add(new MetricStruct(DISKGROUP_SPACE_USAGE, DISKGROUP_USAGE,
                                  new String[] { PERCENT_USED, SAFE_PERCENT_USED }));
    mStructs.add(new MetricStruct(DISKGROUP_FAILGROUP_CHECKS, DISKGROUP_IMBALANCE,
                                  new String[] { COMPUTED_IMBALANCE, COMPUTED_MINFREE,
                                                 COMPUTED_MAXUSED }));

    // Repeat for each column in each table
    for (MetricStruct mStruct : mStructs) {
      m_logger.fine("createDBLRATarget: Saving to repos for metric " + mStruct.getMetric());
      for (String col : mStruct.getColumns()) {
        m_logger.fine("createDBLRATarget: Saving to repos for column " + col +
                                  " for disk group " + DEFAULT_DG_NAME);
        removeTargetThresholds(asmTarget, "osm_cluster", mStruct.getCollection(),
                      mStruct.getMetric(), col, DEFAULT_DG_NAME);
        m_logger.fine("createDBLRATarget: Saving to repos for column " + col +
                                  " for disk group " + CATALOG_DG_NAME);
        removeTargetThresholds(asmTarget, "osm_cluster", mStruct.getCollection(),
                      mStruct.getMetric(), col, CATALOG_DG_NAME);
      }
    }
    ArrayList<String> dgList = new ArrayList<String>();
    dgList.add(DEFAULT_DG_NAME);
    dgList.add(CATALOG_DG_NAME);
    // Clear out false default metric values
    clearAlerts(dgList, asmTarget, "osm_cluster");
  }

  /**
   * Deletes one entity, passing deleteMembers on to EntityManager. Returns false with no
   * repository call when target or type is null, and false with m_message set when deletion
   * throws.
   */
  public boolean deleteTarget(String target, String type, boolean deleteMembers) {
    boolean status = true;
    Connection connection = null;

    if (target != null && type != null) {
        try {
          connection = EMExecutionContext.getExecutionContext().getConnection();
          EntityManager mgr = EntityManager.instance();
          ManageableEntity targetME = new ManageableEntity(type, target);
          mgr.deleteEntity(connection, targetME, deleteMembers);
        } catch (SQLException e) {
          m_message = e.getLocalizedMessage();
          m_logger.severe("AmBrTargetData:deleteTarget:failed\n" + e, e);
          status = false;
        } catch (InvalidEntityException e) {
          m_message = e.getLocalizedMessage();
          m_logger.severe("AmBrTargetData:deleteTarget:failed\n" + e, e);
          status = false;
       } catch (InsufficientPrivilegesException e) {
           m_message = e.getLocalizedMessage();
           m_logger.severe("AmBrTargetData:deleteTarget:failed\n" + e, e);
           status = false;
       } catch (EntityException e) {
         m_message = e.getLocalizedMessage();
         m_logger.severe("AmBrTargetData:deleteTarget:failed\n" + e, e);
         status = false;
        }
        
        return status;
      }
      else
        return false;
 
  }
  
  /**
   * Calls MGMT_MONITORING.save_target_metric_thresholds, binding by parameter name the target,
   * type, metric, column and key; collection is only logged. The single call goes through addBatch
   * and executeBatch. Every exception is logged and swallowed, so callers move on to the next
   * column.
   */
  private static void removeTargetThresholds(String targetName, String targetType, String collection,
                      String metric, String column, String key) {
    EMConnection conn = null;
    OracleCallableStatement stmt = null;

    m_logger.fine("removeThresholdsOnASMClusterTarget: targetName: " + targetName + "\ttargetType: " +
                              targetType + "\tcollection: " + collection + "\tmetric: " + metric +
                              "\tcolumn: " + column + "\tkey: " + key);
    String getRunQuery = "{CALL MGMT_MONITORING.save_target_metric_thresholds(?,?,?,?,?)}";
    try {

      conn =
          (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement)conn.prepareCall(getRunQuery);

      stmt.clearParameters();
      stmt.setString("p_target_name", targetName);
      stmt.setString("p_target_type", targetType);
      stmt.setString("p_metric_name", metric);
      stmt.setString("p_metric_column", column);
      stmt.setString("p_key_value", key);

      stmt.addBatch();
      stmt.executeBatch();

    } catch (Exception e) {
        m_logger.severe("AmBrTargetData.removeThresholdsOnASMClusterTarget: exception " +
                                  e, e);
    } finally {
      JDBCUtil.close(stmt); 
    }
  }
    /**
     * Returns the osm_cluster member of the given oracle_dbsys aggregate; if several rows match,
     * the last one read wins. Null comes back on no row, a null connection, or any logged error.
     */
    private static String getASMClusterTarget(String target) {
        String query =
                                      "SELECT MEMBER_TARGET_NAME\n  FROM MGMT$TARGET_MEMBERS\n WHERE AGGREGATE_TARGET_NAME = ?\n   AND AGGREGATE_TARGET_TYPE = 'oracle_dbsys'\n   AND MEMBER_TARGET_TYPE = 'osm_cluster'";
        PreparedStatement stmt = null;
        ResultSet result = null;
        EMConnection conn = null;
        String ret = null;

        try {

            conn =
                    (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
            if (conn == null)
                return ret;

            stmt = conn.prepareStatement(query);
            stmt.setString(1, target);

            result = stmt.executeQuery();
            while (result != null && result.next()) {
                ret = result.getString(1);
            }
        } catch (Exception e) {
            m_logger.severe("AmBrTargetData.getASMClusterTarget", e);
        } finally {
            JDBCUtil.close(stmt, result);
        }

        return ret;
    }
    /**
     * Collects the agent URL of each member target of the cluster database, joining memberships to
     * targets and to host targets on the same host name. Rows with a null host or URL are skipped.
     * Null input, a null connection or an error gives an empty list, never null.
     */
    public static List<String> fetchRACEMDUrls(String target, String type) {
        List<String> emdUrls = new ArrayList<String>();

        String query =
                  "select h.target_name, t.emd_url from mgmt_targets t, mgmt$rac_memberships m," +
                  " mgmt_targets h where " +
                  "m.member_target_name = t.target_name and " +
                  "m.member_target_type= t.target_type and " +
                  "m.composite_target_name =? and " +
                  "m.composite_target_type =? and " +
                  "h.host_name=t.host_name and " +
                  "h.target_type='host'";

                       
        if (target == null || type == null)
            return emdUrls;
        
        PreparedStatement stmt = null;
        ResultSet result = null;
        EMConnection conn = null;

        try {

            conn =
                    (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
            if (conn == null)
                return emdUrls; 

            stmt = conn.prepareStatement(query);
            stmt.setString(1, target);
            stmt.setString(2, type);            
            result = stmt.executeQuery();
            while (result != null && result.next()) {
                String host = result.getString(1);
                String emdUrl = result.getString(2);
                if (host != null && emdUrl != null) {
                    emdUrls.add(emdUrl);
                }
            }
        } catch (Exception e) {
            m_logger.severe("Fetch RAC EMD URLs/n", e);
        } finally {
            JDBCUtil.close(stmt, result);
        }

        return emdUrls;
    }

  /**
   * Reads level 20 and 25 violations of the target. For each row whose key is null or, once
   * trimmed, found in objList, it logs a clear through mgmt_violation.log_threshold_violation and
   * commits; other rows are skipped. The callable statement is prepared on the first row and
   * reused with clearParameters.
   */
  private void clearAlerts(ArrayList objList, String target, String type) {

    OraclePreparedStatement stmt = null;
    OraclePreparedStatement stmt2 = null;
    OracleResultSet rset = null;
    // Localized text stored as the extended comment of every clear this call logs.
    String reason = AmBrUtil.mBundle.getString("ALERT_CLEARED_BY_MSG");
    EMConnection conn = null;
    try {
        conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
        if (conn == null) {
            m_logger.severe("clearAlerts: null repos connection", new Object [] {});
        }
        stmt = (OraclePreparedStatement)conn.prepareStatement(GET_ALERT_ENTRIES_SQL);
        stmt.setString(1, target);
        stmt.setString(2, type);
        rset = (OracleResultSet)stmt.executeQuery();
        try {
            //Setup array descriptors before the loop
            ArrayDescriptor keyValObjDesc =
                ArrayDescriptor.createDescriptor(MGMT_KEY_VALUE_OBJ, conn);
            // Descriptors are made once per call and reused to build key arrays for every row.
            ArrayDescriptor keyValArrayDesc =
                ArrayDescriptor.createDescriptor(MGMT_KEY_VALUE_ARRAY, conn);
            while (rset.next()) {
                if (stmt2 == null)
                    stmt2 = (OracleCallableStatement)conn.prepareCall(LOG_VIOLATION_SQL);
                else
                    stmt2.clearParameters();
                String metricName = rset.getString(1);
                String metricCol = rset.getString(2);
                String keyValue = rset.getString(3);
                String message = rset.getString(4);
                Calendar cal = new GregorianCalendar(NLSUtil.getClientLocale());
                // Repository time from column 5 is reused as the clear's timestamp in bind 6.
                Timestamp date = rset.getTimestamp(5, cal);
                String[] array_key_val= {keyValue};

                //Setup keyValue Arrays
                ARRAY keyValObjArray =
                    new ARRAY(keyValObjDesc, conn, array_key_val);
                ARRAY keyValArray =
                    new ARRAY(keyValArrayDesc, conn, null);
                keyValArray.setObjArray(keyValObjArray);

                // A null key counts as a match, so key-less alerts are always cleared; other keys
                // are trimmed before the lookup, so " A_DBFS " matches A_DBFS.
                if ((keyValue ==
                     null || objList.contains(keyValue.trim()) || objList.contains(keyValue.trim()))) {
                    m_logger.fine("clearAlerts: clearing alert on " + target + " : " + metricName +
                                              " : " + metricCol + " : " + keyValue + " : " +
                                              message);
                    // bindings for insert into violation table
                    stmt2.setString(1, type);
                    stmt2.setString(2, target);
                    stmt2.setString(3, metricName);
                    stmt2.setString(4, metricCol);
                    stmt2.setString(5, keyValue);
                    stmt2.setTIMESTAMP(6, new TIMESTAMP(date));
                    stmt2.setInt(7, 15); // 15 = clear
                    stmt2.setNull(8, Types.INTEGER); // consolidation count is null
                    stmt2.setNull(9, Types.VARCHAR); // message
                    stmt2.setString(10, reason); // extended comment
                    for (int i = 11; i < 19; i++) {
                        stmt2.setNull(i, Types.VARCHAR); // 8 strings
                    }
                    // occurrence count is null
                    stmt2.setNull(19, Types.INTEGER);
                    // 2003 is the JDBC code for Types.ARRAY, so bind 20 is a null of the named
                    // collection type.
                    stmt2.setNull(20, 2003, "MGMT_VIOL_NAME_VALUE_ARRAY");
                    stmt2.setNull(21, Types.INTEGER); //restartOcccnt
                    stmt2.setNull(22, Types.INTEGER); //restartConsoCount
                    // execute the database call
                    stmt2.execute();
                    // Committing after each clear keeps earlier clears even if a later row fails.
                    conn.commit();
                } else
                    m_logger.fine("clearAlerts: Skip clearing alert for key " + keyValue);
            }
        } catch (SQLException ex) {
            // An SQLException stops the remaining rows, while clears already committed stay.
            m_logger.severe("Error clearing metric:", ex);
        } finally {
            // Only the callable statement is closed here; the query statement and result set are
            // closed in the outer finally.
            JDBCUtil.close(stmt2);
        }

    } catch (SQLException ex) {
        m_logger.severe("Error clearing metric:", ex);

    } finally {
        JDBCUtil.close(stmt, rset);
    }   
  }


  /**
   * Lets callers set or reset the stored message, for example to clear it before a new call.
   */
  public void setMessage(String m_message) {
    this.m_message = m_message;
  }

  public String getMessage() {
    return m_message;
  }
  
 /**
  * Holds a metric collection, metric name and the columns that removeTargetThresholds is called
  * with one by one. The column list is a fixed-size view over the given array. As an inner class
  * it needs an instance, so only instance methods build it.
  */
 private class MetricStruct {
    String m_collection;
    String m_metric;
    List<String> m_columns;

    private MetricStruct(String collection, String metric, String[] columns) {
      m_collection = collection;
      m_metric = metric;
      m_columns = Arrays.asList(columns);
    }

    String getCollection() {
      return m_collection;
    }

    String getMetric() {
      return m_metric;
    }

    List<String> getColumns() {
      return m_columns;
    }
  }

}
