/*
 * Builds a system's member dashboard rows by calling em_system_dashboard.get_target_info_full and
 * unpacking its EM_TARGET_ARRAY result. Each array element becomes one TargetDashRowData for a
 * member target. The row is filled with per-status counts from a nested status array and with
 * metric entries from a nested metric array. initializeData uses the target name and type set on
 * the bean and a connection from the current execution context, then stores the rows for
 * getSysDashRows. getDashBoardData can also be called directly with any connection.
 */
package oracle.sysman.core.system.model;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.util.jdbc.JDBCUtil;

public class SystemMemberStatusSummaryModel
{

  
  private String m_targetName;
  private String m_targetType;
    
  public static final String BEAN_NAME="model_system_metric_summary";
  
  /**
   * Null until initializeData runs.
   */
  List<TargetDashRowData> m_sysDashRows;
  
  /**
   * Target name and type must be set first. A SQLException is rethrown as an EMSystemException
   * carrying its message.
   */
  public void initializeData() 
  {
    try
    {
      m_sysDashRows = getDashBoardData(getConnection(),getTargetName(),getTargetType());
    }
    catch( SQLException sqle)
    {
      throw new EMSystemException( MessageType.ERROR,
                                   new LocalizedMessage( sqle.getMessage() ),
                                   new LocalizedMessage( sqle.getMessage() ),
                                   sqle );
    }
  }

  public List<TargetDashRowData> getSysDashRows()
  {
    return m_sysDashRows;
  }

