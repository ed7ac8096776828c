package oracle.sysman.core.event.console.uimodel.view;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jbo.JboException;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.Datum;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.core.event.common.uimodel.view.ProgrammaticResultSet;
import oracle.sysman.core.event.common.uimodel.view.ProgrammaticResultSetImpl;
import oracle.sysman.core.event.common.uimodel.view.ProgrammaticViewObject;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.jdbc.wrapper.Array;

/**
 * The view object for displaying the list of incidents that have the same ECID
 * as the supplied incident.
 */
public class IncWithSameEcidVOImpl extends ProgrammaticViewObject 
{
	/**
	 * The field names in the result row.
	 */
	protected final String    SEVERITY_LABEL   		= "SeverityLabel";
	protected final String    SEVERITY      	 		= "Severity";
	protected final String    TARGET_NAME    		= "TargetName";
	protected final String    TARGET_TYPE    		= "TargetType";
	protected final String    TARGET_GUID    		= "TargetGuid";
	protected final String    TARGET_TYPE_LABEL 	= "TargetTypeLabel";
	protected final String    INCIDENT_ID    		= "IncidentId";
	protected final String    CATEGORY    			= "CategoryCode";
	protected final String    MESSAGE      			= "Message";
	protected final String    MESSAGE_DEF      		= "SummaryDefMsg";
	protected final String    MESSAGE_NLS      		= "SummaryMsgNlsId";
	protected final String    MESSAGE_PRM      		= "SummaryMsgParams";
	protected final String    MESSAGE_RES      		= "SummaryMsgRes";
	protected final String    CREATION_DATE			= "CreationDate";
	protected final String    UPDATE_DATE			= "LastUpdatedDate";
	protected final String    DISPLAY_TZ	  		= "DisplayTz";
	protected final String    EVENT_SEQ_ID			= "EventSeqId";
	protected final String    INCIDENT_NUM			= "IncidentNum";


	// These are the strings backing up the typedefs used to describe the query results in the following queries
	protected final String    EM_INC_BASIC_DET_ARRAY  			= "EM_INC_BASIC_DET_ARRAY";
	protected final String    MGMT_ASSOC_INST_RET_LIST  		= "MGMT_ASSOC_INST_RET_LIST";
	protected final String    MGMT_TARGET_GUID_ARRAY  			= "MGMT_TARGET_GUID_ARRAY";
	
