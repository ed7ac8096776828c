package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.creator;

import java.util.Locale;

import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.HwViewComponent;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewViewType;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.overlay.HwViewOverlay;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.overlay.HwViewPosition;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.topology.HwTopologyNode;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.Scope;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.XmlTemplateStore;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlComponent;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlComponentPosition;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlOverlay;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlTemplate;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.position.PositionCalculator;

/**
 * Creates empty component walls
 */
public class EmptyOverlayCreator {

    /**
     * Static helper only; it is never instantiated.
     */
    private EmptyOverlayCreator() {
    }

    /**
     * Creates {@link HwViewOverlay} instances - also empty walls are walls
     * Empty wall: section of rack which does not represent any hardware components - it is some empty space
     * in rack.
     *
     * @param rootTopologyNode topology node in scope of which creation is performed
     * @param rootXmlTemplate XML definition of active template
     * @param rootViewType active view type
     * @param xmlOverlay definition of overlay which is analyzed
     * @param position index of node in scope of rootTopologyNode which is analyzed
     * @param horizontalPositionExtension horizontal position of empty component to be created
     * @param locale instance of {@link Locale} used to populate internationalized fields
     * @return created instance of {@link HwViewOverlay}, or null if no empty component is referenced
     */
    public static HwViewOverlay create(HwTopologyNode rootTopologyNode,
                                       XmlTemplate rootXmlTemplate,
                                       HwViewViewType rootViewType,
                                       XmlOverlay xmlOverlay,
                                       Integer position,
                                       LocationDescriptor.HorizontalPosition horizontalPositionExtension,
                                       Locale locale) {

        // If the overlay names no empty component, a GRID layout yields no overlay. An ABSOLUTE
        // layout goes on, because its position entry may still name one.
        if(xmlOverlay.getEmptyComponentRef() == null) {
            if(XmlOverlay.LayoutType.GRID == xmlOverlay.getLayoutType()) {
                return null;
            }
            // create element only if node is specified in case of LayoutType.ABSOLUTE
        }
        String componentName = xmlOverlay.getEmptyComponentRef();
        if(XmlOverlay.LayoutType.ABSOLUTE == xmlOverlay.getLayoutType()) {
            // The caller's position is mapped to an index in the absolute layout's position list.
            // An index outside that list makes List.get throw.
            int recalculatedPosition = PositionCalculator.recalculatePosition(xmlOverlay, position);
            XmlComponentPosition xmlPosition = xmlOverlay.getAbsoluteLayout().getPositions().get(recalculatedPosition);
            // A reference on the position entry overrides the overlay-level reference.
            if(xmlPosition.getEmptyComponentRef() != null) {
                componentName = xmlPosition.getEmptyComponentRef();
            }
        }
        // Null is returned when neither the overlay nor the position names an empty component.
        if(componentName == null) {
            return null;
        }
        // The empty component is always looked up in the SELF scope of the root template.
        XmlComponent xmlComponent = XmlTemplateStore.getInstance().getXmlComponent(rootXmlTemplate, Scope.SELF, rootViewType, componentName);

        HwViewComponent component = EmptyComponentCreator.create(rootTopologyNode, rootXmlTemplate, rootViewType, xmlOverlay, xmlComponent,
                                                                 position, horizontalPositionExtension, locale);

        HwViewPosition photorealisticPosition = null;
        HwViewPosition schematicPosition = null;
        switch (xmlOverlay.getLayoutType()) {
            case GRID: {
                // A grid cell is computed with an occupation of 1, matching the single slot
                // claimed in the component's position extension. A grid layout gets no schematic
                // position, so it stays null.
                photorealisticPosition = PositionCalculator.getAbsolutePositionOfActiveNodeFromGridLayout(
                    xmlOverlay, position, 1, horizontalPositionExtension);
                break;
            }
            case ABSOLUTE: {
                // An absolute layout gets both positions: false selects the photorealistic one and
                // true selects the schematic one.
                photorealisticPosition = PositionCalculator.getAbsolutePositionOfActiveNodeFromAbsoluteLayout(
                    xmlOverlay, position, false);
                schematicPosition = PositionCalculator.getAbsolutePositionOfActiveNodeFromAbsoluteLayout(
                    xmlOverlay, position, true);
                break;
            }
            default:
                // Any other layout type fails here, after the component has already been built.
                throw new IllegalStateException("Unsupported LayoutType " + xmlOverlay.getLayoutType());
        }

        return new HwViewOverlay(component, photorealisticPosition, schematicPosition);
    }
}
