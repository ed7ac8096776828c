/*
 * Shared contract for property type elements: scalar settings (generator id, guid, class name,
 * secret flag, UI hidden and read-only hints) plus nested PropertyValue and Constraints children;
 * XmlArrayType and SimpleType both build on it.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

public interface XmlBasePropertyType  {

    public void setGeneratorId(String value);
    public String getGeneratorId();

    public void setGuid(boolean value);
    public boolean isGuid();

    public void setClassName(String value);
    public String getClassName();

    public void setUiHintHidden(boolean value);
    public boolean isUiHintHidden();

    public void setSecret(boolean value);
    public boolean isSecret();

    public void setUiHintReadOnly(boolean value);
    public boolean isUiHintReadOnly();




    public void setPropertyValue( XmlPropertyValue value );
    public XmlPropertyValue getPropertyValue();

    public void setConstraints( XmlConstraints value );
    public XmlConstraints getConstraints();

}
