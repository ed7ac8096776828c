/*
 * Maps hardware alert content ids to a photo file name and a pixel rectangle that highlights the
 * failed part on that photo. getAlertImgName joins the prefix chosen by getAlertImgPrefix with the
 * fixed "_x6hc.jpg" ending. highlightAlertImgDet parses the id with the inherited parseImgContent
 * and picks a rectangle by component name. It then hands that rectangle and the size from
 * getImageSize to createDvtMarkerDim, and copies the parsed color onto the result. The has*Image
 * flags report which part photos exist for this platform.
 */
package oracle.sysman.db.exadata.custmzn;

public class MSX6HCPlatformAdapter extends PlatformAdapter
{

  private static final String IMAGE_SUFFIX = "_x6hc";
  
  protected MSX6HCPlatformAdapter() {
	  
  }
	
	@Override
	public String getAlertImgPrefix(String contentId)
	{
		// The match is case-sensitive, so only lower-case "bbu" ids use the inside photo; all
		// other ids keep the parent's choice.
		if(contentId.startsWith("bbu")){
			return "inside_img";
		} else {
			return super.getAlertImgPrefix(contentId);
		}
	}
	
	@Override
	public String getAlertImgName(String contentId)
	{
		String imgName = null;
		// For a "bbu" id this yields "inside_img_x6hc.jpg".
		imgName = getAlertImgPrefix(contentId) + IMAGE_SUFFIX + ".jpg";
		return imgName;
	}
	
	
	@Override
	public HighlightAlertImageDetails highlightAlertImgDet(String contentId) {
		
		AlertImageInfo imgInfo = parseImgContent(contentId);
		
		HighlightAlertImageDetails highlightImgDet = new HighlightAlertImageDetails();
		
		if(imgInfo.component.equals("bbu")) {
			// Since the board position never changes, get the pixel position of the board accurately from the back image at 
			// store in hard coded numbers.
			highlightImgDet.setWidth(90);
			highlightImgDet.setHeight(110);
			highlightImgDet.setX(73);
			highlightImgDet.setY(548);
		} else if(imgInfo.component.equals("hdd")){
			// Since the board position never changes, get the pixel position of the board accurately from the font image 
			// store in hard coded numbers.
			highlightImgDet.setWidth(300);
			highlightImgDet.setHeight(77);
			// Disks sit four to a row: column is slotNum%4, and each higher row moves 77 px up.
			// Slot 5 gives x = 72+300*1 = 372 and y = 162-77*1 = 85.
			highlightImgDet.setX(72 + 300*(imgInfo.slotNum%4));
			highlightImgDet.setY(162 - 77*(imgInfo.slotNum/4));
		} else if(imgInfo.component.equals("flash")){
			highlightImgDet.setWidth(46);
			highlightImgDet.setHeight(213);
			highlightImgDet.setY(27);
			// Slots 1 and 2 land at x 537 and 618, and slot 4 starts the second group at 1072.
			if(imgInfo.slotNum < 3) {
				highlightImgDet.setX(537 + 81*(imgInfo.slotNum-1));
			} else {
				highlightImgDet.setX(1072 + 81*(imgInfo.slotNum-4));
			}
		} else if(imgInfo.component.equals("PS")) {
			// Power supply and IB values are measured on a 1350 px wide picture and shrunk to the
			// 580 px width that getImageSize reports for those images. For PS slot 1, x = 28+224 =
			// 252, which scales to 252*580/1350 ≈ 108.27.
			highlightImgDet.setWidth(scaleBackImg(224));
			highlightImgDet.setHeight(scaleBackImg(182));
			highlightImgDet.setY(scaleBackImg(72));
			highlightImgDet.setX(scaleBackImg(28+224*imgInfo.slotNum));		
		} else if(imgInfo.component.equals("IB")) {
			highlightImgDet.setWidth(scaleBackImg(29));
			highlightImgDet.setHeight(scaleBackImg(59));
			highlightImgDet.setX(scaleBackImg(704));
			highlightImgDet.setY(scaleBackImg(44+(imgInfo.slotNum-1)*75));		
		} else if(imgInfo.component.equals("P")) {
			// CPU and DIMM values are measured on an 850 px wide picture and shrunk to 380 px. For
			// P slot 1, x = 176+368 = 544, which scales to 544*380/850 = 243.2.
			highlightImgDet.setWidth(scaleInsideImg(125));
			highlightImgDet.setHeight(scaleInsideImg(193));
			highlightImgDet.setX(scaleInsideImg(176+368*imgInfo.slotNum));
			highlightImgDet.setY(scaleInsideImg(525));
		} else if(imgInfo.component.equals("P0D")) {
			highlightImgDet.setWidth(scaleInsideImg(14));
			highlightImgDet.setHeight(scaleInsideImg(240));
			highlightImgDet.setY(scaleInsideImg(528));
			// DIMMs form two banks per CPU, slots 0-5 and slots 6 and up, each 17 px apart. P0D
			// slot 7 gives x = 318+17 = 335 before scaling.
			if(imgInfo.slotNum<6) {
				highlightImgDet.setX(scaleInsideImg(67 + 17*imgInfo.slotNum));
			} else {
				highlightImgDet.setX(scaleInsideImg(318+17*(imgInfo.slotNum-6)));
			}
		} else if(imgInfo.component.equals("P1D")) {
			highlightImgDet.setWidth(scaleInsideImg(14));
			highlightImgDet.setHeight(scaleInsideImg(240));
			highlightImgDet.setY(scaleInsideImg(528));
			if(imgInfo.slotNum<6) {
				highlightImgDet.setX(scaleInsideImg(427+17*imgInfo.slotNum));
			} else {
				highlightImgDet.setX(scaleInsideImg(672+17*(imgInfo.slotNum-6)));
			}
		}
						
		// create the dvtMarkerDim dimension.
		int[] base_img_dim = getImageSize(contentId);
		
		createDvtMarkerDim(highlightImgDet, base_img_dim);
		
		// Set the color of the high-light marker flash.
		highlightImgDet.setColor(imgInfo.color);
			
		return highlightImgDet;	
	}
	
