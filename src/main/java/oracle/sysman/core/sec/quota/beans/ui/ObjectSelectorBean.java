/*
 * Carries one object selection: the table, id column and column pairs describing the objects,
 * which are fixed by the constructor, plus the ids to exclude and the objects picked. The
 * exclusions and the selection are set later through setters, and they stay null until then.
 * ObjectSelectorViewBean.selectObjects fills the selection.
 */
package oracle.sysman.core.sec.quota.beans.ui;

import java.util.List;
import java.util.Set;

public class ObjectSelectorBean {
	
	private List<EMQAObject> selectedObjects;
	/**
	 * Holds object ids rather than objects, so exclusion is matched by id.
	 */
	private Set<String> excludedObjectIds;
	private String baseTableName;
	private String objectIdColName;
	private List<EMColumnNamePair> columnNamesPairs;

	public ObjectSelectorBean(String baseTableName, String objectIdColName,	List<EMColumnNamePair> columnNamesPairs) {
		this.baseTableName = baseTableName;
		this.objectIdColName = objectIdColName;
		this.columnNamesPairs = columnNamesPairs;		
	}
	
	public void setSelectedObjects(List<EMQAObject> selectedObjects) {
		this.selectedObjects = selectedObjects;
	}

	public List<EMQAObject> getSelectedObjects() {
		return selectedObjects;
	}

	public void setExcludedObjectIds(Set<String> excludedObjectIds) {
		this.excludedObjectIds = excludedObjectIds;	
	}	
	
	public Set<String> getExcludedObjectIds()
	{
		return excludedObjectIds;
	}
	
	public String getBaseTableName()
	{
		return baseTableName;
	}
	
    public String getObjectIdColName()
    {
    	return objectIdColName;
    }
	
    public List<EMColumnNamePair> getColumnNamesPairs()
    {
    	return columnNamesPairs;
    }
    
}
