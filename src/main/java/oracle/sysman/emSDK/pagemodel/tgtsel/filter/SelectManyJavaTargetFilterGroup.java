/*
 * A select-many group whose addFilter accepts only AbstractJavaTargetFilter subclasses and throws
 * IllegalArgumentException for anything else, including null.
 */
package oracle.sysman.emSDK.pagemodel.tgtsel.filter;

import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.visitor.TargetFilterGroupVisitor;

public class SelectManyJavaTargetFilterGroup extends AbstractSelectManyTargetFilterGroup {
    @Override
    public boolean addFilter(AbstractTargetFilter filter) {
        if (!(filter instanceof AbstractJavaTargetFilter)) {
            throw new IllegalArgumentException("cannot add : " + filter + " to " + getClass().getCanonicalName());
        }
        // The filter list is an ArrayList, so add returns true and duplicates are kept; there is
        // no check against filters already in the list.
        return m_filters.add(filter);
    }
    
    @Override
    public void accept(TargetFilterGroupVisitor visitor) {
    	visitor.visit(this);
    }
}
