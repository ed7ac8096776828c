package oracle.sysman.core.sec.authz;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.sec.authz.ObjectIdColumnInfo;
import oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties;
import oracle.sysman.emSDK.core.sec.authz.SecClassProperties;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Holds the properties of one security class (resource type): database column mapping, callbacks,
 * NLS keys and its privileges. fwkUiManaged takes the four constants below, and only their values
 * decide what isManageObjectScope and isManageClassAndSetScope return.
 */
public class SecClassPropertiesImpl implements SecClassProperties 
{
	/**
	 * These values are compared directly against m_fwkUiManaged. Renumbering them changes the
	 * meaning of values already stored.
	 */
	public static final int MANAGE_ALL_SCOPE_PRIVS = 0;
	public static final int MANAGE_CLASS_AND_SET_SCOPE_PRIVS_ONLY = 1;
	public static final int MANAGE_OBJECT_SCOPE_PRIVS_ONLY = 2;
	public static final int NOT_MANAGED = 3;
	
	private String m_secClassName;
	private String m_secClassDescription;
	private String m_secClassDisplayName;
	private String m_secClassDisplayNameNlsID;
	private String m_secClassDescNlsID;
	private String m_secClassNlsedName;
	private String m_secClassNlsedDescription;
	private String m_baseTableSchema;
	private String m_baseTableName;
	private String m_objectGuidColumn;
	private String m_objectNameColumn;
	private String m_objectTypeColumn;
	private String	m_ownerNameColumn;
	private String m_privEvalCallback;
	private String m_bulkPrivEvalCallback;
	private String m_objectDescCallback;
	private String m_resourceBundle;
	private String[] m_objectIDColumns;
	private String m_objectSubTypeColumn;
	private String m_columnToMarkPublic;
	private String m_secClassCreator;
	private int m_secClassType;
	private String m_permissionClass;
	/**
	 * This defaults to 1, so privileges are granted to the super user unless setGrantToSuper is
	 * called with another value.
	 */
	private int m_grantToSuper = 1;	
	private SecResourceSubTypeProperties m_typeProperties;
	private PrivilegeProperties[] m_secClassPrivileges;
	/**
	 * This defaults to 0, which is MANAGE_ALL_SCOPE_PRIVS, so a new instance reports both scope
	 * groups as managed.
	 */
	private int m_fwkUiManaged;
	/**
	 * This list has package-private access, unlike the other fields. Code in the same package can
	 * read or replace it without the accessors.
	 */
	List<ObjectIdColumnInfo> m_objectIDColumnList ;
	private String m_tenantIdColumn;


	public SecClassPropertiesImpl()
	{

	}

	/**
	 * @return the secClassName
	 */
	public String getSecClassName()
	{
		return m_secClassName;
	}

	/**
	 * @param secClassName the secClassName to set
	 */
	public void setSecClassName(String secClassName)
	{
		m_secClassName = secClassName;
	}

	/**
	 * @return the secClassDescription
	 */
	public String getSecClassDescription()
	{
		return m_secClassDescription;
	}	
	
	/**
	 * Returns the description translated for the given locale, or the plain
	 * description if it cannot be translated.
	 */
	public String getSecClassDescription(Locale locale)
	{
		try{
			// There is no fallback bundle name here, unlike PrivilegePropertiesImpl. If the bundle
			// name is null, the outcome depends on NLSUtil.getBundle. Either it throws or it
			// returns null, and in both cases this returns the plain description.
			ResourceBundle rb = NLSUtil.getBundle(locale, getResourceBundle());

			String tempDesc = getStringFromResourceBundle(rb, getSecClassDescNlsID(), getSecClassDescription());
			// The localized description is cached but never read back by this class, so every call
			// repeats the bundle lookup.
			setSecClassNlsedDescription(tempDesc);
			return tempDesc;
		}
		catch(Exception e)
		{
			// Failures are printed and answered with the unlocalized description, so callers never
			// see an exception.
			e.printStackTrace();
			return getSecClassDescription();
		}	
	}

