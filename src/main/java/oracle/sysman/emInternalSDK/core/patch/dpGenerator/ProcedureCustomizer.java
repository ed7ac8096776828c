package oracle.sysman.emInternalSDK.core.patch.dpGenerator;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.common.ProcedureOptionValue;

/**
 * An {@link ProcedureCustomizer} customizes the default Step to:
 *  <ul> 
 *    <li>Use an existing procedure rather than a generated host command</li>
 *    <li>Update few of its attributes like {@code isProcessed, isIgnorable, description, status} etc. </li>
 *  </ul>
 */
public interface ProcedureCustomizer
{
  /**
   * Returns the customizations to apply to the default step for the given option value.
   */
  ProcedureOptionValue.Customizations customize(ProcedureOptionValue procOptionValue);

  /**
   * Each map describes one step, keyed by the names defined in StepsMapper.
   */
  List<Map<String, String>> getMappingSteps(ProcedureOptionValue procOptionValue);
 
}
