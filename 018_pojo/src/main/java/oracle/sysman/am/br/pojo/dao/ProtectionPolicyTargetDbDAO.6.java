package oracle.sysman.am.br.pojo.dao;

/**
 * Holds PL/SQL text run against DBMS_RA. Each block takes its inputs only through '?' binds. A
 * name that contains a space is wrapped in double quotes before use, so My Policy becomes "My
 * Policy". A delete flag of 1 gives TRUE; any other value, including NULL, gives FALSE. A NULL
 * polling location skips the cursor and creates the protection policy with no polling policy.
 */
public class ProtectionPolicyTargetDbDAO{
    /**
     * This fragment starts with "); ", which closes a create_protection_policy call that an
     * earlier fragment left open. It ends after allow_deletion with the argument list still open,
     * so CREATE_PP_PART_3_5_V211 can be added before PART_5. The loop strips one trailing '/' from
     * each side and compares only when the lengths match. With equal lengths, INSTR > 0 only when
     * the strings are equal: "/backup/x/" and "/backup/x" both become "/backup/x", length 9, and
     * INSTR returns 1.
     */
    private static final String CREATE_PROTECTION_POLICY_PART_4 =  "); " +
	           " ELSE " + 
               "    open polling_loc_cur; " +
               "    loop " +
	       " fetch polling_loc_cur into db_polling_loc, db_polling_name; "+
		       " exit when polling_loc_cur%notfound; "+
		       " inLen:=LENGTH(polling_location); "+
		       " dbLen:=LENGTH(db_polling_loc); "+
		       " inLast:= substr(polling_location,inLen); "+
		       " dbLast:= substr(db_polling_loc,dbLen); "+
		       " if (inLast = '/') then "+
		         "    polling_location := substr(polling_location,0,length(polling_location) -1); "+
		       "     inLen:= inLen -1; "+
		       " end if; "+
		       " if (dbLast = '/') then "+
		       "    db_polling_loc := substr(db_polling_loc,0,length(db_polling_loc) -1); "+
		       "   dbLen:= dbLen -1; "+
		       " end if; "+
		       " if (inLen = dbLen) THEN "+
		       " comp:=INSTR(db_polling_loc,polling_location); "+
		       " else "+
		       " comp:=0; "+
		       "   end if; " +
	       "           exit when comp > 0; "+
	       " end loop; " +
	       " loc1:= instr(db_polling_name, \' \'); " +
	       " IF (loc1 > 0) THEN " +
               " db_polling_name := concat(concat(\'\"\',db_polling_name), \'\"\'); "+
               " END IF; " +
               " IF (comp > 0) THEN " +
                 "  DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name, " +
                 " TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), "+
                 "TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion";

    /**
     * This fragment also opens with " );" to close the argument list left open by PART_4, or by
     * PART_3_5_V211 if that was inserted. The ELSE branch runs when no stored polling destination
     * matched. That includes an empty RA_polling_policy table, because comp stays NULL and "comp >
     * 0" is then not true. In that case a new polling policy is created first, so the protection
     * policy can refer to it by name.
     */
    private static final String CREATE_PROTECTION_POLICY_PART_5 =  " " +
         " );  " +
        " ELSE  " +
         " DBMS_RA.create_polling_policy(polling_policy_name_temp,polling_location,TO_DSINTERVAL(polling_frequency),temp1);  " +
         " DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,polling_policy_name_temp, " +
                 " TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), "+
                 "TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window),guaranteed_copy, allow_deletion";

    /**
     * This fragment closes the call left open by PART_5, then the inner IF, the cursor and the
     * outer IF. Any error rolls back both the polling policy and the protection policy. The caller
     * then receives the user-defined exception exce, not the original error; SQLCODE and SQLERRM
     * are kept only in local variables.
     */
    private static final String CREATE_PROTECTION_POLICY_PART_6 =  "); " +
        "  END IF; " +
        " close polling_loc_cur; " +
        " END IF;  " +
                " " +
        " COMMIT; " +
        " EXCEPTION " +
        "  WHEN OTHERS THEN " +
        "  ROLLBACK; " +
        "  v_error_code := SQLCODE; " +
        "  v_error_message := SQLERRM; " +
        "  raise exce; " +
        " END; ";

