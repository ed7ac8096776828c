/*
 * Builds and binds the SQL for a cursor-based view that lists actions related to one observation,
 * chosen by an observation guid, a day window and a region type. getCustomQuery adds one of three
 * region-specific tails to a shared base query, and setCustomParameters binds the positional
 * placeholders in that text, so the two must change together. The three inputs are held as named
 * where-clause parameters; regionType only picks the query text and is never bound as a value.
 */
package oracle.sysman.core.gccompliance.model.observations.common.view;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sysman.core.gccompliance.model.observations.common.CCCViewObjectImplCursor;
import oracle.sysman.emSDK.util.logging.Logger;

public class ActionToFileVOImpl extends CCCViewObjectImplCursor
{
    /**
     * Shared by all instances; printVariables writes through it at fine level.
     */
    private static Logger logger = Logger.getLogger(ActionToFileVOImpl.class);


    @Override
    protected String getCustomQuery()
    {
        StringBuffer query = new StringBuffer();
        {
            // The inline view obs_detail reads the entity name, target name, user name and user
            // type of the observation whose guid fills the first placeholder, and outer rows are
            // compared against those values. The outer WHERE leaves the target join to each region
            // branch, so every branch adds it.
            query.append("select /*action to file VO*/ distinct obs_action_time,obstype_dname,obstype.obstype_dname_nlsid,obs.obs_user_name ,obs_current_audit_status as audst_dname,audstat.audst_dname_nlsid,\n")
            .append("targets.target_name,obs.obs_entity_name,entitytype.etype_dname,entitytype.etype_dname_nlsid \n")
            .append("from EM_CCC_OBSERVATION obs,em_ccc_obs_group_map map,mgmt_targets targets,em_ccc_meta_avail_audstat audstat,em_ccc_meta_obstype obstype,em_ccc_meta_entity_type entitytype,\n")
            .append("(select obs.obs_entity_name,targets.target_name,obs.obs_user_name,obs.obs_user_type\n")
            .append("from\n")
            .append("EM_CCC_OBSERVATION obs,em_ccc_obs_group_map map,mgmt_targets targets\n")
            .append("where\n " )
            .append("map.ogm_obs_guid = obs.obs_guid \n")
            .append("and map.ogm_target_guid = targets.target_guid\n")
            .append("and obs.obs_guid=?) obs_detail\n")
            .append("where map.ogm_obs_guid = obs.obs_guid \n")
            .append("and audstat.audst_iname=obs.obs_current_audit_status \n")
            .append("and map.ogm_etype_iname = entitytype.etype_iname\n")
            .append("and obstype.obstype_iname = obs.obs_action\n");
        }

        // regionType must be set before the query is built, because a null value makes equals
        // throw NullPointerException. Each branch ends with sysdate-? bound to dayTime as a count
        // of days, so a dayTime of 7 keeps actions from the last seven days.
        if (getregionType().equals("RecentActionToFile"))
        {
            // Keeps actions on the same target and the same entity as the chosen observation, by
            // any user.
            query.append("and targets.target_name=obs_detail.target_name\n")
            .append("and obs.obs_entity_name=obs_detail.obs_entity_name\n")
            .append("and map.ogm_target_guid = targets.target_guid\n")
            .append("and obs_action_time > (Select sysdate-? from dual)");
        }

        else if (getregionType().equals("UserAccessHistory"))
        {
            // Same as the recent-action case, but narrowed to actions by the same user name and
            // user type.
            query.append("and targets.target_name=obs_detail.target_name\n")
            .append("and obs.obs_entity_name=obs_detail.obs_entity_name\n")
            .append("and obs.obs_user_name =obs_detail.obs_user_name\n")
            .append("and obs.obs_user_type =obs_detail.obs_user_type\n")
            .append("and map.ogm_target_guid = targets.target_guid\n")
            .append("and obs_action_time > (Select sysdate-? from dual)");
        }
        else if (getregionType().equals("OtherActionThisUser"))
        {
            // Two halves joined by UNION, which also drops duplicate rows. The first half returns
            // the same user's actions on other entities; the second returns that user's actions on
            // the same entity but on other targets. The second half repeats the obs_detail
            // subquery and the day window, so this case has four placeholders instead of two.
            query.append("and (map.ogm_target_guid = targets.target_guid and obs.obs_entity_name!=obs_detail.obs_entity_name)\n")
            .append("and obs.obs_user_name =obs_detail.obs_user_name\n")
            .append("and obs.obs_user_type =obs_detail.obs_user_type\n")
            .append("and obs_action_time > (Select sysdate-? from dual)")
            .append("union\n")
            .append("select distinct obs_action_time,obstype_dname,obstype.obstype_dname_nlsid,obs.obs_user_name ,obs_current_audit_status as audst_dname,audstat.audst_dname_nlsid,\n")
            .append("targets.target_name,obs.obs_entity_name,entitytype.etype_dname,entitytype.etype_dname_nlsid\n")
            .append("from EM_CCC_OBSERVATION obs,em_ccc_obs_group_map map,mgmt_targets targets,em_ccc_meta_avail_audstat audstat,em_ccc_meta_obstype obstype,em_ccc_meta_entity_type entitytype,\n")
            .append("(select obs.obs_entity_name,targets.target_name,obs.obs_user_name,obs.obs_user_type\n")
            .append("from\n")
            .append("EM_CCC_OBSERVATION obs,em_ccc_obs_group_map map,mgmt_targets targets\n")
            .append("where \n")
            .append("map.ogm_obs_guid = obs.obs_guid \n")
            .append("and map.ogm_target_guid = targets.target_guid\n")
            .append("and obs.obs_guid=?) obs_detail\n")
            .append("where \n")
            .append("map.ogm_obs_guid = obs.obs_guid \n")
            .append("and map.ogm_etype_iname = entitytype.etype_iname\n")
            .append("and map.ogm_target_guid = targets.target_guid\n")
            .append("and audstat.audst_iname=obs.obs_current_audit_status\n")
            .append("and obstype.obstype_iname = obs.obs_action\n")
            .append("and obs.obs_user_name =obs_detail.obs_user_name\n")
            .append("and obs.obs_user_type =obs_detail.obs_user_type\n")
            .append("and (targets.target_name!=obs_detail.target_name and obs.obs_entity_name=obs_detail.obs_entity_name)\n")
            .append("and obs_action_time > (Select sysdate-? from dual)\n");
        }
        return query.toString();
    }

