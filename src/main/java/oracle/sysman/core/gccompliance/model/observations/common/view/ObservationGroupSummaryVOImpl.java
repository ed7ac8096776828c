/*
 * Turns one observation group's audit counters into a four-row name/value list for a cursor-based
 * view object. getCustomQuery builds SQL that picks the group either by its own GUID or by a
 * violation GUID, and setCustomParameters binds language, country and that GUID in the same order.
 * Both methods test pObsGroupGuid for null or empty in the same way, so the column in the WHERE
 * clause and the third bound value stay in step; change them together. The GUIDs are kept in the
 * variable manager, and language and country in named where-clause parameters.
 */
package oracle.sysman.core.gccompliance.model.observations.common.view;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sysman.core.gccompliance.model.observations.common.CCCViewObjectImplCursor;
import oracle.sysman.emSDK.util.logging.Logger;

public class ObservationGroupSummaryVOImpl extends CCCViewObjectImplCursor 
{

	/** Logger.  */
	private static Logger logger = Logger.getLogger(ObservationGroupSummaryVOImpl.class );

	public ObservationGroupSummaryVOImpl()
	{
	}
	
	/**
	 * msg pairs each audit status with its message in the requested locale and uses nvl to fall
	 * back to the English one. Each output name falls back to the internal status name when
	 * neither message exists. rowindex sets the order: authorized 1, unaudited 2,
	 * unauthorized-cleared 3, unauthorized 4.
	 */
	protected  String getCustomQuery() 
	{
		StringBuffer query = new StringBuffer("");
			query.append("with msg1 as (SELECT MESSAGE, MESSAGE_ID FROM MGMT_MESSAGES WHERE SUBSYSTEM = 'GCCOMPLIANCE_CCC' AND LANGUAGE_CODE = ? AND COUNTRY_CODE = ? ),\n")
					.append("msg2 as (SELECT MESSAGE, MESSAGE_ID FROM MGMT_MESSAGES WHERE SUBSYSTEM = 'GCCOMPLIANCE_CCC' AND LANGUAGE_CODE = 'en' AND COUNTRY_CODE = ' ' ),\n")
					.append("msg as(select em_ccc_meta_avail_audstat.audst_iname,nvl(msg1.message,msg2.message) as message\n")
					.append("from em_ccc_meta_avail_audstat, msg1, msg2\n")
					.append("where em_ccc_meta_avail_audstat.audst_dname_nlsid=msg1.MESSAGE_ID(+)\n")
					.append("and   em_ccc_meta_avail_audstat.audst_dname_nlsid=msg2.MESSAGE_ID(+)\n")
					.append("),\n")
					.append("OBSGRPCNT as /*PH_100801_ObservationGroupSummaryVO*/ \n")
					.append("(SELECT \n")
					.append("OBSGRP_GUID                   ,\n")
					.append("OBSGRP_OBS_ACTIVITY_COUNT     ,\n")
					.append("OBSGRP_OBS_EXPANDED_COUNT     ,\n")
					.append("OBSGRP_AUTH_CNT               ,\n")
					.append("OBSGRP_UNAUTH_CNT             ,\n")
					.append("OBSGRP_UNAUTHCLEAR_CNT        ,\n")
					.append("OBSGRP_UNAUDITED_CNT          ,\n")
					.append("OBSGRP_EMERG_PENDING_CNT      ,\n")
					.append("OBSGRP_EMERG_EXPIRE_CNT       ,\n")
					.append("OBSGRP_EMERG_APPROVE_CNT      ,\n")
					.append("OBSGRP_EMERG_UNAUTH_CNT       ,\n")
					.append("OBSGRP_EMERG_UNAUTH_CLEAR_CNT ,\n")
					.append("OBSGRP_EMERG_EXPIRE_CLEAR_CNT  \n")
					.append("FROM \n")
					.append("    em_ccc_obsgroup OBSGRP\n")
					.append("where\n")
					.append("    ").append((getpObsGroupGuid() != null && !getpObsGroupGuid().equals(""))?"OBSGRP_GUID":"obsgrp_violation_guid").append("=?\n")
					.append(")    \n")
					.append("select * from ( \n")
					.append("select nvl((select msg.message from msg where audst_iname='unaudited'),'unaudited') as name, OBSGRPCNT.OBSGRP_UNAUDITED_CNT as value, 2 as rowindex from OBSGRPCNT\n")
					.append("union \n")
					.append("select nvl((select msg.message from msg where audst_iname='unauthorized'),'unauthorized') as name, OBSGRP_UNAUTH_CNT as value, 4 as rowindex from OBSGRPCNT\n")
					.append("union\n")
					.append("select nvl((select msg.message from msg where audst_iname='authorized'),'authorized') as name, OBSGRP_AUTH_CNT as value, 1 as rowindex from OBSGRPCNT\n")
					.append("union\n")
					.append("select nvl((select msg.message from msg where audst_iname='unauthorized-cleared'),'unauthorized-cleared') as name, OBSGRP_UNAUTHCLEAR_CNT as value, 3 as rowindex from OBSGRPCNT\n")
					.append(") order by rowindex");
		return query.toString();
	}
	
	/**
	 * Indexes 1 and 2 bind the msg1 locale placeholders, and index 3 binds the GUID used in
	 * OBSGRPCNT. For example, with pObsGroupGuid null or "", the query filters on
	 * obsgrp_violation_guid and index 3 receives pViolationGuid. With pObsGroupGuid set, the
	 * filter is OBSGRP_GUID and index 3 receives pObsGroupGuid.
	 */
	protected void setCustomParameters( PreparedStatement st ) throws SQLException
	{
		int i=0;
		
		st.setObject( i + 1, getpLanguage());
		st.setObject( i + 2, getpCountry());

		if (getpObsGroupGuid() != null && !getpObsGroupGuid().equals("") )
		{
			st.setObject( i + 3, getpObsGroupGuid());
		}
		else
		{
			st.setObject( i + 3, getpViolationGuid());
		}
	}

	/**
	 * Logs all four inputs at fine level, including the GUID that the current query does not use.
	 */
	public  void  printVariables()
	{
		if (logger.isFineEnabled()) 
		{
			logger.fine("getpObsGroupGuid       - " + getpObsGroupGuid());
			logger.fine("getpViolationGuid      - " + getpViolationGuid());
			logger.fine("getpLanguage           - " + getpLanguage());
			logger.fine("getpCountry            - " + getpCountry());
		}
	}

	public String getpObsGroupGuid() 
	{
		return (String) ensureVariableManager().getVariableValue("pObsGroupGuid");
	}

	public void setpObsGroupGuid(String value) 
	{
		ensureVariableManager().setVariableValue("pObsGroupGuid", value);
	}

	
	/**
	 * Read by the query only when pObsGroupGuid is null or empty.
	 */
	public String getpViolationGuid() 
	{
		return (String) ensureVariableManager().getVariableValue("pViolationGuid");
	}

	public void setpViolationGuid(String value) 
	{
		ensureVariableManager().setVariableValue("pViolationGuid", value);
	}
	
	/**
	 * Language and country are stored as named where-clause parameters and feed the msg1 locale
	 * filter.
	 */
	public String getpLanguage() {
		return (String) getNamedWhereClauseParam("pLanguage");
	}

	public void setpLanguage(String value) {
		setNamedWhereClauseParam("pLanguage",value);
	}

	public String getpCountry() {
		return (String) getNamedWhereClauseParam("pCountry");
	}

	public void setpCountry(String value) {
		setNamedWhereClauseParam("pCountry",value);
	}

}
