/*
 * Holds the SQL and PL/SQL text, bind names and int codes that the compliance backend hands to
 * Oracle JDBC statements, plus one helper that binds a string by name after truncating it. Every
 * statement is built once at class initialization from literals or StringBuffer and StringBuilder
 * chains, so all of them are shared immutable strings. Placeholders are either named :P_... binds
 * or positional ?, and the { ? = call } and ? := forms return a value through their first
 * placeholder. The two config extension cleanup queries add an inWait column: for a deployment
 * with no job_id whose last_updated falls within the past hour, they print the time left until one
 * hour after last_updated, so an update 30 minutes ago gives 0 hours 30 min 0 sec; otherwise
 * inWait repeats the status.
 */
package oracle.sysman.core.gccompliance.model.backend.parse;

import java.math.BigInteger;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Only static members: string constants, int codes, two unmodifiable lists, a BigInteger and one
 * static helper. There are no instance fields, and nothing here can change after class
 * initialization.
 */
public class DBConstants
{
  public static final String SYSTEM_OWNER  = "<SYSTEM>";
  public static final String SYSTEM_AUTHOR = "ORACLE";

  /** lifecycle status */
  public static final int G_LIFECYCLE_DEVELOPMENT = 1;
  /**
   * The lifecycle codes 1 and 2 are plain ints. Nothing here limits a value bound at
   * :P_LIFECYCLE_STATE to them, so callers must pass one of these constants themselves.
   */
  public static final int G_LIFECYCLE_PRODUCTION  = 2;

  /** rule source */
  public static final int G_METRIC_SOURCE_SQL     = 3;
  /**
   * The source codes are not declared in numeric order: PLSQL is 2, SQL is 3 and BATCHPLSQL is 4.
   * Refer to them by name and never by an assumed sequence.
   */
  public static final int G_METRIC_SOURCE_PLSQL     = 2;
  public static final int G_METRIC_SOURCE_BATCHPLSQL     = 4;

  /** severity */
  public static final int G_SEVERITY_INFORMATIONAL = 18;
  /**
   * The severity codes 18, 20 and 25 are not consecutive, so they can't serve as array indexes or
   * be stepped through with ++. The rule insert, RULE_UPDATE and RULE_SEVERITY_UPDATE take such a
   * value at :P_SEVERITY.
   */
  public static final int G_SEVERITY_WARNING       = 20;
  public static final int G_SEVERITY_CRITICAL      = 25;
  
  /** Url Type */
  public static final int G_URL_TYPE_JSP = 0;
  /**
   * The URL types are 0 and 1, so an int field that has never been assigned reads as the JSP type.
   */
  public static final int G_URL_TYPE_UIX = 1;

  /** language and country constants */
  public static final String P_LANG    = "P_LANG";
  /**
   * Each of these constants holds the same text as its own name. The message subquery joined into
   * the rule and violation context selects writes :P_LANG and :P_COUNTRY literally, so binding by
   * these constants with setStringAtName hits those placeholders.
   */
  public static final String P_COUNTRY = "P_COUNTRY";

  /** importance levels */
  public static final int G_IMPORTANCE_LOW    = 1;
  /**
   * The importance levels rise from LOW 1 through NORMAL 2 to HIGH 3, so numeric comparisons
   * follow the same order as the names. The standard and group hierarchy selects return such a
   * value in IMPORTANCE_LEVEL.
   */
  public static final int G_IMPORTANCE_NORMAL = 2;
  public static final int G_IMPORTANCE_HIGH   = 3;

  /** for finding the guid of a standard */
  public static final String P_STANDARD = "P_STANDARD";
  /**
   * P_STANDARD, P_AUTHOR and P_VERSION are each appended after a colon in
   * COMPLIANCE_STANDARD_GUID_FOR_CLEANUP. Their values are therefore also the bind names a caller
   * passes when it sets those placeholders.
   */
  public static final String P_AUTHOR   = "P_AUTHOR";
  public static final String P_VERSION  = "P_VERSION";
  /**
   * CS_GUID is inserted unquoted into the select list of that subquery, where it works as a column
   * name and not as a bind.
   */
  public static final String CS_GUID = "CS_GUID";
  /**
   * A qualified column reference that uses the alias tgts, which the cleanup queries below give to
   * mgmt_targets. It only resolves inside SQL that declares that alias.
   */
  public static final String CS_TARGET_GUID = "tgts.target_guid";

  /**
   * Supplies the :P_CE_NAME bind of both config extension cleanup queries. There it is compared
   * with snps.ui_name by exact equality, so case and spacing must match the stored name.
   */
  public static final String P_CE_NAME      = "P_CE_NAME";
  /**
   * P_TARGET_NAME and P_TARGET_TYPE are appended after colons only in the single-target cleanup
   * query, which filters on tgts.target_name and ccs.target_type. The all-targets variant leaves
   * out both filters, binds only :P_CE_NAME, and labels the wait parts HH, MM and SS instead of
   * hours, min and sec.
   */
  public static final String P_TARGET_NAME  = "P_TARGET_NAME";
  /**
   * Both cleanup queries keep only deployments whose status is one of the four listed codes and
   * whose snapshot metadata row has kind 'P'. The metadata join matches on snapshot_type and
   * target_type together. The wait arithmetic subtracts now minus 1/24 day, which is one hour,
   * from last_updated and scales the difference: times 24 gives hours, times 1440 gives minutes
   * and times 86400 gives seconds. Each scaled value is reduced with mod and then truncated.
   */
  public static final String P_TARGET_TYPE  = "P_TARGET_TYPE";
  
  /** Array type name for Target Properties */
  public static final String ARRAYDESC_TPARR  = "GC$CS_TARGET_PROP_ARRAY";

  /** Record type name for Target Property */
  public static final String STRUCTDESC_TP  = "GC$CS_TARGET_PROP";

  /**
   * ARRAYDESC_TPVALARR and STRUCTDESC_TPVAL, like the two type names above, are database type
   * names held as plain strings. Nothing here checks them, so they must match the schema type
   * names exactly.
   */
  public static final String ARRAYDESC_TPVALARR  = "GC$CS_TARGET_PROP_VAL_ARRAY";

  /** Record type name for Target Property Value */
  public static final String STRUCTDESC_TPVAL  = "GC$CS_TARGET_PROP_VAL";

  /** query for the config extension deployments to clean up on one target */
  public static final String COMPLIANCE_CONFIG_EXTENSION_FOR_CLEANUP = new StringBuffer( "select" )
    .append( " snps.ui_name as l_ui_name," )
    .append(" ccs.target_type AS l_target_type,")
    .append(" ccs.snapshot_type AS l_snapshot_type,")
    .append(" tgts.target_name AS l_target_name,")
    .append(" tgts.target_guid AS l_target_guid,")
    .append(" tgts.owner AS l_owner,")
    .append(" ccs.status AS l_status,")
    .append("case when ccs.job_id is null and last_updated > sys_extract_utc(systimestamp)- (1/24) then ")
    .append(" trunc( mod( (ccs.last_updated - (sys_extract_utc(systimestamp)- (1/24)))* 24,24))  || ' hours '|| ")
    .append(" trunc( mod( (ccs.last_updated - (sys_extract_utc(systimestamp)- (1/24)))* 24*60,60))  || ' min '|| ")
    .append(" trunc( mod( (ccs.last_updated - (sys_extract_utc(systimestamp)- (1/24)))* 24*60*60,60))  || ' sec'")
    .append(" else ")
    .append(" ccs.status ")
    .append("end inWait ")
    .append(" FROM em_ccs_deployments ccs,")
    .append(" mgmt_targets tgts,")
    .append(" MGMT_ECM_SNAPSHOT_METADATA snps")
    .append(" WHERE ccs.target_guid = tgts.target_guid")
    .append(" and tgts.target_name = :").append( P_TARGET_NAME )
    .append(" and ccs.target_type = :").append( P_TARGET_TYPE )
    .append(" and ccs.snapshot_type = snps.SNAPSHOT_TYPE")
    .append(" and ccs.target_type = snps.target_type")
    .append(" and snps.kind = 'P'")
    .append(" and ccs.status in ('D','U','E','V')")
    .append(" and snps.ui_name =:").append( P_CE_NAME ).toString();
  /** query for the config extension deployments to clean up on all targets */
  public static final String COMPLIANCE_CONFIG_EXTENSION_FOR_CLEANUP_ALL = new StringBuffer( "select" )
    .append( " snps.ui_name as l_ui_name," )
    .append(" ccs.target_type AS l_target_type,")
    .append(" ccs.snapshot_type AS l_snapshot_type,")
    .append(" tgts.target_name AS l_target_name,")
    .append(" tgts.target_guid AS l_target_guid,")
    .append(" tgts.owner AS l_owner,")
    .append(" ccs.status AS l_status,")
    .append("case when ccs.job_id is null and last_updated > sys_extract_utc(systimestamp)- (1/24) then ")
    .append(" trunc( mod( (ccs.last_updated - (sys_extract_utc(systimestamp)- (1/24)))* 24,24))  || ' HH '|| ")
    .append(" trunc( mod( (ccs.last_updated - (sys_extract_utc(systimestamp)- (1/24)))* 24*60,60))  || ' MM '|| ")
    .append(" trunc( mod( (ccs.last_updated - (sys_extract_utc(systimestamp)- (1/24)))* 24*60*60,60))  || ' SS'")
    .append(" else ")
    .append(" ccs.status ")
    .append("end inWait ")
    .append(" FROM em_ccs_deployments ccs,")
    .append(" mgmt_targets tgts,")
    .append(" MGMT_ECM_SNAPSHOT_METADATA snps")
    .append(" WHERE ccs.target_guid = tgts.target_guid")
    .append(" and ccs.snapshot_type = snps.SNAPSHOT_TYPE")
    .append(" and ccs.target_type = snps.target_type")
    .append(" and snps.kind = 'P'")
    .append(" and ccs.status in ('D','U','E','V')")
    .append(" and snps.ui_name =:").append( P_CE_NAME ).toString();
  /**
   * A scalar subquery wrapped in parentheses. It yields the CS_GUID of the standard whose
   * cs_dname, author and version equal the :P_STANDARD, :P_AUTHOR and :P_VERSION binds and that is
   * neither deleted nor locked. The leading space and the parentheses let it be appended straight
   * after an operator such as = or IN. If no row matches, it evaluates to NULL; if several match,
   * Oracle raises a single-row subquery error.
   */
  public static final String COMPLIANCE_STANDARD_GUID_FOR_CLEANUP =  new StringBuffer( " (select " )
    .append( CS_GUID ).append( " from mgmt_cs_config_standard " )
    .append( "  where :" ).append( P_STANDARD ).append( " = cs_dname" )
    .append( " and :" ).append( P_AUTHOR ).append( " = author" )
    .append( " and :" ).append( P_VERSION ).append( " = version" )
    .append( " and IS_DELETED = 0 and IS_LOCKED = 0)" ).toString();

