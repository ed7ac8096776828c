/*
 * Holds the alert-image logic shared by these platform adapters. A content id is turned into an
 * image name, built from a prefix plus the subclass suffix, and into an AlertImageInfo holding the
 * component, slot and colour. highlightAlertImgDet chains parseImgContent, the subclass's
 * getUnscaledHighlightDims and scaleImg to fill a HighlightAlertImageDetails. Ids the parser does
 * not recognise are handled by PlatformAdapter. The class also fixes the fan, CPU and DIMM image
 * flags and the ILOM patterns.
 */
package oracle.sysman.db.exadata.custmzn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class MSX10PlatformAdapter extends PlatformAdapter
{
	protected MSX10PlatformAdapter()
	{
		
	}
	
	@Override
	public String getAlertImgPrefix(String contentId)	{
		String prefix = null;
		// The prefix tests use the lower-cased copy, but the colon test uses the raw id: "1:3"
		// picks front_img and "FLASH_2" picks inside_img.
		String id = contentId.toLowerCase();

		if (contentId.contains(":")) {
			prefix = "front_img";
		} else if (id.startsWith("bbu") || id.startsWith("flash") || id.startsWith("nvme_") || id.startsWith("pmem_")) {
			prefix = "inside_img";
		} else {
			prefix = super.getAlertImgPrefix(contentId);
		}
		
		// The chosen prefix is stored on the adapter as well as returned.
		setImgPrefix(prefix);

		mLogger.info("X9 Adapter: img prefix is " + prefix);

		return prefix;
	}

	@Override
	public String getAlertImgName(String contentId) {
		String imgName = new String();
		// The prefix lookup also stores the prefix, and the subclass override supplies the suffix,
		// e.g. inside_img plus _x10hc.jpg.
		imgName = getAlertImgPrefix(contentId) + getImageSuffix();
		return imgName;
	}
	
	/**
	 * Returns {x, y, width, height} in unscaled image pixels for the parsed component and slot.
	 */
	protected abstract int[] getUnscaledHighlightDims(AlertImageInfo imgInfo);

	@Override
	public AlertImageInfo parseImgContent(String id) {
		AlertImageInfo imgInfo = new AlertImageInfo();
		String contentId = id.toLowerCase();
		boolean isDisk = true;
		String slotSep = "_";	// will change to ":" for hdd
		// This is the index of the slot token after splitting: 1 for flash and hdd ids, 2 for m2
		// and pmem ids, so "flash_3" gives slot 3.
		int slotIndex = 1;
		
		if (contentId.startsWith("flash")) {
			imgInfo.component = "flash";
		} else if (contentId.startsWith("hdd") || contentId.contains(":")) {
			imgInfo.component = "hdd";
			slotSep = ":";
		} else {
			if (contentId.startsWith("m2")) {
				imgInfo.component = "m2disk";
				slotIndex = 2;
			} else if (contentId.startsWith("pmem")) {
				// For pmem ids the second token becomes part of the component and the third is the
				// slot, so "pmem_0_4" gives pmem_0 and slot 4.
				slotIndex = 2;
				int cpuIndex = 1;
				List<String> cl = new ArrayList<>(Arrays.asList(contentId.split(slotSep)));
				imgInfo.slotNum = Integer.parseInt(cl.get(slotIndex));
				imgInfo.component = "pmem_" + cl.get(cpuIndex);
			} else
				isDisk = false;
		} 
		
		if (isDisk) {
			List<String> cl = new ArrayList<>(Arrays.asList(contentId.split(slotSep)));
			imgInfo.slotNum = Integer.parseInt(cl.get(slotIndex));
			// The colour is the first character of the inherited getColor value.
			imgInfo.color = getColor().charAt(0);
		} else {
			// Other ids are parsed entirely by PlatformAdapter, whose result replaces the object
			// built above.
			imgInfo = super.parseImgContent(id);
		}
		
		mLogger.info("imgInfo.component is " + imgInfo.component + " slotNum is " + imgInfo.slotNum + " color " + imgInfo.color);
		return imgInfo;
	}
	
    @Override
    public HighlightAlertImageDetails highlightAlertImgDet(String contentId) {

		AlertImageInfo imgInfo = parseImgContent(contentId);
		HighlightAlertImageDetails highlightImgDet = new HighlightAlertImageDetails();
		// The dims are raw pixels specific to the subclass, and each one is scaled per component
		// before being set.
		int dims[] = getUnscaledHighlightDims(imgInfo);

		int x = dims[0];
		int y = dims[1];
		int width = dims[2];
		int height = dims[3];

		// Scale the position and size for the component
		highlightImgDet.setWidth(scaleImg(imgInfo.component, width));
		highlightImgDet.setHeight(scaleImg(imgInfo.component, height));
		highlightImgDet.setX(scaleImg(imgInfo.component, x));
		highlightImgDet.setY(scaleImg(imgInfo.component, y));
		// This is called once the scaled box has been set on the details object.
		createDvtMarkerDim(highlightImgDet);
		highlightImgDet.setColor(imgInfo.color);
		return highlightImgDet;
    }

    @Override
    public boolean hasFanImage() {
    	return false;
    }
    
    @Override
    public String getPSRegEx() {
		return "PS.*PRSNT.*";		// Common PS regex pattern for ILOM values
    }
    
    @Override
    public String getFanRegEx() {
		return "FM.*F.*TACH.*";		// Common Fan regex pattern for ILOM values
    }

    @Override
    public boolean hasCPUImage() {
    	return true;
    }
    @Override
    public boolean hasDimmImage() {
    	return true;
    }
    
}
