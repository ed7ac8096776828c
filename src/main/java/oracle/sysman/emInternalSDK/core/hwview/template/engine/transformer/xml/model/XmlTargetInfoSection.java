/*
 * Binds an info-box section element that holds a title resource, an optional ValidIf condition and
 * a list of Item elements. toHwView keeps only the items accepted by an IsPopupItemValid predicate
 * built from the context. It converts each kept XmlTargetInfoItem with that same context and wraps
 * the results with the title in a HwViewInfoBoxSection.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model;

import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.emInternalSDK.core.hwview.model.converter.HwViewConverter;
import oracle.sysman.emInternalSDK.core.hwview.model.converter.HwViewConvertible;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.HwViewInfoBoxSection;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.CollectionsUtil;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.predicate.IsPopupItemValid;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(propOrder = {
    "validIf",
    "items"
})
public class XmlTargetInfoSection
        implements HwViewConvertible<HwViewInfoBoxSection> {

    @XmlAttribute(name = "titleTextResource", required = true)
    private String titleTextResource;

    @XmlElement(name = "ValidIf")
    private XmlValidIf validIf;

    // May be null; the getter wraps it with toNullSafeList, while toHwView passes the raw field to
    // filterList.
    @XmlElement(name = "Item", required = true)
    private List<XmlTargetInfoItem> items;

    public XmlTargetInfoSection() {
    }

    public void setTitleTextResource(final String title) {
        this.titleTextResource = title;
    }

    public String getTitleTextResource() {
        return this.titleTextResource;
    }

    public void setItems(final List<XmlTargetInfoItem> metrics) {
        this.items = metrics;
    }

    public List<XmlTargetInfoItem> getItems() {
        return CollectionsUtil.toNullSafeList(this.items);
    }

    public void setValidIf(final XmlValidIf validIf) {
        this.validIf = validIf;
    }

    public XmlValidIf getValidIf() {
        return this.validIf;
    }

    @Override
    public HwViewInfoBoxSection toHwView(final HwViewContextParameters context) {

        // A null context fails here rather than inside the predicate or the item conversions.
        Objects.requireNonNull(context, "XmlTargetInfoSection needs the context to be fully populated.");

        // Filtering runs before conversion, so items the predicate rejects are never converted.
        return new HwViewInfoBoxSection(
            this.titleTextResource,
            HwViewConverter
                .convertList(
                    CollectionsUtil
                        .filterList(
                            this.items,
                            new IsPopupItemValid(context)),
                    context
                )
        );
    }
}
