/*
 * Holds only public static final String keys for localized job text. Callers pass these values to
 * a resource bundle to get the displayed words, so each value is a lookup key and never the text
 * itself. There are no methods and no shared state, and the private constructor means the class is
 * never instantiated. Most values equal their field names, but some do not: several fields share
 * the value "obsolete", one status reuses another status's key, and a few keys are spelled
 * differently from their fields. Each initializer is a compile-time constant, so Java copies the
 * value into calling classes, and changing a value needs those callers recompiled.
 */
package oracle.sysman.resources.emSDK.job;

/**
 * 
 *                       DESCRIPTION
 *      This class should contains all message keys exposed by jobSDK package.
 *		Note that this class does not store ResourceBundle strings themselves,
 *		use MessageBundleLoader API to load ResourceBundle instances
 *
 */
public class JobSDKMsgID {

	//////////////////////////////////////////////
	////////////// Generic Guidelines /////////////
	//////////////////////////////////////////////
	//
	// 1. Use as generic / common a string as possible
	// 2. Refrain from hardcoding text in the native language (English) by appending 
	//    numbers of underscores based on it's occurence
	//

	//////////////////////////////////////////////
	////////////// Frequency & related Texts /////
	//////////////////////////////////////////////
	public static final String IMMEDIATELY                 = "IMMEDIATELY";

	/**
	 * The value matches the field name, so a key found in a bundle file leads straight back to its
	 * constant by text search.
	 */
	public static final String ONCE                        = "ONCE";

	public static final String ON_INTERVAL                 = "ON_INTERVAL";

	public static final String DAILY                       = "DAILY"; // do not use "EVERY_1_DAY" for a cliched term for daily

	public static final String WEEKLY                      = "WEEKLY"; // do not use "EVERY_1_WK" for a cliched term for weekly

	public static final String MONTHLY                     = "MONTHLY"; // do not use "EVERY_1_MON" for a cliched term for monthly

	public static final String YEARLY                      = "YEARLY"; // do not use "EVERY_1_YR" for a cliched term for yearly

	public static final String UNKNOWN                     = "UNKNOWN"; // generic 

	/**
	 * IMMEDIATE and IMMEDIATELY are separate keys with separate values, so each needs its own
	 * bundle entry even if the wording is close.
	 */
	public static final String IMMEDIATE                   = "IMMEDIATE"; 

	public static final String MINUTES                     = "MINUTES"; // do not use "MIN" 

	public static final String HOURS                       = "HOURS"; // do not use "HR" 

	public static final String DAYS                        = "DAYS"; //do not use "DAY" 

	public static final String WEEKS                       = "WEEKS"; // do not use "WK" 

	public static final String MONTHS                      = "MONTHS"; // do not use "MON" 

	public static final String YEARS                       = "YEARS"; // do not use "YR"

	public static final String HOURS_MINUTES_FMT2          = "HOURS_MINUTES_FMT2"; // {1} Hours {0} Minutes

	public static final String EVERY_N_FREQUENCY_FMT2      = "EVERY_N_FREQUENCY_FMT2"; // Every N {0}

	public static final String ON_DAYS	                   = "ON_DAYS"; //do not use "WHICH_DAYS" use a noun of a term for {on/which} {days}

	/**
	 * The value "obsolete" is shared with STATUS_RETRYING, STATUS_BUCKET_ALL,
	 * STATUS_BUCKET_ACTIVE, ALLTGT_JOB and the three last-week summary fields below. Every one of
	 * them looks up the same single bundle entry, and comparing any two of them with equals
	 * returns true.
	 */
	public static final String ON_DAYS_OF_MONTH            = "obsolete"; // use "On which days of the Month" OR "On "

	public static final String DAY_OF_THE_MONTH            = "DAY_OF_THE_MONTH";

	public static final String BEGIN_DATE_FMT              = "BEGIN_DATE_FMT"; // use value of property: beginString_fmt instead

	/**
	 * END_DATE_FMT and BEGIN_DATE_FMT above are distinct keys, so the start and end texts of a
	 * schedule can be worded independently in the bundle.
	 */
	public static final String END_DATE_FMT              = "END_DATE_FMT";

