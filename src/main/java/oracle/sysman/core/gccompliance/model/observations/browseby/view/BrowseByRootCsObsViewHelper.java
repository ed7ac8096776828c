/*
 * Builds the SQL text and fills the bind parameters for a drill-down journal of observation counts
 * under one root CS GUID, at the RQS, target, entity type, facet and entity-path levels. Every
 * getQuery4 method has a branch for interval 3, which counts em_ccc_obs_group_map rows in
 * five-minute buckets, and a branch for other intervals, which truncates time with the date format
 * from getPattern(); outside the entity-path level that second branch sums counters from
 * em_ccc_ha_obs. All filters come from the shared journalVO. setCustomParameters fills
 * placeholders purely by position, so it must run on a statement prepared from the query for the
 * same level, interval and filter state.
 */
package oracle.sysman.core.gccompliance.model.observations.browseby.view;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Overrides the base helper's per-level query hooks and its parameter hook; journalVO,
 * getPattern() and getSpecifiedAuditStatusRecord() are inherited and are read again on every call
 * rather than cached.
 */
public class BrowseByRootCsObsViewHelper extends BrowseByBaseHelper
{
  /**
   * Nothing is computed here. Queries and bindings both consult journalVO when called, so changing
   * its interval, level, user name or audit-status setting between building the SQL and calling
   * setCustomParameters leaves the placeholder count and the bound values out of step.
   */
  public BrowseByRootCsObsViewHelper(JournalVOImpl journalVO)
  {
    super(journalVO);
  }

  /**
   * RQS level: counts observations for the root CS GUID grouped by RQS GUID, CS GUID and time
   * bucket, so each row is one such combination.
   */
  @Override
  public String getQuery4JOURNAL_LEVEL_RQS()
  {
    // Interval 3 reads em_ccc_obs_group_map rows with processing state 2 whose action time lies in
    // the half-open range [start, end). The audit-status and user-name predicates are appended
    // only when getSpecifiedAuditStatusRecord() holds or the user name is non-null and non-empty,
    // so this query has six to eight placeholders and setCustomParameters must apply exactly the
    // same tests.
    if (journalVO.getpInterval().equals(3))
    {
      // The bucket keeps only the minute of the hour of the offset-shifted action time, rounds it
      // down to a multiple of five and turns it into a fraction of a day; the outer select then
      // adds the bound start time. For example, offset 2 is written as 0.08333333333333333 days,
      // 10:37 shifts to 12:37, trunc(37/5)=7 gives 35/24/60 days, and the row's time is start plus
      // 35 minutes.
      StringBuffer query = new StringBuffer("")
          .append("select id, EM_CCC_REPORTING.GET_RQS_FULLNAME(id,ogm_cs_guid,?,?) as name, type, (?+time) as time, obs_count from(\n")
          .append("select /*+ index (em_ccc_obs_group_map,EM_CCC_OGM_BBROOTCS_IDX) */ /*TL_100601_BBRCSO_RQS_RN*/\n")
          .append("em_ccc_obs_group_map.ogm_rqs_guid as id,em_ccc_obs_group_map.ogm_cs_guid,\n").append("'' as type,                     \n")
          .append("5*trunc(to_number(to_char(em_ccc_obs_group_map.ogm_obs_action_time+" + journalVO.getpOffset().intValue() / 24.0
              + ",'mi'))/5)/24/60 as time,\n").append("count(em_ccc_obs_group_map.ogm_obs_guid) as obs_count\n")
          .append("from em_ccc_obs_group_map,  mgmt_cs_config_standard rqses,\n").append("mgmt_targets targets\n").append("where \n")
          .append("    em_ccc_obs_group_map.ogm_processing_state = 2\n").append("and em_ccc_obs_group_map.ogm_obs_action_time >= ?\n")
          .append("and em_ccc_obs_group_map.ogm_obs_action_time < ?\n")
          .append(this.getSpecifiedAuditStatusRecord() ? "and em_ccc_obs_group_map.ogm_obs_current_audit_status = ?\n" : "")
          .append((this.journalVO.getpUsername() != null && !this.journalVO.getpUsername().equals("")) ? "and em_ccc_obs_group_map.ogm_obs_user_name like '%'||?||'%'\n"
              : "")
          .append("and em_ccc_obs_group_map.ogm_root_cs_guid = ?\n").append("and em_ccc_obs_group_map.ogm_cs_guid = rqses.cs_guid(+) \n")
          .append("and em_ccc_obs_group_map.ogm_target_guid=targets.target_guid\n").append("group by \n")
          .append("em_ccc_obs_group_map.ogm_rqs_guid,em_ccc_obs_group_map.ogm_cs_guid,\n")
          .append("5*trunc(to_number(to_char(em_ccc_obs_group_map.ogm_obs_action_time+" + journalVO.getpOffset().intValue() / 24.0
              + ",'mi'))/5)/24/60\n").append("order by id\n").append(")        ");
      // The (+) marks an Oracle outer join on rqses, so groups whose CS GUID has no
      // mgmt_cs_config_standard row are still returned. The name column comes from
      // EM_CCC_REPORTING.GET_RQS_FULLNAME called with the grouped id, the CS GUID, language and
      // country, which makes language and country the first two bindings.
      return query.toString();
    }
    else
    {
      // Other intervals sum the stored counters of em_ccc_ha_obs instead of counting rows, adding
      // authorization and emergency breakdowns beside obs_count. The time column shifts hao_hour
      // by the offset in days, formats it with getPattern() and parses it back, truncating to that
      // pattern's finest field; the same expression sits in select and group by and the two must
      // stay identical or Oracle rejects the grouping.
      StringBuffer query = new StringBuffer("")
          .append("select id, EM_CCC_REPORTING.GET_RQS_FULLNAME(id,hao_cs_guid,?,?) as name, type, time, obs_count, authorized_count, unaudited_count, unauthorized_count, unauthorized_clear_count, emergency_auth_count, emergency_expired_count, emergency_unauth_count, emergency_pending_count, emergency_unauth_clear_count, emergency_expired_clear_count from( \n")
          .append("select /*+ index (em_ccc_ha_obs,EM_CCC_HAO_BBROOTCS_IDX) */ /*TL_100601_BBRCSO_RQS_HA*/\n").append("em_ccc_ha_obs.hao_rqs_guid as id,em_ccc_ha_obs.hao_cs_guid,\n")
          .append("'' as type,            \n").append("to_date(to_char(hao_hour+" + journalVO.getpOffset().intValue() / 24.0 + ", '"
              + getPattern() + "'),'" + getPattern() + "') as time,\n")
          .append("sum(hao_obs_count) as obs_count,\n").append("sum(hao_authorized_count) as authorized_count,\n")
          .append("sum(hao_unaudited_count) as unaudited_count,\n").append("sum(hao_unauthorized_count) as unauthorized_count,\n")
          .append("sum(hao_unauthorized_clear_count) as unauthorized_clear_count,\n").append("sum(hao_emerg_auth_count) as emergency_auth_count,\n")
          .append("sum(hao_emerg_expired_count) as emergency_expired_count,\n").append("sum(hao_emerg_unauth_count) as emergency_unauth_count,\n")
          .append("sum(hao_emerg_pending_count) as emergency_pending_count,\n")
          .append("sum(hao_emerg_unauth_clear_count) as emergency_unauth_clear_count,\n")
          .append("sum(hao_emerg_expired_clear_count)  as emergency_expired_clear_count\n")
          .append("from em_ccc_ha_obs, mgmt_cs_config_standard rqses\n").append(",mgmt_targets targets\n").append("where \n")
          .append("    hao_hour >= ?\n").append("and hao_hour < ?\n")
          .append((journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) ? "and hao_user_name like '%'||?||'%'\n" : "")
          .append("and em_ccc_ha_obs.hao_root_cs_guid = ?\n").append("and em_ccc_ha_obs.hao_cs_guid = rqses.cs_guid(+)\n")
          .append("and em_ccc_ha_obs.hao_target_guid=targets.target_guid\n").append("group by \n")
          .append("em_ccc_ha_obs.hao_rqs_guid,em_ccc_ha_obs.hao_cs_guid,\n")
          .append("to_date(to_char(hao_hour+" + journalVO.getpOffset().intValue() / 24.0 + ", '" + getPattern() + "'),'" + getPattern() + "')\n")
          .append("order by id \n").append(")");
      // This text has no outer start-time placeholder and no audit-status predicate, so its
      // bindings are language, country, range start, range end, the optional user name and the
      // root CS GUID.
      return query.toString();
    }
  }

