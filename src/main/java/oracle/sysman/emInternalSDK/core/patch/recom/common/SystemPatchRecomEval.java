/*
 * Records how one system patch was judged against one system target, holding sub-patch results
 * grouped under a member-type string and, within each group, keyed by a SubPatchAppliContext.
 * Callers construct it with the patch and target, add one result map per member type through
 * addSubPatchResult, and may later overwrite single results through updateSubPatchResults, which
 * finds the stored context by equals. SubPatchAppliContext names one pairing of system patch,
 * system target, optional sub patch and target type, and member target. PatchRecomResult carries
 * an integer code and a message text for each outcome.
 */
package oracle.sysman.emInternalSDK.core.patch.recom.common;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.common.SystemPatchBundle.SubPatch;
import oracle.sysman.emInternalSDK.core.patch.common.SystemPatchBundle.TargetType;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.recom.util.SystemPatchDwdAndRecomUtil;

public class SystemPatchRecomEval
{
  private SystemPatch                                                           systemPatch;
  private SystemTarget                                                          systemTarget;
  /**
   * The outer key is the memType given to addSubPatchResult; getSubPatchResults hands out this
   * same map, so changes made through it show up here.
   */
  private Map<String, Map<SubPatchAppliContext, PatchRecomResult>>              subPatchResults  = new HashMap<String, Map<SubPatchAppliContext, PatchRecomResult>>();

  public SystemPatch getSystemPatch()
  {
    return systemPatch;
  }

  public SystemTarget getSystemTarget()
  {
    return systemTarget;
  }

  public Map<String, Map<SubPatchAppliContext, PatchRecomResult>> getSubPatchResults()
  {
    return subPatchResults;
  }
  
  /**
   * Scans every inner map in turn and replaces the value of the first stored context equal to the
   * given one, keeping the stored key object; returns false and adds nothing when no context
   * matches, so a result can only be updated after addSubPatchResult has stored its context.
   */
  public boolean updateSubPatchResults(SubPatchAppliContext context, PatchRecomResult result)
  {
    for(Entry<String, Map<SubPatchAppliContext, PatchRecomResult>> outerEntry: subPatchResults.entrySet())
    {
      Map<SubPatchAppliContext, PatchRecomResult> map = outerEntry.getValue();
      // Maps added by addSubPatchResult are never null, but a null value can be put through the
      // map returned by getSubPatchResults, so it is skipped.
      if(map != null)
      {
        Set<Entry<SubPatchAppliContext, PatchRecomResult>> innerEntries = map.entrySet(); 
        for(Entry<SubPatchAppliContext, PatchRecomResult> innerEntry:innerEntries)
        {
          SubPatchAppliContext aContext = innerEntry.getKey();
          if(aContext.equals(context))
          {
            // Putting under an existing key only replaces the value, so the map's structure is
            // unchanged, and returning at once ends the iteration.
            map.put(aContext, result);
            return true;
          }
        }
      }
    }
    return false;
  }
  /**
   * The codes do not follow declaration order: SUB_PATCH_IS_APPLICABLE_BUT_NOT_RECOMMENDED is
   * declared fourth but has code 7, so ordinal() differs from getValue() and codes must be
   * converted back with valueOf(int).
   */
  public static enum PatchRecomResult
  {
    SUB_PATCH_IS_NOT_APPLICABLE          (0, "SUB_PATCH_IS_NOT_APPLICABLE"),
    SUB_PATCH_IS_APPLIED                 (1, "SUB_PATCH_IS_APPLIED"),
    SUB_PATCH_IS_NOT_APPLIED             (2, "SUB_PATCH_IS_NOT_APPLIED"),
    SUB_PATCH_IS_APPLICABLE_BUT_NOT_RECOMMENDED(7, "SUB_PATCH_IS_APPLICABLE_BUT_NOT_RECOMMENDED"),
    SYSTEM_PATCH_IS_NOT_APPLICABLE       (3, "SYSTEM_PATCH_IS_NOT_APPLICABLE"),
    SYSTEM_PATCH_IS_NOT_APPLIED          (4, "SYSTEM_PATCH_IS_NOT_APPLIED"),
    SYSTEM_PATCH_IS_APPLIED              (5, "SYSTEM_PATCH_IS_APPLIED"),
    SYSTEM_PATCH_IS_RECOMMENDED          (6, "SYSTEM_PATCH_IS_RECOMMENDED");


