/*
 * Builds a single summary row of cluster-wide in-memory store settings and recent session activity
 * for a view object. executeQueryForCollection runs one anonymous PL/SQL block over the gv$ views
 * and copies the row it returns into a map keyed by the string constants. That map is stored as
 * the collection's user data before the framework fetch starts. hasNextForCollection reports a row
 * while the map is non-empty. createRowFromResultSet copies the map into attribute indexes 0 to 10
 * and then swaps in an empty map, so the fetch ends after one row and the framework's own result
 * set is not read.
 */
package oracle.sysman.db.inmemory.model.view.rac.view;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.jbo.JboException;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class ImcRACConfigVOImpl extends EMViewObjectImpl {
    /**
     * Keys shared by retrieveParamsResultSet, which fills the map, and createRowFromResultSet,
     * which reads it, so a key must change in both places together.
     */
    public static final String INMEMORY_SIZE = "inmemorySize";
    public static final String INMEMORY_USED = "inmemoryUsed";
    public static final String INMEMORY_FORCE = "inmemoryForce";
    public static final String INMEMORY_QUERY = "inmemoryQuery";
    public static final String INMEMORY_MAX_POPULATE_SERVERS = "inmemoryMaxPopulateServers";
    public static final String ACTIVE_SESSIONS_CPU = "actSessCpu";
    public static final String ACTIVE_SESSIONS_IMQUERY = "actSessInMemoryQuery";
    public static final String ACTIVE_SESSIONS_IMPOPULATE =
        "actSessInMemoryPopulate";
    public static final String SGA_TOTAL = "sgaTotal";
    public static final String INMEMORY_CLAUSE_DEFAULT = "inmemoryClauseDefault";
    public static final String NUM_INSTANCES = "numInstances";

    public ImcRACConfigVOImpl() {
        super();
    }

    @Override
    protected void executeQueryForCollection(Object qc, Object[] params,
                                             int noUserParams) {
        // The map is attached before delegating so the fetch callbacks below can read it, and the
        // database block runs again on every execution.
        setUserDataForCollection(qc, retrieveParamsResultSet());
        super.executeQueryForCollection(qc, params, noUserParams);
    }

    private Object retrieveParamsResultSet() {
        // Byte sums are divided by 1024^3, so two instances with 2 GiB each give 4.0. Text
        // parameters keep the most common value across instances plus its count, as "X:3". With no
        // matching rows a FOR loop leaves its variable NULL. Active sessions count ASH samples
        // from the last five minutes with non-zero wait_time, divided by 300 seconds, so 600
        // samples give 2.0. MAX(DECODE) turns the class rows into three columns, and a class
        // missing from the samples yields 0.
        String stmt =
            "DECLARE INMEMORY_SIZE NUMBER; " + "INMEMORY_USED NUMBER; " +
            "SGA_TOTAL NUMBER; " + "ACTSESS_CPU NUMBER; " +
            "ACTSESS_IMQUERY NUMBER; " + "ACTSESS_IMPOPULATE NUMBER; " +
            "INMEMORY_QUERY VARCHAR2(4000); " +
            "INMEMORY_FORCE VARCHAR2(4000); " +
            "INMEMORY_CLAUSE_DEFAULT VARCHAR2(4000); " +
            "INMEMORY_MAX_POPULATE_SERVERS NUMBER; " + "NUM_INSTANCES NUMBER; " +
            "configSummary sys_refcursor; " + "BEGIN " +
            "SELECT SUM(TO_NUMBER(value))/(1024*1024*1024) into INMEMORY_SIZE from gv$parameter where name = 'inmemory_size';" +
            " " +
            "SELECT SUM(USED_BYTES)/(1024*1024*1024) into INMEMORY_USED from gv$inmemory_area; " +
            "FOR cur_rec1 IN " +
            "(SELECT value, frequency FROM (SELECT value, count(*) frequency from gv$parameter where name='inmemory_query' GROUP BY value ORDER BY frequency desc) where rownum=1)" +
            " " +
            "LOOP " + " INMEMORY_QUERY := cur_rec1.value || ':' || cur_rec1.frequency; " +
            "END LOOP;" +
            "FOR cur_rec2 IN " +
            "(SELECT value, frequency FROM (SELECT value, count(*) frequency from gv$parameter where name='inmemory_force' GROUP BY value ORDER BY frequency desc) where rownum=1)" +
            " " +
            "LOOP " + " INMEMORY_FORCE := cur_rec2.value || ':' || cur_rec2.frequency; " +
            "END LOOP;" +
            "FOR cur_rec3 IN " +
            "(SELECT value, frequency FROM (SELECT value, count(*) frequency from gv$parameter where name='inmemory_clause_default' GROUP BY value ORDER BY frequency desc) where rownum=1)" +
            " " +
            "LOOP " + " INMEMORY_CLAUSE_DEFAULT := cur_rec3.value || ':' || cur_rec3.frequency; " +
            "END LOOP;" +
            "SELECT sum(value) into INMEMORY_MAX_POPULATE_SERVERS from gv$parameter where name = 'inmemory_max_populate_servers'; " +
            "SELECT sum(value)/(1024*1024*1024) into SGA_TOTAL from gv$sga; " +
            "SELECT MAX(DECODE(class,'REGULAR CPU',active_sess,0)) \"REGULAR CPU\", MAX(DECODE(class,'INMEMORY QUERY',active_sess,0)) \"INMEMORY QUERY\", MAX(DECODE(class,'INMEMORY POPULATE',active_sess,0)) \"INMEMORY POPULATE\" " +
            "INTO ACTSESS_CPU, ACTSESS_IMQUERY, ACTSESS_IMPOPULATE " +
            "FROM (SELECT CASE WHEN IN_INMEMORY_QUERY='Y' THEN 'INMEMORY QUERY' WHEN IN_INMEMORY_POPULATE='Y' THEN 'INMEMORY POPULATE' ELSE 'REGULAR CPU' END class, count(*)/(5*60) active_sess FROM gv$active_session_history WHERE sample_time > sysdate - 5/(24*60)AND sample_time < sysdate and wait_time!=0 GROUP BY IN_INMEMORY_QUERY,IN_INMEMORY_POPULATE); " +
            "SELECT count(*) into NUM_INSTANCES from gv$instance; " +
            "OPEN configSummary FOR " +
            "SELECT INMEMORY_SIZE, INMEMORY_USED, SGA_TOTAL, INMEMORY_QUERY, INMEMORY_FORCE, INMEMORY_CLAUSE_DEFAULT, INMEMORY_MAX_POPULATE_SERVERS, ACTSESS_CPU, ACTSESS_IMQUERY, ACTSESS_IMPOPULATE, NUM_INSTANCES from dual; " +
            "? := configSummary; " + "END;";
        CallableStatement st = null;
        ResultSet rs = null;
        Map<String, Object> configSummary =
            new HashMap<String, Object>();
        try {
            st =
 this.getDBTransaction().createCallableStatement(stmt, 0);
            // The only placeholder is the final "? :=" assignment, so index 1 receives the ref
            // cursor.
            st.registerOutParameter(1, OracleTypes.CURSOR);
            st.execute();
            rs = (ResultSet)st.getObject(1);
            // The cursor selects from dual, so it yields one row. If it yields none, the map stays
            // empty and hasNextForCollection reports no rows.
            while (rs.next()) {
                // getDouble and getInt return 0 for SQL NULL, so sums over no rows arrive as 0
                // rather than null.
                configSummary.put(INMEMORY_SIZE, rs.getDouble(1));
                configSummary.put(INMEMORY_USED, rs.getDouble(2));
                configSummary.put(SGA_TOTAL, rs.getDouble(3));
                configSummary.put(INMEMORY_QUERY, rs.getString(4));
                configSummary.put(INMEMORY_FORCE, rs.getString(5));
                configSummary.put(INMEMORY_CLAUSE_DEFAULT, rs.getString(6));
                // Stored as Integer, so the read side must cast to Integer and not Double, and a
                // fractional sum is truncated.
                configSummary.put(INMEMORY_MAX_POPULATE_SERVERS,
                                  rs.getInt(7));
                configSummary.put(ACTIVE_SESSIONS_CPU, rs.getDouble(8));
                configSummary.put(ACTIVE_SESSIONS_IMQUERY, rs.getDouble(9));
                configSummary.put(ACTIVE_SESSIONS_IMPOPULATE, rs.getDouble(10));
                configSummary.put(NUM_INSTANCES, rs.getInt(11));
            }
        } catch (SQLException sqle) {
            // Wrapped in the unchecked JboException because the overridden framework methods
            // declare no SQLException.
            throw new JboException(sqle);
        } finally {
            // Runs on success and on failure, releasing the statement and cursor before the map is
            // returned.
            JDBCUtil.close(st, rs);
        }
        return configSummary;
    }

    protected boolean hasNextForCollection(Object qc) {
        // The map placed by executeQueryForCollection; a non-empty map means the summary row is
        // still pending.
        Map data = (HashMap)getUserDataForCollection(qc);
        if (!data.isEmpty()) {
            return true;
        }
        // Marks the collection done so the framework stops asking for rows.
        setFetchCompleteForCollection(qc, true);
        return false;
    }

    protected ViewRowImpl createRowFromResultSet(Object qc,
                                                 ResultSet resultSet) {
        Map<String, Object> rs =
            (HashMap<String, Object>)getUserDataForCollection(qc);
        ViewRowImpl r = createNewRowForCollection(qc);
        if (rs != null) {
            // The map is filled with all eleven keys at once, so each lookup is present, and every
            // cast matches the type stored there: Double, String or Integer.
            double inmemorySize = (Double)rs.get(INMEMORY_SIZE);
            double inmemoryUsed = (Double)rs.get(INMEMORY_USED);
            double sgaTotal = (Double)rs.get(SGA_TOTAL);
            String inmemoryQuery = (String)rs.get(INMEMORY_QUERY);
            String inmemoryForce = (String)rs.get(INMEMORY_FORCE);
            String inmemoryClauseDefault =
                (String)rs.get(INMEMORY_CLAUSE_DEFAULT);
            int inmemoryMaxPopulateServers =
                (Integer)rs.get(INMEMORY_MAX_POPULATE_SERVERS);
            double actSessCpu = (Double)rs.get(ACTIVE_SESSIONS_CPU);
            double actSessInMemoryQuery =
                (Double)rs.get(ACTIVE_SESSIONS_IMQUERY);
            double actSessInMemoryPopulate =
                (Double)rs.get(ACTIVE_SESSIONS_IMPOPULATE);
            int numInstances = (Integer)rs.get(NUM_INSTANCES);
            // Attribute indexes follow the cursor's column order shifted down by one, so cursor
            // column 1 fills attribute 0 and column 11 fills attribute 10.
            populateAttributeForRow(r, 0, inmemorySize);
            populateAttributeForRow(r, 1, inmemoryUsed);
            populateAttributeForRow(r, 2, sgaTotal);
            populateAttributeForRow(r, 3, inmemoryQuery);
            populateAttributeForRow(r, 4, inmemoryForce);
            populateAttributeForRow(r, 5, inmemoryClauseDefault);
            populateAttributeForRow(r, 6, inmemoryMaxPopulateServers);
            populateAttributeForRow(r, 7, actSessCpu);
            populateAttributeForRow(r, 8, actSessInMemoryQuery);
            populateAttributeForRow(r, 9, actSessInMemoryPopulate);
            populateAttributeForRow(r, 10, numInstances);
            // An empty map makes hasNextForCollection end the fetch after this single row
            setUserDataForCollection(qc, new HashMap<String, String>());
        }
        return r;
    }

    @Override
    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
        // Returns the framework's count unchanged.
        long value = super.getQueryHitCount(viewRowSet);
        return value;
    }
}