  /**
   * Target level: counts observations of one RQS under the root CS GUID, grouped by target GUID
   * and target name.
   */
  @Override
  public String getQuery4JOURNAL_LEVEL_TARGET()
  {
    // The offset is written into the SQL as a Java double in days (hours / 24.0), not bound, so it
    // never adds a placeholder; a negative offset such as -7 yields '+-0.2916666666666667', which
    // Oracle evaluates as subtracting that fraction of a day.
    if (journalVO.getpInterval().equals(3))
    {
      // Placeholder order here: outer start time, range start, range end, optional audit status,
      // optional user name, root CS GUID, RQS GUID; the same start time fills the first two.
      StringBuffer query = new StringBuffer("").append("select id, name, type, (?+time) as time, obs_count from(\n")
          .append("select /*+ index (em_ccc_obs_group_map,EM_CCC_OGM_BBROOTCS_IDX) */ /*TL_100601_BBRCSO_TGT_RN*/\n").append("targets.target_guid as id,\n")
          .append("targets.target_name as name,\n").append("'' as type,                     \n")
          .append("5*trunc(to_number(to_char(em_ccc_obs_group_map.ogm_obs_action_time+" + journalVO.getpOffset().intValue() / 24.0
              + ",'mi'))/5)/24/60 as time,\n")
          .append("count(em_ccc_obs_group_map.ogm_obs_guid) as obs_count\n").append("from em_ccc_obs_group_map,  \n")
          .append("mgmt_targets targets\n").append("where \n").append("    em_ccc_obs_group_map.ogm_processing_state = 2\n")
          .append("and em_ccc_obs_group_map.ogm_obs_action_time >= ?\n").append("and em_ccc_obs_group_map.ogm_obs_action_time < ?\n")
          .append(this.getSpecifiedAuditStatusRecord() ? "and em_ccc_obs_group_map.ogm_obs_current_audit_status = ?\n" : "")
          .append((this.journalVO.getpUsername() != null && !this.journalVO.getpUsername().equals("")) ? "and em_ccc_obs_group_map.ogm_obs_user_name like '%'||?||'%'\n"
              : "")
          .append("and em_ccc_obs_group_map.ogm_root_cs_guid = ?\n").append("and em_ccc_obs_group_map.ogm_rqs_guid = ?        \n")
          .append("and em_ccc_obs_group_map.ogm_target_guid=targets.target_guid\n").append("group by \n")
          .append("targets.target_guid,\n").append("targets.target_name,\n")
          .append("5*trunc(to_number(to_char(em_ccc_obs_group_map.ogm_obs_action_time+" + journalVO.getpOffset().intValue() / 24.0
              + ",'mi'))/5)/24/60\n").append("order by id\n").append(")");
      // As in every query here, the plain join on target_guid keeps only observations whose target
      // has a row in mgmt_targets; at this level it also supplies target_name for the name column.
      return query.toString();
    }
    else
    {
      // Unlike the interval-3 form, this query is not wrapped in an outer select, so the summed
      // em_ccc_ha_obs counters are returned directly. Its placeholders are range start, range end,
      // optional user name, root CS GUID and RQS GUID, with no audit-status filter.
      StringBuffer query = new StringBuffer("")
          .append("select /*+ index (em_ccc_ha_obs,EM_CCC_HAO_BBROOTCS_IDX) */ /*TL_100601_BBRCSO_TGT_HA*/\n").append("targets.target_guid as id,\n")
          .append("targets.target_name as name,\n").append("'' as type,\n")
          .append("to_date(to_char(hao_hour+" + journalVO.getpOffset().intValue() / 24.0 + ", '" + getPattern() + "'),'" + getPattern() + "') as time,\n")
          .append("sum(hao_obs_count) as obs_count,\n").append("sum(hao_authorized_count) as authorized_count,\n")
          .append("sum(hao_unaudited_count) as unaudited_count,\n").append("sum(hao_unauthorized_count) as unauthorized_count,\n")
          .append("sum(hao_unauthorized_clear_count) as unauthorized_clear_count,\n").append("sum(hao_emerg_auth_count) as emergency_auth_count,\n")
          .append("sum(hao_emerg_expired_count) as emergency_expired_count,\n").append("sum(hao_emerg_unauth_count) as emergency_unauth_count,\n")
          .append("sum(hao_emerg_pending_count) as emergency_pending_count,\n")
          .append("sum(hao_emerg_unauth_clear_count) as emergency_unauth_clear_count,\n")
          .append("sum(hao_emerg_expired_clear_count)  as emergency_expired_clear_count\n").append("from em_ccc_ha_obs,\n")
          .append("mgmt_targets targets\n").append("where \n").append("    hao_hour >= ?\n").append("and hao_hour < ?\n")
          .append((journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) ? "and hao_user_name like '%'||?||'%'\n" : "")
          .append("and em_ccc_ha_obs.hao_root_cs_guid = ?\n").append("and em_ccc_ha_obs.hao_rqs_guid = ?\n")
          .append("and em_ccc_ha_obs.hao_target_guid=targets.target_guid\n").append("group by \n")
          .append("targets.target_guid,\n").append("targets.target_name,\n")
          .append("to_date(to_char(hao_hour+" + journalVO.getpOffset().intValue() / 24.0 + ", '" + getPattern() + "'),'" + getPattern() + "')\n")
          .append("order by id\n");
      // Rows are ordered by target GUID only, so the buckets of one target are adjacent but their
      // time order within that target is not fixed by the SQL.
      return query.toString();
    }
  }

