/*
 * Checked exception holding the ResourceModel passed at construction; it sets no message and has
 * no getter for that model.
 */
package oracle.sysman.emInternalSDK.vi.webservice.consumer;

import oracle.sysman.emSDK.util.logging.Logger;

public class NullDataException extends Exception {
	private static final Logger LOGGER = Logger.getLogger(NullDataException.class);

	private ResourceModel resourceModel;
		
	public NullDataException(ResourceModel resourceModel) {		
		this.resourceModel = resourceModel;
	}

	
}
