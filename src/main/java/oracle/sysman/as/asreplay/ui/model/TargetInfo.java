/*
 * Holds a target's guid, name, type, display name, status and a list of component targets, and
 * supports a deep clone. Every string field is kept non-null: the setters turn null into an empty
 * string, and the constructor starts them all empty, with status -1.
 */
package oracle.sysman.as.asreplay.ui.model;

import java.util.ArrayList;
import java.util.List;

public class TargetInfo implements Cloneable {
   private String guid;
   private String name;
   private String type;
   private int    status;
   private String displayName;
   /**
    * Created once per object; setTargetComponents edits this list in place instead of replacing
    * it.
    */
   private ArrayList<TargetInfo> components = new ArrayList<TargetInfo>();

   public TargetInfo()
   {
      setTargetGuid("");
      setTargetName("");
      setTargetType("");
      setTargetStatus(-1);
      setTargetDisplayName("");
   }

   public void setTargetGuid(String guid)
   {
      this.guid = (guid != null ? guid : "");
   }

   public String getTargetGuid()
   {
      return this.guid;
   }
   
   public void setTargetName(String name)
   {
      this.name = (name != null ? name : "");
   }
   
   public String getTargetName()
   {
      return this.name;
   }
   
   public void setTargetType(String type)
   {
      this.type = (type != null ? type : "");
   }
   
   public String getTargetType() 
   {
      return this.type;
   }
   
   public void setTargetStatus(int status)
   {
      this.status = status; 
   }
   
   public int getTargetStatus()
   {
      return this.status;
   }

   public void setTargetDisplayName(String displayName) 
   {
      this.displayName = (displayName != null ? displayName : "");
   }
   
   public String getTargetDisplayName()
   {
      return this.displayName;
   }
   
   /**
    * Appends the given components to those already held rather than replacing them, so two calls
    * with one item each leave two items. Only null clears the list.
    */
   public void setTargetComponents(List<TargetInfo> components) 
   {
      if ( components != null ) {
         this.components.addAll(components);
      }
      else {
         this.components.clear();
      }
   }
   
   public List<TargetInfo> getTargetComponents()
   {
      return this.components;
   }
   
   /**
    * super.clone copies only the reference to the component list, so the list is always rebuilt
    * afterwards with each component cloned in turn. Nested components are copied by the same
    * recursion, and the fallback path fills the plain fields through the setters.
    */
   @Override
   public TargetInfo clone() {
      TargetInfo clone = null;
      try {
         clone = (TargetInfo)super.clone();
      }
      catch ( CloneNotSupportedException e ) {
         clone = new TargetInfo();
         clone.setTargetGuid(getTargetGuid());
         clone.setTargetName(getTargetName());
         clone.setTargetType(getTargetType());
         clone.setTargetStatus(getTargetStatus());
         clone.setTargetDisplayName(getTargetDisplayName());
      }
      // deep copy so the clone does not share the component list
      ArrayList<TargetInfo> cloneComponents = new ArrayList<TargetInfo>(this.components.size());
      List<TargetInfo> components = getTargetComponents();
      for ( TargetInfo component : components ) {
         cloneComponents.add(component.clone());
      }
      clone.components = cloneComponents;
      
      return clone;
   }
}
