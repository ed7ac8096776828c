/*
 * Declares public string constants and nothing else: no methods and no instance state, so other
 * code reads each key statically by name. Most constants hold a value identical to their own
 * identifier, so a key read through its name is the same text as the name itself. The exceptions
 * are three aliases that reuse another key's value, three values that end in a space, and a
 * closing block whose members all hold the one value OBSOLETE. Each initializer is a constant
 * expression, so javac copies its value into every class that reads it, and a changed value only
 * reaches callers after they are recompiled.
 */
package oracle.sysman.emInternalSDK.core.patch.rb;

/**
 * No constructor is declared, so Java supplies a public no-argument one; an instance carries no
 * fields of its own, and every member is reached through the class name.
 */
public class PatchAdvisorResourceMsgID
{
	 /**
	  * Top-level procedure keys come first; a key paired with an _DESCR partner sharing its stem
	  * is the usual shape from here on, but several keys stand alone without one.
	  */
	 public static final String PATCH_ORACLE_SOFTWARE    = "PATCH_ORACLE_SOFTWARE";
	 public static final String PATCH_RESTART = "PATCH_RESTART";
	 public static final String PATCH_STANDALONE_DB = "PATCH_STANDALONE_DB";
	 /**
	  * PATCH_STANDALONE_AS below holds this same text, so the two names are interchangeable
	  * anywhere a value is compared.
	  */
	 public static final String PATCH_APPLICATION_SERVER  = "PATCH_APPLICATION_SERVER";
	 public static final String PATCH_AGENTS = "PATCH_AGENTS";
	 /**
	  * Aliases PATCH_APPLICATION_SERVER rather than spelling its own name: both are constant
	  * expressions, so both equals() and == return true between them, while PATCH_STANDALONE_DB
	  * and PATCH_STANDALONE_ASM keep distinct values.
	  */
	 public static final String PATCH_STANDALONE_AS = "PATCH_APPLICATION_SERVER";
	 /**
	  * Ends in _DESCR; the similarly named PATCH_RESTART_DESC in the closing block holds OBSOLETE,
	  * so choosing the wrong suffix yields that word instead of PATCH_RESTART_DESCR.
	  */
	 public static final String PATCH_RESTART_DESCR  = "PATCH_RESTART_DESCR";
	 /**
	  * PSD_DESCR, PSE_DESCR and PSA_DESCR have no key of matching stem declared in this class;
	  * they stand as description keys on their own.
	  */
	 public static final String PSD_DESCR = "PSD_DESCR";
	 public static final String PSE_DESCR    = "PSE_DESCR";
	 public static final String PATCH_DIRECTIVE = "PATCH_DIRECTIVE";
	 public static final String PATCH_DIRECTIVE_DESCR = "PATCH_DIRECTIVE_DESCR";
	 /**
	  * Unlike PA_VALIDATION_PATCH further down, which has PA_VALIDATION_PATCH_DESCR, this key has
	  * no description partner.
	  */
	 public static final String PA_VALIDATION_EM_PATCH = "PA_VALIDATION_EM_PATCH";
	 public static final String SHOW_PATCH_RESULT_DIRECTIVE = "SHOW_PATCH_RESULT_DIRECTIVE";
	 public static final String SHOW_PATCH_RESULT_DIRECTIVE_DESCR = "SHOW_PATCH_RESULT_DIRECTIVE_DESCR";
	 public static final String STAGE_PATCHES_ONCE = "STAGE_PATCHES_ONCE";
	 public static final String STAGE_PATCHES_ONCE_DESCR = "STAGE_PATCHES_ONCE_DESCR";
	 /**
	  * The logical-standby pair here is matched later by PATCH_DG_PHYSICAL_STDBY and its _DESCR;
	  * the two differ only in that one word, so a lookup picks one or the other by the full text.
	  */
	 public static final String PATCH_DG_LOGICAL_STDBY = "PATCH_DG_LOGICAL_STDBY";
	 public static final String PATCH_DG_LOGICAL_STDBY_DESCR = "PATCH_DG_LOGICAL_STDBY_DESCR";
	 public static final String PSA_DESCR = "PSA_DESCR";
	 /**
	  * The description partner uses the stem PDG_RAC_ROLLING rather than
	  * PATCH_RAC_DATAGUARD_ROLLING, and PATCH_RAC_DATAGUARD likewise pairs with PDG_RAC_DESCR; the
	  * pairing is by convention only, not by shared text.
	  */
	 public static final String PATCH_RAC_DATAGUARD_ROLLING = "PATCH_RAC_DATAGUARD_ROLLING";
	 public static final String PDG_RAC_ROLLING_DESCR  = "PDG_RAC_ROLLING_DESCR" ;
	 public static final String PATCH_RAC_DATAGUARD = "PATCH_RAC_DATAGUARD";
	 public static final String PDG_RAC_DESCR    = "PDG_RAC_DESCR";
	 /**
	  * Target-list keys differ only by prefix and by a HOSTS or HOMES ending; most have no
	  * description partner, and TGT_HOSTS_FOR_DIRECTIVE_DESCR is the single description in this
	  * run.
	  */
	 public static final String TGT_LIST_FOR_HOSTS = "TGT_LIST_FOR_HOSTS";
	 public static final String TGT_HOSTS_FOR_DIRECTIVE_DESCR = "TGT_HOSTS_FOR_DIRECTIVE_DESCR";
	 public static final String RAC_TGT_LIST_FOR_HOSTS = "RAC_TGT_LIST_FOR_HOSTS";
	 public static final String AS_TGT_LIST_FOR_HOSTS = "AS_TGT_LIST_FOR_HOSTS";
	 public static final String EM_TGT_LIST_FOR_HOSTS = "EM_TGT_LIST_FOR_HOSTS";
	 public static final String TGT_LIST_FOR_HOMES = "TGT_LIST_FOR_HOMES";
	 public static final String TGT_LIST_FOR_DBHOMES = "TGT_LIST_FOR_DBHOMES";
	 public static final String TGT_LIST_FOR_SQL_SCRIPT = "TGT_LIST_FOR_SQL_SCRIPT";
	 /**
	  * Eight keys cover every combination of PRIMARY or STANDBY, plain or RAC, and HOSTS or HOMES:
	  * 2 × 2 × 2 = 8, with the four plain forms first and the four RAC forms after.
	  */
	 public static final String PRIMARY_TGT_LIST_FOR_HOSTS = "PRIMARY_TGT_LIST_FOR_HOSTS";
	 public static final String PRIMARY_TGT_LIST_FOR_HOMES = "PRIMARY_TGT_LIST_FOR_HOMES";
	 public static final String STANDBY_TGT_LIST_FOR_HOSTS = "STANDBY_TGT_LIST_FOR_HOSTS";
	 public static final String STANDBY_TGT_LIST_FOR_HOMES = "STANDBY_TGT_LIST_FOR_HOMES";
	 public static final String PRIMARY_RAC_TGT_LIST_FOR_HOSTS = "PRIMARY_RAC_TGT_LIST_FOR_HOSTS";
	 public static final String PRIMARY_RAC_TGT_LIST_FOR_HOMES =  "PRIMARY_RAC_TGT_LIST_FOR_HOMES";
	 public static final String STANDBY_RAC_TGT_LIST_FOR_HOSTS =  "STANDBY_RAC_TGT_LIST_FOR_HOSTS";
	 public static final String STANDBY_RAC_TGT_LIST_FOR_HOMES =  "STANDBY_RAC_TGT_LIST_FOR_HOMES" ;
	 /**
	  * Each step key from here is followed by its _DESCR partner; INIT_COMP_STEP_CRS_DESCR further
	  * down reuses this stem with a CRS infix and has no base key of its own.
	  */
	 public static final String INIT_COMP_STEP = "INIT_COMP_STEP";
	 public static final String INIT_COMP_STEP_DESCR = "INIT_COMP_STEP_DESCR";
	 public static final String RAC_OH_PREPROCESS  = "RAC_OH_PREPROCESS";
	 public static final String RAC_OH_PREPROCESS_DESCR  = "RAC_OH_PREPROCESS_DESCR";
	 /**
	  * Loop keys name the set iterated over; the PRIMARY, STANDBY and unqualified host loops each
	  * come with a description, and the matching home loops follow the same pattern.
	  */
	 public static final String LOOP_OVER_PRIMARY_HOSTS = "LOOP_OVER_PRIMARY_HOSTS";
	 public static final String LOOP_OVER_PRIMARY_HOSTS_DESCR  = "LOOP_OVER_PRIMARY_HOSTS_DESCR";
	 public static final String LOOP_OVER_STANDBY_HOSTS = "LOOP_OVER_STANDBY_HOSTS";
	 public static final String LOOP_OVER_STANDBY_HOSTS_DESCR  = "LOOP_OVER_STANDBY_HOSTS_DESCR" ;
	 public static final String LOOP_OVER_HOSTS = "LOOP_OVER_HOSTS" ;
	 public static final String LOOP_OVER_HOSTS_DESCR  = "LOOP_OVER_HOSTS_DESCR" ;
	 public static final String LOOP_OVER_HOMES = "LOOP_OVER_HOMES";
	 public static final String LOOP_OVER_HOMES_DESCR  = "LOOP_OVER_HOMES_DESCR";
	 /**
	  * A lone error key with no description, placed among the loop keys that precede the CRS
	  * rolling variants.
	  */
	 public static final String PATCH_SHARED_HOME_ROLLING_ERROR = "PATCH_SHARED_HOME_ROLLING_ERROR";
	 /**
	  * Four loop keys cross HOSTS or HOMES with ROLLING or ALL_NODES for CRS patching, each
	  * directly followed by its _DESCR partner.
	  */
	 public static final String LOOP_OVER_HOSTS_PATCH_CRS_ROLLING = "LOOP_OVER_HOSTS_PATCH_CRS_ROLLING";
	 public static final String LOOP_OVER_HOSTS_PATCH_CRS_ROLLING_DESCR = "LOOP_OVER_HOSTS_PATCH_CRS_ROLLING_DESCR";
	 public static final String LOOP_OVER_HOMES_PATCH_CRS_ROLLING = "LOOP_OVER_HOMES_PATCH_CRS_ROLLING";
	 public static final String LOOP_OVER_HOMES_PATCH_CRS_ROLLING_DESCR = "LOOP_OVER_HOMES_PATCH_CRS_ROLLING_DESCR";
	 public static final String LOOP_OVER_HOSTS_PATCH_CRS_ALL_NODES = "LOOP_OVER_HOSTS_PATCH_CRS_ALL_NODES";
	 public static final String LOOP_OVER_HOSTS_PATCH_CRS_ALL_NODES_DESCR = "LOOP_OVER_HOSTS_PATCH_CRS_ALL_NODES_DESCR";
	 public static final String LOOP_OVER_HOMES_PATCH_CRS_ALL_NODES  = "LOOP_OVER_HOMES_PATCH_CRS_ALL_NODES";
	 public static final String LOOP_OVER_HOMES_PATCH_CRS_ALL_NODES_DESCR = "LOOP_OVER_HOMES_PATCH_CRS_ALL_NODES_DESCR";
	 /**
	  * These description keys share the PATCH_CRS_ALL_NODES stem, yet the key PATCH_CRS_ALL_NODES
	  * itself lies in the closing block with the value OBSOLETE, so the live descriptions and the
	  * retired stem are separate constants.
	  */
	 public static final String PATCH_CRS_ALL_NODES_STAGE_DESCR  = "PATCH_CRS_ALL_NODES_STAGE_DESCR";
	 public static final String PATCH_CRS_ALL_NODES_STOPRAC_DESCR  = "PATCH_CRS_ALL_NODES_STOPRAC_DESCR";
	 public static final String PATCH_CRS_ALL_NODES_STOPASM_DESCR = "PATCH_CRS_ALL_NODES_STOPASM_DESCR";
	 public static final String PATCH_CRS_ALL_NODES_STOPNA_DESCR  = "PATCH_CRS_ALL_NODES_STOPNA_DESCR";
	 public static final String PATCH_CRS_ALL_NODES_STOPCRS_DESCR = "PATCH_CRS_ALL_NODES_STOPCRS_DESCR";
	 public static final String PATCH_CRS_ALL_NODES_APPLY_PATCH_DESCR  = "PATCH_CRS_ALL_NODES_APPLY_PATCH_DESCR";
	 public static final String PATCH_CRS_ALL_NODES_POST_APPLY_DESCR = "PATCH_CRS_ALL_NODES_POST_APPLY_DESCR";
	 public static final String PATCH_CRS_ALL_NODES_UPDATE_DESCR = "PATCH_CRS_ALL_NODES_UPDATE_DESCR";
	 public static final String INIT_COMP_STEP_CRS_DESCR = "INIT_COMP_STEP_CRS_DESCR";
	 /**
	  * CRS_AN directive keys each pair with a _DESCR; the prefix is kept exactly as written in
	  * both name and value.
	  */
	 public static final String SHUT_CRS_AN_DIRECTIVE = "SHUT_CRS_AN_DIRECTIVE";
	 public static final String SHUT_CRS_AN_DIRECTIVE_DESCR = "SHUT_CRS_AN_DIRECTIVE_DESCR";
	 public static final String RUN_CRS_AN_PREROOTPATCH_DIRECTIVE = "RUN_CRS_AN_PREROOTPATCH_DIRECTIVE";
	 public static final String RUN_CRS_AN_PREROOTPATCH_DIRECTIVE_DESCR  = "RUN_CRS_AN_PREROOTPATCH_DIRECTIVE_DESCR";
	 public static final String RUN_CRS_AN_POSTROOTPATCH_DIRECTIVE = "RUN_CRS_AN_POSTROOTPATCH_DIRECTIVE";
	 public static final String RUN_CRS_AN_POSTROOTPATCH_DIRECTIVE_DESCR = "RUN_CRS_AN_POSTROOTPATCH_DIRECTIVE_DESCR";
	 /**
	  * The start description here lacks the _AN infix that the stop description on the next line
	  * carries, so the two are not a symmetric pair by text.
	  */
	 public static final String START_BLACKOUT_CRS_DESCR  = "START_BLACKOUT_CRS_DESCR";
	 public static final String STOP_BLACKOUT_CRS_AN_DESCR = "STOP_BLACKOUT_CRS_AN_DESCR";
	 public static final String RUN_CRS_AN_POSTPATCH_DIRECTIVE = "RUN_CRS_AN_POSTPATCH_DIRECTIVE";
	 public static final String RUN_CRS_AN_POSTPATCH_DIRECTIVE_DESCR  = "RUN_CRS_AN_POSTPATCH_DIRECTIVE_DESCR";
	 public static final String APPLY_CRS_AN_PATCHES_DIRECTIVE = "APPLY_CRS_AN_PATCHES_DIRECTIVE";
	 public static final String APPLY_CRS_AN_PATCHES_DIRECTIVE_DESCR  = "APPLY_CRS_AN_PATCHES_DIRECTIVE_DESCR";
	 public static final String RUN_CRS_AN_PREPATCH_DIRECTIVE  = "RUN_CRS_AN_PREPATCH_DIRECTIVE";
	 public static final String RUN_CRS_AN_PREPATCH_DIRECTIVE_DESCR = "RUN_CRS_AN_PREPATCH_DIRECTIVE_DESCR";
	 public static final String RUN_CRS_AN_PATCHSET_ROOT_SCRIPT_DESCR = "RUN_CRS_AN_PATCHSET_ROOT_SCRIPT_DESCR";
	 public static final String STAGE_PATCHES_CRS_ALL_NODES_JOB_DESCR = "STAGE_PATCHES_CRS_ALL_NODES_JOB_DESCR";
	 /**
	  * RACS_ON_NODE stands alone, followed by a CRS preprocessing pair and three shutdown pairs in
	  * the usual name-then-description order.
	  */
	 public static final String RACS_ON_NODE = "RACS_ON_NODE";
	 public static final String CRS_OH_PREPROCESSING = "CRS_OH_PREPROCESSING";
	 public static final String CRS_OH_PREPROCESSING_DESCR = "CRS_OH_PREPROCESSING_DESCR";
	 public static final String SHUTDOWN_RAC_DB =  "SHUTDOWN_RAC_DB";
	 public static final String SHUTDOWN_RAC_DB_DESCR =  "SHUTDOWN_RAC_DB_DESCR";
	 public static final String SHUTDOWN_ASM = "SHUTDOWN_ASM";
	 public static final String SHUTDOWN_ASM_DESCR = "SHUTDOWN_ASM_DESCR";
	 public static final String SHUTDOWN_NODEAPPS = "SHUTDOWN_NODEAPPS";
	 public static final String SHUTDOWN_NODEAPPS_DESCR = "SHUTDOWN_NODEAPPS_DESCR";
	 /**
	  * SQL loop keys and the PRIMARY and STANDBY home loops follow the same name-then-_DESCR shape
	  * as the host loops above.
	  */
	 public static final String LOOP_OVER_SQL_NODE = "LOOP_OVER_SQL_NODE";
	 public static final String LOOP_OVER_SQL_NODE_DESCR  = "LOOP_OVER_SQL_NODE_DESCR";
	 public static final String LOOP_OVER_SQL_HOMES = "LOOP_OVER_SQL_HOMES";
	 public static final String LOOP_OVER_SQL_HOMES_DESCR  = "LOOP_OVER_SQL_HOMES_DESCR";
	 public static final String LOOP_OVER_PRIMARY_HOMES  = "LOOP_OVER_PRIMARY_HOMES" ;
	 public static final String LOOP_OVER_PRIMARY_HOMES_DESCR  = "LOOP_OVER_PRIMARY_HOMES_DESCR";
	 public static final String LOOP_OVER_STANDBY_HOMES = "LOOP_OVER_STANDBY_HOMES";
	 public static final String LOOP_OVER_STANDBY_HOMES_DESCR  = "LOOP_OVER_STANDBY_HOMES_DESCR" ;
	 /**
	  * Staging job keys; STAGE_PATCHES_JOB has two descriptions, the plain one and a
	  * RAC_CRS_ALL_NODE variant, and either may be chosen independently of the other.
	  */
	 public static final String STAGE_PATCHES_JOB = "STAGE_PATCHES_JOB";
	 public static final String STAGE_PATCHES_JOB_DESCR = "STAGE_PATCHES_JOB_DESCR";
	 public static final String STAGE_PATCHES_JOB_RAC_CRS_ALL_NODE_DESCR = "STAGE_PATCHES_JOB_RAC_CRS_ALL_NODE_DESCR";
	 public static final String STAGE_JARS_JOB = "STAGE_JARS_JOB";
	 public static final String STAGE_JARS_JOB_DESCR = "STAGE_JARS_JOB_DESCR";
	 /**
	  * BLACKOUT_INDEX_FIRST has no partner; the START_BLACKOUT keys that follow add plain and
	  * GENERIC descriptions, and STOP_BLACKOUT_GENERIC_DESCR mirrors the generic start form.
	  */
	 public static final String BLACKOUT_INDEX_FIRST = "BLACKOUT_INDEX_FIRST";
	 public static final String START_BLACKOUT = "START_BLACKOUT";
	 public static final String START_BLACKOUT_DESCR = "START_BLACKOUT_DESCR";
	 public static final String START_BLACKOUT_GENERIC_DESCR = "START_BLACKOUT_GENERIC_DESCR";
	 public static final String STOP_BLACKOUT_GENERIC_DESCR = "STOP_BLACKOUT_GENERIC_DESCR";
	 /**
	  * Prerequisite keys offer three texts on one stem: _DESCR, _DESCR_EM and _INSTR;
	  * PRE_REQ_CHECKS_DIRECTIVE and the singular PRE_REQ_CHECK_STEP declared later are separate
	  * values that differ from these by a word or a letter.
	  */
	 public static final String PRE_REQ_CHECKS  = "PRE_REQ_CHECKS";
	 public static final String PRE_REQ_CHECKS_DESCR = "PRE_REQ_CHECKS_DESCR";
	 public static final String PRE_REQ_CHECKS_DESCR_EM = "PRE_REQ_CHECKS_DESCR_EM";
	 public static final String PRE_REQ_CHECKS_INSTR = "PRE_REQ_CHECKS_INSTR";
	 public static final String STOP_SQL_APPLY  = "STOP_SQL_APPLY";
	 public static final String STOP_SQL_APPLY_DESCR = "STOP_SQL_APPLY_DESCR";
	 public static final String START_SQL_APPLY = "START_SQL_APPLY";
	 public static final String START_SQL_APPLY_DESCR = "START_SQL_APPLY_DESCR";
	 /**
	  * CHECK_STANDBY_PATCHING carries an _INSTR key as well as a description, like VERIFY_PATCHING
	  * further down.
	  */
	 public static final String CHECK_STANDBY_PATCHING  = "CHECK_STANDBY_PATCHING" ;
	 public static final String CHECK_STANDBY_PATCHING_DESCR = "CHECK_STANDBY_PATCHING_DESCR"; 
	 public static final String CHECK_STANDBY_PATCHING_INSTR = "CHECK_STANDBY_PATCHING_INSTR"; 
	 /**
	  * Switchover keys span INITIATE or COMPLETE on PRIMARY or STANDBY, four names each with a
	  * _DESCR, eight constants in all.
	  */
	 public static final String INITIATE_SWITCHOVER_ON_PRIMARY = "INITIATE_SWITCHOVER_ON_PRIMARY";
	 public static final String INITIATE_SWITCHOVER_ON_PRIMARY_DESCR  = "INITIATE_SWITCHOVER_ON_PRIMARY_DESCR";
	 public static final String INITIATE_SWITCHOVER_ON_STANDBY = "INITIATE_SWITCHOVER_ON_STANDBY";
	 public static final String INITIATE_SWITCHOVER_ON_STANDBY_DESCR  = "INITIATE_SWITCHOVER_ON_STANDBY_DESCR";
	 public static final String COMPLETE_SWITCHOVER_ON_PRIMARY = "COMPLETE_SWITCHOVER_ON_PRIMARY";
	 public static final String  COMPLETE_SWITCHOVER_ON_PRIMARY_DESCR  = "COMPLETE_SWITCHOVER_ON_PRIMARY_DESCR";
	 public static final String COMPLETE_SWITCHOVER_ON_STANDBY = "COMPLETE_SWITCHOVER_ON_STANDBY" ;
	 public static final String COMPLETE_SWITCHOVER_ON_STANDBY_DESCR  = "COMPLETE_SWITCHOVER_ON_STANDBY_DESCR";
	 /**
	  * OPATCH_UPGRADE_JOB_CRS has no description, unlike OPATCH_UPGRADE_JOB beside it.
	  */
	 public static final String OPATCH_UPGRADE_JOB = "OPATCH_UPGRADE_JOB";
	 public static final String OPATCH_UPGRADE_JOB_DESCR = "OPATCH_UPGRADE_JOB_DESCR";
	 public static final String OPATCH_UPGRADE_JOB_CRS = "OPATCH_UPGRADE_JOB_CRS";
	 public static final String SHUT_CRS_APPS_DIRECTIVE = "SHUT_CRS_APPS_DIRECTIVE";
	 public static final String SHUT_CRS_APPS_DIRECTIVE_DESCR = "SHUT_CRS_APPS_DIRECTIVE_DESCR";
	 /**
	  * The restart directive descriptions here all end in _DESCR; the _DESC spellings of
	  * SHUT_RESTART, APPLY_RESTART_PATCHES_DIRECTIVE and RUN_RESTART_POSTROOTPATCH_DIRECTIVE in
	  * the closing block hold OBSOLETE instead.
	  */
	 public static final String SHUT_RESTART_APPS_DIRECTIVE = "SHUT_RESTART_APPS_DIRECTIVE";
	public static final String SHUT_RESTART_APPS_DIRECTIVE_DESCR  = "SHUT_RESTART_APPS_DIRECTIVE_DESCR";
	 public static final String SHUT_RESTART = "SHUT_RESTART"; 
	 public static final String SHUT_RESTART_DESCR = "SHUT_RESTART_DESCR"; 
	 public static final String RUN_RESTART_PREROOTPATCH_DIRECTIVE= "RUN_RESTART_PREROOTPATCH_DIRECTIVE";
	 public static final String RUN_RESTART_PREROOTPATCH_DIRECTIVE_DESCR =  "RUN_RESTART_PREROOTPATCH_DIRECTIVE_DESCR";
	 public static final String APPLY_RESTART_PATCHES_DIRECTIVE= "APPLY_RESTART_PATCHES_DIRECTIVE";
	 public static final String APPLY_RESTART_PATCHES_DIRECTIVE_DESCR    = "APPLY_RESTART_PATCHES_DIRECTIVE_DESCR";
	 /**
	  * The DB prepatch, apply and postpatch directives pair with _DESCR keys; their _DESC
	  * namesakes in the closing block all evaluate to OBSOLETE.
	  */
	 public static final String RUN_DB_PREPATCH_DIRECTIVE = "RUN_DB_PREPATCH_DIRECTIVE";
	 public static final String RUN_DB_PREPATCH_DIRECTIVE_DESCR = "RUN_DB_PREPATCH_DIRECTIVE_DESCR";
	 public static final String APPLY_DB_PATCHES_DIRECTIVE= "APPLY_DB_PATCHES_DIRECTIVE";
	 public static final String APPLY_DB_PATCHES_DIRECTIVE_DESCR = "APPLY_DB_PATCHES_DIRECTIVE_DESCR";
	 public static final String RUN_DB_POSTPATCH_DIRECTIVE = "RUN_DB_POSTPATCH_DIRECTIVE";
	 public static final String RUN_DB_POSTPATCH_DIRECTIVE_DESCR  = "RUN_DB_POSTPATCH_DIRECTIVE_DESCR";
	 public static final String RUN_RESTART_POSTROOTPATCH_DIRECTIVE  = "RUN_RESTART_POSTROOTPATCH_DIRECTIVE";
	 public static final String RUN_RESTART_POSTROOTPATCH_DIRECTIVE_DESCR = "RUN_RESTART_POSTROOTPATCH_DIRECTIVE_DESCR";
	 /**
	  * STOP_BLACKOUT_RESTART_DESCR keeps its own text, while STOP_BLACKOUT_RESTART_DESC at the end
	  * does not.
	  */
	 public static final String STOP_BLACKOUT_RESTART_DESCR  = "STOP_BLACKOUT_RESTART_DESCR";
	 public static final String START_RESTART_APPS_DIRECTIVE = "START_RESTART_APPS_DIRECTIVE";
	 public static final String START_RESTART_APPS_DIRECTIVE_DESCR  = "START_RESTART_APPS_DIRECTIVE_DESCR";
	 public static final String RUN_TGT_DISCOVERY_DIRECTIVE = "RUN_TGT_DISCOVERY_DIRECTIVE";
	 public static final String RUN_TGT_DISCOVERY_DIRECTIVE_DESCR  = "RUN_TGT_DISCOVERY_DIRECTIVE_DESCR";
	 /**
	  * The apply key appears twice, as a job and as a directive; the two values differ, so one
	  * cannot be passed where the other is expected.
	  */
	 public static final String APPLY_PATCHES_JOB  = "APPLY_PATCHES_JOB" ;
	 public static final String APPLY_PATCHES_JOB_DESCR = "APPLY_PATCHES_JOB_DESCR";
	 public static final String APPLY_PATCHES_DIRECTIVE  = "APPLY_PATCHES_DIRECTIVE";
	 public static final String APPLY_PATCHES_DIRECTIVE_DESCR = "APPLY_PATCHES_DIRECTIVE_DESCR";
	 public static final String ROLLBACK_PATCHES_DIRECTIVE = "ROLLBACK_PATCHES_DIRECTIVE";
	 public static final String ROLLBACK_PATCHES_DIRECTIVE_DESCR = "ROLLBACK_PATCHES_DIRECTIVE_DESCR";
	 /**
	  * Two root-script directives, one for patchsets and one on a duplicate OH, each with a
	  * description; RUN_CPU_ROOT_SCRIPT later is a third and separate key.
	  */
	 public static final String RUN_ROOTSCRIPT_FOR_PATCHSETS ="RUN_ROOTSCRIPT_FOR_PATCHSETS";
	 public static final String RUN_ROOTSCRIPT_FOR_PATCHSETS_DESCR ="RUN_ROOTSCRIPT_FOR_PATCHSETS_DESCR";
	 public static final String RUN_ROOTSCRIPT_ON_DUP_OH = "RUN_ROOTSCRIPT_ON_DUP_OH";
	 public static final String RUN_ROOTSCRIPT_ON_DUP_OH_DESCR  = "RUN_ROOTSCRIPT_ON_DUP_OH_DESCR";
     /**
      * The base APPLY_SQL_DIRECTIVE; its NORM_MODE, UPGRD_MODE and NORMAL_MODE variants further
      * down are all distinct strings.
      */
     public static final String APPLY_SQL_DIRECTIVE  = "APPLY_SQL_DIRECTIVE";
     public static final String APPLY_SQL_DIRECTIVE_DESCR    = "APPLY_SQL_DIRECTIVE_DESCR";
	 public static final String SHUT_DB_JOB = "SHUT_DB_JOB";
	 public static final String SHUT_DB_JOB_DESCR  = "SHUT_DB_JOB_DESCR";
	 public static final String START_DB_JOB  = "START_DB_JOB" ;
	 public static final String START_DB_JOB_DESCR= "START_DB_JOB_DESCR";
	 /**
	  * The three archive-gap keys have no descriptions; only the STANDBY and PRIMARY prefixes tell
	  * them apart.
	  */
	 public static final String RESOLVE_ARCHIVE_GAPS = "RESOLVE_ARCHIVE_GAPS";
	 public static final String STANDBY_RESOLVE_ARCHIVE_GAPS = "STANDBY_RESOLVE_ARCHIVE_GAPS";
	 public static final String  PRIMARY_RESOLVE_ARCHIVE_GAPS = "PRIMARY_RESOLVE_ARCHIVE_GAPS";
	 public static final String SWITCHOVER_TO_STANDBY = "SWITCHOVER_TO_STANDBY";
	 public static final String SWITCHOVER_TO_STANDBY_DESCR= "SWITCHOVER_TO_STANDBY_DESCR";
	 public static final String HOST_CONFIG_COLL_JOB = "HOST_CONFIG_COLL_JOB";
	 public static final String HOST_CONFIG_COLL_JOB_DESCR= "HOST_CONFIG_COLL_JOB_DESCR";
	 public static final String HOME_CONFIG_COLL_JOB  = "HOME_CONFIG_COLL_JOB" ;
	 public static final String HOME_CONFIG_COLL_JOB_DESCR   = "HOME_CONFIG_COLL_JOB_DESCR";
	 /**
	  * Value matches the identifier letter for letter, as does its description key.
	  */
	 public static final String REFESH_OH_CONFIG_JOB = "REFESH_OH_CONFIG_JOB";
	 public static final String REFESH_OH_CONFIG_JOB_DESCR     = "REFESH_OH_CONFIG_JOB_DESCR";
	 /**
	  * START_DB_DIRECTIVE is distinct from START_DB_DIRECTIVE1, START_DB_DIRECTIVE_NORM_MODE and
	  * START_DB_DIRECTIVE_UPGRD_MODE; each is its own value.
	  */
	 public static final String START_DB_DIRECTIVE = "START_DB_DIRECTIVE";
	 public static final String START_DB_DIRECTIVE_DESCR   = "START_DB_DIRECTIVE_DESCR";
	 public static final String START_SQL_INSTANCE_DIRECTIVE = "START_SQL_INSTANCE_DIRECTIVE";
	 public static final String START_SQL_INSTANCE_DIRECTIVE_DESCR   = "START_SQL_INSTANCE_DIRECTIVE_DESCR";
	 public static final String SHUT_SQL_INSTANCE_DIRECTIVE = "SHUT_SQL_INSTANCE_DIRECTIVE";
	 public static final String SHUT_SQL_INSTANCE_DIRECTIVE_DESCR   = "SHUT_SQL_INSTANCE_DIRECTIVE_DESCR";
	 /**
	  * STOP_BLACKOUT and STOP_BLACKOUT_DIRECTIVE below share the text STOP_BLACKOUT, whereas
	  * START_BLACKOUT and START_BLACKOUT_DIRECTIVE hold two different strings, so the start and
	  * stop pairs do not behave alike under comparison.
	  */
	 public static final String STOP_BLACKOUT = "STOP_BLACKOUT";
	 /**
	  * Holds STOP_BLACKOUT instead of its own name, making
	  * STOP_BLACKOUT_DIRECTIVE.equals(STOP_BLACKOUT) true, while
	  * START_BLACKOUT_DIRECTIVE.equals(START_BLACKOUT) is false.
	  */
	 public static final String STOP_BLACKOUT_DIRECTIVE  = "STOP_BLACKOUT" ;
	 public static final String STOP_BLACKOUT_DESCR  = "STOP_BLACKOUT_DESCR";
	 /**
	  * Holds STOP_BLACKOUT_DESCR, the same value as the constant two lines up, so the directive
	  * and plain stop descriptions resolve to identical text.
	  */
	 public static final String STOP_BLACKOUT_DIRECTIVE_DESCR= "STOP_BLACKOUT_DESCR";
	 public static final String SHUT_DB_DIRECTIVE= "SHUT_DB_DIRECTIVE";
	 public static final String SHUT_DB_DIRECTIVE_DESCR    = "SHUT_DB_DIRECTIVE_DESCR";
	 /**
	  * RAC start and shut directives, then CRS services and CRS directives, each in the
	  * name-then-_DESCR shape.
	  */
	 public static final String START_RAC_DIRECTIVE = "START_RAC_DIRECTIVE";
	 public static final String START_RAC_DIRECTIVE_DESCR   = "START_RAC_DIRECTIVE_DESCR";
	 public static final String SHUT_RAC_DIRECTIVE= "SHUT_RAC_DIRECTIVE";
	 public static final String SHUT_RAC_DIRECTIVE_DESCR   = "SHUT_RAC_DIRECTIVE_DESCR";  
	 public static final String SHUT_CRS_SERVICES_DIRECTIVE = "SHUT_CRS_SERVICES_DIRECTIVE";
	 public static final String SHUT_CRS_SERVICES_DIRECTIVE_DESCR = "SHUT_CRS_SERVICES_DIRECTIVE_DESCR";
	 public static final String SHUT_CRS_DIRECTIVE  = "SHUT_CRS_DIRECTIVE";
	 public static final String SHUT_CRS_DIRECTIVE_DESCR= "SHUT_CRS_DIRECTIVE_DESCR";
	 public static final String STOP_OPROCD_DIRECTIVE  = "STOP_OPROCD_DIRECTIVE" ;
	 public static final String STOP_OPROCD_DIRECTIVE_DESCR    = "STOP_OPROCD_DIRECTIVE_DESCR";
	 public static final String RUN_CRS_PREROOTPATCH_DIRECTIVE   = "RUN_CRS_PREROOTPATCH_DIRECTIVE";
	 public static final String RUN_CRS_PREROOTPATCH_DIRECTIVE_DESCR   = "RUN_CRS_PREROOTPATCH_DIRECTIVE_DESCR";
	 public static final String RUN_CRS_POSTROOTPATCH_DIRECTIVE = "RUN_CRS_POSTROOTPATCH_DIRECTIVE";
	 public static final String RUN_CRS_POSTROOTPATCH_DIRECTIVE_DESCR = "RUN_CRS_POSTROOTPATCH_DIRECTIVE_DESCR";
	 public static final String ROLLBACK_CRS_PATCHES_DIRECTIVE = "ROLLBACK_CRS_PATCHES_DIRECTIVE";
	 public static final String ROLLBACK_CRS_PATCHES_DIRECTIVE_DESCR = "ROLLBACK_CRS_PATCHES_DIRECTIVE_DESCR";
	 /**
	  * Ends in _DESC yet holds its own name, so the _DESC suffix alone does not mark a key as
	  * obsolete; only the value OBSOLETE does.
	  */
	 public static final String DIRECTIVE_DISCOVERY_NAME = "DIRECTIVE_DISCOVERY_NAME";
	 public static final String DIRECTIVE_DISCOVERY_DESC = "DIRECTIVE_DISCOVERY_DESC";
	 /**
	  * UPDATE_VERSION_DESCR keeps its text, while UPDATE_VERSION_DESC in the closing block holds
	  * OBSOLETE.
	  */
	 public static final String UPDATE_VERSION_NAME = "UPDATE_VERSION_NAME";
	 public static final String UPDATE_VERSION_DESCR = "UPDATE_VERSION_DESCR";
	 public static final String RUN_CRS_POSTPATCH_DIRECTIVE  = "RUN_CRS_POSTPATCH_DIRECTIVE" ;
	 public static final String RUN_CRS_POSTPATCH_DIRECTIVE_DESCR    = "RUN_CRS_POSTPATCH_DIRECTIVE_DESCR";
     public static final String APPLY_CRS_PATCHES_DIRECTIVE  =  "APPLY_CRS_PATCHES_DIRECTIVE" ;
     public static final String APPLY_CRS_PATCHES_DIRECTIVE_DESCR  =    "APPLY_CRS_PATCHES_DIRECTIVE_DESCR";
     /**
      * The OH owner keys switch between USER and ROOT; the _GENERIC_DESCR forms declared after the
      * blackout keys are a second, separate description for each.
      */
     public static final String CHANGE_OH_OWNER_TO_USER_DIRECTIVE  =  "CHANGE_OH_OWNER_TO_USER_DIRECTIVE";
     public static final String CHANGE_OH_OWNER_TO_USER_DIRECTIVE_DESCR  =  "CHANGE_OH_OWNER_TO_USER_DIRECTIVE_DESCR";
     public static final String CHANGE_OH_OWNER_TO_ROOT_DIRECTIVE  =  "CHANGE_OH_OWNER_TO_ROOT_DIRECTIVE";
     public static final String CHANGE_OH_OWNER_TO_ROOT_DIRECTIVE_DESCR  =  "CHANGE_OH_OWNER_TO_ROOT_DIRECTIVE_DESCR";
     public static final String RUN_CRS_PREPATCH_DIRECTIVE =    "RUN_CRS_PREPATCH_DIRECTIVE" ;
     public static final String RUN_CRS_PREPATCH_DIRECTIVE_DESCR = "RUN_CRS_PREPATCH_DIRECTIVE_DESCR" ;
     public static final String START_CRS_DIRECTIVE = "START_CRS_DIRECTIVE" ;
     public static final String START_CRS_DIRECTIVE_DESCR = "START_CRS_DIRECTIVE_DESCR" ;
     public static final String STARTUP_CRS_SERVICES_DIRECTIVE  = "STARTUP_CRS_SERVICES_DIRECTIVE";
     public static final String STARTUP_CRS_SERVICES_DIRECTIVE_DESCR = "STARTUP_CRS_SERVICES_DIRECTIVE_DESCR";
     /**
      * Blackout keys cross START or STOP with RAC, ASM, CRS and APPS, each name followed by its
      * _DESCR: 2 × 4 × 2 = 16 constants, with START_BLACKOUT_RESTART_DESCR set between the ASM and
      * CRS start pairs.
      */
     public static final String START_BLACKOUT_CRS_RAC = "START_BLACKOUT_CRS_RAC";
     public static final String START_BLACKOUT_CRS_RAC_DESCR="START_BLACKOUT_CRS_RAC_DESCR";
     public static final String START_BLACKOUT_CRS_ASM  = "START_BLACKOUT_CRS_ASM" ;
     public static final String START_BLACKOUT_CRS_ASM_DESCR    = "START_BLACKOUT_CRS_ASM_DESCR";
     /**
      * START_BLACKOUT_RESTART_DESC in the closing block holds OBSOLETE; only this _DESCR form
      * keeps distinct text.
      */
     public static final String START_BLACKOUT_RESTART_DESCR = "START_BLACKOUT_RESTART_DESCR";
     public static final String START_BLACKOUT_CRS_CRS = "START_BLACKOUT_CRS_CRS";
     public static final String START_BLACKOUT_CRS_CRS_DESCR = "START_BLACKOUT_CRS_CRS_DESCR";
     public static final String START_BLACKOUT_CRS_APPS  = "START_BLACKOUT_CRS_APPS";
     public static final String START_BLACKOUT_CRS_APPS_DESCR = "START_BLACKOUT_CRS_APPS_DESCR";
     public static final String STOP_BLACKOUT_CRS_RAC = "STOP_BLACKOUT_CRS_RAC";
     public static final String STOP_BLACKOUT_CRS_RAC_DESCR="STOP_BLACKOUT_CRS_RAC_DESCR";
     public static final String STOP_BLACKOUT_CRS_ASM  = "STOP_BLACKOUT_CRS_ASM";
     public static final String STOP_BLACKOUT_CRS_ASM_DESCR   = "STOP_BLACKOUT_CRS_ASM_DESCR"; 
     public static final String STOP_BLACKOUT_CRS_CRS = "STOP_BLACKOUT_CRS_CRS";
     public static final String STOP_BLACKOUT_CRS_CRS_DESCR = "STOP_BLACKOUT_CRS_CRS_DESCR";
     public static final String STOP_BLACKOUT_CRS_APPS = "STOP_BLACKOUT_CRS_APPS";
     public static final String STOP_BLACKOUT_CRS_APPS_DESCR  = "STOP_BLACKOUT_CRS_APPS_DESCR";
     public static final String CHANGE_OH_OWNER_TO_USER_DIRECTIVE_GENERIC_DESCR  = "CHANGE_OH_OWNER_TO_USER_DIRECTIVE_GENERIC_DESCR";
     public static final String CHANGE_OH_OWNER_TO_ROOT_DIRECTIVE_GENERIC_DESCR="CHANGE_OH_OWNER_TO_ROOT_DIRECTIVE_GENERIC_DESCR";
     /**
      * PATCH_CRS_ROLLING_UPGRADE has its description later as
      * PATCH_CRS_ROLLING_UPGRADE_SIMPLE_DESCR, while PATCH_CRS_ROLLING in the closing block holds
      * OBSOLETE.
      */
     public static final String PATCH_CRS_ROLLING_UPGRADE  = "PATCH_CRS_ROLLING_UPGRADE";
     public static final String GENERIC_SELECT_UPDATES_TIP      = "GENERIC_SELECT_UPDATES_TIP";
     /**
      * The directive form of the prerequisite keys repeats the _DESCR and _DESCR_EM variants seen
      * on PRE_REQ_CHECKS, with different text.
      */
     public static final String PRE_REQ_CHECKS_DIRECTIVE      = "PRE_REQ_CHECKS_DIRECTIVE";
     public static final String PRE_REQ_CHECKS_DIRECTIVE_DESCR   = "PRE_REQ_CHECKS_DIRECTIVE_DESCR";
     public static final String PRE_REQ_CHECKS_DIRECTIVE_DESCR_EM  = "PRE_REQ_CHECKS_DIRECTIVE_DESCR_EM";
     /**
      * Application server directives; the blackout pair here carries an AS_ prefix before START or
      * STOP, unlike the CRS and ASM blackout keys, which put START or STOP first.
      */
     public static final String SHUTDOWN_AS_DIRECTIVE = "SHUTDOWN_AS_DIRECTIVE";
     public static final String SHUTDOWN_AS_DIRECTIVE_DESCR   = "SHUTDOWN_AS_DIRECTIVE_DESCR";
     public static final String AS_START_BLACKOUT_DIRECTIVE  = "AS_START_BLACKOUT_DIRECTIVE";
     public static final String AS_START_BLACKOUT_DIRECTIVE_DESCR    = "AS_START_BLACKOUT_DIRECTIVE_DESCR";
     public static final String STARTUP_AS_DIRECTIVE  = "STARTUP_AS_DIRECTIVE";
     public static final String STARTUP_AS_DIRECTIVE_DESCR    = "STARTUP_AS_DIRECTIVE_DESCR";
     public static final String AS_STOP_BLACKOUT_DIRECTIVE  = "AS_STOP_BLACKOUT_DIRECTIVE";
     public static final String AS_STOP_BLACKOUT_DIRECTIVE_DESCR    = "AS_STOP_BLACKOUT_DIRECTIVE_DESCR"; 
	 /**
	  * PREREQ target lists for plain, CRS, RAC and ASM; the CRS list puts CRS first, while
	  * TGT_LIST_FOR_HOSTS_CRS just above puts it last, and these are two different values.
	  */
	 public static final String TGT_LIST_FOR_HOSTS_CRS  = "TGT_LIST_FOR_HOSTS_CRS" ;
	 public static final String CRS_TGT_LIST_FOR_HOSTS_PREREQ   = "CRS_TGT_LIST_FOR_HOSTS_PREREQ";
	 public static final String TGT_LIST_FOR_HOSTS_PREREQ  = "TGT_LIST_FOR_HOSTS_PREREQ" ;
	 public static final String RAC_TGT_LIST_FOR_HOSTS_PREREQ     = "RAC_TGT_LIST_FOR_HOSTS_PREREQ"; 
	 public static final String ASM_TGT_LIST_FOR_HOSTS_PREREQ ="ASM_TGT_LIST_FOR_HOSTS_PREREQ";
	 public static final String APPLY_CRS_PATCHSET_ROLLING = "APPLY_CRS_PATCHSET_ROLLING"; 
	 public static final String APPLY_CRS_PATCHSET_ROLLING_DESCR = "APPLY_CRS_PATCHSET_ROLLING_DESCR"; 
	 public static final String RUN_CRS_PATCHSET_ROOT_SCRIPT = "RUN_CRS_PATCHSET_ROOT_SCRIPT";
	 public static final String RUN_CRS_PATCHSET_ROOT_SCRIPT_DESCR  = "RUN_CRS_PATCHSET_ROOT_SCRIPT_DESCR";
	 /**
	  * PATCH_PREREQ_HDR is the plain header; the CRS, RAC, ASM and ASM_CLUSTER headers follow
	  * later as separate keys with the same _HDR ending.
	  */
	 public static final String PATCH_PREREQ_HDR = "PATCH_PREREQ_HDR";
	 public static final String PATCH_PREREQ_DESCR   = "PATCH_PREREQ_DESCR";
	 public static final String STAGE_PATCHES_PREREQ_JOB_DESCR  = "STAGE_PATCHES_PREREQ_JOB_DESCR" ;
	 public static final String PATCH_PREREQUISITES = "PATCH_PREREQUISITES";
	 /**
	  * Rollback prerequisites and plain prerequisites each pair a RUN_THE_ key with a
	  * _DIRECTIVE_DESCR key, whose name is longer than the key it describes.
	  */
	 public static final String RUN_THE_ROLLBACK_PREREQS = "RUN_THE_ROLLBACK_PREREQS";
	 public static final String RUN_THE_ROLLBACK_PREREQS_DIRECTIVE_DESCR  = "RUN_THE_ROLLBACK_PREREQS_DIRECTIVE_DESCR"; 
	 public static final String RUN_THE_PREREQS = "RUN_THE_PREREQS";
	 public static final String RUN_THE_PREREQS_DIRECTIVE_DESCR   = "RUN_THE_PREREQS_DIRECTIVE_DESCR";
	 public static final String CLEANUP_PATCHES = "CLEANUP_PATCHES";
	 public static final String CLEANUP_PATCHES_DESCR = "CLEANUP_PATCHES_DESCR" ;
	 /**
	  * Plain status words; FAILED here is a different value from the ending of
	  * CHECK_OP_PRIV_FAILED and from the report keys ending in _FAIL.
	  */
	 public static final String PASSED  = "PASSED";
	 public static final String FAILED  = "FAILED" ;
	 public static final String OH_PRE_COMP_STEP = "OH_PRE_COMP_STEP";
	 public static final String OH_PRE_COMP_STEP_DESCR = "OH_PRE_COMP_STEP_DESCR";
	 /**
	  * Physical-standby patching and the redo-apply stop; the logical-standby counterpart uses
	  * STOP_SQL_APPLY instead.
	  */
	 public static final String PATCH_DG_PHYSICAL_STDBY = "PATCH_DG_PHYSICAL_STDBY"; 
	 public static final String PATCH_DG_PHYSICAL_STDBY_DESCR  = "PATCH_DG_PHYSICAL_STDBY_DESCR" ;
	 public static final String STOP_REDO_APPLY = "STOP_REDO_APPLY";
	 public static final String STOP_REDO_APPLY_DESCR  = "STOP_REDO_APPLY_DESCR";
	 public static final String VERIFY_PATCHING = "VERIFY_PATCHING"; 
	 public static final String VERIFY_PATCHING_DESCR  = "VERIFY_PATCHING_DESCR" ;
	 public static final String VERIFY_PATCHING_INSTR = "VERIFY_PATCHING_INSTR";
	 /**
	  * Loops over the union of primary and standby sets, kept apart from the PRIMARY-only and
	  * STANDBY-only loops above.
	  */
	 public static final String LOOP_OVER_PRIMARY_AND_STANDBY_HOSTS = "LOOP_OVER_PRIMARY_AND_STANDBY_HOSTS";
     public static final String LOOP_OVER_PRIMARY_AND_STANDBY_HOSTS_DESCR= "LOOP_OVER_PRIMARY_AND_STANDBY_HOSTS_DESCR";
     public static final String LOOP_OVER_PRIMARY_AND_STANDBY_HOMES  = "LOOP_OVER_PRIMARY_AND_STANDBY_HOMES";
     public static final String LOOP_OVER_PRIMARY_AND_STANDBY_HOMES_DESCR   = "LOOP_OVER_PRIMARY_AND_STANDBY_HOMES_DESCR";
     public static final String ARCHIVE_LOGS ="ARCHIVE_LOGS";
     public static final String ARCHIVE_LOGS_DESCR = "ARCHIVE_LOGS_DESCR";
     public static final String START_STANDBY_DATABASE = "START_STANDBY_DATABASE";
     public static final String START_STANDBY_DATABASE_DESCR   = "START_STANDBY_DATABASE_DESCR";
     /**
      * Standalone, rolling and all-nodes ASM keys each carry a _DESCR; the cluster ASM forms
      * PATCH_CLUSTER_ASM_ROLLING and PATCH_CLUSTER_ASM_ALL_NODES lie in the closing block with
      * OBSOLETE.
      */
     public static final String PATCH_STANDALONE_ASM = "PATCH_STANDALONE_ASM";
     public static final String PATCH_STANDALONE_ASM_DESCR   = "PATCH_STANDALONE_ASM_DESCR";
     public static final String PATCH_ASM_ROLLING = "PATCH_ASM_ROLLING";
     public static final String PATCH_ASM_ROLLING_DESCR   = "PATCH_ASM_ROLLING_DESCR";
     public static final String PATCH_PREREQ_CRS_HDR = "PATCH_PREREQ_CRS_HDR";
     public static final String PATCH_PREREQ_RAC_HDR = "PATCH_PREREQ_RAC_HDR";
     public static final String PATCH_PREREQ_ASM_HDR = "PATCH_PREREQ_ASM_HDR";
     public static final String PATCH_PREREQ_ASM_CLUSTER_HDR = "PATCH_PREREQ_ASM_CLUSTER_HDR";
	 public static final String PATCH_ASM_ALLNODES  = "PATCH_ASM_ALLNODES";
	 public static final String PATCH_ASM_ALLNODES_DESCR   = "PATCH_ASM_ALLNODES_DESCR";
     /**
      * DB start and shut for ASM, OPatch configuration, and ASM and CSS start and shut, each as a
      * name and _DESCR pair.
      */
     public static final String SHUT_DB_FOR_ASM_DIRECTIVE = "SHUT_DB_FOR_ASM_DIRECTIVE";
     public static final String SHUT_DB_FOR_ASM_DIRECTIVE_DESCR    = "SHUT_DB_FOR_ASM_DIRECTIVE_DESCR";
     public static final String CONFIGURE_OPATCH_DIRECTIVE    = "CONFIGURE_OPATCH_DIRECTIVE";
     public static final String CONFIGURE_OPATCH_DIRECTIVE_DESCR    = "CONFIGURE_OPATCH_DIRECTIVE_DESCR";
     public static final String START_DB_FOR_ASM_DIRECTIVE    = "START_DB_FOR_ASM_DIRECTIVE";
     public static final String START_DB_FOR_ASM_DIRECTIVE_DESCR     = "START_DB_FOR_ASM_DIRECTIVE_DESCR";
     public static final String SHUT_ASM_DIRECTIVE    = "SHUT_ASM_DIRECTIVE";
     public static final String SHUT_ASM_DIRECTIVE_DESCR     = "SHUT_ASM_DIRECTIVE_DESCR";
     public static final String SHUT_CSS_DIRECTIVE    = "SHUT_CSS_DIRECTIVE";
     public static final String SHUT_CSS_DIRECTIVE_DESCR     = "SHUT_CSS_DIRECTIVE_DESCR";
     public static final String START_ASM_DIRECTIVE    = "START_ASM_DIRECTIVE";
     public static final String START_ASM_DIRECTIVE_DESCR     = "START_ASM_DIRECTIVE_DESCR";
     public static final String START_CSS_DIRECTIVE    = "START_CSS_DIRECTIVE";
     public static final String START_CSS_DIRECTIVE_DESCR     = "START_CSS_DIRECTIVE_DESCR";
     /**
      * Download status keys: one success key, ARU_DLOAD_JOB_OK, among several failure keys that
      * each end in a distinct cause.
      */
     public static final String ARU_DLOAD_NO_PATCH   = "ARU_DLOAD_NO_PATCH" ;
     public static final String ARU_DLOAD_NOT_FOUND  = "ARU_DLOAD_NOT_FOUND";
     public static final String ARU_DLOAD_NO_LINK  = "ARU_DLOAD_NO_LINK" ;
     public static final String ARU_DLOAD_JOB_FAIL  = "ARU_DLOAD_JOB_FAIL" ;
     public static final String ARU_DLOAD_JOB_OK   = "ARU_DLOAD_JOB_OK" ;
     public static final String ARU_DLOAD_INVALID_WRKDIR  = "ARU_DLOAD_INVALID_WRKDIR";
     public static final String ARU_DLOAD_AUTH_FAIL  = "ARU_DLOAD_AUTH_FAIL";
     public static final String ARU_DLOAD_CSOFFLINE_FAIL  = "ARU_DLOAD_CSOFFLINE_FAIL";
     public static final String ARU_DLOAD_PATCH_FAIL  = "ARU_DLOAD_PATCH_FAIL";
     /**
      * Keys for the CS download form, as tips, a title, a description and labels; numbered tips
      * such as _TIP1 and _TIP2 are separate keys, not parts of one value.
      */
     public static final String ARU_DLOAD_CS_SRC_TIP1  = "ARU_DLOAD_CS_SRC_TIP1";
     public static final String ARU_DLOAD_CS_SRC_TIP2  = "ARU_DLOAD_CS_SRC_TIP2";
     public static final String ARU_DLOAD_CS_SELECT_TIP  = "ARU_DLOAD_CS_SELECT_TIP";
     public static final String ARU_DLOAD_CS_TITLE  = "ARU_DLOAD_CS_TITLE" ;
     public static final String ARU_DLOAD_CS_DESC  = "ARU_DLOAD_CS_DESC";
     public static final String ARU_DLOAD_CS_SRC_LABEL  = "ARU_DLOAD_CS_SRC_LABEL";
     public static final String ARU_DLOAD_CS_SELECT_LABEL  = "ARU_DLOAD_CS_SELECT_LABEL";
     public static final String ARU_DLOAD_CS_DIR_LABEL  = "ARU_DLOAD_CS_DIR_LABEL" ;
     public static final String ARU_DLOAD_CS_DEPLOY_LABEL = "ARU_DLOAD_CS_DEPLOY_LABEL" ;
     public static final String ARU_DLOAD_CS_SRC_ML_LABEL  = "ARU_DLOAD_CS_SRC_ML_LABEL" ;
     public static final String ARU_DLOAD_CS_SRC_FS_LABEL  = "ARU_DLOAD_CS_SRC_FS_LABEL" ;
     /**
      * Single-file and all-files labels and the three button keys keep the ARU_DLOAD_ prefix with
      * a short role suffix.
      */
     public static final String ARU_DLOAD_SINGLE_LABEL  = "ARU_DLOAD_SINGLE_LABEL" ;
     public static final String ARU_DLOAD_SINGLE_FILEID_LABEL = "ARU_DLOAD_SINGLE_FILEID_LABEL" ;
     public static final String ARU_DLOAD_ALL_LABEL  = "ARU_DLOAD_ALL_LABEL" ;
     public static final String ARU_DLOAD_BROWSE_BTN  = "ARU_DLOAD_BROWSE_BTN" ;
     public static final String ARU_DLOAD_DEPLOY_BTN  = "ARU_DLOAD_DEPLOY_BTN" ;
     public static final String ARU_DLOAD_DOWNLOAD_BTN  = "ARU_DLOAD_DOWNLOAD_BTN" ;
     public static final String ARU_DLOAD_SINGLE_FILE_TIP  = "ARU_DLOAD_SINGLE_FILE_TIP" ;
     /**
      * DIR_TIP1 through DIR_TIP3 are three distinct values numbered in order.
      */
     public static final String ARU_DLOAD_DIR_TIP1  = "ARU_DLOAD_DIR_TIP1" ;
     public static final String ARU_DLOAD_DIR_TIP2  = "ARU_DLOAD_DIR_TIP2" ;
     public static final String ARU_DLOAD_DIR_TIP3  = "ARU_DLOAD_DIR_TIP3" ;
     /**
      * PAR_ keys repeat the tip, title, description and label roles for a second form; DEPLOY_TIP
      * and DESC both come in numbered pairs.
      */
     public static final String ARU_DLOAD_PAR_SELECT_TIP  = "ARU_DLOAD_PAR_SELECT_TIP" ;
     public static final String ARU_DLOAD_PAR_DLOAD_TIP  = "ARU_DLOAD_PAR_DLOAD_TIP" ;
     public static final String ARU_DLOAD_PAR_DEPLOY_TIP1  = "ARU_DLOAD_PAR_DEPLOY_TIP1" ;
     public static final String ARU_DLOAD_PAR_DEPLOY_TIP2   = "ARU_DLOAD_PAR_DEPLOY_TIP2" ;
     public static final String ARU_DLOAD_PAR_TITLE  = "ARU_DLOAD_PAR_TITLE" ;
     public static final String ARU_DLOAD_PAR_DESC1  = "ARU_DLOAD_PAR_DESC1" ;
     public static final String ARU_DLOAD_PAR_DESC2  = "ARU_DLOAD_PAR_DESC2" ;
     public static final String ARU_DLOAD_PAR_SELECT_LABEL  = "ARU_DLOAD_PAR_SELECT_LABEL" ;
     public static final String ARU_DLOAD_PAR_DLOAD_LABEL  = "ARU_DLOAD_PAR_DLOAD_LABEL" ;
     public static final String ARU_DLOAD_PAR_DEPLOY_LABEL  = "ARU_DLOAD_PAR_DEPLOY_LABEL" ;
     /**
      * ASM-scope blackouts cross START or STOP with RAC or ASM: four names, each followed by a
      * _DESCR, eight constants in total.
      */
     public static final String START_BLACKOUT_ASM_RAC  = "START_BLACKOUT_ASM_RAC" ;
     public static final String START_BLACKOUT_ASM_RAC_DESCR    = "START_BLACKOUT_ASM_RAC_DESCR";
     public static final String STOP_BLACKOUT_ASM_RAC  = "STOP_BLACKOUT_ASM_RAC";
     public static final String STOP_BLACKOUT_ASM_RAC_DESCR    = "STOP_BLACKOUT_ASM_RAC_DESCR" ;
     public static final String START_BLACKOUT_ASM_ASM  = "START_BLACKOUT_ASM_ASM" ;
     public static final String START_BLACKOUT_ASM_ASM_DESCR    = "START_BLACKOUT_ASM_ASM_DESCR" ;
     public static final String STOP_BLACKOUT_ASM_ASM  = "STOP_BLACKOUT_ASM_ASM" ;
     public static final String STOP_BLACKOUT_ASM_ASM_DESCR    = "STOP_BLACKOUT_ASM_ASM_DESCR";
     public static final String PATCH_CRS_ROLLING_UPGRADE_SIMPLE_DESCR  = "PATCH_CRS_ROLLING_UPGRADE_SIMPLE_DESCR";
     /**
      * Two column keys, cluster name and node name.
      */
     public static final String COL_CLUSTER_NAME = "COL_CLUSTER_NAME";
     public static final String COL_NODE_NAME = "COL_NODE_NAME";
     /**
      * The EG staging descriptions exist for the plain and CRS stages; the stage key they describe
      * is not repeated with EG.
      */
     public static final String STAGE_PATCHES_WITH_EG_JOB_DESCR = "STAGE_PATCHES_WITH_EG_JOB_DESCR";
     public static final String STAGE_PATCHES_CRS_WITH_EG_JOB_DESCR = "STAGE_PATCHES_CRS_WITH_EG_JOB_DESCR";
     public static final String SUDO_PRIV_STEP_DESCR = "SUDO_PRIV_STEP_DESCR";
     /**
      * CRS and ASM loop keys come without descriptions, whereas the AS loops just after carry
      * _DESCR partners.
      */
     public static final String LOOP_OVER_CRS_HOSTS = "LOOP_OVER_CRS_HOSTS";
     public static final String LOOP_OVER_CRS_HOMES = "LOOP_OVER_CRS_HOMES";
     public static final String LOOP_OVER_ASM_HOSTS = "LOOP_OVER_ASM_HOSTS";
     public static final String LOOP_OVER_ASM_HOMES = "LOOP_OVER_ASM_HOMES";
     public static final String START_BLACKOUT_DIRECTIVE = "START_BLACKOUT_DIRECTIVE";
     public static final String START_BLACKOUT_DIRECTIVE_DESCR = "START_BLACKOUT_DIRECTIVE_DESCR";
     public static final String LOOP_OVER_AS_HOSTS = "LOOP_OVER_AS_HOSTS";
     public static final String LOOP_OVER_AS_HOSTS_DESCR  = "LOOP_OVER_AS_HOSTS_DESCR";
     public static final String LOOP_OVER_AS_HOMES = "LOOP_OVER_AS_HOMES";
     public static final String LOOP_OVER_AS_HOMES_DESCR  = "LOOP_OVER_AS_HOMES_DESCR";
     public static final String HOST_CONFIG_AS_COLL_JOB = "HOST_CONFIG_AS_COLL_JOB";
     public static final String HOST_CONFIG_AS_COLL_JOB_DESCR= "HOST_CONFIG_AS_COLL_JOB_DESCR";
	 /**
	  * CPU root script, load-balancer disengage and engage, and custom DB shutdown each follow the
	  * name-then-_DESCR shape.
	  */
	 public static final String RUN_CPU_ROOT_SCRIPT = "RUN_CPU_ROOT_SCRIPT";
	 public static final String RUN_CPU_ROOT_SCRIPT_DESCR  = "RUN_CPU_ROOT_SCRIPT_DESCR";
	 public static final String AS_DISENGAGE_LOAD_BALANCER_DIRECTIVE = "AS_DISENGAGE_LOAD_BALANCER_DIRECTIVE";
	 public static final String AS_DISENGAGE_LOAD_BALANCER_DIRECTIVE_DESCR=  "AS_DISENGAGE_LOAD_BALANCER_DIRECTIVE_DESCR";
	 public static final String AS_ENGAGE_LOAD_BALANCER_DIRECTIVE = "AS_ENGAGE_LOAD_BALANCER_DIRECTIVE";
	 public static final String AS_ENGAGE_LOAD_BALANCER_DIRECTIVE_DESCR = "AS_ENGAGE_LOAD_BALANCER_DIRECTIVE_DESCR";
	 public static final String CUSTOM_PA_SHUTDOWN_DB = "CUSTOM_PA_SHUTDOWN_DB";
	 public static final String CUSTOM_PA_SHUTDOWN_DB_DESCR  = "CUSTOM_PA_SHUTDOWN_DB_DESCR";
	 public static final String CUSTOM_PREREQ_CHECKS = "CUSTOM_PREREQ_CHECKS";
	 public static final String CUSTOM_PREREQ_CHECKS_DESCR   = "CUSTOM_PREREQ_CHECKS_DESCR";
	 /**
	  * Has a description, unlike PA_VALIDATION_EM_PATCH near the top.
	  */
	 public static final String PA_VALIDATION_PATCH = "PA_VALIDATION_PATCH";
	 public static final String PA_VALIDATION_PATCH_DESCR    = "PA_VALIDATION_PATCH_DESCR";
	 public static final String APPLY_POST_SQL_DIRECTIVE = "APPLY_POST_SQL_DIRECTIVE";
	 public static final String APPLY_POST_SQL_DIRECTIVE_DESCR    = "APPLY_POST_SQL_DIRECTIVE_DESCR";
	 /**
	  * Loops over RAC grouped by directory and over unique RAC homes; UNIQUE_RAC_DB after them has
	  * no description.
	  */
	 public static final String LOOP_OVER_RAC_FROM_SAME_RAC_DIRECTORY = "LOOP_OVER_RAC_FROM_SAME_RAC_DIRECTORY";
	 public static final String LOOP_OVER_RAC_FROM_SAME_RAC_DIRECTORY_DESCR = "LOOP_OVER_RAC_FROM_SAME_RAC_DIRECTORY_DESCR";
	public static final String LOOP_OVER_ALL_UNIQUE_RAC_HOMES = "LOOP_OVER_ALL_UNIQUE_RAC_HOMES";
	public static final String LOOP_OVER_ALL_UNIQUE_RAC_HOMES_DESCR = "LOOP_OVER_ALL_UNIQUE_RAC_HOMES_DESCR";
	public static final String UNIQUE_RAC_DB = "UNIQUE_RAC_DB";
	/**
	 * Numbered loop keys 1 to 4 for hosts and for homes are each distinct from the unnumbered
	 * LOOP_OVER_HOSTS and LOOP_OVER_HOMES: LOOP_OVER_HOSTS1.equals(LOOP_OVER_HOSTS) is false.
	 */
	public static final String LOOP_OVER_HOSTS1 =  "LOOP_OVER_HOSTS1";
	public static final String LOOP_OVER_HOSTS2 =  "LOOP_OVER_HOSTS2";
	public static final String LOOP_OVER_HOSTS3 =  "LOOP_OVER_HOSTS3";
	public static final String LOOP_OVER_HOSTS4 =  "LOOP_OVER_HOSTS4";
	 public static final String LOOP_OVER_HOMES1  = "LOOP_OVER_HOMES1";
	 public static final String LOOP_OVER_HOMES2  = "LOOP_OVER_HOMES2";
	 public static final String LOOP_OVER_HOMES3  = "LOOP_OVER_HOMES3";
	 public static final String LOOP_OVER_HOMES4  = "LOOP_OVER_HOMES4";
	 /**
	  * START_DB_DIRECTIVE1 and SHUT_DB_DIRECTIVE1 have no description keys of their own.
	  */
	 public static final String START_DB_DIRECTIVE1  = "START_DB_DIRECTIVE1";
	 public static final String SHUT_DB_DIRECTIVE1  = "SHUT_DB_DIRECTIVE1";
	 /**
	  * Mode keys put the MODE word before _DESCR, as in SHUT_DB_DIRECTIVE_NORM_MODE_DESCR; the
	  * swapped forms such as SHUT_DB_DIRECTIVE_DESCR_NORM_MODE in the closing block all hold
	  * OBSOLETE.
	  */
	 public static final String SHUT_DB_DIRECTIVE_NORM_MODE  = "SHUT_DB_DIRECTIVE_NORM_MODE";
	 public static final String SHUT_DB_DIRECTIVE_NORM_MODE_DESCR  = "SHUT_DB_DIRECTIVE_NORM_MODE_DESCR";
	 public static final String START_DB_DIRECTIVE_UPGRD_MODE  = "START_DB_DIRECTIVE_UPGRD_MODE";
	 public static final String START_DB_DIRECTIVE_UPGRD_MODE_DESCR  = "START_DB_DIRECTIVE_UPGRD_MODE_DESCR" ;
	 public static final String APPLY_SQL_DIRECTIVE_UPGRD_MODE  = "APPLY_SQL_DIRECTIVE_UPGRD_MODE";
	 public static final String APPLY_SQL_DIRECTIVE_UPGRD_MODE_DESCR  = "APPLY_SQL_DIRECTIVE_UPGRD_MODE_DESCR";
	 public static final String APPLY_POST_SQL_DIRECTIVE_UPGRD_MODE  = "APPLY_POST_SQL_DIRECTIVE_UPGRD_MODE";
	 public static final String APPLY_POST_SQL_DIRECTIVE_UPGRD_MODE_DESCR  = "APPLY_POST_SQL_DIRECTIVE_UPGRD_MODE_DESCR" ;
	 public static final String SHUT_DB_DIRECTIVE_UPGRD_MODE  = "SHUT_DB_DIRECTIVE_UPGRD_MODE";
	 public static final String SHUT_DB_DIRECTIVE_UPGRD_MODE_DESCR  = "SHUT_DB_DIRECTIVE_UPGRD_MODE_DESCR";
	 public static final String START_DB_DIRECTIVE_NORM_MODE  = "START_DB_DIRECTIVE_NORM_MODE";
	 public static final String START_DB_DIRECTIVE_NORM_MODE_DESCR  = "START_DB_DIRECTIVE_NORM_MODE_DESCR" ;
	 public static final String APPLY_SQL_DIRECTIVE_NORM_MODE  = "APPLY_SQL_DIRECTIVE_NORM_MODE";
	 public static final String APPLY_SQL_DIRECTIVE_NORM_MODE_DESCR  = "APPLY_SQL_DIRECTIVE_NORM_MODE_DESCR";
	 public static final String APPLY_POST_SQL_DIRECTIVE_NORM_MODE  = "APPLY_POST_SQL_DIRECTIVE_NORM_MODE";
	 public static final String APPLY_POST_SQL_DIRECTIVE_NORM_MODE_DESCR  = "APPLY_POST_SQL_DIRECTIVE_NORM_MODE_DESCR" ;
	 /**
	  * A rollback key exists only in NORM mode; UPGRD mode has start, apply, post-apply and shut
	  * keys but no rollback.
	  */
	 public static final String ROLLBACK_SQL_DIRECTIVE_NORM_MODE  = "ROLLBACK_SQL_DIRECTIVE_NORM_MODE";
	 public static final String ROLLBACK_SQL_DIRECTIVE_NORM_MODE_DESCR  = "ROLLBACK_SQL_DIRECTIVE_NORM_MODE_DESCR" ;
	 /**
	  * RESTORE_DB_STATUS_DIRECTIVE_DESC in the closing block holds OBSOLETE; this _DESCR form
	  * keeps its own text.
	  */
	 public static final String RESTORE_DB_STATUS_DIRECTIVE  = "RESTORE_DB_STATUS_DIRECTIVE";
	 public static final String RESTORE_DB_STATUS_DIRECTIVE_DESCR  = "RESTORE_DB_STATUS_DIRECTIVE_DESCR";
	 /**
	  * Shared-target keys come in a target and a target-instance form, followed by a
	  * patch/no-patch pair for one instance.
	  */
	 public static final String SHARED_AND_NON_SHARED_TGTS = "SHARED_AND_NON_SHARED_TGTS";
	 public static final String SHARED_AND_NON_SHARED_TGT_INSTANCES = "SHARED_AND_NON_SHARED_TGT_INSTANCES";
	 public static final String PATCH_ON_TGT_INSTANCE = "PATCH_ON_TGT_INSTANCE";
	 public static final String  NO_PATCH_ON_TGT_INSTANCE  = "NO_PATCH_ON_TGT_INSTANCE" ;
	 public static final String OH_SHARED_ACROSS_RACS  =  "OH_SHARED_ACROSS_RACS";
	 public static final String  SHARED_HOME_DUP =  "SHARED_HOME_DUP";
	 
