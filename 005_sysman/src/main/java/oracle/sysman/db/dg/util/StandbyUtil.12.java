package oracle.sysman.db.dg.util;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.util.convert.ConvertBeanValidator;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.convert.ConvertUtil;
import oracle.sysman.emo.util.dbclone.DBCloneVerify;

import org.apache.log4j.Category;

public class StandbyUtil {

   public static final Category logger = Category.getInstance("em.dataguard");

   public static void openTDEWallet(String tdeWalletPassword, String omsperlpath, String uniqueName,String sid, String db_home, boolean isp120hub, boolean isp112hub, boolean isPDBSecondary, Connection con, String hostname, EMCredentialReference hostCR)
   {   
      if(checkEmpty(tdeWalletPassword) || tdeWalletPassword.equalsIgnoreCase("null") || hostCR == null || con == null || hostname == null || hostname.isEmpty()) 
         return;
      
      try
      {
         String sql = "";
         
         if(isp120hub)
         {
            if(isPDBSecondary)
               sql = "ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY \"" + tdeWalletPassword + "\" CONTAINER = ALL";
            else
               sql = "ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY \"" + tdeWalletPassword + "\"";
         }
         else if(isp112hub)
            sql = "ALTER SYSTEM SET ENCRYPTION WALLET OPEN IDENTIFIED BY \"" + tdeWalletPassword + "\"";
         
         if(checkEmpty(sql))
            return;
         
         String dgcreate_pl = DBVerify.getFileContent(omsperlpath + System.getProperty("file.separator") + "db" + System.getProperty("file.separator")
               + "dg" + System.getProperty("file.separator") + "dgcreate_o.pl");
         
         String dbstate_pl = DBVerify.getFileContent(DBStateUtil.getOMSDBStatePerlPath(omsperlpath));
         
         StringBuffer input = new StringBuffer();
         
         input.append(dgcreate_pl);
         input.append(dbstate_pl);
         
         input.append("my $uniqName = q'" + DBVerify.escapeSingleQuotes(uniqueName) + "';\n");
         input.append("my $sid = q'" + DBVerify.escapeSingleQuotes(sid) + "';\n");
         input.append("my $home = q'" + DBVerify.escapeSingleQuotes(oracle.sysman.emo.util.dbclone.DBCloneUtil.convertBackslash(db_home)) + "';\n");
         
         input.append("my $sql = q'"+ DBVerify.escapeSingleQuotes(sql)+"';\n");
         input.append("my $isCDB = \"" + ((isPDBSecondary) ? "true" : "false") + "\";\n");
         
         input.append("DGOpenWallet($uniqName, $sid, $home, $sql, $isCDB);\n");
         input.append("exit(0);\n");
         
         ArrayList res = DBVerifyRemoteOp.runPerlScript(con, hostname, "host", hostCR, input.toString(), null, "\n", Locale.getDefault(), true);
         
         /*
          *错误信息打印
          */
         if(logger.isInfoEnabled())
            logger.info("StandbyUtil.openTDEWallet(): TDE Wallet Perl run completed");
         
         if(logger.isDebugEnabled())
         {
            logger.debug("StandbyUtil.openTDEWallet():");
            logger.debug("Exit Value: " + res.get(0));
            logger.debug("Severity: " + res.get(1));
            logger.debug("Error Message: " + res.get(2));
            
            for(int i = 3; i < res.size(); i++)
               if(!(res.get(i) + "").contains(tdeWalletPassword))
                  logger.debug(res.get(i) + "");
         }         
      }
      catch(Exception e)
      {
         logger.error("Error while querying for the Primary TDE Wallet: " + e);
      }
      
   }
   
