/*
 * Row for an external resource shown in the overview, adding a percentage of external JVM time to
 * the generic resource fields. Equality checks both that percentage and the inherited resource
 * fields, while a deep copy carries only the name.
 */
package oracle.sysman.e2e.pagemodel.ad4j.oviewexresource;

import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRow;
import oracle.sysman.e2e.pagemodel.ad4j.genericresource.GenericResourceRow;

public class OviewExResourceRow extends GenericResourceRow {

    /**
     * Kept as Integer, so it may be null; equal compares it together with the inherited fields.
     */
    private Integer   percentExternalJvmTime;

    @Override
    public boolean equals(Object obj) {
    	// The cast runs before the try. A null argument passes the cast, fails on
    	// row.percentExternalJvmTime inside the try and gives false.
    	final OviewExResourceRow row = (OviewExResourceRow)obj;
    	try{    		
    	return equal(percentExternalJvmTime, row.percentExternalJvmTime) &&super.resEquals(row);
        } catch (Exception e) {
        return( false );
    	}
    }
											
	
    @Override
    public BaseRow  createDeepCopy(){    	
    	// The percentage is not copied, so a copy does not equal its source when the source's
    	// percentage is set, unless it is set again.
    	final OviewExResourceRow copy  = new OviewExResourceRow();
    	copy.setOviewExResourceName(getOviewExResourceName());
        return copy ;
    }

    public  void         setOviewExResourceName(String oviewexresourceName) { setResourceName(oviewexresourceName) ; }
    public  String       getOviewExResourceName() { return getResourceName(); }

    public  void              setPercentExternalJvmTime(Integer  percentExternalJvmTime) { this.percentExternalJvmTime = percentExternalJvmTime ; }
    public  Integer             getPercentExternalJvmTime(){ return this.percentExternalJvmTime ; }
}
