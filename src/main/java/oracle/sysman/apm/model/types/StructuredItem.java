package oracle.sysman.apm.model.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Basic structured object in APM. Represents APM objects that have a tree structure.
 * 
 * <p>Java class for structuredItem complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="structuredItem">
 *   &lt;complexContent>
 *     &lt;extension base="{http://apm.sysman.oracle/model/types}item">
 *       &lt;sequence>
 *         &lt;element name="children" type="{http://apm.sysman.oracle/model/types}structuredItem" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "structuredItem", propOrder = {
    "children"
})
public class StructuredItem
    extends Item
{

    // Recursive type: each child is itself a StructuredItem, so the tree can be any depth, and a
    // cycle among children would not terminate when marshalled.
    protected List<StructuredItem> children;

    /**
     * Gets the value of the children property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the children property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getChildren().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StructuredItem }
     * 
     * 
     */
    public List<StructuredItem> getChildren() {
        // Created on first access like the properties list, so a leaf that never asks for children
        // writes no children elements.
        if (children == null) {
            children = new ArrayList<StructuredItem>();
        }
        return this.children;
    }

}