    /**
     * Declarations for the five extended settings. They must be added to the declare section
     * before any fragment that assigns or passes these variables.
     */
    private static final String CREATE_PP_PART_1_V211 = "store_and_forward VARCHAR2(255);"
                                                      + " log_compression_algorithm VARCHAR2(255);"
                                                      + " autotune_reserved_space VARCHAR(255);"
                                                      + " recovery_window_compliance VARCHAR2(255);"
                                                      + " keep_compliance VARCHAR2(255); ";

    /**
     * Five bind assignments that go together with CREATE_PP_PART_1_V211. Their position among the
     * other binds sets the parameter indexes the caller must use.
     */
    private static final String  CREATE_PP_PART_2_V211 =  " store_and_forward := ? ;"
                                                        + " log_compression_algorithm := ? ;"
                                                        + " autotune_reserved_space :=?;"
                                                        + " recovery_window_compliance := ?;"
                                                        + " keep_compliance := ?; ";

    /**
     * These are extra trailing arguments for create_protection_policy, to be placed just before
     * the ");" that starts PART_5 or PART_6. Their order must match the declaration order in
     * PART_1 and the binds in PART_2. recovery_window_compliance is passed as a day-to-second
     * interval string, for example '7 00:00:00', the same way as the other windows.
     */
    private static final String CREATE_PP_PART_3_5_V211 =  " ,store_and_forward " +
                                                           ",log_compression_algorithm,"+
                                                           " autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance";


