/*
 * Holds the shared X11 logic for turning an alert content id into an image name and a highlight
 * rectangle, leaving the suffix and raw coordinates to subclasses. highlightAlertImgDet drives the
 * path: parseImgContent yields component, slot and color, getUnscaledHighlightDims maps them to a
 * rectangle, and scaleImg adjusts each value for the component. Ids not recognized here are passed
 * to PlatformAdapter.
 */
package oracle.sysman.db.exadata.custmzn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class MSX11PlatformAdapter extends PlatformAdapter
{
    protected MSX11PlatformAdapter()
    {      
        super();
    }

    @Override
    public String getAlertImgPrefix(String contentId)
    {
        String prefix = null;
        String id = contentId.toLowerCase();   
       
        if (contentId.contains(":"))
        {
            prefix = "front_img";
        }
        else if (id.startsWith("bbu") || id.startsWith("flash") || id.startsWith("nvme_")|| id.startsWith("pmem_"))
        {
            prefix = "inside_img";
        }
        else
        {
            prefix = super.getAlertImgPrefix(contentId);
        }
        
        setImgPrefix(prefix); 
        mLogger.info("X11 Adapter: img prefix is " + prefix);       
        return prefix;
    }

     @Override
    public String getAlertImgName(String contentId)
    {
        String imgName = new String();
        // For an id containing ':' on the EF adapter, this gives "front_img_x11ef.jpg".
        imgName = getAlertImgPrefix(contentId)+this.getImageSuffix();

        return imgName;
    }

    protected abstract int[] getUnscaledHighlightDims(AlertImageInfo imgInfo);

    @Override   
    public AlertImageInfo parseImgContent(String id)
    {
        AlertImageInfo imgInfo = new AlertImageInfo();
 
        String contentId = id.toLowerCase();       
        boolean isDisk = true;
        String slotSep = "_";
        int slotIndex = 1;
        if (contentId.startsWith("flash"))
        {
            imgInfo.component= "flash";
        }
        else if (contentId.startsWith("hdd") || contentId.contains(":"))
        {
            imgInfo.component= "hdd";
            // Drive ids split on ':' rather than '_'.
            slotSep = ":";
        }
        else if (contentId.startsWith("m2"))
        {
            imgInfo.component= "m2disk";
            slotIndex = 2;
        }
        else if (contentId.startsWith("pmem"))
        {
            // "pmem_0_3" yields component "pmem_0" and slot 3; isDisk stays true, so the slot is
            // parsed again below and the color is set.
            slotIndex = 2;
            int cpuIndex = 1;
            List<String> parts = new ArrayList<String>(Arrays.asList(contentId.split(slotSep)));
            imgInfo.slotNum = Integer.parseInt(parts.get(slotIndex));
            imgInfo.component = "pmem_" + parts.get(cpuIndex);
         
        } 
        else 
        {           
            isDisk = false;
        } 
        
        if (isDisk)
        {
            List<String> parts = new ArrayList<String>(Arrays.asList(contentId.split(slotSep)));
            imgInfo.slotNum = Integer.parseInt(parts.get(slotIndex));
            imgInfo.color   = getColor().charAt(0);             
        }
        else
        {
            // Other ids go to the parent with their original casing, not the lowercased copy.
            imgInfo = super.parseImgContent(id);   
        }
        mLogger.info("imgInfo.component is " + imgInfo.component + " slotNum is " + imgInfo.slotNum + " color " + imgInfo.color);
        return imgInfo;
    }


    @Override
    public HighlightAlertImageDetails highlightAlertImgDet(String contentId)
    {

        AlertImageInfo imgInfo = parseImgContent(contentId);

        HighlightAlertImageDetails highlightImgDet = new HighlightAlertImageDetails();


        int[] dims = getUnscaledHighlightDims(imgInfo);
        int x, y, width, height;
        x = dims[0] ; y= dims[1]; width = dims[2];  height = dims[3];

        highlightImgDet.setWidth  (scaleImg(imgInfo.component, width));
        highlightImgDet.setHeight (scaleImg(imgInfo.component, height));
        highlightImgDet.setX      (scaleImg(imgInfo.component, x));
        highlightImgDet.setY      (scaleImg(imgInfo.component, y));
        // Runs only after the four scaled values are set.
        createDvtMarkerDim(highlightImgDet);

    
        highlightImgDet.setColor(imgInfo.color);
        return highlightImgDet;
    }

    @Override
    public boolean hasFanImage()
    {
        return false;
    }

    @Override
    public String getPSRegEx()
    {
        return "PS.*PRSNT.*";
    }

    @Override
    public String getFanRegEx()
    {
        return "FM.*F.*TACH.*";
    }

    @Override
    public boolean hasCPUImage()
    {
        return true;
    }

    @Override
    public boolean hasDimmImage()
    {
        return true;
    }

}
