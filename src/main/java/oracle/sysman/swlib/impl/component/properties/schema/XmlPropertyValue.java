package oracle.sysman.swlib.impl.component.properties.schema;

import java.util.List;

/**
 * Represents the interface of Java Binding XML Document
 *         for Complex Type PropertyValue.
 */
public interface XmlPropertyValue
	{
	/**
	 * Stored as the guidValue attribute, separate from the name and Value content.
	 */
	public void setGuidValue( boolean value );
	public boolean isGuidValue();

	public void setName( String value );
	public String getName();

	public void setValue( String value );
	public String getValue();

	/**
	 * Nested PropertyValue children, so values can form a tree.
	 */
	public List getPropertyValue();


}