	/**
	 * This method is deprecated. Use {@link
	 * oracle.sysman.core.sec.authz.SecClassPropertiesImpl#getSecClassDescription(Locale)}
	 * instead
	 * @param request HttpServletRequest
	 * @return String
	 */
	@Deprecated
	public String getSecClassDescription(HttpServletRequest request)
	{
		return getSecClassDescription(request.getLocale());
	}
	

	/**
	 * @param secClassDescription the secClassDescription to set
	 */
	public void setSecClassDescription(String secClassDescription)
	{
		m_secClassDescription = secClassDescription;
	}

	/**
	 * @return the secClassDisplayName
	 */
	public String getSecClassDisplayName()
	{
		// Here the display name is trimmed before the blank check, so a display name of only
		// spaces also falls back to the class name. PrivilegePropertiesImpl does not trim in the
		// same check.
		if(m_secClassDisplayName != null && !m_secClassDisplayName.trim().equals(""))
			return m_secClassDisplayName;
		else
			return getSecClassName();
	}
	
	/**
	 * This method is deprecated. Use {@link 
	 * oracle.sysman.core.sec.authz.SecClassPropertiesImpl#getSecClassDisplayName(Locale)} 
	 * instead
	 * @param request HttpServletRequest
	 * @return String
	 */
	@Deprecated		
	public String getSecClassDisplayName(HttpServletRequest request)
	{
		return getSecClassDisplayName(request.getLocale());
	}
	
	/**
	 * Returns the display name translated for the given locale, or the plain
	 * display name if it cannot be translated.
	 */
	public String getSecClassDisplayName(Locale locale)
	{
		try
		{
			ResourceBundle rb = NLSUtil.getBundle(locale, getResourceBundle());
			// The fallback is the unlocalized display name, which is never blank unless the class
			// name is also missing.
			String tempName = getStringFromResourceBundle(rb, getSecClassDisplayNameNlsID(), getSecClassDisplayName());
			setSecClassNlsedName(tempName);
			return tempName;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return getSecClassDisplayName();
		}
	}