    /**
     * Full create block with all five extended settings. The caller must bind 18 values in this
     * order: polling name, polling location, polling frequency, delete flag, protection policy
     * name, description, storage location, the four windows, guaranteed_copy, allow_deletion, then
     * the five extended settings. It creates or reuses a polling policy, creates the protection
     * policy, and commits both together.
     */
    private static final String CREATE_PROTECTION_POLICY_LATEST = " declare  " +
        " polling_policy_name VARCHAR2(255); " +
        " polling_location VARCHAR2(255);  " +
        " polling_policy_name_temp VARCHAR2(255); " +
        " protection_policy_name_temp VARCHAR2(255); " +
        " inLast VARCHAR2(255); " +
        " dbLast VARCHAR2(255); " +
        " dbTemp VARCHAR2(255); " +
	" inLen NUMBER; " +
        " dbLen NUMBER; " +
	" polling_frequency VARCHAR2(255); " +
        " delete_input INT; " +
        " protection_policy_name VARCHAR2(255); " +
        " description VARCHAR2(255); " +
        " storage_location_name VARCHAR2(255); " +
        " recovery_window_goal VARCHAR2(255); " +
        " max_retention_window VARCHAR2(255); " +
        " recovery_window_sbt VARCHAR2(255); " +
        " unprotected_window VARCHAR2(255); " +
	" guaranteed_copy VARCHAR2(255); " +
	"allow_deletion VARCHAR2(255); " +
	"store_and_forward VARCHAR2(255);" +
        " log_compression_algorithm VARCHAR2(255);" +
        " autotune_reserved_space VARCHAR(255);" +
        " recovery_window_compliance VARCHAR2(255);" +
        " keep_compliance VARCHAR2(255); " +
        " exce   EXCEPTION; " +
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
	"db_polling_loc varchar2(255); "+
	" CURSOR polling_loc_cur IS " +
	" SELECT dest,polling_name from RA_polling_policy; " +
	" begin " +
        "  polling_policy_name := ?; " +
        " polling_location :=? ; "+
        " polling_frequency := ?; " +
        " delete_input := ? ; " +
        " protection_policy_name := ?; " +
        " description := ?; " +
        " storage_location_name := ?; " +
        " recovery_window_goal :=?; " +
        " max_retention_window := ?; " +
        " recovery_window_sbt := ?; " +
	" unprotected_window := ?; " +
	"guaranteed_copy := ? ; " +
	"allow_deletion := ? ; " +
        "store_and_forward := ? ;" +
        " log_compression_algorithm := ? ;" +
        " autotune_reserved_space :=?;" +
        " recovery_window_compliance := ?;" +
        " keep_compliance := ?; " +
	" IF (delete_input=1) THEN    " +
	"     temp1 :=TRUE;   " +
        " ELSE " +
	"          temp1 := FALSE;   " +
        " END IF; " +
        " loc1:= instr(protection_policy_name, \' \'); " +
        " IF (loc1 > 0) THEN " +
        " protection_policy_name_temp := concat(concat(\'\"\', protection_policy_name), \'\"\'); " +
        " ELSE " +
        " protection_policy_name_temp := protection_policy_name; " +
        " END IF; " +
        " loc1:= instr(polling_policy_name, \' \'); " +
        " IF (loc1 > 0) THEN " +
        " polling_policy_name_temp := concat(concat('\"', polling_policy_name), \'\"\'); " +
        " ELSE " +
        " polling_policy_name_temp := polling_policy_name; " +
        " END IF; " +
	" IF (polling_location IS NULL) THEN " +
	"  DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,null," +
        "TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), "+
        " TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion "+
        ",store_and_forward ," +
        "log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance); " +
	" ELSE " +
           "    open polling_loc_cur;    " + 
           " loop " +
	" fetch polling_loc_cur into db_polling_loc, db_polling_name; "+
	" exit when polling_loc_cur%notfound; "+
	" inLen:=LENGTH(polling_location); "+
	" dbLen:=LENGTH(db_polling_loc); "+
	" inLast:= substr(polling_location,inLen); "+
	" dbLast:= substr(db_polling_loc,dbLen); "+
	" if (inLast = \'/\') then "+
        "    polling_location := substr(polling_location,0,length(polling_location) -1); "+
	"     inLen:= inLen -1; "+  
	" end if; "+
	" if (dbLast = \'/\') then "+
	"    db_polling_loc := substr(db_polling_loc,0,length(db_polling_loc) -1); "+
	"   dbLen:= dbLen -1; "+
	" end if; "+
	" if (inLen = dbLen) THEN "+
	" comp:=INSTR(db_polling_loc,polling_location); "+
	" else "+
	" comp:=0; "+
        "   end if; "+
        "           exit when comp > 0; "+
        " end loop; "+
        " loc1:= instr(db_polling_name, \' \'); "+
        " IF (loc1 > 0) THEN "+
	" db_polling_name := concat(concat(\'\"\',db_polling_name), \'\"\'); "+
	" END IF; "+
	" IF (comp > 0) THEN "+ 
         "  DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name, " + 
	" TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), "+
	"TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion "+
        ",store_and_forward ," +
        "log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance  ); "+
        "  ELSE  "+
	" DBMS_RA.create_polling_policy(polling_policy_name_temp,polling_location,TO_DSINTERVAL(polling_frequency),temp1);  "+
	" DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,polling_policy_name_temp, " +
	" TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), "+
	"TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window),guaranteed_copy, allow_deletion "+
        ",store_and_forward ," +
        "log_compression_algorithm, autotune_reserved_space, TO_DSINTERVAL(recovery_window_compliance), keep_compliance); "+
        "  END IF; "+
	" close polling_loc_cur; "+
  " END IF;   "+
	
	" COMMIT; "+
	" EXCEPTION "+
	"  WHEN OTHERS THEN "+
	"  ROLLBACK; "+
	"  v_error_code := SQLCODE; "+
	"  v_error_message := SQLERRM; "+
	"  raise exce; "+
	" END; ";