	/**
	 * Expected result:
	 * Every  2  minutes on 18/12/07 starting at 00:00 and ending on 19/12/07 00:00
	 * 
	 * IMPT: keep { as the first character of the string 
	 */
	public static final String EVERY_N__MIN_HR_DAY_FMT2    = "EVERY_N__MIN_HR_DAY_FMT2"; // Every {0} {1}
	/**
	 * The key strings keep the double underscore exactly as in the field names; a lookup written
	 * with a single underscore is a different key and finds no entry.
	 */
	public static final String ON_EVERY_1__HR_DAY_FMT = "ON_EVERY_1__HR_DAY_FMT"; // {2} on Every {0} {1}

	// More Freq Text
	public static final String ON_EVERY_1_MIN                = "ON_EVERY_1_MIN"; // {2} on Every {0} {1}
	/**
	 * Like the two keys above, this one has a double underscore in two places, and the bundle
	 * entry must match character for character.
	 */
	public static final String EVERY_N__WK_MON__ON_FMT3    = "EVERY_N__WK_MON__ON_FMT3";
	public static final String ON_EVERY_1__WK_MON_YR_FMT = "ON_EVERY_1__WK_MON_YR_FMT";

	public static final String DAY_OF_WEEK                 = "DAY_OF_WEEK";
	/**
	 * Each day key is DAY_OF_WEEK plus a digit. The digit runs from 1 for Sunday to 7 for
	 * Saturday, which is the same order as java.util.Calendar, where SUNDAY is 1 and SATURDAY is
	 * 7.
	 */
	public static final String SUNDAY                      = "DAY_OF_WEEK1"; 
	public static final String MONDAY                      = "DAY_OF_WEEK2"; 
	public static final String TUESDAY                     = "DAY_OF_WEEK3"; 
	public static final String WEDNESDAY                   = "DAY_OF_WEEK4"; 
	public static final String THURSDAY                    = "DAY_OF_WEEK5";
	public static final String FRIDAY                      = "DAY_OF_WEEK6";
	public static final String SATURDAY                    = "DAY_OF_WEEK7";


	//////////////////////////////////////////////
	///////// Job Type Presentation Text /////////
	/////// Defined in JobSDKConstants  /////
	//////////////////////////////////////////////
	public static final String TYPE_STEP                          = "TYPE_STEP"; 
	/**
	 * The job type keys start here. Each value equals its field name, so every type text needs a
	 * bundle entry with exactly that name.
	 */
	public static final String TYPE_SERIAL_STEPSET                = "TYPE_SERIAL_STEPSET"; 
	public static final String TYPE_SWITCH_STEPSET				      = "TYPE_SWITCH_STEPSET";
	public static final String TYPE_PARALLEL_STEPSET              = "TYPE_PARALLEL_STEPSET"; 
	public static final String TYPE_ITERATIVE_SERIAL_STEPSET      = "TYPE_ITERATIVE_SERIAL_STEPSET"; 
	public static final String TYPE_ITERATIVE_PARALLEL_STEPSET    = "TYPE_ITERATIVE_PARALLEL_STEPSET";
	public static final String TYPE_JOB                           = "TYPE_JOB";
	public static final String TYPE_PARAMSRC                      = "TYPE_PARAMSRC";
	public static final String TYPE_PARAMSRC_RESTART              = "TYPE_PARAMSRC_RESTART";
	public static final String TYPE_SUBSCRIBE                     = "TYPE_SUBSCRIBE";
	public static final String TYPE_SUSPEND                       = "TYPE_SUSPEND";
	public static final String TYPE_ACTION_REQUIRED               = "TYPE_ACTION_REQUIRED";
	public static final String TYPE_WHILE_STATEMENT               = "TYPE_WHILE_STATEMENT";
	public static final String TYPE_ASSIGN_STATEMENT              = "TYPE_ASSIGN_STATEMENT";
	public static final String TYPE_FOREACH_SERIAL_STATEMENT      = "TYPE_FOREACH_SERIAL_STATEMENT";
	public static final String TYPE_FOREACH_PARALLEL_STATEMENT    = "TYPE_FOREACH_PARALLEL_STATEMENT";
	public static final String TYPE_CHOOSE_STATEMENT              = "TYPE_CHOOSE_STATEMENT";
	public static final String TYPE_THROW_STATEMENT               = "TYPE_THROW_STATEMENT";
	public static final String TYPE_RTL                           = "TYPE_RTL";
	public static final String TYPE_RETURN_STATEMENT              = "TYPE_RETURN_STATEMENT";

