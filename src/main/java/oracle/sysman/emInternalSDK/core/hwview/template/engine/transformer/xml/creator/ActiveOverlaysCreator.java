/*
 * Creates the overlays for one active XML overlay. It keeps the child topology nodes whose
 * physical class matches and, when usePositions is set, whose position is allowed, then creates
 * one non-empty overlay per kept node. A map from slot index to horizontal occupation is sized
 * from the grid, the absolute positions or the usePositions list. That map is passed to
 * NonEmptyOverlayCreator in the first pass and read in the second, so the passes must stay in this
 * order. getActions separately turns a component's XML actions into view actions.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.creator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.action.HwViewAction;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.action.HwViewActionType;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.action.HwViewTaskFlowInfo;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewViewType;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.overlay.HwViewOverlay;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.topology.HwTopologyNode;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.condition.ConditionEvaluator;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlAction;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlComponent;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlOverlay;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlTemplate;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.position.RangeParser;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.CollectionsUtil;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.SchematicUtil;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.predicate.AllowedPositionsOnly;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Creates all active {@link HwViewOverlay}'s defined in the template.
 * 
 * Responsible for retrieving from all {@link HwTopologyNode}'s the applicable
 * ones.
 * {@link #getNodesForOverlayByPhysicalClassAndPositions(HwTopologyNode, XmlTemplate, XmlOverlay)}
 */
public class ActiveOverlaysCreator {

    private static final Logger logger = Logger.getLogger(ActiveOverlaysCreator.class);

    private ActiveOverlaysCreator() {
    }

    /**
     * Creates {@link HwViewOverlay}'s as corresponding to the grid slots
     */
    public static List<HwViewOverlay> create(HwTopologyNode rootTopologyNode, HwViewViewType rootViewType,
            XmlTemplate rootXmlTemplate, XmlOverlay xmlOverlay, Locale locale) {

        List<HwViewOverlay> overlays = new ArrayList<HwViewOverlay>();

        // Every slot starts with a null value, meaning nothing occupies it yet.
        Map<Integer, LocationDescriptor.HorizontalPosition> positionOccupations = initPositionOccupations(xmlOverlay);

        List<HwTopologyNode> childNodesForOverlay = getNodesForOverlayByPhysicalClassAndPositions(rootTopologyNode,
                rootXmlTemplate, xmlOverlay);

        // first pass - process components
        for (HwTopologyNode childNode : childNodesForOverlay) {
            overlays.add(NonEmptyOverlayCreator.create(rootTopologyNode, rootViewType, rootXmlTemplate, childNode,
                    xmlOverlay, positionOccupations, locale));
        }

        // second pass - put empty overlays if applicable
        for (Map.Entry<Integer, LocationDescriptor.HorizontalPosition> occupation : positionOccupations.entrySet()) {
            // Fully occupied slots need no filler. The others get an empty overlay for the side
            // given by the complementary extension of their current occupation. A null from
            // EmptyOverlayCreator means no overlay, and it is skipped.
            if (occupation.getValue() == LocationDescriptor.HorizontalPosition.FULL) {
                continue;
            }

            LocationDescriptor.HorizontalPosition complementaryHorizontalPosition = LocationDescriptor.getComplementaryExtension(occupation
                    .getValue());
            HwViewOverlay overlay = EmptyOverlayCreator.create(rootTopologyNode, rootXmlTemplate, rootViewType,
                    xmlOverlay, occupation.getKey(), complementaryHorizontalPosition, locale);

            if (overlay != null) {
                overlays.add(overlay);
            }
        }

        return overlays;
    }

    private static Map<Integer, LocationDescriptor.HorizontalPosition> initPositionOccupations(XmlOverlay xmlOverlay) {
        // A grid's slot count is columns times rows, so 3 columns and 2 rows give 6 slots. An
        // absolute layout has one slot per position, and any other layout type throws.
        switch (xmlOverlay.getLayoutType()) {
        case GRID:
            return initPositionOccupations(
                    xmlOverlay.getGridLayout().getColumns() * xmlOverlay.getGridLayout().getRows(), xmlOverlay);
        case ABSOLUTE:
            return initPositionOccupations(xmlOverlay.getAbsoluteLayout().getPositions().size(), xmlOverlay);
        default:
            throw new IllegalStateException("Unsupported LayoutType " + xmlOverlay.getLayoutType());
        }
    }

    private static Map<Integer, LocationDescriptor.HorizontalPosition> initPositionOccupations(int numberOfPositions, XmlOverlay xmlOverlay) {
        Map<Integer, LocationDescriptor.HorizontalPosition> positions = new LinkedHashMap<>();
        // Without usePositions the keys are 0 to numberOfPositions - 1. With it, only the parsed
        // custom positions are keys and numberOfPositions is ignored, and a repeated position
        // gives one key. The LinkedHashMap keeps insertion order, so empty overlays follow the
        // same slot order.
        if (xmlOverlay.getUsePositions() == null) {
            for (int i = 0; i < numberOfPositions; i++) {
                positions.put(i, null);
            }
        } else {
            RangeParser parser = RangeParser.getInstance(xmlOverlay.getUsePositions());
            for (Integer customPosition : parser.getCustomPositions()) {
                positions.put(customPosition, null);
            }
        }

        return positions;
    }

