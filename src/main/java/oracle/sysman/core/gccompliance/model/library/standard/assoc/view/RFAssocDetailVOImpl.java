package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import java.sql.ResultSet;

import oracle.jbo.RowMatch;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose row match filters cached rows by five bind variables. Each bind variable must
 * be set before rows are matched, or the comparison runs against an unset value.
 */
public class RFAssocDetailVOImpl extends EMViewObjectImpl {
	/**
	 * This is the default constructor (do not remove).
	 */
	public RFAssocDetailVOImpl() {
	}

	/**
	 * Returns the bind variable value for targetGuid.
	 * 
	 * @return bind variable value for targetGuid
	 */
	public Raw gettargetGuid() {
		return (Raw) getNamedWhereClauseParam("targetGuid");
	}

	/**
	 * Sets <code>value</code> for bind variable targetGuid.
	 * 
	 * @param value
	 *            value to bind as targetGuid
	 */
	public void settargetGuid(Raw value) {
		setNamedWhereClauseParam("targetGuid", value);
	}

	/**
	 * Returns the bind variable value for rootTargetGuid.
	 * 
	 * @return bind variable value for rootTargetGuid
	 */
	public Raw getrootTargetGuid() {
		return (Raw) getNamedWhereClauseParam("rootTargetGuid");
	}

	/**
	 * Sets <code>value</code> for bind variable rootTargetGuid.
	 * 
	 * @param value
	 *            value to bind as rootTargetGuid
	 */
	public void setrootTargetGuid(Raw value) {
		setNamedWhereClauseParam("rootTargetGuid", value);
	}

	/**
	 * Returns the bind variable value for rootCsGuid.
	 * 
	 * @return bind variable value for rootCsGuid
	 */
	public Raw getrootCsGuid() {
		return (Raw) getNamedWhereClauseParam("rootCsGuid");
	}

	/**
	 * Sets <code>value</code> for bind variable rootCsGuid.
	 * 
	 * @param value
	 *            value to bind as rootCsGuid
	 */
	public void setrootCsGuid(Raw value) {
		setNamedWhereClauseParam("rootCsGuid", value);
	}

	/**
	 * Returns the bind variable value for childGuid.
	 * 
	 * @return bind variable value for childGuid
	 */
	public Raw getchildGuid() {
		return (Raw) getNamedWhereClauseParam("childGuid");
	}

	/**
	 * Sets <code>value</code> for bind variable childGuid.
	 * 
	 * @param value
	 *            value to bind as childGuid
	 */
	public void setchildGuid(Raw value) {
		setNamedWhereClauseParam("childGuid", value);
	}

	/**
	 * Returns the bind variable value for childRqsGuid.
	 * 
	 * @return bind variable value for childRqsGuid
	 */
	public Raw getchildRqsGuid() {
		return (Raw) getNamedWhereClauseParam("childRqsGuid");
	}

	/**
	 * Sets <code>value</code> for bind variable childRqsGuid.
	 * 
	 * @param value
	 *            value to bind as childRqsGuid
	 */
	public void setchildRqsGuid(Raw value) {
		setNamedWhereClauseParam("childRqsGuid", value);
	}

	/**
	 * executeQueryForCollection - overridden for custom java
	 * 
	 * @param qc
	 * @param params
	 * @param noUserParams
	 */
	protected void executeQueryForCollection(Object qc, Object[] params,
			int noUserParams) {
		// Pass-through hook. Custom query behaviour can be added around this call.
		super.executeQueryForCollection(qc, params, noUserParams);
	}

	/**
	 * hasNextForCollection - overridden for custom java
	 * 
	 * @param qc
	 * @return
	 */
	protected boolean hasNextForCollection(Object qc) {
		boolean bRet = super.hasNextForCollection(qc);
		
		return bRet;
	}

	/**
	 * createRowFromResultSet - overridden for custom java
	 * 
	 * @param qc
	 * @param resultSet
	 * @return
	 */
	protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
		ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
		
		return value;
	}

	/**
	 * getQueryHitCount - overridden for custom java
	 * 
	 * @param viewRowSet
	 * @return
	 */
	public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
		long value = super.getQueryHitCount(viewRowSet);
		
		return value;
	}

	/**
	 * create - overridden for custom java
	 */
	@Override
	protected void create()
	{
		super.create();
		// The row match is installed after super.create() so the framework is set up first. It
		// filters in-memory rows by the same five bind variables, so a row is kept only if all
		// five fields equal the bound values. Renaming a bind variable or attribute breaks this
		// string, and the compiler will not catch it.
		setRowMatch(new RowMatch("RulefolderGuid = :childGuid and RqsGuid = :childRqsGuid and TargetGuid = :targetGuid and RootTargetGuid = :rootTargetGuid and RootCsGuid = :rootCsGuid"));
	}
}
