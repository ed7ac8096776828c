package oracle.sysman.assistants.rcu.backend.models;

/**
 *  This class is the super class of the data models used by 
 *  the backend components.
 */
public abstract class DataModel
{
	/**
	 * Fills the model with its initial data.
	 */
	public abstract void initData();

	public abstract Object getData();

	public abstract void setData(Object data);
}