	 /**
	  * Platform keys use _DESC with live values, again showing that the suffix alone does not mean
	  * obsolete.
	  */
	 public static final String PATCH_SOLARIS = "PATCH_SOLARIS";
	 public static final String PATCH_SOLARIS_DESC = "PATCH_SOLARIS_DESC";
	 public static final String PATCH_WINDOWS = "PATCH_WINDOWS";
	 public static final String PATCH_WINDOWS_DESC = "PATCH_WINDOWS_DESC";
	 public static final String PATCH_LINUX = "PATCH_LINUX";
	 public static final String PATCH_LINUX_DESC = "PATCH_LINUX_DESC";
	 
	 /**
	  * The combined setup-and-update description is declared before its key; declaration order has
	  * no effect on static final constant values.
	  */
	 public static final String SETUP_DIRECTIVE  = "SETUP_DIRECTIVE";
	 public static final String SETUP_DIRECTIVE_DESCR  = "SETUP_DIRECTIVE_DESCR";
	 public static final String SETUP_AND_UPDATE_DIRECTIVE_DESCR  = "SETUP_AND_UPDATE_DIRECTIVE_DESCR";
	 public static final String SETUP_AND_UPDATE_DIRECTIVE  = "SETUP_AND_UPDATE_DIRECTIVE";
	 public static final String PRE_INSTALL_DIRECTIVE  = "PRE_INSTALL_DIRECTIVE";
	 public static final String PRE_INSTALL_DIRECTIVE_DESCR  = "PRE_INSTALL_DIRECTIVE_DESCR";
	 public static final String UPDATE_DIRECTIVE  = "UPDATE_DIRECTIVE";
	 public static final String UPDATE_DIRECTIVE_DESCR  = "UPDATE_DIRECTIVE_DESCR";
	 /**
	  * REBOOT and reboot are different strings because String comparison is case-sensitive, and
	  * rebootMachine is a third value.
	  */
	 public static final String REBOOT  = "REBOOT";
	 public static final String OS_REBOOT  = "OS_REBOOT";
	 public static final String MANUAL_OS_REBOOT  = "MANUAL_OS_REBOOT";
	 /**
	  * Lower- and mixed-case keys keep their case in the value, so a case-insensitive search finds
	  * both reboot and REBOOT while equals() tells them apart.
	  */
	 public static final String reboot  = "reboot";
	 public static final String rebootMachine  = "rebootMachine";
	 public static final String POST_INSTALL_DIRECTIVE  = "POST_INSTALL_DIRECTIVE";
	 public static final String POST_INSTALL_DIRECTIVE_DESCR  = "POST_INSTALL_DIRECTIVE_DESCR";
	 /**
	  * CLEANUP is distinct from CLEANUP_PATCHES; the mixed-case key after it keeps its spelling
	  * exactly in its value.
	  */
	 public static final String CLEANUP  = "CLEANUP";
	 public static final String CleanUpStepUpCnmds  = "CleanUpStepUpCnmds";
	 
