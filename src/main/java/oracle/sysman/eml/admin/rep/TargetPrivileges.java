/*
 * Collects the privileges granted on one target, identified by name and type with optional display
 * name, display type and GUID. It keeps them in three separate raw ArrayLists (direct target
 * privileges, member privileges and aggregate privileges), plus a single group privilege string
 * and two group flags. Callers fill the lists with the add methods or replace them whole with the
 * setters, and empty them with the removeAll methods. Each list is created only on first use, so a
 * fresh object holds no list objects at all.
 */
package oracle.sysman.eml.admin.rep;

import java.util.ArrayList;

public class TargetPrivileges
{
   private String targetName;
   private String targetType;
   private String targetDispName;
   private String targetDispType;
   private String targetGuid;
   private boolean group;
   private ArrayList targetPrivileges;
   private ArrayList memberTargetPrivileges;
   private ArrayList aggTargetPrivileges;
   private String groupPrivilege;
   /**
    * Set to false explicitly; group is false by default as an unset boolean field, so both flags
    * start off.
    */
   private boolean propagatingGroup = false;

   public TargetPrivileges()
   {
   }

   /**
    * Leaves the direct list null, so getTargetPrivileges returns null until addPrivilege or
    * setTargetPrivileges runs.
    */
   public TargetPrivileges(String targetName, String targetType)
   {
      this.targetName = targetName;
      this.targetType = targetType;
   }

   /**
    * Starts the direct list with exactly one entry; a null privilege is stored as a null element.
    */
   public TargetPrivileges(String targetName, String targetType, String targetPrivilege)
   {
      this.targetName = targetName;
      this.targetType = targetType;
      targetPrivileges = new ArrayList();
      targetPrivileges.add(targetPrivilege);
   }

   /**
    * Stores the caller's list itself, so later addPrivilege or removeTargetPrivilege calls change
    * that same list object.
    */
   public TargetPrivileges(String targetName, String targetType, ArrayList targetPrivileges)
   {
      this.targetName = targetName;
      this.targetType = targetType;
      this.targetPrivileges = targetPrivileges;
   }

   public String getTargetName()
   {
      return targetName;
   }

   public void setTargetName(String targetName)
   {
      this.targetName = targetName;
   }

   public String getTargetType()
   {
      return targetType;
   }

   public void setTargetType(String targetType)
   {
      this.targetType = targetType;
   }

   public String getTargetNameDisplay()
   {
      return targetDispName;
   }

   public void setTargetNameDisplay(String targetDispName)
   {
      this.targetDispName = targetDispName;
   }

   public String getTargetTypeDisplay()
   {
      return targetDispType;
   }

   public void setTargetTypeDisplay(String targetDispType)
   {
      this.targetDispType = targetDispType;
   }

   public boolean isGroup()
   {
      return group;
   }

   public void setGroup(boolean group)
   {
      this.group = group;
   }

   public String getTargetGuid()
   {
      return targetGuid;
   }

   public void setTargetGuid(String targetGuid)
   {
      this.targetGuid = targetGuid;
   }
   
   public boolean isPropagatingGroup()
   {
      return this.propagatingGroup;
   }
   
   public void setPropagatingGroup(boolean propagating)
   {
      this.propagatingGroup = propagating;
   }

   /**
    * Unlike the member and aggregate getters this one never creates the list, so it can return
    * null.
    */
   public ArrayList getTargetPrivileges()
   {
      return targetPrivileges;
   }

   public void setTargetPrivileges(ArrayList targetPrivileges)
   {
      this.targetPrivileges = targetPrivileges;
   }

   /**
    * Creates and keeps an empty list on the first call, so the result is non-null unless a setter
    * stored null, and adding to the returned list adds to this object.
    */
   public ArrayList getMemberTargetPrivileges()
   {
      if(memberTargetPrivileges == null)
         memberTargetPrivileges = new ArrayList();
      return memberTargetPrivileges;
   }

   public void setMemberTargetPrivileges(ArrayList memberTargetPrivileges)
   {
      this.memberTargetPrivileges = memberTargetPrivileges;
   }

   public ArrayList getAggTargetPrivileges()
   {
      if(aggTargetPrivileges == null)
         aggTargetPrivileges = new ArrayList();
      return aggTargetPrivileges;
   }

   public void setAggTargetPrivileges(ArrayList aggTargetPrivileges)
   {
      this.aggTargetPrivileges = aggTargetPrivileges;
   }

   /**
    * There is no duplicate check: adding "X" twice leaves two entries, and
    * removeTargetPrivilege("X") then drops only the first.
    */
   public void addPrivilege(String privilege)
   {
      if(targetPrivileges == null)
         targetPrivileges = new ArrayList();
      targetPrivileges.add(privilege);
   }

   public void addMemberPrivilege(String privilege)
   {
      if(memberTargetPrivileges == null)
         memberTargetPrivileges = new ArrayList();
      memberTargetPrivileges.add(privilege);
   }

   public void addAggPrivilege(String privilege)
   {
      if(aggTargetPrivileges == null)
         aggTargetPrivileges = new ArrayList();
      aggTargetPrivileges.add(privilege);
   }

   public void removeTargetPrivilege(String privilege)
   {
      if(targetPrivileges != null)
         targetPrivileges.remove(privilege);
   }

   /**
    * Clears but keeps the list, so afterwards getTargetPrivileges returns an empty list rather
    * than null; when the list is null it does nothing.
    */
   public void removeAllTargetPrivileges()
   {
      if(targetPrivileges != null)
         targetPrivileges.clear();
   }

   public void removeAllMemberTargetPrivileges()
   {
      if(memberTargetPrivileges != null)
         memberTargetPrivileges.clear();
   }

   public void removeAllAggTargetPrivileges()
   {
      if(aggTargetPrivileges != null)
         aggTargetPrivileges.clear();
   }

   /**
    * A single string kept apart from the three lists; nothing in this class ties it to isGroup or
    * isPropagatingGroup.
    */
   public String getGroupPrivilege()
   {
      return groupPrivilege;
   }

   public void setGroupPrivilege(String groupPrivilege)
   {
      this.groupPrivilege = groupPrivilege;
   }
}
