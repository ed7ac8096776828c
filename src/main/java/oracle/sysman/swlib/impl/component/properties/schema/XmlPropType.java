/*
 * Declares the accessors for a PropType binding: a typeCode string plus a setter and getter pair
 * for each of six kinds of type description (simple, enumerated, map, array, list and reference),
 * which XmlPropTypeImpl stores as child elements.
 */
package oracle.sysman.swlib.impl.component.properties.schema;

/**
 * Represents the interface of Java Binding XML Document
 *         for Complex Type PropType.
 */
public interface XmlPropType
        {
    public void setTypeCode(String value);
    public String getTypeCode();

    public void setSimpleType(XmlBasePropertyType value);
    public XmlBasePropertyType getSimpleType();

    public void setEnumeratedType(XmlEnumeratedType value);
    public XmlEnumeratedType getEnumeratedType();

    public void setMapType(XmlMapType value);
    public XmlMapType getMapType();

    public void setArrayType(XmlArrayType value);
    public XmlArrayType getArrayType();

    public void setListType(XmlListType value);
    public XmlListType getListType();

    public void setReferenceType(XmlReferenceType value);
    public XmlReferenceType getReferenceType();


}
