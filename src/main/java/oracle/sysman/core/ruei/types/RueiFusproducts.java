package oracle.sysman.core.ruei.types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The response wrapper, holding a repeated list of fusproduct elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ruei-fusproducts", propOrder = {
    "fusproduct"
})
public class RueiFusproducts {

    protected List<Fusproduct> fusproduct;

    /**
     * Gets the value of the fusproduct property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the fusproduct property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFusproduct().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Fusproduct }
     * 
     * 
     */
    public List<Fusproduct> getFusproduct() {
        // The list is created on first access, so this getter never returns null and an empty
        // response yields an empty list.
        if (fusproduct == null) {
            fusproduct = new ArrayList<Fusproduct>();
        }
        return this.fusproduct;
    }

}
