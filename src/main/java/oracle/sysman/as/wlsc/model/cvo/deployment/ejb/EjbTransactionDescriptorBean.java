/*
 * Holds one bean's transaction timeout in seconds. It starts at 0, and the setter stores any int
 * unchecked.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.ejb;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class EjbTransactionDescriptorBean extends ConsoleValueObject
{
	private int transTimeoutSeconds = 0;

	public int getTransTimeoutSeconds()
	{
		return transTimeoutSeconds;
	}

	public void setTransTimeoutSeconds(int transTimeoutSeconds)
	{
		this.transTimeoutSeconds = transTimeoutSeconds;
	}
}