	 /**
	  * The shared-OH classification keys plus an _ERROR variant for the mixed case; TGTS_IN_TL and
	  * TGT_PATCH_LIST close the group.
	  */
	 public static final String TGT_SHARED_OH = "TGT_SHARED_OH";
	 public static final String TGT_NON_SHARED_OH  = "TGT_NON_SHARED_OH";
	 public static final String TGT_SHARED_AND_NON_SHARED_OH   = "TGT_SHARED_AND_NON_SHARED_OH";
	 public static final String TGT_SHARED_AND_NON_SHARED_OH_ERROR   = "TGT_SHARED_AND_NON_SHARED_OH_ERROR"; 
	 public static final String TGTS_IN_TL  = "TGTS_IN_TL" ;
	 public static final String TGT_PATCH_LIST  = "TGT_PATCH_LIST";
	 
	 /**
	  * Initializer progress and failure messages: three target-list absence keys, then invalid
	  * target and missing variable, then progress and completion.
	  */
	 public static final String DOWNLOADING_PATCHES_FROM_METALINK = "DOWNLOADING_PATCHES_FROM_METALINK";
	 public static final String RAC_TARGETLIST_NOT_PRESENT  = "RAC_TARGETLIST_NOT_PRESENT";
	 public static final String CLUSTER_ASM_TARGETLIST_NOT_PRESENT  = "CLUSTER_ASM_TARGETLIST_NOT_PRESENT";
	 public static final String OUTER_TARGETLIST_NOT_PRESENT  = "OUTER_TARGETLIST_NOT_PRESENT";
	 public static final String INNER_TARGETLIST_NOT_PRESENT   = "INNER_TARGETLIST_NOT_PRESENT";
	 public static final String TARGET_INVALID  = "TARGET_INVALID";
	 public static final String VAR_NOT_PRESENT  = "VAR_NOT_PRESENT";
	 public static final String BUILDING_RUNTIME_DATA  = "BUILDING_RUNTIME_DATA" ;
	 public static final String DONE_INITIALIZER  = "DONE_INITIALIZER";
	 /**
	  * Errors and warnings differ only in that one word.
	  */
	 public static final String FOLLOWING_ERRORS_OCCURED  =  "FOLLOWING_ERRORS_OCCURED";
	 public static final String FOLLOWING_WARNINGS_OCCURED  =  "FOLLOWING_WARNINGS_OCCURED";
	 