  /**
   * Entity-type level: narrows further to one target GUID and joins em_ccc_meta_entity_type on the
   * internal name, returning a constant 'ccc' nlsid_type column with each row.
   */
  @Override
  public String getQuery4JOURNAL_LEVEL_ENTITY_TYPE()
  {
    if (journalVO.getpInterval().equals(3))
    {
      // The name falls back from the NLS id to the display name with 'MARK_DNAME' appended, and
      // that whole nvl expression is repeated in group by so the select stays valid. Placeholders:
      // outer start time, range start, range end, optional audit status, optional user name, root
      // CS GUID, RQS GUID, target GUID.
      StringBuffer query = new StringBuffer("").append("select id, name, type, 'ccc' as nlsid_type,(?+time) as time, obs_count from(\n")
          .append("select /*+ index (em_ccc_obs_group_map,EM_CCC_OGM_BBROOTCS_IDX) */ /*TL_100601_BBRCSO_ET_RN*/\n").append("etype.etype_iname as id,\n")
          .append("nvl(etype.etype_dname_nlsid, etype.etype_dname||'MARK_DNAME') as name,\n").append("'' as type,                     \n")
          .append("5*trunc(to_number(to_char(em_ccc_obs_group_map.ogm_obs_action_time+" + journalVO.getpOffset().intValue() / 24.0
              + ",'mi'))/5)/24/60 as time,\n")
          .append("count(em_ccc_obs_group_map.ogm_obs_guid) as obs_count\n").append("from em_ccc_obs_group_map,em_ccc_meta_entity_type etype,\n")
          .append("mgmt_targets targets\n").append("where \n").append("    em_ccc_obs_group_map.ogm_processing_state = 2\n")
          .append("and em_ccc_obs_group_map.ogm_obs_action_time >= ?\n").append("and em_ccc_obs_group_map.ogm_obs_action_time < ?\n")
          .append(this.getSpecifiedAuditStatusRecord() ? "and em_ccc_obs_group_map.ogm_obs_current_audit_status = ?\n" : "")
          .append((this.journalVO.getpUsername() != null && !this.journalVO.getpUsername().equals("")) ? "and em_ccc_obs_group_map.ogm_obs_user_name like '%'||?||'%'\n"
              : "")
          .append("and em_ccc_obs_group_map.ogm_root_cs_guid = ?\n").append("and em_ccc_obs_group_map.ogm_rqs_guid = ?        \n")
          .append("and em_ccc_obs_group_map.ogm_target_guid = ?\n").append("and em_ccc_obs_group_map.ogm_target_guid=targets.target_guid\n")
          .append("and em_ccc_obs_group_map.ogm_etype_iname=etype.etype_iname\n").append("group by \n").append("etype.etype_iname,\n")
          .append("nvl(etype.etype_dname_nlsid, etype.etype_dname||'MARK_DNAME'),\n")
          .append("5*trunc(to_number(to_char(em_ccc_obs_group_map.ogm_obs_action_time+" + journalVO.getpOffset().intValue() / 24.0
              + ",'mi'))/5)/24/60\n").append("order by id\n").append(")");
      return query.toString();
    }
    else
    {
      // Other intervals use the same joins over em_ccc_ha_obs with getPattern() truncation and
      // summed counters; nlsid_type sits in this single select because there is no outer one.
      // Bindings: range start, range end, optional user name, root CS GUID, RQS GUID, target GUID.
      StringBuffer query = new StringBuffer("")
          .append("select /*+ index (em_ccc_ha_obs,EM_CCC_HAO_BBROOTCS_IDX) */ /*TL_100601_BBRCSO_ET_HA*/\n").append("etype.etype_iname as id,\n")
          .append("nvl(etype.etype_dname_nlsid, etype.etype_dname||'MARK_DNAME') as name,\n").append("'' as type,\n")
          .append("'ccc' as nlsid_type,\n")
          .append("to_date(to_char(hao_hour+" + journalVO.getpOffset().intValue() / 24.0 + ", '" + getPattern() + "'),'" + getPattern() + "') as time,\n")
          .append("sum(hao_obs_count) as obs_count,\n").append("sum(hao_authorized_count) as authorized_count,\n")
          .append("sum(hao_unaudited_count) as unaudited_count,\n").append("sum(hao_unauthorized_count) as unauthorized_count,\n")
          .append("sum(hao_unauthorized_clear_count) as unauthorized_clear_count,\n").append("sum(hao_emerg_auth_count) as emergency_auth_count,\n")
          .append("sum(hao_emerg_expired_count) as emergency_expired_count,\n").append("sum(hao_emerg_unauth_count) as emergency_unauth_count,\n")
          .append("sum(hao_emerg_pending_count) as emergency_pending_count,\n")
          .append("sum(hao_emerg_unauth_clear_count) as emergency_unauth_clear_count,\n")
          .append("sum(hao_emerg_expired_clear_count)  as emergency_expired_clear_count\n")
          .append("from em_ccc_ha_obs,em_ccc_meta_entity_type etype,\n").append("mgmt_targets targets\n").append("where \n")
          .append("    hao_hour >= ?\n").append("and hao_hour < ?\n")
          .append((journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) ? "and hao_user_name like '%'||?||'%'\n" : "")
          .append("and em_ccc_ha_obs.hao_root_cs_guid = ?\n").append("and em_ccc_ha_obs.hao_rqs_guid = ?\n")
          .append("and em_ccc_ha_obs.hao_target_guid = ?\n").append("and em_ccc_ha_obs.hao_target_guid=targets.target_guid\n")
          .append("and em_ccc_ha_obs.hao_etype_iname=etype.etype_iname\n").append("group by \n").append("etype.etype_iname,\n")
          .append("nvl(etype.etype_dname_nlsid, etype.etype_dname||'MARK_DNAME'),\n")
          .append("to_date(to_char(hao_hour+" + journalVO.getpOffset().intValue() / 24.0 + ", '" + getPattern() + "'),'" + getPattern() + "')\n")
          .append("order by id\n");
      return query.toString();
    }

  }

