package oracle.sysman.am.br.pojo.dao;

/**
 * Holds the PL/SQL that updates a protection policy, either as one full block or as fragments
 * joined in order: 2, optionally 2A, 3, 4, 5, 6, 7, 8, 9, with 3_8_V211 appended after each of
 * parts 3 to 8. Placeholders are bound by position. The first 13 values run from polling policy
 * name to allow_deletion. The 5 compliance-era values follow only when 2A is present.
 * old_polling_location is always last, so adding 2A shifts its index from 14 to 19.
 */
public class ProtectionPolicyTargetDbDAO
{
	//Procedure call for updating protection policy
	private static final String UPDATE_PROTECTION_POLICY_PART_2 =
		" exce   EXCEPTION; v_error_code NUMBER; v_error_message VARCHAR2(255); temp BOOLEAN; "
		+" loc1 NUMBER; loc2 NUMBER; len1 NUMBER; len2 NUMBER; comp NUMBER; temp1 BOOLEAN; "
		+" temp2 BOOLEAN; db_polling_name varchar2(255); "
		+" db_polling_loc varchar2(255); "
		+" db_polling_location varchar2(255); "
		+" CURSOR polling_loc_cur IS "
		+" SELECT dest,polling_name from RA_polling_policy; "
		+" begin  "
		+" polling_policy_name := ?; "
		+" polling_location :=? ; "
		+" polling_frequency := ?; "
		+" delete_input := ? ; "
		+" protection_policy_name := ?; "
		+" description := ?; "
		+" storage_location_name := ?; "
		+" recovery_window_goal :=?; "
		+" max_retention_window := ?; "
		+" recovery_window_sbt := ?; "
		+" unprotected_window := ?; "
		+" guaranteed_copy := ? ; "
		+" allow_deletion := ? ; ";

			
		//Added params
		private static final String UPDATE_PROTECTION_POLICY_PART_2A_V211 =
		" store_and_forward := ? ; "
		+"log_compression_algorithm := ? ; "
		+"autotune_reserved_space := ?; "
		+"recovery_window_compliance := ? ; "
		+"keep_compliance := ? ; ";
		
		/**
		 * Names containing a space are wrapped in double quotes before being passed to DBMS_RA, so
		 * they are treated as quoted identifiers rather than being split. Names without a space
		 * are passed as given. A null or empty polling location updates the policy with a null
		 * polling policy and touches no polling rows.
		 */
		private static final String UPDATE_PROTECTION_POLICY_PART_3 =
				
			 " old_polling_location := ? ; "
			 +" loc1:= instr(protection_policy_name, ' '); "
			 +" IF (loc1 > 0) THEN "
			 +" protection_policy_name_temp := concat(concat('\"', protection_policy_name), '\"'); "
			 +" ELSE "
			 +" protection_policy_name_temp := protection_policy_name; "
			 +" END IF; "
			 +" loc1:= instr(polling_policy_name, ' '); "
			 +" IF (loc1 > 0) THEN "
			 +" polling_policy_name_temp := concat(concat('\"', polling_policy_name), '\"'); "
			 +" ELSE "
			 +" polling_policy_name_temp := polling_policy_name; "
			 +" END IF; "
			 +" IF (delete_input=1) THEN "
			 +"        temp := TRUE;   "
			 +" ELSE "
			 +"          temp := FALSE;   "
			 +" END IF; "
			+" IF (polling_location IS NULL or polling_location='') THEN   "
			+" DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,null,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window),TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion";
		

