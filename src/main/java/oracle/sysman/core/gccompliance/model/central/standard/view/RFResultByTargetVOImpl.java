/*
 * Exposes three named where-clause bind parameters of this view object (rfGuid, rfRqsGuid and
 * rootCSGuid) as Raw-typed accessors. It overrides the query hooks but passes each call straight
 * to the superclass.
 */
package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.sql.ResultSet;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class RFResultByTargetVOImpl extends EMViewObjectImpl {

  
  /**This is the default constructor
   */
  public RFResultByTargetVOImpl() {
  }


    /**
     * Reads the bind value by its exact, case-sensitive name, and the cast fails if a non-Raw
     * value was stored under that name.
     */
    public Raw getrfGuid()
    {
        return (Raw)getNamedWhereClauseParam("rfGuid");
    }

    /**
     * The value takes effect at the next query execution, so set it before executing.
     */
    public void setrfGuid(Raw value)
    {
        setNamedWhereClauseParam("rfGuid", value);
    }

    public Raw getrfRqsGuid()
    {
        return (Raw)getNamedWhereClauseParam("rfRqsGuid");
    }

    public void setrfRqsGuid(Raw value)
    {
        setNamedWhereClauseParam("rfRqsGuid", value);
    }


    /**
     * The key uses a capital CS, unlike the rfGuid keys, and it must match the bind variable name
     * as written.
     */
    public Raw getrootCSGuid()
    {
        return (Raw)getNamedWhereClauseParam("rootCSGuid");
    }

    public void setrootCSGuid(Raw value)
    {
        setNamedWhereClauseParam("rootCSGuid", value);
    }

  /**executeQueryForCollection - delegates to the superclass.
   */
  protected void executeQueryForCollection(Object qc, 
                                           Object[] params, 
                                           int noUserParams) {
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  /**hasNextForCollection - delegates to the superclass.
   */
  protected boolean hasNextForCollection(Object qc) {
    boolean bRet = super.hasNextForCollection(qc);
    return bRet;
  }

  /**createRowFromResultSet - delegates to the superclass.
   */
  protected ViewRowImpl createRowFromResultSet(Object qc, 
                                               ResultSet resultSet) {
    ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
    return value;
  }

  /**getQueryHitCount - delegates to the superclass.
   */
  public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
    // Returns the superclass row count unchanged.
    long value = super.getQueryHitCount(viewRowSet);
    return value;
  }
}
