package oracle.sysman.emInternalSDK.fleetops.image.handler;

import oracle.sysman.emInternalSDK.fleetops.image.handler.exception.GoldImageCreationException;
import oracle.sysman.emInternalSDK.fleetops.image.types.GIObject;
import oracle.sysman.emInternalSDK.fleetops.image.types.GIVersionObject;

/**
 * Implementation is chosen per storage type from its "payload_handler" property and created by
 * reflection, so implementations need a public no-argument constructor.
 */
public interface PayloadHandler {

	/**
	 * This method should be given a GI model object and depending on implementation class it will create the payload. 
	 * The implementation class for creating the payload can be any and it depends on the rule that the storage type has.
	 * Rule -> Entity (IMAGE,VERSIO ) -> Property (payload_handler)-> Property Value (impl class for the payload)
	 * @param giObject
	 * @param giversion
	 * @return storage identifier for reading the payload
	 * @throws GoldImageCreationException
	 */
	String createPayload(GIObject giObject , GIVersionObject giversion ) throws GoldImageCreationException;
	
	/**
	 * This method should be given a GI model object and depending on implementation class read logic for retreiving the data from the payload. 
	 * The implementation class for creating or reading the payload can be any and it depends on the rule that the storage type has.
	 * Rule -> Entity (IMAGE,VERSIO ) -> Property (payload_handler)-> Property Value (impl class for the payload)
	 * @param externalIdentifier storage identifier representing the payload
	 * @return the payload data
	 * @throws GoldImageCreationException
	 */
	Object readPayload(String externalIdentifier) throws GoldImageCreationException;
	
    /** 
     * This method indicates if the payload is created syncronously or scheduled as a job for async / waiting refresh.
     * 
     * @return boolean indicating whether the payload was created synchronously or asynchroneously.
     */
	boolean isSynchronousOperation();

}
