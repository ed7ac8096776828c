package oracle.sysman.emSDK.model.tgtsel.visitor;

import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;

/**
 * Visits the target selector's filter groups: each group hands itself to the visitor through
 * AbstractTargetFilterGroup.accept.
 */
public interface TargetFilterGroupVisitor
{
  public void visit(SelectOneTargetFilterGroup g);
}
