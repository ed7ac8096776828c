package oracle.sysman.emSDK.swlib.context;

/**
 * This interface is used to indicate that you have registered a component that needs to
 * have the ProvisionContext set.
 */
public interface ContextSensitive 
{
	/**
	 * Set the provision context.
	 */
	public void setProvisionContext(ProvisionContext currentContext);
}