	 /**
	  * ULN keys start with upper-case constants and switch to camelCase for registration and
	  * subscription.
	  */
	 public static final String  ULN_SERVER =  "ULN_SERVER";
	 public static final String  ULN_SERVER_DESC =  "ULN_SERVER_DESC";
	 public static final String  RUN_THE_UP2DATE =  "RUN_THE_UP2DATE";
	 public static final String  RUN_THE_UP2DATE_DIRECTIVE_DESCR =  "RUN_THE_UP2DATE_DIRECTIVE_DESCR";
	 /**
	  * The description for registerToULN is named registerULN_DESC, without the To; both values
	  * copy their names exactly.
	  */
	 public static final String registerToULN =  "registerToULN";
	 public static final String registerULN_DESC =  "registerULN_DESC";
	 public static final String subscribeToULN =  "subscribeToULN";
	 public static final String subscribeToULN_DESC =  "subscribeToULN_DESC";
	 /**
	  * The download job-type pair and ULN_DESC end the group; GET_ULN_CHANNELS follows with its
	  * own _DESC.
	  */
	 public static final String  DWLD_JOB_TYPE =  "DWLD_JOB_TYPE";
	 public static final String  DWLD_JOB_TYPE_DESC =  "DWLD_JOB_TYPE_DESC";
	 public static final String  ULN_DESC =  "ULN_DESC";
	 
