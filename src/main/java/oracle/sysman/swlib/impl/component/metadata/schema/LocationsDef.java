package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for locationsDef complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="locationsDef"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;all&gt;
 *         &lt;element name="HTTPLocations" type="{urn:oracle:component:metadata:1.0:schema:}httpLocationsDef" minOccurs="0"/&gt;
 *         &lt;element name="NFSLocations" type="{urn:oracle:component:metadata:1.0:schema:}nfsLocationsDef" minOccurs="0"/&gt;
 *         &lt;element name="ExtAgentLocations" type="{urn:oracle:component:metadata:1.0:schema:}extAgentLocationsDef" minOccurs="0"/&gt;
 *       &lt;/all&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "locationsDef", propOrder = {

})
public class LocationsDef {

    // All three location groups are optional and may appear in any order; each getter returns null
    // when its element is absent, with no lazy creation.
    @XmlElement(name = "HTTPLocations")
    protected HttpLocationsDef httpLocations;
    @XmlElement(name = "NFSLocations")
    protected NfsLocationsDef nfsLocations;
    // Null when no ExtAgentLocations element is present.
    @XmlElement(name = "ExtAgentLocations")
    protected ExtAgentLocationsDef extAgentLocations;

    /**
     * Gets the value of the httpLocations property.
     *
     *
     */
    public HttpLocationsDef getHTTPLocations() {
        return httpLocations;
    }

    /**
     * Sets the value of the httpLocations property.
     *
     *
     */
    public void setHTTPLocations(HttpLocationsDef value) {
        this.httpLocations = value;
    }

    /**
     * Gets the value of the nfsLocations property.
     *
     *
     */
    public NfsLocationsDef getNFSLocations() {
        return nfsLocations;
    }

    /**
     * Sets the value of the nfsLocations property.
     *
     *
     */
    public void setNFSLocations(NfsLocationsDef value) {
        this.nfsLocations = value;
    }

    /**
     * Gets the value of the extAgentLocations property.
     *
     *
     */
    public ExtAgentLocationsDef getExtAgentLocations() {
        return extAgentLocations;
    }

    /**
     * Sets the value of the extAgentLocations property.
     *
     *
     */
    public void setExtAgentLocations(ExtAgentLocationsDef value) {
        this.extAgentLocations = value;
    }

}
