package oracle.sysman.core.gccompliance.model.observations.common.view;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import oracle.sysman.core.gccompliance.model.observations.common.CCCViewObjectImplCursor;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.context.RequestContext;

public class ObservationVOImpl extends CCCViewObjectImplCursor 
{
  private static Logger logger = Logger.getLogger(ObservationVOImpl.class);
  /**
   * One sort column: a letter followed by letters, digits, '_', '$' or '#', optionally qualified
   * once as "alias.column". For example "obs.obs_action_time" matches, but "1", "a.b.c" and "x
   * desc" do not.
   */
  private static final String SORT_IDENTIFIER = "[A-Za-z][A-Za-z0-9_$#]*(\\.[A-Za-z][A-Za-z0-9_$#]*)?";
  /**
   * A whole sort criterion is one or more identifiers separated by commas, with surrounding spaces
   * allowed, such as " targets.target_name , obs_guid ". The criterion is appended to the SQL text
   * as it stands, so only strings matching this pattern are used.
   */
  private static final Pattern SORT_CRITERION_PATTERN =
      Pattern.compile("\\s*" + SORT_IDENTIFIER + "(\\s*,\\s*" + SORT_IDENTIFIER + ")*\\s*");
  /**
   * Opens an inline view of the member targets of a group. The group guid goes between this prefix
   * and GROUP_QUERY_SUFFIX as a hex literal.
   */
  public static final String GROUP_QUERY_PREFIX = "(select a.assoc_target_guid as mbrtgt from mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('";
  public static final String GROUP_QUERY_SUFFIX = "') ) mbrtgts";
  /**
   * Opens an inline view of the member targets of a system. The system guid is inserted twice:
   * once after this prefix, and once between SYSTEM_QUERY_SUFFIX1 and SYSTEM_QUERY_SUFFIX2.
   */
  public static final String SYSTEM_QUERY_PREFIX = "(select a.assoc_target_guid as mbrtgt from mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('";
  public static final String SYSTEM_QUERY_SUFFIX1 = "') union all select hextoraw('";
  public static final String SYSTEM_QUERY_SUFFIX2 = "') from dual ) mbrtgts";
  // ---------------------------------------------------------------------
  // ---    Method: getCsGroupRootCsSQL
  // ---------------------------------------------------------------------
  @SuppressWarnings("oracle.jdeveloper.java.serialization-issues")
  public static String getCsGroupRootCsSQL()
  {
    StringBuffer query = new StringBuffer("");
    //same with the getpRootCsGuid, get root cs guid 
    query.append("select /*TL_100601_OBSVO_CSG_RCS*/ * from\n");
    query.append("(\n");
    query.append("  select distinct nextid,nextname,'branch-subgroup' as nexttype,parent_guid,parent_type,child_guid,child_type,rootcs_identity,full_root_cs_guid,full_root_cs_name \n");
    query.append("  from(\n");
    query.append("    select nextid,nextname,parent_guid,parent_type,child_guid,child_type,hierarchy.rowid as rootcs_identity,\n");
    query.append("    em_ccc_reporting.GET_ROOTCS_FULLid(hierarchy.rowid) as full_root_cs_guid,\n");
    query.append("    em_ccc_reporting.GET_ROOTCS_FULLPATH(hierarchy.rowid) as full_root_cs_name\n");     
    query.append("    from em_csg_hierarchy hierarchy, \n");
    query.append("    (\n");
    // The display name falls back in order: the message for the bound language and country, then
    // the 'en' message with a blank country, then the raw subgroup_dname.
    query.append("      select subgroup_guid as nextid, nvl(to_char(msg.message),nvl(to_char(msgEn.message),subgroup_dname)) as nextname \n");
    query.append("      from em_csg_subgroup , em_csg_hierarchy hierarchy ,\n");
    query.append("      (SELECT MESSAGE, MESSAGE_ID FROM MGMT_MESSAGES WHERE SUBSYSTEM = 'POLICY' AND LANGUAGE_CODE = ? AND COUNTRY_CODE = ?) msg, \n");
    query.append("      (SELECT MESSAGE, MESSAGE_ID FROM MGMT_MESSAGES WHERE SUBSYSTEM = 'POLICY' AND LANGUAGE_CODE = 'en' AND COUNTRY_CODE = ' ') msgEn \n");
    query.append("      where hierarchy.parent_guid=? and hierarchy.child_guid=subgroup_guid \n");
    query.append("      and subgroup_dname_nlsid=msg.message_id(+)\n");
    query.append("      and subgroup_dname_nlsid=msgEn.message_id(+)\n");
    query.append("    ) \n");   
    // The hierarchy walk starts at rows whose parent is a listed subgroup and keeps only
    // child_type 1 rows found below it.
    query.append("    where child_type=1 start with parent_guid = nextid connect by prior child_guid=parent_guid    \n");
    query.append("  ) \n");
    // Keeps a row only when nextid appears as a backslash-delimited segment of its full root guid
    // path. The delimiters stop one guid from matching as a substring inside another guid.
    query.append("  where full_root_cs_guid like '%\\'||nextid||'\\%' order by full_root_cs_name\n");
    query.append(")\n");
    // UNION, not UNION ALL, so duplicate rows from the two branches collapse into one. The root
    // standard branch is tagged 'branch-rootcs' and reports itself as child_type 1.
    query.append("union\n");
    query.append("  select cs_guid as nextid, nvl(to_char(msg.message),nvl(to_char(msgEn.message),cs_dname)) as nextname,'branch-rootcs' as nexttype,parent_guid,parent_type,\n");
    query.append("  cs_guid as child_guid,1 as child_type,\n");
    query.append("  hierarchy.rowid as rootcs_identity,\n");
    query.append("  em_ccc_reporting.GET_ROOTCS_FULLid(hierarchy.rowid) as full_root_cs_guid,\n");
    query.append("  em_ccc_reporting.GET_ROOTCS_FULLPATH(hierarchy.rowid) as full_root_cs_name\n");
    query.append("  from mgmt_cs_config_standard , em_csg_hierarchy hierarchy ,\n");
    query.append("  (SELECT MESSAGE, MESSAGE_ID FROM MGMT_MESSAGES WHERE SUBSYSTEM = 'GCCOMPLIANCE_CCC' AND LANGUAGE_CODE = ? AND COUNTRY_CODE = ?) msg, \n");
    query.append("  (SELECT MESSAGE, MESSAGE_ID FROM MGMT_MESSAGES WHERE SUBSYSTEM = 'GCCOMPLIANCE_CCC' AND LANGUAGE_CODE = 'en' AND COUNTRY_CODE = ' ') msgEn \n");
    query.append("  where hierarchy.parent_guid=? and hierarchy.child_guid=cs_guid \n");
    query.append("  and cs_dname_nlsid=msg.message_id(+)\n");
    query.append("  and cs_dname_nlsid=msgEn.message_id(+)\n");
    return query.toString();
  }
  
/**This is the default constructor (do not remove)
   */
  public ObservationVOImpl() {
  }

