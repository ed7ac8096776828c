package oracle.sysman.emInternalSDK.core.hwview.model.pojo.facet;

import java.io.Serializable;

/**
 * The width and height, in pixels, of a component in the hardware view's image.
 */
public class HwViewDimension implements Serializable
{
    private final int width;
    private final int height;

    public HwViewDimension(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }
}
