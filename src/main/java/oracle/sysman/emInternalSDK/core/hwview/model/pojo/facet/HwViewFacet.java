/*
 * Holds one view of the hardware: the side it shows, its dimension, its image data and the
 * overlays placed on it. The constructor sets all four fields once and they are never reassigned;
 * only the overlay getter alters what it returns.
 */
package oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet;

import java.util.Collections;
import java.util.List;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.overlay.HwViewOverlay;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.CollectionsUtil;

/**
 * The HwViewFacet represents information of a single class representing a single view.
 *
 */
public class HwViewFacet
{
    private final HwViewViewType viewType;

    private final HwViewDimension dimension;

    private final HwViewVisualData visualData;

    private final List<HwViewOverlay> overlays;

    public HwViewFacet(
            HwViewViewType viewType,
            HwViewDimension dimension,
            HwViewVisualData visualData,
            List<HwViewOverlay> overlays)
    {
        this.viewType = viewType;
        this.dimension = dimension;
        this.visualData = visualData;
        this.overlays = overlays;
    }

    public HwViewViewType getViewType()
    {
        return viewType;
    }

    public HwViewDimension getDimension()
    {
        return dimension;
    }

    public HwViewVisualData getVisualData()
    {
        return visualData;
    }

    public List<HwViewOverlay> getOverlays()
    {
        // Wraps the null-safe list in an unmodifiable view, so callers cannot add or remove
        // overlays through it; any such attempt throws UnsupportedOperationException.
        return Collections.unmodifiableList(CollectionsUtil.toNullSafeList(this.overlays));
    }
}
