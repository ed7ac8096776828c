/*
 * Orders property items by property name, both for sorting and for compareGuid, so compare and
 * compareGuid always agree.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Collections;
import java.util.Comparator;

import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PropertyItemType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ValueListType;

public class PropertyItemTypeComparator implements Comparator<PropertyItemType>, GuidCompare<PropertyItemType> {
    @Override
    public int compare(PropertyItemType pi1, PropertyItemType pi2) {
        return compareGuid(pi1, pi2);
    }

    private void sortValueListType(PropertyItemType pi1, PropertyItemType pi2) {
        ValueListType valueList1 = pi1.getValueList();
        ValueListType valueList2 = pi2.getValueList();
        if (valueList1 != null)
            Collections.sort(valueList1.getValue());
        if (valueList2 != null)
            Collections.sort(valueList2.getValue());
    }

    @Override
    public int compareGuid(PropertyItemType pi1, PropertyItemType pi2) {
        //compare propertyName
        String pn1 = pi1.getPropertyName();
        String pn2 = pi2.getPropertyName();
        // Property names must be present on both items, and the comparison is the case-sensitive
        // lexicographic order of String.compareTo. Value lists play no part in the result.
        return (pn1.compareTo(pn2));
    }
}
