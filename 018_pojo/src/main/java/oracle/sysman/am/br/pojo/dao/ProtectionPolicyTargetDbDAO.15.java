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
 * Updates a protection policy on a recovery appliance through DBMS_RA. It creates, reuses,
 * repoints or drops the policy's polling policy. The PL/SQL block sent to the database depends on
 * the appliance version reported for the target.
 */
public class ProtectionPolicyTargetDbDAO
{
  private ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.pojo.AmBrPojoMsg", NLSUtil.getClientLocale());
  private Logger mLogger = Logger.getLogger(ProtectionPolicyTargetDbDAO.class);

  /**
   * Holds readable DBMS_RA call text for this update, rebuilt on every call. It is not executed
   * here; the PL/SQL block below does the real work.
   */
  private ArrayList<String> m_sqlQueryList = new ArrayList<String>();

  /**
   * Updates a protection policy and its polling policy on the recovery appliance
   * 
   * @param connection The database connection
   * @param policyName The protection policy name
   * @param policyNameDesc The protection policy description
   * @param slName The name of the new storage location
   * @param pollingPolicyName polling policy name
   * @param recWindowGoal The recovery window goal
   * @param maxRetentionWindow The maxRetentionWindow for the policy
   * @param recWindowSbt The recovery window SBT field
   * @param unprotectedWindow The unprotected window field
   * @param diskCache The disk cache field
   * @param allowDeletion The allowDeletion field
   * @param storeAndForward The store and forward field
   * @param pollingLocation The polling location field
   * @param pollingFrequency The polling frequency field
   * @param pollingDeleteInput The polling Delete Input field
   * @param old_polling_location The previous polling location
   * @param targetName The target name
   */
  public void updateProtectionPolicy(Connection connection, String policyName, String policyNameDesc, 
      String slName, String pollingPolicyName, String recWindowGoal, String maxRetentionWindow, 
      String recWindowSbt, String unprotectedWindow, String diskCache, String allowDeletion, 
      String storeAndForward, String logCompressionAlgorithm, String autotuneReservedSpace, String recoveryWindowCompliance, 
      String keepCompliance, String pollingLocation, String pollingFrequency, Integer pollingDeleteInput, String old_polling_location, String targetName, boolean useSession)
      throws DAOException
  {
    // Keeps the caller's pollingPolicyName untouched. Its being null still decides below between
    // create and update, and whether a delete applies.
    String tempPollingName = pollingPolicyName;
    StringBuffer sbSqlDP = new StringBuffer();
    StringBuffer sbSqlDP2 = new StringBuffer();
    boolean bDeletePollingPolicy = false;
    // Starts a fresh list so statements from an earlier call on this object do not carry over.
    m_sqlQueryList = new ArrayList();

    // The policy name and storage location are the only arguments checked here. Every other value
    // goes to DBMS_RA as given, null included.
    if (slName == null || policyName == null)
    {
      mLogger.severe("Invalid Arguments: { policyName: "+policyName+", slName: "+slName+", recWindowGoal: "+recWindowGoal+", pollingLocation: "+pollingLocation+", pollingDeleteInput: "+pollingDeleteInput);
      throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
    }
    
    // A policy without a polling policy gets a derived name. For example, policy "GOLD" becomes
    // "GOLD_POLL". This name is bound as parameter 1 and may be replaced inside the PL/SQL if it
    // is already taken.
    if (tempPollingName == null)
    {
      tempPollingName = policyName + "_POLL";
    }

    // Both version flags are read once and decide three things that must agree: which optional
    // parameters are appended to the display text, which PL/SQL block is used, and how many
    // parameters are bound.
    boolean isVerEqlOrAbove21_1 = AmBrUtil.isVerEqlOrAbove21_1 ( targetName, useSession );
    boolean isVerEqlOrAbove19_2_1_1_1 = AmBrUtil.isVerEqlOrAbove19_2_1_1_1 ( targetName, useSession );
    //record the polling policy statement
    if (!AmBrUtil.isEmpty(pollingLocation))
    {
      //polling location has value, we create new polling if there is no pollingPolicyName, or update pollingPolicy
      sbSqlDP2.append(((pollingPolicyName != null) ? "DBMS_RA.update_polling_policy(" : "DBMS_RA.create_polling_policy("));
      // Inserted into the display text verbatim without quoting. This text is only recorded and
      // never executed.
      sbSqlDP2.append("polling_policy_name  => '"+tempPollingName+"'");
      sbSqlDP2.append(", polling_location => '"+pollingLocation+"'");
      sbSqlDP2.append(", polling_frequency => '"+pollingFrequency+"'");
      sbSqlDP2.append(", delete_input => '"+pollingDeleteInput+"')");
      m_sqlQueryList.add(sbSqlDP2.toString());      
    }
    else
      if (!AmBrUtil.isEmpty(old_polling_location) && !AmBrUtil.isEmpty(pollingPolicyName))
      {
        //polling location is empty. if there was oldPolling we delete it
        bDeletePollingPolicy = true;       
        sbSqlDP2.append("DBMS_RA.delete_polling_policy(");
        sbSqlDP2.append("polling_policy_name  => '"+pollingPolicyName+"')");
        m_sqlQueryList.add(sbSqlDP2.toString());
      }
    sbSqlDP.append("DBMS_RA.update_protection_policy(");
    sbSqlDP.append(AmBrUtil.stringParameterValue("protection_policy_name", policyName));
    sbSqlDP.append(AmBrUtil.stringParameterValue(", description", policyNameDesc));
    sbSqlDP.append(AmBrUtil.stringParameterValue(", storage_location_name", slName));
    // After a delete, the display call shows no polling policy, matching the PL/SQL path that
    // passes null when the location is empty.
    sbSqlDP.append(AmBrUtil.stringParameterValue(", polling_policy_name", ((bDeletePollingPolicy) ? null : tempPollingName)));
    sbSqlDP.append(AmBrUtil.stringParameterValue(", recovery_window_goal", recWindowGoal));
    sbSqlDP.append(AmBrUtil.stringParameterValue(", max_retention_window", maxRetentionWindow));
    sbSqlDP.append(AmBrUtil.stringParameterValue(", recovery_window_sbt", recWindowSbt));
    sbSqlDP.append(AmBrUtil.stringParameterValue(", unprotected_window", unprotectedWindow));
    sbSqlDP.append(AmBrUtil.stringParameterValue(", guaranteed_copy", diskCache));
    sbSqlDP.append(AmBrUtil.stringParameterValue(", allow_backup_deletion", allowDeletion));
    sbSqlDP.append(AmBrUtil.stringParameterValue(", store_and_forward", storeAndForward));
    // log_compression_algorithm appears only for 19.2.1.1.1 or later, matching the block and
    // bindings chosen for that version.
    if (isVerEqlOrAbove19_2_1_1_1) {
      sbSqlDP.append(AmBrUtil.stringParameterValue(", log_compression_algorithm", logCompressionAlgorithm));
    }
    // The three compliance and autotune arguments appear only for 21.1 or later. The display text
    // then matches the 15-argument update_protection_policy call in that block.
    if (isVerEqlOrAbove21_1) {
      sbSqlDP.append(AmBrUtil.stringParameterValue(", autotune_reserved_space", autotuneReservedSpace));
      sbSqlDP.append(AmBrUtil.stringParameterValue(", recovery_window_compliance", recoveryWindowCompliance));
      sbSqlDP.append(AmBrUtil.stringParameterValue(", keep_compliance", keepCompliance));
    }
    sbSqlDP.append(")");

    
    // The same final text is handed to setSqlQuery and also appended to the list, after any
    // polling statement. The list therefore reads in polling-then-policy order.
    setSqlQuery(sbSqlDP.toString());
    m_sqlQueryList.add(sbSqlDP.toString());
    CallableStatement procedure = null;
    
    String sql = null;
    
    try
    {
      // the PL/SQL block depends on the parameters the appliance version supports
      if (isVerEqlOrAbove21_1) {
        sql = " declare"
              + "   polling_policy_name VARCHAR2(255);"
              + "  polling_location VARCHAR2(255);"
              + "   polling_policy_name_temp VARCHAR2(255);"
              + "  inLast VARCHAR2(255);"
              + "  dbLast VARCHAR2(255);"
              + "  dbTemp VARCHAR2(255);"
              + "  inLen NUMBER;"
              + "  dbLen NUMBER;"
              + "  polling_frequency VARCHAR2(255);"
              + "  delete_input INT;"
              + "  new_polling_name VARCHAR2(255);"
              + "  db_polling_name2 VARCHAR2(255);"
              + "  del_polling_name VARCHAR2(255);"
              + "  pp_count NUMBER;"
              + "  polling_name_count NUMBER;"
              + "  polling_count NUMBER;"
              + "  temp_polling_location VARCHAR2(255);"
              + "  old_polling_location VARCHAR2(255);"
              + "  protection_policy_name VARCHAR2(255);"
              + "  description VARCHAR2(255);"
              + "  protection_policy_name_temp VARCHAR2(255);"
              + "  storage_location_name VARCHAR2(255);"
              + "  recovery_window_goal VARCHAR2(255);"
              + "  max_retention_window VARCHAR2(255);"
              + "  recovery_window_sbt VARCHAR2(255);"
              + "  unprotected_window VARCHAR2(255);"
              + "  guaranteed_copy VARCHAR2(255);"
              + " allow_deletion VARCHAR2(255);"
              + "  store_and_forward VARCHAR2(255);"
              + "  log_compression_algorithm VARCHAR2(255);"
              + "  autotune_reserved_space VARCHAR(255);"
              + " recovery_window_compliance VARCHAR2(255);"
              + "  keep_compliance VARCHAR2(255);"
              + "  exce   EXCEPTION;"
              + " v_error_code NUMBER;"
              + " v_error_message VARCHAR2(255);"
              + " temp BOOLEAN;"
              + "  loc1 NUMBER;"
              + " loc2 NUMBER;"
              + " len1 NUMBER;"
              + " len2 NUMBER;"
              + " comp NUMBER;"
              + " temp1 BOOLEAN;"
              + "  temp2 BOOLEAN;"
              + " db_polling_name varchar2(255);"
              + "  db_polling_loc varchar2(255);"
              + "  db_polling_location varchar2(255);"
              + "  CURSOR polling_loc_cur IS"
              + "  SELECT dest,polling_name from RA_polling_policy;"
              + "  begin"
              + "   polling_policy_name := ?;"
              + "  polling_location :=? ;"
              + "  polling_frequency := ?;"
              + "  delete_input := ? ;"
              + "  protection_policy_name := ?;"
              + "  description := ?;"
              + "  storage_location_name := ?;"
              + "  recovery_window_goal :=?;"
              + "  max_retention_window := ?;"
              + "  recovery_window_sbt := ?;"
              + "  unprotected_window := ?;"
              + "  guaranteed_copy := ? ;"
              + "  allow_deletion := ? ;"
              + "  store_and_forward := ? ;"
              + " log_compression_algorithm := ? ;"
              + " autotune_reserved_space := ?;"
              + " recovery_window_compliance := ? ;"
              + " keep_compliance := ? ;"
              + "  old_polling_location := ? ;"
              + "  loc1:= instr(protection_policy_name, ' ');"
              + "  IF (loc1 > 0) THEN"
              + "  protection_policy_name_temp := concat(concat('\"', protection_policy_name), '\"');"
              + "  ELSE"
              + "  protection_policy_name_temp := protection_policy_name;"
              + "  END IF;"
              + "  loc1:= instr(polling_policy_name, ' ');"
              + "  IF (loc1 > 0) THEN"
              + "  polling_policy_name_temp := concat(concat('\"', polling_policy_name), '\"');"
              + "  ELSE"
              + "  polling_policy_name_temp := polling_policy_name;"
              + "  END IF;"
              + "  IF (delete_input=1) THEN"
              + "         temp := TRUE;"
              + "    ELSE"
              + "           temp := FALSE;"
              + "    END IF;"
              + "  IF (polling_location IS NULL or polling_location='') THEN"
              + "    DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,null,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window),TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion ,store_and_forward, log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance);"
              + "  ELSE"
              + "  SELECT polling_name into db_polling_name from RA_protection_policy where policy_name =protection_policy_name;"
              + "  IF (db_polling_name IS NULL) THEN"
              + "     open polling_loc_cur;"
              + "     loop"
              + "  fetch polling_loc_cur into db_polling_loc, db_polling_name;"
              + "  exit when polling_loc_cur%notfound;"
              + "  inLen:=LENGTH(polling_location);"
              + "  dbLen:=LENGTH(db_polling_loc);"
              + "  inLast:= substr(polling_location,inLen);"
              + "  dbLast:= substr(db_polling_loc,dbLen);"
              + "  if (inLast = '/') then"
              + "     polling_location := substr(polling_location,0,length(polling_location) -1);"
              + "      inLen:= inLen -1;"
              + "  end if;"
              + "  if (dbLast = '/') then"
              + "     db_polling_loc := substr(db_polling_loc,0,length(db_polling_loc) -1);"
              + "    dbLen:= dbLen -1;"
              + "  end if;"
              + "  if (inLen = dbLen) THEN"
              + "  comp:=INSTR(db_polling_loc,polling_location);"
              + "  else"
              + "  comp:=0;"
              + "    end if;"
              + "            exit when comp > 0;"
              + "  end loop;"
              + "  loc1:= instr(db_polling_name, ' ');"
              + "  IF (loc1 > 0) THEN"
              + "  db_polling_name := concat(concat('\"',db_polling_name), '\"');"
              + "  END IF;"
              + "  IF (comp > 0) THEN"
              + "   DBMS_RA.update_polling_policy(db_polling_name,polling_location,TO_DSINTERVAL(polling_frequency),temp);"
              + "   DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion ,store_and_forward, log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance);"
              + "   ELSE"
              + "  SELECT count(*) into polling_name_count from RA_polling_policy where polling_name=polling_policy_name_temp;"
              + "  if (polling_name_count > 0 ) THEN"
              + "  polling_policy_name_temp := CONCAT(protection_policy_name_temp, TO_CHAR(CURRENT_DATE, 'MISS'));"
              + "  END IF;"
              + "   DBMS_RA.create_polling_policy(polling_policy_name_temp,polling_location,TO_DSINTERVAL(polling_frequency),temp);"
              + "   DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,polling_policy_name_temp,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion ,store_and_forward, log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance);"
              + "   END IF;"
              + "  close polling_loc_cur;"
              + "  ELSE"
              + "  inLen:=LENGTH(polling_location);"
              + "  inLast:= substr(polling_location,inLen);"
              + "  if (inLast = '/') then"
              + "  temp_polling_location := polling_location;"
              + "  else"
              + "  temp_polling_location := CONCAT(polling_location,'/');"
              + "  end if;"
              + "  SELECT count(*) into polling_count from RA_polling_policy where dest=temp_polling_location;"
              + "  if (polling_count > 0 ) THEN"
              + "  SELECT polling_name into db_polling_name2 from RA_polling_policy where dest=temp_polling_location;"
              + "  loc1:= instr(db_polling_name2, ' ');"
              + "  IF (loc1 > 0) THEN"
              + "  db_polling_name2 := concat(concat('\"',db_polling_name2), '\"');"
              + "  END IF;"
              + "   DBMS_RA.update_polling_policy(db_polling_name2,temp_polling_location,TO_DSINTERVAL(polling_frequency),temp);"
              + "    DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name2,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion ,store_and_forward, log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance);"
              + "  SELECT count(*) into pp_count from RA_protection_policy where POLLING_NAME = (SELECT polling_name from RA_polling_policy where dest=old_polling_location);"
              + "  if (pp_count = 0) then"
              + "  SELECT polling_name into del_polling_name from RA_polling_policy where dest=old_polling_location;"
              + "  loc1:= instr(del_polling_name, ' ');"
              + "  IF (loc1 > 0) THEN"
              + "  del_polling_name := concat(concat('\"',del_polling_name), '\"');"
              + "  END IF;"
              + "  DBMS_RA.delete_polling_policy(del_polling_name);"
              + "  end if;"
              + "  ELSE"
              + "  SELECT count(*) into pp_count from RA_protection_policy where POLLING_NAME = (SELECT polling_name from RA_polling_policy where dest=old_polling_location);"
              + "  if (pp_count = 1) then"
              + "  SELECT polling_name into db_polling_name2 from RA_polling_policy where dest=old_polling_location;"
              + "  loc1:= instr(db_polling_name2, ' ');"
              + "  IF (loc1 > 0) THEN"
              + "  db_polling_name2 := concat(concat('\"',db_polling_name2), '\"');"
              + "  END IF;"
              + "   DBMS_RA.update_polling_policy(db_polling_name2,polling_location,TO_DSINTERVAL(polling_frequency),temp);"
              + "   DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name2,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion ,store_and_forward, log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance);"
              + "  ELSE"
              + "  new_polling_name := CONCAT(protection_policy_name, TO_CHAR(CURRENT_DATE, 'MISS'));"
              + "  loc1:= instr(new_polling_name, ' ');"
              + "  IF (loc1 > 0) THEN"
              + "  new_polling_name := concat(concat('\"',new_polling_name), '\"');"
              + "  END IF;"
              + "   DBMS_RA.create_polling_policy(new_polling_name,polling_location,TO_DSINTERVAL(polling_frequency),temp);"
              + "   DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,new_polling_name,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion ,store_and_forward, log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance);"
              + "  END IF;"
              + "  END IF;"
              + "  END IF;"
              + "  END IF;"
              + "    COMMIT;"
              + "  EXCEPTION"
              + "   WHEN OTHERS THEN"
              + "   ROLLBACK;"
              + "   v_error_code := SQLCODE;"
              + "   v_error_message := SQLERRM;"
              + "   raise exce;"
              + "  END; ";
      } else if (isVerEqlOrAbove19_2_1_1_1) {
        // This block is the same as the 21.1 block without autotune_reserved_space,
        // recovery_window_compliance and keep_compliance. It takes 16 parameters, with
        // log_compression_algorithm at 15 and old_polling_location at 16. Every
        // update_protection_policy call here passes 12 positional arguments.
        sql = " declare"
          + "   polling_policy_name VARCHAR2(255);"
          + "  polling_location VARCHAR2(255);"
          + "   polling_policy_name_temp VARCHAR2(255);"
          + "  inLast VARCHAR2(255);"
          + "  dbLast VARCHAR2(255);"
          + "  dbTemp VARCHAR2(255);"
          + "  inLen NUMBER;"
          + "  dbLen NUMBER;"
          + "  polling_frequency VARCHAR2(255);"
          + "  delete_input INT;"
          + "  new_polling_name VARCHAR2(255);"
          + "  db_polling_name2 VARCHAR2(255);"
          + "  del_polling_name VARCHAR2(255);"
          + "  pp_count NUMBER;"
          + "  polling_name_count NUMBER;"
          + "  polling_count NUMBER;"
          + "  temp_polling_location VARCHAR2(255);"
          + "  old_polling_location VARCHAR2(255);"
          + "  protection_policy_name VARCHAR2(255);"
          + "  description VARCHAR2(255);"
          + "  protection_policy_name_temp VARCHAR2(255);"
          + "  storage_location_name VARCHAR2(255);"
          + "  recovery_window_goal VARCHAR2(255);"
          + "  max_retention_window VARCHAR2(255);"
          + "  recovery_window_sbt VARCHAR2(255);"
          + "  unprotected_window VARCHAR2(255);"
          + "  guaranteed_copy VARCHAR2(255);"
          + " allow_deletion VARCHAR2(255);"
          + "  store_and_forward VARCHAR2(255);"
          + "  log_compression_algorithm VARCHAR2(255);"
          + "  exce   EXCEPTION;"
          + " v_error_code NUMBER;"
          + " v_error_message VARCHAR2(255);"
          + " temp BOOLEAN;"
          + "  loc1 NUMBER;"
          + " loc2 NUMBER;"
          + " len1 NUMBER;"
          + " len2 NUMBER;"
          + " comp NUMBER;"
          + " temp1 BOOLEAN;"
          + "  temp2 BOOLEAN;"
          + " db_polling_name varchar2(255);"
          + "  db_polling_loc varchar2(255);"
          + "  db_polling_location varchar2(255);"
          + "  CURSOR polling_loc_cur IS"
          + "  SELECT dest,polling_name from RA_polling_policy;"
          + "  begin"
          + "   polling_policy_name := ?;"
          + "  polling_location :=? ;"
          + "  polling_frequency := ?;"
          + "  delete_input := ? ;"
          + "  protection_policy_name := ?;"
          + "  description := ?;"
          + "  storage_location_name := ?;"
          + "  recovery_window_goal :=?;"
          + "  max_retention_window := ?;"
          + "  recovery_window_sbt := ?;"
          + "  unprotected_window := ?;"
          + "  guaranteed_copy := ? ;"
          + "  allow_deletion := ? ;"
          + "  store_and_forward := ? ;"
          + "  log_compression_algorithm := ? ;"
          + "  old_polling_location := ? ;"
          + "  loc1:= instr(protection_policy_name, ' ');"
          + "  IF (loc1 > 0) THEN"
          + "  protection_policy_name_temp := concat(concat('\"', protection_policy_name), '\"');"
          + "  ELSE"
          + "  protection_policy_name_temp := protection_policy_name;"
          + "  END IF;"
          + "  loc1:= instr(polling_policy_name, ' ');"
          + "  IF (loc1 > 0) THEN"
          + "  polling_policy_name_temp := concat(concat('\"', polling_policy_name), '\"');"
          + "  ELSE"
          + "  polling_policy_name_temp := polling_policy_name;"
          + "  END IF;"
          + "  IF (delete_input=1) THEN"
          + "         temp := TRUE;"
          + "    ELSE"
          + "           temp := FALSE;"
          + "    END IF;"
          + "  IF (polling_location IS NULL or polling_location='') THEN"
          + "    DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,null,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window),TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward, log_compression_algorithm);"
          + "  ELSE"
          + "  SELECT polling_name into db_polling_name from RA_protection_policy where policy_name =protection_policy_name;"
          + "  IF (db_polling_name IS NULL) THEN"
          + "     open polling_loc_cur;"
          + "     loop"
          + "  fetch polling_loc_cur into db_polling_loc, db_polling_name;"
          + "  exit when polling_loc_cur%notfound;"
          + "  inLen:=LENGTH(polling_location);"
          + "  dbLen:=LENGTH(db_polling_loc);"
          + "  inLast:= substr(polling_location,inLen);"
          + "  dbLast:= substr(db_polling_loc,dbLen);"
          + "  if (inLast = '/') then"
          + "     polling_location := substr(polling_location,0,length(polling_location) -1);"
          + "      inLen:= inLen -1;"
          + "  end if;"
          + "  if (dbLast = '/') then"
          + "     db_polling_loc := substr(db_polling_loc,0,length(db_polling_loc) -1);"
          + "    dbLen:= dbLen -1;"
          + "  end if;"
          + "  if (inLen = dbLen) THEN"
          + "  comp:=INSTR(db_polling_loc,polling_location);"
          + "  else"
          + "  comp:=0;"
          + "    end if;"
          + "            exit when comp > 0;"
          + "  end loop;"
          + "  loc1:= instr(db_polling_name, ' ');"
          + "  IF (loc1 > 0) THEN"
          + "  db_polling_name := concat(concat('\"',db_polling_name), '\"');"
          + "  END IF;"
          + "  IF (comp > 0) THEN"
          + "   DBMS_RA.update_polling_policy(db_polling_name,polling_location,TO_DSINTERVAL(polling_frequency),temp);"
          + "   DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward, log_compression_algorithm);"
          + "   ELSE"
          + "  SELECT count(*) into polling_name_count from RA_polling_policy where polling_name=polling_policy_name_temp;"
          + "  if (polling_name_count > 0 ) THEN"
          + "  polling_policy_name_temp := CONCAT(protection_policy_name_temp, TO_CHAR(CURRENT_DATE, 'MISS'));"
          + "  END IF;"
          + "   DBMS_RA.create_polling_policy(polling_policy_name_temp,polling_location,TO_DSINTERVAL(polling_frequency),temp);"
          + "   DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,polling_policy_name_temp,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward, log_compression_algorithm);"
          + "   END IF;"
          + "  close polling_loc_cur;"
          + "  ELSE"
          + "  inLen:=LENGTH(polling_location);"
          + "  inLast:= substr(polling_location,inLen);"
          + "  if (inLast = '/') then"
          + "  temp_polling_location := polling_location;"
          + "  else"
          + "  temp_polling_location := CONCAT(polling_location,'/');"
          + "  end if;"
          + "  SELECT count(*) into polling_count from RA_polling_policy where dest=temp_polling_location;"
          + "  if (polling_count > 0 ) THEN"
          + "  SELECT polling_name into db_polling_name2 from RA_polling_policy where dest=temp_polling_location;"
          + "  loc1:= instr(db_polling_name2, ' ');"
          + "  IF (loc1 > 0) THEN"
          + "  db_polling_name2 := concat(concat('\"',db_polling_name2), '\"');"
          + "  END IF;"
          + "   DBMS_RA.update_polling_policy(db_polling_name2,temp_polling_location,TO_DSINTERVAL(polling_frequency),temp);"
          + "    DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name2,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward, log_compression_algorithm);"
          + "  SELECT count(*) into pp_count from RA_protection_policy where POLLING_NAME = (SELECT polling_name from RA_polling_policy where dest=old_polling_location);"
          + "  if (pp_count = 0) then"
          + "  SELECT polling_name into del_polling_name from RA_polling_policy where dest=old_polling_location;"
          + "  loc1:= instr(del_polling_name, ' ');"
          + "  IF (loc1 > 0) THEN"
          + "  del_polling_name := concat(concat('\"',del_polling_name), '\"');"
          + "  END IF;"
          + "  DBMS_RA.delete_polling_policy(del_polling_name);"
          + "  end if;"
          + "  ELSE"
          + "  SELECT count(*) into pp_count from RA_protection_policy where POLLING_NAME = (SELECT polling_name from RA_polling_policy where dest=old_polling_location);"
          + "  if (pp_count = 1) then"
          + "  SELECT polling_name into db_polling_name2 from RA_polling_policy where dest=old_polling_location;"
          + "  loc1:= instr(db_polling_name2, ' ');"
          + "  IF (loc1 > 0) THEN"
          + "  db_polling_name2 := concat(concat('\"',db_polling_name2), '\"');"
          + "  END IF;"
          + "   DBMS_RA.update_polling_policy(db_polling_name2,polling_location,TO_DSINTERVAL(polling_frequency),temp);"
          + "   DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name2,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward, log_compression_algorithm);"
          + "  ELSE"
          + "  new_polling_name := CONCAT(protection_policy_name, TO_CHAR(CURRENT_DATE, 'MISS'));"
          + "  loc1:= instr(new_polling_name, ' ');"
          + "  IF (loc1 > 0) THEN"
          + "  new_polling_name := concat(concat('\"',new_polling_name), '\"');"
          + "  END IF;"
          + "   DBMS_RA.create_polling_policy(new_polling_name,polling_location,TO_DSINTERVAL(polling_frequency),temp);"
          + "   DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,new_polling_name,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward, log_compression_algorithm);"
          + "  END IF;"
          + "  END IF;"
          + "  END IF;"
          + "  END IF;"
          + "    COMMIT;"
          + "  EXCEPTION"
          + "   WHEN OTHERS THEN"
          + "   ROLLBACK;"
          + "   v_error_code := SQLCODE;"
          + "   v_error_message := SQLERRM;"
          + "   raise exce;"
          + "  END; ";
      } else {
        // This is the base block for appliances below 19.2.1.1.1. It has no log compression or
        // compliance arguments and takes 15 parameters, with old_polling_location last at 15. The
        // branching and naming rules are the same as in the newer blocks.
        sql = " declare"
          + "   polling_policy_name VARCHAR2(255);"
          + "  polling_location VARCHAR2(255);"
          + "   polling_policy_name_temp VARCHAR2(255);"
          + "  inLast VARCHAR2(255);"
          + "  dbLast VARCHAR2(255);"
          + "  dbTemp VARCHAR2(255);"
          + "  inLen NUMBER;"
          + "  dbLen NUMBER;"
          + "  polling_frequency VARCHAR2(255);"
          + "  delete_input INT;"
          + "  new_polling_name VARCHAR2(255);"
          + "  db_polling_name2 VARCHAR2(255);"
          + "  del_polling_name VARCHAR2(255);"
          + "  pp_count NUMBER;"
          + "  polling_name_count NUMBER;"
          + "  polling_count NUMBER;"
          + "  temp_polling_location VARCHAR2(255);"
          + "  old_polling_location VARCHAR2(255);"
          + "  protection_policy_name VARCHAR2(255);"
          + "  description VARCHAR2(255);"
          + "  protection_policy_name_temp VARCHAR2(255);"
          + "  storage_location_name VARCHAR2(255);"
          + "  recovery_window_goal VARCHAR2(255);"
          + "  max_retention_window VARCHAR2(255);"
          + "  recovery_window_sbt VARCHAR2(255);"
          + "  unprotected_window VARCHAR2(255);"
          + "  guaranteed_copy VARCHAR2(255);"
          + " allow_deletion VARCHAR2(255);"
          + "  store_and_forward VARCHAR2(255);"
          + "  exce   EXCEPTION;"
          + " v_error_code NUMBER;"
          + " v_error_message VARCHAR2(255);"
          + " temp BOOLEAN;"
          + "  loc1 NUMBER;"
          + " loc2 NUMBER;"
          + " len1 NUMBER;"
          + " len2 NUMBER;"
          + " comp NUMBER;"
          + " temp1 BOOLEAN;"
          + "  temp2 BOOLEAN;"
          + " db_polling_name varchar2(255);"
          + "  db_polling_loc varchar2(255);"
          + "  db_polling_location varchar2(255);"
          + "  CURSOR polling_loc_cur IS"
          + "  SELECT dest,polling_name from RA_polling_policy;"
          + "  begin"
          + "   polling_policy_name := ?;"
          + "  polling_location :=? ;"
          + "  polling_frequency := ?;"
          + "  delete_input := ? ;"
          + "  protection_policy_name := ?;"
          + "  description := ?;"
          + "  storage_location_name := ?;"
          + "  recovery_window_goal :=?;"
          + "  max_retention_window := ?;"
          + "  recovery_window_sbt := ?;"
          + "  unprotected_window := ?;"
          + "  guaranteed_copy := ? ;"
          + "  allow_deletion := ? ;"
          + "  store_and_forward := ? ;"
          + "  old_polling_location := ? ;"
          + "  loc1:= instr(protection_policy_name, ' ');"
          + "  IF (loc1 > 0) THEN"
          + "  protection_policy_name_temp := concat(concat('\"', protection_policy_name), '\"');"
          + "  ELSE"
          + "  protection_policy_name_temp := protection_policy_name;"
          + "  END IF;"
          + "  loc1:= instr(polling_policy_name, ' ');"
          + "  IF (loc1 > 0) THEN"
          + "  polling_policy_name_temp := concat(concat('\"', polling_policy_name), '\"');"
          + "  ELSE"
          + "  polling_policy_name_temp := polling_policy_name;"
          + "  END IF;"
          + "  IF (delete_input=1) THEN"
          + "         temp := TRUE;"
          + "    ELSE"
          + "           temp := FALSE;"
          + "    END IF;"
          + "  IF (polling_location IS NULL or polling_location='') THEN"
          + "    DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,null,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window),TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward);"
          + "  ELSE"
          + "  SELECT polling_name into db_polling_name from RA_protection_policy where policy_name =protection_policy_name;"
          + "  IF (db_polling_name IS NULL) THEN"
          + "     open polling_loc_cur;"
          + "     loop"
          + "  fetch polling_loc_cur into db_polling_loc, db_polling_name;"
          + "  exit when polling_loc_cur%notfound;"
          + "  inLen:=LENGTH(polling_location);"
          + "  dbLen:=LENGTH(db_polling_loc);"
          + "  inLast:= substr(polling_location,inLen);"
          + "  dbLast:= substr(db_polling_loc,dbLen);"
          + "  if (inLast = '/') then"
          + "     polling_location := substr(polling_location,0,length(polling_location) -1);"
          + "      inLen:= inLen -1;"
          + "  end if;"
          + "  if (dbLast = '/') then"
          + "     db_polling_loc := substr(db_polling_loc,0,length(db_polling_loc) -1);"
          + "    dbLen:= dbLen -1;"
          + "  end if;"
          + "  if (inLen = dbLen) THEN"
          + "  comp:=INSTR(db_polling_loc,polling_location);"
          + "  else"
          + "  comp:=0;"
          + "    end if;"
          + "            exit when comp > 0;"
          + "  end loop;"
          + "  loc1:= instr(db_polling_name, ' ');"
          + "  IF (loc1 > 0) THEN"
          + "  db_polling_name := concat(concat('\"',db_polling_name), '\"');"
          + "  END IF;"
          + "  IF (comp > 0) THEN"
          + "   DBMS_RA.update_polling_policy(db_polling_name,polling_location,TO_DSINTERVAL(polling_frequency),temp);"
          + "   DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward);"
          + "   ELSE"
          + "  SELECT count(*) into polling_name_count from RA_polling_policy where polling_name=polling_policy_name_temp;"
          + "  if (polling_name_count > 0 ) THEN"
          + "  polling_policy_name_temp := CONCAT(protection_policy_name_temp, TO_CHAR(CURRENT_DATE, 'MISS'));"
          + "  END IF;"
          + "   DBMS_RA.create_polling_policy(polling_policy_name_temp,polling_location,TO_DSINTERVAL(polling_frequency),temp);"
          + "   DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,polling_policy_name_temp,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward);"
          + "   END IF;"
          + "  close polling_loc_cur;"
          + "  ELSE"
          + "  inLen:=LENGTH(polling_location);"
          + "  inLast:= substr(polling_location,inLen);"
          + "  if (inLast = '/') then"
          + "  temp_polling_location := polling_location;"
          + "  else"
          + "  temp_polling_location := CONCAT(polling_location,'/');"
          + "  end if;"
          + "  SELECT count(*) into polling_count from RA_polling_policy where dest=temp_polling_location;"
          + "  if (polling_count > 0 ) THEN"
          + "  SELECT polling_name into db_polling_name2 from RA_polling_policy where dest=temp_polling_location;"
          + "  loc1:= instr(db_polling_name2, ' ');"
          + "  IF (loc1 > 0) THEN"
          + "  db_polling_name2 := concat(concat('\"',db_polling_name2), '\"');"
          + "  END IF;"
          + "   DBMS_RA.update_polling_policy(db_polling_name2,temp_polling_location,TO_DSINTERVAL(polling_frequency),temp);"
          + "    DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name2,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward);"
          + "  SELECT count(*) into pp_count from RA_protection_policy where POLLING_NAME = (SELECT polling_name from RA_polling_policy where dest=old_polling_location);"
          + "  if (pp_count = 0) then"
          + "  SELECT polling_name into del_polling_name from RA_polling_policy where dest=old_polling_location;"
          + "  loc1:= instr(del_polling_name, ' ');"
          + "  IF (loc1 > 0) THEN"
          + "  del_polling_name := concat(concat('\"',del_polling_name), '\"');"
          + "  END IF;"
          + "  DBMS_RA.delete_polling_policy(del_polling_name);"
          + "  end if;"
          + "  ELSE"
          + "  SELECT count(*) into pp_count from RA_protection_policy where POLLING_NAME = (SELECT polling_name from RA_polling_policy where dest=old_polling_location);"
          + "  if (pp_count = 1) then"
          + "  SELECT polling_name into db_polling_name2 from RA_polling_policy where dest=old_polling_location;"
          + "  loc1:= instr(db_polling_name2, ' ');"
          + "  IF (loc1 > 0) THEN"
          + "  db_polling_name2 := concat(concat('\"',db_polling_name2), '\"');"
          + "  END IF;"
          + "   DBMS_RA.update_polling_policy(db_polling_name2,polling_location,TO_DSINTERVAL(polling_frequency),temp);"
          + "   DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name2,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward);"
          + "  ELSE"
          + "  new_polling_name := CONCAT(protection_policy_name, TO_CHAR(CURRENT_DATE, 'MISS'));"
          + "  loc1:= instr(new_polling_name, ' ');"
          + "  IF (loc1 > 0) THEN"
          + "  new_polling_name := concat(concat('\"',new_polling_name), '\"');"
          + "  END IF;"
          + "   DBMS_RA.create_polling_policy(new_polling_name,polling_location,TO_DSINTERVAL(polling_frequency),temp);"
          + "   DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,new_polling_name,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward);"
          + "  END IF;"
          + "  END IF;"
          + "  END IF;"
          + "  END IF;"
          + "    COMMIT;"
          + "  EXCEPTION"
          + "   WHEN OTHERS THEN"
          + "   ROLLBACK;"
          + "   v_error_code := SQLCODE;"
          + "   v_error_message := SQLERRM;"
          + "   raise exce;"
          + "  END; ";
      }

      //Make the database call to pl/sql
      procedure = connection.prepareCall(sql);
      // Bind the block's parameters and execute it
      procedure.setString(1, tempPollingName);
      // Positions 2 to 14 follow the assignment order at the top of every block. Reordering a bind
      // without reordering the block would shift values into the wrong DBMS_RA arguments.
      procedure.setString(2, pollingLocation);
      procedure.setString(3, pollingFrequency);
      // The block treats only 1 as TRUE for delete_input; any other number means FALSE. The
      // Integer is unboxed here.
      procedure.setInt(4, pollingDeleteInput);
      procedure.setString(5, policyName);
      procedure.setString(6, policyNameDesc);
      procedure.setString(7, slName);
      // The four window values are passed through TO_DSINTERVAL inside the block, so they must be
      // day-to-second interval text.
      procedure.setString(8, recWindowGoal);
      procedure.setString(9, maxRetentionWindow);
      procedure.setString(10, recWindowSbt);
      procedure.setString(11, unprotectedWindow);
      procedure.setString(12, diskCache);
      procedure.setString(13, allowDeletion);
      procedure.setString(14, storeAndForward);
      // The bind count must equal the '?' count of the block chosen above (19, 16 or 15).
      // old_polling_location is always the final parameter.
      if (isVerEqlOrAbove21_1) {
        procedure.setString(15, logCompressionAlgorithm);
        procedure.setString(16, autotuneReservedSpace);
        procedure.setString(17, recoveryWindowCompliance);
        procedure.setString(18, keepCompliance);
        procedure.setString(19, old_polling_location);
      } else if (isVerEqlOrAbove19_2_1_1_1) {
        procedure.setString(15, logCompressionAlgorithm);
        procedure.setString(16, old_polling_location);
      } else {
        procedure.setString(15, old_polling_location);
      }
      // Commit or rollback happens inside the PL/SQL block, not on the JDBC connection.
      procedure.execute();
    }
    catch(SQLException sqle)
    {
      // The input values are logged along with the full block text so a failed update can be
      // traced. The error is then wrapped in a DAOException for the caller.
      mLogger.severe("update polling execption is: " + sqle.getMessage());
      mLogger.severe("update polling_policy_name:" + pollingPolicyName);
      mLogger.severe("update policy_name_desc:" + policyNameDesc);
      mLogger.severe("update recWindowGoal:" + recWindowGoal);
      mLogger.severe("update recWindowSbt:" + recWindowSbt);
      mLogger.severe("update guaranted copy:" + diskCache);
      mLogger.severe("update polling_location:" + pollingLocation);
      mLogger.severe("update polling_frequency:" + pollingFrequency);
      mLogger.severe("update delete_input:" + pollingDeleteInput);
      mLogger.severe("update procedure :" + sql);
      throw new DAOException(sqle);
    }
    finally
    {
      // Runs on success and on failure, so the statement is released even when execution throws.
      JDBCUtil.close(procedure);
    }
  }
}