  /**
   * Facet level: narrows to one entity type as well and groups by facet id; the (+) outer join on
   * em_ccc_facet keeps observations whose facet id has no em_ccc_facet row.
   */
  @Override
  public String getQuery4JOURNAL_LEVEL_FACET()
  {
    if (journalVO.getpInterval().equals(3))
    {
      // The name resolves to the facet NLS id, else its display name, else the result of
      // em_ccc_reporting.get_message called with language and country, which is the value used
      // when no facet row matched. The outer ?+time comes first in the text, so the binding order
      // is start time, language, country, range start, range end, then the optional filters and
      // the GUIDs, ending with the entity type.
      StringBuffer query = new StringBuffer("")
          .append("select id, name, type,'ccc' as nlsid_type, ?+time as time, obs_count from(")
          .append("select /*+ index (em_ccc_obs_group_map,EM_CCC_OGM_BBROOTCS_IDX) */ /*TL_100601_BBRCSO_FCT_RN*/\n")
          .append("em_ccc_obs_group_map.ogm_facet_id as id,\n")
          .append("nvl(nvl(facet_dname_nlsid,facet_dname),em_ccc_reporting.get_message('em_ccc_DeletedFacet',?,?,'(Deleted Facet)')) as name,\n")
          .append("'' as type,\n")
          .append("5*trunc(to_number(to_char(em_ccc_obs_group_map.ogm_obs_action_time+" + journalVO.getpOffset().intValue() / 24.0
              + ",'mi'))/5)/24/60 as time,\n")
          .append("count(em_ccc_obs_group_map.ogm_obs_guid) as obs_count\n").append("from em_ccc_obs_group_map,  \n")
          .append("mgmt_targets targets,\n").append("em_ccc_facet facets\n").append("where \n")
          .append("    em_ccc_obs_group_map.ogm_processing_state = 2\n").append("and em_ccc_obs_group_map.ogm_obs_action_time >= ?\n")
          .append("and em_ccc_obs_group_map.ogm_obs_action_time < ?\n")
          .append(this.getSpecifiedAuditStatusRecord() ? "and em_ccc_obs_group_map.ogm_obs_current_audit_status = ?\n" : "")
          .append((this.journalVO.getpUsername() != null && !this.journalVO.getpUsername().equals("")) ? "and em_ccc_obs_group_map.ogm_obs_user_name like '%'||?||'%'\n"
              : "")
          .append("and em_ccc_obs_group_map.ogm_root_cs_guid = ?\n").append("and em_ccc_obs_group_map.ogm_rqs_guid = ?        \n")
          .append("and em_ccc_obs_group_map.ogm_target_guid = ?\n").append("and em_ccc_obs_group_map.ogm_etype_iname = ?\n")
          .append("and em_ccc_obs_group_map.ogm_facet_id=facets.facet_id(+)\n").append("and em_ccc_obs_group_map.ogm_target_guid=targets.target_guid\n")
          .append("group by \n").append("em_ccc_obs_group_map.ogm_facet_id,\n").append("nvl(facet_dname_nlsid,facet_dname),\n")
          .append("5*trunc(to_number(to_char(em_ccc_obs_group_map.ogm_obs_action_time+" + journalVO.getpOffset().intValue() / 24.0
              + ",'mi'))/5)/24/60\n").append("order by id\n").append(")");
      return query.toString();
    }
    else
    {
      // Without the outer select, the first placeholders are the two get_message arguments, so
      // language and country precede the range bounds; group by keeps only the nvl of NLS id and
      // display name, not the get_message fallback.
      StringBuffer query = new StringBuffer("")
          .append("select /*+ index (em_ccc_ha_obs,EM_CCC_HAO_BBROOTCS_IDX) */ /*TL_100601_BBRCSO_FCT_HA*/\n").append("em_ccc_ha_obs.hao_facet_id as id,\n")
          .append("nvl(nvl(facet_dname_nlsid,facet_dname),em_ccc_reporting.get_message('em_ccc_DeletedFacet',?,?,'(Deleted Facet)')) as name,\n")
          .append("'' as type,\n")
          .append("'ccc' as nlsid_type,")
          .append("to_date(to_char(hao_hour+" + journalVO.getpOffset().intValue() / 24.0 + ", '" + getPattern() + "'),'" + getPattern() + "') as time,\n")
          .append("sum(hao_obs_count) as obs_count,\n").append("sum(hao_authorized_count) as authorized_count,\n")
          .append("sum(hao_unaudited_count) as unaudited_count,\n").append("sum(hao_unauthorized_count) as unauthorized_count,\n")
          .append("sum(hao_unauthorized_clear_count) as unauthorized_clear_count,\n").append("sum(hao_emerg_auth_count) as emergency_auth_count,\n")
          .append("sum(hao_emerg_expired_count) as emergency_expired_count,\n").append("sum(hao_emerg_unauth_count) as emergency_unauth_count,\n")
          .append("sum(hao_emerg_pending_count) as emergency_pending_count,\n")
          .append("sum(hao_emerg_unauth_clear_count) as emergency_unauth_clear_count,\n")
          .append("sum(hao_emerg_expired_clear_count)  as emergency_expired_clear_count\n").append("from em_ccc_ha_obs,\n")
          .append("mgmt_targets targets,em_ccc_facet facets\n").append("where \n").append("    hao_hour >= ?\n").append("and hao_hour < ?\n")
          .append((journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) ? "and hao_user_name like '%'||?||'%'\n" : "")
          .append("and em_ccc_ha_obs.hao_root_cs_guid = ?\n").append("and em_ccc_ha_obs.hao_rqs_guid = ?\n")
          .append("and em_ccc_ha_obs.hao_target_guid = ?\n").append("and em_ccc_ha_obs.hao_etype_iname = ?\n")
          .append("and em_ccc_ha_obs.hao_facet_id=facets.facet_id(+)\n").append("and em_ccc_ha_obs.hao_target_guid=targets.target_guid\n")
          .append("group by \n").append("em_ccc_ha_obs.hao_facet_id,\n").append("nvl(facet_dname_nlsid,facet_dname),\n")
          .append("to_date(to_char(hao_hour+" + journalVO.getpOffset().intValue() / 24.0 + ", '" + getPattern() + "'),'" + getPattern() + "')\n")
          .append("order by id\n");
      return query.toString();
    }

  }

