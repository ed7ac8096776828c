package oracle.sysman.db.dbreplay.pojo.xml.replaycalibration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Only a root element bound to a named element can be marshalled by itself. Both captures and
 * capture are roots here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "capture"
})
@XmlRootElement(name = "captures")
public class Captures {

    protected List<Capture> capture;

    /**
     * Gets the value of the capture property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the capture property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCapture().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Capture }
     * 
     * 
     */
    public List<Capture> getCapture() {
        // A new list is created on first access, so an empty captures element yields an empty
        // list.
        if (capture == null) {
            capture = new ArrayList<Capture>();
        }
        return this.capture;
    }

}
