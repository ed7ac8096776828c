/*
 * Holds one Status, ENABLE or DISABLE, that is set through setStatus and checked by
 * validatePropertiesValues.
 */
package oracle.sysman.core.sec.schema;

/**
 * Holds the new audit status of the GenAI assistant's operation: enable or disable.
 */
public class SwitchAuditProperties
{
    private Status status;

    public enum Status{
        ENABLE("ENABLE"),
        DISABLE("DISABLE");

        private final String displayName;

        /**
         * Each constant's display name is the same text as its constant name.
         */
        Status(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return this.displayName;
        }
    }

    public void setStatus(Status status)
    {
        this.status = status;
    }

    public Status getStatus(){return status;}

    /**
     * Valid only once a non-null status has been set, so a freshly built object fails this check.
     */
    public boolean validatePropertiesValues()
    {
        return status != null;
    }
}
