/*
 * Builds the SQL text and binds its parameters for group-count chart data when the journal is
 * browsed by compliance standard group or sub-group. First a hierarchy subquery is built, which
 * maps the chosen groups to their descendant root standards. getQuery4JOURNAL_LEVEL_CSG_HIERARCHY
 * then wraps it in an aggregate over either raw group rows (interval 3) or hourly aggregates.
 * setCustomParameters must bind values in the exact textual order of the '?' markers these
 * builders emit. For that reason both sides branch on the same journal level, interval and
 * username tests. Any other journal level is handed to the parent class.
 */
package oracle.sysman.core.gccompliance.model.observations.browseby.view;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Iterator;

import oracle.sysman.core.gccompliance.model.observations.common.view.ObservationVOImpl;

/**
 * This class is a helper class that generates the data for the different chart data
 * where the Journal Level is CS_GROUP
 * 
 */

public class BrowseByCsGroupGrpViewHelper extends BrowseByRootCsGrpViewHelper
{

	/**
	 * The container constructor.
	 * 
	 * @param journalVO the container of the Journal data specified by the user
	 */
	public BrowseByCsGroupGrpViewHelper(JournalVOImpl journalVO)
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

		// Stays null until the first guid, and each later guid is preceded by "union". So N guids
		// give N branches and exactly N '?' markers, one per guid, in list order.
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
			// Each branch uses Oracle's CONNECT BY to walk downward from one group and keeps rows
			// whose child_type is 1. It exposes child_guid for the outer join. The name is
			// csg_dname_nlsid when that is not null, otherwise csg_dname with a fixed suffix
			// appended.
			sb.append("select csg_guid as nextid,csg_dname as nextname,'branch' as nexttype,child_guid,child_type ,a.rowid as rootcs_identity," +
			"em_ccc_reporting.GET_ROOTCS_FULLPATH(a.rowid) \n").append("from em_csg_hierarchy a, ").append("(\n")
					.append("  select csg_guid,nvl(csg_dname_nlsid,csg_dname||'MARK_DNAME') as csg_dname\n").append("  from em_compliance_group\n")
					.append("  where csg_guid =?\n").append(")\n").append(
							"where child_type=1 start with parent_guid = csg_guid connect by prior child_guid=parent_guid\n");
		}

		// The whole union becomes the inner subquery of the shared wrapper, placed after the
		// wrapper's optional leading marker.
		return getQuery4JOURNAL_LEVEL_CSG_HIERARCHY(sb.toString());

	}

	/**
	 * Reuses the shared subquery from ObservationVOImpl. setCustomParameters fills its markers
	 * with language, country and group guid, in that order, twice.
	 */
	@Override
	public String getQuery4JOURNAL_LEVEL_SUB_CS_GROUP()
	{
		return getQuery4JOURNAL_LEVEL_CSG_HIERARCHY(ObservationVOImpl.getCsGroupRootCsSQL());
	}

	/**
	 * Wraps the given hierarchy subquery; interval 3 counts raw groups in five-minute buckets,
	 * other intervals sum the hourly aggregates.
	 */
	public String getQuery4JOURNAL_LEVEL_CSG_HIERARCHY(String sb)
	{
		if (journalVO.getpInterval().equals(3))
		{
			// Interval 3 wraps everything in an outer select whose (?+time) is the first marker in
			// the text. This is why binding for interval 3 starts with the start timestamp. The
			// offset is in hours and is divided by 24.0 to become days for Oracle date arithmetic;
			// for example, 5 becomes 0.2083. The bucket takes the minute of the hour of
			// starttime+offset, rounds it down to a multiple of 5 and converts it to a day
			// fraction: 14:37 gives 35, then 35/1440.
			StringBuffer query = new StringBuffer("")

			.append("select id, name, type, (?+time) as time, obs_count from(\n")
					.append(
							"select /*+ index (em_ccc_obsgroup,EM_CCC_OBSGRP_BBCSGROUP_IDX) */ /*TL_100601_BBCSGG_CSG_RN*/\n")
					.append("nextid as id,\n").append("nextname as name,\n").append("nexttype as type,\n")
					.append("5*trunc(to_number(to_char(em_ccc_obsgroup.obsgrp_starttime+" + (journalVO.getpOffset().intValue()) / 24.0 +
							",'mi'))/5)/24/60 as time,\n")
					.append("count(em_ccc_obsgroup.obsgrp_guid) as obs_count\n").append("from em_ccc_obsgroup, ")
					.append("mgmt_targets targets,\n").append("(\n").append(sb).append(") \n").append("where\n").append(
							"    em_ccc_obsgroup.obsgrp_processing_state = 2\n").append("and em_ccc_obsgroup.obsgrp_starttime >= ?\n")
					.append("and em_ccc_obsgroup.obsgrp_starttime < ?\n").append(
							(journalVO.getpUsername() != null) && !journalVO.getpUsername().equals("") ? "and em_ccc_obsgroup.obsgrp_user_name like '%'||?||'%'\n" : "")
					.append("and em_ccc_obsgroup.obsgrp_root_cs_guid = child_guid\n").append(
							"and em_ccc_obsgroup.obsgrp_target_guid = targets.target_guid\n").append("group by\n").append("nextid,\n").append(
							"nextname,\n").append("nexttype,\n").append(
							"5*trunc(to_number(to_char(em_ccc_obsgroup.obsgrp_starttime+" + (journalVO.getpOffset().intValue()) / 24.0 +
									",'mi'))/5)/24/60\n").append("order by id\n").append(")");

			return query.toString();

		}
		else
		{

			// The hourly branch has no outer wrapper, so its first marker belongs to the subquery.
			// haog_hour+offset is formatted and parsed back with getPattern(). The time therefore
			// keeps only the precision that pattern holds, and the same expression is used in the
			// group by.
			StringBuffer query = new StringBuffer("")
					.append("select /*+ index (em_ccc_ha_obsgroup,EM_CCC_HAOG_BBCSGROUP_IDX) */ /*TL_100601_BBCSGG_CSG_HA*/\n")
					.append("nextid as id,\n").append("nextname as name,\n").append("nexttype as type,\n").append(
							"to_date(to_char(em_ccc_ha_obsgroup.haog_hour+" + (journalVO.getpOffset().intValue()) / 24.0 + ", '" + getPattern() +
									"'),'" + getPattern() + "') as time,\n").append(
							"sum(em_ccc_ha_obsgroup.haog_group_count) as obs_count\n").append("from em_ccc_ha_obsgroup, ").append(
							"mgmt_targets targets,\n").append("(\n").append(sb).append(") \n").append("where\n").append(
							"    em_ccc_ha_obsgroup.haog_hour >= ?\n").append("and em_ccc_ha_obsgroup.haog_hour < ?\n").append(
							(journalVO.getpUsername() != null) && !journalVO.getpUsername().equals("") ? "and em_ccc_ha_obsgroup.haog_user_name like '%'||?||'%'\n" : "")
					.append("and em_ccc_ha_obsgroup.haog_root_cs_guid = child_guid\n").append(
							"and em_ccc_ha_obsgroup.haog_target_guid = targets.target_guid\n").append("group by\n").append("nextid,\n").append(
							"nextname,\n").append("nexttype,\n").append(
							"to_date(to_char(em_ccc_ha_obsgroup.haog_hour+" + (journalVO.getpOffset().intValue()) / 24.0 + ", '" + getPattern() +
									"'),'" + getPattern() + "')\n").append("order by id");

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

		// JDBC parameter indexes start at 1. Incrementing before each bind keeps i pointing at the
		// next '?' in the built text.
		int i = 0;

		if ("LEVEL_CS_GROUP".equals(journalVO.getpJournalLevel()))
		{
			if (journalVO.getpInterval().equals(3))
			{
				// Fills the (?+time) marker, which only the interval 3 query emits.
				i++;
				st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));
				// One guid per union branch, in the same list order used to build the branches.
				Iterator it = getGuidList(journalVO.getpCsGroupGuids()).iterator();
				while (it.hasNext())
				{
					i++;
					st.setObject(i, it.next());
				}

				// Start and end bound a half-open range: rows at or after start and strictly
				// before end.
				i++;
				st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));
				i++;
				st.setObject(i, new Timestamp(journalVO.getpEndTime().getTime()));

				// Uses the same test as the builder, so the username marker is bound only when it
				// was appended. The value is matched as a substring by the LIKE '%'||?||'%'
				// clause.
				if ((journalVO.getpUsername() != null) && !journalVO.getpUsername().equals(""))
				{
					i++;
					st.setObject(i, journalVO.getpUsername());
				}
			}
			else
			{

				// The hourly query has no outer marker, so the guids come first.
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
				// A non-empty sub-group guid takes precedence over the group guid. Either way, six
				// values fill the shared subquery's markers.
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

				// These follow the subquery markers because the time-range conditions come after
				// the subquery in the text.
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
			else
			{

				// Same six-value subquery binding as interval 3, but without the leading start
				// timestamp.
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
			// Journal levels other than the two group levels use the parent's queries and
			// bindings.
			super.setCustomParameters(st);
		}

	}

}
