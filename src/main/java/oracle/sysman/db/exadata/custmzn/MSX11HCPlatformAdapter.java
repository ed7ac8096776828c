/*
 * Supplies the image suffix and the per-component highlight rectangles for a second X11 variant,
 * in the same shape as the EF adapter but with its own offsets; MSX11PlatformAdapter parses the
 * content id, calls getUnscaledHighlightDims for the raw rectangle and then scales it.
 */
package oracle.sysman.db.exadata.custmzn;

public class MSX11HCPlatformAdapter extends MSX11PlatformAdapter
{
    private static final String IMAGE_SUFFIX = "_x11hc";

    protected MSX11HCPlatformAdapter()
    {      
        super();
        // Hands the suffix to the parent before any naming call relies on it.
        setImgSuffix(IMAGE_SUFFIX);
    }

    @Override
    protected int[] getUnscaledHighlightDims(AlertImageInfo imgInfo) {
        int x,y,width,height;
        boolean isXT = false;
        if (imgInfo.component.equals("hdd"))
        {
            width = 285;
            height = 70;
            // Drives lie on a four-column grid, with the column from slot % 4 and the row from
            // slot / 4, so slot 5 gives x 70 + 288 = 358 and y 160 - 80 = 80.
            x = 70 + 288*(imgInfo.slotNum % 4);
            y = 160-80*(imgInfo.slotNum / 4 );
        }
        else if (imgInfo.component.equals("flash"))
        {
            width = 23;
            height = 218;
            y = 41;
            if (imgInfo.slotNum < 6)
            {
                x = 441 - 37*imgInfo.slotNum;
            }
            else
            {
                // Counts from slot 6 with a wider step, so slot 7 gives x 161 - 45 = 116.
                x = 161- 45*(imgInfo.slotNum - 6);
            }
        }
        else if (imgInfo.component.equals("m2disk"))
        {
            width = 14;
            height = 155;
            x = 282 + (1-imgInfo.slotNum)*31;
            y = 109;
        }
        else if (imgInfo.component.equals("PS"))
        {
            width = 218;
            height = 118;
            x = 20;
            // Slot 1 sits at y 10, and slot 0 sits one step lower at 126.
            y = 10 + 116*(1-imgInfo.slotNum);
        }
        else if (imgInfo.component.equals("IB"))
        {
            width = 31;
            height = 59;
            x = 454;
            y = 53 + (imgInfo.slotNum-1)*72;
            
        }
        else if (imgInfo.component.equals("P"))
        {
            if (isXT) {
                width = 116;
            }
            else
            {
                width = 116;
            }
            height = 147;
            x = 111 + 258 * imgInfo.slotNum;
            y = 430;
            
        }
        else if (imgInfo.component.equals("P0D"))
        {
            width = 8;
            height = 168;
            y = 419;
            if (isXT)
            {
                y = 377;
            }
            if (imgInfo.slotNum < 6)
            {
                if (isXT)
                {
                    x = 60 + 9 * imgInfo.slotNum;
                } 
                else
                {
                    x = 60 + 9 * imgInfo.slotNum;
                }              
            }
            else
            {
                if (isXT)
                {
                    x = 236 + 9 * (imgInfo.slotNum-6);
                }
                else
                {
                    x = 236 + 9 * (imgInfo.slotNum-6);
                }
               
            }
        }
        else 
        {
            width = 8;
            height = 168;
            y = 419;
            if (imgInfo.slotNum < 6)
            {
                x = 308 + 9 * imgInfo.slotNum;
            }
            else
            {
                // Slot 6 starts the second group at x 486, and slot 8 gives 486 + 18 = 504.
                x = 486 + 9* (imgInfo.slotNum - 6);
            }
            
        }
        return new int[]{x, y, width, height};

    }

    @Override
    public String getImageSuffix()
    {        
        return (IMAGE_SUFFIX + ".jpg") ;
    }   
}
