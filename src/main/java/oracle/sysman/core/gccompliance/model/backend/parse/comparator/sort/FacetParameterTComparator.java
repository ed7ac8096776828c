/*
 * Orders facet parameters by name, then value, then active flag, and reports a CCC_FACET_PARAMETER
 * difference when any of those three strings differ. A zero from compare therefore matches an
 * empty difference set.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.FacetOperationEnum;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetParameterT;

public class FacetParameterTComparator implements Comparator<FacetParameterT>,
		FacetOperation<FacetParameterT> {

	public int compare(FacetParameterT fp1, FacetParameterT fp2) {
		String name1 = fp1.getName();
		String name2 = fp2.getName();
		String value1 = fp1.getValue();
		String value2 = fp2.getValue();
		String isActive1 = fp1.getIsActive();
		String isActive2 = fp2.getIsActive();
		
		// Later fields only break ties: names "a" and "b" give a negative result whatever the
		// values. Strings compare lexicographically, so the value "10" sorts before "9".
		return (name1.compareTo(name2) == 0) ? ((value1.compareTo(value2) == 0) ? ((isActive1.compareTo(isActive2) == 0) ? 0 : (isActive1.compareTo(isActive2))) : (value1.compareTo(value2))) : (name1.compareTo(name2));
	}

	public Set<FacetOperationEnum> getFacetOperations(FacetParameterT fp1,
			FacetParameterT fp2) {
		Set<FacetOperationEnum> result = new HashSet<FacetOperationEnum>();
		String name1 = fp1.getName();
		String name2 = fp2.getName();
		String value1 = fp1.getValue();
		String value2 = fp2.getValue();
		String isActive1 = fp1.getIsActive();
		String isActive2 = fp2.getIsActive();
		
		if ((name1.compareTo(name2) != 0) || (value1.compareTo(value2) != 0) || (isActive1.compareTo(isActive2) != 0)){
			result.add(FacetOperationEnum.CCC_FACET_PARAMETER);
		}
		return result;
	}

}
