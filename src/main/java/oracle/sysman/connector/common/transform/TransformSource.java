package oracle.sysman.connector.common.transform;

import java.io.InputStream;
import java.util.Map;

/**
 * 
 * This class must be extended and used to specify the source that is used to 
 * transform objects. Based on the context of transformation, the transformer 
 * factory creates a transformer. To this transformer an object to be transformed, 
 * this source, and any properties must be passed. This would in turn be used by  
 * the transformer to transform the given object
 */
public abstract class TransformSource {
	
	/**
	 * This method specifies an input stream to be source for 
	 * the concerned transformer 
	 * @param InputStream
	 */
	public abstract void setSource(InputStream source);

	/**
	 * This method sets any additional properties required by 
	 * a transformer
	 * @param Map properties
	 */
	public abstract void setProperties(Map properties);
}
