package oracle.sysman.emSDK.core.paf;

import java.io.Serializable;
import java.util.Iterator;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * <p>Represents the common base interface of all procedure elements.
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public interface BaseElement extends Serializable {
	/**
	 * <p>Gets the name associated with the procedure element.
     * 
	 * @return the name associated with the procedure element
	 */
	public String getName();

	/**
	 * <p>Gets the description associated with the procedure element.
     * 
	 * @return the description associated with the procedure element
	 */
	public String getDescription();

	/**
	 * <p>Gets the value (if any) associated with a specific element attribute, for
	 * example, TargetType.
     *
	 * @param attributeName the attribute name of the element from where the value
	 *   should be read
	 * @return the value found for the specified attribute
	*/
	public Object getAttributeValue(String attributeName);

	/**
	 * <p>Gets the list of all the element attribute name values that have been
	 * saved with this element. For example, target type.
     *
	 * @return the list of attributes saved with the element
	 */
	public Iterator getAttributeNames();
}
