/*
 * Builds the Oracle SQL text and binds its parameters for a browse-by view of compliance
 * observations, drilling down from system targets to member targets, entity types, facets and
 * entity-name paths. Each getQuery4JOURNAL_LEVEL_* method returns the statement for one drill
 * level and chooses by journalVO's interval. Value 3 counts single observations from
 * em_ccc_obs_group_map in five-minute buckets. Any other value groups rows by a time key made with
 * getPattern(); these rows come from the em_ccc_ha_obs rollup, except at the entity level, which
 * reads em_ccc_obs_group_map in both branches. setCustomParameters then fills the placeholders of
 * that same statement by position, chosen by journalVO's level string, so it must see the same
 * journalVO state that built the text.
 */
package oracle.sysman.core.gccompliance.model.observations.browseby.view;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.List;

/**
 * Relies on the inherited journalVO, getGuidList, getPattern, getSpecifiedAuditStatusRecord and
 * targetNameNosystemTarget; it declares no fields of its own.
 */
public class BrowseBySysTgtObsViewHelper extends BrowseByBaseHelper {
  public BrowseBySysTgtObsViewHelper(JournalVOImpl journalVO) {
    super(journalVO);
  }

  /**
   * Top level: one row per selected system target and time bucket. A union of per-GUID member
   * lists (targetsSQL) is joined to the observations, so each root's count covers all of its
   * non-system members.
   */
  @Override
  public String getQuery4JOURNAL_LEVEL_SYSTEM_TARGET() {
    // Stays null until the first GUID arrives; at least one GUID is required, because
    // targetsSQL.toString() below is called with no null check.
    StringBuffer targetsSQL = null;
    List<String> systemTargetGuidList = getGuidList(journalVO.getpSystemTargetGuids());
    // Each GUID adds one union branch with exactly one placeholder, in list order, and
    // setCustomParameters binds the same list in the same order. UNION, not UNION ALL, so a member
    // row repeated across branches appears only once.
    for (String systemTargetGuid : systemTargetGuidList) {
      if (targetsSQL == null)
        targetsSQL = new StringBuffer();
      else
        targetsSQL.append("union\n");
      // The sentinel GUID selects every target whose type is not system-class and that is not
      // associated with any system target, labels them with targetNameNosystemTarget and returns
      // the bound GUID as root_guid through hextoraw. Any other GUID walks MGMT_TARGET_MEMBERSHIPS
      // with CONNECT BY NOCYCLE from that root, so members of nested composites are reached and a
      // cycle in the memberships does not loop; system-class member types are left out.
      if (systemTargetGuid.equals("0000000000000000"))
        targetsSQL.append("select hextoraw(?) as root_guid,'").append(targetNameNosystemTarget).append(
            "' as root_name,target_name as member_target_name,target_type as member_target_type,target_guid as member_target_guid\n").append(
            "from mgmt_targets where target_type not in (select target_type from mgmt_target_types where ME_CLASS='SYSTEM')\n").append(
            "and target_guid not in (select assoc_target_guid from mgmt_flat_target_assoc where source_target_guid in (select distinct mt.target_guid from mgmt_targets mt, mgmt_target_types mtt where mt.target_type=mtt.target_type and mtt.ME_CLASS='SYSTEM'))\n");
      else
        targetsSQL.append(
            "select distinct root_guid,root_name,member_target_name,member_target_type,member_target_guid \n").append(
            "from MGMT_TARGET_MEMBERSHIPS a, (select target_guid as root_guid,target_name as root_name from mgmt_targets where target_guid =?) root\n").append(
            "where member_target_type not in (select target_type from mgmt_target_types where ME_CLASS='SYSTEM')  start with composite_target_guid = root_guid connect by NOCYCLE prior member_target_guid=composite_target_guid \n");
    }

    // Interval 3 path: the outer select's leading placeholder takes the start time, which
    // setCustomParameters binds first.
    if (journalVO.getpInterval().equals(3)) {
      // Bucket math: the offset is divided by 24.0 to become days (5 gives about 0.2083) and
      // shifts the action time. to_char 'mi' then takes the minute of the hour, trunc(mi/5) times
      // 5 floors it to a multiple of five, and /24/60 turns minutes into a fraction of a day. An
      // action at minute 37 gives 35/1440, and the outer ?+time adds that to the bound start time
      // to form the reported date.
      StringBuffer query = new StringBuffer("").append(
          "select id, name, type, (?+time) as time, obs_count from(\n").append(
          "select /*+ index (em_ccc_obs_group_map,EM_CCC_OGM_BBROOTST_IDX) */ /*TL_100601_BBRSTO_ST_RN*/\n").append(
          "root_guid as id,\n").append("root_name as name,\n").append("'' as type,\n").append(
          "5*trunc(to_number(to_char(em_ccc_obs_group_map.ogm_obs_action_time+").append(
          journalVO.getpOffset() / 24.0).append(",'mi'))/5)/24/60 as time,\n").append(
          "count(em_ccc_obs_group_map.ogm_obs_guid) as obs_count\n").append(
          "from em_ccc_obs_group_map,  \n").append("(\n").append(targetsSQL.toString()).append(
          ") targets\n").append("where \n").append("    em_ccc_obs_group_map.ogm_processing_state = 2\n").append(
          "and em_ccc_obs_group_map.ogm_obs_action_time >= ?\n").append(
          "and em_ccc_obs_group_map.ogm_obs_action_time < ?\n").append(
          getSpecifiedAuditStatusRecord() ? "and em_ccc_obs_group_map.ogm_obs_current_audit_status = ?\n" : "").append(
          (journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) ?
              "and em_ccc_obs_group_map.ogm_obs_user_name like '%'||?||'%'\n" : "").append(
          "and em_ccc_obs_group_map.ogm_target_guid=targets.member_target_guid\n").append("group by \n").append(
          "root_guid,\n").append("root_name,\n").append(
          "5*trunc(to_number(to_char(em_ccc_obs_group_map.ogm_obs_action_time+").append(
          journalVO.getpOffset() / 24.0).append(",'mi'))/5)/24/60\n").append("order by id\n").append(")");
      return query.toString();
    } else {
      // Other intervals sum the rollup's per-status count columns from em_ccc_ha_obs. The time key
      // shifts hao_hour by the offset, formats it and parses it back with getPattern(), so only
      // the fields the pattern keeps tell buckets apart. This branch has no audit-status filter
      // and no leading start-time placeholder.
      StringBuffer query = new StringBuffer("").append(
          "select /*+ index (em_ccc_ha_obs,EM_CCC_HAO_BBROOTST_IDX) */ /*TL_100601_BBRSTO_ST_HA*/\n").append(
          "root_guid as id,\n").append("root_name as name,\n").append("'' as type,          \n").append(
          "to_date(").append(
          "to_char(hao_hour+" + journalVO.getpOffset() / 24.0 + ", '" + getPattern() + "'),'" + getPattern() +
              "') as time,\n").append("sum(hao_obs_count) as obs_count,\n").append(
          "sum(hao_authorized_count) as authorized_count,\n").append(
          "sum(hao_unaudited_count) as unaudited_count,\n").append(
          "sum(hao_unauthorized_count) as unauthorized_count,\n").append(
          "sum(hao_unauthorized_clear_count) as unauthorized_clear_count,\n").append(
          "sum(hao_emerg_auth_count) as emergency_auth_count,\n").append(
          "sum(hao_emerg_expired_count) as emergency_expired_count,\n").append(
          "sum(hao_emerg_unauth_count) as emergency_unauth_count,\n").append(
          "sum(hao_emerg_pending_count) as emergency_pending_count,\n").append(
          "sum(hao_emerg_unauth_clear_count) as emergency_unauth_clear_count,\n").append(
          "sum(hao_emerg_expired_clear_count) ").append(" as emergency_expired_clear_count\n").append(
          "from em_ccc_ha_obs,\n").append("(\n").append(targetsSQL.toString()).append(") targets\n").append(
          "where \n").append("    hao_hour >= ?\n").append("and hao_hour < ?\n").append(
          (journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) ?
              "and hao_user_name like '%'||?||'%'\n" : "").append(
          "and em_ccc_ha_obs.hao_target_guid=member_target_guid\n").append("group by \n").append(
          "root_guid,\n").append("root_name,\n").append("to_date(").append(
          "to_char(hao_hour+" + journalVO.getpOffset() / 24.0 + ", '" + getPattern() + "'),'" + getPattern() +
              "')\n").append("order by id");
      return query.toString();
    }
  }

