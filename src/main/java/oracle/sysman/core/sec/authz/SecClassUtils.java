package oracle.sysman.core.sec.authz;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.sec.authz.secClassJaxb.ApplicableSubTypeType;
import oracle.sysman.core.sec.authz.secClassJaxb.BaseTableColumnType;
import oracle.sysman.core.sec.authz.secClassJaxb.BaseTableInfoType;
import oracle.sysman.core.sec.authz.secClassJaxb.DescriptionType;
import oracle.sysman.core.sec.authz.secClassJaxb.GrantConstraintsType;
import oracle.sysman.core.sec.authz.secClassJaxb.IDcolumnType;
import oracle.sysman.core.sec.authz.secClassJaxb.IncludeInPrivilegesType;
import oracle.sysman.core.sec.authz.secClassJaxb.IncludedPrivilegesType;
import oracle.sysman.core.sec.authz.secClassJaxb.ObjectIdentityColumnsType;
import oracle.sysman.core.sec.authz.secClassJaxb.ObjectTypeInfoType;
import oracle.sysman.core.sec.authz.secClassJaxb.PrivNameType;
import oracle.sysman.core.sec.authz.secClassJaxb.PrivilegeType;
import oracle.sysman.core.sec.authz.secClassJaxb.SecurityClassType;
import oracle.sysman.core.sec.authz.secClassJaxb.SubTypeType;
import oracle.sysman.emSDK.core.sec.authz.ObjectIdColumnInfo;
import oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties;
import oracle.sysman.emSDK.core.sec.authz.SecClassProperties;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * This utility class provides static utility methods for parsing the XML document for Security 
 * Class registration.
 *
 */
public class SecClassUtils
{

  //Request attribute key under which the GUIDs for target name/type combinations are cached
  private static final String TARGET_GUID_CACHE_ATT_KEY = SecClassUtils.class + ".TargetGuidCache";

	/*
	 * List of all the possible scopes of the privileges and their equivalent integer representation
	 */

  private static final Map<String, Integer> s_privScope = new HashMap<String, Integer>();
  /**
   * Each scope name maps to the integer stored for a privilege: object 1, class 2, system 3, set
   * 4. Keys are lowercase because callers lowercase the scope before the lookup.
   */
  static
  {
    s_privScope.put("system", new Integer(3));
    s_privScope.put("class", new Integer(2));
    s_privScope.put("object", new Integer(1));
    s_privScope.put("set", new Integer(4));
  }

