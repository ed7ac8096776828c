/*
 * Bundles an image's type, version and platform as three plain strings set through the constructor
 * or setters; there are no checks, so any field may be null.
 */
package oracle.sysman.emInternalSDK.db.gis.fpp.types;

public class FPPImageHomogeneity {
	private String imageType;
	private String imageVersion;
	private String imagePlatform;
	
	public FPPImageHomogeneity(){}
	
	public FPPImageHomogeneity(String imageType, String imageVersion,
			String imagePlatform) {
		super();
		this.imageType = imageType;
		this.imageVersion = imageVersion;
		this.imagePlatform = imagePlatform;
	}
	public void setImageType(String imageType) {
		this.imageType = imageType;
	}
	public String getImageType() {
		return imageType;
	}
	public void setImageVersion(String imageVersion) {
		this.imageVersion = imageVersion;
	}
	public String getImageVersion() {
		return imageVersion;
	}
	public void setImagePlatform(String imagePlatform) {
		this.imagePlatform = imagePlatform;
	}
	public String getImagePlatform() {
		return imagePlatform;
	}
}
