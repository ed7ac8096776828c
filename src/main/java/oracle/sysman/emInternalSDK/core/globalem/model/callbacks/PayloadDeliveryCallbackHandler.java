/*
 * Abstract callback that is told the result of one payload delivery: its id, a success or failure
 * status, an expected sequence number and a message.
 */
package oracle.sysman.emInternalSDK.core.globalem.model.callbacks;

public abstract class PayloadDeliveryCallbackHandler {
	
	public enum StatusInfo {
		/**
		 * Payload was delivered successfully.
		 */
		NO_ERROR,
		
		/**
		 * Payload delivery failed.
		 */
		RESTFUL_ERROR
	}
	
	public abstract void handlePayloadDeliveryCallback(String payloadId, StatusInfo statInfo, int expectedSeqNumber, String msg);
}
