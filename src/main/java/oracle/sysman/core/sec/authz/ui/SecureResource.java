/*
 * Holds the identity and display data of one secured object (security class, name, type, owner,
 * guid, subtype and tenant) along with its list of available privileges. The name, type and owner
 * setters store an empty string for null, and the guid setter and tenant getter substitute a fixed
 * default, so comparisons can call equals without null tests. isEqual matches two resources by
 * name plus type, or by guid alone, and copyOf builds a field-by-field duplicate through the same
 * setters. The privilege list is mirrored into a SelectItem array whenever it is set, and the
 * localized subtype label is resolved per request from a resource bundle.
 */
package oracle.sysman.core.sec.authz.ui;

import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class SecureResource {
    //Type of secure data object like targetType,savedSearchTytpe, etc.
    private String                           securityClassName      = null;
    //Name of the Secure Object
    private String                           m_objectName           = null;
    //Type of the Secure object like "oracle_db", "group", "system", etc.
    private String                           m_objectType           = null;
    //Display name of the Secure Object
    private String                           m_objectDispName       = null;
    //Object Owner
    private String                           m_objectOwner          = null;
    //Composite target ID of secure object
    private String                           m_objectGuid           = null;
    //Framework Specific Information associated with this object type
    private SecureResourceTypeInfo           m_typeInfo;
    //Sub type of the Secure Object
    private String                           m_objectSubType        = null;
    // Display SubType Name
    private String                           m_objectDispSubType    = null;
    // SubType Name Nls Id
    private String                           m_objectSubTypeNlsId   = null;

    //Fully qualified path for the resource bundle 
    private String                           m_objectSubTypeResourceBundle = null;

    // available permissions for resources, required for viewPanel.
    private List<String>                     availablePrivs = null;
    /**
     * Built from availablePrivs by setAvailablePrivs, one SelectItem per privilege in list order;
     * it stays null until that setter runs.
     */
    private SelectItem []                     availablePrivItems = null;
	
	//Secure resource tenant GUID
    private String objectTenantId;

    /**
     * Leaves every field null, including name, type and guid, so isEqual cannot be called on it
     * until those are set.
     */
    public SecureResource() {

    }

    /**
     * Only the guid is set here; name and type stay null.
     */
    public SecureResource(String objectGuid) {
        setObjectGuid(objectGuid);
    }

    public SecureResource(String objectName,
                          String objectType) {
        setObjectName(objectName);
        setObjectType(objectType);
    }

    public SecureResource(String secureResourceType,
                          String objectName,
                          String objectType,
                          String objectGuid) {
        setSecurityClassName(secureResourceType);
        setObjectName(objectName);
        setObjectType(objectType);
        setObjectGuid(objectGuid);
    }

    /**
     * Argument order differs from the four-argument constructor: here the guid comes before the
     * name.
     */
    public SecureResource(String secureResourceType,
                          String objGuid,
                          String objName,
                          String objType,
                          String objOwner) {
        setSecurityClassName(secureResourceType);
        setObjectName(objName);
        setObjectType(objType);
        setObjectGuid(objGuid);
        setObjectOwner(objOwner);
    }

    /**
     * Also stores the subtype display name, NLS id and bundle path read by
     * getObjectDispSubType(HttpServletRequest); the subtype itself is left unset.
     */
    public SecureResource(String secureResourceType,
                          String objGuid,
                          String objName,
                          String objType,
                          String objOwner,
                          String objSubTypeDispName,
                          String objSubTypeNldId,
                          String objSubTypeResourceBundle) {
        setSecurityClassName(secureResourceType);
        setObjectName(objName);
        setObjectType(objType);
        setObjectGuid(objGuid);
        setObjectOwner(objOwner);
        setObjectDispSubType(objSubTypeDispName);
        setObjectSubTypeNlsId(objSubTypeNldId);
        setObjectSubTypeResourceBundle(objSubTypeResourceBundle);
    }

    public void setObjectName(String objectName) {
        // Null is stored as an empty string so isEqual can call equals on the name directly.
        if (objectName != null) {
            m_objectName = objectName;
        } else {
            m_objectName = "";
        }
    }

    public String getObjectName() {
        return m_objectName;
    }

    public void setObjectType(String objectType) {
        if (objectType != null) {
            m_objectType = objectType;
        } else {
            m_objectType = "";
        }
    }

    public String getObjectType() {
        return m_objectType;
    }

    public void setObjectDispName(String objectDispName) {
        m_objectDispName = objectDispName;
    }

    public String getObjectDispName() {
        return m_objectDispName;
    }

    public void setObjectGuid(String objectGuid) {
        // this method can potentially get a null guid (as null guid is allowed)
        // just reset it to 0000000000000000           
        if (objectGuid != null) {
            this.m_objectGuid = objectGuid;
        } else {
            this.m_objectGuid = "0000000000000000";
        }
    }

    public String getObjectGuid() {
        return m_objectGuid;
    }

    public void setSecurityClassName(String securityClassName) {
        this.securityClassName = securityClassName;
    }

    public String getSecurityClassName() {
        return securityClassName;
    }

    /**
     * True when both name and type match, or when the guids match regardless of name; for example
     * two resources with guid ABC but names db1 and db2 count as equal. This resource's name, type
     * and guid must be non-null and secResource must not be null, or a NullPointerException is
     * thrown.
     */
    public boolean isEqual(SecureResource secResource) {
        return ((m_objectName.equals(secResource.getObjectName()) &&
                 m_objectType.equals(secResource.getObjectType())) ||
                (m_objectGuid.equals(secResource.getObjectGuid()))) ? true : false;

    }

    public void setObjectSubType(String objectSubType) {
        // objectSubType can be null.
        if (objectSubType != null) {
            this.m_objectSubType = objectSubType;
        }
    }

    public String getObjectSubType() {
        return m_objectSubType;
    }

    public void setObjectOwner(String objectOwner) {
        if (objectOwner != null) {
            m_objectOwner = objectOwner;
        } else {
            m_objectOwner = "";
        }
    }

    public String getObjectOwner() {
        return m_objectOwner;
    }

    /**
     * Copying goes through the setters, so the null-to-default rules apply again; the type info,
     * privilege list, SelectItem array and tenant id are not copied and stay null in the copy.
     */
    public SecureResource copyOf() {
        SecureResource secResource = new SecureResource();

        secResource.setSecurityClassName(getSecurityClassName());
        secResource.setObjectName(getObjectName());
        secResource.setObjectType(getObjectType());
        secResource.setObjectGuid(getObjectGuid());
        secResource.setObjectOwner(getObjectOwner());
        secResource.setObjectSubType(getObjectSubType());
        secResource.setObjectDispName(getObjectDispName());
        secResource.setObjectDispSubType(getObjectDispSubType());
        secResource.setObjectSubTypeNlsId(getObjectSubTypeNlsId());
        secResource.setObjectSubTypeResourceBundle(getObjectSubTypeResourceBundle());

        return secResource;
    }

    public void setObjectSubTypeNlsId(String objectSubTypeNlsId) {
        this.m_objectSubTypeNlsId = objectSubTypeNlsId;
    }

    public String getObjectSubTypeNlsId() {
        return m_objectSubTypeNlsId;
    }

    public void setObjectSubTypeResourceBundle(String objectSubTypeResourceBundle) {
        this.m_objectSubTypeResourceBundle = objectSubTypeResourceBundle;
    }

    public String getObjectSubTypeResourceBundle() {
        return m_objectSubTypeResourceBundle;
    }

    public void setObjectDispSubType(String objectDispSubType) {
        this.m_objectDispSubType = objectDispSubType;
    }

    public String getObjectDispSubType() {
        return m_objectDispSubType;
    }

    public String getObjectDispSubType(HttpServletRequest request) {
        // default to m_objectDispSubType
        String tempObjectSubTypeResourceBundle = getObjectSubTypeResourceBundle();
        String tempObjectSubTypeNlsId = getObjectSubTypeNlsId();
        String tempObjectDispSubType = null;
        // Without a bundle path the result is null, even if a display subtype was set directly.
        if (tempObjectSubTypeResourceBundle != null) {
            try {
                ResourceBundle rb =
                    NLSUtil.getBundle(tempObjectSubTypeResourceBundle, request);
                // With a bundle but no NLS id, the stored display subtype is returned unchanged.
                if (tempObjectSubTypeNlsId == null) {
                    tempObjectDispSubType = m_objectDispSubType;
                } else {
                    tempObjectDispSubType = rb.getString(tempObjectSubTypeNlsId);
                }
            } catch (Exception e) {
                e.printStackTrace();
                tempObjectDispSubType = m_objectDispSubType;
            }
        }
        return tempObjectDispSubType;
    }


    public void setTypeInfo(SecureResourceTypeInfo typeInfo) {
        m_typeInfo = typeInfo;
    }

    public SecureResourceTypeInfo getTypeInfo() {
        return m_typeInfo;
    }
    
    /**
     * Rebuilds the SelectItem array on each call, sized to the list; for example [VIEW, OPERATOR]
     * gives two items in that order. A null list throws NullPointerException at the iterator call
     * after the field has already been assigned.
     */
    public void setAvailablePrivs(List<String> availablePrivs) {
        this.availablePrivs = availablePrivs;
        Iterator<String> it = availablePrivs.iterator();
        availablePrivItems = new SelectItem[availablePrivs.size()];
        int i=0;
        while(it.hasNext()) {
            availablePrivItems[i] = new SelectItem(it.next());
            i++;
        }
    }
    
    public List<String> getAvailablePrivs() {
        return availablePrivs;
    }
    
    public SelectItem[] getAvailablePrivItems() {
        return availablePrivItems;
    }

    @Override
    public String toString() {
        // The security class name is concatenated directly and can print as null; the other values
        // come through their getters.
        return "Resource Type " + securityClassName + " Object Name " + 
        this.getObjectName() + " Object Type " + this.getObjectType() + " Object Guid " + 
        this.getObjectGuid();
    }

    public void setObjectTenantId (String objectTenantId) {
        this.objectTenantId = objectTenantId;
    }

    public String getObjectTenantId() {
        // A null or empty tenant id is reported as the same fixed default that setObjectGuid uses
        // for a null guid.
        if (objectTenantId == null || objectTenantId.length() < 1)
            return "0000000000000000";
        else  
            return objectTenantId; 
        }
    }
