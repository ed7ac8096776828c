/*
 * Orders facet patterns by value, then inclusion flag, then description text, and reports
 * CCC_FACET_PATTERN when any of the three differ. Both methods read the same fields in the same
 * way, so a zero from compare matches an empty difference set.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.FacetOperationEnum;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetPatternT;

public class FacetPatternTComparator implements Comparator<FacetPatternT>,
		FacetOperation<FacetPatternT> {

	public int compare(FacetPatternT fp1, FacetPatternT fp2) {
		String value1 = fp1.getValue();
		String value2 = fp2.getValue();
		String descripValue1 = null;
		String descripValue2 = null;
		if (!(fp1.getDescription() == null)) {
			descripValue1 = fp1.getDescription().getValue();
		}
		if (!(fp2.getDescription() == null)) {
			descripValue2 = fp2.getDescription().getValue();
		}
		// A missing description object and a description with a null value both become "", so they
		// compare equal to each other and to an explicitly empty description.
		descripValue1 = (descripValue1 == null) ? "" : descripValue1;
		descripValue2 = (descripValue2 == null) ? "" : descripValue2;
		
		String isInc1 = fp1.getIsIncluded();
		String isInc2 = fp2.getIsIncluded();
				
		// Value decides first: values "a" and "b" give a negative result even when the inclusion
		// flags differ. Value and inclusion flag must be non-null, unlike the description.
		return (value1.compareTo(value2) == 0) ? ((isInc1.compareTo(isInc2) == 0) ? ((descripValue1.compareTo(descripValue2) == 0) ? 0 : (descripValue1.compareTo(descripValue2))) : (isInc1.compareTo(isInc2))) : (value1.compareTo(value2));
	}

	public Set<FacetOperationEnum> getFacetOperations(
			FacetPatternT fp1, FacetPatternT fp2) {
		Set<FacetOperationEnum> result = new HashSet<FacetOperationEnum>();
		String value1 = fp1.getValue();
		String value2 = fp2.getValue();
		String descripValue1 = null;
		String descripValue2 = null;
		if (!(fp1.getDescription() == null)) {
			descripValue1 = fp1.getDescription().getValue();
		}
		if (!(fp2.getDescription() == null)) {
			descripValue2 = fp2.getDescription().getValue();
		}
		descripValue1 = (descripValue1 == null) ? "" : descripValue1;
		descripValue2 = (descripValue2 == null) ? "" : descripValue2;
		
		String isInc1 = fp1.getIsIncluded();
		String isInc2 = fp2.getIsIncluded();
		if ((value1.compareTo(value2) != 0) || (isInc1.compareTo(isInc2) != 0) || (descripValue1.compareTo(descripValue2) != 0)){
			result.add(FacetOperationEnum.CCC_FACET_PATTERN);
		}
		return result;
	}

}
