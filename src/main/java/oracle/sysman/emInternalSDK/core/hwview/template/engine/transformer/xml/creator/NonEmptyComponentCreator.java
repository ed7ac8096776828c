/*
 * Builds the HwViewComponent for a topology node from an XML template, either as a root, using the
 * template's "parent" component in SELF scope, or as a child whose XmlComponent and XmlOverlay the
 * caller supplies. Both public entry points gather a context, the filtered info-box sections, the
 * component info, the actions and a resource bundle, then hand off to the shared create method.
 * That method adds the background facet, the labels, the extension properties and two incident
 * lists. Incidents are kept only when they match a node in the component's own flattened subtree.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.creator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor;
import oracle.sysman.emInternalSDK.core.hwview.model.converter.HwViewConverter;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.action.HwViewAction;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.HwViewComponent;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.HwViewComponentInfo;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.HwViewComponentStatus;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.HwViewInfoBoxSection;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.HwViewLabel;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.extension.HwViewExtensionProperty;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewDimension;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewFacet;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewViewType;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewVisualData;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.overlay.HwViewOverlay;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.topology.HwTopologyNode;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.Scope;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.XmlTemplateStore;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.loader.ResourceBundleLoader;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlBackground;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlComponent;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlOverlay;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlTemplate;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.CollectionsUtil;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.predicate.IsActionPropagated;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.predicate.IsPopupSectionValid;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.predicate.Predicate;
import oracle.sysman.emSDK.events.IncidentSummary;

/**
 * Creates HwViewComponents for topology nodes from XML templates.
 *
 */
public class NonEmptyComponentCreator
{
    /**
     * Private constructor, since every member is used statically.
     */
    private NonEmptyComponentCreator () { }
    
    /**
     * Root components carry no position: the component info gets null for both position and
     * position extension, unlike children. childOverlays becomes the facet's overlay list and is
     * also the input for the not-rendered incident calculation.
     */
    public static HwViewComponent createRootComponent (final HwTopologyNode topologyNode, final HwViewViewType viewType,
                                                       final XmlTemplate xmlTemplate, final Locale locale,
                                                       final List<HwViewOverlay> childOverlays)
    {
        final HwViewContextParameters context = new HwViewContextParameters.Builder (topologyNode, viewType).build ();
        final XmlComponent xmlComponent = XmlTemplateStore.getInstance ().getXmlComponent (xmlTemplate, Scope.SELF, viewType, "parent");
        final HwViewDimension dimension = HwViewConverter.convert (xmlComponent.getDimension ());
        // Only info-box sections that IsPopupSectionValid accepts for this node's context are
        // converted.
        final List<HwViewInfoBoxSection> infoBoxSections = HwViewConverter.convertList (CollectionsUtil.filterList (xmlComponent.getTargetInfoSections (), new IsPopupSectionValid (context)), context);
        final HwViewComponentInfo componentInfo = new HwViewComponentInfo (topologyNode.getTargetGuid (), topologyNode.getTargetType (), topologyNode.getTargetName (), infoBoxSections, null, null);
        final List<HwViewAction> actions = ActiveOverlaysCreator.getActions (xmlTemplate, xmlComponent, context);
        ResourceBundle bundle = ResourceBundleLoader.load (xmlTemplate, locale);
        return create (topologyNode, viewType, dimension, componentInfo, actions, bundle, xmlTemplate, xmlComponent, context, childOverlays);
    }
    
