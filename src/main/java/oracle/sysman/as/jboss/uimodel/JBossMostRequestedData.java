/*
 * Collects the most requested servlets of one JBoss server over the last day. A single grouped
 * query returns summed ActCount, ReqRate and RespTime per servlet, and getServletData walks those
 * rows with a three-state match so that a servlet is kept only when all three metrics arrive in
 * order and ActCount is above zero. For each kept servlet, two string lookups fill its parent and
 * name.
 */
package oracle.sysman.as.jboss.uimodel;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class JBossMostRequestedData
{

    private static Logger s_log = Logger.getLogger(JBossMostRequestedData.class);

    private EMObject m_EMObject;

    /**
     * Sums each of the three servlet metrics per servlet for one target in a time window; ordering
     * by metric name makes each servlet's rows arrive as ActCount, ReqRate, RespTime, which is the
     * order getServletData expects.
     */
    private static final String s_serverQuery = "SELECT val.key_part_1, val.metric_column_name " + ", SUM(val.value) "
                                                    + "FROM gc_metric_values val "
                                                    + "WHERE val.collection_time >= mgmt_global.adjust_tz(?, ?, val.timezone_region) "
                                                    + "AND val.collection_time <= mgmt_global.adjust_tz(?, ?, val.timezone_region) "
                                                    + "AND val.metric_group_name = 'servlets' "
                                                    + "AND val.entity_type = 'jboss_j2eeserver' "
                                                    + "AND val.entity_name = ? "
                                                    + "AND val.metric_column_name IN ('ActCount', 'ReqRate','RespTime') "
                                                    + "GROUP BY val.key_part_1, val.metric_column_name "
                                                    + "ORDER BY val.key_part_1, val.metric_column_name";

    /**
     * Parameters are the metric column name, the servlet key and the target name, in that order.
     */
    private static final String s_stringQuery = "select value from gc$metric_str_values where metric_group_name = 'servlets' and metric_column_name=? and key_part_1=? and entity_name=?";
    private static final int SERVER_OBJECT_NAME_COL = 1;
    private static final int SERVER_METRIC_COL_NAME_COL = 2;

    private static final int SERVER_SUM_COL = 3;

    /**
     * States of the row matcher: expecting ActCount, then ReqRate, then RespTime for the same
     * servlet.
     */
    private static final int FIRST_ROW = 1;
    private static final int SECOND_ROW = 2;
    private static final int THIRD_ROW = 3;

    /**
     * The EMObject supplies both the connection and the target name used in every query.
     */
    JBossMostRequestedData(EMObject object)
    {
        m_EMObject = object;
    }

    /**
     * Returns the matched servlets, or an empty or partial list if a SQL error is logged.
     */
    @SuppressWarnings({ "fallthrough", "boxing" })
    List<JBossMostRequestedInfoServlet> getServletData()
    {
        Calendar cal = Calendar.getInstance(NLSUtil.getClientLocale());
        Date endDate = cal.getTime();
        // getting data about every servlet in the last day
        cal.add(Calendar.DAY_OF_YEAR, -1);
        Date startDate = cal.getTime();

        List<JBossMostRequestedInfoServlet> mostRequestedList = new ArrayList<JBossMostRequestedInfoServlet>();

        OraclePreparedStatement stmt = null;
        OracleResultSet resultSet = null;
        
        OraclePreparedStatement stmt2 = null;
        OracleResultSet resultSet2 = null;

      JBossMostRequestedInfoServlet info;
        try
        {
            OracleConnection conn = (OracleConnection)m_EMObject.getConnection();

            stmt = (OraclePreparedStatement)conn.prepareStatement(s_serverQuery);

            stmt.setFetchSize(100);
            stmt.clearParameters();

            // The JVM default zone ID is passed with each bound to mgmt_global.adjust_tz,
            // alongside each row's timezone_region.
            String localTZID = TimeZone.getDefault().getID();

            Timestamp sqlStartTimestamp = new Timestamp(startDate.getTime());
            stmt.setTimestamp(1, sqlStartTimestamp, cal);
            stmt.setString(2, localTZID);
            Timestamp sqlEndTimestamp = new Timestamp(endDate.getTime());
            stmt.setTimestamp(3, sqlEndTimestamp, cal);

            stmt.setString(4, localTZID);
            stmt.setString(5, m_EMObject.getTargetName());

            resultSet = (OracleResultSet)stmt.executeQuery();
            
            int flag = FIRST_ROW;
            String name = null;
            String objectName = null;
            String lastObjectName = null;
            String parent = null;
            String metricColName = null;
            Float RespTime = null; 
            int ActCount = 0;
            Float ReqRate = null;
  
            boolean getNextRow = true;

            // get each metric against each objectname 
            while( true )
            {
                if( getNextRow )
                {
                    if( !resultSet.next() )
                    {
                        break;
                    }

	                objectName = resultSet.getString(SERVER_OBJECT_NAME_COL);
	                metricColName = resultSet.getString(SERVER_METRIC_COL_NAME_COL);
                    // A row missing its servlet key or metric name restarts matching and moves on
                    // to the next row.
                    if( objectName == null || metricColName == null )
                    {
                        flag = FIRST_ROW;
                        continue;
                    }
      	        }
                getNextRow = true;

	            switch( flag )
	            {
		            // A row other than ActCount is skipped here, so matching waits for the next
		            // servlet's ActCount.
		            case FIRST_ROW:
			            if ("ActCount".equals(metricColName))
			            {
			                ActCount = resultSet.getInt(SERVER_SUM_COL);
  	            		    lastObjectName = objectName;
				            flag = SECOND_ROW;
			            }
			            break;
			        case SECOND_ROW:
			            if( "ReqRate".equals(metricColName) && objectName.equals(lastObjectName)) {
				            ReqRate = resultSet.getFloat(SERVER_SUM_COL);
  	            		    lastObjectName = objectName;
				            flag = THIRD_ROW;
			            }
			            else {
				            // The current row is not consumed but re-examined as a possible
				            // ActCount; for example, servlet A with only ActCount followed by
				            // servlet B's ActCount still matches B.
				            flag = FIRST_ROW;
				            getNextRow = false;
			            }
			            break;
			        case THIRD_ROW:			     
			            if( "RespTime".equals(metricColName) && objectName.equals(lastObjectName))
			            {
			                RespTime = resultSet.getFloat(SERVER_SUM_COL);
			                // Servlets with a summed ActCount of zero or less are left out of the
			                // list.
			                if(ActCount > 0)
			                {
			                	info = new JBossMostRequestedInfoServlet();
			                	info.setObjectName(objectName);
								info.setActCount(ActCount);
								info.setReqRate(ReqRate);
								info.setRespTime(RespTime);
				                // The statement is prepared once and reused for each servlet; it is
				                // closed in the finally block.
				                if(stmt2 == null) stmt2=(OraclePreparedStatement)conn.prepareStatement(s_stringQuery);
				                stmt2.setString(2, objectName);
			                	stmt2.setString(3, m_EMObject.getTargetName());
			                	//get Parent Name of this servlet
								stmt2.setString(1, "parent");
								resultSet2=(OracleResultSet)stmt2.executeQuery();
								// parent and name are reset per servlet, so if a lookup finds
								// no row the value stays null.
								parent = null;
								name = null;
								if(resultSet2.next()) parent= resultSet2.getString(1);
								//get Self Name of this servlet
								stmt2.setString(1, "Name");
								resultSet2=(OracleResultSet)stmt2.executeQuery();
								if(resultSet2.next()) name= resultSet2.getString(1);
								info.setName(name);
								info.setParent(parent);
								mostRequestedList.add(info);
			                }
			                
			                flag = FIRST_ROW;
			            }
			            else {
				            flag = FIRST_ROW;
				            getNextRow = false;
			            }
			            break;
	            }
 	        }
            
            
        }
        catch(SQLException ex)
        {
            // The error is logged and whatever was collected before it is still returned.
            s_log.severe("Error executing query for JBoss Most Requested region data for target: "
                             + m_EMObject.getTargetName(),
                         ex);
        }
        finally
        {
            JDBCUtil.close(stmt, resultSet);
            JDBCUtil.close(stmt2, resultSet2);
        }

        return mostRequestedList;
    }
}