  /** select query on MGMT_MESSAGES, a few select queries below are joining this one */
  protected static final String SELECT_MESSAGE = new StringBuffer( " (select MESSAGE, MESSAGE_ID from MGMT_MESSAGES " )
    .append( "  where SUBSYSTEM = 'POLICY'                    " )
    .append( "    and LANGUAGE_CODE = :P_LANG                 " )
    .append( "    and COUNTRY_CODE = :P_COUNTRY) " ).toString();

  /** select query on MGMT_CS_CONFIG_STANDARD */
  public static final String COMPLIANCE_STANDARD_SELECT = new StringBuffer( " SELECT AUTHOR,                            " )
    .append( "        AUTO_ENABLE,                       " )
    .append( "        CREATED_DATE,                      " )
    .append( "        CRITICAL_EDIT_VERSION,             " )
    .append( "        CS_DNAME,                          " )
    .append( "        CS_DNAME_NLSID,                    " )
    .append( "        CS_GUID,                           " )
    .append( "        CS_INAME,                          " )
    .append( "        DESCRIPTION,                       " )
    .append( "        DESCRIPTION_NLSID,                 " )
    .append( "        EDIT_VERSION,                      " )
    .append( "        FRONT_MATTER,                      " )
    .append( "        FRONT_MATTER_NLSID,                " )
    .append( "        IS_DELETED,                        " )
    .append( "        IS_HIDDEN,                         " )
    .append( "        IS_LOCKED,                         " )
    .append( "        IS_ROLLUP_PLAN_VALID,              " )
    .append( "        IS_SYSTEM,                         " )
    .append( "        LAST_UPDATED_BY,                   " )
    .append( "        LAST_UPDATED_DATE,                 " )
    .append( "        LIFECYCLE_STATUS,                  " )
    .append( "        LOCKED_BY,                         " )
    .append( "        LOCKED_TIME,                       " )
    .append( "        NOTICE,                            " )
    .append( "        NOTICE_NLSID,                      " )
    .append( "        OWNER,                             " )
    .append( "        REAR_MATTER,                       " )
    .append( "        REAR_MATTER_NLSID,                 " )
    .append( "        REFERENCE_URL,                     " )
    .append( "        RQS_HIERARCHY_VALID,               " )
    .append( "        TARGET_TYPE,                       " )
    .append( "        VERSION                            " )
    .append( " FROM MGMT_CS_CONFIG_STANDARD              " )
    .append( " WHERE CS_GUID = :P_CS_GUID                " )
    .append( "   AND IS_DELETED = '0'            " ).toString();

  /** select query on MGMT_CS_HIERARCHY */
  public static final String CS_HIERARCHY_SELECT = new StringBuffer(
      " SELECT PARENT_TYPE, CHILD_GUID, CHILD_TYPE, IMPORTANCE_LEVEL  " )
    .append( " FROM MGMT_CS_HIERARCHY                                        " )
    .append( " WHERE PARENT_GUID = :P_CS_GUID " ).toString();

  /** select query on EM_RULE for a rule reference */
  public static final String RULE_REF_SELECT = new StringBuffer(
      " SELECT RULE_DNAME, RULE_INAME, TARGET_TYPE, RULE_GUID, IS_SYSTEM  " )
    .append( " FROM EM_RULE                                                      " )
    .append( " WHERE RULE_GUID = :" ).append( "P_RULE_GUID " ).toString();

  /** select query on MGMT_CS_CONFIG_STANDARD for a standard reference */
  public static final String STANDARD_REF_SELECT = new StringBuffer(
        " SELECT CS_INAME, AUTHOR, VERSION, CS_GUID, IS_SYSTEM, CS_TYPE " )
  .append( " FROM MGMT_CS_CONFIG_STANDARD                              " )
  .append( " WHERE CS_GUID = :P_CS_GUID " ).toString();


  /** select query on MGMT_CS_RULEFOLDER */
  public static final String RULE_FOLDER_SELECT = new StringBuffer(
      " SELECT RULEFOLDER_GUID, RULEFOLDER_INAME, RULEFOLDER_DNAME, " )
    .append( "   DESCRIPTION, REFERENCE_URL, RULEFOLDER_DNAME_NLSID, DESCRIPTION_NLSID  " )
    .append( " FROM MGMT_CS_RULEFOLDER                                     " )
    .append( " WHERE RULEFOLDER_GUID = :P_FOLDER_GUID " ).toString();

  /** select query on EM_CS_KEYWORD */
  public static final String CS_KEYWORD_SELECT = new StringBuffer(
      " select R.KEYWORD_NAME, K.KEYWORD_NAME_NLSID   " )
    .append( "      from EM_CS_KEYWORD R, EM_KEYWORD K       " )
    .append( "      where R.CS_GUID = :P_CS_GUID             " )
    .append( "        and R.KEYWORD_NAME = K.KEYWORD_NAME (+) " ).toString();

  /** select query on EM_COMPLIANCE_GROUP */
  public static final String COMPLIANCE_GROUP_SELECT = new StringBuffer( " SELECT AUTHOR,                        " )
    .append( "        CREATED_DATE,                  " )
    .append( "        CRITICAL_EDIT_VERSION,         " )
    .append( "        CSG_DNAME,                     " )
    .append( "        CSG_DNAME_NLSID,               " )
    .append( "        CSG_GUID,                      " )
    .append( "        CSG_INAME,                     " )
    .append( "        DESCRIPTION,                   " )
    .append( "        DESCRIPTION_NLSID,             " )
    .append( "        EDIT_VERSION,                  " )
    .append( "        FRONT_MATTER,                  " )
    .append( "        FRONT_MATTER_NLSID,            " )
    .append( "        IS_DELETED,                    " )
    .append( "        IS_HIDDEN,                     " )
    .append( "        IS_LOCKED,                     " )
    .append( "        IS_ROLLUP_PLAN_VALID,          " )
    .append( "        IS_SYSTEM,                     " )
    .append( "        LAST_UPDATED_BY,               " )
    .append( "        LAST_UPDATED_DATE,             " )
    .append( "        LIFECYCLE_STATUS,              " )
    .append( "        LOCKED_BY,                     " )
    .append( "        LOCKED_TIME,                   " )
    .append( "        NOTICE,                        " )
    .append( "        NOTICE_NLSID,                  " )
    .append( "        OWNER,                         " )
    .append( "        REAR_MATTER,                   " )
    .append( "        REAR_MATTER_NLSID,             " )
    .append( "        REFERENCE_URL,                 " )
    .append( "        VERSION                        " )
    .append( " FROM EM_COMPLIANCE_GROUP              " )
    .append( " WHERE CSG_GUID = :P_CSG_GUID          " )
    .append( "   AND IS_DELETED = '0'                " ).toString();

  /** select query on EM_CSG_KEYWORD */
  public static final String CSG_KEYWORD_SELECT = new StringBuffer( " select R.KEYWORD_NAME, K.KEYWORD_NAME_NLSID " )
    .append( " from EM_CSG_KEYWORD R, EM_KEYWORD K         " )
    .append( " where R.CSG_GUID = :P_CSG_GUID              " )
    .append( "   and R.KEYWORD_NAME = K.KEYWORD_NAME (+) " ).toString();

  /** select query on EM_CSG_HIERARCHY */
  public static final String CSG_HIERARCHY_SELECT = new StringBuffer(
      " SELECT PARENT_TYPE, CHILD_GUID, CHILD_TYPE, IMPORTANCE_LEVEL  " )
    .append( " FROM EM_CSG_HIERARCHY                                         " )
    .append( " WHERE PARENT_GUID = :" ).append( "P_CSG_GUID " ).toString();

  /** select query on EM_CSG_SUBGROUP */
  public static final String CSG_SUBGROUP_SELECT = new StringBuffer(
      " SELECT SUBGROUP_GUID, SUBGROUP_INAME, SUBGROUP_DNAME,     " )
    .append( "   DESCRIPTION, REFERENCE_URL, SUBGROUP_DNAME_NLSID, DESCRIPTION_NLSID  " )
    .append( " FROM EM_CSG_SUBGROUP                                      " )
    .append( " WHERE SUBGROUP_GUID = :" ).append( "P_SUBGROUP_GUID " ).toString();

  /** insert query on EM_RULE */
  public static final String RULE_INSERT = new StringBuffer( " BEGIN insert into EM_RULE (                              " )
    .append( "   RULE_GUID,                                             " )
    .append( "   AUTHOR,                                                " )
    .append( "   CHECK_GUID,                                            " )
    .append( "   CLEAR_MESSAGE,                                         " )
    .append( "   CLEAR_MESSAGE_NLSID,                                   " )
    .append( "   DESCRIPTION,                                           " )
    .append( "   DESCRIPTION_NLSID,                                     " )
    .append( "   FIXTEXT,                                               " )
    .append( "   FIXTEXT_NLSID,                                         " )
    .append( "   IS_SYSTEM,                                             " )
    .append( "   LIFECYCLE_STATE,                                       " )
    .append( "   MESSAGE,                                               " )
    .append( "   MESSAGE_NLSID,                                         " )
    .append( "   OWNER,                                                 " )
    .append( "   RATIONALE,                                             " )
    .append( "   RATIONALE_NLSID,                                       " )
    .append( "   REFERENCE_URL,                                         " )
    .append( "   RULE_DNAME,                                            " )
    .append( "   RULE_DNAME_NLSID,                                      " )
    .append( "   RULE_INAME,                                            " )
    .append( "   RULE_TYPE,                                             " )
    .append( "   SEVERITY,                                              " )
    .append( "   LAST_UPDATED_BY,                                       " )
    .append( "   TARGET_TYPE , IS_HIDDEN, IS_PATCH_RULE)                " )
    .append( " values (                                                 " )
    .append( "   :P_RULE_GUID,                                          " )
    .append( "   :P_AUTHOR,                                             " )
    .append( "   :P_CHECK_GUID,                                         " )
    .append( "   :P_CLEAR_MESSAGE,                                      " )
    .append( "   :P_CLEAR_MESSAGE_NLSID,                                " )
    .append( "   :P_DESCRIPTION,                                        " )
    .append( "   :P_DESCRIPTION_NLSID,                                  " )
    .append( "   :P_FIXTEXT,                                            " )
    .append( "   :P_FIXTEXT_NLSID,                                      " )
    .append( "   :P_IS_SYSTEM,                                          " )
    .append( "   :P_LIFECYCLE_STATE,                                    " )
    .append( "   :P_MESSAGE,                                            " )
    .append( "   :P_MESSAGE_NLSID,                                      " )
    .append( "   :P_OWNER,                                              " )
    .append( "   :P_RATIONALE,                                          " )
    .append( "   :P_RATIONALE_NLSID,                                    " )
    .append( "   :P_REFERENCE_URL,                                      " )
    .append( "   :P_RULE_DNAME,                                         " )
    .append( "   :P_RULE_DNAME_NLSID,                                   " )
    .append( "   :P_RULE_INAME,                                         " )
    .append( "   :P_RULE_TYPE,                                          " )
    .append( "   :P_SEVERITY,                                           " )
    .append( "   :P_LAST_UPDATED_BY,                                    " )
    .append( "   :P_TARGET_TYPE, :P_ISHIDDEN, :P_IS_PATCHRULE ); end; " ).toString();