    /**
     * Marks occupied slots from the <value>positionOccupations</value>.
     */
    public static void occupyPositions(Map<Integer, LocationDescriptor.HorizontalPosition> positionOccupations, int position,
            int occupation, LocationDescriptor.HorizontalPosition horizontalPosition) {
        // Marks occupation consecutive slots starting at position, and nothing happens when
        // occupation is zero or less. A free slot takes the given side, or FULL when the side is
        // null. A slot already holding one side becomes FULL only when the opposite side arrives,
        // and otherwise keeps its value. A slot absent from the map reads as null and is added.
        // For example, position 4, occupation 2, LEFT marks slots 4 and 5 as LEFT, and a later
        // RIGHT on slot 5 makes it FULL.
        for (int i = 0; i < occupation; i++) {

            LocationDescriptor.HorizontalPosition currentHorizontalOccupation = positionOccupations.get(position + i);

            if (currentHorizontalOccupation == null) {
                positionOccupations.put(position + i, horizontalPosition == null ? LocationDescriptor.HorizontalPosition.FULL
                        : horizontalPosition);
            } else {
                if (((horizontalPosition == LocationDescriptor.HorizontalPosition.LEFT) && (currentHorizontalOccupation == LocationDescriptor.HorizontalPosition.RIGHT))
                        || ((horizontalPosition == LocationDescriptor.HorizontalPosition.RIGHT) && (currentHorizontalOccupation == LocationDescriptor.HorizontalPosition.LEFT))) {
                    positionOccupations.put(position + i, LocationDescriptor.HorizontalPosition.FULL);
                }
            }

        }
    }

    private static List<HwTopologyNode> getNodesForOverlayByPhysicalClassAndPositions(HwTopologyNode rootTopologyNode,
            XmlTemplate parentXmlTemplate, XmlOverlay xmlOverlay) {

        // filter by physicalClass
        List<HwTopologyNode> children = new ArrayList<>();
        // The equality test is made on the overlay's class, so children keep their order and a
        // child with no physical class never matches. When the overlay has no physical class, a
        // warning is logged for every child and none is kept.
        for (HwTopologyNode child : rootTopologyNode.getChildren()) {
            if (xmlOverlay.getPhysicalClass() != null) {
                if (xmlOverlay.getPhysicalClass().equals(child.getPhysicalClass())) {
                    children.add(child);
                }
            } else {
                logger.log(Level.WARNING,
                        String.format("No physicalClass fits the current conditions. Therefore no nodes can be placed "
                                + "in the container. %s %s", parentXmlTemplate, xmlOverlay));
            }
        }

        // filter by usePositions

        // no rule usePositions => all positions are allowed
        if (xmlOverlay.getUsePositions() != null) {
            // Keeps only children whose position is in the parsed usePositions list; without that
            // rule, every class-matched child is returned.
            RangeParser parser = RangeParser.getInstance(xmlOverlay.getUsePositions());
            return filterOutChildrenNotMatchingPositions(children, parser.getCustomPositions());
        }
        else {
            return children;
        }
    }

    private static List<HwTopologyNode> filterOutChildrenNotMatchingPositions(List<HwTopologyNode> children,
            List<Integer> allowedPositions) {
        return CollectionsUtil.filterList(children, new AllowedPositionsOnly(allowedPositions));
    }

    /**
     * Builds one action per XML action, in declaration order. Actions whose condition fails or
     * cannot be evaluated are still returned, marked invalid. A missing condition counts as valid.
     * The icon path is resolved against the template only when an icon is given, and a missing
     * type defaults to CURRENT_NODE_ONLY.
     */
    public static List<HwViewAction> getActions(XmlTemplate xmlTemplate, XmlComponent xmlComponent,
            HwViewContextParameters context) {
        List<HwViewAction> actions = new ArrayList<HwViewAction>();
        for (XmlAction xmlAction : xmlComponent.getActions()) {
            HwViewTaskFlowInfo taskFlowInfo = new HwViewTaskFlowInfo(xmlAction.getTaskFlow().getId(), context);
            boolean isActionValid = ConditionEvaluator.isValid(xmlAction.getValidIf(), context);
            String iconImageRelativeUrl = null;

            if (xmlAction.getIconImageUrl() != null) {
                iconImageRelativeUrl = SchematicUtil.getImagePathAsSchematicResourceUrl(xmlTemplate,
                        xmlAction.getIconImageUrl());
            }
            HwViewActionType actionType = xmlAction.getType() != null ? xmlAction.getType()
                    : HwViewActionType.CURRENT_NODE_ONLY;
            HwViewAction action = new HwViewAction(xmlAction.getLabelTextResource(), iconImageRelativeUrl,
                    isActionValid, taskFlowInfo, xmlAction.getWindowWidth(), xmlAction.getWindowHeight(), actionType);
            actions.add(action);
        }
        return actions;
    }

}
