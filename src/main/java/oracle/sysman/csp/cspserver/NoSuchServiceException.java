/*
 * Signals that a requested service was not found; because it is a StartupException, handlers for
 * that type catch it too.
 */
package oracle.sysman.csp.cspserver;

import oracle.sysman.csp.common.ResourceID;

public class NoSuchServiceException extends StartupException
{

	public NoSuchServiceException(String s)
	{
		super(s);
	}

	public NoSuchServiceException(ResourceID key, String s)
	{
		super(key, s);
	}

}