	/*
	 * not defined in JobSDKConstants 
	 * */
	public static final String TYPE_UNKNOWN                       = "TYPE_UNKNOWN"; // generic unknown type, no offset used for multiple messages


	//////////////////////////////////////////////
	/////////// Job Status Presentation Text ///////////
	//////////// Defined in IJobSDKConstants  /////////
	/////// Serves as internal job status  ///////
	//////////////////////////////////////////////
	public static final String STATUS_SCHEDULED           = "STATUS_SCHEDULED";
	public static final String STATUS_EXECUTING           = "STATUS_EXECUTING";
	/**
	 * STATUS_RETRYING holds "obsolete", not its own name, so it shows the shared obsolete entry
	 * rather than a retrying status text.
	 */
	public static final String STATUS_RETRYING            = "obsolete"; // no serves no purpose
	public static final String STATUS_ABORTED             = "STATUS_ABORTED";
	public static final String STATUS_FAILED              = "STATUS_FAILED";
	public static final String STATUS_COMPLETED           = "STATUS_COMPLETED";
	public static final String STATUS_SUSPENDED_USER      = "STATUS_SUSPENDED_USER"; 
	public static final String STATUS_SUSPENDED_AGENT_DOWN= "STATUS_SUSPENDED_AGENT_DOWN";
	public static final String STATUS_STOPPED             = "STATUS_STOPPED";
	public static final String STATUS_STOPPED_BY_RTL      = "STATUS_STOPPED_BY_RTL";
	public static final String STATUS_STOPPED_BY_UPGRADE  = "STATUS_STOPPED_BY_UPGRADE";
	public static final String STATUS_SUSPENDED_LOCK      = "STATUS_SUSPENDED_LOCK";
	public static final String STATUS_SUSPENDED_EVENT     = "STATUS_SUSPENDED_EVENT";
	public static final String STATUS_SUSPENDED_BLACKOUT  = "STATUS_SUSPENDED_BLACKOUT"; 
	public static final String STATUS_STOP_PENDING        = "STATUS_STOP_PENDING"; 
	public static final String STATUS_SUSPEND_PENDING     = "STATUS_SUSPEND_PENDING"; 
	public static final String STATUS_INACTIVE            = "STATUS_INACTIVE"; 
	public static final String STATUS_QUEUED              = "STATUS_QUEUED"; 
	public static final String STATUS_FAILURE_RETRIED     = "STATUS_FAILURE_RETRIED";
	public static final String STATUS_WAITING             = "STATUS_WAITING"; 
	public static final String STATUS_SKIPPED             = "STATUS_SKIPPED"; 
	public static final String STATUS_DELETE_PENDING      = "STATUS_DELETE_PENDING";
	public static final String STATUS_REASSIGNED          = "STATUS_REASSIGNED";
	public static final String STATUS_MISSING_CREDS       = "STATUS_MISSING_CREDS";
	public static final String STATUS_ACTION_REQUIRED     = "STATUS_ACTION_REQUIRED";
	/**
	 * STATUS_RTL_EXCEEDED is a separate key from STATUS_BUCKET_RTL_EXCEEDED further down, so the
	 * per-status text and the bucket text can be worded differently.
	 */
	public static final String STATUS_RTL_EXCEEDED		    = "STATUS_RTL_EXCEEDED";

	// these are other job status not expose in public interface and other similiar text
	public static final String STATUS_STOP_PROCESSING     = "STATUS_STOP_PROCESSING";  
	/**
	 * These keys follow the same pattern as the public statuses: each value is the field name, so
	 * each needs a matching bundle entry.
	 */
	public static final String STATUS_NON_STOPPABLE       = "STATUS_NON_STOPPABLE";   
	public static final String STATUS_BROKEN_TARGET  	  = "STATUS_BROKEN_TARGET"; 
	public static final String STATUS_UNKNOWN             = "STATUS_UNKNOWN"; 
	public static final String STATUS_COMPLETED_WITH_ERRORS = "STATUS_COMPLETED_WITH_ERRORS"; 
	public static final String STATUS_IGNORED 			  = "STATUS_IGNORED"; 
	public static final String STATUS_BROKEN_CA 		  = "STATUS_BROKEN_CA"; 
	public static final String STATUS_RETRIED_FAILURE 	  = "STATUS_RETRIED_FAILURE"; 
	public static final String STATUS_AGENT_DOWN 	 	  = ""; 
	/**
	 * STATUS_SUSPENDED_CREDS holds the same string as STATUS_MISSING_CREDS, so both show one text
	 * and cannot be told apart by value. A switch using both as case labels would not compile, and
	 * a map keyed by them keeps only one entry.
	 */
	public static final String STATUS_SUSPENDED_CREDS 	  = "STATUS_MISSING_CREDS"; 
	public static final String STATUS_SUSPENDED           = ""; 


