package oracle.sysman.swlib.impl.component.metadata.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *             Collection of EntityTypes's.
 * 
 *          
 * 
 * <p>Java class for typesDef complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="typesDef">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}EntityType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}EntityTypeXml" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "typesDef", propOrder = {
    "entityType",
    "entityTypeXml"
})
public class TypesDef {

    // Inline types are written before EntityTypeXml file stubs, following propOrder.
    @XmlElement(name = "EntityType")
    protected List<EntityTypeDef> entityType;
    @XmlElement(name = "EntityTypeXml")
    protected List<StubDef> entityTypeXml;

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
     * {@link EntityTypeDef }
     * 
     * 
     */
    public List<EntityTypeDef> getEntityType() {
        // Lazy creation means no empty list is stored unless the getter is called.
        if (entityType == null) {
            entityType = new ArrayList<EntityTypeDef>();
        }
        return this.entityType;
    }

    /**
     * Gets the value of the entityTypeXml property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the entityTypeXml property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEntityTypeXml().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StubDef }
     * 
     * 
     */
    public List<StubDef> getEntityTypeXml() {
        // The same lazy creation applies to the stub list.
        if (entityTypeXml == null) {
            entityTypeXml = new ArrayList<StubDef>();
        }
        return this.entityTypeXml;
    }

}
