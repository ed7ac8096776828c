package oracle.sysman.db.audit.model;

/**
 * One kind of audit trail that the audit settings page offers: its translated name, and the
 * DBMS_AUDIT_MGMT constant that names the trail to the database.
 */
public class AuditType
{
    private String displayName;
    private String value;

    public AuditType(String displayName, String value)
    {
        this.displayName = displayName;
        this.value = value;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getValue()
    {
        return value;
    }
}
