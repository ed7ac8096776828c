/*
 * Holds the shared constant values of host patching: compliance codes, job kind and job status
 * codes, package-list parsing characters, group maturity names, canonical architecture names, and
 * the job type names, name prefixes, parameter keys and option strings that patching jobs are
 * built from. The int codes form separate sets whose values overlap, so a code only means
 * something next to the set it came from. HostPatchHost reads the compliance, architecture, target
 * type and privilege values here when it queries the repository and classifies a host. The three
 * array type names have no access modifier, so only this package can see them. GROUP_NAME_UNKNOWN
 * contains angle brackets, which VALID_GROUP_NAME_REGEX rejects, so it never equals a name that
 * passes validation.
 */
package oracle.sysman.eml.ecm.hostpatch;

import oracle.sysman.emInternalSDK.core.patch.hostpatch.HostPatchConsts;

/**
 * Being final, this class cannot be subclassed; it extends HostPatchConsts, so code that reaches
 * constants through this class name also sees the inherited ones.
 */
public final class HostPatchConstants extends HostPatchConsts
{
  /** Category for Host Patch logging. All Global constants for Host Patch will exist in this class. */
  public static final String         LOGGING_CATEGORY                            = "ecm.hostpatch";

  // Compliance Status of a host or package.
  public static final int            COMPLIANCE_UNKNOWN                          = -1;
  
  /**
   * HostPatchHost.getComplianceStatus returns this as soon as either the out-of-date or the rogue
   * count is above zero; with counts 3 and 0 it never needs the second count. COMPLIANCE_UNKNOWN
   * (-1) comes back when neither count is positive and at least one is negative, e.g. -1 and 0
   * when the host has no data.
   */
  public static final int            NON_COMPLIANT                               = 0;
  
  /**
   * Returned only when both counts are exactly zero. It equals UPDATE_PACKAGES_JOB and
   * SUCCESSFUL_JOB numerically, so compare it only against codes of the same set.
   */
  public static final int            COMPLIANT                                   = 1;

  // The various jobs that can be run by the HostPatch API.
  public static final int            UPDATE_PACKAGES_JOB                         = 1;

  /**
   * Job kind codes run from 1 to 7 with no gaps; 2 is also FAILED_JOB among the status codes, so a
   * job kind and a job status must not share one variable.
   */
  public static final int            REPOS_PACKAGES_JOB                          = 2;

  public static final int            COMPLIANCE_INFO_JOB                         = 3;

  public static final int            EMERGENCY_PATCHING_JOB                      = 4;
  
  public static final int            CONFIG_HOSTS_JOB                            = 5;
  
  public static final int            UNDO_PATCHING_JOB                           = 6;
  
  public static final int            DWLD_LATEST_PKGS                            = 7;
  
  // Job Status.
  public static final int            SUCCESSFUL_JOB                              = 1;
  
  public static final int            FAILED_JOB                                  = 2;
  
  /**
   * Job status codes run from 1 to 3; none of the status constants is 0.
   */
  public static final int            SUSPENDED_JOB                               = 3;

  // Constants used to parse a list of packages.
  public static final String         PKGS_LIST_DELIMS                            = ",";
  
  /**
   * The delimiter and both wildcard values are one-character Strings, not chars, so comparisons
   * against them use String methods rather than char equality.
   */
  public static final String         PKGS_LIST_MATCHALL_CHAR                     = "*";
  
  public static final String         PKGS_LIST_MATCHONE_CHAR                     = "?";

  // Name used for an unknown group.
  public static final String         GROUP_NAME_UNKNOWN                          = "<<UNKNOWN>>";

  // Group Maturity Levels.
  public static final String         GROUPS_MAT_LVL_ALPHA                        = "alpha";

  /**
   * Maturity names are all lower case; GROUPS_MAT_LVL_UNKNOWN has the same text, "unknown", as
   * UNKNOWN_ARCH, though the two belong to different sets.
   */
  public static final String         GROUPS_MAT_LVL_BETA                         = "beta";

