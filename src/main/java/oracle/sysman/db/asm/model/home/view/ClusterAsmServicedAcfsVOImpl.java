/*
 * Builds view rows for a cluster target from an object array that one of three stored PL/SQL
 * procedures returns. The procedure is chosen from the flex flag and the type metadata version.
 * initParameters stores five named where-clause parameters and executes the query.
 * executeQueryForCollection then stores the fetched array as a Stack in the collection's user
 * data. hasNextForCollection and createRowFromResultSet drain that Stack one row at a time. Each
 * row also gets two extra attributes after the struct's own: the host name and the flex flag.
 */
package oracle.sysman.db.asm.model.home.view;

import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Stack;

import oracle.jbo.JboException;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;

public class ClusterAsmServicedAcfsVOImpl extends EMViewObjectImpl
{
  /*
   *  Initializes the named where clause parameters
   *  and runs executeQuery().
   */
  public void initParameters(String targetName, 
                             String targetType, 
                             String typeMetaVer,
                             String hostName,
                             Boolean flexEnabled)
  {    
    setTargetType(targetType);
    setTargetName(targetName);
    setTypeMetaVer(typeMetaVer);
    setHostName(hostName);
    // A null flag is stored as false, so isInitialized passes and the branch logic below can unbox
    // the flag.
    setFlexEnabled(flexEnabled == null ? false : 
                      flexEnabled.booleanValue());
    executeQuery();
  } 
  
  /**
   * The Stack has to be in place before the super call starts the fetch loop that reads it.
   */
  protected void executeQueryForCollection(Object qc, 
                                           Object[] params, 
                                           int noUserParams)
  {    
    setUserDataForCollection(qc,
                               retrieveParamsResultSetForClusterAsm());
    super.executeQueryForCollection(qc, params, noUserParams);
  }
  
  /**
   * Elements are pushed in array order and popped in reverse. All three procedure variants return
   * the same SQL collection type, so createRowFromResultSet unpacks rows the same way whichever
   * was called.
   */
  private Stack retrieveParamsResultSetForClusterAsm()
  {        
    // If any of the five parameters is missing, the empty Stack ends the fetch with zero rows and
    // no database call.
    if (!isInitialized())
    {
      return new Stack();
    }
    
    String metaVer = getTypeMetaVer();
    String metricName = "ACFS_State";
    // metricName is "OFS_State" exactly when compareVersion(metaVer, "1.2") is negative, and
    // "ACFS_State" otherwise.
    if (VersionUtil.compareVersion(metaVer, "1.2") < 0)
    {
      metricName = "OFS_State";
    } 
    
    CallableStatement stmt = null;
    Array ofsList = null;
    Stack results = new Stack(); 
    
    try
    {
      // Branch choice, traced: metaVer "1.1" without flex uses this call (target name only). "1.3"
      // without flex makes metricName "ACFS_State" and takes the second branch. Any version with
      // flex goes to the third. getFlexEnabled is unboxed here; isInitialized has already ruled
      // out null.
      if (!getFlexEnabled() && VersionUtil.compareVersion(metaVer, "1.2") < 0)
      {
        String plSql = 
           "begin emd_osm.getClusteredAsmInfo(?,?); end;"; 
        stmt = getDBTransaction().createCallableStatement(plSql, 0);
        stmt.setString(1, getTargetName());                     
        stmt.registerOutParameter(2, Types.ARRAY, "SMP_EMD_CLUSTER_OFS_OBJ_ARRAY");
        stmt.execute();         
        ofsList = stmt.getArray(2);
      }
      else if(!getFlexEnabled() && !metricName.equals("OFS_State"))
      {
        String pSql = "begin emd_osm.getClusteredNonFlexOFSInfo(?,?,?); end;";  
        stmt = getDBTransaction().createCallableStatement(pSql, 0);
        stmt.setString(1, getTargetName());
        // The second procedure argument is the fixed literal "osm_cluster", not the stored target
        // type; the third branch does the same.
        stmt.setString(2, "osm_cluster");
         stmt.registerOutParameter(3, Types.ARRAY, "SMP_EMD_CLUSTER_OFS_OBJ_ARRAY");
        stmt.execute();         
        ofsList = stmt.getArray(3);
      }
      else
      {
        String plSql = 
           "begin emd_osm.getClusteredOFSInfo(?,?,?,?,?); end;";          
        stmt = getDBTransaction().createCallableStatement(plSql, 0);
        stmt.setString(1, getTargetName());
        stmt.setString(2, "osm_cluster");
        // Only the third branch receives the flag (as "Y" or "N") and the chosen metric name.
        stmt.setString(3, getFlexEnabled() ? "Y" : "N");
        stmt.setString(4, metricName); 
        stmt.registerOutParameter(5, Types.ARRAY, "SMP_EMD_CLUSTER_OFS_OBJ_ARRAY");
        stmt.execute();         
        ofsList = stmt.getArray(5);
      }        
      Object[] ofsListAttributes = (Object[])ofsList.getArray();
      for (Object o : ofsListAttributes)    
      {
         results.push(o);
      }
    }
    catch (SQLException e)
    {
      throw new JboException(e);
    }
    finally
    {           
      // The statement is closed on both success and failure; a close failure is rethrown as
      // JboException.
      try
      {
        if (stmt != null)
        {
          stmt.close(); 
        }
      }
      catch (SQLException sqle)
      {
        throw new JboException(sqle);
      }
    }
    return results;
  }
  