  /** update query to update severity of rule */
  public static final String RULE_SEVERITY_UPDATE = new StringBuffer( " BEGIN update EM_RULE                               " )
    .append( " set SEVERITY = :P_SEVERITY                         " )
    .append( " where RULE_GUID = :P_RULE_GUID; end; " ).toString();

  /** update query to update other than severity of rule */
  public static final String RULE_ATTR_UPDATE = new StringBuffer( " BEGIN update EM_RULE                               " )
    .append( " set AUTHOR = :P_AUTHOR,                            " )
    .append( "     CLEAR_MESSAGE = :P_CLEAR_MESSAGE,              " )
    .append( "     CLEAR_MESSAGE_NLSID = :P_CLEAR_MESSAGE_NLSID,  " )
    .append( "     DESCRIPTION = :P_DESCRIPTION,                  " )
    .append( "     DESCRIPTION_NLSID = :P_DESCRIPTION_NLSID,      " )
    .append( "     FIXTEXT = :P_FIXTEXT,                          " )
    .append( "     FIXTEXT_NLSID = :P_FIXTEXT_NLSID,              " )
    .append( "     LIFECYCLE_STATE = :P_LIFECYCLE_STATE,          " )
    .append( "     MESSAGE = :P_MESSAGE,                          " )
    .append(
        "     MESSAGE_NLSID = :P_MESSAGE_NLSID,              " )
    .append( "     RATIONALE = :P_RATIONALE,                      " )
    .append(
        "     RATIONALE_NLSID = :P_RATIONALE_NLSID,          " )
        .append( "     REFERENCE_URL = :P_REFERENCE_URL,              " )
        .append( "     LAST_UPDATED_BY = :P_LAST_UPDATED_BY,          " )
        .append(
        "     RULE_DNAME = :P_RULE_DNAME,                    " )
        .append(
        "     RULE_DNAME_NLSID = :P_RULE_DNAME_NLSID         " )
        .append(
        " where RULE_GUID = :P_RULE_GUID; end; " ).toString();

  /** update query on EM_RULE */
  public static final String RULE_UPDATE = new StringBuffer( " BEGIN update EM_RULE                               " )
    .append( " set AUTHOR = :P_AUTHOR,                            " )
    .append( "     CLEAR_MESSAGE = :P_CLEAR_MESSAGE,              " )
    .append( "     CLEAR_MESSAGE_NLSID = :P_CLEAR_MESSAGE_NLSID,  " )
    .append( "     DESCRIPTION = :P_DESCRIPTION,                  " )
    .append( "     DESCRIPTION_NLSID = :P_DESCRIPTION_NLSID,      " )
    .append( "     FIXTEXT = :P_FIXTEXT,                          " )
    .append( "     FIXTEXT_NLSID = :P_FIXTEXT_NLSID,              " )
    .append( "     LIFECYCLE_STATE = :P_LIFECYCLE_STATE,          " )
    .append( "     MESSAGE = :P_MESSAGE,                          " )
    .append(
        "     MESSAGE_NLSID = :P_MESSAGE_NLSID,              " )
    .append( "     RATIONALE = :P_RATIONALE,                      " )
    .append(
        "     RATIONALE_NLSID = :P_RATIONALE_NLSID,          " )
        .append( "     REFERENCE_URL = :P_REFERENCE_URL,              " )
        .append(
        "     RULE_DNAME = :P_RULE_DNAME,                    " )
        .append(
        "     RULE_DNAME_NLSID = :P_RULE_DNAME_NLSID,        " )
        .append( "     SEVERITY = :P_SEVERITY                         " )
        .append(
        " where RULE_GUID = :P_RULE_GUID; end; " ).toString();

  /** select query on EM_RULE */
  public static final String RULE_SELECT = new StringBuffer( " select                                                         " )
    .append(
        "    R.AUTHOR,                                                   " )
    .append(
        "    R.CHECK_GUID,                                               " )
    .append(
        "    DECODE(PclearMsg.MESSAGE, NULL, R.CLEAR_MESSAGE, PclearMsg.MESSAGE) as CLEAR_MESSAGE,   " )
    .append(
        "    R.CLEAR_MESSAGE_NLSID,                                      " )
    .append(
        "    DECODE(Pdesc.MESSAGE, NULL, R.DESCRIPTION, Pdesc.MESSAGE) as DESCRIPTION,           " )
    .append(
        "    R.DESCRIPTION_NLSID,                                        " )
    .append(
        "    DECODE(PfixText.MESSAGE, NULL, R.FIXTEXT, PfixText.MESSAGE) as FIXTEXT,                " )
    .append(
        "    R.FIXTEXT_NLSID,                                            " )
    .append(
        "    R.IS_SYSTEM,                                                " )
    .append(
        "    R.LAST_UPDATED_BY,                                          " )
    .append(
        "    R.LAST_UPDATED_DATE,                                        " )
    .append(
        "    R.LIFECYCLE_STATE,                                          " )
    .append(
        "    DECODE(Pmsg.MESSAGE, null, R.MESSAGE, Pmsg.MESSAGE) as MESSAGE,                    " )
    .append(
        "    R.MESSAGE_NLSID,                                            " )
    .append(
        "    DECODE(Prationale.MESSAGE, null, R.RATIONALE, Prationale.MESSAGE) as RATIONALE,          " )
    .append(
        "    R.RATIONALE_NLSID,                                          " )
    .append(
        "    R.REFERENCE_URL,                                            " )
    .append(
        "    NVL(PruleDname.MESSAGE, R.RULE_DNAME) as RULE_DNAME,        " )
    .append(
        "    R.RULE_DNAME_NLSID,                                         " )
    .append(
        "    R.RULE_INAME,                                               " )
    .append(
        "    R.RULE_TYPE,                                                " )
    .append(
        "    R.SEVERITY,                                                 " )
    .append(
        "    R.TARGET_TYPE,                                              " )
    .append(
        "    R.IS_PATCH_RULE                                             " )
    .append( " from EM_RULE R,                                                " )
    .append(
        SELECT_MESSAGE ).append( " PclearMsg,                              " )
    .append(
        SELECT_MESSAGE ).append( " Pdesc,                                  " )
    .append(
        SELECT_MESSAGE ).append( " PfixText,                               " )
    .append(
        SELECT_MESSAGE ).append( " Pmsg,                                   " )
    .append(
        SELECT_MESSAGE ).append( " Prationale,                             " )
    .append(
        SELECT_MESSAGE ).append( " PruleDname                              " )
    .append(
        " where R.RULE_GUID = :P_RULE_GUID                               " )
    .append(
        "   and R.CLEAR_MESSAGE_NLSID = PclearMsg.MESSAGE_ID (+)         " )
    .append(
        "   and R.DESCRIPTION_NLSID   = Pdesc.MESSAGE_ID (+)             " )
    .append(
        "   and R.FIXTEXT_NLSID       = PfixText.MESSAGE_ID (+)          " )
    .append(
        "   and R.MESSAGE_NLSID       = Pmsg.MESSAGE_ID (+)              " )
    .append(
        "   and R.RATIONALE_NLSID     = Prationale.MESSAGE_ID (+)        " )
    .append(
        "   and R.RULE_DNAME_NLSID    = PruleDname.MESSAGE_ID (+)        " )
    .append(
        "   and R.IS_DELETED          = '0' " ).toString();

  /** returns rule_guid */
  public static final String RULE_GET_GUID = " { ? = call em_compliance_rule_op.get_rule_guid(?, ?) } ";

  /** returns the guid of the rule if a non-deleted one exists */
  public static final String RULE_EXISTS = " { ? = call em_compliance_rule_op.get_non_delete_rule_guid(?, ?) } ";

  /** returns check_guid */
  public static final String RULE_GET_CHECK_GUID = " { ? = call em_compliance_rule_op.getCheckDefGuid(?, ?) } ";

  /** proc call to delete a compliance rule by rule_guid */
  public static final String RULE_DELETE = "BEGIN EM_COMPLIANCE_RULE_ASYNC.delete_rule(?, TRUE); END;";


  /** proc call to delete a compliance group by group guid */
  public static final String CSG_DELETE = "BEGIN EM_COMPLIANCE_ASYNC.delete_compliance_group(?); END;";

  /** select query to get agent side check def of a rule on EM_AGENT_SIDE_RULE_CHECK_DEF */
  public static final String AGENT_SELECT = new StringBuffer( " select SIGNATUREDEF from EM_AGENT_SIDE_RULE_CHECK_DEF " )
    .append(
        "       where CHECK_DEF_GUID = :P_CHECK_DEF_GUID " ).toString();

  /** insert query on EM_AGENT_SIDE_RULE_CHECK_DEF */
  public static final String AGENT_INSERT = new StringBuffer( " BEGIN insert into EM_AGENT_SIDE_RULE_CHECK_DEF           " )
    .append(
        "       (CHECK_DEF_GUID, SIGNATUREDEF)                     " )
    .append(
        "       values (?, EMPTY_CLOB()) RETURNING SIGNATUREDEF into ?; end; " ).toString();

