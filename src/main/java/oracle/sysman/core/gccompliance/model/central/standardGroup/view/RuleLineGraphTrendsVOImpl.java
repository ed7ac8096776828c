package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/*******************************************************************************
 | File
 | ---------------------------------------------------------------------
 | RuleLineGraphTrendsVOImpl.java
 |
 | Description
 | -----------
 | This class is the implentation class for View Object:
 | RuleLineGraphTrendsVO
 |
 ******************************************************************************/
/**
 * Implementation of the View Object class for RuleLineGraphTrendsVO view object.
 ************************************************************************************************************************************************************
 * @see oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl
 */

public class RuleLineGraphTrendsVOImpl extends EMViewObjectImpl {
	/**
	 * Returns the variable value for bind_root_cs_guid (which is an instance of Raw).
	 *
	 * @return variable value for bind_root_cs_guid
	 */
	public Raw getbind_root_cs_guid()
	{
		// The parameter name must match the bind variable declared for this view object's query.
		// The cast expects a Raw or null.
		return (Raw)getNamedWhereClauseParam("bind_root_cs_guid");
	}

	/**
	 * Sets <code>value</code> for bind_root_cs_guid.
	 *
	 * @param value value to bind as bind_root_cs_guid
	 */
	public void setbind_root_cs_guid(Raw value)
	{
		// The new value applies to the next execution of the query, not to rows that were already
		// fetched.
		setNamedWhereClauseParam("bind_root_cs_guid", value);
	}

	/**
	 * Returns the variable value for bind_rqs_guid (which is an instance of Raw).
	 *
	 * @return variable value for bind_rqs_guid
	 */
	public Raw getbind_rqs_guid()
	{
		return (Raw)getNamedWhereClauseParam("bind_rqs_guid");
	}

	/**
	 * Sets <code>value</code> for bind_rqs_guid.
	 *
	 * @param value value to bind as bind_rqs_guid
	 */
	public void setbind_rqs_guid(Raw value)
	{
		setNamedWhereClauseParam("bind_rqs_guid", value);
	}

	/**
	 * Returns the variable value for bind_rule_guid (which is an instance of Raw).
	 *
	 * @return variable value for bind_rule_guid
	 */
	public Raw getbind_rule_guid()
	{
		return (Raw)getNamedWhereClauseParam("bind_rule_guid");
	}

	/**
	 * Sets <code>value</code> for bind_rule_guid.
	 *
	 * @param value value to bind as bind_rule_guid
	 */
	public void setbind_rule_guid(Raw value)
	{
		setNamedWhereClauseParam("bind_rule_guid", value);
	}

	/**
	 * Returns the variable value for bind_start_time (which is an instance of Timestamp).
	 *
	 * @return variable value for bind_start_time
	 */
	public Timestamp getbind_start_time()
	{
		// The start and end of the time window are held as Timestamp values, while each row's
		// SnapshotTs is a Date.
		return (Timestamp)getNamedWhereClauseParam("bind_start_time");
	}

	/**
	 * Sets <code>value</code> for bind_start_time.
	 *
	 * @param value value to bind as bind_start_time
	 */
	public void setbind_start_time(Timestamp value)
	{
		// Together with bind_end_time this sets the time window of the next query execution.
		setNamedWhereClauseParam("bind_start_time", value);
	}

	/**
	 * Returns the variable value for bind_end_time (which is an instance of Timestamp).
	 *
	 * @return variable value for bind_end_time
	 */
	public Timestamp getbind_end_time()
	{
		return (Timestamp)getNamedWhereClauseParam("bind_end_time");
	}

	/**
	 * Sets <code>value</code> for bind_end_time.
	 *
	 * @param value value to bind as bind_end_time
	 */
	public void setbind_end_time(Timestamp value)
	{
		setNamedWhereClauseParam("bind_end_time", value);
	}
}