    /**
     * rootTopologyNode may be null, in which case the position stays null and nothing is merged
     * from a root template. The dimension comes from the overlay's layout rather than only from
     * the component, so the same XmlComponent can size differently in a grid.
     */
    public static HwViewComponent createChildComponent (final HwTopologyNode rootTopologyNode, final HwViewViewType rootViewType, final HwTopologyNode childTopologyNode, final HwViewViewType childViewType,
                                                        final XmlTemplate xmlTemplate, final XmlComponent xmlComponent, final XmlOverlay xmlOverlay, final Locale locale,
                                                        final List<HwViewOverlay> childOverlays)
    {
        final HwViewContextParameters context = new HwViewContextParameters.Builder (childTopologyNode, childViewType).build ();
        final List<HwViewInfoBoxSection> infoBoxSections = HwViewConverter.convertList (CollectionsUtil.filterList (xmlComponent.getTargetInfoSections (), new IsPopupSectionValid (context)), context);
        // The position is reported only when a root node exists, even though the context always
        // computes one.
        final HwViewComponentInfo componentInfo = new HwViewComponentInfo (childTopologyNode.getTargetGuid (), childTopologyNode.getTargetType (), childTopologyNode.getTargetName (), infoBoxSections, rootTopologyNode == null ? null : Integer.valueOf (context.getPosition ()), context.getPositionExtension ());
        final List<HwViewAction> actions = ActiveOverlaysCreator.getActions (xmlTemplate, xmlComponent, context);
        final HwViewDimension dimension = getChildDimension (childTopologyNode, xmlComponent, xmlOverlay);
        ResourceBundle bundle = ResourceBundleLoader.load (xmlTemplate, locale);
        
        // merge propagated actions and the resource bundle of the root template
        if (rootTopologyNode != null) {
            final XmlTemplate xmlRootTemplate = XmlTemplateStore.getInstance ().getXmlTemplate (rootTopologyNode);
            final XmlComponent xmlRootParentComponent = XmlTemplateStore.getInstance ().getXmlComponent (xmlRootTemplate, Scope.SELF, rootViewType, "parent");
            actions.addAll (CollectionsUtil.filterList (ActiveOverlaysCreator.getActions (xmlRootTemplate, xmlRootParentComponent, context), new IsActionPropagated ()));
            final ResourceBundle parentBundle = ResourceBundleLoader.load (xmlRootTemplate, locale);
            bundle = ResourceBundleLoader.mergeBundles (bundle, parentBundle);
        }
        return create (childTopologyNode, childViewType, dimension, componentInfo, actions, bundle, xmlTemplate, xmlComponent, context, childOverlays);
    }

    /**
     * Shared tail of both entry points: the facet pairs the view type, dimension and converted
     * background with childOverlays, which may be null when the caller builds no inactive
     * overlays.
     */
    private static HwViewComponent create (final HwTopologyNode topologyNode, final HwViewViewType viewType, final HwViewDimension dimension, final HwViewComponentInfo componentInfo,
                                           final List<HwViewAction> actions, final ResourceBundle bundle, final XmlTemplate xmlTemplate, final XmlComponent xmlComponent,
                                           final HwViewContextParameters context, final List<HwViewOverlay> childOverlays)
    {
        final XmlBackground xmlBackground = XmlTemplateStore.getInstance ().getXmlBackground (xmlTemplate, xmlComponent, context);
        final HwViewVisualData visualData = HwViewConverter.convert (xmlBackground);
        final HwViewFacet facet = new HwViewFacet (viewType, dimension, visualData, childOverlays);
        final List<HwViewLabel> labels = HwViewConverter.convertList (xmlComponent.getLabels (), context);
        final List<HwViewLabel> modifiedLabels = addDefaultLabelIfRequired (labels, topologyNode);
        final List<HwViewExtensionProperty> properties = HwViewConverter.convertList (xmlComponent.getProperties (), context);
         // The status is looked up from the node's status code. The component's incidents are the
         // node's own incidents narrowed to those on its subtree, and the separate not-rendered
         // list is filled only for parentless nodes.
         return new HwViewComponent (componentInfo, facet, HwViewComponentStatus.getByCode (topologyNode.getStatusCode ()), xmlComponent.getComponentType (), actions,
                            CollectionsUtil.filterList (topologyNode.getIncidents (), new IsHardwareIncident (topologyNode)), getNotRenderedIncidents (topologyNode, childOverlays),
                            modifiedLabels, properties, bundle);
    }
    
    /**
     * Returns a new list, leaving the input untouched, and appends a label showing the node's
     * target name tagged "default" unless an existing label already carries that tag. Its
     * orientation is HORIZONTAL only when every existing label is horizontal: for example, labels
     * [HORIZONTAL, VERTICAL] give VERTICAL, and an empty list gives HORIZONTAL.
     */
    private static List<HwViewLabel> addDefaultLabelIfRequired (final List<HwViewLabel> labels, final HwTopologyNode topologyNode)
    {
        final List<HwViewLabel> allLabels = new ArrayList<HwViewLabel> (labels);
        boolean isHorizontal = true;
        boolean isDefaultLabelOverriden = false;
        for (final HwViewLabel label : labels) {
            isHorizontal &= (label.getOrientation () == HwViewLabel.HwViewLabelOrientation.HORIZONTAL);
            isDefaultLabelOverriden |= label.getTags ().contains ("default");
        }
        if (!isDefaultLabelOverriden) {
            allLabels.add (new HwViewLabel (null, topologyNode.getTargetName (), Collections.<String> singletonList ("default"), isHorizontal ? HwViewLabel.HwViewLabelOrientation.HORIZONTAL : HwViewLabel.HwViewLabelOrientation.VERTICAL));
        }
        return allLabels;
    }
    