  /** update query on EM_AGENT_SIDE_RULE_CHECK_DEF */
  public static final String AGENT_UPDATE = new StringBuffer(
      " BEGIN update EM_AGENT_SIDE_RULE_CHECK_DEF " )
    .append( "       set SIGNATUREDEF = EMPTY_CLOB() " )
    .append( "       where CHECK_DEF_GUID = ? RETURNING SIGNATUREDEF into ?; end; " ).toString();

  /** delete query on EM_AGENT_SIDE_RULE_CHECK_DEF */
  public static final String AGENT_DELETE = new StringBuffer(
      " BEGIN delete from EM_AGENT_SIDE_RULE_CHECK_DEF " )
    .append( "       where CHECK_DEF_GUID = :P_CHECK_DEF_GUID; end; " ).toString();

  /** proc call to delete a compliance standard by standard_guid */
  public static final String CS_DELETE = " BEGIN EM_COMPLIANCE_STANDARD_OP.DELETE_COMPLIANCE_STANDARD(?); END; ";

  /** delete query on EM_RULE_KEYWORD */
  public static final String KEYWORD_DELETE_FOR_RULE = new StringBuffer(
      " BEGIN delete from EM_RULE_KEYWORD " )
    .append( "       where RULE_GUID = ? ; end; " ).toString();

  /** insert query on EM_RULE_KEYWORD */
  public static final String KEYWORD_INSERT_FOR_RULE = new StringBuffer(
      " BEGIN insert into EM_RULE_KEYWORD (RULE_GUID, KEYWORD_NAME) " )
    .append( "       values (?, ?); end; " ).toString();

  /** select query on EM_RULE_KEYWORD */
  public static final String KEYWORD_SELECT_FOR_RULE = new StringBuffer( " select R.KEYWORD_NAME, K.KEYWORD_NAME_NLSID " )
    .append(
        "      from EM_RULE_KEYWORD R, EM_KEYWORD K " )
    .append(
        "      where R.RULE_GUID = ? " )
    .append(
        "        and R.KEYWORD_NAME = K.KEYWORD_NAME (+) " ).toString();

  /** delete query on EM_CS_KEYWORD */
  public static final String KEYWORD_DELETE_FOR_CS = new StringBuffer(
      " BEGIN delete from EM_CS_KEYWORD " )
    .append( "       where CS_GUID = ? ; end; " ).toString();

  /** insert query on EM_CS_KEYWORD */
  public static final String KEYWORD_INSERT_FOR_CS = new StringBuffer(
      " BEGIN insert into EM_CS_KEYWORD (CS_GUID, KEYWORD_NAME) " )
    .append( "       values (?, ?); end; " ).toString();

  /** select query on EM_CS_KEYWORD */
  public static final String KEYWORD_SELECT_FOR_CS = new StringBuffer( " select R.KEYWORD_NAME, K.KEYWORD_NAME_NLSID " )
    .append(
        "      from EM_CS_KEYWORD R, EM_KEYWORD K     " )
    .append(
        "      where R.CS_GUID = ?                    " )
    .append(
        "        and R.KEYWORD_NAME = K.KEYWORD_NAME (+) " ).toString();

  /** delete query on EM_CSG_KEYWORD */
  public static final String KEYWORD_DELETE_FOR_CSG = new StringBuffer(
      " BEGIN delete from EM_CSG_KEYWORD " )
    .append( "       where CSG_GUID = ? ; end; " ).toString();

  /** insert query on EM_CSG_KEYWORD */
  public static final String KEYWORD_INSERT_FOR_CSG = new StringBuffer(
      " BEGIN insert into EM_CSG_KEYWORD (CSG_GUID, KEYWORD_NAME) " )
    .append( "       values (?, ?); end; " ).toString();

  /** select query on EM_CSG_KEYWORD */
  public static final String KEYWORD_SELECT_FOR_CSG = new StringBuffer( " select R.KEYWORD_NAME, K.KEYWORD_NAME_NLSID     " )
    .append(
        "      from EM_CSG_KEYWORD R, EM_KEYWORD K        " )
    .append(
        "      where R.CSG_GUID = ?                       " )
    .append(
        "        and R.KEYWORD_NAME = K.KEYWORD_NAME (+)  " ).toString();

  /** insert query on EM_RULE_VIOL_CTXT_DEF */
  public static final String VC_INSERT = new StringBuffer( " BEGIN insert into EM_RULE_VIOL_CTXT_DEF        " )
    .append( "       (RULE_GUID,                              " )
    .append( "        COLUMN_DNAME,                           " )
    .append( "        COLUMN_DNAME_NLSID,                     " )
    .append( "        COLUMN_INAME,                           " )
    .append( "        COLUMN_POSITION,                        " )
    .append( "        COLUMN_TYPE,                            " )
    .append( "        IS_HIDDEN,                              " )
    .append( "        IS_KEY,                                 " )
    .append( "        IS_LINK_EM_PAGE,                        " )
    .append( "        LINK_ENCODE,                            " )
    .append( "        LINK_TEMPLATE)                          " )
    .append( " values (:P_RULE_GUID,                          " )
    .append( "         :P_COLUMN_DNAME,                       " )
    .append( "         :P_COLUMN_DNAME_NLSID,                 " )
    .append( "         :P_COLUMN_INAME,                       " )
    .append( "         :P_COLUMN_POSITION,                    " )
    .append( "         :P_COLUMN_TYPE,                        " )
    .append( "         :P_IS_HIDDEN,                          " )
    .append( "         :P_IS_KEY,                             " )
    .append( "         :P_IS_LINK_EM_PAGE,                    " )
    .append( "         :P_LINK_ENCODE,                        " )
    .append( "         :P_LINK_TEMPLATE); end; " ).toString();

  /** delete query on EM_RULE_VIOL_CTXT_DEF */
  public static final String VC_DELETE = new StringBuffer( " BEGIN delete from EM_RULE_VIOL_CTXT_DEF " )
    .append( "       where RULE_GUID = :P_RULE_GUID; end; " ).toString();

  /** select query on EM_RULE_VIOL_CTXT_DEF */
  public static final String VC_SELECT = new StringBuffer( " select                                                       " )
    .append( "   NVL(PcolumnDname.MESSAGE, R.COLUMN_DNAME) as COLUMN_DNAME, " )
    .append( "   R.COLUMN_DNAME_NLSID,                                      " )
    .append( "   R.COLUMN_INAME,                                            " )
    .append( "   R.COLUMN_POSITION,                                         " )
    .append( "   R.COLUMN_TYPE,                                             " )
    .append( "   R.IS_HIDDEN,                                               " )
    .append( "   R.IS_KEY,                                                  " )
    .append( "   R.IS_LINK_EM_PAGE,                                         " )
    .append( "   R.LINK_ENCODE,                                             " )
    .append( "   R.LINK_TEMPLATE                                            " )
    .append( " from EM_RULE_VIOL_CTXT_DEF R,                                ").append(
        SELECT_MESSAGE ).append( "PcolumnDname                           " )
    .append( " where R.RULE_GUID = :P_RULE_GUID                             " )
    .append( "   and R.COLUMN_DNAME_NLSID = PcolumnDname.MESSAGE_ID (+)     " )
    .append( " order by R.COLUMN_POSITION " ).toString();

  /** insert query onto EM_RULE_POLICIES */
  public static final String POLICY_INSERT = new StringBuffer(
      " BEGIN insert into EM_RULE_POLICIES (            " )
    .append( "       POLICY_GUID,                              " )
    .append( "       POLICY_NAME,                              " )
    .append( "       TARGET_TYPE,                              " )
    .append( "       CONDITION,                                " )
    .append( "       CONDITION_OPERATOR,                       " )
    .append( "       CONDITION_TYPE)                           " )
    .append( " values (                                        " )
    .append( "       :P_POLICY_GUID,                           " )
    .append( "       :P_POLICY_NAME,                           " )
    .append( "       :P_TARGET_TYPE,                           " )
    .append( "       :P_CONDITION,                             " )
    .append( "       :P_CONDITION_OPERATOR,                    " )
    .append( "       :P_CONDITION_TYPE); end;                   " ).toString();

  /** update query to update the policy */
  public static final String POLICY_WHERE_CLAUSE_UPDATE = new StringBuffer(
      " BEGIN update EM_RULE_POLICIES                    " )
    .append( " set  CONDITION = :P_CONDITION,                   " )
    .append( "      CONDITION_OPERATOR = :P_CONDITION_OPERATOR, " )
    .append( "      CONDITION_TYPE = :P_CONDITION_TYPE          " )
    .append( " where POLICY_GUID = :P_POLICY_GUID; end; " ).toString();

  /** update query to update the policy */
  public static final String POLICY_UPDATE = new StringBuffer( " BEGIN update EM_RULE_POLICIES                           " )
    .append( " set CONDITION = :P_CONDITION,                           " )
    .append( "     CONDITION_OPERATOR = :P_CONDITION_OPERATOR,         " )
    .append( "     CONDITION_TYPE = :P_CONDITION_TYPE                  " )
    .append( " where POLICY_GUID = :P_POLICY_GUID; end; " ).toString();

  /** delete query on EM_RULE_POLICIES */
  public static final String POLICY_DELETE = new StringBuffer( " BEGIN delete EM_RULE_POLICIES              " )
    .append( " where POLICY_GUID = :P_POLICY_GUID; end;   " ).toString();

  /** select query on EM_RULE_POLICIES */
  public static final String POLICY_SELECT = new StringBuffer( " select                                         " )
    .append( "    CONDITION,                                  " )
    .append( "    CONDITION_OPERATOR,                         " )
    .append( "    CONDITION_TYPE,                             " )
    .append( "    POLICY_NAME,                                " )
    .append( "    TARGET_TYPE                                 " )
    .append( " from EM_RULE_POLICIES                          " )
    .append( " where POLICY_GUID = :P_POLICY_GUID " ).toString();