	/**
	 * This method attempts to retrieve the string from current ResourceBundle. 
	 * 
	 * @param rb Resource bundle to be read
	 * @param nlsId ID of the text to be read.
	 *
	 * @return The nls-ized text.If text can not be nls-ized, the default value is returned.
	 */	
	public static String getStringFromResourceBundle(ResourceBundle rb, String nlsId, String defValue)
	{
		// A null starting value means a null bundle gives defValue through the null check below.
		String dispLabel = null;
		try
		{
			if(rb != null)
			{
				// A null ID or a missing key throws here and is turned into defValue by the catch
				// below.
				dispLabel = rb.getString(nlsId);
			}

			if(dispLabel == null)
			{
				dispLabel = defValue;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			dispLabel = defValue;
		}

		return dispLabel;
	}
	
	/**
	 * @param seClassDisplayName the secClassDisplayName to set
	 */
	public void setSecClassDisplayName(String seClassDisplayName)
	{
		m_secClassDisplayName = seClassDisplayName;
	}
	
	

	/**
	 * @return the secClassDisplayNameNlsID
	 */
	public String getSecClassDisplayNameNlsID()
	{
		return m_secClassDisplayNameNlsID;
	}
	
	/**
	 * @param secClassDisplayNameNlsID the secClassDisplayNameNlsID to set
	 */
	public void setSecClassDisplayNameNlsID(String secClassDisplayNameNlsID)
	{
		m_secClassDisplayNameNlsID = secClassDisplayNameNlsID;
	}
	
	
	/**
	 * @return the secClassDescNlsID
	 */
	public String getSecClassDescNlsID()
	{
		return m_secClassDescNlsID;
	}
	
	/**
	 * @param secClassDescNlsID the secClassDescNlsID to set
	 */
	public void setSecClassDescNlsID(String secClassDescNlsID)
	{
		m_secClassDescNlsID = secClassDescNlsID;
	}

	/**
	 * @return the baseTableSchema
	 */
	public String getBaseTableSchema()
	{
		return m_baseTableSchema;
	}

	/**
	 * @param baseTableSchema the baseTableSchema to set
	 */
	public void setBaseTableSchema(String baseTableSchema)
	{
		m_baseTableSchema = baseTableSchema;
	}

	/**
	 * @return the baseTableName
	 */
	public String getBaseTableName()
	{
		return m_baseTableName;
	}

	/**
	 * @param baseTableName the baseTableName to set
	 */
	public void setBaseTableName(String baseTableName)
	{
		m_baseTableName = baseTableName;
	}

	/**
	 * @return the objectGuidColumn
	 */
	public String getObjectGuidColumn()
	{
		return m_objectGuidColumn;
	}

	/**
	 * @param objectGuidColumn the objectGuidColumn to set
	 */
	public void setObjectGuidColumn(String objectGuidColumn)
	{
		m_objectGuidColumn = objectGuidColumn;
	}

	/**
	 * @return the ownerNameColumn
	 */
	public String getOwnerNameColumn()
	{
		return m_ownerNameColumn;
	}

	/**
	 * @param ownerNameColumn the ownerNameColumn to set
	 */
	public void setOwnerNameColumn(String ownerNameColumn)
	{
		m_ownerNameColumn = ownerNameColumn;
	}

	/**
	 * @return the m_privEvalCallback
	 */
	public String getPrivEvalCallback()
	{
		return m_privEvalCallback;
	}

	/**
	 * @param privEvalCallback the privEvalCallback to set
	 */
	public void setPrivEvalCallback(String privEvalCallback)
	{
		m_privEvalCallback = privEvalCallback;
	}

	/**
	 * @return the m_bulkPrivEvalCallback
	 */
	public String getBulkPrivEvalCallback()
	{
		return m_bulkPrivEvalCallback;
	}

	/**
	 * @param bulkPrivEvalCallback the bulkPrivEvalCallback to set
	 */
	public void setBulkPrivEvalCallback(String bulkPrivEvalCallback)
	{
		m_bulkPrivEvalCallback = bulkPrivEvalCallback;
	}

	/**
	 * @return the resourceBundle
	 */
	public String getResourceBundle()
	{
		return m_resourceBundle;
	}

	/**
	 * @param resourceBundle the resourceBundle to set
	 */
	public void setResourceBundle(String resourceBundle)
	{
		m_resourceBundle = resourceBundle;
	}

	/**
	 * @return the objectIDColumns
	 */
	public String[] getObjectIDColumns()
	{
		return m_objectIDColumns;
	}

	/**
	 * @param objectIDColumns the objectIDColumns to set
	 */
	public void setObjectIDColumns(String[] objectIDColumns)
	{
		m_objectIDColumns = objectIDColumns;
	}

	/**
	 * @return the objectSubTypeColumn
	 */
	public String getObjectSubTypeColumn()
	{
		return m_objectSubTypeColumn;
	}

	/**
	 * @param objectSubTypeColumn the objectSubTypeColumn to set
	 */
	public void setObjectSubTypeColumn(String objectSubTypeColumn)
	{
		m_objectSubTypeColumn = objectSubTypeColumn;
	}

	/**
	 * @return the columnToMarkPublic
	 */
	public String getColumnToMarkPublic()
	{
		return m_columnToMarkPublic;
	}

	/**
	 * @param columnToMarkPublic the columnToMarkPublic to set
	 */
	public void setColumnToMarkPublic(String columnToMarkPublic)
	{
		m_columnToMarkPublic = columnToMarkPublic;
	}

	/**
	 * @return the secClassCreator
	 */
	public String getSecClassCreator()
	{
		return m_secClassCreator;
	}

	/**
	 * @param secClassCreator the secClassCreator to set
	 */
	public void setSecClassCreator(String secClassCreator)
	{
		m_secClassCreator = secClassCreator;
	}

	/**
	 * @param secClassType the secClassType to set
	 */
	public void setSecClassType(int secClassType)
	{
		m_secClassType = secClassType;
	}
	
	/**
	 * @return the m_secClassType
	 */
	public int getSecClassType()
	{
		return m_secClassType;
	}
	
	/**
	 * @return the m_secClassPrivileges
	 */
	public PrivilegeProperties[] getSecClassPrivileges()
	{
		return m_secClassPrivileges;
	}
	
	/**
	 * @param secClassPrivileges the secClassPrivileges to set
	 */
	public void setSecClassPrivileges(PrivilegeProperties[] secClassPrivileges)
	{
		m_secClassPrivileges = secClassPrivileges;
	}	

	/*
	 * @see oracle.sysman.emSDK.core.sec.authz.SecClassProperties#setTypeProperties(
	 * oracle.sysman.core.sec.authz.SecResourceSubTypeProperties)
	 */	
	public void setTypeProperties(SecResourceSubTypeProperties typeProperties)
	{
		m_typeProperties =  typeProperties;
	}

	/*
	 * @see oracle.sysman.emSDK.core.sec.authz.SecClassProperties#getTypeProperties()
	 */
	public SecResourceSubTypeProperties getTypeProperties()
	{
		return m_typeProperties;
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.sysman.emSDK.core.sec.authz.SecClassProperties#setObjectNameColumn(
	 * java.lang.String)
	 */
	public void setObjectNameColumn(String objectNameColumn) 
	{
		m_objectNameColumn = objectNameColumn;
	}


	/*
	 * (non-Javadoc)
	 * @see oracle.sysman.emSDK.core.sec.authz.SecClassProperties#getObjectNameColumn()
	 */	
	public String getObjectNameColumn() 
	{
		return m_objectNameColumn;
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.sysman.emSDK.core.sec.authz.SecClassProperties#setObjectTypeColumn(
	 * java.lang.String)
	 */
	public void setObjectTypeColumn(String objectTypeColumn) 
	{
		m_objectTypeColumn = objectTypeColumn;
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.sysman.emSDK.core.sec.authz.SecClassProperties#getObjectTypeColumn()
	 */
	public String getObjectTypeColumn() 
	{
		return m_objectTypeColumn;
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.sysman.emSDK.core.sec.authz.SecClassProperties#
	 * setObjectDescCallback(java.lang.String)
	 */
	public void setObjectDescCallback(String objectDescCallback) 
	{
		m_objectDescCallback = objectDescCallback;
	}

	/**
	 * @return the objectDescCallback
	 */
	public String getObjectDescCallback() 
	{
		return m_objectDescCallback;
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.sysman.emSDK.core.sec.authz.SecClassProperties#setPermissionClass(java.lang.String)
	 */
	public void setPermissionClass(String permissionClass)
	{
		m_permissionClass = permissionClass;
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.sysman.emSDK.core.sec.authz.SecClassProperties#getPermissionClass()
	 */	
	public String getPermissionClass() 
	{
		return m_permissionClass;
	}

	/**
	 * @param secClassNlsedName the m_secClassNlsedName to set
	 */
	public void setSecClassNlsedName(String secClassNlsedName)
	{
		m_secClassNlsedName = secClassNlsedName;
	}

	/**
	 * @return the m_secClassNlsedName
	 */
	public String getSecClassNlsedName()
	{
		return m_secClassNlsedName;
	}	

	/**
	 * @param secClassNlsedDescription the m_secClassNlsedDescription to set
	 */
	public void setSecClassNlsedDescription(String secClassNlsedDescription)
	{
		m_secClassNlsedDescription = secClassNlsedDescription;
	}

	/**
	 * @return the m_secClassNlsedDescription
	 */
	public String getSecClassNlsedDescription()
	{
		return m_secClassNlsedDescription;
	}	
	
	/**
	 * Sets the grantToSuper this will be one if resource type need to grant privileges 
	 * to Super User
	 * 
	 * @param grantToSuper the grantToSuper flag value to set
	 */
	public void setGrantToSuper(int grantToSuper)
	{
		// Callers treat this as a flag where 1 means grant to the super user. Nothing checks the
		// range, so any int is stored.
		m_grantToSuper = grantToSuper;
	}	
	
	/**
	 * Returns the grantToSuper this will be one if resource type need to grant privileges 
	 * to Super User
	 * 
	 * @return the grantToSuper flag value 
	 */
	public int isGrantToSuper()
	{
		// Despite the "is" prefix this returns the raw int, not a boolean. Callers must compare it
		// themselves.
		return m_grantToSuper;
	}	
	
	/**
	 * sets the Framework UI managed flasgs for ex: MANAGE_ALL_SCOPE_PRIVS = 0;
	 *												MANAGE_CLASS_AND_SET_SCOPE_PRIVS_ONLY = 1;
	 *												MANAGE_OBJECT_SCOPE_PRIVS_ONLY = 2;
	 *												NOT_MANAGED = 3;
	 * @param fwkUiManaged the fwkUiManaged to set
	 */
	public void setFwkUiManaged(int fwkUiManaged)
	{
		// Values outside 0 to 3 are stored without a check. Such a value makes both isManage
		// methods return false, the same as NOT_MANAGED.
		m_fwkUiManaged = fwkUiManaged;
	}

	/**
	 * Gets the Framework UI managed flasgs for ex: MANAGE_ALL_SCOPE_PRIVS = 0;
	 *												MANAGE_CLASS_AND_SET_SCOPE_PRIVS_ONLY = 1;
	 *												MANAGE_OBJECT_SCOPE_PRIVS_ONLY = 2;
	 *												NOT_MANAGED = 3;
	 */
	public int getFwkUiManaged()
	{
		return m_fwkUiManaged;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emSDK.core.sec.authz.SecClassProperties#setTenantIdColumn(java.lang.String)
	 */
	@Override
	public void setTenantIdColumn(String tenantIdColumn)
	{
		m_tenantIdColumn = tenantIdColumn;

	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emSDK.core.sec.authz.SecClassProperties#getTenantIdColumn()
	 */
	@Override
	public String getTenantIdColumn()
	{
		return m_tenantIdColumn;
	}

        /*
         * @see oracle.sysman.emSDK.core.sec.authz.SecClassProperties#getObjectIDColumnList()
         */
        @Override
        public List<ObjectIdColumnInfo> getObjectIDColumnList()
        {
                return m_objectIDColumnList;
        }
        
        /*
         * @see oracle.sysman.emSDK.core.sec.authz.SecClassProperties#setObjectIDColumnList()
         */
        @Override
        public void setObjectIDColumnList(List<ObjectIdColumnInfo> objectIDColumns)
        {
                m_objectIDColumnList = objectIDColumns;
        }

        /**
         * @return true if object scope privileges are managed by the framework UI
         */
      public boolean isManageObjectScope()
       {
         // Example: a value of 0 or 2 returns true here. A value of 1, 3 or any other number
         // returns false.
         if( getFwkUiManaged() == MANAGE_ALL_SCOPE_PRIVS || getFwkUiManaged() == MANAGE_OBJECT_SCOPE_PRIVS_ONLY )
         {
           return true;
         }
         return false;
      }

      /**
       * @return true if class and set scope privileges are managed by the framework UI
       */
     public boolean isManageClassAndSetScope()
      {
        // Example: a value of 0 or 1 returns true here. A value of 2, 3 or any other number
        // returns false. MANAGE_ALL_SCOPE_PRIVS is the only value that satisfies both checks.
        if( getFwkUiManaged() == MANAGE_ALL_SCOPE_PRIVS || getFwkUiManaged() == MANAGE_CLASS_AND_SET_SCOPE_PRIVS_ONLY )
        {
          return true;
        }
        return false;
      }
}