    /**
     * Same flow as CREATE_PROTECTION_POLICY_LATEST, but it passes only store_and_forward and
     * log_compression_algorithm after allow_deletion. It takes 15 binds. Binding the 18-value list
     * used for LATEST would fail because the extra values have no placeholders.
     */
    private static final String CREATE_PROTECTION_POLICY_192111 = " declare  " +
        " polling_policy_name VARCHAR2(255); " +
        " polling_location VARCHAR2(255);  " +
        " polling_policy_name_temp VARCHAR2(255); " +
        " protection_policy_name_temp VARCHAR2(255); " +
        " inLast VARCHAR2(255); " +
        " dbLast VARCHAR2(255); " +
        " dbTemp VARCHAR2(255); " +
	" inLen NUMBER; " +
        " dbLen NUMBER; " +
	" polling_frequency VARCHAR2(255); " +
        " delete_input INT; " +
        " protection_policy_name VARCHAR2(255); " +
        " description VARCHAR2(255); " +
        " storage_location_name VARCHAR2(255); " +
        " recovery_window_goal VARCHAR2(255); " +
        " max_retention_window VARCHAR2(255); " +
        " recovery_window_sbt VARCHAR2(255); " +
        " unprotected_window VARCHAR2(255); " +
	" guaranteed_copy VARCHAR2(255); " +
	"allow_deletion VARCHAR2(255); " +
	"store_and_forward VARCHAR2(255);" +
        " log_compression_algorithm VARCHAR2(255); " +
        " exce   EXCEPTION; " +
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
	"db_polling_loc varchar2(255); "+
	" CURSOR polling_loc_cur IS " +
	" SELECT dest,polling_name from RA_polling_policy; " +
	" begin " +
        "  polling_policy_name := ?; " +
        " polling_location :=? ; "+
        " polling_frequency := ?; " +
        " delete_input := ? ; " +
        " protection_policy_name := ?; " +
        " description := ?; " +
        " storage_location_name := ?; " +
        " recovery_window_goal :=?; " +
        " max_retention_window := ?; " +
        " recovery_window_sbt := ?; " +
	" unprotected_window := ?; " +
	"guaranteed_copy := ? ; " +
	"allow_deletion := ? ; " +
        "store_and_forward := ? ; " +
        " log_compression_algorithm := ? ; " +
	" IF (delete_input=1) THEN    " +
	"     temp1 :=TRUE;   " +
        " ELSE " +
	"          temp1 := FALSE;   " +
        " END IF; " +
        " loc1:= instr(protection_policy_name, \' \'); " +
        " IF (loc1 > 0) THEN " +
        " protection_policy_name_temp := concat(concat(\'\"\', protection_policy_name), \'\"\'); " +
        " ELSE " +
        " protection_policy_name_temp := protection_policy_name; " +
        " END IF; " +
        " loc1:= instr(polling_policy_name, \' \'); " +
        " IF (loc1 > 0) THEN " +
        " polling_policy_name_temp := concat(concat('\"', polling_policy_name), \'\"\'); " +
        " ELSE " +
        " polling_policy_name_temp := polling_policy_name; " +
        " END IF; " +
	" IF (polling_location IS NULL) THEN " +
	"  DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,null," +
        "TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), "+
        " TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward, log_compression_algorithm); " +
	" ELSE " +
           "    open polling_loc_cur;    " + 
           " loop " +
	" fetch polling_loc_cur into db_polling_loc, db_polling_name; "+
	" exit when polling_loc_cur%notfound; "+
	" inLen:=LENGTH(polling_location); "+
	" dbLen:=LENGTH(db_polling_loc); "+
	" inLast:= substr(polling_location,inLen); "+
	" dbLast:= substr(db_polling_loc,dbLen); "+
	" if (inLast = \'/\') then "+
        "    polling_location := substr(polling_location,0,length(polling_location) -1); "+
	"     inLen:= inLen -1; "+  
	" end if; "+
	" if (dbLast = \'/\') then "+
	"    db_polling_loc := substr(db_polling_loc,0,length(db_polling_loc) -1); "+
	"   dbLen:= dbLen -1; "+
	" end if; "+
	" if (inLen = dbLen) THEN "+
	" comp:=INSTR(db_polling_loc,polling_location); "+
	" else "+
	" comp:=0; "+
        "   end if; "+
        "           exit when comp > 0; "+
        " end loop; "+
        " loc1:= instr(db_polling_name, \' \'); "+
        " IF (loc1 > 0) THEN "+
	" db_polling_name := concat(concat(\'\"\',db_polling_name), \'\"\'); "+
	" END IF; "+
	" IF (comp > 0) THEN "+ 
         "  DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name, " + 
	" TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), "+
	"TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward, log_compression_algorithm  ); "+
        "  ELSE  "+
	" DBMS_RA.create_polling_policy(polling_policy_name_temp,polling_location,TO_DSINTERVAL(polling_frequency),temp1);  "+
	" DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,polling_policy_name_temp, " +
	" TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), "+
	"TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window),guaranteed_copy, allow_deletion, store_and_forward, log_compression_algorithm); "+
        "  END IF; "+
	" close polling_loc_cur; "+
  " END IF;   "+
	