  /** insert query on EM_RULE_POLICY_PARAMETERS */
  public static final String PARAMETERS_INSERT = new StringBuffer( " BEGIN insert into EM_RULE_POLICY_PARAMETERS (  " )
    .append(
        "       POLICY_GUID,                           " )
    .append(
        "       PARAM_NAME,                            " )
    .append(
        "       PARAM_NAME_NLSID,                      " )
    .append(
        "       PARAM_TYPE)                            " )
    .append(
        " values (                                     " )
    .append(
        "       :P_POLICY_GUID,                        " )
    .append(
        "       :P_PARAM_NAME,                         " )
    .append(
        "       :P_PARAM_NAME_NLSID,                   " )
    .append(
        "       :P_PARAM_TYPE); end; " ).toString();

  /**
   * Binds only the rule, policy, parameter name and value. The root standard, RQS, root target and
   * target columns get one fixed literal, and OBJECT_TYPE gets 0. ASSOC_PARAM_DELETE matches the
   * same fixed root standard and RQS literals plus :P_POLICY_GUID and :P_RULE_GUID.
   * PARAMETERS_SELECT inner-joins on policy and parameter name and keeps only OBJECT_TYPE 0. So a
   * parameter added by PARAMETERS_INSERT without a matching row written here is missing from that
   * select's result.
   */
  public static final String ASSOC_PARAM_INSERT = new StringBuffer( " BEGIN insert into EM_CSR_POLICY_ASSOC_PARAM (  " )
    .append( "   ROOT_CS_GUID,                                " )
    .append( "   RQS_GUID,                                    " )
    .append( "   RULE_GUID,                                   " )
    .append( "   ROOT_TARGET_GUID,                            " )
    .append( "   TARGET_GUID,                                 " )
    .append( "   OBJECT_TYPE,                                 " )
    .append( "   POLICY_GUID,                                 " )
    .append( "   PARAM_NAME,                                  " )
    .append( "   VALUE)                                       " )
    .append( " values (                                       " )
    .append( "   '00000000000000000000000000000000',          " )
    .append( "   '00000000000000000000000000000000',          " )
    .append( "   :P_RULE_GUID,                                " )
    .append( "   '00000000000000000000000000000000',          " )
    .append( "   '00000000000000000000000000000000',          " )
    .append( "   0,                                           " )
    .append( "   :P_POLICY_GUID,                              " )
    .append( "   :P_PARAM_NAME,                               " )
    .append( "   :P_VALUE); end; " ).toString();

  /** delete query on EM_RULE_POLICY_PARAMETERS */
  public static final String PARAMETERS_DELETE = new StringBuffer( " BEGIN delete from EM_RULE_POLICY_PARAMETERS " )
    .append( "       where POLICY_GUID = :P_POLICY_GUID; end; " ).toString();

  /** delete query on EM_CSR_POLICY_ASSOC_PARAM */
  public static final String ASSOC_PARAM_DELETE = new StringBuffer( " BEGIN delete from EM_CSR_POLICY_ASSOC_PARAM                " )
    .append( " where POLICY_GUID = :P_POLICY_GUID                          " )
    .append( "   and ROOT_CS_GUID = '00000000000000000000000000000000'     " )
    .append( "   and RQS_GUID = '00000000000000000000000000000000'         " )
    .append( "   and RULE_GUID = :P_RULE_GUID                             ;" )
    .append( "   end; " ).toString();

  /** select query on EM_RULE_POLICY_PARAMETERS */
  public static final String PARAMETERS_SELECT = new StringBuffer( " select P.PARAM_NAME,                                        " )
    .append(
        "    P.PARAM_NAME_NLSID,                                      " )
    .append(
        "    P.PARAM_TYPE,                                            " )
    .append(
        "    A.VALUE                                                  " )
    .append(
        " from EM_RULE_POLICY_PARAMETERS P, EM_CSR_POLICY_ASSOC_PARAM A  " )
    .append(
        " where P.POLICY_GUID = :P_POLICY_GUID                        " )
    .append(
        "   and (P.POLICY_GUID = A.POLICY_GUID)                       " )
    .append(
        "   and (P.PARAM_NAME = A.PARAM_NAME) " )
    .append(
        " AND A.OBJECT_TYPE = 0  " )
        .toString();

  /**
   * Finds the metric source rows for a policy by joining EM_RULE_METRIC_MAP to
   * EM_RULE_METRIC_SOURCE on metric name and target type. A policy with no map row gives an empty
   * result, and each matching source row gives one result row.
   */
  public static final String SYSTEM_METRIC_SELECT = new StringBuffer(" select                                              " )
    .append( "   s.METRIC_NAME,                                    " )
    .append( "   s.TARGET_TYPE,                                    " )
    .append( "   s.SOURCE                                          " )
    .append( " from EM_RULE_METRIC_MAP m, EM_RULE_METRIC_SOURCE s  " )
    .append( " where s.METRIC_NAME = m.METRIC_NAME                 " )
    .append( "   and s.TARGET_TYPE = m.TARGET_TYPE                 " )
    .append( "   and m.POLICY_GUID = :P_POLICY_GUID " ).toString();

  /**
   * Returns the column metadata of the metric mapped to a policy, using the same name-and-type
   * join. It has no ORDER BY, so rows come back in whatever order the database produces.
   */
  public static final String SYSTEM_METRIC_COLUMN_SELECT =
    new StringBuffer(" select                                                " )
    .append( "   c.COLUMN_NAME,                                      " )
    .append( "   c.COLUMN_LABEL,                                     " )
    .append( "   c.COLUMN_LABEL_NLSID,                               " )
    .append( "   c.COLUMN_TYPE,                                      " )
    .append( "   c.IS_KEY                                            " )
    .append( " from EM_RULE_METRIC_MAP m, EM_RULE_METRIC_COL_INFO c  " )
    .append( " where c.METRIC_NAME = m.METRIC_NAME                   " )
    .append( "   and c.TARGET_TYPE = m.TARGET_TYPE                   " )
    .append( "   and m.POLICY_GUID = :P_POLICY_GUID " ).toString();

  /**
   * Unlike the system variant, this query compares the :P_POLICY_GUID bind with EM_RULE.CHECK_GUID
   * and takes SOURCE from EM_RULE_DETAILS joined on RULE_GUID. Every rule that shares that check
   * guid adds a row. A rule without a details row adds none.
   */
  public static final String USER_METRIC_SELECT = new StringBuffer(" select                                               " )
    .append( "   s.SOURCE                                           " )
    .append( " from EM_RULE r, EM_RULE_DETAILS s                    " )
    .append( " where s.RULE_GUID = r.RULE_GUID                      " )
    .append( "   and r.CHECK_GUID = :P_POLICY_GUID " ).toString();

  /**
   * Uses the same join and columns as SYSTEM_METRIC_COLUMN_SELECT but sorts by COLUMN_NAME, so
   * repeated runs return the columns in the same collation order.
   */
  public static final String USER_METRIC_COLUMN_SELECT =
    new StringBuffer( " select                                                " )
    .append( "   c.COLUMN_NAME,                                      " )
    .append( "   c.COLUMN_LABEL,                                     " )
    .append( "   c.COLUMN_LABEL_NLSID,                               " )
    .append( "   c.COLUMN_TYPE,                                      " )
    .append( "   c.IS_KEY                                            " )
    .append( " from EM_RULE_METRIC_MAP m, EM_RULE_METRIC_COL_INFO c  " )
    .append( " where c.METRIC_NAME = m.METRIC_NAME                   " )
    .append( "   and c.TARGET_TYPE = m.TARGET_TYPE                   " )
    .append( "   and m.POLICY_GUID = :P_POLICY_GUID                  " )
    .append( " order by c.COLUMN_NAME " ).toString();

  /**
   * An anonymous block that calls get_select_column_list in named notation. The three ?
   * placeholders still bind by position in the order written: index 1 is p_num_keys, 2 is
   * p_columns and 3 is p_metric_types. Whether each must be registered as an OUT parameter depends
   * on the modes declared by the procedure.
   */
  public static final String METRIC_COLUMNS =
    new StringBuffer( " begin EM_COMPLIANCE_RULE_UTIL.get_select_column_list (  " )
    .append( "   p_num_keys     => ?,                                  " )
    .append( "   p_columns      => ?,                                  " )
    .append( "   p_metric_types => ? ) ; end ; " ).toString();

  /** select query on EM_CSR_SCORE */
  public static final String IS_RULE_EVALUATED = new StringBuffer( " SELECT ROOT_CS_GUID FROM EM_CSR_SCORE  " ).
    append( " WHERE RULE_GUID = ? " ).toString();

  /**
   * Lists root standards for the rule guid bound at the single ?, from association rows with
   * OBJECT_TYPE 1 where root_cs_guid equals rqs_guid. There is no DISTINCT, so a standard appears
   * once for each matching association row.
   */
  public static final String GET_STANDARD_LIST = new StringBuffer( "select root_cs_guid from em_csr_target_assoc where object_type = 1")
    .append(" and root_cs_guid= rqs_guid and rule_guid = ? ").toString();

  /** select query on EM_CS_SCORE */
  public static final String IS_CS_EVALUATED = new StringBuffer( " SELECT ROOT_CS_GUID FROM EM_CS_SCORE  " ).
    append( " WHERE CS_GUID = ? " ).toString();

  /** select query on EM_CS_SCORE */
  public static final String GET_ROOT_STANDARD_LIST = new StringBuffer( " SELECT ROOT_CS_GUID FROM EM_CS_SCORE  " ).
    append( " WHERE CS_GUID = ? " ).toString();

  /** select query on EM_CSR_TARGET_ASSOC */
  public static final String GET_ROOT_STANDARD_DIRECT_REFERENCE_RULE = new StringBuffer( " SELECT assoc.ROOT_CS_GUID FROM EM_CSR_TARGET_ASSOC assoc, MGMT_CS_CONFIG_STANDARD cs   " ).
    append( " WHERE assoc.ROOT_CS_GUID = assoc.RQS_GUID AND assoc.ROOT_CS_GUID = cs.CS_GUID " ).
    append(" AND assoc.RULE_GUID = ? AND assoc.OBJECT_TYPE = 1 ")
    .toString();

  /**
   * Five positional arguments with no named notation. Bind indexes 1 to 5 must follow the
   * parameter order of clean_assoc_for_cs_guid.
   */
  public static final String EM_CLEANUP_CLEAN_ASSOCIATIONS_FOR_GUID =
    " BEGIN em_compliance_cleanup.clean_assoc_for_cs_guid( ?, ?, ?, ?, ? ); END; ";

