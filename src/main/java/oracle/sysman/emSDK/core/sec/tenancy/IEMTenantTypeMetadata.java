/*
 * Describes the metadata of one tenant type: its applicable resources and privileges, and its
 * supported privileges. EMUserTenantContext fetches it from EMTenantTypeMetadataManager by the
 * current tenant's type name.
 */
package oracle.sysman.emSDK.core.sec.tenancy;

import java.util.List;

import oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties;
import oracle.sysman.emSDK.core.sec.authz.SecClassProperties;

public interface IEMTenantTypeMetadata
{
    String getTenantTypeName();

    List<SecClassProperties> getApplicableResources();

    List<PrivilegeProperties> getApplicablePrivileges();

    List<String> getApplicablePrivilegeNames();

    List<PrivilegeProperties> getSupportedPrivilegesFromRoot();

    List<PrivilegeProperties> getSupportedPrivilegesFromTenant();    
}
