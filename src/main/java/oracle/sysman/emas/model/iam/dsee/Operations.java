/*
 * Holds one set of operation figures as strings: a type label, a total, and counts for bind,
 * search, modify, add, delete, modrdn and compare. Each of those eight values has a Table and a
 * Col string next to it. Every field is read and written through its own getter and setter, with
 * no parsing or checks in between. Two instances are equal when all twenty-five strings match by
 * String.equals.
 */
package oracle.sysman.emas.model.iam.dsee;

/**
 * The class represents operation data for one DSEE instance.
 * 
 */

public class Operations {
	// Operations
	private String m_type = "";
	/**
	 * The eight value fields start as "0" and the type as empty. A fresh instance therefore equals
	 * another fresh one, and its getters return null only after a setter has stored null.
	 */
	private String m_total = "0";
	private String m_bind = "0";
	private String m_search = "0";
	private String m_modify = "0";
	private String m_add = "0";
	private String m_delete = "0";
	private String m_modrdn = "0";
	private String m_compare = "0";
	
	/**
	 * Each value field has a Table and a Col companion that starts empty. The class only stores
	 * them side by side and never derives one from another.
	 */
	private String m_totalTable = "";		
	private String m_totalCol = "";
	private String m_bindTable = "";		
	private String m_bindCol = "";
	private String m_searchTable = "";		
	private String m_searchCol = "";
	private String m_modifyTable = "";		
	private String m_modifyCol = "";
	private String m_addTable = "";		
	private String m_addCol = "";
	private String m_deleteTable = "";		
	private String m_deleteCol = "";
	private String m_modrdnTable = "";		
	private String m_modrdnCol = "";
	private String m_compareTable = "";		
	private String m_compareCol = "";
	
	/**
	 * Setters store the argument as given, null included. A null field makes a match fail when
	 * this object receives the equals call. It throws NullPointerException when this object is the
	 * argument and the earlier fields in the chain already match.
	 */
	public void setType(String m_type) {
		this.m_type = m_type;
	}
	public String getType() {
		return m_type;
	}
	public void setTotal(String m_total) {
		this.m_total = m_total;
	}
	public String getTotal() {
		return m_total;
	}
	public void setBind(String m_bind) {
		this.m_bind = m_bind;
	}
	public String getBind() {
		return m_bind;
	}
	public void setSearch(String m_search) {
		this.m_search = m_search;
	}
	public String getSearch() {
		return m_search;
	}
	public void setModify(String m_modify) {
		this.m_modify = m_modify;
	}
	public String getModify() {
		return m_modify;
	}
	public void setAdd(String m_add) {
		this.m_add = m_add;
	}
	public String getAdd() {
		return m_add;
	}
	public void setDelete(String m_delete) {
		this.m_delete = m_delete;
	}
	public String getDelete() {
		return m_delete;
	}
	public void setModrdn(String m_modrdn) {
		this.m_modrdn = m_modrdn;
	}
	public String getModrdn() {
		return m_modrdn;
	}
	public void setCompare(String m_compare) {
		this.m_compare = m_compare;
	}
	public String getCompare() {
		return m_compare;
	}
	/**
	 * Table and Col setters keep the same store-as-given rule. In equals, each pair is checked
	 * right after its value field.
	 */
	public void setTotalTable(String m_totalTable) {
		this.m_totalTable = m_totalTable;
	}
	public String getTotalTable() {
		return m_totalTable;
	}
	public void setTotalCol(String m_totalCol) {
		this.m_totalCol = m_totalCol;
	}
	public String getTotalCol() {
		return m_totalCol;
	}
	public void setBindTable(String m_bindTable) {
		this.m_bindTable = m_bindTable;
	}
	public String getBindTable() {
		return m_bindTable;
	}
	public void setBindCol(String m_bindCol) {
		this.m_bindCol = m_bindCol;
	}
	public String getBindCol() {
		return m_bindCol;
	}
	public void setSearchTable(String m_searchTable) {
		this.m_searchTable = m_searchTable;
	}
	public String getSearchTable() {
		return m_searchTable;
	}
	public void setSearchCol(String m_searchCol) {
		this.m_searchCol = m_searchCol;
	}
	public String getSearchCol() {
		return m_searchCol;
	}
	public void setModifyTable(String m_modifyTable) {
		this.m_modifyTable = m_modifyTable;
	}
	public String getModifyTable() {
		return m_modifyTable;
	}
	public void setModifyCol(String m_modifyCol) {
		this.m_modifyCol = m_modifyCol;
	}
	public String getModifyCol() {
		return m_modifyCol;
	}
	public void setAddTable(String m_addTable) {
		this.m_addTable = m_addTable;
	}
	public String getAddTable() {
		return m_addTable;
	}
	public void setAddCol(String m_addCol) {
		this.m_addCol = m_addCol;
	}
	public String getAddCol() {
		return m_addCol;
	}
	public void setDeleteTable(String m_deleteTable) {
		this.m_deleteTable = m_deleteTable;
	}
	public String getDeleteTable() {
		return m_deleteTable;
	}
	public void setDeleteCol(String m_deleteCol) {
		this.m_deleteCol = m_deleteCol;
	}
	public String getDeleteCol() {
		return m_deleteCol;
	}
	public void setModrdnTable(String m_modrdnTable) {
		this.m_modrdnTable = m_modrdnTable;
	}
	public String getModrdnTable() {
		return m_modrdnTable;
	}
	public void setModrdnCol(String m_modrdnCol) {
		this.m_modrdnCol = m_modrdnCol;
	}
	public String getModrdnCol() {
		return m_modrdnCol;
	}
	public void setCompareTable(String m_compareTable) {
		this.m_compareTable = m_compareTable;
	}
	public String getCompareTable() {
		return m_compareTable;
	}
	public void setCompareCol(String m_compareCol) {
		this.m_compareCol = m_compareCol;
	}
	public String getCompareCol() {
		return m_compareCol;
	}
	
