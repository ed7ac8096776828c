/*
 * Plain holder for one fault or error row: message, type, time stamp, flow and instance IDs, and
 * two flags, each set and read through a matching accessor pair.
 */
package oracle.sysman.emai.model.sca.common;

public class FaultInfo
{
    /**
     * The fields have no access modifier, so code in the same package can read or write them
     * without the accessors.
     */
    String message;
    String type;
    /**
     * Kept as text, and nothing here parses or checks its format.
     */
    String timeStamp;
    String flowID;
    /**
     * Boxed Boolean, so it reads null until set, unlike isRecoverable below, which defaults to
     * false.
     */
    Boolean isError;
    String instanceID;
    boolean isRecoverable;

    public void setIsRecoverable(boolean isRecoverable)
    {
        this.isRecoverable = isRecoverable;
    }

    public boolean getIsRecoverable()
    {
        return this.isRecoverable;
    }

    public void setInstanceID(String instanceID)
    {
        this.instanceID = instanceID;

    }
    
    public String getInstanceID()
    {
        return instanceID;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getMessage()
    {
        return this.message;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getType()
    {
        return this.type;
    }

    public void setTimeStamp(String timeStamp)
    {
        this.timeStamp = timeStamp;
    }

    public String getTimeStamp()
    {
        return this.timeStamp;
    }

    public void setFlowID(String flowID)
    {
        this.flowID = flowID;
    }

    public String getFlowID()
    {
        return this.flowID;
    }

    public void setIsError(Boolean isError)
    {
        this.isError = isError;
    }

    public Boolean getIsError()
    {
        return this.isError;
    }

}
