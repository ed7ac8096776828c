package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.trans;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Used to unmarshall the XML response to access its property values.
 *
 */


@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "property"
})
@XmlRootElement(name = "properties")
@SuppressWarnings("unused")
public class Properties {

    // required=true affects only the schema; the getter below still creates the list on demand.
    @XmlElement(required = true)
    protected List<EntityTransProperty> property;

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
     * {@link EntityTransProperty }
     * 
     * 
     */
    public List<EntityTransProperty> getProperty() {
        // Lazy creation keeps callers from getting null when no property elements were present.
        if (property == null) {
            property = new ArrayList<EntityTransProperty>();
        }
        return this.property;
    }

}
