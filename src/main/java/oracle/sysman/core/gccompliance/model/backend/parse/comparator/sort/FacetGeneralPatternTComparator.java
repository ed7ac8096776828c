/*
 * Reports how two general facet patterns differ by handing the pattern lists and parameter lists
 * to their own comparators and merging the results. The set may hold CCC_FACET_PATTERN,
 * CCC_FACET_PARAMETER, both, or nothing when neither part differs.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.HashSet;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.FacetOperationEnum;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetGeneralPatternT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetParameterListT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetPatternListT;

public class FacetGeneralPatternTComparator implements
	FacetOperation<FacetGeneralPatternT> {

	public Set<FacetOperationEnum> getFacetOperations(
			FacetGeneralPatternT fgp1, FacetGeneralPatternT fgp2) {
		Set<FacetOperationEnum> result = new HashSet<FacetOperationEnum>();
		FacetPatternListT pattList1 = fgp1.getPatterns();
		FacetPatternListT pattList2 = fgp2.getPatterns();
		
		FacetPatternListTComparator pattComparator = new FacetPatternListTComparator();
		// A pattern difference does not skip the parameter check. Neither getPatterns nor
		// getParameters may return null, since the delegates call getPattern and getParameter on
		// them.
		result.addAll(pattComparator.getFacetOperations(pattList1, pattList2));
		
		FacetParameterListT paramList1 = fgp1.getParameters();
		FacetParameterListT paramList2 = fgp2.getParameters();
		
		FacetParameterListTComparator paramComparator = new FacetParameterListTComparator();
		result.addAll(paramComparator.getFacetOperations(paramList1, paramList2));
		return result;
	}
}
