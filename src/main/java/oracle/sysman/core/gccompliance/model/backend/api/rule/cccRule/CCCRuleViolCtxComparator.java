/*
 * Orders rows ascending by their numeric ColumnPosition attribute.
 */
package oracle.sysman.core.gccompliance.model.backend.api.rule.cccRule;

import java.util.Comparator;

import oracle.jbo.Row;
import oracle.jbo.domain.Number;

public class CCCRuleViolCtxComparator implements Comparator<Row> 
{
	public CCCRuleViolCtxComparator() 
	{
	}
	 
	@Override
	public int compare(Row obj1, Row obj2) 
	{
	    // null objects are equal
	    if (obj1 == null && obj2 == null) 
	    {
	      return 0;
	    }
	 
	    // If only one row is null, or either ColumnPosition is missing, this throws
	    // NullPointerException; only two null rows compare equal.
	    Number pos1 = (Number) obj1.getAttribute("ColumnPosition");
	    Number pos2 = (Number) obj2.getAttribute("ColumnPosition");
	    
	    return (pos1.compareTo(pos2));
	 }
}
