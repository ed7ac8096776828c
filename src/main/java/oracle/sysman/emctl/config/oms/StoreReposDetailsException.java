/*
 * Checked exception built from a message, or wrapping a cause and reusing its message.
 */
package oracle.sysman.emctl.config.oms;

class StoreReposDetailsException extends Exception
{
	public StoreReposDetailsException(String msg)
	{
		super(msg);
	}
	
	StoreReposDetailsException(Exception ex)
	{
		super(ex.getMessage(), ex);
	}
	
}
