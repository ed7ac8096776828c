package oracle.sysman.swlib.impl.component.metadata.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for nfsLocationsDef complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="nfsLocationsDef"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="NFSLocation" type="{urn:oracle:component:metadata:1.0:schema:}extNFSFilesetConfiguration" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nfsLocationsDef", propOrder = {
    "nfsLocation"
})
public class NfsLocationsDef {

    // The schema requires at least one NFSLocation; an empty list is not rejected here.
    @XmlElement(name = "NFSLocation", required = true)
    protected List<ExtNFSFilesetConfiguration> nfsLocation;

    /**
     * Gets the value of the nfsLocation property.
     * 
     */
    public List<ExtNFSFilesetConfiguration> getNFSLocation() {
        // Created lazily and returned live; there is no setter.
        if (nfsLocation == null) {
            nfsLocation = new ArrayList<ExtNFSFilesetConfiguration>();
        }
        return this.nfsLocation;
    }

}