		/**
		 * Runs when a polling location is given. SELECT INTO raises NO_DATA_FOUND if the
		 * protection policy name has no row, and the block-level handler then rolls everything
		 * back. When the policy has no polling policy yet, the cursor scans every existing one for
		 * the same destination. One trailing slash is stripped from each side before comparing.
		 * INSTR is only tried when the lengths match, so a positive result means the strings are
		 * equal. For example, '/a/b/' and '/a/b' both become '/a/b' with length 4 and match. If
		 * the cursor ends without a match, comp keeps its last value, or is never set if the table
		 * is empty.
		 */
		private static final String UPDATE_PROTECTION_POLICY_PART_4  = ");  "
			+"ELSE  "
			+"SELECT polling_name into db_polling_name from RA_protection_policy where policy_name =protection_policy_name;  "
			+"IF (db_polling_name IS NULL) THEN "
			+"    open polling_loc_cur; "
			+"    loop  "
			+"fetch polling_loc_cur into db_polling_loc, db_polling_name;  "
			+"exit when polling_loc_cur%notfound;  "
			+"inLen:=LENGTH(polling_location);  "
		    +"dbLen:=LENGTH(db_polling_loc);  "
		    +"inLast:= substr(polling_location,inLen);  "
		    +"dbLast:= substr(db_polling_loc,dbLen);  "
		    +"if (inLast = '/') then "
		    +"    polling_location := substr(polling_location,0,length(polling_location) -1);  "
		    +"    inLen:= inLen -1;  "
		    +"end if;  "
		    +"if (dbLast = '/') then "
		    +"    db_polling_loc := substr(db_polling_loc,0,length(db_polling_loc) -1);  "
		    +"  dbLen:= dbLen -1;  "
		    +"end if;  "
		    +"if (inLen = dbLen) THEN  "
		    +"comp:=INSTR(db_polling_loc,polling_location);  "
		    +"else  "
		    +"comp:=0;  "
		    +"  end if;            "
			+"exit when comp > 0;  "
			+"end loop;  "
			+"loc1:= instr(db_polling_name, ' ');  "
			+"IF (loc1 > 0) THEN  "
			+"db_polling_name := concat(concat('\"',db_polling_name), '\"');  "
			+"END IF;  "
			+"IF (comp > 0) THEN  "
			+" DBMS_RA.update_polling_policy(db_polling_name,polling_location,TO_DSINTERVAL(polling_frequency),temp);  "
			+" DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion";
			
		/**
		 * No existing polling policy has this destination, so a new one is created. If the
		 * requested name is already taken, the name becomes the protection policy name plus
		 * minutes and seconds from 'MISS'. For example, 12:07:32 gives the suffix '0732'. The
		 * suffix is added after any quoting, so it lands outside the closing quote. Two calls
		 * within the same minute and second produce the same name.
		 */
		private static final String UPDATE_PROTECTION_POLICY_PART_5 = 
			");  "
			+" ELSE  "
			+"SELECT count(*) into polling_name_count from RA_polling_policy where polling_name=polling_policy_name_temp;  "
			+"if (polling_name_count > 0 ) THEN  "
			+"polling_policy_name_temp := CONCAT(protection_policy_name_temp, TO_CHAR(CURRENT_DATE, 'MISS'));  "
			+"END IF;  "
			+" DBMS_RA.create_polling_policy(polling_policy_name_temp,polling_location,TO_DSINTERVAL(polling_frequency),temp);  "
			+" DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,polling_policy_name_temp,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion";
		
	/**
	 * The policy already has a polling policy. Its destination is looked up with a trailing slash
	 * forced on, so '/a/b' is looked up as '/a/b/'. This matches only if dest is stored with
	 * exactly one trailing slash. The second SELECT INTO assumes one row per dest, and more than
	 * one raises TOO_MANY_ROWS.
	 */
	private static final String UPDATE_PROTECTION_POLICY_PART_6 = 
		");  "
		+" END IF;  "
		+"close polling_loc_cur;  "
		+"ELSE  "
		+"inLen:=LENGTH(polling_location);  "
		+"inLast:= substr(polling_location,inLen);  "
		+"if (inLast = '/') then "
		+" temp_polling_location := polling_location;  "
		+"else "
		+" temp_polling_location := CONCAT(polling_location,'/');  "
		+"end if;  "
		+"SELECT count(*) into polling_count from RA_polling_policy where dest=temp_polling_location;  "
		+"if (polling_count > 0 ) THEN  "
		+"SELECT polling_name into db_polling_name2 from RA_polling_policy where dest=temp_polling_location;  "
		+"loc1:= instr(db_polling_name2, ' ');  "
		+"IF (loc1 > 0) THEN  "
		+"db_polling_name2 := concat(concat('\"',db_polling_name2), '\"');  "
		+"END IF;  "
		+" DBMS_RA.update_polling_policy(db_polling_name2,temp_polling_location,TO_DSINTERVAL(polling_frequency),temp);  "
		+"  DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name2,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion";
		