  /**
   * Second level: one row per member of the single system target in getpSystemTargetGuid. It uses
   * the same member-list subquery as the top level but groups by member GUID and name instead of
   * by root.
   */
  @Override
  public String getQuery4JOURNAL_LEVEL_TARGET() {
    // Built from one GUID, so it holds exactly one placeholder, bound right after the interval-3
    // start time.
    StringBuffer targetsSQL = new StringBuffer();
    // Same sentinel test as the top level: that GUID gathers the unassociated non-system targets,
    // and any other GUID walks its membership tree.
    if (journalVO.getpSystemTargetGuid().equals("0000000000000000"))
      targetsSQL.append("select hextoraw(?) as root_guid,'").append(targetNameNosystemTarget).append(
          "' as root_name,target_name as member_target_name,target_type as member_target_type,target_guid as member_target_guid\n").append(
          "from mgmt_targets where target_type not in (select target_type from mgmt_target_types where ME_CLASS='SYSTEM')\n").append(
          "and target_guid not in (select assoc_target_guid from mgmt_flat_target_assoc where source_target_guid in (select distinct mt.target_guid from mgmt_targets mt, mgmt_target_types mtt where mt.target_type=mtt.target_type and mtt.ME_CLASS='SYSTEM'))\n");
    else
      targetsSQL.append(
          "select distinct root_guid,root_name,member_target_name,member_target_type,member_target_guid \n").append(
          "from MGMT_TARGET_MEMBERSHIPS a, (select target_guid as root_guid,target_name as root_name from mgmt_targets where target_guid =?) root\n").append(
          "where member_target_type not in (select target_type from mgmt_target_types where ME_CLASS='SYSTEM')  start with composite_target_guid = root_guid connect by NOCYCLE prior member_target_guid=composite_target_guid \n");
    // Placeholder order here: start time, system GUID, start, end, then audit status and user name
    // when present; setCustomParameters binds exactly this order.
    if (journalVO.getpInterval().equals(3)) {
      StringBuffer query = new StringBuffer("").append(
          "select id, name, type, (?+time) as time, obs_count from(\n").append(
          "select /*+ index (em_ccc_obs_group_map,EM_CCC_OGM_BBROOTST_IDX) */ /*TL_100601_BBRSTO_TGT_RN*/\n").append(
          "member_target_guid as id,\n").append("member_target_name as name,\n").append(
          "'' as type,\n").append(
          "5*trunc(to_number(to_char(em_ccc_obs_group_map.ogm_obs_action_time+").append(
          journalVO.getpOffset() / 24.0).append(",'mi'))/5)/24/60 as time,\n").append(
          "count(em_ccc_obs_group_map.ogm_obs_guid) as obs_count\n").append(
          "from em_ccc_obs_group_map,  \n").append("(\n").append(targetsSQL.toString()).append(
          ") targets\n").append("where \n").append("    em_ccc_obs_group_map.ogm_processing_state = 2\n").append(
          "and em_ccc_obs_group_map.ogm_obs_action_time >= ?\n").append(
          "and em_ccc_obs_group_map.ogm_obs_action_time < ?\n").append(
          getSpecifiedAuditStatusRecord() ? "and em_ccc_obs_group_map.ogm_obs_current_audit_status = ?\n" : "").append(
          (journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) ?
              "and em_ccc_obs_group_map.ogm_obs_user_name like '%'||?||'%'\n" : "").append(
          "and em_ccc_obs_group_map.ogm_target_guid=member_target_guid\n").append("group by \n").append(
          "member_target_guid,\n").append("member_target_name,\n").append(
          "5*trunc(to_number(to_char(em_ccc_obs_group_map.ogm_obs_action_time+").append(
          journalVO.getpOffset() / 24.0).append(",'mi'))/5)/24/60\n").append("order by id\n").append(")");
      return query.toString();
    } else {
      // Rollup order: system GUID, start, end, then user name if present; grouped per member and
      // per getPattern() bucket.
      StringBuffer query = new StringBuffer("").append(
          "select /*+ index (em_ccc_ha_obs,EM_CCC_HAO_BBROOTST_IDX) */ /*TL_100601_BBRSTO_TGT_HA*/\n").append(
          "member_target_guid as id,\n").append("member_target_name as name,\n").append(
          "'' as type,          \n").append(
          "to_date(").append(
          "to_char(hao_hour+" + journalVO.getpOffset() / 24.0 + ", '" + getPattern() + "'),'" + getPattern() +
              "') as time,\n").append("sum(hao_obs_count) as obs_count,\n").append(
          "sum(hao_authorized_count) as authorized_count,\n").append(
          "sum(hao_unaudited_count) as unaudited_count,\n").append(
          "sum(hao_unauthorized_count) as unauthorized_count,\n").append(
          "sum(hao_unauthorized_clear_count) as unauthorized_clear_count,\n").append(
          "sum(hao_emerg_auth_count) as emergency_auth_count,\n").append(
          "sum(hao_emerg_expired_count) as emergency_expired_count,\n").append(
          "sum(hao_emerg_unauth_count) as emergency_unauth_count,\n").append(
          "sum(hao_emerg_pending_count) as emergency_pending_count,\n").append(
          "sum(hao_emerg_unauth_clear_count) as emergency_unauth_clear_count,\n").append(
          "sum(hao_emerg_expired_clear_count) ").append(" as emergency_expired_clear_count\n").append(
          "from em_ccc_ha_obs,\n").append("(\n").append(targetsSQL.toString()).append(") targets\n").append(
          "where \n").append("    hao_hour >= ?\n").append("and hao_hour < ?\n").append(
          (journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) ?
              "and hao_user_name like '%'||?||'%'\n" : "").append(
          "and em_ccc_ha_obs.hao_target_guid=member_target_guid\n").append("group by \n").append(
          "member_target_guid,\n").append("member_target_name,\n").append("to_date(").append(
          "to_char(hao_hour+" + journalVO.getpOffset() / 24.0 + ", '" + getPattern() + "'),'" + getPattern() +
              "')\n").append("order by id");
      return query.toString();
    }

  }

