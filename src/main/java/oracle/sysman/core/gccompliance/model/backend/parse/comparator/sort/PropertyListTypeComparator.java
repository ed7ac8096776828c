package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PropertyItemType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PropertyListType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ValueListType;

/**
 * Acts as a change detector more than an ordering. compare returns 0 when two property lists hold
 * the same items, and TPF_UPDATED (1) or another nonzero value when they differ.
 */
public class PropertyListTypeComparator implements Comparator<PropertyListType> {

	private static final int TPF_NOT_UPDATED = 0;
	private static final int TPF_UPDATED = 1;

	@Override
	public int compare(PropertyListType pl1, PropertyListType pl2)
	{
		int result = TPF_NOT_UPDATED;	  //init result

		//--comparing pl1 and pl2  null
		NullComparator nullComparator = new NullComparator();
		int compareValue = nullComparator.compare(pl1, pl2);
		if (compareValue == 0) { //both are equal
			result = TPF_NOT_UPDATED;
		} else if (compareValue == 3) { //both are not null
			List<PropertyItemType> piList1 = pl1.getPropertyItem();
			List<PropertyItemType> piList2 = pl2.getPropertyItem();

			if ((piList1 != null) && (piList2 != null)) {
				// Sorting both lists in place first lets items be paired by index. This mutates
				// the lists that the callers passed in.
				Collections.sort(piList1, new PropertyItemTypeComparator());
				Collections.sort(piList2, new PropertyItemTypeComparator());

				if ((piList1 != null) && (piList2 != null) && (piList1.size() == piList2.size())) {
					PropertyItemType pi1;
					PropertyItemType pi2;
					for (int i = 0; i < piList1.size(); i++) {
						pi1 = piList1.get(i);
						pi2 = piList2.get(i);
						PropertyItemTypeComparator propertyItemTypeComparator = new PropertyItemTypeComparator();
						// Any item-level difference becomes TPF_UPDATED. An ordering sign from the
						// item comparator is not passed on.
						result = propertyItemTypeComparator.compare(pi1, pi2);
						if (result != TPF_NOT_UPDATED) {
							result = TPF_UPDATED;
							break;
						} else { //compare the value_list remains
							// The items matched, so the value lists decide. The result can be any
							// nonzero compareTo value, for example -3, and it is returned as is.
							result = compareValueListType(pi1, pi2);
							if (result != TPF_NOT_UPDATED) {
								break;
							}
						}

					} //end for
				} else {
					result = TPF_UPDATED;        // piList1 and  piList2 are not null but different in size
				}
			}
		} else if (compareValue == -1) { //pl1 is not null while pl2 is null
			List<PropertyItemType> piList1 = pl1.getPropertyItem();
			if ((piList1 == null) || (piList1.isEmpty())) {//piList1 is null/empty
				result = TPF_NOT_UPDATED;
			} else {
				result = TPF_UPDATED;
			}
		} else if (compareValue == 1) { //pl1 is null while pl2 is not null
			List<PropertyItemType> piList2 = pl2.getPropertyItem();
			if ((piList2 == null) || (piList2.isEmpty())) {//piList2 is null/empty
				result = TPF_NOT_UPDATED;
			}else{
				result = TPF_UPDATED;
			}
		} else {
			// Any other code from NullComparator is treated as a change.
			result = TPF_UPDATED;
		}
		return result;
	}

	/**
	 * Returns 0 when both value lists are absent, or when both are present, have equal size, and match
	 * element by element after sorting. Otherwise it returns 1 or a raw String compareTo difference.
	 */
	private int compareValueListType(PropertyItemType pi1, PropertyItemType pi2)
	{
		int result = TPF_NOT_UPDATED;
		ValueListType valueList1 = pi1.getValueList();
		ValueListType valueList2 = pi2.getValueList();
		if ((valueList1 != null) && (valueList2 != null)) {
			if ((valueList1.getValue() != null) && (valueList2.getValue() != null)) {
				if (valueList1.getValue().size() == valueList2.getValue().size()) {
					// The sort makes the check ignore order, so [b, a] matches [a, b]. It also
					// reorders the stored value lists in place.
					Collections.sort(valueList1.getValue());
					Collections.sort(valueList2.getValue());
					List<String> v1 = valueList1.getValue();
					List<String> v2 = valueList2.getValue();
					for (int i = 0; i < v1.size(); i++) {
						result = v1.get(i).compareTo(v2.get(i));
						if (result != TPF_NOT_UPDATED) {
							break;
						}
					}
				} else {
					result = TPF_UPDATED;
				}
			} else {
				result = TPF_UPDATED;
			}
		} else if ((valueList1 != null) || (valueList2 != null)) {
			result = TPF_UPDATED;
		}
		return result;
	}
}
