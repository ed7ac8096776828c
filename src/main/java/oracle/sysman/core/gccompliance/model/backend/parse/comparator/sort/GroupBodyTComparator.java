package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Comparator;

import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.StandardReferenceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.SubGroupT;

/**
 * Orders group body entries, delegating to the subgroup or standard-reference comparator only when
 * both entries are the same kind.
 */
public class GroupBodyTComparator implements Comparator<Object>{

	public int compare(Object obj1, Object obj2){
		// Nulls compare as equal, which leaves their relative order to the sort's stability.
		// Mixed kinds are ordered by kind in class name order, as ClassBodyComparator orders them:
		// standard references, then subgroups, then anything else.
		if(obj1 == null || obj2 == null){
			return 0;
		}
		if(obj1 instanceof SubGroupT && obj2 instanceof SubGroupT){
			SubGroupT sg1 =  null;
			SubGroupT sg2 = null;
			SubGroupTComparator sgc = null;
			
			sg1 = (SubGroupT)obj1;
			sg2 = (SubGroupT)obj2;
			sgc = new SubGroupTComparator();
			return sgc.compare(sg1, sg2);
		}
		
		if(obj1 instanceof StandardReferenceT && obj2 instanceof StandardReferenceT){
			StandardReferenceT sr1 = null;
			StandardReferenceT sr2 = null;
			StandardReferenceTComparator src = null;
			
			sr1 = (StandardReferenceT)obj1;
			sr2 = (StandardReferenceT)obj2;
			src = new StandardReferenceTComparator();
			return src.compare(sr1, sr2);
		}
		return Integer.compare(kindRank(obj1), kindRank(obj2));
	}

	private static int kindRank(Object obj){
		if(obj instanceof StandardReferenceT){
			return 0;
		}
		if(obj instanceof SubGroupT){
			return 1;
		}
		return 2;
	}
}
