/*
 * Gathers numeric database error codes and the message texts that go with them, written as Java
 * regular expressions and grouped by area: jobs, schedules, templates, groups, associations,
 * users, roles, privileges and targets. Many codes sit next to patterns whose capture groups pull
 * a name, type or detail out of the message. Most names starting with NESTED expect a "Failed to
 * ...:" wrapper with an embedded "ORA-" code further on. Several numbers are shared by many
 * constants, notably 20206, 20233, 20221 and 1, so for those the message pattern, not the number,
 * tells the cases apart. Every member is a compile-time constant.
 */
package oracle.sysman.emSDK.emCLI.verb;

/**
 * This class holds and refers the Oracle
 * SQL Error codes and Port SDK Error codes.
 */

public interface SQLErrorConstants {

    //DB related errors
    static final public int SHUTDOWN_IN_PROGRESS_ERR = 1089;
    /**
     * As compile-time constants, these values are copied into each class that refers to them, so
     * changing a number here reaches a caller only once that caller is recompiled.
     */
    static final public int INVALID_LOGICAL_HANDLE_ERR = 17073;
    static final public int IO_EXCEPTION_ERR = 17002;

    //*********** JOB RELATED CONSTANTS   ****************/

    static final public int INVALID_JOB_TYPE_ERR = 20400;
    static final public int JOB_EXISTS_ERR = 20401;
    static final public int JOB_PARAM_MISSING_ERR = 20402;
    static final public int INVALID_JOB_ERR = 20403;
    /**
     * Holds 1403, the same number as NO_DATA_FOUND_ERR further down, so a check on the number
     * alone matches both names.
     */
    static final public int NEW_INVALID_JOB_ERR = 1403;
    /**
     * Same value, 20415, as INVALID_EXECUTION_ERR below, so either name selects the same code.
     */
    static final public int INVALID_JOB_EXECUTION_ERR = 20415;
    static final public int INVALID_PARAMS_IN_SRC_ERR = 20404;
    static final public int SQL_EXECUTION_ERR = 20405;
    static final public int INVALID_TARGETS_ERR = 20406;
    //java regex get the target names
    static final public String INVALID_TARGET_TYPE_FOR_JOB_REX =
            "Target (.*)[:](.*) is not of the expected type";
    /**
     * Group 1 takes the whole list after the colon and space, e.g. "The following targets are
     * invalid: a, b" gives "a, b". In the pattern just above, "[:]" is a literal colon, so "Target
     * db1:host is not of the expected type" gives "db1" and "host"; group 1 is greedy and runs to
     * the last colon.
     */
    static final public String INVALID_TARGETS_FOR_JOB_REX =
            "The following targets are invalid: (.*)";
    /**
     * Group 1 is whatever follows "create/modify "; the slash is literal text, not a choice
     * between two words.
     */
    static final public String INAPPR_API_CREATE_MOD_REX =
            "Use of inappropriate api to create/modify (.*)";
    
    
    //*********** EXHAUSTED RESULT SET CONSTANTS   ****************/

    static final public int EXHAUSTED_RESULT_SET_ERR = 17011;
    /**
     * Holds no regex metacharacters, so as a pattern it matches only this exact wording and
     * captures nothing.
     */
    static final public String EXHAUSTED_RESULT_SET_REX =
            "Exhausted Resultset";


    /**
     * 20233 is shared with RESTART_INVALID_PARAMS_ERR, GROUP_TYPE_ERR, GROUP_BASE_TYPE_ERR,
     * RED_GROUP_DOES_NOT_EXIST_ERR and CREDENTIAL_SET_ERR; among those with patterns, only the
     * message text differs.
     */
    static final public int INVALID_PARAMS_ERR = 20233;
    static final public int INCORRECT_VALUES_ERR = 20407;
    static final public int SUSPEND_FINISHED_JOB_ERR = 20408;
    static final public int RESTART_INVALID_JOB_ERR = 20409;

    /**
     * Code 20423 sits with the two plain texts below, neither with a group; the longer second one
     * also names a missing execution.
     */
    static final public int RESTART_RESTART_FAILED_JOB_ERR = 20423;
    static final public String RESTART_JOB_NOT_FAILED_REX =
            "The specified job execution is not failed or stopped";
    static final public String RESTART_JOB_NOT_EXIST_FAILED_REX =
            "The specified job execution does not exist or is not failed or stopped";


    static final public int RESTART_INVALID_PARAMS_ERR = 20233;
    static final public String RESTART_INVALID_PARAMS_REX =
            "Cannot restart job: job type marked non-restartable";


