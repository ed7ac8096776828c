package oracle.sysman.emo.config.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.host.HostUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostSSHCreds;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emo.util.rec.RecUtils;
import java.util.Locale;
import java.util.StringTokenizer;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emo.config.info.InformationRequest;
import oracle.sysman.emo.config.info.InformationResponse;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.config.validation.ValidationRequest;
import oracle.sysman.emo.config.validation.ValidationResponse;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.rconfig.RConfigLogger;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.ResourceBundle;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.validation.OracleHomeValidator;
import oracle.sysman.emo.config.util.validation.RemotePathValidator;
import oracle.sysman.emo.config.validation.RemotePathValidationException;
import oracle.sysman.emo.config.validation.ValidationContext;
import java.sql.CallableStatement;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.config.validation.Message;
import oracle.sysman.emo.config.validation.ValidationGroupResult;
import oracle.sysman.emo.config.validation.ValidationResultSet;
import oracle.sysman.emo.config.validation.ValidationStep;
import java.util.Collection;
import java.util.Set;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import java.util.HashSet;
import java.util.Vector;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredsContext;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIException;
import oracle.sysman.emInternalSDK.db.gis.types.OracleHomeTarget;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import java.util.Iterator;
import java.util.LinkedHashSet;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GITargetValidation;
import oracle.sysman.emSDK.core.sec.credstore.TestDBCredsContext;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.targetauth.intg.TestDBCredentialHandler;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;

public class ConfigUtil {

    private static final Log4jLogger       s_log                             =
        Log4jLogger.getInstance(ConfigUtil.class);

    public static final String             CREDS_ATTRIBUTE_HOST_USERNAME    =
        "HostUserName";

    public static final String             CREDS_ATTRIBUTE_HOST_PASSWORD    =
        "HostPassword";

    public static final String             CREDS_ATTRIBUTE_DB_USERNAME      =
        "DBUserName";
    public static final String             CREDS_ATTRIBUTE_DB_PASSWORD      =
        "DBPassword";
    public static final String             CREDS_ATTRIBUTE_DB_ROLE          =
        "DBRole";
    public static final String             HOST_PROP_INFINIBAND             =
        "InfinibandHost";

    public static final int                TYPE_TEXT                        =
        0;
    public static final int                TYPE_NUMBER                      =
        1;
    public static final int                TYPE_DATE                        =
        2;
    
    public static final int                RESULT_ARRAYLIST_OFFSET          =
        3;    
    
    public static final String             GENERIC_FILE_SEPARATOR           =
        "/";
    private static final String XML_TAG = "<?xml";
    private static final String RCONFIG_XML_START_TAG = "<RConfig";
    private static final String RCONFIG_XML_END_TAG = "</RConfig";
    private static final String NEW_LINE = "\n";

    public static final String GET_DB_MACHINE_NAME =
    "SELECT ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME = ? " +
    "and ASSOC_DEF_NAME='hosted_by' AND SOURCE_TARGET_TYPE=? "+
    " and  ASSOC_TARGET_TYPE='host'";
    
    public static final String SQL_GET_TARGET_ASSOCS_PER_TYPE =
    "SELECT DISTINCT ASSOC_TARGET_NAME, ASSOC_TARGET_TYPE FROM " +
    "MGMT$TARGET_ASSOCIATIONS WHERE SOURCE_TARGET_NAME=? " +
    "AND ASSOC_TARGET_TYPE IN (#)";
    
    //Fixes oracle home association problem for targets
    public static final String CORRECT_OH_ASSOCIATION = " BEGIN\n   EM_DERIV.CORRECT_OH_ASSOCIATION(             P_TARGET_NAME => ?); \n  END;";
    
    public static final String GET_OH_ASSOCS = "SELECT T.HOST_NAME HOST, T.TARGET_NAME TARGET, T.TARGET_TYPE, T.TARGET_GUID GUID "+
    ", A.ASSOC_TARGET_NAME ORACLE_HOME, P.PROPERTY_VALUE TARGET_OH_LOCATION "+
    ", P1.PROPERTY_VALUE OH_CONFIGURED, P.TARGET_GUID OH_GUID "+
    "FROM MGMT_TARGETS T  LEFT JOIN MGMT$TARGET_ASSOCIATIONS A ON A.SOURCE_TARGET_NAME = T.TARGET_NAME "+
    "AND A.SOURCE_TARGET_TYPE = T.TARGET_TYPE AND A.ASSOCIATION_TYPE = 'installed_at'  "+
    "LEFT JOIN MGMT$TARGET_PROPERTIES P ON P.TARGET_NAME = A.ASSOC_TARGET_NAME AND " +
    "P.TARGET_TYPE = A.ASSOC_TARGET_TYPE AND P.PROPERTY_NAME = 'INSTALL_LOCATION'  "+
    "JOIN MGMT$TARGET_PROPERTIES P1 ON P1.TARGET_NAME = T.TARGET_NAME AND P1.TARGET_TYPE = T.TARGET_TYPE "+
    "AND P1.PROPERTY_NAME = 'OracleHome' WHERE (A.ASSOC_TARGET_TYPE = 'oracle_home' OR A.ASSOC_TARGET_TYPE IS NULL)"+
    " AND T.TARGET_NAME IN (    select regexp_substr(?,'[^,]+', 1, level) from dual  "+
    "   connect BY regexp_substr(?, '[^,]+', 1, level) is not null ) "+ 
    "AND T.TARGET_TYPE IN (     select regexp_substr(?,'[^,]+', 1, level) from dual  "+
    "   connect BY regexp_substr(?, '[^,]+', 1, level) is not null )"+
    " AND (UPPER(RTRIM(P.PROPERTY_VALUE,'\\/')) !=  UPPER(RTRIM(P1.PROPERTY_VALUE,'\\/')) OR P.TARGET_GUID IS NULL)";

    public static final String GET_DB_HOST_TARGET_NAME =
    "select target_name from mgmt_targets where target_guid = (select DEST_ME_GUID from GC_ASSOC_INSTANCES where " +
    "SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name = ? " +
    "and target_type=?) and ASSOC_TYPE = 'hosted_by')";
    
    private static final String GET_LISTENER_MACHINE_NAME = "select gpmls.machine_name  from  mgmt$target m , mgmt$target_properties mp , gp_mgmt_listener_ports_ecm gpmls, mgmt$ecm_current_snapshots mcs\n         where\n         mp.target_guid=m.target_guid\n         and mp.target_guid=mcs.target_guid         \n         and m.target_type='oracle_listener'         \n         and mp.property_name='LsnrName'\n         and mcs.ecm_snapshot_id = gpmls.ecm_snapshot_id \n         and m.host_name=?\n         and gpmls.listener_port=?\n         and mp.property_value=?";
    
    private static final String GET_EXPORT_DP_EXEC_FROM_MIGDP_SQL =
        "SELECT execution_guid from GC$PAF_ALL_EXECUTIONS WHERE " +
        "PROCEDURE_GUID IN (SELECT PROCEDURE_GUID FROM GC$PAF_PROCEDURES " +
        "WHERE NAME = 'EXPORT_DB_DP') AND parent_execution_guid IN (SELECT " +
        "execution_guid FROM GC$PAF_ALL_EXECUTIONS WHERE parent_execution_guid" +
        " = hextoraw(?))";
    
    private static final String GET_EXPORT_DP_EXEC_FROM_BKUPDP_SQL =
        "SELECT execution_guid from GC$PAF_ALL_EXECUTIONS WHERE " +
        "PROCEDURE_GUID IN (SELECT PROCEDURE_GUID FROM GC$PAF_PROCEDURES " +
        "WHERE NAME = 'EXPORT_DB_DP') AND parent_execution_guid = hextoraw(?)";

    private static final String GET_DPNAME_SQL =
        "SELECT NAME FROM GC$PAF_PROCEDURES WHERE PROCEDURE_GUID IN " +
        "(SELECT PROCEDURE_GUID FROM GC$PAF_ALL_EXECUTIONS WHERE " +
        "EXECUTION_GUID = hextoraw(?))";
        
    private static final String GET_UPLOAD_OBJECT_DP_EXEC_SQL =
        "SELECT execution_guid FROM GC$PAF_ALL_EXECUTIONS WHERE PROCEDURE_GUID " +
        "IN (SELECT PROCEDURE_GUID FROM GC$PAF_PROCEDURES WHERE NAME = " +
        "'OCI_STORAGE_UPLOAD') AND parent_execution_guid = hextoraw(?)";
        
    private static final String GET_DATAMIG_DP_EXEC_SQL =
        "SELECT execution_guid FROM GC$PAF_ALL_EXECUTIONS WHERE PROCEDURE_GUID " +
        "IN (SELECT PROCEDURE_GUID FROM GC$PAF_PROCEDURES WHERE NAME = " +
        "'data_migration') AND parent_execution_guid = hextoraw(?)";
    
    private static final String GET_IMPORT_DP_EXEC_SQL =
        "SELECT execution_guid FROM GC$PAF_ALL_EXECUTIONS WHERE PROCEDURE_GUID " +
        "IN (SELECT PROCEDURE_GUID FROM GC$PAF_PROCEDURES WHERE NAME = " +
        "'IMPORT_DB_DP') AND parent_execution_guid = hextoraw(?)";

    private static final String GET_RDBMS_VERSION_FOR_ORACLE_HOME  = 
        "select version from MGMT$OH_COMPONENT where target_guid IN (select target_guid from mgmt_targets where target_name = ? and target_type = ?) " +
        " and COMPONENT_NAME = 'oracle.rdbms'";

    private static final String GET_RDBMS_VERSION_FOR_TRAGET_HOME =
        "select version from MGMT$OH_COMPONENT where target_guid IN (select DEST_ME_GUID from GC$ASSOC_INSTANCES where " +
        "SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name = ? " +
        "and target_type = ?) and ASSOC_TYPE = 'installed_at') " +
        " and COMPONENT_NAME = 'oracle.rdbms'";
    
    private static final String GET_CDBS_FOR_PDBS =
       "SELECT UNIQUE srct.target_guid, srct.target_name, srct.target_type " +
       "FROM mgmt_targets tgt, gc_assoc_instances assoc, mgmt_targets srct WHERE " +
       "assoc.source_me_guid = srct.target_guid AND tgt.target_type = 'oracle_pdb' " +
       "AND assoc.assoc_type = 'app_composite_contains' AND " +
       "assoc.dest_me_guid = tgt.target_guid AND " +
       "(tgt.target_type, tgt.target_name) IN " +
       " (SELECT /*+ cardinality (ee 10) */ target_type, target_name " +
       "FROM TABLE(CAST(? AS mgmt_target_array)) ee)";

    private static final String GET_HOME_GUID_FOR_DB_GUID =
        "select DEST_ME_GUID from GC$ASSOC_INSTANCES where " +
        "SOURCE_ME_GUID = (select target_guid from mgmt_targets " +
        "where target_name = ? and target_type = ?) and ASSOC_TYPE = 'installed_at'";

    private static final String TARGET_NAME                       = "TARGET_NAME";
    private static final String GET_DBINSTANCE_ASSCO_CLUSTER_NAME =
        "select t1.target_name TARGET_NAME from MGMT_TARGETS t1,MGMT_TARGETS t2, gc$assoc_instances asso " +
        "where t2.target_name=? and t2.target_type=? and asso.assoc_type='cluster_contains' " +
        "and t1.target_guid=asso.source_me_guid and t2.target_guid=asso.dest_me_guid";


    private static final String GET_ARU_ID_FOR_OH =
        "select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where TARGET_NAME = ? " +
        "and TARGET_TYPE = ? and PROPERTY_NAME='ARU_ID'";

    private static final String GET_ARU_ID_FOR_DB_RAC_CRS = 
                                  "select DISTINCT PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where  PROPERTY_NAME='ARU_ID' "+
                                  "and TARGET_TYPE = 'oracle_home'" +
                                  "  AND TARGET_NAME IN (select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME=? " +
                                  "and SOURCE_TARGET_TYPE=? and ASSOC_DEF_NAME = 'installed_at') " +
                                  "AND PROPERTY_TYPE = 'INSTANCE'";
    private static final String SQL_FETCH_INVALID_ORACLE_HOMES_FOR_GI_CREATION =
        "SELECT DISTINCT target_guid FROM gc$metric_error_current WHERE target_guid = HEXTORAW(?) ";

    private static final String GET_TARGET_TYPE = 
    "select target_type from MGMT_TARGETS where target_guid = hextoraw(?)";
    
    private static final int SCHEDULED = 0;
    private static final int RUNNING  = 1;

    private static final int ACTION_REQUIRED = 2;
    private static final int PAUSED  = 3;
    private static final int FAILED = 4;
    private static final int COMPLETED = 5;
    private static final int ABORTED  = 6;
    private static final int SKIPPED = 7;
    private static final int SAVED  = 8;
    private static final int COMPLETED_WITH_ERROR  = 9;
    private static final int BEING_RESCHEDULED = 10;
    private static final int DELETED = 11;
    private static final int NOT_FOUND = -1;

    public static final int  MAJOR = 0;
    public static final int  MINOR = 1;
    public static final int  MICRO = 2;
    public static final int  ALL =   4;

    private static final String GET_OS_HOST_NAME="select property_value "+
                                                 " from mgmt$target_properties where target_name= ? and target_type='host' "+" and property_name='os.hostname'";

    private static final String GET_RDBMS_VERSION_FOR_IMAGE = "select version from DB_GI_DEFINITIONS where id  = ? " ;


    public static final String GET_INVALID_OBJECTS_COUNT = "select count(1) from dba_objects where status='INVALID'";

    public static final String GI_HOME_TYPE_CRS = "CRS";
    public static final String GI_HOME_TYPE_SIHA = "SIHA";

    private static final String  OMS_DB_COMMON_PL = "db_common.pl";
    private static final String  OMS_CONFIG_COMMON_PL = "config_common.pl";
    private static final String  OMS_CLONE_UTIL_PL = "clone_util_10_2.pl";
    private static final String  OMS_ASM_CONFIG_PL ="asmConfig.pl";

    private static final String OMS_DIR_CONFIG = "config";

    static final String procedureTrackingURL = "/em/faces/core-jobs-procedureExecutionTracking?executionGUID=";
     
     
    /**
     * Opens a connection only to prove the credentials and connect string work, then closes it. It
     * returns true on success and never returns false; a failed connection is reported only by the
     * rethrown exception.
     */
    public static boolean testDbConnection(String dbConnectString, String username, String password, String role) throws Exception {
        Connection conn  = null;
        try {
           //verify whether we can connect to the remote db using the above credentials.
           conn = DBConnectionUtil.getConnection(dbConnectString, username, password, role, true);             
        } catch (Exception e) {
            throw e;
        }
        finally{
            // The connection is closed in every case, including when getConnection threw and conn
            // is still null.
            JDBCUtil.close(conn);         
            }
        return true;
    }

    /**
     *  gets the remote file input stream, this input stream can be used to get the file contents
     * @param remoteCtrl - remoteclient object.
     * @param credsRef - credential reference of the host.
     * @param remoteFile - path to the remote file
     * @return RemoteOperationInputStream - input stream of remote file.
     * @throws Exception - if there is an error while getting remote file.
     */
    public static RemoteOperationInputStream getRemoteFile(RemoteCtrl remoteCtrl, EMCredentialReference credsRef,
                                                           String remoteFile) throws Exception {
        RemoteOperationInputStream is = null;
        try {                

            // get remote file
            is = remoteCtrl.remoteGet(credsRef, remoteFile, false);
        } catch (Exception e) {
            // throw exception
            s_log.error("Failed to get remote file [" + remoteFile + "] : " + e.toString());
            throw e;
        }        
        return is;
    }
    
    /**
     * puts the remote file with the content specified 
     * @param repConn repository connection
     * @param host target name
     * @param content which will written into specified file
     * @param remotePath fullpath of the file to be created
     * @param credRef 
     * @throws Exception
     */
    public static void  putRemoteFile(Connection repConn, String host,String content,String remotePath, EMCredentialReference credRef) throws Exception {

        InputStream is = null;        
        try {            
            RemoteCtrl ctrl = DBVerifyRemoteOp.createRemoteEMDClient(repConn, host, "host");

            is = new ByteArrayInputStream(content.getBytes(Charset.forName("UTF-8")));
            // The length passed is the character count of content, not the UTF-8 byte count; they
            // match only for single-byte characters.
            ctrl.remotePut(credRef, is, content.length(), remotePath, false);
        } catch (EMCredentialException emce) {
            throw new Exception("Error while putting remote file content:"+emce.getLocalizedMessage(), emce);
        }catch (CommException ce) {
            throw new Exception("Error while putting remote file content:"+ce.getLocalizedMessage(), ce);
        } catch (SQLException sqle) {
            throw new Exception("Error while putting remote file content:"+sqle.getLocalizedMessage(), sqle);
        } catch (IOException ioe) {
            throw new Exception("Error while putting remote file content:"+ioe.getLocalizedMessage(), ioe);
        } catch (RemoteOperationException roe) {
            throw new Exception("Error while putting remote file content:"+roe.getLocalizedMessage(), roe);
        } finally {
            // A close failure is only logged so it cannot hide an exception already thrown from
            // the try block.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ioe) {
                    s_log.warn("Error while closing remote stream:"+ioe.getLocalizedMessage(), ioe);
                }
            }
        }
    }
    /**
     * Only SSH host credentials carry a private key; any other credential type is rejected with an
     * exception.
     */
    public static String getPrivateKey(EMCredentialReference credRef) throws Exception{
        EMCredential cred=credRef.getCredential();
        if(cred instanceof HostSSHCreds){
            HostSSHCreds sshCreds=(HostSSHCreds)cred;            
            // A newline is appended to the stored key text so callers receive the key ending in a
            // line break.
            return sshCreds.getPrivateKey()+NEW_LINE;
            
        }
        throw new Exception(getCredName(credRef)+" is not HostSSHCreds.");
    }

    
    public static String getStringFromInputStream(InputStream is) throws Exception {

        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
 
        String line;
        try {
 
            // readLine strips line terminators and they are not re-added, so a multi-line stream
            // comes back as one joined string with no separators.
            br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            throw new Exception("Error while reading from Input Stream.", e);
        }
        return sb.toString();
    }


    public static boolean isTargetOSUnix(Connection repConn, String targetName, String targetType) throws SQLException
    {
      boolean isUnix = true;
      String commandShell = HostUtils.getCommandShell(repConn, targetName, targetType);
      // Only a command shell of exactly "cmd", ignoring case and surrounding spaces, marks the
      // target as non-Unix; a null, blank or unknown shell counts as Unix.
      if(commandShell != null && !commandShell.trim().equals("") && (commandShell.trim().equalsIgnoreCase("cmd"))){
        isUnix = false;
      }
      return isUnix;
    }

    /**
     * Splits the target file path into its file name and parent directory,
     * using the path separator of the target host's OS.
     * @param targetFile
     * @param repConn
     * @param targetName
     * @param targetType
     * @return file name at index 0, parent directory at index 1
     * @throws Exception
     */
    public static String[] getFileNameDir(String targetFile,  Connection repConn,  String targetName, String targetType) throws Exception  
    { 
      Path filePath = null;     
      String fileNameDir[] = {"", ""};     

      // toUpperCase is called before the null check, so a missing os.name property fails here,
      // outside the try, rather than reaching the else branch.
      String omsOS = System.getProperty("os.name").toUpperCase();
      try {    
        if(omsOS != null) {
          boolean isUnix = isTargetOSUnix(repConn, targetName, targetType);   
          // The path is parsed with the OMS's own Path rules, so Unix separators are first turned
          // into backslashes for a Windows OMS, and the parent is converted back to forward
          // slashes afterwards. For example, "/u01/app/x.sh" on a Windows OMS gives "x.sh" and
          // "/u01/app".
          if(omsOS.contains("WIN") && isUnix) {
            filePath =  Paths.get(targetFile.replace('/', '\\'));
            fileNameDir[0] = filePath.getFileName().toString();// use toString here as targetOS is unknown
            fileNameDir[1] = filePath.getParent().toString().replace('\\','/'); // '\\' is treated as a escape sequence, so it needs to be escaped
          } else if(!omsOS.contains("WIN") && !isUnix) {
            filePath =  Paths.get(targetFile.replace('\\','/'));
            fileNameDir[0] = filePath.getFileName().toString();// use toString here as targetOS is unknown
            fileNameDir[1] = filePath.getParent().toString().replace('/', '\\'); // '\\' is treated as a escape sequence, so it needs to be escaped
          } else {               
              filePath =  Paths.get(targetFile);
              fileNameDir[0] = filePath.getFileName().toString();// use toString here as targetOS is unknown
              // With a file name that has no parent, getParent returns null and this call throws,
              // which is wrapped as the generic error below.
              fileNameDir[1] = filePath.getParent().toString(); 
          }              
        } else{
            filePath =  Paths.get(targetFile);
            fileNameDir[0] = filePath.getFileName().toString();// use toString here as targetOS is unknown
            fileNameDir[1] = filePath.getParent().toString(); 
        }
      } catch (Exception e) {
        throw new Exception("Error while getting file name and path." , e);
      }

      return fileNameDir;
    }

    /**
     * puts the local file to the remote dir specified 
     * @param remoteCtrl remote client object
     * @param credsRef credential reference
     * @param localPath which will from which file to be taken and copied
     * @param remotePath which will to which file to be copied
     * @throws Exception
     */
    public static RemoteOperationInputStream putRemoteFile(RemoteCtrl remoteCtrl, EMCredentialReference credsRef, 
                                                           String localPath, String remotePath)  throws Exception
    {
        File localFile = new File(localPath);
        long localFileLength = localFile.length();
        // A length of 0 alone is not enough to reject the file, because an existing empty file
        // also reports 0; only a zero length for a path that does not exist is refused.
        if((localFileLength == 0) && (!localFile.exists())) {
          s_log.error("File [" + localPath + "] does not exist.");
          throw new IOException("File [" + localPath + "] does not exist.");    
        }
        // The stream is opened before the try block, so if opening fails there is nothing to
        // close; once opened it is always closed in the finally.
        FileInputStream fis = new FileInputStream(localPath);
        try {     
             //put local file on remote location
            return remoteCtrl.remotePut(credsRef, fis, localFileLength, remotePath, false);
        } catch (Exception e) {
            // throw exception
            s_log.error("Failed to put local file [" + localPath + "] as remote file [" + remotePath + "]", e);
            throw e;
        } finally {
            // close input stream
            fis.close();
        }
    }
    
    /**
     * Reports whether the database in the page context runs on a clustered host, checking the
     * cached menu data first and the repository second.
     */
    public static boolean isDBPartOfCluster(EMContext emContext)
    {
        String targetType = emContext.getPageContext().getType();
        String targetName = emContext.getPageContext().getName();
        boolean isCluster = false;
        String cluster = null;
        String hostTargetName = null;
        
        try {
            // If the host lookup fails, hostTargetName stays null and is still passed to the
            // cluster check below; any exception there yields false.
            hostTargetName=TargetManager.getInstance().getHostForTarget(targetName, targetType).getName();
        } catch(TargetException te) {
            s_log.severe("host target name exception", te.getMessage());
        }
        s_log.debug("host target name " +hostTargetName);

        // use the cluster name cached for this target's menu items, if present
        CacheManager cacheManager = Utils.getCacheManagerForAdfContext();
        Map<String, String> menu_items_data_map = null;
        // Both cache keys are built by joining target name and type with no separator, so they
        // must be formed the same way wherever the menu items map is filled.
        String menu_items_data_map_key = targetName + targetType + "MENU_ITEMS_DATA_MAP";
        String host_composite_target_name_key  = targetName + targetType + "M_HOST_COMPOSITE_TARGET_NAME";
        if (cacheManager != null)
        {
            menu_items_data_map = (Map<String, String>)cacheManager.getCachedObject(menu_items_data_map_key);
        }
        if (menu_items_data_map!=null)
        {
            cluster = menu_items_data_map.get(host_composite_target_name_key);
        }
        // A non-empty cached host composite name is taken as proof of cluster membership, and the
        // repository query is skipped.
        if (Utils.isValidStringValue(cluster)){
            isCluster = true;
            return isCluster;
        }
        try {
            // Membership is decided on the host of the database, not the database target itself; a
            // null or blank result means no cluster.
            cluster=ClusterUtil.isRacInstanceOrHost(EMSecurityContext.getConnection(), hostTargetName, "host");
            s_log.debug("targetType, determining if DB is part of a cluster setup" + targetType +" "+ targetName + " "+cluster);
            if (cluster==null || cluster.trim().equals("")){
                isCluster = false;
            }
            else {
                isCluster = true;
            }
         } catch (Exception e) { // on failure, assume it is not part of a cluster
            isCluster = false;
        }
        return isCluster;
    }



    /**
     * Runs the given query and returns its result as a list.
     * The first element is the list name (empty), the second the column names (String[]),
     * the third the column types (int[]: 1 for numbers, 2 for dates and timestamps, 0 for the rest),
     * and every further element one row (String[]).
     *
     * @param conn, Connection, database connection
     * @param sql, String, query to run
     * @param bindingVariables, String[], values bound to the query in order, may be null
     * @return ArrayList
     * @throws SQLException
     * @throws InterruptedException
     */
    public static ArrayList<String[]> executeQuery(Connection conn, String sql, String[] bindingVariables)
        throws SQLException, InterruptedException
    {
        PreparedStatement stmt = null;
        ResultSet result = null;
        ResultSetMetaData metadata = null;
        // A raw list is used because the header entries are a String and an int[], while the rows
        // are String[]. Callers must cast by position: 0 is the name, 1 is the column names, 2 is
        // the column types, and 3 and after are the rows.
        ArrayList rows = new ArrayList<>();
        try {
            s_log.debug("Executing sql:" + sql);
            stmt = conn.prepareStatement(sql);
            if (bindingVariables != null) {
                // JDBC parameters are numbered from 1, so entry i binds to placeholder i+1. Every
                // value is bound as a string.
                for (int i = 0; i < bindingVariables.length; i++)
                    stmt.setString(i + 1, bindingVariables[i]);
            }
            result = stmt.executeQuery();
            metadata = result.getMetaData();
            int columnCount = metadata.getColumnCount();
            String[] columnNames = new String[columnCount];
            int[] columnTypes = new int[columnCount];
            for (int i = 0; i < columnCount; i++) {
                columnNames[i] = metadata.getColumnName(i + 1);
                int columnType = metadata.getColumnType(i + 1);
                // 2 is NUMERIC, 91 is DATE and 93 is TIMESTAMP
                if (columnType == 2)
                    columnTypes[i] = 1;
                else if (columnType != 91 && columnType != 93)
                    columnTypes[i] = 0;
                else
                    columnTypes[i] = 2;
            }
            String listName = "";
            rows.add(listName);
            rows.add(columnNames);
            rows.add(columnTypes);
            String[] row = null;
            int i = 0;
            while (result.next()) {
                row = new String[columnCount];
                for (i = 0; i < columnCount; i++)
                    row[i] = result.getString(i + 1);
                rows.add(row);
            }
        } catch (SQLException e) {
            throw e;
        } finally {
            // The statement and result set are closed on both success and failure. The connection
            // belongs to the caller and is left open.
            JDBCUtil.close(stmt, result);
        }
        return rows;
    }

    /**
      * Executes the given remote operation on the remote host represented by remoteCtrl
      * @param remoteCtrl, RemoteCtrl, Object representing the remote host
      * @param credsRef, EMCredentialReference, Credential reference
      * @param cmd, String, Command to be executed
      * @param args, String[], command line arguments
      * @param stdin, String, Input to be expected by the command
      * @return RemoteOperationResult
      * @throws Exception
      */
    public static RemoteOperationResult executeRemoteOp(
        RemoteCtrl remoteCtrl, EMCredentialReference credsRef, String cmd, String[] args,
        String stdin)
        throws Exception
    {
        try {
            boolean allowUnsafe = true;
            // The operation always runs under the "oracle.sysman.db" plugin id. The final argument
            // passes false for keepAlive.
            return remoteCtrl.remoteOperation(
                credsRef, "oracle.sysman.db", allowUnsafe, cmd, args, stdin, false);
        } catch (Exception e) {
            s_log.error("Failed to perform remote operation.", e);
            throw e;
        }
    }

    //RemoteRecUtil related methods.START

    // OMS Perl related methods
    /**
     * Returns the location of config_common.pl under the OMS Perl directory
     * @param omsPerlPath, String, OMS Perl directory
     * @return String
     */
    public static String getOmsPerlConfigCommonPath(String omsPerlPath)
    {
        return omsPerlPath + System.getProperty("file.separator") + "config"
            + System.getProperty("file.separator") + "config_common.pl";
    }

    /**
    * Returns the location of db_common.pl under the OMS Perl directory
    * @param omsPerlPath, String, OMS Perl directory
    * @return String
    */
    public static String getOmsPerlDbCommonPath(String omsPerlPath)
    {
        return omsPerlPath + System.getProperty("file.separator") + "config"
            + System.getProperty("file.separator") + "db_common.pl";
    }

    /**
    * Returns the location of asmConfig.pl under the OMS Perl directory
    * @param omsPerlPath, String, OMS Perl directory
    * @return String
    */
    public static String getOmsPerlAsmConfigPath(String omsPerlPath)
    {
        return omsPerlPath + System.getProperty("file.separator") + "config"
            + System.getProperty("file.separator") + "asmConfig.pl";
    }

    /**
    * Returns the location of clone_util_10_2.pl under the OMS Perl directory
    * @param omsPerlPath, String, OMS Perl directory
    * @return String
    */
    public static String getOmsPerlCloneUtilPath(String omsPerlPath)
    {
        // Unlike the other helpers, this file sits directly in the OMS Perl directory and not
        // under config.
        return omsPerlPath + System.getProperty("file.separator") + "clone_util_10_2.pl";
    }

    // GI Home related methods
    /**
     * Gets the Grid infra home corresponding to the given Oracle Home
     * @param repConn, EMConnection, Repository connection object
     * @param hostName, String, Host target name
     * @param credsRef, EMCredentialReference, Credential reference
     * @param omsPerlPath, String, OMS Perl directory
     * @param oracleHome, String, Oracle Home
     * @return String
     * @throws Exception
     */
    public static String getGridInfrastructureHome(
        EMConnection repConn, String hostName, EMCredentialReference credsRef, String omsPerlPath,
        String oracleHome)
        throws Exception
    {
        String giHome = null;
        StringBuffer stdin =
            new StringBuffer(
                DBVerifyRemoteOp.getFileContent(ConfigUtil.getOmsPerlConfigCommonPath(omsPerlPath)));
        // Now that we have all kinds of Oracle Home discovery and parsing logic in config_common.pl alone
        // just invoke a subroutine by the name "getGridInfrastructureHome" from config_common.pl
        stdin.append("my $oracleHome = $ARGV[0];\n");
        // The script is the text of config_common.pl with these lines appended. It is sent as
        // stdin, and the "-" argument makes perl read the program from stdin. The Oracle home then
        // arrives as $ARGV[0].
        stdin.append("my $retVal = getGridInfrastructureHome($oracleHome);\n");
        // An empty result is replaced by a single space so the printed output is never empty.
        // Unlike the sibling methods, no trailing ### is appended, so the whole output becomes
        // token 0. It is then trimmed, which turns the space back into "".
        stdin.append("if($retVal eq \"\"){\n");
        stdin.append("  $retVal .= \" \";\n");
        stdin.append("}\n");
        stdin.append("print \"$retVal\";\n");
        stdin.append("exit 0;\n");
        // Prepare args. The expectation is for retVal to be delimited by ### in the
        // output of OMS perl
        String[] args = { "-", oracleHome };
        RemoteOperationResult result = executePerlScript(repConn, hostName, credsRef, args, stdin.toString());
        if (result.getExitVal() == 0) {

            if (s_log.isDebugEnabled())
                s_log.debug("Get Grid Infrastructure Home, remote operation output: " + result.getOutput());

            ArrayList retVals = DBVerifyRemoteOp.getTokens(result.getOutput(), "###");
            giHome = (String) retVals.get(0);
            if (giHome != null)
                giHome = giHome.trim();
        }
        else
            s_log.error("Failed to get Grid Infrastructure home: " + result.getOutput());

        if (s_log.isDebugEnabled())
            s_log.debug("Grid Infrastructure home for Oracle home [" + oracleHome + "] on host [" + hostName
                + "]: " + giHome);

        return giHome;
    }

    // HAS Service related methods
    /**
     * Finds out whether the HAS service is running
     * @param repConn, EMConnection, Repository connection object
     * @param hostName, String, Host target name
     * @param credsRef, EMCredentialReference, Credential reference
     * @param omsPerlPath, String, OMS Perl directory
     * @param giHome, String, Grid infra home
     * @return boolean
     * @throws Exception
     */
    public static boolean isHASRunning(
        EMConnection repConn, String hostName, EMCredentialReference credsRef, String omsPerlPath, String giHome)
        throws Exception
    {
        boolean isHASRunning = false;
        StringBuffer stdin =
            new StringBuffer(
                DBVerifyRemoteOp.getFileContent(ConfigUtil.getOmsPerlConfigCommonPath(omsPerlPath)));
        // Now that we have all kinds of Grid Infrastructure Home discovery and parsing logic
        // in config_common.pl alone just invoke a subroutine by the name "isHASRunning"
        // from config_common.pl
        stdin.append("my $giHome = $ARGV[0];\n");
        stdin.append("my $retVal = isHASRunning($giHome);\n");
        stdin.append("if($retVal eq \"\"){\n");
        stdin.append("  $retVal = \" \";\n");
        stdin.append("}\n");
        // At the end return ### so that we don't miss empty entries in the output
        stdin.append("$retVal .= \"###\";\n");
        stdin.append("print \"$retVal\";\n");
        stdin.append("exit 0;\n");
        // Prepare args. The expectation is for retVal to be delimited by ### in the
        // output of OMS perl
        String[] args = { "-", giHome };
        RemoteOperationResult result = executePerlScript(repConn, hostName, credsRef, args, stdin.toString());
        if (result.getExitVal() == 0) {
            if (s_log.isDebugEnabled())
                s_log.debug("Is Oracle High Availability Service online, remote operation output: "
                    + result.getOutput());
            ArrayList retVals = DBVerifyRemoteOp.getTokens(result.getOutput(), "###");
            String hasRunning = (String) retVals.get(0);
            if (hasRunning != null && hasRunning.trim().equalsIgnoreCase("OK"))
                isHASRunning = true;
        }
        else
            s_log.error("Failed to get online status of Oracle High Availability Service: " + result.getOutput());
        if (s_log.isDebugEnabled())
            s_log.debug("Is Oracle High Availability Service online from GI home [" + giHome + "] on host ["
                + hostName + "]: " + isHASRunning);
        return isHASRunning;
    }

    // GI Home Type related methods
    /**
     * Gets the GI Home type for the given GI Home
     * @param repConn, EMConnection, Repository connection object
     * @param hostName, String, Host target name
     * @param credsRef, EMCredentialReference, Credential reference
     * @param omsPerlPath, String, OMS Perl directory
     * @param giHome, String, Grid Infrastructure home
     * @return String
     * @throws Exception
     */
    public static String getGIHomeType(
        EMConnection repConn, String hostName, EMCredentialReference credsRef, String omsPerlPath,
        String giHome)
        throws Exception
    {
        String giHomeType = null;
        StringBuffer stdin =
            new StringBuffer(
                DBVerifyRemoteOp.getFileContent(ConfigUtil.getOmsPerlConfigCommonPath(omsPerlPath)));
        // Now that we have all kinds of Grid Infrastructure Home discovery and parsing logic
        // in config_common.pl alone just invoke a subroutine by the name "getGIHomeType"
        // from config_common.pl
        stdin.append("my $giHome = $ARGV[0];\n");
        stdin.append("my $retVal = getGIHomeType($giHome);\n");
        stdin.append("if($retVal eq \"\"){\n");
        stdin.append("  $retVal = \" \";\n");
        stdin.append("}\n");
        // At the end return ### so that we don't miss empty entries in the output
        stdin.append("$retVal .= \"###\";\n");
        stdin.append("print \"$retVal\";\n");
        stdin.append("exit 0;\n");
        // Prepare args. The expectation is for retVal to be delimited by ### in the
        // output of OMS perl
        String[] args = { "-", giHome };
        RemoteOperationResult result = executePerlScript(repConn, hostName, credsRef, args, stdin.toString());
        if (result.getExitVal() == 0) {
            if (s_log.isDebugEnabled())
                s_log.debug("Get Grid Infrastructure Home Type, remote operation output: " + result.getOutput());
            ArrayList retVals = DBVerifyRemoteOp.getTokens(result.getOutput(), "###");
            giHomeType = (String) retVals.get(0);
            // Only "CRS" and "SIHA" are accepted, compared after trimming and upper-casing. Any
            // other non-blank value becomes null. A blank value is left as is, for example " ",
            // and is returned untrimmed.
            if (giHomeType != null && giHomeType.trim().length() > 0) {
                giHomeType = giHomeType.trim().toUpperCase();
                if ( !"CRS".equalsIgnoreCase(giHomeType) && !"SIHA".equalsIgnoreCase(giHomeType))
                    giHomeType = null;
            }
        }
        else
            s_log.error("Failed to get Grid Infrastructure Home Type: " + result.getOutput());
        if (s_log.isDebugEnabled())
            s_log.debug("Grid Infrastructure Home Type for GI home [" + giHome + "] on host [" + hostName
                + "]: " + giHomeType);
        return giHomeType;
    }

    // Oracle Base related methods
  /**
   * Gets the Oracle base for the given Oracle Home
   * @param repConn, EMConnection, Repository connection object
   * @param hostName, String, Host target name
   * @param credsRef, EMCredentialReference, Credential reference
   * @param omsPerlPath, String, OMS Perl directory
   * @param oracleHome, String, Oracle home
   * @return String
   * @throws Exception
   */
  public static String getOracleBase(
      EMConnection repConn, String hostName, EMCredentialReference credsRef, String omsPerlPath,
      String oracleHome)
      throws Exception
  {
      String oracleBase = null;
      StringBuffer stdin =
          new StringBuffer(
              DBVerifyRemoteOp.getFileContent(ConfigUtil.getOmsPerlConfigCommonPath(omsPerlPath)));
      // Now that we have all kinds of Oracle base discovery and parsing logic in config_common.pl alone
      // just invoke a subroutine by the name "getOracleBase" from config_common.pl
      stdin.append("my $oracleHome = $ARGV[0];\n");
      stdin.append("my $retVal = getOracleBase($oracleHome);\n");
      stdin.append("if($retVal eq \"\"){\n");
      stdin.append("  $retVal = \" \";\n");
      stdin.append("}\n");
      // At the end return ### so that we don't miss empty entries in the output
      stdin.append("$retVal .= \"###\";\n");
      stdin.append("print \"$retVal\";\n");
      stdin.append("exit 0;\n");
      // Prepare args. The expectation is for retVal to be delimited by ### in the
      // output of OMS perl
      String[] args = { "-", oracleHome };
      RemoteOperationResult result = executePerlScript(repConn, hostName, credsRef, args, stdin.toString());
      if (result.getExitVal() == 0) {
          if (s_log.isDebugEnabled())
              s_log.debug("Get Oracle Base, remote operation output: " + result.getOutput());
          ArrayList retVals = DBVerifyRemoteOp.getTokens(result.getOutput(), "###");
          // The value is not trimmed, so an empty Oracle base comes back as the single space added
          // by the script.
          oracleBase = (String) retVals.get(0);
      }
      else
          s_log.error("Failed to get Oracle base: " + result.getOutput());
      if (s_log.isDebugEnabled())
          s_log.debug("Oracle Base for the Oracle home [" + oracleHome + "] on host [" + hostName + "]: "
              + oracleBase);
      return oracleBase;
  }


    // Read-only Oracle Home related methods

    /**
     * Gets the read-only Oracle Home  Config corresponding to the given Oracle Home
     * @param repConn    , EMConnection, Repository connection object
     * @param hostName   , String, Host target name
     * @param credsRef   , EMCredentialReference, Credential reference
     * @param omsPerlPath, String, OMS Perl directory
     * @param oracleHome , String, Oracle Home
     * @return ROOHConfig
     * @throws Exception
     */
    public static ROOHConfig getROOHConfig(EMConnection repConn, String hostName, EMCredentialReference credsRef,
        String omsPerlPath, String oracleHome)
        throws Exception
    {
        ROOHConfig config = null;
        String lbase = null;

        try
        {
            //Get the Config from the repository
            config = getROOHConfigFromReposForOH(repConn, oracleHome, hostName);

            /*Use the repository config only when all of its directories are known.*/
            if (config != null && !isEmptyOrNull(config.getOracleBase()) && !isEmptyOrNull(config.getOracleBaseHome()) &&
                !isEmptyOrNull(config.getOracleBaseConfig()))
                return config;
            else {
                if (config != null && !isEmptyOrNull(config.getOracleBase()))
                    lbase = config.getOracleBase();

                config = null;
            }
        }
        catch (Exception e) {
            s_log.error("ConfigUtil.getROOHConfig() : Error occurred while fetching read-only Oracle home details for Oracle Home "
                    + oracleHome + ", from EM Repository : " + e.getMessage());
        }

        //Fetch the config from the agent/host.
        //Check the connection to the host with the given credentials
        if (validateHostCreds(hostName, credsRef)) {

            ArrayList<String> retVals = new ArrayList<String>();
            String roohErrMsg = null;
            StringBuffer stdin =
                    new StringBuffer(
                            DBVerifyRemoteOp.getFileContent(ConfigUtil.getOmsPerlConfigCommonPath(omsPerlPath)));

            // just invoke a subroutine by the name "getROOHDirs" from config_common.pl
            stdin.append("my $oracleHome = $ARGV[0];\n");
            stdin.append("my ($oracleBase, $oracleBaseConfig, $oracleBaseHome) = getROOHDirs($oracleHome);\n");
            // The three directories are printed, each followed by ###, so getTokens can return an
            // empty token at positions 1 and 2 instead of dropping it. For example,
            // "/u01/base######" gives ["/u01/base", "", ""].
            stdin.append("$retVal .= \"$oracleBase###$oracleBaseConfig###$oracleBaseHome###\";\n");
            stdin.append("print \"$retVal\";\n");
            stdin.append("exit 0;\n");
            String[] args = { "-", oracleHome };

            RemoteOperationResult result = executePerlScript(repConn, hostName, credsRef, args, stdin.toString());
            if (result.getExitVal() == 0) {

                if (s_log.isDebugEnabled())
                    s_log.debug("Get ROOHConfig, remote operation output: " + result.getOutput());
                retVals = DBVerifyRemoteOp.getTokens(result.getOutput(), "###");
            } else {
                s_log.error("Failed to get ROOHConfig: " + result.getOutput());
                // These three values make the config look like a regular Oracle home, because base
                // home equals oracleHome and isROOH stays unset. Only the Oracle base remembered
                // from the repository is kept.
                retVals.clear();
                retVals.add(lbase); // oracle base
                retVals.add(oracleHome); // oracle base config
                retVals.add(oracleHome); // oracle base home
                roohErrMsg = result.getOutput();
            }

            if (s_log.isDebugEnabled() && retVals.size() > 0)
                s_log.debug("ROOH Config from agent [" + retVals.get(0) + "|" + retVals.get(1) + "|" + retVals.get(2)
                        + "] on host [" + hostName + "]: " + oracleHome);

            // When the script fails, the list holds lbase, oracleHome and oracleHome, so get(1)
            // and get(2) exist. On success it relies on the script printing three ###-terminated
            // fields. If base config and base home are both empty, the Oracle home is used for
            // both, which marks the home as not read-only below.
            if (retVals.get(1).equals("") && retVals.get(2).equals("")) {
                retVals.set(1, oracleHome);
                retVals.set(2, oracleHome);
            }

            config = new ROOHConfig(oracleHome);
            config.setOracleBase(retVals.get(0));
            config.setOracleBaseConfig(retVals.get(1));
            config.setOracleBaseHome(retVals.get(2));
            if (roohErrMsg != null)
                config.setROOHErrMsg(roohErrMsg);

            // The home counts as read-only only when the Oracle base home differs from the Oracle
            // home. The comparison is an exact string match, so a trailing separator also counts
            // as a difference.
            String oracleBaseHome = retVals.get(2);
            //the home is read-only when its Oracle base home differs from the Oracle home
            if (!oracleBaseHome.equals(oracleHome))
                config.setROOH(Boolean.TRUE);
        }
        return config;
    }

    /**
     * Gets read-only Oracle Home Config corresponding to the given database target name and type
     *
     * @param reposConn, the database representing the Repository connection
     * @param dbTargetName, db target name
     * @param dbTargetType, db target type
     * @return null if target cannot be found from the repository; otherwise, return the read-only Oracle home configuration
     * @throws Exception
     */
    public static ROOHConfig getROOHConfigFromReposForDB(Connection reposConn,
                                                         String dbTargetName,
                                                         String dbTargetType)
        throws Exception
    {
        return TargetUtils.getROOHConfigFromReposForDB(reposConn, dbTargetName, dbTargetType);
    }


    /**
     * Gets read-only Oracle Home Config corresponding to the given Oracle Home
     *
     * @param reposConn,  the database representing the Repository connection
     * @param oracleHome, the given Oracle Home
     * @param hostName, real host name
     * @return null if Oracle home cannot be found from the repository; otherwise, return the read-only Oracle home configuration
     * @throws Exception
     */
    public static ROOHConfig getROOHConfigFromReposForOH(Connection reposConn,
                                                         String oracleHome,
                                                         String hostName)
        throws Exception
    {
        return TargetUtils.getROOHConfigFromReposForOH(reposConn, oracleHome, hostName);
    }

    /**
     * Gets the Oracle base home for the given Oracle Home
     * @param repConn, EMConnection, Repository connection object
     * @param hostName, String, Host target name
     * @param credsRef, EMCredentialReference, Credential reference
     * @param omsPerlPath, String, OMS Perl directory
     * @param oracleHome, String, Oracle home
     * @return String
     * @throws Exception
     */
    public static String getOracleBaseHome(
        EMConnection repConn, String hostName, EMCredentialReference credsRef, String omsPerlPath,
        String oracleHome)
        throws Exception
    {
        String oracleBaseHome = null;
        StringBuffer stdin =
            new StringBuffer(
                DBVerifyRemoteOp.getFileContent(ConfigUtil.getOmsPerlConfigCommonPath(omsPerlPath)));
        // Now that we have all kinds of Oracle base home discovery and parsing logic in config_common.pl alone
        // just invoke a subroutine by the name "getOracleBaseHome" from config_common.pl
        stdin.append("my $oracleHome = $ARGV[0];\n");
        stdin.append("my $retVal = getOracleBaseHome($oracleHome);\n");
        stdin.append("if($retVal eq \"\"){\n");
        stdin.append("  $retVal = \" \";\n");
        stdin.append("}\n");
        // At the end return ### so that we don't miss empty entries in the output
        stdin.append("$retVal .= \"###\";\n");
        stdin.append("print \"$retVal\";\n");
        stdin.append("exit 0;\n");
        // Prepare args. The expectation is for retVal to be delimited by ### in the
        // output of OMS perl
        String[] args = { "-", oracleHome };
        RemoteOperationResult result = executePerlScript(repConn, hostName, credsRef, args, stdin.toString());
        if (result.getExitVal() == 0) {
            if (s_log.isDebugEnabled())
                s_log.debug("Get Oracle Base Home, remote operation output: " + result.getOutput());
            ArrayList retVals = DBVerifyRemoteOp.getTokens(result.getOutput(), "###");
            // As with getOracleBase, an empty result comes back as " " rather than "" or null.
            oracleBaseHome = (String) retVals.get(0);
        }
        else
            s_log.error("Failed to get Oracle base home: " + result.getOutput());
        if (s_log.isDebugEnabled())
            s_log.debug("Oracle Base Home for the Oracle home [" + oracleHome + "] on host [" + hostName
                + "]: " + oracleBaseHome);
        return oracleBaseHome;
    }

    /**
     * To check whether the name is a subdirectory of oracleHome or not.
     * Returns true if it is subdirectory.
     *
     * @param dir, as a String, which is the directory to check
     * @param name, as a String, which is the name to check
     * @return true if it is a subdirectory, false if it is not.
     */
    public static boolean isFileInDir(String dir, String name)
    {
        // Despite its name, this flag holds the result. It is true only when name lies inside dir
        // or equals dir, and it is false for null or empty input.
        boolean error = false;

        if (name == null || name.isEmpty())
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("ConfigUtil.isFileInDir(): name is null or empty");
            }
            return error;
        }

        if (dir == null || dir.isEmpty())
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("ConfigUtil.isFileInDir(): dir is null or empty");
            }
            return error;
        }

        // Names that start with "+" are never treated as inside a directory, so this method
        // returns false for them.
        if (name.startsWith("+"))
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("ConfigUtil.isFileInDir(): name starts with \"+\"");
            }
            return error;
        }
        // The separator is picked from name only. A name with no "/" is compared using "\\", so
        // dir must use the same style for a match.
        String sep = (name.contains("/"))? "/" : "\\";

        /* Just compares the directory name followed by file separator is in the names or not.
         * removes the file separator at the end.*/
        if ( (rmEndingSlash(name) + sep).startsWith(rmEndingSlash(dir) + sep) )
        {
            error = true;
            if (s_log.isDebugEnabled())
            {
                s_log.debug("ConfigUtil.isFileInDir(): error = "+error);
            }
        }
        return error;
    }

    /**
     * removes the file separator at the end of a pathname
     *
     * @param path name of the path
     * @return  path without file separator at the end
     *          copied pathname if both slash and back slash not presented at the end.
     */
    public static String rmEndingSlash(String path)
    {
        if (path == null)
            return null;

        if (path.equals(""))
            return path;

        int slash = -1;
        int backslash = -1;

        slash = path.lastIndexOf('/');
        backslash = path.lastIndexOf('\\');

        // Only one trailing separator is removed. For example, "/a//" becomes "/a/". A path that
        // is just "/" becomes "".
        if ( slash == path.length() -1 )
        {
            path = path.substring(0, slash);
        }
        else if ( backslash == path.length() -1 )
        {
            path = path.substring(0, backslash);
        }

        return path;
    }

    /**
     * Returns true if the path is compliant with ROOH
     * else returns false.
     *
     * @param roohConfig, the Oracle home configuration, ROOHConfig
     * @param name, the directory name to check
     * @return whether the entire path is ROOH compliant
     */
    public static boolean validateROOHCompliance(ROOHConfig roohConfig, String name)
    {
        Boolean roohCompliance = Boolean.TRUE;

        // A home that is not read-only is always compliant. For a read-only home, any name inside
        // the Oracle home is not compliant.
        if (roohConfig.isROOH())
        {
            String oracleHome = roohConfig.getOracleHome();

            if (s_log.isDebugEnabled()) {
                s_log.debug("ConfigUtil.validateROOHCompliance(): oracleHome = " + oracleHome);
            }

            // check if name is in oracleHome or not. If it is in
            // oracleHome, then returns false, otherwise, returns true.
            roohCompliance = ! isFileInDir( oracleHome, name);

            if (s_log.isDebugEnabled()) {
                s_log.debug("ConfigUtil.validateROOHCompliance(): status = " + roohCompliance);
            }

        }
        return roohCompliance;
    }

    // Common methods
    /**
     * Executes a Perl script with the agent's Perl through RemoteCtrl
     * The content of the script is given in stdin
     * @param repConn, Connection, Repository connection object
     * @param hostName, String, Host target name
     * @param credsRef, EMCredentialReference, Credential reference
     * @param args, String[], args to the script
     * @param stdin, String, Perl script content
     * @return RemoteOperationResult
     * @throws Exception
     */
    public static RemoteOperationResult executePerlScript(
        Connection repConn, String hostName, EMCredentialReference credsRef, String[] args, String stdin)
        throws Exception
    {
        RemoteCtrl remoteCtrl = DBVerifyRemoteOp.createRemoteEMDClient(repConn, hostName, "host");
        // %perlbin% is left in the command as written, to be expanded on the remote side into the
        // agent's Perl directory.
        String cmd = "%perlbin%/perl";
        return executeRemoteOp(remoteCtrl, credsRef, cmd, args, stdin);
    }
    //RemoteRecUtil related methods.END

    /**
    * Executes the given remote operation on the given target
    *
    * @param targetName, String, Name of the target on which command has to be run.
    * @param targetType, String, Type of the target on which command has to be run.
    * @param ec, EMCredentialReference, Credential reference of the target.
    * @param command, String, command to be executed on target.
    * @param args, String[], command line arguments.
    * @param stdin, String, Input to be expected by the command.
    * @param keepAlive, boolean, specify whether to keep the connection alive or not.
    * @return RemoteOperationResult, the result of the remote operation on the target.
    * @throws Exception
    */
     public static RemoteOperationResult executeRemoteOp(String targetName, String targetType, EMCredentialReference ec,
                                                       String command, String[] args, String stdin, boolean keepAlive)
             throws Exception
     {
         RemoteOperationResult result = null;

         if (s_log.isDebugEnabled()) {
             s_log.debug("Executing remote operation ");
         }

         try {

             String pluginId = "oracle.sysman.db";

             /*
              * If the host is remotely monitored, then do not pass the plugin Id, pass it as null.
              */
            if ("host".equals(targetType)) {
                if (isTargetRemoteMonitored(targetName, targetType)) {
                    pluginId = null;
                }
            }

             RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);
             boolean allowUnsafe = true;

             result = remoteCtrl.remoteOperation(ec, pluginId, allowUnsafe, command, args, stdin, keepAlive);

         } catch (Exception ex) {
             if (s_log.isDebugEnabled()) {
                 s_log.debug("Exception while doing remote operation : " + ex.getMessage());
             }

             throw ex;
         }

         return result;
     }

    /**
     * Checks whether the host 'targetName' is monitored remotely.
     * Return true if host is remotely monitored or false if its not.
     *
     * @param targetName, Name of the host.
     * @param targetType, Type of the host.
     *
     * @return true, if host is remotely monitored else false.
     */
    public static boolean isTargetRemoteMonitored(String targetName, String targetType)
    {
        boolean isRemoteMon = false;

        try {
            isRemoteMon = TargetUtil.isTargetRemoteMonitored(targetName, targetType);
        } catch (Exception e) {
            // Log the error and consider this host as not remotely monitored
            s_log.warn("Error while checking if target (" + targetName + ") is remotely monitored: " + e.getMessage(), e);
        }

        return isRemoteMon;
    }

    /**
     * Gets the plugin directory name for database on a remote host.
     *
     * @param remoteHostTarget, Name of the remote host.
     * @param targetType, Type of the remote host.
     *
     * @return String, the last directory name of the database plugin home on the agent monitoring the remote host.
     * @throws Exception
     */
    public static String getRemoteAgentDBPluginDirName(String remoteHostTarget, String targetType)
        throws Exception
    {
        final String getRemoteAgentLogcalPluginHomeSql =
                "SELECT cdp.PLUGIN_HOME " +
                        "FROM GC$CURRENT_DEPLOYED_PLUGIN cdp, GC$ASSOC_INSTANCES ai, MGMT_TARGETS mtd, MGMT_TARGETS mts " +
                        "WHERE cdp.PLUGIN_ID = ? AND cdp.CONTENT_TYPE = 'Plugin' AND cdp.DESTINATION_TYPE = 'Agent' " +
                        "AND cdp.DESTINATION_NAME = mtd.TARGET_NAME AND mtd.TARGET_GUID = ai.DEST_ME_GUID " +
                        "AND mts.TARGET_GUID = ai.SOURCE_ME_GUID AND mts.TARGET_NAME = ? AND mts.TARGET_TYPE = ? " +
                        "AND ai.ASSOC_TYPE = 'monitored_by'";

        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;

        try {
            EMSecurityContext.getSecurityContext();
            conn = EMSecurityContext.getConnection();
            pStmt = conn.prepareStatement(getRemoteAgentLogcalPluginHomeSql);
            pStmt.setString(1, "oracle.sysman.db");
            pStmt.setString(2, remoteHostTarget);
            pStmt.setString(3, targetType);
            rs = pStmt.executeQuery();

            String localAgentPluginHome = null;
            // If several rows match, the last one read wins. No rows, or a null or empty home,
            // raises an exception.
            while (rs.next())
                localAgentPluginHome = rs.getString(1);

            if (isNullOrEmpty(localAgentPluginHome))
                throw new Exception("Unable to get plugin home for remote host target: " +
                        remoteHostTarget + ". Reason: Local agent plugin home is null.");

            // This keeps everything after the last separator. For example,
            // "/agent/plugins/oracle.sysman.db.agent.plugin_13" gives
            // "oracle.sysman.db.agent.plugin_13". If no separator exists and findLastSeparator
            // returns -1, the whole string is kept.
            String pluginDirName = localAgentPluginHome.substring(RecUtils.findLastSeparator(localAgentPluginHome) + 1, localAgentPluginHome.length());
            return pluginDirName.trim();

        } finally {
            // The connection here is opened by this method, so it is closed together with the
            // statement and result set.
            JDBCUtil.close(conn, pStmt, rs);
        }
    }

    /**
     * Executes the given Perl script on the target with the agent's Perl.
     *
     */

	public static RemoteOperationResult executePerlScript(String targetName, String targetType, EMCredentialReference ec, 
            String script, String [] arguments) throws Exception{
      
        RemoteOperationResult result = null;     
        String command = "%perlbin%/perl";
    
        if ("host".equals(targetType)) {
            // For a remotely monitored host, the stdin sent is the output of
            // pushDbScriptLocForRemoteMonTarget rather than the script text itself. All other
            // targets get the script directly.
            if (isTargetRemoteMonitored(targetName, targetType)) {
                // remotely monitored host: the input comes from pushDbScriptLocForRemoteMonTarget
           result = executeRemoteOp(targetName, targetType, ec, command, arguments, pushDbScriptLocForRemoteMonTarget(targetName, targetType, script.toString()), false);        
                }
            else{
                result = executeRemoteOp(targetName, targetType, ec, command, arguments, script.toString(), false);
                }       
        }else{        
            result = executeRemoteOp(targetName, targetType, ec, command, arguments, script.toString(), false);
        }
        
        return result; 
        
    } 


  public static RemoteOperationResult executeRConfigCommand(String targetName, String targetType,
      EMCredentialReference ec, String oracleHome, String rconfigXML, 
      String configType, String version, 
      String internalOmsPerlPath) throws Exception
  {
    String script = getRConfigPerlCommand(oracleHome, configType, rconfigXML, false, version, internalOmsPerlPath);
    
    RemoteOperationResult result = executePerlScript(targetName, targetType, ec, script, new String[]{});
    
    return result;
    
  }

  /**
   * Performs a database home validation.
   */
  public static ValidationResponse performValidation(String targetName, String targetType,
      EMCredentialReference ec, String oracleHome, ValidationRequest request, 
      String configType, String version, 
      String internalOmsPerlPath) throws Exception
  {
    String inXML = request.toXML();
    
    // The request XML can carry passwords, so it is masked before it is logged.
    RConfigLogger.debug("Start step.toXML "+maskRConfigRequestPassword(inXML));
    
    String script = getRConfigPerlCommand(oracleHome, configType, inXML, false, version, internalOmsPerlPath);
    
    RemoteOperationResult result = executePerlScript(targetName, targetType, ec, script, new String[]{});
    
    ValidationResponse response = new ValidationResponse(request.getValidationSteps(), result.getOutput());
    
    return response;
  }

  /**
   * Performs a database home validation.
   */
  public static ValidationResponse performValidation(String targetName, String targetType,
      EMCredentialReference ec, String oracleHome, ValidationRequest request, 
      String configType, String version, 
      String internalOmsPerlPath, Locale locale) throws ValidationException
  {
    try
    {
      String inXML = request.toXML();
      
      RConfigLogger.debug("Start step.toXML "+maskRConfigRequestPassword(inXML));
      
      String script = getRConfigPerlCommand(oracleHome, configType, inXML, false, version, internalOmsPerlPath);
      
      RemoteOperationResult result = executePerlScript(targetName, targetType, ec, script, new String[]{});
      
      ValidationResponse response = new ValidationResponse(request.getValidationSteps(), result.getOutput());
      
      return response;
    }
    catch (EMCredentialException e)
    {
      throw new ValidationException(e.getMessage(locale), locale);
    }
    catch (RemoteOperationException e)
    {
      String errorMessage = e.getTranslatedMessage(locale);
      if (errorMessage == null)
      {
        errorMessage = e.getMessage();
      }
      
      throw new ValidationException(errorMessage, locale);
    }
    catch (Exception e)
    {
      throw new ValidationException(e.getLocalizedMessage(), locale);
    }
  }

  /**
   * Provides information on a particular oracle home.
   */
  public static InformationResponse requestInformation(String hostName,
      EMCredentialReference ec, String oracleHome, InformationRequest request,
      String configType, String version,
      String internalOmsPerlPath)
      throws Exception
  {
    // The single-host overload uses "host" as the target type.
    return requestInformation(hostName, "host", ec, oracleHome, 
            request, configType, version, internalOmsPerlPath);
  }

  /**
   * Provides information on a particular oracle home.
   */
  public static InformationResponse requestInformation(String targetName, String targetType,
      EMCredentialReference ec, String oracleHome, InformationRequest request, 
      String configType, String version, String internalOmsPerlPath)
      throws Exception
  {
    String inXML = request.toXML();
    RConfigLogger.debug("Start step.toXML " + maskRConfigRequestPassword(inXML));

    String script = getRConfigPerlCommand(oracleHome, configType, inXML, false, version, internalOmsPerlPath);
    RemoteOperationResult result = executePerlScript(targetName, targetType, ec, script, new String[]{});

    InformationResponse response = new InformationResponse(request.getInformationSteps(), result.getOutput());

    return response;
  }

  public static void performAsyncRConfigOperation(CommandManager commandManager, String targetName, String targetType,
      EMCredentialReference credref, String oracleHome,
      String securityXML, String configType, 
      String version, String internalOmsPerlPath)
      throws Exception {
    String targetName2 = targetName;
    String targetType2 = targetType;
    Target target = new JobTarget(targetName2, targetType2);
    performAsyncRConfigOperation(commandManager, target, credref, oracleHome, securityXML, configType, version, internalOmsPerlPath);
  }
  
  public static void performAsyncRConfigOperation(CommandManager commandManager, String targetName, String targetType,
      EMCredentialReference credref, String oracleHome,
      String securityXML, String configType, 
      String version, String internalOmsPerlPath, String baseWorkDirectory)
      throws Exception {
    
    Target target = new JobTarget(targetName, targetType);
    performAsyncRConfigOperationWithIncident(
            commandManager, target, credref, oracleHome, securityXML, configType, version, internalOmsPerlPath, baseWorkDirectory, null);
  }
  

  public static void performAsyncRConfigOperation(CommandManager commandManager, Target target,
      EMCredentialReference credref, String oracleHome,
      String securityXML, String configType, 
      String version, String internalOmsPerlPath)
      throws Exception {

    String command = "%perlbin%/perl";
    
    String inXML = securityXML;
    

    RConfigLogger.debug("Start step.toXML "+maskRConfigRequestPassword(inXML));
    
    String script = getRConfigPerlCommand(oracleHome, configType, inXML, true, version, internalOmsPerlPath);

    // The script is sent to the remote perl process on standard input, encoded as UTF-8.
    ByteArrayInputStream is = new ByteArrayInputStream(script.getBytes("UTF8"));

    commandManager.requestRemoteCommand(command, new String[]{}, is, target, credref, "command");
  }
  

  public static void performAsyncRConfigOperation(CommandManager commandManager, Target target, Target dbTarget,
      EMCredentialReference credref, String oracleHome,
      String securityXML, String configType, 
      String version, String internalOmsPerlPath)
      throws Exception {

    String command = "%perlbin%/perl";
    
    
    String inXML = securityXML;
    

    RConfigLogger.debug("Start step.toXML "+maskRConfigRequestPassword(inXML));
    
    String script = getRConfigPerlCommand(oracleHome, configType, inXML, true, version, internalOmsPerlPath);

    // The command runs against dbTarget, while the script is prepared for the monitored target's
    // name and type.
    ByteArrayInputStream is = new ByteArrayInputStream(
        pushDbScriptLocForRemoteMonTarget(target.getName(), target.getType(), script).getBytes("UTF8"));

    commandManager.requestRemoteCommand(command, new String[]{}, is, dbTarget, credref, "command");
  }
  

  public static void performAsyncRConfigOperationWithIncident(CommandManager commandManager, Target target,
      EMCredentialReference credref, String oracleHome,
      String securityXML, String configType, 
      String version, String internalOmsPerlPath, String baseWorkDirectory, String correlationKey)
      throws Exception {

    String command = "%perlbin%/perl";
    
    String inXML = securityXML;
    

    RConfigLogger.debug("Start step.toXML "+maskRConfigRequestPassword(inXML));
    
    String script = getRConfigPerlCommand(oracleHome, configType, inXML, true, version, internalOmsPerlPath, baseWorkDirectory, correlationKey);

    ByteArrayInputStream is = new ByteArrayInputStream(script.getBytes("UTF8"));

    commandManager.requestRemoteCommand(command, new String[]{}, is, target, credref, "command");
  }
  

  public static void performAsyncRConfigOperationWithIncident(CommandManager commandManager, Target target, Target dbTarget,
      EMCredentialReference credref, String oracleHome,
      String securityXML, String configType, 
      String version, String internalOmsPerlPath, String baseWorkDirectory, String correlationKey)
      throws Exception {

    String command = "%perlbin%/perl";
    
    
    String inXML = securityXML;
    

    RConfigLogger.debug("Start step.toXML "+maskRConfigRequestPassword(inXML));
    
    String script = getRConfigPerlCommand(oracleHome, configType, inXML, true, version, internalOmsPerlPath, baseWorkDirectory, correlationKey);

    ByteArrayInputStream is = new ByteArrayInputStream(
        pushDbScriptLocForRemoteMonTarget(target.getName(), target.getType(), script).getBytes("UTF8"));

    commandManager.requestRemoteCommand(command, new String[]{}, is, dbTarget, credref, "command");
  }
  
  /**
   * Builds the Perl script that runs an RConfig request on the remote host.
   * Only the major and minor parts of the version are passed on.
   */
  private static String getRConfigPerlCommand(String oracleHome, String configType,
      String configXML, boolean async, String version, String internalOmsPerlPath,
      String baseWorkDirectory, String correlationKey) throws Exception
  {
    String config_common = getOmsPerlConfigCommonPath(internalOmsPerlPath);
    String config_common_pl = DBVerify.getFileContent(config_common);

    StringTokenizer tokenizer = new StringTokenizer(version, ".");
    String majorVersion = null;
    if (tokenizer.hasMoreTokens())
    {
      majorVersion = tokenizer.nextToken();
    }
    if (tokenizer.hasMoreTokens())
    {
      majorVersion = majorVersion + "." + tokenizer.nextToken();
    }

    // The script starts with the full text of the common Perl library and then appends
    // assignments, so the executeRConfigCommand call at the end runs after every variable it reads
    // has been set.
    StringBuffer script = new StringBuffer(config_common_pl)
        .append("$ENV{ORACLE_HOME} = \"").append(RecUtils.getEscapedOutputForPerl(oracleHome)).append("\" ; \n")
        .append("$ENV{CV_HOME} = \"").append(RecUtils.getEscapedOutputForPerl(oracleHome)).append("\" ; \n")
        .append("$ENV{EMSTATE} = \"\" ; \n")
        .append("$ENV{EMDROOT} = \"\" ; \n")
        .append("$ENV{EMHOME} = \"\" ; \n")
        .append("$ENV{REMOTE_EMDROOT} = \"\" ; \n")
        .append("$ENV{CONSOLE_CFG} = \"\" ; \n");

    // DBCONFIG_WORK_DIRECTORY and CORRELATION_KEY are set only when the caller supplies them. The
    // six-argument overload passes null for both, so neither line is written.
    if (baseWorkDirectory != null)
    {
      script.append("$ENV{DBCONFIG_WORK_DIRECTORY} = \"")
          .append(RecUtils.getEscapedOutputForPerl(baseWorkDirectory)).append("\" ; \n");
    }
    if (correlationKey != null)
    {
      script.append("$ENV{CORRELATION_KEY} = \"")
          .append(RecUtils.getEscapedOutputForPerl(correlationKey)).append("\" ; \n");
    }

    // Every value built into the Perl source goes through the Perl escaper first, because the XML,
    // paths and keys end up inside double-quoted Perl string literals.
    script.append("my $oh = \"").append(RecUtils.getEscapedOutputForPerl(oracleHome)).append("\"; \n")
        .append("my $version = \"").append(RecUtils.getEscapedOutputForPerl(majorVersion)).append("\"; \n")
        .append("my $cfgType = \"").append(RecUtils.getEscapedOutputForPerl(configType)).append("\"; \n")
        .append("my $xml_string = \"").append(RecUtils.getEscapedOutputForPerl(configXML)).append("\"; \n");

    // The job type tells the Perl side whether the call returns its output straight away (SYNCJOB)
    // or is submitted through the command manager (ASYNCJOB).
    if (async)
    {
      script.append("my $jobType = \"ASYNCJOB\"; \n");
    }
    else
    {
      script.append("my $jobType = \"SYNCJOB\"; \n");
    }

    script.append("executeRConfigCommand($oh,$version,$jobType,$cfgType,$xml_string); \n");

    return script.toString();
  }

  private static String getRConfigPerlCommand(String oracleHome, String configType,
      String configXML, boolean async, String version, String internalOmsPerlPath) throws Exception
  {
    return getRConfigPerlCommand(oracleHome, configType, configXML, async, version, internalOmsPerlPath, null, null);
  }
  
  /**
   * Start a blackout for given target
   * 
   * @param targetConn
   *          connection to db
   * @param blackoutName
   *          name of blackout
   * @param blackoutDesc
   *          brief description
   * @param blackoutReason
   *          reason for the blackout
   * @param targetName
   *          name of target for which blackout is to be raised
   * @param targetType
   *          type for the target
   * @param jobId
   * @param jobExecId
   * @throws SQLException
   */
  public static void startBlackout(final Connection targetConn,
      final String blackoutName, final String blackoutDesc,
      final String blackoutReason, final String targetName,
      final String targetType, final String jobId, final String jobExecId)
      throws SQLException
  {
    RConfigLogger.debug("startBlackout: start >>");
    
    OracleCallableStatement cstmt = null;
    ResultSet rs = null;
    
    try
    {
      StringBuffer input = new StringBuffer();
      input.append("declare \n");
      input.append("l_schedule MGMT_BLACKOUT_SCHEDULE_RECORD;");
      input.append("l_targets MGMT_BLACKOUT_TARGET_LIST := MGMT_BLACKOUT_TARGET_LIST();");
      input.append("l_guid RAW(16);");
      // The parameter-list variable and the job id and execution id binds are declared only when
      // both ids are present. The same condition at 372, 388 and 420 keeps the placeholder count,
      // which is 5 or 7, in step with the setString calls.
      if (jobId != null && jobExecId != null)
      {
          input.append("l_param_list MGMT_JOB_PARAM_LIST := MGMT_JOB_PARAM_LIST();");
      }
      input.append("l_blackout_status NUMBER(2);");
      input.append("l_blackout_name VARCHAR(256) := ?;");
      input.append("l_blackout_desc VARCHAR(256) := ?;");
      input.append("l_blackout_reason VARCHAR(256) := ?;");
      input.append("l_targetName VARCHAR(256) := ?;");
      input.append("l_targetType VARCHAR(256) := ?;");
      if (jobId != null && jobExecId != null)
      {
          input.append("l_jobId VARCHAR(256) := ?;");
          input.append("l_execId VARCHAR(256) := ?;");
      }
      input.append("BEGIN \n");
      input.append("dbms_output.enable(null);\n");
      
      // Setup the Target List
      input.append("l_targets.extend(1);\n");
      // The blackout covers a single target, in slot 1 of the target list.
      input.append("l_targets(1) := MGMT_BLACKOUT_TARGET_RECORD(l_targetName,l_targetType,1);\n");
      input.append("l_schedule := MGMT_BLACKOUT_SCHEDULE_RECORD(1, null, null, 0, 0, -1, null, null, -1, 4, 0, 'UTC');\n");
      input.append("l_guid := MGMT_BLACKOUT.create_blackout(l_blackout_name,l_blackout_desc, l_schedule,l_blackout_reason, 1, l_targets);\n");

      // if it is a job call then store guid in job parameter
      if (jobId != null && jobExecId != null)
      {
          input.append("l_param_list.extend(1); \n");
          // The new blackout GUID is stored as the job parameter 'blackout_guid', so a later step
          // can find it and pass it to stopBlackout.
          input.append("l_param_list(1) := MGMT_JOB_PARAM_RECORD('blackout_guid', 1, l_guid, null); \n");
          input.append("MGMT_JOBS.add_job_parameters(l_jobId, l_execId, l_param_list); \n");
      }
      input.append("DBMS_OUTPUT.put_line('Created blackout ' || l_guid);\n");

      // The commit comes before the polling loop, so the blackout and any job parameter are
      // already saved even if the loop later times out.
      input.append("COMMIT;\n");

      // try 5 minutes loop.
      input.append("FOR i IN 1..5 LOOP\n");
      input.append("DBMS_OUTPUT.put_line('Loop ' || i);\n");
      input.append("SELECT blackout_status INTO l_blackout_status FROM mgmt_blackouts where blackout_guid =l_guid;\n");
      input.append("IF l_blackout_status = MGMT_BLACKOUT.BLK_STATE_STARTED THEN RETURN;\n");
      input.append("ELSE\n");
      input.append("DBMS_OUTPUT.put_line('Start sleep ' || i);\n");
      input.append("DBMS_LOCK.sleep(60);\n");
      input.append("DBMS_OUTPUT.put_line('Finish sleep ' || i);\n");
      input.append("END IF;\n");
      input.append("END LOOP;\n");

      input.append("END;\n");

      cstmt = (OracleCallableStatement) targetConn.prepareCall(
          input.toString());

      // These bind positions must follow the order of the '?' placeholders in the declare section:
      // name, description, reason, target name, target type, then job id and execution id.
      cstmt.setString(1, blackoutName);
      cstmt.setString(2, blackoutDesc);
      cstmt.setString(3, blackoutReason);
      cstmt.setString(4, targetName);
      cstmt.setString(5, targetType);
      
      if (jobId != null && jobExecId != null)
      {
          cstmt.setString(6, jobId);
          cstmt.setString(7, jobExecId);
      }
      cstmt.execute();
    }
    catch (SQLException e)
    {
      RConfigLogger.debug("startBlackout: Failed :ERROR", e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(cstmt, rs);
    }
    
    RConfigLogger.debug("startBlackout: << End ");

  }
  
  /**
   * Stop the blackout created for the target involved.
   * 
   * @param targetConn
   *          connection to db
   * @param blackoutGuid
   *          GUID of the blackout
   * @throws SQLException
   */
  public static void stopBlackout(Connection targetConn, String blackoutGuid)
      throws SQLException
  {
    RConfigLogger.debug("stopBlackout: start >>");
    
    OracleCallableStatement cstmt = null;
    ResultSet rs = null;
    
    try
    {
      StringBuffer input = new StringBuffer();

      input.append("BEGIN \n");
      // The blackout is stopped and committed in one anonymous block, and it is found by the GUID
      // that startBlackout produced.
      input.append("MGMT_BLACKOUT.stop_blackout(?,null);\n");

      input.append("COMMIT;\n");
      input.append("END;\n");

      cstmt = (OracleCallableStatement) targetConn.prepareCall(input.toString());

      cstmt.setString(1, blackoutGuid);
      cstmt.execute();
    }
    catch (SQLException e)
    {
      RConfigLogger.debug("stopBlackout: Failed :ERROR", e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(cstmt, rs);
    }

    RConfigLogger.debug("stopBlackout: << End ");
   }

  /**
   * Retrieves an EM credential for running a remote job in 
   *  <bold>current</bold> execution context.
   * 
   * @param credguid an EM credential reference ID
   * @return EM credential object
   * @throws EMCredentialException 
   */
  public static EMCredentialReference getCredentialReference(String credguid) throws EMCredentialException
  {
    
    EMSecurityContext.getSecurityContext();
    
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    
    EMCredentialReference ecr =  cs.getCredentialReference(credguid);
    
    return ecr;
  }
  
  public static boolean isNullOrEmpty(String value) {

    // Strings that are only whitespace count as empty.
    if (value != null && !value.trim().equals("")) {
      return false;
    } else {
      return true;
    }
  }

  public static EMCredentialReference getHostCredentialReference(
      String targetName, String credName) throws EMCredentialException,
      SQLException {

    String targetType = "host";
    String credSetName = "HostCredsNormal";
    
    EMCredentialReference emCredRef = null;

    String prefCredSetName = null;

    // A default host credential set is used only when no named credential is given. So the first
    // branch runs for a null or blank credName, and the named-credential branch runs otherwise.
    if (ConfigUtil.isNullOrEmpty(credName)) {
      prefCredSetName = credSetName;
    }

    if (!ConfigUtil.isNullOrEmpty(prefCredSetName)) {
      // targetType is the constant "host", so this early return never happens here.
      if (ConfigUtil.isNullOrEmpty(targetType)) {
        return emCredRef;
      }

      EMCredentialReferenceForCredSet credRefForCredSet =
        EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
            targetType, prefCredSetName, null,
            EMCredentialObjectFactory.createDefaultActivity());
      if (!ConfigUtil.isNullOrEmpty(targetName)) {
        credRefForCredSet.setTargetName(targetName);
      }

      emCredRef = credRefForCredSet;
    } else if (!ConfigUtil.isNullOrEmpty(credName)) {
      String sCredName = null;
      String sCredOwner = null;
      // A credential name of the form "name:owner" sets both parts explicitly. Without a colon,
      // the current EM user is the owner. Any text after a second colon is ignored.
      if (credName.indexOf(":") != -1) {
        String credStringArray[] = credName.split(":");
        sCredName = credStringArray[0];
        sCredOwner = credStringArray[1];
      } else {
        sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
        sCredName = credName;
      }
      emCredRef =
        EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(
            sCredOwner, sCredName, null,
            EMCredentialObjectFactory.createDefaultActivity());
    }

    // The reference is saved only when one was built, so a null result is returned without
    // touching the credential store.
    if(null != emCredRef)
    {
      EMSecurityContext.getCredentialService().saveCredentialReference(
        EMSecurityContext.getConnection(), emCredRef);
    }
    return emCredRef;

  }

  public static String getDBUsername(EMCredentialReference dbCredRef)
      throws EMCredentialException
  {
    String dbUserName = null;
    if (dbCredRef != null)
    {
      EMCredential emc = dbCredRef.getCredential();
      if (emc != null)
        dbUserName = emc.getTargetUsername();
    }
    return dbUserName;
  }

  public static String getDBPassword(EMCredentialReference dbCredRef)
      throws EMCredentialException
  {
    return getAttributeValue(dbCredRef, "DBPassword");
  }

  public static String getDBRole(EMCredentialReference dbCredRef)
      throws EMCredentialException
  {
    return getAttributeValue(dbCredRef, "DBRole");
  }

  public static String getAttributeValue(EMCredentialReference credRef,
      String attr) throws EMCredentialException
  {

    // This has no null check: a null reference, a null credential or a missing attribute fails
    // here, unlike getDBUsername and getHostUsername, which return null.
    return new String(credRef.getCredential().getAttributeValue(attr));
  }

  public static String getDbHostTarget(Connection reposConn,
      String dbTargetName, String dbTargetType) throws Exception
  {
    String hostTargetName = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    
    try
    {
      pstmt = reposConn.prepareStatement(
              "select target_name from mgmt_targets where target_guid = (select DEST_ME_GUID from GC_ASSOC_INSTANCES"
                          + " where SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name = ? and target_type=?)"
                          + " and ASSOC_TYPE = 'hosted_by')");
      pstmt.setString(1, dbTargetName);
      pstmt.setString(2, dbTargetType);

      rset = pstmt.executeQuery();
      // If the association query returns several rows, the last one read wins. If it returns none,
      // the result is null.
      while (rset.next())
      {
        hostTargetName = rset.getString(1);
      }
    }
    catch (SQLException es)
    {
      // SQL errors are wrapped in a plain Exception, keeping the localized message and the
      // original cause.
      throw new Exception(es.getLocalizedMessage(), es);
    } 
    finally
    {
      JDBCUtil.close(pstmt, rset);

    }

    return hostTargetName;
  }

  public static String getHostUsername(EMCredentialReference hostCredsRef) throws EMCredentialException
  {
    String hostUserName = null;
    if (hostCredsRef != null)
    {
      EMCredential emc = hostCredsRef.getCredential();
      if(emc != null)
        hostUserName = emc.getTargetUsername();
      
    }
    return hostUserName;
  }

  public static String getHostPassword(EMCredentialReference hostCredsRef)
  throws EMCredentialException {

    return getAttributeValue(hostCredsRef,"HostPassword");
  }

  
  public static boolean isDBCredentialTypeSupported(EMCredentialReference dbCredRef)
  {
    boolean retVal = false;

    try
    {
      // Any failure while reading the credential type is logged at debug level and reported as
      // unsupported (false) instead of being thrown.
      retVal = dbCredRef.getCredential().getCredTypeName().equalsIgnoreCase("DBCreds") ? true : false;
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Failed to get credentials from EM credentials reference.", e);
    }

     return retVal; 
  }
  
  public static String getOracleHomeVersion(String hostName, EMCredentialReference credRef, String oracleHome, String internalOmsPerlPath) throws Exception
  {
    return getOracleHomeVersion(hostName, "host", credRef, oracleHome, internalOmsPerlPath);
  }

  public static String getOracleHomeVersion(String targetName, String targetType,
      EMCredentialReference credRef, String oracleHome, String internalOmsPerlPath) throws Exception
  {
    String config_common = getOmsPerlConfigCommonPath(internalOmsPerlPath);
    String config_common_pl = DBVerify.getFileContent(config_common);

    // The Perl script reads the Oracle home from $ARGV[0]. The "-" argument at 688 makes perl read
    // the script from standard input, and the home follows it as the first script argument.
    StringBuffer script = new StringBuffer(config_common_pl+"my $oracleHome = $ARGV[0];\nmy $retVal = getSQLPLUSVersion($oracleHome);\n");
    script = script.append("print \"$retVal\";\nexit 0;\n");

    String arguments[] = new String[]{"-", oracleHome}; 

    // The script is wrapped so that a remotely monitored database target can find the database
    // scripts before it runs.
    RemoteOperationResult opResult = executePerlScript(targetName, targetType, credRef, pushDbScriptLocForRemoteMonTarget(targetName, targetType, script.toString()), arguments);

    int exitVal = opResult.getExitVal();

    // A non-zero exit is treated as failure, and the script output becomes the exception message.
    // On success, the whole output is returned as the version, with no trimming.
    if (exitVal != 0)
    {
      String errMsg = opResult.getOutput();
      s_log.error("Error while computing database home version using remote op: " + errMsg);
      throw new Exception(errMsg);
    }

    String sqlPlusVersion = opResult.getOutput();
    
    s_log.debug("Version from SQLPLUS: " + sqlPlusVersion);

    return sqlPlusVersion;
  }

  

  
  /**
   * Returns the script unchanged unless the target is remote monitored.
   */
  private static String pushDbScriptLocForRemoteMonTarget(String targetName, 
                                                          String targetType,
                                                          String script) throws Exception {
    boolean isTargetRemoteMonitored = isTargetRemoteMonitored(targetName, targetType);
    if (isTargetRemoteMonitored) {
      String pluginDirName = getRemoteAgentDBPluginDirName(targetName, 
                                                           targetType);
      // The path is resolved by Perl on the remote agent, where PLUGIN_ROOT is read from the
      // agent's environment; the scripts directory is taken as a sibling of the plugin root, named
      // by the plugin directory of the remote agent.
      String dbScriptsPath = "$ENV{'PLUGIN_ROOT'}/../" + pluginDirName + "/scripts/";
      String pushDbScriptToPath = "push (@INC,\"" +
                                  dbScriptsPath + "\");";
      // The @INC push has to come before the script body so that any "use" or "require" of the
      // plugin's modules inside the script can be found.
      script = pushDbScriptToPath + "\n" + script;
    }
    return script;
  }



  /**
   * Builds a single Perl mkpath call covering every path, each escaped for a Perl double-quoted
   * string, and runs it on the target's host. Returns null when any argument is null, paths is
   * empty, or execution throws; the exception is only logged.
   */
  public static RemoteOperationResult createRemoteHostDirectory(
    String targetName,
    String targetType,
    EMCredentialReference credRef,
    String[] paths)
  {
    if (paths != null && paths.length > 0 && targetName != null &&
        targetType != null && credRef != null)
    {
      // The first path is written without a leading comma and the rest with one, which is why
      // paths.length must be at least 1.
      StringBuffer script = new StringBuffer("use File::Path;\n");
      script = script.append(
        "mkpath([\"" + RecUtils.getEscapedOutputForPerl(paths[0]) + "\"");
      for (int i = 1; i < paths.length; i++)
      {
        script =
          script.append(",\"" + RecUtils.getEscapedOutputForPerl(paths[i]) +
            "\"");
      }
      script = script.append("]);");
      try
      {
        return executePerlScript(targetName, targetType, credRef,
          script.toString(), null);
      }
      catch (Exception ex)
      {
        s_log.error("Error while creating the directories " +
          Arrays.toString(paths) + "on the host for " + targetName);
      }
    }
    return null;
  }
  
  /**
   * Same as the other overload, but passes permission as the mkpath mode. The umask 0022 is set
   * first because mkpath's mode is masked by the process umask.
   */
  public static RemoteOperationResult createRemoteHostDirectory(
      String targetName,
      String targetType,
      EMCredentialReference credRef,
      String[] paths, String permission)
    {
      if (paths != null && paths.length > 0 && targetName != null &&
          targetType != null && credRef != null)
      {
        StringBuffer script = new StringBuffer("use File::Path;\n");
        script = script.append(
          "umask 0022; mkpath([\"" + RecUtils.getEscapedOutputForPerl(paths[0]) + "\"");
        for (int i = 1; i < paths.length; i++)
        {
          script =
            script.append(",\"" + RecUtils.getEscapedOutputForPerl(paths[i]) +
              "\"");
        }
        // permission is inserted into the Perl source as-is, with no escaping, so it must be a
        // valid Perl numeric literal, such as 0750.
        script = script.append("], 0," + permission + ");");
        try
        {
          return executePerlScript(targetName, targetType, credRef,
            script.toString(), null);
        }
        catch (Exception ex)
        {
          s_log.error("Error while creating the directories " +
            Arrays.toString(paths) + "on the host for " + targetName + " wih permission "+permission);
        }
      }
      return null;
    }
  
  
  /**
   * Runs a Perl rmtree on every path in one script. Returns null when arguments are missing or
   * execution throws.
   */
  public static RemoteOperationResult deleteRemoteHostDirectory(
      String targetName,
      String targetType,
      EMCredentialReference credRef,
      String[] paths)
    {
      if (paths != null && paths.length > 0 && targetName != null &&
          targetType != null && credRef != null)
      {
        StringBuffer script = new StringBuffer("use File::Path;\n");
        script = script.append(
          "rmtree([\"" + RecUtils.getEscapedOutputForPerl(paths[0]) + "\"");
        for (int i = 1; i < paths.length; i++)
        {
          script =
            script.append(",\"" + RecUtils.getEscapedOutputForPerl(paths[i]) +
              "\"");
        }
        script = script.append("]);");
        try
        {
          return executePerlScript(targetName, targetType, credRef,
            script.toString(), null);
        }
        catch (Exception ex)
        {
          s_log.error("Error while deleting the directories " +
            Arrays.toString(paths) + "on the host for " + targetName);
        }
      }
      return null;
    }

  
  /**
   * This method takes a ProvisionContext and a URN and
   * using that, returns the fully qualified path of main
   * file of that URN.
   * 
   * @param context
   * @param urn
   * @return String [fully qualified path of main file of that URN. if URN not found, or context is null return null.]
   * @throws UrnException
   * @throws ComponentException 
   */
  public static String getMainFilePath( ProvisionContext context, String urn ) throws UrnException, ComponentException
  {
    s_log.debug("Entering method: getMainFilePath with urn--> "+urn);
    if( urn!=null && urn.length()>0 && context!= null ){
      // The component manager resolves against the context that is set here, so it must be set
      // before the lookup.
      ProvisioningRequest.setContext(context);
      URN u =  URN.fromString(urn);
      
      if( u!= null ){
        ComponentManager mgr = ComponentManagerFactory.getInstance().getComponentManager();
        Component comp = mgr.getComponent( u );
        FileEntry fileEntry = null;
        if( comp!= null ){
          FileSet fset = comp.getFileSet();
          if( fset!= null ){
            fileEntry = fset.getMainFileEntry();   
          }
        }
        
        if( fileEntry!= null ){
          s_log.debug("Leaving method: getMainFilePath with "+fileEntry.getPath());
          return fileEntry.getPath();
        }
      }
    }
    s_log.debug("Leaving method: getMainFilePath with null, no entity found with the given urn--> "+urn);
    return null;
  }
  
  /**
   * Uses the execution context's repository connection to build a software library context. Any
   * step that finds nothing, such as an unknown URN, surfaces as an exception rather than a null.
   */
  public static String getDisplayNameFromUrn( String urn ) throws Exception
  {
    EMConnection conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
    ProvisionContext context = new SwlibProvisionContext(conn);
    ProvisioningRequest.setContext(context);
    ComponentManager mgr = ComponentManagerFactory.getInstance().getComponentManager();
    URN u =  URN.fromString(urn);
    return (mgr.getComponent( u ).getDisplayName( NLSUtil.getClientLocale() ));
  }
  
  /**
   * Throws when the internal path has no URN, because toString is called on the lookup result.
   */
  public static String getUrnFromInternalPath( String internalPath ) throws Exception
  {
    EMConnection conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
    ProvisionContext context = new SwlibProvisionContext(conn);
    ProvisioningRequest.setContext(context);
    ComponentManager mgr = ComponentManagerFactory.getInstance().getComponentManager();
    return (mgr.getURNForInternalPath( internalPath )).toString();
  }
  
  public static String maskRConfigRequestPassword(String requestXml)
  {
    try
    {

      // Group 1 keeps the encrypted attribute value together with the "><" that follows it, and
      // group 2, the password text, is dropped. The replacement therefore yields "<Password
      // encrypted=X><*******></Password>" with the stars placed after the kept "<".
      requestXml =
        requestXml.replaceAll("<Password\\s+encrypted=(\\S*><)(\\S*)</Password>"
                              ,
                              "<Password encrypted=$1*******></Password>");
      return requestXml;
    }
    catch (Exception e)
    {
      s_log.debug("Error while masking rconfig password " + e.getMessage());
      // Any failure, including a null requestXml, returns an empty string rather than the unmasked
      // text.
      return "";
    }
  }
  
  /**
   * returns the nodeName to be used in the request xml for any shared location destination.
   * 
   * The node name is looked up in the repository first. If none is found there,
   * the short name of hostName (without the domain part) is returned, or hostName
   * itself when it has no domain part.
   * 
   * @param hostName
   * @return nodeName -- so that we can use this nodeName in the request xml while submitting a backup/restore job
   */
  public static String getNodeNameForHost(String hostName)
  {
    // The repository function returns the node name through out parameter 1, and hostName binds to
    // parameter 2.
    String sql = "{ ? = call emd_rac.GET_NODENAME_FOR_HOST_TARGET(?)}";
    EMConnection reposConn = null;
    OracleCallableStatement ocs = null;
    try
    {
      reposConn =
          (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      ocs = (OracleCallableStatement)reposConn.prepareCall(sql);
      ocs.registerOutParameter(1, Types.VARCHAR);
      ocs.setString(2, hostName);
      ocs.execute();
      String nodeName = ocs.getString(1);
      // A null or empty result from the repository, like an SQL failure, drops through to the
      // short-name fallback below.
      if (nodeName != null && !nodeName.equals(""))
      {
        return nodeName;
      }
    }
    catch (SQLException sqle)
    {
      s_log.severe("Error while trying to get node name from repos.",
                         sqle);
    }
    finally
    {
      JDBCUtil.close(reposConn, ocs);
    }

    // fall back to the short name of the host
    if (hostName.indexOf(".") > 0)
    {
      s_log.debug("Getting node name from host: " + hostName);
      return hostName.substring(0, hostName.indexOf("."));
    }
    s_log.debug("Returning hostName as nodeName");
    return hostName;
  }
  
  /**
   * Looks up the machine name recorded in the current configuration snapshot for the listener with
   * this name and port on the host. Returns null when no row matches or the query fails; only the
   * first row is used.
   */
  public static String getListenerMachineName(String hostName,String lsnrName,String lsnrPort)
  {
    String machName=null;
    
    EMConnection reposConn = null;
    PreparedStatement stmnt = null;
    ResultSet rs=null;
    try
    {
      reposConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      stmnt = reposConn.prepareStatement("select gpmls.machine_name  from  mgmt$target m , mgmt$target_properties mp , gp_mgmt_listener_ports_ecm gpmls, mgmt$ecm_current_snapshots mcs\n"+
                        "         where\n"+
                        "         mp.target_guid=m.target_guid\n"+
                        "         and mp.target_guid=mcs.target_guid         \n"+
                        "         and m.target_type='oracle_listener'         \n"+
                        "         and mp.property_name='LsnrName'\n"+
                        "         and mcs.ecm_snapshot_id = gpmls.ecm_snapshot_id \n"+
                        "         and m.host_name=?\n"+
                        "         and gpmls.listener_port=?\n"+
                        "         and mp.property_value=?");
      
      // The bind order follows the placeholders in the query: host, then port, then listener name.
      stmnt.setString(1, hostName);
      stmnt.setString(2, lsnrPort);
      stmnt.setString(3, lsnrName);
      rs=stmnt.executeQuery();
      if (rs.next())
      {
        machName= rs.getString(1);
      }
      
    }
    catch (SQLException sqle)
    {
      s_log.severe("Error while trying to get node name from repos.",
                         sqle);
    }
    finally
    {
      JDBCUtil.close(reposConn, stmnt, rs);
    }
    return machName;
  }
  
  /**
   * execId is a hex string that hextoraw turns into the raw GUID. Returns null when nothing
   * matches or on SQL error.
   */
  public static String getDPName(String execId)
  {
    String name = null;
    EMConnection reposConn = null;
    PreparedStatement stmnt = null;
    ResultSet rs=null;
    String sql = "SELECT NAME FROM GC$PAF_PROCEDURES WHERE PROCEDURE_GUID IN "+
                 "(SELECT PROCEDURE_GUID FROM GC$PAF_ALL_EXECUTIONS WHERE EXECUTION_GUID = hextoraw(?))";
    try
    {
      reposConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      stmnt = reposConn.prepareStatement(sql);
      stmnt.setString(1, execId);
      rs=stmnt.executeQuery();
      
      if (rs.next())
      {
        name = rs.getString(1);
      }
      
    }
    catch (SQLException sqle)
    {
      s_log.severe("Error while trying to get rprocedure name for execution id: "+execId, sqle);
    }
    finally
    {
      JDBCUtil.close(reposConn, stmnt, rs);
    }
    return name;
    
  }
  
    /**
     * Returns the first matching execution GUID, or null when none matches or on SQL error.
     */
    public static String getExportDpExecutionId(String migrationExecutionId,
                                                String fromDP)
    {

      String exportExecId = null;
      EMConnection reposConn = null;
      PreparedStatement stmnt = null;
      ResultSet rs =null;
      try{
          reposConn = 
              (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
          String sql;
          // For a cloud migration the export run is a grandchild of the given execution; in every
          // other case it is a direct child.
          if("CLOUD_DB_MIGRATION_DP".equalsIgnoreCase(fromDP)){
              sql = "SELECT execution_guid from GC$PAF_ALL_EXECUTIONS WHERE PROCEDURE_GUID IN (SELECT PROCEDURE_GUID FROM GC$PAF_PROCEDURES WHERE NAME = 'EXPORT_DB_DP') AND parent_execution_guid IN (SELECT execution_guid FROM GC$PAF_ALL_EXECUTIONS WHERE parent_execution_guid = hextoraw(?))";    
          }
          else{
              sql = "SELECT execution_guid from GC$PAF_ALL_EXECUTIONS WHERE PROCEDURE_GUID IN (SELECT PROCEDURE_GUID FROM GC$PAF_PROCEDURES WHERE NAME = 'EXPORT_DB_DP') AND parent_execution_guid = hextoraw(?)";
          }
          stmnt = 
              reposConn.prepareStatement(sql);

          stmnt.setString(1, migrationExecutionId);
          rs = stmnt.executeQuery();
          
          if(rs.next()){
              exportExecId = rs.getString(1);
          }
    
      }
      catch(SQLException sqle){
          s_log.severe("Error while trying to get export execution id from repos for migration execution id: " + migrationExecutionId, sqle); 
        }
        finally
      {
          JDBCUtil.close(reposConn, stmnt, rs);
      }
      return exportExecId;
  }

    
    public static String getObjectStoreDpExecutionId(String migrationExecutionId)
    {

      String exportExecId = null;
      EMConnection reposConn = null;
      PreparedStatement stmnt = null;
      ResultSet rs =null;
      try{
          reposConn = 
              (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
          String sql  = "SELECT execution_guid FROM GC$PAF_ALL_EXECUTIONS WHERE PROCEDURE_GUID IN (SELECT PROCEDURE_GUID FROM GC$PAF_PROCEDURES WHERE NAME = 'OCI_STORAGE_UPLOAD') AND parent_execution_guid = hextoraw(?)"; 
          stmnt = 
              reposConn.prepareStatement(sql);

          stmnt.setString(1, migrationExecutionId);        
          rs = stmnt.executeQuery();
          
          if(rs.next()){
              exportExecId = rs.getString(1);
          }
    
      }
      catch(SQLException sqle){
          s_log.severe("Error while trying to get export execution id from repos for migration execution id: " + migrationExecutionId, sqle); 
        }
        finally
      {
          JDBCUtil.close(reposConn, stmnt, rs);
      }
      return exportExecId;
  }

    public static String getDataMigrationDpExecutionId(String migrationExecutionId)
    {

      String dataMigExecId = null;
      EMConnection reposConn = null;
      PreparedStatement stmnt = null;
      ResultSet rs =null;
      try{
          reposConn = 
              (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
          String sql = "SELECT execution_guid FROM GC$PAF_ALL_EXECUTIONS WHERE PROCEDURE_GUID IN (SELECT PROCEDURE_GUID FROM GC$PAF_PROCEDURES WHERE NAME = 'data_migration') AND parent_execution_guid = hextoraw(?)";    
          stmnt = 
              reposConn.prepareStatement(sql);

          stmnt.setString(1, migrationExecutionId);
          rs = stmnt.executeQuery();
          
          if(rs.next()){
              dataMigExecId = rs.getString(1);
          }
    
      }
      catch(SQLException sqle){
          s_log.severe("Error while trying to get data migration execution id from repos for migration execution id: " + migrationExecutionId, sqle); 
        }
        finally
      {
          JDBCUtil.close(reposConn, stmnt, rs);
      }
      return dataMigExecId;
  }

    
  public static String getImportDpExecutionId(String migrationExecutionId)
  {

    String importExecId = null;
    EMConnection reposConn = null;
    PreparedStatement stmnt = null;
    ResultSet rs =null;
    try{
        reposConn = 
            (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
        String sql = "SELECT execution_guid FROM GC$PAF_ALL_EXECUTIONS WHERE PROCEDURE_GUID IN (SELECT PROCEDURE_GUID FROM GC$PAF_PROCEDURES WHERE NAME = 'IMPORT_DB_DP') AND parent_execution_guid = hextoraw(?)";    
        stmnt = 
            reposConn.prepareStatement(sql);

        stmnt.setString(1, migrationExecutionId);
        rs = stmnt.executeQuery();
        
        if(rs.next()){
            importExecId = rs.getString(1);
        }
  
    }
    catch(SQLException sqle){
        s_log.severe("Error while trying to get import execution id from repos for migration execution id: " + migrationExecutionId, sqle); 
      }
      finally
    {
        JDBCUtil.close(reposConn, stmnt, rs);
    }
    return importExecId;
}
  

  /**
   * Unlike the three-argument overload, SQL errors propagate to the caller here; the connection is
   * still closed in finally.
   */
  public static String getListenerMachineName(String hostName) throws SQLException
  {
    String machName=null;
    
    EMConnection reposConn = null;
    PreparedStatement stmnt = null;
    ResultSet rs=null;
    try
    {
      reposConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      stmnt = reposConn.prepareStatement("select property_value  from mgmt$target_properties where target_name= ? and target_type='host'  and property_name='os.hostname'");
      stmnt.setString(1, hostName);
      rs=stmnt.executeQuery();
      if (rs.next())
      {
        machName= rs.getString(1);
      }
      
    }
    finally
    {
      JDBCUtil.close(reposConn, stmnt, rs);
    }
    return machName;
  }
  
  public static String getRConfigXMLString(String responseString) {
      if(responseString == null || responseString.equals("")) {
          return null;
      }
      else { //strip off trailing stuff from the response xml
          // A declaration "<?xml" takes precedence over "<RConfig" as the start point, so a
          // leading declaration is kept in the result; with neither present the copy starts at
          // index 0.
          int startIndex = 0;
          int endIndex = 0;
          if(responseString.indexOf("<?xml")>-1) {
              startIndex = responseString.indexOf("<?xml");
          }
          else if(responseString.indexOf("<RConfig") > -1) {
              startIndex = responseString.indexOf("<RConfig");
          }
          
          if(responseString.lastIndexOf("</RConfig") > -1) {
              endIndex = responseString.lastIndexOf("</RConfig");
          }
          // The end index points at the start of the last "</RConfig"; adding 10 covers
          // "</RConfig>" (10 characters). For "junk<RConfig>x</RConfig>tail", startIndex is 4 and
          // the result is "<RConfig>x</RConfig>". If no closing tag is present, endIndex stays 0
          // and substring(startIndex, 10) throws when startIndex is past 10 or the string is
          // shorter than 10.
          return responseString.substring(startIndex, endIndex +10);
      }
  } 
  
  public static String getFileSeparator(String basePath)
  {

    // Reuses whatever separator basePath already contains so the result matches the remote
    // platform; a path with no separator defaults to "/".
    int index = RecUtils.findLastSeparator(basePath);
    char delimiter = '/';
    if (index >= 0)
    {
      delimiter = basePath.charAt(index);
    }

    return (new String(new char[] { delimiter }));
  }
  
  /**
   * Prepends the shared Perl helpers read on the OMS to a small script and runs it on the host.
   * The "-" argument comes before the Oracle home, which the script reads as $ARGV[0]. A nonzero
   * exit throws with the script output as the message; otherwise the whole output is returned as
   * the user name.
   */
  public static String getWindowsSvcUser(String host, 
                                 EMCredentialReference credRef,
                                 String oracleHome, String omsPerlPath) throws Exception
  {
    String config_common = ConfigUtil.getOmsPerlConfigCommonPath(omsPerlPath);
    String config_common_pl = DBVerify.getFileContent(config_common);
    StringBuffer script = 
      new StringBuffer(config_common_pl+"my $oracleHome = $ARGV[0];\n"+
       "my $retVal = getWindowsSvcUser($oracleHome);\n");


    script = script.append("print \"$retVal\";\n" +
                      "exit 0;\n");
    String[] arguments = new String[] { "-", oracleHome };
    RemoteOperationResult opResult = 
      executePerlScript(host, "host", credRef, script.toString(), arguments);
    int exitVal = opResult.getExitVal();
    if (exitVal != 0)
    {
      String errMsg = opResult.getOutput();
      s_log.error("Error while getting windows svc user name using remote op: " + 
                         errMsg);
      throw new Exception(errMsg);
    }
    String winSvcUser = opResult.getOutput();
    s_log.debug("Windows Service User: " + winSvcUser);
    return winSvcUser;
  }
  
  public static void validateOracleHomeAndShowMessage(String target,
                                   String host, String oracleHome, EMCredentialReference hostCredRef , 
                                   String dbVersion, String omsPerlPath) throws Exception
  {
    validateOracleHomeAndShowMessage(target, "oracle_database", host, oracleHome, hostCredRef, dbVersion,omsPerlPath);
  }
  
  public static void validateOracleHome(String target,
                     String host, String oracleHome, EMCredentialReference hostCredRef , 
                     String dbVersion, String omsPerlPath) throws Exception
  {
    validateOracleHome(target, "oracle_database", host, oracleHome, hostCredRef, dbVersion, omsPerlPath);
  }


  
  public static void validateOracleHome(String target, String type, String host, 
                            String oracleHome, EMCredentialReference hostCredRef, String dbVersion, String omsPerlPath) throws Exception
  {
    
    ValidationContext vctx = new ValidationContext();
    vctx.setTargetName(target);
    vctx.setTargetType(type);
    vctx.setEMCredentialReference(hostCredRef);
    vctx.put("ORACLE_HOME", oracleHome);
    vctx.put("OMS_PERL_PATH", omsPerlPath);
    vctx.put("VERSION_TO_COMPARE_WITH", dbVersion);
    
    OracleHomeValidator oracleHomeValidator = new OracleHomeValidator(NLSUtil.getClientLocale());
    try {
      oracleHomeValidator.validate(vctx);
    } catch (ValidationException ve) {
        RConfigLogger.debug(" oh validation failed " + ve.getMessage());
        // The validation failure is rethrown as a plain Exception carrying the localized message.
        throw new Exception(ve.getLocalizedMessage());
    }
    
    
  }


  public static void validateOracleHomeAndShowMessage(String target, String type, String host, 
                            String oracleHome, EMCredentialReference hostCredRef, 
                            String dbVersion, String omsPerlPath) throws Exception
  {
    
   
    ValidationContext vctx = new ValidationContext();
    vctx.setTargetName(target);
    vctx.setTargetType(type);
    vctx.setEMCredentialReference(hostCredRef);
    vctx.put("ORACLE_HOME", oracleHome);
    vctx.put("OMS_PERL_PATH", omsPerlPath);
    vctx.put("VERSION_TO_COMPARE_WITH", dbVersion);
    
    OracleHomeValidator oracleHomeValidator = new OracleHomeValidator(NLSUtil.getClientLocale());
    try {
      oracleHomeValidator.validate(vctx);
    } catch (ValidationException ve) {
        RConfigLogger.debug(" oh validation failed " + ve.getMessage());
    } catch (Exception ee) {
        RConfigLogger.debug(" oh validation failed " + ee.getMessage());
    }
    if (!oracleHomeValidator.isValidOracleHome())
    {
      // The message arguments are ordered {0} for the Oracle home and {1} for the host.
      Object[] objs = new Object[2];
      objs[0] = oracleHome;
      objs[1] = host;

      ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.db.rsc.config.ConfigJobMsg", 
                              NLSUtil.getClientLocale());
      String msg = MessageFormat.format(bundle.getString("INVALID_ORACLE_HOME_DIRECTORY"), objs);
      throw new Exception(msg);
    }
  }  
  
  /**
   * Any failure is propagated to the caller as a validation exception; nothing is returned.
   */
  public static void validateRemotePath(String target, String type, EMCredentialReference credRef,
                   String targetPath, boolean isFile) throws RemotePathValidationException, ValidationException
  {
    ValidationContext vctx = new ValidationContext();
    vctx.setTargetName(target);
    vctx.setTargetType(type);
    vctx.setEMCredentialReference(credRef);
    vctx.put("TARGET_PATH", targetPath);
    vctx.put("CHECK_TARGET_AS_FILE", isFile);
    
    
    RemotePathValidator remotePathValidator = new RemotePathValidator(NLSUtil.getClientLocale());
    remotePathValidator.validate(vctx);
  }
  
  


    /**
     * Validates the remote path
     * @param target
     * @param type
     * @param credRef
     * @param targetPath
     * @param isFile
     * @param checkRead
     * @param checkWrite
     * @param checkExecute
     * @throws RemotePathValidationException 
     * @throws ValidationException 
     */
    public static void validateRemotePath(String target, String type, EMCredentialReference credRef, String targetPath, boolean isFile, boolean checkRead, boolean checkWrite, boolean checkExecute) throws RemotePathValidationException, ValidationException
    {
        ValidationContext vctx = new ValidationContext();
        vctx.setTargetName(target);
        vctx.setTargetType(type);
        vctx.setEMCredentialReference(credRef);
        vctx.put("TARGET_PATH", targetPath);
        vctx.put("CHECK_TARGET_AS_FILE", isFile);
        vctx.put("PERMISSION_CHECK_READ", checkRead);
        vctx.put("PERMISSION_CHECK_WRITE", checkWrite);
        vctx.put("PERMISSION_CHECK_EXECUTE", checkExecute);
        RemotePathValidator remotePathValidator = new RemotePathValidator(NLSUtil.getClientLocale());
        remotePathValidator.validate(vctx);
    }

    /**
     * Check if swlib is setup or not
     * @return
     */
    public static boolean isSwlibSetup()
    {
        boolean retVal = false;
        try {
            EMConnection conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
            ProvisionContext context = new SwlibProvisionContext(conn);
            // The context is set before the factory is used, so the storage manager works with
            // this connection. Every failure is logged and reported as false, so false can mean
            // either that no writeable storage exists or that the check itself failed.
            ProvisioningRequest.setContext(context);
            StorageManagerFactory smf = StorageManagerFactory.getInstance();
            StorageManager sm = smf.getStorageManager();
            if (sm != null && sm.isWriteableStorageConfigured()) {
                retVal = true;
            }
        } catch (SQLException sqle) {
            s_log.error("SQL Error:" + sqle.getMessage(), sqle);
        } catch (StorageException se) {
            s_log.error("Storage Error:" + se.getMessage(), se);
        } catch (Exception e) {
            s_log.error("Error:" + e.getMessage(), e);
        }
        return retVal;
    }


    /**
     * Validates the Windows service user credentials on the given host.
     * Throws an exception with the validation messages if the check fails.
     * @param host
     * @param oracleHome
     * @param hostCredRef
     * @param winSvcCredRef
     * @param dbVersion
     * @param omsPerlPath
     * @throws Exception
     */
    public static void validateWindowsSvcUser(String host, String oracleHome, EMCredentialReference hostCredRef, EMCredentialReference winSvcCredRef, String dbVersion, String omsPerlPath) throws Exception
    {
        try {
            ValidationRequest request = new ValidationRequest();
            ValidationStep step = new ValidationStep("ValidationRequest");
            step.setValidationName("WindowsServiceUserCheck");
            step.setFixup(false);
            DatabaseInfo sourceDbInfo = new DatabaseInfo(oracleHome);        
            step.setSourceDbInfo(sourceDbInfo);
            HashMap params = new HashMap();
            // The Windows service credentials are passed as plain parameters of the validation
            // step, while hostCredRef is used only to run the validation on the host.
            params.put("userName", getHostUsername(winSvcCredRef));
            params.put("password", getHostPassword(winSvcCredRef));
            step.setParameters(params);        
            ArrayList validationIds = new ArrayList();
            validationIds.add("oracle.sysman.assistants.common.validation.WindowsSecurityUserCheck");        
            step.setValidationTaskIds(validationIds);
            ArrayList steps = new ArrayList();
            steps.add(step);        
            request.setValidationSteps(steps);             
            ValidationResponse response = performValidation(host, "host", hostCredRef, oracleHome, request, "CONFIG_TYPE_DBCREATE", dbVersion, omsPerlPath);
            // Parse the Validation Response XML
            response.parseXML();
            // Get the Validation Group Result       
            if (!response.isAllSuccess()) {
                ArrayList<ValidationStep> validationSteps = response.getValidationSteps();
                ValidationGroupResult group = (ValidationGroupResult) validationSteps.get(0).getGroupResult(); 
                // Only a non-empty group status without "success" in it, compared
                // case-insensitively, is treated as a failure. Only the first validation step's
                // group is examined, because the request built above has exactly one step.
                if (group.getStatus() != null && group.getStatus().length() > 0 && group.getStatus().toLowerCase().indexOf("success") == -1 ) {       
                    // Get the Task Results                                
                    ArrayList results = group.getValidationTaskResults();       
                    for (int ri = 0; ri < results.size(); ri++) {
                        ValidationResultSet result = (ValidationResultSet) results.get(ri);
                        // Task results whose status contains "success" are skipped. The first
                        // non-success task throws, with its messages joined by newlines, so any
                        // later failing tasks are not reported.
                        if (result.getStatus() != null && result.getStatus().length() != 0 && result.getStatus().toLowerCase().indexOf("success") != -1 ) {
                            continue;
                        }          
                        // Get the validation messages          
                        ArrayList msgs = result.getValidationMsgs();  
                        StringBuffer errorMsg = new StringBuffer();
                        for (int i = 0; i < msgs.size(); i++) {
                            Message msg = (Message)msgs.get(i);
                            errorMsg.append(msg.getMessage());
                            errorMsg.append("\n");
                        }
                        throw new Exception(errorMsg.toString());
                    }
                }
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
      * Sets the target name for the cred ref of type cred set which 
      * is used to resolve the name credential mapped to cred set
      * for this target.
      * 
      * @param ref
      * @param tname
      * @param ttype
      */
    public static void populatePrefCredRef(EMCredentialReference ref, String tname, String ttype)
    {
        if (ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
        {
            EMCredentialReferenceForCredSet credSet = (EMCredentialReferenceForCredSet) ref;
    
            // An existing target name is never overwritten; the name is filled in only when it is
            // null or empty. A failure to set it is logged at debug level only, and the reference
            // is left unchanged.
            if (credSet.getTargetName() == null || credSet.getTargetName().isEmpty())
            {
                try
                {
                    credSet.setTargetName(tname, ttype);
                }
                catch (EMCredentialException ece)
                {
                    s_log.debug("Exception while setting target name for"
                           + "credential reference of target \""
                           + tname + "\": ", ece);
                }
            }
        }
    }
    
    /**
      * Returns name credential name for given credential reference.
      * 
      * @param ref the EMCredentialReference 
      * @return credential name
      */
    public static String getCredName(EMCredentialReference ref)
    {
        String name = null;
        // Null is returned for a null reference, for failed lookups, and for reference types other
        // than set, name or new-credential.
        if(ref == null)
            return name;
        if (ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
        {
            try
            {
                EMCredentialReferenceForCredSet credSet = (EMCredentialReferenceForCredSet) ref;
                String targetName = credSet.getTargetName();
                EMCredentialReferenceForCredName credNameRef = 
                    credSet.getAssociatedNamedCredentialReference(targetName);
                
                name = credNameRef.getCredName();
            }
            catch(EMCredentialException emce)
            {
                s_log.severe("Error while getting cred name..", emce);
            }
        }
        else if(ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME)
        {
            EMCredentialReferenceForCredName credName = (EMCredentialReferenceForCredName)ref;
            name = credName.getCredName();
        }
        else if(ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)
        {
            EMCredentialReferenceForNewCred newCred = (EMCredentialReferenceForNewCred)ref;
            
            try
            {
                name = newCred.getCredentialInfo().getCredName();
            }
            catch(EMCredentialException emce)
            {
                s_log.error("Error while retieving name for new cred", emce);
            }
        }
        
        return name;
    }

    /**
     * Get the owner of credential. Defaults to the logged in user if no
     * matching named credential is found.
     * @param credName
     * @param targetName
     * @param targetType
     * @param authTargetType
     * @return
     */
    public static String getCredOwner(String credName, String targetName, 
            String targetType, String authTargetType) {
        EMCredentialService ecs = EMSecurityContext.getCredentialService();
        List<String> credTypeList = null;
        List<EMCredentialInfo> credList = null;
        String credOwner = EMExecutionContext.getExecutionContext().getEMUser();

        try {
            // A null or empty targetType skips the search entirely, so the current user is
            // returned.
            if (targetType != null && !targetType.equals("")) {
                if ("host".equals(targetType)) {
                    // For hosts, the search uses the os.hostname property instead of the target
                    // name.
                    String hostName = TargetUtil.getTargetProperty(targetName, targetType, "os.hostname");
                    targetName = hostName;
                }

                credList = ecs.searchNamedCredentials("TARGETS", targetName, 
                        targetType, authTargetType, credTypeList, credName);
            }
        } catch (Exception e) {
            s_log.severe("Error occurred while fetching the named credentials. ",e);
        }
        if (credList != null && credList.size() > 0) {
            for (EMCredentialInfo emci : credList) {
                String emciCredName = emci.getCredName();
                // When several credentials match, the owner of the last match wins. With no match,
                // or when the search fails, the current EM user is returned.
                if (emciCredName.equals(credName)) {
                    credOwner = emci.getCredOwner();
                }
            }
        }
        return credOwner;
    }


    /**
     * Write string into remote file
     * @param targetName
     * @param targetType
     * @param credRef
     * @param inputString
     * @param fileName
     * @return
     */
    public static RemoteOperationResult writeStringIntoRemoteFile(String targetName, String targetType, EMCredentialReference credRef, String inputString, String fileName)
    {
        StringBuffer stdin = new StringBuffer();
        // The file is opened with '>', so an existing file is truncated and overwritten rather
        // than appended to.
        stdin.append("open(FILE, '>" + RecUtils.getEscapedOutputForPerl(fileName) + "');\n");
        // Each line is printed without a trailing newline, so the remote file receives the lines
        // joined with nothing between them. A trailing newline in inputString yields no extra
        // print, because split drops trailing empty tokens.
        String[] tokens = inputString.split("\n");
        for (int i = 0; i < tokens.length; i++) {
            stdin.append("print FILE " + toPerlSingleQuoted(tokens[i]) + ";\n");
        }
        stdin.append("close(FILE);");
        try {
            // Any failure is logged and swallowed, and the method then returns null, so callers
            // must treat null as failure.
            return executePerlScript(targetName, targetType, credRef, stdin.toString(), null);
        } catch (Exception ex) {
            s_log.error("Error while writing string to remote file " + fileName + "on the host for " + targetName);
        }
        return null;
    }


    /**
     * Get the user id and group id
     * @param targetName
     * @param targetType
     * @param credRef
     * @return
     */
    public static String[] getUserAndGroupIds(String targetName, String targetType, EMCredentialReference credRef)
    {
        StringBuffer stdin = new StringBuffer();
        // Perl's $> is the effective user id, and $) is the effective group id followed by a
        // space-separated list of supplementary groups. Splitting on spaces therefore gives the
        // uid first and one or more group ids after it.
        stdin.append("print \"$> $)\"");
        try {
            RemoteOperationResult result = executePerlScript(targetName, targetType, credRef, stdin.toString(), null);
            // A null result or any exception gives null, so callers must handle null rather than
            // an empty array.
            if (result == null)
                return null;
            String output = result.getOutput();
            return output.split(" ");
        } catch (Exception ex) {
            s_log.error("Error while getting user id and group ids on host " + targetName);
            return null;
        }
    }


    /**
     * Reads the content of a remote file on the given host.
     * @param conn repository connection
     * @param host host name
     * @param remotePath remote path
     * @param credRef EMCredentialReference
     * @return content of remote file
     * @throws Exception if error occurs while getting remote file
     */
    public static final String getRemoteFile(Connection conn, String host, String remotePath, EMCredentialReference credRef) throws Exception
    {
        RemoteOperationInputStream ris = null;
        try {
            RemoteCtrl ctrl = DBVerifyRemoteOp.createRemoteEMDClient(conn, host, "host");
            ris = ctrl.remoteGet(credRef, remotePath, false);
            // The \A delimiter matches only at the start of input, so a single next() returns the
            // whole stream. An empty file gives "" because hasNext is false.
            java.util.Scanner s = new java.util.Scanner(ris).useDelimiter("\\A");
            return s.hasNext() ? s.next() : "";
        } catch (EMCredentialException emce) {
            throw new Exception("Error while getting remote file content:" + emce.getLocalizedMessage(), emce);
        } catch (CommException ce) {
            throw new Exception("Error while getting remote file content:" + ce.getLocalizedMessage(), ce);
        } catch (SQLException sqle) {
            throw new Exception("Error while getting remote file content:" + sqle.getLocalizedMessage(), sqle);
        } catch (IOException ioe) {
            throw new Exception("Error while getting remote file content:" + ioe.getLocalizedMessage(), ioe);
        } catch (RemoteOperationException roe) {
            throw new Exception("Error while getting remote file content:" + roe.getLocalizedMessage(), roe);
        } finally {
            // The stream is closed on every path, including after a failure. A failure while
            // closing is only logged, so it never hides the result or the original exception.
            if (ris != null) {
                try {
                    ris.close();
                } catch (IOException ioe) {
                    s_log.warn("Error while closing remote stream:" + ioe.getLocalizedMessage(), ioe);
                }
            }
        }
    }


    /**
     * Get Grid Infrastructure Oracle home and ASM SID
     * @param repConn database connection
     * @param hostName host name
     * @param credsRef EMCredentialReference
     * @param omsPerlPath OMS perl library path
     * @param oracleHome source oracle home
     * @return Grid Infrastructure Oracle home and ASM SID
     * @throws Exception if error occurs while running the remote operation
     */
    public static String[] getGridInrastructureHomeAndAsmSid(EMConnection repConn, String hostName, EMCredentialReference credsRef, String omsPerlPath, String oracleHome) throws Exception
    {
        String giHome = null;
        String asmSid = null;
        // Grab the config_common source 
        StringBuffer stdin = new StringBuffer(DBVerifyRemoteOp.getFileContent(getOmsPerlConfigCommonPath(omsPerlPath)));
        // Grab the asmconfig source 
        stdin.append(DBVerifyRemoteOp.getFileContent(getOmsPerlAsmConfigPath(omsPerlPath)));
        stdin.append("my $oracleHome = $ARGV[0];\n");
        stdin.append("my $hostName = $ARGV[1];\n");
        stdin.append("my $giHome = getGridInfrastructureHome($oracleHome);\n");
        stdin.append("my $asmSid = getAsmSid($oracleHome, $hostName);\n");
        // An empty value is padded to a single space so that the output always has text on both
        // sides of the ### separator, keeping two tokens in the split below. The trim calls after
        // the split turn the space back into an empty string.
        stdin.append("if($giHome eq \"\"){\n");
        stdin.append("  $giHome .= \" \";\n");
        stdin.append("}\n");
        stdin.append("if($asmSid eq \"\"){\n");
        stdin.append("  $asmSid .= \" \";\n");
        stdin.append("}\n");
        stdin.append("print \"$giHome###$asmSid\";\n");
        stdin.append("exit 0;\n");

        // The "-" first argument has perl read the script from stdin, so $ARGV[0] and $ARGV[1] in
        // the script are oracleHome and hostName.
        String[] args = new String[] { "-", oracleHome, hostName };
        RemoteOperationResult result = executePerlScript(repConn, hostName, credsRef, args, stdin.toString());
        // On a non-zero exit both values stay null, and the method still returns a two-element
        // array instead of throwing.
        if (result.getExitVal() == 0) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("getGridInrastructureHomeAndAsmSid, remote operation output: " + result.getOutput());
            }
            // This expects at least two tokens; output without a ### separator would make get(1)
            // fail.
            ArrayList retVals = DBVerifyRemoteOp.getTokens(result.getOutput(), "###");
            giHome = (String) retVals.get(0);
            asmSid = (String) retVals.get(1);
            if (giHome != null) giHome = giHome.trim();
            if (asmSid != null) asmSid = asmSid.trim();
        } else {
            s_log.error("Failed to get Grid Infrastructure home and Asm sid: " + result.getOutput());
        }
        if (s_log.isDebugEnabled()) {
            s_log.debug("Grid Infrastructure home for Oracle home [" + oracleHome + "] on host [" + hostName + "]: " + giHome);
            s_log.debug("ASM Sid for Oracle home [" + oracleHome + "] on host [" + hostName + "]: " + asmSid);
        }
        return new String[] { giHome, asmSid };
    }


    /**
     * Returns the primary group associated with the Oracle home.
     * @param conn  SYSMAN connection
     * @param hostName host name
     * @param oracleHomeLoc Oracle Home Location
     * @return primary group
     * @throws SQLException
     */
    public static String getPrimaryGroupForOraHome(Connection conn, String hostName, String oracleHomeLoc) throws SQLException 
    {
        final String GET_PRIMARY_GROUP = "{ ? = call dbprov_upgrade.getPrimaryGroup(?, ?)}";
        String primaryGroup = null;
        CallableStatement cs = null;
        ResultSet rs = null;
        try {
            cs = conn.prepareCall(GET_PRIMARY_GROUP);
            cs.registerOutParameter(1, Types.VARCHAR);
            cs.setString(2, hostName);
            cs.setString(3, oracleHomeLoc);
            cs.execute();
            // This check is always true after prepareCall succeeded; the result is the function's
            // return value from out parameter 1.
            if (cs != null) {
                primaryGroup = cs.getString(1);
            }
        } finally {
            JDBCUtil.close(cs, rs);
        }
        return primaryGroup;
    }

    /**
     * Return the default temp directory for the host's OS
     * @param conn
     * @param hostName
     * @return
     */
    public static String getDefaultTempPath(Connection conn, String hostName)
    {
        String path = "/tmp";
        try {
            // The path falls back to /tmp when the OS lookup fails, so a Windows host whose type
            // cannot be determined still gets a Unix path.
            boolean isUnix = ConfigUtil.isTargetOSUnix(conn, hostName, "host");
            if (!isUnix) {
                path = "C:\\Temp";
            }
        } catch (SQLException sqle) {
            s_log.warn("Error while determining OS type for host:" + hostName, sqle);
        }
        return path;
    }

    /**
     * Get the staging directory for the given remote host
     * @param conn
     * @param targetHostName
     * @return stage directory
     */
    public static String getStageDirectory(Connection conn, String targetHostName) {
        String tempStagingLoc = null;
        try {
            String emdURL = TargetManager.getInstance().getAgentEmdUrl(
                    targetHostName,
                    "host",
                    EMSecurityContext.getConnection());
            TMClient tmClient = TMClientFactory.getTMClient(emdURL);
            TMEnvironment env = tmClient.getPluginEnvironment(null);
            if (env != null) {
                tempStagingLoc = env.get("emStageDir");
            }
        } catch (TargetException e) {
            s_log.severe("Unable to fetch target instance: " + e.getMessage(),e);
        } catch (Exception e) {
            s_log.severe("Unable to fetch TM client agent properties: " + e.getMessage(),e);
        }
        // Use default location if unable to get it from agent
        if (isNullOrEmpty(tempStagingLoc)) {
            tempStagingLoc = getDefaultTempPath(conn, targetHostName);
        }
        return tempStagingLoc;
    }


    /**
     * Check if port is free or not
     * @param repConn
     * @param hostName
     * @param hostCredsRef
     * @param omsPerlPath
     * @param port
     * @return
     * @throws Exception
     */
    public static boolean isPortFree(Connection repConn, String hostName, EMCredentialReference hostCredsRef, String omsPerlPath, String port) throws Exception {
        boolean isPortFree = false;
        // Get the Perl code for remote operation
        String clone_util = getOmsPerlCloneUtilPath(omsPerlPath);
        String clone_util_pl = DBVerify.getFileContent(clone_util);
        // Check whether the given port is free
        StringBuffer script = new StringBuffer(clone_util_pl +
                "my $port = $ARGV[0];\n" + "my $retVal = isPortFree($port);\n");
        // Print out the result.
        script = script.append("print \"$retVal\";\nexit 0;\n");
        String[] args = new String[] { "-", port };
        // Execute the remote operation
        RemoteOperationResult opResult = executePerlScript(repConn,
                hostName,
                hostCredsRef,
                args,
                script.toString());
        int exitVal = opResult.getExitVal();
        // A non-zero exit throws with the script output as the message. Otherwise only output that
        // trims to exactly "true" counts as free, so any other output means not free.
        if (exitVal != 0) {
            String errMsg = opResult.getOutput();
            s_log.error("ConfigUtil:isPortFree Exception: " + errMsg);
            throw new Exception(errMsg);
        }
        String res = opResult.getOutput();
        // Check if port is free
        if (res != null && "true".equals(res.trim())) {
            isPortFree = true;
        }
        return isPortFree;
    }


    /**
     * Issues an asynchronous RConfig perl operation with the given request xml
     * as a remote command on the target.
     * @param commandManager The CommandManager of the target
     * @param target The target
     * @param credref The target's host credentials
     * @param oracleHome The Oracle Home of the target
     * @param requestXML RConfig request xml
     * @param configType The configuration type
     * @param version The version
     * @param omsPerlPath The Perl path with OMS ORACLE_HOME
     * @param baseWorkDirectory base working directory
     * @param correlationKey correlation key
     * @param envVars Environment variables 
     * @throws Exception if error occurs while building or requesting the remote command
     */
    public static void performAsyncRConfigOperationWithIncident(CommandManager commandManager, Target target,
        EMCredentialReference credref, String oracleHome, String requestXML, String configType, String version,
        String omsPerlPath, String baseWorkDirectory, String correlationKey, Map<String, String> envVars)
            throws Exception
    {

        String command = "%perlbin%/perl";
        String inXML = requestXML;
        // The request is logged only after password masking, because requestXML may contain
        // credentials.
        RConfigLogger.debug("Start step.toXML " + maskRConfigRequestPassword(inXML));
        String script = getRConfigPerlCommand(oracleHome, configType, inXML, true, version, omsPerlPath,
                baseWorkDirectory, correlationKey, envVars);
        // The script is encoded as UTF-8 and fed as stdin to the %perlbin%/perl command, with no
        // command-line arguments.
        ByteArrayInputStream is = new ByteArrayInputStream(script.getBytes("UTF8"));
        commandManager.requestRemoteCommand(command, new String[0], is, target, credref, "command");
    }


  private static String getRConfigPerlCommand(String oracleHome,
                                              String configType,
                                              String configXML,
                                              boolean async,
                                              String version,
                                              String omsPerlPath,
                                              String baseWorkDirectory,
                                              String correlationKey,
                                              Map<String, String> envVars) throws Exception
  {
    String config_common = getOmsPerlConfigCommonPath(omsPerlPath);

    // Get the content of the common config Perl file that the script builds on
    String config_common_pl = DBVerify.getFileContent(config_common);
    StringTokenizer tokenizer = new StringTokenizer(version, ".");
    String majorVersion = null;
    if (tokenizer.hasMoreTokens())
    {
      majorVersion = tokenizer.nextToken();
    }
    if (tokenizer.hasMoreTokens())
    {
      majorVersion = majorVersion + "." + tokenizer.nextToken();
    }
    StringBuffer script = new StringBuffer(config_common_pl).
      append("$ENV{ORACLE_HOME} = \"").
      append(RecUtils.getEscapedOutputForPerl(oracleHome)).
      append("\" ; \n").
      append("$ENV{CV_HOME} = \"").
      append(RecUtils.getEscapedOutputForPerl(oracleHome)).
      append("\" ; \n").
      append("$ENV{EMSTATE} = \"\" ; \n").
      append("$ENV{EMDROOT} = \"\" ; \n").
      append("$ENV{EMHOME} = \"\" ; \n").
      append("$ENV{REMOTE_EMDROOT} = \"\" ; \n").
      append("$ENV{CONSOLE_CFG} = \"\" ; \n");

    if (null != baseWorkDirectory)
    {
      script.append("$ENV{DBCONFIG_WORK_DIRECTORY} = \"").
        append(RecUtils.getEscapedOutputForPerl(baseWorkDirectory)).
        append("\" ; \n");
      script.append("$ENV{CV_DESTLOC} = \"").
        append(RecUtils.getEscapedOutputForPerl(baseWorkDirectory)).
        append("\" ; \n");
    }

    if (null != correlationKey)
    {
      script.append("$ENV{CORRELATION_KEY} = \"").append(correlationKey).append("\" ; \n");
    }
    if (null != envVars && envVars.size() > 0)
    {
      Set<String> envVarKeySet = envVars.keySet();
      for (String key : envVarKeySet)
      {
        script.append("$ENV{" + key + "}");
        script.append(" = ");
        script.append("\"" + envVars.get(key)).append("\";");
        script.append("\n");
      }

    }

    script.append("my $oh = \"").append(RecUtils.getEscapedOutputForPerl(oracleHome)).append("\"; \n").
      append("my $version = \"").append(RecUtils.getEscapedOutputForPerl(majorVersion)).append("\"; \n").
      append("my $cfgType = \"").append(RecUtils.getEscapedOutputForPerl(configType)).append("\"; \n").
      append("my $xml_string = \"").append(RecUtils.getEscapedOutputForPerl(configXML)).append("\"; \n");
    if (async)
    {
      script.append("my $jobType = \"ASYNCJOB\"; \n");
    } else
    {
      script.append("my $jobType = \"SYNCJOB\"; \n");
    }
    script.append("executeRConfigCommand($oh,$version,$jobType,$cfgType,$xml_string); \n");

    return script.toString();
  }

  /**
   * Get the size of the file/directory
   * 
   * @param targetHost
   *          - The host target name
   * @param fileName
   *          - The name (with the full path) of the file whose size needs to be determined
   * @param credRef
   *          - The Host Credentials
   * @return long - The total size of the file
   */
  public static long getFileSize(String targetHost, String fileName, EMCredentialReference credRef) throws Exception
  {
    long size = 0;
    StringBuffer script = new StringBuffer();
    script.append("#!/usr/bin/perl");
    script.append("\n");
    script.append("use strict;");
    script.append("\n");
    script.append("use warnings;");
    script.append("\n");
    script.append("use File::Find;");
    script.append("\n");
    script.append("\n");
    script.append("my $fileName = \"").append(RecUtils.getEscapedOutputForPerl(fileName)).append("\";");
    script.append("\n");
    script.append("my $fileSize = 0;");
    script.append("\n");
    script.append("chdir ($ENV{EMDROOT});");
    script.append("\n");
    script.append("find(sub { $fileSize += -s if -f $_ }, $fileName);");
    script.append("\n");
    script.append("print $fileSize;");
    script.append("\n");
    script.append("exit 0;");

    s_log.debug("Script to get file size:");
    s_log.debug(script.toString());
    String[] arguments = { "-" };
    RemoteOperationResult opResult = executePerlScript(targetHost, "host", credRef, script.toString(), arguments);

    int exitVal = opResult.getExitVal();
    if (exitVal != 0)
    {
      String err = "Error while computing file size (" + fileName + ") at " + targetHost;
      s_log.warn(err);
      throw new Exception(err);
    } else
    {
      String remoteOpOutput = opResult.getOutput();
      size = Long.parseLong(remoteOpOutput);
    }
    return size;
  }

  /**
   * Get the free disk size(in Bytes) available at the given location. This API will compute the current free space in bytes for
   * the filesystem containing the given directory
   * 
   * @param targetHost
   *          - The host target name
   * @param location
   *          - The directory/filesystem
   * @param credRef
   *          - The Host Credentials
   * @return long - The free space in bytes
   */

  public static long getFreeDiskSpace(String targetHost, String location, EMCredentialReference credRef) throws Exception
  {
    long size = 0;
    StringBuffer script = new StringBuffer();
    script.append("#!/usr/bin/perl");
    script.append("\n");
    script.append("use strict;");
    script.append("\n");
    script.append("use warnings;");
    script.append("\n");
    script.append("\n");
    script.append("my $location = \"").append(RecUtils.getEscapedOutputForPerl(location)).append("\";");
    script.append("\n");
    script.append("my @filesystems = `df -B1 \\Q$location\\E`;");
    script.append("\n");
    script.append("shift @filesystems; ");
    script.append("\n");
    script.append("my $availableSpace = undef;");
    script.append("\n");
    script.append("foreach (@filesystems) ");
    script.append("\n");
    script.append("{");
    script.append("\n");
    script.append("my ($fs, undef, undef, $avail) = split /\\s+/;");
    script.append("\n");
    script.append("$availableSpace = $avail;");
    script.append("\n");
    script.append("}");
    script.append("\n");
    script.append("print $availableSpace;");
    script.append("\n");
    script.append("exit 0;");

    s_log.debug("Script to get free space:");
    s_log.debug(script.toString());
    String[] arguments = { "-" };
    RemoteOperationResult opResult = executePerlScript(targetHost, "host", credRef, script.toString(), arguments);

    int exitVal = opResult.getExitVal();
    if (exitVal != 0)
    {
      String err = "Error while computing free size (" + location + ") at " + targetHost;
      s_log.warn(err);
      throw new Exception(err);
    } else
    {
      String remoteOpOutput = opResult.getOutput();
      size = Long.parseLong(remoteOpOutput);
    }
    return size;
  }

  /**
   * creates a directory.
   * 
   * @param targetHost
   *          - The host target name
   * @param location
   *          - The directory
   * @param credRef
   *          - The Host Credentials
   */
  public static void createDir(String targetHost, String location, EMCredentialReference credRef) throws Exception
  {
    StringBuffer script = new StringBuffer();
    script.append("#!/usr/bin/perl");
    script.append("\n");
    script.append("use strict;");
    script.append("\n");
    script.append("use warnings;");
    script.append("\n");
    script.append("\n");
    script.append("my $location = \"").append(RecUtils.getEscapedOutputForPerl(location)).append("\";");
    script.append("\n");
    script.append("my $dirc = `mkdir -p \\Q$location\\E`;");
    script.append("\n");
    script.append("exit 0;");

    s_log.debug("Script to create dir:");
    s_log.debug(script.toString());
    String[] arguments = { "-" };
    RemoteOperationResult opResult = executePerlScript(targetHost, "host", credRef, script.toString(), arguments);

    int exitVal = opResult.getExitVal();
    if (exitVal != 0)
    {
      String err = "Error while creating (" + location + ") at " + targetHost;
      s_log.warn(err);
      throw new Exception(err);
    }
  }

  public static void createRemoteDirectory(String targetHost, String location, EMCredentialReference credRef) throws Exception
  {
    new JobTarget(targetHost, "host");
    StringBuffer input = new StringBuffer();
    input.append("#!/usr/bin/perl\n");
    input.append("use File::Path;\n");
    input.append("mkpath(\"" + RecUtils.getEscapedOutputForPerl(location) + "\")  or die (\"Error: Unable to create the working directory $!\" );\n");
    input.append("exit 0; \n");

    String script = input.toString();

    s_log.debug("Script to create dir:");
    s_log.debug(script.toString());
    String[] arguments = { "-" };
    RemoteOperationResult opResult = executePerlScript(targetHost, "host", credRef, script.toString(), arguments);

    int exitVal = opResult.getExitVal();
    if (exitVal != 0)
    {
      String err = "Error while creating (" + location + ") at " + targetHost;
      s_log.warn(err);
      throw new Exception(err);
    }

  }

  public static void removeFile(String targetHost, String fileLocation, EMCredentialReference credRef) throws Exception
  {
    List<String> fileLocations = new ArrayList<String>();
    // Convert fileLocation to a list
    fileLocations.add(fileLocation);
    try
    {
      removeFile(targetHost, fileLocations, credRef);
    } catch (Exception e)
    {
      s_log.warn("Error removing file: " + fileLocation + " from target: " + targetHost);
    }

  }

  public static void removeFile(String targetHost, List<String> fileLocations, EMCredentialReference credRef) throws Exception
  {
    StringBuffer script = new StringBuffer();
    script.append("#!/usr/bin/perl");
    script.append("\n");
    script.append("use strict;");
    script.append("\n");
    script.append("use warnings;");
    script.append("\n");
    String myLoc = null;
    for (int i = 0; i < fileLocations.size(); i++)
    {
      myLoc = "$location" + i;
      script.append("\n");
      script.append("my " + myLoc + " = \"").append(RecUtils.getEscapedOutputForPerl(fileLocations.get(i))).append("\";");
      script.append("\n");
      script.append("my $dirc = `rm -rf \\Q" + myLoc + "\\E`;");
    }
    script.append("\n");
    script.append("exit 0;");

    s_log.debug("Script to remove file(s): ");
    s_log.debug(script.toString());
    String[] arguments = { "-" };
    RemoteOperationResult opResult = executePerlScript(targetHost, "host", credRef, script.toString(), arguments);

    int exitVal = opResult.getExitVal();
    if (exitVal != 0)
    {
      String err = "Error while deleting file locations at " + targetHost;
      s_log.warn(err);
      throw new Exception(err);
    }
  }

  public static void moveFile(String targetHost, List<String> fileLocations, String toLoc, EMCredentialReference credRef) throws Exception
  {
    StringBuffer script = new StringBuffer();
    script.append("#!/usr/bin/perl");
    script.append("\n");
    script.append("use strict;");
    script.append("\n");
    script.append("use warnings;");
    script.append("\n");
    String myLoc = null;
    String myToLoc = "$toLoc";
    script.append("my " + myToLoc + " = \"").append(RecUtils.getEscapedOutputForPerl(toLoc)).append("\";");
    script.append("\n");
    for (int i = 0; i < fileLocations.size(); i++)
    {
      myLoc = "$location" + i;
      script.append("\n");
      script.append("my " + myLoc + " = \"").append(RecUtils.getEscapedOutputForPerl(fileLocations.get(i))).append("\";");
      script.append("\n");
      script.append("my $dirc = `mv \\Q" + myLoc + "\\E \\Q" + myToLoc + "\\E`;");
    }
    script.append("\n");
    script.append("exit 0;");

    s_log.debug("Script to move file(s):");
    s_log.debug(script.toString());
    String[] arguments = { "-" };
    RemoteOperationResult opResult = executePerlScript(targetHost, "host", credRef, script.toString(), arguments);

    int exitVal = opResult.getExitVal();
    if (exitVal != 0)
    {
      String err = "Error while moving file locations at " + targetHost;
      s_log.warn(err);
      throw new Exception(err);
    }
  }

  public static void copyFile(String targetHost, List<String> fileLocations, String toLoc, EMCredentialReference credRef) throws Exception
  {
    StringBuffer script = new StringBuffer();
    script.append("#!/usr/bin/perl");
    script.append("\n");
    script.append("use strict;");
    script.append("\n");
    script.append("use warnings;");
    script.append("\n");
    String myLoc = null;
    String myToLoc = "$toLoc";
    script.append("my " + myToLoc + " = \"").append(RecUtils.getEscapedOutputForPerl(toLoc)).append("\";");
    script.append("\n");
    for (int i = 0; i < fileLocations.size(); i++)
    {
      myLoc = "$location" + i;
      script.append("\n");
      script.append("my " + myLoc + " = \"").append(RecUtils.getEscapedOutputForPerl(fileLocations.get(i))).append("\";");
      script.append("\n");
      script.append("my $dirc = `cp \\Q" + myLoc + "\\E \\Q" + myToLoc + "\\E`;");
    }
    script.append("\n");
    script.append("exit 0;");

    s_log.debug("Script to copy file(s):");
    s_log.debug(script.toString());
    String[] arguments = { "-" };
    RemoteOperationResult opResult = executePerlScript(targetHost, "host", credRef, script.toString(), arguments);

    int exitVal = opResult.getExitVal();
    if (exitVal != 0)
    {
      String err = "Error while moving file locations at " + targetHost;
      s_log.warn(err);
      throw new Exception(err);
    }
  }

  public static void perlFileCopy(String targetHost, List<String> fileLocations, String toLoc, EMCredentialReference credRef) throws Exception
  {
    StringBuffer script = new StringBuffer();
    script.append("#!/usr/bin/perl");
    script.append("\n");
    script.append("use strict;");
    script.append("\n");
    script.append("use warnings;");
    script.append("\n");
    script.append("use File::Copy;");
    script.append("\n");
    String myLoc = null;
    String myToLoc = "$toLoc";
    script.append("my " + myToLoc + " = \"").append(RecUtils.getEscapedOutputForPerl(toLoc)).append("\";");
    script.append("\n");
    for (int i = 0; i < fileLocations.size(); i++)
    {
      myLoc = "$location" + i;
      script.append("\n");
      script.append("my " + myLoc + " = \"").append(RecUtils.getEscapedOutputForPerl(fileLocations.get(i))).append("\";");
      script.append("\n");
      script.append("copy(" + myLoc + "," + myToLoc + ") or die \"Copy failed: $!\";");
    }
    script.append("\n");
    script.append("exit 0;");

    s_log.debug("Script to copy file(s):");
    s_log.debug(script.toString());
    String[] arguments = { "-" };
    RemoteOperationResult opResult = executePerlScript(targetHost, "host", credRef, script.toString(), arguments);

    int exitVal = opResult.getExitVal();
    if (exitVal != 0)
    {
      String err = "Error while moving file locations at " + targetHost;
      s_log.warn(err);
      s_log.warn("script to copy files:");
      s_log.warn(script.toString());
      s_log.warn(opResult.getOutput());
      throw new Exception(err + "\n" + opResult.getOutput());
    }
  }

  public static Map<String, String> readCharsetDetailsFromDb(Connection conn) throws Exception
  {
    Map<String, String> charSetMap = null;
    if (conn == null)
    {
      throw new Exception("Database connection null.");
    }
    String sqlQuery = "select a.VALUE, b.VALUE from NLS_DATABASE_PARAMETERS a, "
      + "NLS_DATABASE_PARAMETERS b where a.PARAMETER='NLS_CHARACTERSET' and b.PARAMETER='NLS_NCHAR_CHARACTERSET'";
    charSetMap = new HashMap<String, String>();
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try
    {
      pStmt = conn.prepareStatement(sqlQuery);
      rs = pStmt.executeQuery();
      while (rs.next())
      {
        charSetMap.put("DB_CHAR_SET", rs.getString(1));
        charSetMap.put("NAT_CHAR_SET", rs.getString(2));
      }
    } finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return charSetMap;

  }

  public static Map<String, String> fetchCharSetDetails(Connection conn, String strProfileUrn) throws Exception
  {
    Map<String, String> charSetMap = new HashMap<String, String>();
    SwlibProvisionContext context = new SwlibProvisionContext(conn);
    ProvisioningRequest.setContext(context);
    ComponentManager cmptMgr = ComponentManagerFactory.getInstance().getComponentManager();
    URN profileUrn = URN.fromString(strProfileUrn);
    Component comp = cmptMgr.getComponent(profileUrn);
    PropertyGetter propGetter = comp.getConfigurationProperties();

    String dbCharSet = (String) propGetter.get("DB_CHAR_SET");
    String natCharSet = (String) propGetter.get("NAT_CHAR_SET");
    if (dbCharSet == null || "".equals(dbCharSet.trim()) || natCharSet == null || "".equals(natCharSet.trim()))
    {
      // Profile lacks charset details; fall back to the repository
      String targetGuid = (String) propGetter.get("TARGET_GUID");
      charSetMap = fetchCharSetDetailsFromRepos(conn, targetGuid);
    } else
    {
      charSetMap.put("DB_CHAR_SET", dbCharSet);
      charSetMap.put("NAT_CHAR_SET", natCharSet);
    }
    return charSetMap;
  }

  public static Map<String, String> fetchCharSetDetailsFromRepos(Connection conn, String targetGuid) throws Exception
  {

    if (targetGuid == null || "".equals(targetGuid.trim()))
    {
      throw new Exception("Target GUID null or empty.");
    }
    Map<String, String> charSetMap = new HashMap<String, String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sqlQuery = "select dbinfo.CHARACTERSET, dbinfo.NATIONAL_CHARACTERSET "
      + "from MGMT$DB_DBNINSTANCEINFO dbinfo, mgmt_targets mtgt " + "where upper(dbinfo.GLOBAL_NAME) = upper(mtgt.target_name) "
      + "and mtgt.target_guid=hextoraw(?)";
    try
    {
      stmt = conn.prepareStatement(sqlQuery);
      stmt.clearParameters();
      stmt.setString(1, targetGuid);
      rs = stmt.executeQuery();

      while (rs.next())
      {
        charSetMap.put("DB_CHAR_SET", rs.getString(1));
        charSetMap.put("NAT_CHAR_SET", rs.getString(2));
      }
    } finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return charSetMap;
  }

  public static boolean isTargetDisplayNameExisting(Connection conn, String displayName) throws Exception
  {
    if (displayName == null || displayName.trim().isEmpty())
    {
      return false;
    }

    boolean displayNameExists = false;
    String sqlQuery = "select DISPLAY_NAME from mgmt_targets where DISPLAY_NAME = ?";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sqlQuery);
      stmt.clearParameters();
      stmt.setString(1, displayName);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        displayNameExists = true;
      }
    } finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return displayNameExists;
  }

  public static boolean isAcfsMountPoint(String hostName, String path) throws Exception
  {
    boolean isACFSMountPoint = false;

    if ((hostName == null || hostName.trim().isEmpty()) || (path == null || path.trim().isEmpty()))
    {
      return false;

    }

    String asmInstance = getASMOnHost(hostName);
    String sqlQuery = "select value mount_point from gc_metric_latest " +
     "where entity_name = ? and metric_group_name = 'ACFS_State' and metric_column_name = 'ofs_mountpoint'";
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(sqlQuery);
      stmt.setString(1, asmInstance);

      rs = stmt.executeQuery();
      while (rs.next())
      {
        String mountPoint = rs.getString("mount_point");
        if ( mountPoint != null && path.startsWith(mountPoint) )
        {
          isACFSMountPoint = true;
          break;
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }
    
    return isACFSMountPoint;
  }

  public static String getASMOnHost(String hostName) throws TargetException
  {
    Collection<TargetInstance> tgtInstances = TargetManager.getInstance().getTargetsByType("osm_instance");
    if ((tgtInstances == null) ||(tgtInstances.size() == 0))
    {
      return null;
    }
    else
    {
      for (TargetInstance inst : tgtInstances)
      {
        if (inst.getHost().equalsIgnoreCase(hostName))
        {
          return inst.getName();
        }
      }
    }
    return null;
  }

  public static boolean isHostTargetExadata(Connection reposConn, String hostName) throws Exception
  {

    if (reposConn == null)
    {
      throw new Exception("Connection to the EM Repository is null.");
    }

    if (hostName == null || "".equals(hostName))
    {
      throw new Exception("Host target name passed to the API is either null or empty.");
    }

    boolean exadataMachine = false;
    PreparedStatement pStmt = null;
    PreparedStatement pStmt2 = null;
    ResultSet rSet = null;
    ResultSet rSet2 = null;
    String exadataPropSql = "SELECT category_prop_3 FROM mgmt_targets WHERE target_name=? AND target_type='host'";
    String exadataPropSql2 = "select PROPERTY_VALUE from mgmt$target_properties where target_name=? and property_name='HARDWARE_TYPE'";
    try
    {

      pStmt2 = reposConn.prepareCall(exadataPropSql2);
      pStmt2.setString(1, hostName);
      rSet2 = pStmt2.executeQuery();
      while (rSet2.next())
      {
        String hardwareType = rSet2.getString("PROPERTY_VALUE");
        if ("InfinibandHost".equals(hardwareType))
        {
          exadataMachine = true;
        }
      }

      // Fall back to the host's category property
      if (!exadataMachine)
      {
        pStmt = reposConn.prepareCall(exadataPropSql);
        pStmt.setString(1, hostName);
        rSet = pStmt.executeQuery();
        while (rSet.next())
        {
          if ("InfinibandHost".equals(rSet.getString(1)))
          {
            exadataMachine = true;
          }
        }
      }

    } catch (Exception e)
    {
      s_log.severe("Exception while determining whether the host target is an Exadata machine: " + e.getMessage(), e);
      throw e;
    } finally
    {
      JDBCUtil.close(pStmt2, rSet2);
      JDBCUtil.close(pStmt, rSet);
    }
    return exadataMachine;
  }

  /**
   * Returns null for null or empty input, otherwise at most the first four dot-separated
   * components of the trimmed version string.
   */
  public static String getTruncatedDbVersion(String origDbVersion)
  {
    String truncDbVersion = null;
    if (!isNullOrEmpty(origDbVersion))
    {
      StringTokenizer tokenizer = new StringTokenizer(origDbVersion.trim(), ".");
      // Extract first 4 tokens only
      String tmp = "";
      int count = 0;
      while (tokenizer.hasMoreTokens() && count++ < 4)
      {
        tmp = tmp + tokenizer.nextToken() + ".";
      }
      // Drops the trailing dot added after the last token. If the input holds only dots, no token
      // is read, tmp stays empty and substring(0, -1) throws StringIndexOutOfBoundsException.
      truncDbVersion = tmp.substring(0, tmp.length() - 1);
    }
    return truncDbVersion;
  }

  /**
   * Returns six values in a fixed order: user name, resolved password, base credential GUID, RA
   * target name, RA target type and RA target GUID. Callers index into this array, so the order
   * must not change.
   */
  public static String [] getVPCUsernamePassword(Connection repConn, String targetName, String targetType) throws EMCredentialException
  {
    String sql = "SELECT rc.rcvcat_username \n" +
                              "             , rc.rcvcat_password\n" +
                              "             , b.rcvcat_password AS ra_certificate_cred_guid \n" +
                              "            ,ms.target_name AS ra_target_name\n" +
                              "            ,ms.target_type AS ra_target_type\n" +
                              "            , assoc.source_target_guid AS ra_target_guid\n" +
                              "          FROM mgmt_rcvcat_config rc \n" +
                              "             , mgmt_rcvcat_config b \n" +
                              "             , mgmt_targets m \n" +
                              "             , mgmt_flat_target_assoc assoc\n" +
                              "              , mgmt_targets ms \n" +
                              "         WHERE rc.rcvcat_guid=(SELECT rep.rcvcat_guid \n" +
                              "                                 FROM mgmt_rcvcat_repos rep \n" +
                              "                                    , mgmt_targets c\n" +
                              "                                WHERE rep.target_guid=c.target_guid \n" +
                              "                                  AND c.target_name = ? \n" +
                              "                                  AND c.target_type = ?  \n" +
                              "                                  AND rep.use_rcvcat = 'YES') \n" +
                              "           AND m.target_guid=rc.target_guid \n" +
                              "           AND rc.vpcbase_guid=b.rcvcat_guid \n" +
                              "           AND assoc.assoc_target_guid = m.target_guid\n" +
                              "           AND ms.target_guid=assoc.source_target_guid\n" +
                              "           AND ms.target_type='oracle_dblra'\n" +
                              "           AND m.target_type in ('rac_database','oracle_database')\n" +
                              "           AND rc.vpcbase_guid IS NOT NULL";
    String userName = null;
    String password = null;
    String raTargetName = null;
    String baseRcvCredGuid = null;
    String raTargetType = null;
    String raTargetGuid = null;
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      result = stmt.executeQuery();
      // Only the first row is read. If nothing matches, or the query fails and is only logged,
      // every field stays null.
      if (result.next())
      {
        userName = result.getString(1);
        password = result.getString(2);
        baseRcvCredGuid = result.getString(3);
        raTargetName = result.getString(4);
        raTargetType = result.getString(5);
        raTargetGuid = result.getString(6);

      }
      
    }
    catch (SQLException ex)
    {

      s_log.error("ConfigUtil.getVPCUsernamePassword(): ", ex);

    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    // The password column holds a credential GUID, not a clear-text value. It is resolved through
    // the credential service after the statement is closed, and this runs even when the query
    // returned no row.
    password = getDBPassword(password, targetName, targetType);
    
    // The third element is still an unresolved credential GUID. Only the second element has been
    // turned into a password.
    return new String[]{userName, password, baseRcvCredGuid, raTargetName, raTargetType, raTargetGuid};
  }
  
   /**
    * Resolves a stored credential GUID to a password. A credential-set reference does not name a
    * target of its own, so it is bound to the given target before the password is read.
    */
   public static String getDBPassword(String passCredGuid, String targetName, String targetType) throws EMCredentialException
  { 
    // Return value unused. The call runs only for its effect on the current security context, made
    // before the credential service is obtained.
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    EMCredentialReference credRef = cs.getCredentialReference(passCredGuid);
    if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
    {
      EMCredentialReferenceForCredSet dbCredSet = (EMCredentialReferenceForCredSet) credRef;
      dbCredSet.setTargetName(targetName, targetType);
    }
    return getDBPassword(credRef);
  }
  /**
   * Used for determining if the data pump import/export execution is successful. If the data pump execution is
   * completed with warnings, it is treated as a successful execution.
   *
   * @param repConn - Connection to repository from where data is extracted to determine the outcome of job execution
   * @param executionGUID - Execution GUID corresponding to the data pump job execution
   * @return - true if data pump job execution is completed successfully, false otherwise.
   */
  public static boolean isDPSuccessful(Connection repConn, String executionGUID)
  {
    // A status of -1, returned when the status cannot be read, makes this method return false.
    int execStatus = getExecutionStatus(repConn, executionGUID);

    // 5 - Execution completed with warnings
    // 9 - Execution completed successfully
    if ((execStatus == 5) ||
        (execStatus == 9))
    {
      return true;
    }

    return false;
  }


  /**
   * Used for determining if the execution identified by the given execution GUID  is completed. An execution can be
   * completed successfully or with warnings, can be completed with errors or can be in unknown state. 
   *
   * @param repConn - connection to the repository database where execution status can be found
   * @param execGUID - GUID of the execution whose status has to be determined
   * @return - true if the given execution is complete, false otherwise.
   */
  public static boolean isDPCompleted(Connection repConn, String execGUID)
  {
    // -1 counts as completed, so a missing row or a failed status query ends any polling on this
    // result instead of waiting forever.
    int execStatus = getExecutionStatus(repConn, execGUID);

    //   4 - Execution completed with errors
    //   5 - Execution completed with warnings
    //   6 - The execution status is not known
    //   9 - Execution completed successfully
    //  11 - Execution completed with errors
    //  -1 - unable to get status dynamically
    if ((execStatus == 4) ||
        (execStatus == 5) ||
        (execStatus == 6) ||
        (execStatus == 9) ||
        (execStatus == 11) ||
        (execStatus == -1))
    {
      return true;
    }

    return false;
  }

  /*
     * Used for determining if the execution identified by the given execution GUID  is completed. An execution can be
     * completed successfully or with warnings, can be completed with errors or can be in unknown state.
     * The repository connection is taken from the current execution context.
     *
     * @param executionGUID - GUID of the execution whose status has to be determined
     * @return - true if the given execution is complete, false otherwise.
  */
  public static boolean isDPCompleted(String executionGUID) throws Exception
  {
    Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
    return isDPCompleted(repConn, executionGUID);
  }
  
  /**
   * This function determines whether the execution (identified by the specified executionGUID) has completed with
   * errors (execution status 4).
   * 
   * @param execId
   * @return true if the execution completed with errors, false otherwise.
   */
  public static boolean isDPCompletedAndFailed(String execId) throws Exception{
    Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
    int execStatus = getExecutionStatus(repConn, execId);
    // Only status 4 is treated as failed here. Status 11, which the comment in isDPCompleted also
    // describes as completed with errors, returns false.
    if(execStatus == 4){
      return true;
    }
    return false;
  }


  /**
   * Construct the EMCredentialReferenceForCredSet object with credential set name provided in argument prefCredSetName.
   *
   * @param targetName - Name of database that originally requested data pump import/export execution
   * @param targetType - Type of database that originally requested data pump import/export execution
   * @param prefCredSetName - Name of the credential set
   * @return The object of EMCredentialReferenceForCredSet that contains the credential set of the database that originally
   *         requested data pump import/export execution
   * @throws EMCredentialException
   */
  public static EMCredentialReferenceForCredSet getCredentialCredSet(String targetName, String targetType, String prefCredSetName) throws EMCredentialException
  {
    EMCredentialReferenceForCredSet credRefForCredSet = null;
    try
    {
      // The target is set only after the reference is created from the target type and set name.
      // The catch block rethrows the exception unchanged.
      credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
                                                                                          prefCredSetName, null,
                                                                                          EMCredentialObjectFactory.createDefaultActivity());

      credRefForCredSet.setTargetName(targetName);	
      return credRefForCredSet;
    }
    catch (EMCredentialException emCredentialException)
    {
      throw emCredentialException;
    }
  }

  /**
   * This function executes the query on the target database to return the database open mode
   * 
   * @param targetConn
   * @return String of database open mode
   * @throws SQLException 
   */
  public static String getDatabaseOpenMode(Connection targetConn) throws SQLException
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String openMode = null;
    String openModeQuery = "select open_mode from v$database";

    try
    {
      // A null connection gives a null result with no query run, the same result as an empty
      // v$database.
      if (targetConn != null)
      {
        pStmt = targetConn.prepareStatement(openModeQuery);
        rs = pStmt.executeQuery();
        if (rs.next())
          openMode = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return openMode;
  }

  /**
   * Returns the execution status of the job that created the execution corresponding to the given execution GUID.
   *
   * @param repConn - Database connection to Repository
   * @param execGUID - Execution GUID whose status is to be determined.
   * @return - Status of the given execution. If the execution status cannot be read for any reason, returns -1.
   */
  public static int getExecutionStatus(Connection repConn, String execGUID)
  {
    String sql =
      "select execution_status from GC$PAF_EXECUTIONS where execution_guid=hextoraw(?)";
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, execGUID);
      result = stmt.executeQuery();
      // -1 covers both a missing row and a query error, so callers cannot tell those two cases
      // apart.
      int exitVal = -1;
      if (result.next())
      {
        exitVal = result.getInt(1);
        return exitVal;
      }
      return-1;
    }
    catch (SQLException ex)
    {
      s_log.error("ConfigUtil.getExecutionStatus(): ", ex);
      return-1;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Returns null when the directory is not visible in all_directories or the query fails. Errors
   * are logged, not thrown.
   */
  public static String getDirectoryPath(String dirName, Connection conn)
  {
    String sql = "select directory_path from all_directories where directory_name = ?";
    PreparedStatement stmt = null;
    ResultSet result = null;
    String dirPath = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, dirName);
      result = stmt.executeQuery();
      if (result.next())
      {
        dirPath = result.getString(1);
      }

    }
    catch (SQLException ex)
    {
      s_log.error("Unable to get directory path for directory name: "+dirName, ex);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return dirPath;
  }
  
  /**
   * On 12c and later the oracle_maintained column filters out built-in accounts. Older versions
   * lack that column, so a fixed exclusion list is used instead. Errors are logged, and whatever
   * rows were read so far are returned.
   */
  public static List<String> getUserSchemas(Connection conn, boolean dbVerGrtr12c)
  {
    List<String> schemas = new ArrayList<String>();
    String sql = "select username from dba_users where oracle_maintained = 'N'";
    if(!dbVerGrtr12c){
      sql = "select username from dba_users where username not in\n"
              + "('ANONYMOUS','CTXSYS','DBSNMP','EXFSYS','LBACSYS','MDSYS','MGMT_VIEW','OLAPSYS','ORDDATA',\n"
              + "'OWBSYS','ORDPLUGINS','ORDSYS','OUTLN','SI_INFORMTN_SCHEMA','SYS','SYSMAN','SYSTEM','WK_TEST','WKSYS',\n"
              + "'WKPROXY','WMSYS','XDB','APEX_PUBLIC_USER','DIP','FLOWS_040100','FLOWS_FILES','MDDATA','ORACLE_OCM',\n"
              + "'SPATIAL_CSW_ADMIN_USR','SPATIAL_WFS_ADMIN_USR','XS$NULL')";
      
    }
    
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      result = stmt.executeQuery();
      while (result != null && result.next())
      {
        schemas.add(result.getString(1));
      }

    }
    catch (SQLException ex)
    {
      s_log.error("Unable to get user schemas", ex);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return schemas;
  }
  
    /**
   * Generates the URL to the procedure execution tracking page for the specified executionGUID. The URL will be set in
   * the log so that user can navigate to the procedure tracking page.
   * 
   * @param execGUID - The execution GUID of the procedure whose URL has to be generated.
   * @return 
   */
  public static String getProcedureLink(String execGUID)
  {
    return "/em/faces/core-jobs-procedureExecutionTracking?executionGUID=" + execGUID;
  }

  /**
   * Checks if the given input string is null or empty string after trimming leading and trailing spaces.
   *
   * @param testStr - The input string to be checked
   * @return - true if the string is null or empty string after trimming, false otherwise.
   */
  public static boolean isEmptyOrNull(String testStr)
  {
    // Returns Boolean constants that are auto-unboxed to the primitive boolean return type.
    if (testStr == null)
    {
      return Boolean.TRUE;
    }

    if ("".equals(testStr.trim()))
    {
      return Boolean.TRUE;
    }

    return Boolean.FALSE;
  }

  /**
   * Checks if the given directory/file location in the database target is shared across all instances of the database.
   * Returns a map, where the key is an instance host and the value represent the sharedness of given location on that
   * host. True represents sharedness.
   *
   * @param dbTargetName - Name of the target database instance
   * @param dbTargetType - Type of the target database instance
   * @param directoryPath - Actual directory path
   * @param hostCredRef
   * @return A map where key is the instance host name and value represents the sharedness of the provided location.
   *         True represents sharedness, false otherwise.
   * @throws java.lang.Exception - if the arguments are invalid, the database is a single instance database, the temp
   *                             file can't be created on the host or no instances are found
   */
  public static Map<String, Boolean> isSharedLocationAcrossInstances(String dbTargetName, String dbTargetType,
                                                                 String directoryPath,
                                                                 EMCredentialReference hostCredRef) throws Exception
  {
    if(ConfigUtil.isEmptyOrNull(dbTargetName) || ConfigUtil.isEmptyOrNull(dbTargetType)){
      throw new IllegalArgumentException("Invalid Target name - Target type: "+dbTargetName+" - "+dbTargetType);
    }
    if(ConfigUtil.isEmptyOrNull(directoryPath)){
      throw new IllegalArgumentException("Invalid directory location: "+directoryPath);
    }
    if(hostCredRef == null){
      throw new IllegalArgumentException("Invalid credential reference: "+hostCredRef);      
    }
    
    // A single-instance database has nothing to compare across nodes, so it is rejected before any
    // remote file is created.
    if("oracle_database".equalsIgnoreCase(dbTargetType)){
      throw new IllegalArgumentException("Given target is not a RAC database: "+dbTargetName+"["+dbTargetType+"].");      
    }
    
    
    String targetName = dbTargetName;
    String targetType = dbTargetType;
    // A PDB has no instances of its own, so sharedness is checked on its parent CDB. The parent is
    // checked again, because a PDB can sit inside a non-RAC CDB.
    if ("oracle_pdb".equalsIgnoreCase(dbTargetType) )
    {
        try
        {

          ConsolidatedDB cdb = oracle.sysman.emo.db.pdb.util.TargetUtils.getParentConsolidatedDB(targetName);
          targetName = cdb.getTargetName();
          targetType = cdb.getTargetType();
        }
        catch (PDBException e)
        {
          throw new IllegalArgumentException("Error getting the parent cdb for "+targetName+", "+targetType+": "+e.getLocalizedMessage());
        }
        
        if("oracle_database".equalsIgnoreCase(targetType)){
          throw new IllegalArgumentException("Given pluggable database has a non-rac parent container database: "+targetName+"["+targetType+"].");          
        }      
    }
    
    TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
    String masterHost = targetInstance.getHost();
    String pathSep = "/";
    // The separator follows the OS of the host running the master instance. That separator is also
    // used for the path checked on every other instance host.
    if(!ConfigUtil.isTargetOSUnix(EMExecutionContext.getExecutionContext().getConnection(), masterHost, "host"))
    {
      pathSep = "\\";
    }
    if(directoryPath.trim().endsWith("\\") || directoryPath.trim().endsWith("/")){
      // already ends with a path separator
    }
    else{
      directoryPath+=pathSep; 
    }
    // nanoTime gives each check its own file name, so checks running at the same time do not find
    // each other's marker files. The file is not deleted afterwards.
    String emptyFile = "Check_Sharedness_"+System.nanoTime()+".log";
    String remotePath = directoryPath + emptyFile;
    
    try{
      // The marker file must exist on the master host before the other hosts are checked. Any
      // failure is logged and rethrown, so no partial map is returned.
      putRemoteFile(EMExecutionContext.getExecutionContext().getConnection(), masterHost, "<empty>", remotePath, hostCredRef);            
      s_log.info("Successfully created temp file "+masterHost+":"+remotePath);
    }
    catch(SQLException sqle){
      s_log.severe("Error while creating temp file at "+masterHost+":"+remotePath+" - "+sqle.getLocalizedMessage(), sqle);
      throw sqle;
    }
    catch(Exception e){
      s_log.severe("Error while creating temp file at "+masterHost+":"+remotePath+" - "+e.getLocalizedMessage(), e);
      throw e;
    }
    Vector instanceList = RacTargetUtil.getHost4Comps(EMExecutionContext.getExecutionContext().getConnection(),
                                                      targetName, targetType);
    // A null list throws an exception, but an empty list returns an empty map.
    if(instanceList == null){
      throw new Exception("No instances found for target: "+targetName);
    }
    Map<String, Boolean> result = new HashMap<String, Boolean>();
    for(int i=0; i< instanceList.size(); i++){
      String hostInstance = (String)instanceList.elementAt(i);
      // The master host created the file, so it is marked shared without a remote check. The host
      // comparison ignores case.
      if(hostInstance.equalsIgnoreCase(masterHost)){
        result.put(hostInstance, true);
        continue;
      }
      try{
        // Seeing the master's file from another host is what counts as shared. A validation
        // failure marks that host false and the loop continues, while any other exception ends the
        // method.
        validateRemotePath(hostInstance, "host", hostCredRef, remotePath, true, true, true, false);
        result.put(hostInstance, true);
      }
      catch(RemotePathValidationException rpve){
        result.put(hostInstance, false);
        s_log.warn("Error validating sharedness at ["+targetName+","+targetType+","+directoryPath+"] - Host Instance: "+hostInstance, rpve);
      }
      catch(ValidationException ve){
        result.put(hostInstance, false);
        s_log.warn("Error validating sharedness at ["+targetName+","+targetType+","+directoryPath+"] - Host Instance: "+hostInstance, ve);
      }
    }
    
    return result;
  }
  
  /**
   * Returns false on any failure, after logging it, instead of throwing.
   */
  public static boolean touchFileAtHost(String filePath, String hostName, EMCredentialReference hostCredRef){
    boolean result = false;
    try{
      putRemoteFile(EMExecutionContext.getExecutionContext().getConnection(), hostName, "<empty>", filePath, hostCredRef);            
      result = true;
    }
    catch(Exception ex){
      s_log.warn("Error creating file at ["+filePath+", "+hostName+"]: "+ex.getLocalizedMessage(), ex);
    }
    return result;
  }
  
  public static String getAbsoluteFilePathOnHost(String fileName, String directoryPath, String hostName) throws SQLException{
    String pathSep = "/";
    if(!ConfigUtil.isTargetOSUnix(EMExecutionContext.getExecutionContext().getConnection(), hostName, "host"))
    {
      pathSep = "\\";
    }
    
    // A null directoryPath is left as it is, so string concatenation gives a path starting with
    // "null".
    if(directoryPath != null && !directoryPath.trim().endsWith("\\") && !directoryPath.trim().endsWith("/")){
      directoryPath+=pathSep; 
    }
    String absolutePath = directoryPath + fileName;
    return absolutePath;
  }
  
  /**
   * This function executes the query on the target database to return the list of active instances
   * 
   * @param targetConn
   * @return set of strings of instance names
   * @throws SQLException 
   */
  public static Set<String> getActiveInstances(Connection targetConn) throws SQLException
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    Set<String> activeInstances = null;
    // inst_name has the form host:instance. The SUBSTR/INSTR pair keeps only the part after the
    // first colon, and when there is no colon INSTR returns 0, so the whole name is kept.
    String activeInstancesQuery = "SELECT SUBSTR(inst_name, INSTR(inst_name, ':')+1) AS INSTANCE_ACTIVE from v$active_instances";

    try
    {
      // Returns null, not an empty set, when targetConn is null. Callers must handle both null and
      // empty.
      if (targetConn != null)
      {
        pStmt = targetConn.prepareStatement(activeInstancesQuery);
        rs = pStmt.executeQuery();
        activeInstances =  new HashSet<String>();
        while (rs != null && rs.next())
          activeInstances.add(rs.getString(1).trim());
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return activeInstances;
  }
  
  /**
   * Execute Perl Script to get active instances using a remote operation.
   * 
   * @param hostName
   * @param credRef
   * @param oracleHome
   * @param oracleSid
   * @return Set of String, Active instances.
   * @throws Exception 
   */
  public static Set<String> getActiveInstances(String hostName,
          EMCredentialReference credRef, String oracleHome, String oracleSid) throws Exception
  { 
    Set<String> activeInstances = null;
    // The dollar sign is escaped because the query text is placed inside a double-quoted Perl
    // string, where $active_instances would otherwise be read as a variable.
    String activeInstancesQuery = "SELECT SUBSTR(inst_name, INSTR(inst_name, ':')+1) AS INSTANCE_ACTIVE from v\\$active_instances;";
    s_log.info("Query will be performed with sqlplus");
    String results = null;
    
    try{
      results = executeSQLPLUSSYSDBA(activeInstancesQuery, hostName, credRef,
          oracleHome, oracleSid);
      
      // Returns null when there is no output or when the output holds both "ERROR" and "ORA-".
      // This lets callers tell "could not query" apart from an empty set.
      if(results == null){
        return activeInstances;
      }
      
      if(results.contains("ERROR") && results.contains("ORA-")){
        return activeInstances;
      }
      
      s_log.info("Query was performed sucessfully.");
      activeInstances = new HashSet<String>();
      // With heading and feedback turned off in sqlplus, each non-empty output line is taken as
      // one instance name. Lines are added as they are, without trimming.
      String[] lines = results.split("\\n");
      for(String line : lines){
        if(line == null || line.isEmpty()){
          continue;
        }
        s_log.info("Instance: "+line);
        activeInstances.add(line);
      }  
      return activeInstances;
    }
    catch(Exception e){
      throw e;
    }
  }
  
  /**
   * method to execute query as SYSDBA using sqlplus and return the output to caller
   * 
   * @param sqlCommand
   * @param hostName
   * @param credRef
   * @param oracleHome
   * @param oracleSid
   * @return - a string containing all the results
   * @throws Exception - if any Exception is found during the execution
   */
  public static String executeSQLPLUSSYSDBA(String sqlCommand, String hostName, EMCredentialReference credRef, String oracleHome, String oracleSid) throws Exception{
    StringBuffer script = new StringBuffer();
    
      // The SQL text is inserted directly into a double-quoted Perl print statement. Double
      // quotes, @ or $ in sqlCommand must already be escaped for Perl, as in getActiveInstances.
      script.append("use File::Spec;\n" +
        "my $oracleHome = $ARGV[0];\n" +
        "my $oracleSid = $ARGV[1];\n" +
        "$ENV{\"ORACLE_HOME\"} =$oracleHome;\n" +
        "$ENV{\"ORACLE_SID\"} =$oracleSid;\n" +
        "my $sqlplus  = File::Spec->catfile($oracleHome,\"bin\",\"sqlplus\");\n" +
        "my $sqlfile = \"/tmp/sqlfile.sql\";\n" +
        "open(SQLF,\">$sqlfile\") or die \"$!\";\n" +
        "print SQLF \"set verify off;\\n\";\n" +
        "print SQLF \"set heading off;\\n\";\n" +
        "print SQLF \"set feedback off;\\n\";\n" +
        "print SQLF \"set feed off;\\n\";\n" +
        "print SQLF \"set echo off;\\n\";\n" +
        "print SQLF \"set linesize 200;\\n\";\n" +
        "print SQLF \""+sqlCommand+"\\n\";\n" +
        "print SQLF \"exit\\n\";\n" +
        "close SQLF;\n");
      // The connection is made through OS authentication as SYSDBA. It relies on the ORACLE_HOME
      // and ORACLE_SID values exported above, so those assignments must come first.
      script.append("my $cmd = \"$sqlplus -s / as sysdba \\@$sqlfile\";\n" +
        "my $retVal = `$cmd`;\n"); //capturing the results
      script.append("print \"$retVal\";\n");
      script.append("exit 0;\n");
    
    s_log.info("Final script: "+script.toString());
   
   

      // The first argument, "-", comes before oracleHome and oracleSid, which the script reads as
      // $ARGV[0] and $ARGV[1].
      String[] arguments ={"-",oracleHome,oracleSid};
      s_log.info("Running command using remote operation... ");
      RemoteOperationResult opResult = executePerlScript(hostName, "host",credRef, script.toString(), arguments);
      s_log.info("Command is executed succesfully.");
        
      int exitVal = opResult.getExitVal();
      // The script always exits with 0, so a nonzero status here points to a failure in the remote
      // operation or in Perl itself. sqlplus errors show up only in the returned output.
      if(exitVal != 0){
        String errMsg = opResult.getOutput();
        s_log.error("Error while getting active instances using remote op: " + errMsg);
        throw new Exception(errMsg);

      }
     return opResult.getOutput();
  }
  
  public static enum OS_TOOL{
    RSYNC("rsync"),
    CURL("curl");
    
    private String binary;
    private OS_TOOL(String binary){
      this.binary = binary;
    }
    public String getBinary(){
      return binary;
    }
  }
  
  public static String checkToolAvailabilityOnHost(EMCredentialReference credRef, String hostTarget, OS_TOOL tool) throws Exception{
    // Returns null without checking anything when no host is given.
    if(isNullOrEmpty(hostTarget)){
      return null;
    }
    String binary = tool.getBinary();
    
    StringBuffer perlScript = new StringBuffer();
    perlScript.append("use IPC::Cmd qw[can_run run];").append("\n");
    // can_run looks the binary up on the remote PATH. If it is missing, die gives a nonzero exit
    // status, and the die message becomes the error text in the exception.
    perlScript.append("my $curl = can_run('"+binary+"') or die '"+binary+" is not installed!';").append("\n");
    perlScript.append("print \"$curl\\n\";").append("\n");
    
    RemoteOperationResult opResult = ConfigUtil.executePerlScript(EMExecutionContext.getExecutionContext().getConnection(), hostTarget, credRef, new String[] {}, perlScript.toString());
    String result = opResult.getOutput().trim();
    if(opResult.getExitVal() != 0){
      throw new  IllegalArgumentException("Unable to find '"+binary+"' in path on host: "+hostTarget+". Error: "+result);
    }
    s_log.info("Host "+hostTarget+" has tool "+binary+" installed at "+result);
    return result;
  }

	
	public static String getHumanReadableByteCountBin(long bytes) 
	{
	    // Math.abs(Long.MIN_VALUE) is still negative, so MIN_VALUE is mapped to MAX_VALUE to keep
	    // absB non-negative for the range checks below.
	    long absB = bytes == Long.MIN_VALUE ? Long.MAX_VALUE : Math.abs(bytes);
	    if (absB < 1024) 
	    {
	        return bytes + " B";
	    }
	    long value = absB;
	    CharacterIterator ci = new StringCharacterIterator("KMGTPE");
	    // Each pass shifts one more 1024 unit out of value and advances ci to the next prefix
	    // letter. The threshold 0xfffccccccccccccL >> i is the first count that would print as
	    // 1024.0 at the current unit, so 1,048,524 B goes up to "1.0 MiB" rather than showing
	    // "1024.0 KiB".
	    for (int i = 40; i >= 0 && absB > 0xfffccccccccccccL >> i; i -= 10) 
	    {
	        value >>= 10;
	        ci.next();
	    }
	    // The sign is applied only after shifting, so negative counts format as a negative number
	    // with the same unit.
	    value *= Long.signum(bytes);
	    // value still holds one 1024 step more than the unit letter, and the division restores one
	    // decimal place. For example, 1536 bytes gives value 1536 and ci 'K', so the result is
	    // "1.5 KiB".
	    return String.format("%.1f %ciB", value / 1024.0, ci.current());
	}

	
	/**
	 * Splits the string at each delimiter (a space by default) and trims every piece.
	 */
	public static final List<String> explodeString(String str, String sDele)
	{
		String v_sDelim = (null != sDele && !sDele.equals("")) ? sDele : " ";
		int v_iDelimLen = v_sDelim.length();
		// Create empty array.
		List<String> v = new ArrayList<String>();
		int index = -1;
		// keep track of current string
		String v_str = (null != str) ? str : "";
		while (0 < v_str.length())
        {

			index = v_str.indexOf(v_sDelim, 0);
			String sOne = (-1 == index) ? v_str : v_str.substring(0, index);
			sOne = sOne.trim();
			v.add(sOne);
			v_str = (-1 == index) ? "" : v_str.substring(index+v_iDelimLen);
		}

		return v;
	}
	
	public static String implodeList(List<String> arrList, String sDele)
	{
		// Return null if the arrList is null. Otherwise default it to empty string.
		String v_sRetVal = null != arrList ? "" : null;
		if (arrList != null)
		{
			int numElems = arrList.size();
			if (numElems >0)
			{
				StringBuffer sOneString = new StringBuffer();
				if (null == sDele)
				{
					sDele = "";
				}
				for (int i = 0; i < (numElems - 1); i++)
				{
					if (null != arrList.get(i))
					{
						sOneString.append(arrList.get(i));
					}
					sOneString.append(sDele);
				}
				if (null != arrList.get(numElems - 1))
				{
					sOneString.append(arrList.get(numElems - 1));
				}
				v_sRetVal = sOneString.toString();
			}
		}
		return v_sRetVal;
	}
	
	public static boolean validateHostCreds(String hostname, EMCredentialReference credReference) throws EMCredentialException
	{
		EMTestResult result = null;
		TestHostCredential hostCreds = new TestHostCredential();
		
		if (credReference == null)
			return false;
		
		// The host test runs a trivial perl command that always exits 0. A non-zero exit code
		// therefore means the credential itself failed, not the command.
		TestHostCredsContext testCtxt = new TestHostCredsContext("basic", "perl -e exit 0");
		
		result = hostCreds.testCredential(hostname, "host", credReference.getCredential(), testCtxt);
		// A null result counts as failure. Only an exit code of 0 makes the credential valid.
		if (result != null && (result==null || result.getExitCode() == 0))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public static EMCredentialReference getCredentialReference(String credName, String targetName, String targetType, String credSetName) throws EMCredentialException,SQLException
	{
		String CRED_SEP = ":";
		EMCredentialReference emCredRef = null;
		String prefCredSetName = null;

		// A preferred credential set name is used only when no named credential is given. A
		// non-empty credName always wins.
		if(isNullOrEmpty(credName)){
			prefCredSetName  = credSetName;
		}
		if (!isNullOrEmpty(prefCredSetName))
		{
			// A credential set reference needs a target type. Without one, the method returns null
			// and nothing is saved.
			if(isNullOrEmpty(targetType)){
				return emCredRef;
			}
			// This is the case of preferred credential set
			EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
					prefCredSetName, null, EMCredentialObjectFactory.createDefaultActivity());
			if (!isNullOrEmpty(targetName))
				credRefForCredSet.setTargetName(targetName);
			emCredRef = credRefForCredSet;
		}
		else if (!isNullOrEmpty(credName))
		{
			String sCredName = null, sCredOwner = null;
			//check for format <credname>:<cred_owner>
			if (credName.indexOf(CRED_SEP) != -1)
			{
				// Input in the form "name:owner" is split at the colon. A value with nothing after
				// the colon gives a one-element list, so get(1) throws IndexOutOfBoundsException.
				List<String> credList = explodeString(credName, CRED_SEP);
				sCredName = credList.get(0);
				sCredOwner = credList.get(1);

			}
			else
			{
				sCredName = credName; 
				// A bare credential name is taken to be owned by the current EM user.
				sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
			}
			emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null, EMCredentialObjectFactory.createDefaultActivity());
		}
		
		// Only a reference that was actually built gets saved to the credential service, on the
		// execution context's connection.
		if (null != emCredRef)
		{
			EMSecurityContext.getCredentialService()
					.saveCredentialReference(EMExecutionContext.getExecutionContext().getConnection(), emCredRef);
		}
		
		
		return emCredRef;		
	}
	
	
	public static String getScriptForGIMRConfigurationCheck(String hasHome){
		
		StringBuffer script = new StringBuffer();
        script.append("#!/usr/bin/perl\n");
        script.append("use File::Spec();\n");
        // The home path goes into the script as a Perl single-quoted literal, so quotes or
        // backslashes in it cannot end the string or change the script.
        script.append("my $hasHome = " + toPerlSingleQuoted(hasHome) + ";\n");
        script.append("my $gimrConfigured = \"false\"; \n");
        script.append( " my $SRVCTL = File::Spec->catfile($hasHome, 'bin', 'srvctl'); \n");
        script.append(" if ( !(-f $SRVCTL))  \n"+" { print \"false\" \n"+" } \n");
        script.append(" else \n { \n");
        script.append( " $ENV{'ORACLE_HOME'} = $hasHome;  \n");
        script.append( " my $cmd = \"$SRVCTL status mgmtdb \";  \n");
        script.append( " open(CONFIG_OUTPUT, $cmd.\"|\"); \n");
        script.append( " while (my $line=<CONFIG_OUTPUT>) "+" \n"+" { \n");
        script.append(" chomp $line; \n");
        script.append(" if ( $line) \n");
        script.append(" { \n");
        // Either the enabled or the disabled status line means mgmtdb is configured. The script
        // prints "true" for the first such line and prints nothing when neither line appears.
        script.append(" if ((index(lc($line), lc(\"Database is enabled\")) != -1) || (index(lc($line), lc(\"Database is disabled\")) != -1 )) { \n");
        script.append("  print \"true\"; \n");
        script.append(" last; \n");
        script.append(" } \n"+" } \n"+" } \n");
        script.append(" close(CONFIG_OUTPUT); \n");
        script.append(" } \n");    
        
        return script.toString();
		
	}
	
	public static String getScriptForGIMRConfigurationCheckFor21c(String hasHome){
		
		StringBuffer script = new StringBuffer();
        script.append("#!/usr/bin/perl\n");
        script.append("use File::Spec();\n");
        script.append("my $hasHome = " + toPerlSingleQuoted(hasHome) + ";\n");
        script.append("my $gimrConfigured = \"false\"; \n");
        script.append( " my $OCRDUMP = File::Spec->catfile($hasHome, 'bin', 'ocrdump'); \n");
        script.append(" if ( !(-f $OCRDUMP))  \n"+" { print \"false\" \n"+" } \n");
        script.append(" else \n { \n");
        script.append( " $ENV{'ORACLE_HOME'} = $hasHome;  \n");
        script.append( " my $cmd = \"$OCRDUMP -stdout -keyname SYSTEM.CLUSTER_PROPERTIES.GIMR_SERVICE_STATUS \";  \n");
        script.append( " open(CONFIG_OUTPUT, $cmd.\"|\"); \n");
        script.append( " while (my $line=<CONFIG_OUTPUT>) "+" \n"+" { \n");
        script.append(" chomp $line; \n");
        script.append(" if ( $line) \n");
        script.append(" { \n");
        // A line containing ORATEXT but not NOT_CONFIGURED is taken as a configured GIMR service.
        // The comparison ignores case.
        script.append(" if ((index(lc($line), lc(\"ORATEXT\")) != -1) && (index(lc($line), lc(\"NOT_CONFIGURED\")) == -1 )) { \n");
        script.append("  print \"true\"; \n");
        script.append(" last; \n");
        script.append(" } \n"+" } \n"+" } \n");
        script.append(" close(CONFIG_OUTPUT); \n");
        script.append(" } \n");    
        
        return script.toString();
		
	}
	
	public static String getScriptForGIMRLocation(String hasHome){
		
		//Setting Script
				StringBuffer script = new StringBuffer();
                script.append("#!/usr/bin/perl \n");
                script.append("use File::Spec();\n");
                script.append("my $hasHome = " + toPerlSingleQuoted(hasHome) + ";\n");  
                script.append( " my $SRVCTL = File::Spec->catfile($hasHome, 'bin', 'srvctl'); \n");
                script.append(" if ( !(-f $SRVCTL))  \n"+" { print \"false\"; \n"+" } \n");
                script.append(" else \n { \n");
                script.append( " $ENV{'ORACLE_HOME'} = $hasHome;  \n");
                script.append( " my $cmd = \"$SRVCTL config mgmtdb \";  \n");
                script.append( " open(CONFIG_OUTPUT, $cmd.\"|\"); \n");
                script.append( " while (my $line=<CONFIG_OUTPUT>) "+" \n"+" { \n");
                script.append(" chomp $line; \n");
                script.append(" if ( $line) \n");
                script.append(" { \n");
                script.append("  if (index(lc($line), lc(\"Oracle home\")) != -1){ \n");
                // Only the text between the first and second colon is printed. Any colon inside
                // the home path would cut it short, and the caller trims the surrounding spaces.
                script.append("my @home = split(':',$line); \n");
                script.append("  print \"@home[1]\"; \n");
                script.append(" last; \n");
                script.append(" } \n"+" } \n"+" } \n");   
                script.append(" close(CONFIG_OUTPUT); \n");
                script.append(" } \n");
                
    			
                return script.toString();
	}
	
	public static boolean checkIfGIMRConfigured(String crsHomeLocation, String hostName, String hostCred, String clusterVersion) throws SQLException {

		String script = null;
		try {
			// An empty clusterVersion falls back to the srvctl script. If the version cannot be
			// parsed, script stays null and the error is only logged.
			if (!isNullOrEmpty(clusterVersion) && isDbVersion21cOrGreater(clusterVersion))
				script = getScriptForGIMRConfigurationCheckFor21c(crsHomeLocation);
			else
				script = getScriptForGIMRConfigurationCheck(crsHomeLocation);
		} catch (Exception e1) {
			s_log.severe("Failed to check whether the cluster version is greater than 21c or not", e1.getMessage());
		}
		EMCredentialReferenceForCredSet credRefForCredSet = null;
		EMCredentialReference os_creds = null;
		RemoteOperationResult homeResult = null;
		String output = "";
		
		try {
			if(!isNullOrEmpty(hostCred))
				os_creds = ConfigUtil.getCredentialReference(hostCred, hostName, "host", "HostCredsNormal");
			else
				s_log.error("Invalid credentials for the given destination host.Please check and submit again.");
		} catch (EMCredentialException e) {
			s_log.severe("Failed to get credential, verify the credential passed or preffered creds set for host in case named creds not passed",e.getMessage());
		}
		try {
			// If the credential lookup failed, os_creds is null and the script still runs with it.
			// Every failure ends up as a false return, never an exception.
			homeResult = executePerlScript(hostName, "host", os_creds, script,
					new String[] {});
		} catch (Exception e) {
			s_log.severe("Error while connecting to remote host " + hostName + " to verify given gold image bundle name", e);
		}
		if (homeResult != null) {
			output = homeResult.getOutput();
			if (!isNullOrEmpty(output)) {
				// Only the exact output "true" counts, with case ignored. Empty output, including
				// a missing srvctl with no output, means not configured.
				if("true".equalsIgnoreCase(output)){
					return true;
				}else{
					return false;
				}
			}
		} 
		
		return false;

	}

	
	public static String getRdbmsVersionForHome(Connection conn,String targetName,String targetType) throws ProcedureException
	{
		String targetRdbmsVersion = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		
		try
		{
				// An oracle_home target is looked up by its own GUID. Any other target type first
				// goes through its installed_at association to reach the home.
				if("oracle_home".equalsIgnoreCase(targetType)){
					stmt = conn.prepareStatement(
					"select version from MGMT$OH_COMPONENT where target_guid IN (select target_guid from mgmt_targets where target_name = ? and target_type = ?) "
					+" and COMPONENT_NAME = 'oracle.rdbms'");
				}
				else{
					stmt = conn.prepareStatement(
					"select version from MGMT$OH_COMPONENT where target_guid IN (select DEST_ME_GUID from GC$ASSOC_INSTANCES where SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name = ? and target_type = ?) and ASSOC_TYPE = 'installed_at') "
					+" and COMPONENT_NAME = 'oracle.rdbms'");
				}
				stmt.clearParameters();
				stmt.setString(1, targetName);
				stmt.setString(2, targetType);
  
			rs = stmt.executeQuery();
		
			// Only the first row is read, and without ORDER BY the chosen row is whatever the
			// database returns first. No row gives null.
			if (rs.next())
			{
				targetRdbmsVersion= rs.getString(1);
			}
		
			// The statement and result set are closed only on success. When the query throws, they
			// are left open.
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
			
		}
		catch (SQLException se)
		{
			s_log.severe("Unable to get target home rdbms version.", se.getMessage());
			throw new ProcedureException("Unable to get target home rdbms version " + se.getMessage());
		}
		
		return targetRdbmsVersion;
	}

	public static boolean isDbVersion11g(String dbVersion) throws ProcedureException
	{
		
		boolean isVersion11g = false;
		
		if (isNullOrEmpty(dbVersion))
		{
			throw new ProcedureException("DB version null or empty!");
		}
		else
		{
			StringTokenizer strToken = new StringTokenizer(dbVersion, ".");
			Integer baseVersion = Integer.parseInt(strToken.nextToken());
		
			if (baseVersion == 11)
				isVersion11g = true;
			else
				isVersion11g = false;
		}
		
		return isVersion11g;
	}
	
	/**
	 * Helper method to indicate whether the version of DB is 12.1 or greater
	 * @param dbVersion
	 * @return
	 * @throws ProcedureException 
	 */
	public static boolean isDbVersion121OrGreater(String dbVersion) throws ProcedureException
	{
		boolean isVersion121 = false;
		
		if (isNullOrEmpty(dbVersion))
		{
			throw new ProcedureException("DB version null or empty!");
		}
		else
		{
			StringTokenizer strToken = new StringTokenizer(dbVersion, ".");
			Integer baseVersion = Integer.parseInt(strToken.nextToken());
		
			if (baseVersion >= 12)
				isVersion121 = true;
			else
				isVersion121 = false;
		}
		
		return isVersion121;
	}
	
	/**
	 * Helper method to indicate whether the version of DB is 12.2 or greater
	 * @param dbVersion
	 * @return
	 * @throws ProcedureException
	 */
	public static boolean isDbVersion122OrGreater(String dbVersion) throws ProcedureException
	{
		boolean retval = false;
		final String BASE_12_VERSION = "12.1.0.2.0";
		
		if (isNullOrEmpty(dbVersion))
		{
			throw new ProcedureException("DB version null or empty!");
		}
		else
		{
			OiiiVersion oiiver = new OiiiVersion(dbVersion);
			OiiiVersion oiiverBase = new OiiiVersion(BASE_12_VERSION);
			
			// laterThan is strict, so 12.1.0.2.0 itself returns false and any later 12.x or newer
			// returns true.
			if (oiiver.laterThan(oiiverBase))
				retval = true;
		}	
		
		return retval;
	}
	
	/**
	 * Helper method to indicate whether the version of DB is 18c or greater
	 * @param dbVersion
	 * @return
	 * @throws ProcedureException
	 */
	public static boolean isDbVersion18cOrGreater(String dbVersion) throws ProcedureException
	{
		boolean isVersion18 = false;
		
		if (isNullOrEmpty(dbVersion))
		{
			throw new ProcedureException("DB version null or empty!");
		}
		else
		{
			StringTokenizer strToken = new StringTokenizer(dbVersion, ".");
			Integer baseVersion = Integer.parseInt(strToken.nextToken());
		
			if (baseVersion >= 18)
				isVersion18 = true;
			else
				isVersion18 = false;
		}
		
		return isVersion18;
	}
	
/**
 * Helper method to indicate whether the version of DB is 19c or greater
 * 
 * @param dbVersion
 * @return
 * @throws ProcedureException
 */
public static boolean isDbVersion19cOrGreater(String dbVersion) throws ProcedureException {
    boolean isVersion19 = false;

    if (isNullOrEmpty(dbVersion)) {
        throw new ProcedureException("DB version null or empty!");
    } else {
        StringTokenizer strToken = new StringTokenizer(dbVersion, ".");
        Integer baseVersion = Integer.parseInt(strToken.nextToken());

        // "> 18" is the same as ">= 19" for integer leading components.
        if (baseVersion > 18)
            isVersion19 = true;
        else
            isVersion19 = false;
    }

    return isVersion19;
}
	
/**
 * Helper method to indicate whether the version of DB is 21c or greater
 * @param dbVersion
 * @return
 * @throws Exception 
 */
public static boolean isDbVersion21cOrGreater(String dbVersion) throws Exception
{
	boolean isVersion21 = false;
	
	if (isNullOrEmpty(dbVersion))
	{
		throw new Exception("DB version null or empty!");
	}
	else
	{
		StringTokenizer strToken = new StringTokenizer(dbVersion, ".");
		Integer baseVersion = Integer.parseInt(strToken.nextToken());
		if (baseVersion >= 21)
			isVersion21 = true;
		else
			isVersion21 = false;
	}
	
	return isVersion21;
}

/**
 * Helper method to indicate whether the version of DB is 21c 
 * @param dbVersion
 * @return
 * @throws Exception 
 */
public static boolean isDbVersion21c(String dbVersion) throws Exception
{
	boolean isVersion21 = false;
	
	if (isNullOrEmpty(dbVersion))
	{
		throw new Exception("DB version null or empty!");
	}
	else
	{
		StringTokenizer strToken = new StringTokenizer(dbVersion, ".");
		Integer baseVersion = Integer.parseInt(strToken.nextToken());
		if (baseVersion == 21)
			isVersion21 = true;
		else
			isVersion21 = false;
	}
	
	return isVersion21;
}

/**
 * Helper method to indicate whether the version of DB is 23c or greater
 * @param dbVersion
 * @return
 * @throws Exception 
 */
public static boolean isDbVersion23cOrGreater(String dbVersion) throws Exception
{
	boolean isVersion23 = false;
	
	if (isNullOrEmpty(dbVersion))
	{
		throw new Exception("DB version null or empty!");
	}
	else
	{
		StringTokenizer strToken = new StringTokenizer(dbVersion, ".");
		Integer baseVersion = Integer.parseInt(strToken.nextToken());
		if (baseVersion >= 23)
			isVersion23 = true;
		else
			isVersion23 = false;
	}
	
	return isVersion23;
}

	public static String getHomeVersionbyGUID(Connection conn , String guid ) throws SQLException
	{
		
		String version = null;
		if (guid != null && ! guid.isEmpty()){
			
				PreparedStatement pStmt = null;
				ResultSet rs = null;
				// The guid is passed as a hex string and turned into RAW by the database.
				String query = "select COMP_VERSION COMP_VERSION from mgmt$oh_inv_summary where oh_target_guid=hextoraw(?)";
				try
				{
					pStmt = conn.prepareStatement(query);
					pStmt.clearParameters();
					pStmt.setString(1, guid);
					rs = pStmt.executeQuery();
					// When several rows match, the last one wins. A blank version is turned into
					// "" by NVL, while no row at all leaves null.
					while (rs.next())
					{
						version = NVL(rs.getString("COMP_VERSION"));  
					}
				}
				finally
				{
					JDBCUtil.close(pStmt, rs);
					pStmt = null;
				}
					
		}
		return version;
	}
	
	/**
	 * Null safe replacement
	 * 
	 * @param str
	 * @return
	 */
	public static String NVL(String str){
		// A blank or whitespace-only value becomes "". Any other value comes back unchanged,
		// including its surrounding whitespace.
		return (str == null || str.trim().length() == 0) ? "" : str;
	}
	
	/**
	 * Returns the value as a Perl single-quoted string literal.
	 */
	private static String toPerlSingleQuoted(String value) {
		// A null value turns into the text "null" instead of throwing an exception.
		String v = String.valueOf(value);
		// Backslashes must be escaped before quotes. Doing it the other way round would double the
		// backslash added in front of each quote.
		return "'" + v.replace("\\", "\\\\").replace("'", "\\'") + "'";
	}
	
	public static String getOracleHomeLocationByGuid(Connection conn , String targetGuid) throws SQLException,TargetException
	{
		
		String oracleHome = null;
		String tgtName = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String query = null; 
		query = "SELECT PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES WHERE TARGET_GUID= ? AND PROPERTY_NAME='OracleHome'";
		try
		{
			pStmt = conn.prepareStatement(query);
			pStmt.clearParameters();
			pStmt.setString(1, targetGuid);
			rs = pStmt.executeQuery();
			while(rs.next()){
				oracleHome = NVL(rs.getString(1));
			} 	
		}
		catch (SQLException e)
		{
			// The original SQLException is replaced with a generic one, so its cause and message
			// are lost.
			throw new SQLException("Unable to get the Home Details");
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
			pStmt = null;
		}
		return oracleHome;

	}
	
	public static String getOracleHomeLocationByHomeGuid(Connection conn , String targetGuid) throws SQLException,TargetException
	{
		
		String oracleHome = null;
		String tgtName = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String query = null; 
		query = "SELECT PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES WHERE TARGET_GUID= ? AND PROPERTY_NAME='INSTALL_LOCATION'";
		try
		{
			pStmt = conn.prepareStatement(query);
			pStmt.clearParameters();
			pStmt.setString(1, targetGuid);
			rs = pStmt.executeQuery();
			while(rs.next()){
				oracleHome = NVL(rs.getString(1));
			} 	
		}
		catch (SQLException e)
		{
			throw new SQLException("Unable to get the Home Details");
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
			pStmt = null;
		}
		return oracleHome;

	}
	public static HashMap<String,String> getGimrHomeNameGuidFromLocation(Connection conn , String gimrHomeLocation) throws SQLException
	{
		HashMap<String,String> gimrHome = new HashMap<String,String>();
		String targetName = null;
		String targetGuid = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String query = null; 
		query = "SELECT target_name, target_guid FROM MGMT$OH_HOME_INFO where home_location= ?";
		try
		{
			pStmt = conn.prepareStatement(query);
			pStmt.clearParameters();
			pStmt.setString(1, gimrHomeLocation);
			rs = pStmt.executeQuery();
			while(rs.next()){
				targetName = rs.getString(1);
				targetGuid = rs.getString(2);
				// The map is keyed by target name, so homes sharing a name keep only the GUID from
				// the last row.
				gimrHome.put(targetName, targetGuid);
			} 	
		}
		catch (SQLException e)
		{
			throw new SQLException("Unable to get the Home Details");
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
			pStmt = null;
		}
		return gimrHome;

	}
	

	public static String getGIMRHomeLocation(String crsHomeLocation, String hostName, String hostCred) throws SQLException {
		
		String script = getScriptForGIMRLocation(crsHomeLocation);
		EMCredentialReferenceForCredSet credRefForCredSet = null;
		EMCredentialReference os_creds = null;
		RemoteOperationResult homeResult = null;
		String output = "";
		
		try {
			if(!isNullOrEmpty(hostCred))
				os_creds = ConfigUtil.getCredentialReference(hostCred, hostName, "host", "HostCredsNormal");
			else
				s_log.error("Invalid credentials for the given destination host.Please check and submit again.");
		} catch (EMCredentialException e) {
			s_log.severe("Failed to get credential, verify the credential passed or preffered creds set for host in case named creds not passed",e.getMessage());
		}
		// The script is run only when a host name is given. Without one, the method returns null.
		if(hostName != null){

		try {
			homeResult = executePerlScript(hostName, "host", os_creds, script,
					new String[] {});
		} catch (Exception e) {
			s_log.severe("Error while connecting to remote host " + hostName + " to verify given gold image bundle name", e);
		}
		}
		if (homeResult != null) {
			output = homeResult.getOutput();
			if (!isNullOrEmpty(output)) {
				// The script prints "false" when srvctl is missing. Output like that, or no output
				// at all, means there is no GIMR home location and null is returned.
				if("false".equalsIgnoreCase(output)){
					return null;
				}else{
					s_log.debug("GIMR Home Location:"+output);
					return output.trim();
				}
			}
		}
		return null;
	}

	

  /**
   * Logger used to log the messages
   */

 
  /**
   * Method getHomeVersionbyHomeLocandHostName. Get the Oracle Home version
   * from the location and host provided.
   *
   * @param conn -
   *          Connection
   * @param hostName -
   *          System name of the unitID
   * @param homeLocation
   * @return String - Oracle version
   */
  public static String getHomeVersionbyHomeLocandHostName( Connection conn,
                                                    String hostName,String homeLocation)

  {
    String version = null;
    s_log.debug("Get the Destination Oracle Home Version ");
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String query = "select COMP_VERSION COMP_VERSION from mgmt$oh_inv_summary where host_name=? and home_location=?";
    try
    {
      pStmt = conn.prepareStatement(query);
      pStmt.clearParameters();
      pStmt.setString(1, hostName);
      pStmt.setString(2, homeLocation);
      rs = pStmt.executeQuery();
      // If several inventory rows match, the last one read is returned; with no row the result is
      // null. Failures are logged only, so null also means the lookup failed.
      while (rs.next())
      {
        version = rs.getString("COMP_VERSION");
      }
    }
    catch (Exception se)
    {
      s_log.severe("Error while fetching Oracle Home Target version .", se );
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
      pStmt = null;
    }
    s_log.debug( "\nDestination oracle Home version="
                      + version );
    return version;
  }
  
  /**
   * Method isHomeDiscoveredInEM. Checks whether a target exists for the Oracle
   * Home at the given location.
   *
   * @param conn -
   *          Connection
   * @param homeLocation
   * @return boolean - true if the home is discovered
   */
  public static boolean isHomeDiscoveredInEM( Connection conn,String homeLocation) throws SQLException
  {
    Map<String,String> oracleHomeComponent = new HashMap<String,String>();
    boolean isDiscoveredInEM = false;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String query = null;
 
      query = "select count(*) from mgmt$target where target_guid in (SELECT target_guid FROM MGMT$OH_HOME_INFO where home_location= ? )";
    try
    {
      pStmt = conn.prepareStatement(query);
      pStmt.clearParameters();
      pStmt.setString(1, homeLocation);
      rs = pStmt.executeQuery();
      // count(*) yields exactly one row, so this loop runs once.
      while (rs.next())
      {
        int count = rs.getInt(1);
        if(count > 0) {
          isDiscoveredInEM = true;
        }
      }
    } catch (SQLException e) {
      // The original SQLException is replaced, so its message and cause are lost to the caller.
      throw new SQLException("Unable to get the Home Details");
    } finally
    {
      JDBCUtil.close(pStmt, rs);
      pStmt = null;
    }
    return isDiscoveredInEM;
  
  }

  public static String getTargetMachineName(Connection conn,String targetName,String targetType) 
  {
    String retVal = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = null;
    
    try
    {
      sql = "SELECT ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME = ?"
            + " and ASSOC_DEF_NAME='hosted_by' AND SOURCE_TARGET_TYPE=? "
            + " and  ASSOC_TARGET_TYPE='host'";

      stmt = conn.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);

      rs = stmt.executeQuery();
      // Last matching host wins when more than one hosted_by association exists; errors are logged
      // and null is returned.
      while(rs.next())
      {
          retVal =  rs.getString(1);
      }
      
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    catch (Exception se)
    {
      s_log.severe( "Error in oracle home details.",se.getMessage());
      return retVal;
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }

    return retVal;
  }

  /**
   * Method getOracleBaseLocation. Get the Oracle Base from the home and host provided. 
   *
   * @param conn -
   *          Connection
   * @param homeLocation
   * @param hostName
   * @return String - Oracle Base
   */
  public static String getOracleBaseLocation( Connection conn,String homeLocation,String hostName)  throws SQLException 
  {
    Map<String,String> oracleBaseComponent = new HashMap<String,String>();
    String oracleBaseLoc = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String query = null;
 
      query = "SELECT oracle_base FROM MGMT$OH_HOME_INFO where home_location= ? and host_name = ?";
    try
    {
      pStmt = conn.prepareStatement(query);
      pStmt.clearParameters();
      pStmt.setString(1, homeLocation);
      pStmt.setString(2, hostName);
      rs = pStmt.executeQuery();
      while (rs.next())
      {
        oracleBaseLoc = rs.getString(1);

      }
    } catch (SQLException e) {
      throw new SQLException("Unable to get the Home Details");
    } finally
    {
      JDBCUtil.close(pStmt, rs);
      pStmt = null;
    }
    return oracleBaseLoc;
  
  }
  public static List<String> getClusterHostList(Connection conn,String targetName,String targetType) throws ProcedureException
  {
    List<String> hostnames = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = null;
    
    try
    {
      // The subquery must return at most one guid; a name/type matching several targets raises an
      // SQL error, turned into a ProcedureException.
      sql = "select B.TARGET_NAME from GC$ASSOC_INSTANCES A , MGMT$TARGET B where A.SOURCE_ME_GUID = (select target_guid from mgmt_targets where "+
      "target_name= ? and target_type = ?) and ASSOC_TYPE = 'cluster_contains' and A.DEST_ME_GUID = B.TARGET_GUID";

      stmt = conn.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);

      rs = stmt.executeQuery();
      while(rs.next())
      {
         hostnames.add( rs.getString(1));
      }
      
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
 
    }
    catch (SQLException se)
    {
      s_log.severe( "Unable to get  Host list target : ",se.getMessage());
       // Statement and result set are closed only on the success path; this path does not close
       // them.
       throw new ProcedureException(
              "Unable to get  Version ID: " + se.getMessage());
    }

    return hostnames;
  }
  
  /**
   * Method checkIfGIMRPDBMetadataExist. The PDB Metadata should exist before discovering GIMR Database.
   * This method checks for the PDB Metadata files existence.
   * 
   * @param pdbMetadataLoc
   * 
   * @param hostName
   * 
   * @param hostCred
   * 
   * @return String
   */
  public static java.lang.String checkIfGIMRPDBMetadataExist(String pdbMetadataLoc, String hostName,
                                                             String hostCred) throws SQLException
  {
    String script = ConfigUtil.getScriptForPDBMetadataCheck(pdbMetadataLoc);
    EMCredentialReferenceForCredSet credRefForCredSet = null;
    EMCredentialReference os_creds = null;
    RemoteOperationResult homeResult = null;
    String output = "";
    try
    {
      // With no credential name os_creds stays null and the script is still sent with null
      // credentials; the outcome then depends on executePerlScript.
      if (!isNullOrEmpty(hostCred))// valid creds
      {
        os_creds = getCredentialReference(hostCred, hostName, "host", "HostCredsNormal");
      }
      else
      {// no credential name given
    	s_log.error("Invalid credentials for the given destination host.Please check and submit again.");
      }
    } 
    catch (EMCredentialException e)
    {
      s_log.severe( "Failed to get credential, verify the credential passed or preffered creds set for host in case named creds not passed", e.getMessage());
    }
    // A null host skips the remote call entirely and the method returns null.
    if (hostName != null)
    {
      try
      {
        homeResult = ConfigUtil.executePerlScript(hostName, "host", os_creds,
                                                  script, new String[]
                                                  {
                                                  });
      }
      catch (Exception e)
      {
        s_log.severe( "Error while connecting to remote host " + hostName
                + " to check the MGMTDB PDB Metadata files.", e);
      }
    }	  
    if (homeResult != null)
    {
      output = homeResult.getOutput();
      if (!isNullOrEmpty(output))
      {
        // The script never prints "false", so this branch returns whichever of its three tokens
        // came back, trimmed; null is returned only on empty output, a "false" reply, or when no
        // result was obtained.
        if (!"false".equalsIgnoreCase(output))
        {
          s_log.debug( "GIMR PDB metadata file status:" + output);            
          return output.trim();
        }
        else
        {
          return null;
        }
      }
    }	
    return null;
  }
  
  public static String getScriptForPDBMetadataCheck(String pdbMetadataLoc)
  {
    StringBuffer script = new StringBuffer();
    // escape the location so it stays a literal inside the Perl double-quoted string
    String escapedLoc = pdbMetadataLoc == null ? null
        : pdbMetadataLoc.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("@", "\\@");
    script.append("#!/usr/bin/perl\n");
    script.append("use File::Spec();\n");
    // The location goes inside a Perl double-quoted string, so it is escaped first: backslash
    // before quote, dollar and at sign, so none of them can end the string or interpolate a
    // variable. A null location becomes the text "null" here.
    script.append("my $pdbMetadataLoc = \"" + escapedLoc + "\";\n");
    script.append("my $pdbmetadata = $pdbMetadataLoc  . \"/PDB_METADATA\";\n");
    script.append("my $gimrDspRepFile = $pdbMetadataLoc  . \"/GIMR_DSCREP_*.xml\";\n");
    // The script always prints exactly one token: "dirnotexist" when the location is missing or
    // not a directory, "fileexist" when both PDB_METADATA and at least one GIMR_DSCREP_*.xml file
    // are present, otherwise "filenotexist".
    script.append( " if(-e \"$pdbMetadataLoc\" && -d \"$pdbMetadataLoc\") { \n");
    // glob returns a match for the wildcard pattern, so this is true when at least one matching
    // XML file exists; a literal path would not test the wildcard.
    script.append("if(-e \"$pdbmetadata\" && glob(\"$gimrDspRepFile\") )\n");
    script.append( "{\n");
    script.append( "print \"fileexist\";\n");
    script.append("} \n");
    script.append( " else { \n  print \"filenotexist\"; \n } \n");
    script.append("} else { \n  print \"dirnotexist\"; \n } \n");
    return  script.toString();
  }
  
  /**
   * Method to check if the Database target version is valid and an upgrade is needed.
   * Returns true when the image version is newer than the target's Oracle Home version.
   * @param conn
   * @param imageId
   * @param targetName
   * @param target_type
   * @return boolean
   * @throws ProcedureException
   * 
   * */  
  public static boolean checkForUpgrade(Connection conn, String imageId, String targetName, String target_type) throws ProcedureException
  {
    boolean isUpgrade = false;
    String imageVersion = null;
    String targetHomeVersion = null;

    if(conn == null){
      s_log.error("Connection cannot be null.");
      return false;
    }

    imageVersion = getRdbmsVersionForImage(conn,imageId);
    targetHomeVersion = getRdbmsVersionForHome(conn,targetName,target_type);

    if(imageVersion == null)
    {
      throw new ProcedureException("Image ID "+ imageId + " does not have a proper RDBMS version as metadata. Please confirm the image was created correctly.");
    }
    if(targetHomeVersion == null)
    {
      // Host, switch and Exadata targets have no Oracle Home version;
      // the image version is used for them instead of failing.

      if("host".equalsIgnoreCase(target_type) 
            || "oracle_si_netswitch".equalsIgnoreCase(target_type) 
            || "oracle_exadata".equalsIgnoreCase(target_type) )
      {
        // Using the image version makes the two versions equal, so the result is no upgrade for
        // these types.
        targetHomeVersion = imageVersion; 
      }
      else
      {
        throw new ProcedureException("The Oracle Home for the target "+ targetName +" does not have a proper RDBMS version collected. Please confirm the Oracle Home target exists and it has all associations and configurations");
      }
    }

    if(!validateVersions(imageVersion,targetHomeVersion))
    {
      String errorMessageVersion = "The Oracle Home version "+targetHomeVersion+" of the target is not valid for applying the Image ID version "+ imageVersion +
      		". \nImage ID has a major version "+ imageVersion+ " which is less than Oracle Home Major version or the format is invalid. \nPlease verify that the Oracle Home target version is correct.";
      s_log.error(errorMessageVersion);
      throw new ProcedureException(errorMessageVersion); 
    }

    String majorImageVersion = imageVersion.substring(0,imageVersion.lastIndexOf("."));
    String majorTargetHomeVersion = targetHomeVersion.substring(0,targetHomeVersion.lastIndexOf("."));
    // From 18c onward only the first number decides an upgrade, e.g. image "21.3.0.0.0" against
    // home "19.8.0.0.0" compares 21 with 19 and is an upgrade, while "19.10" against "19.8" is
    // not.
    boolean isDBVersion18c = ConfigUtil.isDbVersion18cOrGreater(targetHomeVersion);
    if (isDBVersion18c)
    {    
      StringTokenizer strToken = new StringTokenizer(majorImageVersion,".");
      Integer imageBaseVersion = Integer.parseInt(strToken.nextToken());
      StringTokenizer strTargetHomeToken = new StringTokenizer(majorTargetHomeVersion,".");
      Integer targetbaseVersion = Integer.parseInt(strTargetHomeToken.nextToken());
      if(imageBaseVersion > targetbaseVersion)
      {
        isUpgrade = true;
      }
    }
    else if(!majorImageVersion.equalsIgnoreCase(majorTargetHomeVersion))
    {
        isUpgrade = true;
	}

    return isUpgrade;
  }

  public static boolean validateVersions(String imageVersion,String targetHomeVersion){
 
    // The pattern allows an empty string and a leading dot (e.g. ".5"); both pass here but then
    // fail in Integer.valueOf below with NumberFormatException, which is not caught.
    if(!imageVersion.matches("\\d*(\\.\\d+)*")){
          s_log.error("Image ID "+ imageVersion + " is not valid.");
            return false;
    }

    if(!targetHomeVersion.matches("\\d*(\\.\\d+)*")){
          s_log.error("The Oracle Home version " + targetHomeVersion + " is not valid.");
            return false;
    }

    // Only the first dotted number is compared; "19.x" against "18.x" passes, "18.x" against
    // "19.x" is rejected as a downgrade.
    if(Integer.valueOf(imageVersion.split("\\.")[0]) < Integer.valueOf(targetHomeVersion.split("\\.")[0])){
          s_log.error("Image ID has a major version "+ imageVersion + " which is less than Oracle Home Major version. \nThis scenario is not supported");
           return false;
    }

    return true;

  }
  /**
   * Method to get rdbms version of an image.
   * @param conn
   * @param imageId
   * @return image rdbms Version.
   * @throws ProcedureException
   */
  public static String getRdbmsVersionForImage(Connection conn, String imageId) throws ProcedureException
  {
    String imageRdbmsVersion = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    String sql = "select version from DB_GI_DEFINITIONS where id  = ? ";
    
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, imageId);

      rs = stmt.executeQuery();
      
      // Only the first row is read; an unknown image id returns null, which checkForUpgrade
      // reports as a bad image.
      if(rs.next())
      {
        imageRdbmsVersion = rs.getString(1);
      }
      
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    catch (SQLException se)
    {
      s_log.severe( "Unable to get image rdbms version.",se.getMessage());
       throw new ProcedureException(
              "Unable to get image rdbms version " + se.getMessage());
    }
    
    return imageRdbmsVersion;
  }
    /**
   * Returns DG status for the database target
   * 
   * @param databaseTargetGuid
   *          : dbTarget guid
   * 
   * @return : string of value DG status
   * 
   * @throws SQLException
   */
  public static String getDGStatus(
                                           Connection conn, String databaseTargetGuid) throws SQLException
  {
    String statusDG = null;

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = "select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where target_guid = hextoraw(?) and property_name = 'DataGuardStatus'";
    
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, databaseTargetGuid);

      rs = stmt.executeQuery();
      
      if(rs.next())
      {
        statusDG = rs.getString(1);
      }
      
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    catch (SQLException se)
    {
      s_log.severe( "Unable to get  DGStatus: ",se.getMessage());
       throw se;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    // A "None" status is returned as a single space rather than null, so callers can tell "no Data
    // Guard" from "property absent" (null).
    statusDG = "None".equalsIgnoreCase(statusDG) ? " " : statusDG;
    return statusDG;

  }

  /**
   * Returns Whether a database target is a part of a DBSystem or not. 
   * 
   * @param Connection, target name, type
   *         
   * @throws SQLException
   */
  public static boolean validateDatabaseSystem(Connection conn, String targetName, String targetType) throws SQLException
  {

    String sql = "SELECT assoc_target.target_name \n" + 
        "FROM sysman.GC$ASSOC_INSTANCES assoc,sysman.mgmt_targets assoc_target \n" + 
        "WHERE assoc.dest_me_guid IN ( \n" + 
        "SELECT target_guid FROM mgmt_targets \n" + 
        "WHERE target_name = ? AND target_type = ?) \n" + 
        "AND assoc.source_me_guid = assoc_target.target_guid \n" + 
        "AND assoc.assoc_type = 'relies_on_key_component' \n" + 
        "AND assoc_target.target_type = 'oracle_dbsys'";

    PreparedStatement pSmt = null;
    ResultSet rs = null;
    try{
    pSmt = conn.prepareStatement(sql);
    pSmt.clearParameters();
    pSmt.setString(1, targetName);
    pSmt.setString(2, targetType);

    rs = pSmt.executeQuery();
      if(rs.next()){
          return true;
      }
    }catch (SQLException e)
    {
      s_log.severe( "SQL Exception while validating database system",e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(pSmt, rs);
    }
    return false;
  }

 public static List<String> getStandbyList(Connection conn, String targetName, String targetType) throws SQLException
 {
    String sql =  "select mt.target_guid , mt.target_name AS stby_name, mt.target_type,MTP.PROPERTY_VALUE stby_oracle_home, MT.HOST_NAME AS stby_host_name \n" + 
                  "from GC$ASSOC_INSTANCES a1, GC$ASSOC_INSTANCES a2, mgmt_targets  mt,mgmt_target_properties mtp\n" + 
                  "where a1.assoc_type = 'relies_on_key_component'\n" + 
                  "and a1.dest_me_guid = (select target_guid from mgmt_targets where target_name=? and target_type=? ) \n" + 
                  "and a2.source_me_guid = a1.source_me_guid\n" + 
                  "and a2.assoc_type = 'data_protected_by'   \n" + 
                  "and mt.target_guid = a2.dest_me_guid\n" + 
                  "AND mt.target_guid =mtp.target_guid AND MTP.PROPERTY_NAME ='OracleHome'";

    List<String> standbyTargets = new ArrayList<String>();

    PreparedStatement pSmt = null;
    ResultSet rs = null;
    try
    {
      pSmt = conn.prepareStatement(sql);
      pSmt.clearParameters();
      pSmt.setString(1, targetName);
      pSmt.setString(2, targetType);

      rs = pSmt.executeQuery();
      
      String targetGuid = null;
      String standbyTargetName = null;
      String standbyTargetType = null;
      
      while(rs.next()){
        targetGuid = rs.getString(1);
        standbyTargetName = rs.getString(2);
        standbyTargetType = rs.getString(3);
        // Standby targets that currently have a started blackout are left out; only guids of
        // targets with no such blackout are returned.
        if(getExistingBlackoutGuids(conn, standbyTargetName,standbyTargetType) == null){
        standbyTargets.add(targetGuid);
        }
      }
    }catch (SQLException e)
    {
      s_log.severe( "SQL Exception while getting standby list",e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(pSmt, rs);
    }
    return standbyTargets;
 }
 /**
  * Returns the guid of existing blackout.
  * @param conn
  * @param targetName
  * @param targetType
  * @return
  * @throws SQLException
  */

  public static String getExistingBlackoutGuids(Connection conn,String targetName,String targetType) throws SQLException
    {
      String existingBlackoutGuid = null;
        
      String sql = "select BLACKOUT_GUID from GC$BLACKOUT_TARGETS where target_name=? and target_type=? and  status like 'Start%' ";
        PreparedStatement stmt = null;
        ResultSet rset = null;
      try   {
          stmt = conn.prepareStatement(sql);
          stmt.clearParameters();
          stmt.setString(1,targetName);
          stmt.setString(2,targetType);
          rset = stmt.executeQuery();
          // When several started blackouts match, the last row read wins; row order is not fixed
          // by the query.
          while(rset.next()){
              existingBlackoutGuid = rset.getString(1);
          }
      }
      finally{
          JDBCUtil.close(stmt, rset);
      }
     return existingBlackoutGuid;
    }
 
  public static String[] getExistingBlackoutDetails(Connection conn,String targetName,String targetType) throws SQLException
    {
    String[] blackoutDetails = {"",""};  
    String sql = "select BLACKOUT_NAME, CREATED_BY from GC$BLACKOUT_TARGETS where target_name=? and target_type=? and  status like 'Start%' ";
        PreparedStatement stmt = null;
        ResultSet rset = null;
      try   {
          stmt = conn.prepareStatement(sql);
          stmt.clearParameters();
          stmt.setString(1,targetName);
          stmt.setString(2,targetType);
          rset = stmt.executeQuery();
          // Same last-row-wins rule; with no started blackout both entries stay empty strings
          // rather than null.
          while(rset.next()){
              blackoutDetails[0] = rset.getString(1);
              blackoutDetails[1] = rset.getString(2);
          }
      }
      finally{
          JDBCUtil.close(stmt, rset);
      }
     return blackoutDetails;
    }

  /**
   * This method returns target GUID for the given target_name and target_type
   * 
   * @param targetName
   * @param targetType
   * @return targetGuid
   */
  public static String getTargetGuid(Connection conn, String targetName, String targetType)
  throws SQLException
  {
    String targetGuid = null;

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement("SELECT TARGET_GUID FROM MGMT$TARGET WHERE " +
                                   "TARGET_NAME=? and TARGET_TYPE=?");
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      // Last row wins; an unknown target returns null rather than throwing.
      while (rs.next())
      {
        targetGuid = rs.getString(1);
      }
      
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    catch (SQLException se)
    {
      throw new SQLException("Unable to get target guid.");
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    
    return targetGuid;
  }

  /**
   * This method gives map of CDB target name and ManageableEntity object for
   * list of PDB targets.
   * 
   * Note : If targetNameList is null or empty, function returns null.
   *  
   * @param targetNameList : pdb target names
   * @param targetType : type of pdb target
   * @return
   * @throws SQLException
   */
  public static HashMap<String, ManageableEntity> getCDBsForPDBs(Connection conn,
                                                                 List<String> targetNameList,
                                                                 String targetType) throws SQLException
  {
 
    String cdbTargetGuid = null;
    String cdbTargetName = null;
    String cdbTargetType = null;
    HashMap<String, ManageableEntity> targetCdbMap = null;
    OraclePreparedStatement stmt = null;
    ResultSet rset = null;
    ManageableEntity[] meArray = null;
    List<ManageableEntity> meList = new ArrayList<ManageableEntity>();
    
    // A null or empty name list returns null, not an empty map, so callers must check for null.
    if(targetNameList != null && targetNameList.size() > 0)
    {
      meArray = new ManageableEntity[targetNameList.size()];
      for(int i=0;i<targetNameList.size();i++)
      {
        ManageableEntity meObj = new ManageableEntity(targetType,targetNameList.get(i));
        meArray[i] = meObj;
      }
      
      targetCdbMap = new HashMap<String, ManageableEntity>();
      try
      {
      // UNIQUE removes duplicate CDBs when several PDBs share one container; the map is keyed by
      // CDB name, so equal names of different types overwrite each other.
      stmt = (OraclePreparedStatement)conn.prepareStatement("SELECT " + 
                                                            "UNIQUE srct.target_guid, srct.target_name, srct.target_type " +
                                                            "FROM " + 
                                                            "mgmt_targets tgt, gc_assoc_instances assoc, mgmt_targets srct " +
                                                            "WHERE assoc.source_me_guid = srct.target_guid " + 
                                                            "AND tgt.target_type = 'oracle_pdb' " + 
                                                            "AND assoc.assoc_type = 'app_composite_contains' " + 
                                                            "AND assoc.dest_me_guid = tgt.target_guid " + 
      "AND (tgt.target_type, tgt.target_name) IN " + 

      " (SELECT /*+ cardinality (ee 10) */ target_type, target_name FROM TABLE(CAST(? AS mgmt_target_array)) ee)");
      // The PDB names and type are bound as one MGMT_TARGET_ARRAY so the whole list is matched in
      // a single query.
      JDBCUtil.setArray(conn, stmt, 1, "MGMT_TARGET_ARRAY",
                        getTargetsARRAY(conn, meArray));

      rset = stmt.executeQuery();
      
      while(rset.next()){
        cdbTargetGuid = rset.getString(1);
        cdbTargetName = rset.getString(2);
        cdbTargetType = rset.getString(3);
        ManageableEntity cdbEntity = new ManageableEntity(cdbTargetType, cdbTargetName);
        cdbEntity.setEntityGuid(cdbTargetGuid);
        targetCdbMap.put(cdbTargetName, cdbEntity);
      }
      }
      finally{
        JDBCUtil.close(rset);
        JDBCUtil.close(stmt);
      }
    }
    
    return targetCdbMap;
  }

  /**
   * This method builds array of MGMT_TARGET_OBJ.
   * 
   * @param conn
   * @param entities
   * @return
   * @throws SQLException
   */
  private static STRUCT[] getTargetsARRAY(Connection conn,
                                          ManageableEntity[] entities) throws SQLException
  {
    STRUCT[] objs = null;
    if (entities == null || entities.length == 0)
      return null;
    objs = new STRUCT[entities.length];
    for (int i = 0; i < entities.length; i++)
    {
      objs[i] =
          JDBCUtil
              .getStruct(conn, "MGMT_TARGET_OBJ",
                         new Object[] { entities[i].getName(),
                                       entities[i].getType() });
    }
    return objs;
  }
  
  public static boolean checkCdbHomogenity(HashMap<String, ManageableEntity> targetCdbMap)
  {
    boolean isCdbHomogenius = true;
    String targetType = null;
    String newTargetType = null;
    if(targetCdbMap != null && targetCdbMap.size() > 0)
    {      
      // Entries with a null value are skipped; an empty or null map counts as homogeneous. Type
      // comparison ignores case.
      for(String i : targetCdbMap.keySet())
      {
        ManageableEntity me = targetCdbMap.get(i);
        if(me != null)
        {
          newTargetType = me.getType();
          if(targetType == null)
          {
            targetType = newTargetType;
          }
          else if(!targetType.equalsIgnoreCase(newTargetType))
          {
            isCdbHomogenius = false;
          }
        }
      }
    }
    
    return isCdbHomogenius;
    
  }
  
  
  /** 
 * This method validates that the Credential name has two parts separated by ':' 
 * @param credName
 * @return 
 */ 
 public static boolean validateCredentials (String credName) 
 { 
	 // Exactly one colon is required, e.g. "NAMED:CRED" passes; "A:B:C" fails. split drops
	 // trailing empty parts, so "A:" yields one part and fails, while ":B" yields two and passes.
	 // A null name throws NullPointerException.
	 String[] credDetails = credName.split(":"); 
	 if (credDetails.length != 2) 
	 {   return false;  }
      return true; 
	 }


  public static String getHomeFromLineage(Connection conn, String homeGuid, String oper) throws ProcedureException {
    String query = "";
    String ohGuid = "";
    String getPred = "select OH_GUID from DB_GI_OH_LINEAGE where SUCCESSOR_OH_GUID=? AND ROWNUM = 1";
    String getSucc = "select SUCCESSOR_OH_GUID from DB_GI_OH_LINEAGE where OH_GUID=? AND ROWNUM = 1";

    // Any oper other than "pred" or "succ" (case-insensitive) returns an empty string without
    // touching the database.
    if ("pred".equalsIgnoreCase(oper))
      query = getPred;
    else if ("succ".equalsIgnoreCase(oper))
      query = getSucc;
    else
      return ohGuid;

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      stmt = conn.prepareStatement(query);
      stmt.clearParameters();
      stmt.setString(1, homeGuid);
      rs = stmt.executeQuery();
      // ROWNUM = 1 picks an arbitrary single lineage row. When no row exists the result stays "",
      // not null.
      if (rs.next()) {
        ohGuid = rs.getString(1);
      }
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    } catch (SQLException se) {
      s_log.severe("Unable to get the successor/Predeccor for oracle home " + homeGuid, se.getMessage());
      throw new ProcedureException("Unable to get the successor/Predeccor for oracle home " + homeGuid + se.getMessage());
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return ohGuid;

  }

  public static String getOracleHomeGuid(Connection conn, String databaseGuid, String targetType)
      throws ProcedureException {
    String homeGuid = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      stmt = conn
          .prepareStatement("select DEST_ME_GUID from GC$ASSOC_INSTANCES where SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name = ? and target_type = ?) and ASSOC_TYPE = 'installed_at'");
      stmt.clearParameters();

      // The first argument is matched against target_name, not a GUID. Only the first
      // 'installed_at' association is used, and null is returned when there is none.
      stmt.setString(1, databaseGuid);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs.next()) {
        homeGuid = rs.getString(1);

      }
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    } catch (SQLException se) {

      throw new ProcedureException("Unable to get  home guid: " + se.getMessage());

    }

    return homeGuid;
  }

  public static LinkedList<String> getAllRacHomeTargets(Connection conn, LinkedList<String> racTargets) {
    String queryGetAllRacOH = "SELECT target_guid\n" + "FROM Mgmt$target_Properties\n"
        + "WHERE Target_Name IN\n" + "  (SELECT Source_Target_Name\n" + "  FROM Mgmt$target_Associations\n"
        + "  WHERE Assoc_Target_Type='host'\n" + "  AND Assoc_Target_Name IN\n"
        + "    (SELECT Assoc_Target_Name\n" + "    FROM Mgmt$target_Associations\n"
        + "    WHERE Source_Target_Name IN\n" + "      (SELECT Assoc_Target_Name\n"
        + "      FROM Mgmt$target_Associations\n" + "      WHERE Assoc_Def_Name  ='runs_on_cluster'\n"
        + "      AND Source_Target_Name= ?\n" + "      AND Source_Target_Type='rac_database'\n" + "      )\n"
        + "    AND Assoc_Def_Name='cluster_contains'\n" + "    )\n" + "  AND Assoc_Def_Name     ='hosted_by'\n"
        + "  AND Source_Target_Type ='oracle_home'\n" + "  )\n" + "AND Property_Name   ='INSTALL_LOCATION'\n"
        + "AND property_value IN\n" + "  (SELECT Property_Value\n" + "  FROM Mgmt$target_Properties\n"
        + "  WHERE Target_Name IN\n" + "    (SELECT assoc_target_name\n"
        + "    FROM Mgmt$target_Associations\n" + "    WHERE source_target_name=?\n"
        + "    AND assoc_def_name      ='rac_instance'\n" + "    AND rownum              =1\n" + "    )\n"
        + "  AND Property_Name='OracleHome'\n" + "  )";

    LinkedList<String> targets = new LinkedList<String>();
    String targetName;
    ResultSet rs = null;
    PreparedStatement stmt = null;
    // A null list gives null, while an empty list gives an empty result.
    if (racTargets == null) {
      return null;
    }
    for (int i = 0; i < racTargets.size(); i++) {
      targetName = racTargets.get(i);
      try {
        stmt = conn.prepareStatement(queryGetAllRacOH);
        stmt.clearParameters();
        // The same name binds both placeholders: one for the cluster lookup and one for the
        // rac_instance home location.
        stmt.setString(1, targetName);
        stmt.setString(2, targetName);
        rs = stmt.executeQuery();
        while (rs.next()) {
          // Results from every RAC target are appended in order. A GUID shared by several targets
          // is added more than once.
          targets.add(rs.getString(1));
        }
      } catch (Exception e) {
        s_log.error(e.getMessage());
        // Any failure on any target discards the results already gathered and returns null.
        return null;
      } finally {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
    }
    return targets;
  }

  public static String getHostNameForGuid(Connection conn, String oracleHomeGuid) throws ProcedureException {

    String hostname = null;
    String query = "select host_name from MGMT$TARGET mt where mt.TARGET_GUID=?";
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try {
      stmt = conn.prepareStatement(query);
      stmt.clearParameters();
      stmt.setString(1, oracleHomeGuid);
      rset = stmt.executeQuery();
      // If several rows match, the last one read wins. Null is returned when the GUID is unknown.
      while (rset.next()) {
        hostname = rset.getString(1);
      }

    } catch (SQLException se) {
      s_log.severe("Unable to get all hostname for the target.", se.getMessage());
      throw new ProcedureException(se.getMessage());
    } finally {
      JDBCUtil.close(rset);
      JDBCUtil.close(stmt);
    }
    return hostname;
  }

  public static String getClusterContains(Connection conn, String targetHost) {
    String queryTargetCluster = "select source_target_name from Mgmt$target_Associations where "
        + "assoc_def_name='cluster_contains' and assoc_target_name=? and rownum = 1";

    String targetCluster = null;
    ResultSet rs = null;
    PreparedStatement stmt = null;
    // A null host and any query failure both give null. Errors are logged, not thrown.
    if (targetHost == null) {
      return null;
    }
    try {

      stmt = conn.prepareStatement(queryTargetCluster);
      stmt.clearParameters();
      stmt.setString(1, targetHost);
      rs = stmt.executeQuery();
      while (rs.next()) {
        targetCluster = rs.getString(1);
      }

    } catch (Exception e) {
      s_log.error(e.getMessage());
      return null;
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return targetCluster;
  }

  public static OracleHomeTarget getOracleHomeDetails(Connection conn, String homeName, String homeGuid)
      throws ProcedureException {
    String query = null;
    // The name takes precedence over the GUID when both are given.
    if (homeName != null)
      query = "select t.TARGET_GUID, t.TARGET_NAME, t.HOST_NAME,tp.PROPERTY_VALUE from MGMT$TARGET t,MGMT$TARGET_PROPERTIES tp "
          + "where t.TARGET_GUID=tp.TARGET_GUID and t.TARGET_NAME=? and t.TARGET_TYPE =" + "'oracle_home"
          + "' and tp.PROPERTY_NAME='INSTALL_LOCATION'";
    else if (homeGuid != null)
      query = "select t.TARGET_GUID, t.TARGET_NAME, t.HOST_NAME,tp.PROPERTY_VALUE from MGMT$TARGET t,MGMT$TARGET_PROPERTIES tp "
          + "where t.TARGET_GUID=tp.TARGET_GUID and t.TARGET_GUID=? " + "and tp.PROPERTY_NAME='INSTALL_LOCATION'";

    PreparedStatement stmt = null;
    ResultSet rset = null;
    OracleHomeTarget home = null;
    try {
      stmt = conn.prepareStatement(query);
      stmt.clearParameters();
      if (homeName != null)
        stmt.setString(1, homeName);
      else if (homeGuid != null)
        stmt.setString(1, homeGuid);
      rset = stmt.executeQuery();
      // Only the first row builds the home. Null is returned when no oracle_home matches.
      if (rset.next()) {
        String ohGuid = rset.getString(1);
        String ohName = rset.getString(2);
        String hostName = rset.getString(3);
        String homeLoc = rset.getString(4);
        home = new OracleHomeTarget();
        home.setOhGuid(ohGuid);
        home.setOhTargetName(ohName);
        home.setHostName(hostName);
        home.setPath(homeLoc);
        // The associated-target list starts empty. It is not filled from the repository here.
        LinkedList<String> assocTargets = new LinkedList<String>();
        home.setAssociatedTargetGuid(assocTargets);
      }
      JDBCUtil.close(rset);
      JDBCUtil.close(stmt);
    } catch (SQLException se) {
      s_log.severe("Unable to get Oracle Home details for " + homeName, se.getMessage());
      throw new ProcedureException("Unable to get Oracle Home details for " + homeName + se.getMessage());
    } finally {
      JDBCUtil.close(stmt, rset);
    }

    return home;

  }

  public static LinkedList<String> getAssocTargetsForHome(Connection conn, String homeName, boolean isCleanupCdb)
      throws ProcedureException {
    String query = null;
    // The CDB cleanup variant limits results to databases and listeners. The other variant returns
    // every non-composite source associated with the home.
    if (isCleanupCdb) {
      query = "SELECT assoct.TARGET_NAME \n"
          + "FROM MGMT$TARGET_ASSOCIATIONS Assoc,\n"
          + "MGMT$TARGET assoct,  MGMT$TARGET t\n"
          + "WHERE ASSOC_TARGET_NAME = t.TARGET_NAME\n"
          + "AND assoct.TARGET_NAME = assoc.SOURCE_TARGET_NAME \n"
          + "AND assoct.TARGET_TYPE = Assoc.SOURCE_TARGET_TYPE\n"
          + "AND Assoc.SOURCE_TARGET_TYPE NOT IN ('composite') \n"
          + "AND t.target_name = ? \n" + " AND assoct.TARGET_TYPE in ('oracle_database', 'oracle_listener')";
    } else {
      query = "SELECT assoct.TARGET_NAME \n" + "FROM MGMT$TARGET_ASSOCIATIONS Assoc,\n"
          + "MGMT$TARGET assoct,  MGMT$TARGET t\n" + "WHERE ASSOC_TARGET_NAME = t.TARGET_NAME\n"
          + "AND assoct.TARGET_NAME = assoc.SOURCE_TARGET_NAME \n"
          + "AND assoct.TARGET_TYPE = Assoc.SOURCE_TARGET_TYPE\n"
          + "AND Assoc.SOURCE_TARGET_TYPE NOT IN ('composite') \n" + "AND t.target_name = ? ";
    }
    LinkedList assocTargetList = null;
    String assocTargetName = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try {
      stmt = conn.prepareStatement(query);
      stmt.clearParameters();
      stmt.setString(1, homeName);
      rset = stmt.executeQuery();
      while (rset.next()) {
        // The list is created lazily, so a home with no associations yields null, not an empty
        // list.
        if (assocTargetList == null) {
          assocTargetList = new LinkedList<String>();
        }
        assocTargetName = rset.getString(1);
        assocTargetList.add(assocTargetName);
      }
      JDBCUtil.close(rset);
      JDBCUtil.close(stmt);
    } catch (SQLException se) {
      s_log.severe("Unable to get Oracle Home details for " + homeName, se.getMessage());
      throw new ProcedureException("Unable to get Oracle Home details for " + homeName + se.getMessage());
    } finally {
      JDBCUtil.close(stmt, rset);
    }

    return assocTargetList;

  }

  public static List<String> getAssocHomeforRAC(Connection conn, String hostName, String homeLoc)
      throws ProcedureException {
    String query = "select mt.TARGET_NAME from MGMT$TARGET mt,MGMT$TARGET_PROPERTIES mtp "
        + "where mt.TARGET_GUID=mtp.TARGET_GUID and mtp.PROPERTY_NAME='INSTALL_LOCATION' "
        + "and mtp.PROPERTY_VALUE=? and mt.HOST_NAME in ( select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where  "
        + "ASSOC_DEF_NAME ='cluster_contains' and ASSOC_TARGET_TYPE = 'host' and ASSOC_TARGET_NAME <> ? and SOURCE_TARGET_NAME "
        + "= (select SOURCE_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where ASSOC_DEF_NAME='cluster_contains' and "
        + "ASSOC_TARGET_NAME=? and rownum = 1 ))";
    List<String> associatedHomes = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try {
      stmt = conn.prepareStatement(query);
      stmt.clearParameters();
      stmt.setString(1, homeLoc);
      // The host binds twice: once to exclude itself from the result, and once to find its
      // cluster. The result holds only homes at the same install location on the other cluster
      // members.
      stmt.setString(2, hostName);
      stmt.setString(3, hostName);
      rset = stmt.executeQuery();
      while (rset.next()) {
        // This returns null when no other cluster node has a home at that location.
        if (associatedHomes == null) {
          associatedHomes = new ArrayList<String>();
        }
        String home = rset.getString(1);
        associatedHomes.add(home);
      }

      JDBCUtil.close(rset);
      JDBCUtil.close(stmt);
    } catch (SQLException se) {
      s_log.severe("Unable to get all Host for Cluster", se.getMessage());
      throw new ProcedureException("" + hostName + se.getMessage());
    } finally {
      JDBCUtil.close(stmt, rset);
    }
    return associatedHomes;
  }

  public static String getDBInstanceAssoRACName(Connection conn, String name, String type) throws SQLException {
    String racName = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try {
      pStmt = conn
          .prepareStatement("select t1.target_name TARGET_NAME from MGMT_TARGETS t1,MGMT_TARGETS t2, gc$assoc_instances asso where t2.target_name=? and t2.target_type=? and asso.assoc_type='cluster_contains' and t1.target_guid=asso.source_me_guid and t2.target_guid=asso.dest_me_guid");
      pStmt.setString(1, name);
      pStmt.setString(2, type);
      rs = pStmt.executeQuery();
      // If the target belongs to several clusters, the last row read wins. SQL errors propagate to
      // the caller.
      while (rs.next()) {
        racName = rs.getString("TARGET_NAME");
      }
    } finally {
      JDBCUtil.close(pStmt, rs);
    }
    return racName;
  }


  public static boolean isTargetCdb(Connection conn, String targetName, String targetType, String targetGuid)
      throws SQLException {
    boolean isCdb = false;
    if (isNullOrEmpty(targetGuid)) {
      // The GUID is looked up only when the caller passes none. The CDB decision below uses the
      // target name and type, not the GUID.
      targetGuid = getTargetGuid(conn, targetName, targetType);
    }
    String query = "SELECT property_value " + "FROM mgmt_target_properties "
        + "WHERE target_guid=hextoraw(?) " + "AND property_name='CDB'";

    PreparedStatement pStmt = null;
    ResultSet rs = null;
    Connection reposConn = null;
    try {
      // Read the 'CDB' property from the target instance.
      TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
      // The result is true only when the target instance property is exactly "YES". Any other
      // value, or a missing property, gives false.
      String cdbProperty = tgtInst.getProperty("CDB");
      if ("YES".equals(cdbProperty)) {
        isCdb = true;
      }

    } catch (TargetException e) {
      // A target lookup failure is logged and reported as "not a CDB" rather than thrown.
      s_log.error("Error while retrieving target instance property - " + e.getMessage());
      return isCdb;
    } finally {
      JDBCUtil.close(pStmt, rs);
    }
    return isCdb;
  }

  public static String getDefaultInstanceName(String prefix) {
    // A null prefix is treated as empty, so the name starts with "_" followed by the EM user.
    if (null == prefix) {
      prefix = "";
    }

    // This pattern yields 22 characters, for example "01_31_2024_09_05_07_AM". Locale.ENGLISH
    // keeps the AM/PM marker in those two Latin letters on any server locale.
    String pattern = "MM_dd_yyyy_HH_mm_ss_aaa";
    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
    String defaultInstanceName =
        getNameWithoutTimestamp(prefix, EMExecutionContext.getExecutionContext().getEMUser());

    // The name is "<prefix>_<user>_<timestamp>". Two calls within the same second with the same
    // prefix and user produce the same name.
    return defaultInstanceName + "_" + format.format(new Date()).toString();
  }

  private static String getNameWithoutTimestamp(String prefix, String emUser) {
    String defaultNameWithoutTimestamp = prefix + "_" + emUser;
    // Names longer than 44 characters are cut so that, after the 23-character timestamp suffix,
    // the whole name stays within 67 characters.
    if (defaultNameWithoutTimestamp.length() > 44) {
      int diff = defaultNameWithoutTimestamp.length() - 44;
      // The timestamp suffix adds 23 more characters ("_" plus 22)
      if (prefix.length() > 33 && emUser.length() > 10) {
        // extra 1 char is for "_"
        defaultNameWithoutTimestamp =
            prefix.substring(0, 33) + "_" + emUser.substring(0, 10);
      } else if (prefix.length() > 33) {
        // Only the prefix is cut, by exactly the overflow. For example, a 40-character prefix and
        // an 8-character user give 49 characters, diff 5, so the prefix becomes 35 characters and
        // the name 35 + 1 + 8 = 44.
        int max_possible_length = prefix.length() - diff;
        // extra 1 char is for "_"
        defaultNameWithoutTimestamp = prefix.substring(0, max_possible_length) + "_" + emUser;
      } else if (emUser.length() > 10) {// prefix fits, so emUser is cut
        // to bring the name down to 44 characters
        int max_possible_length = emUser.length() - diff;
        // extra 1 char is for "_"
        defaultNameWithoutTimestamp = prefix + "_" + emUser.substring(0, max_possible_length);
      }
    }
    return defaultNameWithoutTimestamp;
  }



  public static String validateARU_ID(String targetName, String targetType, Connection mConnection) {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String prevARU_ID = null;
    String currentARU_ID = null;
    try {
      // An oracle_home is read directly. For any other type, the ARU_ID comes from the homes the
      // target is installed at.
      if (targetType.equalsIgnoreCase("oracle_home")) {

        stmt = mConnection
            .prepareStatement("select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where TARGET_NAME = ? and TARGET_TYPE = ? and PROPERTY_NAME='ARU_ID'");
        stmt.clearParameters();
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        rs = stmt.executeQuery();
        while (rs.next()) {
          currentARU_ID = rs.getString(1);

        }
      } else {
        stmt = mConnection
            .prepareStatement("select DISTINCT PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where  PROPERTY_NAME='ARU_ID' and TARGET_TYPE = 'oracle_home'  AND TARGET_NAME IN (select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME=? and SOURCE_TARGET_TYPE=? and ASSOC_DEF_NAME = 'installed_at') AND PROPERTY_TYPE = 'INSTANCE'");

        stmt.clearParameters();
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);

        rs = stmt.executeQuery();
        while (rs.next()) {
          // With several distinct ARU_IDs, only the last row read is returned.
          currentARU_ID = rs.getString(1);

        }

      }

    } catch (Exception se) {
      // Failures are logged and return whatever value was read before the error, usually null.
      s_log.error("Error in ARU ID home details." + se.getMessage());
      return currentARU_ID;
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return currentARU_ID;
  }

  public static String getPropValue(Map<String, String> propMap, String propName) throws PatchCLIException {
    // This returns null both for an absent key and for a key mapped to null.
    if (propMap.containsKey(propName)) {
      return propMap.get(propName);
    }
    return null;
  }

  /**
   * This method checks if the given property name matches one of the known profile property
   * patterns.
   * 
   * @param propertyName , property name to check
   * @return boolean
   */

  public static boolean checkIfPropertyNameIsValid(String propertyName) {

    boolean result = false;
    String patchRegEx = "patch..*.patch_id|release_id|platform_id|language_id|target_name|target_type";
    String deplRegEx = "deploymentOptions..*";
    String GenericRegEx = "name|description|deployment_date|planPrivilegeList";

    ArrayList<String> RegEx = new ArrayList<String>();
    RegEx.add(patchRegEx);
    RegEx.add(deplRegEx);
    RegEx.add(GenericRegEx);

    Pattern pattern = null;
    Matcher matcher = null;
    int regCount = 0;

    while ((result == false) && (regCount < RegEx.size())) {
      pattern = Pattern.compile(RegEx.get(regCount));
      matcher = pattern.matcher(propertyName);
      // find() accepts a match anywhere in the name, not just the whole name. For example,
      // "my_description" passes through "description". The loop stops at the first pattern that
      // matches.
      result = matcher.find();
      regCount++;
    }

    return result;
  }

  /**
   * This method returns the ProcedureConfiguration for the given profile procedure.
   * 
   * @param procName, Name of the profile procedure
   * @return ProcedureConfiguration, Default configuration for the given profile procedure. Null in
   *         case of invalid procedure name.
   * 
   * @throws PAFException, SQLException
   */
  public static ProcedureConfiguration getProfileProcedureConfiguration(String procName) throws PAFException,
      SQLException {

    ProcedureConfiguration profileConfiguration = null;


    // A null or empty name is logged and yields null instead of an exception.
    if (isNullOrEmpty(procName)) {
      s_log.error("Procedure name should not be null.");
      return null;
    }


    ProcedureManagerFactory factory =
        ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection());
    ProcedureMetadataManager metadataMgr = factory.getMetadataManager();

    // This always uses the latest out-of-box version of the named procedure.
    Procedure profileProcedure = metadataMgr.getLatestOOBProcByName(procName);
    profileConfiguration = factory.getConfigurationManager().createProcedureConfiguration(profileProcedure);

    return profileConfiguration;
  }


  /**
   * Get the patch details from the input parameter file and create a list which contains the Patch
   * details Each entry of the list contains an array containing : Patch ID, release ID, platform
   * ID (=target ARU_ID) and language ID
   * 
   * @param properties : The patch details got from the -input_file option of the CLI in the format
   *        <PatchId>:<ReleaseId>:<PlatformId>:<LanguageId>,
   *        <PatchId>:<ReleaseId>:<PlatformId>:<LanguageId>, ...
   * @param targetAruId : The target ARU ID (PlatformID will this value in case not provided in the
   *        input file
   * @return List containing the patch details
   * @throws PatchCLIException : When input from the patch details is null
   */
  public static List<String[]> extractPatchTargetEntries(String properties, String targetAruId)
      throws PatchCLIException {

    // All the patch details get stored here. Each entry is an array
    // containing the 4 params (Patch ID, release ID, platform ID and language ID).
    List<String[]> patchTargetEntries = new ArrayList<String[]>();

    // Split the patch details input by , (one entry of the list per patch)
    String[] propertyStrings = properties.split(",");

    // Extract the params for each patch
    for (int i = 0; i < propertyStrings.length; i++) {

      // split(",") drops trailing empty entries, so "1,2," gives two entries. An empty entry in
      // the middle still reaches the patch-ID check and is rejected.
      String curLine = propertyStrings[i];
      String[] patchDetails = curLine.split(":");
      // Extract the params for each patch if the patch details format is valid.
      // The temp variables are initialized to null value at first
      if (curLine != null) {

        // For example, "123" becomes {"123", null, targetAruId, "0"}, and "123:456::7" takes
        // targetAruId as the platform because the third field is empty.
        String patchId = patchDetails[0];
        String releaseId = null;
        String languageId = null;
        String platformId = null;

        // Get if provided, The release ID, platform ID and Language ID
        if (patchDetails.length > 1) {
          releaseId = patchDetails[1];
        }
        if (patchDetails.length > 2) {
          platformId = patchDetails[2];
        }
        if (patchDetails.length > 3) {
          languageId = patchDetails[3];
        }

        // If patch ID is null, throw an exception
        if (isNullOrEmpty(patchId)) {
          // An empty patch ID aborts the whole input, including entries already parsed.
          throw new PatchCLIException("Patch Id cannot be null");
        }

        // If platform ID is not provided, use the target ARU_ID as the platform ID
        if (isNullOrEmpty(platformId)) {
          // The target ARU_ID is required only when an entry omits its platform.
          if (isNullOrEmpty(targetAruId)) {
            throw new PatchCLIException(
                "Target ARU Id cannot be null. Please provide the Platofrm ID in the patch details\n");
          } else {
            platformId = targetAruId;
          }
        }

        // If the language ID is not provided, use 0 as the language ID
        if (isNullOrEmpty(languageId)) {
          // A missing or empty language ID defaults to "0".
          languageId = "0";
        }

        String[] patchTargetEntry =
            new String[] {patchId, releaseId, platformId, languageId};

        // Add only valid patch entries
        patchTargetEntries.add(patchTargetEntry);
      }

    }
    return patchTargetEntries;
  }

  public static String getMandatoryInputFileParameter(String paramName, String paramValue) throws Exception {
    // Both null and empty values count as missing.
    if (isNullOrEmpty(paramValue)) {
      throw new Exception("Error in creating image profile. Mandatory Parameter: " + paramName
          + " is missing from the request.");
    }
    return paramValue;
  }




  /**
   * Runs on the execution context's connection. If several rows match the host, the value from the
   * last row read is returned. If none match, null is returned.
   */
  public static String getOrabase(String hostName) throws Exception 
  {
    String get_ora_base =
                       "SELECT  distinct oracle_base    \n"+
                       "                FROM mgmt$target_properties prop,     \n"+
                       "                  MGMT$ARU_PLATFORMS platforms,     \n"+
                       "                  mgmt$oh_component ohcomp,     \n"+
                       "                  mgmt$oh_home_info info,     \n"+
                       "                  mgmt$oh_clone_properties cloneprop     \n"+
                       "                WHERE  prop.target_type        = 'oracle_home' \n"+
                       "           and cloneprop.host_name=?  \n"+
                       "                AND ohcomp.target_name      = prop.target_name     \n"+
                       "                AND info.target_guid        = prop.target_guid     \n"+
                       "                AND ohcomp.component_name   = 'oracle.rdbms'     \n"+
                       "                AND prop.property_name      = 'ARU_ID'     \n"+
                       "                AND prop.property_value     = platforms.platform_id     \n"+
                       "                AND cloneprop.property_name = 'ORACLE_BASE'\n"+
                       "                AND cloneprop.target_guid   = prop.target_guid " ;
    
     Connection conn = null; 
     PreparedStatement stmt = null ;
     ResultSet rset = null ;
     String oraBase = null;

   
     try
     {
       conn = EMExecutionContext.getExecutionContext().getConnection();
       stmt = conn.prepareStatement(get_ora_base);
       stmt.setString(1, hostName);
       rset = stmt.executeQuery();
       
         while (rset.next())
                 {
                   oraBase = rset.getString(1);
                 }
     }
     catch (SQLException e )
     {
         // The SQL error is folded into the message text only, with no space before it.
         throw new Exception("Unable to get ora base."+e.getMessage());
     } finally
     {  
        JDBCUtil.close(stmt, rset);
     }
     
     return oraBase;
  }
 
  /**
   * Counts database, RAC, PDB and listener targets associated with the named home. Gives 0 when no
   * row comes back.
   */
  public static int getCountAssocTargetsForHome(Connection conn, String homeName) throws ProcedureException
  {
    String query =
                  " SELECT count(assoct.TARGET_NAME)assocTgtName \n"+
                  "         FROM MGMT$TARGET_ASSOCIATIONS Assoc,   \n"+
                  "         MGMT$TARGET assoct,  MGMT$TARGET t   \n" +
                  "         WHERE ASSOC_TARGET_NAME = t.TARGET_NAME   \n"+
                  "         AND assoct.TARGET_NAME = assoc.SOURCE_TARGET_NAME    \n" +
                  "         AND assoct.TARGET_TYPE = Assoc.SOURCE_TARGET_TYPE   \n"+
                  "         AND Assoc.SOURCE_TARGET_TYPE NOT IN ('composite') \n "+
                   "         AND Assoc.SOURCE_TARGET_TYPE " +
                   " IN ('oracle_database','rac_database','oracle_pdb','oracle_listener') \n " +
                   "         AND t.target_name = ? ";
    int countAssocTgts  =0;  
    PreparedStatement stmt = null ;
    
    ResultSet rset = null ;
    try {
        stmt = conn.prepareStatement(query);
        stmt.clearParameters();
        
        stmt.setString(1, homeName);
      
        rset = stmt.executeQuery();
        if (rset.next())
        {
           countAssocTgts = rset.getInt(1);
        }
       // These resources are closed again in finally, so the close calls must tolerate
       // already-closed resources.
       JDBCUtil.close(rset);
       JDBCUtil.close(stmt);
        
    } catch (SQLException se)
    {
      s_log.severe("Unable to get Oracle Home details for " + homeName, se.getMessage());
      throw new ProcedureException( "Unable to get Oracle Home details for "+homeName + se.getMessage());
      
    } finally {
        JDBCUtil.close(stmt, rset);
    }
    return countAssocTgts;
  }
  
  /**
   * The passed connection is replaced by the execution context's connection. Any failure is logged
   * and gives "". No match also gives "". If several rows match, the last one wins.
   */
  public static String findTargetGuid(Connection conn, String targetName, String targetType)
  {
    String targetGuid = "";
    PreparedStatement stmt = null;
    ResultSet rset = null;
    String query = "select t.target_guid from Mgmt$target t where t.Target_Name=? and t.Target_Type=?";
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(query);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rset = stmt.executeQuery();
      while (rset.next()) {
        targetGuid = rset.getString(1);
      }
    }
    catch (Exception e)
    {
      s_log.severe("Error in findTargetGuid method:", e);
      
      return "";
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return targetGuid;
  }
  
  /**
   * Only the part before the first dot is read. For example, "19.3.0" gives false and "21.1" gives
   * true. A non-numeric leading part throws NumberFormatException, and null or empty throws
   * ProcedureException.
   */
  public static boolean isDbVersion20cOrGreater(String dbVersion) throws ProcedureException
  {
    boolean isVersion20 = false;
    
    if (isNullOrEmpty(dbVersion)) {
      throw new ProcedureException("DB version null or empty!");
    }
    
    StringTokenizer strToken = new StringTokenizer(dbVersion, ".");
    Integer baseVersion = Integer.valueOf(Integer.parseInt(strToken.nextToken()));
    if (baseVersion.intValue() >= 20) {
      isVersion20 = true;
    }
    return isVersion20;
  }
  
  /**
   * Returns the target name of the first successor row for the given home GUID, or null when there
   * is none. The target type column is selected but not read.
   */
  public static String isSuccessorCDBExists(String srcDBTargetGuid, Connection conn)
    throws SQLException
  {
    String destCDBName = null;
    
    String GET_SUCCESSOR_CDB_FOR_SOURCE_CDB = "select t.target_name,t.target_type     from mgmt$target t, GP_DB_GI_OH_LINEAGE o where   o.successor_oh_guid=t.target_guid and   o.oh_guid= ?";
    
    ResultSet rs = null;
    PreparedStatement stmt = null;
    try
    {
      stmt = conn.prepareStatement(GET_SUCCESSOR_CDB_FOR_SOURCE_CDB);
      stmt.setString(1, srcDBTargetGuid);
      rs = stmt.executeQuery();
      if (rs.next()) {
        destCDBName = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return destCDBName;
  }
  
  /**
   * Opens a connection to the CDB itself and returns true if any LOCAL_UNDO_ENABLED row has the
   * value TRUE, ignoring case.
   */
  public static boolean isLocalUndoEnabled(String cdbTargetName, String cdbTargetType, EMCredential cdbCred, Connection reposConn)
    throws Exception
  {
    Connection targetConn = null;
    targetConn = DBConnectionUtil.getConnection(cdbTargetName, cdbTargetType, cdbCred, reposConn);
    boolean localUndoEnabled = false;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String query = "SELECT property_value FROM cdb_properties WHERE property_name='LOCAL_UNDO_ENABLED'";
    try
    {
      pStmt = targetConn.prepareStatement(query);
      rs = pStmt.executeQuery();
      while (rs.next())
      {
        String propValue = rs.getString(1);
        if ((null != propValue) && ("TRUE".equalsIgnoreCase(propValue)))
        {
          localUndoEnabled = true;
          break;
        }
        
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return localUndoEnabled;
  }
  /**
   * Builds a Perl script that prints "EE" if the install edition value in the given file is
   * exactly EE. It prints "SE" for any other value and "FileNotFound" when the file is missing. It
   * prints nothing if the file has no matching line.
   */
  public static String getScriptForOracleHomeEdition(String fileNameWithLoc) {
	    StringBuffer script = new StringBuffer();

	    script.append("#!/usr/bin/perl\n");
	    script.append("use File::Spec();\n");
	    // The path is embedded through toPerlSingleQuoted, so characters in it cannot end the
	    // string literal or run as Perl code.
	    script.append("my $fileNameWithLoc = " + toPerlSingleQuoted(fileNameWithLoc) + ";\n");
	    script.append("my $findEdition = \"false\"; \n");
	    script.append("if (-e \"$fileNameWithLoc\" )");
	    script.append("{ \n");
	    script.append(" open(CONFIG_OUTPUT, '<', $fileNameWithLoc); \n");
	    script.append(" while (my $line=<CONFIG_OUTPUT>){  \n");
	    script.append(" chomp $line; \n");
	    // Only lines that mention oracle_install_db_InstallEdition, in any case, are examined. All
	    // other lines are skipped.
	    script.append(" next unless ($line =~ /oracle_install_db_InstallEdition/i); \n");
	    script.append(" if ( $line) { \n");
	    script.append(" my @tokens = split /\\s+/, $line; \n");
	    script.append(" foreach my $token(@tokens) { \n");
	    // The first whitespace-separated token that contains "value" is split on '='. Any
	    // surrounding double quotes are stripped from the part after it, so value="EE" yields EE.
	    script.append(" if (index(lc($token), lc(\"value\")) != -1) { \n");
	    script.append(" my @spl = split('=', $token); \n");
	    script.append(" $spl[1] =~ s/^\"(.*)\"$/$1/; \n");
	    script.append(" if ($spl[1] eq 'EE'){   \n");
	    script.append(" print \"EE\"; \n } \n");
	    script.append(" else { \n");
	    script.append(" print \"SE\"; \n } \n");
	    // The flag lets the outer read loop stop after the first edition is printed, so at most
	    // one of EE or SE is written.
	    script.append("$findEdition = \"true\"; \n");
	    script.append(" last; \n");
	    script.append(" } \n } \n");
	    script.append("if ($findEdition eq \"true\"){");
	    script.append(" last; \n } \n");
	    script.append(" } \n } \n");
	    script.append(" } \n");
	    script.append(" else { print \"FileNotFound\"; } \n");
	    return script.toString();
	  }

	  /**
	   * Returns true only when the remote script's entire output equals "EE", ignoring case. A
	   * failed remote call, empty output, SE or FileNotFound all give false.
	   */
	  public static boolean isOracleHomeEnterpriseEdition(String oracleHome, String hostName, EMCredentialReference hostCredRef, String requestType)
	    throws SQLException
	  {
	    String fileNameWithLoc = null;
	    // Any request type other than CRS, including null or empty, reads the oracle.server
	    // globalvariables file. Only CRS reads the oracle.crs one.
	    if ((isNullOrEmpty(requestType)) || (!"CRS".equalsIgnoreCase(requestType)))
	    {
	      fileNameWithLoc = oracleHome + "/inventory/globalvariables/oracle.server/globalvariables.xml";
	    } else {
	      fileNameWithLoc = oracleHome + "/inventory/globalvariables/oracle.crs/globalvariables.xml";
	    }

	    String script = getScriptForOracleHomeEdition(fileNameWithLoc);

	    EMCredentialReference os_creds = null;
	    RemoteOperationResult homeResult = null;

	    String output = "";
	    try
	    {
	      // Remote errors are logged and swallowed here, so the caller sees false rather than an
	      // exception.
	      homeResult = executePerlScript(hostName, "host", hostCredRef, script, new String[0]);
	    }
	    catch (Exception e)
	    {
	      s_log.severe("Error while connecting to remote host " + hostName + " to check the oracle home edition", e);
	    }
	    if (homeResult != null) {
	      output = homeResult.getOutput();
	      if (!isNullOrEmpty(output))
	      {
	        if ("EE".equalsIgnoreCase(output)) {
	          return true;
	        }
	        return false;
	      }
	    }
	    return false;
	  }
  
  /**
   * Reads a repository property. If several rows match, the last one wins, and null means no row.
   * The original SQL error text is not carried into the new exception.
   */
  public static String getTargetProperties(Connection conn, String targetName, String targetType, String propertyName)
    throws SQLException
  {
    String propertyValue = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String query = null;
    
    
    query = "SELECT PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES WHERE TARGET_NAME = ? AND TARGET_TYPE = ?" +
      " AND PROPERTY_NAME= ?";
    try
    {
      pStmt = conn.prepareStatement(query);
      
      pStmt.clearParameters();
      pStmt.setString(1, targetName);
      pStmt.setString(2, targetType);
      pStmt.setString(3, propertyName);
      
      rs = pStmt.executeQuery();
      while (rs.next()) {
        propertyValue = NVL(rs.getString(1));
      }
    }  catch (SQLException e )
    {
        throw new SQLException("Unable to get the property value");
    } 
    finally
    {
      JDBCUtil.close(pStmt, rs);
      pStmt = null;
    }
    return propertyValue;
  }
  
  /**
   * Reports whether the home lists an oracle.crs component, ignoring case.
   */
  public static boolean isCRSHome(Connection conn, String ohTargetName)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    boolean isCRS = false;
    
    String sql = "SELECT component_name FROM mgmt$oh_component WHERE target_name= ?";
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, ohTargetName);
      rset = stmt.executeQuery();
      while (rset.next())
      {
        String compName = rset.getString(1);
        // A null component name here would throw NullPointerException.
        if (compName.equalsIgnoreCase("oracle.crs")) {
          isCRS = true;
          break;
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return isCRS;
  }
  
  /**
   * Returns null when the image exists and has a platform id, type and version. Otherwise it
   * returns the first missing item as a message.
   */
  public static String validateImageDetails(Connection conn, String imageId)
    throws SQLException
  {
    String errorMessage = null;
    
    GIManager mGIManager = new GIManager(conn);
    if (mGIManager == null)
    {
      errorMessage = "Could not validate image details.";
    }
    else
    {
      GIObject giObj = mGIManager.getImage(imageId);
      if (giObj == null)
      {
        errorMessage = "No image available with this image id.";
      }
      else
      {
        String imagePlatformId = giObj.getmPlatformId();
        String imageType = giObj.getmTargetType();
        String imageVersion = giObj.getmVersion();
        if (isNullOrEmpty(imagePlatformId))
        {
          errorMessage = "Could not find Image platform ID.";
        }
        else if (isNullOrEmpty(imageType))
        {
          errorMessage = "Could not find image type.";
        }
        else if (isNullOrEmpty(imageVersion))
        {
          errorMessage = "Could not find image version.";
        }
      }
    }
    return errorMessage;
  }
  
  /**
   * Drops cluster homes when the image is a database type, and non-cluster homes when the image
   * type is cluster. The survivors are returned with status Success, or with Error if none remain.
   * The caller's list is changed in place.
   */
  public static GITargetValidation validateImageTargetType(Connection conn, List<String> targetNameList, String imageType)
    throws SQLException
  {
    GITargetValidation targetObj = new GITargetValidation();
    
    List<String> differentTargetTypeList = new ArrayList();
    if ((targetNameList == null) || (targetNameList.size() == 0))
    {
      targetObj.setMessage("Target list is empty.");
      targetObj.setStatus("Error");
      return targetObj;
    }
    // Duplicates are removed while keeping first-seen order, and the caller's list is rewritten in
    // place. The caller's list must therefore be modifiable.
    Set<String> set = new LinkedHashSet();
    
    set.addAll(targetNameList);
    
    targetNameList.clear();
    targetNameList.addAll(set);
    for (String targetName : targetNameList)
    {
      // Each target runs a separate query through isCRSHome, so cost grows with the number of
      // distinct targets.
      boolean isCRS = isCRSHome(conn, targetName);
      if ((isCRS) && (("oracle_database".equalsIgnoreCase(imageType)) || ("rac_database".equalsIgnoreCase(imageType)))) {
        differentTargetTypeList.add(targetName);
      }
      if ((!isCRS) && ("cluster".equalsIgnoreCase(imageType))) {
        differentTargetTypeList.add(targetName);
      }
    }
    if (differentTargetTypeList.size() == 0)
    {
      targetObj.setStatus("Success");
      targetObj.setTargetNameList(targetNameList);
    }
    else if (differentTargetTypeList.size() > 0)
    {
      targetNameList.removeAll(differentTargetTypeList);
      if (differentTargetTypeList.size() == 1) {
        targetObj.setMessage("'" + differentTargetTypeList.get(0) + "' target type is different from image type." + "So, this target will be skipped.");
      } else {
        targetObj.setMessage("'" + implodeList(differentTargetTypeList, ",") + "' target types are diferrent from image type. So, these targets will be skipped.");
      }
      targetObj.setStatus("Success");
      targetObj.setTargetNameList(targetNameList);
    }
    // This runs after the skip message is set and replaces it when every target was removed.
    if ((targetNameList != null) && (targetNameList.size() == 0))
    {
      targetObj.setMessage("All the given target's type(s) is/are different from image type. \n");
      targetObj.setStatus("Error");
    }
    return targetObj;
  }
  
  /**
   * Removes targets whose collected platform id differs from the image platform id, ignoring case.
   * Targets with a null platform id are kept. The caller's list is deduplicated and changed in
   * place.
   */
  public static GITargetValidation validateImagePlatformId(Connection conn, List<String> targetNameList, String targetType, String imagePlatformId)
    throws SQLException
  {
    GITargetValidation targetObj = new GITargetValidation();
    
    List<String> differentPlatformIdList = new ArrayList();
    HashMap<String, String> targetPlatformIdMap = null;
    if ((targetNameList == null) || (targetNameList.size() == 0))
    {
      targetObj.setMessage("Target list is empty.");
      targetObj.setStatus("Error");
      return targetObj;
    }
    // Deduplicating first keeps the list passed to the lookup free of repeated names.
    Set<String> set = new LinkedHashSet();
    set.addAll(targetNameList);
    
    targetNameList.clear();
    targetNameList.addAll(set);
    
    targetPlatformIdMap = TargetUtil.getTargetListPlatformIds(conn, targetNameList, targetType);
    if ((targetPlatformIdMap != null) && (!targetPlatformIdMap.isEmpty()))
    {
      Set platformIdSet = targetPlatformIdMap.entrySet();
      for (Iterator it = platformIdSet.iterator(); it.hasNext();)
      {
        Map.Entry me = (Map.Entry)it.next();
        String targetPlatformId = (String)me.getValue();
        if ((targetPlatformId != null) && (!targetPlatformId.equalsIgnoreCase(imagePlatformId))) {
          differentPlatformIdList.add((String)me.getKey());
        }
      }
    }
    else
    {
      targetObj.setMessage("Could not check the platform id of target with image id platform.\n Please run the collections and try again \n");
      targetObj.setStatus("Error");
    }
    if (differentPlatformIdList.size() == 0)
    {
      targetObj.setStatus("Success");
      targetObj.setTargetNameList(targetNameList);
    }
    else if (differentPlatformIdList.size() > 0)
    {
      targetNameList.removeAll(differentPlatformIdList);
      if (differentPlatformIdList.size() == 1) {
        targetObj.setMessage("'" + differentPlatformIdList.get(0) + "' target platform is different from image platform." + "So, this target will be skipped.");
      } else {
        targetObj.setMessage("'" + implodeList(differentPlatformIdList, ",") + "' target platforms are diferrent from image platform." + "So, these targets will be skipped.");
      }
      targetObj.setStatus("Success");
      targetObj.setTargetNameList(targetNameList);
    }
    if ((targetNameList != null) && (targetNameList.size() == 0))
    {
      targetObj.setMessage("All the given target platform(s) is/are different from image platform. \n");
      targetObj.setStatus("Error");
    }
    return targetObj;
  }
  
  /**
   * A target counts as standard edition only when its edition text is non-empty and contains
   * neither "ENTERPRISE EDITION" nor " EE ". The surrounding spaces mean "EE" on its own or at the
   * ends of the text does not match. Null or empty editions are kept.
   */
  public static GITargetValidation validateTargetEdition(Connection conn, List<String> targetNameList, String targetType)
    throws SQLException
  {
    GITargetValidation targetObj = new GITargetValidation();
    
    List<String> standardEditionTargetList = new ArrayList();
    HashMap<String, String> targetEditionMap = null;
    if ((targetNameList == null) || (targetNameList.size() == 0))
    {
      targetObj.setMessage("Target list is empty.");
      targetObj.setStatus("Error");
      return targetObj;
    }
    Set<String> set = new LinkedHashSet();
    set.addAll(targetNameList);
    
    targetNameList.clear();
    targetNameList.addAll(set);
    
    // An empty or null edition map means nothing could be checked. That case gives Error without
    // changing the deduplicated list.
    targetEditionMap = TargetUtil.getTargetListEditionDetails(conn, targetNameList, targetType);
    if ((targetEditionMap != null) && (!targetEditionMap.isEmpty()))
    {
      Set editionSet = targetEditionMap.entrySet();
      for (Iterator it = editionSet.iterator(); it.hasNext();)
      {
        Map.Entry me = (Map.Entry)it.next();
        String targetEdition = (String)me.getValue();
        if ((!isNullOrEmpty(targetEdition)) && (targetEdition.toUpperCase().indexOf("ENTERPRISE EDITION") == -1) && (targetEdition.toUpperCase().indexOf(" EE ") == -1)) {
          standardEditionTargetList.add((String)me.getKey());
        }
      }
      if (standardEditionTargetList.size() == 0)
      {
        targetObj.setStatus("Success");
        targetObj.setTargetNameList(targetNameList);
      }
      else if (standardEditionTargetList.size() > 0)
      {
        targetNameList.removeAll(standardEditionTargetList);
        if (standardEditionTargetList.size() == 1) {
          targetObj.setMessage("'" + standardEditionTargetList.get(0) + "' is standard edition target." + "Fleet does not support standard edition target. This target has been skipped.");
        } else {
          targetObj.setMessage("'" + implodeList(standardEditionTargetList, ",") + "' are standard edition targets." + "Fleet does not support standard edition targets. These targets have been skipped.");
        }
        targetObj.setStatus("Success");
        targetObj.setTargetNameList(targetNameList);
      }
      // This overrides the skip message when every target was standard edition.
      if ((targetNameList != null) && (targetNameList.size() == 0))
      {
        targetObj.setMessage("All the given target(s) are standard edition targets. Fleet support enterprise edition targets only. \n");
        targetObj.setStatus("Error");
      }
    }
    else
    {
      targetObj.setMessage("Could not check the platform id of target with image id platform.\n Please run the collections and try again \n");
      targetObj.setStatus("Error");
    }
    return targetObj;
  }


	/**
	 * Returns 0 when no wrong association remains and 1 otherwise, including on any query error.
	 * When correction is true, each failing target is sent once to the correction procedure and
	 * then checked again. Each input target is analyzed together with its associated listener,
	 * ASM, HAS or database targets.
	 */
	public static int validateOHAssocs(Connection repConn, HashMap<String, String> targetsMap, Boolean correction){
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		HashMap<String, String> analyzeTargets = new HashMap<String, String>();
		HashMap<String, String> failedTargets = new HashMap<String, String>();
		s_log.info("Checking OH Associations...");
		boolean correctionFailed= false;

		for (Map.Entry<String, String> entry : targetsMap.entrySet()) {
			String targetName = entry.getKey();
			String targetType = entry.getValue();

			analyzeTargets.put(targetName, targetType);
			String repQry = null;

			
			try { // collect the associated targets to analyze as well
				String target_type_toassoc = "";
				// Any target of another type makes the whole method return 0 at once, even if
				// other entries are still unchecked.
				switch (targetType.toLowerCase()) {
				case "oracle_database":
					target_type_toassoc = "'oracle_listener'";
					break;
				case "rac_database":
					target_type_toassoc = "'oracle_listener','oracle_database'";
					break;
				case "has":
					target_type_toassoc = "'oracle_listener'";
					break;
				case "cluster":
					target_type_toassoc = "'has','oracle_listener','osm_instance','osm_cluster','osm_proxy'";
					break;
				case "oracle_pdb":
					target_type_toassoc = "'oracle_listener'";
					break;
				default:
					return 0;
				}

				// The type list is put into the SQL text and not bound, so it comes only from the
				// fixed literals in the switch above.
				repQry = "SELECT DISTINCT ASSOC_TARGET_NAME, ASSOC_TARGET_TYPE FROM "
						+ "MGMT$TARGET_ASSOCIATIONS WHERE SOURCE_TARGET_NAME=? AND ASSOC_TARGET_TYPE IN (#)"
								.replace("#", target_type_toassoc);

				stmt = repConn.prepareStatement(repQry);
				stmt.clearParameters();
				stmt.setString(1, targetName);
				rs = stmt.executeQuery();
				// isBeforeFirst is false on an empty result, so a target with no associations adds
				// nothing.
				if (rs != null && rs.isBeforeFirst()) {
					while (rs.next()) {
						String assocTarg = rs.getString(1);
						String assocTargType = rs.getString(2);
						// A later put for the same name overwrites the earlier type.
						analyzeTargets.put(assocTarg, assocTargType);
					}
				}
			} catch (Exception se) {
				s_log.error("Error in Oracle Home Association details. Check OMS logs for more details.");
				String errMsg = "Error while checking Oracle home association details: " + se.getMessage();
				s_log.error(errMsg + se.getMessage() + se);
				
				return 1;
			} finally {
				JDBCUtil.close(rs);
				JDBCUtil.close(stmt);
			}
		}

		try {
			failedTargets = getOhWrongAssoc(repConn, analyzeTargets);
			
			if (correction && failedTargets.size() > 0) {
				// perform correction
				
				for (Map.Entry<String, String> entry : failedTargets.entrySet()) {
					stmt = repConn.prepareCall(" BEGIN\n"
							+ "   EM_DERIV.CORRECT_OH_ASSOCIATION(             P_TARGET_NAME => ?); \n"
							+ "  END;");
					stmt.clearParameters();
					stmt.setString(1, entry.getKey());
					stmt.execute();

				}

				// second pass and check Oracle Homes for targets
				
				failedTargets = getOhWrongAssoc(repConn, analyzeTargets);

				if (failedTargets.size() > 0) {
					s_log.info(
							"Associations with were Oracle Home fully corrected");
					s_log.error(
							"ERROR: The following targets where not able to correct their Oracle Home associations");
					for (Map.Entry<String, String> entry : failedTargets.entrySet()) {
						s_log.error(entry.getKey() + ", " + entry.getValue());
					}
					
					correctionFailed = true;
				}

			} else if (failedTargets.size() > 0) {
				s_log.error("The following targets have issues with Oracle Home associations");
				for (Map.Entry<String, String> entry : failedTargets.entrySet()) {
					s_log.error(entry.getKey() + ", " + entry.getValue());
				}
				return 1;
			}
			else
			{
				return 0;	
			}
			
		} catch (Exception se) {
			String errMsg = "Error while verifying Oracle home association details: " + se.getMessage();
			s_log.error(errMsg);
			
			return 1;
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		// Reached only on the correction path. Every other path has already returned.
		if (correctionFailed) {
			return 1;	
		}
		
		else {
			return 0;	
		}

	}

	/**
	 * Builds comma-joined name and type lists and returns every target in them whose installed_at
	 * Oracle Home is missing, or whose INSTALL_LOCATION differs from its OracleHome property.
	 * Trailing slashes and backslashes are ignored and case is folded. Names and types are matched
	 * as separate sets, so a name can match with another analyzed target's type.
	 */
	public static HashMap<String, String> getOhWrongAssoc(Connection repConn, HashMap<String, String> analyzeTargets)
			throws Exception {
		String anaTargNames = "";
		String anaTargTypes = "";
		PreparedStatement stmt = null;
		HashMap<String, String> failedTargets = new HashMap<String, String>();
		ResultSet rs = null;
		for (Map.Entry<String, String> entry : analyzeTargets.entrySet()) {
			anaTargNames += entry.getKey() + ",";
			anaTargTypes += entry.getValue() + ",";
		}
		// Drops only the final trailing comma, so an empty map gives "" and the IN lists then
		// match nothing.
		anaTargNames = anaTargNames.replaceAll(",$", "");
		anaTargTypes = anaTargTypes.replaceAll(",$", "");

		try {
			stmt = repConn.prepareStatement(
					"SELECT T.HOST_NAME HOST, T.TARGET_NAME TARGET, T.TARGET_TYPE, T.TARGET_GUID GUID"
							+ " , A.ASSOC_TARGET_NAME ORACLE_HOME, P.PROPERTY_VALUE TARGET_OH_LOCATION"
							+ " , P1.PROPERTY_VALUE OH_CONFIGURED, P.TARGET_GUID OH_GUID"
							+ " FROM MGMT_TARGETS T "
							+ " LEFT JOIN MGMT$TARGET_ASSOCIATIONS A ON A.SOURCE_TARGET_NAME = T.TARGET_NAME "
							+ "AND A.SOURCE_TARGET_TYPE = T.TARGET_TYPE AND A.ASSOCIATION_TYPE = 'installed_at' "
							+ " LEFT JOIN MGMT$TARGET_PROPERTIES P ON P.TARGET_NAME = A.ASSOC_TARGET_NAME "
							+ "AND P.TARGET_TYPE = A.ASSOC_TARGET_TYPE AND P.PROPERTY_NAME = 'INSTALL_LOCATION' "
							+ " JOIN MGMT$TARGET_PROPERTIES P1 ON P1.TARGET_NAME = T.TARGET_NAME "
							+ "AND P1.TARGET_TYPE = T.TARGET_TYPE AND P1.PROPERTY_NAME = 'OracleHome'"
							+ " WHERE (A.ASSOC_TARGET_TYPE = 'oracle_home' OR A.ASSOC_TARGET_TYPE IS NULL)"
							+ " AND T.TARGET_NAME IN ("
							+ "    select regexp_substr(?,'[^,]+', 1, level) from dual "
							+ "    connect BY regexp_substr(?, '[^,]+', 1, level) is not null )"
							+ " AND T.TARGET_TYPE IN ("
							+ "     select regexp_substr(?,'[^,]+', 1, level) from dual "
							+ "    connect BY regexp_substr(?, '[^,]+', 1, level) is not null )"
							+ " AND (UPPER(RTRIM(P.PROPERTY_VALUE,'\\/')) !=  UPPER(RTRIM(P1.PROPERTY_VALUE,'\\/'))"
							+ " OR P.TARGET_GUID IS NULL)");

			
			// The regexp_substr/connect by subqueries split the comma lists into rows, e.g.
			// "db1,lsnr1" gives db1 and lsnr1. A target name that contains a comma is therefore
			// split into two names and will not match.
			stmt.clearParameters();
			stmt.setString(1, anaTargNames);
			stmt.setString(2, anaTargNames);
			stmt.setString(3, anaTargTypes);
			stmt.setString(4, anaTargTypes);

			rs = stmt.executeQuery();
			if (rs != null && rs.isBeforeFirst()) { 
				while (rs.next()) {
					// Keyed by target name, so if one target shows several wrong homes only one
					// entry survives, with its type as the value.
					failedTargets.put(rs.getString(2), rs.getString(3));
					String OHConfPath = rs.getString(6);
					String OHTargetAssoc = rs.getString(5);
					s_log.info(
							"The target has an Oracle Home associated missing/different/extra from the one configured:"
									+ rs.getString(2));
					s_log.info("Oracle Home Configured: " + OHConfPath);
					s_log.info("Oracle Home Target Associated: " + OHTargetAssoc);
				}
			}
		} catch (Exception e) {
			s_log.error("Error in Oracle Home Association details." + e.getMessage());
			throw e;
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}

		return failedTargets;
	}
	
	/**
	 * Returns the oracle.rdbms component version, or null when there is no row or the query fails.
	 * When the distinct query yields several versions, the last row read is kept.
	 */
	public static String getOracleHomeVersion(Connection conn, String ohTargetName) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		String version = null;
		String sql = "SELECT distinct ohcomp.version " + "  FROM mgmt$target_properties prop, "
				+ "  mgmt$oh_component ohcomp   " + " WHERE prop.target_name      = ? " + "  AND prop.target_type  = 'oracle_home' "
				+ "  AND ohcomp.target_name      = prop.target_name "
				+ "  AND ohcomp.component_name   = 'oracle.rdbms'";

		
		try {
			stmt = conn.prepareStatement(sql);
			stmt.clearParameters();
			stmt.setString(1, ohTargetName);
			rset = stmt.executeQuery();
			while (rset.next()) {
				version = rset.getString(1);
			}
		} catch (Exception e) {
			s_log.severe(e.getMessage(), e);
		} finally {
			JDBCUtil.close(stmt, rset);
		}
		return version;
	}
	

	/**
	 * An explicit named credential takes precedence. Otherwise the target's DBCredsSYSDBA
	 * preferred set is used, and it must have a named credential bound for this target. Null means
	 * none could be resolved, and credential errors are logged rather than thrown.
	 */
	public static EMCredentialReference getDatabaseSysCredential(String targetName, String targetType,
			String dbCredStr) throws SQLException {
		String dbCredName = null;
		EMCredentialReference dbCredRef = null;
		try {
			if (!isNullOrEmpty(dbCredStr)) {
				dbCredRef = getNamedCredentials(dbCredStr);
			} else {				
				EMCredentialReferenceForCredSet credRefForCredSet = getCredentialCredSet(targetName, targetType, "DBCredsSYSDBA"); 
				dbCredRef = credRefForCredSet; 
				if (null != dbCredRef) {
					if (credRefForCredSet.getAssociatedNamedCredentialReference(targetName) != null) {
						dbCredName = credRefForCredSet.getAssociatedNamedCredentialReference(targetName).getCredName()
								+ ":" + credRefForCredSet.getAssociatedNamedCredentialReference(targetName)
										.getCredOwner();
						s_log.info("\nDB credential for the target '" + targetName + "' : "
								+ dbCredName + " is fetched successfully.\n");
					} else {
						s_log.warn("\nUnable to fetch SYSDBA preferred credential for the target '" + targetName
								+ ". \n");
						return null;
					}

				} else {
					s_log.warn("\nUnable to fetch SYSDBA preferred credential for the target '" + targetName
							+ ". \n");
					return null;
				}
			}
		} 
		catch (EMCredentialException emCredentialException) {
			s_log.warn("\nUnable to get Named Credential / SYSDBA preferred credential for the target '" + targetName
					+ ". \n");
			return null;
		}
		return dbCredRef;
	}
	

	public static EMCredentialReference getNamedCredentials(String credName)
			throws EMCredentialException, SQLException {
		return getCredentialReference(credName, null, null, null);
	}
	

	/**
	 * The dollar sign in v$database is backslash-escaped for the remote SQL*Plus command. Any
	 * failure is rethrown as a plain Exception carrying only its message.
	 */
	public static String getDatabaseOpenModeAsSysdba(String targetName, String targetType,
			EMCredentialReference normalCredRef) throws Exception {
		String openMode = null;
		String openModeQuery = null;

		try {
			openModeQuery = "select open_mode from v\\$database;";
			TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
			String dbName = getDbName(tgtInst);
			s_log.info("\n Target DB Name:" + dbName);
			s_log.info("\n Target Oracle Home:" + tgtInst.getProperty("OracleHome"));
			s_log.info("\n Target Host:" + tgtInst.getHost());

			openMode = executeSQLPLUSSYSDBA(openModeQuery, tgtInst.getHost(), normalCredRef,
					tgtInst.getProperty("OracleHome"), dbName);
			s_log.info("\n Target open_mode:" + openMode);
		} catch (Exception e) {
			String errMsg = ("Error while fetching database open_mode. " + e.getLocalizedMessage());
			s_log.severe(errMsg, e);
			throw new Exception(errMsg);
		}

		return openMode;
	}


	/**
	 * Single-instance databases expose the name as SID. Every other type is read from
	 * InstanceName.
	 */
	public static String getDbName(TargetInstance dbTgtInst) {
		String propertyName = "oracle_database".equals(dbTgtInst.getType()) ? "SID"
				: "InstanceName";
		String dbName = dbTgtInst.getProperty(propertyName);
		return dbName;
	}
	

	
	/**
	 * Compares names without regard to case against every database target contained in a
	 * repository target. Query errors are logged and give false.
	 */
	public static Boolean isRepositoryTarget(Connection conn, String targetName) { 
		PreparedStatement stmt = null;
		ResultSet rset = null;
		String sql = "SELECT target_name, target_guid from MGMT_TARGETS"
				+ " WHERE target_type in ('oracle_database', 'oracle_pdb', 'rac_database')"
				+ " AND target_guid in ( SELECT ai.DEST_ME_GUID from MGMT_TARGETS mt, gc_assoc_instances ai"
				+ " WHERE (ai.SOURCE_ME_GUID = mt.target_guid) and  mt.target_type='oracle_emrep' "
				+ "and  ai.ASSOC_TYPE = 'internal_contains')";
		
		try {
			stmt = conn.prepareStatement(sql);
			stmt.clearParameters();
			rset = stmt.executeQuery();
			while (rset.next()) {
				if (targetName.equalsIgnoreCase(rset.getString(1)))
					return true;
			}
		} catch (Exception e) {
			s_log.severe(e.getMessage(), e);
		} finally {
			JDBCUtil.close(stmt, rset);
		}
		return false;
	}

	/**
	 * Tries the basic preferred set first. If that set fails its test or cannot be resolved, the
	 * ASO variant is named instead, and it is returned even when its own test also fails.
	 */
	public static String getAvailablePreferredCredentialSet(String credName, String targetName, String targetType,
			boolean sysdba) {
		EMCredentialReference dbCredRef = null;
		EMTestResult dbResult = null;
		String prefCredSetName = null;

		if (sysdba) {
			prefCredSetName = "DBCredsSYSDBA";
		} else {
			prefCredSetName = "DBCredsNormal";
		}

		try {
			dbCredRef = ConfigDataUtil.getCredentialReference(credName, targetName, targetType, prefCredSetName);
			dbResult = validateTargetCredential(targetName, targetType, dbCredRef);
		} catch (EMCredentialException e) {
			s_log.error("Exception occured while fetching database credentials. " + e.getMessage());
		} catch (SQLException e) {
			s_log.error("Exception occured while fetching database credentials. " + e.getMessage());
		}

		if (dbResult != null && !dbResult.isTestFailed()) {
			return prefCredSetName;
		}

		if (sysdba) {
			prefCredSetName = "DBCredsSYSDBAASO";
		} else {
			prefCredSetName = "DBCredsNormalASO";
		}
		try {
			dbCredRef = ConfigDataUtil.getCredentialReference(credName, targetName, targetType, prefCredSetName);
			dbResult = validateTargetCredential(targetName, targetType, dbCredRef);
		} catch (EMCredentialException e) {
			s_log.error("Exception occured while fetching database credentials. " + e.getMessage());
		} catch (SQLException e) {
			s_log.error("Exception occured while fetching database credentials. " + e.getMessage());
		}

		return prefCredSetName;
	}

	
	public static EMTestResult validateTargetCredential(String targetName, String targetType,
			EMCredentialReference emCred) throws EMCredentialException {
		EMTestResult result = validateCredential(targetName, targetType, emCred);
		if (result != null)
			s_log.info("Exit code : " + result.getExitCode() + " Output :" + result.getOutput() + " Failure status :"
					+ result.isTestFailed());
		return result;
	}

	/**
	 * Returns null for a null reference or for a type that is not listed. Hosts are tested by
	 * running a trivial perl command, and database types by a basic login test.
	 */
	private static EMTestResult validateCredential(String tgtName, String targetType,
			EMCredentialReference credReference) throws EMCredentialException {

		EMTestResult result = null;
		TestHostCredential hostCreds = new TestHostCredential();
		TestDBCredentialHandler dbCred = new TestDBCredentialHandler();

		if (credReference == null)
			return result;
		if (targetType.equals("host")) {
			TestHostCredsContext testCtxt = new TestHostCredsContext("basic", "perl -e exit 0");
			result = hostCreds.testCredential(tgtName, "host", credReference.getCredential(), testCtxt);

		} else if (targetType.equals("oracle_database") || targetType.equals("oracle_pdb")
				|| targetType.equals("rac_database") || targetType.equals("oracle_cloud_atp")
				|| targetType.equals("oracle_cloud_adw")) {
			TestDBCredsContext testContext = new TestDBCredsContext("basic");
			result = dbCred.testCredential(tgtName, targetType, credReference.getCredential(), testContext);

		}
		return result;
	}

	 
	/**
	 * The GUID is passed as a hex string and converted with hextoraw. Returns null when no target
	 * matches. The statement is closed only on success.
	 */
	public static String getTargetTypeUsingGuid(Connection conn, String targetGuid) throws ProcedureException {
		String targetType = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement("select target_type from MGMT_TARGETS where target_guid = hextoraw(?)");
			stmt.clearParameters();
			stmt.setString(1, targetGuid);
			rs = stmt.executeQuery();
			if (rs.next()) {
				targetType = rs.getString(1);
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		} catch (SQLException se) {
			s_log.severe("Unable to get target type.", se.getMessage());
			throw new ProcedureException("Unable to get target type" + se.getMessage());
		}

		return targetType;
	}

	/**
	 * Returns the node name reported for the running GIMR database, or "MGMTDB_NOT_RUNNING", or
	 * null when srvctl is absent, the script fails or produces no output. With no host credential
	 * the script still runs, with a null credential reference.
	 */
	public static String getGIMRLocalNode(String crsHomeLocation, String hostName, String hostCred) throws SQLException {

		String script = getScriptForGIMRLocalNode(crsHomeLocation);
		EMCredentialReferenceForCredSet credRefForCredSet = null;
		EMCredentialReference os_creds = null;
		RemoteOperationResult homeResult = null;
		String output = "";

		try {
			if (!isNullOrEmpty(hostCred)) {
				os_creds = getCredentialReference(hostCred, hostName, "host", "HostCredsNormal");
			} else {
				s_log.error(
						"Invalid credentials for the given destination host." + "Please check and submit again.");
			}
		} catch (EMCredentialException e) {
			s_log.severe(
					"Failed to get credential, verify the credential passed or preffered creds set for host in case named creds not passed",
					e.getMessage());
		}
		if (hostName != null) {
			try {
				homeResult = executePerlScript(hostName, "host", os_creds, script, new String[0]);
			} catch (Exception e) {
				s_log.severe(
						"Error while connecting to remote host " + hostName + " to verify given gold image bundle name",
						e);
			}
		}
		if (homeResult != null) {
			output = homeResult.getOutput();
			if (!isNullOrEmpty(output)) {
				if (!"false".equalsIgnoreCase(output)) {
					s_log.debug("GIMR Home Location:" + output);
					return output.trim();
				} else
					return null;
			}
		}
		return null;
	}

	/**
	 * The Perl script prints the last word of srvctl's "-MGMTDB is running on" line, prints a
	 * marker when the database is down, or prints "false" when bin/srvctl is not a file. The home
	 * is escaped so it stays literal inside Perl double quotes, e.g. a home containing "$x" stays
	 * "$x".
	 */
	public static String getScriptForGIMRLocalNode(String hasHome) {
		// escape the characters that Perl interprets inside a double-quoted string
		String quotedHome = hasHome == null ? null
				: hasHome.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("@", "\\@");
		StringBuffer script = new StringBuffer();
		script.append("#!/usr/bin/perl \n");
		script.append("use File::Spec();\n");
		script.append("my $hasHome = \"" + quotedHome + "\";\n");
		script.append(" my $SRVCTL = File::Spec->catfile($hasHome, 'bin', 'srvctl'); \n");
		script.append(" if ( !(-f $SRVCTL))  \n");
		script.append(" { print \"false\"; \n } \n");
		script.append(" else \n { \n");
		script.append(" $ENV{'ORACLE_HOME'} = $hasHome;  \n");
		script.append(" my $cmd = \"$SRVCTL status mgmtdb \";  \n");
		script.append(" open(CONFIG_OUTPUT, $cmd.\"|\"); \n");
		script.append(" while (my $line=<CONFIG_OUTPUT>)  \n");
		script.append(" { \n");
		script.append(" chomp $line; \n");
		script.append(" if ( $line) \n");
		script.append(" { \n");
		
		script.append("  if (index(lc($line), lc(\"-MGMTDB is running on\")) != -1){ \n");
		script.append("my @home = split(' ',$line); \n");
		script.append("  print \"@home[-1]\"; \n");
		script.append(" last; \n");
		script.append(" } \n");
		script.append(" elsif ((index(lc($line), lc(\"Database is not running\")) != -1)) { \n");
		script.append("  print \"MGMTDB_NOT_RUNNING\"; \n");
		script.append(" last; \n");
		script.append(" } \n } \n } \n");
		script.append(" close(CONFIG_OUTPUT); \n");
		script.append(" } \n");

		return script.toString();
	}

	/**
	 * Prints the text after the first colon of the first srvctl config line that mentions Spfile,
	 * so a path that itself contains a colon is cut short. Prints "false" when srvctl is missing.
	 */
	public static String getScriptForGIMRSpfileLocation(String hasHome) {
		// escape the characters that Perl interprets inside a double-quoted string
		String quotedHome = hasHome == null ? null
				: hasHome.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("@", "\\@");
		StringBuffer script = new StringBuffer();
		script.append("#!/usr/bin/perl \n");
		script.append("use File::Spec();\n");
		script.append("my $hasHome = \"" + quotedHome + "\";\n");
		script.append(" my $SRVCTL = File::Spec->catfile($hasHome, 'bin', 'srvctl'); \n");
		script.append(" if ( !(-f $SRVCTL))  \n");
		script.append(" { print \"false\"; \n } \n");
		script.append(" else \n { \n");
		script.append(" $ENV{'ORACLE_HOME'} = $hasHome;  \n");
		script.append(" my $cmd = \"$SRVCTL config mgmtdb \";  \n");
		script.append(" open(CONFIG_OUTPUT, $cmd.\"|\"); \n");
		script.append(" while (my $line=<CONFIG_OUTPUT>)  \n");
		script.append(" { \n");
		script.append(" chomp $line; \n");
		script.append(" if ( $line) \n");
		script.append(" { \n");
		script.append("  if (index(lc($line), lc(\"Spfile\")) != -1){ \n");
		script.append("my @home = split(':',$line); \n");
		script.append("  print \"@home[1]\"; \n");
		script.append(" last; \n");
		script.append(" } \n } \n } \n");
		script.append(" close(CONFIG_OUTPUT); \n");
		script.append(" } \n");

		return script.toString();
	}
	

  /**
   * Returns the ASM disk group that holds the GIMR spfile on the given host, without the leading
   * '+', or null when the remote call fails, prints nothing, or prints "false".
   */
  public static String getMgmtdbAsmDiskGroup(String crsHomeLocation, String hostName, String hostCred) throws SQLException {

    String script = getScriptForGIMRSpfileLocation(crsHomeLocation);

    EMCredentialReferenceForCredSet credRefForCredSet = null;

    EMCredentialReference os_creds = null;

    RemoteOperationResult homeResult = null;

    String output = "";

    String asmDiskGroupName = null;

    try {
      if (!isNullOrEmpty(hostCred)) {
        os_creds = getCredentialReference(hostCred, hostName, "host", "HostCredsNormal");
      } else {
        s_log.error("Invalid credentials for the given destination host.Please check and submit again.");
      }
    }
    catch (EMCredentialException e) {
      s_log.severe("Failed to get credential, verify the credential passed or preffered creds set for host in case named creds not passed", e.getMessage());
    }

    if (hostName != null) {
      try {
        // This runs even when credential lookup failed or hostCred was empty, in which case
        // os_creds stays null and the failure only shows up in the log.
        homeResult = executePerlScript(hostName, "host", os_creds, script, new String[] {});
      }
      catch (Exception e) {
        s_log.severe("Error while connecting to remote host " + hostName + " to verify given gold image bundle name", e);
      }
    }

    if (homeResult != null) {
      output = homeResult.getOutput();

      if (!isNullOrEmpty(output)) {
        // The remote script prints "false" when it cannot find the GIMR spfile; anything else is
        // taken as a path whose first element names the disk group.
        if (!("false".equalsIgnoreCase(output))) {

          s_log.debug("GIMR SPFILE Location:" + output);

          String[] strArr = output.split("/");

          // The first path element is the ASM disk group, e.g. "+DATA"
          if (strArr.length > 0) {
            asmDiskGroupName = strArr[0];

            if (asmDiskGroupName != null) {
              asmDiskGroupName = asmDiskGroupName.trim();
              // Only the first character is checked, so output that begins with "/" leaves an
              // empty first element and charAt(0) throws StringIndexOutOfBoundsException. For
              // "+DATA/_MGMTDB/spfile.ora" the result is "DATA".
              if (asmDiskGroupName.charAt(0) == '+') {
                asmDiskGroupName = asmDiskGroupName.substring(1);
              }
            }
          }

          s_log.debug("MGMTDB ASM diskgroup name is " + asmDiskGroupName + "\n");

          // Reaching here with a non-empty, non-"false" output means split produced at least one
          // element, so asmDiskGroupName is set before trim is called.
          return asmDiskGroupName.trim();
        } else {
          return null;
        }
      } else {
        return null;
      }
    }

    return null;
  }

  /**
   * Returns the raw "true"/"false" text from the remote check, or an empty string when workDirLoc
   * is null or empty or the remote call returns no result.
   */
  public static String verifyDirectoryOnHost(String hostName, EMCredentialReference os_creds, String workDirLoc) throws Exception {
    String output = "";

    if (!isNullOrEmpty(workDirLoc)) {
    StringBuilder scriptBuilder = new StringBuilder();
    // The directory path is escaped before it goes inside a Perl double-quoted string. The script
    // prints "true" only when the path exists, is a directory and is writable by the remote user.
    scriptBuilder=scriptBuilder.append("my $dirPath=\"").append(RecUtils.getEscapedOutputForPerl(workDirLoc))
                               .append("\";")
                               .append("  if(-e \"$dirPath\" && -d \"$dirPath\" && -w \"$dirPath\"){print \"true\"; }else{print \"false\";}");
             RemoteOperationResult remoteOpResult = executePerlScript(hostName, "host", os_creds, scriptBuilder.toString(), new String[0]);
             if (remoteOpResult != null) {
               output = remoteOpResult.getOutput();
             }
          }

          return output;
    }
  /**
   * Returns the targets from targetNameList that the repository lists with an UNKNOWN HAS
   * resource. A null or empty list returns an empty list without querying, and query errors are
   * logged and give a partial or empty result.
   */
  public static List<String> getNonHASManagedSihaDbs(Connection conn, List<String> targetNameList , String targetType ) throws SQLException {
    List<String> NonHasManagedDbs = new ArrayList<String>();

    final String GET_HAS_MANAGED_DBS = " select CM_TARGET_NAME, RESOURCE_NAME from CM$MGMT_HAS_MANAGED_DB_ECM  where " +
      " (cm_target_type, cm_target_name) IN   (SELECT /*+ cardinality (ee 10) */ target_type, target_name    FROM TABLE(CAST(? AS mgmt_target_array)) ee)";

    String resourceName = null;
    String targetName = null;
    OraclePreparedStatement stmt = null;
    ResultSet rset = null;
    ManageableEntity[] meArray = null;

    if (targetNameList != null && targetNameList.size() > 0) {
      meArray = new ManageableEntity[targetNameList.size()];
      for (int i = 0; i < targetNameList.size(); i++) {
        ManageableEntity meObj = new ManageableEntity(targetType, targetNameList.get(i));
        meArray[i] = meObj;
      }

      try {
        stmt = (OraclePreparedStatement)conn.prepareStatement(GET_HAS_MANAGED_DBS);

        //Set Target Array
        JDBCUtil.setArray(conn, stmt, 1, "MGMT_TARGET_ARRAY", getTargetsARRAY(conn, meArray));

          rset = stmt.executeQuery();

          while (rset.next()) {
            targetName = rset.getString(1);
            resourceName = rset.getString( 2);

            // Only rows whose resource name is "UNKNOWN" in any case count as not HAS managed. A
            // target with several rows is added once, and targets with no row at all are never
            // returned.
            if (!isNullOrEmpty(resourceName) && resourceName.toUpperCase().equalsIgnoreCase("UNKNOWN") && !NonHasManagedDbs.contains(targetName) ) {
              NonHasManagedDbs.add(targetName);
            }
          }
      } catch (Exception e) {
        s_log.severe("Unable to find HAS managed databases." , e);
      } finally {
        JDBCUtil.close(rset);
        JDBCUtil.close(stmt);
      }
    }
    return NonHasManagedDbs;
  }


  /**
   * Returns the targets from targetNameList that have at least one datafile on ASM. Empty input
   * and query errors both give an empty or partial list instead of an exception.
   */
  public static List<String> getAsmDbList(Connection conn, List<String> targetNameList , String targetType ) throws SQLException {
    List<String> asmDbTargets= new ArrayList<String>();

    final String GET_TARGET_DATAFILE_NAME = " select CM_TARGET_NAME, FILE_NAME from CM$MGMT_DB_DATAFILES_ECM  where " +
      " (cm_target_type, cm_target_name) IN   (SELECT /*+ cardinality (ee 10) */ target_type, target_name    FROM TABLE(CAST(? AS mgmt_target_array)) ee)";
    String fileName = null;
    String targetName = null;
    OraclePreparedStatement stmt = null;
    ResultSet rset = null;
    ManageableEntity[] meArray = null;

    if (targetNameList != null && targetNameList.size() > 0) {
      meArray = new ManageableEntity[targetNameList.size()];
      for (int i = 0; i < targetNameList.size(); i++) {
        ManageableEntity meObj = new ManageableEntity(targetType, targetNameList.get(i));
        meArray[i] = meObj;
      }

      try {
        stmt = (OraclePreparedStatement)conn.prepareStatement(GET_TARGET_DATAFILE_NAME);

        //Set Target Array
        JDBCUtil.setArray(conn, stmt, 1, "MGMT_TARGET_ARRAY", getTargetsARRAY(conn, meArray));

          rset = stmt.executeQuery();

          while(rset.next()){
            targetName = rset.getString(1);
            fileName =  rset.getString(2);

            // A datafile name starting with "+" is an ASM path, so one such file is enough to list
            // the target, and each target is added once.
            if (!isNullOrEmpty(fileName) && fileName.startsWith("+") && !asmDbTargets.contains(targetName)) {
              asmDbTargets.add(targetName);
            }
          }
      } catch (Exception e) {
        s_log.severe("Unable to find ASM targets." , e);
      } finally {
        JDBCUtil.close(rset);
        JDBCUtil.close(stmt);
      }
    }
    return asmDbTargets;
  }

  public static List<String> getDbList(Connection conn, String hostName, String type) throws ProcedureException {

    List<String> dbList = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;

    String sql = "  SELECT TARGET_NAME  " + "FROM  MGMT$TARGET   " + " WHERE TARGET_TYPE = 'oracle_database'   " +
        "AND HOST_NAME      = ?";

    // Only "RUNNING_DBS" in any case narrows the list to databases with current_status > 0. Any
    // other value, including null, lists every oracle_database target on the host.
    if (!isNullOrEmpty(type) && type.equalsIgnoreCase("RUNNING_DBS")) {
      sql = "  SELECT m.TARGET_NAME  " + "FROM  MGMT$TARGET m, mgmt_current_availability a   " +
          "WHERE \n  m.target_guid = a.target_guid AND a.current_status > 0 " + "AND m.TARGET_TYPE = 'oracle_database' " +
          "AND m.HOST_NAME  = ? ";
    }

    try {
      stmt = conn.prepareStatement(sql);

      stmt.clearParameters();

      stmt.setString(1, hostName);

      rs = stmt.executeQuery();

      while (rs.next()) {
        String dbTargetName = rs.getString(1);

        dbList.add(dbTargetName);
      }
    } catch (SQLException se) {
      s_log.severe("Unable to retreive db list: " + se.getMessage(), se);

      throw new ProcedureException("Unable to retreive db list: " + se.getMessage());
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return dbList;
  }

  public static String getOHGuid(Connection conn, String location, String hostname) {
    String targetGuid = null;
    PreparedStatement stmt = null;
    final String SQL_GET_OH_GUID =
      "select target_guid from MGMT$OH_COMPONENT where HOME_LOCATION = ? and HOST_NAME = ? and rownum <= 1";
    ResultSet rs = null;

    try {
      stmt = conn.prepareStatement(SQL_GET_OH_GUID);
      stmt.setString(1, location);
      stmt.setString(2, hostname);
      rs = stmt.executeQuery();

      // The query limits itself to one row with rownum, so this loop runs at most once. Null is
      // returned when there is no match or on error.
      while (rs.next()) {
        targetGuid = rs.getString(1);
      }

      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    } catch (SQLException se) {
      s_log.error("Error in OH details." + se.getMessage());
    } catch (Exception se) {
      s_log.error("Error in OH details." + se.getMessage());
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }

    return targetGuid;
  }

  /**
   * The guid is a hex string passed through hextoraw. A null or empty guid returns null without
   * querying, and SQL errors propagate to the caller.
   */
  public static String getHomeFullVersionbyGUID(Connection conn, String guid) throws SQLException {
    String query =
      " SELECT COALESCE(LTRIM(RTRIM(info.full_version)),ohcomp.version) version \n" + " FROM                                             \n" +
      "   mgmt$oh_home_info info,                        \n" +
      "   mgmt$oh_component ohcomp                       \n" + " WHERE info.target_guid      = hextoraw(?)        \n" +
      "   AND info.target_guid      = ohcomp.target_guid \n" + "   AND (ohcomp.component_name = 'oracle.rdbms'    \n" +
      "        OR ohcomp.component_name = 'oracle.crs')    ";

    String version = null;

    if ((guid != null) && (!guid.isEmpty())) {
      PreparedStatement pStmt = null;
      ResultSet rs = null;

      try {
        pStmt = conn.prepareStatement(query);

        pStmt.clearParameters();

        pStmt.setString(1, guid);

        rs = pStmt.executeQuery();

        // When the home matches both an rdbms and a crs component, the last row read wins, and row
        // order is not fixed by the query.
        while (rs.next()) {
          version = ConfigUtil.NVL(rs.getString("VERSION"));

        }
      } finally {
        JDBCUtil.close(pStmt, rs);

        pStmt = null;
      }
    }

    return version;
  }

  /**
   * Checks the remote process list for the instance's pmon background process. Any failure is
   * logged and reported as false rather than thrown.
   */
  public static boolean isDatabaseInstanceRunning(String instanceSid, String host,
                                                   EMCredentialReference credRef) {

    boolean instanceRunning = false;
    StringBuffer strBuf = new StringBuffer();
    strBuf.append("my $SID = \"" + RecUtils.getEscapedOutputForPerl(instanceSid) + "\"; \n");
    // \Q..\E quotes regex metacharacters in the SID for the grep pattern built by Perl. The exact
    // "ora_pmon_<SID>" substring check afterwards rejects matches on other instances whose SID
    // merely contains this one.
    strBuf.append("my $command = \"ps -ef | grep pmon | grep \\Q$SID\\E\";\n");
    strBuf.append("my $db_rsp = `$command`;\n");
    strBuf.append("my $pmonstr = \"ora_pmon_$SID\";\n");
    strBuf.append("if (index($db_rsp, $pmonstr) != -1) { \n");
    strBuf.append("print \"true\"; \n");
    strBuf.append("} else { \n");
    strBuf.append("print \"false\"; \n");
    strBuf.append("}\n");

    RemoteOperationResult result = null;
    String output = "";

    try {
      result =
          executePerlScript(host, "host", credRef, strBuf.toString(), new String[] {});
      if (result!=null) {
        output = result.getOutput();

        if (output != null) {
          // parseBoolean is true only for "true" in any case, so any other output, including
          // trailing text, counts as not running.
          instanceRunning = Boolean.parseBoolean(output);
        }
      }
    } catch (Exception e) {
      s_log.severe("Error while connecting to remote host " + host +
                        " to check the database instance status",
                        e);
    }
    return instanceRunning;
  }


  public static boolean isStandbyDBRole(Connection conn, String targetGuid) throws SQLException {
    String query =
      "select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where target_guid = hextoraw(?) and property_name = 'DataGuardStatus'";
    String dbRole = null;

    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try {
      pStmt = conn.prepareStatement(query);

      pStmt.setString(1, targetGuid);

      rs = pStmt.executeQuery();

      if (rs.next()) {
        dbRole = rs.getString(1);
      }
    } finally {
      JDBCUtil.close(pStmt, rs);
    }

    // The role counts as standby only when the DataGuardStatus property contains "logical" in any
    // case; a missing property gives false.
    return (dbRole != null && dbRole.toLowerCase().contains("logical"));
  }

  public static boolean validateTargetSubscription(Connection conn, String tgtGuid,
                                                   String targetType,
                                                   String purpose) throws SQLException {
    List<GISubscriptionObject> subscriptionList = null;
    boolean targetSubscribed = true;

    GIManager mGIManager = new GIManager(conn);

    if (mGIManager == null) {
      s_log.error("Error while validating target subscription. GIManager is null.");
      return false;
    }
    try {
      // A GIMR purpose always checks against rac_database, whatever targetType was passed. Purpose
      // must be non-null, or the resulting exception is caught and the method returns true.
      if(purpose.contains("GIMR")){
        targetType = "rac_database";
      }
      subscriptionList = mGIManager.getTargetSubscriptions(tgtGuid, targetType);

      if (subscriptionList == null || subscriptionList.size() == 0) {
      String alterImageType = null;

      // On an empty result the other database type is tried, because a SIHA database may be
      // recorded as rac_database. For any other type alterImageType stays null and that null is
      // passed to the second lookup.
      if (targetType.equalsIgnoreCase("oracle_database")) {
        // Alter target type to SIHA which is rac_database in repository and try
        //again
        alterImageType = "rac_database";
      } else if (targetType.equalsIgnoreCase("rac_database")) {
        alterImageType = "oracle_database";
      }

      subscriptionList = mGIManager.getTargetSubscriptions(tgtGuid, alterImageType);
    }

      // If the second lookup returns null, the NullPointerException is caught and the method still
      // returns true, so only a definite empty list means "not subscribed".
      if (subscriptionList.isEmpty()) {
        targetSubscribed = false;
      }

    } catch (Exception e) {
      s_log.severe("Error while validating target subscription. ", e);
    }

    return targetSubscribed;
  }


  public static Map<String, String> getCDBDetailsForPDBTarget(final String pdbTargetGuid,
                                                             final Connection conn) throws SQLException {

    final String sql =
      " SELECT " + "    entity_name cdb_name, " + "    entity_guid cdb_guid, " + "    entity_type cdb_type " + "FROM " +
      "    gc_manageable_entities " + "WHERE " + "    entity_guid = ( " + "        SELECT " + "            property_value " +
      "        FROM " + "            mgmt$target_properties " + "        WHERE " + "            target_guid=hextoraw(?) " +
      "        AND " + "            property_name = 'CDBTargetGuid' " + "    )";

    ResultSet rs = null;
    PreparedStatement stmt = null;
    Map<String, String> result = null;

    try {
      stmt = conn.prepareStatement(sql);

      stmt.setString(1, pdbTargetGuid);

      rs = stmt.executeQuery();

      while (rs.next()) {
        // The map is created only when a row exists, so a PDB with no CDBTargetGuid property
        // yields null, not an empty map.
        if(null == result){
            result = new HashMap<String, String>();
        }
        result.put("CDB_NAME", rs.getString("cdb_name"));
        result.put("CDB_TYPE", rs.getString("cdb_type"));
        result.put("CDB_GUID", rs.getString("cdb_guid"));
      }
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    return result;
  }


  /**
  * retriving the number of invalid objects
  * @param targetName
  * @param targetType
  * @param dbCredRef
  * @return
  * @throws Exception
  */
  public static int retriveInvalidObjectsCount(String targetName, String targetType,
                                               EMCredentialReference dbCredRef) throws
          Exception {
    int invalidObjectsCount = 0;

    PreparedStatement pStmt = null;
    ResultSet rs = null;
    Connection dbTargetConn = null;
    try {
      // Opens a direct connection to the target database with the supplied credential, and it is
      // always closed in the finally block.
      dbTargetConn =
          DBConnectionUtil.getConnection(targetName, targetType, dbCredRef.getCredential());
      pStmt =
          dbTargetConn.prepareStatement("select count(1) from dba_objects where status='INVALID'");
      rs = pStmt.executeQuery();
      if (rs.next()) {
        invalidObjectsCount = rs.getInt(1);
      }

    } finally {
      JDBCUtil.close(dbTargetConn, pStmt, rs);
    }
    return invalidObjectsCount;
  }

  public static boolean versionValidate(String version) {
    if (isNullOrEmpty(version)) {
      return false;
    }
    try {
      final StringTokenizer strToken = new StringTokenizer(version, ".");
      while (strToken.hasMoreTokens()) {
        Integer.valueOf(Integer.parseInt(strToken.nextToken()));
      }
    } catch (Exception e) {
      return false;
    }
    return true;
  }


  public static boolean validateOHforGICreation(String targetName) throws
         ProcedureException {
    String queriedGuid = null;
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();

      String targetGuid = getTargetGuid(conn, targetName, "oracle_home");

      if (isNullOrEmpty(targetGuid)) {
        return false;
      }

      stmt =
          conn.prepareStatement("SELECT DISTINCT target_guid FROM gc$metric_error_current WHERE target_guid = HEXTORAW(?) ");

      stmt.clearParameters();

      stmt.setString(1, targetGuid);

      rs = stmt.executeQuery();

      if (rs.next()) {
        queriedGuid = rs.getString(1);
      }
    } catch (SQLException se) {
      s_log.severe("Unable to fetch Oracle Home from metric_error_current.",
                   se.getMessage());
      throw new ProcedureException("Unable to fetch Oracle Home from metric_error_current " +
                                   se.getMessage());
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    // The home is valid only when it has no current metric collection errors. Any error row makes
    // this throw instead of returning false, while an unknown target returns false.
    if (isNullOrEmpty(queriedGuid)) {
      return true;
    } else {
      throw new ProcedureException("Oracle Home has collection issues, invalid for Gold Image Creation");
    }

  }

  /**
     * Method to check the given location and get the files if any available
     * @param targetHost
     * @param location
     * @param credRef
     * @return
     * @throws Exception
     */
  public static String getFiles(String targetHost, String location,
                                EMCredentialReference credRef) throws
          Exception {
    long size = 0;
    StringBuffer script = new StringBuffer();
          script.append("#!/usr/bin/perl");
          script.append("\n");
          script.append("use strict;");
          script.append("\n");
          script.append("use warnings;");
          script.append("\n");
          script.append("\n");
          script.append("my $location = \"").append(RecUtils.getEscapedOutputForPerl(location)).append("\";");
          script.append("\n");
          // Lists only regular files directly inside location, each name followed by a comma, for
          // example "a.zip,b.txt,".
          script.append("my $files = `find \\Q$location\\E -maxdepth 1 -type f  -printf \'%f,\'`;");
          script.append("\n");
          script.append("print $files;");
          script.append("\n");
          script.append("exit 0;");
          s_log.debug("Script to get free space:");
          s_log.debug(script.toString());
    String[] arguments = new String[] { "-" };
    RemoteOperationResult opResult =
      executePerlScript(targetHost, "host", credRef, script.toString(), arguments);

    // A null result from executePerlScript is not handled here and fails with a
    // NullPointerException.
    int exitVal = opResult.getExitVal();
    if (exitVal != 0) {
      String remoteOutput = opResult.getOutput();
      String err = "Error while computing free size (" + location + ") at " + targetHost + " " +
      remoteOutput;
      s_log.error(err);
      throw new Exception(err);
    }
    String remoteOpOutput = opResult.getOutput();
    return remoteOpOutput;
    }

  /* If the passed in flag is any of ignore/false/true ignoring case then the value passes is used
   * otherwise defualts to true
   * */
  public static String getComputedMetadataCheckCorrection (String metadata_check_correction_val) {
    return getComputedMetadataCheckCorrection (metadata_check_correction_val, "true");
  }
  
  
  public static String getComputedMetadataCheckCorrection (String metadata_check_correction_val, String val_default) {
    // Returns the value in lower case when it is "ignore", "false" or "true" in any case; any
    // other value, including null, gives val_default unchanged.
    return (!isNullOrEmpty (metadata_check_correction_val) && (("ignore".equalsIgnoreCase (metadata_check_correction_val)) || ("false".equalsIgnoreCase (metadata_check_correction_val)) || ("true".equalsIgnoreCase (metadata_check_correction_val)))) ?  metadata_check_correction_val.toLowerCase () :  val_default ;
  }
  
  
  /** Method updates the file permission for the files/dirs passed
   * @param targetHost
   * @param fileLocations
   * @param credRef
   * @throws Exception
   */
  public static void updateFilePermission(String targetHost,
                                          List<String> fileLocations,
                                          EMCredentialReference credRef) throws
          Exception {
    StringBuffer script = new StringBuffer();
          script.append("#!/usr/bin/perl");
          script.append("\n");
          script.append("use strict;");
          script.append("\n");
          script.append("use warnings;");
          script.append("\n");

          // Each path gets its own numbered Perl variable so that repeated "my" declarations do
          // not collide under "use strict". The chmod result is never checked, so only a failure
          // of the script itself changes the exit value.
          for(int i=0; i < fileLocations.size(); i++) {
            String myLoc = "$location" + i;
            script.append("\n");
            script.append("my " + myLoc + " = \"").append(RecUtils.getEscapedOutputForPerl(fileLocations.get(i))).append("\";");
            script.append("\n");
            script.append("my $dirc = `chmod 644 \\Q" + myLoc + "\\E`;" );
          }
          script.append("\n");
          script.append("exit 0;");
          s_log.info("Script to change permission file(s):");
          s_log.info(script.toString());
    String[] arguments = new String[] { "-" };
    RemoteOperationResult opResult =
      executePerlScript(targetHost, "host", credRef, script.toString(), arguments);

    int exitVal = opResult.getExitVal();
    if (exitVal != 0) {
      String err = "Error while updating file permision at " + targetHost;
      s_log.warn(err);
      throw new Exception(err);
    }
    }

  /** Method updates the file permission for various files/dirs passed
   * @param targetHost
   * @param fileLocations
   * @param credRef
   * @throws Exception
   */
  public static void updateReadFilePermission(String targetHost,
                                          List<String> fileLocations,
                                          EMCredentialReference credRef) throws
          Exception {
  StringBuffer script = new StringBuffer();
          script.append("#!/usr/bin/perl");
          script.append("\n");
          script.append("use strict;");
          script.append("\n");
          script.append("use warnings;");
          script.append("\n");

          // Adds group and other read and execute to each path. As above, per-file chmod failures
          // are not detected, and an empty list runs a script that only exits 0.
          for(int i=0; i < fileLocations.size(); i++) {
            String myLoc = "$location" + i;
            script.append("\n");
            script.append("my " + myLoc + " = \"").append(RecUtils.getEscapedOutputForPerl(fileLocations.get(i))).append("\";");
            script.append("\n");
            script.append("my $dirc = `chmod go+rx \\Q" + myLoc + "\\E`;" );
          }

          script.append("\n");
          script.append("exit 0;");
          s_log.info("Script to change permission file(s):");
          s_log.info(script.toString());
    String[] arguments = new String[] { "-" };
    RemoteOperationResult opResult =
      executePerlScript(targetHost, "host", credRef, script.toString(), arguments);

    int exitVal = opResult.getExitVal();
    if (exitVal != 0) {
      String err = "Error while updating file permision at " + targetHost;
      s_log.warn(err);
      throw new Exception(err);
    }
  }

}
