package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ColumnT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ViolationContextListT;

/**
 * Orders violation context lists by comparing their columns pairwise after sorting both lists in
 * place. The first column that differs decides the result.
 */
public class ViolationContextListTComparator implements Comparator<ViolationContextListT>{
	
	@Override
	public int compare(ViolationContextListT vc1, ViolationContextListT vc2){
		int result = 0;
		
		List<ColumnT> columnList1 = vc1.getColumn();
		List<ColumnT> columnList2 = vc2.getColumn();
		
		NullComparator nullComparator = new NullComparator();
		//Columns can be returned in different orders,
		//so sort them into a consistent order for comparison purposes
		Collections.sort(columnList1, new ColumnTComparator()); 
		Collections.sort(columnList2, new ColumnTComparator());
		
		// Lists of different length are ordered by their size, with a null list ordered first.
		if(columnList1 != null && columnList2 != null && columnList1.size() == columnList2.size()){
			for(int i=0; i < columnList1.size(); i++){
				ColumnT column1 = columnList1.get(i);
				ColumnT column2 = columnList2.get(i);
				
				ColumnTComparator columnTComparator = new ColumnTComparator();
				result = columnTComparator.compareColumnTValues(column1, column2);	
				
				if(result != 0){
					return result;
				}
			}
			
		}else{
			result = Integer.compare(columnList1 == null ? -1 : columnList1.size(),
					columnList2 == null ? -1 : columnList2.size());
		}
		
		return result;	
	}
	
	/**
	 * Compare method used to compare the NLSID values of the Columns
	 */
	public int compareNLSID(ViolationContextListT vc1, ViolationContextListT vc2){
		int result = 0;
		
		List<ColumnT> columnList1 = vc1.getColumn();
		List<ColumnT> columnList2 = vc2.getColumn();
		
		NullComparator nullComparator = new NullComparator();
		//Columns can be returned in different orders,
		//so sort them into a consistent order for comparison purposes
		Collections.sort(columnList1, new ColumnTComparator()); 
		Collections.sort(columnList2, new ColumnTComparator());
		
		// Unlike compare(), the sizes are never checked here. A vc2 with fewer columns than vc1
		// makes get(i) throw, while extra columns in vc2 are ignored.
		for(int i=0; i < columnList1.size(); i++){
			ColumnT column1 = columnList1.get(i);
			ColumnT column2 = columnList2.get(i);
			
			ColumnTComparator columnTComparator = new ColumnTComparator();
			result = columnTComparator.compareColumnTNLSIDValues(column1, column2);	
			
			if(result != 0){
				break;
			}
		}	
		// Returns 0 when every paired column's NLSID matches, and also when vc1 has no columns at
		// all.
		return result;	
	}
}