    /**
     * GRID sizes the child from the grid cells it occupies. ABSOLUTE uses the component's own
     * template dimension. Any other layout type throws IllegalStateException.
     */
    private static HwViewDimension getChildDimension (final HwTopologyNode topologyNode, final XmlComponent xmlComponent, final XmlOverlay xmlOverlay)
    {
        switch (xmlOverlay.getLayoutType ()) {
            case GRID: {
                // A single-column grid stacks the occupied cells vertically; otherwise they spread
                // horizontally.
                boolean verticalOccupation = xmlOverlay.getGridLayout ().getColumns () == 1;
                final String extValue = topologyNode.getExtValue (LocationDescriptor.PositionExt.HORIZONTAL_POSITION);
                final LocationDescriptor.HorizontalPosition horizontalPosition = LocationDescriptor.HorizontalPosition.getValue (extValue);
                final int occupation = topologyNode.getExtValueAsInt (LocationDescriptor.PositionExt.OCCUPATION);
                // Worked example with occupation 3, cell width 40, marginX 5 and several columns:
                // width = 3*40 + 2*5 = 130 and height = one cell height. In a single column, width
                // = one cell width and height = 3*cellHeight + 2*marginY.
                int width = verticalOccupation ? xmlOverlay.getGridLayout ().getCellWidth () : occupation * xmlOverlay.getGridLayout ().getCellWidth () + (occupation - 1) * xmlOverlay.getGridLayout ().getMarginX ().intValue ();
                int height = verticalOccupation ? occupation * xmlOverlay.getGridLayout ().getCellHeight () + (occupation - 1) * xmlOverlay.getGridLayout ().getMarginY ().intValue () : xmlOverlay.getGridLayout ().getCellHeight ();
                // A node at the LEFT or RIGHT half of a slot gets half the width, by integer
                // division, so 130 becomes 65.
                if (horizontalPosition == LocationDescriptor.HorizontalPosition.LEFT || horizontalPosition == LocationDescriptor.HorizontalPosition.RIGHT) {
                    width = width / 2;
                }
                return new HwViewDimension (width, height);
            }
            case ABSOLUTE: return HwViewConverter.convert (xmlComponent.getDimension ());
            default: throw new IllegalStateException ("Unsupported LayoutType " + xmlOverlay.getLayoutType ());
        }
    }
    
    /**
     * Only a node without a parent gets a non-empty list. The method gathers the incidents of each
     * child overlay's component and of that component's direct sub-overlays, two levels deep, and
     * removes them from the node's incidents by equals. It then keeps those IsHardwareIncident
     * accepts, so the root shows hardware incidents that no drawn child already displays.
     */
    private static List<IncidentSummary> getNotRenderedIncidents (final HwTopologyNode topologyNode, final List<HwViewOverlay> childOverlays)
    {
        if (topologyNode.getParentNode () != null) {
            return Collections.emptyList ();
        }
        final List<IncidentSummary> childIncidents = new ArrayList<IncidentSummary> ();
        for (final HwViewOverlay overlay : childOverlays) {
            childIncidents.addAll (overlay.getComponent ().getIncidentSummary ());
            for (final HwViewOverlay subOverlay : overlay.getComponent ().getFacet ().getOverlays ()) {
                childIncidents.addAll (subOverlay.getComponent ().getIncidentSummary ());
            }
        }
        // Copied into a new list so removeAll does not alter the node's own incident list.
        final List<IncidentSummary> notRenderedIncidents = new ArrayList<IncidentSummary> (topologyNode.getIncidents ());
        notRenderedIncidents.removeAll (childIncidents);
        return CollectionsUtil.filterList (notRenderedIncidents, new IsHardwareIncident (topologyNode));
    }
    
    /**
     * Matches an incident when some node in the flattened tree has the same target name and type
     * as either the incident's target or its component target (getTargetCompName and
     * getTargetCompType).
     */
    private static final class IsHardwareIncident implements Predicate<IncidentSummary>
    {
        private final List<HwTopologyNode> nodes;
        
        public IsHardwareIncident (final HwTopologyNode node)
        {
            // The tree is flattened once at construction, so each apply call is a linear scan with
            // no further traversal.
            this.nodes = node.flattenTree ();
        }
        
        @Override
        public boolean apply (final IncidentSummary item)
        {
            for (final HwTopologyNode node : nodes) {
                if ((node.getTargetName ().equals (item.getTargetName ()) && node.getTargetType ().equals (item.getTargetType ())) || (node.getTargetName ().equals (item.getTargetCompName ()) && node.getTargetType ().equals (item.getTargetCompType ()))) {
                    return true;
                }
            }
            return false;
        }
    }
}
