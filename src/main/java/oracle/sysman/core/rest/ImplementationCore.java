package oracle.sysman.core.rest;

import java.util.Map;

/**
 * Interface which each Resource need have to implement in order to ensure 
 * that the field in Resource could be also used in presenting presentation-layer 
 */
public interface ImplementationCore
{
	/**
	 * Return: The attribute-value mapping for a resource.
	 * The mapping key is the attribute name, and the coresponding value
	 * is the real value of this attribute.
	 */
	public Map<String, Object> getAttributeMapValue();
}
