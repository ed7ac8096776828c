package oracle.sysman.emSDK.job.model;

/**
 * The interface supported by all targets in the JobEngine.
 * 
 */
public interface Target extends Cloneable 
{
	/**
	 * Returns the name of the target.
	 * 
	 * @return the name of the target.
	 * 
	 */
	public String getName();
	
	/**
	 * Returns the type of the target.
	 * 
	 * @return the type of the target.
	 * 
	 */
	public String getType();
	
	/**
	 * Returns a clone of this Target object.
	 * 
	 * @return a clone of this Target object.
	 * 
	 */
	public Object clone();

}
