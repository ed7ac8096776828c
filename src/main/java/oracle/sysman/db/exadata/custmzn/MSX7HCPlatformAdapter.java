package oracle.sysman.db.exadata.custmzn;

/**
 * X7 HC layout; like X7 EF but with a battery board and hard drives on the front image.
 */
public class MSX7HCPlatformAdapter extends MSX7PlatformAdapter
{

    private static final String IMAGE_SUFFIX = "_x7hc";
	
	protected MSX7HCPlatformAdapter() {
		setImgSuffix(IMAGE_SUFFIX);
	}
	
	@Override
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
			x = 72 + 290*(imgInfo.slotNum%4);
			// Four bays per row, rows going upward: slot 6 gives x = 72 + 290*2 = 652 and y = 154
			// - 72 = 82.
			y = 154 - 72*(imgInfo.slotNum/4);
		} else if(imgInfo.component.equals("flash")){ // NVD image
			width = 32;
			height = 213;
			y = 34;
			
			if(imgInfo.slotNum<7){
				x = 461-33*(imgInfo.slotNum);
			}else {
				x = 166-33*(imgInfo.slotNum - 7);
			}
		} else if(imgInfo.component.equals("m2disk")){ // m2disk image
			width = 15;
			height = 160;

			x = 218 + (1-imgInfo.slotNum)*22;
			y = 95;
		}
		else if(imgInfo.component.equals("PS")){
			width = 217;
			height = 116;
			x = 19;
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
			// Differs from the X7 EF value of 122.
			height = 128;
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
	
	@Override
	public boolean hasBbuImage() {
		return true;
	}
}