  public static final String         GROUPS_MAT_LVL_STABLE                       = "stable";

  public static final String         GROUPS_MAT_LVL_UNKNOWN                      = "unknown";

  public static final String         REDHAT_PUBKEY_PKG                           = "gpg-pubkey";

  // Default RPM package re-package location.
  public static final String         DEFAUL_RPM_ROLLBACK_PKG_LOC                 = "/var/spool/repackage";

  // Canonical Architectures for packages and hosts.
  public static final String         UNKNOWN_ARCH                                = "unknown";

  /**
   * HostPatchHost gives noarch index 6, a column of its compatibility table with no matching row,
   * so a noarch package is compatible with each of the six host architectures in the table.
   * machineArchToCanonicalArch never returns noarch; for an unrecognised string it returns
   * UNKNOWN_ARCH, which has no index, so every compatibility check involving it is false.
   */
  public static final String         NO_ARCH                                     = "noarch";

  /**
   * machineArchToCanonicalArch tests substrings in the order i686, x86_64, i586, i486, i386, ia64
   * and the first match wins: "x86_64" holds none of "i686" and maps to x86_64, while a string
   * holding both "i686" and "i386" maps to i686.
   */
  public static final String         X86_64_ARCH                                 = "x86_64";

  public static final String         I686_ARCH                                   = "i686";

  public static final String         I586_ARCH                                   = "i586";

  public static final String         I486_ARCH                                   = "i486";

  /**
   * i386 is the narrowest host row of the compatibility table: it accepts only i386 and noarch
   * packages, while an x86_64 host accepts every package arch except ia64.
   */
  public static final String         I386_ARCH                                   = "i386";

  /**
   * An ia64 host accepts every package arch except x86_64.
   */
  public static final String         IA64_ARCH                                   = "ia64";

  // Maximum Job Name Length.
  public static final int            MAX_JOB_NAME_LEN                            = 64;

  // Configure Host Patching Job.

  public static final String         CFG_HOST_JOB_TYPE                           = "ConfigHostForPatching";

  /**
   * Like every *_PREFIX value here it ends in a space, so text appended to it directly stays
   * separated; at 23 characters it would leave 41 of the 64 allowed by MAX_JOB_NAME_LEN if a job
   * name is built from it.
   */
  public static final String         CFG_HOST_JOB_PREFIX                         = "Patching Configuration ";

  public static final String         CFG_HOST_UNDO_JOB_PREFIX                    = "Undo Patching Configuration ";

  /**
   * The same key string is declared under four job-specific names (CFG_HOST, UPDATE_HOST,
   * IMM_PATCH and UNDO_HOST_PATCH), so changing one of them alone makes that job's key differ from
   * the others.
   */
  public static final String         CFG_HOST_JOB_CRED_SET_PARAM                 = "credential_set_name";

  public static final String         CFG_HOST_JOB_REPOS_URLS_PARAM               = "reposURLs";

  /**
   * "_dummy_" is the value of six constants in this class, so any comparison by value matches all
   * of them alike.
   */
  public static final String         CFG_HOST_JOB_DUMMY_VALUE                    = "_dummy_";

  /**
   * The leading dash sets the option string apart from NRP_OPTION_PARAM, which is the parameter
   * key; -undo and undoOption follow the same split.
   */
  public static final String         CFG_HOST_JOB_NRP_OPTION                     = "-needReboot";

  public static final String         CFG_HOST_JOB_NRP_OPTION_PARAM               = "needRebootPkgsOption";

  public static final String         CFG_HOST_JOB_UNDO_OPTION                    = "-undo";

  public static final String         CFG_HOST_JOB_UNDO_OPTION_PARAM              = "undoOption";

  // Refresh Repos Packages Info.

  public static final String         REPOS_INFO_JOB_TYPE                         = "RefreshPackagesInfo";

