/*
 * Gathers the parameters of an export request: a destination host name and credential, an image
 * bundle location and name, a working directory, and a version given both by name and by id. Every
 * field is a string that starts null and is set and read back unchanged through its accessor pair.
 * Nothing ties the fields together or checks them, so choosing between versionName and versionId
 * is left to the code that reads this object.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request;

public class ExportGoldImageInput
{

   private String destinationHostName;
   private String destinationHostCredential;
   private String imageBundleLocation;
   private String imageBundleName;
   private String workingDirectory;

   /**
    * versionName and versionId are independent; setting one does not clear the other, so both may
    * be non-null at once.
    */
   private String versionName;
   private String versionId;

   public ExportGoldImageInput()
   {
   }

   public void setDestinationHostName(String destinationHostName)
   {
      this.destinationHostName = destinationHostName;
   }

   public String getDestinationHostName()
   {
      return destinationHostName;
   }

   public void setDestinationHostCredential(String destinationHostCredential)
   {
      this.destinationHostCredential = destinationHostCredential;
   }

   public String getDestinationHostCredential()
   {
      return destinationHostCredential;
   }

   public void setImageBundleLocation(String imageBundleLocation)
   {
      this.imageBundleLocation = imageBundleLocation;
   }

   public String getImageBundleLocation()
   {
      return imageBundleLocation;
   }

   public void setImageBundleName(String imageBundleName)
   {
      this.imageBundleName = imageBundleName;
   }

   public String getImageBundleName()
   {
      return imageBundleName;
   }

   /**
    * @param workingDirectory
    *           the workingDirectory to set
    */
   public void setWorkingDirectory(String workingDirectory)
   {
      this.workingDirectory = workingDirectory;
   }

   /**
    * @return the workingDirectory
    */
   public String getWorkingDirectory()
   {
      return workingDirectory;
   }

   public void setVersionName(String versionName)
   {
      this.versionName = versionName;
   }

   public String getVersionName()
   {
      return versionName;
   }

   public void setVersionId(String versionId)
   {
      this.versionId = versionId;
   }

   public String getVersionId()
   {
      return versionId;
   }
}
