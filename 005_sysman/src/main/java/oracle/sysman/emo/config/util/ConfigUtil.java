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


}
