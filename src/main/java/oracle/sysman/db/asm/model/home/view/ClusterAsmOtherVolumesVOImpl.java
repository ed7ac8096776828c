/*
 * Builds view rows from an object array returned by a stored PL/SQL call, not from the view
 * object's own SQL. initParameters stores target name, target type and a flag as named
 * where-clause parameters, then executes the query. The framework then calls
 * executeQueryForCollection, which runs the procedure and keeps its OUT array in a Stack as the
 * collection's user data. hasNextForCollection and createRowFromResultSet drain that Stack one
 * element per row. The JDBC ResultSet the framework passes in is never read.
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

public class ClusterAsmOtherVolumesVOImpl extends EMViewObjectImpl
{
  /*
   *  Initializes the named where clause parameters
   *  and runs executeQuery().
   */
  public void initParameters(String targetName, 
                             String targetType, 
                             Boolean flexAsmEnabled)
  {    
    setTargetType(targetType);
    setTargetName(targetName);
    // A null flag is stored as false, so isInitialized sees a set flag and the procedure receives
    // "N".
    setFlexAsmEnabled(flexAsmEnabled == null ? false : 
                      flexAsmEnabled.booleanValue());
    // Runs the query, which reaches executeQueryForCollection below; the parameters must already
    // be set at that point.
    executeQuery();
  }

  /**
   * The Stack must be stored before the super call, because the fetch loop it starts reads the
   * Stack through hasNextForCollection.
   */
  protected void executeQueryForCollection(Object qc, 
                                           Object[] params, 
                                           int noUserParams)
  {
    setUserDataForCollection(qc,retrieveParamsResultSet());
    super.executeQueryForCollection(qc, params, noUserParams);
  }
  
  /**
   * Returns one Stack element per entry of the procedure's OUT array, pushed in array order.
   * Popping therefore yields rows in reverse order: an array [A, B, C] produces rows C, B, A.
   */
  private Stack retrieveParamsResultSet()
  {
    Stack results = new Stack(); 
    
    // With any parameter missing, the empty Stack makes hasNextForCollection end the fetch at
    // once, so the view has zero rows and no database call is made.
    if (!isInitialized())
    {
      return results; 
    }       
    
    CallableStatement stmt = null;
    
    try
    {
      boolean isFlexEnabled = getFlexAsmEnabled().booleanValue();
      String plSql = 
      "begin emd_osm.getClusterNoneOFSVolumesInfo(?,?,?,?); end;";
      stmt = getDBTransaction().createCallableStatement(plSql, 0);
      stmt.setString(1, getTargetName());
      stmt.setString(2, getTargetType());
      // The flag is sent as the string "Y" or "N", not as a boolean.
      stmt.setString(3, getFlexAsmEnabled().booleanValue() ? "Y" : "N");
      // The fourth parameter is an OUT collection of the named database object type; each element
      // arrives as a STRUCT that createRowFromResultSet unpacks.
      stmt.registerOutParameter(4, Types.ARRAY, "SMP_EMD_CLUSTER_ASM_VOL_ARRAY"); 
      stmt.execute();         
      Array otherVolumesList = stmt.getArray(4);       
      Object[] otherVolumesAttributes = (Object[])otherVolumesList.getArray();
      for (Object o : otherVolumesAttributes)    
      {
        results.push(o);
      }
    }
    catch (SQLException e)
    {
      // Wraps the checked SQLException in the framework's unchecked exception so it passes through
      // the overridden callbacks.
      throw new JboException(e);
    }
    finally
    {           
      // The statement is closed whether the call succeeded or failed; a failure to close is also
      // rethrown as JboException.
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
   * Assumes the user data is a Stack, which executeQueryForCollection always stores. An empty
   * Stack marks the collection fetch-complete.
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
   * Pops one STRUCT and copies its attributes by position: struct attribute j goes to view
   * attribute j. Returns null when the Stack is empty or missing.
   */
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
  {
    
    // Get the fetched volume rows from user data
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
          for(int j = 0; j < ofsAttr.length; j++)
          {
            // Null or empty attributes become "", and others are trimmed: "  DATA  " becomes
            // "DATA".
            String value = 
              ofsAttr[j] == null || "".equals(ofsAttr[j].toString())? 
              "" : ofsAttr[j].toString().trim();
            populateAttributeForRow(r, j, value);         
          }
        }
      }
      catch(SQLException e)
      {   
        // attribute read errors are rethrown
        throw new JboException(e);
      }     
    }     
    return r;
  }
  
  /**This is the default constructor.
   */
  public ClusterAsmOtherVolumesVOImpl()
  {
  }
 
  public String getTargetName()
  {
    return (String)getNamedWhereClauseParam("TargetName");
  }

  public void setTargetName(String value)
  {
    setNamedWhereClauseParam("TargetName", value);
  }
  
  @Override
  public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
      long value = super.getQueryHitCount(viewRowSet);
      
      
      return value;
  }

  public String getTargetType()
  {
    return (String)getNamedWhereClauseParam("TargetType");
  }

  public void setTargetType(String value)
  {
    setNamedWhereClauseParam("TargetType", value);
  }
  
  public Boolean getFlexAsmEnabled()
  {
    return (Boolean)getNamedWhereClauseParam("FlexAsmEnabled");
  }

  public void setFlexAsmEnabled(Boolean value)
  {
    setNamedWhereClauseParam("FlexAsmEnabled", value);
  }
  
  private boolean isValid(String value)
  {
    return value != null && !value.isEmpty();
  }    
  
  /**
   * Empty strings count as unset, the same as null.
   */
  private boolean isInitialized()
  {    
    if( isValid(getTargetType())    && 
        isValid(getTargetName())    && 
        getFlexAsmEnabled() != null )
    {
      return true;
    }   
    return false;
  } 
}
