/*
 * Orders facet references and reports whether two of them differ, using five string fields in a
 * fixed order: name, target type, entity type, filtered flag and inverted-filter flag. A zero from
 * compare coincides with an empty result from getRuleOperations. FacetListTComparator relies on
 * this when it sorts with compare and then matches pairs.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleOperationEnum;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetReferenceT;

public class FacetReferenceTComparator implements Comparator<FacetReferenceT>,
		RuleOperation<FacetReferenceT> {

	@Deprecated
	public int compare(FacetReferenceT fr1, FacetReferenceT fr2) {
		String facetName1 = fr1.getName();
		String facetName2 = fr2.getName();
		String targetType1 = fr1.getTargetType();
		String targetType2 = fr2.getTargetType();
		String entityType1 = fr1.getEntityType();
		String entityType2 = fr2.getEntityType();
		String isFiltered1 = fr1.getIsFilteredFacet();
		String isFiltered2 = fr2.getIsFilteredFacet();
		String isInverted1 = fr1.getInvertFilteredFacet();
		String isInverted2 = fr2.getInvertFilteredFacet();
		
		// Each later field only breaks ties in the earlier ones. References with equal names and
		// target types but entity types "a" and "b" yield a negative result from the entity type
		// comparison.
		return (facetName1.compareTo(facetName2) == 0) ? ((targetType1.compareTo(targetType2) == 0) ? ((entityType1.compareTo(entityType2) == 0) ? ((isFiltered1.compareTo(isFiltered2) == 0) ? ((isInverted1.compareTo(isInverted2) == 0) ? 0 : (isInverted1.compareTo(isInverted2))) : (isFiltered1.compareTo(isFiltered2))) : (entityType1.compareTo(entityType2))) : (targetType1.compareTo(targetType2))) : (facetName1.compareTo(facetName2));
	}

	@Deprecated
	public Set<RuleOperationEnum> getRuleOperations(FacetReferenceT fr1, FacetReferenceT fr2){
		Set<RuleOperationEnum> result = new HashSet<RuleOperationEnum>();
		String facetName1 = fr1.getName();
		String facetName2 = fr2.getName();
		String targetType1 = fr1.getTargetType();
		String targetType2 = fr2.getTargetType();
		String entityType1 = fr1.getEntityType();
		String entityType2 = fr2.getEntityType();
		String isFiltered1 = fr1.getIsFilteredFacet();
		String isFiltered2 = fr2.getIsFilteredFacet();
		String isInverted1 = fr1.getInvertFilteredFacet();
		String isInverted2 = fr2.getInvertFilteredFacet();
		
		// Any single differing field adds CCC_FACET; all five strings must be non-null.
		if((facetName1.compareTo(facetName2) != 0) ||
				(targetType1.compareTo(targetType2) != 0) ||
				(entityType1.compareTo(entityType2) != 0) ||
				(isFiltered1.compareTo(isFiltered2) != 0) ||
				(isInverted1.compareTo(isInverted2) != 0)){
			result.add(RuleOperationEnum.CCC_FACET);
		}
		return result;
	}
}