    private PatchRecomResult(int val, String MsgId)
    {
      value = val;
      // Each constant passes its own name as the message key, so every description is looked up
      // once, when the enum is first initialized.
      desc = SystemPatchDwdAndRecomUtil.getMessage(MsgId, null);
    }

    private int    value;
    private String desc; 

    public int getValue()
    {
      return value;
    }

    public String getDesc()
    {
      return desc;
    }

    /**
     * Reverses getValue for codes 0 to 7; any other code, such as -1 or 9, falls to the default
     * and gives SYSTEM_PATCH_IS_NOT_APPLICABLE, the same as code 3.
     */
    public static PatchRecomResult valueOf(int value)
    {
      switch (value)
      {
      case 0:
        return SUB_PATCH_IS_NOT_APPLICABLE;
      case 1:
        return SUB_PATCH_IS_APPLIED;
      case 2:
        return SUB_PATCH_IS_NOT_APPLIED;
      case 3:
        return SYSTEM_PATCH_IS_NOT_APPLICABLE;
      case 4:
        return SYSTEM_PATCH_IS_NOT_APPLIED;
      case 5:
        return SYSTEM_PATCH_IS_APPLIED;
      case 6:
        return SYSTEM_PATCH_IS_RECOMMENDED;
      case 7:
        return SUB_PATCH_IS_APPLICABLE_BUT_NOT_RECOMMENDED;
      default:
        return SYSTEM_PATCH_IS_NOT_APPLICABLE;
      }
    }
  }

  public static enum SysRecomContext
  {
    APPLY,
    ROLLBACK
  }

  /**
   * Neither argument is checked here, but toString dereferences both.
   */
  public SystemPatchRecomEval(SystemPatch systemPatch, SystemTarget systemTarget)
  {
    this.systemPatch = systemPatch;
    this.systemTarget = systemTarget;
  }

  /**
   * Copies the given entries into a new map, so later changes to the caller's map are not seen and
   * updateSubPatchResults edits only the copy; a second call with the same memType replaces the
   * whole earlier group.
   */
  public void addSubPatchResult(String memType, Map<SubPatchAppliContext, PatchRecomResult> subPatchResult)
  {
    Map<SubPatchAppliContext, PatchRecomResult> results = new HashMap<SubPatchAppliContext, PatchRecomResult> ();
    results.putAll(subPatchResult);
    subPatchResults.put(memType, results);
  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("Evaluating System Patch <Patch ID - " + systemPatch.getPatchID() + ", Unique Patch ID - " + systemPatch.getUniquePatchID() + ", Platform ID - " + systemPatch.getPlatformID() + "(" + systemPatch.getPlatform() + "), Release - " + systemPatch.getReleaseID() + "(" + systemPatch.getRelease() + "), Language - " + systemPatch.getLanguageID() + "(" + systemPatch.getLanguage() + "), Size - " + systemPatch.getPatchSize() + ">");

    sb.append(" for System Target <Target Name - " + systemTarget.getName() + ", System Target Type - " + systemTarget.getType() + ", Target_GUID - " + systemTarget.getGUID());

    return sb.toString();
  }

  /**
   * The five-argument constructor ties the context to a specific sub patch and target type; the
   * three-argument one leaves both null, and the ID getters and toString then fall back to the
   * system patch itself. equals and hashCode use the same five fields, so they stay consistent.
   */
  public static class SubPatchAppliContext
  {
    private SystemPatch                   parentPatch;
    private SystemTarget                  parentTarget;
    private SubPatch                      parentSubPatch;
    private TargetType                    targetType;
    private SystemMemTarget               memberTarget;

