/*
 * Contract for one audit column: only its name, which registration copies into the column array.
 */
package oracle.sysman.core.sec.audit.auditOpsJaxb;

public interface AuditColumnType
{

    public void setName(String value);

    public String getName();

}
