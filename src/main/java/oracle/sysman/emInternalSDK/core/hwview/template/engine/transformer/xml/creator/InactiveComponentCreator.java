package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.creator;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.core.hwview.model.converter.HwViewConverter;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.HwViewComponent;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.HwViewComponentStatus;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.HwViewLabel;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.extension.HwViewExtensionProperty;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewDimension;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewFacet;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewViewType;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewVisualData;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.XmlTemplateStore;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.loader.ResourceBundleLoader;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlBackground;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlComponent;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlTemplate;

/**
 * Creates {@link HwViewComponent} instance from {@link XmlComponent} instance
 */
public class InactiveComponentCreator {

    /**
     * Static helper only; it is never instantiated.
     */
    private InactiveComponentCreator() {
    }

    /**
     * Creates {@link HwViewComponent} out of {@link XmlComponent}
     * @param context active context for which instance is created
     * @param viewType active view type
     * @param xmlTemplate definition of active template
     * @param xmlComponent definition of component for which instance of {@link HwViewComponent} would be created
     * @param locale instance of {@link Locale} used to populate internationalized fields
     * @return created instance of {@link HwViewComponent}
     */
    public static HwViewComponent create(HwViewContextParameters context, HwViewViewType viewType, XmlTemplate xmlTemplate, XmlComponent xmlComponent, Locale locale) {
        // The background is chosen for the given context, so the same component can look different
        // in each context.
        XmlBackground xmlBackground = XmlTemplateStore.getInstance().getXmlBackground(xmlTemplate, xmlComponent, context);
        // The full template dimension is used. Unlike empty components, it is never split into
        // halves.
        HwViewDimension dimension = HwViewConverter.convert(xmlComponent.getDimension());
        HwViewVisualData visualData = HwViewConverter.convert(xmlBackground);
        // This passes an empty list rather than null, which differs from empty components.
        HwViewFacet facet = new HwViewFacet(viewType, dimension, visualData, Collections.emptyList());
        List<HwViewLabel> labels = HwViewConverter.convertList(xmlComponent.getLabels(), context);
        List<HwViewExtensionProperty> properties = HwViewConverter.convertList(xmlComponent.getProperties(), context);
        ResourceBundle bundle = ResourceBundleLoader.load(xmlTemplate, locale);
        // An inactive component has no component info and no actions. Its status is always
        // NOT_SUPPORTED, while its type comes from the template.
        return new HwViewComponent(null, facet, HwViewComponentStatus.NOT_SUPPORTED, xmlComponent.getComponentType(), null, null, labels, properties, bundle);
    }
}