  /**
   * Builds the observation search SQL from whichever filter parameters are non-null and non-empty.
   * Each emitted "?" must have a matching bind in setCustomParameters in the same position.
   */
  protected String getCustomQuery() 
  {
   // With no observation group, no CR id and an incomplete time range, the search is limited to a
   // default one-hour window starting now. That window then also turns on both time-range clauses
   // further down.
   if (getpObsGrpGuid() == null && getpCrId() == null
                && (getpStartTime() == null || getpEndTime() == null))
        setDefaultTimeRange();
    
    StringBuffer withClause = new StringBuffer();
    String lc = this.getDBTransaction().getSession().getLocale().getLanguage();
    String cc = this.getDBTransaction().getSession().getLocale().getCountry();
    
    // Only en_US skips the translation joins. Every other locale, including other English
    // countries, uses the csmsg/rulemsg WITH clause and its lookups.
    boolean isEng = (lc.equals("en") && cc.equals("US")); //skip MLS on the base of US English
        
    // The WITH clause is only added to the query when the locale is not en_US. Its four names must
    // then also appear in the FROM list, which happens further down under the same isEng test.
    withClause.append("with csmsg as ( \n");
    // Prefers the message for the session language and country (CsT), and falls back to the
    // message for the same language with a blank country (CsE).
    withClause.append("SELECT CS_GUID, CS_DNAME AS cs_dname, NVL(CsT.message, CsE.message) AS cs_nlsed_dname \n");
    withClause.append("  FROM mgmt_cs_config_standard  \n");
    withClause.append("    LEFT OUTER JOIN mgmt_messages CsE ON cs_dname_nlsid = CsE.message_id and CsE.subsystem = 'POLICY' and CsE.language_code = '"+lc+"' and CsE.country_code = ' ' \n");
    withClause.append("    LEFT OUTER JOIN mgmt_messages CsT ON cs_dname_nlsid = CsT.message_id and CsT.subsystem = 'POLICY' and CsT.language_code = '"+lc+"' and CsT.country_code = '"+cc+"' \n");
    withClause.append("  WHERE CS_TYPE = 3 \n");
    withClause.append("), \n");
    withClause.append("del_cs_msg as ( \n");
    // Text used for a deleted root standard. The UNION yields up to two rows, one for the exact
    // language and country and one for the language alone, and both are cross-joined into the main
    // query.
    withClause.append("  select message as del_cs_nlsed_dname from mgmt_messages where message_id = '"+"em_ccc_DeletedRootCs"+"' and subsystem = 'GCCOMPLIANCE_CCC' and language_code = '"+lc+"' and country_code = '"+cc+"' \n");
    withClause.append("  union \n");
    withClause.append("  select message as del_cs_nlsed_dname from mgmt_messages where message_id = '"+"em_ccc_DeletedRootCs"+"' and subsystem = 'GCCOMPLIANCE_CCC' and language_code = '"+lc+"' and country_code = ' ' \n");
    withClause.append("), \n");
    withClause.append(" rulemsg as ( \n");
    withClause.append("SELECT RULE_GUID, RULE_DNAME as rule_dname, NVL(ruleT.message, ruleE.message) AS rule_nlsed_dname \n");
    withClause.append("  FROM em_rule  \n");
    withClause.append("    LEFT OUTER JOIN mgmt_messages ruleE ON rule_dname_nlsid = ruleE.message_id and ruleE.subsystem = 'POLICY' and ruleE.language_code = '"+lc+"' and ruleE.country_code = ' ' \n");
    withClause.append("    LEFT OUTER JOIN mgmt_messages ruleT ON rule_dname_nlsid = ruleT.message_id and ruleT.subsystem = 'POLICY' and ruleT.language_code = '"+lc+"' and ruleT.country_code = '"+cc+"' \n");
    withClause.append("  WHERE RULE_TYPE = 3 \n");
    withClause.append("), \n");
    // Same country-then-language pair as del_cs_msg, here for deleted rules.
    withClause.append("del_rule_msg as ( \n");
    withClause.append("  select message as del_rule_nlsed_dname from mgmt_messages where message_id = '"+"em_ccc_DeletedRule"+"' and subsystem = 'GCCOMPLIANCE_CCC' and language_code = '"+lc+"' and country_code = '"+cc+"' \n");
    withClause.append("  union \n");
    withClause.append("  select message as del_rule_nlsed_dname from mgmt_messages where message_id = '"+"em_ccc_DeletedRule"+"' and subsystem = 'GCCOMPLIANCE_CCC' and language_code = '"+lc+"' and country_code = ' ' \n");
    withClause.append(") \n");

    StringBuffer query = new StringBuffer();
    
    // The member-target filter reads its guids from the page flow scope instead of from view
    // parameters, so the same request scope must be in place when setCustomParameters runs.
    Map<String,Object> scope = RequestContext.getCurrentInstance().getPageFlowScope();   
        
    String targetGuid = (String)scope.get("target_guid");
    String groupTargetGuid = (String)scope.get("group_target_guid");
    String systemTargetGuid = (String)scope.get("system_target_guid"); 
    
     logger.warning("********* GUIDS **************");
     logger.warning("targetGuid " + targetGuid);
     logger.warning("groupTargetGuid " + groupTargetGuid);
     logger.warning("systemTargetGuid " + systemTargetGuid);

    if(!isEng) //for MLS
       query.append(withClause.toString()); 
    
    query.append("SELECT /*TL_100601_ObservationVO*/ ");
    query.append("map.OGM_OBSGRP_GUID,\n");
    query.append("obs.OBS_GUID,\n");
    // The group root standard columns come from csgrouprootcses only when a compliance standard
    // group is given and no root standard guid is. The same three-part condition gates the FROM
    // entry, the join and the binds, and all four must stay identical.
    if(getpCsGroupGuid() != null && !getpCsGroupGuid().equals("") && (getpRootCsGuid() == null || getpRootCsGuid().equals(""))){
        query.append("csgrouprootcses.full_root_cs_guid,\n");
        query.append("csgrouprootcses.full_root_cs_name as full_root_cs_name,\n");
    }else{
        query.append("map.ogm_root_cs_guid as full_root_cs_guid,\n");
        query.append("NVL(rqses.cs_dname, '"+"(Deleted Root Compliance Standard)"+"') "+" as full_root_cs_name,\n");
    }
    query.append("map.ogm_root_cs_guid       as root_cs_guid,\n");   
    query.append("NVL(rqses.cs_dname, '"+"(Deleted Root Compliance Standard)"+"')          as root_cs_name,\n");
    query.append("rqses.cs_dname_nlsid    as root_cs_name_nlsid,\n");  // for MLS
    query.append("map.ogm_rqs_guid           as rqs_guid,\n");  
    query.append("map.ogm_cs_guid            as cs_guid,\n");
    
    // With translations on, a standard that has no nlsid shows its raw name, or the
    // deleted-standard text when no csmsg row matched. A standard with an nlsid shows its
    // translated name.
    if(!isEng)
       query.append("DECODE(rqses.cs_dname_nlsid, null, NVL(csmsg.cs_dname, del_cs_msg.del_cs_nlsed_dname), csmsg.cs_nlsed_dname) as rqs_name,\n");
    else 
    query.append("NVL(rqses.cs_dname, '"+"(Deleted Root Compliance Standard)"+"')             as rqs_name,\n");
    
    query.append("rqses.cs_dname_nlsid       as rqs_name_nlsid,\n");  // for MLS
    query.append("map.ogm_ROOT_TARGET_GUID   as root_st_guid,\n");
    query.append("rootsystemtargets.target_name as root_st_name,\n");
    query.append("map.ogm_target_guid        as target_guid,\n");
    query.append("targets.target_name        as target_name,\n");
    query.append("map.ogm_etype_iname        as etype_iname,\n");
    query.append("entitytype.etype_dname     as etype_dname,\n"); // for MLS
    query.append("entitytype.etype_dname_nlsid as etype_dname_nlsid,\n");  // for MLS
    query.append("map.ogm_csr_rule_guid      as csr_rule_guid,\n");
    query.append("map.ogm_ccc_rule_guid      as ccc_rule_guid,\n");
 
    if(!isEng)
       query.append("DECODE(em_rule.rule_dname_nlsid, null, NVL(rulemsg.rule_dname, del_rule_msg.del_rule_nlsed_dname), rulemsg.rule_nlsed_dname) as rule_dname,\n");
    else
    	query.append("NVL(em_rule.rule_dname, '"+"(Deleted Rule)"+"')         as rule_dname,\n");
    
    query.append("em_rule.rule_dname_nlsid   as rule_dname_nlsid,\n");  // for MLS
    query.append("map.ogm_facet_id           as facet_id,\n");         
    query.append("em_ccc_facet.facet_dname   as facet_name,\n");      // for MLS
    query.append("em_ccc_facet.facet_dname_nlsid as facet_name_nlsid,\n");  // for MLS
    // The offset is in hours, and it is added to a DATE as a fraction of a day. For example, an
    // offset of 5 adds 5/24.0 = 0.2083 days. Without an offset the value is 0, which leaves the
    // time unchanged.
    query.append("obs.OBS_OBSERVATION_TIME+"+ ((getpOffset() != null)?(getpOffset().intValue()/24.0):0) +" as OBS_OBSERVATION_TIME,\n");
    // The fine-grain column holds milliseconds since 1970-01-01. Dividing by 1000 gives seconds,
    // and the offset is then added as a whole number of hours. For example, 1000 ms plus an offset
    // of 2 gives 01/01/1970 02:00:01.000 AM.
    query.append("to_char(to_timestamp('01/01/1970','MM/DD/YYYY')+numtodsinterval(obs.OBS_OBSERVATION_TIME_FINEGRAIN/1000,'second')+NUMTODSINTERVAL("+((getpOffset() != null)?getpOffset().intValue():0) +",'HOUR')\n" 
        +",'MM/DD/YYYY HH12:MI:SSxFF3 AM' ) as OBS_OBSERVATION_TIME_FINEGRAIN,\n");
    query.append("obs.OBS_USER_TYPE,\n");
    query.append("obs.OBS_USER_NAME,\n");
    query.append("obs.OBS_ORIGINAL_USER_NAME,\n");
    query.append("obs.OBS_ENTITY_NAME,\n");
    query.append("obs.OBS_ENTITY_SHORT_NAME,\n");
    query.append("obs.OBS_ENTITY_PREVIOUS_NAME,\n");
    query.append("obs.OBS_ENTITY_OWNER,\n");
    query.append("obs.OBS_ENTITY_PERMISSION,\n");
    query.append("obs.OBS_ENTITY_SIZE,\n");
    query.append("em_ccc_meta_obstype.obstype_dname       as OBS_ACTION,\n");           // for MLS
    query.append("em_ccc_meta_obstype.obstype_dname_nlsid as OBS_ACTION_nlsid,\n");      // for MLS
    query.append("obs.OBS_ACTION_TIME+"+ ((getpOffset() != null)?(getpOffset().intValue()/24.0):0) +" as OBS_ACTION_TIME,\n");
    query.append("to_char(to_timestamp('01/01/1970','MM/DD/YYYY')+numtodsinterval(obs.OBS_ACTION_TIME_FINEGRAIN/1000,'second')+NUMTODSINTERVAL("+((getpOffset() != null)?getpOffset().intValue():0) +",'HOUR')\n"
        +",'MM/DD/YYYY HH12:MI:SSxFF3 AM' ) as OBS_ACTION_TIME_FINEGRAIN,\n");
    query.append("obs.OBS_ACTION_SOURCE_HOST_NAME,\n");
    query.append("obs.OBS_ACTION_SOURCE_HOST_IP,\n");
    query.append("obs.OBS_ACTION_SESSION,\n");
    query.append("obs.OBS_ACTION_DURATION,\n");
    query.append("obs.OBS_ACTION_CONNECT_TYPE,\n");
    query.append("obs.OBS_ACTION_PID,\n");
    query.append("obs.OBS_ACTION_PID_NAME,\n");
    query.append("obs.OBS_ACTION_PARENT_PID,\n");
    query.append("obs.OBS_ACTION_PARENT_PID_NAME,\n");
    query.append("obs.OBS_ACTION_SUCCESSFUL,\n");
    query.append("obs.OBS_OLD_VALUE,\n");
    query.append("obs.OBS_NEW_VALUE,\n");
    query.append("obs.OBS_NEW_CONTENT_MD5,\n");
    query.append("obs.OBS_OLD_CONTENT_MD5,\n");
    query.append("obs.OBS_IS_DIRECTORY,\n");
    query.append("obs.OBS_CURRENT_AUDIT_STATUS,\n");
    query.append("audstat.audst_dname        as NLSED_OBS_CURRENT_AUDIT_STATUS,\n");      // for MLS
    query.append("audstat.audst_dname_nlsid  as audst_dname_nlsid,\n");                      // for MLS
    query.append("obs.OBS_CURRENT_AUDIT_STATUS_DATE,\n");
    query.append("obs.OBS_CURRENT_AUDIT_STATUS_SETBY,\n");
    query.append("obs.OBS_ARCHIVED_FILENAME,\n");
    query.append("obs.OBS_PREVIOUS_ARCHIVED_FILENAME,\n");
    query.append("obs.OBS_HAS_OBS_DETAILS,\n");
    query.append("obs.OBS_COLLECTION_TIME+"+ ((getpOffset() != null)?(getpOffset().intValue()/24.0):0) +" as OBS_COLLECTION_TIME,\n");
    query.append("obs.OBS_ACTION_TIME_YYYYMMDD,\n");
    query.append("obs.OBS_RELATED_GROUP_COUNT,\n");
    query.append("obs.OBS_PROCESSING_STATE,\n");
    query.append("obs.OBS_INITIALIZED_GROUP_COUNT\n");
    query.append("FROM em_ccc_obs_group_map map,\n");
   if(!isEng){  // MLS
           query.append("csmsg, del_cs_msg, rulemsg, del_rule_msg, \n");
   }
    // crmap is only joined when the CR id is positive. Its two WHERE conditions use the same test,
    // so the alias never appears without its table.
    query.append((getpCrId() != null && getpCrId().intValue() > 0) ?  "em_ccc_authobs_cr_map crmap,\n" : "");
    query.append("em_ccc_observation obs,\n");
    query.append("em_ccc_meta_avail_audstat audstat,\n");
    query.append("em_ccc_meta_obstype,\n");
    // obsgrp is only in FROM when a violation guid is set, which matches the clause further down
    // that refers to it.
    query.append((getpViolationGuid() != null && !getpViolationGuid().equals(""))?"em_ccc_obsgroup obsgrp,\n":"");
    query.append((getpCsGroupGuid() != null && !getpCsGroupGuid().equals("") && (getpRootCsGuid() == null || getpRootCsGuid().equals("")))?"("+getCsGroupRootCsSQL()+") csgrouprootcses,\n":"");
    query.append("mgmt_cs_config_standard rqses,     \n");
    query.append("mgmt_targets rootsystemtargets,\n");
    query.append("mgmt_targets targets,\n");
   
    // member targets of the selected system or group; quotes are doubled to keep the literal intact
    if( !"".equals(systemTargetGuid) && systemTargetGuid != null )
    {
      String escapedGuid = systemTargetGuid.replace("'", "''");
      query.append(SYSTEM_QUERY_PREFIX + escapedGuid + SYSTEM_QUERY_SUFFIX1 + escapedGuid + SYSTEM_QUERY_SUFFIX2);
        query.append(",\n");
    }
    else if( !"".equals(groupTargetGuid) && groupTargetGuid != null )
    {
      query.append(GROUP_QUERY_PREFIX + groupTargetGuid.replace("'", "''") + GROUP_QUERY_SUFFIX);
      query.append(",\n");
    }



    query.append("em_ccc_meta_entity_type entitytype,\n");
    query.append("em_rule,                           \n");
    query.append("em_ccc_facet                       \n");
    
    //begin condition
    this.getpIfLoadData();
    this.getpCrId();
    // When pIfLoadData is explicitly false and no CR id is given, "1 = 0" makes the query return
    // no rows while keeping the SQL valid. With null or true, "1 = 1" keeps all rows.
    query.append("WHERE " + (((this.getpIfLoadData()!=null) && (this.getpIfLoadData() == false) && (this.getpCrId() == null))?"1 = 0":"1 = 1")+ "\n");
    if(!isEng){  // MLS
      query.append(" and rqses.cs_guid = csmsg.cs_guid(+) \n"); 
      query.append(" and em_rule.rule_guid = rulemsg.rule_guid(+) \n");
    }
    // The row cap is applied in the WHERE clause, which Oracle evaluates before ORDER BY. The
    // result is therefore the first N rows found, sorted afterwards. The cap defaults to 2000.
    query.append("and rownum <= "+this.getpLimitedRowCount()+"\n");
    //Add obs_guid where
    query.append((getpObsGuid() != null && !getpObsGuid().equals(""))?"and obs.obs_guid = ? \n":"");
    //Add cr id where
    query.append((this.getpCrId() != null && this.getpCrId().intValue() > 0) ? "and crmap.authcr_cr_id=?\n":"");
    query.append((this.getpCrId() != null && this.getpCrId().intValue() > 0) ? "and crmap.authcr_obs_guid=map.ogm_obs_guid\n":"");
    //Observation search time.
    if(this.getpStartTime() != null && this.getpEndTime() != null)
    {
        // Binds for these two placeholders come right after the CR id and group binds in
        // setCustomParameters.
        query.append("and obs.obs_action_time >= ?\n");
        query.append("and obs.obs_action_time <=  ?\n");
    }  
    query.append("and obs.OBS_CURRENT_AUDIT_STATUS=audstat.audst_iname(+)\n");
    query.append("and obs.obs_action=em_ccc_meta_obstype.obstype_iname(+)\n");
    query.append("and map.ogm_obs_guid = obs.obs_guid\n");
    query.append("and map.ogm_cs_guid = rqses.cs_guid(+)\n");
    query.append("and map.ogm_ROOT_TARGET_GUID = rootsystemtargets.target_guid\n");
    query.append("and map.ogm_target_guid = targets.target_guid\n");
    query.append("and targets.manage_status = 2\n");
    query.append("and rootsystemtargets.manage_status = 2\n");
    query.append("and map.ogm_etype_iname = entitytype.etype_iname\n");
    query.append("and map.ogm_ccc_rule_guid = em_rule.check_guid(+)\n");
    query.append("and map.ogm_facet_id = em_ccc_facet.facet_id(+)\n");
    //get the root cs guid        
    query.append("");

    // Links each observation to its root standard row in csgrouprootcses, so only standards under
    // the selected group remain.
    if(getpCsGroupGuid() != null && !getpCsGroupGuid().equals("") && (getpRootCsGuid() == null || getpRootCsGuid().equals("")))
      query.append("and csgrouprootcses.child_guid=map.ogm_root_cs_guid\n");
    
    // The same time window is applied again to the map's own action time, except when a CR id is
    // set. That gives two or four time binds in total.
    if(this.getpStartTime() != null && this.getpEndTime() != null && this.getpCrId() == null){
      query.append("and map.ogm_obs_action_time >= ?\n");
      query.append("and map.ogm_obs_action_time <=  ?\n");
    }
    // get violation guid where
    query.append((getpObsGrpGuid() != null && !getpObsGrpGuid().equals(""))?"and map.ogm_obsgrp_guid = ?\n":"");
    // observation group or violation of the observation group
    query.append((getpViolationGuid() != null && !getpViolationGuid().equals(""))?
              ((getpObsGrpGuid() != null && !getpObsGrpGuid().equals(""))?
                "and map.ogm_obsgrp_guid = obsgrp.obsgrp_guid and obsgrp.obsgrp_guid=?\n"
                :
                "and map.ogm_obsgrp_guid = obsgrp.obsgrp_guid and obsgrp.obsgrp_violation_guid=?\n")  
                :"");
    // An exact root standard guid filter. When set, it also disables the csgrouprootcses view
    // above.
    query.append((getpRootCsGuid() != null && !getpRootCsGuid().equals(""))?"and map.ogm_root_cs_guid = ?\n":"");
    // Root standard name filter: a case-insensitive substring match on the translated name, or on
    // the raw name for en_US.
    query.append((getpRootCsName() != null && !getpRootCsName().equals(""))?
            !isEng?
            "and LOWER(DECODE(rqses.cs_dname_nlsid, null, NVL(csmsg.cs_dname, del_cs_msg.del_cs_nlsed_dname), csmsg.cs_nlsed_dname)) like LOWER('%'||?||'%')\n"
            :"and LOWER(rqses.CS_DNAME) like LOWER('%'||?||'%')\n":"");
    query.append((getpRqsGuid() != null && !getpRqsGuid().equals(""))?"and map.ogm_rqs_guid = ?\n":"");  
    // The raw-name branch also matches the deleted-standard text, so that text can be searched for
    // in en_US.
    query.append((getpRqsName() != null && !getpRqsName().equals(""))?
            !isEng?
            "and LOWER(DECODE(rqses.cs_dname_nlsid, null, NVL(csmsg.cs_dname, del_cs_msg.del_cs_nlsed_dname), csmsg.cs_nlsed_dname)) like LOWER('%'||?||'%')\n"
            :"and LOWER(NVL(rqses.cs_dname, '"+"(Deleted Root Compliance Standard)"+"')) like LOWER('%'||?||'%')\n":"");
    
 
    // When a system or group is chosen, membership in mbrtgts replaces every root-system and
    // target filter in the else branch.
    if(( !"".equals(systemTargetGuid) && systemTargetGuid != null ) || ( !"".equals(groupTargetGuid) && groupTargetGuid != null ))
    {
      query.append("and rootsystemtargets.target_guid = mbrtgts.mbrtgt\n" );
    }
    else
    {
      // The value "0000000000000000" selects a subquery with no placeholder: targets whose type is
      // not of class SYSTEM and that are not associated with any SYSTEM target. Any other
      // non-empty value binds one guid and limits the search to targets associated with it.
      query.append((getpRootSTGuid() != null && !getpRootSTGuid().equals(""))?((getpRootSTGuid().equals("0000000000000000"))?"and map.ogm_target_guid in "+
                      "       (select target_guid from mgmt_targets where target_type not in "+
                      "          (select target_type from mgmt_target_types where ME_CLASS='SYSTEM') and target_guid not in "+
                      "            (select assoc_target_guid from mgmt_flat_target_assoc where source_target_guid in "+
                      "(select distinct mt.target_guid from mgmt_targets mt, mgmt_target_types mtt where mt.target_type=mtt.target_type and mtt.ME_CLASS='SYSTEM'))) \n":
                      "and map.ogm_target_guid in (SELECT distinct t1.assoc_target_guid \nFROM mgmt_flat_target_assoc t1 \nwhere t1.SOURCE_TARGET_GUID = ? )\n"):"");
      // The type and name filters on the root system share one subquery, and each adds its own
      // placeholder, type first and then name. "option_all" for the type means no filter.
      query.append(
                    ((getpRootSTType() != null && !getpRootSTType().equals("") && !getpRootSTType().equals("option_all")) || (getpRootSTName() != null && !getpRootSTName().equals("")))
                    ?
                    "and map.ogm_target_guid in (select distinct assoc_target_guid \nfrom mgmt_flat_target_assoc a, \n(\nselect target_guid as root_guid,target_name as root_name \nfrom mgmt_targets targets, mgmt_target_types types \nwhere targets.target_type=types.target_type and types.ME_CLASS='SYSTEM'\n"+
                      ((getpRootSTType() != null && !getpRootSTType().equals("") && !getpRootSTType().equals("option_all"))?" and targets.target_type=? ":"")+ 
                      ((getpRootSTName() != null && !getpRootSTName().equals(""))?" and targets.target_name like '%'||?||'%'":"")+
                      ")"+ " root\nwhere a.SOURCE_TARGET_GUID = root.root_guid )\n":
                    ""
                   );
    
      query.append((getpTargetType() != null && !getpTargetType().equals("") && !getpTargetType().equals("option_all"))?"and targets.TARGET_TYPE = ?\n":"");
      query.append((getpTargetName() != null && !getpTargetName().equals(""))?"and LOWER(targets.target_name) like LOWER('%'||?||'%')\n":"");
      query.append((getpTargetGuid() != null && !getpTargetGuid().equals(""))?"and map.ogm_target_guid = ?\n":"");
    }

    
    query.append((getpEntityType() != null && !getpEntityType().equals("") && !getpEntityType().equals("option_all"))?"and map.ogm_etype_iname = ?\n":"");
    // One value is matched against both the entity name and the short name, so it is bound twice.
    query.append((getpEntityName() != null && !getpEntityName().equals(""))?
                    "and (LOWER(obs.OBS_ENTITY_NAME) like LOWER('%'||?||'%') or LOWER(obs.OBS_ENTITY_SHORT_NAME) like LOWER('%'||?||'%'))\n":"");
    query.append((getpRuleName() != null && !getpRuleName().equals(""))?
                    !isEng? 
                    "and LOWER(DECODE(em_rule.rule_dname_nlsid, null, NVL(rulemsg.rule_dname, del_rule_msg.del_rule_nlsed_dname), rulemsg.rule_nlsed_dname)) like LOWER('%'||?||'%')\n":
                    "and LOWER(NVL(em_rule.rule_dname, '"+"(Deleted Rule)"+"')) like LOWER('%'||?||'%')\n":"");
    
    // A facet id of 0, like null, means no facet filter.
    query.append((this.getpFacetId() != null && this.getpFacetId().longValue() != 0)?"and map.ogm_facet_id = ?\n":"");
    query.append((this.getpFacetName() != null && !this.getpFacetName().equals(""))?
                "and LOWER(em_ccc_facet.facet_dname) like LOWER('%'||?||'%')\n":"");
    
    query.append((this.getpProcessingState() != null && !this.getpProcessingState().equals(""))?
                    "and obs.OBS_PROCESSING_STATE = ?\n":"");
    query.append((this.getpCurrentAuditStatus() != null && !this.getpCurrentAuditStatus().equals("") && !this.getpCurrentAuditStatus().equals("option_all"))?"and map.ogm_obs_current_audit_status = ?\n":"");
    query.append((this.getpUsername() != null && !this.getpUsername().equals(""))?
                    "and (LOWER(obs.OBS_USER_NAME) like LOWER('%'||?||'%') or LOWER(obs.OBS_ORIGINAL_USER_NAME) like LOWER('%'||?||'%'))\n":"");
    //Observation action.
    query.append((this.getpObservationAction() != null && !this.getpObservationAction().equals(""))?"and LOWER(em_ccc_meta_obstype.obstype_dname) like LOWER('%'||?||'%')\n":"");                        
    // entity name: prefix match for entry type "1", exact match otherwise
    if(getpEntityId() != null && !getpEntityId().equals(""))
        query.append(getpEntryType() != null && getpEntryType().equals("1")?"and obs.obs_entity_name like lower(?)||'%' \n":"and obs.obs_entity_name = lower(?) \n");
        
    // The same pid is compared with both the pid and the parent pid, so it is bound twice. A pid
    // of 0 means no filter.
    query.append((this.getpPidId() != null && this.getpPidId().longValue() != 0)?"and (obs.OBS_ACTION_PID = ? or obs.OBS_ACTION_PARENT_PID = ?)\n":"");
    query.append((this.getpPidName() != null && !this.getpPidName().equals(""))?
                    "and (LOWER(obs.OBS_ACTION_PID_NAME) like LOWER('%'||?||'%') or LOWER(obs.OBS_ACTION_PARENT_PID_NAME) like LOWER('%'||?||'%'))\n":"");
    query.append((this.getpActionSourceHost() != null && !this.getpActionSourceHost().equals(""))?
                    "and (LOWER(obs.OBS_ACTION_SOURCE_HOST_NAME) like LOWER('%'||?||'%') or LOWER(obs.OBS_ACTION_SOURCE_HOST_IP) like LOWER('%'||?||'%'))\n":"");
                    
    //sort
    String sortCriterion = getpSortCriterion();
    // The sort criterion is concatenated into SQL rather than bound, so it is used only when it
    // matches SORT_CRITERION_PATTERN in full. Any other value is dropped silently, and the rows
    // come back in no defined order.
    if(sortCriterion != null && !sortCriterion.equals("")
       && SORT_CRITERION_PATTERN.matcher(sortCriterion).matches())
    {
        query.append("order by "+sortCriterion);
        // A null sort direction counts as ascending; only an explicit false gives "desc". The
        // direction applies to the last listed column only, so "a, b" with false becomes "order by
        // a, b desc".
        query.append((getpIsSortAscending() != null && !getpIsSortAscending())?" desc\n":" asc\n");
    }
    
    return query.toString();
  }

