/*
 * Overrides four query hooks of a view object: running the query, checking for another row,
 * building a row from a result set, and counting hits. Each override only calls the superclass and
 * returns its result unchanged, so the behavior matches the base class.
 */
package oracle.sysman.core.ppc.model.view;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CorePpcPolicyGroupsVOImpl extends EMViewObjectImpl 
{
  	@Override
	protected void executeQueryForCollection(final Object qc, final Object[] params, final int noUserParams) 
	{
		super.executeQueryForCollection(qc, params, noUserParams);
	}
	
	
  	@Override
    protected boolean hasNextForCollection(Object qc)
    {
        boolean bRet = super.hasNextForCollection(qc);
        
        return bRet;
    }

    
    @Override
    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
    {
  	    ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
  	    
        return value;
    }    
    
    @Override
    public long getQueryHitCount(ViewRowSetImpl viewRowSet)
    {
        long value = super.getQueryHitCount(viewRowSet);
       
        return value;
    }
}
