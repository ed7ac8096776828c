/*
 * Declares the accessors for a security class: five string attributes and three single child
 * elements as set/get pairs, plus a privilege list.
 */
package oracle.sysman.core.sec.authz.secClassJaxb;

import java.util.List;

public interface SecurityClassType
{
    void setNlsid(String nlsid);
String getNlsid();

    void setPermissionClass(String permissionClass);
String getPermissionClass();

    void setResourceBundle(String resourceBundle);
String getResourceBundle();

    void setDisplayName(String displayName);
String getDisplayName();

    void setName(String name);
String getName();

    void setDescription(DescriptionType description);
    DescriptionType getDescription();

    void setBaseTableInfo(BaseTableInfoType baseTableInfo);
    BaseTableInfoType getBaseTableInfo();

    void setObjectTypeInfo(ObjectTypeInfoType objectTypeInfo);
    ObjectTypeInfoType getObjectTypeInfo();

    /**
     * Privilege is the one member with a getter only, and it returns a raw List rather than a
     * single child.
     */
    List getPrivilege();
}
