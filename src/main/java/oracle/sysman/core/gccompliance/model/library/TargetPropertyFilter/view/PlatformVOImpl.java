/*
 * Reads and writes the pTargetType named where-clause parameter. It also overrides the
 * query-execution, row-iteration, row-creation and hit-count hooks.
 */
package oracle.sysman.core.gccompliance.model.library.TargetPropertyFilter.view;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class PlatformVOImpl extends EMViewObjectImpl
{

  public PlatformVOImpl()
  {
  }

  public java.lang.String getpTargetType()
  {
    return (String)getNamedWhereClauseParam("pTargetType");
  }

  public void setpTargetType(java.lang.String value)
  {
    setNamedWhereClauseParam("pTargetType", value);
  }

    /**
     * Passes all arguments straight to the superclass, so the query runs exactly as it does in
     * EMViewObjectImpl.
     */
    protected void executeQueryForCollection(Object qc,
                                             Object[] params, int noUserParams) {
        super.executeQueryForCollection(qc, params, noUserParams);
    }


    protected boolean hasNextForCollection(Object qc) {
        boolean bRet = super.hasNextForCollection(qc);
        return bRet;
    }


    /**
     * Returns the row that the superclass builds from the current result set position, without
     * changing it.
     */
    protected ViewRowImpl createRowFromResultSet(Object qc,
                                                 ResultSet resultSet) {
        ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
        return value;
    }


    /**
     * Returns the superclass row count unchanged.
     */
    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
        long value = super.getQueryHitCount(viewRowSet);
        return value;
    }
}
