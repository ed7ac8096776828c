/*
 * Contract for one audit operation: string properties copied into the database struct, plus its
 * column list.
 */
package oracle.sysman.core.sec.audit.auditOpsJaxb;

import java.util.List;

public interface AuditOperationType
{

    public void setDescription(String value);

    public String getDescription();

    /**
     * Kept as a string; registration treats only the exact value "false" as inactive.
     */
    public void setIsActive(String value);

    public String getIsActive();

    public void setDisplayName(String value);

    public String getDisplayName();

    public void setResourceBundle(String value);

    public String getResourceBundle();

    public void setNlsId(String value);

    public String getNlsId();

    public void setName(String value);

    public String getName();

    /**
     * Holds AuditColumnType entries; registration copies their names into a 15-slot array.
     */
    public List getAuditColumn();

}