	/**
	 * Compares in a fixed order: type, then total, then each operation's value, Table and Col. The
	 * && chain stops at the first mismatch.
	 */
	@Override
	public boolean equals(Object obj) {
		// instanceof is false for null, so equals(null) returns false before any getter is called.
		// Instances of subclasses of Operations also pass this test.
		if( !(obj instanceof Operations) )
			return false;
		
		Operations target = (Operations) obj;
		// Calls equals on the argument's getter results, so the argument's fields must be non-null
		// for each check that is reached. For example, if only bind differs ("5" against "0"), the
		// chain checks type, total, totalTable and totalCol, then returns false at bind.
		return target.getType().equals(getType()) &&
		       target.getTotal().equals(getTotal()) &&
		       target.getTotalTable().equals(getTotalTable()) &&
		       target.getTotalCol().equals(getTotalCol()) &&
		       target.getBind().equals(getBind()) &&
		       target.getBindTable().equals(getBindTable()) &&
		       target.getBindCol().equals(getBindCol()) &&
		       target.getSearch().equals(getSearch()) &&
		       target.getSearchTable().equals(getSearchTable()) &&
		       target.getSearchCol().equals(getSearchCol()) &&
		       target.getModify().equals(getModify()) &&
		       target.getModifyTable().equals(getModifyTable()) &&
		       target.getModifyCol().equals(getModifyCol()) &&
		       target.getAdd().equals(getAdd()) &&
		       target.getAddTable().equals(getAddTable()) &&
		       target.getAddCol().equals(getAddCol()) &&
		       target.getDelete().equals(getDelete()) &&
		       target.getDeleteTable().equals(getDeleteTable()) &&
		       target.getDeleteCol().equals(getDeleteCol()) &&
		       target.getModrdn().equals(getModrdn()) &&
		       target.getModrdnTable().equals(getModrdnTable()) &&
		       target.getModrdnCol().equals(getModrdnCol()) &&
		       target.getCompare().equals(getCompare()) &&
		       target.getCompareTable().equals(getCompareTable()) &&
		       target.getCompareCol().equals(getCompareCol());
	}
}