   /**
    * 打开或关闭TDE密钥库
    */
   public static void dgTDEWalletOperation(String tdePasswd, String targetName, String targetType, 
         ServletContext srvContext, String dbUniqueName, String oracleSid, String oracleHome,
         boolean isHub120, boolean isHub112, Connection repConn, String hostname, EMCredentialReference hostCreds,
         String tdewalletOperation, boolean isPDBSecondary)
   {
      if(logger.isDebugEnabled())
         logger.debug("dgTDEWalletOperation() targetName : " + targetName + ", tdeoperation : " + tdewalletOperation);
      if(srvContext == null)
      {
         logger.error("dgTDEWalletOperation: ServletContext is null.");
         return;
      }
      if(tdewalletOperation==null || !(tdewalletOperation.equals("OPEN")||tdewalletOperation.equals("CLOSE")))
      {
         logger.error("dgTDEWalletOperation: provided TDE operation is invalid.");
         return;
      }
      String omsperlpath = DBVerifyRemoteOp.getOMSPerlPath(srvContext, null);      
      if(checkEmpty(tdePasswd) || tdePasswd.equalsIgnoreCase("null"))
      {
         logger.error("dgTDEWalletOperation: provided TDE Password is empty or null.");
         return;
      }
      if(hostCreds == null || repConn == null || hostname == null || hostname.isEmpty()) 
      {
         logger.error("dgTDEWalletOperation: provided dbHostCredRef or repConn or dbHostName is empty or null.");
         return;
      }
      // 关闭或是打开TDE
      try
      {
         String sql = "";
         
         if(isHub120)
         {
            if(isPDBSecondary)
               sql = "ADMINISTER KEY MANAGEMENT SET KEYSTORE " + tdewalletOperation + " IDENTIFIED BY \"" + tdePasswd + "\" CONTAINER = ALL";
            else
               sql = "ADMINISTER KEY MANAGEMENT SET KEYSTORE " + tdewalletOperation + " IDENTIFIED BY \"" + tdePasswd + "\"";
         }
         else if(isHub112)
            sql = "ALTER SYSTEM SET ENCRYPTION WALLET " + tdewalletOperation + " IDENTIFIED BY \"" + tdePasswd + "\"";
         
         if(checkEmpty(sql))
            return;
         
         String dgcreate_pl = DBVerify.getFileContent(omsperlpath + System.getProperty("file.separator") + "db" + System.getProperty("file.separator")
         + "dg" + System.getProperty("file.separator") + "dgcreate_o.pl");
         
         String dbstate_pl = DBVerify.getFileContent(DBStateUtil.getOMSDBStatePerlPath(omsperlpath));
         
         StringBuffer input = new StringBuffer();
         
         input.append(dgcreate_pl);
         input.append(dbstate_pl);
         
         input.append("my $uniqName = q'" + DBVerify.escapeSingleQuotes(dbUniqueName) + "';\n");
         input.append("my $sid = q'" + DBVerify.escapeSingleQuotes(oracleSid) + "';\n");
         input.append("my $home = q'" + DBVerify.escapeSingleQuotes(oracle.sysman.emo.util.dbclone.DBCloneUtil.convertBackslash(oracleHome)) + "';\n");
         
         input.append("my $sql = q'"+ DBVerify.escapeSingleQuotes(sql)+"';\n");
         input.append("my $isCDB = \"" + ((isPDBSecondary) ? "true" : "false") + "\";\n");
         
         input.append("my $operation = \"" + tdewalletOperation + "\";\n");
         
         input.append("DGWalletOperation($uniqName, $sid, $home, $sql, $isCDB, $operation);\n");
         input.append("exit(0);\n");
         
         ArrayList res = DBVerifyRemoteOp.runPerlScript(repConn, hostname, "host", hostCreds, input.toString(), null, "\n", Locale.getDefault(), true);
         
         /*
          *错误信息打印
          */
         if(logger.isInfoEnabled())
            logger.info("StandbyUtil.dgTDEWalletOperation(): TDE Wallet Perl run completed");
         if(logger.isDebugEnabled())
         {
            logger.debug("StandbyUtil.dgTDEWalletOperation():");
            logger.debug("Exit Value: " + res.get(0));
            logger.debug("Severity: " + res.get(1));
            logger.debug("Error Message: " + res.get(2));
            
            for(int i = 3; i < res.size(); i++)
               if(!(res.get(i) + "").contains(tdePasswd))
                  logger.debug(res.get(i) + "");
         }         
      }
      catch(Exception e)
      {
         logger.error("Error while executing the TDE Wallet operation for the target " + targetName + ":" + targetType , e);
      }
      
   }
   