  /**
   * Third level: one row per entity type within one target, getpTargetGuid, joined to
   * em_ccc_meta_entity_type for the id and label. There is no member subquery, so the target
   * placeholder comes after the time and filter placeholders and is bound last.
   */
  @Override
  public String getQuery4JOURNAL_LEVEL_ENTITY_TYPE() {
    if (journalVO.getpInterval().equals(3)) {
      // The name is the NLS id when present, otherwise the display name with 'MARK_DNAME'
      // appended. Both branches add the constant column nlsid_type 'ccc'.
      StringBuffer query = new StringBuffer("").append(
          "select id, name, type, 'ccc' as nlsid_type,(?+time) as time, obs_count from(\n").append(
          "select /*+ index (em_ccc_obs_group_map,EM_CCC_OGM_BBROOTST_IDX) */ /*TL_100601_BBRSTO_ET_RN*/\n").append(
          "etype.etype_iname as id,\n").append(
          "nvl(etype_dname_nlsid,etype.etype_dname||'MARK_DNAME') as name,\n").append(
          "'' as type,                     \n").append(
          "5*trunc(to_number(to_char(em_ccc_obs_group_map.ogm_obs_action_time+").append(
          journalVO.getpOffset() / 24.0).append(",'mi'))/5)/24/60 as time,\n").append
          ("count(em_ccc_obs_group_map.ogm_obs_guid) as obs_count\n").append(
          "from em_ccc_obs_group_map,em_ccc_meta_entity_type etype,\n").append(
          "mgmt_targets targets\n").append("where \n").append(
          "    em_ccc_obs_group_map.ogm_processing_state = 2\n").append(
          "and em_ccc_obs_group_map.ogm_obs_action_time >= ?\n").append(
          "and em_ccc_obs_group_map.ogm_obs_action_time < ?\n").append(
          getSpecifiedAuditStatusRecord() ? "and em_ccc_obs_group_map.ogm_obs_current_audit_status = ?\n" : "").append(
          (journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) ?
              "and em_ccc_obs_group_map.ogm_obs_user_name like '%'||?||'%'\n" : "").append(
          "and em_ccc_obs_group_map.ogm_target_guid = ?\n").append(
          "and em_ccc_obs_group_map.ogm_target_guid=targets.target_guid\n").append(
          "and em_ccc_obs_group_map.ogm_etype_iname=etype.etype_iname\n").append("group by \n").append(
          "etype.etype_iname,\n").append("nvl(etype_dname_nlsid,etype.etype_dname||'MARK_DNAME'),\n").append(
          "5*trunc(to_number(to_char(em_ccc_obs_group_map.ogm_obs_action_time+").append(
          journalVO.getpOffset() / 24.0).append(",'mi'))/5)/24/60\n").append("order by id\n").append(")");
      return query.toString();
    } else {
      // Rollup order: start, end, optional user name, then target GUID; hao_etype_iname links each
      // rollup row to its entity type.
      StringBuffer query = new StringBuffer("").append(
          "select /*+ index (em_ccc_ha_obs,EM_CCC_HAO_BBROOTST_IDX) */ /*TL_100601_BBRSTO_ET_HA*/\n").append(
          "etype.etype_iname as id,\n").append(
          "nvl(etype_dname_nlsid,etype.etype_dname||'MARK_DNAME') as name,\n").append("'' as type,\n").append(
                  "'ccc' as nlsid_type,").append(
          "to_date(").append(
          "to_char(hao_hour+" + journalVO.getpOffset() / 24.0 + ", '" + getPattern() + "'),'" + getPattern() +
              "') as time,\n").append("sum(hao_obs_count) as obs_count,\n").append(
          "sum(hao_authorized_count) as authorized_count,\n").append(
          "sum(hao_unaudited_count) as unaudited_count,\n").append(
          "sum(hao_unauthorized_count) as unauthorized_count,\n").append(
          "sum(hao_unauthorized_clear_count) as unauthorized_clear_count,\n").append(
          "sum(hao_emerg_auth_count) as emergency_auth_count,\n").append(
          "sum(hao_emerg_expired_count) as emergency_expired_count,\n").append(
          "sum(hao_emerg_unauth_count) as emergency_unauth_count,\n").append(
          "sum(hao_emerg_pending_count) as emergency_pending_count,\n").append(
          "sum(hao_emerg_unauth_clear_count) as emergency_unauth_clear_count,\n").append(
          "sum(hao_emerg_expired_clear_count) ").append(" as emergency_expired_clear_count\n").append(
          "from em_ccc_ha_obs,em_ccc_meta_entity_type etype,\n").append("mgmt_targets targets\n").append(
          "where \n").append("    hao_hour >= ?\n").append("and hao_hour < ?\n").append(
          (journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) ?
              "and hao_user_name like '%'||?||'%'\n" : "").append(
          "and em_ccc_ha_obs.hao_target_guid = ?\n").append(
          "and em_ccc_ha_obs.hao_target_guid=targets.target_guid\n").append(
          "and em_ccc_ha_obs.hao_etype_iname=etype.etype_iname\n").append("group by \n").append(
          "etype.etype_iname,\n").append("nvl(etype_dname_nlsid,etype.etype_dname||'MARK_DNAME'),\n").append(
          "to_date(").append(
          "to_char(hao_hour+" + journalVO.getpOffset() / 24.0 + ", '" + getPattern() + "'),'" + getPattern() +
              "')\n").append("order by id\n");
      return query.toString();
    }
  }