    static final public int INVALID_SCHEDULE_ERR = 20410;

    static final public int INVALID_SCHEDULE_NEVER_OCCURS_ERR = 20442;


    /**
     * Of the schedule texts from here to INVALID_SCHEDULE_BAD_TZ_INDEX_REX, only the interval,
     * week-day, month-day and month ones carry a capture group; the rest only confirm which kind
     * of schedule problem occurred.
     */
    static final public String INVALID_SCHEDULE_NO_START_REX =
            "Start time must be specified";
    static final public String INVALID_SCHEDULE_START_AFTER_END_REX =
            "Start time is later than end time";
    static final public String INVALID_SCHEDULE_NEVER_OCCURS_REX =
            "Invalid start/end time in the schedule";
    static final public int INVALID_TIMEZONE_REGION_ERR = 1882;
    static final public String INVALID_SCHEDULE_NO_END_REX =
            "The end time must be null for one-time schedules";
    /**
     * Group 1 is the rejected interval text, e.g. "Invalid value for interval: 0" gives "0".
     */
    static final public String INVALID_SCHEDULE_BAD_INTERVAL_REX =
            "Invalid value for interval: (.*)";
    static final public String INVALID_SCHEDULE_BAD_HOURS_REX =
            "execution_hours must be between 0 and 23";
    static final public String INVALID_SCHEDULE_BAD_MINS_REX =
            "execution_minutes must be between 0 and 59";
    static final public String INVALID_SCHEDULE_NO_DAYS_REX =
            "The days array cannot be empty for this type of schedule";
    /**
     * The text is two literals joined at compile time into "...must be between 1 and 7", so the
     * leading space of the second piece is needed; group 1 holds the rejected day.
     */
    static final public String INVALID_SCHEDULE_BAD_WEEK_DAY_REX =
            "Invalid value (.*) for day of week, must be between" +
                    " 1 and 7";
    static final public String INVALID_SCHEDULE_BAD_MONTH_DAY_REX =
            "Invalid value (.*) for day of month, must be between" +
                    " 1 and 31";
    static final public String INVALID_SCHEDULE_NO_MONTHS_REX =
            "The months array cannot be empty for day-of-year schedules";
    static final public String INVALID_SCHEDULE_UNEQUAL_DAYS_MONTHS_REX =
            "The days and months arrays must be of equal size for day-of-year schedules";
    static final public String INVALID_SCHEDULE_BAD_MONTH_REX =
            "Invalid value (.*) for month in day-of-year schedule";
    static final public String INVALID_SCHEDULE_TYPE_REX =
            "Invalid schedule type";
    /**
     * Also joined from two literals; the leading space of the second piece keeps "or references"
     * as separate words.
     */
    static final public String INVALID_SCHEDULE_BAD_TZ_INDEX_REX =
            "timezone_target_index in the schedule is invalid or" +
                    " references an invalid target";

    static final public int INVALID_PARAM_ERR = 20411;
    /**
     * Example: "Incorrectly specified parameter TIMEOUT" gives group 1 "TIMEOUT".
     */
    static final public String INVALID_PARAM_REX =
            "Incorrectly specified parameter (.*)";

    static final public int INSUFFICIENT_JOB_PRIVS_ERR = 20412;
    static final public int INVALID_PARAMS_IN_SEC_ERR = 20413;
    static final public int ACTIVE_EXECUTIONS_EXIST_ERR = 20414;
    static final public int INVALID_EXECUTION_ERR = 20415;

    static final public int PURGE_POLICY_EXISTS_ERR = 20416;
    static final public int INVALID_PURGE_CRITERION_ERR = 20417;
    static final public int INVALID_EVENT_ERR = 20418;


    static final public int EXEC_LOCK_ERR = 20419;
    static final public int INVALID_PARAMS_IN_LOCK_ERR = 20420;


    static final public int SYNTAX_SCHEDULE_TZOFFSET_ERR = 1874;
    /**
     * Code 1874 has two wordings that differ only in the upper bound, 13 or 14; outside brackets
     * "-" and digits are plain characters, so each must match exactly.
     */
    static final public String SYNTAX_SCHEDULE_TZOFFSET_PAT =
            "time zone hour must be between -12 and 13";
    static final public String SYNTAX_SCHEDULE_TZOFFSET_DB11_PAT =
            "time zone hour must be between -12 and 14";
					  

    /**
     * Minute counterpart of 1874, with a single literal wording.
     */
    static final public int SYNTAX_SCHEDULE_TZOFFSET_MIN_ERR = 1875;
    static final public String SYNTAX_SCHEDULE_TZOFFSET_MIN_PAT =
            "time zone minute must be between -59 and 59";
	
