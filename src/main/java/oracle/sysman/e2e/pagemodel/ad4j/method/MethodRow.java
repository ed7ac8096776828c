/*
 * Table row for one method, keyed and compared by method name, with diff rows built from a copy
 * that carries only that name.
 */
package oracle.sysman.e2e.pagemodel.ad4j.method;

import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRow;

public class MethodRow extends BaseRow  {

	private String	methodName;
	
	@Override
	public boolean equals(Object obj) {
	    // The cast happens before the try. A null argument passes the cast, fails on
	    // row.methodName inside the try and gives false.
	    final MethodRow row = (MethodRow)obj;
	    try{
	    return (equal(methodName, row.methodName)&&super.equals(row));
	    } catch (Exception e) {
	    return( false );
    	}    
    }

	@Override
	public String getKey(){
		return getMethodName();
	}

    @Override
    public BaseRow  createDeepCopy(){

    	// Only the name is copied; times and percentages are left for updateDiffModelRow or the
    	// caller to fill.
    	final MethodRow copy  = new MethodRow();
    	copy.setMethodName(getMethodName());
        return copy ;
    }

    public  void         setMethodName(String methodName) { this.methodName =  methodName; }
    public  String       getMethodName() { return methodName; }

    @Override
	public BaseRow  createDiffModelRow(final BaseRow baselineRow){
    final MethodRow row  = (MethodRow)createDeepCopy();
    updateDiffModelRow(this, baselineRow, row);
    return row;

	}	
}
