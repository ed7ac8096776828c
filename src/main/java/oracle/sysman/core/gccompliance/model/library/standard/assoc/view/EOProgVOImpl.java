/*
 * Implements a view object whose four query hooks each call the superclass implementation and
 * return its result unchanged. Query execution, the next-row check, row creation from a ResultSet
 * and hit counting therefore behave as in EMViewObjectImpl.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EOProgVOImpl extends EMViewObjectImpl
{
    /**
     * This is the default constructor.
     */


    public EOProgVOImpl()

    {
    }

    /**
     * Runs the inherited query with the same query collection, parameters and user-parameter count
     * it was given.
     */
    protected void executeQueryForCollection(Object qc,
                    Object[] params,
                    int noUserParams)

    {
        super.executeQueryForCollection(qc, params, noUserParams);

    }


    protected boolean hasNextForCollection(Object qc)

    {
        boolean bRet = super.hasNextForCollection(qc);

        return bRet;

    }

    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)

    {
        ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);

        return value;

    }


    /**
     * The superclass count is returned without adjustment.
     */
    public long getQueryHitCount(ViewRowSetImpl viewRowSet)

    {
        long value = super.getQueryHitCount(viewRowSet);

        return value;

    }
}
