/*
 * Binds one View element of a template's default views, which holds a view type and a layout
 * parameter string, and converts it into a HwViewDefaultView.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

import oracle.sysman.emInternalSDK.core.hwview.model.converter.HwViewConvertible;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewDefaultView;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewViewType;

@XmlAccessorType(XmlAccessType.FIELD)
public class XmlView
        implements HwViewConvertible<HwViewDefaultView> {

    /**
     * The type attribute is bound straight to the HwViewViewType enum.
     */
    @XmlAttribute(name = "type", required = true)
    private HwViewViewType viewType;

    /**
     * Kept as a string and passed through unchanged by toHwView.
     */
    @XmlAttribute(name = "layoutParams", required = true)
    private String layoutParams;

    public XmlView() {
    }

    public void setViewType(HwViewViewType viewType) {
        this.viewType = viewType;
    }

    public HwViewViewType getViewType() {
        return this.viewType;
    }

    public void setLayoutParams(String layoutParams) {
        this.layoutParams = layoutParams;
    }

    public String getLayoutParams() {
        return this.layoutParams;
    }

    @Override
    public HwViewDefaultView toHwView(final HwViewContextParameters context) {
        return new HwViewDefaultView(this.viewType, this.layoutParams);
    }
}
