/*
 * Holds one Action entry as JAXB binds it from the template XML: a required label resource and
 * task flow, plus an optional icon, validity condition, popup window size and action type. With
 * field access JAXB writes the fields directly, so the setters and getters serve code that builds
 * or reads the object after binding.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.action.HwViewActionType;

/**
 * Object that represents an Action taken from the template xml file. 
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class XmlAction {

    @XmlAttribute(name="labelTextResource", required=true)
    private String labelTextResource;
    
    @XmlAttribute(name="iconImageUrl")
    private String iconImageUrl;
    
    @XmlElement(name="TaskFlow", required=true)
    private XmlTaskFlow taskFlow;
    
    @XmlElement(name="ValidIf", required=false)
    private XmlValidIf validIf;
    
    /**
     * Boxed so that a missing attribute stays null instead of becoming zero; windowHeight below
     * follows the same rule.
     */
    @XmlAttribute(name="windowWidth", required=false)
    private Integer windowWidth;
    
    @XmlAttribute(name="windowHeight", required=false)
    private Integer windowHeight;
    
    /**
     * JAXB maps the attribute text onto a HwViewActionType constant, and the field stays null when
     * the attribute is absent.
     */
    @XmlAttribute(name="type", required=false)
    private HwViewActionType type;
    
    public void setLabelTextResource(String labelTextResource) {
        this.labelTextResource = labelTextResource;
    }
    
    public String getLabelTextResource() {
        return labelTextResource;
    }

    public void setTaskFlow(XmlTaskFlow taskFlow) {
        this.taskFlow = taskFlow;
    }

    public XmlTaskFlow getTaskFlow() {
        return taskFlow;
    }

    public void setValidIf(XmlValidIf validIf) {
        this.validIf = validIf;
    }

    public XmlValidIf getValidIf() {
        return validIf;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    public void setWindowWidth(Integer windowWidth) {
        this.windowWidth = windowWidth;
    }

    public Integer getWindowWidth() {
        return windowWidth;
    }

    public void setWindowHeight(Integer windowHeight) {
        this.windowHeight = windowHeight;
    }

    public Integer getWindowHeight() {
        return windowHeight;
    }

    public void setType(HwViewActionType type) {
        this.type = type;
    }

    public HwViewActionType getType() {
        return type;
    }
    
    /**
     * Reads the id from the nested task flow and pairs it with the label resource.
     */
    @Override
    public String toString() {
        return String.format("XmlAction [taskFlowId = '%s'; labelTextResource = '%s'.",
                taskFlow.getId(),
                labelTextResource);
    }
}
