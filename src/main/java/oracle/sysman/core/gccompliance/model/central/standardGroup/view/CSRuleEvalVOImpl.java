/*
 * Exposes three named where-clause bind parameters of this view object as typed pairs, each setter
 * storing a Raw under a fixed name and each getter reading that same name back.
 */
package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CSRuleEvalVOImpl extends EMViewObjectImpl {
	public CSRuleEvalVOImpl() {
	}

	/**
	 * The cast throws ClassCastException if something other than a Raw was stored under
	 * "rootCSGuid"; the getters for csGuid and rqsGuid behave the same way.
	 */
	public Raw getrootCSGuid() {
		return (Raw)this.getNamedWhereClauseParam("rootCSGuid");
	}

	public void setrootCSGuid(Raw value) {
		this.setNamedWhereClauseParam("rootCSGuid", value);
	}

	public Raw getcsGuid() {
		return (Raw)this.getNamedWhereClauseParam("csGuid");
	}

	public void setcsGuid(Raw value) {
		this.setNamedWhereClauseParam("csGuid", value);
	}

	public Raw getrqsGuid() {
		return (Raw)this.getNamedWhereClauseParam("rqsGuid");
	}

	public void setrqsGuid(Raw value) {
		this.setNamedWhereClauseParam("rqsGuid", value);
	}
}