  /**
   * An empty Stack marks the collection fetch-complete, which stops the framework from calling
   * createRowFromResultSet again.
   */
  protected boolean hasNextForCollection(Object qc)
  {   
    Stack data = (Stack)getUserDataForCollection(qc);    
    if(!data.isEmpty())
    {
      return true;
    }
    setFetchCompleteForCollection(qc, true);   
    return false;
  }
  
  /**
   * Fills view attributes by position from one popped STRUCT and returns null once the Stack is
   * empty. Unlike the other view object in this package, values are not trimmed; only null becomes
   * "".
   */
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
  {
    
    // Get the fetched file system rows from user data
    Stack rs = (Stack)getUserDataForCollection(qc);
    // Place 'result set row' into ViewRow
    ViewRowImpl r = null;
    if(rs != null)
    {           
      try
      {             
        if(!rs.isEmpty())
        {
          r = createNewRowForCollection(qc);
          STRUCT rsRow = (STRUCT)rs.pop();
          Object[] ofsAttr = rsRow.getAttributes();
          // j is declared outside the loop because its final value, the struct's attribute count,
          // is used after the loop.
          int j = 0;
          for(j=0; j < ofsAttr.length; j++)
          {
            String value = 
              ofsAttr[j] == null ? "" : ofsAttr[j].toString();
            populateAttributeForRow(r, j, value);         
          }
          // The host name takes the first index after the struct attributes and the flex flag the
          // next. With 5 struct attributes they land at indexes 5 and 6, so the view's attribute
          // order must match the struct's length.
          populateAttributeForRow(r, j, getHostName());
          populateAttributeForRow(r, j+1, getFlexEnabled());
        }
      }
      catch(SQLException e)
      { 
        // attribute read errors are reported to the caller
        throw new JboException(e);
      }     
    }     
    return r;    
  }  
  
  /**This is the default constructor.
   */
  public ClusterAsmServicedAcfsVOImpl()
  {
  }
   
  @Override
  public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
      long value = super.getQueryHitCount(viewRowSet);
     
      return value;
  }

  public String getTargetName()
  {
    return (String)getNamedWhereClauseParam("TargetName");
  }

  public void setTargetName(String value)
  {
    setNamedWhereClauseParam("TargetName", value);
  }

  public String getTargetType()
  {
    return (String)getNamedWhereClauseParam("TargetType");
  }

  public void setTargetType(String value)
  {
    setNamedWhereClauseParam("TargetType", value);
  }  
     
  public Boolean getFlexEnabled()
  {
    return (Boolean)getNamedWhereClauseParam("FlexEnabled");
  }

  public void setFlexEnabled(Boolean value)
  {
    setNamedWhereClauseParam("FlexEnabled", value);
  }  
  
  public String getHostName()
  {
    return (String)getNamedWhereClauseParam("HostName");
  }

  public void setHostName(String value)
  {
    setNamedWhereClauseParam("HostName", value);
  }
  
  public String getTypeMetaVer()
  {
    return (String)getNamedWhereClauseParam("TypeMetaVer");
  }

  public void setTypeMetaVer(String value)
  {
    setNamedWhereClauseParam("TypeMetaVer", value);
  }
  
  private boolean isValid(String value)
  {
    return value != null && !value.isEmpty();
  }    
  
  /**
   * Empty strings count as unset; all four strings and the flag must be present.
   */
  private boolean isInitialized()
  {      
    if( isValid(getTargetType())    && 
        isValid(getTargetName())    && 
        isValid(getTypeMetaVer())   && 
        isValid(getHostName())      &&
        getFlexEnabled() != null )
    {
      return true;
    }   
    return false;
  }
}
