package oracle.sysman.db.provisioning.model.massdb.fpp;

import java.util.List;

/**
 * The domain object class for FPPSyncDetails
 */
public class FPPSyncDetails 
{
	////////////////////////////////////////////////////////////////////////////
	/////                         Data Members                             /////
	////////////////////////////////////////////////////////////////////////////
	private String        seriesName;
	private String        imageName;
	private String        imageServerName;
	private String        imageClientName;
	private String        imageOwner;
	private String        imageHomePath;
	private String        imageState;
	private String        imageType;
    private String        imageVersion;
    private String        imagePlatform;
    private boolean       imageNonRollingPatch;
    private boolean       imageComplete;
    private List<String>  imagePatches;
    
    ////////////////////////////////////////////////////////////////////////////
	/////                         Constructor                              /////
	////////////////////////////////////////////////////////////////////////////
	public FPPSyncDetails(String seriesName,
						  String imageName,
						  String imageServerName,
						  String imageClientName,
						  String imageOwner,
						  String imageHomePath,
						  String imageState,
						  String imageType,
						  String imageVersion,
						  String imagePlatform,
						  boolean imageNonRollingPatch,
						  boolean imageComplete,
						  List<String> imagePatches)
	{
		this.seriesName = seriesName;
		this.imageName = imageName;
		this.imageServerName = imageServerName;
		this.imageClientName = imageClientName;
		this.imageOwner = imageOwner;
		this.imageHomePath = imageHomePath;
		this.imageState = imageState;
		this.imageType = imageType;
		this.imageVersion = imageVersion;
		this.imagePlatform = imagePlatform;
		this.imageNonRollingPatch = imageNonRollingPatch;
		this.imageComplete = imageComplete;
		// The list reference is stored as given, so changes the caller makes to it afterwards
		// appear here, and a null stays null.
		this.imagePatches = imagePatches;
	}
    
    /**
     * @param seriesName the seriesName to set
     */
    public void setSeriesName(String seriesName) {
   	 this.seriesName = seriesName;
    }
    /**
     * @return the seriesName
     */
    public String getSeriesName() {
   	 return seriesName;
    }
    /**
     * @param imageName the imageName to set
     */
    public void setImageName(String imageName) {
   	 this.imageName = imageName;
    }
    /**
     * @return the imageName
     */
    public String getImageName() {
   	 return imageName;
    }
    /**
     * @param imageServerName the imageServerName to set
     */
    public void setImageServerName(String imageServerName) {
   	 this.imageServerName = imageServerName;
    }
    /**
     * @return the imageServerName
     */
    public String getImageServerName() {
   	 return imageServerName;
    }
    /**
     * @param imageClientName the imageClientName to set
     */
    public void setImageClientName(String imageClientName) {
   	 this.imageClientName = imageClientName;
    }
    /**
     * @return the imageClientName
     */
    public String getImageClientName() {
   	 return imageClientName;
    }
    /**
     * @param imageOwner the imageOwner to set
     */
    public void setImageOwner(String imageOwner) {
   	 this.imageOwner = imageOwner;
    }
    /**
     * @return the imageOwner
     */
    public String getImageOwner() {
   	 return imageOwner;
    }
    /**
     * @param imageHomePath the imageHomePath to set
     */
    public void setImageHomePath(String imageHomePath) {
   	 this.imageHomePath = imageHomePath;
    }
    /**
     * @return the imageHomePath
     */
    public String getImageHomePath() {
   	 return imageHomePath;
    }
    /**
     * @param imageState the imageState to set
     */
    public void setImageState(String imageState) {
   	 this.imageState = imageState;
    }
    /**
     * @return the imageState
     */
    public String getImageState() {
   	 return imageState;
    }
    /**
     * @param imageType the imageType to set
     */
    public void setImageType(String imageType) {
   	 this.imageType = imageType;
    }
    /**
     * @return the imageType
     */
    public String getImageType() {
   	 return imageType;
    }
    /**
     * @param imageVersion the imageVersion to set
     */
    public void setImageVersion(String imageVersion) {
   	 this.imageVersion = imageVersion;
    }
    /**
     * @return the imageVersion
     */
    public String getImageVersion() {
   	 return imageVersion;
    }
    /**
     * @param imagePlatform the imagePlatform to set
     */
    public void setImagePlatform(String imagePlatform) {
   	 this.imagePlatform = imagePlatform;
    }
    /**
     * @return the imagePlatform
     */
    public String getImagePlatform() {
   	 return imagePlatform;
    }
    /**
     * @param imageNonRollingPatch the imageNonRollingPatch to set
     */
    public void setImageNonRollingPatch(boolean imageNonRollingPatch) {
   	 this.imageNonRollingPatch = imageNonRollingPatch;
    }
    /**
     * @return the imageNonRollingPatch
     */
    public boolean isImageNonRollingPatch() {
   	 return imageNonRollingPatch;
    }
    /**
     * @param imageComplete the imageComplete to set
     */
    public void setImageComplete(boolean imageComplete) {
   	 this.imageComplete = imageComplete;
    }
    /**
     * @return the imageComplete
     */
    public boolean isImageComplete() {
   	 return imageComplete;
    }
    /**
     * @param imagePatches the imagePatches to set
     */
    public void setImagePatches(List<String> imagePatches) {
   	 this.imagePatches = imagePatches;
    }
    /**
     * @return the imagePatches
     */
    public List<String> getImagePatches() {
   	 // Returns the stored list itself, so callers can modify this object's patches through it.
   	 return imagePatches;
    }
}
