/*
 * Builds the Oracle SQL that counts compliance observation groups over time, grouped per selected
 * system, per member target of one system, or per entity type of one target, and binds that SQL's
 * positional parameters. Each getQuery4 method picks one of two sources from
 * journalVO.getpInterval(). With the value 3 it counts em_ccc_obsgroup rows in five-minute slots.
 * Otherwise it sums em_ccc_ha_obsgroup group counts in buckets set by getPattern(). The system and
 * target queries join observation groups to a targets subquery of non-system member targets.
 * setCustomParameters must bind values in exactly the order the matching query places its ?
 * markers, including the optional user-name filter, so the query text and the binding code have to
 * change together.
 */
package oracle.sysman.core.gccompliance.model.observations.browseby.view;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.List;

/**
 * journalVO, targetNameNosystemTarget and getPattern() are inherited, and this class declares no
 * fields, so every call rebuilds its SQL from the view object's parameter values as they are at
 * that moment.
 */
public class BrowseBySysTgtGrpViewHelper extends BrowseByBaseHelper 
{


    public BrowseBySysTgtGrpViewHelper(JournalVOImpl journalVO)
    {
        super(journalVO);
    }


    /**
     * Generate SQL statement for selection data at JOURNAL_LEVEL_SYSTEM_TARGET level
     */
    @Override
    public String getQuery4JOURNAL_LEVEL_SYSTEM_TARGET()
    {
        // Stays null until the first GUID is seen, which lets the loop put "union" only between
        // branches; an empty GUID list leaves it null, so this method needs at least one GUID
        // before targetsSQL.toString() is reached below.
        StringBuffer targetsSQL   = null;
        // One targets branch is generated per GUID, and setCustomParameters walks the same
        // getGuidList result in the same order to bind one value per branch.
        List<String> systemTargetGuidList = getGuidList(journalVO.getpSystemTargetGuids());

        // Both result queries group by root_guid and root_name, so a member target that belongs to
        // several selected systems has its observations counted under each of those systems.
        for (String systemTargetGuid: systemTargetGuidList) 
        {
            if (targetsSQL == null)
            {
                targetsSQL = new StringBuffer();    
            } else 
            {
                // union drops rows that are identical across branches, for example when the same
                // GUID is listed twice; rows of different systems never collapse because each row
                // carries its own root_guid.
                targetsSQL.append("union\n");
            }

            //:try to get information about system, choosen by user from MGMT_TARGETS
            if(systemTargetGuid.equals("0000000000000000")) 
            {
                // For this fixed GUID the branch lists every target whose type is not of ME_CLASS
                // 'SYSTEM' and which is not an associated target of any SYSTEM-class target;
                // hextoraw(?) turns the bound GUID string into the raw root_guid, and
                // targetNameNosystemTarget is pasted in as the literal root_name.
                targetsSQL.append("select hextoraw(?) as root_guid,'").append(targetNameNosystemTarget).append("' as root_name,target_name as member_target_name,target_type as member_target_type,target_guid as member_target_guid\n")
                    .append("from mgmt_targets where target_type not in (select target_type from mgmt_target_types where ME_CLASS='SYSTEM')\n")
                    .append("and target_guid not in (select assoc_target_guid from mgmt_flat_target_assoc where source_target_guid in (select distinct mt.target_guid from mgmt_targets mt, mgmt_target_types mtt where mt.target_type=mtt.target_type and mtt.ME_CLASS='SYSTEM'))\n");
            } else 
            {
                // Otherwise the branch walks MGMT_TARGET_MEMBERSHIPS from the chosen system down
                // through nested composites, with NOCYCLE stopping on membership loops; the type
                // filter applies after the walk, so nested SYSTEM-class members are still
                // traversed but not returned, and every row is tagged with the chosen system's
                // GUID and name as root.
                targetsSQL.append("select distinct root_guid,root_name,member_target_name,member_target_type,member_target_guid \n")
                    .append("from MGMT_TARGET_MEMBERSHIPS a, (select target_guid as root_guid,target_name as root_name from mgmt_targets where target_guid =?) root\n")
                    .append("where member_target_type not in (select target_type from mgmt_target_types where ME_CLASS='SYSTEM')  start with composite_target_guid = root_guid connect by NOCYCLE prior member_target_guid=composite_target_guid \n");
            }
        }

        //:try to get data from EM_CCC_OBSGROUP (real time level)
        if(journalVO.getpInterval().equals(3))
        {
            //select
            StringBuffer query = new StringBuffer("")
                .append("select id, name, type, (?+time) as time, obs_count from(\n")
                .append("select /*+ index (em_ccc_obsgroup,EM_CCC_OBSGRP_BBROOTST_IDX) */ /*TL_100601_BBRSTG_ST_RN*/\n")
                .append("root_guid as id,\n")
                .append("root_name as name,\n")
                .append("'' as type,\n")
                .append("5*trunc(to_number(to_char(em_ccc_obsgroup.obsgrp_starttime+")
                .append(journalVO.getpOffset().intValue()/24d)
                .append(",'mi'))/5)/24/60 as time,\n")
                .append("count(em_ccc_obsgroup.obsgrp_guid) as obs_count\n")
                .append ("from em_ccc_obsgroup,\n")
                .append("(\n").append(targetsSQL.toString()).append(") targets\n")
                .append("where \n")
                .append("    em_ccc_obsgroup.obsgrp_processing_state = 2\n")
                .append("and em_ccc_obsgroup.obsgrp_starttime >= ?\n")
                .append("and em_ccc_obsgroup.obsgrp_starttime < ?\n")
                .append((journalVO.getpUsername()!=null && !journalVO.getpUsername().equals(""))?"and em_ccc_obsgroup.obsgrp_user_name like '%'||?||'%'\n":"")
                .append("and em_ccc_obsgroup.obsgrp_target_guid=targets.member_target_guid\n")
                .append("group by\n")
                .append("root_guid,\n")
                .append("root_name,\n")
                .append("5*trunc(to_number(to_char(em_ccc_obsgroup.obsgrp_starttime+")
                .append(journalVO.getpOffset().intValue()/24d)
                .append(",'mi'))/5)/24/60\n")
                .append("order by id\n")
                .append(")");
            //return    
            return query.toString();

        } 

        //:try to get data from EM_CCC_HA_OBSGROUP (not real time level)
        else 
        {            
            //select
            StringBuffer query = new StringBuffer("")
                .append("select /*+ index (em_ccc_ha_obsgroup,EM_CCC_HAOG_BBROOTST_IDX) */ /*TL_100601_BBRSTG_ST_HA*/\n")
                .append("root_guid as id,\n")
                .append("root_name as name,\n")
                .append("'' as type,\n")
                .append("to_date(to_char(em_ccc_ha_obsgroup.haog_hour+")
                .append(journalVO.getpOffset().intValue()/24d)
                .append(", '")
                .append(getPattern())
                .append("'),'")
                .append(getPattern())
                .append("') as time,\n")
                .append("sum(em_ccc_ha_obsgroup.haog_group_count) as obs_count\n")
                .append ("from em_ccc_ha_obsgroup,\n")
                .append("(\n").append(targetsSQL.toString()).append(") targets\n")
                .append("where \n")
                .append("    em_ccc_ha_obsgroup.haog_hour >= ?\n")
                .append("and em_ccc_ha_obsgroup.haog_hour < ?\n")
                .append((journalVO.getpUsername()!=null && !journalVO.getpUsername().equals(""))?"and em_ccc_ha_obsgroup.haog_user_name like '%'||?||'%'\n":"")
                .append("and em_ccc_ha_obsgroup.haog_target_guid=targets.member_target_guid\n")
                .append("group by\n")
                .append("root_guid,\n")
                .append("root_name,\n")
                .append("to_date(to_char(em_ccc_ha_obsgroup.haog_hour+")
                .append(journalVO.getpOffset().intValue()/24d)
                .append(", '")
                .append(getPattern())
                .append("'),'")
                .append(getPattern())
                .append("')\n")
                .append("order by id");
            
            //return
            return query.toString();
        }
    }


