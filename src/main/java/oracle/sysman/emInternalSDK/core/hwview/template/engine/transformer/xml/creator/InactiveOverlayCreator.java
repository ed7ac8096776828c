package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.creator;

import java.util.Locale;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet.HwViewViewType;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.overlay.HwViewOverlay;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.overlay.HwViewPosition;
import oracle.sysman.emInternalSDK.core.hwview.model.pojo.topology.HwTopologyNode;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.error.HwViewErrMsgID;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.error.WrongTemplateDefinitionException;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.Scope;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.XmlTemplateStore;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlComponent;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlComponentPosition;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlOverlay;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.model.XmlTemplate;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.position.PositionCalculator;

/**
 * Creates {@link HwViewOverlay} instances out of {@link XmlTemplate}
 */
public class InactiveOverlayCreator {

    /**
     * Static helper only; it is never instantiated.
     */
    private InactiveOverlayCreator() {
    }

    /**
     * Creates HwViewOverlay instance from XmlOverlay. The overlay is placed at the center of the component
     * referenced by the position or, if it has none, by the overlay.
     *
     * @param topologyNode topology node in scope of which creation is done
     * @param viewType current selected view type
     * @param scope scope of xmlOverlay defining in what scope the referenced component is found in template repository
     * @param xmlTemplate definition of template where the component referenced by xmlOverlay is searched
     * @param xmlOverlay definition of overlay which is analyzed
     * @param xmlPosition definition of position within the absolute layout of xmlOverlay
     * @param locale instance of {@link Locale} used to populate internationalized fields
     * @return created instance of {@link HwViewOverlay}
     */
    public static HwViewOverlay create(HwTopologyNode topologyNode, HwViewViewType viewType, Scope scope, XmlTemplate xmlTemplate,
                                       XmlOverlay xmlOverlay, XmlComponentPosition xmlPosition, Locale locale) {
        // The context is built from the node and view type alone, with no position or position
        // extension.
        HwViewContextParameters context = new HwViewContextParameters.Builder(topologyNode, viewType).build();
        // A reference on the position entry takes precedence over the overlay-level one.
        String localComponentRef = xmlPosition.getLocalComponentRef();
        if(localComponentRef == null) {
            localComponentRef = xmlOverlay.getLocalComponentRef();
        }
        // With no reference at either level, the template is rejected as EMS2511, reporting the
        // overlay's own template, scope and view type.
        if(localComponentRef == null) {
            throw new WrongTemplateDefinitionException(HwViewErrMsgID.EMS2511, xmlOverlay.getTemplateInfo().getXmlTemplate(),
                                                       xmlOverlay.getTemplateInfo().getScope(), xmlOverlay.getTemplateInfo().getXmlViewType());
        }
        // The component is resolved in the given template and scope, which need not be those the
        // overlay came from.
        XmlComponent xmlComponent = XmlTemplateStore.getInstance().getXmlComponent(xmlTemplate, scope, viewType, localComponentRef);
        // The photorealistic position is dereferenced below and must be present. The schematic one
        // may be null.
        HwViewPosition position = PositionCalculator.getAbsolutePositionOfNodeFromAbsoluteLayout(xmlOverlay, xmlPosition, false);
        HwViewPosition schematicPosition = PositionCalculator.getAbsolutePositionOfNodeFromAbsoluteLayout(xmlOverlay, xmlPosition, true);
        // This moves the anchor from the corner to the component's center. For example, (100, 40)
        // with a 60 x 20 component becomes (130, 50).
        position = new HwViewPosition(
            position.getX() + xmlComponent.getDimension().getWidth()/2,
            position.getY() + xmlComponent.getDimension().getHeight()/2);
        // The schematic position is shifted only when the layout defines one; otherwise it stays
        // null.
        if(schematicPosition != null) {
            schematicPosition = new HwViewPosition(
                schematicPosition.getX() + xmlComponent.getDimension().getWidth()/2,
                schematicPosition.getY() + xmlComponent.getDimension().getHeight()/2);
        }
        return new HwViewOverlay(InactiveComponentCreator.create(context, viewType, xmlTemplate, xmlComponent, locale), position, schematicPosition);
    }
}
