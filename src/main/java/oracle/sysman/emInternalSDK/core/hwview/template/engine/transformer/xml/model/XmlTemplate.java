/*
 * Root JAXB binding for a Template document. The target type, template name, extension properties,
 * physical metadata, default views and self and child scopes are read from XML. The transient
 * fields are not bound and are only set through setters or the add method: resource locations, a
 * registry of component templates keyed by XmlTemplateId, and a name-indexed cache of the
 * extension properties. Both maps start null and are created on first use by getExtensionProperty
 * and addTgtComponentTemplate.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.XmlTemplateId;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.CollectionsUtil;

@XmlRootElement(name = "Template")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    propOrder = {
        "properties",
        "physicalMetadata",
        "defaultViews",
        "scopeSelf",
        "scopeChild"
    })
public class XmlTemplate {

    @XmlAttribute(name = "targetType", required = true)
    private String targetType;

    @XmlAttribute(name = "templateName", required = true)
    private String templateName;

    // Property elements are nested inside a single Extension wrapper element.
    @XmlElementWrapper(name = "Extension")
    @XmlElement(name = "Property")
    private List<XmlExtensionProperty> properties;

    @XmlElement(name = "PhysicalMetadata")
    private XmlPhysicalMetadata physicalMetadata;

    @XmlElementWrapper(name = "DefaultViews")
    @XmlElement(name = "View")
    private List<XmlView> defaultViews;

    @XmlElement(name = "ScopeSelf")
    private XmlScope scopeSelf;

    @XmlElement(name = "ScopeChild")
    private XmlScope scopeChild;

    // The XmlTransient fields below are ignored by JAXB, so they hold nothing after unmarshalling
    // until set in code.
    @XmlTransient
    private String relativeUrlToResources;
    @XmlTransient
    private String templateAbsoluteBaseDir;

    // Registry of component templates; it stays null until addTgtComponentTemplate or
    // setTgtComponentTemplates supplies a map.
    @XmlTransient
    private Map<XmlTemplateId, XmlTemplate> tgtComponentTemplates;

    // Cache built by getExtensionProperty from the properties list.
    @XmlTransient
    private Map<String, XmlExtensionProperty> propertiesAsMap;

    public XmlTemplate() {
    }

    public void setTargetType(final String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return this.targetType;
    }

    public void setTemplateName(final String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateName() {
        return this.templateName;
    }

    public void setScopeChild(final XmlScope scopeChild) {
        this.scopeChild = scopeChild;
    }

    public XmlScope getScopeChild() {
        return this.scopeChild;
    }

    public void setScopeSelf(final XmlScope scopeSelf) {
        this.scopeSelf = scopeSelf;
    }

    public XmlScope getScopeSelf() {
        return this.scopeSelf;
    }

    public void setProperties(final List<XmlExtensionProperty> properties) {
        this.properties = properties;
    }

    public List<XmlExtensionProperty> getProperties() {
        return CollectionsUtil.toNullSafeList(this.properties);
    }

    // Looks up an extension property by name. The map is built once, from the properties present
    // at the first call, so properties set afterwards are not seen. When two properties share a
    // name, the later one in the list wins because put overwrites. An unknown name yields null.
    public XmlExtensionProperty getExtensionProperty(final String propertyName) {
        // the lookup map is built lazily on first access
        if (this.propertiesAsMap == null) {
            this.propertiesAsMap = new HashMap<>();
            for (XmlExtensionProperty property : getProperties()) {
                this.propertiesAsMap.put(property.getName(), property);
            }
        }
        return this.propertiesAsMap.get(propertyName);
    }

    public void setRelativeUrlToResources(final String relativeUrlToResources) {
        this.relativeUrlToResources = relativeUrlToResources;
    }

    public String getRelativeUrlToResources() {
        return this.relativeUrlToResources;
    }

    public void setTemplateAbsoluteBaseDir(final String templateAbsoluteBaseDir) {
        this.templateAbsoluteBaseDir = templateAbsoluteBaseDir;
    }

    public String getTemplateAbsoluteBaseDir() {
        return this.templateAbsoluteBaseDir;
    }

    @Override
    public String toString() {
        return String.format("XmlTemplate [targetType = %s, templateName = %s]", this.targetType, this.templateName);
    }

    // Creates the registry on first use and returns the template previously stored under the same
    // id, or null if there was none, as Map.put does.
    public XmlTemplate addTgtComponentTemplate(final XmlTemplateId xmlTemplateId, final XmlTemplate tgtComponentTemplate) {
        if (this.tgtComponentTemplates == null) {
            this.tgtComponentTemplates = new HashMap<>();
        }
        return this.tgtComponentTemplates.put(xmlTemplateId, tgtComponentTemplate);
    }

    public XmlTemplate getTgtComponentTemplateById(final XmlTemplateId xmlTemplateId) {
        // Without a registry there is nothing to look up, so null is returned, the same as for an
        // unknown id.
        if (this.tgtComponentTemplates == null) {
            return null;
        } else {
            return this.tgtComponentTemplates.get(xmlTemplateId);
        }
    }

    public void setTgtComponentTemplates(final Map<XmlTemplateId, XmlTemplate> tgtComponentTemplates) {
        this.tgtComponentTemplates = tgtComponentTemplates;
    }

    // Goes through toNullSafeMap, whereas the id lookup checks the field for null itself.
    public Map<XmlTemplateId, XmlTemplate> getTgtComponentTemplates() {
        return CollectionsUtil.toNullSafeMap(this.tgtComponentTemplates);
    }

    public void setDefaultViews(List<XmlView> defaultViews) {
        this.defaultViews = defaultViews;
    }

    public List<XmlView> getDefaultViews() {
        return CollectionsUtil.toNullSafeList(this.defaultViews);
    }

    public void setPhysicalMetadata(final XmlPhysicalMetadata physicalMetadata) {
        this.physicalMetadata = physicalMetadata;
    }

    public XmlPhysicalMetadata getPhysicalMetadata() {
        return this.physicalMetadata;
    }

}