	 public static final String  GET_ULN_CHANNELS =  "GET_ULN_CHANNELS";
	 public static final String  GET_ULN_CHANNELS_DESC =  "GET_ULN_CHANNELS_DESC";
	 
	 /**
	  * Three standalone condition keys with no descriptions.
	  */
	 public static final String  PATCH_AND_PATCHSET_COMBINATION =  "PATCH_AND_PATCHSET_COMBINATION";
	 public static final String  ASM_ON_CLUSTER =  "ASM_ON_CLUSTER";
	 public static final String  TARGET_HAS_PRIVILEGE = "TARGET_HAS_PRIVILEGE";
	 
	 /**
	  * Singular PRE_REQ_CHECK, unlike the plural PRE_REQ_CHECKS keys above; the two forms are
	  * separate values.
	  */
	 public static final String PRE_REQ_CHECK_STEP = "PRE_REQ_CHECK_STEP";
	 public static final String PRE_REQ_CHECK_DESCR  = "PRE_REQ_CHECK_DESCR";
	 /**
	  * OH preprocessing keys: one marked deprecated by name but holding its own name, not
	  * OBSOLETE.
	  */
	 public static final String OH_PRE_PROCESS_DEPRECATED  = "OH_PRE_PROCESS_DEPRECATED";
	 public static final String OH_PRE_PROCESSING = "OH_PRE_PROCESSING";
	 public static final String EXECUTING_OH_PRE_PROCESSOR   = "EXECUTING_OH_PRE_PROCESSOR";
	 
