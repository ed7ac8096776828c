/*
 * Wraps a single target filter, given to the constructor and replaceable later, and passes itself
 * to a visitor.
 */
package oracle.sysman.emSDK.pagemodel.tgtsel.filter;

import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.visitor.TargetFilterGroupVisitor;
import oracle.sysman.emSDK.model.tgtsel.visitor.TargetFilterGroupVisitor12c;

public class OutputTextTargetFilterGroup extends AbstractTargetFilterGroup {
    private AbstractTargetFilter m_filter;

    public OutputTextTargetFilterGroup(AbstractTargetFilter f) {
        m_filter = f;
    }

    /**
     * The visitor must be a TargetFilterGroupVisitor12c because the call casts to it; any other
     * visitor type throws ClassCastException before visit runs.
     */
    @Override
    public void accept(TargetFilterGroupVisitor visitor) {
        ((TargetFilterGroupVisitor12c)visitor).visit(this);
    }
    public void setFilter(AbstractTargetFilter m_filter)
    {
        this.m_filter = m_filter;
    }

    public AbstractTargetFilter getFilter()
    {
        return m_filter;
    }
}