  /**
   * Fourth level: one row per facet within one target and entity type. Facets are outer-joined
   * with (+), so observations with no matching facet row still count. For them
   * em_ccc_reporting.get_message supplies the label, with '(Deleted Facet)' as its literal last
   * argument and language and country as its two placeholders.
   */
  @Override
  public String getQuery4JOURNAL_LEVEL_FACET() {
    // Placeholder order: start, language, country, start, end, optional audit status, optional
    // user name, target GUID, entity type.
    if (journalVO.getpInterval().equals(3)) {
      // Only the inner nvl of the name is in group by; the get_message call around it takes only
      // literals and bind values, so Oracle accepts the grouped select.
      StringBuffer query = new StringBuffer("").append(
          "select id, name, type, 'ccc' as nlsid_type,?+time as time, obs_count from(").append(
          "select /*+ index (em_ccc_obs_group_map,EM_CCC_OGM_BBROOTST_IDX) */ /*TL_100601_BBRSTO_FCT_RN*/\n").append(
          "em_ccc_obs_group_map.ogm_facet_id as id,\n").append(
          "nvl(nvl(facet_dname_nlsid,facets.facet_dname),em_ccc_reporting.get_message('em_ccc_DeletedFacet',?,?,'").
              append("(Deleted Facet)").append("')) as name,\n").
              append("'' as type,                     \n").append(
          "5*trunc(to_number(to_char(em_ccc_obs_group_map.ogm_obs_action_time+").append(
          journalVO.getpOffset() / 24.0).append(",'mi'))/5)/24/60 as time,\n").append(
          "count(em_ccc_obs_group_map.ogm_obs_guid) as obs_count\n").append(
          "from em_ccc_obs_group_map,  \n").append("mgmt_targets targets,\n").append(
          "em_ccc_facet facets\n").append("where \n").append(
          "    em_ccc_obs_group_map.ogm_processing_state = 2\n").append(
          "and em_ccc_obs_group_map.ogm_obs_action_time >= ?\n").append(
          "and em_ccc_obs_group_map.ogm_obs_action_time < ?\n").append(
          getSpecifiedAuditStatusRecord() ? "and em_ccc_obs_group_map.ogm_obs_current_audit_status = ?\n" : "").append(
          (journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) ?
              "and em_ccc_obs_group_map.ogm_obs_user_name like '%'||?||'%'\n" : "").append(
          "and em_ccc_obs_group_map.ogm_target_guid = ?\n").append(
          "and em_ccc_obs_group_map.ogm_etype_iname = ?\n").append(
          "and em_ccc_obs_group_map.ogm_facet_id=facets.facet_id(+)\n").append(
          "and em_ccc_obs_group_map.ogm_target_guid=targets.target_guid\n").append("group by \n").append(
          "em_ccc_obs_group_map.ogm_facet_id,\n").append(
          "nvl(facet_dname_nlsid,facets.facet_dname),\n").append(
          "5*trunc(to_number(to_char(em_ccc_obs_group_map.ogm_obs_action_time+").append(
          journalVO.getpOffset() / 24.0).append(",'mi'))/5)/24/60\n").append("order by id\n").append(")");
      return query.toString();
    } else {
      // Rollup order: language, country, start, end, optional user name, target GUID, entity type.
      StringBuffer query = new StringBuffer("").append(
          "select /*+ index (em_ccc_ha_obs,EM_CCC_HAO_BBROOTST_IDX) */ /*TL_100601_BBRSTO_FCT_HA*/\n").append(
          "em_ccc_ha_obs.hao_facet_id as id,\n").append(
          "nvl(nvl(facet_dname_nlsid, facets.facet_dname),em_ccc_reporting.get_message('em_ccc_DeletedFacet',?,?,'").append("(Deleted Facet)").append("')) as name,\n").append(
          "'' as type,\n").
              append("'ccc' as nlsid_type,").
              append(
          "to_date(").append(
          "to_char(hao_hour+" + journalVO.getpOffset() / 24.0 + ", '" + getPattern() + "'),'" + getPattern() +
              "') as time,\n").append("sum(hao_obs_count) as obs_count,\n").append(
          "sum(hao_authorized_count) as authorized_count,\n").append(
          "sum(hao_unaudited_count) as unaudited_count,\n").append(
          "sum(hao_unauthorized_count) as unauthorized_count,\n").append(
          "sum(hao_unauthorized_clear_count) as unauthorized_clear_count,\n").append(
          "sum(hao_emerg_auth_count) as emergency_auth_count,\n").append(
          "sum(hao_emerg_expired_count) as emergency_expired_count,\n").append(
          "sum(hao_emerg_unauth_count) as emergency_unauth_count,\n").append(
          "sum(hao_emerg_pending_count) as emergency_pending_count,\n").append(
          "sum(hao_emerg_unauth_clear_count) as emergency_unauth_clear_count,\n").append(
          "sum(hao_emerg_expired_clear_count) ").append(" as emergency_expired_clear_count\n").append(
          "from em_ccc_ha_obs,\n").append("mgmt_targets targets,em_ccc_facet facets\n").append(
          "where \n").append("    hao_hour >= ?\n").append("and hao_hour < ?\n").append(
          (journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) ?
              "and hao_user_name like '%'||?||'%'\n" : "").append(
          "and em_ccc_ha_obs.hao_target_guid = ?\n").append(
          "and em_ccc_ha_obs.hao_etype_iname = ?\n").append(
          "and em_ccc_ha_obs.hao_facet_id=facets.facet_id(+)\n").append(
          "and em_ccc_ha_obs.hao_target_guid=targets.target_guid\n").append("group by \n").append(
          "em_ccc_ha_obs.hao_facet_id,\n").append("nvl(facet_dname_nlsid,facets.facet_dname),\n").append(
          "to_date(").append(
          "to_char(hao_hour+" + journalVO.getpOffset() / 24.0 + ", '" + getPattern() + "'),'" + getPattern() +
              "')\n").append("order by id\n");
      return query.toString();
    }
  }

