package oracle.sysman.emas.model.unmanagedRsc.sso;

/**
 * Information for an SSO.
 */
public class SsoInfo
{
   /** SSO's name. */
   private String name = null;
   /** The URL used to connect to the MAS. */
   private String masUrl = null;
   /** The SSO's user name. */
   private String userName = null;
   /** The SSO's password. */
   private String password = null;
   /** The SSO's OC4J. */
   private String oc4j = null;
   /** The SSO's login URL. */
   private String loginUrl = null;

   /**
    * @param newName
    *           The new name.
    */
   public void setName(String newName)
   {
      name = newName;
   }

   /**
    * @return Get the name.
    */
   public String getName()
   {
      return name;
   }

   /**
    * @param newMasUrl
    *           The new masUrl.
    */
   public void setMasUrl(String newMasUrl)
   {
      masUrl = newMasUrl;
   }

   /**
    * @return Get the masUrl.
    */
   public String getMasUrl()
   {
      return masUrl;
   }

   /**
    * @param newUserName
    *           The new userName.
    */
   public void setUserName(String newUserName)
   {
      userName = newUserName;
   }

   /**
    * @return Get the user's name.
    */
   public String getUserName()
   {
      return userName;
   }

   /**
    * @param newPassword
    *           The new password.
    */
   public void setPassword(String newPassword)
   {
      password = newPassword;
   }

   /**
    * @return Get the password.
    */
   public String getPassword()
   {
      return password;
   }
   
   /**
    * @param newOc4j
    *           The new Oc4j.
    */
   public void setOc4j(String newOc4j)
   {
      oc4j = newOc4j;
   }

   /**
    * @return Get the OC4J.
    */
   public String getOc4j()
   {
      return oc4j;
   }

   /**
    * @param newLoginUrl
    *           The new login URL.
    */
   public void setLoginUrl(String newLoginUrl)
   {
      loginUrl = newLoginUrl;
   }

   /**
    * @return Get the login URL.
    */
   public String getLoginUrl()
   {
      return loginUrl;
   }
}
