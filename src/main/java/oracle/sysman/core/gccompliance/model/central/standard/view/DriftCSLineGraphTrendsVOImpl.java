package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

// ---------------------------------------------------------------------
/**
 * Purpose of this class is to bind execution parameters to 
 * DriftCSLineGraphTrendsVO.xml
 */
// ---------------------------------------------------------------------

public class DriftCSLineGraphTrendsVOImpl extends EMViewObjectImpl {
	/**
	 * This is the default constructor (do not remove)
	 */
	public DriftCSLineGraphTrendsVOImpl() {
	}

	/*
	 * @return Raw
	 */
	public Raw getroot_cs_guid() {
		// Parameter names must match the bind variable names in the view definition exactly; a
		// mismatch fails at runtime, not at compile time.
		return (Raw) getNamedWhereClauseParam("root_cs_guid");
	}

	/*
	 * @param p_root_cs_guid
	 */
	public void setroot_cs_guid(Raw p_root_cs_guid) {
		// The value takes effect on the next execution of the query; setting it alone does not
		// re-run the query.
		setNamedWhereClauseParam("root_cs_guid", p_root_cs_guid);
	}

	/*
	 * @return Raw
	 */
	public Raw getrqs_guid() {
		return (Raw) getNamedWhereClauseParam("rqs_guid");
	}

	/*
	 * @param p_rqs_guid
	 */
	public void setrqs_guid(Raw p_rqs_guid) {
		setNamedWhereClauseParam("rqs_guid", p_rqs_guid);
	}

	/*
	 * @return Raw
	 */
	public Raw getcs_guid() {
		return (Raw) getNamedWhereClauseParam("cs_guid");
	}

	/*
	 * @param p_cs_guid
	 */
	public void setcs_guid(Raw p_cs_guid) {
		setNamedWhereClauseParam("cs_guid", p_cs_guid);
	}

	/*
	 * @return Timestamp
	 */
	public Timestamp getstart_time() {
		// Start and end time bound the trend window; this class does not check that start precedes
		// end.
		return (Timestamp) getNamedWhereClauseParam("start_time");
	}

	/*
	 * @param p_start_time
	 */
	public void setstart_time(Timestamp p_start_time) {
		setNamedWhereClauseParam("start_time", p_start_time);
	}

	/*
	 * @return Timestamp
	 */
	public Timestamp getend_time() {
		return (Timestamp) getNamedWhereClauseParam("end_time");
	}

	/*
	 * @param p_end_time
	 */
	public void setend_time(Timestamp p_end_time) {
		setNamedWhereClauseParam("end_time", p_end_time);
	}

}