	//////////////////////////////////////////////
	///////// Job OverAll Status Text /////////
	//////////////////////////////////////////////
	public static final String STATUS_BUCKET_ALL                    = "obsolete";
	/**
	 * STATUS_BUCKET_ALL and STATUS_BUCKET_ACTIVE both resolve to the shared "obsolete" entry; the
	 * filter keys on the next two lines have values of their own.
	 */
	public static final String STATUS_BUCKET_ACTIVE                 = "obsolete";
	/**
	 * The filter keys are distinct from the obsolete bucket keys above, so the all and active
	 * filters each need their own bundle entry.
	 */
	public static final String STATUS_BUCKET_FILTER_ALL             = "STATUS_BUCKET_FILTER_ALL";
	public static final String STATUS_BUCKET_FILTER_ACTIVE          = "STATUS_BUCKET_FILTER_ACTIVE";
	public static final String STATUS_BUCKET_SCHEDULED              = "STATUS_BUCKET_SCHEDULED";
	public static final String STATUS_BUCKET_RUNNING                = "STATUS_BUCKET_RUNNING";
	public static final String STATUS_BUCKET_ACTION_REQUIRED        = "STATUS_BUCKET_ACTION_REQUIRED";
	public static final String STATUS_BUCKET_SUSPENDED              = "STATUS_BUCKET_SUSPENDED";
	public static final String STATUS_BUCKET_OK                     = "STATUS_BUCKET_OK";
	public static final String STATUS_BUCKET_PROBLEM                = "STATUS_BUCKET_PROBLEM";
	public static final String STATUS_BUCKET_RTL_EXCEEDED           = "STATUS_BUCKET_RTL_EXCEEDED";
	public static final String STATUS_BUCKET_SKIPPED                = "STATUS_BUCKET_SKIPPED";

	/**
	 * Each severity key is its own field name; SEVERITY_ALL is a separate key and does not combine
	 * the other two.
	 */
	public static final String SEVERITY_CRITICAL                    = "SEVERITY_CRITICAL";
	public static final String SEVERITY_INFORMATIONAL               = "SEVERITY_INFORMATIONAL";
	public static final String SEVERITY_ALL                         = "SEVERITY_ALL";

	// enterprise manager privileges texts
	public static final String PRIV_VIEW_JOB                        = "PRIV_VIEW_JOB"; 
	/**
	 * The privilege keys hold display text only; the values here carry no access rule.
	 */
	public static final String PRIV_MANAGE_JOB                      = "PRIV_MANAGE_JOB"; 
	public static final String PRIV_FULL_JOB                        = "PRIV_FULL_JOB"; 


	//////////////////////////////////////////////
	///////// Job Resources Texts /////////
	// string page links and page titles      
	//////////////////////////////////////////////
	public static final String ALLTGT_JOB                        = "obsolete"; 
	/**
	 * ALLTGT_JOB on the line above resolves to the shared "obsolete" entry, while ALL_TARGETS_JOBS
	 * has its own key.
	 */
	public static final String ALL_TARGETS_JOBS                 = "ALL_TARGETS_JOBS";
	public static final String TARGET_TYPE_JOBS                 = "TARGET_TYPE_JOBS";
	public static final String JOBS_TABLE_HEADER_ALL            = "JOBS_TABLE_HEADER_ALL";

	// job activity summary texts
	public static final String SUMMARY_STATUS                           = "SUMMARY_STATUS";
	/**
	 * The summary keys are independent of the STATUS_BUCKET keys, so a summary label and a bucket
	 * label can differ for the same state.
	 */
	public static final String SUMMARY_SCHEDULED                        = "SUMMARY_SCHEDULED";
	public static final String SUMMARY_ACTION_REQUIRED                  = "SUMMARY_ACTION_REQUIRED";
	public static final String SUMMARY_SUSPENDED                        = "SUMMARY_SUSPENDED";
	public static final String SUMMARY_PROBLEMS                         = "SUMMARY_PROBLEMS";

