package oracle.sysman.connector.common.transform;

/**
 * 
 * The transformer factory is the entry point from where any transformer to be used by any
 * client to transform any object can be acquired. How the acquired transformer is invoked 
 * is always a client responsibility
 */

public interface TransformerFactory {
	
/**
 * Creates a transformer 
 * @return Transformer
 */
 public Transformer getTransformer();
 
}