	//*********** TEMPLATE RELATED CONSTANTS   ****************/

    static final public int TEMPLATE_DOES_NOT_EXIST_ERR = 20775;
    static final public int TEMPLATE_ALREADY_EXISTS_ERR = 20776;
    static final public int SPECIFIED_MEMBER_TARGET_DOES_NOT_EXIST_ERR = 20245;
    /**
     * Both groups are greedy and split at a colon: "The specified member target a:b:c does not
     * exist" gives "a:b" and "c".
     */
    static final public String SPECIFIED_MEMBER_TARGET_DOES_NOT_EXIST_PAT = "The specified member target (.*):(.*) does not exist";

    //*********** GROUP DEFINITION CONSTANTS   ****************/

    static final public int GROUP_DOES_NOT_EXIST_ERR = 20206;
    /**
     * 20206 is held by eight constants here: this one, GROUP_SPECIFIED_NOT_EXIST_ERR,
     * TARGET_DOES_NOT_EXIST_ERR, MEMBER_TARGET_DOES_NOT_EXIST_ERR,
     * ASSOC_TARGET_DOES_NOT_EXIST_ERR, RED_GROUP_MEMBER_NOT_EXISTS_ERR,
     * PRIV_TARGET_DOES_NOT_EXIST_ERR and AGENT_DOES_NOT_EXIST_ERR. This pattern, ".*", accepts any
     * text without a line break, so it separates none of them.
     */
    static final public String GROUP_DOES_NOT_EXIST_PAT = ".*";
    static final public int GROUP_SPECIFIED_NOT_EXIST_ERR = 20206;
    /**
     * No capture group: the ".*" between fixed words absorbs the group name without keeping it.
     */
    static final public String GROUP_SPECIFIED_NOT_EXIST_PAT = "The specified group .* does not exist";
    static final public String GROUP_NOT_EXIST_PAT = "Target does not exist: .*";
    static final public int TARGET_DOES_NOT_EXIST_ERR = 20206;
    /**
     * "[(]" and "[)]" are literal parentheses, so "Target does not exist: web1 (host)" gives group
     * 1 "web1" and group 2 "host"; the space before "(" must be present.
     */
    static final public String TARGET_DOES_NOT_EXIST_PAT = "Target does not exist: (.*) [(](.*)[)]";

    static final public int GROUP_CONTAINS_ITSELF_ERR = 20625;
    /**
     * Only the start is fixed; any text after "Cycle found in" is accepted.
     */
    static final public String GROUP_CONTAINS_ITSELF_PAT = "Cycle found in.*";

    static final public int GROUP_BEING_DELETED_ERR = 20238;
    static final public String GROUP_BEING_DELETED_PAT = "Target .* is currently in the process of being deleted";

    static final public int GROUP_DELETION_IN_PROG_ERR = 20600;
    static final public String GROUP_DELETION_IN_PROG_PAT = "The specified target is in the process of being deleted.*";

    static final public int GROUP_TYPE_ERR = 20233;
    static final public String GROUP_TYPE_PAT = "The specified target is not a group";

    static final public int INSUFFICIENT_PRIVILEGES_ERR = 20221;
    /**
     * The first ".*" spans the privilege name and the second the rest of the sentence; neither is
     * captured.
     */
    static final public String INSUFFICIENT_PRIVILEGES_PAT = "The current user does not have .* privileges to perform this .*";

    static final public int SPECIFIC_TARGET_PRIVILEGE_ERR = 20221;
    /**
     * 20221 is shared with INSUFFICIENT_PRIVILEGES_ERR, GROUP_ADD_PRIVILEGE_ERR and
     * USER_INSUFFICIENT_PRIVILEGES_ERR. Here group 1 is the required privilege: "The current user
     * must have OPERATOR privilege over all member targets" gives "OPERATOR".
     */
    static final public String SPECIFIC_TARGET_PRIVILEGE_PAT = "The current user must have (.*) privilege over all member targets";

    static final public int GROUP_ADD_PRIVILEGE_ERR = 20221;
    /**
     * Group 1 is the target name; the part between the colon and "does not" is matched but not
     * kept.
     */
    static final public String GROUP_ADD_PRIVILEGE_PAT = "The target (.*) cannot be added to the group: .* does not have sufficient privileges on the target";

    static final public int GROUP_BASE_TYPE_ERR = 20233;
    /**
     * Group 1 is everything between "target " and the last " to typed group of base type ", group
     * 2 the base type after it.
     */
    static final public String GROUP_BASE_TYPE_PAT = "Cannot add target (.*) to typed group of base type (.*)";