  /**
   * Fifth level: browses entity names as a path tree under getpEntityId, split by getpDelimiter,
   * within one target, entity type and facet. An observation counts toward a listed row when its
   * name equals the row id, ignoring case, or, for directory rows only, starts with id plus
   * delimiter. decode gives null for non-directory rows, so that LIKE matches nothing. Directories
   * sort first.
   */
  @Override
  public String getQuery4JOURNAL_LEVEL_ENTITIES() {
    // Placeholder order: start, '..' id, six copies of the path prefix (four length tests, the
    // child id, Parse_File's first extra argument), delimiter, target, entity type, facet, start,
    // end, optional status and user, name pattern. The outer query then repeats target through
    // user and ends with the delimiter.
    if (journalVO.getpInterval().equals(3)) {
      // nexthierarchy holds a '..' row for the current entity plus one row per distinct dir that
      // EM_CCC_REPORTING.Parse_File returns, with id set to prefix plus dir. In the case
      // expression a name that runs past prefix plus dir gives 1, and sum(isdir)>=1 makes the
      // child a directory when any such name exists. For example, prefix '/etc/', dir 'ssh' and
      // name '/etc/ssh/sshd_config' give lengths 8 and 20, so isdir is 1.
      StringBuffer query = new StringBuffer("").append("select id, name, type, ?+time as time, obs_count from(\n").append(
          "select /*+ index (em_ccc_obs_group_map,EM_CCC_OGM_BBROOTST_IDX) */ /*TL_100601_BBRSTO_EH_RN*/ nexthierarchy.id as id,nexthierarchy.name as name,nexthierarchy.isdir as type,\n").append(
          "5*trunc(to_number(to_char(em_ccc_obs_group_map.ogm_obs_action_time+").append(journalVO.getpOffset() / 24.0).append(",'mi'))/5)/24/60 as time ,count(*) as obs_count\n").append(
          "from em_ccc_obs_group_map, em_ccc_observation\n").append(",mgmt_targets targets\n").append(", \n").append(
          "(\n").append("  select 0 as isdir,? as id,'..' as name from dual\n").append(
          "  union \n").append(
          "  select case when sum(isdir)>=1 then 1 else 0 end as isdir, \n").append(
          "  id, name from ( \n").append(
          "    select distinct (\n").append(
          "    case when length(? || dir )=length(obs_entity_name) and is_dir=1 then 1 \n").append(
          "    when length(? || dir )=length(obs_entity_name) and is_dir=0 then 0\n").append(
          "    when length(? || dir )=length(obs_entity_name) and is_dir is null then 0\n").append(
          "    when length(? || dir) > length(obs_entity_name) then 0 else 1 end )as isdir, \n").append(
          "    ? || dir as id, dir as name\n").append("    from (\n").append(
          "      select distinct EM_CCC_REPORTING.Parse_File (em_ccc_observation.obs_entity_name, ?,?)as dir,obs_entity_name,0 as is_dir  \n").append(
          "      from em_ccc_obs_group_map, em_ccc_observation,mgmt_targets targets\n").append(
          "      where\n").append("          em_ccc_obs_group_map.ogm_obs_guid=em_ccc_observation.obs_guid \n").append(
          "      and em_ccc_obs_group_map.ogm_processing_state = 2 \n").append(
          "      and em_ccc_obs_group_map.ogm_target_guid = ?\n").append(
          "      and em_ccc_obs_group_map.ogm_etype_iname = ?\n").append(
          "      and em_ccc_obs_group_map.ogm_facet_id=?\n").append(
          "      and em_ccc_obs_group_map.ogm_obs_action_time >= ?\n").append(
          "      and em_ccc_obs_group_map.ogm_obs_action_time < ?\n").append(
          getSpecifiedAuditStatusRecord() ? "      and em_ccc_obs_group_map.ogm_obs_current_audit_status = ?\n" : "").
          append(
          (journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) ?
              "      and em_ccc_obs_group_map.ogm_obs_user_name like '%'||?||'%'\n" : "").append(
          "      and lower(em_ccc_observation.obs_entity_name) like lower(?)  \n").append(
          "      and em_ccc_obs_group_map.ogm_target_guid = targets.target_guid   \n").append(
          "    )\n").append("  )\n").append("  group by id,name\n").append(
          ") nexthierarchy \n").append("where\n").append(
          "    em_ccc_obs_group_map.ogm_obs_guid=em_ccc_observation.obs_guid \n").append(
          "and em_ccc_obs_group_map.ogm_processing_state = 2 \n").append(
          "and em_ccc_obs_group_map.ogm_target_guid = ?\n").append(
          "and em_ccc_obs_group_map.ogm_etype_iname = ?\n").append(
          "and em_ccc_obs_group_map.ogm_facet_id=?\n").append(
          "and em_ccc_obs_group_map.ogm_obs_action_time >= ?\n").append(
          "and em_ccc_obs_group_map.ogm_obs_action_time < ?\n").append(
          getSpecifiedAuditStatusRecord() ? "and em_ccc_obs_group_map.ogm_obs_current_audit_status = ?\n" : "").append(
          (journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) ?
              "and em_ccc_obs_group_map.ogm_obs_user_name like '%'||?||'%'\n" : "").append("and (\n").append(
          " lower(em_ccc_observation.obs_entity_name)=lower(nexthierarchy.id)\n").append("  or \n").append(
          " lower(em_ccc_observation.obs_entity_name) like lower(decode(nexthierarchy.isdir,1,nexthierarchy.id || ? || '%',null))\n").append(
          ")\n").append("and em_ccc_obs_group_map.ogm_target_guid = targets.target_guid\n").append(
          "group by nexthierarchy.id,nexthierarchy.name,nexthierarchy.isdir,").append(
          "5*trunc(to_number(to_char(em_ccc_obs_group_map.ogm_obs_action_time+").append(
          journalVO.getpOffset() / 24.0).append(",'mi'))/5)/24/60\n").append("order by isdir desc, id\n").
          append(")");
      return query.toString();
    } else {
      // Other intervals keep em_ccc_obs_group_map but replace the five-minute bucket with the
      // getPattern() key and drop the leading start-time placeholder; every other placeholder,
      // including audit status, stays the same.
      StringBuffer query = new StringBuffer("").append(
          "select /*+ index (em_ccc_obs_group_map,EM_CCC_OGM_BBROOTST_IDX) */ /*TL_100601_BBRSTO_EH_HA*/ nexthierarchy.id as id,nexthierarchy.name as name,nexthierarchy.isdir as type,").append(
          "to_date(").append(
          "to_char( em_ccc_obs_group_map.ogm_obs_action_time+").append(journalVO.getpOffset() / 24.0).append(
          ",'" + getPattern() + "'),'" + getPattern() + "') as time" + " ,count(*) as obs_count\n").append(
          "from em_ccc_obs_group_map, em_ccc_observation\n").append(",mgmt_targets targets\n").append(", \n").
          append("(\n").append("  select 0 as isdir,? as id,'..' as name from dual\n").append("  union \n").
          append("  select case when sum(isdir)>=1 then 1 else 0 end as isdir, \n").append(
          "  id, name from ( \n").append("    select distinct (\n").append(
          "    case when length(? || dir )=length(obs_entity_name) and is_dir=1 then 1 \n").append(
          "    when length(? || dir )=length(obs_entity_name) and is_dir=0 then 0\n").append(
          "    when length(? || dir )=length(obs_entity_name) and is_dir is null then 0\n").append(
          "    when length(? || dir) > length(obs_entity_name) then 0 else 1 end )as isdir, \n").append(
          "    ? || dir as id, dir as name\n").append("    from (\n").append(
          "      select distinct EM_CCC_REPORTING.Parse_File (em_ccc_observation.obs_entity_name, ?,?)as dir,obs_entity_name,0 as is_dir  \n").append(
          "      from em_ccc_obs_group_map, em_ccc_observation,mgmt_targets targets\n").append("      where\n").append(
          "          em_ccc_obs_group_map.ogm_obs_guid=em_ccc_observation.obs_guid \n").append(
          "      and em_ccc_obs_group_map.ogm_processing_state = 2 \n").append(
          "      and em_ccc_obs_group_map.ogm_target_guid = ?\n").append(
          "      and em_ccc_obs_group_map.ogm_etype_iname = ?\n").append(
          "      and em_ccc_obs_group_map.ogm_facet_id=?\n").append(
          "      and em_ccc_obs_group_map.ogm_obs_action_time >= ?\n").append(
          "      and em_ccc_obs_group_map.ogm_obs_action_time < ?\n").append(
          getSpecifiedAuditStatusRecord() ? "      and em_ccc_obs_group_map.ogm_obs_current_audit_status = ?\n" : "").
          append(
          (journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) ?
              "      and em_ccc_obs_group_map.ogm_obs_user_name like '%'||?||'%'\n" : "").
          append("      and lower(em_ccc_observation.obs_entity_name) like lower(?)  \n").
          append("      and em_ccc_obs_group_map.ogm_target_guid = targets.target_guid   \n").
          append("    )\n").
          append("  )\n").append("  group by id,name\n").append(
          ") nexthierarchy \n").append("where\n").append(
          "    em_ccc_obs_group_map.ogm_obs_guid=em_ccc_observation.obs_guid \n").append(
          "and em_ccc_obs_group_map.ogm_processing_state = 2 \n").append(
          "and em_ccc_obs_group_map.ogm_target_guid = ?\n").append(
          "and em_ccc_obs_group_map.ogm_etype_iname = ?\n").append(
          "and em_ccc_obs_group_map.ogm_facet_id=?\n").append(
          "and em_ccc_obs_group_map.ogm_obs_action_time >= ?\n").append(
          "and em_ccc_obs_group_map.ogm_obs_action_time < ?\n").append(
          getSpecifiedAuditStatusRecord() ? "and em_ccc_obs_group_map.ogm_obs_current_audit_status = ?\n" : "").
          append(
          (journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) ?
              "and em_ccc_obs_group_map.ogm_obs_user_name like '%'||?||'%'\n" : "").append("and (\n").append(
          " lower(em_ccc_observation.obs_entity_name)=lower(nexthierarchy.id)\n").append("  or \n").append(
          " lower(em_ccc_observation.obs_entity_name) like lower(decode(nexthierarchy.isdir,1,nexthierarchy.id || ? || '%',null))\n").
          append(
              ")\n").
          append("and em_ccc_obs_group_map.ogm_target_guid = targets.target_guid\n").append(
          "group by nexthierarchy.id,nexthierarchy.name,nexthierarchy.isdir,").append(
          "to_date(").append(
          "to_char(em_ccc_obs_group_map.ogm_obs_action_time+").append(journalVO.getpOffset() / 24.0).append(
          ",'" + getPattern() + "'),'" + getPattern() + "')\n").append("order by isdir desc, id\n").append("");
      return query.toString();
    }
  }

