package oracle.sysman.emInternalSDK.core.hwview.model.pojo.overlay;

import java.io.Serializable;

/**
 * The absolute position, in pixels, of an overlay in the hardware view's image.
 */
public class HwViewPosition implements Serializable
{
    private final int x;
    private final int y;

    public HwViewPosition(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }
}
