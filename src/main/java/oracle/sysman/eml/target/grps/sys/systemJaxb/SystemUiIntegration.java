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
 *         &lt;element ref="{}general"/>
 *         &lt;element ref="{}region" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}emcli_integration"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "general",
        "region",
        "emcliIntegration"
})
@XmlRootElement(name = "systemUiIntegration")
public class SystemUiIntegration {

    // general is required and written first; propOrder fixes the element order as general, then
    // regions, then emcli_integration, matching the schema sequence.
    @XmlElement(required = true)
    protected General general;
    // With no annotation the element name defaults to "region"; zero or more may occur.
    protected List<Region> region;
    // The schema lists emcli_integration without minOccurs="0", yet this element is not marked
    // required, so it may be null after unmarshalling.
    @XmlElement(name = "emcli_integration")
    protected EmcliIntegration emcliIntegration;

    /**
     * Gets the value of the general property.
     *
     * @return possible object is
     *         { @link General }
     */
    public General getGeneral() {
        return general;
    }

    /**
     * Sets the value of the general property.
     *
     * @param value allowed object is
     *              { @link General }
     */
    public void setGeneral(General value) {
        this.general = value;
    }

    /**
     * Gets the value of the region property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the region property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRegion().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * { @link Region }
     */
    public List<Region> getRegion() {
        // Lazily created so the getter never returns null; regions are kept in document order, not
        // sorted by displayOrder.
        if (region == null) {
            region = new ArrayList<Region>();
        }
        return this.region;
    }

    /**
     * Gets the value of the emcliIntegration property.
     *
     * @return possible object is
     *         { @link EmcliIntegration }
     */
    public EmcliIntegration getEmcliIntegration() {
        // May be null when the document has no emcli_integration element.
        return emcliIntegration;
    }

    /**
     * Sets the value of the emcliIntegration property.
     *
     * @param value allowed object is
     *              { @link EmcliIntegration }
     */
    public void setEmcliIntegration(EmcliIntegration value) {
        this.emcliIntegration = value;
    }

}