	" COMMIT; "+
	" EXCEPTION "+
	"  WHEN OTHERS THEN "+
	"  ROLLBACK; "+
	"  v_error_code := SQLCODE; "+
	"  v_error_message := SQLERRM; "+
	"  raise exce; "+
	" END; ";

    /**
     * Same flow again, with store_and_forward as the only extended argument. It takes 14 binds.
     */
    private static final String CREATE_PROTECTION_POLICY_LOW = " declare  " +
        " polling_policy_name VARCHAR2(255); " +
        " polling_location VARCHAR2(255);  " +
        " polling_policy_name_temp VARCHAR2(255); " +
        " protection_policy_name_temp VARCHAR2(255); " +
        " inLast VARCHAR2(255); " +
        " dbLast VARCHAR2(255); " +
        " dbTemp VARCHAR2(255); " +
	" inLen NUMBER; " +
        " dbLen NUMBER; " +
	" polling_frequency VARCHAR2(255); " +
        " delete_input INT; " +
        " protection_policy_name VARCHAR2(255); " +
        " description VARCHAR2(255); " +
        " storage_location_name VARCHAR2(255); " +
        " recovery_window_goal VARCHAR2(255); " +
        " max_retention_window VARCHAR2(255); " +
        " recovery_window_sbt VARCHAR2(255); " +
        " unprotected_window VARCHAR2(255); " +
	" guaranteed_copy VARCHAR2(255); " +
	"allow_deletion VARCHAR2(255); " +
	"store_and_forward VARCHAR2(255); " +
        " exce   EXCEPTION; " +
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
	"db_polling_loc varchar2(255); "+
	" CURSOR polling_loc_cur IS " +
	" SELECT dest,polling_name from RA_polling_policy; " +
	" begin " +
        "  polling_policy_name := ?; " +
        " polling_location :=? ; "+
        " polling_frequency := ?; " +
        " delete_input := ? ; " +
        " protection_policy_name := ?; " +
        " description := ?; " +
        " storage_location_name := ?; " +
        " recovery_window_goal :=?; " +
        " max_retention_window := ?; " +
        " recovery_window_sbt := ?; " +
	" unprotected_window := ?; " +
	"guaranteed_copy := ? ; " +
	"allow_deletion := ? ; " +
        "store_and_forward := ? ; " +
	" IF (delete_input=1) THEN    " +
	"     temp1 :=TRUE;   " +
        " ELSE " +
	"          temp1 := FALSE;   " +
        " END IF; " +
        " loc1:= instr(protection_policy_name, \' \'); " +
        " IF (loc1 > 0) THEN " +
        " protection_policy_name_temp := concat(concat(\'\"\', protection_policy_name), \'\"\'); " +
        " ELSE " +
        " protection_policy_name_temp := protection_policy_name; " +
        " END IF; " +
        " loc1:= instr(polling_policy_name, \' \'); " +
        " IF (loc1 > 0) THEN " +
        " polling_policy_name_temp := concat(concat('\"', polling_policy_name), \'\"\'); " +
        " ELSE " +
        " polling_policy_name_temp := polling_policy_name; " +
        " END IF; " +
	" IF (polling_location IS NULL) THEN " +
	"  DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,null," +
        "TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), "+
        " TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward); " +
	" ELSE " +
           "    open polling_loc_cur;    " + 
           " loop " +
	" fetch polling_loc_cur into db_polling_loc, db_polling_name; "+
	" exit when polling_loc_cur%notfound; "+
	" inLen:=LENGTH(polling_location); "+
	" dbLen:=LENGTH(db_polling_loc); "+
	" inLast:= substr(polling_location,inLen); "+
	" dbLast:= substr(db_polling_loc,dbLen); "+
	" if (inLast = \'/\') then "+
        "    polling_location := substr(polling_location,0,length(polling_location) -1); "+
	"     inLen:= inLen -1; "+  
	" end if; "+
	" if (dbLast = \'/\') then "+
	"    db_polling_loc := substr(db_polling_loc,0,length(db_polling_loc) -1); "+
	"   dbLen:= dbLen -1; "+
	" end if; "+
	" if (inLen = dbLen) THEN "+
	" comp:=INSTR(db_polling_loc,polling_location); "+
	" else "+
	" comp:=0; "+
        "   end if; "+
        "           exit when comp > 0; "+
        " end loop; "+
        " loc1:= instr(db_polling_name, \' \'); "+
        " IF (loc1 > 0) THEN "+
	" db_polling_name := concat(concat(\'\"\',db_polling_name), \'\"\'); "+
	" END IF; "+
	" IF (comp > 0) THEN "+ 
         "  DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,db_polling_name, " + 
	" TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), "+
	"TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window), guaranteed_copy, allow_deletion, store_and_forward  ); "+
        "  ELSE  "+
	" DBMS_RA.create_polling_policy(polling_policy_name_temp,polling_location,TO_DSINTERVAL(polling_frequency),temp1);  "+
	" DBMS_RA.create_protection_policy(protection_policy_name_temp,description,storage_location_name,polling_policy_name_temp, " +
	" TO_DSINTERVAL(recovery_window_goal),TO_DSINTERVAL(max_retention_window), "+
	"TO_DSINTERVAL(recovery_window_sbt),TO_DSINTERVAL(unprotected_window),guaranteed_copy, allow_deletion, store_and_forward); "+
        "  END IF; "+
	" close polling_loc_cur; "+
  " END IF;   "+
	
