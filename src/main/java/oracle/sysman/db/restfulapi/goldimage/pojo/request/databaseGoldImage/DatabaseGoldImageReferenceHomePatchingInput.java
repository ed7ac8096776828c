/*
 * Adds patching options to the reference home input: a cleanup flag, a patch list string, whether
 * the destination is the same as the source, and a reference host privilege credential. The
 * destination flag defaults to true here and is protected, so the new home subclass can set it to
 * false in its constructor.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage;

public class DatabaseGoldImageReferenceHomePatchingInput extends DatabaseGoldImageReferenceHomeInput
{
   /**
    * isCleanupDestinationHome and patchList have package access, so other classes in this package
    * can read or write them without the accessors.
    */
   boolean isCleanupDestinationHome;
   String patchList;
   protected boolean isDestinationSameAsSource = true;
   private String referenceHostPrivilegeCredential;

   public DatabaseGoldImageReferenceHomePatchingInput()
   {
   }

   public void setIsCleanupDestinationHome(boolean isCleanupDestinationHome)
   {
      this.isCleanupDestinationHome = isCleanupDestinationHome;
   }
   public boolean isCleanupDestinationHome()
   {
      return isCleanupDestinationHome;
   }
   public void setPatchList(String patchList)
   {
      this.patchList = patchList;
   }
   public String getPatchList()
   {
      return patchList;
   }
   /**
    * @param isDestinationSameAsSource the isDestinationSameAsSource to set
    */
   public void setIsDestinationSameAsSource(boolean isDestinationSameAsSource)
   {
      this.isDestinationSameAsSource = isDestinationSameAsSource;
   }
   /**
    * @return the isDestinationSameAsSource
    */
   public boolean isDestinationSameAsSource()
   {
      return isDestinationSameAsSource;
   }
   public void setReferenceHostPrivilegeCredential(String referenceHostPrivilegeCredential)
   {
      this.referenceHostPrivilegeCredential = referenceHostPrivilegeCredential;
   }
   public String getReferenceHostPrivilegeCredential()
   {
      return referenceHostPrivilegeCredential;
   }
}
