/*
 * Adds a list of DeployCdbTargetData entries to the PdbPatchingInput settings, which lets the
 * request carry per-target deploy data.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.request.pdbpatching;

import java.util.List;

import oracle.sysman.db.restfulapi.fleetmaint.types.DeployCdbTargetData;

public class DeployCdbOperationInput extends PdbPatchingInput{
   /**
    * Null until set. The setter stores the caller's list itself, so later edits to that list show
    * through the getter.
    */
   private List<DeployCdbTargetData> targetData = null;
   
   public DeployCdbOperationInput(){
   }
   
   public void setTargetData(List<DeployCdbTargetData> targetData) {
      this.targetData = targetData;
   }

   public List<DeployCdbTargetData> getTargetData() {
      return targetData;
   }
}