	public static final String SUMMARY_RUNNING                          = "SUMMARY_RUNNING";
	public static final String SUMMARY_DAYS                             = "SUMMARY_DAYS";
	/**
	 * These last-week summary fields share the "obsolete" value, so any code still using them
	 * shows one common text instead of three.
	 */
	public static final String SUMMARY_PROBLEMS_LAST_WEEK             	= "obsolete";
	public static final String SUMMARY_ACTION_REQUIRED_LAST_WEEK       	= "obsolete";
	public static final String SUMMARY_SUSPENDED_LAST_WEEK             	= "obsolete";

	// quicklink page section retrieve Home Page section
	public static final String SUMMARY_GROUP                    = "SUMMARY_GROUP";
	public static final String SUMMARY_MEMBER                   = "SUMMARY_MEMBER";
	public static final String SUMMARY_MEMBER_INSTANCE          = "SUMMARY_MEMBER_INSTANCE";
	public static final String SUMMARY_MEMBER_HOST              = "SUMMARY_MEMBER_HOST";

	// for  JobSummaryRACEBizLogic
	public static final String SUMMARY_RAC_DATABASE             = "SUMMARY_RAC_DATABASE";
	/**
	 * The value matches the field name, so the cluster label needs a bundle entry under exactly
	 * this key.
	 */
	public static final String SUMMARY_CLUSTER               	= "SUMMARY_CLUSTER";

	// activity scope texts
	public static final String GROUP_JOB_ACTIVITY                	= "GROUP_JOB_ACTIVITY";
	public static final String MEMBER_JOB_ACTIVITY                	= "MEMBER_JOB_ACTIVITY";
	/**
	 * NO_JOB_ACTIVITY has no scope word in its key, unlike the group and member keys above, and is
	 * a separate entry from both.
	 */
	public static final String NO_JOB_ACTIVITY                  = "NO_JOB_ACTIVITY";
	




	//////////////////////////////////////////////
	///////// Job SDK Plugin String Texts /////////
	//          create job wizard  texts                   //
	//////////////////////////////////////////////
	public static final String LAST                               = "LAST";
	/**
	 * LAST and LAST_DAY_OF_FEBRUARY are separate keys, so the February case can have its own
	 * wording.
	 */
	public static final String LAST_DAY_OF_FEBRUARY               = "LAST_DAY_OF_FEBRUARY";


	// dailyvalidator.js etc
	public static final String JOB_FUN_NULL_PARAMS                = "JOB_FUN_NULL_PARAMETERS";
	/**
	 * This value keeps the short PARAMS spelling of its field name, unlike the keys on the lines
	 * just above and below.
	 */
	public static final String JOB_FUN_INVALID_NUM_PARAMS         = "JOB_FUN_INVALID_NUM_PARAMS";
	public static final String JOB_FUN_INCOMPATIBLE_PARAMS        = "JOB_FUN_INCOMPATIBLE_PARAMETERS";
	public static final String JOB_FUN_INVALID_INDEX              = "JOB_FUN_INVALID_INDEX";
	public static final String JOB_FUN_INDEX_OUT_OF_BOUNDS        = "JOB_FUN_INDEX_OUT_OF_BOUNDS";
	/**
	 * Like the other JOB_FUN keys, this is only a message key; nothing here checks parameters.
	 */
	public static final String JOB_FUN_UNSAFE_PARAMS              = "JOB_FUN_UNSAFE_PARAMS";

	/**
	 * OUTPUT_HARD_LIMIT_EXCEEDED is a text key only; no limit value is defined in this class.
	 */
	public static final String OUTPUT_HARD_LIMIT_EXCEEDED         = "OUTPUT_HARD_LIMIT_EXCEEDED";



