package oracle.sysman.assistants.rcu.backend.xmldata.jaxb.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{}JarPath"/&gt;
 *         &lt;element ref="{}ClassName"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "jarPath",
    "className"
})
@XmlRootElement(name = "ResourceBundle")
public class ResourceBundle {

    // This class shares its simple name with java.util.ResourceBundle; code that imports both must
    // fully qualify one of them.
    @XmlElement(name = "JarPath", required = true)
    protected String jarPath;
    // JarPath must come before ClassName, in the order fixed by propOrder.
    @XmlElement(name = "ClassName", required = true)
    protected String className;

    /**
     * Gets the value of the jarPath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJarPath() {
        // Returns the path exactly as written in the XML, without resolving it.
        return jarPath;
    }

    /**
     * Sets the value of the jarPath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJarPath(String value) {
        this.jarPath = value;
    }

    /**
     * Gets the value of the className property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClassName() {
        return className;
    }

    /**
     * Sets the value of the className property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClassName(String value) {
        this.className = value;
    }

}
