package oracle.sysman.connector.common.transform;

/**
 * A transformer similarly int he gang of Four pattern, takes an object and
 * transforms it into to a different representation. This interface is not dependent on the actual 
 * platform where the messages are consumed. The object to be transfromed 
 * can be of any form and the transformation process must be aware of that
 * 
 */

public interface Transformer {
	
	/**
	 * The expected type of src depends on the transformer's current mode; a mismatched object
	 * fails with a cast exception inside the implementation.
	 */
	public Object transform(Object src) throws Exception;
	
	/**
	 * Implementations may require a particular subclass; XSLTTransformer casts the argument to
	 * XSLTSource.
	 */
	public void setTransformSource(TransformSource xformSrc);
	
	/**
	 * @param int
	 */
	public void setProperty(String propertyName, int val) throws Exception;


}
