package oracle.sysman.core.common.globalemfwk.model.callbacks.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the fields directly, so the XML element names and their order come from the
 * annotations and propOrder, not from the getters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "functionalCategory",
    "callbackClass",
    "weight"
})
@XmlRootElement(name = "Callback")
public class Callback
{

    // Marked required for schema generation; the unmarshaller still leaves it null when the
    // element is absent and no schema is set.
    @XmlElement(name = "FunctionalCategory", required = true)
    protected FunctionalCategory functionalCategory;
    @XmlElement(name = "CallbackClass", required = true)
    protected String callbackClass;
    // A primitive, so a missing Weight element reads as 0 and cannot be told apart from an
    // explicit 0.
    @XmlElement(name = "Weight")
    protected int weight;

    /**
     * Gets the value of the functionalCategory property.
     * 
     * @return
     *     possible object is
     *     {@link FunctionalCategory }
     *     
     */
    public FunctionalCategory getFunctionalCategory()
    {
        return functionalCategory;
    }

    /**
     * Sets the value of the functionalCategory property.
     * 
     * @param value
     *     allowed object is
     *     {@link FunctionalCategory }
     *     
     */
    public void setFunctionalCategory(FunctionalCategory value)
    {
        this.functionalCategory = value;
    }

    /**
     * Gets the value of the callbackClass property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCallbackClass()
    {
        return callbackClass;
    }

    /**
     * Sets the value of the callbackClass property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCallbackClass(String value)
    {
        this.callbackClass = value;
    }

    /**
     * Gets the value of the weight property.
     * 
     */
    public int getWeight()
    {
        return weight;
    }

    /**
     * Sets the value of the weight property.
     * 
     */
    public void setWeight(int value)
    {
        this.weight = value;
    }

}
