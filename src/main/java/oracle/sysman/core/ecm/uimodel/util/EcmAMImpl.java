package oracle.sysman.core.ecm.uimodel.util;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.jbo.domain.Number;
import oracle.jbo.server.DBTransaction;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * This is the custom application module for Application ECM pages
 * It extends from EMApplicationModuleImpl
 * Common methods those are applicable to all ECM ApplicationModules can be implemented here
 */
public class EcmAMImpl extends EMApplicationModuleImpl
{

    public EcmAMImpl()
    {
        super();
    }
    public static final String S_ECM_MODEL_MSG_CLASS = 
        "oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg";
        
       /**
    * This method returns the next value from the given sequence 
    * 
    * @param seqName Name of the sequence for which we need the value
    * @return Number The next sequence value
    */
    public Number getNextSequenceId(String seqName)
    {
        // Stays -1 only if the query succeeds without assigning; any SQLException is rethrown, so
        // callers never see -1 from a failed query.
        Number nextId = new Number(-1);
        // The sequence name is concatenated into the SQL text, so it must be a plain sequence
        // identifier.
        String idSQL = "select " + seqName + ".nextval from dual";

        Statement stmt = null;
        ResultSet rs = null;
        try
        {
            // Get a connection
            DBTransaction dbt =  getDBTransaction();
            // -1: default row prefetch
            stmt = dbt.createStatement(-1);
            rs = stmt.executeQuery(idSQL);
            // The result of next() is not checked; "nextval from dual" yields exactly one row.
            rs.next();
            // getInt narrows the sequence value to an int, so values above Integer.MAX_VALUE do
            // not fit.
            nextId = new Number(rs.getInt(1));
        }
        catch (SQLException ew)
        {
            String[] args =  {seqName};
            // The sequence name is passed as the message argument so the error names the failing
            // sequence.
            throw EcmModelNLSUtil.getSystemException("ERROR_GETTING_SEQUENCE", args, ew);
        }
        finally
        {
            try
            {
                // Close failures are swallowed so they cannot replace the value or the exception
                // from the try block.
                JDBCUtil.close(stmt, rs);
            }
            catch (Exception ignore ) 
            {
            }
        }
        return nextId;

    }
}
