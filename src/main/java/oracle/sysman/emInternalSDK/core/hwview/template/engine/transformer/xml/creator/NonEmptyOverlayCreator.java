/*
 * Builds the HwViewOverlay for a present child node within a root node's overlay. It picks the
 * template and component that describe the child, builds the child component, computes the child's
 * position, and then records the slots the child occupies in positionOccupations. Component
 * choice, in order: a component reference on the overlay, then a per-position reference for
 * ABSOLUTE layouts, and otherwise the "parent" component of the child's own template in CHILD
 * scope. When a local reference is missing from the root template, a target-component template
 * inside the root template is tried instead. Inactive overlays are built only when a CHILD-scope
 * template is used.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.creator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.HwViewComponent;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewViewType;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.overlay.HwViewOverlay;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.overlay.HwViewPosition;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.topology.HwTopologyNode;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.error.HwViewErrMsgID;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.error.WrongTemplateDefinitionException;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.Scope;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.XmlTemplateId;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.XmlTemplateStore;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlComponent;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlComponentPosition;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlOverlay;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlTemplate;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.position.PositionCalculator;

/**
 * Creates HwViewOverlays for present child nodes from XML templates.
 *
 */
public class NonEmptyOverlayCreator
{
    private NonEmptyOverlayCreator () { }
    
    /**
     * positionOccupations is passed to ActiveOverlaysCreator.occupyPositions only after the
     * component and position have been built, so a lookup failure earlier leaves the map
     * untouched.
     */
    public static HwViewOverlay create (final HwTopologyNode rootTopologyNode, final HwViewViewType rootViewType, final XmlTemplate rootXmlTemplate, final HwTopologyNode childTopologyNode,
                                        final XmlOverlay xmlOverlay, final Map<Integer, LocationDescriptor.HorizontalPosition> positionOccupations, final Locale locale)
    {
        XmlTemplate xmlChildTemplate = null;
        Scope usedScope = null;
        boolean createInactiveNodes = false;
        String componentName = null;
        String localComponentRef = xmlOverlay.getLocalComponentRef ();
        // The child is rendered with the root's view type unless an ABSOLUTE position forces
        // another one.
        HwViewViewType usedChildViewType = rootViewType;
        
        if (xmlOverlay.getLayoutType () == XmlOverlay.LayoutType.ABSOLUTE) {
            final XmlComponentPosition xmlCurrentPosition = getXmlPositionFromNodePosition (xmlOverlay, childTopologyNode);
            if (xmlCurrentPosition.getForcedViewType () != null) {
                // the position may force a different view type for the child
                usedChildViewType = xmlCurrentPosition.getForcedViewType ();
            }
        }

        // A reference on the overlay itself wins and reuses the root template in SELF scope,
        // without inactive overlays.
        if (localComponentRef != null) {
            usedScope = Scope.SELF;
            xmlChildTemplate = rootXmlTemplate;
            componentName = localComponentRef;
        } else if (xmlOverlay.getLayoutType() == XmlOverlay.LayoutType.ABSOLUTE) {
            final XmlComponentPosition xmlPosition = getXmlPositionFromNodePosition (xmlOverlay, childTopologyNode);
            localComponentRef = xmlPosition.getLocalComponentRef();
            // A position without its own reference falls back to the child's own template;
            // createInactiveNodes is set only in branches that use a CHILD-scope template.
            if (localComponentRef == null) {
                xmlChildTemplate = XmlTemplateStore.getInstance ().getXmlTemplate (childTopologyNode);
                usedScope = Scope.CHILD;
                createInactiveNodes = true;
                componentName = "parent";
            } else {
                usedScope = Scope.SELF;
                xmlChildTemplate = rootXmlTemplate;
                componentName = localComponentRef;
            }
        } else {
            xmlChildTemplate = XmlTemplateStore.getInstance ().getXmlTemplate (childTopologyNode);
            usedScope = Scope.CHILD;
            createInactiveNodes = true;
            componentName = "parent";
        }
        XmlComponent xmlChildComponent = null;
        try {
            xmlChildComponent = XmlTemplateStore.getInstance ().getXmlComponent (xmlChildTemplate, usedScope, usedChildViewType, componentName);
        } catch (final WrongTemplateDefinitionException ex) {
            // child was not found in parent template, let's try to find it in TGT template
            if ("parent".equals (componentName) && localComponentRef == null) {
                // The fallback cannot apply when the child's own template lacked its "parent"
                // component, because there is no local reference to look up a target-component
                // template, so the original error propagates.
                throw ex;
            }
            usedScope = Scope.CHILD;
            createInactiveNodes = true;
            // The target-component template is keyed by the child's target type together with the
            // local reference. If none exists, EMS2503 is raised against the root template in SELF
            // scope, and otherwise that template's "parent" component is used in CHILD scope.
            final XmlTemplateId tgtComponentTemplateId = XmlTemplateId.createId (childTopologyNode.getTargetType(), localComponentRef);
            xmlChildTemplate = rootXmlTemplate.getTgtComponentTemplateById(tgtComponentTemplateId);
            if (xmlChildTemplate == null) {
                throw new WrongTemplateDefinitionException (HwViewErrMsgID.EMS2503, componentName, rootXmlTemplate, Scope.SELF, usedChildViewType);
            }
            componentName = "parent";
            xmlChildComponent = XmlTemplateStore.getInstance ().getXmlComponent (xmlChildTemplate, usedScope, usedChildViewType, componentName);
        }

        // rootViewType is passed as the parent view type so the child component can find the
        // root's "parent" component for propagated actions, while usedChildViewType drives the
        // child's own lookups.
        final HwViewComponent component = createChildComponent (rootTopologyNode, childTopologyNode, xmlChildTemplate, xmlChildComponent, xmlOverlay, usedScope,
                                                                          rootViewType, usedChildViewType, createInactiveNodes, locale);
        HwViewPosition position = null;
        HwViewPosition schematicPosition = null;
        // GRID yields only a regular position. ABSOLUTE also yields a schematic position from the
        // same call with the flag set to true, and the schematic position stays null for GRID.
        switch (xmlOverlay.getLayoutType ()) {
            case GRID: {
                final String extValue = childTopologyNode.getExtValue (LocationDescriptor.PositionExt.HORIZONTAL_POSITION);
                final LocationDescriptor.HorizontalPosition horizontalPosition = LocationDescriptor.HorizontalPosition.getValue (extValue);
                position = PositionCalculator.getAbsolutePositionOfActiveNodeFromGridLayout (xmlOverlay, childTopologyNode.getPhysicalParentRelPos (), childTopologyNode.getExtValueAsInt (LocationDescriptor.PositionExt.OCCUPATION), horizontalPosition);
                break;
            }
            case ABSOLUTE: {
                position = PositionCalculator.getAbsolutePositionOfActiveNodeFromAbsoluteLayout (xmlOverlay, childTopologyNode.getPhysicalParentRelPos (), false);
                schematicPosition = PositionCalculator.getAbsolutePositionOfActiveNodeFromAbsoluteLayout (xmlOverlay, childTopologyNode.getPhysicalParentRelPos (), true);
                break;
            }
            default: throw new IllegalStateException ("Unsupported LayoutType " + xmlOverlay.getLayoutType ());
        }
        // These occupation and horizontal-position values are read again after the switch because
        // the GRID block's locals are out of scope and ABSOLUTE never reads them.
        final int occupation = childTopologyNode.getExtValueAsInt (LocationDescriptor.PositionExt.OCCUPATION);
        final String extValue = childTopologyNode.getExtValue (LocationDescriptor.PositionExt.HORIZONTAL_POSITION);
        final LocationDescriptor.HorizontalPosition horizontalPosition = LocationDescriptor.HorizontalPosition.getValue (extValue);
        ActiveOverlaysCreator.occupyPositions (positionOccupations, childTopologyNode.getPhysicalParentRelPos (), occupation, horizontalPosition);

        return new HwViewOverlay (component, position, schematicPosition);
    }
    