    static final public int MEMBER_TARGET_DOES_NOT_EXIST_ERR = 20206;


    //*********** ASSOCIATION DEFINITION CONSTANTS   ****************/

    static final public int ASSOC_ALREADY_EXIST_ERR = 20621;
    /**
     * Five groups in order: the association type, then the source as two colon-separated parts,
     * then the destination as two colon-separated parts.
     */
    static final public String ASSOC_ALREADY_EXIST_REG = "Association of type (.*) already exists from source (.*):(.*) to destination (.*):(.*)";

    static final public int ASSOC_TARGET_DOES_NOT_EXIST_ERR = 20206;
    /**
     * Expects two spaces after "exist:" and a colon between the groups, unlike
     * TARGET_DOES_NOT_EXIST_PAT, which uses one space and parentheses.
     */
    static final public String ASSOC_TARGET_DOES_NOT_EXIST_REG = "Target does not exist:  (.*):(.*)";

    static final public int ASSOC_DEF_DOES_NOT_EXIST_ERR = 20624;
    /**
     * Three wordings sit with 20624: REG1 and REG2 capture the trailing text, and REG3 captures
     * the two parts around " association type ".
     */
    static final public String ASSOC_DEF_DOES_NOT_EXIST_REG1 = "Invalid assoc type (.*)";
    static final public String ASSOC_DEF_DOES_NOT_EXIST_REG2 = "Specified assoc does not match any constraint (.*)";
    static final public String ASSOC_DEF_DOES_NOT_EXIST_REG3 = "Cannot create instance of (.*) association type (.*)";

    static final public String MEMBER_TARGET_DOES_NOT_EXIST_PAT = "Member target (.*) does not exist";

    /********************** Group related ****************************************************************************/
    static final public int GROUP_EXISTS_ERR = 1;
    /**
     * Code 1 is also TARGET_EXISTS_ERR and USER_ALREADY_EXISTS_ERR; this text accepts any message
     * beginning "unique constraint ", so it does not separate them.
     */
    static final public String GROUP_EXISTS_PAT = "unique constraint .*";

    static final public int GROUP_ALREADY_EXISTS_ERR = 20500;
    static final public String GROUP_ALREADY_EXISTS_PAT = "Specified target .* of target type .* already exist";


    /********************** Red group related ****************************************************************************/
    static final public int RED_GROUP_EXISTS_ERR = 20500;
    /**
     * Same wording as GROUP_ALREADY_EXISTS_PAT and TARGET_ALREADY_EXISTS_REX under 20500, but with
     * the target name and type captured as groups 1 and 2.
     */
    static final public String RED_GROUP_EXISTS_PAT = "Specified target (.*) of target type (.*) already exist";

    static final public int RED_GROUP_DOES_NOT_EXIST_ERR = 20233;
    static final public String RED_GROUP_DOES_NOT_EXIST_PAT = "Invalid redundancy group name or type .*";

    static final public int RED_GROUP_MEMBER_NOT_EXISTS_ERR = 20206;
    static final public String RED_GROUP_MEMBER_NOT_EXISTS_PAT = "Either the target or the metric does not exist .*";


    /********************** Group related ****************************************************************************/
    static final public int GROUP_BAD_NAME_ERR = 1400;

    static final public String GROUP_BAD_NAME_PAT = "cannot insert NULL into .*";

    /********************** user manager related ****************************************************************************/
    static final public int USER_INSUFFICIENT_PRIVILEGES_ERR = 20221;

    static final public String USER_INSUFFICIENT_PRIVILEGES_REX = "Insufficient privileges: (.*)";
    /**
     * Needs a "Failed to create|modify|drop:" prefix, then later the embedded "ORA-20221:
     * Insufficient privileges", an optional ": ", and group 1 for the rest. Example: "Failed to
     * drop: X. ORA-20221: Insufficient privileges: VIEW" gives "VIEW".
     */
    static final public String NESTED_USER_INSUFFICIENT_PRIVILEGES_REX = "Failed to (?:create|modify|drop): .*ORA-20221: Insufficient privileges(?:: )?(.*)";

    static final public int PRIV_INVALID_TARGET_ERR = 20224;
    static final public String NESTED_PRIV_INVALID_TARGET_REX = "Failed to (?:create|modify): .*ORA-20224: .*Invalid target:.*";

