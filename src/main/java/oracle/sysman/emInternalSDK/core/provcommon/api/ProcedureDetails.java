package oracle.sysman.emInternalSDK.core.provcommon.api;

import java.util.List;

import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvDPFilter;

/**
 * Looks up procedures through a filter.
 */
public interface ProcedureDetails
{
  /**
   * Returns the procedures matching the given filter.
   */
  List getProcedureList(ProvDPFilter inDPFilter);
}
