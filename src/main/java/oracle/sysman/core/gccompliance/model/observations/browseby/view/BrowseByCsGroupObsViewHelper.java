/*
 * Builds the SQL text and binds its parameters for observation-count chart data when the journal
 * is browsed by compliance standard group or sub-group. A hierarchy subquery resolves the chosen
 * groups to their descendant root standards. getQuery4JOURNAL_LEVEL_CSG_HIERARCHY joins it to
 * observation rows: a count per five-minute bucket for interval 3, or status-split sums of hourly
 * aggregates otherwise. Only the interval 3 query can add an audit-status filter, which depends on
 * getSpecifiedAuditStatusRecord(). setCustomParameters repeats every condition the builders use,
 * so the number and order of bound values match the '?' markers. Other journal levels are handed
 * to the parent class.
 */
package oracle.sysman.core.gccompliance.model.observations.browseby.view;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Iterator;

import oracle.sysman.core.gccompliance.model.observations.common.view.ObservationVOImpl;

/**
 * This class is a helper class that generates the data for the different observations chart data
 * where the Journal Level is CS_GROUP
 * 
 */
public class BrowseByCsGroupObsViewHelper extends BrowseByRootCsObsViewHelper
{

	/**
	 * The container constructor.
	 * 
	 * @param journalVO the container of the Journal data specified by the user
	 */
	public BrowseByCsGroupObsViewHelper(JournalVOImpl journalVO)
	{
		super(journalVO);
	}

	/**
	 * Returns the query to return obs stats when the journal level is "Compliance Standard Group".
	 * 
	 * @return String having the query to return jornal stats data where journal level is CS_GROUP
	 */
	@Override
	public String getQuery4JOURNAL_LEVEL_CS_GROUP()
	{

		// Stays null until the first guid. Each later guid adds "union" first, so the guid list
		// yields one branch and one '?' per entry.
		StringBuffer sb = null;
		for (int i = 0; i < getGuidList(journalVO.getpCsGroupGuids()).size(); i++)
		{
			if (sb == null)
			{
				sb = new StringBuffer();
			}
			else
			{
				sb.append("union\n");
			}
			// Each branch walks descendants of one group with CONNECT BY and keeps child_type 1
			// rows. Its child_guid is matched against ogm_root_cs_guid or hao_root_cs_guid. If
			// csg_dname_nlsid is null, the name is csg_dname plus a fixed suffix.
			sb.append("select csg_guid as nextid,csg_dname as nextname,'branch' as nexttype,child_guid,child_type ,a.rowid as rootcs_identity," +
					"em_ccc_reporting.GET_ROOTCS_FULLPATH(a.rowid) \n").append("from em_csg_hierarchy a, ").append("(\n")
					.append("  select csg_guid,nvl(csg_dname_nlsid,csg_dname||'MARK_DNAME') as csg_dname\n").append("  from em_compliance_group\n")
					.append("  where csg_guid =?\n").append(")\n").append(
							"where child_type=1 start with parent_guid = csg_guid connect by prior child_guid=parent_guid\n");
		}

		// The finished union is passed in as the subquery text and is placed after the outer
		// (?+time) marker when the interval is 3.
		return getQuery4JOURNAL_LEVEL_CSG_HIERARCHY(sb.toString());

	}

	/**
	 * The sub-group subquery comes from ObservationVOImpl. Its six markers are bound as language,
	 * country and guid, twice.
	 */
	@Override
	public String getQuery4JOURNAL_LEVEL_SUB_CS_GROUP()
	{

		return getQuery4JOURNAL_LEVEL_CSG_HIERARCHY(ObservationVOImpl.getCsGroupRootCsSQL());

	}

