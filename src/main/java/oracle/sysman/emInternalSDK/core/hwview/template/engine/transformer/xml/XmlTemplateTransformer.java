/*
 * Builds a hardware view component for a topology node from its XML template, and lists the
 * default view types a template offers. Both public methods read templates through the shared
 * store. transform takes the root template's SELF-scope overlays for the requested view type and
 * turns each into view overlays. Active overlays are bound to matching child nodes, and inactive
 * absolute overlays get one overlay per declared position. It sorts the result by position and
 * hands it to the root component creator.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emInternalSDK.core.hwview.model.converter.HwViewConverter;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewDefaultView;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.HwViewComponent;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewViewType;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.overlay.HwViewOverlay;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.topology.HwTopologyNode;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.TemplateTransformer;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.creator.ActiveOverlaysCreator;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.creator.InactiveOverlayCreator;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.creator.NonEmptyComponentCreator;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlComponentPosition;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlOverlay;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlTemplate;
import oracle.sysman.emInternalSDK.core.model.config.si.TemplateInfoConfig;

/**
 * Transforms {@link XmlTemplate} definitions to {@link HwViewComponent}.
 * {@link HwViewOverlay}'s represent-ation is the actual binding between the
 * definitions in the xml file and the {@link HwTopologyNode}'s (and their
 * topology). {@link HwViewOverlay}'s are nested in the topology structure.
 * Moreover their configuration depends on the parent {@link HwTopologyNode}'s
 * selected View, thus {@link HwViewOverlay} classes are also nested within the
 * {@link HwViewViewType}'s. For each topology hierarchy level a different xml
 * definition is used.
 * 
 * @see XmlTemplate
 * @see XmlOverlay
 */
public class XmlTemplateTransformer implements TemplateTransformer {

    /**
     * The nested holder class is initialized by the JVM only on the first call to getInstance, so
     * the single instance is created lazily and without explicit locking.
     */
    private static final class InstanceHolder {

        protected static final XmlTemplateTransformer INSTANCE = new XmlTemplateTransformer();

    }

    public static XmlTemplateTransformer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /** Name contract for the only one root component. */
    public static final String PARENT_COMPONENT_NAME = "parent";

    /** Tag extracted from xml descriptor element list of default views. */
    public static final String DEFAULT_LABEL_TAG = "default";

    private XmlTemplateTransformer() {
    }

    /**
     * Fetched once, when the singleton is constructed.
     */
    private final XmlTemplateStore store = XmlTemplateStore.getInstance();

    /** {@inheritDoc} */
    @Override
    public List<HwViewDefaultView> getDefaultViewTypes(String targetType, TemplateInfoConfig templateInfo) {
        XmlTemplate xmlTemplate = store.getXmlTemplate(targetType, templateInfo);

        // With a SELF scope but no declared defaults, one default view is made per SELF view type,
        // using "0," plus the type's index; the third view type gets "0,2". Without a SELF scope,
        // the declared defaults are converted even if that list is empty.
        if ((xmlTemplate.getScopeSelf() != null) && xmlTemplate.getDefaultViews().isEmpty()) {

            List<HwViewDefaultView> defaultViews = new ArrayList<HwViewDefaultView>();

            for (int i = 0; i < xmlTemplate.getScopeSelf().getViewTypes().size(); i++) {
                defaultViews.add(new HwViewDefaultView(xmlTemplate.getScopeSelf().getViewTypes().get(i).getType(), "0,"
                        + i));
            }

            return defaultViews;
        } else {
            return HwViewConverter.convertList(xmlTemplate.getDefaultViews());
        }
    }

    /** {@inheritDoc} */
    @Override
    public HwViewComponent transform(HwTopologyNode rootTopologyNode, HwViewViewType rootViewType, Locale locale) {
        List<HwViewOverlay> childOverlays = new ArrayList<HwViewOverlay>();

        XmlTemplate rootXmlTemplate = store.getXmlTemplate(rootTopologyNode);
        // Only SELF-scope overlays that belong to the requested view type are used at this
        // hierarchy level.
        List<XmlOverlay> xmlOverlays = store.getXmlOverlays(rootXmlTemplate, Scope.SELF, rootViewType);

        // An overlay with a physical class is active and is filled from child nodes. One without a
        // physical class but with an ABSOLUTE layout yields one inactive overlay per position. Any
        // other overlay, such as a grid without a physical class, adds nothing.
        for (XmlOverlay xmlOverlay : xmlOverlays) {

            // active overlays
            if (xmlOverlay.getPhysicalClass() != null) {
                childOverlays.addAll(ActiveOverlaysCreator.create(rootTopologyNode, rootViewType, rootXmlTemplate,
                        xmlOverlay, locale));
            }

            // inactive overlays
            else if (xmlOverlay.getLayoutType() == XmlOverlay.LayoutType.ABSOLUTE) {
                for (XmlComponentPosition xmlPosition : xmlOverlay.getAbsoluteLayout().getPositions()) {
                    childOverlays.add(InactiveOverlayCreator.create(rootTopologyNode, rootViewType, Scope.SELF,
                            rootXmlTemplate, xmlOverlay, xmlPosition, locale));
                }
            }
        }

        // Sorting fixes the child order passed to the root component: ascending x first, then y.
        Collections.sort(childOverlays, new PositionComparator());

        return NonEmptyComponentCreator.createRootComponent(rootTopologyNode, rootViewType, rootXmlTemplate, locale,
                childOverlays);
    }

    private static final class PositionComparator implements Comparator<HwViewOverlay> {

        /** {@inheritDoc} */
        @Override
        public int compare(HwViewOverlay o1, HwViewOverlay o2) {
            // Orders by x, and by y only when x is equal. For (2,5) against (2,1), x ties and 5 -
            // 1 = 4 is positive, so (2,1) comes first. Both overlays must have a position.
            if (o1.getPosition().getX() != o2.getPosition().getX()) {
                return o1.getPosition().getX() - o2.getPosition().getX();
            } else {
                return o1.getPosition().getY() - o2.getPosition().getY();
            }
        }

    }

}
