package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * In case the property is map type of key value pair,
 * them key value pair would capture the value.
 * 
 * <p>Java class for EmMap complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="EmMap">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="keyValuePair" type="{http://xmlns.oracle.com/EnterpriseManager/EmOerIntg/111020/defn/}EmMapProperty" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EmMap", propOrder = {
    "keyValuePair"
})
public class EmMap {

    // Required by the schema with at least one pair; an empty list marshals to an EmMap with no
    // children.
    @XmlElement(required = true)
    protected List<EmMapProperty> keyValuePair;

    /**
     * Gets the value of the keyValuePair property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the keyValuePair property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getKeyValuePair().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link EmMapProperty }
     * 
     * 
     */
    public List<EmMapProperty> getKeyValuePair() {
        // Lazily created so the getter never returns null; entries are kept in document order and
        // duplicate keys are not merged.
        if (keyValuePair == null) {
            keyValuePair = new ArrayList<EmMapProperty>();
        }
        return this.keyValuePair;
    }

}
