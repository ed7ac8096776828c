package oracle.sysman.emSDK.page.mtrx;

/**
 * ContextInitializer interface provides the metric context data.
 */
public interface ContextInitializer
{

	/**
	 * Returns the metric context as {@link oracle.sysman.emSDK.page.mtrx.ContextData}
	 * 
	 * @return ContextData
	 */
	ContextData getContextDataObject();
}
