/*
 * Holds one extension Property, a name with a literal value or a dynamic resource, and converts it
 * to a HwViewExtensionProperty using the context the caller supplies.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

import oracle.sysman.emInternalSDK.core.hwview.model.converter.HwViewConvertible;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.extension.HwViewExtensionProperty;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.DynamicResourceHelper;

/**
 * Object that represents an individual extension property. 
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class XmlExtensionProperty implements HwViewConvertible<HwViewExtensionProperty> {

    @XmlAttribute(name="name", required = true)
    private String name;
    
    @XmlAttribute(name="dynamicResource")
    private String dynamicResource;
    
    @XmlAttribute(name="value")
    private String value;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDynamicResource(String dynamicResource) {
        this.dynamicResource = dynamicResource;
    }

    public String getDynamicResource() {
        return dynamicResource;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Throws NullPointerException for a null context. When a dynamic resource is set,
     * DynamicResourceHelper resolves it against the context and that result wins; the literal
     * value is used when no resource is set or resolution yields null. Example: value "4" with a
     * resource resolving to "8" gives "8", and a resolution of null gives "4".
     */
    @Override
    public HwViewExtensionProperty toHwView(HwViewContextParameters context) {
        Objects.requireNonNull(context, "XmlExtensionProperty needs the context to be populated.");
        
        String dynamicResourceValue = null;
        if (this.dynamicResource != null) {
            dynamicResourceValue = DynamicResourceHelper.getDynamicValue(this.dynamicResource, context);
        }
        
        return new HwViewExtensionProperty(name, dynamicResourceValue == null ? value : dynamicResourceValue);
    }
}