	/**
	 * Wraps the given hierarchy subquery; interval 3 counts raw observations in five-minute buckets,
	 * other intervals sum the hourly aggregates.
	 */
	public String getQuery4JOURNAL_LEVEL_CSG_HIERARCHY(String sb)
	{

		if (journalVO.getpInterval().equals(3))
		{

			// The outer select's (?+time) is the first marker and adds the start time to the
			// bucket's day fraction. The bucket is the minute of the hour of ogm_obs_action_time
			// plus the offset (hours/24.0), rounded down to a multiple of 5 and divided by 1440.
			// For example, with offset 0, an action at 09:58 gives 55, so 55/1440. The
			// audit-status marker, when present, comes before the username marker.
			StringBuffer query = new StringBuffer("")

			.append("select id, name, type, (?+time) as time, obs_count from(\n")
					.append(
							"select /*+ index (em_ccc_obs_group_map,EM_CCC_OGM_BBCSGROUP_IDX) */ /*TL_100601_BBCSGO_CSG_RN*/\n")
					.append("nextid as id,\n").append("nextname as name,\n").append("nexttype as type,\n").append(
							"5*trunc(to_number(to_char(em_ccc_obs_group_map.ogm_obs_action_time+" + (journalVO.getpOffset().intValue()) / 24.0 +
									",'mi'))/5)/24/60 as time,\n").append("count(em_ccc_obs_group_map.ogm_obs_guid) as obs_count\n").append(
							"from em_ccc_obs_group_map, ").append(" mgmt_targets targets, \n").append("(\n").append(sb).append(") \n").append(
							"where \n").append("    em_ccc_obs_group_map.ogm_processing_state = 2\n").append(
							"and em_ccc_obs_group_map.ogm_obs_action_time >= ?\n").append("and em_ccc_obs_group_map.ogm_obs_action_time < ?\n")
					.append(
							(getSpecifiedAuditStatusRecord()) ? "and em_ccc_obs_group_map.ogm_obs_current_audit_status = ?\n"
									: "").append(
							(journalVO.getpUsername() != null) && !journalVO.getpUsername().equals("") ? "and em_ccc_obs_group_map.ogm_obs_user_name like '%'||?||'%'\n"
									: "").append("and em_ccc_obs_group_map.ogm_root_cs_guid=child_guid\n").append(
							"and em_ccc_obs_group_map.ogm_target_guid=targets.target_guid\n").append("group by \n").append("nextid,\n").append(
							"nextname,\n").append("nexttype,\n").append(
							"5*trunc(to_number(to_char(em_ccc_obs_group_map.ogm_obs_action_time+" + (journalVO.getpOffset().intValue()) / 24.0 +
									",'mi'))/5)/24/60\n").append("order by id\n").append(")");

			return query.toString();

		}
		else
		{

			// Besides obs_count, the hourly query returns ten sums split by audit and emergency
			// status. It has no audit-status filter. Time is hao_hour+offset, formatted and parsed
			// back with getPattern(). That same expression is used to group.
			StringBuffer query = new StringBuffer("")
					.append("select /*+ index (em_ccc_ha_obs,EM_CCC_HAO_BBCSGROUP_IDX) */ /*TL_100601_BBCSGO_CSG_HA*/\n")
					.append("nextid as id,\n").append("nextname as name,\n").append("nexttype as type,\n").append(
							"to_date(to_char(hao_hour+" + (journalVO.getpOffset().intValue()) / 24.0 + ", '" + getPattern() + "'),'" +
									getPattern() + "') as time,\n").append("sum(hao_obs_count) as obs_count,\n").append(
							"sum(hao_authorized_count) as authorized_count,\n").append("sum(hao_unaudited_count) as unaudited_count,\n").append(
							"sum(hao_unauthorized_count) as unauthorized_count,\n").append(
							"sum(hao_unauthorized_clear_count) as unauthorized_clear_count,\n").append(
							"sum(hao_emerg_auth_count) as emergency_auth_count,\n").append(
							"sum(hao_emerg_expired_count) as emergency_expired_count,\n").append(
							"sum(hao_emerg_unauth_count) as emergency_unauth_count,\n").append(
							"sum(hao_emerg_pending_count) as emergency_pending_count,\n").append(
							"sum(hao_emerg_unauth_clear_count) as emergency_unauth_clear_count,\n").append(
							"sum(hao_emerg_expired_clear_count)  as emergency_expired_clear_count\n").append("from em_ccc_ha_obs, ").append(
							" mgmt_targets targets,\n").append("(\n").append(sb).append(") \n").append("where \n").append(
							"    hao_hour >= ?\n").append("and hao_hour < ?\n").append(
							(journalVO.getpUsername() != null) && !journalVO.getpUsername().equals("") ? "and hao_user_name like '%'||?||'%'\n"
									: "").append("and em_ccc_ha_obs.hao_root_cs_guid=child_guid\n").append(
							"and em_ccc_ha_obs.hao_target_guid=targets.target_guid\n").append("group by \n").append("nextid,\n").append(
							"nextname,\n").append("nexttype,\n").append(
							"to_date(to_char(hao_hour+" + (journalVO.getpOffset().intValue()) / 24.0 + ", '" + getPattern() + "'),'" +
									getPattern() + "')\n").append("order by id");

			return query.toString();

		}

	}