   /**
    * Description:判断DB是否RC
    */
   public static boolean isDatabaseARecCatalog(Connection conn) throws SQLException {
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      String IS_DB_RC = "SELECT owner      FROM dba_tables t     WHERE table_name = 'VPC_USERS'       AND (               2 = (                 SELECT COUNT(*)                   FROM dba_tab_columns c                  WHERE c.owner = t.owner                    AND c.table_name = t.table_name                    AND c.column_name IN ('FILTER_USER', 'FILTER_UID')               )           AND 2 = (                 SELECT COUNT(*)                   FROM dba_objects o                  WHERE o.owner = t.owner                    AND o.object_name = 'DBMS_RCVCAT'                    AND o.object_type IN ('PACKAGE', 'PACKAGE BODY')               )           AND 2 = (                 SELECT COUNT(*)                   FROM dba_objects o                  WHERE o.owner = t.owner                    AND o.object_name = 'DBMS_RCVMAN'                    AND o.object_type IN ('PACKAGE', 'PACKAGE BODY')               )           )";
      if (logger.isDebugEnabled()) {
         logger.debug("Query used to check whether the DB is RC DB or not is: " + IS_DB_RC + "\n");
      }
      try {
         pStmt = conn.prepareStatement(IS_DB_RC);
         rs = pStmt.executeQuery();
         if (rs.next()) {
            if (logger.isDebugEnabled())
               logger.debug("Database is a Recovery Catalog. Catalog Owner: " + rs.getString(1));
            return true;
         }
      } finally {
         JDBCUtil.close(pStmt, rs);
      }
      if (logger.isDebugEnabled())
         logger.debug("Not a Recovery Catalog.");
      return false;
   }
   
   
   /**
    * Description:根据目标名称返回HOST名字
    */
   public static String getHostForRACInstance(String targetName,String targetType, OracleConnection repConn) {
      ResultSet rs = null;
      PreparedStatement stmt = null;
      String targetVal = null;
      try {
         stmt = repConn.prepareStatement("select t.host_name, t.emd_url from mgmt_targets t, mgmt$rac_memberships m where m.member_target_name = t.target_name and m.member_target_type= t.target_type and m.member_target_name = ? and m.member_target_type = ?");
         stmt.clearParameters();
         stmt.setString( 1, targetName );
         stmt.setString( 2, targetType );
         rs = stmt.executeQuery();
         if (rs != null) {
            while (rs.next()) {
               targetVal = rs.getString(1);
               if (logger.isDebugEnabled())
                  logger.debug("Hostname for rac instance : Target name=" + targetVal);
            }
         }
      } catch (Exception e) {
         logger.error("Unable to get the hostname: " + e.getMessage());
      } finally {
         JDBCUtil.close(stmt, rs);
      }
      return targetVal;
   }
   
   
   
