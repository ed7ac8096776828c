/*
 * Detects whether two facet lists differ as unordered collections of facet references. It returns
 * a set holding CCC_FACET on the first difference found, and an empty set otherwise.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleOperationEnum;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetListT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetReferenceT;

public class FacetListTComparator implements
		RuleOperation<FacetListT> {

	@Deprecated
	public Set<RuleOperationEnum> getRuleOperations(FacetListT fl1,
			FacetListT fl2){
		FacetReferenceT fr1 = null;
		FacetReferenceT fr2 = null;
		FacetReferenceTComparator frComparator = null;
		Set<RuleOperationEnum> roSet = null;
		Set<RuleOperationEnum> result = new HashSet<RuleOperationEnum>();
		
		List<FacetReferenceT> frList1 = fl1.getFacetReference();
		List<FacetReferenceT> frList2 = fl2.getFacetReference();
		
		// Sorting both lists by the same order makes the check ignore position: [a, b] and [b, a]
		// both become [a, b] and then match pairwise. The lists the getters return are sorted in
		// place.
		Collections.sort(frList1, new FacetReferenceTComparator());
		Collections.sort(frList2, new FacetReferenceTComparator());
		
		// Unequal sizes flag a change without comparing any items; two empty lists yield an empty
		// set.
		if(((frList1 == null) || (frList2 == null)) || (frList1.size() != frList2.size())){
			result.add(RuleOperationEnum.CCC_FACET);
			return result;
		}
		
		for(int i = 0;i < frList1.size(); i++){
			fr1 = frList1.get(i);
			fr2 = frList2.get(i);
			frComparator = new FacetReferenceTComparator();
			roSet = frComparator.getRuleOperations(fr1, fr2);
			if(!(roSet == null) && !(roSet.isEmpty())){
				result.add(RuleOperationEnum.CCC_FACET);
				return result;
			}
		}
		
		return result;
	}
}
