package oracle.sysman.emSDK.webservices.outbound;

/**
 *  An interface for an asynchronous Web Service invocation responder "callback" object.
 */
public interface WebServiceAsyncProcessor
{
/**
 * Called to handle the result of an asynchronous Web Service method call.
 */
	public void process();
}
