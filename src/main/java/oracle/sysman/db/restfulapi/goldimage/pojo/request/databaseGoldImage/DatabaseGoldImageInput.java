/*
 * Forms the base input for gold image requests, extended by the import and reference home inputs
 * and, through the reference home input, by the patching and deploy inputs. It holds the image
 * name, description and notes, a working directory, the software library path, storage name,
 * storage type and NFS mount point, a version name and status, an external id, an exclude file
 * list, a Windows credential and three flags. Every accessor stores or returns its field directly
 * with no checks, so deciding which values a given request needs is left to whoever reads the
 * object.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage;

public class DatabaseGoldImageInput
{
   private String  imageName;
   private String  imageDescription;
   private String  workingDirectory;
   private String  imageSoftwareLibraryPath;
   private String  softwareLibraryStorageName;
   private String  softwareLibraryStorageType;
   private String  versionName;
   /**
    * Typed as VersionStatusEnum, so it can hold only CURRENT, DRAFT, ACTIVE or null.
    */
   private VersionStatusEnum versionStatusEnum;
   private String  nfsLocalMountPoint;
   private String  imageNotes;
   private String  externalId;
   /**
    * The exclude list is one string rather than a List, unlike the list fields of the filter
    * classes; nothing here splits it.
    */
   private String  excludeFileList;
   private String  windowsCredential;
   /**
    * These two flags are Boolean objects that start null, so a reader can tell an omitted flag
    * from an explicit false; imageCreation below is a primitive instead.
    */
   private Boolean  isIgnoreActiveFileExecutionCheck;
   private Boolean  isCreateImageLegacyWay;
   /**
    * Defaults to true, so isImageCreation returns true unless setImageCreation(false) is called.
    */
   private boolean imageCreation = true;

   public void setImageCreation(boolean imageCreation)
   {
      this.imageCreation = imageCreation;
   }

   public boolean isImageCreation()
   {
      return imageCreation;
   }

   public DatabaseGoldImageInput()
   {
   }

   /**
    * @param windowsCredential
    *           the windowsCredential to set
    */
   public void setWindowsCredential(String windowsCredential)
   {
      this.windowsCredential = windowsCredential;
   }

   /**
    * @return the windowsCredential
    */
   public String getWindowsCredential()
   {
      return windowsCredential;
   }

   public void setImageName(String imageName)
   {
      this.imageName = imageName;
   }

   public String getImageName()
   {
      return imageName;
   }

   public void setImageSoftwareLibraryPath(String imageSoftwareLibraryPath)
   {
      this.imageSoftwareLibraryPath = imageSoftwareLibraryPath;
   }

   public String getImageSoftwareLibraryPath()
   {
      return imageSoftwareLibraryPath;
   }

   public void setWorkingDirectory(String workingDirectory)
   {
      this.workingDirectory = workingDirectory;
   }

   public String getWorkingDirectory()
   {
      return workingDirectory;
   }

   public void setSoftwareLibraryStorageName(String softwareLibraryStorageName)
   {
      this.softwareLibraryStorageName = softwareLibraryStorageName;
   }

   public String getSoftwareLibraryStorageName()
   {
      return softwareLibraryStorageName;
   }

   public void setNfsLocalMountPoint(String nfsLocalMountPoint)
   {
      this.nfsLocalMountPoint = nfsLocalMountPoint;
   }

   public String getNfsLocalMountPoint()
   {
      return nfsLocalMountPoint;
   }

   public void setSoftwareLibraryStorageType(String softwareLibraryStorageType)
   {
      this.softwareLibraryStorageType = softwareLibraryStorageType;
   }

   public String getSoftwareLibraryStorageType()
   {
      return softwareLibraryStorageType;
   }

   public void setVersionName(String versionName)
   {
      this.versionName = versionName;
   }

   public String getVersionName()
   {
      return versionName;
   }

   public void setVersionStatusEnum(VersionStatusEnum versionStatusEnum)
   {
      this.versionStatusEnum = versionStatusEnum;
   }

   public VersionStatusEnum getVersionStatusEnum()
   {
      return versionStatusEnum;
   }

   public void setImageNotes(String imageNotes)
   {
      this.imageNotes = imageNotes;
   }

   public String getImageNotes()
   {
      return imageNotes;
   }

   public void setExternalId(String externalId)
   {
      this.externalId = externalId;
   }

   public String getExternalId()
   {
      return externalId;
   }

   public void setImageDescription(String imageDescription)
   {
      this.imageDescription = imageDescription;
   }

   public String getImageDescription()
   {
      return imageDescription;
   }

   public void setExcludeFileList(String excludeFileList)
   {
      this.excludeFileList = excludeFileList;
   }

   public String getExcludeFileList()
   {
      return excludeFileList;
   }

   public void setIsIgnoreActiveFileExecutionCheck(Boolean isIgnoreActiveFileExecutionCheck)
   {
      this.isIgnoreActiveFileExecutionCheck = isIgnoreActiveFileExecutionCheck;
   }

   /**
    * Returns null when the flag was never set, so unboxing it directly into a boolean would throw
    * a NullPointerException.
    */
   public Boolean getIsIgnoreActiveFileExecutionCheck()
   {
      return isIgnoreActiveFileExecutionCheck;
   }

   public void setIsCreateImageLegacyWay(Boolean isCreateImageLegacyWay)
   {
      this.isCreateImageLegacyWay = isCreateImageLegacyWay;
   }

   public Boolean getIsCreateImageLegacyWay()
   {
      return isCreateImageLegacyWay;
   }
}