	//////////////////////////////////////////////
	///////// Corrective Action String Texts /////////
	//          Corrective Page Wizard           //
	//////////////////////////////////////////////
	public static final String CA_TYPE_INVALID                	= "CA_TYPE_INVALID";
	public static final String CA_TYPE_TARGET                 	= "CA_TYPE_TARGET";
	/**
	 * The value's letters are in a different order from the field name, so the bundle entry has to
	 * use the value exactly as written, not the field name.
	 */
	public static final String CA_TYPE_TEMPLATE               	= "CA_TYPE_TEMPALTE";
	public static final String CA_TYPE_TARGET_TYPE            	= "CA_TYPE_TARGET_TYPE";
	public static final String CA_TYPE_USER                    	= "CA_TYPE_USER";
	public static final String CA_TYPE_TEMPLATE_COPY         	= "CA_TYPE_TEMPLATE_COPY";

	/**
	 * The success text has a single key, while the failures below are split by cause into target,
	 * broken action, other execution and other action keys.
	 */
	public static final String CA_ANNOT_CREATE_SUCCESS                   	= "CA_ANNOT_CREATE_SUCCESS";

	// for corrective actions pages
	public static final String CA_ANNOT_CREATE_FAIL_TARGET                	= "CA_ANNOT_CREATE_FAIL_TARGET";
	/**
	 * Each failure cause has its own key, so a new cause needs both a new constant here and a new
	 * bundle entry.
	 */
	public static final String CA_ANNOT_CREATE_FAIL_BROKEN_CA              = "CA_ANNOT_CREATE_FAIL_BROKEN_CA";
	public static final String CA_ANNOT_CREATE_FAIL_OTHER_EXEC              = "CA_ANNOT_CREATE_FAIL_OTHER_EXEC";
	public static final String CA_ANNOT_CREATE_FAIL_OTHER_CA                = "CA_ANNOT_CREATE_FAIL_OTHER_CA";

	// annotation details text
	public static final String CA_ANNOT_DELETE                  	= "CA_ANNOT_DELETE";
	/**
	 * Several annotation keys pair with the status keys above, such as the suspended lock,
	 * blackout, agent down and missing creds ones. They are still separate entries, so the
	 * annotation wording need not match the status wording.
	 */
	public static final String CA_ANNOT_SUSPENDED_LOCK             	= "CA_ANNOT_SUSPENDED_LOCK"; 
	public static final String CA_ANNOT_FAILED_BROKEN_TARGET        = "CA_ANNOT_FAILED_BROKEN_TARGET";
	public static final String CA_ANNOT_SUSPENDED_BLACK_OUT     	= "CA_ANNOT_SUSPENDED_BLACK_OUT";
	public static final String CA_ANNOT_SUSPENDED_AGENT_DOWN     	= "CA_ANNOT_SUSPENDED_AGENT_DOWN";
	public static final String CA_ANNOT_FAILED_MISSING_CREDS     	= "CA_ANNOT_FAILED_MISSING_CREDS";
	public static final String CA_ANNOT_COMPLETED     	            = "CA_ANNOT_COMPLETED";
	public static final String CA_ANNOT_ABORTED     	            = "CA_ANNOT_ABORTED";
	public static final String CA_ANNOT_FAILED     	                = "CA_ANNOT_FAILED";
	/**
	 * CA_ANNOT_OTHER is the only annotation key not named for a specific outcome.
	 */
	public static final String CA_ANNOT_OTHER     	                = "CA_ANNOT_OTHER";


	//////////////////////////////////////////////
	///////// Health Check / Diagnostics  /////////
	//////////////////////////////////////////////
	public static final String HEALTH_EXEC_IN_LAST_30_MIN                  = "HEALTH_EXEC_IN_LAST_30_MIN";
	public static final String HEALTH_EXEC_IN_LAST_1_HR                    = "HEALTH_EXEC_IN_LAST_1_HR";
	public static final String HEALTH_EXEC_IN_LAST_2_HRS                   = "HEALTH_EXEC_IN_LAST_2_HRS";
	public static final String HEALTH_EXEC_IN_LAST_4_HRS                   = "HEALTH_EXEC_IN_LAST_4_HRS";
	public static final String HEALTH_EXEC_IN_LAST_1_DAY                   = "HEALTH_EXEC_IN_LAST_1_DAY";
	/**
	 * HEALTH_EXEC_OVERALL is a separate key from the windowed ones above, not a combination of
	 * them.
	 */
	public static final String HEALTH_EXEC_OVERALL                         = "HEALTH_EXEC_OVERALL";


	/**
	 * The private constructor stops other classes from creating an instance or extending the
	 * class, so its members are reached only through the class name.
	 */
	private JobSDKMsgID () {}
}
