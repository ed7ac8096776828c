/*
 * Carries the outcome of a patch plan operation back to the caller: a return code and message,
 * plus whichever of patch counts, plan counts, the resulting plan, warning and invalid patch lists
 * and impacted targets the operation fills. Most constructors chain into the seven-argument one
 * that takes the plan and the two patch lists. Fields a constructor does not take keep their
 * defaults of null, zero or false. toString renders the printed fields one per line.
 */
package oracle.sysman.core.patch.emclimodel.model;

import java.util.List;

import oracle.sysman.core.patch.emclimodel.PatchingCentralServiceReturnCode;
import oracle.sysman.emInternalSDK.core.patch.common.Target;

public class PatchPlanResult {
  private  PatchingCentralServiceReturnCode returnCode;
  private  String message;
  private int totalPatches;
  private int patchesAdded;
  private int totalPlans;
  private int plansDeleted;
  private  boolean isChanged;
  private  PatchPlan patchPlan;
  private  List<TargetedPatch> warningPatches;
  private  List<TargetedPatch> invalidPatches;
  private List<Target> impactedTargets;
  private  Target.ImpactedTargetsResponseValue impactedTargetResponse;
  
  public PatchPlanResult(
    PatchingCentralServiceReturnCode returnCode,
    String message
  ) {
    // Chains with a null plan and ends in the seven-argument constructor with both counts zero.
    this(returnCode, message, (PatchPlan) null);
    
  }
  
  public PatchPlanResult(
    PatchingCentralServiceReturnCode returnCode,
    String message,
    PatchPlan patchPlan
  ) {
    // The casts pick the warning/invalid overload; with bare nulls the call would match both
    // seven-argument constructors and fail to compile.
    this(returnCode, message, 0, 0, patchPlan, (List<TargetedPatch>) null, (List<TargetedPatch>) null);
  }    

  public PatchPlanResult(
    PatchingCentralServiceReturnCode returnCode,
    String message,
    int totalPatches,
    int patchesAdded
  ) {
    // Patch-count result with no plan; totalPlans and plansDeleted stay zero.
    this(returnCode, message, totalPatches, patchesAdded,  (PatchPlan) null, (List<TargetedPatch>) null, (List<TargetedPatch>) null);
  }
  
  public PatchPlanResult(
    PatchingCentralServiceReturnCode returnCode,
    String message,
    int totalPatches,
    int patchesAdded,
    PatchPlan patchPlan,
    List<TargetedPatch> warningPatches,
    List<TargetedPatch> invalidPatches
  ) {
    this.returnCode = returnCode;
    this.message = message;
    this.totalPatches = totalPatches;
    this.patchesAdded = patchesAdded;
    this.patchPlan = patchPlan;
    this.warningPatches = warningPatches;
    this.invalidPatches = invalidPatches;
  }
  
  /**
   * Sets only the plan counts and the message. The argument order (int, int, String) is what sets
   * it apart from the (String, int, int) patch-count constructor. patchPlan, both patch lists and
   * the patch counts keep their defaults.
   */
  public PatchPlanResult(
    PatchingCentralServiceReturnCode returnCode,
    int totalPlans,
    int plansDeleted,
    String message
  ) {
    this.returnCode = returnCode;
    this.message = message;
    this.totalPlans = totalPlans;
    this.plansDeleted = plansDeleted;
  }
  
  /**
   * Chains with null warning and invalid lists, then adds the impacted targets and the response,
   * which no other constructor sets.
   */
  public PatchPlanResult(
    PatchingCentralServiceReturnCode returnCode,
    String message,
    int totalPatches,
    int patchesAdded,
    PatchPlan patchPlan,
    List<Target> impactedTargets,
    Target.ImpactedTargetsResponseValue impactedTargetResponse
  ) {
    this(returnCode, message, totalPatches, patchesAdded, patchPlan, (List<TargetedPatch>) null, (List<TargetedPatch>) null);
    this.impactedTargets = impactedTargets;
    this.impactedTargetResponse = impactedTargetResponse;
  }
  
  public PatchPlanResult(
    PatchingCentralServiceReturnCode returnCode,
    String message,
    int totalPatches,
    int patchesAdded,
    PatchPlan patchPlan
  ) {
    this(returnCode, message, totalPatches, patchesAdded, 
    patchPlan, (List<TargetedPatch>) null, (List<TargetedPatch>) null);

  }
  public  void setReturnCode(PatchingCentralServiceReturnCode returnCode)
  {
    this.returnCode = returnCode;
      
  }  
  
  public  PatchingCentralServiceReturnCode getReturnCode()
  {
    return this.returnCode;      
  }

  public  void setMessage(String message)
  {
    this.message = message;
      
  }  
  
  public  String  getMessage()
  {
    return this.message;      
  } 

  public  void setPatchPlan(PatchPlan patchPlan)
  {
    this.patchPlan = patchPlan;
      
  }  
  
