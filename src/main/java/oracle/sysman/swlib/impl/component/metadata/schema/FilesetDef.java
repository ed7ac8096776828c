package oracle.sysman.swlib.impl.component.metadata.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fileset Def
 * <br>
 * Fileset is a list of files associated to a storage plugin with a location ref.
 *
 *
 * <p>Java class for filesetDef complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="filesetDef"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="FileEntry" type="{urn:oracle:component:metadata:1.0:schema:}fileEntryDef" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="storagePluginType" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="storageLocation" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "filesetDef", propOrder = {
    "fileEntry"
})
public class FilesetDef {
    // The schema needs at least one FileEntry, but an empty list passes unless it is validated.
    @XmlElement(name = "FileEntry", required = true)
    protected List<FileEntryDef> fileEntry;
    // Optional; null when absent.
    @XmlAttribute(name = "storagePluginType")
    protected String storagePluginType;
    @XmlAttribute(name = "storageLocation")
    protected String storageLocation;

    /**
     * Gets the value of the fileEntry property.
     *
     */
    public List<FileEntryDef> getFileEntry() {
        // Lazily created and returned live, so there is no setter; callers change entries through
        // this list.
        if (this.fileEntry == null) {
            this.fileEntry = new ArrayList<FileEntryDef>();
        }
        return this.fileEntry;
    }

    /**
     * Gets the value of the storagePluginType property.
     *
     */
    public String getStoragePluginType() {
        return this.storagePluginType;
    }

    /**
     * Sets the value of the storagePluginType property.
     *
     */
    public void setStoragePluginType(final String value) {
        this.storagePluginType = value;
    }

    /**
     * Gets the value of the storageLocation property.
     *
     */
    public String getStorageLocation() {
        return this.storageLocation;
    }

    /**
     * Sets the value of the storageLocation property.
     *
     */
    public void setStorageLocation(final String value) {
        this.storageLocation = value;
    }

}
