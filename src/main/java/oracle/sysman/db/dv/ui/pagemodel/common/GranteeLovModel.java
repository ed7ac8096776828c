/*
 * Fetches grantee names and types for a list of values, deferred until the list is first shown.
 * Rows come from an SQL query that setSql can replace. An optional "%" entry can be put first. The
 * connection is fixed at construction and used on that first fetch.
 */
package oracle.sysman.db.dv.ui.pagemodel.common;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.sysman.db.dv.model.realms.GranteeModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * GranteeLovModel Defferedfetching lov model for get the all grantees
 *
 */
public class GranteeLovModel extends DVDefferedFetchLovModel
{
    /**
     * Sorted by name; any replacement set through setSql must return the GRANTEE_NAME and
     * GRANTEE_TYPE columns that getAllGrantees reads.
     */
    public static final String           GRANTEE_LIST_SQL =
        "SELECT GRANTEE_NAME,GRANTEE_TYPE FROM DVSYS.DV$SYS_GRANTEE ORDER BY GRANTEE_NAME ASC";
    private static final Log4jLogger s_log = Log4jLogger.getInstance(GranteeLovModel.class);
    private EMConnection             emConnection;
    private String                   sql              = GRANTEE_LIST_SQL;
    /**
     * Off by default, so the "%" entry appears only after setIncludeAnySymbol(true) is called
     * before the first fetch.
     */
    private boolean                  includeAnySymbol = false;

    public GranteeLovModel(List<ColumnDescriptor> list, EMConnection emConnection)
    {
        super(list);
        this.emConnection = emConnection;
    }

    @Override
    public CollectionModel getDataForCollectionModel()
    {
        SortableModel sortTableModel = null;
        try
        {
            //Deferred setup for collectionModel
            sortTableModel = new SortableModel(getAllGrantees(emConnection));
        }
        catch (Exception e)
        {
            // Failures are logged at debug level only, and null is returned as the collection.
            s_log.debug("Excepion in GranteeLovModel.getDataForCollectionModel" + e);
        }
        return sortTableModel;
    }

    /**
     * Returns list of objects for grantees.
     * @param conn
     * @return list of objects for grantees.
     * @throws Exception
     */
    public List<GranteeModel> getAllGrantees(EMConnection conn) throws Exception
    {
        List<GranteeModel> granteeList = new ArrayList<GranteeModel>();
        Statement statement = null;
        ResultSet rs = null;
        try
        {
            statement = conn.createStatement();
            // Runs whatever getSql returns at call time, so setSql must be called before the first
            // fetch to have effect.
            rs = statement.executeQuery(getSql());
            while (rs.next())
            {
                GranteeModel grantee = new GranteeModel();
                grantee.setGranteeName(rs.getString("GRANTEE_NAME"));
                grantee.setGranteeType(rs.getString("GRANTEE_TYPE"));
                granteeList.add(grantee);
            }

            //Put the any symbol % entry at the top of the list
            if (isIncludeAnySymbol())
            {
                GranteeModel grantee = new GranteeModel();
                grantee.setGranteeName("%");
                grantee.setGranteeType("%");
                // Inserted at index 0 after the query, so it stays first regardless of the query's
                // ordering.
                granteeList.add(0, grantee);
            }
        }
        catch (Exception e)
        {
            s_log.debug("Exception in getAllGranteesList :" + e);
            // Rethrown after logging so the caller decides; the finally block still closes the
            // statement and result set.
            throw e;
        }
        finally
        {
            // Runs on both success and failure, so the statement is closed even when the query
            // throws.
            JDBCUtil.close(statement, rs);
        }
        return granteeList;
    }

    public void setSql(String sql)
    {
        this.sql = sql;
    }

    public String getSql()
    {
        return sql;
    }

    public void setIncludeAnySymbol(boolean includeAnySymbol)
    {
        this.includeAnySymbol = includeAnySymbol;
    }

    public boolean isIncludeAnySymbol()
    {
        return includeAnySymbol;
    }
}
