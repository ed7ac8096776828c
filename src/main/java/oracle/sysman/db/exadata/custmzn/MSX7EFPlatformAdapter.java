/*
 * X7 extreme-flash variant. It supplies only the unscaled rectangle table and the "_x7ef" suffix.
 * MSX7PlatformAdapter parses ids, scales these base-image pixels and builds the marker.
 */
package oracle.sysman.db.exadata.custmzn;

public class MSX7EFPlatformAdapter extends MSX7PlatformAdapter
{

    private static final String IMAGE_SUFFIX = "_x7ef";
	
	protected MSX7EFPlatformAdapter() {
		// Registers the suffix with the parent; getImageSuffix separately returns it with ".jpg"
		// added for file names.
		setImgSuffix(IMAGE_SUFFIX);
	}
	
	@Override
	protected int[] getUnscaledHighlightDims(AlertImageInfo imgInfo) {
        int width, height, x, y;
		if(imgInfo.component.equals("flash")){ // NVD image
			width = 32;
			height = 210;
			y = 34;
			
			if(imgInfo.slotNum<7){
				// Slots 0-6 step left 33 px from 461, and slots 7 and up restart at 166. Slot 8
				// gives x = 166-33 = 133.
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
			// Slot 0 is the lower supply at y = 129, and slot 1 is at y = 13.
			y = 13+116*(1-imgInfo.slotNum);
		}

		else if(imgInfo.component.equals("IB")){
			width = 31;
			height = 59;
			x = 898;
			y = 46+(imgInfo.slotNum-1)*72;
		}

		else if(imgInfo.component.equals("P")){
			width = 101;
			height = 122;
			x = 117+268*imgInfo.slotNum;
			y = 372;
		}
		else if(imgInfo.component.equals("P0D")){
			width = 10;
			height = 176;
			y = 368;
			if(imgInfo.slotNum<6){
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
		
		// The order {x, y, width, height} is what highlightAlertImgDet unpacks.
		return new int [] {x, y, width, height};
		
	}

	@Override
	public String getImageSuffix() {
		return IMAGE_SUFFIX + ".jpg";
	}

	@Override
	public boolean hasCPUImage() {
		return true;
	}

	@Override
	public boolean hasDimmImage() {
		return true;
	}

	@Override
	public boolean hasFanImage() {
		return false;
	}

	@Override
	public boolean hasUsbImage() {
		return true;
	}
	
}
