package oracle.sysman.swlib.impl.component.metadata.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                   Lists all references from a typeddef structure to other typedef structures
 * 
 *              
 * 
 * <p>Java class for tsReferencesDef complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="tsReferencesDef">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}Reference" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tsReferencesDef", propOrder = {
    "reference"
})
public class TsReferencesDef {

    // This holds TsReferenceDef items under the element name Reference, the same name
    // ReferencesDef uses for ReferenceDef. The binding tells them apart by the containing type.
    @XmlElement(name = "Reference")
    protected List<TsReferenceDef> reference;

    /**
     * Gets the value of the reference property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the reference property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReference().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TsReferenceDef }
     * 
     * 
     */
    public List<TsReferenceDef> getReference() {
        // The list is created on first access, so callers always get a live, non-null list.
        if (reference == null) {
            reference = new ArrayList<TsReferenceDef>();
        }
        return this.reference;
    }

}
