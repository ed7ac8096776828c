/*
 * Reads a system rule's stored metric definition for a policy GUID and returns it as a
 * RepositoryCheckDefinitionT that holds only a MetricT. A first query must yield exactly one
 * metric row, giving the name, source and target type. A second query lists the metric's columns,
 * each of which becomes a column entry with label, name, type and key flag. Missing rows, extra
 * rows and SQL errors all surface as ParseException, and the finally block closes both result sets
 * and both statements on every path.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.rule.repositoryRule;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.gccompliance.model.backend.parse.DBConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.MetricSourceType;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.NumberOrStringType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString128Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString64Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.MetricColumnInfoT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.MetricColumnListT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.MetricT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.NumberOrString;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RepositoryCheckDefinitionT;

public class SystemRuleMetricsDAO extends MetricsDAO
{
  private static Logger log = Logger.getLogger(SystemRuleMetricsDAO.class);
  
  public SystemRuleMetricsDAO(Connection conn)
  {
    super(conn);
  }

  public RepositoryCheckDefinitionT select(PK pk) throws SQLException, ParseException
  {
    RepositoryCheckDefinitionT xml = FACTORY.createRepositoryCheckDefinitionT();
    MetricT metric = FACTORY.createMetricT();
    MetricColumnListT metColumnList = FACTORY.createMetricColumnListT();
    
    // Live list of the column list object, so adding to it fills metColumnList directly.
    List<MetricColumnInfoT> metCloumnInfoList =  metColumnList.getMetricColumnInfo();
    OraclePreparedStatement stmt = null;
    OraclePreparedStatement stmt1 = null;
    OracleResultSet rs = null;
    OracleResultSet rs1 = null;
    try
    {
      stmt = (OraclePreparedStatement)conn.prepareStatement(DBConstants.SYSTEM_METRIC_SELECT);
      stmt.setRAWAtName("P_POLICY_GUID", pk.getPolicyGuid());

      rs = (OracleResultSet)stmt.executeQuery();
      if (rs.next())
      {
    	String metricName = rs.getString("METRIC_NAME");
    	 // Keeps the stored name from its fifth character on, so the exported name is four
    	 // characters shorter than the one in the row.
    	 metricName = metricName.substring(4);
    	  if (log.isFineEnabled())
          {
    		  log.info("Metric Name in DAo "+metricName, new Object[0]);
          }
    	metric.setMetricName(metricName);
    	  metric.setSource(rs.getString("SOURCE"));
    	  // The source type is not read from the row; it is always resolved from the fixed value
    	  // 3, and the name of the resulting enum constant is stored.
    	  int metricSourceType = 3;
    	  MetricSourceType mst = MetricSourceType.fromXmlValue(metricSourceType);
    	  metric.setSourceType(mst.name());
    	  metric.setTargetType(rs.getString("TARGET_TYPE"));
        // A second row means the GUID matched more than one metric, and this is rejected rather
        // than one row being picked.
        if (rs.next()) {
        	throw new ParseException(ErrorConstants.EXPECTING_ONE_BUT_FOUND_MORE);
        	}
      }
      else
      {
        log.severe("SystemRuleMetricsDAO.select(...), Metric do no exist against guid = " + pk, new Object[0]);
        throw new ParseException(ErrorConstants.METRIC_DOES_NOT_EXIST);
      }
      stmt1 = (OraclePreparedStatement)conn.prepareStatement(DBConstants.SYSTEM_METRIC_COLUMN_SELECT);
      stmt1.setRAWAtName("P_POLICY_GUID", pk.getPolicyGuid());

      rs1 = (OracleResultSet)stmt1.executeQuery();
      
      // Columns are read only when the result set reports a positive fetch size; otherwise
      // NOT_FOUND is thrown and no metric is attached.
      if (rs1.getFetchSize() > 0)
      {
    
    	  while (rs1.next())
          {
    		  DisplayString128Def desc = null;
        	  DisplayString64Def label = null;
        	  MetricColumnInfoT metcol = null;
        	  DisplayString64Def collbl = null;
    	  
        	  
        	  String name = rs1.getString("COLUMN_NAME");
            // target_guid is skipped whatever its case or surrounding spaces; a null name becomes
            // empty and the column is kept.
            name = null != name ? name.trim().toLowerCase() : "";
            String tg = "target_guid";
        	if (tg.equals(name))
        	{
        		continue;
        	}
        	 int mt=0;
       		NumberOrString ns = NumberOrString.STRING;
       	    NumberOrStringType nsType = NumberOrStringType.String; //default set as String 
       	  
        	metcol = FACTORY.createMetricColumnInfoT();
        	  
        		collbl =  FACTORY.createDisplayString64Def(); 
        		collbl.setValue(rs1.getString("COLUMN_LABEL"));
        		collbl.setNlsid(rs1.getString("COLUMN_LABEL_NLSID"));
        		metcol.setColumnLabel(collbl);
        	 
      
        	    // The name is stored as it comes from the row, untrimmed and in its original case,
        	    // unlike the copy used for the skip test.
        	    metcol.setColumnName(rs1.getString("COLUMN_NAME"));
        	    
        	    mt = rs1.getInt("COLUMN_TYPE");
        	    // Converts the database column type code to the XML number-or-string value through
        	    // NumberOrStringType.
        	    nsType = NumberOrStringType.fromDbConstantValue(mt);     	 
        	    ns = nsType.getXmlValue();
        	  
        	  
        	    metcol.setColumnType(ns);
        	  
        	    // Any nonzero IS_KEY counts as a key and is stored as the string true; zero gives
        	    // false.
        	    metcol.setIsKey(rs1.getInt("IS_KEY") == 0 ? Boolean.FALSE.toString() : Boolean.TRUE.toString());
        	  
          	  metCloumnInfoList.add(metcol);
          	  
            
          }
    	  // The metric is attached only after all column rows are read, so a returned xml always
    	  // carries a complete metric.
    	  metric.setMetricColumnList(metColumnList);
    	  xml.setMetric(metric);
      }
         else
         {
        	    throw new ParseException(ErrorConstants.NOT_FOUND);
         }
  	
    }
    catch (SQLException e)
    {
      // SQL failures from either query become a fetch-failure ParseException, while a
      // ParseException thrown inside the try passes through untouched.
      log.severe("SystemRuleMetricsDAO.select(...), SQLException : Error while fetching Metric data against policyGuid=" + pk.getPolicyGuid(), e);
      throw new ParseException(ErrorConstants.MGMT_METRIC_FETCH_FAILURE);
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(rs1);
      JDBCUtil.close(stmt);
      JDBCUtil.close(stmt1);
    }

    return xml;
  }
}