  /**
   * Entity-path level: lists the children of the current entity path within one facet, each with
   * its observation count per time bucket, plus a '..' row for the current path itself. Both
   * branches read em_ccc_obs_group_map joined to em_ccc_observation, and the subquery
   * nexthierarchy repeats the whole filter set, so each filter appears twice in the text and is
   * bound twice.
   */
  @Override
  public String getQuery4JOURNAL_LEVEL_ENTITIES()
  {
    // Interval 3 uses five-minute buckets and wraps the result in an outer select that adds the
    // bound start time, so the very first placeholder is that start time.
    if (journalVO.getpInterval().equals(3))
    {
      // nexthierarchy unions a '..' row, whose id is the current path, with one row per child. For
      // each observation, EM_CCC_REPORTING.Parse_File yields dir, the child id is prefix || dir,
      // and isdir is 0 when that id is as long as or longer than obs_entity_name and 1 when the
      // name runs past it. With prefix '/etc/' and name '/etc/ssh/sshd_config' (20 chars), a dir
      // of 'ssh' gives '/etc/ssh' (8 chars), so isdir 1; grouping by id then marks a child as a
      // directory if any observation gave 1.
      StringBuffer query = new StringBuffer("")
          .append("select id, name, type, ?+time as time, obs_count from(")
          .append("select /*+ index (em_ccc_obs_group_map,EM_CCC_OGM_BBROOTCS_IDX) */ /*TL_100601_BBRCSO_EH_RN*/ nexthierarchy.id as id,nexthierarchy.name as name,nexthierarchy.isdir as type,")
          .append("5*trunc(to_number(to_char(em_ccc_obs_group_map.ogm_obs_action_time+" + journalVO.getpOffset().intValue() / 24.0
              + ",'mi'))/5)/24/60 as time ,count(*) as obs_count\n")
          .append("from em_ccc_obs_group_map, em_ccc_observation\n").append(",mgmt_targets targets\n").append(", \n").append("(\n")
          .append("  select 0 as isdir,? as id,'..' as name from dual\n").append("  union \n")
          .append("  select case when sum(isdir)>=1 then 1 else 0 end as isdir, \n").append("  id, name from ( \n")
          .append("    select distinct (\n")
          .append("    case when length(? || dir )=length(obs_entity_name) and is_dir=1 then 1 \n")
          .append("    when length(? || dir )=length(obs_entity_name) and is_dir=0 then 0\n")
          .append("    when length(? || dir )=length(obs_entity_name) and is_dir is null then 0\n")
          .append("    when length(? || dir) > length(obs_entity_name) then 0 else 1 end )as isdir, \n").append("    ? || dir as id, dir as name\n")
          .append("    from (\n")
          .append("      select distinct EM_CCC_REPORTING.Parse_File (em_ccc_observation.obs_entity_name, ?,?)as dir,obs_entity_name,0 as is_dir  \n")
          .append("      from em_ccc_obs_group_map, em_ccc_observation,mgmt_targets targets\n")
          .append("      where\n")
          .append("          em_ccc_obs_group_map.ogm_obs_guid=em_ccc_observation.obs_guid \n")
          .append("      and em_ccc_obs_group_map.ogm_processing_state = 2 \n")
          .append("      and em_ccc_obs_group_map.ogm_root_cs_guid = ?  \n").append("      and em_ccc_obs_group_map.ogm_rqs_guid= ? \n")
          .append("      and em_ccc_obs_group_map.ogm_target_guid = ?\n").append("      and em_ccc_obs_group_map.ogm_etype_iname = ?\n")
          .append("      and em_ccc_obs_group_map.ogm_facet_id=?\n").append("      and em_ccc_obs_group_map.ogm_obs_action_time >= ?\n")
          .append("      and em_ccc_obs_group_map.ogm_obs_action_time < ?\n")
          .append(this.getSpecifiedAuditStatusRecord() ? "      and em_ccc_obs_group_map.ogm_obs_current_audit_status = ?\n" : "")
          .append((this.journalVO.getpUsername() != null && !this.journalVO.getpUsername().equals("")) ? "      and em_ccc_obs_group_map.ogm_obs_user_name like '%'||?||'%'\n"
              : "")
          .append("      and lower(em_ccc_observation.obs_entity_name) like lower(?)  \n")
          .append("      and em_ccc_obs_group_map.ogm_target_guid = targets.target_guid   \n").append("    )\n").append("  )\n")
          .append("  group by id,name\n").append(") nexthierarchy \n").append("where\n")
          .append("    em_ccc_obs_group_map.ogm_obs_guid=em_ccc_observation.obs_guid \n")
          .append("and em_ccc_obs_group_map.ogm_processing_state = 2 \n").append("and em_ccc_obs_group_map.ogm_root_cs_guid = ?\n")
          .append("and em_ccc_obs_group_map.ogm_rqs_guid= ? \n").append("and em_ccc_obs_group_map.ogm_target_guid = ?\n")
          .append("and em_ccc_obs_group_map.ogm_etype_iname = ?\n").append("and em_ccc_obs_group_map.ogm_facet_id=?\n")
          .append("and em_ccc_obs_group_map.ogm_obs_action_time >= ?\n").append("and em_ccc_obs_group_map.ogm_obs_action_time < ?\n")
          .append(this.getSpecifiedAuditStatusRecord() ? "and em_ccc_obs_group_map.ogm_obs_current_audit_status = ?\n" : "")
          .append((this.journalVO.getpUsername() != null && !this.journalVO.getpUsername().equals("")) ? "and em_ccc_obs_group_map.ogm_obs_user_name like '%'||?||'%'\n"
              : "")
          .append("and (\n").append(" lower(em_ccc_observation.obs_entity_name)=lower(nexthierarchy.id)\n").append("  or \n")
          .append(" lower(em_ccc_observation.obs_entity_name) like lower(decode(nexthierarchy.isdir,1,nexthierarchy.id || ? || '%',null))\n")
          .append(")\n").append("and em_ccc_obs_group_map.ogm_target_guid = targets.target_guid\n")
          .append("group by nexthierarchy.id,nexthierarchy.name,nexthierarchy.isdir,")
          .append("5*trunc(to_number(to_char(em_ccc_obs_group_map.ogm_obs_action_time+" + journalVO.getpOffset().intValue() / 24.0
              + ",'mi'))/5)/24/60\n")
          .append("order by isdir desc, id\n").append(")");
      // The outer query counts observations that equal a child id or, for directory children only,
      // lie beneath it via id || delimiter || '%'; decode gives null for leaves and the '..' row,
      // so those match only by exact id. Comparisons are case-insensitive through lower(), and the
      // subquery is ordered with directories before leaves, then by id.
      return query.toString();
    }
    else
    {
      // Other intervals still read em_ccc_obs_group_map rather than em_ccc_ha_obs, truncating the
      // offset-shifted action time with getPattern() instead of five-minute buckets. There is no
      // outer select or ?+time placeholder, and the audit-status filter is kept here, unlike the
      // non-3 branches of the other levels.
      StringBuffer query = new StringBuffer("")
          .append("select /*+ index (em_ccc_obs_group_map,EM_CCC_OGM_BBROOTCS_IDX) */ /*TL_100601_BBRCSO_EH_HA*/ nexthierarchy.id as id,nexthierarchy.name as name,nexthierarchy.isdir as type,to_date(to_char( em_ccc_obs_group_map.ogm_obs_action_time+"
              + journalVO.getpOffset().intValue() / 24.0 + ",'" + getPattern() + "'),'" + getPattern() + "') as time ,count(*) as obs_count\n")
          .append("from em_ccc_obs_group_map, em_ccc_observation\n").append(",mgmt_targets targets\n").append(", \n").append("(\n")
          .append("  select 0 as isdir,? as id,'..' as name from dual\n").append("  union \n")
          .append("  select case when sum(isdir)>=1 then 1 else 0 end as isdir, \n").append("  id, name from ( \n")
          .append("    select distinct (\n")
          .append("    case when length(? || dir )=length(obs_entity_name) and is_dir=1 then 1 \n")
          .append("    when length(? || dir )=length(obs_entity_name) and is_dir=0 then 0\n")
          .append("    when length(? || dir )=length(obs_entity_name) and is_dir is null then 0\n")
          .append("    when length(? || dir) > length(obs_entity_name) then 0 else 1 end )as isdir, \n").append("    ? || dir as id, dir as name\n")
          .append("    from (\n")
          .append("      select distinct EM_CCC_REPORTING.Parse_File (em_ccc_observation.obs_entity_name, ?,?)as dir,obs_entity_name,0 as is_dir  \n")
          .append("      from em_ccc_obs_group_map, em_ccc_observation,mgmt_targets targets\n")
          .append("      where\n")
          .append("          em_ccc_obs_group_map.ogm_obs_guid=em_ccc_observation.obs_guid \n")
          .append("      and em_ccc_obs_group_map.ogm_processing_state = 2 \n").append("      and em_ccc_obs_group_map.ogm_root_cs_guid = ? \n")
          .append("      and em_ccc_obs_group_map.ogm_rqs_guid= ? \n").append("      and em_ccc_obs_group_map.ogm_target_guid = ?\n")
          .append("      and em_ccc_obs_group_map.ogm_etype_iname = ?\n").append("      and em_ccc_obs_group_map.ogm_facet_id=?\n")
          .append("      and em_ccc_obs_group_map.ogm_obs_action_time >= ?\n").append("      and em_ccc_obs_group_map.ogm_obs_action_time < ?\n")
          .append(this.getSpecifiedAuditStatusRecord() ? "      and em_ccc_obs_group_map.ogm_obs_current_audit_status = ?\n" : "")
          .append((this.journalVO.getpUsername() != null && !this.journalVO.getpUsername().equals("")) ? "      and em_ccc_obs_group_map.ogm_obs_user_name like '%'||?||'%'\n"
              : "")
          .append("      and lower(em_ccc_observation.obs_entity_name) like lower(?)  \n")
          .append("      and em_ccc_obs_group_map.ogm_target_guid = targets.target_guid   \n")
          .append("    )\n").append("  )\n").append("  group by id,name\n").append(") nexthierarchy \n").append("where\n")
          .append("    em_ccc_obs_group_map.ogm_obs_guid=em_ccc_observation.obs_guid \n")
          .append("and em_ccc_obs_group_map.ogm_processing_state = 2 \n").append("and em_ccc_obs_group_map.ogm_root_cs_guid = ?\n")
          .append("and em_ccc_obs_group_map.ogm_rqs_guid= ? \n").append("and em_ccc_obs_group_map.ogm_target_guid = ?\n")
          .append("and em_ccc_obs_group_map.ogm_etype_iname = ?\n").append("and em_ccc_obs_group_map.ogm_facet_id=?\n")
          .append("and em_ccc_obs_group_map.ogm_obs_action_time >= ?\n").append("and em_ccc_obs_group_map.ogm_obs_action_time < ?\n")
          .append(this.getSpecifiedAuditStatusRecord() ? "and em_ccc_obs_group_map.ogm_obs_current_audit_status = ?\n" : "")
          .append((this.journalVO.getpUsername() != null && !this.journalVO.getpUsername().equals("")) ? "and em_ccc_obs_group_map.ogm_obs_user_name like '%'||?||'%'\n"
              : "")
          .append("and (\n").append(" lower(em_ccc_observation.obs_entity_name)=lower(nexthierarchy.id)\n").append("  or \n")
          .append(" lower(em_ccc_observation.obs_entity_name) like lower(decode(nexthierarchy.isdir,1,nexthierarchy.id || ? || '%',null))\n")
          .append(")\n").append("and em_ccc_obs_group_map.ogm_target_guid = targets.target_guid\n")
          .append("group by nexthierarchy.id,nexthierarchy.name,nexthierarchy.isdir,to_date(to_char(em_ccc_obs_group_map.ogm_obs_action_time+"
              + journalVO.getpOffset().intValue() / 24.0 + ",'" + getPattern() + "'),'" + getPattern() + "')\n")
          .append("order by isdir desc, id\n").append("");
      // Because this select is the top level, its order by, directories first and then by id,
      // applies directly to the returned rows.
      return query.toString();
    }
  }