    static final public int PRIV_INVALID_JOB_ERR = 20403;
    /**
     * 20403 is also INVALID_JOB_ERR. "[ ]?" makes the space after the code optional and keeps it
     * out of group 1, which holds the inner job error text.
     */
    static final public String NESTED_PRIV_INVALID_JOB_REX = "Failed to (?:create|modify): .*ORA-20403:[ ]?(.*)";

    static final public int PRIV_TARGET_DOES_NOT_EXIST_ERR = 20206;
    /**
     * The ".*" after "exist" allows extra words before the colon; name and parenthesised type come
     * out as groups 1 and 2.
     */
    static final public String PRIV_TARGET_DOES_NOT_EXIST_REX = "Target does not exist.*: (.*) [(](.*)[)]";
    static final public String NESTED_PRIV_TARGET_DOES_NOT_EXIST_REX = "Failed to (?:create|modify): .*ORA-20206:.*Target does not exist.*: (.*) [(](.*)[)]";

    static final public int TIMEZONE_DO_NOT_MATCH_ERR = 20511;
    static final public int LOCAL_TARGET_NOT_ALLOWED_ON_REMOTE_AGENT = 20512;
    static final public int TARGET_NOT_CERTIFIED_FOR_REMOTE_AGENT = 20513;

    static final public int LOCAL_MAT_TARGET_NOT_ALLOWED_ON_REMOTE_AGENT = 20514;
    static final public int REMOTE_MAT_TARGET_NOT_ALLOWED_ON_LOCAL_AGENT = 20515;

    static final public int INVALID_PRIVILEGE_TYPE_ERR = 20222;
    static final public String INVALID_PRIVILEGE_TYPE_REX = "Invalid privilege type: (.*)";
    /**
     * No space is required after the colon here, since ".*" follows it directly.
     */
    static final public String NESTED_INVALID_PRIVILEGE_TYPE_REX = "Failed to (?:create|modify):.*ORA-20222: Invalid privilege type: (.*)";

    static final public int INVALID_PRIVILEGE_ERR = 20223;
    /**
     * Group 1 stops at the first space: "Invalid privilege: VIEW_TARGET on db1" gives
     * "VIEW_TARGET", and "[ ]?" keeps a leading space out. NESTED_INVALID_PRIVILEGE_2_REX instead
     * keeps everything after ": ".
     */
    static final public String INVALID_PRIVILEGE_REX = "Invalid privilege:[ ]?([^ ]*).*";
    static final public String NESTED_INVALID_PRIVILEGE_REX = "Failed to (?:create|modify): .*ORA-20223:.*Invalid privilege:[ ]?([^ ]*).*";
    static final public String NESTED_INVALID_PRIVILEGE_2_REX = "Failed to (?:create|modify): .*ORA-20223:.*Invalid privilege: (.*)";

    static final public int PRIV_JOBID_REQUIRED_ERR = 20223;
    /**
     * Same code 20223 as INVALID_PRIVILEGE_ERR, and INVALID_PRIVILEGE_REX also matches this
     * wording, so only trying this more specific text first tells the two apart.
     */
    static final public String PRIV_JOBID_REQUIRED__REX = "Invalid privilege: (.*) requires a valid job id";
    static final public String NESTED_PRIV_JOBID_REQUIRED_REX = "Failed to modify: .*ORA-20223:.*Invalid privilege: (.*) requires a valid job id";

    static final public int PRIV_GRANT_FAILED_ERR = 20219;
    static final public String PRIV_GRANT_FAILED_REX = "Failed to grant: (.*)";

    static final public int USER_EXISTS_ERR = 20231;
    /**
     * Needs no space after the colon, while USER_EXISTS_REX below requires one.
     */
    static final public String USER_EXISTS_ROLE_REX = "A user with same name exists:.*";

    static final public int USER_ALREADY_EXISTS_ERR = 1;
	static final public String NESTED_USER_ALREADY_EXISTS_REX = "Failed to (?:create|modify): (.*)..*ORA-00001:.*unique.*";
    static final public String USER_EXISTS_REX = "A user with same name exists: .*";
    static final public String NESTED_USER_EXISTS_REX = "Failed to (?:create|modify): .*ORA-01920: user name.*conflicts with another user or role name";

    static final public int ROLE_ALREADY_EXISTS_ERR = 20227;
    static final public int ROLE_EXISTS_ERR = 20232;
    static final public String ROLE_EXISTS_REX = "A role with same name exists: .*";

