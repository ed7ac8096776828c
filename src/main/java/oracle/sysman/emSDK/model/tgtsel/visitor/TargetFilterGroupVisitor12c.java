package oracle.sysman.emSDK.model.tgtsel.visitor;

import oracle.sysman.emSDK.pagemodel.tgtsel.filter.OutputTextTargetFilterGroup;

/**
 * The visitor of the target selector's filter groups that also visits the groups added in 12c,
 * such as the read-only OutputTextTargetFilterGroup.
 */
public interface TargetFilterGroupVisitor12c
  extends TargetFilterGroupVisitor
{
  public void visit(OutputTextTargetFilterGroup g);
}