    /**
     * Generate SQL statement for selection data at JOURNAL_LEVEL_TARGET level
     */
    @Override
    public String getQuery4JOURNAL_LEVEL_TARGET()
    {
        // Same targets subqueries as the system level, but built once for the single GUID from
        // getpSystemTargetGuid(); the result queries below group by member_target_guid and
        // member_target_name, so each non-system member becomes its own id instead of being summed
        // under the root.
        StringBuffer targetsSQL = new StringBuffer();

        //:try to get information about system, choosen by user from MGMT_TARGETS
        if(journalVO.getpSystemTargetGuid().equals("0000000000000000")) 
        {
            // With the fixed GUID the member rows are the non-system targets outside every system,
            // so each of them shows up as a separate id in the result.
            targetsSQL.append("select hextoraw(?) as root_guid,'").append(targetNameNosystemTarget).append("' as root_name,target_name as member_target_name,target_type as member_target_type,target_guid as member_target_guid\n")
                .append("from mgmt_targets where target_type not in (select target_type from mgmt_target_types where ME_CLASS='SYSTEM')\n")
                .append("and target_guid not in (select assoc_target_guid from mgmt_flat_target_assoc where source_target_guid in (select distinct mt.target_guid from mgmt_targets mt, mgmt_target_types mtt where mt.target_type=mtt.target_type and mtt.ME_CLASS='SYSTEM'))\n");
        } else 
        {
            // The single ? in this subquery is bound second in the interval-3 case, after the
            // outer start-time marker, and first otherwise; setCustomParameters follows that
            // order.
            targetsSQL.append("select distinct root_guid,root_name,member_target_name,member_target_type,member_target_guid \n")
                .append("from MGMT_TARGET_MEMBERSHIPS a, (select target_guid as root_guid,target_name as root_name from mgmt_targets where target_guid =?) root\n")
                .append("where member_target_type not in (select target_type from mgmt_target_types where ME_CLASS='SYSTEM')  start with composite_target_guid = root_guid connect by NOCYCLE prior member_target_guid=composite_target_guid \n");
        }

        //:try to get data from EM_CCC_OBSGROUP (RealTime)
        if(journalVO.getpInterval().equals(3)) 
        {
            //select
            StringBuffer query = new StringBuffer("")
                .append("select id, name, type, (?+time) as time, obs_count from(\n")
                .append("select /*+ index (em_ccc_obsgroup,EM_CCC_OBSGRP_BBROOTST_IDX) */ /*TL_100601_BBRSTG_TGT_RN*/\n")
                .append("member_target_guid as id,\n")
                .append("member_target_name as name,\n")
                .append("'' as type,                     \n")
                .append("5*trunc(to_number(to_char(em_ccc_obsgroup.obsgrp_starttime+")
                .append(journalVO.getpOffset().intValue()/24d)
                .append(",'mi'))/5)/24/60 as time,\n")
                .append("count(em_ccc_obsgroup.obsgrp_guid) as obs_count\n")
                .append("from em_ccc_obsgroup,  \n")
                .append("(\n").append(targetsSQL.toString()).append(") targets\n")
                .append("where \n")
                .append("    em_ccc_obsgroup.obsgrp_processing_state = 2\n")
                .append("and em_ccc_obsgroup.obsgrp_starttime >= ?\n")
                .append("and em_ccc_obsgroup.obsgrp_starttime < ?\n")
                .append((journalVO.getpUsername()!=null && !journalVO.getpUsername().equals(""))?"and em_ccc_obsgroup.obsgrp_user_name like '%'||?||'%'\n":"")
                .append("and em_ccc_obsgroup.obsgrp_target_guid=targets.member_target_guid\n")
                .append("group by \n")
                .append("member_target_guid,\n")
                .append("member_target_name,\n")
                .append("5*trunc(to_number(to_char(em_ccc_obsgroup.obsgrp_starttime+")
                .append(journalVO.getpOffset().intValue()/24d)
                .append(",'mi'))/5)/24/60\n")
                .append("order by id\n")
                .append(")");

            //return
            return query.toString();
        } 

        //:try to get data from EM_CCC_HA_OBSGROUP (not RealTime)
        else 
        {
            //select
            StringBuffer query = new StringBuffer("")
                .append("select /*+ index (em_ccc_ha_obsgroup,EM_CCC_HAOG_BBROOTST_IDX) */ /*TL_100601_BBRSTG_TGT_HA*/\n")
                .append("member_target_guid as id,\n")
                .append("member_target_name as name,\n")
                .append("'' as type,\n")
                .append("to_date(to_char(em_ccc_ha_obsgroup.haog_hour+")
                .append(journalVO.getpOffset().intValue()/24d)
                .append(", '")
                .append(getPattern())
                .append("'),'")
                .append(getPattern())
                .append("') as time,\n")
                .append("sum(em_ccc_ha_obsgroup.haog_group_count) as obs_count\n")
                .append("from em_ccc_ha_obsgroup,\n")
                .append("(\n").append(targetsSQL.toString()).append(") targets\n")
                .append("where \n")
                .append("    em_ccc_ha_obsgroup.haog_hour >= ?\n")
                .append("and em_ccc_ha_obsgroup.haog_hour < ?\n")
                .append((journalVO.getpUsername()!=null && !journalVO.getpUsername().equals(""))?"and em_ccc_ha_obsgroup.haog_user_name like '%'||?||'%'\n":"")
                .append("and em_ccc_ha_obsgroup.haog_target_guid=targets.member_target_guid\n")
                .append("group by \n")
                .append("member_target_guid,\n")
                .append("member_target_name,\n")
                .append("to_date(to_char(em_ccc_ha_obsgroup.haog_hour+")
                .append(journalVO.getpOffset().intValue()/24d)
                .append(", '")
                .append(getPattern())
                .append("'),'")
                .append(getPattern())
                .append("')\n")
                .append("order by id\n");

            //return
            return query.toString();

        }
    }