    /**
     * With no sub patch this returns the system patch's ID, so parentPatch must then be set.
     */
    public String getSubPatchID()
    {
      if(parentSubPatch != null )
        return this.parentSubPatch.getPatchID();
      else
        return this.parentPatch.getPatchID();
    }
    
    public String getSubPatchUID()
    {
      if(parentSubPatch != null )
        return this.parentSubPatch.getUniquePatchID();
      else
        return this.parentPatch.getUniquePatchID();
    }

    public SubPatchAppliContext(SystemPatch parentPatch, SystemTarget parentTarget, SubPatch parentSubPatch, TargetType targetType, SystemMemTarget memberTarget)
    {
      this.parentPatch = parentPatch;
      this.parentTarget = parentTarget;
      this.parentSubPatch = parentSubPatch;
      this.targetType = targetType;
      this.memberTarget = memberTarget;
    }

    public SubPatchAppliContext(SystemPatch parentPatch, SystemTarget parentTarget, SystemMemTarget memberTarget)
    {
      this.parentPatch = parentPatch;
      this.parentTarget = parentTarget;
      this.memberTarget = memberTarget;
    }

    public String toString()
    {
      // System Patch ID 
      // System Patch Version 
      // System Patch Platform
      // Sub Patch ID
      // Sub Patch Location
      // Sub Patch Version
      // Sub Patch Version After Patching
      // Sub Patch Platform
      // Sub Patch Type
      // Target GUID
      // Target Version
      // Target Platform
      // System Target Name 
      // System Target Type 
      // System Target GUID
      StringBuffer buff = new StringBuffer();
      buff.append("\n     " + SystemPatchDwdAndRecomUtil.getMessage("SYSTEM_PATCH_ID", null) + " - " + parentPatch.getPatchID());

      
      // Sub-patch lines are written only when both the sub patch and the target type are set;
      // otherwise the system patch's release and platform ID are shown instead.
      if(parentSubPatch != null && targetType != null)
      {
        buff.append("\n     " + SystemPatchDwdAndRecomUtil.getMessage("SUB_PATCH_ID", null)+ " - " + parentSubPatch.getPatchID());
        buff.append("\n     " + SystemPatchDwdAndRecomUtil.getMessage("SUB_PATCH_LOCATION", null)+ " - " + parentSubPatch.getLocation());
        buff.append("\n     " + SystemPatchDwdAndRecomUtil.getMessage("SUB_PATCH_VERSION", null)+ " - " + targetType.getVersion());
        buff.append("\n     " + SystemPatchDwdAndRecomUtil.getMessage("SUB_PATCH_VERSION_AFTER_PATCHING", null)+ " - " + SystemPatchDwdAndRecomUtil.getVersionAfterPatching(targetType,parentSubPatch));
        buff.append("\n     " + SystemPatchDwdAndRecomUtil.getMessage("SUB_PATCH_PLATFORM", null)+ " - " + parentSubPatch.getPlatform());
        buff.append("\n     " + SystemPatchDwdAndRecomUtil.getMessage("SUB_PATCH_TYPE", null)+ " - " + targetType.getType());
      }
      else
      {
          buff.append("\n     " + SystemPatchDwdAndRecomUtil.getMessage("SYSTEM_PATCH_VERSION", null) + " - " + parentPatch.getRelease());
          buff.append("\n     " + SystemPatchDwdAndRecomUtil.getMessage("SYSTEM_PATCH_PLATFORM", null) + " - " + parentPatch.getPlatformID());
      }

      // Becomes false when any version it checks is null or empty, which adds a single notice at
      // the end. With a target type, only the member's version for that type is checked; without
      // one, every patch type of the member is listed and checked, so two types with one empty
      // version give one notice.
      boolean versionExist = true;
      if(targetType != null)
      {
        buff.append("\n     " + SystemPatchDwdAndRecomUtil.getMessage("TARGET_GUID", null) + " - " + memberTarget.getGUID());
        buff.append("\n     " + SystemPatchDwdAndRecomUtil.getMessage("TARGET_VERSION",null)+ " - " + memberTarget.getVersion(targetType.getType()));
        if(memberTarget.getVersion(targetType.getType()) == null||memberTarget.getVersion(targetType.getType()).isEmpty())
          versionExist = false;
      }
      else
      {
        buff.append("\n     " + SystemPatchDwdAndRecomUtil.getMessage("TARGET_GUID", null)+ " - " + memberTarget.getGUID());
          
        Set<String> patchTypes = memberTarget.getPatchTypes();
        for(String patchType: patchTypes)
        {
          buff.append("\n     " + SystemPatchDwdAndRecomUtil.getMessage("TARGET_TYPE",null)+ " - " + patchType);
          buff.append("\n     " + SystemPatchDwdAndRecomUtil.getMessage("TARGET_VERSION",null)+ " - " + memberTarget.getVersion(patchType));
          if(memberTarget.getVersion(patchType) == null||memberTarget.getVersion(patchType).isEmpty())
            versionExist = false;
        }
      }
      buff.append("\n     " + SystemPatchDwdAndRecomUtil.getMessage("TARGET_PLATFORM",null)+ " - " + memberTarget.getPlatform());

      buff.append("\n     " + SystemPatchDwdAndRecomUtil.getMessage("SYSTEM_TARGET_NAME",null)+ " - " + parentTarget.getName());
      buff.append("\n     " + SystemPatchDwdAndRecomUtil.getMessage("SYSTEM_TARGET_TYPE",null)+ " - " + parentTarget.getType());
      buff.append("\n     " + SystemPatchDwdAndRecomUtil.getMessage("SYSTEM_TARGET_GUID",null)+ " - " + parentTarget.getGUID());

      if(!versionExist)
      {
        buff.append("\n     " + SystemPatchDwdAndRecomUtil.getMessage("TARGET_VERSION_IS_NOT_AVAILABLE", null));
      }
    
      return buff.toString();
    }

