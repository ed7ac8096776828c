/*
 * Compares two facet source patterns. It uses the general-pattern comparator when both sides have
 * a general pattern, and otherwise the schedule comparator when both have a schedule pattern.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.HashSet;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.FacetOperationEnum;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetSourcePatternT;

public class FacetSourcePatternTComparator implements
	FacetOperation<FacetSourcePatternT> {

	public Set<FacetOperationEnum> getFacetOperations(FacetSourcePatternT fsp1, FacetSourcePatternT fsp2){
		Set<FacetOperationEnum> result = new HashSet<FacetOperationEnum>();
		if(fsp1.getGeneralPattern() != null && fsp2.getGeneralPattern() != null){
			FacetGeneralPatternTComparator generalComp = new FacetGeneralPatternTComparator();
			result.addAll(generalComp.getFacetOperations(fsp1.getGeneralPattern(), fsp2.getGeneralPattern()));
		}else if(fsp1.getSchedulePattern() != null && fsp2.getSchedulePattern() != null){
			FacetSchedulePatternTComparator scheduleComp = new FacetSchedulePatternTComparator();
			result.addAll(scheduleComp.getFacetOperations(fsp1.getSchedulePattern(), fsp2.getSchedulePattern()));
		}
		return result;
	}
}