  /**
   * A six-argument call of purge_ccs. EM_CE_CLEANUP at the end of the class calls the same
   * procedure but passes only p_ui_name_filter and p_target_type_filter, by name.
   */
  public static final String EM_CLEANUP_CONFIG_EXTENSION = "BEGIN em_compliance_util.purge_ccs(?, ?, ?, ?, ?, ?); END;";

  /**
   * Named notation with one input, bound at index 1 as p_cs_guid.
   */
  public static final String DELETE_CS_HIERARCHY = new StringBuffer(
    " BEGIN em_compliance_standard_op.delete_cs_hierarchy(" )
    .append( "     p_cs_guid       => ?); end; " ).toString();

  /** proc call to delete a rule from CS Ref Update CS hierarchy*/
  public static final String DELETE_RULE_IN_CS_DEF_UPD_HIERARCHY =
    " BEGIN em_compliance_standard_op.del_rule_within_cs(?, ?, ?); END; ";

  
  /** proc call to add a rule in CS definition */
  public static final String ADD_RULE_IN_CS_DEF_UPD_HIERARCHY = " BEGIN em_compliance_standard_op.add_rule_within_cs(?, ?, ?, ?, ?); END; ";

  
  /** proc call to delete a RF from CS Ref Update CS hierarchy*/
  public static final String REMOVE_RF_IN_CS_DEF_UPD_HIERARCHY = " BEGIN em_compliance_standard_op.remove_rf_from_cs(?, ?); END; ";

  
  /** proc call to delete a RF from CS Ref Update CS hierarchy*/
  public static final String DELETE_RF_IN_CS_DEF_UPD_HIERARCHY = " BEGIN em_compliance_standard_op.del_rf_within_cs(?, ?); END; ";

  
  /** proc call to add a RF in CS definition */
  public static final String ADD_RF_IN_CS_DEF_UPD_HIERARCHY = " BEGIN em_compliance_standard_op.add_rf_within_cs(?, ?, ?, ?, ?); END; ";

  
  /** proc call to update an included standard in CS definition */
  public static final String UPD_ICS_WITHIN_CS = " BEGIN em_compliance_standard_op.upd_ics_within_cs(?, ?, ?, ?); END; ";

  
  /** proc call to update a rule inclusion hierarchy */
  public static final String UPD_RULE_REF_WITHIN_CS =
    " BEGIN em_compliance_standard_op.upd_rule_within_cs(?, ?, ?, ?, ?); END; ";

  
  /** proc call to update a RF within CS definition */
  public static final String UPD_RF_WITHIN_CS =
    " BEGIN em_compliance_standard_op.upd_rf_within_cs(?, ?, ?, ?, ?, ?, ?, ?); END; ";

  
  /** proc call to add an included standard in CS definition */
  public static final String ADD_ICS_DEF_UPD_HIERARCHY =
    " BEGIN em_compliance_standard_op.add_ics_within_cs(?, ?, ?); END; ";

  
  /** proc call to remove an included standard from CS definition */
  public static final String DELETE_ICS_DEF_UPD_HIERARCHY =
    " BEGIN em_compliance_standard_op.remove_ics_from_cs(?, ?); END; ";

  
  /** proc call to update the hierarchy after a CS delete */
  public static final String POST_HIERARCHY_UPD_FOR_CS_DELETE =
    "begin em_compliance_standard_op.post_hier_upd_cs_delete(?, ? ,?, ?, ?); end;";

  /**
   * The group-side call takes three positional arguments. POST_HIERARCHY_UPD_FOR_CS_DELETE above
   * takes five, so the two binding sequences are not interchangeable.
   */
  public static final String POST_HIER_UPD_CSG_DELETE =
    "begin em_compliance_group_op.post_hier_upd_csg_delete(?, ?, ?); end;";

  /**
   * Seven positional arguments. Any change to the parameter list of update_subgrp_within_csg must
   * be matched both here and in the code that binds them.
   */
  public static final String UPD_SUB_GRP_IN_CSG =
    "begin em_compliance_group_op.update_subgrp_within_csg(?, ?, ?, ?, ?, ?, ?); end;";

  /**
   * A single positional argument. Like the other BEGIN ... END blocks, it returns no result set,
   * so it is run with execute and not with executeQuery.
   */
  public static final String REM_SUB_GRP_IN_CSG =
    "begin em_compliance_group_op.remove_subgrp_within_csg(?); end;";

  /**
   * The + joins two literals into one constant string. The single ? is bound as p_csg_guid through
   * named notation.
   */
  public static final String DELETE_CSG_HIERARCHY = " BEGIN em_compliance_group_op.delete_csg_hierarchy(" +
    "     p_csg_guid       => ?); end; ";

  /**
   * Calls generate_rollup_plan with the group guid bound at index 1.
   */
  public static final String GEN_ROLLUP_PLAN_CSG = "BEGIN em_compliance_group_op.generate_rollup_plan(?); end;";

  /**
   * The function result is assigned to the first ?, so index 1 must be registered as an OUT
   * parameter before execute. Indexes 2 and 3 are the two function arguments.
   */
  public static final String GET_SUBGROUP_GUID = "BEGIN ? := EM_COMPLIANCE_GROUP_OP.get_subgroup_guid(?, ?); END; ";

  /**
   * Named notation with four inputs, bound by position in the written order: 1 is p_csg_guid, 2 is
   * p_parent_guid, 3 is p_cs_guid and 4 is p_child_position.
   */
  public static final String ADD_STANDARD = "BEGIN EM_COMPLIANCE_GROUP_OP.add_standard(" +
    "p_csg_guid => ?, p_parent_guid => ?, p_cs_guid => ?, p_child_position => ?); END; ";

  /**
   * COUNT(*) always returns exactly one row. A value of 0 means the parent guid at the single ?
   * has no hierarchy children.
   */
  public static final String CSG_HIERARCHY = "select count(*) from em_csg_hierarchy where parent_guid = ?";

  /**
   * Eleven placeholders. Index 1 receives the function result and must be registered as OUT.
   * Indexes 2 to 11 follow the named arguments as listed, so p_child_position is index 6 and
   * p_description_nlsid is index 11.
   */
  public static final String ADD_SUBGROUP = new StringBuffer( "BEGIN ? := EM_COMPLIANCE_GROUP_OP.add_subgroup( " )
      .append( " p_csg_guid => ?, " )
      .append( " p_parent_guid => ?, " )
      .append( " p_subgroup_iname => ?, " )
      .append( " p_subgroup_dname => ?, " )
      .append( " p_child_position => ?, " )
      .append( " p_description => ?, " )
      .append( " p_reference_url => ?, " )
      .append( " p_importance_level => ?, " )
      .append( " p_subgroup_dname_nlsid => ?, " )
      .append( " p_description_nlsid  => ? ); END; " ).toString();

  /**
   * Calls compile_exist_csg with the group guid at its single ?.
   */
  public static final String CSG_COMPILE = "BEGIN EM_COMPLIANCE_GROUP_OP.compile_exist_csg(?); END;";

  /**
   * Two positional arguments passed to remove_subgroup.
   */
  public static final String REMOVE_SUBGROUP = "BEGIN EM_COMPLIANCE_GROUP_OP.remove_subgroup(?, ?); END;";

  /**
   * Two positional arguments passed to remove_standard.
   */
  public static final String REMOVE_STANDARD_REF = "BEGIN EM_COMPLIANCE_GROUP_OP.remove_standard(?, ?); END;";


  /**
   * Two positional arguments passed to update_content_version.
   */
  public static final String UPDATE_CS_COMPLIANCE_CT = "BEGIN EM_COMPLIANCE_GROUP_OP.update_content_version(?, ?); END;";

  /**
   * The INSERT has no column list, so the three values fill the table's columns in their declared
   * order. The placeholder count must equal the table's column count, and reordering the table's
   * columns silently moves the values.
   */
  public static final String INSERT_EM_CS_TO_BE_PROCESSED = "INSERT INTO EM_CS_TO_BE_PROCESSED VALUES(?,?,?)";

  /**
   * Same column-order rule with three values.
   */
  public static final String INSERT_EM_CS_CC_RULE_MAP = "INSERT INTO EM_CS_CC_RULE_MAP VALUES(?,?,?)";

  /**
   * Same column-order rule with five values.
   */
  public static final String INSERT_EM_CS_CC_CSG_SG_MAP = "INSERT INTO EM_CS_CC_CSG_SG_MAP VALUES(?,?,?,?,?)";

  /**
   * Same column-order rule with seven values.
   */
  public static final String INSERT_EM_CS_CC_CSG_CSREF_MAP = "INSERT INTO EM_CS_CC_CSG_CSREF_MAP VALUES(?,?,?,?,?,?,?)";

  /**
   * Same column-order rule with four values.
   */
  public static final String INSERT_EM_CS_CC_CSG_MAP = "INSERT INTO EM_CS_CC_CSG_MAP VALUES(?,?,?,?)";

  /**
   * Same column-order rule with four values.
   */
  public static final String INSERT_EM_CS_CC_CS_MAP = "INSERT INTO EM_CS_CC_CS_MAP VALUES(?,?,?,?)";

  /**
   * Unlike the inserts above, this one names RULE_INAME and TARGET_TYPE, so its binds don't depend
   * on the table's column order. Any other columns take their defaults.
   */
  public static final String INSERT_EM_RULE_TO_BE_PROCESSED = "INSERT INTO EM_RULE_TO_BE_PROCESSED(RULE_INAME, TARGET_TYPE) VALUES(?,?)";

  /**
   * Returns one row. A count of 0 means the target type bound at the single ? is not registered in
   * MGMT_TARGET_TYPES.
   */
  public static final String VALIDATE_TARGET_TYPE = "SELECT COUNT(*) FROM MGMT_TARGET_TYPES WHERE TARGET_TYPE = ?";

  /**
   * Bind order is the root standard guid first, then the standard guid. A nonzero count means an
   * OBJECT_TYPE 1 association already links the two.
   */
  public static final String CYCLE_DETECTION_SQL = "SELECT COUNT(*) FROM EM_CS_TARGET_ASSOC WHERE OBJECT_TYPE = 1 AND  ROOT_CS_GUID = ? AND CS_GUID = ?";

