package oracle.sysman.emInternalSDK.core.hwview.model.pojo.overlay;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.component.HwViewComponent;

/**
 * The HwViewOverlay represents information of a single class representing a single overlay.
 *
 */
public class HwViewOverlay
{
    /**
     * Both positions are in the pixel space of their own image, so an overlay can sit at different
     * coordinates on the photo and the schematic.
     */
    private final HwViewComponent component;

    /**
     * The position relative to the top left corner of the original visual data image.
     * It depends on the visual data size.
     */
    private final HwViewPosition position;

    /**
     * The position relative to the top left corner of the original schematic image.
     * It depends on the schematic image size.
     */
    private final HwViewPosition schematicPosition;

    public HwViewOverlay(
            HwViewComponent component,
            HwViewPosition position,
            HwViewPosition schematicPosition)
    {
        this.component = component;
        this.position = position;
        this.schematicPosition = schematicPosition;
    }

    public HwViewComponent getComponent()
    {
        return component;
    }

    public HwViewPosition getPosition()
    {
        return position;
    }

    public HwViewPosition getSchematicPosition()
    {
        return schematicPosition;
    }
}