    /**
     * Generate SQL statement for selection data at JOURNAL_LEVEL_ENTITY_TYPE level
     */
    @Override
    public String getQuery4JOURNAL_LEVEL_ENTITY_TYPE()
    {

        //:try to get information from EM_CCC_OBSGROUP (RealTime)
        if(journalVO.getpInterval().equals(3)) 
        {
            // Start times are shifted by getpOffset() hours, because intValue()/24d turns whole
            // hours into days (offset 2 gives 0.08333333333333333). The minute within the hour is
            // then cut to a multiple of five and turned back into a day fraction: 10:17 shifted to
            // 12:17 gives 5*trunc(17/5)/24/60, which is 15 minutes. The outer select adds this
            // fraction to the first bound value, the start time. The name is etype_dname_nlsid
            // when set, else etype_dname with 'MARK_DNAME' appended.
            StringBuffer query = new StringBuffer("")
                .append("select id, name, type, 'ccc' as nlsid_type,(?+time) as time, obs_count from(\n")
                .append("select /*+ index (em_ccc_obsgroup,EM_CCC_OBSGRP_BBROOTST_IDX) */ /*TL_100601_BBRSTG_ET_RN*/\n")
                .append("etype.etype_iname as id,\n")
                .append("nvl(etype_dname_nlsid, etype.etype_dname||'MARK_DNAME') as name,\n")
                .append("'' as type,                     \n")
                .append("5*trunc(to_number(to_char(em_ccc_obsgroup.obsgrp_starttime+")
                .append(journalVO.getpOffset().intValue()/24d)
                .append(",'mi'))/5)/24/60 as time,\n")
                .append("count(em_ccc_obsgroup.obsgrp_guid) as obs_count\n")
                .append("from em_ccc_obsgroup,em_ccc_meta_entity_type etype,\n")
                .append("mgmt_targets targets\n")
                .append("where \n")
                .append("    em_ccc_obsgroup.obsgrp_processing_state = 2\n")
                .append("and em_ccc_obsgroup.obsgrp_starttime >= ?\n")
                .append("and em_ccc_obsgroup.obsgrp_starttime < ?\n")
                .append((journalVO.getpUsername()!=null && !journalVO.getpUsername().equals(""))?"and em_ccc_obsgroup.obsgrp_user_name like '%'||?||'%'\n":"")
                .append("and em_ccc_obsgroup.obsgrp_target_guid = ?\n")
                .append("and em_ccc_obsgroup.obsgrp_target_guid=targets.target_guid\n")
                .append("and em_ccc_obsgroup.obsgrp_etype_iname=etype.etype_iname \n")
                .append("group by \n")
                .append("etype.etype_iname,\n")
                .append("nvl(etype_dname_nlsid, etype.etype_dname||'MARK_DNAME'),\n")
                .append("5*trunc(to_number(to_char(em_ccc_obsgroup.obsgrp_starttime+")
                .append(journalVO.getpOffset().intValue()/24d)
                .append(",'mi'))/5)/24/60\n")
                .append("order by id\n")
                .append(")");

            //return
            return query.toString();
        } 

        //:try to get information from EM_CCC_HA_OBSGROUP (not RealTime)
        else 
        {
            // Buckets come from haog_hour shifted by the same offset and round-tripped through
            // to_char and to_date with getPattern(), which drops every date part the pattern
            // leaves out. The counts are summed from haog_group_count instead of counted. There is
            // no outer wrapper, so no leading start-time marker is bound for this query.
            StringBuffer query = new StringBuffer("")
                .append("select /*+ index (em_ccc_ha_obsgroup,EM_CCC_HAOG_BBROOTST_IDX) */ /*TL_100601_BBRSTG_ET_HA*/\n")
                .append("etype.etype_iname as id,\n")
                .append("nvl(etype_dname_nlsid, etype.etype_dname||'MARK_DNAME')as name,\n")
                .append("'' as type,\n")
                .append("'ccc' as nlsid_type,")
                .append("to_date(to_char(em_ccc_ha_obsgroup.haog_hour+")
                .append(journalVO.getpOffset().intValue()/24d)
                .append(", '")
                .append(getPattern())
                .append("'),'")
                .append(getPattern())
                .append("') as time,\n")
                .append("sum(em_ccc_ha_obsgroup.haog_group_count) as obs_count\n")
                .append("from em_ccc_ha_obsgroup,em_ccc_meta_entity_type etype,\n")
                .append("mgmt_targets targets\n")
                .append("where \n")
                .append("    em_ccc_ha_obsgroup.haog_hour >= ?\n")
                .append("and em_ccc_ha_obsgroup.haog_hour < ?\n")
                .append((journalVO.getpUsername()!=null && !journalVO.getpUsername().equals(""))?"and em_ccc_ha_obsgroup.haog_user_name like '%'||?||'%'\n":"")
                .append("and em_ccc_ha_obsgroup.haog_target_guid = ?\n")
                .append("and em_ccc_ha_obsgroup.haog_target_guid=targets.target_guid\n")
                .append("and em_ccc_ha_obsgroup.haog_etype_iname=etype.etype_iname\n")
                .append("group by \n")
                .append("etype.etype_iname,\n")
                .append("nvl(etype_dname_nlsid, etype.etype_dname||'MARK_DNAME'),\n")
                .append("to_date(to_char(em_ccc_ha_obsgroup.haog_hour+")
                .append(journalVO.getpOffset().intValue()/24d)
                .append(", '")
                .append(getPattern())
                .append("'),'")
                .append(getPattern())
                .append("')\n")
                .append("order by id\n");

            //return
            return query.toString();
        }
    }


