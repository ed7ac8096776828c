/*
 * Reads security data for the user-model UI by calling stored procedures through Oracle JDBC and
 * turning their collection and cursor outputs into SecureResource, SecureResourcePermission,
 * SecureResourceTypeInfo and SecureResourceGrants objects. Each lookup opens its own callable
 * statement on the caller's connection, binds name/value pair arrays for search criteria and
 * locale, runs the call, reads the out parameter and closes the statement in a finally block. The
 * class keeps no shared state besides the logger and a row-count constant, so calls can come in
 * any order. Most lookups log failures and return null or a partly built result; the
 * excluded-resources lookup throws SQLException instead. getEditableSecureResourcePermission needs
 * no connection and filters permissions already loaded, changing the objects it is given.
 */
package oracle.sysman.core.sec.authz.ui;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class SecureResourceModel
{
	// logger
	private static final Log4jLogger log = Log4jLogger
			.getLogger(SecureResourceModel.class);

	/**
	 * Sent as the third bind argument of both resource lookups; nothing in this class trims the
	 * returned rows to this count.
	 */
	private static final int MAX_RESOURCE_ROW_COUNT = 2000;
		
	/** Call method in backend to get Secure Resources.
	 */
	public SecureResource[] getSecureResources(Connection conn,
			String secureResourceType, String objectNameCriteria, String objectTypeCriteria,
			String objectOwnerCriteria, String[] excludedGuids, String grantee, 
			Map<String, String> localeParams)
	{
		// Stays null if the call fails, so callers get null on error and an empty array when the
		// call succeeds with no rows.
		SecureResource[] secResources = null;
		OracleCallableStatement stmt = null;
		ARRAY secObjects = null;
		String sql = "begin em_user_model.get_secure_resource (?,?,?,?,?,?,?,?,?,?); end; ";
		RAW rawguid = null;
		String[] includedGuids = null;
		List<SecureResource> secureResourceList = new ArrayList<SecureResource>();
		// Both stay null when localeParams is null or lacks the keys, and are still sent as pair
		// values further down.
		String localeCode = null, countryCode = null;
		if(localeParams != null)
		{
			localeCode = localeParams.get("LANG_CODE");
			countryCode = localeParams.get("COUNTRY_CODE");				
		}
		
		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(sql);
			stmt.clearParameters();			
			
			stmt.setString(1, secureResourceType);
				
			// With no criteria at all, parameter 2 is bound as a typed SQL NULL; the type name
			// lets the driver describe the collection type.
			if(objectNameCriteria == null && objectTypeCriteria == null && objectOwnerCriteria == null)
			{
				stmt.setNull(2, java.sql.Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");				
			}
			else
			{	
				// Only criteria that are not null become pairs, so the array holds zero to three
				// entries; for example, a name of "HR" and an owner of "SYS" give
				// [["object_name","HR"],["object_owner","SYS"]].
				Vector searchMap = new Vector();
				if ( objectNameCriteria != null )
					searchMap.add( new Object[]{"object_name", objectNameCriteria} );	    			
				if ( objectTypeCriteria != null )
					searchMap.add( new Object[]{"object_type", objectTypeCriteria} );
				if ( objectOwnerCriteria != null )
					searchMap.add( new Object[]{"object_owner", objectOwnerCriteria} );
	    			
	    		// The ARRAY constructor takes a plain Java array, so the Vector's pairs are copied
	    		// into an Object[][] of the same size.
	    		Object[][] searchMapOArray = new Object[searchMap.size()][2];
	    		
	    		for ( int i = 0; i < searchMapOArray.length; i++ )
					searchMapOArray[i] = (Object[])searchMap.elementAt( i );
				
				ArrayDescriptor searchMapDesc = 
	    			    ArrayDescriptor.createDescriptor( "SMP_EMD_NVPAIR_ARRAY" ,
	    					conn );
	    					
	    		ARRAY searchMapArray = new ARRAY( searchMapDesc ,
	    					conn,
	    					searchMapOArray );
							
				stmt.setARRAY(2, searchMapArray);				
				}
			stmt.setInt(3, MAX_RESOURCE_ROW_COUNT);
			if(includedGuids == null)
			{
				// includedGuids is a local set to null, so this call binds parameter 4 through
				// this branch.
				stmt.setNull(4, java.sql.Types.ARRAY, "MGMT_USER_GUID_ARRAY");
			}	
			else
			{
				ARRAY arr = JDBCUtil.getArray(conn, "MGMT_USER_GUID_ARRAY", includedGuids);
				stmt.setARRAY(4, arr);				
			}			
			// A null excludedGuids becomes a typed NULL; otherwise the GUID strings are turned
			// into the user GUID collection type.
			if(excludedGuids == null)
			{
				stmt.setNull(5, java.sql.Types.ARRAY, "MGMT_USER_GUID_ARRAY");
			}	
			else
			{
				ARRAY arr = JDBCUtil.getArray(conn, "MGMT_USER_GUID_ARRAY", excludedGuids);
				stmt.setARRAY(5, arr);				
			}
			stmt.setString(6, grantee);
			
			// Parameter 7 is the only output; its collection type must match the SQL type name or
			// the call fails at execute time.
			stmt.registerOutParameter(7, java.sql.Types.ARRAY, "SECURE_OBJECT_DESC_ARRAY");
			// Slot 8 is fixed to 1 here, while getExcludedSecureResources fills the same slot from
			// its excludeOwnObjects flag.
			stmt.setInt(8, 1);
			stmt.setString(9, "GRANT");
			
			// locale params passed to the backend as name/value pairs
			Object[][] localeParamsArray = new Object[2][2];
			// The locale array always has exactly two pairs, even when both codes are null.
			localeParamsArray[0]=new Object[]{"lang_code", localeCode};
			localeParamsArray[1]=new Object[]{"country_code", countryCode};
	    	ArrayDescriptor localeParamsDesc = ArrayDescriptor.createDescriptor( "SMP_EMD_NVPAIR_ARRAY" ,
					conn );
	    						
	    	ARRAY localeMapArray = new ARRAY( localeParamsDesc , conn, localeParamsArray );
			stmt.setARRAY(10, localeMapArray);
					
			stmt.execute();
			// A null out array leaves elements null, and the loop then adds nothing, giving an
			// empty result.
			secObjects = stmt.getARRAY(7);
			Object[] elements = null;
			if(secObjects != null)
			{
				elements = (Object[])secObjects.getArray();
			}
			
			for(int i = 0; elements != null && i < elements.length; i++)
			{
				STRUCT st = (STRUCT)elements[i];
				// Each STRUCT is read by position: GUID bytes, name, type, owner, then tenant GUID
				// bytes.
				Object[] objs = st.getAttributes();
				// Rows with a null GUID are skipped; a row with a null tenant GUID keeps a null
				// object tenant id.
				if(objs != null && objs[0] != null)
				{
					// The GUID bytes are wrapped as RAW so stringValue() gives the text form used
					// as the object GUID.
					rawguid = new RAW((byte[])objs[0]);
					String objGuid = rawguid.stringValue();	
					String objName = (String)objs[1];
					String objType = (String)objs[2];
					String objOwner = (String)objs[3];
					RAW rawTenantGuid = objs[4] == null ? null : new RAW((byte[])objs[4]);
					String objectTenantId = rawTenantGuid == null ? null : rawTenantGuid.stringValue();
					SecureResource secRes = new SecureResource(secureResourceType, objGuid, objName, objType, objOwner);
					secRes.setObjectTenantId(objectTenantId);
					secureResourceList.add(secRes);		
				}
			}		  
			
			// Sizing the array to the list size makes toArray fill this exact array instead of
			// allocating another.
			secResources = new SecureResource[secureResourceList.size()];
			secureResourceList.toArray(secResources);
		}		
		catch (SQLException se)
		{
			// The failure is only logged here; the method then returns null rather than throwing.
			log.error("Exception in getting Secure Resources : " + se.getMessage());
			se.printStackTrace();	
		}
		catch (Exception e)
		{
			log.error("Exception in getting Secure Resources : " + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		
		return secResources;
	}
	
	
	/** Call method in backend to get excluded Secure Resources.
	 */
	public SecureResource[] getExcludedSecureResources(Connection conn,
			String secureResourceType,
			String objectNameCriteria, String objectTypeCriteria, String objectOwnerCriteria, String[] excludedGuids, String grantee,
			Map<String, String> localeParams, boolean excludeOwnObjects)
		throws SQLException
		{
		// Binds and parses exactly as getSecureResources does, but calls a different procedure,
		// takes slot 8 from the caller and has no catch, so SQLException and runtime exceptions
		// reach the caller instead of a null return.
		SecureResource[] secResources = null;
		OracleCallableStatement stmt = null;
		ARRAY secObjects = null;
		String methodType = null;
		String sql = "begin em_user_model.get_excluded_secure_resources (?,?,?,?,?,?,?,?,?,?); end; ";
		RAW rawguid = null;
		String[] includedGuids = null;
		List<SecureResource> secureResourceList = new ArrayList<SecureResource>();
		String localeCode = null, countryCode = null;
		if(localeParams != null)
		{
			localeCode = localeParams.get("LANG_CODE");
			countryCode = localeParams.get("COUNTRY_CODE");				
		}

		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(sql);
			stmt.clearParameters();

			stmt.setString(1, secureResourceType);
			if(objectNameCriteria == null && objectTypeCriteria == null && objectOwnerCriteria == null)
			{
				stmt.setNull(2, java.sql.Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");				
			}
			else
			{	
	    		Vector searchMap = new Vector();
				if ( objectNameCriteria != null )
					searchMap.add( new Object[]{"object_name", objectNameCriteria} );	    			
				if ( objectTypeCriteria != null )
					searchMap.add( new Object[]{"object_type", objectTypeCriteria} );
				if ( objectOwnerCriteria != null )
					searchMap.add( new Object[]{"object_owner", objectOwnerCriteria} );
	    			
	    		Object[][] searchMapOArray = new Object[searchMap.size()][2];
	    		
	    		for ( int i = 0; i < searchMapOArray.length; i++ )
					searchMapOArray[i] = (Object[])searchMap.elementAt( i );
				
				ArrayDescriptor searchMapDesc = 
	    			    ArrayDescriptor.createDescriptor( "SMP_EMD_NVPAIR_ARRAY" ,
	    					conn );
	    					
	    		ARRAY searchMapArray = new ARRAY( searchMapDesc ,
	    					conn,
	    					searchMapOArray );
							
				stmt.setARRAY(2, searchMapArray);				
				}
			stmt.setInt(3, MAX_RESOURCE_ROW_COUNT);
			if(includedGuids == null)
			{
				stmt.setNull(4, java.sql.Types.ARRAY, "MGMT_USER_GUID_ARRAY");
			}	
			else
			{
				ARRAY arr = JDBCUtil.getArray(conn, "MGMT_USER_GUID_ARRAY", includedGuids);
				stmt.setARRAY(4, arr);				
			}			
			if(excludedGuids == null)
			{
				stmt.setNull(5, java.sql.Types.ARRAY, "MGMT_USER_GUID_ARRAY");
			}	
			else
			{
				ARRAY arr = JDBCUtil.getArray(conn, "MGMT_USER_GUID_ARRAY", excludedGuids);
				stmt.setARRAY(5, arr);				
			}
			stmt.setString(6, grantee);
			
			stmt.registerOutParameter(7, java.sql.Types.ARRAY, "SECURE_OBJECT_DESC_ARRAY");
			
			// true is sent as 1 and false as 0.
			stmt.setInt(8, excludeOwnObjects?1:0);
			stmt.setString(9, "GRANT");
			
			// locale params passed to the backend as name/value pairs
			Object[][] localeParamsArray = new Object[2][2];
			localeParamsArray[0]=new Object[]{"lang_code", localeCode};
			localeParamsArray[1]=new Object[]{"country_code", countryCode};
	    	ArrayDescriptor localeParamsDesc = ArrayDescriptor.createDescriptor( "SMP_EMD_NVPAIR_ARRAY" ,
					conn );
	    						
	    	ARRAY localeMapArray = new ARRAY( localeParamsDesc , conn, localeParamsArray );
			stmt.setARRAY(10, localeMapArray);
					
			stmt.execute();
			secObjects = stmt.getARRAY(7);
			Object[] elements = null;
			if(secObjects != null)
			{
				elements = (Object[])secObjects.getArray();
			}
			
			for(int i = 0; elements != null && i < elements.length; i++)
			{
				STRUCT st = (STRUCT)elements[i];
				Object[] objs = st.getAttributes();
				if(objs != null && objs[0] != null)
				{
					rawguid = new RAW((byte[])objs[0]);
					String objGuid = rawguid.stringValue();	
					String objName = (String)objs[1];
					String objType = (String)objs[2];
					String objOwner = (String)objs[3];
					RAW rawTenantGuid = objs[4] == null ? null : new RAW((byte[])objs[4]);
					String objectTenantId = rawTenantGuid == null ? null : rawTenantGuid.stringValue();
					SecureResource secRes = new SecureResource(secureResourceType, objGuid, objName, objType, objOwner);
					secRes.setObjectTenantId(objectTenantId);
					secureResourceList.add(secRes);		
				}
			}		  
			
			secResources = new SecureResource[secureResourceList.size()];
			secureResourceList.toArray(secResources);
		}		
		finally
		{
		  // The statement is closed whether the call succeeds or throws.
		  JDBCUtil.close( stmt );
		}

		return secResources;
	}

	
	/** Call method in backend to get Secure Resource Types info.*/
	public
	 ArrayList<SecureResourceTypeInfo> getSecureResourceTypesInfo( Connection conn, 
																   String secureResourceType,
																   Map<String, String> localeParams )
	{
		String localeCode = null, countryCode = null;
		OracleCallableStatement stmt = null;
		ARRAY resourceTypes = null;
		String sql = "begin em_user_model.get_secure_resource_types_info (?,?,?); end; ";
		// Returned even after a failure, so it may be empty or partly filled, but it is never
		// null.
		ArrayList<SecureResourceTypeInfo> secResourceType = new ArrayList<SecureResourceTypeInfo>(); 
		if(localeParams != null)
		{
			localeCode = localeParams.get("LANG_CODE");
			countryCode = localeParams.get("COUNTRY_CODE");				
		}
		
		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(sql);
			stmt.clearParameters();
			
			// Set secure resource type to be passed.
			stmt.setString(1, secureResourceType);
					
			// if localeParams == null this values are null
			Object[][] localeParamsArray = new Object[2][2];
			localeParamsArray[0]=new Object[]{"lang_code", localeCode};
			localeParamsArray[1]=new Object[]{"country_code", countryCode};
	    	ArrayDescriptor localeParamsDesc = ArrayDescriptor.createDescriptor( "SMP_EMD_NVPAIR_ARRAY" ,
					conn );
	    						
	    	ARRAY localeMapArray = new ARRAY( localeParamsDesc , conn, localeParamsArray );
			// Input and output binds are by index, so binding parameter 3 before registering 2 has
			// no effect on the call.
			stmt.setARRAY(3, localeMapArray);
					
			stmt.registerOutParameter(2, java.sql.Types.ARRAY, "SECURE_OBJECT_TYPE_DESC_ARRAY");
				
			stmt.execute();		
										
			resourceTypes = stmt.getARRAY(2);
			Object[] elements = null;
			
			if(resourceTypes != null)
			{
				elements =( Object[] )resourceTypes.getArray();
			}
			
			for ( int i = 0; elements != null && i < elements.length; i++ )
			{			
				// A fresh entry is made for each element but is kept only when the element's first
				// attribute, the object type, is not null.
				SecureResourceTypeInfo typeInfo = new SecureResourceTypeInfo();
					
				// Every entry gets the class name passed in, not a value read from the row.
				typeInfo.setSecurityClassName(secureResourceType);
					
				STRUCT st = (STRUCT)elements[i];
				Object[] objs = st.getAttributes();
				if(objs != null && objs[0] != null)
				{				
					if(objs[0] != null)
					{
						// Attributes are read by position as type, display name, NLS id and
						// resource bundle; a null attribute leaves that setter uncalled.
						typeInfo.setObjectType( (String)objs[0] );
					}
					if(objs[1] != null)
					{
						typeInfo.setObjectTypeDisplayName( (String)objs[1] );					
					}
					if(objs[2] != null)
					{
						typeInfo.setObjectTypeDisplayNLSId((String)objs[2]);
					}
					if(objs[3] != null)
					{
						typeInfo.setObjectTypeResourceBundle((String)objs[3]);
					}				

					secResourceType.add(typeInfo);
				}							
			}
		}		
		catch (SQLException se)
		{
			log.error("Exception in getting Secure Resource Types : " + se.getMessage());
			se.printStackTrace();	
		}
		catch (Exception e)
		{
			log.error("Exception in getting Secure Resource Types : " + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		
		return secResourceType;
	}

	/* 
	 * Retrieves the editable permission of object privilege.
	 */
	public SecureResourcePermission[] getEditableSecureResourcePermission(
			SecureResourcePermission[] secResourcePerms) {
		// Capacity is the input length, the most entries the result can hold; a null input array
		// throws here.
		List<SecureResourcePermission> editablePermissions = new ArrayList<SecureResourcePermission>(secResourcePerms.length);
				
		EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
		EMSecurityContext.getSecClassManager();		
		secContext.getEMUser();	
				
		for(SecureResourcePermission per : secResourcePerms)
		{
			//Object level privileges
			if(per.getSecureResource() != null && !"0000000000000000".equals(per.getSecureResource().getObjectGuid()))
			{
			
				String objectOwner = per.getSecureResource().getObjectOwner();
				ArrayList privileges = per.getObjectPrivileges();
								
				ArrayList<String> editableObjectPrivileges = new ArrayList<String>();
				
				//Iterating all the granted operations or constraints for a resource type
				//We do not add the operation or constraint in the list if it's disabled
				for(Iterator iterator = privileges.iterator(); iterator.hasNext();)
				{
					// A privilege is dropped when ObjectPrivController returns the string "true"
					// for it and the object owner; any other answer keeps it.
					String privilege = (String) iterator.next();   
					if("true".equals(ObjectPrivController.isPrivilegeDisabled(privilege, objectOwner)) )
						continue;
					else
						editableObjectPrivileges.add(privilege);
				}
				// The input permission is changed in place; if every privilege is disabled, for
				// example [A, B] with both disabled, the permission is left out of the result
				// altogether.
				if(!editableObjectPrivileges.isEmpty())
					per.setObjectPrivileges(editableObjectPrivileges);
				else
					continue;
			}
			editablePermissions.add(per);			
		}

		// The parameter is reused to hold a new array sized to the kept permissions, which toArray
		// then fills.
		secResourcePerms = new SecureResourcePermission[editablePermissions.size()];
		return editablePermissions.toArray(secResourcePerms);
	}

	
	
	/** Call method in backend to get Secure Resources Permission.
	 */
	public SecureResourcePermission[] getSecureResourcePermission(Connection conn, 
			String secureResourceType, String grantee, 
			Map<String, String> localeParams)
	{
		SecureResourcePermission[] secResourcePerms = null;
		OracleCallableStatement stmt = null;
		ResultSet secResPerm = null;
		String sql = "begin em_user_model.get_secure_resource_grants (?, ?, ?, ?); end; ";
		RAW rawguid = null, objectTenantId = null;
		// Rows whose GUID text equals this value are treated as class-level grants with no object
		// attached.
		String no_guid = "0000000000000000";
		List<SecureResourcePermission> secureResourcePermList = new ArrayList<SecureResourcePermission>();
		// Both maps are keyed by the object GUID text, so all rows for one object collapse into
		// one resource and one privilege list.
		HashMap<String, SecureResource> grantedSecResources = new HashMap<String, SecureResource>();
		HashMap<String, ArrayList> grantedPrivileges = new HashMap<String, ArrayList>();
		String localeCode = null, countryCode = null;
		if(localeParams != null)
		{
			localeCode = localeParams.get("LANG_CODE");
			countryCode = localeParams.get("COUNTRY_CODE");				
		}
		
		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(sql);
			stmt.clearParameters();			
			
			stmt.setString(1, secureResourceType);		
			stmt.setString(2, grantee);
			
			// locale params passed to the backend as name/value pairs
			Object[][] localeParamsArray = new Object[2][2];
			localeParamsArray[0]=new Object[]{"lang_code", localeCode};
			localeParamsArray[1]=new Object[]{"country_code", countryCode};
	    	ArrayDescriptor localeParamsDesc = ArrayDescriptor.createDescriptor( "SMP_EMD_NVPAIR_ARRAY" ,
					conn );
	    						
	    	ARRAY localeMapArray = new ARRAY( localeParamsDesc , conn, localeParamsArray );
			stmt.setARRAY(4, localeMapArray);			
			
			// Parameter 3 returns a cursor rather than a collection, so rows are read through a
			// ResultSet.
			stmt.registerOutParameter(3, OracleTypes.CURSOR);			
			stmt.execute();				
				
			secResPerm = stmt.getCursor(3);

			while(secResPerm != null && secResPerm.next())
			{
				SecureResource secRes = null;
				// Cursor columns are read by position: privilege name, GUID, object name, type,
				// owner, tenant GUID.
				String privName = secResPerm.getString(1);
												
				rawguid = ((OracleResultSet)secResPerm).getRAW(2);					
				String objGuid = rawguid.stringValue();
				if(!no_guid.equals(objGuid))
				{
					String objName = secResPerm.getString(3);
					String objType = secResPerm.getString(4);
					String objOwner = secResPerm.getString(5);
					objectTenantId = ((OracleResultSet)secResPerm).getRAW(6);
					// A later row for the same GUID replaces the stored resource, so the last
					// row's name, type and owner win.
					secRes = new SecureResource(secureResourceType, objGuid, objName, objType, objOwner);	
					if(objectTenantId != null )
						secRes.setObjectTenantId(objectTenantId.stringValue());
							
					// collect object level grants per object guid
					grantedSecResources.put(objGuid, secRes);
					// The list is made on the first privilege for a GUID and appended to after
					// that; for example, rows (P1, G), (P2, G) leave G mapped to [P1, P2].
					ArrayList privList = grantedPrivileges.get(objGuid);
					if(privList == null)
					{
						privList = new ArrayList();
						privList.add(privName);
					}
					else
					{
						privList.add(privName);
					}
					grantedPrivileges.put(objGuid, privList);
					
					// Object-level rows stop here so they never also become class-level
					// permissions.
					continue;
				}
				// Each class-level row yields its own permission holding one privilege, so
				// duplicates are not merged.
				SecureResourcePermission secResPermObj = new SecureResourcePermission();
				secResPermObj.addPrivilege(privName);	
				secureResourcePermList.add(secResPermObj);
			}
			
			// re-iterate on the hashMap
			Iterator resPermMapItr = grantedSecResources.keySet().iterator();
			while(resPermMapItr.hasNext())
			{
				// Object-level permissions are added after all class-level ones, in HashMap order,
				// which is not the cursor order.
				String guid = (String)resPermMapItr.next();
				SecureResourcePermission secResPermObj = 
					new SecureResourcePermission(grantedSecResources.get(guid), grantedPrivileges.get(guid));
				secureResourcePermList.add(secResPermObj);
			}
			
			
			// Stays null if anything above throws, since the catch blocks only log.
			secResourcePerms = new SecureResourcePermission[secureResourcePermList.size()];
			secureResourcePermList.toArray(secResourcePerms);
		}		
		catch (SQLException se)
		{
			log.error("Exception in getting Secure Resource Permissions: " + se.getMessage());
			se.printStackTrace();	
		}
		catch (Exception e)
		{
			log.error("Exception in getting Secure Resource Permissions : " + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			// The cursor is closed before the statement that produced it.
			JDBCUtil.close(secResPerm);
			JDBCUtil.close(stmt);
		}
		
		return secResourcePerms;
	}

	
	private static String[] getStrArray(ARRAY arr)
		throws java.sql.SQLException
	{
		// Copies each element of the SQL array into a String array of the same length; a
		// non-String element fails the cast.
		Object[] elements = (Object [])arr.getArray();
		String[] strArray = new String[elements.length];
		
		for ( int i = 0; i < elements.length; i++ )
		{
			strArray[i] = (String) elements[i];
		}
		return strArray;	
	}
	
	
		
	/** Call method in backend to get Secure Resource Grants Summary.
	 */
	public HashMap<String, SecureResourceGrants> getSecureResourceGrantsSummary(Connection conn, String grantee)
	{
		OracleCallableStatement stmt = null;
		ARRAY secResGrantsSummary = null;
		// Calls a procedure in a different package from the other lookups, with just the grantee
		// in and the summary collection out.
		String sql = "begin em_user_model_ui.get_sec_res_grants_summary(?,?); end; ";
		// Returned even after a failure, so it is never null but may hold only the classes read
		// before the error.
		HashMap<String, SecureResourceGrants> resourcePrivileges = new HashMap<String, SecureResourceGrants>();
				
		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(sql);
			stmt.clearParameters();			
			
			stmt.setString(1, grantee);
			
			stmt.registerOutParameter(2, java.sql.Types.ARRAY, "SEC_RESOURCES_GRANTS_SUMMARY");
			
			stmt.execute();				
				
			secResGrantsSummary = (ARRAY)stmt.getARRAY(2);
			Object[] elements = null;
			if(secResGrantsSummary != null)
			{
				elements = (Object[])secResGrantsSummary.getArray();
			}
			
			for(int i = 0; elements != null && i < elements.length; i++)
			{		
				// A new Vector per element keeps each class's privilege list separate.
				Vector classScopePrivs = new Vector();
				STRUCT st = (STRUCT)elements[i];
				Object[] objs = st.getAttributes();
				if(objs != null && objs[0] != null)
				{
					// Each element holds a class name, a nested array of class-scope privilege
					// names and an object-grant count that comes back as a BigDecimal.
					String secClassName = (String)objs[0];
					ARRAY classScopePrivsList = (ARRAY)objs[1];
					int objectScopePrivsCount = ((BigDecimal)objs[2]).intValue();
						
					Object[] tempClassPrivs = null;
					if(classScopePrivsList != null)
					{
						tempClassPrivs = (Object[])classScopePrivsList.getArray();
					}
					for(int j = 0; tempClassPrivs != null && j < tempClassPrivs.length; j++)
					{
						String privName = (String)tempClassPrivs[j];
						// Null and empty privilege names are skipped, so a class can end up with
						// an empty privilege list.
						if(privName != null && !privName.equals(""))
							classScopePrivs.add(privName);
					}
					SecureResourceGrants secGrants = new SecureResourceGrants(secClassName);
					secGrants.setClassPrivileges(classScopePrivs);
					secGrants.setCountOfObjectData(objectScopePrivsCount);
					
					// If two elements share a class name, the later one replaces the earlier in
					// the map.
					resourcePrivileges.put(secClassName, secGrants);								
				}
			}		  
			
		}		
		catch (SQLException se)
		{
			log.error("Exception in getting Secure Resource Grants Summary : " + se.getMessage());
			se.printStackTrace();	
		}
		catch (Exception e)
		{
			log.error("Exception in getting Secure Resource Grants Summary : " + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		
		return resourcePrivileges;
	}	
}