  /**
   * Returns only the direct parents of the child guid at index 1 whose parent_type equals index 2.
   * DISTINCT collapses repeated links, and walking further up needs repeated calls.
   */
  public static final String FIND_IMMEDIATE_CS_REF =
    new StringBuffer( " select distinct parent_guid from mgmt_cs_hierarchy where " )
    .append( " child_guid = ? and  parent_type = ?" ).toString();

  /**
   * Each alias repeats its own column name, so callers can read the result by the lower-case
   * labels snapshot_type, target_type and alias. One row is returned for each mapping row of the
   * rule at the single ?.
   */
  public static final String GET_CCS_INFO = new StringBuffer( " select snapshot_type as snapshot_type,  target_type as target_type, alias as alias " )
    .append( "  from em_cs_rule_ccs_map " )
    .append( "  where rule_guid = ? " ).toString();

  /**
   * Four positional arguments passed to update_rule_alias_import.
   */
  public static final String UPDATE_RULE_ALIAS_MAP = "BEGIN EM_COMPLIANCE_AGENT_RULE_UTIL.update_rule_alias_import(?, ?, ?, ?); END;";

  /**
   * Three positional arguments passed to insert_cs_cc_ccs_map.
   */
  public static final String INSERT_EM_CS_CC_CCS_MAP = "BEGIN EM_COMPLIANCE_AGENT_RULE_UTIL.insert_cs_cc_ccs_map(?, ?, ?); END;";

  /**
   * Resolves the name bound at the single ? to facet ids. It joins the map rows for that name to
   * em_ccc_facet on both iname and entity type iname, and skips facets with facet_is_system other
   * than 0. A mapped facet with no live match adds no row.
   */
  public static final String FACETS_FOR_CC =
    new StringBuffer( " select a.facet_id as facet_id from em_ccc_facet a, em_cs_cc_facet_map b where b.name = ? " )
    .append( " and a.facet_iname = b.facet_iname  " )
    .append( " and a.facet_etype_iname = b.facet_etype_iname " )
    .append( " and a.facet_is_system = 0" ).toString();

  /**
   * Resolves a name to rule guids through em_cs_cc_rule_map, matching rules on iname and target
   * type and keeping only rows with is_system 0.
   */
  public static final String RULES_FOR_CC =
    new StringBuffer( " select a.rule_guid as rule_guid from em_rule a, em_cs_cc_rule_map b where b.name = ? " )
    .append( " and a.rule_iname = b.rule_iname  " )
    .append( " and a.target_type = b.target_type " )
    .append( " and a.is_system = 0" ).toString();

  /**
   * Resolves a name to standard guids, matching on iname, author and version together and keeping
   * only rows with is_system 0.
   */
  public static final String STDS_FOR_CC =
    new StringBuffer( " select a.cs_guid as cs_guid from mgmt_cs_config_standard a, em_cs_cc_cs_map b where b.name = ? " )
    .append( " and a.cs_iname = b.cs_iname  " )
    .append( " and a.author = b.author " )
    .append( " and a.version = b.version " )
    .append( " and a.is_system = 0" ).toString();

  /**
   * Resolves a name to group guids with the same three-part match on iname, author and version,
   * and keeps only groups with is_system 0.
   */
  public static final String CSGS_FOR_CC =
    new StringBuffer( " select a.csg_guid as csg_guid from em_compliance_group a, em_cs_cc_csg_map b where b.name = ? " )
    .append( " and a.version = b.version  " )
    .append( " and a.csg_iname = b.csg_iname " )
    .append( "  and a.author = b.author and a.is_system = 0" ).toString();

  /**
   * Fixed at class load and unmodifiable, so add or remove throws UnsupportedOperationException. A
   * lookup with contains compares whole strings with equals, so case and spacing must match
   * exactly.
   */
  public static final List<String> EXCLUDED_CC_NAMES =
    Collections.unmodifiableList(
      Arrays.asList(
        new String[] {
          "Guide to the Secure Configuration of Red Hat Enterprise Linux 8",
          "Guide to the Secure Configuration of Red Hat Enterprise Linux 7",
          "Guide to the Secure Configuration of OL7 SSG",
          "Guide to the Secure Configuration of OL8 SSG",
          "Guide to the Secure Configuration of Rhel7 SSG",
          "Registration for SCAP Utilities",
          "DBSAT_2.2.2",
          "Exadata Compliance Standards"
        } ) );

  /**
   * Short upper-case tokens held in an unmodifiable list. As with the list above, contains matches
   * whole strings only, so finding one of these inside a longer name would need a separate
   * substring test.
   */
  public static final List<String> EXCLUDED_CON_CC_NAMES =
    Collections.unmodifiableList(
      Arrays.asList(
        new String[] {
          "EXADATA",
          "EXACHK",
          "SCAP",
          "DBSAT"
        } ) );

  // minimum oms version
  public static final BigInteger    MIN_OMS_VERSION   = new BigInteger("1351140");


  // insert into EM_CS_PATCH_RULE_METADATA
  public static final String INSERT_EM_CS_PATCH_RULE_METADATA = "INSERT INTO EM_CS_PATCH_RULE_METADATA VALUES(?,?,?,?)";

  /**
   * Removes the patch metadata row of the rule bound at :P_RULE_GUID. If no row matches, nothing
   * is deleted and no error is raised.
   */
  public static final String DELETE_EM_CS_PATCH_RULE_METADATA = new StringBuilder(
    " BEGIN delete EM_CS_PATCH_RULE_METADATA              " )
    .append( " where RULE_GUID = :P_RULE_GUID; end; " ).toString();

  /**
   * Overwrites the version, platform id and lifecycle state of the rule's patch metadata in one
   * statement. If the rule has no row, nothing is updated.
   */
  public static final String PATCH_RULE_METADATA_UPDATE = new StringBuilder( " BEGIN update EM_CS_PATCH_RULE_METADATA                              " )
    .append( " set VERSION = :P_VERSION,                               " )
    .append( "     PLATFORM_ID = :P_PLATFORM_ID,                       " )
    .append( "     LIFECYCLE_STATE = :P_LIFECYCLE_STATE                " )
    .append( " where RULE_GUID = :P_RULE_GUID; end; " ).toString();

  /**
   * The positional version of the metadata read. It returns the same three columns that
   * PATCH_RULE_METADATA_UPDATE writes.
   */
  public static final String PATCH_RULE_METADATA_SELECT =
    "select VERSION, PLATFORM_ID, LIFECYCLE_STATE from EM_CS_PATCH_RULE_METADATA where RULE_GUID = ?";


  // insert into EM_CS_PATCH_RULE_MAP
  public static final String INSERT_EM_CS_PATCH_RULE_MAP = "INSERT INTO EM_CS_PATCH_RULE_MAP VALUES(?,?,?,?,?,?)";

  /**
   * Removes every patch map row of the rule bound at :P_RULE_GUID.
   */
  public static final String DELETE_EM_CS_PATCH_RULE_MAP = new StringBuilder(
    " BEGIN delete EM_CS_PATCH_RULE_MAP              " )
    .append( " where RULE_GUID = :P_RULE_GUID; end; " ).toString();


  /**
   * Updates the patch uid list, patch id list and name. IS_PATCH_PLAN and PLAN_GUID, which
   * PATCH_RULE_MAP_SELECT also reads, are left unchanged.
   */
  public static final String PATCH_RULE_MAP_UPDATE = new StringBuilder( " BEGIN update EM_CS_PATCH_RULE_MAP               " )
    .append( " set PATCH_UID_LIST = :P_PATCH_UID_LIST,                   " )
    .append( "     PATCH_ID_LIST = :P_PATCH_ID_LIST,                     " )
    .append( "     NAME = :P_NAME                              " )
    .append( " where RULE_GUID = :P_RULE_GUID; end; " ).toString();

  /**
   * Reads the plan flag, plan guid and both patch lists of the rule at the single ?.
   */
  public static final String PATCH_RULE_MAP_SELECT = "select IS_PATCH_PLAN, PLAN_GUID, PATCH_UID_LIST, PATCH_ID_LIST from EM_CS_PATCH_RULE_MAP where RULE_GUID = ?";


  /**
   * Finds the guid of a soft-deleted rule, one with is_deleted 1, by rule iname and target type,
   * bound in that order.
   */
  public static final String SELECT_SOFT_DELETED_RULE_GUID =
    "SELECT rule_guid FROM em_rule WHERE is_deleted = 1 AND rule_iname = ? AND target_type = ? ";
  /**
   * Each of these rule cleanup deletes finds its rule through a scalar subquery on em_rule with =.
   * That subquery must return at most one row, or Oracle raises an error, and when no soft-deleted
   * rule matches, nothing is deleted. Bind the iname, then the target type.
   */
  public static final String DELETE_KEYWORD_FOR_SOFT_DELETED_RULE =
    "DELETE  FROM em_rule_keyword WHERE rule_guid = (SELECT rule_guid FROM em_rule WHERE is_deleted = 1 AND rule_iname = ? AND target_type = ?  )";
  /**
   * Relies on the em_rule row still existing, so it must run before DELETE_SOFT_DELETED_RULE.
   * After that delete, the subquery finds nothing.
   */
  public static final String DELETE_VIOL_CTXT_FOR_SOFT_DELETED_RULE =
    "DELETE  FROM em_rule_viol_ctxt_def  WHERE rule_guid = (SELECT rule_guid FROM em_rule WHERE is_deleted = 1 AND rule_iname = ? AND target_type = ?  )";
  /**
   * Must run before DELETE_SOFT_DELETED_RULE for the same reason, since it locates the rule
   * through em_rule.
   */
  public static final String DELETE_CS_RQS_FOR_SOFT_DELETED_RULE =
    "DELETE  FROM em_cs_rqs_rule WHERE rule_guid = (SELECT rule_guid FROM em_rule WHERE is_deleted = 1 AND rule_iname = ? AND target_type = ?  )";
  /**
   * Matches em_cs_cc_rule_map directly on iname and target type without checking em_rule. It
   * doesn't depend on the order of the other deletes, and it removes map rows whatever the rule's
   * deleted state.
   */
  public static final String DELETE_CS_CC_RULE_MAP_FOR_SOFT_DELETED_RULE =
    "DELETE  FROM em_cs_cc_rule_map WHERE rule_iname = ? AND target_type = ?  ";
  /**
   * Also resolves the rule through em_rule, so it has to run before the rule row itself is
   * removed.
   */
  public static final String DELETE_CSR_TARGET_ASSOC_FOR_SOFT_DELETED_RULE =
    "DELETE  FROM em_csr_target_assoc WHERE rule_guid = (SELECT rule_guid FROM em_rule WHERE is_deleted = 1 AND rule_iname = ? AND target_type = ?  )";
  /**
   * Removes the soft-deleted rule row itself. It has to run after the dependent deletes above,
   * because they find the rule through this row.
   */
  public static final String DELETE_SOFT_DELETED_RULE =
    "DELETE FROM em_rule WHERE rule_guid = ( SELECT rule_guid FROM em_rule WHERE is_deleted = 1 AND rule_iname = ? AND target_type = ?  )";