  public static final String         REPOS_INFO_JOB_PREFIX                       = "Packages Information ";

  public static final String         REPOS_INFO_JOB_GUID_PARAM                   = "reposGUID";

  // Update Host Packages.

  public static final String         UPDATE_HOST_JOB_TYPE                        = "UpdateHostPackages";

  public static final String         UPDATE_HOST_JOB_PREFIX                      = "Packages Update ";

  public static final String         UPDATE_HOST_JOB_CRED_SET_PARAM              = "credential_set_name";

  /**
   * The pre- and post-script keys (apply flag, location, arguments, sumode) are identical strings
   * across the update, emergency and undo jobs, so code that reads them by value cannot tell those
   * jobs apart.
   */
  public static final String         UPDATE_HOST_JOB_APPLY_PRE_PARAM             = "apply_prescript";

  public static final String         UPDATE_HOST_JOB_PRE_LOC_PARAM               = "prescript";

  public static final String         UPDATE_HOST_JOB_PRE_ARGS_PARAM              = "prescript_args";

  public static final String         UPDATE_HOST_JOB_PRE_SUDO_PARAM              = "prescript_sumode";

  public static final String         UPDATE_HOST_JOB_APPLY_POST_PARAM            = "apply_postscript";

  public static final String         UPDATE_HOST_JOB_POST_LOC_PARAM              = "postscript";

  public static final String         UPDATE_HOST_JOB_POST_ARGS_PARAM             = "postscript_args";
  
  public static final String         UPDATE_HOST_JOB_DUMMY_PARAM                 = "_dummy_";

  public static final String         UPDATE_HOST_JOB_POST_SUDO_PARAM             = "postscript_sumode";

  // Check Ad-Hoc compliance.

  public static final String         COMP_INFO_JOB_TYPE                          = "GatherComplianceInfo";

  public static final String         COMP_INFO_JOB_PREFIX                        = "Compliance Collection ";

  /**
   * The compliance job also has a host key, COMP_INFO_JOB_HOST_PARAM, declared further down.
   */
  public static final String         COMP_INFO_JOB_GROUP_PARAM                   = "groupName";

  //Emergency Patching.
  public static final String         IMM_PATCH_JOB_TYPE                          = "ImmUpdatePackages";
  
  public static final String         IMM_PATCH_JOB_PREFIX                        = "Emergency Patching ";
  
  public static final String         IMM_PATCH_JOB_CRED_SET_PARAM                = "credential_set_name";
  
  /**
   * Package-list keys differ by job: pkgsToUpdate here, pkgList for the undo job.
   */
  public static final String         IMM_PATCH_JOB_PKGS_PARAM                    = "pkgsToUpdate";
  
  public static final String         IMM_PATCH_JOB_APPLY_PRE_PARAM               = "apply_prescript";
  
  public static final String         IMM_PATCH_JOB_PRE_LOC_PARAM                 = "prescript";
  
  public static final String         IMM_PATCH_JOB_PRE_ARGS_PARAM                = "prescript_args";
  
  public static final String         IMM_PATCH_JOB_PRE_SUDO_PARAM                = "prescript_sumode";
  
  public static final String         IMM_PATCH_JOB_APPLY_POST_PARAM              = "apply_postscript";
  
  public static final String         IMM_PATCH_JOB_POST_LOC_PARAM                = "postscript";
  
  public static final String         IMM_PATCH_JOB_POST_ARGS_PARAM               = "postscript_args";
  
  public static final String         IMM_PATCH_JOB_POST_SUDO_PARAM               = "postscript_sumode";
  
  public static final String         IMM_PATCH_JOB_DUMMY_PARAM                    = "_dummy_";

  // Targets in the Oracle Mgmt Repository (MGMT$..)
  public static final String         HOST_PATCH_HOST_TARGET_TYPE                 = "host";