    /**
     * When withInactiveOverlays is set, each position of every ABSOLUTE overlay without a physical
     * class in the child template yields one inactive overlay, and all other overlays are skipped.
     * Otherwise the list stays null and is passed on as the facet's child overlays.
     */
    private static HwViewComponent createChildComponent (final HwTopologyNode parentTopologyNode, final HwTopologyNode childTopologyNode, final XmlTemplate xmlChildTemplate, final XmlComponent xmlChildComponent,
                                                         final XmlOverlay xmlOverlay, final Scope scope, final HwViewViewType parentViewType, final HwViewViewType childViewType, final boolean withInactiveOverlays,
                                                         final Locale locale)
    {
        List<HwViewOverlay> inactiveOverlays = null;
        if (withInactiveOverlays) {
            inactiveOverlays = new ArrayList<HwViewOverlay> ();
            final List<XmlOverlay> xmlOverlays = XmlTemplateStore.getInstance ().getXmlOverlays (xmlChildTemplate, scope, childViewType);
            for (final XmlOverlay xmlInactiveOverlay : xmlOverlays) {
                if (xmlInactiveOverlay.getLayoutType () == XmlOverlay.LayoutType.ABSOLUTE && xmlInactiveOverlay.getPhysicalClass () == null) {
                    for (final XmlComponentPosition xmlPosition : xmlInactiveOverlay.getAbsoluteLayout ().getPositions ()) {
                        inactiveOverlays.add (InactiveOverlayCreator.create (childTopologyNode, childViewType, scope, xmlChildTemplate, xmlInactiveOverlay, xmlPosition, locale));
                    }
                }
            }
        }
        return NonEmptyComponentCreator.createChildComponent (parentTopologyNode, parentViewType, childTopologyNode, childViewType, xmlChildTemplate, xmlChildComponent, xmlOverlay, locale, inactiveOverlays);
    }
    
    
    /**
     * Maps the node's relative position through PositionCalculator.recalculatePosition to an index
     * into the overlay's absolute positions. An index at or beyond the list size raises EMS2507
     * with the index and the size: with 4 positions, an index of 4 throws, while an index of 3
     * returns the last position.
     */
    private static XmlComponentPosition getXmlPositionFromNodePosition (final XmlOverlay xmlOverlay, final HwTopologyNode childNode)
    {
        final List<XmlComponentPosition> positions = xmlOverlay.getAbsoluteLayout ().getPositions ();
        final int position = PositionCalculator.recalculatePosition (xmlOverlay, childNode.getPhysicalParentRelPos ());
        if (position >= positions.size ()) {
            throw new WrongTemplateDefinitionException (HwViewErrMsgID.EMS2507, Integer.valueOf (position), Integer.valueOf (positions.size ()), xmlOverlay.getTemplateInfo ().getXmlTemplate (),
                                                        xmlOverlay.getTemplateInfo ().getScope (), xmlOverlay.getTemplateInfo ().getXmlViewType ());
        }
        return positions.get (position);
    }
}
