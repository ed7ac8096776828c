/*
 * Detects whether two facet pattern lists hold the same patterns regardless of order. It returns
 * CCC_FACET_PATTERN on the first mismatch and an empty set when all pairs match.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.FacetOperationEnum;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetPatternListT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetPatternT;

public class FacetPatternListTComparator implements
	FacetOperation<FacetPatternListT> {

	public Set<FacetOperationEnum> getFacetOperations(
			FacetPatternListT fpl1, FacetPatternListT fpl2) {
		FacetPatternT fp1 = null;
		FacetPatternT fp2 = null;
		FacetPatternTComparator fpComparator = null;
		Set<FacetOperationEnum> foSet = null;
		Set<FacetOperationEnum> result = new HashSet<FacetOperationEnum>();
		
		List<FacetPatternT> fpList1 = fpl1.getPattern();
		List<FacetPatternT> fpList2 = fpl2.getPattern();
		
		// Sorting both lists in place by value, inclusion flag and description aligns equal
		// patterns at the same index, which the pairwise loop below depends on.
		Collections.sort(fpList1, new FacetPatternTComparator());
		Collections.sort(fpList2, new FacetPatternTComparator());
		
		// Different sizes settle the result at once; equal empty lists fall through and return an
		// empty set.
		if(((fpList1 == null) || (fpList2 == null)) || (fpList1.size() != fpList2.size())){
			result.add(FacetOperationEnum.CCC_FACET_PATTERN);
			return result;
		}
		
		for(int i = 0;i < fpList1.size(); i++){
			fp1 = fpList1.get(i);
			fp2 = fpList2.get(i);
			fpComparator = new FacetPatternTComparator();
			foSet = fpComparator.getFacetOperations(fp1, fp2);
			if(!(foSet == null) && !(foSet.isEmpty())){
				result.add(FacetOperationEnum.CCC_FACET_PATTERN);
				return result;
			}
		}
		
		return result;
	}

}