  /**
   * Sets the search window to [now, now + 1 hour] using the session locale's calendar. For
   * example, a start at 10:15 gives an end at 11:15.
   */
  private void setDefaultTimeRange() 
    {
        Locale locale = this.getApplicationModule()
                .getSession().getLocale();
        Calendar startCalendar = Calendar.getInstance(locale);
        Calendar endCalendar = Calendar.getInstance(locale);
        // The end is copied from the start's instant, so both bounds come from one clock reading
        // and are exactly one hour apart.
        endCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
        endCalendar.add(Calendar.HOUR_OF_DAY, 1);
        setpStartTime(new Timestamp(startCalendar.getTimeInMillis()));
        setpEndTime(new Timestamp(endCalendar.getTimeInMillis()));
    }
    
  /**
   * Binds values in exactly the order getCustomQuery emits its "?" placeholders, with one ++i per
   * placeholder. Any clause added, removed or reordered there must be mirrored here, or every
   * later value shifts onto the wrong column. Clauses that bind the same value twice (entity name,
   * user name, pid, pid name, source host) need two calls here as well.
   */
  protected void setCustomParameters(PreparedStatement st) throws SQLException {
    int i = 0;
    
    Map<String, Object> scope = RequestContext.getCurrentInstance()
    .getPageFlowScope();
        
    String targetGuid = (String)scope.get("target_guid");
    String groupTargetGuid = (String)scope.get("group_target_guid");
    String systemTargetGuid = (String)scope.get("system_target_guid");
    
    // Repeats the default-window check so that the time binds below match the time clauses emitted
    // by getCustomQuery.
    if (getpObsGrpGuid() == null && getpViolationGuid() == null && getpCrId() == null
                && (getpStartTime() == null || getpEndTime() == null))
            setDefaultTimeRange();
    
    // This block feeds the six placeholders of getCsGroupRootCsSQL in order: language, country and
    // parent guid for the subgroup branch, then the same three for the root standard branch. A
    // non-empty sub group guid replaces the group guid as the parent in both branches.
    if(this.getpCsGroupGuid() != null && !this.getpCsGroupGuid().equals("") 
       && (getpRootCsGuid() == null || getpRootCsGuid().equals("")))
    {
        
       if(this.getpSubCsGroupGuid() != null && !this.getpSubCsGroupGuid().equals(""))
       {
           st.setObject(++i, getpLanguage());
           st.setObject(++i, getpCountry());
           st.setObject(++i, this.getpSubCsGroupGuid());
           st.setObject(++i, getpLanguage());
           st.setObject(++i, getpCountry());
           st.setObject(++i, this.getpSubCsGroupGuid());
       }
       else
       {
           st.setObject(++i, getpLanguage());
           st.setObject(++i, getpCountry());
           st.setObject(++i, this.getpCsGroupGuid());
           st.setObject(++i, getpLanguage());
           st.setObject(++i, getpCountry());
           st.setObject(++i, this.getpCsGroupGuid());
       }
    }
    
    if(this.getpObsGuid() != null && !this.getpObsGuid().equals(""))
       st.setObject(++i, this.getpObsGuid());
    
    if(this.getpCrId() != null && this.getpCrId().intValue() > 0)
       st.setObject(++i, this.getpCrId());
    
    // These two binds match the obs.obs_action_time clauses. The pair below matches the
    // map.ogm_obs_action_time clauses, which are skipped when a CR id is set.
    if(this.getpStartTime() != null && this.getpEndTime() != null)
    {
        st.setObject(++i, new oracle.jbo.domain.Timestamp(this.getpStartTime().getTime()));
        st.setObject(++i, new oracle.jbo.domain.Timestamp(this.getpEndTime().getTime()));
    }
    
    if(this.getpStartTime() != null && this.getpEndTime() != null
       && this.getpCrId() == null)
    {
        st.setObject(++i, new oracle.jbo.domain.Timestamp(this.getpStartTime().getTime()));
        st.setObject(++i, new oracle.jbo.domain.Timestamp(this.getpEndTime().getTime()));
    }
  
   
    
    if(this.getpObsGrpGuid() != null && !this.getpObsGrpGuid().equals(""))
       st.setObject(++i, this.getpObsGrpGuid());
    
    // These binds follow the violation clause: the group guid when one is set, otherwise the
    // violation guid.
    if(getpViolationGuid() != null && !getpViolationGuid().equals(""))
       if(this.getpObsGrpGuid() != null && !this.getpObsGrpGuid().equals(""))
          st.setObject(++i, this.getpObsGrpGuid());
       else
          st.setObject(++i, this.getpViolationGuid());
    
    if(this.getpRootCsGuid() != null &&
       !this.getpRootCsGuid().equals(""))
        st.setObject(++i, this.getpRootCsGuid());
    if(this.getpRootCsName() != null &&
       !this.getpRootCsName().equals(""))
        st.setObject(++i, this.getpRootCsName());
    if(this.getpRqsGuid() != null && 
       !this.getpRqsGuid().equals(""))
        st.setObject(++i, this.getpRqsGuid());
    if(this.getpRqsName() != null && 
       !this.getpRqsName().equals(""))
        st.setObject(++i, this.getpRqsName());
    
   
    // Only a root-system guid other than "0000000000000000" has a placeholder, and only when
    // neither a system nor a group guid is in scope.
    if( ("".equals(systemTargetGuid) || systemTargetGuid == null) && ("".equals(groupTargetGuid) || groupTargetGuid == null) &&
       (this.getpRootSTGuid() != null && !this.getpRootSTGuid().equals("") && !this.getpRootSTGuid().equals("0000000000000000")))
        st.setObject(++i, this.getpRootSTGuid());
    // Binds type before name, matching the order inside the root-system subquery.
    if(
       ((systemTargetGuid == null || "".equals(systemTargetGuid)) && (groupTargetGuid == null || "".equals(groupTargetGuid)) && ((getpRootSTType() != null && !getpRootSTType().equals("") && !getpRootSTType().equals("option_all")) || (getpRootSTName() != null && !getpRootSTName().equals(""))))
      )
      {
        if(getpRootSTType() != null && !getpRootSTType().equals("") && !getpRootSTType().equals("option_all"))
            st.setObject(++i, this.getpRootSTType());
        if(getpRootSTName() != null && !getpRootSTName().equals(""))
            st.setObject(++i, this.getpRootSTName());
    
      }
      
    // These three binds belong to the target type, target name and target guid clauses in the else
    // branch of getCustomQuery.
    if((groupTargetGuid == null || "".equals(groupTargetGuid)) && (systemTargetGuid == null || "".equals(systemTargetGuid)))
    {
        if(getpTargetType() != null &&
            !getpTargetType().equals("") && !getpTargetType().equals("option_all"))
            st.setObject(++i, this.getpTargetType());
        if(getpTargetName() != null &&
           !getpTargetName().equals(""))
            st.setObject(++i, this.getpTargetName());
        if(this.getpTargetGuid() != null &&
           !this.getpTargetGuid().equals(""))
            st.setObject(++i, this.getpTargetGuid());
    }
    
    if(getpEntityType() != null && !getpEntityType().equals("") && !getpEntityType().equals("option_all"))
        st.setObject(++i, this.getpEntityType());
    if(getpEntityName() != null && !getpEntityName().equals(""))
    {
        st.setObject(++i, this.getpEntityName());
        st.setObject(++i, this.getpEntityName());
    }
    if(getpRuleName() != null && !getpRuleName().equals(""))
        st.setObject(++i, this.getpRuleName());
        
    if(this.getpFacetId() != null && this.getpFacetId().longValue() != 0)
        st.setObject(++i, this.getpFacetId());
    if(this.getpFacetName() != null && !this.getpFacetName().equals(""))
        st.setObject(++i, this.getpFacetName());
        
    if(this.getpProcessingState() != null && !this.getpProcessingState().equals(""))
        st.setObject(++i, this.getpProcessingState());
    if(this.getpCurrentAuditStatus() != null && !this.getpCurrentAuditStatus().equals("") && !this.getpCurrentAuditStatus().equals("option_all"))
        st.setObject(++i, this.getpCurrentAuditStatus());
    if(this.getpUsername() != null && !this.getpUsername().equals(""))
    {
        st.setObject(++i, this.getpUsername());
        st.setObject(++i, this.getpUsername());
    }
    if(this.getpObservationAction() != null && !this.getpObservationAction().equals(""))
        st.setObject(++i, this.getpObservationAction());
        
    // The entity id is bound as given. The SQL side applies lower() to it.
    if(this.getpEntityId() != null && !this.getpEntityId().equals(""))
        st.setObject(++i, this.getpEntityId());
    if(this.getpPidId() != null && this.getpPidId().longValue() != 0)
    {
        st.setObject(++i, this.getpPidId());
        st.setObject(++i, this.getpPidId());
    }
    if(this.getpPidName() != null && !this.getpPidName().equals(""))
    {
        st.setObject(++i, this.getpPidName());
        st.setObject(++i, this.getpPidName());
    }
    if(this.getpActionSourceHost() != null && !this.getpActionSourceHost().equals(""))
    {
        st.setObject(++i, this.getpActionSourceHost());
        st.setObject(++i, this.getpActionSourceHost());
    }
    
    logger.warning("param count is " + i);
    printVariables();
    
  }
  
