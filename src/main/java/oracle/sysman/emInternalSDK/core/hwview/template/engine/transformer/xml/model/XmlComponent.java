/*
 * Models one Component element of the template XML: its name and required type, labels, dimension,
 * backgrounds, target information sections, actions and extension properties, each list read from
 * its own wrapper element. JAXB fills the fields directly, and every list getter passes its field
 * through CollectionsUtil.toNullSafeList before returning it. The template info is not part of the
 * XML and is only present once setTemplateInfo has been called by the loading code.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlTransient;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.HwViewComponentType;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.CollectionsUtil;

/**
 * Represent the 'Component' element from the XML template file. 
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class XmlComponent {

    @XmlAttribute(name="name", required = true)
    private String name;

    /**
     * The wrapper annotation means the XML nests each Label inside a single Labels element; the
     * other lists follow the same pattern under Backgrounds, TargetInformation, Actions and
     * Extension.
     */
    @XmlElementWrapper(name = "Labels")
    @XmlElement(name="Label")
    private List<XmlLabel> labels;
    
    @XmlElement(name="Dimension", required = true)
    private XmlDimension dimension;
    
    @XmlElementWrapper(name = "Backgrounds", required = true)
    @XmlElement(name="Background", required = true)
    private List<XmlBackground> backgrounds;
    
    
    @XmlElementWrapper(name = "TargetInformation")
    @XmlElement(name="Section")
    private List<XmlTargetInfoSection> targetInfoSections;
    
    @XmlElementWrapper(name = "Actions")
    @XmlElement(name="Action")
    private List<XmlAction> actions;
    
    @XmlElementWrapper(name = "Extension")
    @XmlElement(name="Property")
    private List<XmlExtensionProperty> properties;
    
    @XmlAttribute(name="componentType", required = true)
    private HwViewComponentType componentType;
    
    /**
     * Excluded from binding, so it stays null after unmarshalling until setTemplateInfo is called.
     */
    @XmlTransient
    private XmlTemplateInfo templateInfo;
    
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setLabels(List<XmlLabel> labels) {
        this.labels = labels;
    }

    public List<XmlLabel> getLabels() {
        return CollectionsUtil.toNullSafeList(labels);
    }

    public void setDimension(XmlDimension dimension) {
        this.dimension = dimension;
    }

    public XmlDimension getDimension() {
        return dimension;
    }

    public void setBackgrounds(List<XmlBackground> backgrounds) {
        this.backgrounds = backgrounds;
    }

    public List<XmlBackground> getBackgrounds() {
        return CollectionsUtil.toNullSafeList(backgrounds);
    }

    /**
     * The parameter name differs from the field, but the list is stored as targetInfoSections.
     */
    public void setTargetInfoSections(List<XmlTargetInfoSection> metricSection) {
        this.targetInfoSections = metricSection;
    }

    public List<XmlTargetInfoSection> getTargetInfoSections() {
        return CollectionsUtil.toNullSafeList(targetInfoSections);
    }

    public void setComponentType(HwViewComponentType componentType) {
        this.componentType = componentType;
    }

    /**
     * Falls back to OTHER when no type was bound, so this getter never returns null; toString
     * reads the raw field instead and can print null.
     */
    public HwViewComponentType getComponentType() {
        if (componentType == null) {
            return HwViewComponentType.OTHER;
        }
        return componentType;
    }

    public void setProperties(List<XmlExtensionProperty> properties) {
        this.properties = properties;
    }

    public List<XmlExtensionProperty> getProperties() {
        return CollectionsUtil.toNullSafeList(properties);
    }
    
    @Override
    public String toString() {
        return String.format("XmlComponent [name = %s; componentType = %s]", name, componentType);
    }

    public void setTemplateInfo(XmlTemplateInfo templateInfo) {
        this.templateInfo = templateInfo;
    }

    public XmlTemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    public void setActions(List<XmlAction> actions) {
        this.actions = actions;
    }

    public List<XmlAction> getActions() {
        return CollectionsUtil.toNullSafeList(actions);
    }
}
