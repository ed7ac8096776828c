package oracle.sysman.swlib.impl.component.metadata.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for httpLocationsDef complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="httpLocationsDef"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="HTTPLocation" type="{urn:oracle:component:metadata:1.0:schema:}extHTTPFilesetConfiguration" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "httpLocationsDef", propOrder = {
    "httpLocation"
})
public class HttpLocationsDef {

    // At least one HTTPLocation is required by the schema, which plain unmarshalling does not
    // check.
    @XmlElement(name = "HTTPLocation", required = true)
    protected List<ExtHTTPFilesetConfiguration> httpLocation;

    /**
     * Gets the value of the httpLocation property.
     * 
     */
    public List<ExtHTTPFilesetConfiguration> getHTTPLocation() {
        // Created lazily and returned live; changes to it are marshalled.
        if (httpLocation == null) {
            httpLocation = new ArrayList<ExtHTTPFilesetConfiguration>();
        }
        return this.httpLocation;
    }

}
