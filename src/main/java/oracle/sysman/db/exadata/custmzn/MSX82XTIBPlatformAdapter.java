/*
 * X8-2 XT IB variant of the X8 adapter. It inherits all id parsing, rectangles and scaling from
 * MSX8PlatformAdapter and supplies only its suffix and capability flags.
 */
package oracle.sysman.db.exadata.custmzn;

public class MSX82XTIBPlatformAdapter extends MSX8PlatformAdapter
{

    private static final String IMAGE_SUFFIX = "_x82-xt-ib";
	
	public MSX82XTIBPlatformAdapter() {
		// Stores the suffix in the parent; getImageSuffix adds ".jpg" for the name that
		// getAlertImgName builds.
		setImgSuffix(IMAGE_SUFFIX);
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
		// Fan photos are the only ones reported missing.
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