	 /**
	  * Single warning keys: more than one blackout, and DV credentials absent.
	  */
	 public static final String MORE_THAN_ONE_BLKOUT   = "MORE_THAN_ONE_BLKOUT";
	 public static final String DV_CREDS_NOT_PRESENT   = "DV_CREDS_NOT_PRESENT";
	 
	 /**
	  * The database vault disable and enable keys each pair with a _DESC partner.
	  */
	 public static final String DISABLE_ORACLE_DATABASE_VAULT   = "DISABLE_ORACLE_DATABASE_VAULT";
	 public static final String DISABLE_ORACLE_DATABASE_VAULT_DESC   = "DISABLE_ORACLE_DATABASE_VAULT_DESC";
	 public static final String ENABLE_ORACLE_DATABASE_VAULT   = "ENABLE_ORACLE_DATABASE_VAULT";
	 public static final String ENABLE_ORACLE_DATABASE_VAULT_DESC   = "ENABLE_ORACLE_DATABASE_VAULT_DESC";
	 /**
	  * These three values end in a space, so ERROR.equals("ERROR") is false and ERROR.length() is
	  * 6; code that trims or concatenates them sees that trailing space.
	  */
	 public static final String ERROR   = "ERROR ";
	 public static final String ACTION   = "ACTION ";
	 public static final String CAUSE   = "CAUSE ";
	 
	 /**
	  * Stage-location creation with a _DESC partner.
	  */
	 public static final String CREATE_STAGE_LOC  = "CREATE_STAGE_LOC";
	 public static final String CREATE_STAGE_LOC_DESC  = "CREATE_STAGE_LOC_DESC";
	 
	 /**
	  * NORMAL_MODE keys are separate from the NORM_MODE keys above:
	  * APPLY_SQL_DIRECTIVE_NORMAL_MODE.equals(APPLY_SQL_DIRECTIVE_NORM_MODE) is false, and
	  * APPLY_SQL_DIRECTIVE_DESCR_NORMAL_MODE in the closing block is OBSOLETE.
	  */
	 public static final String APPLY_SQL_DIRECTIVE_NORMAL_MODE  = "APPLY_SQL_DIRECTIVE_NORMAL_MODE";
	 public static final String APPLY_SQL_DIRECTIVE_NORMAL_MODE_DESCR  = "APPLY_SQL_DIRECTIVE_NORMAL_MODE_DESCR";
	 /**
	  * RAC SQL keys put NORMAL before _DIRECTIVE, the reverse of the non-RAC forms on the
	  * neighbouring lines.
	  */
	 public static final String APPLY_RAC_SQL_NORMAL_DIRECTIVE  = "APPLY_RAC_SQL_NORMAL_DIRECTIVE";
	 public static final String APPLY_RAC_SQL_NORMAL_DIRECTIVE_DESCR  = "APPLY_RAC_SQL_NORMAL_DIRECTIVE_DESCR";
	 public static final String APPLY_POST_SQL_DIRECTIVE_NORMAL_MODE  = "APPLY_POST_SQL_DIRECTIVE_NORMAL_MODE";
	 public static final String APPLY_POST_SQL_DIRECTIVE_NORMAL_MODE_DESCR  = "APPLY_POST_SQL_DIRECTIVE_NORMAL_MODE_DESCR";
	 public static final String APPLY_RAC_POST_SQL_NORMAL_DIRECTIVE = "APPLY_RAC_POST_SQL_NORMAL_DIRECTIVE";
	 public static final String APPLY_RAC_POST_SQL_NORMAL_DIRECTIVE_DESCR  = "APPLY_RAC_POST_SQL_NORMAL_DIRECTIVE_DESCR";
	 /**
	  * Completion and failure keys for the target and config check phases.
	  */
	 public static final String DONE_TARGET_CHECKS  = "DONE_TARGET_CHECKS";
	 public static final String DONE_CONFIG_CHECKS  = "DONE_CONFIG_CHECKS";
	 public static final String TARGET_CHECKS_FAILED = "TARGET_CHECKS_FAILED";
	 public static final String CONFIG_CHECKS_FAILED  = "CONFIG_CHECKS_FAILED";
	 public static final String  TARGETS_HOST_HOME =  "TARGETS_HOST_HOME";
	 /**
	  * These check keys end in _DESCR; their _DESC forms in the closing block all hold OBSOLETE.
	  */
	 public static final String  CHECK_SUPP_CONFIG =  "CHECK_SUPP_CONFIG";
	 public static final String  CHECK_SUPP_CONFIG_DESCR =  "CHECK_SUPP_CONFIG_DESCR";
	 public static final String  CHECK_TGT_PROPS =  "CHECK_TGT_PROPS";
	 public static final String  CHECK_TGT_PROPS_DESCR =  "CHECK_TGT_PROPS_DESCR";
	 public static final String  CHECK_TGT_STATUS =  "CHECK_TGT_STATUS";
	 public static final String  CHECK_TGT_STATUS_DESCR =  "CHECK_TGT_STATUS_DESCR";
	 public static final String  CHECK_SHUTDOWN =  "CHECK_SHUTDOWN";
	 public static final String  CHECK_SHUTDOWN_DESCR =  "CHECK_SHUTDOWN_DESCR";
	 public static final String  CHECK_SUDO_STATUS =  "CHECK_SUDO_STATUS";
	 public static final String  CHECK_SUDO_STATUS_DESCR =  "CHECK_SUDO_STATUS_DESCR";
	 /**
	  * Agent reachability message and agent patch status message.
	  */
	 public static final String AGENT_NOT_REACHABLE =  "AGENT_NOT_REACHABLE";
	 public static final String AGENT_PATCH_STATUS_MSG =  "AGENT_PATCH_STATUS_MSG";
	 /**
	  * Each CHECK_ key from here has a _PASSED partner holding a separate value.
	  */
	 public static final String CHECK_DATA_VAULT = "CHECK_DATA_VAULT";
	 public static final String CHECK_DATA_VAULT_PASSED = "CHECK_DATA_VAULT_PASSED";
	 public static final String CHECK_STANDBY = "CHECK_STANDBY";
	 public static final String CHECK_STANDBY_PASSED = "CHECK_STANDBY_PASSED";
	 public static final String CHECK_MIXED_DG_SETUP = "CHECK_MIXED_DG_SETUP";
	 public static final String CHECK_MIXED_DG_SETUP_PASSED = "CHECK_MIXED_DG_SETUP_PASSED";
	 public static final String CHECK_RACINST_ASSOC_RAC = "CHECK_RACINST_ASSOC_RAC";
	 public static final String CHECK_RACINST_ASSOC_RAC_PASSED = "CHECK_RACINST_ASSOC_RAC_PASSED";
	 public static final String CHECK_CLUSTER_MONITOR_MODE = "CHECK_CLUSTER_MONITOR_MODE";
	 public static final String CHECK_CLUSTER_MONITOR_MODE_PASSED = "CHECK_CLUSTER_MONITOR_MODE_PASSED";
	 
