package oracle.sysman.ai.compositeapp.pojo.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UiRegions complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="UiRegions">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence minOccurs="0">
 *         &lt;element ref="{}staticRegions"/>
 *         &lt;element ref="{}dynamicRegions"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UiRegions", propOrder = {
    "staticRegions",
    "dynamicRegions"
})
public class UiRegions {

    // Both fields stay null when the optional sequence is left out, so callers must check each one
    // before use.
    protected StaticRegions staticRegions;
    // The schema puts staticRegions before dynamicRegions, and propOrder follows that order.
    protected DynamicRegions dynamicRegions;

    /**
     * Gets the value of the staticRegions property.
     * 
     * @return
     *     possible object is
     *     {@link StaticRegions }
     *     
     */
    public StaticRegions getStaticRegions() {
        return staticRegions;
    }

    /**
     * Sets the value of the staticRegions property.
     * 
     * @param value
     *     allowed object is
     *     {@link StaticRegions }
     *     
     */
    public void setStaticRegions(StaticRegions value) {
        this.staticRegions = value;
    }

    /**
     * Gets the value of the dynamicRegions property.
     * 
     * @return
     *     possible object is
     *     {@link DynamicRegions }
     *     
     */
    public DynamicRegions getDynamicRegions() {
        return dynamicRegions;
    }

    /**
     * Sets the value of the dynamicRegions property.
     * 
     * @param value
     *     allowed object is
     *     {@link DynamicRegions }
     *     
     */
    public void setDynamicRegions(DynamicRegions value) {
        this.dynamicRegions = value;
    }

}
