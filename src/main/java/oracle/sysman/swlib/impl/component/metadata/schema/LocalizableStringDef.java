package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for localizableStringDef complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="localizableStringDef"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;attribute name="default" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="nlsid" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "localizableStringDef")
public class LocalizableStringDef {

    /**
     * Named _default because default is a Java keyword; the XML attribute name is still "default".
     */
    @XmlAttribute(name = "default", required = true)
    protected String _default;
    /**
     * Optional; null when no nlsid is given.
     */
    @XmlAttribute(name = "nlsid")
    protected String nlsid;

    /**
     * Gets the value of the default property.
     *
     *
     */
    public String getDefault() {
        return _default;
    }

    /**
     * Sets the value of the default property.
     *
     *
     */
    public void setDefault(String value) {
        this._default = value;
    }

    /**
     * Gets the value of the nlsid property.
     *
     *
     */
    public String getNlsid() {
        return nlsid;
    }

    /**
     * Sets the value of the nlsid property.
     *
     *
     */
    public void setNlsid(String value) {
        this.nlsid = value;
    }

}
