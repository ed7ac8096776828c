package oracle.sysman.emSDK.core.sec.authz;

import java.util.List;
import java.util.Locale;

import oracle.sysman.core.sec.authz.SecResourceSubTypeProperties;

/**
 * Metadata for one security class: its base table and columns, privileges, callbacks and text
 * resources. Display name and description come both as raw values and as NLS ids that can be
 * resolved with a Locale.
 */
public interface SecClassProperties 
{
	/**
	 * Get security Class name
	 * @return String securityclass name
	 */
	public String getSecClassName();
	
	/**
	 * Set security Class name
	 * @param sSecClassName securityClass Name
	 */
	public void setSecClassName(String sSecClassName);
	/**
	 * Get security Class description
	 * @return String securityclass description
	 */
	public String getSecClassDescription();
	/**
	 * Set security Class Description
	 * @param sSecDescription Description of the security class
	 */
	public void setSecClassDescription(String sSecDescription);
	/**
	 * Get Security Class Display name
	 * @return String securityclass desplay name
	 */
	public String getSecClassDisplayName();

	/**
	 * Set Security Class Display Name
	 * @param sSecDisplayName security class display name
	 */
	public void setSecClassDisplayName(String sSecDisplayName);
	
	/**
	 * Get Security Class Display Name NLS ID
	 * @return String securityclass display name nls id
	 */
	public String getSecClassDisplayNameNlsID();

	/**
	 * Set Security Class Display Name NLS ID
	 * @param sSecDisplayNameNlsID securityclass display name nls id
	 */
	public void setSecClassDisplayNameNlsID(String sSecDisplayNameNlsID);	
	
	/**
	 * Get Security Class Description NLS ID
	 * @return String securityclass description nls id
	 */
	public String getSecClassDescNlsID();

	/**
	 * Set Security Class Description NLS ID
	 * @param sSecDescNlsID securityclass description nls id
	 */
	public void setSecClassDescNlsID(String sSecDescNlsID);
	
	/**
	 * Get BaseTableSchema associated with the Sec Class
	 * @return String table schema
	 */
	public String getBaseTableSchema();
	/**
	 * Set BaseTableSchema associated with the Sec Class
	 * @param sTableSchema securityclass table schema
	 */
	public void setBaseTableSchema(String sTableSchema);
	
	/**
	 * Get the 'BaseTableName' associated with this security class
	 * @return String BaseTableName
	 */
	public String getBaseTableName();
	
	/**
	 * Set the 'BaseTableName' associated with this security class
	 * @param sBaseTableName securityClass Table Name
	 */
	public void setBaseTableName(String sBaseTableName);
	
	/**
	 * Get the 'ObjectGUIDColumn' which is associated with the BaseTable
	 * @return String ObjectGUIDcolumn name 
	 */
	public String getObjectGuidColumn();
	
	/**
	 * Set the 'ObjectGUIDColumn' which is associated with the BaseTable
	 * @param sObjectGuidColumn securityclass object Guid column name 
	 */
	public void setObjectGuidColumn(String sObjectGuidColumn);
	

	/**
	 * Get the 'OwnerNameColumn' which is associated with the BaseTable
	 * @return String securityclass ownernamecolumn
	 */
	public String getOwnerNameColumn();
	
	/**
	 * Set the 'OwnerNameColumn' which is associated with the BaseTable
	 * @param sOwnerNameColumn ownernamecolumn
	 */
	public void setOwnerNameColumn(String sOwnerNameColumn);
	
	
	/**
	 * Get the 'PrivEvalCallback' which is associated with the SecurityClass
	 * @return String pervevalcallback 
	 */
	public String getPrivEvalCallback();
	
	/**
	 * Set the 'PrivEvalCallback' which is associated with the SecurityClass
	 * @param sPrivEvalCallback priv eval callback
	 */
	public void setPrivEvalCallback(String sPrivEvalCallback);

	
	/**
	 * Get the 'BulkPrivEvalCallback' which is associated with the SecurityClass
	 * @return String bulkpreveval callback
	 */
	public String getBulkPrivEvalCallback();
	
	/**
	 * Set the 'BulkPrivEvalCallback' which is associated with the SecurityClass
	 * @param sBulkPrivEvalCallback callback name
	 */
	public void setBulkPrivEvalCallback(String sBulkPrivEvalCallback);
	
	/**
	 * Get the 'ResourceBundle' which is associated with the securityclass object 
	 * @return String resource bundle
	 */
	public String getResourceBundle();
	
	/**
	 * Set the 'ResourceBundle' which is associated with the securityclass object 
	 * @param sResourceBundle resource  bundle name 
	 */
	public void setResourceBundle(String sResourceBundle);

	/**
	 * Get the 'objectIDColumns'
	 * @return String[] objectidcolumns
	 */
	public String[] getObjectIDColumns();

