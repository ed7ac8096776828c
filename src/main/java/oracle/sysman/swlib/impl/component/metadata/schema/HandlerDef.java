package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Handler Def 
 * 
 * Handler that is used to collect target specific information 
 * in addition to the existing cataloging mechanisms. 
 * Here className represents the class implementing the handler
 * and jarFile is the jar containing that class.
 * 
 * <p>Java class for handlerDef complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="handlerDef"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;attribute name="className" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="jarFile" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "handlerDef")
public class HandlerDef {

    /**
     * Both attributes are required by the schema; a missing one reads as null unless the document
     * is validated.
     */
    @XmlAttribute(name = "className", required = true)
    protected String className;
    /**
     * Null if absent, as with className.
     */
    @XmlAttribute(name = "jarFile", required = true)
    protected String jarFile;

    /**
     * Gets the value of the className property.
     *
     *
     */
    public String getClassName() {
        return className;
    }

    /**
     * Sets the value of the className property.
     *
     *
     */
    public void setClassName(String value) {
        this.className = value;
    }

    /**
     * Gets the value of the jarFile property.
     *
     *
     */
    public String getJarFile() {
        return jarFile;
    }

    /**
     * Sets the value of the jarFile property.
     *
     *
     */
    public void setJarFile(String value) {
        this.jarFile = value;
    }

}
