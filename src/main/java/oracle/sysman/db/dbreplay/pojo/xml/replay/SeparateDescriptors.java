package oracle.sysman.db.dbreplay.pojo.xml.replay;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * There is no setter, so the list is filled only through the live list that the getter returns.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "separateDescriptors", propOrder = {
    "separateDescriptor"
})
public class SeparateDescriptors {

    protected List<SeparateDescriptor> separateDescriptor;

    /**
     * Gets the value of the separateDescriptor property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the separateDescriptor property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSeparateDescriptor().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SeparateDescriptor }
     * 
     * 
     */
    public List<SeparateDescriptor> getSeparateDescriptor() {
        // The list is created on the first call and the same list is returned on later calls. It
        // is not synchronized.
        if (separateDescriptor == null) {
            separateDescriptor = new ArrayList<SeparateDescriptor>();
        }
        return this.separateDescriptor;
    }

}
