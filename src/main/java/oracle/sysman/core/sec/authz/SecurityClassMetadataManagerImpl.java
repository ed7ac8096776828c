package oracle.sysman.core.sec.authz;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.sec.authz.ui.SecureResourceModel;
import oracle.sysman.core.sec.authz.ui.SecureResourceTypeInfo;
import oracle.sysman.core.sec.tenancy.EMTenantTypeMetadataManager;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsg;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsgCallback;
import oracle.sysman.emSDK.core.adminmsg.RegisterAdminMsgHandler;
import oracle.sysman.emSDK.core.sec.authz.ObjectIdColumnInfo;
import oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties;
import oracle.sysman.emSDK.core.sec.authz.SecClassProperties;
import oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager;
import oracle.sysman.emSDK.svc.EMService;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.eml.admin.rep.RepConstants;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * This is metadata manager for security classes and privileges meta data.
 *
 */
public class SecurityClassMetadataManagerImpl  implements
				RepConstants, EMService, IAdminMsgCallback,
				SecurityClassMetadataManager {
	/**
	 * Map to hold cached metadata for security classes
	 * key   - security class name
	 * Value - metadata for security class (SecurityClassProperties object)
	 */
	private volatile Map<String, SecClassProperties> emSecurityClasses = new HashMap<String, SecClassProperties>();

	/**
	 * Map to hold cached metadata for privileges
	 * key   - priv name
	 * Value - metadata for priv (PrivilegeProperties object)
	 */
	private volatile Map<String, PrivilegePropertiesImpl > emPrivileges  = new HashMap<String, PrivilegePropertiesImpl>();

	/**
	 * Map to hold the object type properties
	 * key   - security class name
	 * Value - object type info list for security class (SecureResourceTypeInfo objects)
	 */
	private volatile Map<String, List<SecureResourceTypeInfo> > emObjectTypeProperties  = Collections.synchronizedMap(new HashMap<String, List<SecureResourceTypeInfo> >());

	/**
	 *  Logger
	 */
	private static final Log4jLogger log = Log4jLogger.getLogger (SecurityClassMetadataManagerImpl.class);

	/**
	 *  Single copy of MetadataManager
	 */
	private static SecurityClassMetadataManagerImpl 	s_instance = null;
	private static Object							    s_lockObj = new Object();

	/**
	 * Number of reload requests not yet served. Zero means the cache is current; any other value
	 * makes the next getInstance() call re-read the repository.
	 */
	private static Integer s_reloadReqCount = 1;
	private static final Object s_reloadLock = new Object();

	/*
	 * Internal callback name version 'REFRESH_AUTHZ_METADATA'
	 */
	private static final String REFRESH_AUTHZ_METADATA = "REFRESH_AUTHZ_METADATA";
	private static final String LAST_TIMESTAMP =  "last_timestamp";

	/**
	 * Used for checking active privlege types
	 */
	private static final int IS_ACTIVE_TRUE = 1;

	/**
	 * Return an instance of this class
	 * @return singleton of this class
	 */
	public static synchronized SecurityClassMetadataManagerImpl getInstance(){
		// The method is static synchronized and also holds s_lockObj, so creation, first load and
		// every reload run one at a time.
		synchronized(s_lockObj) {

			if (s_instance == null){
				s_instance = new SecurityClassMetadataManagerImpl();
				s_instance.__init();

				// The first load has just read current metadata, so any pending reload requests
				// are already satisfied. The counter starts at 1 only so that nothing reads it as
				// clean before this point.
				setReloadReqCount(0);

				// register admin message callback
				IAdminMsgCallback handler = (IAdminMsgCallback) s_instance;
       		    // Registered only after the first load, so a refresh message always finds a
       		    // populated instance to mark stale.
       		    RegisterAdminMsgHandler.registerCallback(REFRESH_AUTHZ_METADATA, handler);
			}
			else {
				// A non-zero count means at least one REFRESH_AUTHZ_METADATA message came in since
				// the last load. The reload then runs on the caller's thread the next time the
				// instance is requested.
				int count = getReloadReqCount();
				if (count != 0)
				{
					// Read into a separate instance and then swap in its maps, so callers holding
					// the instance never see the maps half cleared or half filled.
					SecurityClassMetadataManagerImpl fresh = new SecurityClassMetadataManagerImpl();
					fresh.__init();
					s_instance.emSecurityClasses = fresh.emSecurityClasses;
					s_instance.emPrivileges = fresh.emPrivileges;
					s_instance.emObjectTypeProperties = fresh.emObjectTypeProperties;
					
					// The count is read again under the counter's lock so that a reload request
					// arriving while __init() was reading metadata is not lost; the counter is
					// cleared only when nothing new came in.
					synchronized (s_reloadLock) {
						// Access metadata live from the database
						int newCount = getReloadReqCount();
						
						// Equal counts mean no reload request arrived during this reload.
						// Different counts mean one did, and the cache may have been read before
						// that change, so the counter is left at 1 and the next getInstance()
						// reloads again.
						if (count == newCount)
						{
							// If another reload request has not occured since we read the metadata
							// then flush the counter
							setReloadReqCount(0);		
						}
						else
						{
							// If another reload request has occured we can not tell if security class metadata
							// has been read, so leave the count so that next request will force a metadata reload
							setReloadReqCount(1);
						}
					}
				}
			}
		}
		
		return s_instance;
	}

	
	/**
	 * Initialize the metadata manager.
	 * - Should be invoked only when singleton is created.
	 *
	 */
	public void init() {
		getInstance();
	}
	
	/**
	 * Initialize metadata repository for security classes and associated privileges
	 */
	private void __init() {
		Connection conn = null;
        try {
        	ConnectionService cs = ConnectionService.getInstance();
            conn = cs.getPrivateConnection();

        	// Flush existing metadata (if any) as it will be refreshed
        	__destroy();
        	
        	// read metadata for securities (privs and sec classes)
        	init(conn);
        } catch (SQLException se) {
        	log.error("Failed to initialize Security ckass  metadata : " + se.getMessage());
        } finally {
        	JDBCUtil.close(conn);
        }
    }

	/**
	 * Read metadata for securities (privs and sec classes)
	 * @param conn connection object
	 */
	private void init(Connection conn) {
		// Security classes must be loaded first, because initPrivilegeMetadata looks up each
		// privilege's class to copy its display name and description and to clear its
		// grant-to-super flag.
		initSecurityClassMetadata(conn);
		initPrivilegeMetadata(conn);
    }

	/**
	 * Read metadata for security classes from repository
	 * @param conn connection object
	 */
	private void initSecurityClassMetadata(Connection conn) {
        PreparedStatement ps = null;
        ResultSet rs = null;
        String secClassSql  =  "select security_class_name, security_class_desc, base_table_schema, base_table_name, object_guid_column, owner_name_column, priv_eval_callback, bulk_priv_eval_callback, resource_bundle, sec_class_display_name, sec_class_display_name_nlsid, sec_class_desc_nlsid, object_subtype_column, column_to_mark_public, creator, security_class_type, object_desc_callback, object_name_column, object_type_column, permission_class,  type_table_name, type_column, type_display_name_column, type_display_nlsid_column, type_resource_bundle_column, fwk_ui_managed from mgmt_security_classes";
        try {
        	ps= conn.prepareStatement(secClassSql);
        	rs = ps.executeQuery();

        	while (rs.next()) {
        		String secClassName = rs.getString(1);
        		SecClassProperties secClass = new SecClassPropertiesImpl();
        		secClass.setSecClassName(secClassName);
        		secClass.setSecClassDescription(rs.getString(2));
        		secClass.setSecClassDisplayName(rs.getString(10));
        		secClass.setSecClassDisplayNameNlsID(rs.getString(11));
        		secClass.setSecClassDescNlsID(rs.getString(12));
        		secClass.setBaseTableSchema(rs.getString(3));
        		secClass.setBaseTableName(rs.getString(4));
        		secClass.setObjectGuidColumn(rs.getString(5));
        		secClass.setOwnerNameColumn(rs.getString(6));
        		secClass.setPrivEvalCallback(rs.getString(7));
        		secClass.setBulkPrivEvalCallback(rs.getString(8));
        		secClass.setResourceBundle(rs.getString(9));
        		secClass.setObjectSubTypeColumn(rs.getString(13));
        		secClass.setColumnToMarkPublic(rs.getString(14));
        		secClass.setSecClassCreator(rs.getString(15));
        		secClass.setSecClassType(rs.getInt(16));
        		secClass.setObjectDescCallback(rs.getString(17));
        		secClass.setObjectNameColumn(rs.getString(18));
        		secClass.setObjectTypeColumn(rs.getString(19));
        		secClass.setPermissionClass(rs.getString(20));

        		SecResourceSubTypeProperties secTypeProps = new SecResourceSubTypeProperties();
        		secTypeProps.setObjectTypeTableColumn(rs.getString(21) );
        		secTypeProps.setObjectTypeColumn(rs.getString(22));
        		secTypeProps.setObjectTypeDisplayNameColumn(rs.getString(23));
        		secTypeProps.setObjectTypeDisplayNLSIdColumn(rs.getString(24));
        		secTypeProps.setObjectTypeResourceBundleColumn(rs.getString(25));
        		secClass.setTypeProperties(secTypeProps);
        		secClass.setFwkUiManaged(rs.getInt(26));

        		// A duplicate security class name replaces the earlier row.
        		emSecurityClasses.put(secClassName, secClass);
        	}
        } catch (SQLException se) {
        	log.error("Failed to get Security class metadata : " + se.getMessage(), se);
        } finally {
        	JDBCUtil.close(ps,rs);
        }

        // Rows are ordered by key_column_entry_order, so each class's object id column list ends
        // up in entry order.
        String secClassObjIdSql  =  "select security_class_name, key_column_name,       key_column_display_name, key_column_entry_order, key_column_default_val   from em_security_class_bt_key_cols   order by key_column_entry_order";

        try {
        	ps= conn.prepareStatement(secClassObjIdSql);
        	rs = ps.executeQuery();

        	while (rs.next()) {
        		String secClassName = rs.getString(1);
        		String objIdColName = rs.getString(2);
        		String objIdColDispName = rs.getString(3);
        		int objIdColOrder = rs.getInt(4);
        		String objIdColDefVal = rs.getString(5);

        		// Look up the security class the column belongs to
        		SecClassProperties secClass =emSecurityClasses.get(secClassName);

        		// Key columns that belong to a security class not in the cache are skipped.
        		if (secClass == null) {
        			continue;
        		}

        		List<ObjectIdColumnInfo> objIDCols = secClass.getObjectIDColumnList();
        		// The list is created on the first key column of a class. A class with no key
        		// column rows keeps a null list.
        		if (objIDCols == null) {
        			objIDCols = new ArrayList<ObjectIdColumnInfo>();
        			secClass.setObjectIDColumnList(objIDCols);
        		}

        		// Read object id column properties
        		ObjectIdColumnInfo objIdCol = new ObjectIdColumnInfoImpl();
        		objIdCol.setObjectIdColumnName(objIdColName);
        		objIdCol.setObjectIdColumnDispName(objIdColDispName);
        		objIdCol.setObjectIdColumnOrder(objIdColOrder);
        		objIdCol.setObjectIdColumnDefValue(objIdColDefVal);
        		objIDCols.add(objIdCol);
        	}
        } catch (SQLException se) {
        	log.error("Failed to get Security class objectIDColumnList : " + se.getMessage(), se);
        } finally {
        	JDBCUtil.close(ps,rs);
        }
    }

	/**
	 * Read metadata for privileges from the repository
	 * @param conn Connection object
	 */
	private void initPrivilegeMetadata(Connection conn) {
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Only active privileges are cached. Lookups for an inactive privilege therefore return
        // null, as if it did not exist.
        String privSql  =  "select priv_name, priv_display_name, priv_display_nlsid, priv_desc, priv_desc_nlsid, priv_scope_type, is_view_priv, is_grant_to_su, is_active, security_class, creator, priv_required_to_grant, priv_category, priv_notion, ui_sort_order, resource_bundle from mgmt_privs where is_active = 1";
        try {
        	ps= conn.prepareStatement(privSql);
			ps.setFetchSize(100);
        	rs = ps.executeQuery();

        	// The three include and subtype maps are built once, before the privilege rows are
        	// walked, so each privilege costs a map lookup instead of its own query.
        	HashMap<String, ArrayList<String>> directPrivIncludes = getAllDirectPrivIncludes(conn);
        	HashMap<String, ArrayList<String>> flatPrivIncludes = getAllFlatPrivIncludes(conn);
        	HashMap<String, ArrayList<String>> applicableSubTypes = getAllApplicableSubTypes(conn);

        	while (rs.next()) {
        		String privName = rs.getString(1);

        		// Retrieve the priv meta data
        		PrivilegePropertiesImpl privProps = new PrivilegePropertiesImpl();
        		privProps.setPrivName(privName);
        		privProps.setPrivDisplayName(rs.getString(2));
        		privProps.setDisplayNameNlsID(rs.getString(3));
        		privProps.setPrivDescription(rs.getString(4));
        		privProps.setPrivDescNlsID(rs.getString(5));
        		privProps.setPrivScope(rs.getInt(6));
        		privProps.setIsViewPrivilege(rs.getInt(7));
        		privProps.setIsGrantedToSU(rs.getInt(8));
        		privProps.setIsActive(rs.getInt(9));
        		privProps.setSecurityClass(rs.getString(10));
        		// A privilege whose security class is not loaded keeps no class display name or
        		// description.
        		SecClassPropertiesImpl privSecClass = getSecurityClass(privProps.getSecurityClass());
        		if (privSecClass != null) {
        			String secClassDisplayName = privSecClass.getSecClassDisplayName();
        			privProps.setSecurityClassDiplayName(secClassDisplayName);

        			String secClassDesc = privSecClass.getSecClassDescription();
        			privProps.setSecurityClassDescription(secClassDesc);
        		}

        		privProps.setPrivCreator(rs.getString(11));
        		privProps.setPrivRequiredToGrant(rs.getString(12));
        		privProps.setPrivCategory(rs.getString(13));
        		privProps.setPrivNotion(rs.getString(14));
        		privProps.setUiSortOrder(rs.getString(15));
        		privProps.setResourceBundle(rs.getString(16));

				// direct priv includes of this priv, if present
				// set them on the priv props
				if (directPrivIncludes.containsKey(privName)) {
					privProps.setDirectIncludeInPrivs(directPrivIncludes.get(privName).toArray( new String[directPrivIncludes.get(privName).size()]));
				}

				// flat privilege includes of this priv , if present
				// set them on the priv props object
				if (flatPrivIncludes.containsKey(privName)) {
					privProps.setIncludeInPrivs(flatPrivIncludes.get(privName).toArray( new String[flatPrivIncludes.get(privName).size()]));
				}

				// applicable subtypes of this priv, if present
				// set them on the priv props object
				if (applicableSubTypes.containsKey(privName)) {
					privProps.setApplicableSubTypes(applicableSubTypes.get(privName).toArray( new String[applicableSubTypes.get(privName).size()]));
				}

				int isGrantedToSU = privProps.getIsGrantedToSU();
				String securityClassName = privProps.getSecurityClass();

				// a priv not granted to super user clears the grant-to-super flag of its security class
				if (isGrantedToSU == 0 && securityClassName != null) {
					SecClassPropertiesImpl secProps = getSecurityClass(securityClassName);
					if (secProps != null)
						secProps.setGrantToSuper(0);
				}
				emPrivileges.put(privName, privProps);
			}
        } catch (SQLException se) {
        	log.error("Failed to get privilege metadata : " + se.getMessage());
        } finally {
        	JDBCUtil.close(ps,rs);
        }
    }

	/**
	 * Builds a map from each privilege to every privilege it includes, counting only included
	 * privileges that are active. The name of the including privilege is not filtered. If the
	 * query fails, the map returned is empty or partly filled.
	 */
	private HashMap<String, ArrayList<String>> getAllFlatPrivIncludes(Connection conn) {
		String sql = "select pi.priv_name, pi.ipriv_name from mgmt_priv_includes pi    join mgmt_privs pr on pi.ipriv_name = pr.priv_name     where pr.is_active = 1 order by pi.priv_name";
        PreparedStatement ps = null;
        ResultSet rs = null;
        HashMap<String, ArrayList<String>> privToFlatPrivIncludesMap = new HashMap<String, ArrayList<String>>();
        try {
        	ps= conn.prepareStatement(sql);
        	ps.setFetchSize(100);
        	rs = ps.executeQuery();

			while (rs.next()) {
	        	String priv = rs.getString(1);
	        	String privInclude = rs.getString(2);
	        	ArrayList<String> privIncludes = null;
	        	if (privToFlatPrivIncludesMap.containsKey(priv)) {
	        		privIncludes = privToFlatPrivIncludesMap.get(priv);
	        		privIncludes.add(privInclude);
	        	}
	        	else {
	        		privIncludes = new ArrayList<String>();
	        		privIncludes.add(privInclude);
	        	}
	        	privToFlatPrivIncludesMap.put(priv, privIncludes);
			}

        } catch (SQLException se) {
        	log.error("Failed to get flat list of privielege includes metadata for a privilege metadata : " + se.getMessage());
        } finally {
        	JDBCUtil.close(ps,rs);
        }

        return privToFlatPrivIncludesMap;

	}

	/**
	 * Same shape as the flat include map, but read from the direct-include table: only the
	 * privileges one level down.
	 */
	private HashMap<String, ArrayList<String>> getAllDirectPrivIncludes(Connection conn) {
		String sql = "select pi.priv_name, pi.ipriv_name from em_priv_direct_includes pi    join mgmt_privs pr on pi.ipriv_name = pr.priv_name     where pr.is_active = 1 order by pi.priv_name";
        PreparedStatement ps = null;
        ResultSet rs = null;
        HashMap<String, ArrayList<String>> privToDirectIncludesMap = new HashMap<String, ArrayList<String>>();
        try {
        	ps= conn.prepareStatement(sql);
        	ps.setFetchSize(100);
        	rs = ps.executeQuery();

			while (rs.next()) {
	        	String priv = rs.getString(1);
	        	String privInclude = rs.getString(2);
	        	ArrayList<String> privIncludes = null;
	        	if (privToDirectIncludesMap.containsKey(priv)) {
	        		privIncludes = privToDirectIncludesMap.get(priv);
	        		privIncludes.add(privInclude);
	        	}
	        	else {
	        		privIncludes = new ArrayList<String>();
	        		privIncludes.add(privInclude);
	        	}
	        	privToDirectIncludesMap.put(priv, privIncludes);
			}

        } catch (SQLException se) {
        	log.error("Failed to get list of direct privielege includes metadata for a privilege metadata : " + se.getMessage());
        } finally {
        	JDBCUtil.close(ps,rs);
        }

        return privToDirectIncludesMap;

	}

	/**
	 * Maps each active privilege to the subtypes it applies to. A privilege with no rows gets no
	 * entry, so its subtype array stays unset.
	 */
	private HashMap<String, ArrayList<String>> getAllApplicableSubTypes(Connection conn) {
		String sql = "select st.priv_name, st.sub_type    from mgmt_privs mp join em_priv_apply_subtypes st on st.priv_name = mp.priv_name where mp.is_active = 1 order by st.priv_name ";

        PreparedStatement ps = null;
        ResultSet rs = null;
        HashMap<String, ArrayList<String>> privToSubTypesMap = new HashMap<String, ArrayList<String>>();
        try {
        	ps= conn.prepareStatement(sql);
        	ps.setFetchSize(100);
        	rs = ps.executeQuery();

			while (rs.next()) {
	        	String priv = rs.getString(1);
	        	String subType = rs.getString(2);
	        	ArrayList<String> subTypes = null;
	        	if (privToSubTypesMap.containsKey(priv)) {
	        		subTypes = privToSubTypesMap.get(priv);
	        		subTypes.add(subType);
	        	}
	        	else {
	        		subTypes = new ArrayList<String>();
	        		subTypes.add(subType);
	        	}
	        	privToSubTypesMap.put(priv, subTypes);
			}

        } catch (SQLException se) {
        	log.error("Failed to get list subtypes for a privilege metadata : " + se.getMessage());
        } finally {
        	JDBCUtil.close(ps,rs);
        }

        return privToSubTypesMap;

	}

	/**
	 * Returns the security class object defined for a security Class
	 * @param securityClassName name of the security class
	 * @return security class object, or null
	 */
	@Override
	public SecClassPropertiesImpl getSecurityClass(String securityClassName) {
		// The new object is discarded at once; the result is whatever the cache holds, including
		// null for an unknown name.
		SecClassPropertiesImpl secClass =  new SecClassPropertiesImpl();

		secClass = (SecClassPropertiesImpl) emSecurityClasses.get(securityClassName);

		return secClass;
	}

	/**
	 * Returns array of security class objects defined in EM
	 * @return array of security class objects
	 */
	@Override
	public SecClassPropertiesImpl[] getSecurityClasses() {
		// The array is sized from the map before the walk, so the map must not change during the
		// walk; the order follows the HashMap keys.
		Map<String, SecClassProperties> secClassMap = emSecurityClasses;
		int secClassCount = secClassMap.size();
		SecClassPropertiesImpl secClasses[] = new SecClassPropertiesImpl[secClassCount];

		Iterator secClassItr = secClassMap.keySet().iterator();
		int i=0;
		while (secClassItr.hasNext()) {
			String secClassName = (String) secClassItr.next();
		   	secClasses[i] = (SecClassPropertiesImpl) secClassMap.get(secClassName);
		   	i++;
		}

		return secClasses;
	}

	/**
	 * Returns the security classes that have class or object scope privileges for the given grant type
	 * @param type grant type filter (1 to 4)
	 * @return array of acceptalbe  security class objects
	 */
	public SecClassPropertiesImpl[] getSecurityClassesForUI(int type) {
		return getSecurityClassesForUI(type, null);
	}

	
	/**
	 * Returns the security classes of a tenant type that have class or object scope privileges for the given grant type
	 * @param type grant type filter (1 to 4)
	 * @param tenantTypeName tenant type name, or null for the default tenant type
	 * @return array of acceptalbe  security class objects
	 */
	public SecClassPropertiesImpl[] getSecurityClassesForUI(int type, String tenantTypeName) {
		// Classes are taken from the tenant type's applicable resources, not from the cache, so a
		// class outside the tenant type never appears.
		List<SecClassPropertiesImpl> secClassList = new ArrayList<SecClassPropertiesImpl>();
		 //If tenantTypeName in context param is null reset it to default
		tenantTypeName = (tenantTypeName == null) ? ("DEFAULT") : tenantTypeName;
		List<SecClassProperties> applicableResources = EMTenantTypeMetadataManager.getInstance().getTenantTypeMetadata(tenantTypeName).getApplicableResources();
		Iterator secClassItr = applicableResources.iterator();

		while (secClassItr.hasNext()) {
			SecClassPropertiesImpl secClass  = (SecClassPropertiesImpl) secClassItr.next() ;

			// skip TARGET and security classes of type 2
			String secClassName = secClass.getSecClassName();
			// TARGET is matched without case. Classes of type 2 are always left out of this list.
			if (secClassName.equalsIgnoreCase("TARGET") ||
					secClass.getSecClassType() ==  2)
				continue;

			// Weed out the security classes that don't have any class or object grants
			PrivilegePropertiesImpl[] classScopeprivProps = getClassScopePrivilegesForUI(secClassName, type);
			PrivilegeProperties[] objectScopeprivProps = getObjectScopePrivilegesForUI(secClassName, type);

			// A class is shown only if at least one class scope or object scope privilege passes
			// the same grant type filter.
			if ((classScopeprivProps != null && classScopeprivProps.length >0) ||
					(objectScopeprivProps != null && objectScopeprivProps.length >0)) {

				secClassList.add(secClass);
			}

		}
		SecClassPropertiesImpl secClasses[] = new SecClassPropertiesImpl[secClassList.size()];

		return secClassList.<SecClassPropertiesImpl>toArray(secClasses);


	}

	/**
	 * Return the array of privileges meta data defined for security class
	 *@param  securityClass security class name
	 *@return array of PrivilegesProperties objects, or null
	 */
	 @Override
	 public PrivilegePropertiesImpl[] getPrivileges(String securityClass)  {
		 List<PrivilegePropertiesImpl> secClassPrivs = new ArrayList<PrivilegePropertiesImpl>();
		 PrivilegePropertiesImpl privProps = new PrivilegePropertiesImpl();
		 PrivilegePropertiesImpl[] secClassPrivObjs = null;
		 SecClassPropertiesImpl secProps = getSecurityClass(securityClass);

		 if (secProps == null) {
			 return secClassPrivObjs;
		 }

		 Iterator privItr = emPrivileges.values().iterator();
		 while (privItr.hasNext()) {
		   	 privProps = (PrivilegePropertiesImpl) privItr.next();
		   	String privSecurityClass =  privProps.getSecurityClass();

		   	// The class name match ignores case. A privilege with a null security class would
		   	// throw here.
		   	if (privSecurityClass.equalsIgnoreCase(securityClass)) {
		   		secClassPrivs.add(privProps);
		   	}
		}

		secClassPrivObjs = new PrivilegePropertiesImpl[secClassPrivs.size()];
		return secClassPrivs.<PrivilegePropertiesImpl>toArray(secClassPrivObjs);
	}
	 
	/**
	 * Return the array of class scope privileges meta data defined for security class
	 *@param  securityClass security class name
	 *@return array of PrivilegesProperties objects, or null
	 */
	 @Override
	 public PrivilegePropertiesImpl[] getClassScopePrivileges(String securityClass)  {
		 List<PrivilegePropertiesImpl> secClassPrivs = new ArrayList<PrivilegePropertiesImpl>();
		 PrivilegePropertiesImpl privProps = new PrivilegePropertiesImpl();
		 PrivilegePropertiesImpl[] secClassPrivObjs = null;
		 SecClassPropertiesImpl secProps = getSecurityClass(securityClass);

		 if (secProps == null) {
			 return secClassPrivObjs;
		 }

		 Iterator privItr = emPrivileges.values().iterator();
		 while (privItr.hasNext()) {
		   	 privProps = (PrivilegePropertiesImpl) privItr.next();
		   	String privSecurityClass =  privProps.getSecurityClass();

		   	// Scopes 2, 3 and 4 count as class scope here. Scope 1 is object scope, as
		   	// getObjectScopePrivileges shows.
		   	if (privProps != null && privSecurityClass.equalsIgnoreCase(securityClass) &&
		   			(privProps.getPrivScope() == 4 ||
		   				privProps.getPrivScope() == 2 ||
		   					privProps.getPrivScope() == 3)) {

		   		secClassPrivs.add(privProps);
		   	}
		}

		secClassPrivObjs = new PrivilegePropertiesImpl[secClassPrivs.size()];
		return secClassPrivs.<PrivilegePropertiesImpl>toArray(secClassPrivObjs);
	}

	 /**
	 * Return the array of acceptable class scope privileges meta data defined for security class for UI
	 *@param  securityClass security class name
	 *@param type grant type filter (1 to 4)
	 *@return array of acceptable PrivilegesProperties objects
	 */
	 public PrivilegePropertiesImpl[] getClassScopePrivilegesForUI(String securityClass, int type)  {
		 return getClassScopePrivilegesForUI(securityClass, type, null);
	 }

	 /**
	 * Return the array of acceptable class scope privileges meta for specified tenant type name defined for security class for UI
	 *@param  securityClass security class name
	 *@param type grant type filter (1 to 4)
	 *@param tenantTypeName tenant type name, or null for the default tenant type
	 *@return array of acceptable PrivilegesProperties objects
	 */
	 public PrivilegePropertiesImpl[] getClassScopePrivilegesForUI(String securityClass, int type, String tenantTypeName)  {

		 List<PrivilegeProperties> secClassPrivs = new ArrayList<PrivilegeProperties>();
		 tenantTypeName = (tenantTypeName == null) ? ("DEFAULT") : tenantTypeName;
		 List<PrivilegeProperties> applicablePrivileges = EMTenantTypeMetadataManager.getInstance().getTenantTypeMetadata(tenantTypeName).getApplicablePrivileges();
		
		 
		 for (PrivilegeProperties privProps : applicablePrivileges) {
			 String privSecurityClass =  privProps.getSecurityClass();

			 // SUPER_USER is never offered. The null check comes after the security class read on
			 // the previous line, so it cannot protect that read.
			 if (privProps == null || privProps.getPrivName().equalsIgnoreCase("SUPER_USER")) {
				 continue;
			 }

			 //Choose only valid privileges according to Context 
			 if ((type == 1 ||
					   (type == 2 && privProps.getIsGrantedToSU() != 1) ||
					   (type == 3 && privProps.getIsGrantedToSU() == 1) ) &&
						privSecurityClass.equals(securityClass) && privProps.getPrivScope() != 1) {

			   		secClassPrivs.add(privProps);
			   	}
			   	
			 // Type 4 takes every non object scope privilege of the class
			 if (type == 4 &&
						privSecurityClass.equals(securityClass) && privProps.getPrivScope() != 1) {
				 
					secClassPrivs.add(privProps);
			 }
		 }


		 PrivilegePropertiesImpl[] secClassPrivObjs = new PrivilegePropertiesImpl[secClassPrivs.size()];
		 return secClassPrivs.<PrivilegePropertiesImpl>toArray(secClassPrivObjs);
	}
	 
	 /**
	 * Return the array of object scope privileges meta data defined for security class
	 *@param  securityClass security class name
	 *@return array of PrivilegesProperties objects, or null
	 */
	 @Override
	 public PrivilegePropertiesImpl[] getObjectScopePrivileges(String securityClass)  {
		 List<PrivilegePropertiesImpl> secClassPrivs = new ArrayList<PrivilegePropertiesImpl>();
		 PrivilegePropertiesImpl privProps = new PrivilegePropertiesImpl();
		 PrivilegePropertiesImpl[] secClassPrivObjs = null;
		 SecClassPropertiesImpl secProps = getSecurityClass(securityClass);

		 if (secProps == null) {
			 return secClassPrivObjs;
		 }

		 Iterator privItr = emPrivileges.values().iterator();
		 while (privItr.hasNext()) {
		   	 privProps = (PrivilegePropertiesImpl) privItr.next();
		   	String privSecurityClass =  privProps.getSecurityClass();

		   	if (privSecurityClass.equalsIgnoreCase(securityClass) && privProps.getPrivScope() == 1) {
		   		secClassPrivs.add(privProps);
		   	}
		}

		secClassPrivObjs = new PrivilegePropertiesImpl[secClassPrivs.size()];
		return secClassPrivs.<PrivilegePropertiesImpl>toArray(secClassPrivObjs);
	}
	 
	 /**
	 * Return the array of acceptable object scope privileges meta data defined for security class for UI
	 *@param  securityClass security class name
	 *@param type grant type filter (1 to 4)
	 *@return array of acceptable PrivilegesProperties objects, or null
	 */
	 public PrivilegeProperties[] getObjectScopePrivilegesForUI(String securityClass, int type)  {
		return getObjectScopePrivilegesForUI(securityClass, type, null);
	}

	 /**
	 * Return the array of acceptable object scope privileges meta data for specified tenant type name defined for security class for UI
	 *@param  securityClass security class name
	 *@param type grant type filter (1 to 4)
	 *@param tenantTypeName tenant type name, or null for the default tenant type
	 *@return array of acceptable PrivilegesProperties objects, or null
	 */
	 public PrivilegeProperties[] getObjectScopePrivilegesForUI(String securityClass, int type, String tenantTypeName)  {
		tenantTypeName = (tenantTypeName == null) ? ("DEFAULT") : tenantTypeName;
		List<PrivilegeProperties> secClassPrivs = new ArrayList<PrivilegeProperties>();
		PrivilegeProperties[] secClassPrivObjs = null;
		SecClassPropertiesImpl secProps = getSecurityClass(securityClass);

		 // If the security does not support managing object privileges or it
		 // does not have valid fully qualified object name, then none of its privileges
		 // can be object scope
		 if (secProps == null || !secProps.isManageObjectScope() ||
				 ((secProps.getObjectNameColumn() == null || secProps.getObjectNameColumn().equals("")) &&
				 (secProps.getObjectDescCallback() == null ||secProps.getObjectDescCallback().equals("")))) {
			 return secClassPrivObjs;
		 }

		 List<PrivilegeProperties> privPropsArray = EMTenantTypeMetadataManager.getInstance().getTenantTypeMetadata(tenantTypeName).getApplicablePrivileges();
		 PrivilegeProperties privProps;
		 
		 for (PrivilegeProperties element : privPropsArray) {
			 privProps =  element;
			 String privSecurityClass =  privProps.getSecurityClass();
			 // A null security class on a privilege simply fails this match, because equals is
			 // called on the argument.
			 if (securityClass.equals(privSecurityClass) && 1 == (privProps.getPrivScope()) ) {
				if ((type == 1 ||
							type == 2 && privProps.getIsGrantedToSU() != 1 ||
							type == 3 && privProps.getIsGrantedToSU() == 1)) {
					secClassPrivs.add(privProps);
				}

				// Type 4 takes every object scope privilege of the class
				if (type == 4 ) {
					secClassPrivs.add(privProps);			
				}						
			}
		}

		secClassPrivObjs = new PrivilegePropertiesImpl[secClassPrivs.size()];
		return secClassPrivs.toArray(secClassPrivObjs);
	}

	public boolean isShowInconsistantObjectCountTip(String securityClass) {
		 // Check if there is any privielge on thsi security class with following two conditions
		 // 1. view priv
		 // 2. not granted to super user
		 PrivilegePropertiesImpl[] privPropsArray = getObjectScopePrivileges (securityClass);
		 PrivilegePropertiesImpl   privProps;

		 // The null check covers the unknown class case, where getObjectScopePrivileges returns
		 // null.
		 for (int i=0; privPropsArray != null && i< privPropsArray.length; i++) {
			 privProps =  privPropsArray[i];

			 // The tip is shown when some object scope privilege is a view privilege that super
			 // users do not hold, so counts can differ between users.
			 if (privProps.getIsViewPrivilege() == 1 && privProps.getIsGrantedToSU() == 0) {
				 return true;
			 }

		 }
		 return false;
	 }
	 /**
	  * Return the privilege meta data object
	  * @param privName priv name
	  * @return priv meta data object, or null
	  */
	  @Override
	  public PrivilegePropertiesImpl getPrivilege(String privName) {
		  PrivilegePropertiesImpl privProps = new PrivilegePropertiesImpl();

		  privProps = emPrivileges.get(privName);
		  return privProps;
	  }

	  /**
	   * For a given priv, returns its subtype applicability.
	   * if applicability does not matter, then it returns null
	   * @param privName name of the priv
	   * @return subtype.  String[]
	   */
	  public String[] getApplicableSubTypes(String privName){
		  PrivilegePropertiesImpl privProps = new PrivilegePropertiesImpl();

		  privProps = emPrivileges.get(privName);
		  if (privProps != null) {
			  return privProps.getApplicableSubTypes();
		  }

		  return null;
	  }

	  /**
	   * For a given security class, returns the info of its resource types,
	   * loading and caching it on first use
	   * @param securityClass security class name
	   * @return resource type info list, or null
	   */
	  public List<SecureResourceTypeInfo> getObjectTypeProperties(String securityClass){

		  List<SecureResourceTypeInfo> objTypeProps = emObjectTypeProperties.get(securityClass);

		  // An empty cached list is treated like a missing one and re-queried every call. Names
		  // that are not loaded security classes are never queried.
		  if ( (objTypeProps == null || objTypeProps.size() == 0) && emSecurityClasses.containsKey(securityClass)){
			  Connection 		 		conn 		= null;
			  PreparedStatement 		stmt 		= null;
			  ResultSet 				rs 		 	= null;
			  try {
				  /* Get connection and do the operations */
				  ConnectionService cs = ConnectionService.getInstance();
				  conn = cs.getPrivateConnection();
				  if ("TARGET".equalsIgnoreCase(securityClass)) {
					  ArrayList<SecureResourceTypeInfo> secResourceTypesInfoList = new ArrayList<SecureResourceTypeInfo>();
					  // The list goes into the cache only once it is filled. If the query fails
					  // partway, nothing is cached and the next call retries.
					  
					  String SQL_SELECT_TARGET_TYPE_INFO_QRY = 
							  									"select distinct target_type, type_display_name, type_display_nlsid, type_resource_bundle  \n"
							  								 +	"from mgmt_target_types ";
					  stmt = conn.prepareStatement(SQL_SELECT_TARGET_TYPE_INFO_QRY);
		 			  stmt.clearParameters();
		 			  rs = stmt.executeQuery();
		 			  if (rs != null) {
		 					// Running the main query to get target type details
		 					 while (rs.next()) {
		 						// A row that fails to build is dropped, and the rest of the target
		 						// types are still read.
		 						try{
		 							SecureResourceTypeInfo secResTypeInfoObj = new SecureResourceTypeInfo(securityClass, rs.getString("target_type"), rs.getString("type_display_name"), rs.getString("type_display_nlsid"), rs.getString("type_resource_bundle"));
		 							secResourceTypesInfoList.add(secResTypeInfoObj);
		 							} catch (Exception e){
		 								// Ignore
		 							}
		 					 }
		 				emObjectTypeProperties.put(securityClass, secResourceTypesInfoList);
		 				objTypeProps = secResourceTypesInfoList;
		 				}
				  } else { 
					  SecureResourceModel secureResourceModel = new SecureResourceModel();
					  ArrayList<SecureResourceTypeInfo> secResourceTypesInfoList = secureResourceModel.getSecureResourceTypesInfo(conn, securityClass, null);
					  emObjectTypeProperties.put(securityClass, secResourceTypesInfoList);
					  objTypeProps = secResourceTypesInfoList;
				  }
			  }catch (SQLException se) {
				  log.error("Failed to get ObjectTypeProperties info, " + se.getMessage());
			  }finally {
				  JDBCUtil.close(conn, stmt, rs);
			  }
		  }

		  return objTypeProps;
	  }

	  // Returns privilege includes for top level privilege
	  public String[] getFlatPrivIncludes(String privName) {
		  PrivilegePropertiesImpl privProps = new PrivilegePropertiesImpl();

		  privProps = emPrivileges.get(privName);
		  if (privProps != null) {
			  return privProps.getIncludeInPrivs();
		  }

		  return null;
	}

	// Returns direct privilege includes for a privilege
	  public String[] getDirectPrivIncludes(String privName){
		  PrivilegePropertiesImpl privProps = new PrivilegePropertiesImpl();

		  privProps = emPrivileges.get(privName);
		  if (privProps != null) {
			  return privProps.getDirectIncludeInPrivs();
		  }

		  return null;
	}

	/**
	 * The cached instance lives for the whole process, so shutdown releases nothing here.
	 * Connections are opened and closed per call.
	 */
	public void destroy() {
		// singleton never gets destroyed
	}

	/**
	 * Destroy the meta data cache of security classes and privs
	 *
	 */
	private void __destroy() {
		emSecurityClasses.clear();
		emPrivileges.clear();
		emObjectTypeProperties.clear();
	}
	
	private static void setReloadReqCount(int reloadReqCount) {
		synchronized (s_reloadLock) {
			s_reloadReqCount = reloadReqCount;
		}
	}
	
	/**
	 * Called from the admin message handler. Each call marks the cache stale until the next
	 * getInstance() reload.
	 */
	public static void incReloadReqCount() {
		synchronized (s_reloadLock) {
			// Increment the request count
			s_reloadReqCount ++;
		}
	}
	
	private static int getReloadReqCount() {
		synchronized (s_reloadLock) {
			return (s_reloadReqCount);
		}
	}

	@Override
	public void handleAdminMsg(IAdminMsg adminMsg) {
		if (log.isDebugEnabled()) {
			log.debug("In SecurityClassMetadataManager:handleAdminMsg");
		}
		
		//get the params from the admin message
		HashMap<?, ?> params = adminMsg.getParams();
		// The timestamp parameter is only logged; it has no effect on whether a reload happens.
		String lastTimestamp = (String)params.get(SecurityClassMetadataManagerImpl.LAST_TIMESTAMP);
		if (log.isDebugEnabled()) {
			log.debug("In SecurityClassMetadataManager:handleAdminMsg:"+ lastTimestamp);
		}

		// The message only bumps the counter. The reload itself is deferred to the next
		// getInstance() call, so this handler never touches the repository.
		incReloadReqCount();
		
		// Mark cached tenant type metadata as stale
		EMTenantTypeMetadataManager.getInstance().clearCache();
	}

}
