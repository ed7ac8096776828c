package oracle.sysman.swlib.impl.component.metadata.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for extAgentLocationsDef complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="extAgentLocationsDef"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="ExtAgentLocation" type="{urn:oracle:component:metadata:1.0:schema:}extAgentFilesetConfiguration" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "extAgentLocationsDef", propOrder = {
    "extAgentLocation"
})
public class ExtAgentLocationsDef {

    // The schema requires at least one ExtAgentLocation, but an empty list is not rejected here
    // unless a schema validates the document.
    @XmlElement(name = "ExtAgentLocation", required = true)
    protected List<ExtAgentFilesetConfiguration> extAgentLocation;

    /**
     * Gets the value of the extAgentLocation property.
     * 
     */
    public List<ExtAgentFilesetConfiguration> getExtAgentLocation() {
        // The list is created lazily and the live list is returned, so callers add or remove
        // entries through it; there is no setter.
        if (extAgentLocation == null) {
            extAgentLocation = new ArrayList<ExtAgentFilesetConfiguration>();
        }
        return this.extAgentLocation;
    }

}