	/**
	 * This static utility method creates SecClassPropertiesImpl object based on an input
	 *	SecurityClassType object unmarshalled from the XMl document representing the registered Security Class
	 * @param securityClass The security class for which the SecClassPropertiesImpl object is to be created
	 * @param emPluginId The plugin ID of the EM plugin for which the registration is being done
	 * @return SecClassProperties The newly created SecClassPropertiesImpl object corresponding to the security
   *    class represented by the securityClass object
	 */
	public static SecClassProperties parseSecClassProperties(SecurityClassType securityClass,
																					  String emPluginId)
	{
		SecClassProperties secClassPropsObj = new SecClassPropertiesImpl();
		String secClassName = securityClass.getName();
		secClassPropsObj.setSecClassName(secClassName);
		secClassPropsObj.setSecClassDisplayName(securityClass.getDisplayName());
		secClassPropsObj.setSecClassDisplayNameNlsID(securityClass.getNlsid());
		secClassPropsObj.setResourceBundle(securityClass.getResourceBundle());
		secClassPropsObj.setPermissionClass(securityClass.getPermissionClass());

		DescriptionType descType = securityClass.getDescription();
		if (descType != null)
		{
			secClassPropsObj.setSecClassDescription(descType.getValue());
			secClassPropsObj.setSecClassDescNlsID(descType.getNlsid());
		}

		BaseTableInfoType baseTableInfo = securityClass.getBaseTableInfo();
		if(baseTableInfo != null)
		{
			secClassPropsObj.setBaseTableSchema(baseTableInfo.getSchemaName());
			secClassPropsObj.setBaseTableName(baseTableInfo.getTableName());

			List baseTableCols = baseTableInfo.getBaseTableColumn();
			ObjectIdentityColumnsType objIDCols = baseTableInfo.getObjectIdentityColumns();
		
			if (baseTableCols != null)
			{
				for(int i = 0; i < baseTableCols.size(); i++)
				{
					BaseTableColumnType baseTableCol = (BaseTableColumnType)baseTableCols.get(i);
          // Names are matched without regard to case; any other name is ignored, and a later entry
          // with the same name overwrites an earlier one. A null name throws NullPointerException.
          String argName = baseTableCol.getName();

          // Only do something for a fixed set of args
          if (argName.equalsIgnoreCase("objectGuid")) {
            secClassPropsObj.setObjectGuidColumn(baseTableCol.getColumn());
          }
          else if (argName.equalsIgnoreCase("objectOwner")) {
            secClassPropsObj.setOwnerNameColumn(baseTableCol.getColumn());
          }
          else if (argName.equalsIgnoreCase("objectName")) {
            secClassPropsObj.setObjectNameColumn(baseTableCol.getColumn());
          }
          else if (argName.equalsIgnoreCase("objectType")) {
            secClassPropsObj.setObjectTypeColumn(baseTableCol.getColumn());
          }
          else if (argName.equalsIgnoreCase("objectSubtype")) {
            secClassPropsObj.setObjectSubTypeColumn(baseTableCol.getColumn());
          }
          else if (argName.equalsIgnoreCase("isObjectPublic")) {
            secClassPropsObj.setColumnToMarkPublic(baseTableCol.getColumn());
          }
          else if (argName.equalsIgnoreCase("tenantId")) {
            secClassPropsObj.setTenantIdColumn(baseTableCol.getColumn());
          }
				}
			}
			if(objIDCols != null)
			{
				List objIDColList = objIDCols.getIDcolumn();
				// An absent or empty ID column list leaves the object ID column list unset rather
				// than set to an empty list.
				if(objIDColList != null && objIDColList.size() > 0)
				{
					List<ObjectIdColumnInfo> objIdCols = new ArrayList<ObjectIdColumnInfo>();
					for(int j = 0; j < objIDColList.size(); j++)
					{
						ObjectIdColumnInfo objIdCol = new ObjectIdColumnInfoImpl();
						IDcolumnType idColType = (IDcolumnType)objIDColList.get(j);
						objIdCol.setObjectIdColumnName(idColType.getName());
						objIdCol.setObjectIdColumnDispName(idColType.getDisplayName());
						// entryOrder must be present; a null value throws NullPointerException
						// when unboxed.
						objIdCol.setObjectIdColumnOrder(idColType.getEntryOrder().intValue());
						objIdCol.setObjectIdColumnDefValue(idColType.getDefaultValue());
						// Only the exact lowercase string "true" marks the column case sensitive;
						// "TRUE" or a missing value gives 0.
						objIdCol.setObjectIdColCaseSensitive("true".equals(idColType.getIsColValueCaseSensitive()) ? 1 : 0);
						objIdCols.add(objIdCol);
					}
					secClassPropsObj.setObjectIDColumnList(objIdCols);
				}
			}
		}

		ObjectTypeInfoType  objectTypeInfo = securityClass.getObjectTypeInfo();
		// Type metadata is optional; without it the type properties stay unset.
		if (objectTypeInfo != null){
			SecResourceSubTypeProperties typeProps = new SecResourceSubTypeProperties();
			typeProps.setObjectTypeColumn(objectTypeInfo.getTypeColumn());
			typeProps.setObjectTypeDisplayNameColumn(objectTypeInfo.getTypeDisplayNameColumn());
			typeProps.setObjectTypeDisplayNLSIdColumn(objectTypeInfo.getTypeDisplayNameNlsIdColumn());
			typeProps.setObjectTypeResourceBundleColumn(objectTypeInfo.getTypeResourceBundleColumn());
			typeProps.setObjectTypeTableColumn(objectTypeInfo.getTypeTableName());
			secClassPropsObj.setTypeProperties(typeProps);
		}
    
		
		// The plugin ID is recorded as the creator of the class and, through
		// parsePrivilegeProperties, of each of its privileges.
		secClassPropsObj.setSecClassCreator(emPluginId);


		
		// The privilege list is read without a null check, so a security class must carry its
		// privilege list; an empty list yields a zero-length array.
		List privList = securityClass.getPrivilege();
		int privListLen = privList.size();
		PrivilegeProperties[] secClassPrivs = new PrivilegePropertiesImpl[privListLen];
		for(int i = 0; i < privListLen; i++)
		{
			PrivilegeType privProps = (PrivilegeType)privList.get(i);
			// Array order follows the document order of the privileges.
			secClassPrivs[i] = parsePrivilegeProperties(privProps, secClassName, emPluginId);
		}

		secClassPropsObj.setSecClassPrivileges(secClassPrivs);
		return secClassPropsObj;
	}


