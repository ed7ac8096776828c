package oracle.sysman.emInternalSDK.core.patch.dpIntg.impl;

import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureData;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureMapper;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureNotFoundException;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.UnsupportedTargetException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;

/**
 * This class maps the targets and patches of an operation to the DP that
 * executes it. Subclasses may override the names of the default DPs.
 *
 */
public class ProcedureMapperImpl implements ProcedureMapper {

  protected boolean isOHBasedTarget;

  /**
   * With no argument the mapper assumes OH based targets.
   */
  public ProcedureMapperImpl() {
    this.isOHBasedTarget = true;
  }

  public ProcedureMapperImpl(boolean isOHBasedTarget) {
    this.isOHBasedTarget = isOHBasedTarget;
  }

  /**
   * Get the Default Procedure Name
   * @return  default procedure name for OH based or OH less targets
   */
  public String getProcedureName() {
    // Subclasses can override this to return a different default DP name for each mode.
    String procedureName = "";
    if (!isOHBasedTarget) {
      procedureName = "DEFAULT_OH_LESS_PROCEDURE";
    } else {
      procedureName = "DEFAULT_OH_BASED_PROCEDURE";
    }

    return procedureName;
  }

  /**
   * Returns the procedure name
   *
   * @param  targetPatchMap  Map of target: List of patches deployed to the targets
   *
   * @return                 Procedure name
   *
   */
  public String getProcedureName(Map<Target, List<Patch>> targetPatchMap)
  {
      // The map is ignored here; subclasses may override to choose a DP by targets or patches.
      return getProcedureName();
  }

  /**
   * Get the procedure data from a PC consumer's target to patch set up
   *
   * @param  targetPatchMap  Map of target : List of patches
   *
   * @return                 ProcedureData object from essential parameters
   *
   * @throws ProcedureNotFoundException if the procedure is not found
   */
  @Override
  public ProcedureData getProcedureData(Map<Target,
      List<Patch>> targetPatchMap,
      OptionData   optionData)
    throws ProcedureNotFoundException, UnsupportedTargetException
  {
    String         name  = getProcedureName(targetPatchMap);
    // A null result from the lookup is turned into ProcedureNotFoundException naming the DP.
    Procedure proc  = PAUtils.getProcedure(name);

    if (proc == null)
    {
      throw new ProcedureNotFoundException(
        "Can not find the procedure object given"
        + "the name \"" + name + "\"");
    }

    String targetType = getTargetType(targetPatchMap);
    ProcedureData procData = new ProcedureData(proc, targetType);
    return procData;
  }

  protected String getTargetType(Map<Target, List<Patch>> targetPatchMap)
  {
    String targetType = null;
    Set<Target> targetSet = targetPatchMap.keySet();
    // The target type comes from the first key only, so mixed target types are not detected; an
    // empty map throws NoSuchElementException.
    Target existingTarget = targetSet.iterator().next();
    targetType = existingTarget.getType();

    return targetType;
  }

}