	 /**
	  * CHECK_AND_GET_TARGET_PROPERTIES has no _PASSED partner, unlike the check keys around it.
	  */
	 public static final String CHECK_AND_GET_TARGET_PROPERTIES  = "CHECK_AND_GET_TARGET_PROPERTIES" ;
	 public static final String CHECK_PATCH_PATCHSET_COMBINATION  = "CHECK_PATCH_PATCHSET_COMBINATION";
	 public static final String CHECK_PATCH_PATCHSET_COMBINATION_PASSED  = "CHECK_PATCH_PATCHSET_COMBINATION_PASSED";
	 public static final String CHECK_AGENT_REACHABLE  = "CHECK_AGENT_REACHABLE";
	 public static final String CHECK_AGENT_REACHABLE_PASSED  = "CHECK_AGENT_REACHABLE_PASSED";
	 public static final String CHECK_SUPP_TARGET_VERSION  = "CHECK_SUPP_TARGET_VERSION";
	 public static final String CHECK_SUPP_TARGET_VERSION_PASSED  = "CHECK_SUPP_TARGET_VERSION_PASSED" ;
	 public static final String CHECK_PATCHSET_ROLLING  = "CHECK_PATCHSET_ROLLING";
	 public static final String CHECK_PATCHSET_ROLLING_PASSED  = "CHECK_PATCHSET_ROLLING_PASSED";
	 public static final String CHECK_RAC_ALL_SELECTED  = "CHECK_RAC_ALL_SELECTED";
	 public static final String CHECK_RAC_ALL_SELECTED_PASSED= "CHECK_RAC_ALL_SELECTED_PASSED";
	 public static final String CHECK_SHARED_OH  = "CHECK_SHARED_OH";
	 public static final String CHECK_SHARED_OH_PASSED  = "CHECK_SHARED_OH_PASSED";
	 public static final String CHECK_SHARED_RAC_OH  = "CHECK_SHARED_RAC_OH";
	 public static final String CHECK_SHARED_RAC_OH_PASSED = "CHECK_SHARED_RAC_OH_PASSED";
	 public static final String CHECK_SHARED_CRS_OH  = "CHECK_SHARED_CRS_OH";
	 public static final String CHECK_SHARED_CRS_OH_PASSED  = "CHECK_SHARED_CRS_OH_PASSED" ;
	 public static final String CHECK_MIX_OH  = "CHECK_MIX_OH";
	 public static final String CHECK_MIX_OH_PASSED  = "CHECK_MIX_OH_PASSED";
	 public static final String CHECK_IF_RAC_SELECTED = "CHECK_IF_RAC_SELECTED";
	 public static final String CHECK_IF_RAC_SELECTED_PASSED = "CHECK_IF_RAC_SELECTED_PASSED";
	 public static final String CHECK_IF_RAC_OH = "CHECK_IF_RAC_OH";
	 public static final String CHECK_IF_RAC_OH_PASSED = "CHECK_IF_RAC_OH_PASSED";
	 /**
	  * CHECK_OP_PRIV is the only check here with both a _FAILED and a _PASSED partner.
	  */
	 public static final String CHECK_OP_PRIV = "CHECK_OP_PRIV";
	 public static final String CHECK_OP_PRIV_FAILED = "CHECK_OP_PRIV_FAILED";
	 public static final String CHECK_OP_PRIV_PASSED = "CHECK_OP_PRIV_PASSED";	 
	 //Patchability Report Keys
	 public final static String DP_EXEC_STATUS_NLSID  = "DP_EXEC_STATUS_NLSID";
	 public final static String DP_EXEC_STATUS_DESC_NLSID  = "DP_EXEC_STATUS_DESC_NLSID";
	 public final static String PATCHING_AUTOMATION_CTG  = "PATCHING_AUTOMATION_CTG";
	 public final static String DP_EXEC_STATUS_HEADER=  "DP_EXEC_STATUS_HEADER";
	 /**
	  * Failure category keys end in _FAIL or _FAILURE, separate from the plain FAILED status key.
	  */
	 public final static String CONFIG_FAIL=  "CONFIG_FAIL";
	 public final static String TARGET_PROP_FAILURE = "TARGET_PROP_FAILURE";
	 public final static String PREREQ_FAIL=  "PREREQ_FAIL";
	 public final static String PATCHING_FAIL=  "PATCHING_FAIL";
	 
	 /**
	  * Header, name and description for the patchability report, then succeeded, unpatchable and
	  * total counts.
	  */
	 public final static String EM_TARGET_PATCHABILITY_NLSID = "EM_TARGET_PATCHABILITY_NLSID";
	 public final static String EM_TARGET_PATCHABILITY_DESC_NLSID = "EM_TARGET_PATCHABILITY_DESC_NLSID";
	 public final static String EM_TARGET_PATCHABILITY_HEADER = "EM_TARGET_PATCHABILITY_HEADER";
	 public final static String PATCH_SUCCEEDED = "PATCH_SUCCEEDED";
	 public final static String UNPATCHABLE_TARGETS = "UNPATCHABLE_TARGETS";
	 public final static String TOTAL_TARGETS = "TOTAL_TARGETS";
	 public final static String PREREQ_SUCCEEDED = "PREREQ_SUCCEEDED";
	 
	 /**
	  * NOT_SUPP_MIXED_DG_SETUP is live while NOT_SUPP_STANDBY and NOT_SUPP_RAC_LOGICAL_STANDBY in
	  * the closing block hold OBSOLETE.
	  */
	 public static final String NOT_SUPP_MIXED_DG_SETUP = "NOT_SUPP_MIXED_DG_SETUP";
	 public static final String  CHECK_INVENTORY_COLLECTION = "CHECK_INVENTORY_COLLECTION";
	 public static final String  CHECK_INVENTORY_COLLECTION_PASSED = "CHECK_INVENTORY_COLLECTION_PASSED";
	 
	 /**
	  * The letter prefixes fix natural String order: sorting gives A_CONFIG_FAILURES,
	  * B_PREREQ_FAILURES, C_PATCHING_FAILURES, D_SUCCESSFUL_EXECUTIONS, even though B is declared
	  * before A.
	  */
	 public final static String DP_REPORT_TEXT = "DP_REPORT_TEXT";
	 public final static String  B_PREREQ_FAILURES =  "B_PREREQ_FAILURES";
	 public final static String  A_CONFIG_FAILURES =  "A_CONFIG_FAILURES";
	 public final static String C_PATCHING_FAILURES = "C_PATCHING_FAILURES";
	 public final static String  D_SUCCESSFUL_EXECUTIONS = "D_SUCCESSFUL_EXECUTIONS";
	 
	 /**
	  * Four column keys; the PA_RPT_DP_ set below repeats them with shorter suffixes, such as
	  * DP_INSTANCE against PA_RPT_DP_INST, and those are different values.
	  */
	 public final static String DP_INSTANCE  = "DP_INSTANCE";
	 public final static String DP_TYPE  = "DP_TYPE";
	 public final static String DP_EXEC_CTG  = "DP_EXEC_CTG";
	  public final static String DP_LAST_UPDATE  = "DP_LAST_UPDATE";
	 
	 /**
	  * Patchability text with unpatchable and patchable target headings.
	  */
	 public final static String  PATCHABILITY_TEXT = "PATCHABILITY_TEXT";
	 public final static String  UNPATCHABLE_TGTS  = "UNPATCHABLE_TGTS";
	 public final static String  PATCHABLE_TGTS  = "PATCHABLE_TGTS";
	 
	 /**
	  * Problem-type keys for an unsupported configuration and missing properties.
	  */
	 public final static String  UNSUPPORTED_CONFIG  = "UNSUPPORTED_CONFIG";
	 public final static String  MISSING_PROPS  = "MISSING_PROPS";
	 
	 /**
	  * Six column keys for the per-target report: name, type, version, problem, details,
	  * recommendation.
	  */
	 public final static String  PA_RPT_TGT_NAME  = "PA_RPT_TGT_NAME";
	 public final static String  PA_RPT_TGT_TYPE  = "PA_RPT_TGT_TYPE";
	 public final static String  PA_RPT_TGT_VERSION  = "PA_RPT_TGT_VERSION";
	 public final static String  PA_RPT_TGT_PROBLEM  = "PA_RPT_TGT_PROBLEM";
	 public final static String  PA_RPT_TGT_DETAILS  = "PA_RPT_TGT_DETAILS";
	 public final static String  PA_RPT_TGT_RECOMMENDATION  = "PA_RPT_TGT_RECOMMENDATION";
	 
	 /**
	  * Five column keys for the report rows; PA_RPT_DP_VERSION has no DP_ counterpart above.
	  */
	 public final static String  PA_RPT_DP_INST  = "PA_RPT_DP_INST";
	 public final static String  PA_RPT_DP_TYPE  = "PA_RPT_DP_TYPE";
	 public final static String  PA_RPT_DP_VERSION  = "PA_RPT_DP_VERSION";
	 public final static String  PA_RPT_DP_EXEC_CTG  = "PA_RPT_DP_EXEC_CTG";
	 public final static String  PA_RPT_DP_LAST_UPD  = "PA_RPT_DP_LAST_UPD";

	 /**
	  * CRS upgrade, ASM and DB home sharing, and ASM cluster checks each pair with a _PASSED key;
	  * ASM_DB_SAME_HOME in the closing block is OBSOLETE.
	  */
	 public static final String  CHECK_CRS_UPGRADED_PATCHSET = "CHECK_CRS_UPGRADED_PATCHSET";
	 public static final String  CHECK_CRS_UPGRADED_PATCHSET_PASSED = "CHECK_CRS_UPGRADED_PATCHSET_PASSED";
	 public static final String  CHECK_ASM_DB_SAME_HOME = "CHECK_ASM_DB_SAME_HOME";
	 public static final String  CHECK_ASM_DB_SAME_HOME_PASSED = "CHECK_ASM_DB_SAME_HOME_PASSED";
	 public static final String  CHECK_ASM_CLUSTER = "CHECK_ASM_CLUSTER";
	 public static final String  CHECK_ASM_CLUSTER_PASSED = "CHECK_ASM_CLUSTER_PASSED";
	 /**
	  * CRS_ON_WINDOWS in the closing block holds OBSOLETE, while this check and its _PASSED
	  * partner keep their own names.
	  */
	 public static final String CHECK_CRS_ON_WINDOWS = "CHECK_CRS_ON_WINDOWS";
	 public static final String CHECK_CRS_ON_WINDOWS_PASSED = "CHECK_CRS_ON_WINDOWS_PASSED";
	 
	 /**
	  * One compatibility check yields three outcome keys plus a _PASSED key.
	  */
	 public final static String CHECK_TARGET_COMPATIBLE_PATCHSET = "CHECK_TARGET_COMPATIBLE_PATCHSET";
	 public final static String TARGET_PATCHSET_MAJOR_UPGRADE = "TARGET_PATCHSET_MAJOR_UPGRADE";
	 public final static String TARGET_PATCHSET_VERSION_EQUAL = "TARGET_PATCHSET_VERSION_EQUAL";
	 public final static String TARGET_PATCHSET_NOT_COMPATIBLE = "TARGET_PATCHSET_NOT_COMPATIBLE";
	 public final static String CHECK_TARGET_COMPATIBLE_PATCHSET_PASSED= "CHECK_TARGET_COMPATIBLE_PATCHSET_PASSED";
	 /**
	  * SADB and RAC in one home: check and passed keys, then a not-supported key for bundles.
	  */
	 public final static String CHECK_SADB_RAC_SAME_HOME = "CHECK_SADB_RAC_SAME_HOME";
	 public final static String CHECK_SADB_RAC_SAME_HOME_PASSED = "CHECK_SADB_RAC_SAME_HOME_PASSED";
	 public final static String  SADB_RAC_NOT_SUPP_FOR_BUNDLE = "SADB_RAC_NOT_SUPP_FOR_BUNDLE";
	 /**
	  * RAC home loops; the PATCH_CRS form has no description.
	  */
	 public final static String  LOOP_OVER_RAC_HOMES = "LOOP_OVER_RAC_HOMES";
	 public final static String  LOOP_OVER_HOMES_RAC_HOMES_PATCH_CRS  = "LOOP_OVER_HOMES_RAC_HOMES_PATCH_CRS";

	 /**
	  * RAC prepatch, apply, rollback and postpatch directives each come with a _DESCR.
	  */
	 public final static String  RUN_RAC_PREPATCH_DIRECTIVE = "RUN_RAC_PREPATCH_DIRECTIVE";
	 public final static String RUN_RAC_PREPATCH_DIRECTIVE_DESCR   = "RUN_RAC_PREPATCH_DIRECTIVE_DESCR";
	 public final static String APPLY_RAC_PATCHES_DIRECTIVE  = "APPLY_RAC_PATCHES_DIRECTIVE";
	 public final static String APPLY_RAC_PATCHES_DIRECTIVE_DESCR   = "APPLY_RAC_PATCHES_DIRECTIVE_DESCR";
	 public final static String ROLLBACK_RAC_PATCHES_DIRECTIVE  = "ROLLBACK_RAC_PATCHES_DIRECTIVE";
	 public final static String ROLLBACK_RAC_PATCHES_DIRECTIVE_DESCR   = "ROLLBACK_RAC_PATCHES_DIRECTIVE_DESCR";
	 public final static String RUN_RAC_POSTPATCH_DIRECTIVE  = "RUN_RAC_POSTPATCH_DIRECTIVE";
	 public final static String  RUN_RAC_POSTPATCH_DIRECTIVE_DESCR   = "RUN_RAC_POSTPATCH_DIRECTIVE_DESCR";
	 /**
	  * CRS prerequisite loops for homes and hosts, each with a _DESCR partner.
	  */
	 public final static String  LOOP_OVER_HOMES_PREREQ_FOR_CRS  = "LOOP_OVER_HOMES_PREREQ_FOR_CRS";
	 public final static String  LOOP_OVER_HOMES_PREREQ_FOR_CRS_DESCR   = "LOOP_OVER_HOMES_PREREQ_FOR_CRS_DESCR";
	 public final static String  LOOP_OVER_HOSTS_PREREQ_FOR_CRS  = "LOOP_OVER_HOSTS_PREREQ_FOR_CRS";
	 public final static String  LOOP_OVER_HOSTS_PREREQ_FOR_CRS_DESCR   = "LOOP_OVER_HOSTS_PREREQ_FOR_CRS_DESCR";
	 
	 /**
	  * LOOP_OVER_DB_HOMES_PATCH_RESTART_DESC in the closing block holds OBSOLETE, this _DESCR
	  * keeps its own text.
	  */
	 public final static String LOOP_OVER_DB_HOMES_PATCH_RESTART = "LOOP_OVER_DB_HOMES_PATCH_RESTART";
	 public final static String LOOP_OVER_DB_HOMES_PATCH_RESTART_DESCR  = "LOOP_OVER_DB_HOMES_PATCH_RESTART_DESCR";
	
	 /**
	  * Software library error and its _ACTION key.
	  */
	 public final static String SOFTWARE_LIBRARY_IS_NOT_CONFIGURED  = "SOFTWARE_LIBRARY_IS_NOT_CONFIGURED";
	 public final static String SOFTWARE_LIBRARY_IS_NOT_CONFIGURED_ACTION  = "SOFTWARE_LIBRARY_IS_NOT_CONFIGURED_ACTION";
	 
