/*
 * Does no work for the discovery properties page: refresh always returns false and never actually
 * throws the DataControlException it declares.
 */
package oracle.sysman.am.br.facade.discovery;

import oracle.sysman.am.br.DataControlException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Facade class for the discovery properties page 
 */
public class DiscoveryPropertiesPageFacade 
{

	private Logger mLogger = Logger.getLogger (DiscoveryPropertiesPageFacade.class);

	public DiscoveryPropertiesPageFacade ()
	{
	}

	public boolean refresh () throws DataControlException
	{
		return false;
	}
	
}
