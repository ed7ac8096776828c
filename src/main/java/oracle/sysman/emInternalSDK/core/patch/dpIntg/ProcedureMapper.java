/*
 * Picks the procedure for a target-to-patches map and parsed OptionData, returning it with its
 * target type.
 */
package oracle.sysman.emInternalSDK.core.patch.dpIntg;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;

public interface ProcedureMapper
{

  public ProcedureData getProcedureData(Map<Target, List<Patch>> targetToPatch, OptionData od)
    throws ProcedureNotFoundException,UnsupportedTargetException;

}
