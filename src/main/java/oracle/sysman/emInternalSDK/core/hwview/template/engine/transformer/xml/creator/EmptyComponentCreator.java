/*
 * Builds a placeholder HwViewComponent of type EMPTY with status NOT_SUPPORTED from an XML
 * component definition, scoped to the root topology node. A single context is built first from the
 * root node, view type, position, horizontal extension and the overlay's physical class. Every
 * later step reuses that context: the background lookup, the conversion of labels, info sections
 * and properties, and the action lookup. The horizontal position picks the facet dimension, and a
 * random UUID stands in for the target id.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.creator;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.UUID;

import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor;
import oracle.sysman.emInternalSDK.core.hwview.model.converter.HwViewConverter;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.action.HwViewAction;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.HwViewComponent;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.HwViewComponentInfo;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.HwViewComponentStatus;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.HwViewComponentType;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.HwViewInfoBoxSection;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.HwViewLabel;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.extension.HwViewExtensionProperty;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewDimension;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewFacet;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewViewType;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewVisualData;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.topology.HwTopologyNode;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.XmlTemplateStore;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.loader.ResourceBundleLoader;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlBackground;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlComponent;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlOverlay;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlTemplate;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.CollectionsUtil;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.predicate.IsPopupSectionValid;

/**
 * Creates {@link HwViewComponent} out of {@link XmlComponent}
 */
public class EmptyComponentCreator {

    /**
     * Only the static create method is used, so instances are never made.
     */
    private EmptyComponentCreator() {
    }

    /**
     * Creates {@link HwViewComponent} out of {@link XmlComponent}
     * @param rootTopologyNode node of topology in scope of which creation is done
     * @param xmlTemplate definition of current active template
     * @param viewType current selected view type
     * @param xmlOverlay definition of overlay in which link to component is defined
     * @param xmlComponent definition of component for which {@link oracle.sysman.emInternalSDK.core.hwview.model.pojo.overlay.HwViewOverlay} would be created
     * @param position index of {@link HwTopologyNode} in scope of rootTopologyNode
     * @param horizontalPositionExtension horizontal location of component in overlay. Valid values are: LEFT, FULL, RIGHT
     * @param locale instance of {@link Locale} used to populate internationalized fields
     * @return created instance of {@link HwViewComponent}
     */
    public static HwViewComponent create(HwTopologyNode rootTopologyNode, XmlTemplate xmlTemplate, HwViewViewType viewType, XmlOverlay xmlOverlay, XmlComponent xmlComponent,
                                         Integer position, LocationDescriptor.HorizontalPosition horizontalPositionExtension, Locale locale) {
        // Target name and type come from the root node itself, so the placeholder is scoped to the
        // root rather than to any child node.
        HwViewContextParameters.Builder contextBuilder = new HwViewContextParameters.Builder(rootTopologyNode.getTargetName(), rootTopologyNode.getTargetType(), viewType);
        contextBuilder.position(position);
        // Occupation is fixed at 1, so the extension describes a single slot at the given
        // horizontal position.
        String positionExtension = new LocationDescriptor.ExtensionAsStringBuilder()
                .setOccupation(1)
                .setHorizontalPosition(horizontalPositionExtension)
                .toString();
        contextBuilder.positionExtension(positionExtension);
        contextBuilder.physicalClass(xmlOverlay.getPhysicalClass());
        // Parent target name and type repeat the root node's values used above, making the root
        // both the owning target and the topology parent.
        contextBuilder.topologyParentTargetName(rootTopologyNode.getTargetName());
        contextBuilder.topologyParentTargetType(rootTopologyNode.getTargetType());
        HwViewContextParameters context = contextBuilder.build();
        // The background is resolved against the fully built context, so every builder call above
        // must come before build().
        XmlBackground xmlBackground = XmlTemplateStore.getInstance().getXmlBackground(xmlTemplate, xmlComponent, context);
        HwViewDimension dimension = null;
        // A null horizontalPositionExtension throws NullPointerException here, because Java
        // switches on an enum by calling ordinal().
        switch (horizontalPositionExtension) {
            case LEFT:
                // intentional fall-through
            case RIGHT: {
                // Half-width slots keep the full height, so a 100 by 40 definition becomes 50 by
                // 40.
                dimension = new HwViewDimension(xmlComponent.getDimension().getWidth()/2, xmlComponent.getDimension().getHeight());
                break;
            }
            case FULL: {
                // FULL keeps the definition's dimension unchanged through the shared converter.
                dimension = HwViewConverter.convert(xmlComponent.getDimension());
                break;
            }
            default: {
                // Any other constant leaves dimension null, and the facet is then built without a
                // size.
                break;
            }
        }
        HwViewVisualData visualData = HwViewConverter.convert(xmlBackground);
        HwViewFacet facet = new HwViewFacet(viewType, dimension, visualData, null);
        List<HwViewLabel> labels = HwViewConverter.convertList(xmlComponent.getLabels(), context);
        List<HwViewInfoBoxSection> infoBoxSections = HwViewConverter.convertList(
                CollectionsUtil.filterList(xmlComponent.getTargetInfoSections(), new IsPopupSectionValid(context)), context);
        // A fresh UUID is drawn on each call and passed as both the first and third arguments
        // below, so no two placeholders share an id.
        String targetId = UUID.randomUUID().toString();
        String targetType = xmlTemplate.getTargetType();
        // The position stored in the info is read back from the context, so it equals the position
        // argument.
        HwViewComponentInfo componentInfo = new HwViewComponentInfo(targetId, targetType, targetId, infoBoxSections, context.getPosition(), null);
        // Actions come from ActiveOverlaysCreator, using the same template, component and context.
        List<HwViewAction> actions = ActiveOverlaysCreator.getActions(xmlTemplate, xmlComponent, context);
        List<HwViewExtensionProperty> properties = HwViewConverter.convertList(xmlComponent.getProperties(), context);
        ResourceBundle bundle = ResourceBundleLoader.load(xmlTemplate, locale);
        // Status and type are fixed here, so the XML component's own type is never used.
        return new HwViewComponent(componentInfo, facet, HwViewComponentStatus.NOT_SUPPORTED, HwViewComponentType.EMPTY, actions, null, labels, properties, bundle);
    }
}