  /**
   * Binds every placeholder of the query that the matching getQuery4 method built for journalVO's
   * current journal level, choosing the branch by the level string and then by interval 3 versus
   * any other. Each branch sets values in the exact textual order of the ? marks, and binds the
   * optional audit-status and user-name values under the same conditions used when the SQL was
   * built.
   */
  @Override
  public void setCustomParameters(PreparedStatement st) throws SQLException
  {
    // i is incremented before every setObject, so the first value goes to index 1 as JDBC requires
    // and i ends at the number of placeholders bound.
    int i = 0;
    // The literal is the receiver of equals, so a null level falls through every branch without an
    // exception; a level matching none of the five binds nothing at all.
    if ("LEVEL_RQS".equals(journalVO.getpJournalLevel()))
    {
      // RQS level with interval 3: language and country feed GET_RQS_FULLNAME, then the start time
      // is bound twice, once for the outer ?+time and once as the inclusive lower bound, before
      // the exclusive end.
      if (journalVO.getpInterval().equals(3))
      {
        i++;
        st.setObject(i, journalVO.getpLanguage());
        i++;
        st.setObject(i, journalVO.getpCountry());
        i++;
        // Start and end are rebuilt as java.sql.Timestamp from their millisecond values, so the
        // bound value keeps the time of day as well as the date.
        st.setObject(i, new java.sql.Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, new java.sql.Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, new java.sql.Timestamp(journalVO.getpEndTime().getTime()));
        // This test and the user-name test below must match the ones in getQuery4JOURNAL_LEVEL_RQS
        // exactly; if either differs, every later value shifts by one index.
        if (getSpecifiedAuditStatusRecord())
        {
          i++;
          st.setObject(i, journalVO.getpCurrentAuditStatus());
        }
        // An empty user name counts as absent, as in the query; a non-empty one is bound bare
        // because the SQL itself wraps it in '%' for a substring match.
        if (journalVO.getpUsername() != null && !journalVO.getpUsername().equals(""))
        {
          i++;
          st.setObject(i, journalVO.getpUsername());
        }
        // The root CS GUID is always last at this level, at index 6, 7 or 8 depending on the two
        // optional filters.
        i++;
        st.setObject(i, journalVO.getpRootCsGuid());
      }
      else
      {
        // Other intervals have no outer start-time placeholder and no audit-status predicate, so
        // one start time is bound and the root CS GUID lands at index 5 or 6.
        i++;
        st.setObject(i, journalVO.getpLanguage());
        i++;
        st.setObject(i, journalVO.getpCountry());
        i++;
        st.setObject(i, new java.sql.Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, new java.sql.Timestamp(journalVO.getpEndTime().getTime()));
        if (journalVO.getpUsername() != null && !journalVO.getpUsername().equals(""))
        {
          i++;
          st.setObject(i, journalVO.getpUsername());
        }
        i++;
        st.setObject(i, journalVO.getpRootCsGuid());
      }
    }
    else if ("LEVEL_TARGET".equals(journalVO.getpJournalLevel()))
    {
      // Target level appends the RQS GUID after the root CS GUID; the interval-3 form again binds
      // the start time twice, for ?+time and for the lower bound.
      if (journalVO.getpInterval().equals(3))
      {
        i++;
        st.setObject(i, new java.sql.Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, new java.sql.Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, new java.sql.Timestamp(journalVO.getpEndTime().getTime()));
        if (getSpecifiedAuditStatusRecord())
        {
          i++;
          st.setObject(i, journalVO.getpCurrentAuditStatus());
        }
        if (journalVO.getpUsername() != null && !journalVO.getpUsername().equals(""))
        {
          i++;
          st.setObject(i, journalVO.getpUsername());
        }
        i++;
        st.setObject(i, journalVO.getpRootCsGuid());
        i++;
        st.setObject(i, journalVO.getpRqsGuid());
      }
      else
      {
        // No audit status here, matching the em_ccc_ha_obs query: start, end, optional user name,
        // root CS GUID, RQS GUID.
        i++;
        st.setObject(i, new java.sql.Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, new java.sql.Timestamp(journalVO.getpEndTime().getTime()));
        if (journalVO.getpUsername() != null && !journalVO.getpUsername().equals(""))
        {
          i++;
          st.setObject(i, journalVO.getpUsername());
        }
        i++;
        st.setObject(i, journalVO.getpRootCsGuid());
        i++;
        st.setObject(i, journalVO.getpRqsGuid());
      }
    }
    else if ("LEVEL_ENTITY_TYPE".equals(journalVO.getpJournalLevel()))
    {
      // Entity-type level extends the target-level sequence with the target GUID as the final
      // value.
      if (journalVO.getpInterval().equals(3))
      {
        i++;
        st.setObject(i, new java.sql.Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, new java.sql.Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, new java.sql.Timestamp(journalVO.getpEndTime().getTime()));
        if (getSpecifiedAuditStatusRecord())
        {
          i++;
          st.setObject(i, journalVO.getpCurrentAuditStatus());
        }
        if (journalVO.getpUsername() != null && !journalVO.getpUsername().equals(""))
        {
          i++;
          st.setObject(i, journalVO.getpUsername());
        }
        i++;
        st.setObject(i, journalVO.getpRootCsGuid());
        i++;
        st.setObject(i, journalVO.getpRqsGuid());
        i++;
        st.setObject(i, journalVO.getpTargetGuid());
      }
      else
      {
        // The final target GUID lands at index 5 without a user name and at index 6 with one.
        i++;
        st.setObject(i, new java.sql.Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, new java.sql.Timestamp(journalVO.getpEndTime().getTime()));
        if (journalVO.getpUsername() != null && !journalVO.getpUsername().equals(""))
        {
          i++;
          st.setObject(i, journalVO.getpUsername());
        }
        i++;
        st.setObject(i, journalVO.getpRootCsGuid());
        i++;
        st.setObject(i, journalVO.getpRqsGuid());
        i++;
        st.setObject(i, journalVO.getpTargetGuid());
      }
    }
    else if ("LEVEL_FACET".equals(journalVO.getpJournalLevel()))
    {
      // Facet level with interval 3 binds the start time first for the outer ?+time, then language
      // and country for get_message in the inner select, then the start time again as the range
      // bound.
      if (journalVO.getpInterval().equals(3))
      {
        i++;
        st.setObject(i, new java.sql.Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, journalVO.getpLanguage());
        i++;
        st.setObject(i, journalVO.getpCountry());
        i++;
        st.setObject(i, new java.sql.Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, new java.sql.Timestamp(journalVO.getpEndTime().getTime()));
        if (getSpecifiedAuditStatusRecord())
        {
          i++;
          st.setObject(i, journalVO.getpCurrentAuditStatus());
        }
        if (journalVO.getpUsername() != null && !journalVO.getpUsername().equals(""))
        {
          i++;
          st.setObject(i, journalVO.getpUsername());
        }
        i++;
        st.setObject(i, journalVO.getpRootCsGuid());
        i++;
        st.setObject(i, journalVO.getpRqsGuid());
        i++;
        st.setObject(i, journalVO.getpTargetGuid());
        i++;
        st.setObject(i, journalVO.getpEntityType());
      }
      else
      {
        // Without the outer select, language and country come first, followed by the range, the
        // optional user name, the three GUIDs and the entity type.
        i++;
        st.setObject(i, journalVO.getpLanguage());
        i++;
        st.setObject(i, journalVO.getpCountry());
        i++;
        st.setObject(i, new java.sql.Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, new java.sql.Timestamp(journalVO.getpEndTime().getTime()));
        if (journalVO.getpUsername() != null && !journalVO.getpUsername().equals(""))
        {
          i++;
          st.setObject(i, journalVO.getpUsername());
        }
        i++;
        st.setObject(i, journalVO.getpRootCsGuid());
        i++;
        st.setObject(i, journalVO.getpRqsGuid());
        i++;
        st.setObject(i, journalVO.getpTargetGuid());
        i++;
        st.setObject(i, journalVO.getpEntityType());
      }
    }
    else if ("LEVEL_ENTITIES".equals(journalVO.getpJournalLevel()))
    {
      // Entity-path level binds three groups in text order: the outer start time (interval 3
      // only), the nexthierarchy subquery values, and the outer query filters.
      if (journalVO.getpInterval().equals(3))
      {
        i++;
        st.setObject(i, new java.sql.Timestamp(journalVO.getpStartTime().getTime()));

        // parameters of the nexthierarchy subquery
        boolean isroot = journalVO.getpEntityId().equals("");
        // An empty entity id means the root; getpEntityId() must be non-null because equals is
        // called on it. At the root every path value is '/' when the delimiter is '/' and empty
        // otherwise; below the root this first value is the bare entity id used as the '..' row
        // id.
        i++;
        st.setObject(i, isroot ? ("/".equals(journalVO.getpDelimiter()) ? "/" : "") : journalVO.getpEntityId());
        // The next six values are the child prefix, entity id plus delimiter: four for the length
        // comparisons, one for the ? || dir id, and one as Parse_File's second argument. For
        // entity '/etc' with delimiter '/', the value above is '/etc' and these six are '/etc/'.
        i++;
        st.setObject(i, isroot ? ("/".equals(journalVO.getpDelimiter()) ? "/" : "")
            : journalVO.getpEntityId() + journalVO.getpDelimiter());
        i++;
        st.setObject(i, isroot ? ("/".equals(journalVO.getpDelimiter()) ? "/" : "")
            : journalVO.getpEntityId() + journalVO.getpDelimiter());
        i++;
        st.setObject(i, isroot ? ("/".equals(journalVO.getpDelimiter()) ? "/" : "")
            : journalVO.getpEntityId() + journalVO.getpDelimiter());
        i++;
        st.setObject(i, isroot ? ("/".equals(journalVO.getpDelimiter()) ? "/" : "")
            : journalVO.getpEntityId() + journalVO.getpDelimiter());
        i++;
        st.setObject(i, isroot ? ("/".equals(journalVO.getpDelimiter()) ? "/" : "")
            : journalVO.getpEntityId() + journalVO.getpDelimiter());
        i++;
        st.setObject(i, isroot ? ("/".equals(journalVO.getpDelimiter()) ? "/" : "")
            : journalVO.getpEntityId() + journalVO.getpDelimiter());
        // The delimiter is Parse_File's third argument.
        i++;
        st.setObject(i, journalVO.getpDelimiter());
        // Then the subquery's own filters in text order: root CS GUID, RQS GUID, target GUID,
        // entity type, facet id, range start and end, then the optional audit status and user
        // name.
        i++;
        st.setObject(i, journalVO.getpRootCsGuid());
        i++;
        st.setObject(i, journalVO.getpRqsGuid());
        i++;
        st.setObject(i, journalVO.getpTargetGuid());
        i++;
        st.setObject(i, journalVO.getpEntityType());
        i++;
        st.setObject(i, journalVO.getpFacetId());
        i++;
        st.setObject(i, new java.sql.Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, new java.sql.Timestamp(journalVO.getpEndTime().getTime()));
        if (getSpecifiedAuditStatusRecord())
        {
          i++;
          st.setObject(i, journalVO.getpCurrentAuditStatus());
        }
        if (journalVO.getpUsername() != null && !journalVO.getpUsername().equals(""))
        {
          i++;
          st.setObject(i, journalVO.getpUsername());
        }
        // The like pattern limits the subquery to names under the current path, compared
        // case-insensitively: '%' at the root, otherwise entity id, delimiter and '%', for example
        // '/etc/%'.
        i++;
        st.setObject(i, isroot ? "%" : journalVO.getpEntityId() + journalVO.getpDelimiter() + "%");

        // parameters of the outer query
        i++;
        st.setObject(i, journalVO.getpRootCsGuid());
        i++;
        st.setObject(i, journalVO.getpRqsGuid());
        i++;
        st.setObject(i, journalVO.getpTargetGuid());
        i++;
        st.setObject(i, journalVO.getpEntityType());
        i++;
        st.setObject(i, journalVO.getpFacetId());
        i++;
        st.setObject(i, new java.sql.Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, new java.sql.Timestamp(journalVO.getpEndTime().getTime()));
        if (getSpecifiedAuditStatusRecord())
        {
          i++;
          st.setObject(i, journalVO.getpCurrentAuditStatus());
        }
        if (journalVO.getpUsername() != null && !journalVO.getpUsername().equals(""))
        {
          i++;
          st.setObject(i, journalVO.getpUsername());
        }
        // The last value is the delimiter placed in nexthierarchy.id || ? || '%', which lets
        // directory children match every name beneath them.
        i++;
        st.setObject(i, journalVO.getpDelimiter());
      }
      else
      {
        // parameters of the nexthierarchy subquery
        boolean isroot = journalVO.getpEntityId().equals("");
        // Other intervals have no outer ?+time, so binding starts directly with the '..' row id;
        // the rest of the sequence matches the interval-3 branch, including the audit-status value
        // in both the subquery and the outer filters.
        i++;
        st.setObject(i, isroot ? ("/".equals(journalVO.getpDelimiter()) ? "/" : "") : journalVO.getpEntityId());
        i++;
        st.setObject(i, isroot ? ("/".equals(journalVO.getpDelimiter()) ? "/" : "")
            : journalVO.getpEntityId() + journalVO.getpDelimiter());
        i++;
        st.setObject(i, isroot ? ("/".equals(journalVO.getpDelimiter()) ? "/" : "")
            : journalVO.getpEntityId() + journalVO.getpDelimiter());
        i++;
        st.setObject(i, isroot ? ("/".equals(journalVO.getpDelimiter()) ? "/" : "")
            : journalVO.getpEntityId() + journalVO.getpDelimiter());
        i++;
        st.setObject(i, isroot ? ("/".equals(journalVO.getpDelimiter()) ? "/" : "")
            : journalVO.getpEntityId() + journalVO.getpDelimiter());
        i++;
        st.setObject(i, isroot ? ("/".equals(journalVO.getpDelimiter()) ? "/" : "")
            : journalVO.getpEntityId() + journalVO.getpDelimiter());
        i++;
        st.setObject(i, isroot ? ("/".equals(journalVO.getpDelimiter()) ? "/" : "")
            : journalVO.getpEntityId() + journalVO.getpDelimiter());
        i++;
        st.setObject(i, journalVO.getpDelimiter());
        i++;
        st.setObject(i, journalVO.getpRootCsGuid());
        i++;
        st.setObject(i, journalVO.getpRqsGuid());
        i++;
        st.setObject(i, journalVO.getpTargetGuid());
        i++;
        st.setObject(i, journalVO.getpEntityType());
        i++;
        st.setObject(i, journalVO.getpFacetId());
        i++;
        st.setObject(i, new java.sql.Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, new java.sql.Timestamp(journalVO.getpEndTime().getTime()));
        if (getSpecifiedAuditStatusRecord())
        {
          i++;
          st.setObject(i, journalVO.getpCurrentAuditStatus());
        }
        if (journalVO.getpUsername() != null && !journalVO.getpUsername().equals(""))
        {
          i++;
          st.setObject(i, journalVO.getpUsername());
        }
        i++;
        st.setObject(i, isroot ? "%" : journalVO.getpEntityId() + journalVO.getpDelimiter() + "%");

        // parameters of the outer query
        i++;
        st.setObject(i, journalVO.getpRootCsGuid());
        i++;
        st.setObject(i, journalVO.getpRqsGuid());
        i++;
        st.setObject(i, journalVO.getpTargetGuid());
        i++;
        st.setObject(i, journalVO.getpEntityType());
        i++;
        st.setObject(i, journalVO.getpFacetId());
        i++;
        st.setObject(i, new java.sql.Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, new java.sql.Timestamp(journalVO.getpEndTime().getTime()));
        if (getSpecifiedAuditStatusRecord())
        {
          i++;
          st.setObject(i, journalVO.getpCurrentAuditStatus());
        }
        if (journalVO.getpUsername() != null && !journalVO.getpUsername().equals(""))
        {
          i++;
          st.setObject(i, journalVO.getpUsername());
        }
        // As in the interval-3 branch, the delimiter for the directory like pattern is the final
        // value.
        i++;
        st.setObject(i, journalVO.getpDelimiter());
      }
    }

  }
}
