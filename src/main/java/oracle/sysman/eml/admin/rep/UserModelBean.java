/*
 * Holds role arrays, system and target privilege vectors, and a map of SecureResourceGrants keyed
 * by string, along with a flag that records whether that map has been filled. Nothing in the class
 * fills the map or sets the flag itself; both are changed only through their setters.
 */
package oracle.sysman.eml.admin.rep;

import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.core.sec.authz.ui.SecureResourceGrants;

/**
 * UserModelBean is the model for user management run time
 * holds the data received from application for user creation
 *  
 */
public class UserModelBean
{
   private String[][] selectedRoles;
   private String[][] availableRoles;
   private Vector systemPrivileges;
   private Vector targetPrivileges;
   /**
    * Starts as an empty map, so getResourcePrivileges returns non-null until setResourcePrivileges
    * replaces it, possibly with null. The getter returns the map itself, so changes made through
    * it alter this bean.
    */
   private HashMap<String, SecureResourceGrants> resourcePrivileges = new HashMap<String, SecureResourceGrants>();
   // set to true once the resource privileges are obtained
   private boolean resourcePrivsPopulated = false;   

   public UserModelBean()
   {
   }

   public String[][] getSelectedRoles()
   {
       return selectedRoles;
   }

   /**
    * Stores the array that getSelectedRoles returns.
    */
   public void setRoles(String[][] selectedRoles)
   {
       this.selectedRoles = selectedRoles;
   }
  
   public String[][] getAvailableRoles()
   {
       return availableRoles;
   }

   public void setAvailableRoles(String[][] availableRoles)
   {
       this.availableRoles = availableRoles;
   }

   public Vector getSystemPrivileges()
   {
       return systemPrivileges;
   }

   public void setSystemPrivileges(Vector systemPrivileges)
   {
       this.systemPrivileges = systemPrivileges;
   }
   
   public Vector getTargetPrivileges()
   {
       return targetPrivileges;
   }

   public void setTargetPrivileges(Vector targetPrivileges)
   {
       this.targetPrivileges = targetPrivileges;
   }
   
   public void setResourcePrivileges(HashMap resourcePrivileges)
   {
      this.resourcePrivileges = resourcePrivileges;
   }
   
   public HashMap getResourcePrivileges()
   {
      return this.resourcePrivileges;
   }
   
   public void setResourcePrivsPopulated(boolean resourcePrivsPopulated)
   {
      this.resourcePrivsPopulated = resourcePrivsPopulated;
   }
   
   public boolean isResourcePrivsPopulated()
   {
      return this.resourcePrivsPopulated;
   }

}
