package oracle.sysman.apm.link.iface;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Class to correspond to first part of "message"
 * this goes in the body
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "unlinkApmItemsFromTarget", propOrder = {
    "emGuid",
    "apmGuids"
})
public class UnlinkApmItemsFromTarget {

    // Marked required in the schema, so a message without emGuid does not match the declared type.
    @XmlElement(required = true)
    protected String emGuid;
    // No annotation here, so the element is optional and may repeat once per guid.
    protected List<String> apmGuids;

    /**
     * Gets the value of the emGuid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEmGuid() {
        return emGuid;
    }

    /**
     * Sets the value of the emGuid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEmGuid(String value) {
        this.emGuid = value;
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
        // The list is created lazily, so an unmarshalled message without apmGuids elements still
        // returns an empty list rather than null; callers add items through this reference since
        // there is no setter.
        if (apmGuids == null) {
            apmGuids = new ArrayList<String>();
        }
        return this.apmGuids;
    }

}
