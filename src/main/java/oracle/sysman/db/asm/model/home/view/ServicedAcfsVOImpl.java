/*
 * Lists the file systems served for an ASM target by calling emd_osm.getSingleInstanceOFSSummary
 * and turning each returned object into a view row. initParameters stores the inputs as named bind
 * variables and executes. executeQueryForCollection then builds a Stack of result objects, which
 * hasNextForCollection and createRowFromResultSet drain one pop per row. Before the call, the
 * target name and type may be replaced by a cluster ASM or proxy target, and the metric name is
 * chosen from the type metadata version.
 */
package oracle.sysman.db.asm.model.home.view;

import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import oracle.jbo.JboException;
import oracle.jbo.server.ViewRowImpl;
import oracle.jdbc.OracleTypes;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.adm.osm.OsmInstance;

public class ServicedAcfsVOImpl extends EMViewObjectImpl {
	  public void initParameters(String targetName, String targetType, String typeMetaVer, String hostName,
			  	String clusterAsmName, Boolean flexEnabled) {
	    setTargetType(targetType);
	    setTargetName(targetName);
	    setTypeMetaVer(typeMetaVer);
	    setHostName(hostName);
	    setClusterAsmName(clusterAsmName);
	    // A null flexEnabled is stored as false. This lets the non-null check in isInitialized
	    // pass and gives the later unboxing of getFlexAsmEnabled a value.
	    setFlexAsmEnabled(flexEnabled !=null ? flexEnabled: false);
	    this.executeQuery();
	  }

	  @SuppressWarnings({"deprecation","unchecked"})
	  protected void executeQueryForCollection(Object qc, Object[] params,
	      int noUserParams) {
	    setUserDataForCollection(qc, retrieveParamsResultSet());
	    super.executeQueryForCollection(qc, params, noUserParams);
	  }
  
	  @SuppressWarnings({ "unchecked", "rawtypes", "unused" })
	  private Stack retrieveParamsResultSet() 
	  {	    
		String metaVer = getTypeMetaVer();
		// Without every required bind value, the method returns an empty stack, so no database
		// call is made and hasNextForCollection ends the fetch at once.
		if(!this.isInitialized())
		{
			    return new Stack();
		}
		String metricName = "ACFS_State";
		// For example, a metadata version of 2.1 compares below 3.0 and selects OFS_State, while
		// 3.0 itself keeps ACFS_State.
		if(VersionUtil.compareVersion(metaVer,"3.0")<0)
		{			
			metricName = "OFS_State";
		}
		String sClusterAsmName = getClusterAsmName();
		String sTargetName = getTargetName();
		String sTargetType = getTargetType();
		// Three cases decide the target sent to the procedure. If isValidString rejects the
		// cluster ASM name, the given name and type are kept. With flex ASM, the osm_proxy entity
		// found on this host is used. Otherwise the cluster ASM name is used with type
		// osm_cluster.
		if (OsmInstance.isValidString(sClusterAsmName)) {
			if (getFlexAsmEnabled()) {
				PreparedStatement stm = null;
				ResultSet rs = null;
				try {					
					sTargetType = "osm_proxy";
					stm = this.getDBTransaction().createPreparedStatement(
							"select entity_name "
									+ " from gc_manageable_entities where entity_type=? and host_name=?", -1);
					stm.setString(1, "osm_proxy");
					stm.setString(2, this.getHostName());
					rs = stm.executeQuery();
					// If no osm_proxy entity exists for the host, the type is already osm_proxy
					// but the name stays the original target name.
					if (rs.next())					
						sTargetName = rs.getString(1);					

				} catch (SQLException sqe) {
					// If the lookup fails, the stack trace is printed and the error is raised.
					sqe.printStackTrace();		
					throw new JboException(sqe);
				} finally {					
					JDBCUtil.close(stm, rs);
				}
			}
			else {
				sTargetName = sClusterAsmName;
				sTargetType = "osm_cluster";
			}						
		}
			String getServicedOfsInfo = "begin emd_osm.getSingleInstanceOFSSummary(?,?,?,?,?,?); end;";
		    Map<String,Map <String, Object>> servicedOfs = new HashMap<String,Map <String, Object>>();		   
		    CallableStatement st = getDBTransaction().createCallableStatement(getServicedOfsInfo, 0);
		    Stack results = new Stack();
		    try 
		    {		    	
		      // Parameters 1 and 2 carry the resolved target, while parameter 3 still passes the
		      // original target name and parameter 5 the host name.
		      st.setString(1,sTargetName);
		      st.setString(2,sTargetType);
		      st.setString(3,getTargetName());
		      st.setString(4,metricName);
		      st.setString(5,getHostName());
		      st.registerOutParameter(6, OracleTypes.ARRAY, "SMP_EMD_ASM_SERVED_OFS_ARRAY");
		      st.execute();
		      Array servicedOfsList = st.getArray(6);
		      Object[] servicedOfsAttributes = (Object[])servicedOfsList.getArray();
		      // Because results are pushed onto a Stack and popped later, the last array element
		      // becomes the first row, so rows appear in reverse array order.
		      for (Object o : servicedOfsAttributes)		    	
		          results.push(o);
		    } 
		    catch (SQLException e) 
		    {
		      throw new JboException(e);
		    } 
		    finally 
		    {
		    	try
		    	{
		    		if (st != null)
		    			st.close();
		    	}
		    	catch (SQLException sqle)
		    	{
		    		throw new JboException(sqle);
		    	}
		    }
		    return results;
	  }

	
	  @SuppressWarnings("unchecked")
	  protected boolean hasNextForCollection(Object qc) 
	  {
	    Stack<Object> data = (Stack<Object>)getUserDataForCollection(qc);	 
	    // After execution the user data is a Stack, possibly empty, and the fetch completes once
	    // every entry has been popped.
	    if (!data.isEmpty())
	    {
	    	return true;
	    }
	    else 
	    {
	      this.setFetchCompleteForCollection(qc, true);
	      return false; 
	    }
	  }  

