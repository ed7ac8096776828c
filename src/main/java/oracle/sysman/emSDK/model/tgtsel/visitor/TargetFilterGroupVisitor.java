package oracle.sysman.emSDK.model.tgtsel.visitor;

/**
 * Visits the target selector's filter groups: each group hands itself to the visitor through
 * AbstractTargetFilterGroup.accept.
 */
public interface TargetFilterGroupVisitor
{
}
