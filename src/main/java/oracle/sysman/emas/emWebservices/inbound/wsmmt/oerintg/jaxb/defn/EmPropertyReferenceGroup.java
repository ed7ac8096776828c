package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * this type defintion represents a set of referenced property 
 * within the same entity
 * 
 * <p>Java class for EmPropertyReferenceGroup complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="EmPropertyReferenceGroup">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="propertyReference" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EmPropertyReferenceGroup", propOrder = {
    "propertyReference"
})
public class EmPropertyReferenceGroup {

    // Each entry is a plain string naming a property; nothing here checks that the name exists on
    // the entity.
    @XmlElement(required = true)
    protected List<String> propertyReference;

    /**
     * Gets the value of the propertyReference property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the propertyReference property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPropertyReference().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getPropertyReference() {
        // Never returns null; duplicates and document order are kept exactly as read.
        if (propertyReference == null) {
            propertyReference = new ArrayList<String>();
        }
        return this.propertyReference;
    }

}
