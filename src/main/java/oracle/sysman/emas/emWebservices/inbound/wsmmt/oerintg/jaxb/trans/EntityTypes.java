package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.trans;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Class to unmarshall the xml response. Provides access to the values of the object properties.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "entityType"
})
@XmlRootElement(name = "entityTypes")
@SuppressWarnings("unused")
public class EntityTypes {

    // No required flag here, and the lazy getter still turns a missing list into an empty one.
    protected List<EntityType> entityType;

    /**
     * Gets the value of the entityType property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the entityType property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEntityType().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link EntityType }
     * 
     * 
     */
    public List<EntityType> getEntityType() {
        // Lazy creation means an entityTypes document with no children reads as an empty list.
        if (entityType == null) {
            entityType = new ArrayList<EntityType>();
        }
        return this.entityType;
    }

}