    static final public int ROLE_DOES_NOT_EXIST_ERR = 20205;
    /**
     * With "[ ]?" outside the group, "Role does not exist: R1" gives "R1"; the _2_ variant on the
     * next line has no optional space, so the same text gives " R1" with the space kept.
     */
    static final public String ROLE_DOES_NOT_EXIST_REX = "Role does not exist:[ ]?(.*)";
    static final public String ROLE_DOES_NOT_EXIST_2_REX = "Role does not exist:(.*)";
    static final public String NESTED_ROLE_DOES_NOT_EXIST_REX = "Failed to (?:create|modify): .*ORA-20205:.*Role does not exist:[ ]?(.*)";
    static final public String NESTED_ROLE_DOES_NOT_EXIST_2_REX = "Failed to (?:create|modify): .*ORA-20205:.*Role does not exist:(.*)";

    static final public int PRIV_INVALID_ROLE_ERR = 768;
    /**
     * After the colon: any whitespace, exactly one character of any kind (the unescaped "."), one
     * space, then "ORA-01400:".
     */
    static final public String NESTED_INVALID_ROLE_REX = "Failed to (?:create|modify):\\s*. ORA-01400:.*";
    /**
     * Matches any text holding "ORA-20219:" followed later by "ORA-01400".
     */
    static final public String NESTED_INVALID_GRANTEE_REX = ".*ORA-20219:.*ORA-01400.*";

    static final public int DEPT_DOES_NOT_EXISTS_ERR = 20260;
    /**
     * Group 1 is the department name after " : "; the expected wording has a space before that
     * colon.
     */
    static final public String DEPT_DOES_NOT_EXISTS_REX = "Failed to create: .*ORA-20260: Department does not exists : (.*)";

    static final public int LOB_DOES_NOT_EXISTS_ERR = 20261;
    /**
     * Unlike the department text, this requires at least one character and a space right before
     * "ORA-20261".
     */
    static final public String LOB_DOES_NOT_EXISTS_REX = "Failed to create: .*. ORA-20261: Line of business does not exists : (.*)";

    static final public int CC_DOES_NOT_EXISTS_ERR = 20262;
    static final public String CC_DOES_NOT_EXISTS_REX = "Failed to create: .*. ORA-20262: Cost center does not exists : (.*)";

    static final public int VALUE_TOO_LARGE_FOR_COLUMN_ERR = 769;
    /**
     * Matches "ORA-01401:" anywhere in the message, with no group.
     */
    static final public String VALUE_TOO_LARGE_FOR_COLUMN_REX = ".*ORA-01401:.*";


    static final public int USER_CREATE_FAILED_ERR = 20230;
    /**
     * USER_CREATE_FAILED and ROLE_CREATE_FAILED share both the code 20230 and this exact text, so
     * neither number nor message tells a user failure from a role failure.
     */
    static final public String USER_CREATE_FAILED_REX = "Failed to create: (.*)";

    static final public int ROLE_CREATE_FAILED_ERR = 20230;
    static final public String ROLE_CREATE_FAILED_REX = "Failed to create: (.*)";

    static final public int USER_DOES_NOT_EXIST_ERR = 20204;
    static final public int USER_DOES_NOT_EXIST_1_ERR = 1917;
    static final public int USER_DOES_NOT_EXIST_2_ERR = 1918;

    static final public String USER_DOES_NOT_EXIST_REX = "User does not exist: (.*)";
    /**
     * "[7-8]" accepts ORA-01917 or ORA-01918, the numbers in USER_DOES_NOT_EXIST_1_ERR and _2_ERR;
     * group 1 is the name between single quotes.
     */
    static final public String NESTED_NONEM_USER_DOES_NOT_EXIST_REX = "Failed to (?:create|modify):.*ORA-0191[7-8]:.*['](.*)['] does not exist";
    /**
     * The first alternation takes either the embedded ORA-20204 text or just an optional space.
     * Group 1 is lazy, so in a full match it ends at the first "." from which ".*ORA-01403:.*no
     * data found" reaches the end, otherwise it runs to the end. Example: "Failed to drop: BOB.
     * ORA-01403: no data found" gives "BOB".
     */
    static final public String NESTED_USER_DOES_NOT_EXIST_REX = "Failed to (?:drop|modify|create):(?:.*ORA-20204:.*User does not exist:[ ]?|[ ]?)(.*?)(?:|\\..*ORA-01403:.*no data found)";

    static final public int DELETE_SUPERUSER_ERR = 20210;
    static final public String NESTED_DELETE_SUPERUSER_REX = "Failed to drop: .*ORA-20210:.*";

    static final public int DELETE_INTERNAL_USER_ERR = 20258;
    static final public int CREATE_EMUSER_DISABLED_ERR = 20259;
    static final public String NESTED_DELETE_INTERNAL_USER_REX = "Failed to drop: .*ORA-20258:.*";


