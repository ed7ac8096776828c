/*
 * Holds a profile name and a map of string settings. put skips a null name or value, setProfileMap
 * swaps in a whole map, and getProfileMap returns the live map, so changes made through it show up
 * here.
 */
package oracle.sysman.core.security.ui.overview;

import java.util.HashMap;

public class PasswordProfile 
{
   private String profileName;
   private HashMap<String, String> profileMap = new  HashMap<String, String>();

   public PasswordProfile(String p)
   {
     profileName = p;
   }
   
   public void setProfileName(String profileName)
   {
     this.profileName = profileName;
   }
  
   public String getProfileName()
   {
      return profileName;
   }

   public void setProfileMap(HashMap<String, String> profileMap)
   {
      this.profileMap = profileMap;
   }

   public HashMap<String, String> getProfileMap()
   {
     return profileMap;
   }
   
   public void put(String name, String value)
   {
      if(name != null && value != null)
      profileMap.put(name, value);
   }
   
   
}