  /**
   * Logs every search parameter at warning level, after the binds are set.
   */
  public void printVariables()
  {
        logger.warning("********* OBS params **************");        
        logger.warning("getpIfLoadData         - " + this.getpIfLoadData());
        logger.warning("getpJournalType        - " + this.getpJournalType());
        logger.warning("getpJournalLevel       - " + this.getpJournalLevel());                
        logger.warning("getpCsGroupGuid        - " + this.getpCsGroupGuid());
        logger.warning("getpSubCsGroupGuid     - " + this.getpSubCsGroupGuid());   
        logger.warning("getpRootCsName         - " + this.getpRootCsName());   
        logger.warning("getpRootCsGuid         - " + this.getpRootCsGuid());   
        logger.warning("getpRqsName            - " + this.getpRqsName());
        logger.warning("getpRqsGuid            - " + this.getpRqsGuid());                       
        logger.warning("getpRootSTType         - " + this.getpRootSTType());   
        logger.warning("getpRootSTGuid         - " + this.getpRootSTGuid());   
        logger.warning("getpRootSTName         - " + this.getpRootSTName());     
        logger.warning("getpTargetType         - " + this.getpTargetType());
        logger.warning("getpTargetGuid         - " + this.getpTargetGuid());                       
        logger.warning("getpTargetName         - " + this.getpTargetName());        
        logger.warning("getpEntityType         - " + this.getpEntityType());   
        logger.warning("getpEntityName         - " + this.getpEntityName());   
        logger.warning("getpDelimiter          - " + this.getpDelimiter());     
        logger.warning("getpFacetId            - " + this.getpFacetId());
        logger.warning("getpFacetName          - " + this.getpFacetName());                       
        logger.warning("getpEntityName         - " + this.getpEntityId());                       
        logger.warning("getpEntryType          - " + this.getpEntryType());        
        logger.warning("getpInterval           - " + this.getpInterval());   
        logger.warning("getpStartTime          - " + this.getpStartTime());   
        logger.warning("getpEndTime            - " + this.getpEndTime());
        logger.warning("getpCurrentAuditStatus - " + this.getpCurrentAuditStatus());                       
        logger.warning("getpUsername           - " + this.getpUsername());
        logger.warning("getpSortCriterion      - " + this.getpSortCriterion());
        logger.warning("getpIsSortAscending    - " + this.getpIsSortAscending());    
        logger.warning("getpObservationAction  - " + this.getpObservationAction());
        logger.warning("getpSortCriterion      - " + this.getpSortCriterion());
        logger.warning("getpPidId              - " + this.getpPidId());
        logger.warning("getpPidName            - " + this.getpPidName());
        logger.warning("getpActionSourceHost   - " + this.getpActionSourceHost());
        logger.warning("getpObsGrpGuid         - " + this.getpObsGrpGuid());
        logger.warning("getpViolationGuid      - " + this.getpViolationGuid());
        logger.warning("getpObsGuid            - " + this.getpObsGuid());
        logger.warning("getpOffset             - " + this.getpOffset());
        logger.warning("getpLanguage           - " + this.getpLanguage());
        logger.warning("getpCountry            - " + this.getpCountry());
        logger.warning("getpLimitedRowCount  - " + this.getpLimitedRowCount());
        logger.warning("********* OBS params **************"); 
  
  }
    /**
     * Gets Entity attribute value for ATTR "pJournalLevel" using the alias name pJournalLevel.
     * @return the pJournalLevel
     */
    public String getpJournalLevel() {
        return (String)ensureVariableManager().getVariableValue("pJournalLevel");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pJournalLevel" using the alias name pJournalLevel.
     * @param value Content for pJournalLevel to be set.
     */
    public void setpJournalLevel(String value) {
        ensureVariableManager().setVariableValue("pJournalLevel", value);
    }
    
    /**
     * Gets Entity attribute value for ATTR "pJournalType" using the alias name pJournalType.
     * @return the pJournalType
     */
    public String getpJournalType() {
        return (String)ensureVariableManager().getVariableValue("pJournalType");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pJournalType" using the alias name pJournalType.
     * @param value Content for pJournalType to be set.
     */
    public void setpJournalType(String value) {
        ensureVariableManager().setVariableValue("pJournalType", value);
    }
    
    /**
     * Gets Entity attribute value for ATTR "pRootCsGuid" using the alias name pRootCsGuid.
     * @return the pRootCsGuid
     */
    public String getpRootCsGuid() {
        return (String)ensureVariableManager().getVariableValue("pRootCsGuid");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pRootCsGuid" using the alias name pRootCsGuid.
     * @param value Content for pRootCsGuid to be set.
     */
    public void setpRootCsGuid(String value) {
        ensureVariableManager().setVariableValue("pRootCsGuid", value);
    }
    
    /**
     * Gets Entity attribute value for ATTR "pRootCsName" using the alias name pRootCsName.
     * @return the pRootCsName
     */
    public String getpRootCsName() {
        // Stored as a named where-clause parameter, not in the variable manager used by most other
        // getters here.
        return (String)getNamedWhereClauseParam("pRootCsName");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pRootCsName" using the alias name pRootCsName.
     * @param value Content for pRootCsName to be set.
     */
    public void setpRootCsName(String value) {
        setNamedWhereClauseParam("pRootCsName", value);
    }
    
    /**
     * Gets Entity attribute value for ATTR "pRqsGuid" using the alias name pRqsGuid.
     * @return the pRqsGuid
     */
    public String getpRqsGuid() {
        return (String)ensureVariableManager().getVariableValue("pRqsGuid");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pRqsGuid" using the alias name pRqsGuid.
     * @param value Content for pRqsGuid to be set.
     */
    public void setpRqsGuid(String value) {
        ensureVariableManager().setVariableValue("pRqsGuid", value);
    }
    
    /**
     * Gets Entity attribute value for ATTR "pRqsName" using the alias name pRqsName.
     * @return the pRqsName
     */
    public String getpRqsName() {
        return (String)getNamedWhereClauseParam("pRqsName");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pRqsName" using the alias name pRqsName.
     * @param value Content for pRqsName to be set.
     */
    public void setpRqsName(String value) {
        setNamedWhereClauseParam("pRqsName", value);
    }
    
    /**
     * Gets Entity attribute value for ATTR "pRootSTType" using the alias name pRootSTType.
     * @return the pRootSTType
     */
    public String getpRootSTType() {
        return (String)ensureVariableManager().getVariableValue("pRootSTType");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pRootSTType" using the alias name pRootSTType.
     * @param value Content for pRootSTType to be set.
     */
    public void setpRootSTType(String value) {
        ensureVariableManager().setVariableValue("pRootSTType", value);
    }
    
    /**
     * Gets Entity attribute value for ATTR "pRootSTGuid" using the alias name pRootSTGuid.
     * @return the pRootSTGuid
     */
    public String getpRootSTGuid() {
        return (String)ensureVariableManager().getVariableValue("pRootSTGuid");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pRootSTGuid" using the alias name pRootSTGuid.
     * @param value Content for pRootSTGuid to be set.
     */
    public void setpRootSTGuid(String value) {
        ensureVariableManager().setVariableValue("pRootSTGuid", value);
    }
    
    /**
     * Gets Entity attribute value for ATTR "pRootSTName" using the alias name pRootSTName.
     * @return the pRootSTName
     */
    public String getpRootSTName() {
        return (String)ensureVariableManager().getVariableValue("pRootSTName");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pRootSTName" using the alias name pRootSTName.
     * @param value Content for pRootSTName to be set.
     */
    public void setpRootSTName(String value) {
        ensureVariableManager().setVariableValue("pRootSTName", value);
    }
    
    /**
     * Gets Entity attribute value for ATTR "pTargetType" using the alias name pTargetType.
     * @return the pTargetType
     */
    public String getpTargetType() {
        return (String)ensureVariableManager().getVariableValue("pTargetType");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pTargetType" using the alias name pTargetType.
     * @param value Content for pTargetType to be set.
     */
    public void setpTargetType(String value) {
        ensureVariableManager().setVariableValue("pTargetType", value);
    }
    
    /**
     * Gets Entity attribute value for ATTR "pTargetGuid" using the alias name pTargetGuid.
     * @return the pTargetGuid
     */
    public String getpTargetGuid() {
        return (String)ensureVariableManager().getVariableValue("pTargetGuid");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pTargetGuid" using the alias name pTargetGuid.
     * @param value Content for pTargetGuid to be set.
     */
    public void setpTargetGuid(String value) {
        ensureVariableManager().setVariableValue("pTargetGuid", value);
    }
    
    /**
     * Gets Entity attribute value for ATTR "pTargetName" using the alias name pTargetName.
     * @return the pTargetName
     */
    public String getpTargetName() {
        return (String)ensureVariableManager().getVariableValue("pTargetName");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pTargetName" using the alias name pTargetName.
     * @param value Content for pTargetName to be set.
     */
    public void setpTargetName(String value) {
        ensureVariableManager().setVariableValue("pTargetName", value);
    }
    
    /**
     * Gets Entity attribute value for ATTR "pEntityType" using the alias name pEntityType.
     * @return the pEntityType
     */
    public String getpEntityType() {
        return (String)ensureVariableManager().getVariableValue("pEntityType");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pEntityType" using the alias name pEntityType.
     * @param value Content for pEntityType to be set.
     */
    public void setpEntityType(String value) {
        ensureVariableManager().setVariableValue("pEntityType", value);
    }
    
    /**
     * Gets Entity attribute value for ATTR "pDelimiter" using the alias name pDelimiter.
     * @return the pDelimiter
     */
    public String getpDelimiter() {
        return (String)ensureVariableManager().getVariableValue("pDelimiter");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pDelimiter" using the alias name pDelimiter.
     * @param value Content for pDelimiter to be set.
     */
    public void setpDelimiter(String value) {
        ensureVariableManager().setVariableValue("pDelimiter", value);
    }

    /**
     * Gets Entity attribute value for ATTR "pFacetId" using the alias name pFacetId.
     * @return the pFacetId
     */
    public Long getpFacetId() {
        ensureVariableManager().getVariableValue("pFacetId");
        return (Long)ensureVariableManager().getVariableValue("pFacetId");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pFacetId" using the alias name pFacetId.
     * @param value Content for pFacetId to be set.
     */
    public void setpFacetId(Long value) {
        ensureVariableManager().setVariableValue("pFacetId", value);
    }
    
    /**
     * Gets Entity attribute value for ATTR "pRuleName" using the alias name pRuleName.
     * @return the pRuleName
     */
    public String getpRuleName() {
        return (String)getNamedWhereClauseParam("pRuleName");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pRuleName" using the alias name pRuleName.
     * @param value Content for pRuleName to be set.
     */
    public void setpRuleName(String value) {
        setNamedWhereClauseParam("pRuleName", value);
    }
    
    /**
     * Gets Entity attribute value for ATTR "pFacetName" using the alias name pFacetName.
     * @return the pFacetName
     */
    public String getpFacetName() {
        return (String)getNamedWhereClauseParam("pFacetName");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pFacetName" using the alias name pFacetName.
     * @param value Content for pFacetName to be set.
     */
    public void setpFacetName(String value) {
        setNamedWhereClauseParam("pFacetName", value);
    }

    /**
     * Gets Entity attribute value for ATTR "pEntityId" using the alias name pEntityId.
     * @return the pEntityId
     */
    public String getpEntityId() {
        return (String)ensureVariableManager().getVariableValue("pEntityId");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pEntityId" using the alias name pEntityId.
     * @param value Content for pEntityId to be set.
     */
    public void setpEntityId(String value) {
        ensureVariableManager().setVariableValue("pEntityId", value);
    }
    
    /**
     * Gets Entity attribute value for ATTR "pEntryType" using the alias name pEntryType.
     * @return the pEntryType
     */
    public String getpEntryType() {
        return (String)ensureVariableManager().getVariableValue("pEntryType");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pEntryType" using the alias name pEntryType.
     * @param value Content for pEntryType to be set.
     */
    public void setpEntryType(String value) {
        ensureVariableManager().setVariableValue("pEntryType", value);
    }

    /**
     * Gets Entity attribute value for ATTR "pEntityName" using the alias name pEntityName.
     * @return the pEntityName
     */
    public String getpEntityName() {
        return (String)getNamedWhereClauseParam("pEntityName");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pEntityName" using the alias name pEntityName.
     * @param value Content for pEntityName to be set.
     */
    public void setpEntityName(String value) {
        setNamedWhereClauseParam("pEntityName", value);
    }

    /**
     * Gets Entity attribute value for ATTR "pInterval" using the alias name pInterval.
     * @return the pInterval
     */
    public Integer getpInterval() {
        return (Integer)ensureVariableManager().getVariableValue("pInterval");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pInterval" using the alias name pInterval.
     * @param value Content for pInterval to be set.
     */
    public void setpInterval(Integer value) {
        ensureVariableManager().setVariableValue("pInterval", value);
    }
    
    /**
     * Gets Entity attribute value for ATTR "pStartTime" using the alias name pStartTime.
     * @return the pStartTime
     */
    public Timestamp getpStartTime() {
        return (Timestamp)ensureVariableManager().getVariableValue("pStartTime");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pStartTime" using the alias name pStartTime.
     * @param value Content for pStartTime to be set.
     */
    public void setpStartTime(Timestamp value) {
        ensureVariableManager().setVariableValue("pStartTime", value);
    }
    
    /**
     * Gets Entity attribute value for ATTR "pEndTime" using the alias name pEndTime.
     * @return the pEndTime
     */
    public Timestamp getpEndTime() {
        return (Timestamp)ensureVariableManager().getVariableValue("pEndTime");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pEndTime" using the alias name pEndTime.
     * @param value Content for pEndTime to be set.
     */
    public void setpEndTime(Timestamp value) {
        ensureVariableManager().setVariableValue("pEndTime", value);
    }

    /**
     * Gets Entity attribute value for ATTR "pCurrentAuditStatus" using the alias name pCurrentAuditStatus.
     * @return the pCurrentAuditStatus
     */
    public String getpCurrentAuditStatus() {
        return (String)ensureVariableManager().getVariableValue("pCurrentAuditStatus");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pCurrentAuditStatus" using the alias name pCurrentAuditStatus.
     * @param value Content for pCurrentAuditStatus to be set.
     */
    public void setpCurrentAuditStatus(String value) {
        ensureVariableManager().setVariableValue("pCurrentAuditStatus", value);
    }
    
    /**
     * Gets Entity attribute value for ATTR "pUsername" using the alias name pUsername.
     * @return the pUsername
     */
    public String getpUsername() {
        return (String)ensureVariableManager().getVariableValue("pUsername");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pUsername" using the alias name pUsername.
     * @param value Content for pUsername to be set.
     */
    public void setpUsername(String value) {
        ensureVariableManager().setVariableValue("pUsername", value);
    }

    /**
     * Gets Entity attribute value for ATTR "pIfLoadData" using the alias name pIfLoadData.
     * @return the pIfLoadData
     */
    public Boolean getpIfLoadData() {
        return (Boolean)ensureVariableManager().getVariableValue("pIfLoadData");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pIfLoadData" using the alias name pIfLoadData.
     * @param value Content for pIfLoadData to be set.
     */
    public void setpIfLoadData(Boolean value) {
        ensureVariableManager().setVariableValue("pIfLoadData", value);
    }
    
    /**
     * Gets Entity attribute value for ATTR "pSortCriterion" using the alias name pSortCriterion.
     * @return the pSortCriterion
     */
    public String getpSortCriterion() {
        return (String)getNamedWhereClauseParam("pSortCriterion");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pSortCriterion" using the alias name pSortCriterion.
     * @param value Content for pSortCriterion to be set.
     */
    public void setpSortCriterion(String value) {
        setNamedWhereClauseParam("pSortCriterion", value);
    }
    
    /**
     * Gets Entity attribute value for ATTR "pIsSortAscending" using the alias name pIsSortAscending.
     * @return the pIsSortAscending
     */
    public Boolean getpIsSortAscending() {
        return (Boolean)getNamedWhereClauseParam("pIsSortAscending");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pIsSortAscending" using the alias name pIsSortAscending.
     * @param value Content for pIsSortAscending to be set.
     */
    public void setpIsSortAscending(Boolean value) {
        setNamedWhereClauseParam("pIsSortAscending", value);
    }

    /**
     * Gets Entity attribute value for ATTR "pObservationAction" using the alias name pObservationAction.
     * @return the pObservationAction
     */
    public String getpObservationAction() {
        return (String)getNamedWhereClauseParam("pObservationAction");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pObservationAction" using the alias name pObservationAction.
     * @param value Content for pObservationAction to be set.
     */
    public void setpObservationAction(String value) {
        setNamedWhereClauseParam("pObservationAction", value);
    }
    
    /**
     * Gets Entity attribute value for ATTR "pPidId" using the alias name pPidId.
     * @return the pPidId
     */
    public Long getpPidId() {
        ensureVariableManager().getVariableValue("pPidId");
        // The value returned is the named where-clause parameter, which is where setpPidId stores
        // it.
        return (Long)getNamedWhereClauseParam("pPidId");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pPidId" using the alias name pPidId.
     * @param value Content for pPidId to be set.
     */
    public void setpPidId(Long value) {
        setNamedWhereClauseParam("pPidId", value);
    }
    
    /**
     * Gets Entity attribute value for ATTR "pPidName" using the alias name pPidName.
     * @return the pPidName
     */
    public String getpPidName() {
        return (String)getNamedWhereClauseParam("pPidName");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pPidName" using the alias name pPidName.
     * @param value Content for pPidName to be set.
     */
    public void setpPidName(String value) {
        setNamedWhereClauseParam("pPidName", value);
    }
    
    /**
     * Gets Entity attribute value for ATTR "pActionSourceHost" using the alias name pActionSourceHost.
     * @return the pActionSourceHost
     */
    public String getpActionSourceHost() {
        return (String)getNamedWhereClauseParam("pActionSourceHost");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pActionSourceHost" using the alias name pActionSourceHost.
     * @param value Content for pActionSourceHost to be set.
     */
    public void setpActionSourceHost(String value) {
        setNamedWhereClauseParam("pActionSourceHost", value);
    }

    /**
     * Gets Entity attribute value for ATTR "pCsGroupGuid" using the alias name pCsGroupGuid.
     * @return the pCsGroupGuid
     */
    public String getpCsGroupGuid() {
        return (String)ensureVariableManager().getVariableValue("pCsGroupGuid");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pCsGroupGuid" using the alias name pCsGroupGuid.
     * @param value Content for pCsGroupGuid to be set.
     */
    public void setpCsGroupGuid(String value) {
        ensureVariableManager().setVariableValue("pCsGroupGuid", value);
    }
    
     /**
     * Gets Entity attribute value for ATTR "pSubCsGroupGuid" using the alias name pSubCsGroupGuid.
     * @return the pSubCsGroupGuid
     */
    public String getpSubCsGroupGuid() {
        return (String)ensureVariableManager().getVariableValue("pSubCsGroupGuid");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pSubCsGroupGuid" using the alias name pSubCsGroupGuid.
     * @param value Content for pSubCsGroupGuid to be set.
     */
    public void setpSubCsGroupGuid(String value) {
        ensureVariableManager().setVariableValue("pSubCsGroupGuid", value);
    }
    
    /**
     * Gets Entity attribute value for ATTR "pObsGrpGuid" using the alias name pObsGrpGuid.
     * @return the pObsGrpGuid
     */
    public String getpObsGrpGuid() {
        return (String)ensureVariableManager().getVariableValue("pObsGrpGuid");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pObsGrpGuid" using the alias name pObsGrpGuid.
     * @param value Content for pObsGrpGuid to be set.
     */
    public void setpObsGrpGuid(String value) {
        ensureVariableManager().setVariableValue("pObsGrpGuid", value);
    }
    
    /**
     * Gets Entity attribute value for ATTR "pOffset" using the alias name pOffset.
     * @return the pOffset
     */
    public Integer getpOffset() {
        return (Integer)ensureVariableManager().getVariableValue("pOffset");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pOffset" using the alias name pOffset.
     * @param value Content for pOffset to be set.
     */
    public void setpOffset(Integer value) {
        ensureVariableManager().setVariableValue("pOffset", value);
    }
    
    /**
     * Gets Entity attribute value for ATTR "pViolationGuid" using the alias name pViolationGuid.
     * @return the pViolationGuid
     */
    public String getpViolationGuid() {
        return (String)ensureVariableManager().getVariableValue("pViolationGuid");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pViolationGuid" using the alias name pViolationGuid.
     * @param value Content for pViolationGuid to be set.
     */
    public void setpViolationGuid(String value) {
        ensureVariableManager().setVariableValue("pViolationGuid", value);
    }

    /**
     * Gets Entity attribute value for ATTR "pCrId" using the alias name pCrId.
     * @return the pCrId
     */
    public Integer getpCrId() {
        return (Integer)getNamedWhereClauseParam("pCrId");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pCrId" using the alias name pCrId.
     * @param value Content for pCrId to be set.
     */
    public void setpCrId(Integer value) {
        setNamedWhereClauseParam("pCrId", value);
    }

    /**
     * Gets Entity attribute value for ATTR "pProcessingState" using the alias name pProcessingState.
     * @return the pProcessingState
     */
    public String getpProcessingState() {
        return (String)ensureVariableManager().getVariableValue("pProcessingState");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pProcessingState" using the alias name pProcessingState.
     * @param value Content for pProcessingState to be set.
     */
    public void setpProcessingState(String value) {
        ensureVariableManager().setVariableValue("pProcessingState", value);
    }

    /**
     * Bound into the group root standard lookup as the message language. When null, the filter
     * LANGUAGE_CODE = ? matches no row, and names fall back to 'en' or the raw name.
     */
    public String getpLanguage()
    {
        return (String)getNamedWhereClauseParam("pLanguage");
    }
    
    /**
     * Bound into the group root standard lookup as the message country, and paired with
     * getpLanguage.
     */
    public String getpCountry()
    {
        return (String)getNamedWhereClauseParam("pCountry");
    }
    
    public void setpLanguage(String value)
    {
        setNamedWhereClauseParam("pLanguage", value);
    }
    
    public void setpCountry(String value)
    {
        setNamedWhereClauseParam("pCountry", value);
    }
    
    /**
     * Gets Entity attribute value for ATTR "pObsGuid" using the alias name pObsGuid.
     * @return the pObsGuid
     */
    public String getpObsGuid() {
        return (String)getNamedWhereClauseParam("pObsGuid");
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pObsGuid" using the alias name pObsGuid.
     * @param value Content for pObsGuid to be set.
     */
    public void setpObsGuid(String value) {
        setNamedWhereClauseParam("pObsGuid", value);
    }
        
    
    /**
    * Gets Entity attribute value for ATTR "pLimitedRowCount" using the alias name pLimitedRowCount.
    * @return the pLimitedRowCount
    */
    public Integer getpLimitedRowCount() {
        // With no row limit set, the query is capped at 2000 rows.
        Integer limitedRowCount = (Integer)getNamedWhereClauseParam("pLimitedRowCount");
        
        if( limitedRowCount == null )
            limitedRowCount = 2000;
        
        return limitedRowCount;
    }
    
    /**
     * Sets <code>value</code> as attribute value for  ATTR "pLimitedRowCount" using the alias name pLimitedRowCount.
     * @param value Content for pLimitedRowCount to be set.
     */
    public void setpLimitedRowCount(Integer value) {
        setNamedWhereClauseParam("pLimitedRowCount", value);
    }

  /**
   * Resets every filter to null, which turns off its clause and its bind. The sort criterion, sort
   * direction and row limit are left as they were.
   */
  public void clearParameters()
  {
      setpActionSourceHost(null);
      setpCountry(null);
      setpCrId(null);
      setpCsGroupGuid(null);
      setpCurrentAuditStatus(null);
      setpDelimiter(null);
      setpEndTime(null);
      setpEntityId(null);
      setpEntityName(null);
      setpEntityType(null);
      setpEntryType(null);
      setpFacetId(null);
      setpFacetName(null);
      setpInterval(null);
      setpJournalLevel(null);
      setpJournalType(null);
      setpLanguage(null);
      setpObsGrpGuid(null);
      setpObsGuid(null);
      setpObservationAction(null);
      setpOffset(null);
      setpPidId(null);
      setpPidName(null);
      setpProcessingState(null);
      setpRootCsGuid(null);
      setpRootCsName(null);
      setpRootSTGuid(null);
      setpRootSTName(null);
      setpRootSTType(null);
      setpRqsGuid(null);
      setpRqsName(null);
      setpRuleName(null);
      setpStartTime(null);
      setpSubCsGroupGuid(null);
      setpTargetGuid(null);
      setpTargetName(null);
      setpTargetType(null);
      setpUsername(null);
      setpViolationGuid(null);
  }
}
