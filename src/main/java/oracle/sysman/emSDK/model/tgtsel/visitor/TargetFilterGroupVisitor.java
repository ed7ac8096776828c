/*
 * Declares one visit overload per concrete filter group type, so a call with a group is bound at
 * compile time to the overload matching that group's declared type. Adding a method here obliges
 * every implementing class to supply it; TargetFilterGroupVisitor12c adds further group types by
 * extending this interface instead.
 */
package oracle.sysman.emSDK.model.tgtsel.visitor;

import oracle.sysman.emSDK.pagemodel.tgtsel.filter.InputTextTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectManyExpTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectManyJavaTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectManySQLFragmentTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectManySQLTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;

/**
 * Visits the target selector's filter groups: each group hands itself to the visitor through
 * AbstractTargetFilterGroup.accept.
 */
public interface TargetFilterGroupVisitor
{
  public void visit(SelectOneTargetFilterGroup g);

  public void visit(SelectManyExpTargetFilterGroup g);

  public void visit(SelectManyJavaTargetFilterGroup g);

  public void visit(SelectManySQLTargetFilterGroup g);

  public void visit(SelectManySQLFragmentTargetFilterGroup g);

  public void visit(InputTextTargetFilterGroup g);
}
