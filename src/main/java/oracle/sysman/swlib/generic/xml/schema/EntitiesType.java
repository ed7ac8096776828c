package oracle.sysman.swlib.generic.xml.schema;

/**
 * <p>Java content class for EntitiesType complex type.
 */
public interface EntitiesType {

	/**
	 * Live list of Entity children; it is empty when the element has none.
	 */
	java.util.List getEntity();
}
