package oracle.sysman.ai.compositeapp.pojo.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Associations complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Associations">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}associatedTarget" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="useParentAssocs" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Associations", propOrder = {
    "associatedTarget"
})
public class Associations {

    // The list stays null until the getter first runs, and the getter never returns null, so
    // callers can iterate without a check.
    @XmlElement(required = true)
    protected List<AssocTarget> associatedTarget;
    @XmlAttribute
    protected Boolean useParentAssocs;

    /**
     * Gets the value of the associatedTarget property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the associatedTarget property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAssociatedTarget().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AssocTarget }
     * 
     * 
     */
    public List<AssocTarget> getAssociatedTarget() {
        // The list is created lazily here; any items added to the returned list stay in this
        // object.
        if (associatedTarget == null) {
            associatedTarget = new ArrayList<AssocTarget>();
        }
        return this.associatedTarget;
    }

    /**
     * Gets the value of the useParentAssocs property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean getUseParentAssocs() {
        // Unlike the flags on AssocTarget, this one defaults to true when absent, so parent
        // associations are used unless the template turns them off.
        if (useParentAssocs == null) {
            return true;
        } else {
            return useParentAssocs;
        }
    }

    /**
     * Sets the value of the useParentAssocs property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUseParentAssocs(Boolean value) {
        this.useParentAssocs = value;
    }

}
