/*
 * Base for X8 adapters. It follows the same flow as the X7 base and also handles persistent-memory
 * ids and one shared rectangle table. getAlertImgPrefix picks the photo and records it with
 * setImgPrefix. parseImgContent turns the id into component, slot and color. highlightAlertImgDet
 * looks up the unscaled rectangle, scales it per component with scaleImg, then builds the marker
 * with createDvtMarkerDim. The four subclasses shown do not override getUnscaledHighlightDims, so
 * this table applies to all of them.
 */
package oracle.sysman.db.exadata.custmzn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class MSX8PlatformAdapter extends PlatformAdapter
{

	protected MSX8PlatformAdapter() {
	}
	
	@Override
	public String getAlertImgPrefix(String contentId)
	{
		String prefix = null;
		String id = contentId.toLowerCase();
		
		// A colon marks a front disk and is checked first. "pmem_" ids are added to the
		// inside-photo list here, unlike in the X7 base.
		if(contentId.contains(":")){
			prefix = "front_img";
		} else if (id.startsWith("bbu") || id.startsWith("flash") || id.startsWith("nvme_") || id.startsWith("pmem_")) {
			prefix = "inside_img";
		} else {
			prefix = super.getAlertImgPrefix(contentId);
		}
		setImgPrefix(prefix);
		mLogger.info("X8 Adapter: img prefix is "+ prefix);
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
		// Matching uses the lower-cased id, while the parent receives the original.
		String contentId = id.toLowerCase();
		boolean isDisk = true;
		String slotSep = "_";
		int slotIndex = 1;

		if(contentId.startsWith("flash")){
			imgInfo.component = "flash";
		} else if(contentId.startsWith("hdd") || contentId.contains(":")){
			imgInfo.component = "hdd";
			slotSep = ":";
		}  else if (contentId.startsWith("m2")) {
			imgInfo.component = "m2disk";
			slotIndex = 2;
		}
		else if (contentId.startsWith("pmem")) {
			// For "pmem_1_4", the second field "1" is the CPU and the third field "4" is the slot,
			// giving component "pmem_1" and slot 4.
			slotIndex = 2;
			int cpuIndex = 1;
			List<String> cl = new ArrayList<String>(Arrays.asList(contentId.split(slotSep)));
			imgInfo.slotNum = Integer.parseInt(cl.get(slotIndex));
			imgInfo.component = "pmem_"+ cl.get(cpuIndex);
		} else {
			isDisk = false;
		}
		// pmem ids also reach this block because isDisk stays true. The id is split again, the
		// same slot is re-read and the color is set.
		if(isDisk) {
			List<String> cl = new ArrayList<String>(Arrays.asList(contentId.split(slotSep)));
			// A missing field throws IndexOutOfBoundsException, and a non-numeric field throws
			// NumberFormatException; for example an "hdd" id without a colon has no second field.
			imgInfo.slotNum = Integer.parseInt(cl.get(slotIndex));
			imgInfo.color = getColor().charAt(0);
		} else {
			imgInfo = super.parseImgContent(id);
		}
		mLogger.info("imgInfo.component is " + imgInfo.component + " slotNum is " + imgInfo.slotNum + " color " + imgInfo.color);
		return imgInfo;
	}

	/**
	 * Returns {x, y, width, height} in unscaled base-image pixels, chosen by component.
	 */
	protected int[] getUnscaledHighlightDims(AlertImageInfo imgInfo) {
        int width, height, x, y;
		if(imgInfo.component.equals("bbu")) {
			// Since the board position never changes, get the pixel position of the board accurately from the back image at 
			// store in hard coded numbers.
			width = 90;
			height = 110;
			x = 65;
			y = 79;
		} else if(imgInfo.component.equals("hdd")){
			// Since the board position never changes, get the pixel position of the board accurately from the font image 
			// store in hard coded numbers.
			width = 290;
			height = 72;
			// Four disks per row, and higher rows move up 72 px. Slot 6 gives x = 72+290*2 = 652
			// and y = 154-72 = 82.
			x = 72 + 290*(imgInfo.slotNum%4);
			y = 154 - 72*(imgInfo.slotNum/4);
		} else if(imgInfo.component.equals("flash")){ // NVD image
			width = 32;
			height = 213;
			y = 34;
			
			if(imgInfo.slotNum<7){
				// Slots 0-6 step left 33 px from 461, and slots 7 and up restart at 166. Slot 8
				// gives x = 133.
				x = 461-33*(imgInfo.slotNum);
			}else {
				x = 166-33*(imgInfo.slotNum - 7);
			}
		} else if(imgInfo.component.equals("m2disk")){ // m2disk image
			width = 15;
			height = 160;

			// Slot 0 sits at x = 240 and slot 1 at 218.
			x = 218 + (1-imgInfo.slotNum)*22;
			y = 95;
		}
		else if(imgInfo.component.equals("PS")){
			width = 217;
			height = 116;
			x = 19;
			// Slot 0 is at y = 129 and slot 1 at y = 13.
			y = 13+116*(1-imgInfo.slotNum);
		}

		else if(imgInfo.component.equals("IB")){
			width = 31;
			height = 59;
			x = 898;
			// Slot 1 is at y = 46 and slot 2 at y = 118.
			y = 46+(imgInfo.slotNum-1)*72;
		}

		else if(imgInfo.component.equals("P")){
			width = 101;
			height = 128;
			// CPU slot 0 is at x = 117 and slot 1 at x = 385.
			x = 117+268*imgInfo.slotNum;
			y = 372;
		}
		else if(imgInfo.component.equals("P0D") || imgInfo.component.equals("pmem_0")){
			width = 10;
			height = 176;
			y = 368;
			if(imgInfo.slotNum<6){
				// Slot 7 falls in the second bank: x = 223+11 = 234.
				x = 51+11*imgInfo.slotNum;
			}else{
				x = 223+11*(imgInfo.slotNum-6);
			}
		}
		else {
			width = 10;
			height = 176;
			y = 368;
			if(imgInfo.slotNum<6){
				x = 310+11*imgInfo.slotNum;
			}else{
				x = 481+11*(imgInfo.slotNum-6);
			}
		}
		
		return new int [] {x, y, width, height};
		
	}
	
	@Override
	public HighlightAlertImageDetails highlightAlertImgDet(String contentId) {
		AlertImageInfo imgInfo = parseImgContent(contentId);
		
		HighlightAlertImageDetails highlightImgDet = new HighlightAlertImageDetails();
        int [] dims = getUnscaledHighlightDims(imgInfo);
        int x = dims[0];
        int y = dims[1];
        int width = dims[2];
        int height = dims[3];
		// Each value is scaled by the component, so the same pixel number can shrink differently
		// on different photos.
		highlightImgDet.setWidth(scaleImg(imgInfo.component, width));
		highlightImgDet.setHeight(scaleImg(imgInfo.component, height));
		highlightImgDet.setX(scaleImg(imgInfo.component, x));
		highlightImgDet.setY(scaleImg(imgInfo.component, y));
						
		// Only the rectangle is passed, with no image size as in the X6 adapter.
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