    public SubPatch getSubPatch()
    {
      return parentSubPatch;  
    }

    public SystemPatch getSystemPatch()
    {
      return parentPatch;  
    }

    public SystemTarget getSystemTarget()
    {
      return parentTarget;  
    }

    /**
     * Always returns null; the member target is returned by getMemberTgt.
     */
    @Deprecated
    public Target getMemberTarget()
    {
      return null;
    }

    public SystemMemTarget getMemberTgt()
    {
      return memberTarget;
    }

    public boolean equals(Object o)
    {
      if(this == o)
        return true;
      if(!(o instanceof SubPatchAppliContext))
        return false;

      SubPatchAppliContext that = (SubPatchAppliContext) o;

      // SystemMemTarget.equals returns false when its name, type, GUID and component type are all
      // null, so a context holding such a member equals only itself and updateSubPatchResults
      // cannot match it from a separate copy.
      if(memberTarget != null ? !memberTarget.equals(that.memberTarget) : that.memberTarget != null)
        return false;
      if(parentPatch != null ? !parentPatch.equals(that.parentPatch) : that.parentPatch != null)
        return false;
      if(parentTarget != null ? !parentTarget.equals(that.parentTarget) : that.parentTarget != null)
        return false;
      if(parentSubPatch != null ? !parentSubPatch.equals(that.parentSubPatch) : that.parentSubPatch != null)
        return false;
      if(targetType != null ? !targetType.equals(that.targetType) : that.targetType != null)
        return false;

      return true;
    }

    public int hashCode()
    {
      int result = parentPatch != null ? parentPatch.hashCode() : 0;
      result = 31 * result + (parentTarget != null ? parentTarget.hashCode() : 0);
      result = 31 * result + (parentSubPatch != null ? parentSubPatch.hashCode() : 0);
      result = 31 * result + (memberTarget != null ? memberTarget.hashCode() : 0);
      result = 31 * result + (targetType != null ? targetType.hashCode() : 0);
      return result;
    }

    /**
     * targetType takes part in equals and hashCode, so changing it on a context already stored as
     * a key in subPatchResults changes its hash code, and hash-based map operations may then miss
     * that entry.
     */
    public void setTargetType(TargetType targetType)
    {
      this.targetType = targetType;
    }

    public TargetType getTargetType()
    {
      return targetType;
    }
  }
}
