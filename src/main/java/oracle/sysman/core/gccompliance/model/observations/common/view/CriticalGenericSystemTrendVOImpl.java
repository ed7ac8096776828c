package oracle.sysman.core.gccompliance.model.observations.common.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the trend query. Each accessor pair reads or binds one named where-clause
 * parameter. The name strings must match the bind variables declared for the query.
 */
public class CriticalGenericSystemTrendVOImpl extends EMViewObjectImpl 
{
	public CriticalGenericSystemTrendVOImpl() 
	{
	}

	/**Returns the variable value for variable bind_target_guid.
	 * @return variable value for variable bind_target_guid
	 */
	public Raw getbind_target_guid() {
		// The cast fails with ClassCastException if a value of another type was bound under this
		// name.
		return (Raw) getNamedWhereClauseParam("bind_target_guid");
	}

	/**Sets <code>value</code> for variable bind_target_guid.
	 * @param value value to bind as variable bind_target_guid
	 */
	public void setbind_target_guid(Raw value) {
		setNamedWhereClauseParam("bind_target_guid", value);
	}
	
	/**Returns the variable value for variable bind_start_time.
	 * @return variable value for variable bind_start_time
	 */
	public Timestamp getbind_start_time() {
		return (Timestamp) getNamedWhereClauseParam("bind_start_time");
	}

	/**Sets <code>value</code> for variable bind_start_time.
	 * @param value value to bind as variable bind_start_time
	 */
	public void setbind_start_time(Timestamp value) {
		setNamedWhereClauseParam("bind_start_time", value);
	}
	
	/**
	 * Returns the bound end-time value; the cast expects a Timestamp.
	 */
	public Timestamp getbind_end_time() {
		return (Timestamp) getNamedWhereClauseParam("bind_end_time");
	}

	/**Sets <code>value</code> for variable bind_end_time.
	 * @param value value to bind as variable bind_end_time
	 */
	public void setbind_end_time(Timestamp value) {
		setNamedWhereClauseParam("bind_end_time", value);
	}	
}
