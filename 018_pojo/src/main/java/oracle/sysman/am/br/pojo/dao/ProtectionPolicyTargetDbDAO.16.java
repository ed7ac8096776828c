package oracle.sysman.am.br.pojo.dao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ResourceBundle;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Handles DB interactions of all types of Protection Policy Objects.
 */
public class ProtectionPolicyTargetDbDAO
{
  /** The resource bundle to read from */
  private ResourceBundle   mResourceBundle = ResourceBundle.getBundle( "oracle.sysman.am.br.pojo.AmBrPojoMsg",
                                                                           NLSUtil.getClientLocale() );

  /** Instance of the Logger */
  private Logger           mLogger         = Logger.getLogger( ProtectionPolicyTargetDbDAO.class );

  /** The display forms of the DBMS_RA calls issued by the latest operation */
  private ArrayList<String>    m_sqlQueryList = new ArrayList<>();

  /**
   * Creates a Protection Policy
   * 
   * @param connection
   *          The connection to the repository
   * @param policyName
   *          The name of the policy
   * @param policyNameDesc
   *          The description entered by the user
   * @param slName
   *          The local storage location
   * @param pollingPolicyName
   *          The name of the polling policy
   * @param recWindowGoal
   *          The recovery window goal
   * @param maxRetentionWindow
   *          The maximum retention window
   * @param recWindowSbt
   *          The sbt window
   * @param unprotectedWindow
   *          The unprotected window
   * @param diskCache
   *          Whether disk cache is allowed(guaranteed copy)
   * @param allowDeletion
   *          Whether backup deletion is allowed
   * @param storeAndForward
   *          Whether store and forward is allowed
   * @param autotuneReservedSpace
   *          Whether autotune reserved space is enabled
   * @param recoveryWindowCompliance
   *          For how long the database backups should be in recycle bin
   * @param pollingLocation
   *          The directory path to be polled
   * @param pollingFrequency
   *          The polling frequency
   * @param pollingDeleteInput
   *          Whether an existing input should be deleted
   * @throws DAOException
   *           An exception occurred in communicating with the repository
   */
  public void createProtectionPolicy( Connection connection, String policyName, String policyNameDesc, String slName,
                                      String pollingPolicyName, String recWindowGoal, String maxRetentionWindow,
                                      String recWindowSbt, String unprotectedWindow, String diskCache,
                                      String allowDeletion, String storeAndForward, String logCompressionAlgorithm,
                                      String autotuneReservedSpace, String recoveryWindowCompliance, 
                                      String keepCompliance, String pollingLocation, String pollingFrequency,
                                      Integer pollingDeleteInput, String targetName , boolean useSession ) throws DAOException
  {

    // Keeps the caller's value intact so the error log in the catch block still shows the polling
    // policy name exactly as it was passed.
    String tempPollingName = pollingPolicyName;
    boolean isVerEqlOrAbove21_1 = false;
    boolean isVerEqlOrAbove19_2_1_1_1= false;
    // The storage location, policy name and recovery window goal are the only required inputs; an
    // empty one stops the call before any version lookup or repository work.
    if ( AmBrUtil.isEmpty( slName ) || AmBrUtil.isEmpty( policyName ) || AmBrUtil.isEmpty( recWindowGoal ) )
    {
      mLogger.severe( "Invalid Arguments: { policyName: " + policyName + ", slName: " + slName + ", pollingPolicyName: "
                      + pollingPolicyName + ", recWindowGoal: " + recWindowGoal + ", pollingLocation: "
                      + pollingLocation + ", pollingDeleteInput: " + pollingDeleteInput );
      throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));

    }

    /*
     * If no polling policy name is given, derive it from the protection policy name.
     */

    if ( tempPollingName == null )
    {
      // Example: policy "SALES" with no polling name gets the polling policy name "SALES_POLL".
      // This name is only used if a new polling policy has to be created.
      tempPollingName = policyName + "_POLL";
    }

    CallableStatement procedure = null;
    String        sql       =  null ;
    String        sqlDP     =  null ;
    
    StringBuffer sbSqlDP = new StringBuffer();
    StringBuffer sbSqlDP2 = new StringBuffer();
    
    // Starts a fresh list on every call, so it holds only the calls of the latest operation, even
    // if this one fails later.
    m_sqlQueryList = new ArrayList<String>() ;

    // The delete input flag defaults to 0 when not given
    int iDelete_input = pollingDeleteInput != null ? pollingDeleteInput.intValue() : 0;

    try
    {

      // Both version flags are worked out before any SQL is chosen. They decide which PL/SQL block
      // runs, which parameters appear in the display text, and how many placeholders get bound
      // below.
      isVerEqlOrAbove21_1 = AmBrUtil.isVerEqlOrAbove21_1(targetName,useSession) ;
      isVerEqlOrAbove19_2_1_1_1 =  AmBrUtil.isVerEqlOrAbove19_2_1_1_1(targetName,useSession) ;
      
      // The newest version is checked first, so a target at 21.1 or above always gets the
      // 18-placeholder block, even though it also passes the 19.2.1.1.1 check.
      if ( isVerEqlOrAbove21_1 )
      {
          // This block has 18 placeholders: the 14 shared ones, then log compression, autotune
          // reserved space, recovery window compliance and keep compliance. Names that contain a
          // space are wrapped in double quotes before they reach DBMS_RA; for example, my policy
          // becomes "my policy". Interval strings go through TO_DSINTERVAL, so they must use the
          // day-to-second form, such as '30 00:00:00' for thirty days. When the polling location
          // is null (in Oracle an empty string binds as null), no polling policy is used.
          // Otherwise each existing polling policy's destination is compared with the given
          // location after one trailing '/' is removed from each; for example, '/bkp/in/' and
          // '/bkp/in' both become 7 characters long and match. On a match, the existing polling
          // policy is reused. If nothing matches, or the table has no rows (comp stays null), a
          // new polling policy is created first and the protection policy then refers to it. The
          // block commits on success and rolls back on any error before raising.
          sql =  " declare   " + 
        "polling_policy_name VARCHAR2(255);  " + 
        "polling_location VARCHAR2(255);   " + 
        "polling_policy_name_temp VARCHAR2(255);  " + 
        "protection_policy_name_temp VARCHAR2(255);  " + 
        "inLast VARCHAR2(255);  " + 
        "dbLast VARCHAR2(255);  " + 
        "dbTemp VARCHAR2(255);  " + 
        "inLen NUMBER;  " + 
        "dbLen NUMBER;  " + 
        "polling_frequency VARCHAR2(255);  " + 
        "delete_input INT;  " + 
        "protection_policy_name VARCHAR2(255);  " + 
        "description VARCHAR2(255);  " + 
        "storage_location_name VARCHAR2(255);  " + 
        "recovery_window_goal VARCHAR2(255);  " + 
        "max_retention_window VARCHAR2(255);  " + 
        "recovery_window_sbt VARCHAR2(255);  " + 
        "unprotected_window VARCHAR2(255);  " + 
        "guaranteed_copy VARCHAR2(255); " + 
        "allow_deletion VARCHAR2(255); " +
        "store_and_forward VARCHAR2(255); " + 
        "log_compression_algorithm VARCHAR2(255); " +
        "autotune_reserved_space VARCHAR(255); " + 
        "recovery_window_compliance VARCHAR2(255); " +
        "keep_compliance VARCHAR2(255);  " + 
        "exce   EXCEPTION; " +
        "v_error_code NUMBER; " +
        "loc1 NUMBER; " +
        "loc2 NUMBER; " +
        "len1 NUMBER; " +
        "len2 NUMBER; " +
        "comp NUMBER; " +
        "v_error_message VARCHAR2(255); " +
        "temp1 BOOLEAN;  " + 
        "temp2 BOOLEAN; " +
        "db_polling_name varchar2(255);  " + 
        "db_polling_loc varchar2(255);  " + 
        "CURSOR polling_loc_cur IS  " + 
        "SELECT dest,polling_name from RA_polling_policy;  " + 
        "begin   " + 
        "polling_policy_name := ?;  " +  
        "polling_location :=? ;  " +  
        "polling_frequency := ?;  " +  
        "delete_input := ? ;  " +  
        "protection_policy_name := ?;  " +  
        "description := ?;  " +  
        "storage_location_name := ?;  " + 
        "recovery_window_goal :=?;  " + 
        "max_retention_window := ?;  " + 
        "recovery_window_sbt := ?;  " + 
        "unprotected_window := ?; " +
        "guaranteed_copy := ? ; " +
        "allow_deletion := ? ; " +
        "store_and_forward := ? ; " +
        "log_compression_algorithm := ? ; " + 
        "autotune_reserved_space :=?; " + 
        "recovery_window_compliance := ?; " + 
        "keep_compliance := ?;  " + 
        "IF (delete_input=1) THEN         " +
        "temp1 :=TRUE;    " + 
        "ELSE           " + 
        "temp1 := FALSE;    " + 
        "END IF;  " +
         "loc1:= instr(protection_policy_name, ' ');  " +
          "IF (loc1 > 0) THEN  " + 
          "protection_policy_name_temp := concat(concat('\"', protection_policy_name), '\"');  " + 
          "ELSE  " + 
          "protection_policy_name_temp := protection_policy_name;  " + 
          "END IF;  " +
          "loc1:= instr(polling_policy_name, ' ');  " +
          "IF (loc1 > 0) THEN  " + 
          "polling_policy_name_temp := concat(concat('\"', polling_policy_name), '\"');  " + 
          "ELSE  " + 
          "polling_policy_name_temp := polling_policy_name;  " + 
          "END IF;  " +
          "IF (polling_location IS NULL) THEN   " + 
          "DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,null,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window),  " + 
          "TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion ,store_and_forward ,log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance);  "
          + "ELSE     "  
          + "open polling_loc_cur;     "  
          + "loop  " 
          + "fetch polling_loc_cur into db_polling_loc, db_polling_name;  " 
          + "exit when polling_loc_cur%notfound;  " 
          + "inLen:=LENGTH(polling_location);  " 
          + "dbLen:=LENGTH(db_polling_loc);  " 
          + "inLast:= substr(polling_location,inLen);  " 
          + "dbLast:= substr(db_polling_loc,dbLen);  " 
          + "if (inLast = '/') then     " 
          + "polling_location := substr(polling_location,0,length(polling_location) -1);      " 
          + "inLen:= inLen -1;  " 
          + "end if;  " 
          + "if (dbLast = '/') then     " 
          + "db_polling_loc := substr(db_polling_loc,0,length(db_polling_loc) -1);    " 
          + "dbLen:= dbLen -1;  " 
          + "end if;  " 
          + "if (inLen = dbLen) THEN  " 
          + "comp:=INSTR(db_polling_loc,polling_location);  " 
          + "else  " 
          + "comp:=0;    "  
          + "end if;            " 
          + "exit when comp > 0;  " 
          + "end loop;  "  
          + "loc1:= instr(db_polling_name, ' ');  " 
          + "IF (loc1 > 0) THEN  " 
          + "db_polling_name := concat(concat('\"',db_polling_name), '\"');  " 
          + "END IF;  " 
          + "IF (comp > 0) THEN   "  
          + "DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name,  " 
          + "TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion ," +
          "store_and_forward" +                                " ," +      
          "log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance  " +                
          ");   "  
          + "ELSE   "  
          + "DBMS_RA.create_polling_policy(polling_policy_name_temp,polling_location,TO_DSINTERVAL(polling_frequency),temp1);   "  
          + "DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,polling_policy_name_temp,  "  
          + "TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window),guaranteed_copy, allow_deletion ,store_and_forward ,log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance" 
          + ");   "  
          + "END IF;  "  
          + "close polling_loc_cur;  "  
          + "END IF;    "  
          + "COMMIT;  "  
          + "EXCEPTION   "  
          + "WHEN OTHERS THEN   "  
          + "ROLLBACK;   "  
          + "v_error_code := SQLCODE;   "  
          + "v_error_message := SQLERRM;   "  
          + "raise exce;  "  
          + "END; "  ;
      } // End of 21_1
      else if (isVerEqlOrAbove19_2_1_1_1 )
      {
        // This block is the same as the 21.1 block, but it has 15 placeholders: the 14 shared ones
        // plus log_compression_algorithm. It passes no autotune or compliance arguments to
        // DBMS_RA.
        sql =  " declare   " + 
        "polling_policy_name VARCHAR2(255);  " + 
        "polling_location VARCHAR2(255);   " + 
        "polling_policy_name_temp VARCHAR2(255);  " + 
        "protection_policy_name_temp VARCHAR2(255);  " + 
        "inLast VARCHAR2(255);  " + 
        "dbLast VARCHAR2(255);  " + 
        "dbTemp VARCHAR2(255);  " + 
        "inLen NUMBER;  " + 
        "dbLen NUMBER;  " + 
        "polling_frequency VARCHAR2(255);  " + 
        "delete_input INT;  " + 
        "protection_policy_name VARCHAR2(255);  " + 
        "description VARCHAR2(255);  " + 
        "storage_location_name VARCHAR2(255);  " + 
        "recovery_window_goal VARCHAR2(255);  " + 
        "max_retention_window VARCHAR2(255);  " + 
        "recovery_window_sbt VARCHAR2(255);  " + 
        "unprotected_window VARCHAR2(255);  " + 
        "guaranteed_copy VARCHAR2(255); " + 
        "allow_deletion VARCHAR2(255); " +
        "store_and_forward VARCHAR2(255); " + 
        "log_compression_algorithm VARCHAR2(255);  " + 
        "exce   EXCEPTION; " +
        "v_error_code NUMBER; " +
        "loc1 NUMBER; " +
        "loc2 NUMBER; " +
        "len1 NUMBER; " +
        "len2 NUMBER; " +
        "comp NUMBER; " +
        "v_error_message VARCHAR2(255); " +
        "temp1 BOOLEAN;  " + 
        "temp2 BOOLEAN; " +
        "db_polling_name varchar2(255);  " + 
        "db_polling_loc varchar2(255);  " + 
        "CURSOR polling_loc_cur IS  " + 
        "SELECT dest,polling_name from RA_polling_policy;  " + 
        "begin   " + 
        "polling_policy_name := ?;  " +  
        "polling_location :=? ;  " +  
        "polling_frequency := ?;  " +  
        "delete_input := ? ;  " +  
        "protection_policy_name := ?;  " +  
        "description := ?;  " +  
        "storage_location_name := ?;  " + 
        "recovery_window_goal :=?;  " + 
        "max_retention_window := ?;  " + 
        "recovery_window_sbt := ?;  " + 
        "unprotected_window := ?; " +
        "guaranteed_copy := ? ; " +
        "allow_deletion := ? ; " +
        "store_and_forward := ? ;  " +
        "log_compression_algorithm := ? ;  " + 
        "IF (delete_input=1) THEN         " +
        "temp1 :=TRUE;    " + 
        "ELSE           " + 
        "temp1 := FALSE;    " + 
        "END IF;  " +
         "loc1:= instr(protection_policy_name, ' ');  " +
          "IF (loc1 > 0) THEN  " + 
          "protection_policy_name_temp := concat(concat('\"', protection_policy_name), '\"');  " + 
          "ELSE  " + 
          "protection_policy_name_temp := protection_policy_name;  " + 
          "END IF;  " +
          "loc1:= instr(polling_policy_name, ' ');  " +
          "IF (loc1 > 0) THEN  " + 
          "polling_policy_name_temp := concat(concat('\"', polling_policy_name), '\"');  " + 
          "ELSE  " + 
          "polling_policy_name_temp := polling_policy_name;  " + 
          "END IF;  " +
          "IF (polling_location IS NULL) THEN   " + 
          "DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,null,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window),  " + 
          "TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward, log_compression_algorithm);  "
          + "ELSE     "  
          + "open polling_loc_cur;     "  
          + "loop  " 
          + "fetch polling_loc_cur into db_polling_loc, db_polling_name;  " 
          + "exit when polling_loc_cur%notfound;  " 
          + "inLen:=LENGTH(polling_location);  " 
          + "dbLen:=LENGTH(db_polling_loc);  " 
          + "inLast:= substr(polling_location,inLen);  " 
          + "dbLast:= substr(db_polling_loc,dbLen);  " 
          + "if (inLast = '/') then     " 
          + "polling_location := substr(polling_location,0,length(polling_location) -1);      " 
          + "inLen:= inLen -1;  " 
          + "end if;  " 
          + "if (dbLast = '/') then     " 
          + "db_polling_loc := substr(db_polling_loc,0,length(db_polling_loc) -1);    " 
          + "dbLen:= dbLen -1;  " 
          + "end if;  " 
          + "if (inLen = dbLen) THEN  " 
          + "comp:=INSTR(db_polling_loc,polling_location);  " 
          + "else  " 
          + "comp:=0;    "  
          + "end if;            " 
          + "exit when comp > 0;  " 
          + "end loop;  "  
          + "loc1:= instr(db_polling_name, ' ');  " 
          + "IF (loc1 > 0) THEN  " 
          + "db_polling_name := concat(concat('\"',db_polling_name), '\"');  " 
          + "END IF;  " 
          + "IF (comp > 0) THEN   "  
          + "DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name,  " 
          + "TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward, log_compression_algorithm  " +                
          ");   "  
          + "ELSE   "  
          + "DBMS_RA.create_polling_policy(polling_policy_name_temp,polling_location,TO_DSINTERVAL(polling_frequency),temp1);   "  
          + "DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,polling_policy_name_temp,  "  
          + "TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window),guaranteed_copy, allow_deletion, store_and_forward, log_compression_algorithm" 
          + ");   "  
          + "END IF;  "  
          + "close polling_loc_cur;  "  
          + "END IF;    "  
          + "COMMIT;  "  
          + "EXCEPTION   "  
          + "WHEN OTHERS THEN   "  
          + "ROLLBACK;   "  
          + "v_error_code := SQLCODE;   "  
          + "v_error_message := SQLERRM;   "  
          + "raise exce;  "  
          + "END; "  ;
      } // End of 19.2.1.1.1
      else
      {
        // This block is for targets below 19.2.1.1.1. It has only the 14 shared placeholders and
        // passes no log compression, autotune or compliance arguments.
        sql =  " declare   " + 
        "polling_policy_name VARCHAR2(255);  " + 
        "polling_location VARCHAR2(255);   " + 
        "polling_policy_name_temp VARCHAR2(255);  " + 
        "protection_policy_name_temp VARCHAR2(255);  " + 
        "inLast VARCHAR2(255);  " + 
        "dbLast VARCHAR2(255);  " + 
        "dbTemp VARCHAR2(255);  " + 
        "inLen NUMBER;  " + 
        "dbLen NUMBER;  " + 
        "polling_frequency VARCHAR2(255);  " + 
        "delete_input INT;  " + 
        "protection_policy_name VARCHAR2(255);  " + 
        "description VARCHAR2(255);  " + 
        "storage_location_name VARCHAR2(255);  " + 
        "recovery_window_goal VARCHAR2(255);  " + 
        "max_retention_window VARCHAR2(255);  " + 
        "recovery_window_sbt VARCHAR2(255);  " + 
        "unprotected_window VARCHAR2(255);  " + 
        "guaranteed_copy VARCHAR2(255); " + 
        "allow_deletion VARCHAR2(255); " +
        "store_and_forward VARCHAR2(255);  " + 
        "exce   EXCEPTION; " +
        "v_error_code NUMBER; " +
        "loc1 NUMBER; " +
        "loc2 NUMBER; " +
        "len1 NUMBER; " +
        "len2 NUMBER; " +
        "comp NUMBER; " +
        "v_error_message VARCHAR2(255); " +
        "temp1 BOOLEAN;  " + 
        "temp2 BOOLEAN; " +
        "db_polling_name varchar2(255);  " + 
        "db_polling_loc varchar2(255);  " + 
        "CURSOR polling_loc_cur IS  " + 
        "SELECT dest,polling_name from RA_polling_policy;  " + 
        "begin   " + 
        "polling_policy_name := ?;  " +  
        "polling_location :=? ;  " +  
        "polling_frequency := ?;  " +  
        "delete_input := ? ;  " +  
        "protection_policy_name := ?;  " +  
        "description := ?;  " +  
        "storage_location_name := ?;  " + 
        "recovery_window_goal :=?;  " + 
        "max_retention_window := ?;  " + 
        "recovery_window_sbt := ?;  " + 
        "unprotected_window := ?; " +
        "guaranteed_copy := ? ; " +
        "allow_deletion := ? ; " +
        "store_and_forward := ? ;  " + 
        "IF (delete_input=1) THEN         " +
        "temp1 :=TRUE;    " + 
        "ELSE           " + 
        "temp1 := FALSE;    " + 
        "END IF;  " +
         "loc1:= instr(protection_policy_name, ' ');  " +
          "IF (loc1 > 0) THEN  " + 
          "protection_policy_name_temp := concat(concat('\"', protection_policy_name), '\"');  " + 
          "ELSE  " + 
          "protection_policy_name_temp := protection_policy_name;  " + 
          "END IF;  " +
          "loc1:= instr(polling_policy_name, ' ');  " +
          "IF (loc1 > 0) THEN  " + 
          "polling_policy_name_temp := concat(concat('\"', polling_policy_name), '\"');  " + 
          "ELSE  " + 
          "polling_policy_name_temp := polling_policy_name;  " + 
          "END IF;  " +
          "IF (polling_location IS NULL) THEN   " + 
          "DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,null,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window),  " + 
          "TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward);  "
          + "ELSE     "  
          + "open polling_loc_cur;     "  
          + "loop  " 
          + "fetch polling_loc_cur into db_polling_loc, db_polling_name;  " 
          + "exit when polling_loc_cur%notfound;  " 
          + "inLen:=LENGTH(polling_location);  " 
          + "dbLen:=LENGTH(db_polling_loc);  " 
          + "inLast:= substr(polling_location,inLen);  " 
          + "dbLast:= substr(db_polling_loc,dbLen);  " 
          + "if (inLast = '/') then     " 
          + "polling_location := substr(polling_location,0,length(polling_location) -1);      " 
          + "inLen:= inLen -1;  " 
          + "end if;  " 
          + "if (dbLast = '/') then     " 
          + "db_polling_loc := substr(db_polling_loc,0,length(db_polling_loc) -1);    " 
          + "dbLen:= dbLen -1;  " 
          + "end if;  " 
          + "if (inLen = dbLen) THEN  " 
          + "comp:=INSTR(db_polling_loc,polling_location);  " 
          + "else  " 
          + "comp:=0;    "  
          + "end if;            " 
          + "exit when comp > 0;  " 
          + "end loop;  "  
          + "loc1:= instr(db_polling_name, ' ');  " 
          + "IF (loc1 > 0) THEN  " 
          + "db_polling_name := concat(concat('\"',db_polling_name), '\"');  " 
          + "END IF;  " 
          + "IF (comp > 0) THEN   "  
          + "DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name,  " 
          + "TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward  " +                
          ");   "  
          + "ELSE   "  
          + "DBMS_RA.create_polling_policy(polling_policy_name_temp,polling_location,TO_DSINTERVAL(polling_frequency),temp1);   "  
          + "DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,polling_policy_name_temp,  "  
          + "TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window),guaranteed_copy, allow_deletion, store_and_forward" +
          ");   "  
          + "END IF;  "  
          + "close polling_loc_cur;  "  
          + "END IF;    "  
          + "COMMIT;  "  
          + "EXCEPTION   "  
          + "WHEN OTHERS THEN   "  
          + "ROLLBACK;   "  
          + "v_error_code := SQLCODE;   "  
          + "v_error_message := SQLERRM;   "  
          + "raise exce;  "  
          + "END; "  ;
      }
      
      // Builds a readable form of the protection policy call for display. It is not executed. It
      // shows the unquoted names as the user entered them.
      sbSqlDP.append("DBMS_RA.create_protection_policy(");
      
      sbSqlDP.append( AmBrUtil.stringParameterValue( "protection_policy_name", policyName ) );
      sbSqlDP.append( AmBrUtil.stringParameterValue( ", description", policyNameDesc ) );
      sbSqlDP.append( AmBrUtil.stringParameterValue( ", storage_location_name", slName ) );
      // Shows a null polling policy when no polling location is given. This matches the PL/SQL,
      // which passes null in that case.
      sbSqlDP.append( AmBrUtil.stringParameterValue( ", polling_policy_name", ( AmBrUtil.isEmpty( pollingLocation ) ? null : tempPollingName ) ) );
      sbSqlDP.append( AmBrUtil.stringParameterValue( ", recovery_window_goal", recWindowGoal ) );
      sbSqlDP.append( AmBrUtil.stringParameterValue( ", max_retention_window", maxRetentionWindow ) );
      sbSqlDP.append( AmBrUtil.stringParameterValue( ", recovery_window_sbt", recWindowSbt ) );
      sbSqlDP.append( AmBrUtil.stringParameterValue( ", unprotected_window", unprotectedWindow ) );
      sbSqlDP.append( AmBrUtil.stringParameterValue( ", guaranteed_copy", diskCache ) );
      sbSqlDP.append( AmBrUtil.stringParameterValue( ", allow_backup_deletion", allowDeletion ) );
      sbSqlDP.append( AmBrUtil.stringParameterValue( ", store_and_forward", storeAndForward ) ) ;
      
      // The optional arguments are added under the same version rules as the PL/SQL blocks, so the
      // display text lists the same arguments that are sent. A 21.1 target passes both checks and
      // gets all four.
      if ( isVerEqlOrAbove19_2_1_1_1 )
      {
        sbSqlDP.append( AmBrUtil.stringParameterValue( ", log_compression_algorithm", logCompressionAlgorithm ) ) ;
      }
      
      if ( isVerEqlOrAbove21_1 )
      {
        sbSqlDP.append( AmBrUtil.stringParameterValue( ", autotune_reserved_space", autotuneReservedSpace ) ) ;
        sbSqlDP.append( AmBrUtil.stringParameterValue( ", recovery_window_compliance", recoveryWindowCompliance ) ) ;
        sbSqlDP.append( AmBrUtil.stringParameterValue( ", keep_compliance", keepCompliance ) ) ;
      }
      
      sbSqlDP.append(")");
      
      setSqlQuery( sbSqlDP.toString() );
      
      // The protection policy call is listed first, even though the PL/SQL may create the polling
      // policy before it.
      m_sqlQueryList.add( sbSqlDP.toString() );
      
      // The polling policy call is listed whenever a location is given, even if the PL/SQL later
      // reuses an existing polling policy with a matching destination.
      if ( !AmBrUtil.isEmpty( pollingLocation ) )
      {
        sbSqlDP2.append("DBMS_RA.create_polling_policy(");
        
        sbSqlDP2.append( AmBrUtil.stringParameterValue( "polling_policy_name", tempPollingName ) ) ;
        sbSqlDP2.append( AmBrUtil.stringParameterValue( ", polling_location", pollingLocation ) ) ;
        sbSqlDP2.append( AmBrUtil.stringParameterValue( ", polling_frequency", pollingFrequency ) ) ;
        // Shows the same integer that is bound at position 4: 0 when no flag was given.
        sbSqlDP2.append( AmBrUtil.stringParameterValue( ", delete_input", iDelete_input + "" ) + ")" ) ;
        
        m_sqlQueryList.add( sbSqlDP2.toString() );
      }
      
      // The display list is filled before the call runs, so it already holds the intended calls if
      // execution fails.
      procedure = connection.prepareCall( sql );
      // Positions 1 to 14 must follow the order of the assignments at the top of the PL/SQL
      // blocks: polling name, location, frequency, delete flag, then the protection policy fields.
      // Reordering either side silently shifts values into the wrong arguments.
      procedure.setString( 1, tempPollingName );
      procedure.setString( 2, pollingLocation );
      procedure.setString( 3, pollingFrequency );
      // The PL/SQL turns 1 into TRUE for delete_input. Any other value, including the default 0,
      // becomes FALSE.
      procedure.setInt( 4, iDelete_input );
      procedure.setString( 5, policyName );
      procedure.setString( 6, policyNameDesc );
      procedure.setString( 7, slName );
      procedure.setString( 8, recWindowGoal );
      procedure.setString( 9, maxRetentionWindow );
      procedure.setString( 10, recWindowSbt );
      procedure.setString( 11, unprotectedWindow );
      procedure.setString( 12, diskCache );
      procedure.setString( 13, allowDeletion );
      procedure.setString( 14, storeAndForward );
      
      // The number of placeholders bound here must equal the number in the chosen block. If the
      // version branches here differ from the ones that chose the SQL, the call fails because
      // parameters are missing or extra.
      if ( isVerEqlOrAbove21_1 )
      {
        procedure.setString( 15, logCompressionAlgorithm );
        procedure.setString( 16, autotuneReservedSpace );
        procedure.setString( 17, recoveryWindowCompliance );
        procedure.setString( 18, keepCompliance );
      }
      else if ( isVerEqlOrAbove19_2_1_1_1 )
      {
        procedure.setString( 15, logCompressionAlgorithm );
      }
      
      // The PL/SQL block commits or rolls back by itself, so the result does not depend on the
      // connection's auto-commit setting.
      procedure.execute();
    }
    catch ( SQLException sqle )
    {
      // The PL/SQL re-raises a user-defined exception after rollback. The inputs and the full
      // block text are logged here so that a failing call can be matched to its values.
      mLogger.severe( "create polling execption is: " + sqle.getMessage() );
      mLogger.severe( "create polling_policy_name:" + pollingPolicyName );
      mLogger.severe( "create polling_location:" + pollingLocation );
      mLogger.severe( "create polling_frequency:" + pollingFrequency );
      mLogger.severe( "create delete_input:" + pollingDeleteInput );
      mLogger.severe( "create polling execption is: " + sqle.getMessage() );
      mLogger.severe( "create policy_name_desc:" + policyNameDesc );
      mLogger.severe( "create recWindowGoal:" + recWindowGoal );
      mLogger.severe( "create recWindowSbt:" + recWindowSbt );
      mLogger.severe( "create guaranted copy:" + diskCache );
      mLogger.severe( "create procedure :" + sql );
      // Callers only see DAOException. The SQLException is passed on as its cause.
      throw new DAOException(sqle);
    }
    finally
    {
      // Only the statement is closed here, on success or failure. The connection belongs to the
      // caller and stays open.
      JDBCUtil.close( procedure );
    }
  }

} // end of ProtectionPolicyTargetDbDAO
