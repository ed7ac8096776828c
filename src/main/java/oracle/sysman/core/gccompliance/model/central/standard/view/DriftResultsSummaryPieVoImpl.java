package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.domain.Number;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

// ---------------------------------------------------------------------
/**
 * Purpose of this class is to bind execution parameters to 
 * DriftResultsSummaryPieVO.xml
 */
// ---------------------------------------------------------------------

public class DriftResultsSummaryPieVoImpl extends EMViewObjectImpl {
	/**
	 * This is the default constructor (do not remove)
	 */
	public DriftResultsSummaryPieVoImpl() {
	}

	/*
	 * @return Number
	 */
	public Number getsourceType() {
		// sourceType is bound as a Number and must match the bind variable name in the view
		// definition.
		return (Number) getNamedWhereClauseParam("sourceType");
	}

	/*
	 * @param p_sourcetype
	 */
	public void setsourceType(Number p_sourcetype) {
		setNamedWhereClauseParam("sourceType", p_sourcetype);
	}

	/*
	 * 
	 * @return String
	 */
	public String gettargetName() {
		return (String) getNamedWhereClauseParam("targetName");
	}

	/*
	 * 
	 * @param p_targetname
	 */
	public void settargetName(String p_targetname) {
		// Target name and type are passed through unchanged; null is bound as is, and its meaning
		// is defined by the query, not by this class.
		setNamedWhereClauseParam("targetName", p_targetname);
	}

	/*
	 * @return String
	 */
	public String gettargetType() {
		return (String) getNamedWhereClauseParam("targetType");
	}

	/*
	 * @param p_targettype
	 */
	public void settargetType(String p_targettype) {
		setNamedWhereClauseParam("targetType", p_targettype);
	}
}
