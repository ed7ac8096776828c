/*
 * Declares lookups that take a tenant name and return its ID, either as a string or as bytes, or
 * return a map of that tenant's attributes.
 */
package oracle.sysman.emSDK.core.sec.tenancy;

import java.util.Map;

/************************************************************************************************
 *                 Helper methods for retrieving tenant-related information                     *
 ************************************************************************************************/
public interface ITenantMgr
{
    /**
     * Constant key names published next to getUserTenantAttributes, whose result is a string-keyed
     * map.
     */
    public static final String TENANT_NAME_KEY = "TENANT_NAME";
    public static final String TENANT_ID_KEY = "TENANT_ID";

    public abstract String getTanantIdByName(String tenantName);

    public abstract byte[] getTenantIdInBytes(String tenantName);

    public abstract Map<String, String> getUserTenantAttributes(String tenantName);

}