  /**
   * HOST_PATCH_HOST_TARGET_TYPE is pasted inside single quotes into the SQL text of
   * HostPatchHost.getGUID and setCreds, and is bound as a parameter in havePrivilege, so its value
   * must stay free of single quotes.
   */
  public static final String         HOST_PATCH_GROUP_TARGET_TYPE                = "composite";

  // Name of the name/value pair array type.
  static final String                HOST_PATCH_NV_PAIR_ARRAY                    = "SMP_EMD_NVPAIR_ARRAY";

  // Name of the target record array type.
  static final String                HOST_PATCH_TGT_REC_ARRAY                    = "SMP_EMD_TARGET_REC_ARRAY";

  // Privileges when checking against HOST_PATCH_HOST_TARGET_TYPE.
  public static final String         VIEW_TARGET                                 = "VIEW_TARGET";

  /**
   * These privilege names go to HostPatchHost.havePrivilege as privType, which returns 1 when the
   * current user holds that privilege on the host target and 0 otherwise.
   */
  public static final String         OPERATOR_TARGET                             = "OPERATOR_TARGET";

  public static final String         FULL_TARGET                                 = "FULL_TARGET";

  // Name of the string array type.
  static final String                HOST_PATCH_STRING_ARRAY                     = "SMP_EMD_STRING_ARRAY";

  // Undo Host Patch Packages job parameter constants.

  public static final String         UNDO_HOST_PATCH_JOB_TYPE                    = "UndoHostPatching";

  public static final String         UNDO_HOST_PATCH_ACTION_PARAM                = "action";

  public static final String         ACTION_ROLLBACK_PACKAGES                    = "rollbackPkgs";

  public static final String         ACTION_UNINSTALL_PACKAGES                   = "uninstallPkgs";

  public static final String         ACTION_ROLLBACK_LAST_SESSION                = "rollbackLastSession";

  public static final String         UNDO_HOST_PATCH_CHECK_DEPS_PARAM            = "checkDeps";
  
  /**
   * Unlike the single-dash options elsewhere in this class, CHECK_DEPS and NO_CHECK_DEPS begin
   * with two dashes.
   */
  public static final String         CHECK_DEPS                                  = "--check-deps";
  
  public static final String         NO_CHECK_DEPS                               = "--no-check-deps";

  public static final String         UNDO_HOST_PATCH_JOB_PREFIX                  = "Undo Host Patching ";

  public static final String         UNDO_HOST_PATCH_JOB_CRED_SET_PARAM          = "credential_set_name";

  public static final String         UNDO_HOST_PATCH_JOB_PKGS_PARAM              = "pkgList";

  public static final String         UNDO_HOST_PATCH_JOB_APPLY_PRE_PARAM         = "apply_prescript";

  public static final String         UNDO_HOST_PATCH_JOB_PRE_LOC_PARAM           = "prescript";

  public static final String         UNDO_HOST_PATCH_JOB_PRE_ARGS_PARAM          = "prescript_args";

  public static final String         UNDO_HOST_PATCH_JOB_PRE_SUDO_PARAM          = "prescript_sumode";

  public static final String         UNDO_HOST_PATCH_JOB_APPLY_POST_PARAM        = "apply_postscript";

  public static final String         UNDO_HOST_PATCH_JOB_POST_LOC_PARAM          = "postscript";

  public static final String         UNDO_HOST_PATCH_JOB_POST_ARGS_PARAM         = "postscript_args";

  public static final String         UNDO_HOST_PATCH_JOB_POST_SUDO_PARAM         = "postscript_sumode";

  public static final String         UNDO_HOST_PATCH_JOB_DUMMY_PARAM             = "_dummy_";

  /**
   * Equal to UNDO_HOST_PATCH_JOB_DUMMY_PARAM as a string, though named for the package list.
   */
  public static final String         UNDO_HOST_PATCH_PKGLIST_DUMMY_PARAM         = "_dummy_";
  
 //DownloadLatestPkgs
  public static final String         DWLD_LATEST_PKG_JOB_TYPE               = "DownloadLatestPkgs";

