package oracle.sysman.emSDK.core.job.procedure.configuration;

/**
 * ValueObject interface represents the value objects of a configured Variable.
 * 
 */
public interface ValueObject
{
    /**
     * method to get the ValueType of the ValueObject.
     * 
     * @return
     */
    public ValueType getValueType();

    
    /**
     * Flag carried with the value; the shown code gives no rule for when it is set.
     */
    public boolean isTrusted();
    
    public void setTrusted(boolean isTrusted);
}
