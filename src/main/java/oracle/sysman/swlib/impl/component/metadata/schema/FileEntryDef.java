package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for fileEntryDef complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="fileEntryDef"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;all&gt;
 *         &lt;element name="path" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="sourcePath" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="suSourcePath" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *       &lt;/all&gt;
 *       &lt;attribute name="mainfile" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fileEntryDef", propOrder = {

})
public class FileEntryDef {
    // path is the only required element of the xs:all group, though null is still possible without
    // validation.
    @XmlElement(required = true)
    protected String path;
    // The element name defaults to the field name, so renaming this field changes the XML element
    // name.
    protected String sourcePath;
    // The element name also comes from the field name; null when absent.
    protected String suSourcePath;
    // Boxed Boolean with no default applied.
    @XmlAttribute(name = "mainfile")
    protected Boolean mainfile;

    /**
     * Gets the value of the path property.
     *
     */
    public String getPath() {
        return this.path;
    }

    /**
     * Sets the value of the path property.
     *
     */
    public void setPath(final String value) {
        this.path = value;
    }

    /**
     * Gets the value of the sourcePath property.
     *
     */
    public String getSourcePath() {
        return this.sourcePath;
    }

    /**
     * Sets the value of the sourcePath property.
     *
     */
    public void setSourcePath(final String value) {
        this.sourcePath = value;
    }

    /**
     * Gets the value of the suSourcePath property.
     *
     */
    public String getSuSourcePath() {
        return this.suSourcePath;
    }

    /**
     * Sets the value of the suSourcePath property.
     *
     */
    public void setSuSourcePath(final String value) {
        this.suSourcePath = value;
    }

    /**
     * Gets the value of the mainfile property.
     *
     */
    public Boolean isMainfile() {
        // Unlike isHidden elsewhere, this returns the raw Boolean, so it is null when the
        // attribute is absent; unboxing it without a null check throws.
        return this.mainfile;
    }

    /**
     * Sets the value of the mainfile property.
     *
     */
    public void setMainfile(final Boolean value) {
        this.mainfile = value;
    }

}
