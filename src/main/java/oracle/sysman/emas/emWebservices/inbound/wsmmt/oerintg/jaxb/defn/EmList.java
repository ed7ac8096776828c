package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * In case the value of the property is list of values,
 * them EmListProperty would capture the value.               
 * 
 * <p>Java class for EmList complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="EmList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="property" type="{http://xmlns.oracle.com/EnterpriseManager/EmOerIntg/111020/defn/}EmListProperty" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EmList", propOrder = {
    "property"
})
public class EmList {

    // Required by the schema with at least one entry, but JAXB does not enforce that on marshal,
    // so an empty list writes no property elements.
    @XmlElement(required = true)
    protected List<EmListProperty> property;

    /**
     * Gets the value of the property property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the property property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProperty().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link EmListProperty }
     * 
     * 
     */
    public List<EmListProperty> getProperty() {
        // Created lazily so callers never see null; an unmarshalled document with no property
        // elements also yields an empty list here.
        if (property == null) {
            property = new ArrayList<EmListProperty>();
        }
        return this.property;
    }

}