  public void setTargetName(String m_targetName)
  {
    this.m_targetName = m_targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetType(String m_targetType)
  {
    this.m_targetType = m_targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  /**
   * Returns an empty list when the procedure yields a null or empty array. The statement is closed
   * whether or not an exception occurs, and a SQLException propagates to the caller.
   */
  public static List<TargetDashRowData> getDashBoardData(Connection conn, String sysTargetName, String sysTargetType)   throws SQLException
  {
    OracleCallableStatement stmt = null;
    List<TargetDashRowData> sysDashRows=new ArrayList<TargetDashRowData>();
    try{

  String sql       =                    " begin em_system_dashboard.get_target_info_full(?,?,?,?,?); end;";       
  stmt = (OracleCallableStatement) conn.prepareCall(" begin em_system_dashboard.get_target_info_full(?,?,?,?,?); end;");
    stmt.setString(  1, sysTargetName );

stmt.setString(  2, sysTargetType );
// The third and fourth procedure arguments are always passed as null.
stmt.setString(  3, null );
stmt.setString(  4, null );
  stmt.registerOutParameter(
    5,
    OracleTypes.ARRAY,
    "EM_TARGET_ARRAY" );

    stmt.execute();


  ARRAY fullArray = stmt.getARRAY(5);
  if (fullArray != null)
    {
      Object[] elements       = (Object[])fullArray.getArray();
      int elementsLength = elements.length;
  
      if (elementsLength != 0)
  {
    for( int cnt = 0; cnt < elementsLength; cnt++ )
    {
            STRUCT struct = (STRUCT)elements[cnt];
      Object[] fields = struct.getAttributes();
            // Target struct attributes are read by position: guid, name, type, aggregate decision,
            // status array, then metric array.
            String targetGuid                                = (String     )fields[0];
            String targetName                                = (String     )fields[1];
            String targetType                                 = (String     )fields[2];
      
      int aggregate_decision=-1;
      // The aggregate decision defaults to -1 when the attribute is absent.
      if(fields[3]!=null) aggregate_decision = ((BigDecimal)fields[3]).intValue();
      TargetDashRowData row=null;
      row=new TargetDashRowData(targetName,targetType,targetGuid);
      if(fields[4]!=null)
      {
                Object[] statusarray      =
                            (Object[])((ARRAY)fields[4]).getArray();

                int statusarrayLength = statusarray.length;
  
                for( int j = 0; j < statusarrayLength; j++ )
                  {
                    STRUCT status     = (STRUCT)statusarray[j];
                    Object[] statusfields = status.getAttributes();
                                        
                                        String statusType=(String)statusfields[0];
                                        int typeStatus=0;
                                         
                     // The status type arrives as a string and must be a decimal integer,
                     // otherwise a NumberFormatException is thrown. A null status type is counted
                     // under status 6.
                     if(statusType!=null)
                     typeStatus=new Integer(statusType);
                   else 
                    typeStatus=6;
                    // The count attribute must be non-null, since it is unboxed from a BigDecimal.
                    int cntStatus  = ((BigDecimal)statusfields[1]).intValue();
                    TargetDashMemberStatus s= new TargetDashMemberStatus(targetName,targetType,typeStatus,cntStatus);
                    row.getSysDashMemberStatus().add(s);
                }
       }
      
      
      if(fields[5]!=null)
      {
                Object[] metricArray      =
                            (Object[])((ARRAY)fields[5]).getArray();
                String POLICY_VIOL = ": policyviolation: ";
                String POLICY_COMPL = ": policycompliance: ";
                int metricArrayLength = metricArray.length;
                for( int j = 0; j < metricArrayLength; j++ )
                  {
                    STRUCT metric     = (STRUCT)metricArray[j];
                    Object[] metricFields = metric.getAttributes();
                    // Attribute 0 packs three parts around colons and must contain at least one
                    // colon. For example, host: CPU Load: cpu_nls yields target type host, default
                    // name CPU Load and NLS key cpu_nls. The name and key each skip the colon and
                    // the one character after it.
                    String metricNameTargetType = (String)metricFields[0];
                    metricNameTargetType = metricNameTargetType.substring(0, metricNameTargetType.indexOf(":"));
                    String metricDefaultDisplayName = (String)metricFields[0];
                    int lastIndexOfColon = metricDefaultDisplayName.lastIndexOf(":");
                    String metricDisplayNameNLS = metricDefaultDisplayName.substring(lastIndexOfColon+2, metricDefaultDisplayName.length());
                    metricDefaultDisplayName = metricDefaultDisplayName.substring(metricDefaultDisplayName.indexOf(":")+2, lastIndexOfColon);
                    String metricDisplayNameUserDefined = (String)metricFields[1];
                    String metricCol = (String)metricFields[2];
                    String metricInvolvedCol = (String)metricFields[3];
                    String metricStatus = (String)metricFields[4];
                  // Entries whose attribute 0 is one of the five marker strings (type name,
                  // status, policy violation, policy compliance or alerts) are skipped and produce
                  // no metric info.
                  if(!((String)metricFields[0]).equals(": typeName: ") && !((String)metricFields[0]).equals(": status: ") && !((String)metricFields[0]).equals(POLICY_VIOL) && !((String)metricFields[0]).equals(POLICY_COMPL) && !((String)metricFields[0]).equals(": alerts: "))
          {    
                    // The value -6666 marks a metric whose value attribute is null.
                    float metricValue =-6666f;
                 if(metricFields[5] != null)
                   metricValue = ((BigDecimal)metricFields[5]).floatValue();
                    String targetPropVal = (String)metricFields[6];

            TargetDashMetricInfo si = new TargetDashMetricInfo(targetName,targetType,metricCol,metricNameTargetType,metricDefaultDisplayName,
                                                metricDisplayNameNLS,metricDisplayNameUserDefined,metricInvolvedCol,
              metricStatus,metricValue,targetPropVal);
              row.getSysDashBoardMetricInfoList().add(si);
          }
        }
       }
                  // One row is added per target element, even when both nested arrays are null.
                  sysDashRows.add(row);
                                      }
       }
     }
    }
    finally
    {
      JDBCUtil.close( stmt );
    }
     return sysDashRows;
 }
  
  private Connection getConnection() throws SQLException
  {
    return EMExecutionContext.getExecutionContext().getConnection();
  }

}
