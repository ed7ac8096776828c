/*
 * Abstract base for X7 adapters that turns alert ids into photo names and scaled highlight
 * rectangles. getAlertImgPrefix picks front, inside or the parent's photo and stores the choice
 * with setImgPrefix, so every name lookup also changes that stored prefix. parseImgContent reads
 * slot numbers from disk-style ids itself and leaves all other ids to the parent.
 * highlightAlertImgDet takes the subclass's unscaled rectangle from getUnscaledHighlightDims,
 * scales each value with scaleImg for the component, then calls createDvtMarkerDim and sets the
 * color.
 */
package oracle.sysman.db.exadata.custmzn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class MSX7PlatformAdapter extends PlatformAdapter
{

	protected MSX7PlatformAdapter() {
	}
	
	@Override
	public String getAlertImgPrefix(String contentId)
	{
		String prefix = null;
		String id = contentId.toLowerCase();

		// A colon anywhere marks a front disk id. It is tested on the original string before the
		// lower-cased prefix checks, so it wins over them.
		if(contentId.contains(":")){
			prefix = "front_img";
		} else if (id.startsWith("bbu") || id.startsWith("flash") || id.startsWith("nvme_")) {
			prefix = "inside_img";
		} else {
			prefix = super.getAlertImgPrefix(contentId);
		}
		setImgPrefix(prefix);
		mLogger.info("M7 Adapter: img prefix is "+ prefix);
		return prefix;
	}
	
	@Override
	public String getAlertImgName(String contentId)
	{
		String imgName = null;
		imgName = getAlertImgPrefix(contentId) + getImageSuffix();
		return imgName;
	}


	@Override
	public AlertImageInfo parseImgContent(String id) {
	
		AlertImageInfo imgInfo = new AlertImageInfo();
		// Only the matching uses lower case; the parent still receives the id in its original
		// case.
		String contentId = id.toLowerCase();
		boolean isDisk = true;
		String slotSep = "_";
		int slotIndex = 1;

		if(contentId.startsWith("flash")){
			imgInfo.component = "flash";
		} else if(contentId.startsWith("hdd") || contentId.contains(":")){
			imgInfo.component = "hdd";
			slotSep = ":";
		} else if (contentId.startsWith("m2")) {
			imgInfo.component = "m2disk";
			slotIndex = 2;
		} else {
			isDisk = false;
		}
		if(isDisk) {
			// The slot is the field after the separator: "flash_3" gives 3, and "20:5" gives 5.
			// For m2 ids it is the third "_" field. A missing field throws
			// IndexOutOfBoundsException, and a non-numeric one throws NumberFormatException.
			List<String> cl = new ArrayList<String>(Arrays.asList(contentId.split(slotSep)));
			imgInfo.slotNum = Integer.parseInt(cl.get(slotIndex));
			// The marker color is the first character of getColor().
			imgInfo.color = getColor().charAt(0);
		} else {
			imgInfo = super.parseImgContent(id);
		}
		mLogger.info("imgInfo.component is " + imgInfo.component + " slotNum is " + imgInfo.slotNum + " color " + imgInfo.color);
		return imgInfo;
	}

	// Returns the unscaled highlight box as {x, y, width, height}.
	protected abstract int[] getUnscaledHighlightDims(AlertImageInfo imgInfo);
	
	@Override
	public HighlightAlertImageDetails highlightAlertImgDet(String contentId) {
		AlertImageInfo imgInfo = parseImgContent(contentId);
		
		HighlightAlertImageDetails highlightImgDet = new HighlightAlertImageDetails();
        // Subclasses return {x, y, width, height} in base-image pixels.
        int [] dims = getUnscaledHighlightDims(imgInfo);
        int x = dims[0];
        int y = dims[1];
        int width = dims[2];
        int height = dims[3];
		// The component is passed along so scaling can differ by which photo the part appears on.
		highlightImgDet.setWidth(scaleImg(imgInfo.component, width));
		highlightImgDet.setHeight(scaleImg(imgInfo.component, height));
		highlightImgDet.setX(scaleImg(imgInfo.component, x));
		highlightImgDet.setY(scaleImg(imgInfo.component, y));
						
		// Unlike the X6 adapter, no image size is passed here.
		createDvtMarkerDim(highlightImgDet);

		// Set the color of the high-light marker flash.
		highlightImgDet.setColor(imgInfo.color);

			
		return highlightImgDet;
	}
	
	@Override
	public String getPSRegEx() {
	 	return "PS.*STATE.*";
	}
	
	@Override
	public String getFanRegEx() {
		return "FM.*F.*TACH.*";
	}
}
