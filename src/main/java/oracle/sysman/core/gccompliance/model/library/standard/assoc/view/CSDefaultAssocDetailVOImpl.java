package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import java.sql.ResultSet;

import oracle.jbo.RowMatch;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CSDefaultAssocDetailVOImpl extends EMViewObjectImpl {

  /**
   * This is the default constructor.
   */
  public CSDefaultAssocDetailVOImpl() {
  }

  /**
   * Creates a RowMatch for this VO using the WHERE clause specified.
   * Called automatically when the ViewObject is created by the framework.
   */
  protected void create() {
    // The row match filters rows held in memory by the three bind variables and keeps only
    // ObjectType 1; the three variables must be set before rows are matched.
    setRowMatch(new RowMatch("CsGuid = :childGuid and RqsGuid = :childRqsGuid and RootCsGuid = :rootCsGuid and ObjectType = 1"));
    // The row match is set before super.create() runs.
    super.create();
  }

  /**
   * Gets the named bind variable value childGuid.
   * This direct structural accessor makes it easier to set the named
   * bind variable from the client tier using custom bindings.
   * @return the named bind variable value for childGuid
   */
  public Raw getchildGuid() {
    // This returns the current value of the named bind variable, which is null until it is set.
    return (Raw) getNamedWhereClauseParam("childGuid");
  }

  /**
   * Sets <code>value</code> for the named bind variable childGuid.
   * This direct structural accessor makes it easier to set the named
   * bind variable from the client tier using custom bindings.
   * @param value value to bind as childGuid
   */
 public void setchildGuid(Raw value) {
    setNamedWhereClauseParam("childGuid", value);
  }

  /**
   * Gets the named bind variable value childRqsGuid.
   * This direct structural accessor makes it easier to set the named
   * bind variable from the client tier using custom bindings.
   * @return the named bind variable value for childRqsGuid
   */
  public Raw getchildRqsGuid() {
    return (Raw) getNamedWhereClauseParam("childRqsGuid");
  }

  /**
   * Sets <code>value</code> for the named bind variable childRqsGuid.
   * This direct structural accessor makes it easier to set the named
   * bind variable from the client tier using custom bindings.
   * @param value value to bind as childRqsGuid
   */
public void setchildRqsGuid(Raw value) {
    setNamedWhereClauseParam("childRqsGuid", value);
  }

  /**
   * Gets the named bind variable value rootCsGuid.
   * This direct structural accessor makes it easier to set the named
   * bind variable from the client tier using custom bindings.
   * @return the named bind variable value for rootCsGuid
   */
  public Raw getrootCsGuid() {
    return (Raw) getNamedWhereClauseParam("rootCsGuid");
  }

  /**
   * Sets <code>value</code> for the named bind variable rootCsGuid.
   * This direct structural accessor makes it easier to set the named
   * bind variable from the client tier using custom bindings.
   * @param value value to bind as rootCsGuid
   */
public void setrootCsGuid(Raw value) {
    setNamedWhereClauseParam("rootCsGuid", value);
  }

  
	/**
	 * The overrides below only delegate to the superclass and add no behavior.
	 */
	@Override
	protected void executeQueryForCollection(Object qc, Object[] params,
			int noUserParams) {
		super.executeQueryForCollection(qc, params, noUserParams);
	}

	
	@Override
	protected boolean hasNextForCollection(Object qc) {
		boolean bRet = super.hasNextForCollection(qc);
		return bRet;
	}


	@Override
	protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
		  ViewRowImpl value = super.createRowFromResultSet(qc, resultSet); 

		return value;
	}

	@Override
	public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
		long value = super.getQueryHitCount(viewRowSet);
		return value;
	}
}