    /**
     * Binds the parameter values of the query built for the current journal level.
     */
    @Override
    public void setCustomParameters(PreparedStatement st) throws SQLException
    {
        // i holds the last bound position, and each ++i yields the next 1-based JDBC index, so the
        // order of the calls below must be the order of the ? markers in the query text.
        int i=0;
        // The level string decides which query's markers are bound; a level that matches none of
        // the three branches binds nothing.
        if ("LEVEL_SYSTEM_TARGET".equals(journalVO.getpJournalLevel()) ) 
        {
            // The first value fills the (?+time) marker of the outer wrapper, which only the
            // interval-3 queries have.
            if(journalVO.getpInterval().equals(3)) 
            {
                st.setObject(++i, new Timestamp(journalVO.getpStartTime().getTime()));
                // One GUID per union branch, in getGuidList order, filling the hextoraw(?) or
                // target_guid =? marker of each branch inside the targets subquery.
                for (Iterator it = getGuidList(journalVO.getpSystemTargetGuids()).iterator(); it.hasNext() ;) 
                {
                    st.setObject(++i, it.next()); 
                }
                // Start is inclusive and end exclusive, since the query compares with >= and <
                // respectively.
                st.setObject(++i, new Timestamp(journalVO.getpStartTime().getTime()));
                st.setObject(++i, new Timestamp(journalVO.getpEndTime().getTime()));
                // Bound only under the same non-null, non-empty test the query uses to add the
                // like filter, so the marker count and the bound count stay equal; the value
                // matches as a substring through '%'||?||'%'.
                if (journalVO.getpUsername()!=null && !journalVO.getpUsername().equals("")) st.setObject(++i,journalVO.getpUsername());

            } else 
            {
                // Without the outer wrapper the GUIDs come first, because the targets subquery
                // sits in the from clause, ahead of the where clause's time range.
                for (Iterator it = getGuidList(journalVO.getpSystemTargetGuids()).iterator(); it.hasNext() ;) 
                {
                    st.setObject(++i, it.next()); 
                }
                st.setObject(++i, new Timestamp(journalVO.getpStartTime().getTime()));
                st.setObject(++i, new Timestamp(journalVO.getpEndTime().getTime()));
                if (journalVO.getpUsername()!=null && !journalVO.getpUsername().equals("")) st.setObject(++i,journalVO.getpUsername());

            }
        } else if("LEVEL_TARGET".equals(journalVO.getpJournalLevel())) 
        {
            if(journalVO.getpInterval().equals(3)) 
            {
                st.setObject(++i, new Timestamp(journalVO.getpStartTime().getTime()));
                // The system GUID fills the one marker inside the targets subquery, which precedes
                // the time range in the query text.
                st.setObject(++i, journalVO.getpSystemTargetGuid());
                st.setObject(++i, new Timestamp(journalVO.getpStartTime().getTime()));
                st.setObject(++i, new Timestamp(journalVO.getpEndTime().getTime()));
                if (journalVO.getpUsername()!=null && !journalVO.getpUsername().equals("")) st.setObject(++i,journalVO.getpUsername());

            } else 
            {
                // Same order as above minus the leading start time for the outer wrapper.
                st.setObject(++i, journalVO.getpSystemTargetGuid());
                st.setObject(++i, new Timestamp(journalVO.getpStartTime().getTime()));
                st.setObject(++i, new Timestamp(journalVO.getpEndTime().getTime()));
                if (journalVO.getpUsername()!=null && !journalVO.getpUsername().equals("")) st.setObject(++i,journalVO.getpUsername());

            }
        } else if("LEVEL_ENTITY_TYPE".equals(journalVO.getpJournalLevel())) 
        {
            if(journalVO.getpInterval().equals(3)) 
            {
                // The start time is bound twice here: once for the outer (?+time) and once for the
                // >= bound on obsgrp_starttime.
                st.setObject(++i, new Timestamp(journalVO.getpStartTime().getTime()));
                st.setObject(++i, new Timestamp(journalVO.getpStartTime().getTime()));
                st.setObject(++i, new Timestamp(journalVO.getpEndTime().getTime()));
                if (journalVO.getpUsername()!=null && !journalVO.getpUsername().equals("")) st.setObject(++i,journalVO.getpUsername());
                // The target GUID goes last because the entity-type queries test
                // obsgrp_target_guid = ? after the time range and the optional user-name filter.
                st.setObject(++i, journalVO.getpTargetGuid());

            } else 
            {
                st.setObject(++i, new Timestamp(journalVO.getpStartTime().getTime()));
                st.setObject(++i, new Timestamp(journalVO.getpEndTime().getTime()));
                if (journalVO.getpUsername()!=null && !journalVO.getpUsername().equals("")) st.setObject(++i,journalVO.getpUsername());
                // Same trailing position for haog_target_guid = ? in the hourly query.
                st.setObject(++i, journalVO.getpTargetGuid());
            }
        }
    }

}
