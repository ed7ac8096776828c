package oracle.sysman.core.model.tgtctls.tgtsel;

import java.util.List;

import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;

/**
 * The target selector's model, kept in the view (viewScope.targetselector_model) or page flow
 * scope: the simple search fields of a selector and the targets that its filters let through.
 */
public interface TargetSelectorService
{
  /** The filter groups of the selector's simple search, for the caller's parameters. */
  List<AbstractTargetFilterGroup> createSimpleSearchFilterGroups(TargetSelectorUIBean targetSelectorUIBean);

  /**
   * The targets that the selector's own filters, the simple search groups and the other groups
   * (null: none) let through.
   */
  List<TargetSelectorTarget> getAvailableTargets(TargetSelectorUIBean targetSelectorUIBean,
                                                 List<AbstractTargetFilterGroup> simpleSearchGroups,
                                                 List<AbstractTargetFilterGroup> otherGroups);

  /** Whether the filters of the last getAvailableTargets let more than one target be selected. */
  boolean getSupportsMultipleSelection();
}
