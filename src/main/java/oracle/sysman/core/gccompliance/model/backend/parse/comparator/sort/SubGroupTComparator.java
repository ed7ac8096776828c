package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.StandardReferenceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.SubGroupT;

/**
 * Sorts a mixed list of SubGroupT and StandardReferenceT body elements. Every sub group sorts
 * before every standard reference, and the contents of each sub group are sorted as the comparison
 * goes.
 */
public class SubGroupTComparator implements Comparator<Object>, GuidCompare<SubGroupT>{

	/**
	 * Compares two sub groups by name
	 * @param rf1
	 * @param rf2
	 * @return int
	 */
	@Override
	public int compareGuid(SubGroupT rf1, SubGroupT rf2) {
		return rf1.getName().compareTo(rf2.getName());
		
	}

	/**
	 * Recursively Sort the body elements.
	 * @param bodyElementList
	 * @return void
	 */
	
	public void recursiveBodyElementSort(List bodyElementList)
	{
		if(bodyElementList != null)
		{
			// ClassBodyComparator sorts first, and then the SubGroupTComparator sort decides the
			// final order.
			Collections.sort(bodyElementList, new ClassBodyComparator());
		}
		if(bodyElementList != null)
		{
			int size = bodyElementList.size();
			for(int i=0;i<size;i++)
			{
				// The same full sort is repeated once per element. The loop index is never used,
				// so each pass sorts the entire list again.
				Collections.sort(bodyElementList,new SubGroupTComparator());
			}
		}
	}
	
	/**
	 * Compares SubGroupT and StandardReferenceT elements, sorting the body elements of sub groups on the way
	 * @param obj1
	 * @param obj2
	 * @return int
	 */
	@Override
	public int compare(Object obj1, Object obj2) {
	
		if(obj1 instanceof SubGroupT && obj2 instanceof SubGroupT)
		{
			//Same elements
			SubGroupT sg1 = (SubGroupT)obj1;
			SubGroupT sg2 = (SubGroupT)obj2;
			
			//Hierarchical sorting
			recursiveBodyElementSort(sg1.getGroupBodyElement());
			recursiveBodyElementSort(sg2.getGroupBodyElement());
			
			return compareGuid(sg1, sg2);
		}
		else if(obj1 instanceof StandardReferenceT && obj2 instanceof StandardReferenceT)
		{
			//Same elements
			StandardReferenceT sr1 = (StandardReferenceT)obj1;
			StandardReferenceT sr2 = (StandardReferenceT)obj2;
			
			//Leaf nodes, compared with the StandardReferenceT comparator
			StandardReferenceTComparator rrc = new StandardReferenceTComparator();
			
			return rrc.compare(sr1, sr2);
		}
		else if(obj1 instanceof SubGroupT && obj2 instanceof StandardReferenceT)
		{
				SubGroupT rf = (SubGroupT)obj1;
				
				//Hierarchical sorting
				recursiveBodyElementSort(rf.getGroupBodyElement());
				//SubGroupT is put before StandardReferenceT
				return -1;
		}
		else if(obj1 instanceof StandardReferenceT && obj2 instanceof SubGroupT)
		{
				SubGroupT rf = (SubGroupT)obj2;
				
				//Hierarchical sorting
				recursiveBodyElementSort(rf.getGroupBodyElement());
				
				//StandardReferenceT is put after SubGroupT
				return 1;
		}
		else
		{
				// Any other element type, or a null, stops the sort with an unchecked exception.
				throw new RuntimeException("This is not a SubGroupT nor StandardReferenceT");
		}
	}

}
