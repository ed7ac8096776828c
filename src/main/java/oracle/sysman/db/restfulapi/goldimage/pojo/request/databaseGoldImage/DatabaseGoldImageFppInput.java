/*
 * Holds a gold image request: series name, image name and description, a reference target and its
 * host credential, a working directory, a version, an options string and fppRestUser. It does not
 * extend DatabaseGoldImageInput, so imageName, imageDescription and workingDirectory are repeated
 * as its own fields rather than inherited. All nine fields are strings that start null and are
 * stored and returned as given.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage;

public class DatabaseGoldImageFppInput
{
   private String seriesName;
   private String imageName;
   private String imageDescription;
   private String referenceTargetName;
   private String referenceHostCredential;
   private String workingDirectory;
   private String version;
   /**
    * Kept as one string; nothing here splits or checks it.
    */
   private String fppOptions;
   private String fppRestUser;

   public void setVersion(String version)
   {
      this.version = version;
   }

   public String getVersion()
   {
      return version;
   }

   public void setFppOptions(String fppOptions)
   {
      this.fppOptions = fppOptions;
   }

   public String getFppOptions()
   {
      return fppOptions;
   }

   public void setSeriesName(String seriesName)
   {
      this.seriesName = seriesName;
   }

   public String getSeriesName()
   {
      return seriesName;
   }

   public void setImageName(String imageName)
   {
      this.imageName = imageName;
   }

   public String getImageName()
   {
      return imageName;
   }

   public void setImageDescription(String imageDescription)
   {
      this.imageDescription = imageDescription;
   }

   public String getImageDescription()
   {
      return imageDescription;
   }

   public void setReferenceTargetName(String referenceTargetName)
   {
      this.referenceTargetName = referenceTargetName;
   }

   public String getReferenceTargetName()
   {
      return referenceTargetName;
   }

   public void setReferenceHostCredential(String referenceHostCredential)
   {
      this.referenceHostCredential = referenceHostCredential;
   }

   public String getReferenceHostCredential()
   {
      return referenceHostCredential;
   }

   public void setWorkingDirectory(String workingDirectory)
   {
      this.workingDirectory = workingDirectory;
   }

   public String getWorkingDirectory()
   {
      return workingDirectory;
   }

   public void setFppRestUser(String fppUser)
   {
      fppRestUser = fppUser;
   }

   public String getFppRestUser()
   {
      return fppRestUser;
   }
}
