/*
 * Builds Oracle SQL text that counts processed observation groups under one root cs guid, plus the
 * matching positional parameter binding. There are three drill levels: by rqs guid, by target
 * within an rqs, and by entity type within a target. When the inherited journalVO reports interval
 * 3, each level reads em_ccc_obsgroup row by row in five-minute slots; any other interval reads
 * the pre-aggregated em_ccc_ha_obsgroup table. A caller takes one getQuery4 string, prepares it,
 * then calls setCustomParameters on the same journalVO state. The two must agree on the level, the
 * interval and whether a user name is present, because the `?` placeholders are positional.
 */
package oracle.sysman.core.gccompliance.model.observations.browseby.view;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Helper for all queries that need to filter on a given root cs
 */

public class BrowseByRootCsGrpViewHelper extends BrowseByBaseHelper {

    

    /**
     * Keeps no state of its own; every query and binding reads the journalVO handed to the base
     * class here, so changes to it between building and binding shift the placeholder layout.
     */
    public BrowseByRootCsGrpViewHelper(JournalVOImpl pJournalVO) {
        super(pJournalVO);      
    }

    /**
     * Returns one row per rqs guid, cs guid and time bucket. Its placeholders, in order, are
     * language, country, an outer start time on the interval-3 branch only, start, end, an
     * optional user name and the root cs guid.
     */
    @Override
    public String getQuery4JOURNAL_LEVEL_RQS() {
    		// Realtime / Today block
    		if (journalVO.getpInterval().equals(3))
    		{
		        StringBuffer bf = new StringBuffer("");

		        // The outer select resolves a display name through GET_RQS_FULLNAME from language
		        // and country, which take the first two placeholders. It then turns each bucket's
		        // day fraction back into a timestamp by adding the bound start time to it.
		        bf.append("select id, EM_CCC_REPORTING.GET_RQS_FULLNAME(id,obsgrp_cs_guid,?,?) as name, type, (?+time) as time, obs_count from(\n");
		        bf.append("select /*+ index (em_ccc_obsgroup,EM_CCC_OBSGRP_BBROOTCS_IDX) */ /*TL_100601_BBRCSG_RQS_RN*/\n");
		        bf.append("em_ccc_obsgroup.obsgrp_rqs_guid as id,em_ccc_obsgroup.obsgrp_cs_guid,\n");
		        bf.append("'' as type,\n");
		        // The offset is spliced in as a day fraction: an offset of 6 becomes 0.25. The
		        // bucket reads only the minute of the hour, floors it to a multiple of 5 and
		        // converts it to days. For example, minute 37 gives trunc(7.4)=7, then 35, then
		        // 35/24/60 ≈ 0.0243.
		        bf.append("5*trunc(to_number(to_char(em_ccc_obsgroup.obsgrp_starttime+"+((double) journalVO.getpOffset()/24)+",'mi'))/5)/24/60 as time,\n");
		        bf.append("count(em_ccc_obsgroup.obsgrp_guid) as obs_count\n");
		        bf.append("from em_ccc_obsgroup,  mgmt_cs_config_standard rqses,\n");
		        bf.append("mgmt_targets targets\n");
		        bf.append("where\n");
		        bf.append("    em_ccc_obsgroup.obsgrp_processing_state = 2\n");
		        bf.append("and em_ccc_obsgroup.obsgrp_starttime >= ?\n");
		        bf.append("and em_ccc_obsgroup.obsgrp_starttime < ?\n");
		        // The user-name clause and its placeholder appear only for a non-null, non-empty
		        // name, and setCustomParameters repeats the same test. The LIKE with '%' on both
		        // sides matches the name anywhere inside obsgrp_user_name.
		        bf.append(journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")?"and em_ccc_obsgroup.obsgrp_user_name like '%'||?||'%'\n":"");
		        bf.append("and em_ccc_obsgroup.obsgrp_root_cs_guid = ?\n");
		        // The (+) outer join keeps groups whose cs guid has no config-standard row. No
		        // rqses column is selected, so this join does not add columns to the result.
		        bf.append("and em_ccc_obsgroup.obsgrp_cs_guid = rqses.cs_guid(+)\n");
		        // This inner join drops any group whose target guid is missing from mgmt_targets,
		        // so such groups are not counted.
		        bf.append("and em_ccc_obsgroup.obsgrp_target_guid=targets.target_guid\n");
		        bf.append("group by\n");
		        bf.append("em_ccc_obsgroup.obsgrp_rqs_guid,em_ccc_obsgroup.obsgrp_cs_guid,\n");
		        // The GROUP BY must repeat the exact bucket expression from the select list,
		        // including the same offset literal, or Oracle rejects the statement.
		        bf.append("5*trunc(to_number(to_char(em_ccc_obsgroup.obsgrp_starttime+"+((double) journalVO.getpOffset()/24)+",'mi'))/5)/24/60\n");
		        bf.append("order by id\n");
		        bf.append(")");

		        return bf.toString();
    		}
    		// Historical block
    		else
    		{
		        StringBuffer bf = new StringBuffer("");

		        // No outer time placeholder appears here: the time column already comes out as a
		        // date, so only language and country precede the range bounds.
		        bf.append("select id, EM_CCC_REPORTING.GET_RQS_FULLNAME(id,haog_cs_guid,?,?) as name, type, time, obs_count from( \n");
		        bf.append("select /*+ index (em_ccc_ha_obsgroup,EM_CCC_HAOG_BBROOTCS_IDX) */ /*TL_100601_BBRCSG_RQS_HA*/\n");
		        bf.append("em_ccc_ha_obsgroup.haog_rqs_guid as id,em_ccc_ha_obsgroup.haog_cs_guid,\n");
		        bf.append("'' as type,\n");
		        // The format from getPattern is used both to print and to reparse the shifted
		        // hour. The time is therefore truncated to whatever precision that pattern keeps.
		        bf.append("to_date(to_char(em_ccc_ha_obsgroup.haog_hour+"+((double) journalVO.getpOffset()/24)+", '"+getPattern()+"'),'"+getPattern()+"') as time,\n");
		        // The historical table stores one row per aggregated hour with its own count, so
		        // the total is a sum of haog_group_count and not a row count.
		        bf.append("sum(em_ccc_ha_obsgroup.haog_group_count) as obs_count\n");
		        bf.append("from em_ccc_ha_obsgroup, mgmt_cs_config_standard rqses,\n");
		        bf.append("mgmt_targets targets\n");
		        bf.append("where\n");
		        bf.append("    em_ccc_ha_obsgroup.haog_hour >= ?\n");
		        bf.append("and em_ccc_ha_obsgroup.haog_hour < ?\n");
		        bf.append(journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")?"and em_ccc_ha_obsgroup.haog_user_name like '%'||?||'%'\n":"");
		        bf.append("and em_ccc_ha_obsgroup.haog_root_cs_guid = ?\n");
		        bf.append("and em_ccc_ha_obsgroup.haog_cs_guid = rqses.cs_guid(+)\n");
		        bf.append("and em_ccc_ha_obsgroup.haog_target_guid=targets.target_guid\n");
		        bf.append("group by\n");
		        bf.append("em_ccc_ha_obsgroup.haog_rqs_guid,\n");
		        bf.append("em_ccc_ha_obsgroup.haog_cs_guid,\n");
		        bf.append("to_date(to_char(em_ccc_ha_obsgroup.haog_hour+"+((double) journalVO.getpOffset()/24)+", '"+getPattern()+"'),'"+getPattern()+"')\n");
		        bf.append("order by id \n");
		        bf.append(")");

		        return bf.toString();
    		}
    }

    /**
     * Returns one row per target and time bucket for a single rqs. It binds the same leading
     * values as the rqs level, minus language and country, and adds the rqs guid after the root cs
     * guid.
     */
    @Override
    public String getQuery4JOURNAL_LEVEL_TARGET() {
    		// Realtime / Today block
    		if (journalVO.getpInterval().equals(3))
    		{
		        StringBuffer bf = new StringBuffer("");
		        
		        // Name comes straight from target_name, so the outer select needs no language or
		        // country. Its only placeholder is the start time added to each bucket.
		        bf.append("select id, name, type, (?+time) as time, obs_count from(\n");
		        bf.append("select /*+ index (em_ccc_obsgroup,EM_CCC_OBSGRP_BBROOTCS_IDX) */ /*TL_100601_BBRCSG_TGT_RN*/\n");
		        bf.append("targets.target_guid as id,\n");
		        bf.append("targets.target_name as name,\n");
		        bf.append("'' as type,                     \n");
		        bf.append("5*trunc(to_number(to_char(em_ccc_obsgroup.obsgrp_starttime+"+((double) journalVO.getpOffset()/24)+",'mi'))/5)/24/60 as time,\n");
		        bf.append("count(em_ccc_obsgroup.obsgrp_guid) as obs_count\n");
		        bf.append("from em_ccc_obsgroup,  \n");
		        bf.append("mgmt_targets targets\n");
		        bf.append("where\n");
		        bf.append("    em_ccc_obsgroup.obsgrp_processing_state = 2\n");
		        bf.append("and em_ccc_obsgroup.obsgrp_starttime >= ?\n");
		        bf.append("and em_ccc_obsgroup.obsgrp_starttime < ?\n");
		        bf.append(journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")?"and em_ccc_obsgroup.obsgrp_user_name like '%'||?||'%'\n":"");
		        bf.append("and em_ccc_obsgroup.obsgrp_root_cs_guid = ?\n");
		        // This equality on the rqs guid is the last placeholder of this query.
		        // setCustomParameters binds getpRqsGuid right after the root cs guid to match it.
		        bf.append("and em_ccc_obsgroup.obsgrp_rqs_guid = ?        \n");
		        bf.append("and em_ccc_obsgroup.obsgrp_target_guid=targets.target_guid\n");
		        bf.append("group by \n");
		        bf.append("targets.target_guid,\n");
		        bf.append("targets.target_name,\n");
		        bf.append("5*trunc(to_number(to_char(em_ccc_obsgroup.obsgrp_starttime+"+((double) journalVO.getpOffset()/24)+",'mi'))/5)/24/60\n");
		        bf.append("order by id\n");
		        bf.append(")");

		        return bf.toString();
    		}
    		// Historical block
    		else
    		{
		        StringBuffer bf = new StringBuffer("");

		        // Unlike the interval-3 branch, this query is not wrapped in an outer select, so
		        // it returns the inner columns directly and has no closing parenthesis.
		        bf.append("select /*+ index (em_ccc_ha_obsgroup,EM_CCC_HAOG_BBROOTCS_IDX) */ /*TL_100601_BBRCSG_TGT_HA*/\n");
		        bf.append("targets.target_guid as id,\n");
		        bf.append("targets.target_name as name,\n");
		        bf.append("'' as type,\n");
		        bf.append("to_date(to_char(em_ccc_ha_obsgroup.haog_hour+"+((double) journalVO.getpOffset()/24)+", '"+getPattern()+"'),'"+getPattern()+"') as time,\n");
		        bf.append("sum(em_ccc_ha_obsgroup.haog_group_count) as obs_count\n");
		        bf.append("from em_ccc_ha_obsgroup,\n");
		        bf.append("mgmt_targets targets\n");
		        bf.append("where\n");
		        bf.append("    em_ccc_ha_obsgroup.haog_hour >= ?\n");
		        bf.append("and em_ccc_ha_obsgroup.haog_hour < ?\n");
                bf.append(journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")?"and em_ccc_ha_obsgroup.haog_user_name like '%'||?||'%'\n":"");
		        bf.append("and em_ccc_ha_obsgroup.haog_root_cs_guid = ?\n");
		        bf.append("and em_ccc_ha_obsgroup.haog_rqs_guid = ?\n");
		        bf.append("and em_ccc_ha_obsgroup.haog_target_guid=targets.target_guid\n");
		        bf.append("group by \n");
		        bf.append("targets.target_guid,\n");
		        bf.append("targets.target_name,\n");
		        bf.append("to_date(to_char(em_ccc_ha_obsgroup.haog_hour+"+((double) journalVO.getpOffset()/24)+", '"+getPattern()+"'),'"+getPattern()+"')\n");
		        bf.append("order by id\n");

		        return bf.toString();
    		}
    }
    
    /**
     * Returns one row per entity type and time bucket for a single rqs and target. The placeholder
     * order ends with the root cs guid, then the rqs guid, then the target guid.
     */
    @Override
    public String getQuery4JOURNAL_LEVEL_ENTITY_TYPE() {
		// Realtime / Today block
		if (journalVO.getpInterval().equals(3))
		{
	        StringBuffer bf = new StringBuffer("");

	        // The constant 'ccc' is returned as nlsid_type on every row, next to a name that may
	        // be a message id.
	        bf.append("select id, name, type, 'ccc' as  nlsid_type,(?+time) as time, obs_count from(\n");
	        bf.append("select /*+ index (em_ccc_obsgroup,EM_CCC_OBSGRP_BBROOTCS_IDX) */ /*TL_100601_BBRCSG_ET_RN*/\n");
	        bf.append("etype.etype_iname as id,\n");
	        // When etype_dname_nlsid is null, the display name is returned with 'MARK_DNAME'
	        // appended. Callers can tell a raw name from a message id by that suffix.
	        bf.append("nvl(etype_dname_nlsid, etype.etype_dname||'MARK_DNAME') as name,\n");
	        bf.append("'' as type,                     \n");
	        bf.append("5*trunc(to_number(to_char(em_ccc_obsgroup.obsgrp_starttime+"+((double) journalVO.getpOffset()/24)+",'mi'))/5)/24/60 as time,\n");
	        bf.append("count(em_ccc_obsgroup.obsgrp_guid) as obs_count\n");
	        bf.append("from em_ccc_obsgroup,em_ccc_meta_entity_type etype,\n");
	        bf.append("mgmt_targets targets\n");
	        bf.append("where\n");
	        bf.append("    em_ccc_obsgroup.obsgrp_processing_state = 2\n");
	        bf.append("and em_ccc_obsgroup.obsgrp_starttime >= ?\n");
	        bf.append("and em_ccc_obsgroup.obsgrp_starttime < ?\n");
	        bf.append(journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")?"and em_ccc_obsgroup.obsgrp_user_name like '%'||?||'%'\n":"");
	        bf.append("and em_ccc_obsgroup.obsgrp_root_cs_guid = ?\n");
	        bf.append("and em_ccc_obsgroup.obsgrp_rqs_guid = ?        \n");
	        // This target filter and the join below on the same column both hold, so the
	        // mgmt_targets join only checks that the bound target still exists.
	        bf.append("and em_ccc_obsgroup.obsgrp_target_guid = ?\n");
	        bf.append("and em_ccc_obsgroup.obsgrp_target_guid=targets.target_guid\n");
	        bf.append("and em_ccc_obsgroup.obsgrp_etype_iname=etype.etype_iname\n");
	        bf.append("group by \n");
	        bf.append("etype.etype_iname,\n");
	        bf.append("nvl(etype_dname_nlsid,etype.etype_dname||'MARK_DNAME'),\n");
	        bf.append("5*trunc(to_number(to_char(em_ccc_obsgroup.obsgrp_starttime+"+((double) journalVO.getpOffset()/24)+",'mi'))/5)/24/60\n");
	        bf.append("order by id\n");
	        bf.append(")");

	        return bf.toString();
		}
		// Historical block
		else
		{
	        StringBuffer bf = new StringBuffer("");

	        bf.append("select /*+ index (em_ccc_ha_obsgroup,EM_CCC_HAOG_BBROOTCS_IDX) */ /*TL_100601_BBRCSG_ET_HA*/\n");
	        bf.append("etype.etype_iname as id,\n");
	        bf.append("nvl(etype_dname_nlsid,etype.etype_dname||'MARK_DNAME')as name,\n");
	        bf.append("'' as type,\n");
	        // This fragment has no trailing newline. The next fragment begins with to_date, so the
	        // SQL stays valid because the comma separates the two columns.
	        bf.append("'ccc' as nlsid_type,");
	        bf.append("to_date(to_char(em_ccc_ha_obsgroup.haog_hour+"+((double) journalVO.getpOffset()/24)+", '"+getPattern()+"'),'"+getPattern()+"') as time,\n");
	        bf.append("sum(em_ccc_ha_obsgroup.haog_group_count) as obs_count\n");
	        bf.append("from em_ccc_ha_obsgroup,em_ccc_meta_entity_type etype,\n");
	        bf.append("mgmt_targets targets\n");
	        bf.append("where\n");
	        bf.append("    em_ccc_ha_obsgroup.haog_hour >= ?\n");
	        bf.append("and em_ccc_ha_obsgroup.haog_hour < ?\n");
            bf.append(journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")?"and em_ccc_ha_obsgroup.haog_user_name like '%'||?||'%'\n":"");
	        bf.append("and em_ccc_ha_obsgroup.haog_root_cs_guid = ?\n");
	        bf.append("and em_ccc_ha_obsgroup.haog_rqs_guid = ?\n");
	        bf.append("and em_ccc_ha_obsgroup.haog_target_guid = ?\n");
	        bf.append("and em_ccc_ha_obsgroup.haog_target_guid=targets.target_guid\n");
	        bf.append("and em_ccc_ha_obsgroup.haog_etype_iname=etype.etype_iname\n");
	        bf.append("group by \n");
	        bf.append("etype.etype_iname,\n");
	        bf.append("nvl(etype_dname_nlsid,etype.etype_dname||'MARK_DNAME'),\n");
	        bf.append("to_date(to_char(em_ccc_ha_obsgroup.haog_hour+"+((double) journalVO.getpOffset()/24)+", '"+getPattern()+"'),'"+getPattern()+"')\n");
	        bf.append("order by id\n");

	        return bf.toString();
		}
    }
    
    /**
     * We need to set the root_cs_guid 
     */
    @Override
    public void setCustomParameters(PreparedStatement st) throws SQLException {
        // The counter starts at 0 and is incremented before each bind, because JDBC parameter
        // indexes are 1-based. A journal level that matches none of the three strings binds
        // nothing. Comparing the constant against the level means a null level also binds nothing.
        int i=0;

        if ("LEVEL_RQS".equals(journalVO.getpJournalLevel()))
        {
            if (journalVO.getpInterval().equals(3))
            {
                // Language and country fill the two GET_RQS_FULLNAME arguments. Only the rqs level
                // binds them, because only its queries call that function.
                i++;st.setObject(i, journalVO.getpLanguage());
                i++;st.setObject(i, journalVO.getpCountry());
	        		// Start time is bound twice on interval 3: first for the outer (?+time), then
	        		// for the lower range bound. Removing either copy shifts every later parameter
	        		// by one.
	        		i++;st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));    
	            i++;st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));    
	            i++;st.setObject(i, new Timestamp(journalVO.getpEndTime().getTime()));    
                // This guard must stay identical to the one in the query builders. Otherwise the
                // user-name value would land in the root-cs-guid slot, or the last placeholder
                // would be left unbound.
                if (journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) {
	                i++;st.setObject(i, journalVO.getpUsername());    
                }
	            i++;st.setObject(i, journalVO.getpRootCsGuid());
            }
            else
            {
                // The historical rqs query has no outer time placeholder, so start and end follow
                // language and country directly.
                i++;st.setObject(i, journalVO.getpLanguage());
                i++;st.setObject(i, journalVO.getpCountry());
                i++;st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));    
                i++;st.setObject(i, new Timestamp(journalVO.getpEndTime().getTime()));
                if (journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) {
                    i++;st.setObject(i, journalVO.getpUsername());
                }
                i++;st.setObject(i, journalVO.getpRootCsGuid());        
            }
        }
        else if ("LEVEL_TARGET".equals(journalVO.getpJournalLevel())){
            // Mirrors getQuery4JOURNAL_LEVEL_TARGET: on interval 3 it binds start, start, end, the
            // optional user, the root cs guid and the rqs guid, which is six values with a user
            // name and five without.
            if (journalVO.getpInterval().equals(3))
            {
	        		i++;st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));    
	            i++;st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));    
	            i++;st.setObject(i, new Timestamp(journalVO.getpEndTime().getTime()));
                if (journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) {
                    i++;st.setObject(i, journalVO.getpUsername());
                }
                i++;st.setObject(i, journalVO.getpRootCsGuid());
	            i++;st.setObject(i, journalVO.getpRqsGuid());    
            }
            else
            {
                // Without the outer select, only one start time precedes the end time here.
                i++;st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));    
                i++;st.setObject(i, new Timestamp(journalVO.getpEndTime().getTime()));
                if (journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) {
                    i++;st.setObject(i, journalVO.getpUsername());
                }
                i++;st.setObject(i, journalVO.getpRootCsGuid());
                i++;st.setObject(i, journalVO.getpRqsGuid());    
            }
	     }
        else if ("LEVEL_ENTITY_TYPE".equals(journalVO.getpJournalLevel())){           
            // Mirrors getQuery4JOURNAL_LEVEL_ENTITY_TYPE. The three identity filters come last, in
            // the order root cs guid, rqs guid, target guid, matching their placeholders in the
            // WHERE clause.
            if (journalVO.getpInterval().equals(3))
            {
	        		i++;st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));    
	            i++;st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));    
	            i++;st.setObject(i, new Timestamp(journalVO.getpEndTime().getTime()));    
                if (journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) {
                    i++;st.setObject(i, journalVO.getpUsername());    
                }
	            i++;st.setObject(i, journalVO.getpRootCsGuid());
	            i++;st.setObject(i, journalVO.getpRqsGuid());    
	            i++;st.setObject(i, journalVO.getpTargetGuid());            
            }
            else
            {
                // On the historical path the entity-type query binds five or six values, depending
                // on the user-name guard, with the target guid always last.
                i++;st.setObject(i, new Timestamp(journalVO.getpStartTime().getTime()));    
                i++;st.setObject(i, new Timestamp(journalVO.getpEndTime().getTime()));
                if (journalVO.getpUsername() != null && !journalVO.getpUsername().equals("")) {
                    i++;st.setObject(i, journalVO.getpUsername());
                }
                i++;st.setObject(i, journalVO.getpRootCsGuid());
                i++;st.setObject(i, journalVO.getpRqsGuid());    
                i++;st.setObject(i, journalVO.getpTargetGuid());
            }
        }
        

    }
}
