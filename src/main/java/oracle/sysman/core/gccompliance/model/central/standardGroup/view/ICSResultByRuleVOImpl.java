/*
 * Query-level class for a view object with two Raw bind values, csGuid and csRqsGuid, each read
 * and written as a named where-clause parameter. It also overrides the framework's query execution
 * and row-fetch hooks.
 */
package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import java.sql.ResultSet;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ICSResultByRuleVOImpl extends EMViewObjectImpl {
	/**
	 * This is the default constructor.
	 */
	public ICSResultByRuleVOImpl() {
	}

	public Raw getcsGuid() {
		return (Raw) getNamedWhereClauseParam("csGuid");
	}

	public void setcsGuid(Raw value) {
		setNamedWhereClauseParam("csGuid", value);
	}

	public Raw getcsRqsGuid() {
		return (Raw) getNamedWhereClauseParam("csRqsGuid");
	}

	public void setcsRqsGuid(Raw value) {
		setNamedWhereClauseParam("csRqsGuid", value);
	}

	/**
	 * These four overrides each pass their arguments to the superclass and return its result
	 * unchanged. Query execution, row fetching, row creation and hit counting therefore behave
	 * exactly as in EMViewObjectImpl.
	 */
	protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
		super.executeQueryForCollection(qc, params, noUserParams);
	}

	protected boolean hasNextForCollection(Object qc) {
		boolean value = super.hasNextForCollection(qc);
		return value;
	}

	protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
		ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
		return value;
	}

	public long getQueryHitCount(ViewRowSetImpl viewRowSet) {

		long value = super.getQueryHitCount(viewRowSet);
		return value;
	}

}
