/*
 * Orders a mixed list of rule folders and rule references. Folders come before references, folders
 * are ordered by name, and references are ordered by RuleReferenceTComparator. Whenever a folder
 * takes part in a comparison its body elements are sorted too, so sorting one list sorts the whole
 * folder tree beneath it. Any other element type throws a RuntimeException.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleFolderT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleReferenceT;

public class RuleFolderTComparator implements  Comparator<Object> ,GuidCompare<RuleFolderT> {

	@Override
	public int compareGuid(RuleFolderT rf1, RuleFolderT rf2){
	    return rf1.getName().compareTo(rf2.getName());
	}
	
	
	/**
	 * Sorts the list with ClassBodyComparator, then with this comparator. Collections.sort is
	 * stable, so the second pass keeps the first pass's order among elements it treats as equal. A
	 * null list is left untouched.
	 */
	@SuppressWarnings("unchecked")
	private void recursiveBodyElementSort(List bodyElementList){
		//sort the bodyElement
		if(bodyElementList != null){
			Collections.sort(bodyElementList, new ClassBodyComparator());
		}
		
		//recursive sort
		if(bodyElementList != null){
			Collections.sort(bodyElementList, new RuleFolderTComparator());
		}		
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		//both obj are folder
		if( (obj1 instanceof RuleFolderT) && (obj2 instanceof RuleFolderT)){
			RuleFolderT rf1 = (RuleFolderT)obj1;
			RuleFolderT rf2 = (RuleFolderT)obj2;
			
			recursiveBodyElementSort(rf1.getBodyElement());
			recursiveBodyElementSort(rf2.getBodyElement());
			
			return compareGuid(rf1, rf2);
			
		//both obj are rule reference
		}else if( (obj1 instanceof RuleReferenceT) && (obj2 instanceof RuleReferenceT)){
			RuleReferenceT rr1 = (RuleReferenceT)obj1;
			RuleReferenceT rr2 = (RuleReferenceT)obj2;

			RuleReferenceTComparator rrc = new RuleReferenceTComparator();
			
			return rrc.compare(rr1, rr2);
		//one is rule folder and another is rule reference
		}else if((obj1 instanceof RuleFolderT) && (obj2 instanceof RuleReferenceT)){
			RuleFolderT rf = (RuleFolderT)obj1;
			
			recursiveBodyElementSort(rf.getBodyElement());
			return -1;
		}else if((obj1 instanceof RuleReferenceT) && (obj2 instanceof RuleFolderT)){
			RuleFolderT rf = (RuleFolderT)obj2;
			recursiveBodyElementSort(rf.getBodyElement());
			return 1;

		}else{
			throw new RuntimeException("This is not a RuleFolderT nor RuleReferenceT"); 
		}
		
	}

}
