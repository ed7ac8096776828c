/*
 * A view object whose single row comes from a PL/SQL call instead of SQL. create() removes the
 * query text. executeQueryForCollection calls the procedure for the bound target name and stores
 * the first cursor row's two floats in a map kept as the collection's user data.
 * hasNextForCollection reports a row while that map is non-empty. createRowFromResultSet copies
 * both values into the row and then swaps in an empty map. Each execution therefore yields at most
 * one row.
 */
package oracle.sysman.core.host.uimodel.view;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.jbo.JboException;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.core.host.uimodel.view.common.HostStorageVO1;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class HostStorageVO1Impl extends EMViewObjectImpl implements HostStorageVO1{

    public HostStorageVO1Impl()
    {
    }    

    
    @Override
    public long getQueryHitCount(ViewRowSetImpl viewRowSet)
    {
        long value = super.getQueryHitCount(viewRowSet);
        return value;
    }


    /**
     * @inheritDoc
     */
    protected void create() {
        // With no query text, the rows come only from the overridden collection hooks below.
        getViewDef().setQuery(null);
        getViewDef().setSelectClause(null);
        setQuery(null);
    }

    @Override
    protected void executeQueryForCollection(Object qc, Object[] params, 
                                             int noUserParams) {
        // The map is stored before the super call so that the fetch hooks can find it for this
        // collection.
        setUserDataForCollection(qc, retrieveParamsResultSet(qc, params));
        super.executeQueryForCollection(qc, params, noUserParams);
    }
    
    private Map retrieveParamsResultSet(Object qc, Object[] params){
        Map<String, Float> data  = new HashMap();
        // Parameter 1 passes the target name in. Parameter 2 returns a ref cursor.
        String stmt = "begin EMD_MNTR_HOST.GET_VOL_DISK_USED_BY_HOST(?,?);end;";
        Map<String, Object> results = new HashMap<String, Object>();
        CallableStatement st = null;
        ResultSet rs = null;
        st =
 (CallableStatement)getDBTransaction().createCallableStatement(stmt, 0);
        try {
            // -10 is the Oracle ref cursor type
            st.registerOutParameter(2, -10);
            // The value comes from the named bind parameter, not the params array, so
            // settargetName must run before executing.
            st.setObject(1, this.gettargetName());
            st.execute();
            rs = (ResultSet)st.getObject(2);
            // Only the first cursor row is read. For example, the row (120.5, 30.0) gives the map
            // {dgSpace=120.5, acfsSpace=30.0}. A null or empty cursor leaves the map empty, which
            // yields no row.
            if (rs != null && rs.next()) {
                data.put("dgSpace",rs.getFloat(1));
                data.put("acfsSpace",rs.getFloat(2));
            }
        } catch (SQLException e) {
            // SQL failures are rethrown as the unchecked JboException.
            throw new JboException(e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (st != null) {
                    st.close();
                }
            } catch (SQLException e) {
                throw new JboException(e);
            }
        } 
        return data;
    }
    @Override
    protected boolean hasNextForCollection(Object qc){
        Map data = (HashMap)getUserDataForCollection(qc);
        // First call: the map is filled, so this returns true and a row is built. That row empties
        // the map, so the second call ends the fetch.
        if(!data.isEmpty()) {
            return true;
        }
        else {
            // Marking the fetch complete stops the framework from asking for more rows.
            setFetchCompleteForCollection(qc, true);
            return false;
        }
    }
    /**
     * Gets the value of the attribute targetName.
     *
     * @return the value of targetName 
     **/
    public String gettargetName()
    {
        return (String)getNamedWhereClauseParam("targetName");
    }

    /**
     * Sets <code>value</code> as the value of the attribute targetName.
     **/
    public void settargetName(String value)
    {
        setNamedWhereClauseParam("targetName", value);
    }


    @Override
    protected ViewRowImpl createRowFromResultSet(Object qc, 
                                                 ResultSet resultSet) {
        // The resultSet argument is ignored; the values come from the stored map. Indexes 0 and 1
        // are the view object's first two attributes.
        Map rs = (HashMap)getUserDataForCollection(qc);
        ViewRowImpl r = createNewRowForCollection(qc);
        if(rs!=null) {
            populateAttributeForRow(r, 0, rs.get("dgSpace"));
            populateAttributeForRow(r, 1, rs.get("acfsSpace"));
            // Swapping in an empty map makes the next hasNextForCollection return false, which
            // limits the collection to one row.
            setUserDataForCollection(qc, new HashMap());
        } 
        return r;
    }

    @Override
    public void initParamValues(String value) {
        // The name must be bound before executing, because the procedure call reads it.
        settargetName(value);
        executeQuery();
    }

    }
