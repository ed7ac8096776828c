package oracle.sysman.ai.compositeapp.pojo.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StaticRegion complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StaticRegion")
public class StaticRegion {

    @XmlAttribute(required = true)
    protected String taskFlowId;
    /**
     * As a primitive, render has no null state, so a missing attribute reads as false.
     */
    @XmlAttribute(required = true)
    protected boolean render;

    /**
     * Gets the value of the taskFlowId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTaskFlowId() {
        return taskFlowId;
    }

    /**
     * Sets the value of the taskFlowId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTaskFlowId(String value) {
        this.taskFlowId = value;
    }

    /**
     * Gets the value of the render property.
     * 
     */
    public boolean isRender() {
        // Stays false unless the template sets it to true.
        return render;
    }

    /**
     * Sets the value of the render property.
     * 
     */
    public void setRender(boolean value) {
        this.render = value;
    }

}