	  @SuppressWarnings({ "unchecked", "unused" })
	 protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) 
	  {
		  Stack<Object> rs = (Stack<Object>)getUserDataForCollection(qc);
		  ViewRowImpl r = null;	    
		    if (rs !=null) 
		    {
			    try
			    {
			      if (!rs.isEmpty())
			      {
			    	  r = this.createNewRowForCollection(qc);
			    	  // Each pop removes one entry, so every call consumes exactly one result and
			    	  // the stack shrinks toward the end of the fetch.
			    	  STRUCT rsRow = (STRUCT)rs.pop();
			    	  Object[] ofsAttr = rsRow.getAttributes();
			    	  int j=0;
				      for (;j<ofsAttr.length;j++)
				      {
					      // Attribute j of the structure goes to view attribute j as a string,
					      // with null stored as an empty string.
					      String value = ofsAttr[j] == null ? "" : ofsAttr[j].toString();
					      this.populateAttributeForRow(r, j, value);
				      }
				      // After the loop, j equals the attribute count, so the host name and flex
				      // flag follow the structure's values; with four attributes they land at
				      // indexes 4 and 5.
				      this.populateAttributeForRow(r,j,this.getHostName());
				      this.populateAttributeForRow(r,j+1,this.getFlexAsmEnabled());				      
			      }
			    } 
			    catch (SQLException e) 
			    {
			      throw new JboException(e);
			    }
		    }  	    
		    return r;
		  }  

 
  public String getTargetName()
  {
    return (String)getNamedWhereClauseParam("TargetName");
  }

  public void setTargetName(String value)
  {
    setNamedWhereClauseParam("TargetName",value);
  }

  public String getTargetType()
  {
    return (String)getNamedWhereClauseParam("TargetType");
  }

  public void setTargetType(String value)
  {
    setNamedWhereClauseParam("TargetType", value);
  }

  public String getTypeMetaVer()
  {
    return (String)getNamedWhereClauseParam("TypeMetaVer");
  }

  public void setTypeMetaVer(String value)
  {
    setNamedWhereClauseParam("TypeMetaVer",value);
  }

  public Boolean getFlexAsmEnabled()
  {
    return (Boolean)getNamedWhereClauseParam("FlexAsmEnabled");
  }

  public void setFlexAsmEnabled(Boolean value)
  {
    setNamedWhereClauseParam("FlexAsmEnabled",value);
  }

  public String getClusterAsmName()
  {
    return (String)getNamedWhereClauseParam("ClusterAsmName");
  }

  public void setClusterAsmName(String value)
  {
    setNamedWhereClauseParam("ClusterAsmName",value);
  }

  
  public String getHostName()
   {
     return (String)getNamedWhereClauseParam("HostName");
   }

   public void setHostName(String value)
   {
     setNamedWhereClauseParam("HostName", value);
   }

     	  
  private boolean isValid(String value)
  {
    // Only null and the empty string are rejected; a string of spaces passes.
    return (value != null && !value.isEmpty());
  }
  
  private boolean isInitialized()
  {
	  // ClusterAsmName is not required here, because it only decides whether the target is
	  // redirected.
	  return (isValid(this.getTargetType()) && isValid(this.getTargetName()) && isValid(this.getTypeMetaVer()) 
			  && isValid(this.getHostName()) && this.getFlexAsmEnabled()!=null);
  }
}