  // Job parameter names.
  public static final String         IS_SCRIPT_STAGED                            = "stage_script";

  public static final String         UPD_TOOL_LEVEL                              = "updOption";
  
  /**
   * This is a key; PATCH_CMD_OPTION further down is the same word with a leading dash.
   */
  public static final String         UPD_CMD                                     = "patchCmd";

  // Possible values for parameters within a job.
  public static final String         YES_SCRIPT_STAGED                           = "yes";

  public static final String         NO_SCRIPT_STAGED                            = "no";

  public static final String         ONLY_UPD                                    = "update";

  public static final String         FRESH_INSTALL                               = "install";

  public static final String         YUM_UPD_TOOL_TO_USE                         = "yum";

  public static final String         UP2DATE_UPD_TOOL_TO_USE                     = "up2date";

  // Paths of scripts.
  
  public static final String         COMMON_UPDATE_SCRIPT_URN                   = "Patching/Host Patch/10.2.0.5.0/Components/Common Host Patching script";

  /**
   * Named _PATH rather than _URN, yet it has the same slash-separated form and common folder as
   * the other script entries.
   */
  public static final String         ANALYZE_WRAPPER_SCRIPT_PATH                 = "Patching/Host Patch/10.2.0.5.0/Components/Analyze Patching script";
  
  public static final String         CFG_SCRIPT_URN                              = "Patching/Host Patch/10.2.0.5.0/Components/Config Host Patching script";

  public static final String         UPD_HOST_SCRIPT_URN                         = "Patching/Host Patch/10.2.0.5.0/Components/Update Host Patching script";
  
  public static final String         UNDO_SCRIPT_URN                             = "Patching/Host Patch/10.2.0.5.0/Components/Undo Host Patching script";

  // Flavors
  public static final String         RH_OEL_FLAVOR                               = "redhat";

  public static final String         SUSE_FLAVOR                                 = "suse";

  // UpdRepUrls Options
  public static final String         PATCH_CMD_OPTION                            = "-patchCmd";

  // Host Patching lib Stage location

  public static final String         HP_STAGE_LOCATION                           = "hpStageLocation";

  /**
   * HP_STAGE_LOCATION is a key name, and this default value is kept as written, percent signs
   * included; nothing in this class expands it.
   */
  public static final String         DEFAULT_HP_STAGE_LOCATION                   = "%emd_emstagedir%";

  public static final String         HP_STAGE_LOCATION_DISABLED                  = "hpStageLocationDisabled";
  
  //Host name access in Compliance Job
  public static final String         COMP_INFO_JOB_HOST_PARAM                    = "hostName";

  // Used to validate a group name.
  public static final String         VALID_GROUP_NAME_REGEX                      = "[0-9a-zA-Z_#$]+"; 

  //RPM Roll Back Constants
  public static final String         ENABLE_RPM_ROLLBACK                         = "enableRPMRollback";

  public static final String         RPM_REPKG_LOC                               = "rpmRepkgLoc";

  /**
   * The _OPT forms are the dash-prefixed counterparts of ENABLE_RPM_ROLLBACK and RPM_REPKG_LOC,
   * and DEFAUL_RPM_ROLLBACK_PKG_LOC holds the default directory.
   */
  public static final String         ENABLE_RPM_ROLLBACK_OPT                     = "-enableRPMRollback";

  public static final String         RPM_REPKG_LOC_OPT                           = "-rpmRepkgLoc";

  //Excluded Pkgs and Excluded Pkgs dummy constants
  public static final String         EXCLUDED_PKGS                               = "excludePkgs";
  
  /**
   * Declared under the same heading as EXCLUDED_PKGS, and the same string as
   * UPDATE_HOST_JOB_DUMMY_PARAM.
   */
  public static final String         UPDATE_HOST_JOB_DUMMY_VALUE                 = "_dummy_"; 
}