    static final public int CANT_DROP_YOURSELF_ERR = 20226;
    static final public String NESTED_CANT_DROP_YOURSELF_REX = "Failed to drop: .*ORA-20226:.*";

    static final public int BUFFER_TOO_SMALL_ERR = 6502;
    /**
     * "[.]" is a literal dot; group 1 holds everything between "Failed to drop: " and the fixed
     * tail ". ORA-06502: ... too small", which must end the message in a full match.
     */
    static final public String NESTED_NAME_TOO_LONG_REX = "Failed to drop: (.*)[.] ORA-06502: PL/SQL: numeric or value error: character string buffer too small";
    static final public String NESTED_BUFFER_TOO_SMALL_REX = "Failed to (?:modify|create):.*ORA-06502: PL/SQL: numeric or value error: character string buffer too small";


    static final public int DROP_FAILED_ERR = 20218;
    static final public String DROP_FAILED_REX = "Failed to drop: (.*)";
    static final public String NESTED_USER_DROP_FAILED_REX = "Failed to drop: .*ORA-(?:20403|20218):.*";
    /**
     * "\\d+" accepts any object count and "[(]s[)]" is the literal "(s)". This and the next two
     * share a prefix and differ only in their endings. NESTED_USER_DROP_FAILED_REX also accepts
     * these messages when a space follows "drop:".
     */
    static final public String NESTED_USER_OWNS_UNDROPPABLES_REX = "Failed to (?:drop):.*ORA-20218:.* owns \\d+ object[(]s[)] which cant be droped";
    static final public String NESTED_USER_OWNS_UNREASSIGNABLE_REX = "Failed to (?:drop):.*ORA-20218:.* owns \\d+ object[(]s[)] which cant be reassigned to .*";
    static final public String NESTED_USER_BEING_MODIFIED_REX = "Failed to (?:drop):.*ORA-20218:.* is currently being (?:dropped|modified)";

    static final public int CIRCULAR_ROLE_ERR = 20228;
    /**
     * Group 1 is all text after the embedded "ORA-20228:", leading space included.
     */
    static final public String NESTED_CIRCULAR_ROLE_REX = "Failed to (?:modify|create): .*ORA-20228:(.*)";

    static final public int PRIV_DOES_NOT_EXIST_ERR = 20225;
    static final public String PRIV_DOES_NOT_EXIST_REX = "Privilege does not exist: (.*)";
    static final public String NESTED_PRIV_DOES_NOT_EXIST_REX = "Failed to modify: .*Privilege does not exist: (.*)";

    static final public int PRIV_INVALID_GROUP_ERR = 20229;
    static final public String NESTED_PRIV_INVALID_GROUP_REX = "Failed to (?:create|modify): .*ORA-20229: .*Invalid group:.*";

    static final public int NO_DATA_FOUND_ERR = 1403;
    static final public String NESTED_NO_DATA_FOUND_REX = "Failed to modify: .*ORA-01403:.*";

    static final public int USER_MODIFY_FAILED_ERR = 20217;
    static final public String USER_MODIFY_FAILED_REX = "Failed to modify: (.*)";

    static final public int VALUE_TOO_LONG_ERR = 17072;
    static final public int COLUMN_VALUE_TOO_LONG_ERR = 1401;
    /**
     * Group 1 is the last double-quoted part, and in a full match the message must end with the
     * closing quote: for ...column "A"."B" the greedy leading ".*" leaves group 1 as "B".
     */
    static final public String VALUE_TOO_LONG_REX = ".*[\"](.*)[\"]";

    static final public int MEMBER_TARGETS_NOT_OF_SAME_TYPE_ERR = 20243;
    /**
     * Group 1 is whatever precedes " Type NOT of same type:", and the text must end with that
     * colon.
     */
    static final public String MEMBER_TARGETS_NOT_OF_SAME_TYPE_PAT =
            "(.*) Type NOT of same type:";

    /**
     * Group 1 is the text before " not supported for target type:", group 2 the type after it,
     * with no space required after the colon.
     */
    static final public String RED_GROUP_MEMBER_TARGET_TYPE_NOT_ALLOWED_PAT =
            "(.*) not supported for target type:(.*)";
    static final public int MEMBER_TARGET_TYPE_NOT_ALLOWED_ERR = 20244;

    static final public String MEMBER_TARGET_TYPE_NOT_ALLOWED_PAT =
            "(.*) Type of NON-ALLOWED type:";

