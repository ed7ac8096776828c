/*
 * Groups the value types used to evaluate patch recommendations. A PatchToEvaluate pairs a patch
 * identifier with the component name and version the patch applies to. Each evaluation yields a
 * PatchRecomEvalResult holding a result code and, optionally, the detailed patch. The code enum
 * maps to fixed integers in both directions, and the result derives download state and size from
 * the detailed patch when one is attached.
 */
package oracle.sysman.emInternalSDK.core.patch.oms;

import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;

public class PatchRecomEvalContext
{
  public enum PatchRecomEvalResultCode
  {
    RECOM_EVAL_RETCODE_RECOMMENDED(0), 
    RECOM_EVAL_RETCODE_PATCH_NOT_FOUND(1),
    RECOM_EVAL_RETCODE_PLATFORM_NOT_MATCHED(2),
    RECOM_EVAL_RETCODE_RELEASE_NOT_MATCHED(3),
    RECOM_EVAL_RETCODE_NOT_RECOMMENDED(4),
    RECOM_EVAL_RETCODE_OMS_PLATFORM_NOT_FOUND(5),
    RECOM_EVAL_RETCODE_PLUGIN_NOT_FOUND(6);

    private int value;

    private PatchRecomEvalResultCode(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }
    
    /**
     * Overloads the inherited valueOf(String) with the reverse of getValue, written case by case
     * rather than by scanning values(). Any int outside 0..6 falls through the switch and returns
     * null, e.g. valueOf(7) gives null, so callers must check. A new constant needs its own case
     * here too.
     */
    public static PatchRecomEvalResultCode valueOf(int value) { 
      PatchRecomEvalResultCode result = null;
      
      switch (value) {
        case 0:
          result = RECOM_EVAL_RETCODE_RECOMMENDED;
          break;
        
        case 1:
          result = RECOM_EVAL_RETCODE_PATCH_NOT_FOUND;
          break;
        
        case 2:
          result = RECOM_EVAL_RETCODE_PLATFORM_NOT_MATCHED;
          break;
        
        case 3:
          result = RECOM_EVAL_RETCODE_RELEASE_NOT_MATCHED;
          break;
        
        case 4:
          result = RECOM_EVAL_RETCODE_NOT_RECOMMENDED;
          break;
        
        case 5:
          result = RECOM_EVAL_RETCODE_OMS_PLATFORM_NOT_FOUND;
          break;
        
        case 6:
          result = RECOM_EVAL_RETCODE_PLUGIN_NOT_FOUND;
          break;
          
      }
      
      return result;
    } 
  }

  public static class PatchApplicabilityContext
  {
    /**
     * Used as the component name by the OMS-version constructor, while the plugin constructor
     * stores the given plugin ID instead.
     */
    private final String COMP_NAME_CORE="CORE";
    private String applicableCompName;
    private String applicableCompVersion;

    public PatchApplicabilityContext(String pluginID, String pluginVersion)
    {
      this.applicableCompName = pluginID;
      this.applicableCompVersion = pluginVersion;
    }

    public PatchApplicabilityContext(String omsVersion)
    {
      this.applicableCompName = COMP_NAME_CORE;
      this.applicableCompVersion = omsVersion;
    }
    
    public String getApplicableCompName()
    {
      return applicableCompName;
    }      

    public String getApplicableCompVersion()
    {
      return applicableCompVersion;
    }
    
    /**
     * A core context built with version v prints as CORE(v).
     */
    public String toString() {
      return applicableCompName + "(" + applicableCompVersion + ")";
    }
  }
  
  public static class PatchRecomEvalResult
  {
    private PatchRecomEvalResultCode resultCode;
    private Patch                    detailedPatch;

    public PatchRecomEvalResult(PatchRecomEvalResultCode resultCode,
                                Patch                    detailedPatch)
    {
      this.resultCode = resultCode;
      this.detailedPatch = detailedPatch;
    }

    /**
     * Leaves detailedPatch null, so isSavedInSwlib returns false and getPatchSize returns -1 until
     * setDetailedPatch supplies one.
     */
    public PatchRecomEvalResult(PatchRecomEvalResultCode resultCode)
    {
      this.resultCode = resultCode;
    }

    /**
     * Calls equals on the constant, so a null resultCode yields false instead of throwing.
     */
    public boolean isRecommended()
    {
      return PatchRecomEvalResultCode.RECOM_EVAL_RETCODE_RECOMMENDED.equals(resultCode);
    }

    public PatchRecomEvalResultCode getResultCode()
    {
      return resultCode;
    }
    
    public boolean isSavedInSwlib() {
      if (detailedPatch != null) {
        return detailedPatch.isSavedInSwlib();
      } else {
        return false;
      }
    }
    
    /**
     * Returns -1 when there is no detailed patch or its size string is null. Otherwise it parses
     * the string, e.g. "2048" gives 2048, and a non-numeric string throws NumberFormatException.
     */
    public long getPatchSize() {
      
      if (detailedPatch != null && detailedPatch.getPatchSize() != null) {
        return Long.parseLong(detailedPatch.getPatchSize());
      } else {
        return -1;
      }
    }
    
    public Patch getDetailedPatch()
    {
      return detailedPatch;
    }
    
    public void setDetailedPatch(Patch detailedPatch)
    {
      this.detailedPatch = detailedPatch;
    }
    
    public String toString() {
      return "Patch Recommendations Evaluation Result = [Return Code = " 
               + resultCode 
               + ", Detailed Patch = " + detailedPatch + "]"; 
    }
  }
  
  public static class PatchToEvaluate
  {
    private PatchCompositeID        patchCompositeID;
    private PatchApplicabilityContext  patchApplContext; 
    
    public PatchToEvaluate(PatchCompositeID       patchCompositeID, 
                           PatchApplicabilityContext patchApplContext)
    {
      this.patchCompositeID = patchCompositeID;
      this.patchApplContext = patchApplContext;
    }
    
    public PatchCompositeID getPatchCompositeID()
    {
      return patchCompositeID;
    }
    
    public PatchApplicabilityContext getPatchApplContext()
    {
      return patchApplContext;
    }
    
    /**
     * Calls toString on both fields directly, so a PatchToEvaluate built with a null identifier or
     * context throws NullPointerException here.
     */
    public String toString() {
      return "Patch to Evaluate = [Patch Composite ID = " 
                 + patchCompositeID.toString() 
                 + ", Patch Applicability Context = " + patchApplContext.toString() + "]";
    }
  }
}
