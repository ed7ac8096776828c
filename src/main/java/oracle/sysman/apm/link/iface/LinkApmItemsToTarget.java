package oracle.sysman.apm.link.iface;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.apm.model.types.TargetReference;

/**
 * <p>Java class for linkApmItemsToTarget complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="linkApmItemsToTarget">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="target" type="{http://apm.sysman.oracle/model/types}TargetType"/>
 *         &lt;element name="apmGuids" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "linkApmItemsToTarget", propOrder = {
    "target",
    "apmGuids"
})
public class LinkApmItemsToTarget {

    // The schema element type is TargetType, bound here to TargetReference; it is required, so it
    // must be set before sending.
    @XmlElement(required = true)
    protected TargetReference target;
    // Not marked required even though the schema gives no minOccurs="0", so an empty list marshals
    // without complaint.
    protected List<String> apmGuids;

    /**
     * Gets the value of the target property.
     *
     * @return
     *     possible object is
     *     {@link TargetReference }
     *
     */
    public TargetReference getTarget() {
        // Null until it is set or unmarshalled.
        return target;
    }

    /**
     * Sets the value of the target property.
     *
     * @param value
     *     allowed object is
     *     {@link TargetReference }
     *
     */
    public void setTarget(TargetReference value) {
        this.target = value;
    }

    /**
     * Gets the value of the apmGuids property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the apmGuids property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getApmGuids().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     *
     */
    public List<String> getApmGuids() {
        // Lazy creation means callers can add GUIDs without checking for null.
        if (apmGuids == null) {
            apmGuids = new ArrayList<String>();
        }
        // The live list is returned, so additions become part of the request.
        return this.apmGuids;
    }

}