	/**
	 * Set the 'objectIDColumns'
	 * @param sObjectIDColumns array of object id column names 
	 */
	public void setObjectIDColumns(String[] sObjectIDColumns);

	
	/**
	 * Get the 'ObjectSubTypeColumn' which is associated with the BaseTable
	 * @return String securityclass object subtype column
	 */
	public String getObjectSubTypeColumn();
	
	/**
	 * Set the 'ObjectSubTypeColumn' which is associated with the BaseTable
	 * @param sObjectSubTypeColumn ObjectSubTypeColumn  
	 */
	public void setObjectSubTypeColumn(String sObjectSubTypeColumn);
	
	/**
	 * Get the 'ColumnToMarkPublic' which is associated with the BaseTable
	 * @return String name of the column to mark public
	 */
	public String getColumnToMarkPublic();
	
	/**
	 * Set the 'ColumnToMarkPublic' which is associated with the BaseTable
	 * @param sColToMarkPublic ColumnToMarkPublic 
	 */
	public void setColumnToMarkPublic(String sColToMarkPublic);
	
	/**
	 * Get the 'SecClassCreator' which is associated with the BaseTable
	 * @return String security class creator
	 */
	public String getSecClassCreator();
	
	/**
	 * Set the 'SecClassCreator' which is associated with the BaseTable
	 * @param sIDColunName security class creator 
	 */
	public void setSecClassCreator(String sIDColunName);

	/**
	 * Set the 'SecClassType' 
	 * @param secClassID SecClassType 
	 */
	public void setSecClassType(int secClassID);
	
	/**
	 * Get the 'SecClassType'
	 * @return int SecClassType
	 */
	public int getSecClassType();
	
	/**
	 * Get security Class privileges
	 * @return Privlileges array
	 */
	public PrivilegeProperties[] getSecClassPrivileges();

	/**
	 * Set security Class privileges
	 * @param sSCPrivileges privileges of this SecClass
	 */
	public void setSecClassPrivileges(PrivilegeProperties[] sSCPrivileges);
	
	/**
	 * set the resource type/sub-type properties for this object if the object is of type SecureResourceSubType
	 * @param typeProperties
	 */
	public void setTypeProperties( SecResourceSubTypeProperties typeProperties );
	
	/**
	 * get the resource type/sub-type properties for this object if the object is of type SecureResourceSubType
	 * @return
	 */
	public SecResourceSubTypeProperties getTypeProperties();
	
	/**
	 * set the ObjectNameColumn
	 * @param colName
	 */
	public void setObjectNameColumn(String colName);
	
	/**
	 * get the ObjectNameColumn
	 * @return
	 */
	public String getObjectNameColumn();
	
	/**
	 * set the ObjectTypeColumn
	 * @param colName
	 */
	public void setObjectTypeColumn(String colName);
	
	/**
	 * get the ObjectTypeColumn
	 * @return
	 */
	public String getObjectTypeColumn();
	

	/**
	 * set the objectdesccallback
	 * @param colName
	 */
	public void setObjectDescCallback(String colName);
	/**
	 * get the objectdesccallback
	 * @return
	 */
	public String getObjectDescCallback();
	
	/**
	 * Sets the PermissionClassName
	 * @param permissionClass
	 */
	public void setPermissionClass(String permissionClass);
	/**
	 * Returns the Permission Class Name
	 * @return
	 */
	public String getPermissionClass();
	
	/**
	 * Returns list of ObjectIdColumnInfo
	 * @return List<ObjectIdColumnInfo>
	 */
	public List<ObjectIdColumnInfo> getObjectIDColumnList();

	/**
	 * Sets List of ObjectIdColumnInfo
	 * 
	 * @param iDColumnList
	 */
	public void setObjectIDColumnList(List<ObjectIdColumnInfo> iDColumnList);
	
	
	/**
	 * Gets the message description of this SecClassProperties object resolved by 
	 * the given locale.
	 * @param locale the locale to resolve the message description
	 * @return String representing the message description
	 */
	public String getSecClassDescription(Locale locale);
	/**
	 * Gets the message display name of this SecClassProperties object resolved by 
	 * the given locale.
	 * @param locale the locale to resolve the message display name
	 * @return String representing the message display name
	 */
	public String getSecClassDisplayName(Locale locale);
	/**
	 * Sets the flag FWK_UI_MANAGED
	 * @param fwkUiManaged Boolean 1 or 0
	 */
	public void setFwkUiManaged(int fwkUiManaged);
	/**
	 * Sets the column TenantIdColumn
	 * @param tenantIdColumn column name that denotes the property that identifies the tenant
	 */
	public void setTenantIdColumn(String tenantIdColumn);
	/**
	 * Gets the column TenantIdColumn
	 * @return colun that denotes tenant ID
	 */
	public String getTenantIdColumn();
}