  /**
   * Finds the guid of a soft-deleted standard by iname, author and version, bound in that order.
   */
  public static final String SELECT_SOFT_DELETED_STANDARD_GUID =
    "SELECT cs_guid FROM mgmt_cs_config_standard WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ? ";
  /**
   * The standard cleanup deletes use a scalar subquery per guid comparison, each with its own
   * three binds. Here there is one subquery, so three binds. As with the rules, each subquery must
   * return at most one row.
   */
  public static final String DELETE_KEYWORD_FOR_SOFT_DELETED_STANDARD =
    "DELETE  FROM em_cs_keyword  WHERE cs_guid = (SELECT cs_guid FROM mgmt_cs_config_standard WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ?  )";
  /**
   * One subquery: bind the iname, author and version once.
   */
  public static final String DELETE_TARGET_PROPERTY_FILTER_FOR_SOFT_DELETED_STANDARD =
    "DELETE  FROM em_cs_target_prop_filter WHERE cs_guid = (SELECT cs_guid FROM mgmt_cs_config_standard WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ?  )";
  /**
   * One subquery matched against root_cs_guid: three binds.
   */
  public static final String DELETE_CS_RQS_FOR_SOFT_DELETED_STANDARD =
    "DELETE  FROM em_cs_rqs_rule WHERE root_cs_guid = (SELECT cs_guid FROM mgmt_cs_config_standard WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ?  )";
  /**
   * One subquery: three binds.
   */
  public static final String DELETE_RULEFOLDER_FOR_SOFT_DELETED_STANDARD =
    "DELETE  FROM mgmt_cs_rulefolder   WHERE cs_guid = (SELECT cs_guid FROM mgmt_cs_config_standard WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ?  )";
  /**
   * Two subqueries joined by OR, so six binds. The iname, author and version are repeated for
   * root_cs_guid and then for rqs_guid.
   */
  public static final String DELETE_CSR_TARGET_ASSOC_FOR_SOFT_DELETED_STANDARD =
    "DELETE  FROM em_csr_target_assoc WHERE root_cs_guid = (SELECT cs_guid FROM mgmt_cs_config_standard WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ?  ) OR rqs_guid  = (SELECT cs_guid FROM mgmt_cs_config_standard WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ?  ) ";
  /**
   * Six binds. The triple is bound once for parent_guid and again for child_guid, which removes
   * links where the standard is on either side.
   */
  public static final String DELETE_CS_HIERARCHY_FOR_SOFT_DELETED_STANDARD =
    "DELETE  FROM mgmt_cs_hierarchy  WHERE parent_guid = (SELECT cs_guid FROM mgmt_cs_config_standard WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ?  ) OR child_guid  = (SELECT cs_guid FROM mgmt_cs_config_standard WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ?  ) ";
  /**
   * Five subqueries, so fifteen binds. The iname, author and version triple is repeated for each
   * of root_cs_guid, parent_rqs_guid, parent_guid, child_rqs_guid and child_guid in that order.
   */
  public static final String DELETE_CS_RQS_HIERARCHY_FOR_SOFT_DELETED_STANDARD =
    "DELETE  FROM mgmt_cs_rqs_hierarchy   WHERE root_cs_guid  = (SELECT cs_guid FROM mgmt_cs_config_standard WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ?  ) OR parent_rqs_guid  = (SELECT cs_guid FROM mgmt_cs_config_standard WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ?  ) OR parent_guid  = (SELECT cs_guid FROM mgmt_cs_config_standard WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ?  ) OR child_rqs_guid   = (SELECT cs_guid FROM mgmt_cs_config_standard WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ?  ) OR child_guid  = (SELECT cs_guid FROM mgmt_cs_config_standard WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ?  ) ";
  /**
   * Six binds: the triple for root_cs_guid, then again for cs_guid.
   */
  public static final String DELETE_ASSOCS_FOR_SOFT_DELETED_STANDARD =
    "DELETE  FROM em_cs_target_assoc  WHERE root_cs_guid = (SELECT cs_guid FROM mgmt_cs_config_standard WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ?  ) OR cs_guid  = (SELECT cs_guid FROM mgmt_cs_config_standard WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ?  ) ";
  /**
   * Removes the standard row itself. Run it after the deletes above, because each of them finds
   * the standard through this row.
   */
  public static final String DELETE_SOFT_DELETED_STANDARD =
    "DELETE FROM mgmt_cs_config_standard WHERE cs_guid = ( SELECT cs_guid FROM mgmt_cs_config_standard WHERE is_deleted = 1 AND cs_iname = ? and author = ? and version = ?  )";

  /**
   * Finds the guid of a soft-deleted group by iname, author and version, in that order.
   */
  public static final String SELECT_SOFT_DELETED_STANDARD_GROUP_GUID =
    "SELECT csg_guid FROM em_compliance_group WHERE is_deleted = 1 AND csg_iname = ? and author = ? and version = ? ";
  /**
   * One subquery, three binds. It must run before DELETE_SOFT_DELETED_STANDARD_GROUP, because it
   * finds the group through em_compliance_group.
   */
  public static final String DELETE_KEYWORD_FOR_SOFT_DELETED_STANDARD_GROUP =
    "DELETE  FROM em_csg_keyword  WHERE csg_guid = (SELECT csg_guid FROM em_compliance_group WHERE is_deleted = 1 AND csg_iname = ? and author = ? and version = ?  )";
  /**
   * One subquery, three binds. The same ordering rule applies.
   */
  public static final String DELETE_CSG_SUBGROUP_FOR_SOFT_DELETED_STANDARD_GROUP =
    "DELETE  FROM em_csg_subgroup WHERE csg_guid = (SELECT csg_guid FROM em_compliance_group WHERE is_deleted = 1 AND csg_iname = ? and author = ? and version = ?  ) ";
  /**
   * Two subqueries, six binds: the triple for parent_guid, then for child_guid.
   */
  public static final String DELETE_CSG_HIERARCHY_FOR_SOFT_DELETED_STANDARD_GROUP =
    "DELETE  FROM em_csg_hierarchy  WHERE parent_guid = (SELECT csg_guid FROM em_compliance_group WHERE is_deleted = 1 AND csg_iname = ? and author = ? and version = ?  ) OR child_guid  = (SELECT csg_guid FROM em_compliance_group WHERE is_deleted = 1 AND csg_iname = ? and author = ? and version = ?  ) ";
  /**
   * Removes the group row last. The other group deletes depend on it to find the guid.
   */
  public static final String DELETE_SOFT_DELETED_STANDARD_GROUP =
    "DELETE FROM em_compliance_group WHERE csg_guid = ( SELECT csg_guid FROM em_compliance_group WHERE is_deleted = 1 AND csg_iname = ? and author = ? and version = ?  )";

  /**
   * Fourteen characters long. The helper below subtracts this length, plus one, from the limit
   * before appending it.
   */
  public static final String TRUNCATED_SUFFIX = "... TRUNCATED!";

  /**
   * Passed as parameterValueSizeLimit, it gives truncated strings of 3999 characters.
   */
  public static final int VARCHAR_4K_SIZE = 4000;

  /**
   * Binds parameterValue to the named placeholder parameterName, first cutting it down if it is
   * longer than parameterValueSizeLimit. A SQLException from the bind propagates to the caller.
   */
  public static void setStringParamterTruncateIfNeeded( OraclePreparedStatement stmt, Logger logger,
                                                        String parameterName, String parameterValue,
                                                        int parameterValueSizeLimit ) throws SQLException
  {
    // A null value or one at or under the limit skips truncation and is bound unchanged. Length
    // counts Java chars as given by String.length, not bytes.
    if( parameterValue != null && parameterValue.length() > parameterValueSizeLimit )
    {
      // The result is limit minus one characters long. For limit 4000 and a 4500-character value,
      // it keeps the first 3985 characters (4000 - 14 - 1) and adds the 14-character suffix, for
      // 3999. A limit below 15 makes the substring end negative and throws
      // StringIndexOutOfBoundsException whenever a longer value arrives.
      String truncatedValue =
        parameterValue.substring( 0, parameterValueSizeLimit - TRUNCATED_SUFFIX.length() - 1 ) +
        TRUNCATED_SUFFIX;
      // The message passed to logger.warning carries both the full original text and the truncated
      // text.
      logger.warning( parameterName + " value exceeds size limit " + parameterValueSizeLimit + " truncating.\n" +
                      " passed value: \n" + parameterValue + "\n" +
                      " truncated value: \n" + truncatedValue, new Object[0] );

      // Replacing the parameter means the bind below receives the shortened text. The caller's
      // string is not changed.
      parameterValue = truncatedValue;
    }
    // setStringAtName binds by placeholder name, so parameterName must match a :name in the
    // prepared statement's SQL.
    stmt.setStringAtName( parameterName, parameterValue );
  }
  /**
   * Two positional binds: the snapshot type first, then the target guid. Only deployment rows
   * matching both are removed.
   */
  public static final String DELETE_CONF_EXTENSION_FROM_CCS_DEPLOYMENTS = new StringBuffer( " BEGIN delete from em_ccs_deployments where snapshot_type = ? " )
    .append( "       and target_guid = ? ; end; " ).toString();
  /**
   * Calls purge_ccs with just the UI name filter and the target type filter, passed by name.
   * EM_CLEANUP_CONFIG_EXTENSION calls the same procedure with six positional arguments.
   */
  public static final String EM_CE_CLEANUP = "BEGIN em_compliance_util.purge_ccs(p_ui_name_filter => ?, p_target_type_filter => ?); END;";
  /**
   * Four positional arguments passed to EM_ECM_CCS_PKG.PURGE_CCS.
   */
  public static final String EM_CCS_PURGE_SQL = "begin EM_ECM_CCS_PKG.PURGE_CCS(?, ?, ?, ?); end;";
}
