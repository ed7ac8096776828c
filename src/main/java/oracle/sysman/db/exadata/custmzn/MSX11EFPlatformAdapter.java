/*
 * Supplies the image suffix and the per-component highlight rectangles for one X11 variant; the
 * shared parsing, scaling and naming live in MSX11PlatformAdapter, which calls
 * getUnscaledHighlightDims and getImageSuffix.
 */
package oracle.sysman.db.exadata.custmzn;

public class MSX11EFPlatformAdapter extends MSX11PlatformAdapter
{
    private static final String IMAGE_SUFFIX = "_x11ef";

    protected MSX11EFPlatformAdapter()
    {      
        super();
        // Stores the suffix in the parent so its naming code can use it; getImageSuffix below
        // returns the same value with the file extension added.
        setImgSuffix(IMAGE_SUFFIX);
    }

    @Override
    protected int[] getUnscaledHighlightDims(AlertImageInfo imgInfo) {
        int x,y,width,height;
        if (imgInfo.component.equals("hdd"))
        {
            width = 206;
            height = 42;
            x = 109;
            // Slots stack upward: slot 0 gives y 165, and slot 2 gives 165 - 92 = 73.
            y = 165 - (46* imgInfo.slotNum);
        }
        else if (imgInfo.component.equals("flash"))
        {
            width = 24;
            height = 222;
            y = 41;
            if (imgInfo.slotNum < 6)
            {
                x = 438 - 36*imgInfo.slotNum;
            }
            else
            {
                // Offsets count from slot 8, so slot 8 gives x 72 and slot 9 gives 36.
                x = 72 - 36*(imgInfo.slotNum - 8);
            }
        }
        else if (imgInfo.component.equals("m2disk"))
        {
            width = 15;
            height = 155;
            x = 280 + (1-imgInfo.slotNum)*34;
            y = 109;
        }
        else if (imgInfo.component.equals("PS"))
        {
            width = 222;
            height = 118;
            x = 17;
            y = 9 + 120*(1-imgInfo.slotNum);
        }
        else if (imgInfo.component.equals("IB"))
        {
            width = 31;
            height = 59;
            x = 455;
            y = 53 + (imgInfo.slotNum-1)*59;
            
        }
        else if (imgInfo.component.equals("P"))
        {
            width = 114;
            height = 146;
            x = 111 + 261 * imgInfo.slotNum;
            y = 435;
            
        }
        else if (imgInfo.component.equals("P0D"))
        {
            width = 9;
            height = 170;
            y = 421;
            if (imgInfo.slotNum < 6)
            {
                x = 59 + 10 * imgInfo.slotNum;
            }
            else
            {
                x = 233 + 10 * (imgInfo.slotNum - 6);
            }
        }
        else 
        {
            width = 9;
            height = 170;
            y = 421;
            if (imgInfo.slotNum < 6)
            {
                x = 306 + 10 * imgInfo.slotNum;
            }
            else
            {
                x = 482 + 10* (imgInfo.slotNum - 6);
            }
            
        }
        return new int[]{x, y, width, height};

    }

    @Override
    public String getImageSuffix()
    {        
        // Gives "_x11ef.jpg", which getAlertImgName appends to the prefix.
        return (IMAGE_SUFFIX + ".jpg") ;
    }
}
