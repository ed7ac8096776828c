package oracle.sysman.emSDK.core.paf;

import java.util.Iterator;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * <p>Represents the interface that defines functionality for an object that can have
 * elements such as a {@link Procedure procedure} or a {@link Phase phase}.
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public interface ContainerElement extends BaseElement {
	/**
	 * <p>Gets the elements {@link Iterator list} that have been defined within this
	 * container element.
      *
	 * @return the elements {@link Iterator list} that have been defined within
	 * this element
	 */
	public Iterator elements();

	/**
	 * <p>Gets a child element specified by the element name.
     *
	 * @param elementName the child element name
	 * @return the found child element
	 */
	public BaseElement getChildElement (String elementName);
}
