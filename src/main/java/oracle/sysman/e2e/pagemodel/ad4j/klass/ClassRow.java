package oracle.sysman.e2e.pagemodel.ad4j.klass;

import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRow;

/**
 * Model that maps to a row in table in page.
 */
public class ClassRow extends BaseRow
{
	private String className;
	
	@Override
	public BaseRow createDiffModelRow(BaseRow baselineRow){
		ClassRow row = (ClassRow)createDeepCopy();
		updateDiffModelRow(this,baselineRow,row);
		return row;
	}


	@Override
	public boolean equals(Object other) {
		// A non-ClassRow argument throws ClassCastException before the try; a null argument
		// reaches the try and returns false.
		ClassRow o = (ClassRow)other;
		try{
			return equal(this.className, o.className) && super.equals(o);
		}catch(Exception e){
			return false;
		}
	}
	
	@Override
	public String getKey(){
		return getClassName();
	}

	/**
	 * Creates a deep copy of the DiffModelRow and returns.
	 */
	@Override
	public BaseRow createDeepCopy(){
		ClassRow copy = new ClassRow();
		copy.setClassName(getClassName());
		return copy;
	}
	
	public void setClassName(String className) {
		this.className = className;
	}
	public String getClassName() {
		return className;
	}
}