	/**
	 * After the policy has been moved to another existing polling policy, the polling policy at
	 * the old location is deleted once no protection policy refers to it. The count runs after the
	 * update, so the policy just moved is no longer counted. If old_polling_location matches no
	 * row, the subquery yields null, the count is 0, and the following SELECT INTO raises
	 * NO_DATA_FOUND.
	 */
	private static final String UPDATE_PROTECTION_POLICY_PART_7 = 
		");  "
		+"SELECT count(*) into pp_count from RA_protection_policy where POLLING_NAME = (SELECT polling_name from RA_polling_policy where dest=old_polling_location);  "
		+"if (pp_count = 0) then  "
		+"SELECT polling_name into del_polling_name from RA_polling_policy where dest=old_polling_location;  "
		+"loc1:= instr(del_polling_name, ' ');  "
		+"IF (loc1 > 0) THEN  "
		+"del_polling_name := concat(concat('\"',del_polling_name), '\"');  "
		+"END IF;  "
		+"DBMS_RA.delete_polling_policy(del_polling_name);  "
		+"end if;  "
		+"ELSE  "
		+"SELECT count(*) into pp_count from RA_protection_policy where POLLING_NAME = (SELECT polling_name from RA_polling_policy where dest=old_polling_location);  "
		+"if (pp_count = 1) then  "
		+"SELECT polling_name into db_polling_name2 from RA_polling_policy where dest=old_polling_location;  "
		+"loc1:= instr(db_polling_name2, ' ');  "
		+"IF (loc1 > 0) THEN  "
		+"db_polling_name2 := concat(concat('\"',db_polling_name2), '\"');  "
		+"END IF;  "
		+" DBMS_RA.update_polling_policy(db_polling_name2,polling_location,TO_DSINTERVAL(polling_frequency),temp); "
		+"  DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name2,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion";

	/**
	 * The old polling policy is reused in place only when this policy is its only user. Otherwise
	 * a fresh polling policy is created so that other policies sharing the old one are left alone.
	 * This new name starts from the unquoted protection policy name and is quoted only after the
	 * time suffix is added.
	 */
	private static final String UPDATE_PROTECTION_POLICY_PART_8 = 
		");  "
		+"ELSE  "
		+"new_polling_name := CONCAT(protection_policy_name, TO_CHAR(CURRENT_DATE, 'MISS'));  "
		+"loc1:= instr(new_polling_name, ' ');  "
		+"IF (loc1 > 0) THEN  "
		+"new_polling_name := concat(concat('\"',new_polling_name), '\"');  "
		+"END IF;  "
		+" DBMS_RA.create_polling_policy(new_polling_name,polling_location,TO_DSINTERVAL(polling_frequency),temp); "
		+"  DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,new_polling_name,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion";
		

	/**
	 * Extra trailing arguments for update_protection_policy. The string begins with a comma and
	 * has no closing parenthesis, so it can only go between the end of parts 3 to 8 and the ");"
	 * that opens the next part.
	 */
	private static final String UPDATE_PROTECTION_POLICY_PART_3_8_V211 = 
		" ,store_and_forward, log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance";
		
	/**
	 * The closing END IFs must match the nesting opened in parts 3 to 8. A single COMMIT covers
	 * every DBMS_RA call, so a failure at any step rolls back all of them. The handler re-raises
	 * the locally declared exception, so the caller receives that user-defined error and not the
	 * original SQLCODE.
	 */
	private static final String UPDATE_PROTECTION_POLICY_PART_9 = 
		");  "
		+"END IF;  END IF;  "
		+"END IF;  "
		+"END IF;  "
		+"  COMMIT;  "
		+"EXCEPTION  "
		+" WHEN OTHERS THEN  "
		+" ROLLBACK;  "
		+" v_error_code := SQLCODE;  "
		+" v_error_message := SQLERRM;  "
		+" raise exce;  "
		+"END; ";
		