    /**
     * Binds in text order: within each half the obs_detail guid comes before the day window. The
     * order is therefore guid then days, and for OtherActionThisUser guid and days again at
     * positions 3 and 4.
     */
    @Override
    protected void setCustomParameters(PreparedStatement st) throws SQLException
    {
        // Pre-increment sends the first bind to position 1, since JDBC indexes start at one.
        int i = 0;
        st.setObject(++i, getobsGuid());
        st.setObject(++i, getdayTime());
        if (getregionType().equals("OtherActionThisUser"))
        {
            st.setObject(++i, getobsGuid());
            st.setObject(++i, getdayTime());

        }
    }

    /**
     * Logs the three inputs at fine level, which shows the values a query ran with.
     */
    @Override
    public void printVariables()
    {
        logger.fine("getobsGuid         - " + getobsGuid());
        logger.fine("getdayTime         - " + getdayTime());
        logger.fine("getregionType         - " + getregionType());
    }

    /**
     * Returns the variable value for obsGuid.
     * variable: obsGuid
     */
    public String getobsGuid() {
        // The casts need each named parameter to hold a String; dayTime goes to the database as
        // that string, and the database converts it for the date subtraction.
        return (String) getNamedWhereClauseParam("obsGuid");
    }

    /**
     * Sets <code>value</code> for variable obsGuid in the WHERE clause.
     * variable: obsGuid
     */
    public void setobsGuid(String value) {
        setNamedWhereClauseParam("obsGuid", value);
    }

    /**
     * Returns the variable value for dayTime.
     * variable: dayTime
     */
    public String getdayTime() {
        return (String) getNamedWhereClauseParam("dayTime");
    }

    /**
     * Sets <code>value</code> for variable dayTime in the WHERE clause.
     * variable: dayTime
     */
    public void setdayTime(String value) {
        setNamedWhereClauseParam("dayTime", value);
    }

    /**
     * Returns the variable value for regionType.
     * variable: regionType
     */
    public String getregionType() {
        return (String) getNamedWhereClauseParam("regionType");
    }

    /**
     * Sets <code>value</code> for variable regionType in the WHERE clause.
     * variable: regionType
     */
    public void setregionType(String value) {
        setNamedWhereClauseParam("regionType", value);
    }
}
