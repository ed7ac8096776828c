/*
 * Supplies the unscaled highlight box for each alertable component on this platform's images, and
 * names the images with the "_x10hc.jpg" suffix. Content-id parsing, prefix choice and scaling are
 * inherited from MSX10PlatformAdapter, which passes each parsed AlertImageInfo here and scales the
 * box returned.
 */
package oracle.sysman.db.exadata.custmzn;

public class MSX10HCPlatformAdapter extends MSX10PlatformAdapter
{
	private static final String IMAGE_SUFFIX = "_x10hc";

	protected MSX10HCPlatformAdapter()
	{
		setImgSuffix(IMAGE_SUFFIX);
	}

	@Override
	protected int[] getUnscaledHighlightDims(AlertImageInfo imgInfo) {
		boolean isXT = false;	// set to true for XT template
		int width;
		int height;
		int x;
		int y;

		if (imgInfo.component.equals("hdd")) {
			width = 285;
			height = 70;
			// Xs are 3 diff widths, but collectively they are 288 in total and hence this increment works across them
			x = 70 + 288 * (imgInfo.slotNum % 4);
			// Rows of four climb by 80 px: slots 0-3 sit at y 160 and slots 4-7 at 80, so slot 5
			// gets (358, 80).
			y = 160 - 80 * (imgInfo.slotNum / 4);		// integer division intended to truncate
		} else {
			if (imgInfo.component.equals("flash")) {
				width = 23;
				height = 218;
				y = 41;
				// Flash slots 0-5 step left 37 px from x 441; from slot 6 the origin restarts at
				// 161 with a 45 px step, so slot 7 lands at 116.
				if (imgInfo.slotNum < 6)
					x = 441 - 37 * imgInfo.slotNum;
				else
					x = 161 - 45 * (imgInfo.slotNum - 6);
			} else if (imgInfo.component.equals("m2disk")) {
				width = 14;
				height = 155;
				x = 282 + (1 - imgInfo.slotNum) * 31;
				y = 109;
			} else {
				if (imgInfo.component.equals("PS")) {
					width = 218;
					height = 118;
					x = 20;
					// Supply slot 1 sits on top at y 10 and slot 0 below it at y 126.
					y = 10 + 116 * (1 - imgInfo.slotNum);
				} else if (imgInfo.component.equals("IB")) {
					width = 31;
					height = 59;
					x = 454;
					// IB slot 1 is at y 53 and slot 2 at 125.
					y = 53 + (imgInfo.slotNum - 1) * 72;
				} else if (imgInfo.component.equals("P")) {
					width = isXT ? 116 : 116;
					height = 147;
					x = 111 + 258 * imgInfo.slotNum;
					y = 430;
				} else if (imgInfo.component.equals("P0D")) {
					width = 8;
					height = 168;
					// Adjust for XT slot location
					y = isXT ? 377 : 419;
					// DIMM slots split into two groups with a 9 px step, e.g. slot 3 at x 87 and
					// slot 7 at 245.
					if (imgInfo.slotNum < 6)
						x = isXT ? 60 + 9 * imgInfo.slotNum : 60 + 9 * imgInfo.slotNum;
					else
						x = isXT ? 236 + 9 * (imgInfo.slotNum - 6) : 236 + 9 * (imgInfo.slotNum - 6);
						
				} else {
					// P1D
					width = 8;
					height = 168;
					y = 419;
					if (imgInfo.slotNum < 6)
						x = 308 + 9 * imgInfo.slotNum;
					else
						x = 486 + 9 * (imgInfo.slotNum - 6);
				}
			} 
		} 

		// The returned array is read by index as x, y, width, height.
		return new int[] {x, y, width, height};
	}
	
	@Override
	public String getImageSuffix() {
		return IMAGE_SUFFIX + ".jpg";
	}
}