	/**
	 * The division is done in float, so results keep fractions; 580/1350 is about 0.43.
	 */
	private float scaleBackImg(float value){
		return (value*580)/1350 ;
	}
	
	/**
	 * 380 matches the width getImageSize returns for P0/P1/bbu images; the factor is about 0.447.
	 */
	private float scaleInsideImg(float value){
		return (value*380)/850 ;
	}

	@Override
	public int[] getImageSize(String imgName) {
		int[] size = new int[2];
		int width, height;
		// These are case-sensitive prefix tests, and "P0"/"P1" also catch the P0D/P1D DIMM ids.
		// Any id that matches none of them falls back to 680x125.
		if(imgName.startsWith("P0") || imgName.startsWith("P1") || imgName.startsWith("bbu")){
			width = 380;
			height = 603;
		} else if(imgName.startsWith("IB1") || imgName.startsWith("IB2") || imgName.startsWith("PS0") || imgName.startsWith("PS1")){
			width = 580;
			height = 114;
		} else if(imgName.startsWith("USB")) {
			width = 475;
			height = 375;
		} else {
			width = 680;
			height = 125;
		}
		size[0] = width;
		size[1] = height;
		return size;
	}
	
	@Override
	public String getPSRegEx() {
	 	// Matches sensor names that start with "PS" and contain "STATE" later on.
	 	return "PS.*STATE.*";
	}
	
	@Override
	public String getFanRegEx() {
		// Matches names starting "FM" that contain an "F" and then "TACH".
		return "FM.*F.*TACH.*";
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
		// Only fan photos are reported absent on this platform.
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
