/*
 * Pairs one parameterized target filter with a text value and a maximum length, and passes itself
 * to a visitor so visitor code can read these three properties. The filter is given to the
 * constructor and can be replaced later. The value starts as null and the maximum length starts as
 * 0.
 */
package oracle.sysman.emSDK.pagemodel.tgtsel.filter;

import oracle.sysman.emSDK.model.tgtsel.filter.AbstractParameterizedTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.visitor.TargetFilterGroupVisitor;

public class InputTextTargetFilterGroup extends AbstractTargetFilterGroup {
    private String m_value;

    private AbstractParameterizedTargetFilter m_filter;

    private int maxLength = 0;

    public InputTextTargetFilterGroup(AbstractParameterizedTargetFilter f) {
        m_filter = f;
    }

    @Override
    public void accept(TargetFilterGroupVisitor visitor) {
        visitor.visit(this);
    }

    public void setValue(String m_value) {
        this.m_value = m_value;
    }

    public String getValue() {
        return m_value;
    }

    public void setFilter(AbstractParameterizedTargetFilter filter) {
        this.m_filter = filter;
    }

    public AbstractParameterizedTargetFilter getFilter() {
        return m_filter;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public int getMaxLength() {
        return maxLength;
    }
}
