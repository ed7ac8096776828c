package oracle.sysman.emas.model.diagagent.dynaui;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper type that holds the repeated dynamicComponent elements as one list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DynamicComponents", propOrder = {
        "dynamicComponent"
})
public class DynamicComponents {

    @XmlElement(required = true)
    protected List<DynamicComponent> dynamicComponent;

    /**
     * Gets the value of the dynamicComponent property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the dynamicComponent property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDynamicComponent().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DynamicComponent }
     * 
     * 
     */
    public List<DynamicComponent> getDynamicComponent() {
        // Created lazily, so callers always get a list they can change, never null.
        if (dynamicComponent == null) {
            dynamicComponent = new ArrayList<DynamicComponent>();
        }
        return this.dynamicComponent;
    }

}
