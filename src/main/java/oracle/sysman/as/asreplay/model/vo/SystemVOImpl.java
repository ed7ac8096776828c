package oracle.sysman.as.asreplay.model.vo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jbo.JboException;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.as.asreplay.model.vo.common.ProgrammaticResultSet;
import oracle.sysman.as.asreplay.model.vo.common.ProgrammaticResultSetImpl;
import oracle.sysman.as.asreplay.model.vo.common.ProgrammaticViewObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Programmatic view that builds a single row of system, WebLogic domain and database details by
 * calling a stored procedure, rather than running a SQL query.
 */
public class SystemVOImpl extends ProgrammaticViewObject {
	// Attribute names of the single result row
	private final String SYSTEM_NAME="SystemName";
	private final String SYSTEM_TYPE="SystemType";
	private final String START_TIME_SYSTEM_TZ="StartTimeSystemTZ";
	private final String WLS_DOMAIN_NAME="WLSDomainName";
	private final String WLS_DOMAIN_TYPE="WLSDomainType";
	private final String START_TIME_WLS_TZ="StartTimeWLSTZ";
	private final String DB_NAME="DBName";
	private final String DB_TYPE="DBType";
	private final String START_TIME_DB_TZ="StartTimeDBTZ";
	// Target types looked for in the returned cursor
	private static String WLS_TARGET_TYPE = "weblogic_domain";
	private static String DB_TARGET_TYPE = "oracle_database";
	
	// Procedure call
	private final String GET_SYSTEM_INFO="BEGIN EM_ASREPLAY_STATS.GET_SYSTEM_INFO(?,?,?,?,?,?); END;";
	
	private final Logger s_log = Logger.getLogger(getClass().getName());
    /**
     * This is the default constructor (do not remove).
     */
    public SystemVOImpl() {
    }

    @Override
    public ProgrammaticResultSet getProgrammaticResultSet(Object[] params) {
        ProgrammaticResultSet prs = new ProgrammaticResultSetImpl();

        // Both bind variables are needed for the call; if either is missing, an empty result is
        // returned without touching the database.
        if (getTrialId() == null || getIsWorkload() == null)
            return prs;
        setManageRowsByKey(false);

		String systemName = null;
		String systemType = null;
		// A value of -1 marks a start time that was not found; the database start time stays -1
		// when the cursor holds no database row.
		long startTimeSystem = -1;
		String wlsName = null;
		String wlsType = null;
		long startTimeWls = -1;
		String dbName = null;
		String dbType = null;
		long startTimeDB = -1;
		
		OracleCallableStatement st = null;
		ResultSet rs = null;
        try{
//            Call procedure to get system information
            st = (OracleCallableStatement)getDBTransaction().createCallableStatement(GET_SYSTEM_INFO, 0);
            
            // Both values are unboxed here; the null check above is what prevents a
            // NullPointerException.
            st.setInt(1, getTrialId());
            st.setInt(2, getIsWorkload());
            st.registerOutParameter(3, Types.VARCHAR);
            st.registerOutParameter(4, Types.VARCHAR);
            st.registerOutParameter(5, Types.INTEGER);
            
            st.registerOutParameter(6, OracleTypes.CURSOR);
            st.execute();
            
            systemName = st.getString(3);
            systemType = st.getString(4);
            // Parameter 5 is registered as INTEGER and read with getInt, so the value is widened
            // to long but is limited to the int range.
            startTimeSystem = st.getInt(5);
            rs = st.getCursor(6);

            // If the cursor holds several rows of the same target type, the last one read wins.
            while (rs != null && rs.next())
            {
                // Pick up the WLS domain and database targets
            	String tgtType = rs.getString("target_type");
                if (WLS_TARGET_TYPE.equals(tgtType))
                {
                    wlsName = rs.getString("target_name");
                    wlsType = tgtType;
                    startTimeWls = rs.getLong("time_stamp");
                }
                else if ( DB_TARGET_TYPE.equals(tgtType))
                {
                    dbName = rs.getString("target_name");
                    dbType = tgtType;
                    startTimeDB = rs.getLong("time_stamp");
                }
            }       
				
            //  if workload doesn't have WLS then use JVM Pool target type and name
            if (wlsName == null)
            {
            	// With no WebLogic domain row, the WLS fields fall back to fixed values and take
            	// the system start time.
            	wlsName="JVM Pools";
            	wlsType="java_virtual_machine_alltargets";
            	startTimeWls = startTimeSystem;
            }
            
            // Every value goes into row 0, so the result always has exactly one row, and the
            // database fields may still be null.
            prs.put(0,SYSTEM_NAME, systemName);
            prs.put(0,SYSTEM_TYPE, systemType);
            prs.put(0,START_TIME_SYSTEM_TZ, startTimeSystem);
            prs.put(0, WLS_DOMAIN_NAME, wlsName);
            prs.put(0, WLS_DOMAIN_TYPE, wlsType);
            prs.put(0, START_TIME_WLS_TZ, startTimeWls);
            prs.put(0, DB_NAME, dbName);
            prs.put(0, DB_TYPE, dbType);
            prs.put(0, START_TIME_DB_TZ, startTimeDB);
            
        }catch(SQLException e){
            // Both SQL errors and any other error are wrapped in a JboException, so callers only
            // need to handle the framework's exception type.
            throw new JboException(e);
        }catch(Exception e){
            throw new JboException(e);
        }finally{
        	// The cursor is closed before the statement, and a failure to close either is only
        	// logged, so it never replaces the original exception.
        	if(rs!=null){
        		try {
        			rs.close();
				} catch (SQLException e) {
					s_log.warning("Could not close the result set", e);
				}
        	}
        	if(st!=null){
        		try {
        			st.close();
				} catch (SQLException e) {
					s_log.warning("Could not close the callable statement",	e);
				}
        	}
        }
        return prs;
    }

    @Override
    protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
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

    /**
     * Gets the value for bind variable IsWorkload. Add bind variable getter method here to support programmatic query execution.
     */
    public Integer getIsWorkload() {
        // Returns null if IsWorkload was never set, which makes getProgrammaticResultSet return an
        // empty result.
        return (Integer)getNamedWhereClauseParam("IsWorkload");
    }

    /**
     * Sets <code>value</code> for bind variable IsWorkload. Add bind variable setter method here to support programmatic query execution.
     */
    public void setIsWorkload(Integer value) {
        setNamedWhereClauseParam("IsWorkload", value);
    }

    /**
     * Gets the value for bind variable TrialId. Add bind variable getter method here to support programmatic query execution.
     */
    public Integer getTrialId() {
        return (Integer)getNamedWhereClauseParam("TrialId");
    }

    /**
     * Sets <code>value</code> for bind variable TrialId. Add bind variable setter method here to support programmatic query execution.
     */
    public void setTrialId(Integer value) {
        setNamedWhereClauseParam("TrialId", value);
    }
}
