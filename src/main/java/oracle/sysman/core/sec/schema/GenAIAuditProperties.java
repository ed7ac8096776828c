/*
 * Holds the type, status and response message of a GenAI launch or close audit event.
 * validatePropertiesValues must return true before the values can be taken as complete.
 */
package oracle.sysman.core.sec.schema;

public class GenAIAuditProperties
{
    private Type type;
    private String responseMessage;
    private Status status;

    public enum  Status{
        SUCCESS("SUCCESS"),
        FAILURE("FAILURE");

        private final String displayName;

        Status(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return this.displayName;
        }
    }

    public enum Type{
        /**
         * Unlike Status, these display names are mixed case: "Launch" and "Close".
         */
        LAUNCH("Launch"),
        CLOSE("Close");

        private final String displayName;

        Type(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return this.displayName;
        }
    }

    public void GenAIAuditProperties()
    {
    }

    public void setType(Type type){
        this.type = type;
    }

    public void setResponseMessage(String responseMessage)
    {
        this.responseMessage = responseMessage;
    }

    public void  setStatus(Status status)
    {
        this.status = status;
    }

    public Type getType() {
        return type;
    }

    public String getResponseMessage(){return responseMessage;}

    public Status getStatus(){return status;}

    /**
     * Needs a non-empty responseMessage: "" fails, while " " passes because its length is 1. Type
     * and status must also be non-null.
     */
    public boolean validatePropertiesValues()
    {
        return (type != null && responseMessage != null && responseMessage.length() > 0 && status!=null);
    }
}
