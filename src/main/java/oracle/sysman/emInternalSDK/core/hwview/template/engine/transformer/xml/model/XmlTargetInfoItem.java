/*
 * Binds one info-box item element, which carries a label resource, a dynamic resource and an
 * optional ValidIf condition, and converts it into a HwViewInfoBoxItem through the proxy factory
 * together with the supplied context.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

import oracle.sysman.emInternalSDK.core.hwview.model.converter.HwViewConvertible;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.HwViewInfoBoxItem;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.HwViewInfoBoxItemProxy;

@XmlAccessorType(XmlAccessType.FIELD)
public class XmlTargetInfoItem
        implements HwViewConvertible<HwViewInfoBoxItem> {

    /**
     * Both attributes are required by the binding, and with field access JAXB fills these fields
     * directly rather than through the setters.
     */
    @XmlAttribute(name = "labelTextResource", required = true)
    private String labelTextResource;

    @XmlAttribute(name = "dynamicResource", required = true)
    private String dynamicResource;

    /**
     * Optional nested condition; toHwView does not read it itself.
     */
    @XmlElement(name = "ValidIf")
    private XmlValidIf validIf;

    public XmlTargetInfoItem() {
    }

    public void setLabelTextResource(final String label) {
        this.labelTextResource = label;
    }

    public String getLabelTextResource() {
        return this.labelTextResource;
    }

    public void setDynamicResource(final String query) {
        this.dynamicResource = query;
    }

    public String getDynamicResource() {
        return this.dynamicResource;
    }

    public void setValidIf(final XmlValidIf validIf) {
        this.validIf = validIf;
    }

    public XmlValidIf getValidIf() {
        return this.validIf;
    }

    @Override
    public HwViewInfoBoxItem toHwView(final HwViewContextParameters context) {

        // Fails fast with a NullPointerException when no context is given, before the proxy is
        // created.
        Objects.requireNonNull(context, "XmlTargetInfoItem needs the context to be fully populated.");

        return HwViewInfoBoxItemProxy
            .newInstance(
                this.labelTextResource,
                this.dynamicResource,
                context
            );
    }
}
