/*
 * Extends the shared gold image input with four strings for an import: a host name, its host
 * credential, and the location and name of an image bundle. Each is stored and returned unchanged,
 * while imageName, versionName and the other common fields still come from DatabaseGoldImageInput.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage;

public class DatabaseGoldImageImportInput extends DatabaseGoldImageInput
{
   /**
    * Like every field here, a plain string that starts null and is never checked for null or
    * empty.
    */
   private String hostCredential;
   private String hostName;
   private String imageBundleLocation;
   private String imageBundleName;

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

   public void setHostCredential(String hostCredential)
   {
      this.hostCredential = hostCredential;
   }

   public String getHostCredential()
   {
      return hostCredential;
   }

   public void setHostName(String hostName)
   {
      this.hostName = hostName;
   }

   public String getHostName()
   {
      return hostName;
   }
}