	/**
	 * Sets the custom parameters for the query
	 * 
	 * @param st the PreparedStatement object
	 * @throws SQLException
	 */
	@Override
	public void setCustomParameters(PreparedStatement st) throws SQLException
	{

		// 1-based JDBC index, incremented before each bind so it tracks the next marker in text
		// order.
		int i = 0;

		if ("LEVEL_CS_GROUP".equals(journalVO.getpJournalLevel()))
		{
			if (journalVO.getpInterval().equals(3))
			{
				// Only the interval 3 text starts with the outer (?+time) marker.
				i++;
				st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));
				// Guids are bound in the same order the union branches were built.
				Iterator it = getGuidList(journalVO.getpCsGroupGuids()).iterator();
				while (it.hasNext())
				{
					i++;
					st.setObject(i, it.next());
				}

				// Half-open time range on ogm_obs_action_time: at or after start, strictly before
				// end.
				i++;
				st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));
				i++;
				st.setObject(i, new Timestamp(journalVO.getpEndTime().getTime()));

				// Uses the same test as the builder, so the audit-status value is bound only where
				// its marker was emitted, and before the username.
				if (getSpecifiedAuditStatusRecord())
				{
					i++;
					st.setObject(i, journalVO.getpCurrentAuditStatus());
				}

				// Appended under the same non-null, non-empty test as in the builder. The value is
				// matched as a substring.
				if ((journalVO.getpUsername() != null) && !journalVO.getpUsername().equals(""))
				{
					i++;
					st.setObject(i, journalVO.getpUsername());
				}
			}
			else
			{

				// The hourly text has no outer marker and no audit-status marker, so the bindings
				// are the guids, the range and the optional username.
				Iterator it = getGuidList(journalVO.getpCsGroupGuids()).iterator();
				while (it.hasNext())
				{
					i++;
					st.setObject(i, it.next());
				}

				i++;
				st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));
				i++;
				st.setObject(i, new Timestamp(journalVO.getpEndTime().getTime()));

				if ((journalVO.getpUsername() != null) && !journalVO.getpUsername().equals(""))
				{
					i++;
					st.setObject(i, journalVO.getpUsername());
				}
			}
		}
		else if ("LEVEL_SUB_CS_GROUP".equals(journalVO.getpJournalLevel()))
		{

			if (journalVO.getpInterval().equals(3))
			{
				i++;
				st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));
				// A non-empty sub-group guid takes precedence over the group guid for all six
				// subquery markers.
				if ((journalVO.getpSubCsGroupGuid() != null) && !journalVO.getpSubCsGroupGuid().equals(""))
				{
					i++;
					st.setObject(i, journalVO.getpLanguage());
					i++;
					st.setObject(i, journalVO.getpCountry());
					i++;
					st.setObject(i, journalVO.getpSubCsGroupGuid());
					i++;
					st.setObject(i, journalVO.getpLanguage());
					i++;
					st.setObject(i, journalVO.getpCountry());
					i++;
					st.setObject(i, journalVO.getpSubCsGroupGuid());
				}
				else
				{
					i++;
					st.setObject(i, journalVO.getpLanguage());
					i++;
					st.setObject(i, journalVO.getpCountry());
					i++;
					st.setObject(i, journalVO.getpCsGroupGuid());
					i++;
					st.setObject(i, journalVO.getpLanguage());
					i++;
					st.setObject(i, journalVO.getpCountry());
					i++;
					st.setObject(i, journalVO.getpCsGroupGuid());
				}

				i++;
				st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));
				i++;
				st.setObject(i, new Timestamp(journalVO.getpEndTime().getTime()));

				// The audit-status marker exists only in the interval 3 text, so it is bound here
				// and not in the hourly branch below.
				if (getSpecifiedAuditStatusRecord())
				{
					i++;
					st.setObject(i, journalVO.getpCurrentAuditStatus());
				}

				if ((journalVO.getpUsername() != null) && !journalVO.getpUsername().equals(""))
				{
					i++;
					st.setObject(i, journalVO.getpUsername());
				}
			}
			else
			{

				// Hourly sub-group binding: the six subquery values, then the range, with no
				// leading timestamp and no audit status.
				if ((journalVO.getpSubCsGroupGuid() != null) && !journalVO.getpSubCsGroupGuid().equals(""))
				{
					i++;
					st.setObject(i, journalVO.getpLanguage());
					i++;
					st.setObject(i, journalVO.getpCountry());
					i++;
					st.setObject(i, journalVO.getpSubCsGroupGuid());
					i++;
					st.setObject(i, journalVO.getpLanguage());
					i++;
					st.setObject(i, journalVO.getpCountry());
					i++;
					st.setObject(i, journalVO.getpSubCsGroupGuid());
				}
				else
				{
					i++;
					st.setObject(i, journalVO.getpLanguage());
					i++;
					st.setObject(i, journalVO.getpCountry());
					i++;
					st.setObject(i, journalVO.getpCsGroupGuid());
					i++;
					st.setObject(i, journalVO.getpLanguage());
					i++;
					st.setObject(i, journalVO.getpCountry());
					i++;
					st.setObject(i, journalVO.getpCsGroupGuid());
				}

				i++;
				st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));
				i++;
				st.setObject(i, new Timestamp(journalVO.getpEndTime().getTime()));

				if ((journalVO.getpUsername() != null) && !journalVO.getpUsername().equals(""))
				{
					i++;
					st.setObject(i, journalVO.getpUsername());
				}

			}

		}
		else
		{
			// All other journal levels fall back to the parent's bindings, which pair with its own
			// query builders.
			super.setCustomParameters(st);
		}

	}

}
