/*
 * Array property type: base property fields plus a size and element PropType.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

public interface XmlArrayType extends XmlBasePropertyType {

    public void setSize(int value);
    public int getSize();

    public void setPropType(XmlPropType value);
    public XmlPropType getPropType();

}
