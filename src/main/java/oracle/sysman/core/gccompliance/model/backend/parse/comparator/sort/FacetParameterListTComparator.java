/*
 * Detects whether two facet parameter lists hold the same parameters regardless of order. It
 * returns CCC_FACET_PARAMETER on the first difference and an empty set when the lists match.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.FacetOperationEnum;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetParameterListT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetParameterT;

public class FacetParameterListTComparator implements
	FacetOperation<FacetParameterListT>{
	
	public Set<FacetOperationEnum> getFacetOperations(FacetParameterListT fpl1,
			FacetParameterListT fpl2){
		FacetParameterT fp1 = null;
		FacetParameterT fp2 = null;
		FacetParameterTComparator fpComparator = null;
		Set<FacetOperationEnum> foSet = null;
		Set<FacetOperationEnum> result = new HashSet<FacetOperationEnum>();
		
		List<FacetParameterT> fpList1 = fpl1.getParameter();
		List<FacetParameterT> fpList2 = fpl2.getParameter();
		
		// Both lists are sorted in place by name, then value, then active flag, so equal sets line
		// up index by index; [p2, p1] against [p1, p2] therefore passes.
		Collections.sort(fpList1, new FacetParameterTComparator());
		Collections.sort(fpList2, new FacetParameterTComparator());
		
		if (((fpList1 == null) || (fpList2 == null))
				|| (fpList1.size() != fpList2.size())) {
			result.add(FacetOperationEnum.CCC_FACET_PARAMETER);
			return result;
		}
		
		// Each pair is checked field by field, and the loop stops at the first mismatching pair
		// because one flag is all the result can hold.
		for(int i = 0;i < fpList1.size(); i++){
			fp1 = fpList1.get(i);
			fp2 = fpList2.get(i);
			fpComparator = new FacetParameterTComparator();
			foSet = fpComparator.getFacetOperations(fp1, fp2);
			if(!(foSet == null) && !(foSet.isEmpty())){
				result.add(FacetOperationEnum.CCC_FACET_PARAMETER);
				return result;
			}
		}
		return result;
	}
}
