/*
 * Abstract base for IDiagUserActionManager implementations, adding only a public no-argument
 * constructor.
 */
package oracle.sysman.emSDK.swb;

public abstract class BaseUserActionManager implements IDiagUserActionManager
{
	/**
	 * Default constructor.
	 */
	public BaseUserActionManager()
	{
		// Nothing :)
	}
}