   /**
    * Description:生成创建ASM目录的SQL
    */
   public static String createASMDirectory(Connection conn, String targetRepresentation){
      String sql = new String();
      String diskGrpName = "";
      int endIndex=0;
      if(targetRepresentation!=null && !targetRepresentation.isEmpty()){
         endIndex = (targetRepresentation.indexOf('/') >= 0)
               ? targetRepresentation.indexOf('/')
               : targetRepresentation.indexOf('\\');
         
         diskGrpName = targetRepresentation.substring(1, endIndex);
         sql = new StringBuilder("ALTER DISKGROUP ").append(diskGrpName).append(" ADD DIRECTORY ")
                                .append("'").append(targetRepresentation).append("'")
                                .toString();
      }
      return sql;
   }
   
   
   /**
    * Description:为控制文件创建ASM目录
    */
   public static String createASMDirectoryForCtrlFile(String destValue, Connection destSAConnection) {
      if (destValue.indexOf(".") >= 0) {
         destValue = destValue.substring(0, destValue.indexOf("."));
      }
      String controlFileDir = oracle.sysman.emo.util.dbclone.DBCloneUtil.getDirAboveLeaf(destValue);
      String[] dirs = controlFileDir.split("/");
      StringBuffer sb = new StringBuffer(controlFileDir.substring(0, controlFileDir.indexOf("/")));
      Statement stmt = null;
      String sql = null;

      try {
         stmt = destSAConnection.createStatement();
         for (int i = 1; i < dirs.length; i++) {
            sb.append("/").append(dirs[i]);
            sql = createASMDirectory(destSAConnection, sb.toString());
            stmt.addBatch(sql);
            if (logger.isDebugEnabled())
               logger.debug(
                     "CreateFarSyncTrainViewBean.createDirectoryForCtrlFile: Created ASM directory: " + sb.toString());
         }
         stmt.executeBatch();
      } catch (Exception ex) {
         logger.error("CreateFarSyncTrainViewBean.createDirectoryForCtrlFile: Exception creating ASM directory "
               + sb.toString() + "Error: " + ex.getLocalizedMessage());
      } finally {
         JDBCUtil.close(stmt);
      }
      return destValue;
   }
   
