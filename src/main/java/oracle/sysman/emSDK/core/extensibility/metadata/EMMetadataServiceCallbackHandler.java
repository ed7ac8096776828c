/*
 * Hooks invoked around MRS registration, each receiving a callback context.
 */
package oracle.sysman.emSDK.core.extensibility.metadata;

public interface EMMetadataServiceCallbackHandler
{
	public void beforeMRSRegistration(EMMetadataServiceCallbackContext ctx);

	public void afterMRSRegistration(EMMetadataServiceCallbackContext ctx);
}