	 /**
	  * PATCH_DOWNLOAD_FAIL heads a set of PDF_ keys, each a separate failure message.
	  */
	 public final static String PATCH_DOWNLOAD_FAIL  = "PATCH_DOWNLOAD_FAIL";
	 public final static String PDF_INIT_STEP_ERROR = "PDF_INIT_STEP_ERROR";
	 public final static String PDF_UNEXPECTED_ERROR = "PDF_UNEXPECTED_ERROR";
	 public final static String PDF_MOS_CRED_MISS = "PDF_MOS_CRED_MISS";
	 public final static String PDF_MOS_CRED_NOT_SET = "PDF_MOS_CRED_NOT_SET";
	 public final static String PDF_NOT_HAVE_PAS_PRIVILEGE = "PDF_NOT_HAVE_PAS_PRIVILEGE";
	 public final static String PDF_ERROR_CLEAR_COMP = "PDF_ERROR_CLEAR_COMP";
	 public final static String PDF_ERROR_AUTH_MOS = "PDF_ERROR_AUTH_MOS";
	 public final static String PDF_ERROR_CONNECT_MOS = "PDF_ERROR_CONNECT_MOS";
	 public final static String PDF_ERROR_REPO_CONN = "PDF_ERROR_REPO_CONN";
	 public final static String PDF_ERROR_SEARCH_PATCH = "PDF_ERROR_SEARCH_PATCH";
	 public final static String PDF_DIGEST_CHECK_FAIL = "PDF_DIGEST_CHECK_FAIL";
	 public final static String PDF_ERROR_FILL_BIN_DATA = "PDF_ERROR_FILL_BIN_DATA";
	 public final static String PDF_ERROR_CREATE_COMP = "PDF_ERROR_CREATE_COMP";
	 
	 /**
	  * Label and description keys with a mixed-case NLSID suffix.
	  */
	 public final static String LABEL_OSCreds_NLSID =  "LABEL_OSCreds_NLSID";
	 public final static String DESC_OSCreds_NLSID =  "DESC_OSCreds_NLSID";
	 public final static String LABEL_HOME_NOR_NLSID =  "LABEL_HOME_NOR_NLSID";
	 public final static String DESC_HOME_NOR_NLSID =  "DESC_HOME_NOR_NLSID";
	 public final static String LABEL_HOME_PRIV_NLSID =  "LABEL_HOME_PRIV_NLSID";
	 public final static String DESC_HOME_PRIV_NLSID =  "DESC_HOME_PRIV_NLSID";
	 /**
	  * Credential checks for host normal, home normal and home privileged, each with a _DESCR.
	  */
	 public final static String CHECK_HOST_NORMAL_CREDS = "CHECK_HOST_NORMAL_CREDS";
	 public final static String CHECK_HOST_NORMAL_CREDS_DESCR = "CHECK_HOST_NORMAL_CREDS_DESCR";
	 public final static String CHECK_HOME_NORMAL_CREDS = "CHECK_HOME_NORMAL_CREDS";
	 public final static String CHECK_HOME_NORMAL_CREDS_DESCR = "CHECK_HOME_NORMAL_CREDS_DESCR";
	 public final static String CHECK_HOME_PRIV_CREDS = "CHECK_HOME_PRIV_CREDS";
	 public final static String CHECK_HOME_PRIV_CREDS_DESCR = "CHECK_HOME_PRIV_CREDS_DESCR";
	 
	 /**
	  * Shared-home check steps for RAC, CRS and cluster ASM.
	  */
	 public final static String  CHECK_SHARED_RAC_HOME_STEP="CHECK_SHARED_RAC_HOME_STEP";
	 public final static String  CHECK_SHARED_RAC_HOME_STEP_DESCR="CHECK_SHARED_RAC_HOME_STEP_DESCR";
	 public final static String  CHECK_SHARED_CRS_HOME_STEP="CHECK_SHARED_CRS_HOME_STEP";
	 public final static String  CHECK_SHARED_CRS_HOME_STEP_DESCR="CHECK_SHARED_CRS_HOME_STEP_DESCR";
	 public final static String  CHECK_SHARED_CLUSTER_ASM_HOME_STEP="CHECK_SHARED_CLUSTER_ASM_HOME_STEP";
	 public final static String  CHECK_SHARED_CLUSTER_ASM_HOME_STEP_DESCR="CHECK_SHARED_CLUSTER_ASM_HOME_STEP_DESCR";
	 
	 /**
	  * Analysis steps mirror the check steps and add a combined RAC_CRS step: four pairs, eight
	  * constants.
	  */
	 public final static String  ANALYSIS_SHARED_RAC_HOME_STEP="ANALYSIS_SHARED_RAC_HOME_STEP";
	 public final static String  ANALYSIS_SHARED_RAC_HOME_STEP_DESCR="ANALYSIS_SHARED_RAC_HOME_STEP_DESCR";
	 public final static String  ANALYSIS_SHARED_CRS_HOME_STEP="ANALYSIS_SHARED_CRS_HOME_STEP";
	 public final static String  ANALYSIS_SHARED_CRS_HOME_STEP_DESCR="ANALYSIS_SHARED_CRS_HOME_STEP_DESCR";
	 public final static String  ANALYSIS_SHARED_RAC_CRS_HOME_STEP="ANALYSIS_SHARED_RAC_CRS_HOME_STEP";
	 public final static String  ANALYSIS_SHARED_RAC_CRS_HOME_STEP_DESCR="ANALYSIS_SHARED_RAC_CRS_HOME_STEP_DESCR";
	 public final static String  ANALYSIS_SHARED_CLUSTER_ASM_HOME_STEP="ANALYSIS_SHARED_CLUSTER_ASM_HOME_STEP";
	 public final static String  ANALYSIS_SHARED_CLUSTER_ASM_HOME_STEP_DESCR="ANALYSIS_SHARED_CLUSTER_ASM_HOME_STEP_DESCR";
	
	 
	 
	 // Obsolete /Deprecated Resource Msg Keys
	public static final String PATCH_RESTART_DESC = "OBSOLETE";
    public static final String SHUT_RESTART_DESC = "OBSOLETE";
	public static final String APPLY_RESTART_PATCHES_DIRECTIVE_DESC = "OBSOLETE";
	public static final String RUN_DB_PREPATCH_DIRECTIVE_DESC = "OBSOLETE";
	public static final String APPLY_DB_PATCHES_DIRECTIVE_DESC = "OBSOLETE";
	public static final String RUN_DB_POSTPATCH_DIRECTIVE_DESC= "OBSOLETE";
	public static final String RUN_RESTART_POSTROOTPATCH_DIRECTIVE_DESC= "OBSOLETE";
	public static final String STOP_BLACKOUT_RESTART_DESC= "OBSOLETE";
	public static final String START_RESTART_APPS_DIRECTIVE_DESC= "OBSOLETE";
	public static final String UPDATE_VERSION_DESC= "OBSOLETE";
	public static final String START_BLACKOUT_RESTART_DESC= "OBSOLETE";
	/**
	 * Here DESCR precedes the mode word, the reverse of the live keys such as
	 * SHUT_DB_DIRECTIVE_NORM_MODE_DESCR.
	 */
	public static final String SHUT_DB_DIRECTIVE_DESCR_NORM_MODE= "OBSOLETE";
    public static final String START_DB_DIRECTIVE_DESCR_UPGRD_MODE= "OBSOLETE";
    public static final String APPLY_SQL_DIRECTIVE_DESCR_UPGRD_MODE = "OBSOLETE";
    public static final String APPLY_POST_SQL_DIRECTIVE_DESCR_UPGRD_MODE= "OBSOLETE";
    public static final String SHUT_DB_DIRECTIVE_DESCR_UPGRD_MODE= "OBSOLETE";
    public static final String START_DB_DIRECTIVE_DESCR_NORM_MODE= "OBSOLETE";
    public static final String APPLY_SQL_DIRECTIVE_DESCR_NORM_MODE= "OBSOLETE";
    public static final String ROLLBACK_SQL_DIRECTIVE_DESCR_NORM_MODE= "OBSOLETE";
    public static final String APPLY_POST_SQL_DIRECTIVE_DESCR_NORM_MODE= "OBSOLETE";
 	public static final String RESTORE_DB_STATUS_DIRECTIVE_DESC = "OBSOLETE";
	
	/**
	 * The live form of this key is APPLY_SQL_DIRECTIVE_NORMAL_MODE_DESCR.
	 */
	public static final String APPLY_SQL_DIRECTIVE_DESCR_NORMAL_MODE = "OBSOLETE";
	/**
	 * These check descriptions end in _DESC; the live _DESCR forms exist for each of the five.
	 */
	public static final String CHECK_SUPP_CONFIG_DESC = "OBSOLETE";
	public static final String CHECK_TGT_PROPS_DESC = "OBSOLETE";
	public static final String CHECK_TGT_STATUS_DESC = "OBSOLETE";
	public static final String CHECK_SHUTDOWN_DESC = "OBSOLETE";
	public static final String CHECK_SUDO_STATUS_DESC = "OBSOLETE";
	
	
	public static final String LOOP_OVER_DB_HOMES_PATCH_RESTART_DESC = "OBSOLETE"; 
    /**
     * RAC DB and cluster ASM procedure keys and their descriptions, all OBSOLETE.
     */
    public static final String PATCH_RAC_DB_ALL_NODES = "OBSOLETE";
    public static final String PRD_ALL_NODES_DESCR = "OBSOLETE";
    public static final String PATCH_RAC_DB_ROLLING = "OBSOLETE";
    public static final String PRD_ROLLING_DESCR = "OBSOLETE";
	public static final String PATCH_CLUSTER_ASM_ALL_NODES = "OBSOLETE";
	public static final String PATCH_CLUSTER_ASM_ALL_NODES_DESCR = "OBSOLETE";
	public static final String PATCH_CLUSTER_ASM_ROLLING = "OBSOLETE";
	public static final String PATCH_CLUSTER_ASM_ROLLING_DESCR = "OBSOLETE";
	/**
	 * PATCH_CRS_ALL_NODES is OBSOLETE while the PATCH_CRS_ALL_NODES_ step descriptions near the
	 * top hold their own names.
	 */
	public static final String PATCH_CRS_ALL_NODES = "OBSOLETE";
	public static final String CRS_ALL_NODES_DESCR = "OBSOLETE";
	public static final String CRS_ROLLING_DESCR = "OBSOLETE";
	/**
	 * PATCH_CRS_ROLLING is OBSOLETE; PATCH_CRS_ROLLING_UPGRADE is a different, live key.
	 */
	public static final String PATCH_CRS_ROLLING = "OBSOLETE";
	public static final String RAC_TGT_DETAILS = "OBSOLETE";
	public static final String ASM_INSTANCES_FROM_RAC = "OBSOLETE";
	
	 /**
	  * Patchset and configuration problem keys, all OBSOLETE; several have live CHECK_
	  * counterparts such as CHECK_CRS_ON_WINDOWS.
	  */
	 public static final String PATCHSET_WITH_CLUSTER_ASM_ROLLING = "OBSOLETE";
	 public static final String PATCHSET_WITH_CLUSTER_ASM_ROLLING_RECOMM = "OBSOLETE";
	 public static final String PATCHSET_WITH_RAC_ROLLING = "OBSOLETE";
	 public static final String PATCHSET_WITH_RAC_ROLLING_RECOMM = "OBSOLETE";
	 public static final String PATCHSET_WITH_DATAGUARD = "OBSOLETE";
	 public static final String CRS_ON_WINDOWS = "OBSOLETE";
	 public static final String ALL_INSTANCES_FROM_HOME_NOT_SELECTED = "OBSOLETE";
	 public static final String CRS_LESS_THAN_PATCHSET_LEVEL = "OBSOLETE";
	 public static final String CRS_LESS_THAN_PATCHSET_LEVEL_FOR_CLUSTER_ASM = "OBSOLETE";
	 public static final String GETTING_LISTENERS = "OBSOLETE";
	 public static final String NOT_SUPP_STANDBY = "OBSOLETE";
	 public static final String NOT_SUPP_RAC_LOGICAL_STANDBY = "OBSOLETE";
	 public static final String  ASM_DB_SAME_HOME =  "OBSOLETE";
	 public static final String  CRS_PATCH_NOT_VALID =  "OBSOLETE";
	 
	 /**
	  * Plan summary text key.
	  */
	 public static final String PLAN_EXECUTION_SUMMARY_TEXT="PLAN_EXECUTION_SUMMARY_TEXT";
	 
	 /**
	  * Plan category keys by outcome: deployable, non-deployable, analysed, new, deployed, failed.
	  */
	 public static final String DEPLOYABLE_PLANS="DEPLOYABLE_PLANS";
	 public static final String NON_DEPLOYABLE_PLANS="NON_DEPLOYABLE_PLANS";
	 public static final String SUCCESSFULLY_ANALYZED_PLANS="SUCCESSFULLY_ANALYZED_PLANS";
	 public static final String NEW_PLANS="NEW_PLANS";
	 public static final String SUCCESSFULLY_DEPLOYED_PLANS="SUCCESSFULLY_DEPLOYED_PLANS";
	 public static final String DEPLOY_FAILED_PLANS="DEPLOY_FAILED_PLANS";
	 public static final String ANALYSIS_FAILED_PLANS="ANALYSIS_FAILED_PLANS";
	
	 /**
	  * Predeploy outcomes and the error keys for analysis, predeploy and deploy.
	  */
	 public static final String PREDEPLOY_FAILED_PLANS="PREDEPLOY_FAILED_PLANS";
	 public static final String PREDEPLOY_SUCCEEDED_PLANS="PREDEPLOY_SUCCEEDED_PLANS";
	 public static final String ANALYSIS_ERRORS_PLANS="ANALYSIS_ERRORS_PLANS";
	 public static final String PREDEPLOY_ERRORS_PLANS="PREDEPLOY_ERRORS_PLANS";
	 public static final String DEPLOY_ERRORS_PLANS="DEPLOY_ERRORS_PLANS";
	 
	 /**
	  * Six column keys for the plan table.
	  */
	 public static final String PLAN_NAME_COL="PLAN_NAME_COL";
	 public static final String PLAN_CREATION_DATE_COL="PLAN_CREATION_DATE_COL";
	 public static final String OWNER_COL="OWNER_COL";
	 public static final String NUMBER_OF_PATCHES_COL="NUMBER_OF_PATCHES_COL";
	 public static final String NUMBER_OF_TARGETS_COL="NUMBER_OF_TARGETS_COL";
	 public static final String SUCCESS_FACTOR_COL="SUCCESS_FACTOR_COL";
	 
}