   /**
    * Description:主机上的监听列表
    */
   public static List<ListenerDataBean> getListenersOnHost(String hostName, OracleConnection conConnection) {
      List<ListenerDataBean> listenerList = new ArrayList<ListenerDataBean>();
      PreparedStatement pstmt = null;
      ResultSet rSet = null;
      try {
         pstmt = conConnection.prepareStatement("select  o1.target_name, nvl(o2.lsnrport ,o1.name) name  ,o1.status status ,\n" + 
         		"         o1.oracleHome oracleHome ,o1.type type , \n" + 
         		"         o1.lsnrName lsnrName ,nvl(o2.LsnrProtocol,'TCP') LsnrProtocol \n" + 
         		"         from\n" + 
         		"(\n" + 
         		"SELECT  distinct tgt.target_name, mtp1.property_value name ,avail.current_status status ,\n" + 
         		"         mtp2.property_value oracleHome ,mtp3.property_value type , tgt.host_name host_name,\n" + 
         		"         mtp4.property_value lsnrName,tgt.target_guid  as target_guid \n" + 
         		"         FROM mgmt_targets tgt ,mgmt_target_properties mtp, mgmt_target_properties mtp1, mgmt_target_properties mtp2 ,mgmt_target_properties mtp3 ,\n" + 
         		"         mgmt_target_properties mtp4 , mgmt_current_Availability avail \n" + 
         		"         WHERE tgt.target_type = 'oracle_listener' AND tgt.host_name=? AND tgt.target_guid = mtp.target_guid\n" + 
         		"         and mtp1.property_name='Port' and mtp1.target_guid=tgt.target_guid and mtp2.target_guid = tgt.target_guid  and mtp2.property_name='OracleHome'\n" + 
         		"         and mtp3.target_guid = tgt.target_guid  and mtp3.property_name='lsnr_type' and  mtp4.target_guid = tgt.target_guid  \n" + 
         		"         and mtp4.property_name='LsnrName'  and avail.target_guid=tgt.target_guid)o1\n" + 
         		"left join \n" + 
         		"         \n" + 
         		"       ( \n" + 
         		"       select s1.target_guid target_guid,s1.target_name,upper(s1.listener_protocol) LsnrProtocol  ,s1.listener_port lsnrport,s1.machine_name from \n" + 
         		"         (\n" + 
         		"         select gc.snapshot_guid ,gc.target_name ,listener_protocol,target_guid,lp.listener_port,lp.machine_name from gc$ecm_gen_snapshot gc ,MGMT_LISTENER_PORTS_ECM lp \n" + 
         		"         where lp.ecm_snapshot_id=gc.snapshot_guid and target_guid is not null and lp.machine_name=?) s1\n" + 
         		"        \n" + 
         		"      ) \n" + 
         		"      o2\n" + 
         		"      on   o1.target_guid = o2.target_guid       ");

         pstmt.setString(1, hostName);
         pstmt.setString(2, hostName);
         rSet = pstmt.executeQuery();

         while (rSet.next()) {
            if (rSet.getInt(3) == 1) {
               ListenerDataBean lsnr = new ListenerDataBean(rSet.getString(6), rSet.getString(2), true,
                     rSet.getString(4), rSet.getString(5), rSet.getString(7));
               listenerList.add(lsnr);
            }
         }
      } catch (Exception e) {
         logger.error("Unable to get listener details: " + e.getMessage());
      } finally {
         JDBCUtil.close(pstmt, rSet);
      }
      return listenerList;
   }
   
   
   /**
    * Description:验证ASM存储空间
    * @throws SQLException 
    * @throws ValidationException 
    */
   public static void validateAsmStorage(String databaseArea, String recoveryArea, String recoveryAreaSize, OracleConnection sqlConn, ResourceBundle msgs) throws SQLException, ValidationException {
      String asmDGRecoveryArea = recoveryArea;
      String asmDGDatabaseArea = databaseArea;
      // Remove + prefix for each of the diskGroup Names
      if (asmDGDatabaseArea.startsWith("+"))
         asmDGDatabaseArea = databaseArea.substring(1);
      if (asmDGRecoveryArea.startsWith("+"))
         asmDGRecoveryArea = recoveryArea.substring(1);
      boolean[] isAreaValidMounted = {};
      // Validate if diskgroup mounted
      isAreaValidMounted = ConvertUtil.isDiskgroupMounted(asmDGDatabaseArea, sqlConn);
      if (!isAreaValidMounted[0] || !isAreaValidMounted[1])
         throw new ValidationException(MessageFormat.format(msgs.getString("NO_ASM_DISK_GROUP_FOUND_ON_DESTINATION_HOST_ERR"), 
               databaseArea));

      // Validate if diskgroup mounted
      isAreaValidMounted = ConvertUtil.isDiskgroupMounted(asmDGRecoveryArea, sqlConn);
      if (isAreaValidMounted[0] && isAreaValidMounted[1]) {
         // Validate Recovery Area Size
         if (!ConvertUtil.isDiskgroupSizeEnough(asmDGRecoveryArea, recoveryAreaSize, sqlConn)) {
            throw new ValidationException(MessageFormat.format(msgs.getString("ASM_DISK_SIZE_NOT_ENOUGH_FOR_RECOVERY_AREA"), recoveryArea));
         }
      } else {
         throw new ValidationException(MessageFormat.format(msgs.getString("NO_ASM_DISK_GROUP_FOUND_ON_DESTINATION_HOST_ERR"), 
               recoveryArea));
      }
   }
   
