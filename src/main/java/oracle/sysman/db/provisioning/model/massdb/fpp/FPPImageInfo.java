package oracle.sysman.db.provisioning.model.massdb.fpp;

/**
 * The domain object class for FPPImageInfo
 */
public class FPPImageInfo 
{
	 private String    imageGuid;
	 private String    imageName;
     private String    site;
     private String    owner;
     private String    swHomePath;
     private String    imageState;
     private String    imageType;
     private String    imageVersion;
     private String    imagePlatform;
     private String    author;
     /**
      * hashcode is a stored String field, unrelated to Object.hashCode, which this class does not
      * override.
      */
     private String    hashcode;
     /**
      * nonRollingPatch, complete and markedForDeleted default to false when they are not set.
      */
     private boolean   nonRollingPatch;
     private boolean   complete;
     private boolean   markedForDeleted;
     
     
     
     /**
      * @param imageGuid the imageGuid to set
      */
     public void setImageGuid(String imageGuid) {
    	 this.imageGuid = imageGuid;
     }
     /**
      * @return the imageGuid
      */
     public String getImageGuid() {
    	 return imageGuid;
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
      * @param site the site to set
      */
     public void setSite(String site) {
    	 this.site = site;
     }
     /**
      * @return the site
      */
     public String getSite() {
    	 return site;
     }
     /**
      * @param owner the owner to set
      */
     public void setOwner(String owner) {
    	 this.owner = owner;
     }
     /**
      * @return the owner
      */
     public String getOwner() {
    	 return owner;
     }
     /**
      * @param swHomePath the swHomePath to set
      */
     public void setSwHomePath(String swHomePath) {
    	 this.swHomePath = swHomePath;
     }
     /**
      * @return the swHomePath
      */
     public String getSwHomePath() {
    	 return swHomePath;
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
      * @param author the author to set
      */
     public void setAuthor(String author) {
    	 this.author = author;
     }
     /**
      * @return the author
      */
     public String getAuthor() {
    	 return author;
     }
     /**
      * @param hashcode the hashcode to set
      */
     public void setHashcode(String hashcode) {
    	 this.hashcode = hashcode;
     }
     /**
      * @return the hashcode
      */
     public String getHashcode() {
    	 return hashcode;
     }
     /**
      * @param nonRollingPatch the nonRollingPatch to set
      */
     public void setNonRollingPatch(boolean nonRollingPatch) {
    	 this.nonRollingPatch = nonRollingPatch;
     }
     /**
      * @return the nonRollingPatch
      */
     public boolean isNonRollingPatch() {
    	 return nonRollingPatch;
     }
     /**
      * @param complete the complete to set
      */
     public void setComplete(boolean complete) {
    	 this.complete = complete;
     }
     /**
      * @return the complete
      */
     public boolean isComplete() {
    	 return complete;
     }
     /**
      * @param markedForDeleted the markedForDeleted to set
      */
     public void setMarkedForDeleted(boolean markedForDeleted) {
    	 this.markedForDeleted = markedForDeleted;
     }
     /**
      * @return the markedForDeleted
      */
     public boolean isMarkedForDeleted() {
    	 return markedForDeleted;
     }
}
