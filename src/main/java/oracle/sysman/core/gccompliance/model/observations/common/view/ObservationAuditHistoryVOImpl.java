/*
 * Lists one observation's audit status history, newest first, for a cursor-based view object.
 * getCustomQuery builds Oracle SQL with three placeholders, and setCustomParameters binds
 * language, country and observation GUID to them in that order, so the two methods must change
 * together. Language and country are kept as named where-clause parameters, while the observation
 * GUID and the hour offset are kept in the variable manager. The offset is not bound; it is
 * written into the SQL text when the query is built.
 */
package oracle.sysman.core.gccompliance.model.observations.common.view;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sysman.core.gccompliance.model.observations.common.CCCViewObjectImplCursor;
import oracle.sysman.core.gccompliance.model.observations.common.CalendarUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ObservationAuditHistoryVOImpl extends  CCCViewObjectImplCursor 
{
	
	/** Logger.  */
	private static Logger logger = Logger.getLogger(ObservationAuditHistoryVOImpl.class );
	
	public ObservationAuditHistoryVOImpl()
	{
	}
	
	/**
	 * Logs the three values that setCustomParameters binds, and only when fine logging is enabled.
	 */
	public  void  printVariables()
	{
		if (logger.isFineEnabled()) 
		{
			logger.fine("getpLanguage         - " + getpLanguage());
			logger.fine("getpCountry          - " + getpCountry());
			logger.fine("getp_observationguid - " + getp_observationguid());
		}
	}
	
	/**
	 * Builds the history query. The offset in hours is divided by 24 to get days for Oracle date
	 * arithmetic, so an offset of 6 appends time+0.25 and shifts each status date by six hours.
	 * History rows are outer-joined to change requests, so a row with no mapped request still
	 * appears, with null connector, request id and cr id. A row with no setter shows '<SYSTEM>'.
	 */
	protected  String getCustomQuery() 
	{
		
		StringBuffer query = new StringBuffer("");
			// msgVar holds the messages for the requested locale, and msgEn loads the English ones
			// only when msgVar has no rows, so msg holds one locale's text. The status label falls
			// back to audst_dname when no message matches.
			query.append("with msgVar as (select * from mgmt_messages where SUBSYSTEM = 'GCCOMPLIANCE_CCC' and language_code=? and country_code=?), \n")
				.append("msgEn       as (select * from mgmt_messages where (select count(*) from msgVar)=0 and SUBSYSTEM = 'GCCOMPLIANCE_CCC' and language_code='en' and country_code=' '), \n")
				.append("msg         as (select * from msgVar union select * from msgEn) \n")
				.append("select /*PH_100701_ObservationAuditHistoryVO*/").append("       historystatus.obsguid,\n")
				.append("       historystatus.time+" + (getpOffset()/24.0) + " ,\n")
				.append("       historystatus.status,\n")
				.append("       changerequestmap.cmconnector, \n")
				.append("       changerequestmap.requestid, \n")
				.append("       changerequestmap.crid, \n")
				.append("       historystatus.comments,\n")
				.append("       historystatus.changeuser\n")
				.append(" from    \n")
				.append("   (select history.stathist_id,\n")
				.append("     history.stathist_obs_guid as obsguid,\n")
				.append("     history.stathist_audit_status_date as time,  \n")
				.append("     nvl(auditstatus_msg.message,auditstatus.audst_dname) as status,\n")
				.append("     history.stathist_manual_comment as comments,\n")
				.append("     NVL(history.stathist_audit_status_setby,'<SYSTEM>') as changeuser\n")
				.append("    from em_ccc_history_obs_status history,\n")
				.append("          em_ccc_meta_avail_audstat auditstatus, msg auditstatus_msg\n")
				.append("    where history.stathist_obs_guid=?\n")
				.append("     and history.stathist_audst_iname=auditstatus.audst_iname(+)\n")
				.append("     and auditstatus.audst_dname_nlsid=auditstatus_msg.message_id(+)\n")
				.append("    ) historystatus,(\n")
				.append("    select changerequest.*,map.authcr_stathist_id from\n")
				.append("    ( select co.connector_name as cmconnector, cr.cr_id as crid, cr.cr_cm_request_id as requestid \n")
				.append("     from em_ccc_chgrequest cr,mgmt_connector co \n")
				.append("     where co.connector_guid=cr.cr_connector_guid\n")
				.append("    ) changerequest,\n")
				.append("    em_ccc_authobs_cr_map map\n")
				.append("    \n")
				.append("   where map.authcr_cr_id=changerequest.crid\n")
				.append("    )changerequestmap\n")
				.append(" where historystatus.stathist_id=changerequestmap.authcr_stathist_id(+)")
				.append(" order by time desc")
				;
			
		return query.toString();
	}
	
	/**
	 * Binds by position: indexes 1 to 3 match the language, country and observation GUID
	 * placeholders in the order they appear in the query text.
	 */
	protected void setCustomParameters( PreparedStatement st ) throws SQLException
	{
		int i=0;
		
		st.setObject( i + 1, getpLanguage());
		st.setObject( i + 2, getpCountry());
		st.setObject( i + 3, getp_observationguid());
	}

	public String getp_observationguid() 
	{
		return (String) ensureVariableManager().getVariableValue("p_observationguid");
	}

	public void setp_observationguid(String value) 
	{
		ensureVariableManager().setVariableValue("p_observationguid", value);
	}
	
	/**
	 * @return the pOffset, or the offset from CalendarUtil when none is set
	 */
	public Integer getpOffset() 
	{
		// Returns the stored offset, or CalendarUtil.getOffset() when it is null, so a caller that
		// never sets pOffset still gets a number for the query text.
		return ((Integer) ensureVariableManager().getVariableValue("pOffset")) != null ? ((Integer) ensureVariableManager().getVariableValue("pOffset")) : CalendarUtil.getOffset();
	}

	/**
	 * @param value the pOffset to set
	 */
	public void setpOffset(Integer value) 
	{
		ensureVariableManager().setVariableValue("pOffset", value);
	}
	
	/**
	 * Unlike the GUID and the offset, language and country are stored as named where-clause
	 * parameters.
	 */
	public String getpLanguage() 
	{
		return (String) getNamedWhereClauseParam("pLanguage");
	}

	public void setpLanguage(String value) 
	{
		setNamedWhereClauseParam("pLanguage",value);
	}

	public String getpCountry() 
	{
		return (String) getNamedWhereClauseParam("pCountry");
	}

	public void setpCountry(String value) 
	{
		setNamedWhereClauseParam("pCountry",value);
	}


}