   /**
    * Description:验证文件系统路径和空间
    * @throws ValidationException
    * @throws IOException
    * @throws SQLException
    * @throws EMCredentialException 
    */
   public static void validateFileSystemStorage(String databaseArea, String recoveryArea, String recoveryAreaSize, String hostName, String sourceOracleHome, String targetOracleSID, String omsPerlPath,
         boolean isWin, Connection reposConn, EMCredentialReference hostCreds, EMCredentialReference dbCreds, ResourceBundle msgs, Locale locale) throws ValidationException, IOException, SQLException, EMCredentialException {
      // Database Area validation
      if (!DBCloneUtil.isPathValid(databaseArea, isWin) || DBCloneUtil.isReservedStringInPath(databaseArea)) {
         throw new ValidationException(MessageFormat.format(msgs.getString("DIR_PATH_INVALID_DBAREA"), databaseArea));
      }
      // Recovery Area validation
      if (!DBCloneUtil.isPathValid(recoveryArea, isWin) || DBCloneUtil.isReservedStringInPath(recoveryArea)) {
         throw new ValidationException(MessageFormat.format(msgs.getString("DIR_PATH_INVALID_RECAREA"), recoveryArea));
      }
      // RecoveryAreaSize validation
      if (recoveryAreaSize.startsWith("-") || recoveryAreaSize.indexOf(".") >= 0 || ConvertBeanValidator.isGreaterThanMaxBigInt(recoveryAreaSize)) {
         throw new ValidationException(MessageFormat.format(msgs.getString("INVALID_RECAREA_SIZE"), recoveryAreaSize));
      }

      ArrayList<String> dirPropVals = DBCloneVerify.verifySrcOptionsForNewBS(reposConn, hostName, "host", hostCreds,
            recoveryArea, null, locale, sourceOracleHome, Boolean.FALSE, targetOracleSID, "", Boolean.FALSE,
            DBCloneUtil.getDBUserName(dbCreds), DBCloneUtil.getDBPassword(dbCreds), null, omsPerlPath);
      if (dirPropVals != null && !dirPropVals.isEmpty()) {
         if (dirPropVals.size() >= 4) {
            String scriptErrMsg = dirPropVals.get(2);
            String existingDir = dirPropVals.get(3);
            if (scriptErrMsg.isEmpty() && !existingDir.isEmpty()) {
               if (dirPropVals.size() >= 6) {
                  String wPermission = dirPropVals.get(4);
                  String freeKB = dirPropVals.get(5);
                  
                  if (logger.isDebugEnabled())
                     logger.debug("StandbyUtil.validateFileSystemStorage(): wPermission is " + wPermission);
                  if (logger.isDebugEnabled())
                     logger.debug("StandbyUtil.validateFileSystemStorage(): freeKB is " + freeKB);
                  
                  if (wPermission == null || wPermission.equals("NOK")) {
                     String username = DBCloneUtil.getHostUserName(hostCreds);
                     throw new ValidationException(MessageFormat.format(msgs.getString("NO_WRITE_PERMISSION_FOR_USER_ERROR"), username, existingDir));
                  }
                  
                  if (freeKB != null && !freeKB.equals("-1")) {
                     float freeMB = 0, needMB = 0;
                     try
                     {
                        freeMB = Float.parseFloat(freeKB) / 1024; //Convert freeKB into MB
                        needMB = Float.parseFloat(recoveryAreaSize);
                     }
                     catch(NumberFormatException e)
                     {
                        logger.error("StandbyUtil.validateFileSystemStorage(): NumberFormatException " + e.getMessage());
                     }
                     if (freeMB < needMB) {
                        if (logger.isDebugEnabled())
                           logger.debug("StandbyUtil.validateFileSystemStorage(): Free space (MB) is " + freeMB);
                        throw new ValidationException(MessageFormat.format(msgs.getString("NO_REQUIRED_FREE_SPACE_ON_DIR_ERROR"), recoveryAreaSize, freeMB));
                     }
                  } else if ("-1".equals(freeKB)) {
                     if (logger.isDebugEnabled())
                        logger.debug("StandbyUtil.validateFileSystemStorage(): Free space is -1");
                     throw new ValidationException(MessageFormat.format(msgs.getString("NO_FREE_SPACE_ON_DESTINATION"), hostName, recoveryArea));
                  }
               }
            }
         }
      }
   }
   
   
}
