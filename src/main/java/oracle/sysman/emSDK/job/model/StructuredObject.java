package oracle.sysman.emSDK.job.model;

import java.util.List;

/**
 * The super type of all Variables with a structured value.
 * 
 */
public interface StructuredObject 
{
	/**
	 * Returns the type of this object. See JobEngineConstants.ValueType for all possible
	 * types.
	 * 
	 * @return the type of this object.
	 * 
	 */
	public JobEngineConstants.ValueType getType();

	/**
	 * Returns the class name of this object. The class name is the name of the the type
	 * for primitive types and the name of the bean for bean types.
	 * 
	 * @return the class name of this object.
	 * 
	 */
	public String getClassName();
	
	/**
	 * Returns whether this object is or supports the specified class.
	 * 
	 * @return true if the object is or supports the specified class, or false otherwise.
	 * 
	 */
	public boolean isInstanceOf(String className);
	
	/**
	 * Retrieves the StrucuturedObject at the specified index.
	 * 
	 * @param index
	 *            the index.
	 * 
	 * @return the StructuredObject at the index.
	 * 
	 */	
	public StructuredObject getElement(int index);

	/**
	 * Returns the elements' count of this object.
	 * 
	 * @return the elements' count of this object.
	 * 
	 */	
	public int getElementCount();
	
	/**
	 * Returns the list of elements of this object.
	 * 
	 * @return the list of elements.
	 * 
	 */	
	public List getElements();

	/**
	 * Returns the value of this object if the value is atomic.
	 * 
	 * @return the value of this object.
	 * 
	 */
	public Object getValue();
		
	/**
	 * Returns this object as a String if its value is atomic.
	 * 
	 * @return this object as a String.
	 * 
	 */
	public String getString();
	
	/**
	 * Returns this object as a Number if its value is atomic.
	 * 
	 * @return this object as a Number. 
	 * 
	 */	
	public Number getNumber();

	/**
	 * Returns this object as a Boolean if its value is atomic.
	 * 
	 * @return this object as a Boolean.
	 * 
	 */	
	public Boolean getBoolean();
	
	/**
	 * Indicates whether this object is safe.
	 * 
	 * @return whether this object is safe.
	 * 
	 */
	public boolean isSafe();
}