	private final String GET_RELATED_INCIDENTS_QUERY =  	"BEGIN em_event_manager.get_incidents_with_same_ecid (" +
			"              p_incident_id => ?," +
			"              p_incidents_with_same_ecid => ?); END;";
	private final Logger					s_log				= Logger.getLogger(getClass().getName());

	
	/**
	 * This method creates the Programmatic Result Set.
	 * For every row, the attributes for each field in the row needs to be added
	 * to the result set using {@link ProgrammaticResultSet#put(int, String, Object)}
	 *
	 * @return An object of type ProgrammaticResultSet
	 */
	@Override
	public ProgrammaticResultSet getProgrammaticResultSet(Object []nameValBindVals)
	{
		ProgrammaticResultSet  prs  = new ProgrammaticResultSetImpl();

		// Rows are built from the returned values rather than managed by key.
		setManageRowsByKey(false); //since we need to return a ProgrammaticResultSet 
									// and framework cannot convert it to the Data types we need

		Object rawIncId = getIncId();
		// With no bound incident id there is nothing to look up, so an empty result set is
		// returned and no statement is opened.
		if (rawIncId == null)
			return prs;

		OracleCallableStatement st = null;
		ResultSet rs = null;

		try
		{			
			st = (OracleCallableStatement) getDBTransaction().createCallableStatement(GET_RELATED_INCIDENTS_QUERY, 0);

			//bind parameters
			st.setRAW(1, new RAW(getIncId()));
			// The OUT type name must match the collection type declared in the database; the
			// procedure fills it with one struct per related incident.
			st.registerOutParameter(2, java.sql.Types.ARRAY, EM_INC_BASIC_DET_ARRAY);

			// execute
			rs = st.executeQuery();
				
			// retrieve the result
			ARRAY array = null;
			// The incidents arrive through OUT parameter 2, not through the statement's result
			// set.
			Object inc = st.getObject(2);
			
			if (inc instanceof Array)
			{
				// On a WebLogic pooled connection the OUT value comes back as a wrapper, so the
				// driver's oracle.sql.ARRAY is unwrapped from it before the cast; a direct driver
				// connection already returns the ARRAY.
				array = (ARRAY)((Array)inc).unwrap(Class.forName("oracle.sql.ARRAY"));
			}
			else
			{
				array = (ARRAY)inc;
			}

			// A null collection yields an empty result set, the same as zero matching incidents.
			if (array != null) {
				Object [] summaryRows = (Object[])array.getArray();
				// The array index i becomes the destination row number, so rows keep the order the
				// procedure returned.
				for (int i = 0; i < summaryRows.length; ++i) {
					// Attributes are read by position, so the order 0..14 must match the attribute
					// order of the struct in EM_INC_BASIC_DET_ARRAY; reordering either side
					// silently puts values in the wrong fields.
					Datum [] members = ((STRUCT)summaryRows[i]).getOracleAttributes();


					/*
					 * This call inserts values into 
					 * destination row i, 
					 * field "IncidentId", whose value is a raw
					 */
					
	  	
					prs.put(i, INCIDENT_ID, 		((members[0] != null) 			? new Raw(members[0].stringValue()) : null));  				  
					// Attributes read here without a null check (1, 5, 6, 7, 8, 12, 13, 14) are
					// assumed non-null; a null there throws and surfaces as a JboException from
					// the generic catch.
					prs.put(i, SEVERITY, 		    new oracle.jbo.domain.Number(members[1].intValue()));
					prs.put(i, TARGET_GUID,    		((members[2] != null) 			? new Raw(members[2].stringValue()) : null));  				  
					prs.put(i, TARGET_NAME, 		((members[3] != null) 			? members[3].stringValue() : null));				  
					prs.put(i, TARGET_TYPE, 		((members[4] != null) 			? members[4].stringValue() : null));				  
					prs.put(i, CATEGORY, 	        new oracle.jbo.domain.Number(members[5].intValue()));
					prs.put(i, CREATION_DATE, 		new oracle.jbo.domain.Date(members[6].timestampValue()));
					prs.put(i, UPDATE_DATE, 		new oracle.jbo.domain.Date(members[7].timestampValue()));
					prs.put(i, MESSAGE_DEF,         members[8].stringValue());  				  
					prs.put(i, MESSAGE_NLS, 		((members[9] != null) 			? members[9].stringValue() : null));				  
					prs.put(i, MESSAGE_PRM, 		((members[10] != null) 			? members[10].stringValue() : null));				  
					prs.put(i, MESSAGE_RES, 		((members[11] != null) 			? members[11].stringValue() : null));				  					
					prs.put(i, DISPLAY_TZ, 		    members[12].stringValue());
					prs.put(i, EVENT_SEQ_ID, 		new Raw(members[13].stringValue()));  				  
					prs.put(i, INCIDENT_NUM, 		members[14].stringValue());  				  
				}
			}
		}
		catch (SQLException e)
		{
			String msg = "Failed to get incident status summary counts";

			s_log.severe(msg, e);
			// Any failure is logged and rethrown as a JboException so the framework reports it;
			// the finally block still closes the statement.
			throw new JboException(e);
		}
		catch (Exception e)
		{
			String msg = "Failed to get incident status summary counts";

			s_log.severe(msg, e);
			throw new JboException(e);
		}
		finally
		{
			// Close failures are only logged, so a failed close never masks the query result or an
			// earlier exception.
			if (rs != null)
			{
				try 
				{
					rs.close();
				}
				catch (SQLException e) 
				{
					s_log.warning("Could not close the result set",e);
				}
			}
			
			if (st != null)
			{
				try 
				{
					st.close();
				}
				catch (SQLException e) 
				{
					s_log.warning("Could not close the callable statement",e);
				}
			}			
		}		

		return  prs;
	}

	/**
	 * The incident guid
	 * @return
	 */
	public String getIncId()
	{
		// The value is bound under the name "IncId" and cast to String; a non-String bind value
		// fails here with ClassCastException.
		return (String)getNamedWhereClauseParam("IncId");
	}

	public void setIncId(String incId)
	{
		setNamedWhereClauseParam("IncId", incId);
	}

	/**
	 * This is the default constructor (do not remove)
	 */
	public IncWithSameEcidVOImpl()
	{

	}

	/**
	 * This method performs setup tasks for ExecuteWithParams execution mode.
	 */
	@Override
	protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams)
	{
		super.executeQueryForCollection(qc, params, noUserParams);
	}

	/**
	 * This method returns the next row aggregated for the query collection.
	 */
	@Override
	protected boolean hasNextForCollection(Object qc)
	{
		boolean bRet = super.hasNextForCollection(qc);
		return bRet;
	}

	/**
	 * This method creates row from the result set.
	 */
	@Override
	protected ViewRowImpl createRowFromResultSet(Object qc, java.sql.ResultSet resultSet)
	{
		ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
		return value;
	}

	/**
	 * This method gets the hit count for rowset view criteria.
	 */
	@Override
	public long getQueryHitCount(ViewRowSetImpl viewRowSet)
	{
		long value = super.getQueryHitCount(viewRowSet);
		return value;
	}

}
