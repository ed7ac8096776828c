/*
 * Adds a reference target name and a host credential for it to the base gold image input; both
 * strings are stored and returned unchanged, and the patching inputs build on this class.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage;

public class DatabaseGoldImageReferenceHomeInput extends DatabaseGoldImageInput
{
   private String referenceTargetName;
   private String referenceHostCredential;
   public DatabaseGoldImageReferenceHomeInput()
   {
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
}
