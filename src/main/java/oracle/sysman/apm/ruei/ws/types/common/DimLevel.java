package oracle.sysman.apm.ruei.ws.types.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for dimLevel complex type.
 * @generated
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dimLevel", namespace = "http://model.apm.sysman.oracle/types", propOrder = {
    "name",
    "value",
    "displayName",
    "operator"
})
public class DimLevel {

    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String value;
    protected String displayName;
    protected String operator;

    /**
     * Gets the value of the name property.
     * @return
     *     possible object is {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * @param value     allowed object is {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the value property.
     * @return
     *     possible object is {@link String }
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * @param value     allowed object is {@link String }
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the displayName property.
     * @return
     *     possible object is {@link String }
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets the value of the displayName property.
     * @param value     allowed object is {@link String }
     */
    public void setDisplayName(String value) {
        this.displayName = value;
    }

    /**
     * Gets the operator if specified, otherwise return "equals" operation.
     * @return
     *     possible object is {@link String }
     */
    public String getOperator() {
        if (operator == null) {
            return "equals";
        } else {
            return operator;
        }
    }

    /**
     * Sets the value of the operator property.
     * @param value     allowed object is {@link String }
     */
    public void setOperator(String value) {
        this.operator = value;
    }

}
