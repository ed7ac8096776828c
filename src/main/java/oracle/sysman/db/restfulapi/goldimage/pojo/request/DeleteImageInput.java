/*
 * Carries options for deleting an image: a force flag that defaults to false and a user name
 * string, both stored and returned as given.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request;

public class DeleteImageInput
{
   private boolean isForce = false;
   private String  fppRestUser;
   public DeleteImageInput()
   {

   }

   public void setIsForce(boolean isForce)
   {
      this.isForce = isForce;
   }

   public boolean isForce()
   {
      return isForce;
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
