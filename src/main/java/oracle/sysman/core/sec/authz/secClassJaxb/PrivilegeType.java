/*
 * Declares the accessors for a privilege, each as a set/get pair. There are seven string
 * attributes and five child elements. PrivilegeTypeImpl stores the attributes as XML attributes
 * and keeps the children in slots 0 to 4, in the order they are declared here, from description to
 * includedPrivileges.
 */
package oracle.sysman.core.sec.authz.secClassJaxb;

public interface PrivilegeType
{
    void setNlsid(String nlsid);
String getNlsid();

    void setNotion(String notion);
String getNotion();

    void setUiSortOrder(String uiSortOrder);
String getUiSortOrder();

    void setDisplayName(String displayName);
String getDisplayName();

    void setScope(String scope);
String getScope();

    void setName(String name);
String getName();

    void setIsActive(String isActive);
String getIsActive();

    void setDescription(DescriptionType description);
    DescriptionType getDescription();

    void setApplicableSubType(ApplicableSubTypeType applicableSubType);
    ApplicableSubTypeType getApplicableSubType();

    void setGrantConstraints(GrantConstraintsType grantConstraints);
    GrantConstraintsType getGrantConstraints();

    void setIncludeInPrivileges(IncludeInPrivilegesType includeInPrivileges);
    IncludeInPrivilegesType getIncludeInPrivileges();

    void setIncludedPrivileges(IncludedPrivilegesType includedPrivileges);
    IncludedPrivilegesType getIncludedPrivileges();

}
