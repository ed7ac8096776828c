package oracle.sysman.core.agentupgrade.uimodel.view;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Populates the agent versions for the search.
 */
public class AgentVersionsImpl extends EMViewObjectImpl
{
    /* This is the default constructor
      */
    public AgentVersionsImpl()
    {
    }

    /**
     * Collection metadata method.
     * @param qc
     * @param aQueryStmt
     * @param noUserParams
     */
    protected void executeQueryForCollection(Object qc, Object[] aQueryStmt, int noUserParams) {
        super.executeQueryForCollection(qc, aQueryStmt, noUserParams);
    }

    /**
     * Collection metadata method.
     * @param qc
     * @return
     */
    protected boolean hasNextForCollection(Object qc) {
	    // Pure pass-through to the framework; kept as a hook, with no behaviour of its own.
	    boolean bRet;
	
	    bRet = super.hasNextForCollection(qc);
	
	    return bRet;
    }

    /**
     * Collection metadata method.
     * @param qc
     * @param resultSet
     * @return
     */
    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
	    ViewRowImpl value;
	
	    value = super.createRowFromResultSet(qc, resultSet);
	
	    return value;
    }

    /**
     * Collection metadata method.
     * @param viewRowSet
     */
    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
	    long value;
	    // Returns whatever count the framework computes for the row set; no filtering is added
	    // here.
	    value = super.getQueryHitCount(viewRowSet);
	    return value;
    }


}
