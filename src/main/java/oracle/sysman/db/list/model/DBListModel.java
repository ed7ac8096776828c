/*
 * Trinidad tree model for the database list that loads its DBListTree lazily and holds the
 * simple-search state. getTableRootRows runs performQuery on first use, or after reset or
 * initializeData has cleared the tree. Search drop and text are set separately and applied by
 * runSimpleSearch, and sort criteria are kept so that every child level sorts the same way.
 */
package oracle.sysman.db.list.model;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

public class DBListModel extends  ChildPropertyTreeModel implements RefreshListener {
    
    public DBListModel(){
	super();
    }  
    
    public DBListModel(List m_data, String s) {
	super(m_data, s);
    }

    /**
     * Resolves the instance stored in view scope through an EL expression, so callers share that
     * one model.
     */
    public static DBListModel getDBListModel() {
	DBListModel dbListModel = (DBListModel) AdfUtil.evaluateExpression(
		"#{viewScope.db_list_model_DBListModel}",
		DBListModel.class);
	return dbListModel;
    }
    
    private DBListColumnManager m_columnMgr =new DBListColumnManager();
    
    public DBListColumnManager getColumnMgr() {
	return m_columnMgr;
    }
    
    public final static String NAME = "Name";
    public final static String TYPE = "Type";
    public final static String VERSION = "Version";
    public final static String DEPLOYMENT_TYPE = "DeploymentType";
    public final static String LOCATION = "Location";
    public final static String CONTACT = "Contact";
    public final static String LINEOFBUSINESS = "LineOfBusiness";
    public final static String OS = "OperatingSystem";
    public final static String PLATFORM = "Platform";
    public final static String SITE = "Site";
    public final static String COMMENT = "Comment";
    public final static String CSI = "CSI";
    public final static String COSTCENTER = "CostCenter";
    public final static String DEPARTMENT = "Department";
    public final static String LIFECYCLESTATUS = "LifecycleStatus";
    public final static String ISDEDICATED = "IsDedicated";

    /**
     * Holds all 16 drop names declared above.
     */
    private static Set<String> m_allowedDrops;
    static {
	m_allowedDrops = new HashSet<String>();
	Collections.addAll(m_allowedDrops,
		new String[] { NAME, TYPE, OS, PLATFORM, SITE, COMMENT,
			CONTACT, COSTCENTER, CSI, DEPARTMENT,
			DEPLOYMENT_TYPE, LIFECYCLESTATUS, LINEOFBUSINESS,
			LOCATION, VERSION, ISDEDICATED });
    }

    /**
     * The defaults pick a name search with empty text, which doFind treats as no search.
     */
    private String m_findDrop = NAME;

    public void setFindDrop(String findDrop) {
	m_findDrop = findDrop;
    }

    public String getFindDrop() {
	return m_findDrop;
    }

    private String m_findText = "";
    
    public void setFindText(String findText) {
	m_findText = findText;
    }

    public String getFindText() {
	return m_findText;
    }

    /**
     * Expects the tree to be loaded already, normally by an earlier getTableRootRows call.
     */
    public void runSimpleSearch() {
	m_dbListTree.doFind(m_findDrop, m_findText);
    }

    private DBListTree m_dbListTree;
    
    /**
     * Resets all data structures so that the data is queried again.
     */
    public void reset() {
	// Unlike initializeData, this also discards the search mode by replacing the column manager.
	m_dbListTree = null;
	m_columnMgr = new DBListColumnManager();
    }

    public List<DBRow> getTableRootRows() {
	if (null == m_dbListTree) {
	    performQuery();
	    // above call sets m_dbListTree to non null
	}

	return m_dbListTree.getVisibleRootrows();
    }

    public void initializeData() {
	// Set the m_dbListTree to be null.
	// After this the getTableRootRows call results into performQuery() execution.
	m_dbListTree = null;
    }

    /**
     * Query errors are logged inside executeQuery, not thrown, so fixupParentChild still runs and
     * the visible root list is non-null even when no rows were read.
     */
    private void performQuery() {
	m_dbListTree = new DBListTree();
	DBListQueryManager queryMgr = new DBListQueryManager();
	queryMgr.executeQuery(m_dbListTree);
	// after all the rows have been fetched perform some post rows-read
	// processing such as setting up parent-child relationships etc.
	m_dbListTree.fixupParentChild();
	m_dbListTree.prepareForSearch(m_columnMgr, true);
    }

    @Override
    protected CollectionModel createChildModel(
	    Object oChildData) {
	SortableModel oneModel = new SortableModel(oChildData);
	oneModel.setSortCriteria(criteria);
	// Index -1 leaves no current row in the new child model.
	oneModel.setRowIndex(-1);
	return oneModel;
    }
    
    /**
     * Null until setSortCriteria is first called; child models created afterwards reuse it.
     */
    private List<SortCriterion> criteria;
    
    @Override
    public void setSortCriteria(List<SortCriterion> list) {
	this.criteria = list;
	super.setSortCriteria(list);
	if(list == null || list.isEmpty()){
	    return;
	}
	// Only the first criterion is checked. For the version property the visible roots are sorted
	// in place with VersionComparator, which ranks null or a dash lowest and compares
	// dot-separated numbers, so 10.2 sorts after 9.2.0 because 10 beats 9.
	SortCriterion sc= list.get(0);
	final String version = "version";
	if(sc.getProperty().equals(version)){
	    if( this.getTableRootRows() != null)
		java.util.Collections.sort(this.getTableRootRows(), new VersionComparator("PROP_DBVersion"));
	}
    }
}
