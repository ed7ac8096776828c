/*
 * Reads a user rule's SQL source and key columns for a policy GUID into a
 * RepositoryCheckDefinitionT. The first query must return exactly one row, whose SOURCE becomes
 * the SQL source. The second query lists the metric's columns, and the key columns among them are
 * joined into one semicolon-separated string. Missing or duplicate source rows and SQL errors are
 * raised as ParseException.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.rule.repositoryRule;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.gccompliance.model.backend.parse.DBConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RepositoryCheckDefinitionT;
import oracle.sysman.util.jdbc.JDBCUtil;

public class UserRuleMetricsDAO extends MetricsDAO
{
  private static Logger log = Logger.getLogger(UserRuleMetricsDAO.class);
  
  public UserRuleMetricsDAO(Connection conn)
  {
    super(conn);
  }

  public RepositoryCheckDefinitionT select(PK pk) throws ParseException, SQLException
  {
    RepositoryCheckDefinitionT xml = FACTORY.createRepositoryCheckDefinitionT();
    
    
    int p_numKeys = 0;
    
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    OraclePreparedStatement stmt1 = null;
    OracleResultSet rs1 = null;

    try
    {
      stmt = (OraclePreparedStatement)conn.prepareStatement(DBConstants.USER_METRIC_SELECT);
      stmt.setRAWAtName("P_POLICY_GUID", pk.getPolicyGuid());
      rs = (OracleResultSet)stmt.executeQuery();

      if (rs.next())
      {
        xml.setSqlSource(rs.getString("SOURCE"));
        // More than one source row for the GUID is rejected rather than one being picked.
        if (rs.next())
        {
          throw new ParseException(ErrorConstants.EXPECTING_ONE_BUT_FOUND_MORE);
        }
      }
      else
      {
        log.severe("UserRuleMetricsDAO.select(...), Metric do no exist against guid = " + pk, new Object[0]);
        throw new ParseException(ErrorConstants.METRIC_DOES_NOT_EXIST);
      }

      stmt1 = (OraclePreparedStatement)conn.prepareStatement(DBConstants.USER_METRIC_COLUMN_SELECT);
      stmt1.setRAWAtName("P_POLICY_GUID", pk.getPolicyGuid());
      rs1 = (OracleResultSet)stmt1.executeQuery();
      
      String col_name = null;
      StringBuffer keyColSb = null;
      int idx = 0;
      
      // Columns are read only when the result set reports a positive fetch size; otherwise
      // NOT_FOUND is thrown.
      if (rs1.getFetchSize() > 0)
      {
    	  keyColSb = new StringBuffer();
          while (rs1.next())
          {
        	   col_name = rs1.getString("COLUMN_NAME");
               col_name = null != col_name ? col_name.trim().toLowerCase() : "";
               String tg = "target_guid";
             // target_guid is never listed; it is matched after trimming and lowercasing.
             if (tg.equals(col_name)) {
              continue;
            }
            // Only IS_KEY equal to 1 counts here. idx puts a separator before every key after the
            // first, so keys A then B give A;B, and no keys give an empty string.
            if (rs1.getInt("IS_KEY") == 1)
            {
               if (idx == 0) {
                keyColSb.append(rs1.getString("COLUMN_NAME"));
              } else {
                keyColSb.append(";").append(rs1.getString("COLUMN_NAME"));
              }
              idx++;
            }
          }
          xml.setKeyColumnList(keyColSb.toString());
      }
      else
      {
        throw new ParseException(ErrorConstants.NOT_FOUND);
      }
    }
    catch (SQLException e)
    {
      log.severe("UserRuleMetricsDAO.select(...), SQLException : Error while fetching Metric data against policyGuid=" + pk.getPolicyGuid(), e);
      throw new ParseException(ErrorConstants.MGMT_METRIC_FETCH_FAILURE);
    }
    finally
    {
      // Each statement is closed together with its result set, on success and on failure.
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(stmt1, rs1);
    }
    return xml;
  }
}
