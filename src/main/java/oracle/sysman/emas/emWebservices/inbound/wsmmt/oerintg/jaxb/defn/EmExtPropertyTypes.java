package oracle.sysman.emas.emWebservices.inbound.wsmmt.oerintg.jaxb.defn;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Used to capture an extendedProperties which can be of type
 * simple, entityReference, list or a map.
 * 
 * <p>Java class for EmExtPropertyTypes complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="EmExtPropertyTypes">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="simple" type="{http://xmlns.oracle.com/EnterpriseManager/EmOerIntg/111020/defn/}EmPropertyTypesEnum" minOccurs="0"/>
 *         &lt;element name="entityReference" type="{http://xmlns.oracle.com/EnterpriseManager/EmOerIntg/111020/defn/}EmEntityReference" minOccurs="0"/>
 *         &lt;element name="list" type="{http://xmlns.oracle.com/EnterpriseManager/EmOerIntg/111020/defn/}EmList" minOccurs="0"/>
 *         &lt;element name="map" type="{http://xmlns.oracle.com/EnterpriseManager/EmOerIntg/111020/defn/}EmMap" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EmExtPropertyTypes", propOrder = {
    "simple",
    "entityReference",
    "list",
    "map"
})
public class EmExtPropertyTypes {

    // Every field is optional and nothing here stops more than one being set; each one left null
    // is simply omitted when marshalled.
    @XmlSchemaType(name = "string")
    protected EmPropertyTypesEnum simple;
    // Marshalled as a child element, unlike EmEntityReference's own fields, which are attributes.
    protected EmEntityReference entityReference;
    // Elements are written in the propOrder sequence simple, entityReference, list, map, whatever
    // order the setters were called in.
    protected EmList list;
    // The map field may coexist with the others; callers deciding the property's kind must pick
    // which one wins.
    protected EmMap map;

    /**
     * Gets the value of the simple property.
     * 
     * @return
     *     possible object is
     *     {@link EmPropertyTypesEnum }
     *     
     */
    public EmPropertyTypesEnum getSimple() {
        return simple;
    }

    /**
     * Sets the value of the simple property.
     * 
     * @param value
     *     allowed object is
     *     {@link EmPropertyTypesEnum }
     *     
     */
    public void setSimple(EmPropertyTypesEnum value) {
        this.simple = value;
    }

    /**
     * Gets the value of the entityReference property.
     * 
     * @return
     *     possible object is
     *     {@link EmEntityReference }
     *     
     */
    public EmEntityReference getEntityReference() {
        return entityReference;
    }

    /**
     * Sets the value of the entityReference property.
     * 
     * @param value
     *     allowed object is
     *     {@link EmEntityReference }
     *     
     */
    public void setEntityReference(EmEntityReference value) {
        this.entityReference = value;
    }

    /**
     * Gets the value of the list property.
     * 
     * @return
     *     possible object is
     *     {@link EmList }
     *     
     */
    public EmList getList() {
        return list;
    }

    /**
     * Sets the value of the list property.
     * 
     * @param value
     *     allowed object is
     *     {@link EmList }
     *     
     */
    public void setList(EmList value) {
        this.list = value;
    }

    /**
     * Gets the value of the map property.
     * 
     * @return
     *     possible object is
     *     {@link EmMap }
     *     
     */
    public EmMap getMap() {
        return map;
    }

    /**
     * Sets the value of the map property.
     * 
     * @param value
     *     allowed object is
     *     {@link EmMap }
     *     
     */
    public void setMap(EmMap value) {
        this.map = value;
    }

}