    /**********************role modifier****************************/
    static final public int ROLE_MODIFY_FAILED_ERR = 20217;
    /**
     * Same code 20217 and same text as USER_MODIFY_FAILED_ERR and USER_MODIFY_FAILED_REX.
     */
    static final public String ROLE_MODIFY_FAILED_REX = "Failed to modify: (.*)";


    /**********************User modifier****************************/
    static final public int INVALID_USERNAME_ERR = 1741;
    static final public String NESTED_INVALID_USERNAME_REX = "Failed to (?:create|modify): .*ORA-01741: illegal zero-length identifier";

    static final public int INVALID_PASSWORD_ERR = 988;
    static final public String NESTED_INVALID_PASSWORD_REX = "Failed to (?:create|modify): .*ORA-00988: missing or invalid password[(]s[)]";

    static final public int INVALID_USER_NAME_ERR = 20200;

    static final public int GRANT_FAILED_ERR = 20219;
    static final public String GRANT_FAILED_REX = "Failed to grant: (.*)";
 /**
  * Same code 20219 as PRIV_GRANT_FAILED_ERR; here group 1 is the "Failed to grant:" detail found
  * inside a create or modify failure.
  */
 static final public String NESTED_GRANT_FAILED_REX = "Failed to (?:create|modify): .*ORA-20219: Failed to grant: (.*)";

    static final public int DEADLOCK_ERR = 48;

    static final public int TARGET_DELETION_IN_PROG_ERR = 20600;
    static final public int TARGET_BEING_DELETED_ERR = 20238;
    /**
     * Group 1 is the target name; GROUP_BEING_DELETED_PAT holds the same wording without a group.
     */
    static final public String TARGET_BEING_DELETED_REX = "Target (.*) is currently in the process of being deleted";

    static final public int TARGET_CANNOT_BE_DELETED_ERR = 20242;
    static final public int AGENT_STATUS_UP_ERR = 20257;
    static final public int TARGET_EXISTS_ERR = 1;
    static final public int TARGET_ALREADY_EXISTS_ERR = 20500;
    static final public int ACTION_NOT_SUPPORTED = 20503;

    static final public String TARGET_ALREADY_EXISTS_REX = "Specified target .* of target type .* already exist";
    static final public String TARGET_EXISTS_REX = "Target already exists in repository";
    /**
     * "[(]" and "[.]" make the parentheses and dots literal, so only a violation of this one named
     * constraint matches; TARGET_EXISTS_REX on the line above is another wording for an existing
     * target.
     */
    static final public String TARGET_EXISTS_PK_REX = "unique constraint [(]SYSMAN[.]MGMT_TARGETS_PK[)] violated";

    static final public int AGENT_DOES_NOT_EXIST_ERR = 20206;
    /**
     * Group 1 is the agent name; with 20206 again, the wording separates this case from the other
     * missing-object ones.
     */
    static final public String AGENT_DOES_NOT_EXIST_REX = "Specified agent (.*) does not exist";

    static final public String TARGET_DOES_NOT_EXIST_REX = "Target does not exist: (.*) [(](.*)[)]";
    static final public String HOST_DOES_NOT_EXIST_REX = "Specified host (.*) does not exist in the repository";
    static final public String INSUFFICIENT_PRIVILEGES_ON_GROUP_REX= "CREATE_TARGET_IN_GROUP privilege is required on all the specified groups";
    static final public String INSUFFICIENT_PRIVILEGES_ON_TARGET_REX= "CREATE_TARGET privilege is required to create this target";
    static final public int CREDENTIAL_SET_ERR = 20233;
    /**
     * Group 1 is the type after "for type "; the code is the shared 20233.
     */
    static final public String CREDENTIAL_SET_REX = "No monitoring credential set found for type (.*)";

    static final public int MULTIPLE_AGENTS_PER_URL_ERR = 20502;
    static final public int TARGET_TYPE_DOES_NOT_EXIST_ERR = 20504;

    /**
     * Group 1 is the text after " : ", which has a space on both sides of the colon.
     */
    static final public String MULTIPLE_AGENTS_PER_URL_REX = "Multiple agents detected for : (.*)";
    
    /**
     * From here to the end, no constant has paired message text in this interface, so only its
     * number identifies each one.
     */
    static final public int SYS_PROP_DELETE_NOT_ALLOWED = 20988;
    
    static final public int PROP_DOES_NOT_EXIST = 20989;
    
    static final public int SYS_PROP_EXIST = 20990;
   //*********** JOB PROFILE RELATED CONSTANTS   ****************/

    static final public int INVALID_PROFILE_ERR = 20252;
	//**************ORACLE*******************//
    static final public int UNSTABLE_ROWS = 30926;

}