	" COMMIT; "+
	" EXCEPTION "+
	"  WHEN OTHERS THEN "+
	"  ROLLBACK; "+
	"  v_error_code := SQLCODE; "+
	"  v_error_message := SQLERRM; "+
	"  raise exce; "+
	" END; ";

     /**
      * This is only the opening of a declare section, with no begin. More declarations, for
      * example UPDATE_PROTECTION_POLICY_PART_1A_V211, and a body must be appended before the text
      * can run.
      */
     private static final String UPDATE_PROTECTION_POLICY_PART_1 = " declare   polling_policy_name VARCHAR2(255); " +
        " polling_location VARCHAR2(255);  " +
        " polling_policy_name_temp VARCHAR2(255); " +
	" inLast VARCHAR2(255); " +
	" dbLast VARCHAR2(255); " +
	" dbTemp VARCHAR2(255); " +
	" inLen NUMBER; " +
	" dbLen NUMBER; " +
	" polling_frequency VARCHAR2(255); " +
        " delete_input INT; "+
        " new_polling_name VARCHAR2(255); "+
        " db_polling_name2 VARCHAR2(255); " +
	" del_polling_name VARCHAR2(255); "+
        " pp_count NUMBER; "+
        " polling_name_count NUMBER; "+
	" polling_count NUMBER; "+
	" temp_polling_location VARCHAR2(255); "+
	" old_polling_location VARCHAR2(255); "+
	" protection_policy_name VARCHAR2(255); "+
	" description VARCHAR2(255); " +
        " protection_policy_name_temp VARCHAR2(255); " +
	" storage_location_name VARCHAR2(255); " +
	" recovery_window_goal VARCHAR2(255); " +
	" max_retention_window VARCHAR2(255); " +
	" recovery_window_sbt VARCHAR2(255); " +
	" unprotected_window VARCHAR2(255); " +
        " guaranteed_copy VARCHAR2(255); " + 
        "allow_deletion VARCHAR2(255); ";

    /**
     * Extended-setting declarations for the update block. They go after PART_1, which ends after
     * the allow_deletion declaration.
     */
    private static final String UPDATE_PROTECTION_POLICY_PART_1A_V211 = " store_and_forward VARCHAR2(255); "
                                                                      + " log_compression_algorithm VARCHAR2(255); "
                                                                      + " autotune_reserved_space VARCHAR(255);"
                                                                      + " recovery_window_compliance VARCHAR2(255); "
                                                                      + " keep_compliance VARCHAR2(255); ";
}
