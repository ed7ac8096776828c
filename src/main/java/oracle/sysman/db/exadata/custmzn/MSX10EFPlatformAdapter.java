/*
 * Supplies the pixel box for highlighting an alerted component on this platform's unscaled
 * hardware image, and names images with the "_x10ef.jpg" suffix. MSX10PlatformAdapter parses the
 * content id, calls getUnscaledHighlightDims with the result, then scales the returned box.
 */
package oracle.sysman.db.exadata.custmzn;

public class MSX10EFPlatformAdapter extends MSX10PlatformAdapter
{
	private static final String IMAGE_SUFFIX = "_x10ef";

	protected MSX10EFPlatformAdapter()
	{
		// Hands the suffix to the inherited setter at construction time.
		setImgSuffix(IMAGE_SUFFIX);
	}

	@Override
	protected int[] getUnscaledHighlightDims(AlertImageInfo imgInfo) {
		int width;
		int height;
		int x;
		int y;

		if (imgInfo.component.equals("hdd")) {
			width = 206;
			height = 42;
			x = 109;
			// Drive bays stack upward: slot 0 sits at y 165, slot 1 at 119 and slot 2 at 73.
			y = 165 - 46 * imgInfo.slotNum;
		} else {
			if (imgInfo.component.equals("flash")) {
				width = 24;
				height = 222;
				y = 41;
				// Flash slots below 6 step left from x 438, so slot 5 is at 258; higher slots use
				// a second origin, putting slot 8 at x 72 and slot 9 at 36.
				if (imgInfo.slotNum < 6)
					x = 438 - 36 * imgInfo.slotNum;
				else
					x = 72 - 36 * (imgInfo.slotNum - 8);
			} else if (imgInfo.component.equals("m2disk")) {
				width = 15;
				height = 155;
				// Slot 0 lands at x 314 and slot 1 at 280.
				x = 280 + (1 - imgInfo.slotNum) * 34;
				y = 109;
			} else {
				if (imgInfo.component.equals("PS")) {
					width = 222;
					height = 118;
					x = 17;
					y = 9 + 120 * (1 - imgInfo.slotNum);
				} else if (imgInfo.component.equals("IB")) {
					width = 31;
					height = 59;
					x = 455;
					y = 53 + (imgInfo.slotNum - 1) * 59;
				} else if (imgInfo.component.equals("P")) {
					width = 114;
					height = 146;
					x = 111 + 261 * imgInfo.slotNum;
					y = 435;
				} else if (imgInfo.component.equals("P0D")) {
                   width = 9;
                   height = 170;
                   y = 421;
                   // The DIMMs form two groups 10 px apart, so slot 0 is at x 59 and slot 6 starts
                   // the second group at 233.
                   if (imgInfo.slotNum < 6)
                         x = 59 + 10 * imgInfo.slotNum;
                    else
                         x = 233 + 10 * (imgInfo.slotNum - 6);						
				} else {
					// P1D
					width = 9;
					height = 170;
					y = 421;
					if (imgInfo.slotNum < 6)
						x = 306 + 10 * imgInfo.slotNum;
					else
						x = 482 + 10 * (imgInfo.slotNum - 6);
				}
			} 
		} 

		// The order x, y, width, height is the order in which highlightAlertImgDet reads the array
		// by index.
		return new int[] {x, y, width, height};
	}
	
	@Override
	public String getImageSuffix() {
		return IMAGE_SUFFIX + ".jpg";
	}
}
