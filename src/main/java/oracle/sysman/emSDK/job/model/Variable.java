package oracle.sysman.emSDK.job.model;

/**
 * The interface supported by all types of Variables.
 * 
 */
public interface Variable 
{	
	/**
	 * Returns the name of the variable.
	 * 
	 * @return the name of the variable.
	 * 
	 */
	public String getName();
	
	/**
	 * Returns the type of the variable.
	 * 
	 * @return the type of the variable.
	 * 
	 */
	public JobEngineConstants.ValueType getType();

	/**
	 * Defines the type of a GenericObject if type is "object".
	 * 
	 * @return the internal type of a GenericObject.
	 * 
	 */
	public String getClassType();
	
	/**
	 * Returns the value of the variable.
	 * 
	 * @return the value of the variable.
	 * 
	 */
	public StructuredObject getValue();
				
	/**
	 * Sets the value of the variable.
	 * 
	 * @param so the new value of the variable.
	 * 
	 */
	public void setValue(StructuredObject so);
	
	/**
	 * Indicates whether this variable should be encrypted upon persist. This flag
	 * is set on definition and cannot change - door is closed.
	 * 
	 * @return whether the variable is to be encrypted upon save or not.
	 * 
	 */
	public boolean isSaveEncrypted();
	
	/**
	 * Gets the value of the required flag.
	 * 
	 * @return the value of the required flag.
	 * 
	 */
	public boolean isRequired();
	
	/**
	 * Sets the value of the required flag.
	 * 
	 * @param required the new value of the required flag.
	 * 
	 */
	public void setRequired(boolean required);
}
