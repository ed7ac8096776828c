package oracle.sysman.emSDK.core.target;

import java.util.ArrayList;
import java.util.List;

/**
 * This class contains details of an entity operation: the entities that
 * were added, the job ids and the change sequence.
 * 
 */
public class EntityOperationDetails {

   /**
    * Starts as an empty list, so a getter called before the setter never returns null.
    */
   private List<ManageableEntity> addedEntities = new ArrayList<ManageableEntity>();

   private List<String> jobIds = new ArrayList<String>(); 

   /**
    * Stays 0 until setChangeSequence is called.
    */
   private int changeSequence;

   public void setAddedEntities(List<ManageableEntity> entities)
   {
      // The list is stored by reference: later changes by the caller show up here.
      addedEntities = entities;
   }

   public List<ManageableEntity> getAddedEntities() 
   {
      return addedEntities;
   }

   public void setJobIds(List<String> jobIds) 
   {
      // Stored by reference, not copied. A null passed in makes the getter return null.
      this.jobIds = jobIds; 
   } 

   public List<String> getJobIds() 
   {
      return jobIds; 
   }

   public void setChangeSequence(int seq)
   {
      this.changeSequence = seq;
   }

   public int getChangeSequence()
   {
      return this.changeSequence;
   }
}
