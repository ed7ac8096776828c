package oracle.sysman.swlib.impl.component.metadata.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for foldersDef complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="foldersDef"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Folder" type="{urn:oracle:component:metadata:1.0:schema:}folderDef" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="FolderXml" type="{urn:oracle:component:metadata:1.0:schema:}stubDef" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "foldersDef", propOrder = {
    "folder",
    "folderXml"
})
public class FoldersDef {

    // Folder and FolderXml form a fixed sequence, with all Folder elements marshalled before any
    // FolderXml.
    @XmlElement(name = "Folder")
    protected List<FolderDef> folder;
    @XmlElement(name = "FolderXml")
    protected List<StubDef> folderXml;

    /**
     * Gets the value of the folder property.
     * 
     */
    public List<FolderDef> getFolder() {
        // Created lazily; the live list is returned and is empty rather than null when no Folder
        // elements exist.
        if (folder == null) {
            folder = new ArrayList<FolderDef>();
        }
        return this.folder;
    }

    /**
     * Gets the value of the folderXml property.
     *
     */
    public List<StubDef> getFolderXml() {
        // The same lazy, live-list rule as getFolder.
        if (folderXml == null) {
            folderXml = new ArrayList<StubDef>();
        }
        return this.folderXml;
    }

}