	/**
	 * Self-contained form of the joined fragments with every 2A and 3_8_V211 piece included, so it
	 * takes exactly 19 binds. The first is polling_policy_name and the last is
	 * old_polling_location. All values arrive as strings. Interval values are converted with
	 * TO_DSINTERVAL, so they must be in day-to-second literal form, such as '7 00:00:00'.
	 * delete_input must be 1 to become TRUE. Any other value, including null, gives FALSE.
	 */
	private static final String UPDATE_PROTECTION_POLICY_LATEST = 
		" declare "
		+"  polling_policy_name VARCHAR2(255); "
		+" polling_location VARCHAR2(255);  "
		+" polling_policy_name_temp VARCHAR2(255); "
		+" inLast VARCHAR2(255); "
		+" dbLast VARCHAR2(255); "
		+" dbTemp VARCHAR2(255); "
		+" inLen NUMBER; "
		+" dbLen NUMBER; "
		+" polling_frequency VARCHAR2(255); "
		+" delete_input INT; "
		+" new_polling_name VARCHAR2(255); "
		+" db_polling_name2 VARCHAR2(255); "
		+" del_polling_name VARCHAR2(255); "
		+" pp_count NUMBER; "
		+" polling_name_count NUMBER; "
		+" polling_count NUMBER; "
		+" temp_polling_location VARCHAR2(255); "
		+" old_polling_location VARCHAR2(255); "
		+" protection_policy_name VARCHAR2(255); "
		+" description VARCHAR2(255); "
		+" protection_policy_name_temp VARCHAR2(255); "
		+" storage_location_name VARCHAR2(255); "
		+" recovery_window_goal VARCHAR2(255); "
		+" max_retention_window VARCHAR2(255); "
		+" recovery_window_sbt VARCHAR2(255); "
		+" unprotected_window VARCHAR2(255); "
		+" guaranteed_copy VARCHAR2(255); "
		+"allow_deletion VARCHAR2(255); "
		+" store_and_forward VARCHAR2(255); "
		+" log_compression_algorithm VARCHAR2(255); "
		+" autotune_reserved_space VARCHAR(255); "
		+"recovery_window_compliance VARCHAR2(255); "
		+" keep_compliance VARCHAR2(255); "
		+" exce   EXCEPTION; "
		+"v_error_code NUMBER; "
		+"v_error_message VARCHAR2(255); "
		+"temp BOOLEAN;  "
		+"loc1 NUMBER; "
		+"loc2 NUMBER; "
		+"len1 NUMBER; "
		+"len2 NUMBER; "
		+"comp NUMBER; "
		+"temp1 BOOLEAN;  "
		+"temp2 BOOLEAN; "
		+"db_polling_name varchar2(255);  "
		+"db_polling_loc varchar2(255);  "
		+"db_polling_location varchar2(255);  "
		+"CURSOR polling_loc_cur IS  "
		+"SELECT dest,polling_name from RA_polling_policy;  "
		+"begin  "
		+" polling_policy_name := ?; "
		+" polling_location :=? ; "
		+" polling_frequency := ?; "
		+" delete_input := ? ; "
		+" protection_policy_name := ?; "
		+" description := ?; "
		+" storage_location_name := ?; "
		+" recovery_window_goal :=?; "
		+" max_retention_window := ?; "
		+" recovery_window_sbt := ?; "
		+" unprotected_window := ?; "
		+" guaranteed_copy := ? ; "
		+" allow_deletion := ? ; "
		+" store_and_forward := ? ; "
		+"log_compression_algorithm := ? ; "
		+"autotune_reserved_space := ?; "
		+"recovery_window_compliance := ? ; "
		+"keep_compliance := ? ; "
		+" old_polling_location := ? ; "
		+" loc1:= instr(protection_policy_name, ' '); "
		+" IF (loc1 > 0) THEN "
		+" protection_policy_name_temp := concat(concat('\"', protection_policy_name), '\"'); "
		+" ELSE "
		+" protection_policy_name_temp := protection_policy_name; "
		+" END IF; "
		+" loc1:= instr(polling_policy_name, ' '); "
		+" IF (loc1 > 0) THEN "
		+" polling_policy_name_temp := concat(concat('\"', polling_policy_name), '\"'); "
		+" ELSE "
		+" polling_policy_name_temp := polling_policy_name; "
		+" END IF; "
		+" IF (delete_input=1) THEN "
		+"        temp := TRUE;   "
		+" ELSE "
		+"          temp := FALSE;   "
		+" END IF; "
		