  /**
   * This static utility method creates PrivilegeProperties object based on an input PrivilegeType object unmarshalled 
   * from the XML document representing a security class being registered at the repository
   * @param privProps The PrivilegeType object for which the properties object is to be created
   * @param secClassName The security class for which the properties are to be extracted
   * @param emPluginId The plugin ID of the EM plugin for which we are registering the security class
   * @return PrivilegeProperties The newly created PrivilegeProperties object corresponding to the input privilege
   */
	public static PrivilegeProperties parsePrivilegeProperties(PrivilegeType privProps,
																							  String secClassName, 
																							  String emPluginId)
	{
		PrivilegeProperties privPropsObj = new PrivilegePropertiesImpl();
		privPropsObj.setPrivName(privProps.getName());
		privPropsObj.setPrivDisplayName(privProps.getDisplayName());
		privPropsObj.setDisplayNameNlsID(privProps.getNlsid());
		String privNotion = privProps.getNotion();
		privPropsObj.setPrivNotion(privNotion);
    // Any notion other than "view", compared without case, is stored as a non-view privilege; a
    // null notion throws NullPointerException.
    if (privNotion.equalsIgnoreCase("view")) {
      privPropsObj.setIsViewPrivilege(1);
    }
    else {
      privPropsObj.setIsViewPrivilege(0);
    }

		String privScopeStr = (privProps.getScope()).toLowerCase();
		// Scope is lowercased before lookup, so "System" and "SYSTEM" both map to 3; a scope not
		// among the four keys gets no entry, and unboxing the null result throws
		// NullPointerException.
		int privScope = s_privScope.get(privScopeStr).intValue();
		privPropsObj.setPrivScope(privScope);
		
		String isActiveStr = privProps.getIsActive();
		// Unlike the ID column flag, this comparison ignores case, so "True" also counts as
		// active.
		if (isActiveStr.equalsIgnoreCase("true"))
		{
			privPropsObj.setIsActive(1);
		}
		else
		{
			privPropsObj.setIsActive(0);
		}

    ApplicableSubTypeType appSubType = privProps.getApplicableSubType();
    if (appSubType != null) {
      List appSubTypeList = appSubType.getSubType();
      // An empty subtype list leaves applicable subtypes unset.
      if (appSubTypeList != null && appSubTypeList.size() > 0) {
        String[] appSubTypes = new String[appSubTypeList.size()];
        for (int p = 0; p < appSubTypeList.size(); p++) {
          SubTypeType stt = (SubTypeType)appSubTypeList.get(p);
          appSubTypes[p] = stt.getName();
        }
        privPropsObj.setApplicableSubTypes(appSubTypes);
      }
    }
		privPropsObj.setUiSortOrder(privProps.getUiSortOrder());
		DescriptionType descType = privProps.getDescription();
		// Description and grant constraints are required here; a privilege without them throws
		// NullPointerException.
		privPropsObj.setPrivDescription(descType.getValue());
		privPropsObj.setPrivDescNlsID(descType.getNlsid());
		GrantConstraintsType grantProps = privProps.getGrantConstraints();
		String grantToSUStr = grantProps.getIsGrantedToSU();
		if (grantToSUStr.equalsIgnoreCase("true")) 
		{
			privPropsObj.setIsGrantedToSU(1);
		}
		else
		{
			privPropsObj.setIsGrantedToSU(0);
		}
		privPropsObj.setPrivRequiredToGrant(grantProps.getPrivRequiredToGrant());

		IncludedPrivilegesType incPrivType = privProps.getIncludedPrivileges();
		IncludeInPrivilegesType incInPrivType = privProps.getIncludeInPrivileges();

		if(incPrivType != null)
		{
			List includedPrivList = incPrivType.getPrivName();
			// Both privilege name lists are left unset when absent or empty, never set to
			// zero-length arrays.
			if(includedPrivList != null && includedPrivList.size() > 0)
			{
				String[] incPrivs = new String[includedPrivList.size()];	
				for(int j = 0; j < includedPrivList.size(); j++)
				{
					PrivNameType pnt = (PrivNameType)includedPrivList.get(j);
					incPrivs[j] = pnt.getName();
				}
				privPropsObj.setIncludedPrivs(incPrivs);
			}
		}
			
		if(incInPrivType != null)
		{
			List includeInPrivList = incInPrivType.getPrivName();
			if(includeInPrivList != null && includeInPrivList.size() > 0)
			{
				String[] incInPrivs = new String[includeInPrivList.size()];  
				for(int k = 0; k < includeInPrivList.size(); k++)
				{
					PrivNameType pnt = (PrivNameType)includeInPrivList.get(k);
					incInPrivs[k] = pnt.getName();
				}
				privPropsObj.setIncludeInPrivs(incInPrivs);
			}
		}
		
		privPropsObj.setSecurityClass(secClassName);
		privPropsObj.setPrivCreator(emPluginId);
		return privPropsObj;
	}

