/*
 * Adds a list of AttachCdbTargetData entries to every PdbPatchingInput setting, which lets the
 * request carry per-target attach data.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.request.pdbpatching;

import java.util.List;

import oracle.sysman.db.restfulapi.fleetmaint.types.AttachCdbTargetData;

public class AttachCdbOperationInput extends PdbPatchingInput{
   /**
    * Null until set. The setter keeps the caller's list reference instead of copying it.
    */
   private List<AttachCdbTargetData> targetData = null;
                
   public AttachCdbOperationInput(){
   }
   
   public void setTargetData(List<AttachCdbTargetData> targetData) {
      this.targetData = targetData;
   }

   public List<AttachCdbTargetData> getTargetData() {
      return targetData;
   }
}
