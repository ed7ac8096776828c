package oracle.sysman.emas.model.diagagent.dynaui;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the fields directly, so these accessors are not used during marshalling and
 * unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AgentDetails", propOrder = {
        "jobSubmitter",
        "dynamicComponents"
})
public class AgentDetails {

    // Mapped to the XML element name "job-submitter", not to the Java field name.
    @XmlElement(name = "job-submitter", required = true)
    protected String jobSubmitter;
    @XmlElement(required = true)
    protected DynamicComponents dynamicComponents;
    // The name and description come from XML attributes, not child elements, and both are
    // optional.
    @XmlAttribute
    protected String name;
    @XmlAttribute
    protected String desc;

    /**
     * Gets the value of the jobSubmitter property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJobSubmitter() {
        return jobSubmitter;
    }

    /**
     * Sets the value of the jobSubmitter property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJobSubmitter(String value) {
        this.jobSubmitter = value;
    }

    /**
     * Gets the value of the dynamicComponents property.
     * 
     * @return
     *     possible object is
     *     {@link DynamicComponents }
     *     
     */
    public DynamicComponents getDynamicComponents() {
        return dynamicComponents;
    }

    /**
     * Sets the value of the dynamicComponents property.
     * 
     * @param value
     *     allowed object is
     *     {@link DynamicComponents }
     *     
     */
    public void setDynamicComponents(DynamicComponents value) {
        this.dynamicComponents = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the desc property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDesc() {
        return desc;
    }

    /**
     * Sets the value of the desc property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDesc(String value) {
        this.desc = value;
    }

}
