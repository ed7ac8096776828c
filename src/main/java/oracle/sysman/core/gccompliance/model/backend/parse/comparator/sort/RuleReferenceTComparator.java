/*
 * Orders rule references by name and then target type. It also compares them by a key built from
 * those two fields joined end to end.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Comparator;

import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleReferenceT;

/**
 * RuleReferenceTComparator
 *    checks the name, targetType attr of RuleReferenceT
 */
public class RuleReferenceTComparator implements Comparator<RuleReferenceT>, GuidCompare<RuleReferenceT>{
		
	@Override
	public int compare(RuleReferenceT rr1, RuleReferenceT rr2) {
		// The name decides the order, the target type only breaks ties, and an equal name and type
		// give 0.
		int result = rr1.getName().compareTo(rr2.getName());
		if(result != 0){
			return result;
		}
		
		result = rr1.getTargetType().compareTo(rr2.getTargetType());
		if(result != 0){
			return result;
		}
		
		return result;
	}

	@Override
	public int compareGuid(RuleReferenceT rr1, RuleReferenceT rr2) {
		StringBuffer guid1 = new StringBuffer();
		guid1.append(rr1.getName());
		guid1.append(rr1.getTargetType());

		
		StringBuffer guid2 = new StringBuffer();
		guid2.append(rr2.getName());
		guid2.append(rr2.getTargetType());

		
		// The key is the name followed directly by the target type; for example, name "r1" with
		// type "host" gives "r1host". The result is the string comparison of the two keys.
		return guid1.toString().compareTo(guid2.toString());
	}
}
