package oracle.sysman.swlib.impl.component.properties.schema;

/**
 * Represents the interface of Java Binding XML Document
 *         for Complex Type ReferenceType.
 */
public interface XmlReferenceType extends XmlBasePropertyType
        {
    /**
     * RefId follows the inherited PropertyValue and Constraints elements in schema order.
     */
    public void setRefId(String value);
    public String getRefId();


}