  /**
   * Returns the GUID for a target name and type pair, cached per request when called inside a JSF
   * request, or null when it cannot be found or resolved.
   */
  public static String getTargetGuid(String targetName, String targetType)
  {
    String guid = null;
    Connection conn = null;
    HashMap requestCache = null;

    //Don't want to return false guids if the input is empty
    if(targetName==null || targetType==null || targetName.length()==0 || targetType.length()==0) return guid; 

    try
    {
      //Check to see whether we are within a request context, and if so, do we have a cache of GUIDs per target
      FacesContext facesContext = FacesContext.getCurrentInstance();
      if(facesContext!=null)
      {
        ExternalContext externalContext = facesContext.getExternalContext();
        if(externalContext!=null)
        {
          HttpServletRequest request = (HttpServletRequest)externalContext.getRequest();
          if(request!=null)
          {
            // The cache lives only as long as the current servlet request, so GUIDs are never
            // shared across requests. Outside a JSF request requestCache stays null and every call
            // queries the repository.
            requestCache = (HashMap)request.getAttribute(TARGET_GUID_CACHE_ATT_KEY);
            if(requestCache==null)
            {
              requestCache = new HashMap();
              request.setAttribute(TARGET_GUID_CACHE_ATT_KEY, requestCache);
            }
          }
        }
      }
      
      // Check the request cache for a guid first
      String targetKey = targetName + "$ $" + targetType;
      if(requestCache!=null)
      {
        guid = (String)requestCache.get(targetKey);
        //We found a cached guid, so use it
        if(guid!=null) return guid;
      }

      //Otherwise we have to go back to the repository
      ManageableEntity entity = new ManageableEntity(targetType, targetName);
      EntityManager entityManager = EntityManager.instance();
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      guid = entityManager.getEntityGuid(conn, entity);

      // Stores whatever the repository returned, null included.
      if(requestCache!=null)
        requestCache.put(targetKey, guid);
    }
    catch(Exception e)
    {
      // Any failure, including a missing security context or connection, yields null rather than
      // an exception; callers must treat null as "unknown target".
      guid = null;
    }
    finally
    {
      // Runs on every path after the try starts, including the cache-hit return, when conn is
      // still null.
      JDBCUtil.close(conn);
    }
    return guid;
  }




	
}
