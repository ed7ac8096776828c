package oracle.sysman.connector.common.transform;

/**
 * 
 * The XSLT Transformer factory is singleton class responsible for providing an instance
 * of the XSLT transformer. Incase, the client needs to do a transformation not supported by the 
 * XSLT transformer, another transformer may be created and a new factory can be used to return it
 *
 */

public final class XSLTTransformerFactory implements TransformerFactory {
	
	private static XSLTTransformerFactory factorySingleton = null;
	private XSLTTransformerFactory(){
	}
	
	/**
	 * Creates a trranformer factory singleton
	 * @return XSLTTransformerFactory
	 */
	public static XSLTTransformerFactory getInstance() {
		// Unsynchronized check, so concurrent first calls can create more than one factory.
		if (factorySingleton == null) {
			factorySingleton = new XSLTTransformerFactory();
		}
		return factorySingleton;
	}
	
	/**
	 * Creates a transformer when called for, Any new parameters required for the transformation must be 
	 * passed outside the factory to the client of the trasnformation 
	 * @return Transformer
	 */
   public Transformer getTransformer() {
	   // Each call returns a fresh transformer in the default mode with no source, so settings are
	   // never shared between callers.
	   return new XSLTTransformer();
   }
   
}
