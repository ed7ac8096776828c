package oracle.sysman.db.dbreplay.pojo.xml.replayschedule;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <complexType>
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element ref="{http://xmlns.oracle.com/sysman/db/dbreplay}capture" maxOccurs="unbounded" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "capture"
})
@XmlRootElement(name = "captures")
public class Captures {

    // Left null until first read, so an unmarshalled captures element with no capture children
    // costs no list allocation.
    protected List<Capture> capture;

    public Captures() {
        super();
    }

    /**
     * Gets the value of the capture property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the Java representation
     * of the XML document.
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
        // Lazily creates the list so callers never see null; the same instance is returned on
        // later calls and edits to it are marshalled.
        if (capture == null) {
            capture = new ArrayList<Capture>();
        }
        return capture;
    }

}