		+" IF (polling_location IS NULL or polling_location='') THEN   "
		+" DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,null,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window),TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion ,store_and_forward, log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance);  "
		+"ELSE  "
		+"SELECT polling_name into db_polling_name from RA_protection_policy where policy_name =protection_policy_name;  "
		+"IF (db_polling_name IS NULL) THEN "
		+"    open polling_loc_cur; "
		+"    loop  "
		+"fetch polling_loc_cur into db_polling_loc, db_polling_name;  "
		+"exit when polling_loc_cur%notfound;  "
		+"inLen:=LENGTH(polling_location);  "
		+"dbLen:=LENGTH(db_polling_loc);  "
		+"inLast:= substr(polling_location,inLen);  "
		+"dbLast:= substr(db_polling_loc,dbLen);  "
		+"if (inLast = '/') then "
		+"    polling_location := substr(polling_location,0,length(polling_location) -1);  "
		+"    inLen:= inLen -1;  "
		+"end if;  "
		+"if (dbLast = '/') then "
		+"    db_polling_loc := substr(db_polling_loc,0,length(db_polling_loc) -1);  "
		+"  dbLen:= dbLen -1;  "
		+"end if;  "
		+"if (inLen = dbLen) THEN  "
		+"comp:=INSTR(db_polling_loc,polling_location);  "
		+"else  "
		+"comp:=0;  "
		+"  end if;            "
		+"exit when comp > 0;  "
		+"end loop;  "
		+"loc1:= instr(db_polling_name, ' ');  "
		+"IF (loc1 > 0) THEN  "
		+"db_polling_name := concat(concat('\"',db_polling_name), '\"');  "
		+"END IF;  "
		+"IF (comp > 0) THEN  "
		+" DBMS_RA.update_polling_policy(db_polling_name,polling_location,TO_DSINTERVAL(polling_frequency),temp);  "
		+" DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion ,store_and_forward, log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance);  "
		+" ELSE  "
		+"SELECT count(*) into polling_name_count from RA_polling_policy where polling_name=polling_policy_name_temp;  "
		+"if (polling_name_count > 0 ) THEN  "
		+"polling_policy_name_temp := CONCAT(protection_policy_name_temp, TO_CHAR(CURRENT_DATE, 'MISS'));  "
		+"END IF;  "
		+" DBMS_RA.create_polling_policy(polling_policy_name_temp,polling_location,TO_DSINTERVAL(polling_frequency),temp);  "
		+" DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,polling_policy_name_temp,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion ,store_and_forward, log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance);  "
		+" END IF;  "
		+"close polling_loc_cur;  "
		+"ELSE  "
		+"inLen:=LENGTH(polling_location);  "
		+"inLast:= substr(polling_location,inLen);  "
		+"if (inLast = '/') then "
		+" temp_polling_location := polling_location;  "
		+"else "
		+" temp_polling_location := CONCAT(polling_location,'/');  "
		+"end if;  "
		+"SELECT count(*) into polling_count from RA_polling_policy where dest=temp_polling_location;  "
		+"if (polling_count > 0 ) THEN  "
		+"SELECT polling_name into db_polling_name2 from RA_polling_policy where dest=temp_polling_location;  "
		+"loc1:= instr(db_polling_name2, ' ');  "
		+"IF (loc1 > 0) THEN  "
		+"db_polling_name2 := concat(concat('\"',db_polling_name2), '\"');  "
		+"END IF;  "
		+" DBMS_RA.update_polling_policy(db_polling_name2,temp_polling_location,TO_DSINTERVAL(polling_frequency),temp);  "
		+"  DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name2,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion ,store_and_forward, log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance);  "
		+"SELECT count(*) into pp_count from RA_protection_policy where POLLING_NAME = (SELECT polling_name from RA_polling_policy where dest=old_polling_location);  "
		+"if (pp_count = 0) then  "
		+"SELECT polling_name into del_polling_name from RA_polling_policy where dest=old_polling_location;  "
		+"loc1:= instr(del_polling_name, ' ');  "
		+"IF (loc1 > 0) THEN  "
		+"del_polling_name := concat(concat('\"',del_polling_name), '\"');  "
		+"END IF;  "
		+"DBMS_RA.delete_polling_policy(del_polling_name);  "
		+"end if;  "
		+"ELSE  "
		+"SELECT count(*) into pp_count from RA_protection_policy where POLLING_NAME = (SELECT polling_name from RA_polling_policy where dest=old_polling_location);  "
		+"if (pp_count = 1) then  "
		+"SELECT polling_name into db_polling_name2 from RA_polling_policy where dest=old_polling_location;  "
		+"loc1:= instr(db_polling_name2, ' ');  "
		+"IF (loc1 > 0) THEN  "
		+"db_polling_name2 := concat(concat('\"',db_polling_name2), '\"');  "
		+"END IF;  "
		+" DBMS_RA.update_polling_policy(db_polling_name2,polling_location,TO_DSINTERVAL(polling_frequency),temp); "
		+"  DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name2,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion ,store_and_forward, log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance);  "
		+"ELSE  "
		+"new_polling_name := CONCAT(protection_policy_name, TO_CHAR(CURRENT_DATE, 'MISS'));  "
		+"loc1:= instr(new_polling_name, ' ');  "
		+"IF (loc1 > 0) THEN  "
		+"new_polling_name := concat(concat('\"',new_polling_name), '\"');  "
		+"END IF;  "
		+" DBMS_RA.create_polling_policy(new_polling_name,polling_location,TO_DSINTERVAL(polling_frequency),temp); "
		+"  DBMS_RA.update_protection_policy(protection_policy_name_temp,description,storage_location_name,new_polling_name,TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion ,store_and_forward, log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance);  "
		+"END IF;  END IF;  "
		+"END IF;  "
		+"END IF;  "
		+"  COMMIT;  "
		+"EXCEPTION  "
		+" WHEN OTHERS THEN  "
		+" ROLLBACK;  "
		+" v_error_code := SQLCODE;  "
		+" v_error_message := SQLERRM;  "
		+" raise exce;  "
		+"END; ";
}
