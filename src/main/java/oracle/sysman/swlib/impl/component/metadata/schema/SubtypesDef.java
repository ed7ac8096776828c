package oracle.sysman.swlib.impl.component.metadata.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *             Collection of EntitySubtype's
 * 
 *          
 * 
 * <p>Java class for subtypesDef complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="subtypesDef">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}EntitySubtype" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}EntitySubtypeXml" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "subtypesDef", propOrder = {
    "entitySubtype",
    "entitySubtypeXml"
})
public class SubtypesDef {

    // Inline subtypes and file-stub subtypes are kept in separate lists. Marshalling writes all
    // EntitySubtype elements before any EntitySubtypeXml, as propOrder requires.
    @XmlElement(name = "EntitySubtype")
    protected List<EntitySubtypeDef> entitySubtype;
    @XmlElement(name = "EntitySubtypeXml")
    protected List<StubDef> entitySubtypeXml;

    /**
     * Gets the value of the entitySubtype property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the entitySubtype property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEntitySubtype().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link EntitySubtypeDef }
     * 
     * 
     */
    public List<EntitySubtypeDef> getEntitySubtype() {
        // The list is created lazily, so the getter never returns null. Changes made through the
        // returned list are marshalled later.
        if (entitySubtype == null) {
            entitySubtype = new ArrayList<EntitySubtypeDef>();
        }
        return this.entitySubtype;
    }

    /**
     * Gets the value of the entitySubtypeXml property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the entitySubtypeXml property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEntitySubtypeXml().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StubDef }
     * 
     * 
     */
    public List<StubDef> getEntitySubtypeXml() {
        // The same lazy creation applies here, so an absent EntitySubtypeXml reads as an empty
        // list.
        if (entitySubtypeXml == null) {
            entitySubtypeXml = new ArrayList<StubDef>();
        }
        return this.entitySubtypeXml;
    }

}
