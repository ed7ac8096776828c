/*
 * Wraps two anonymous PL/SQL blocks, one that lists the endpoint services under a root target and
 * one that creates such a service, and builds endpoint promotion on them. The query returns an
 * array of service STRUCTs in which attribute 0 is the service target name and attribute 2 is its
 * property list. getPromotedEndpointSet and getPromotedEndpoints read that array, logging failures
 * and returning what they have gathered. promoteWSEndpoint queries first and creates the service
 * only when no listed service has the requested name, then reads the return code from the first
 * result STRUCT. Both database methods use the connection passed in, or one from the execution
 * context when it is null, commit after the call, and close the connection only when they fetched
 * it themselves.
 */
package oracle.sysman.emas.sdk.wsm.common;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class ASLMUtil {
	/**
	 * The block has 17 bind markers. Markers 1-2 fill the single key-member pair, 3-7 fill
	 * properties 1-5, and 8 is the create_date property. Markers 9-12 are the four related-key
	 * strings, 13-16 are the remaining open arguments of GC_CREATE_SERVICE_INPUT, and 17 is the
	 * OUT result array. createService binds by these positions, so adding or moving a marker means
	 * renumbering every setString after it. The time-zone argument comes from the database's
	 * SYSTIMESTAMP, not from the JVM.
	 */
	private static String CREATE_SERVICE="DECLARE l_services_in GC_CREATE_SERVICE_INPUT_ARR; "
						+"l_services_out GC_CREATE_SERVICE_RESULT_ARR; "
						+"l_key_members SMP_EMD_NVPAIR_ARRAY; "
						+"l_props MGMT_TARGET_PROPERTY_LIST; "
						+"l_rel_on_key SMP_EMD_STRING_ARRAY; "
						+"BEGIN "
						+"  l_services_in := GC_CREATE_SERVICE_INPUT_ARR(); "
						+"  l_services_in.extend(1); "
						+"  l_key_members := new SMP_EMD_NVPAIR_ARRAY(); "
						+"  l_key_members.extend(1); "
						+"  l_key_members(1) := SMP_EMD_NVPAIR(?, ?); "
						+"  l_props := new MGMT_TARGET_PROPERTY_LIST(); "
						+"  l_props.extend(7); "
						+"  l_props(1) := MGMT_TARGET_PROPERTY(GC_WEP_SERVICE.G_ROOT_TARGET_NAME, "
						+"                MGMT_GLOBAL.G_INSTANCE_PROP_TYPE, ?); "
						+"  l_props(2) := MGMT_TARGET_PROPERTY(GC_WEP_SERVICE.G_ROOT_TARGET_TYPE, "
						+"                MGMT_GLOBAL.G_INSTANCE_PROP_TYPE,?); "
						+"  l_props(3) := MGMT_TARGET_PROPERTY(GC_WEP_SERVICE.G_WSDL_URI, "
						+"                MGMT_GLOBAL.G_INSTANCE_PROP_TYPE, ?); "
						+"  l_props(4) := MGMT_TARGET_PROPERTY(GC_WEP_SERVICE.G_WSDL_SERVICE_NAME, "
						+"                MGMT_GLOBAL.G_INSTANCE_PROP_TYPE, ?); "
						+"  l_props(5) := MGMT_TARGET_PROPERTY(GC_WEP_SERVICE.G_WSDL_ENDPOINT, "
						+"                MGMT_GLOBAL.G_INSTANCE_PROP_TYPE, ?); "
						+"  l_props(6) := MGMT_TARGET_PROPERTY('created_by', "
						+"                MGMT_GLOBAL.G_INSTANCE_PROP_TYPE, 'EM_WSM'); "
						+"  l_props(7) := MGMT_TARGET_PROPERTY('create_date', "
						+"                MGMT_GLOBAL.G_INSTANCE_PROP_TYPE, ?); "
						+"  l_rel_on_key := new SMP_EMD_STRING_ARRAY(); "
						+"  l_rel_on_key.extend(4); "
						+"  l_rel_on_key(1) := ?; "
						+"  l_rel_on_key(2) := ?; "
						+"  l_rel_on_key(3) := ?; "
						+"  l_rel_on_key(4) := ?; "
						+"  l_services_in(1) := GC_CREATE_SERVICE_INPUT(?, "
						+"'oracle_ep_service',"
						+"?,"
						+"TO_CHAR(SYSTIMESTAMP, 'TZR'), "
						+"l_props, "
						+"?, "
						+"?,"
						+"l_key_members, "
						+"l_rel_on_key, "
						+"0, "
						+"'3.0', "
						+"' ', "
						+"' ', "
						+"' ', "
						+"' ', "
						+"' ', "
						+"'MGMT_SEVERITY_HELPER.AND_AVAIL_EVAL_PROC'); "
						+"  GC_WEP_SERVICE.CREATE_SERVICES(l_services_in, ?); "
						+"END;";
	
	/**
	 * Three markers: the root target name and type as AND conditions, then the OUT
	 * GC_SERVICE_OBJ_ARR. p_ors is never assigned, so it is passed as an atomically null
	 * collection.
	 */
	private static String QUERY_SERVCIE="DECLARE p_ands SMP_EMD_NVPAIR_ARRAY; "
						  +"p_ors SMP_EMD_NVPAIR_ARRAY; "
						  +"l_services_list GC_SERVICE_OBJ_ARR; "
						  +"l_services_props SMP_EMD_NVPAIR_ARRAY; "
						  +"l_system_props SMP_EMD_NVPAIR_ARRAY; "
						  +"BEGIN "
						  +"   p_ands := new SMP_EMD_NVPAIR_ARRAY(); "
						  +"   p_ands.extend(2); "
						  +"   p_ands(1) := SMP_EMD_NVPAIR(GC_WEP_SERVICE.G_ROOT_TARGET_NAME, ?); "
						  +"   p_ands(2) := SMP_EMD_NVPAIR(GC_WEP_SERVICE.G_ROOT_TARGET_TYPE, ?); "
						  +"   GC_WEP_SERVICE.QUERY_SERVICES(p_ands, p_ors, ?); "
						  +"END;";

	/**
	 * Returned by promoteWSEndpoint in place of a database return code when a service with the
	 * requested name already exists under the root target.
	 */
	public static int ENDPOINT_HAS_BEEN_PROMOTED=9999;
	
	/** return an Set containing a list of promoted endpoints from an existing Web Service root target
	 */
	public static Set<String> getPromotedEndpointSet(String rootTgtName, String rootTgtType) {
		// A TreeSet returns the names sorted and collapses duplicate names into one entry.
		Set<String> endpoints = new TreeSet<String>();
		ARRAY serviceArray = null;	
		// service objects
		STRUCT serviceObj = null;
		String srvTgtName = null;
		
		try {
			/** there could be more than one service under this root target */
			serviceArray = queryService(rootTgtName, rootTgtType);
	
			// A null or empty query result leaves the set empty rather than failing.
			if (serviceArray!=null && serviceArray.length() > 0) { 
				//process the ARRAY  
		        Object value[] = (Object[])serviceArray.getArray();
		        if (value!=null) {
		            Object[] services = null;
		            for ( int i = 0; i < value.length; i++ )    {
		                serviceObj = (STRUCT)value[i]; 
		                if ( serviceObj != null )    {
		                	services = (Object[])serviceObj.getAttributes();    
		                    // identify tgtName
		                    srvTgtName = (String) services[0]; //assume srvTgtName cannot be null
		                    endpoints.add(srvTgtName);
		                } // if
		            } // for
		        } // if
			} // if
		} catch (Exception e) {
			// Any failure is logged and swallowed, including the RuntimeException that
			// queryService throws on SQL errors, so callers cannot tell an error from a root
			// target with no services.
			WsmUtil.getLogger().severe(e.getMessage(), e);
		}
		return endpoints;
	}
	
	
	/** return an Map containing a list of promoted endpoints including wsdl_uri, service, endpoint from an existing Web Service root target
	 */
	public static Map<String, String[]> getPromotedEndpoints(String rootTgtName, String rootTgtType) {
		// Keyed by service target name. Each value holds wsdl_uri, wsdl_service_name and
		// wsdl_endpoint in slots 0-2; a slot stays null when that property is absent.
		Map<String, String[]> endpoints = new HashMap<String, String[]>();
		ARRAY serviceArray = null;	
		// service objects
		STRUCT serviceObj = null;
		String srvTgtName = null;
		String[] wsdl_svc_info = null;
		
		try {
			/** there could be more than one service under this root target */
			serviceArray = queryService(rootTgtName, rootTgtType);
	
			if (serviceArray!=null && serviceArray.length() > 0) { 
				//process the ARRAY  
		        Object value[] = (Object[])serviceArray.getArray();
		        if (value!=null) {
		            Object[] services = null;
		            for ( int i = 0; i < value.length; i++ )    {
		                serviceObj = (STRUCT)value[i]; 
		                if ( serviceObj != null )    {
		                	services = (Object[])serviceObj.getAttributes();    
		                    // identify tgtName
		                    srvTgtName = (String) services[0]; //assume srvTgtName cannot be null
		                    
		                 // extract tgtProps
				    		wsdl_svc_info = null;
				    		// Each element of the property ARRAY is a STRUCT whose attribute 0 is
				    		// the property name and attribute 1 its value.
				    		if (services[2]!= null && services[2] instanceof ARRAY ) {
				                ARRAY tgttPropsArray = (ARRAY)services[2];
				                
				                Object[] objValues = (Object[])tgttPropsArray.getArray();
				                STRUCT tgtPropObj = null;
				                Object[] props= null;
				                String prop = null;
				                // A fresh array is made for each service whose properties are an
				                // ARRAY; otherwise null is stored under this name.
				                wsdl_svc_info = new String[3];
				                
				                if (objValues!=null) {
					                for (Object objValue : objValues) {
				                        tgtPropObj  = (STRUCT)objValue; 
				                        props = (Object[])tgtPropObj.getAttributes();
				                        prop = (String) props[0];
				                        
				                        if ( prop!=null && prop.equals("wsdl_uri")) {
				                        	wsdl_svc_info[0] = (String)props[1];
				                        }
				                        if ( prop!=null && prop.equals("wsdl_service_name") ) {
				                        	wsdl_svc_info[1] = (String)props[1];
				                        }
				                        if ( prop!=null && prop.equals("wsdl_endpoint") ) {
				                        	wsdl_svc_info[2] = (String)props[1];
				                        }
				                        
				                        // Stops scanning once all three slots are filled. For
				                        // properties wsdl_uri, wsdl_service_name, wsdl_endpoint,
				                        // created_by, the loop breaks after the third and never
				                        // reads created_by.
				                        if (wsdl_svc_info[0]!=null && wsdl_svc_info[1]!=null && wsdl_svc_info[2]!=null) {
				                        	break;
				                        }
					                }
				                }
				    		}
				    		// If two services share a name, the later one replaces the earlier
				    		// entry.
				    		endpoints.put(srvTgtName, wsdl_svc_info);
		                } // if
		            } // for
		        } // if
			} // if
		} catch (Exception e) {
			WsmUtil.getLogger().severe(e.getMessage(), e);
		}
		return endpoints;
	}
	

	/**
	 * Names the service serviceName + "_" + portName, so "OrderService" and "OrderPort" give
	 * "OrderService_OrderPort". It passes a null connection, so each step fetches and closes its
	 * own. The int result is discarded: both a fresh creation and ENDPOINT_HAS_BEEN_PROMOTED give
	 * true, and false means an exception was thrown.
	 */
	public static boolean promoteWSEndpoint(String systemTgtName, 
			String systemTgtType, 
			String rootTgtName, 
			String rootTgtType, 
			String tcName,	
			String tcType, 
			String serviceName, 
			String portName,
			String wsdl){
		try {
			promoteWSEndpoint(serviceName + "_" + portName, systemTgtName, systemTgtType, rootTgtName, rootTgtType, 
					tcName,	tcType, serviceName, portName, wsdl, null);
			return true;
		}catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Promote a web service endpoint to ASLM.
	 * 
	 * @param sepServiceName
	 * @param systemTgtName
	 * @param systemTgtType
	 * @param rootTgtName
	 * @param rootTgtType
	 * @param tcName
	 * @param tcType
	 * @param serviceName
	 * @param portName
	 * @param wsdl
	 * @param connection - existing connection
	 * @return the return code of the service creation, or ENDPOINT_HAS_BEEN_PROMOTED if the endpoint has been promoted
	 * @throws Exception
	 * 
	 */
	public static int promoteWSEndpoint(String sepServiceName,                                                                                                      
			String systemTgtName, 
			String systemTgtType, 
			String rootTgtName, 
			String rootTgtType, 
			String tcName,	
			String tcType, 
			String serviceName, 
			String portName,
			String wsdl,
			Connection connection)throws Exception
	{

		ARRAY serviceArray = null;	
		ARRAY result = null;
		
		// service objects
		STRUCT serviceObj = null;
		String srvTgtName = null;
		boolean found = false;
			
		try {
			/** there could be more than one service under this root target */
			serviceArray = queryService(rootTgtName, rootTgtType, connection);
	
			// With no services under the root target, the service is created without any name
			// check.
			if (serviceArray!=null && serviceArray.length() > 0) { 
				//process the ARRAY  
		        Object value[] = (Object[])serviceArray.getArray();
		        if (value!=null) {
		            Object[] services = null;
		            for ( int i = 0; i < value.length; i++ )    {
		                serviceObj = (STRUCT)value[i]; 
		                if ( serviceObj != null )    {
		                	services = (Object[])serviceObj.getAttributes();    
		                    // identify tgtName
		                    srvTgtName = (String) services[0]; //assume srvTgtName cannot be null
		                    // The match is exact, case-sensitive equality, and the first match
		                    // returns at once without creating anything.
		                    if (srvTgtName.equals(sepServiceName)) {
		                    	return ENDPOINT_HAS_BEEN_PROMOTED;
		                    }
		                } // if
		            } 
		        } // if
		        
	            if (!found) {
		    		result = createService(sepServiceName, systemTgtName, systemTgtType, 
		    				rootTgtName, rootTgtType, 
		    				tcName, tcType,
		    				serviceName, portName, wsdl, connection);
		    		
		    		// A null result from createService, which happens after a logged SQL error,
		    		// makes getReturnCode throw instead of returning a code.
		    		return getReturnCode(result);
	            }
			} else {
	    		result = createService(sepServiceName, systemTgtName, systemTgtType, 
	    				rootTgtName, rootTgtType, 
	    				tcName, tcType,
	    				serviceName, portName, wsdl, connection);
	    		return getReturnCode(result);	    		
			}
		} catch (Exception e) {
			throw e;
		}
		
		// should not reach here.
		throw new Exception("Error in promoting a service endpoint.");
	}
	
	public static ARRAY createService(String sepServiceName, 
			String systemTgtName, String systemTgtType, 
			String rootTgtName, String rootTgtType,
			String tcName, String tcType,
			String serviceName, String portName, String wsdlUri, Connection connection) {
	
	   /** Oracle connection */
	   OracleConnection conn = null;

	   
	   OracleCallableStatement stmt = null;


	   ARRAY output = null;

	   
	   // Uses the JVM's default locale and time zone, producing a two-digit day, an abbreviated
	   // month, a four-digit year, 24-hour time and a zone name. The text is stored as the
	   // create_date property.
	   SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss zzz");
	   String createDate = sdf.format(new Date());
	   
	     try
	     {
	    	// A caller-supplied connection is borrowed and left open. A null one means this method
	    	// fetches its own and closes it before returning.
	    	if (null == connection) {
	    		conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
	    	} else {
	    		conn = (OracleConnection)connection;
	    	}
	    	
	
	 	   // Without a connection it returns null before preparing a statement or committing.
	 	   if (null == conn) {
	 		   WsmUtil.getLogger().severe("createService failed to execute. reason - no db connection. conn is null");
	 		   return null;
	 	   }

	       stmt = (OracleCallableStatement) conn.prepareCall(CREATE_SERVICE);
 
	     
	       stmt.clearParameters();

	       // Root name and type are bound three times: as the key-member pair, as properties 1-2,
	       // and as the first two related-key entries. sepServiceName is bound twice, at markers
	       // 13 and 14.
	       stmt.setString(1, rootTgtName);
	       stmt.setString(2, rootTgtType);
	       stmt.setString(3, rootTgtName);
	       stmt.setString(4, rootTgtType);
	       stmt.setString(5, wsdlUri);
	       stmt.setString(6, serviceName);
	       stmt.setString(7, portName);
	       stmt.setString(8, createDate);
	       stmt.setString(9, rootTgtName);
	       stmt.setString(10, rootTgtType);
	       stmt.setString(11, tcName);
	       stmt.setString(12, tcType);
	       stmt.setString(13, sepServiceName);
	       stmt.setString(14, sepServiceName);
	       stmt.setString(15, systemTgtName);
	       stmt.setString(16, systemTgtType);
	       // The OUT parameter must name the SQL collection type so the driver can return it as an
	       // ARRAY.
	       stmt.registerOutParameter(17, Types.ARRAY, "GC_CREATE_SERVICE_RESULT_ARR");
	       
	       
	       stmt.execute();

	    
	       output = stmt.getARRAY(17);
	     }
	     catch ( SQLException e)
	     {
	    	 // SQL errors are logged and swallowed, so output stays null. Other exceptions, such
	    	 // as a failed cast, propagate after the finally block.
	    	 WsmUtil.getLogger().severe(e.getMessage(), e);
	     }
	     finally
	     {
	       // The statement is closed whether or not execution succeeded.
	       JDBCUtil.close(stmt); 
	     }


	     if (conn != null) {
		     try {
				// The commit also applies to any pending work the caller has on a supplied
				// connection.
				conn.commit(); // commit creation even if error happens
			} catch (SQLException e) {
				WsmUtil.getLogger().fine(e.getMessage(),e);
				if (null == connection) {
					JDBCUtil.close(conn);
				}
			}
	     }
	     	
	     // Only a connection obtained from the execution context is closed; a caller's connection
	     // stays open for reuse.
	     if (null == connection) {
	    	 JDBCUtil.close(conn);
	     }
	     
	     return output;
	   } 

	/**
	 * Delegates with a null connection, so the execution context connection is used and then
	 * closed.
	 */
	public static ARRAY createService(String sepServiceName, 
			String systemTgtName, String systemTgtType, 
			String roorTgtName, String roorTgtType,
			String tcName, String tcType,
			String serviceName, String portName, String wsdlUri) {
	
		return createService(sepServiceName, systemTgtName, systemTgtType, 
				roorTgtName, roorTgtType, 
				tcName, tcType, 
				serviceName, portName, wsdlUri, null);
	}
	
	
	/**
	 * Returns the OUT GC_SERVICE_OBJ_ARR, which may be null. A missing connection returns null
	 * without throwing, and callers treat that like no services.
	 */
	public static ARRAY queryService(String rootTgtName, String rootTgtType, Connection connection) {
	
	   /** Oracle connection */
	   OracleConnection conn = null;
	   
	   /** Oracle Callable Statement */
	   OracleCallableStatement stmt = null;
	   SQLException queryError = null;
	   
	   ARRAY outArray = null; 
	
	     try
	     {
	    	if (null == connection) {
	    		conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
	    	} else {
	    		conn = (OracleConnection)connection;
	    	}
	    	
	 	   if (null == conn) {
	 		   WsmUtil.getLogger().severe("queryService failed to execute. reason - no db connection. conn is null");
	 		   return null;
	 	   }

	       stmt = (OracleCallableStatement) conn.prepareCall(QUERY_SERVCIE);
 
	     
	       stmt.clearParameters();

	       stmt.setString(1, rootTgtName);
	       stmt.setString(2, rootTgtType);
		   stmt.registerOutParameter(3, Types.ARRAY, "GC_SERVICE_OBJ_ARR");

				       
		   stmt.execute();
		   
		   
		   outArray = stmt.getARRAY(3);
	     }
	     catch ( SQLException e)
	     {
	    	 WsmUtil.getLogger().severe(e.getMessage(), e);
	    	 // The error is kept so that closing the statement, committing and closing an owned
	    	 // connection still happen before it is rethrown.
	    	 queryError = e;
	     }
	     JDBCUtil.close(stmt); 
	     
	     if (conn != null) {
		     try {
				conn.commit(); // commit even if error happens
			} catch (SQLException e) {
				WsmUtil.getLogger().fine(e.getMessage(),e);
				if (null == connection) {
					JDBCUtil.close(conn);
				}
			}
	     }
	     
	     if (null == connection) {
	    	 JDBCUtil.close(conn);
	     }
	     
	     // Wrapped as unchecked so the signature declares no exceptions. getPromotedEndpointSet
	     // and getPromotedEndpoints catch it; the int promoteWSEndpoint lets it propagate.
	     if (queryError != null) {
	    	 throw new RuntimeException(queryError);
	     }
	     return outArray;
	   }		

	/**
	 * Delegates with a null connection, so the execution context connection is fetched and closed.
	 */
	public static ARRAY queryService(String rootTgtName, String rootTgtType) {	
		return queryService(rootTgtName, rootTgtType, null);
	}
	
	/**
	 * Throws when the result is null or empty, so a creation that produced nothing is never
	 * reported as a code.
	 */
	private static int getReturnCode(ARRAY result) throws Exception{
		if (result==null ) {
			throw new Exception("Not able to get return code.");
		}
		
		Object[] svcStructs = (Object[]) result.getArray();
		
		if (svcStructs.length ==0) {
			throw new Exception("Not able to get return code.");
		}

		STRUCT sObject = null;

		sObject = (STRUCT) svcStructs[0];
		Object[] dbStructObjAttr = sObject.getAttributes();
		// Reads only the first result, from its attribute index 4. Whatever object the driver
		// returns is turned into text first, so a numeric attribute reading "0" gives 0. Text that
		// is not an integer makes parseInt throw NumberFormatException.
		return (Integer.parseInt(dbStructObjAttr[4].toString()));
	}
}