  /**
   * Binds values by 1-based position, in the order the matching getQuery4JOURNAL_LEVEL_* text lays
   * out its placeholders, picking the branch by level string and interval. A level that matches
   * none of the five strings binds nothing. Any change to a query's placeholders or optional
   * filters must be made here too.
   */
  @Override
  public void setCustomParameters(PreparedStatement st) throws SQLException {
    // Running JDBC parameter index; each value increments it before binding, so the first lands at
    // 1.
    int i = 0;
    if ("LEVEL_SYSTEM_TARGET".equals(journalVO.getpJournalLevel())) {
      // Interval 3 begins with the outer ?+time start time, then one GUID for each union branch.
      if (journalVO.getpInterval().equals(3)) {
        i++;
        // Times are bound as java.sql.Timestamp built from the millisecond value, which keeps the
        // time of day.
        st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));
        // Must walk the same getGuidList result, in the same order, that built the union in
        // getQuery4JOURNAL_LEVEL_SYSTEM_TARGET, one bind per GUID.
        Iterator it = getGuidList(journalVO.getpSystemTargetGuids()).iterator();
        while (it.hasNext()) {
          ++i;
          st.setObject(i, it.next());
        }
        // With two GUIDs, audit status set and no user name: start 1, GUIDs 2 and 3, start 4, end
        // 5, status 6.
        i++;
        st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, new Timestamp(journalVO.getpEndTime().getTime()));
        // Same test as the optional audit-status clause in the query text, so this bind happens
        // exactly when that placeholder exists.
        if (getSpecifiedAuditStatusRecord()) {
          i++;
          st.setObject(i, journalVO.getpCurrentAuditStatus());
        }
        // A null or empty user name adds neither the LIKE clause nor this bind; the query wraps
        // the value in % on both sides, a substring match.
        if (journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) {
          i++;
          st.setObject(i, journalVO.getpUsername());
        }
      } else {
        // The rollup query has no leading start time and no audit-status clause, so the GUIDs
        // start at index 1.
        Iterator it = getGuidList(journalVO.getpSystemTargetGuids()).iterator();
        while (it.hasNext()) {
          ++i;
          st.setObject(i, it.next());
        }
        i++;
        st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, new Timestamp(journalVO.getpEndTime().getTime()));
        if (journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) {
          i++;
          st.setObject(i, journalVO.getpUsername());
        }
      }
    } else if ("LEVEL_TARGET".equals(journalVO.getpJournalLevel())) {
      // Target level binds the single system GUID that feeds the one member-subquery placeholder.
      if (journalVO.getpInterval().equals(3)) {
        i++;
        st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, journalVO.getpSystemTargetGuid());
        i++;
        st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, new Timestamp(journalVO.getpEndTime().getTime()));
        if (getSpecifiedAuditStatusRecord()) {
          i++;
          st.setObject(i, journalVO.getpCurrentAuditStatus());
        }
        if (journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) {
          i++;
          st.setObject(i, journalVO.getpUsername());
        }
      } else {
        // Rollup order: system GUID 1, start 2, end 3, user name 4 if present.
        i++;
        st.setObject(i, journalVO.getpSystemTargetGuid());
        i++;
        st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, new Timestamp(journalVO.getpEndTime().getTime()));
        if (journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) {
          i++;
          st.setObject(i, journalVO.getpUsername());
        }
      }
    } else if ("LEVEL_ENTITY_TYPE".equals(journalVO.getpJournalLevel())) {
      // Entity-type level: the target GUID comes after the optional filters because its clause
      // follows them in the query text.
      if (journalVO.getpInterval().equals(3)) {
        i++;
        st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, new Timestamp(journalVO.getpEndTime().getTime()));
        if (getSpecifiedAuditStatusRecord()) {
          i++;
          st.setObject(i, journalVO.getpCurrentAuditStatus());
        }
        if (journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) {
          i++;
          st.setObject(i, journalVO.getpUsername());
        }
        // With audit status and user name both set: start 1, start 2, end 3, status 4, user 5,
        // target 6; with neither, target is 4.
        i++;
        st.setObject(i, journalVO.getpTargetGuid());
      } else {
        // Rollup: start 1, end 2, optional user name, then target GUID.
        i++;
        st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, new Timestamp(journalVO.getpEndTime().getTime()));
        if (journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) {
          i++;
          st.setObject(i, journalVO.getpUsername());
        }
        i++;
        st.setObject(i, journalVO.getpTargetGuid());
      }

    } else if ("LEVEL_FACET".equals(journalVO.getpJournalLevel())) {
      // Facet level: language and country follow the outer start time because get_message in the
      // select list comes before the where clause.
      if (journalVO.getpInterval().equals(3)) {
        i++;
        st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, journalVO.getpLanguage());
        i++;
        st.setObject(i, journalVO.getpCountry());
        i++;
        st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, new Timestamp(journalVO.getpEndTime().getTime()));
        if (getSpecifiedAuditStatusRecord()) {
          i++;
          st.setObject(i, journalVO.getpCurrentAuditStatus());
        }
        if (journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) {
          i++;
          st.setObject(i, journalVO.getpUsername());
        }
        // Target GUID and entity type close the list, matching the last two where-clause
        // placeholders.
        i++;
        st.setObject(i, journalVO.getpTargetGuid());
        i++;
        st.setObject(i, journalVO.getpEntityType());
      } else {
        // Rollup: language 1, country 2, start 3, end 4, optional user name, target GUID, entity
        // type.
        i++;
        st.setObject(i, journalVO.getpLanguage());
        i++;
        st.setObject(i, journalVO.getpCountry());
        i++;
        st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, new Timestamp(journalVO.getpEndTime().getTime()));
        if (journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) {
          i++;
          st.setObject(i, journalVO.getpUsername());
        }
        i++;
        st.setObject(i, journalVO.getpTargetGuid());
        i++;
        st.setObject(i, journalVO.getpEntityType());
      }
    } else if ("LEVEL_ENTITIES".equals(journalVO.getpJournalLevel())) {
      // Entities level binds two rounds of filters, one for the nexthierarchy subquery and one for
      // the outer query, with path values before and between them.
      if (journalVO.getpInterval().equals(3)) {
        i++;
        st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));
        // An empty entity id means the tree root; getpEntityId must not be null, since equals is
        // called on it.
        boolean isroot = journalVO.getpEntityId().equals("");
        i++;
        // Id of the '..' row: at the root it is '/' when the delimiter is '/', else empty; below
        // the root it is the entity id itself.
        st.setObject(i, isroot ? ("/".equals(journalVO.getpDelimiter()) ? "/" : "") : journalVO.getpEntityId());
        i++;
        // This and the next five binds fill the path prefix: the entity id plus delimiter below
        // the root, or the root value at the root. For example, entity '/etc' with delimiter '/'
        // gives '/etc/'.
        st.setObject(i,
                isroot ? ("/".equals(journalVO.getpDelimiter()) ? "/" : "") : journalVO.getpEntityId() + journalVO.getpDelimiter());
        i++;
        st.setObject(i,
                isroot ? ("/".equals(journalVO.getpDelimiter()) ? "/" : "") : journalVO.getpEntityId() + journalVO.getpDelimiter());
        i++;
        st.setObject(i,
                isroot ? ("/".equals(journalVO.getpDelimiter()) ? "/" : "") : journalVO.getpEntityId() + journalVO.getpDelimiter());
        i++;
        st.setObject(i,
                isroot ? ("/".equals(journalVO.getpDelimiter()) ? "/" : "") : journalVO.getpEntityId() + journalVO.getpDelimiter());
        i++;
        st.setObject(i,
                isroot ? ("/".equals(journalVO.getpDelimiter()) ? "/" : "") : journalVO.getpEntityId() + journalVO.getpDelimiter());
        i++;
        st.setObject(i,
                isroot ? ("/".equals(journalVO.getpDelimiter()) ? "/" : "") : journalVO.getpEntityId() + journalVO.getpDelimiter());
        i++;
        // Second extra argument to Parse_File: the delimiter itself.
        st.setObject(i,
                journalVO.getpDelimiter());
        // First filter round, for the subquery: target, entity type, facet, start, end, then
        // optional status and user name.
        i++;
        st.setObject(i, journalVO.getpTargetGuid());
        i++;
        st.setObject(i, journalVO.getpEntityType());
        i++;
        st.setObject(i, journalVO.getpFacetId());
        i++;
        st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, new Timestamp(journalVO.getpEndTime().getTime()));
        if (getSpecifiedAuditStatusRecord()) {
          i++;
          st.setObject(i, journalVO.getpCurrentAuditStatus());
        }
        if (journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) {
          i++;
          st.setObject(i, journalVO.getpUsername());
        }
        i++;
        // LIKE pattern that keeps names under the current entity; at the root, '%' matches every
        // name. For example, '/etc' with '/' gives '/etc/%'.
        st.setObject(i, isroot ? "%" : (journalVO.getpEntityId() + journalVO.getpDelimiter() + "%"));
        i++;
        // Second round of the same filter values, for the outer query.
        st.setObject(i, journalVO.getpTargetGuid());
        i++;
        st.setObject(i, journalVO.getpEntityType());
        i++;
        st.setObject(i, journalVO.getpFacetId());
        i++;
        st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, new Timestamp(journalVO.getpEndTime().getTime()));
        if (getSpecifiedAuditStatusRecord()) {
          i++;
          st.setObject(i, journalVO.getpCurrentAuditStatus());
        }
        if (journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) {
          i++;
          st.setObject(i, journalVO.getpUsername());
        }
        // Last placeholder: the delimiter put between nexthierarchy.id and '%', so a directory row
        // counts the names below it.
        i++;
        st.setObject(i,
                journalVO.getpDelimiter());
      } else {
        // This branch leaves out only the leading start time; all later binds repeat the
        // interval-3 sequence, including audit status, because this query still reads
        // em_ccc_obs_group_map.
        boolean isroot = journalVO.getpEntityId().equals("");
        i++;
        st.setObject(i, isroot ? ("/".equals(journalVO.getpDelimiter()) ? "/" : "") : journalVO.getpEntityId());
        i++;
        st.setObject(i,
                isroot ? ("/".equals(journalVO.getpDelimiter()) ? "/" : "") : journalVO.getpEntityId() + journalVO.getpDelimiter());
        i++;
        st.setObject(i,
                isroot ? ("/".equals(journalVO.getpDelimiter()) ? "/" : "") : journalVO.getpEntityId() + journalVO.getpDelimiter());
        i++;
        st.setObject(i,
                isroot ? ("/".equals(journalVO.getpDelimiter()) ? "/" : "") : journalVO.getpEntityId() + journalVO.getpDelimiter());
        i++;
        st.setObject(i,
                isroot ? ("/".equals(journalVO.getpDelimiter()) ? "/" : "") : journalVO.getpEntityId() + journalVO.getpDelimiter());
        i++;
        st.setObject(i,
                isroot ? ("/".equals(journalVO.getpDelimiter()) ? "/" : "") : journalVO.getpEntityId() + journalVO.getpDelimiter());
        i++;
        st.setObject(i,
                isroot ? ("/".equals(journalVO.getpDelimiter()) ? "/" : "") : journalVO.getpEntityId() + journalVO.getpDelimiter());
        i++;
        // Delimiter for Parse_File, after the six prefix binds as in the interval-3 branch.
        st.setObject(i,
                journalVO.getpDelimiter());
        i++;
        st.setObject(i, journalVO.getpTargetGuid());
        i++;
        st.setObject(i, journalVO.getpEntityType());
        i++;
        st.setObject(i, journalVO.getpFacetId());
        i++;
        st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, new Timestamp(journalVO.getpEndTime().getTime()));
        if (getSpecifiedAuditStatusRecord()) {
          i++;
          st.setObject(i, journalVO.getpCurrentAuditStatus());
        }
        if (journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) {
          i++;
          st.setObject(i, journalVO.getpUsername());
        }
        i++;
        // Same root-aware name pattern as in the interval-3 branch.
        st.setObject(i, isroot ? "%" : (journalVO.getpEntityId() + journalVO.getpDelimiter() + "%"));
        i++;
        // Outer-query filters repeat the subquery's values in the same order.
        st.setObject(i, journalVO.getpTargetGuid());
        i++;
        st.setObject(i, journalVO.getpEntityType());
        i++;
        st.setObject(i, journalVO.getpFacetId());
        i++;
        st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));
        i++;
        st.setObject(i, new Timestamp(journalVO.getpEndTime().getTime()));
        if (getSpecifiedAuditStatusRecord()) {
          i++;
          st.setObject(i, journalVO.getpCurrentAuditStatus());
        }
        if (journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) {
          i++;
          st.setObject(i, journalVO.getpUsername());
        }
        i++;
        // Delimiter for the directory LIKE in the outer where clause; it must remain the final
        // bind.
        st.setObject(i,
                journalVO.getpDelimiter());
      }
    }
  }
}
