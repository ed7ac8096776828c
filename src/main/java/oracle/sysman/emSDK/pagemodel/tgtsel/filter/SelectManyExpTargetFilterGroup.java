/*
 * A select-many group that accepts only ExpTargetFilter instances into its filter list. The
 * selected filters and the all-selected check come from the abstract select-many base class.
 */
package oracle.sysman.emSDK.pagemodel.tgtsel.filter;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.ExpTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.visitor.TargetFilterGroupVisitor;

@Deprecated()
@DeprecatedSince("12.1.0.1.0")
public class SelectManyExpTargetFilterGroup extends AbstractSelectManyTargetFilterGroup {

    
    @Override
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public boolean addFilter(AbstractTargetFilter filter)
    {
        // A null filter also fails this instanceof test, so null is rejected with
        // IllegalArgumentException instead of being stored.
        if (!(filter instanceof ExpTargetFilter)){
            throw new IllegalArgumentException("cannot add : "+filter+" to "+getClass().getCanonicalName());
        }
        return m_filters.add(filter);
    }
    @Override
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void accept(TargetFilterGroupVisitor visitor) {
        visitor.visit(this);
    }
}
