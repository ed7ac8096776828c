package oracle.sysman.eml.target.grps.sys.systemJaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p/>
 * <p/>
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}emcli_handler" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "emcliHandler"
})
@XmlRootElement(name = "emcli_integration")
public class EmcliIntegration {

    // The schema wants at least one handler, but an empty list is still accepted here and yields
    // no emcli_handler elements when marshalled.
    @XmlElement(name = "emcli_handler", required = true)
    protected List<EmcliHandler> emcliHandler;

    /**
     * Gets the value of the emcliHandler property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the emcliHandler property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEmcliHandler().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * { @link EmcliHandler }
     */
    public List<EmcliHandler> getEmcliHandler() {
        // Lazily created so callers can always add to the returned list; it is the live field, so
        // edits change this object directly.
        if (emcliHandler == null) {
            emcliHandler = new ArrayList<EmcliHandler>();
        }
        return this.emcliHandler;
    }

}
