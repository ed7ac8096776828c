package oracle.sysman.as.exalogic.dpIntg.dpprocessors;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.dpGenerator.StepsMapper;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;

/**
 * This implements StepsMapper for mapping steps for the generated deployment procedures.
 */
public class ELStepsMapper implements StepsMapper
{

  /**
   * No steps are mapped, so an empty list is returned for every operation type.
   */
  public List<Map<String, String>> getMappingSteps(OptionData.OperationType p_opType)
  {
    // The list is immutable, so callers must not add to it.
    return Collections.emptyList();
  }

}