  public  PatchPlan  getPatchPlan()
  {
    return this.patchPlan;      
  } 

  public  void setWarningPatches(List<TargetedPatch> warningPatches)
  {
    this.warningPatches = warningPatches;
      
  }  
  
  public  List<TargetedPatch>  getWarningPatches()
  {
    return this.warningPatches;      
  }
  
  public  void setInvalidPatches(List<TargetedPatch> invalidPatches)
  {
    this.invalidPatches = invalidPatches;
      
  }  
  
  public  List<TargetedPatch>  getInvalidPatches()
  {
    return this.invalidPatches;      
  }

  public  void setImpactedTargetResponse(Target.ImpactedTargetsResponseValue impactedTargetResponse)
  {
    this.impactedTargetResponse = impactedTargetResponse;
      
  }  
  
  public  Target.ImpactedTargetsResponseValue  getImpactedTargetResponse()
  {
    return this.impactedTargetResponse;      
  }

  public  void setTotalPatches(int totalPatches)
  {
    this.totalPatches = totalPatches;
      
  }  
  
  public  int  getTotalPatches()
  {
    return this.totalPatches;      
  }  

  public  void setPatchesAdded(int patchesAdded)
  {
    this.patchesAdded = patchesAdded;
      
  }  
  
  public  int  getPatchesAdded()
  {
    return this.patchesAdded;      
  }  

  public  void setImpactedTargets(List<Target> impactedTargets)
  {
    this.impactedTargets = impactedTargets;
      
  }  
  
  public  List<Target>  getImpactedTargets()
  {
    return this.impactedTargets;      
  }  
  
  /**
   * Lines appear in a fixed order, each ending in a newline except the final response line;
   * totalPlans, plansDeleted and isChanged are not printed.
   */
  public String toString()
  {
    StringBuffer strBuf = new StringBuffer();
    
    strBuf.append("Return Code : " + this.returnCode + "\n");
    strBuf.append("Total Patches : " + this.totalPatches + "\n");
    strBuf.append("Patches Added : " + this.patchesAdded + "\n");
    strBuf.append("Message : " + this.message + "\n");
    if (this.patchPlan != null) {
      strBuf.append("Patch Plan Details : " + this.patchPlan.toString() + "\n");
    }
        
    // Joins non-null entries with " | " and uses isFirst so the separator only goes between
    // printed entries: for [p1, null, p2] the line reads p1 | p2. A list holding only nulls prints
    // an empty value rather than NONE, since NONE is chosen only for a null or empty list.
    if (this.warningPatches != null && !this.warningPatches.isEmpty()) {
      StringBuffer warningPatchesStr = new StringBuffer();
      boolean isFirst = true;
      for(TargetedPatch patch:this.warningPatches) {
        if (patch != null) {
          if (!isFirst) {
            warningPatchesStr.append(" | ");
          } else {
            isFirst = false;
          }
          warningPatchesStr.append(patch.toString());
        }
      }
      strBuf.append("Warning Patches : " + warningPatchesStr.toString() + "\n");
    }
    else {
      strBuf.append("Warning Patches : NONE\n");
    }

    if (this.invalidPatches != null && !this.invalidPatches.isEmpty()) {
      StringBuffer invalidPatchesStr = new StringBuffer();
      boolean isFirst = true;
      for(TargetedPatch patch:this.invalidPatches) {
        if (patch != null) {
          if (!isFirst) {
            invalidPatchesStr.append(" | ");
          } else {
            isFirst = false;
          }
          invalidPatchesStr.append(patch.toString());
        }
      }
      strBuf.append("Invalid Patches : " + invalidPatchesStr.toString() + "\n");
    }
    else {
      strBuf.append("Invalid Patches : NONE\n");
    }

    // Targets use the same join but print only name and type instead of the object's toString.
    if (this.impactedTargets != null && !this.impactedTargets.isEmpty()) {
      StringBuffer impactedTargetsStr = new StringBuffer();
      boolean isFirst = true;
      for(Target target:this.impactedTargets) {
        if (target != null) {
          if (!isFirst) {
            impactedTargetsStr.append(" | ");
          } else {
            isFirst = false;
          }
          impactedTargetsStr.append("Target Name: " + target.getName() + ", Target Type: " + target.getType());
        }
      }
      strBuf.append("Impacted Targets : " + impactedTargetsStr.toString() + "\n");
    }
    else {
      strBuf.append("Impacted Targets : NONE\n");
    }
    
    // Printed even when unset, as the word null.
    strBuf.append("Response for targets impacted  : " + this.impactedTargetResponse);

    return strBuf.toString();
  }

  /**
   * No constructor sets this flag, so it reads false until set here.
   */
  public void setIsChanged(boolean isChanged) {
    this.isChanged = isChanged;
  }

  public boolean isChanged() {
    return this.isChanged;
    }
}
