package oracle.sysman.emInternalSDK.core.targetsearch.view;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.Column;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.ColumnAbstractList;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.ColumnAbstractValue;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.ColumnListItem;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.ColumnStatus;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.DataRow;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.HomeModel;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.PersistenceProvider;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.PrivUtil;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.Favorite;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.FavoritesDAO;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.FavoritesDAOFactory;
import oracle.sysman.emInternalSDK.core.uifwk.ui.favorites.FavoritesViewAPI;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.cust.EMCustomizationFactory;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * This abstract class represents the functionality that all search UI based
 * controllers should contain: the search pies, the search tree, the hitlist
 * tree model and the saved searches.
 */
public abstract class HomeView implements RefreshListener, PersistenceProvider
{
    public static final String      BUNDLE                            = "oracle.sysman.emInternalSDK.core.targetsearch.ui.SdkcoreTargetsearchPublicUiMsg";
    /** Parameter for search */
    public static final String      SEARCH_PARAM                      = "search";

    /** Parameter for search event type */
    public static final String      SEARCH_EVENT_TYPE                 = "performSearch";

    /** Number of items to show at the same level in search tree */
    public static final int         SEE_MORE_THRESHOLD                = 10;

    /** Delay between checking for updates to batch checkboxes */
    private final double            CHECKBOX_DELAY                    = 1;

    /**
     * Property/value used for drop-down selection lists that reflects no current value.
     */
    public static final String      NONE                              = "None";

    /**
     * Maximum number of items for search name when using {item}: {list of values} pattern.
    */
    private static final int        MAX_ITEMS_FOR_NAME                = 3;

    private static final String     SEARCH_AND_PIES_DELIMITER         = ";;;;";

    private static final String     PIE_LIST_DELIMITER                = ";";


    private HomeModel               m_Model;

    private TreeModel               m_treeModel;
    private boolean                 m_treeModelJustCreated            = false;
    
    public boolean                  getTreeModelJustCreated ()        { return m_treeModelJustCreated; }

    private final int               MAX_PIE_COLUMNS                   = 4;
    private int                     m_numPieColumns                   = MAX_PIE_COLUMNS;

    private List<PropertyPie>       m_searchPies;
    private List<PropertyPie>       m_visiblePies;

    private boolean                 m_hierarchyViewChanged            = false;
    private TreeNode                m_seeMoreNode;
    private Map<ColumnAbstractList, PropertyPie> m_colToSearchPie;

    private TreeModel               m_searchTree;

	private int                     m_enableAddMenu                   = -1;

    //state information for saved and persisted searches
    private String                  m_savedSearchString;
    private String                  m_searchString = null;
    private String                  m_pieString = null;

    private List<Favorite>          m_savedSearches;                // initialized to complete list of saved searches
    private Map<String, Favorite>   m_savedSearchLookup;
    private String                  m_newSavedSearchName;
    private Set<String>             m_savedSearchNames;             // saved searches name information

    @PostConstruct
    public void initializeData()
    {
    	// The order matters: the persisted search must be parsed before the model is initialized
    	// with it, the pies need the model's columns, and the first search must run after expanded
    	// nodes add their columns.
    	m_Model = initializeModel();

        dealWithPersistedSearch();
        m_Model.initializeData(m_searchString);
        handleNewUserMessages();

        initializeSearchPies();
        setPieVisibility();
        addPersistedExpandedNodes();

        //Search once to set up the hitlist when we first enter this page.
        m_Model.performSearch();

    	// Runs after the first search and after the pies are restored, because the visit lookup
    	// hashes the current search and pie list.
    	initSavedSearches();
	}

    /***
     * This method resets the target hierarchy related data.
     */
    public void reset()
    {
		if (null != m_Model)
		{
			m_Model.reset();
		}
		m_treeModel = null;
    }

    /**
     * Subclass responsible for returning subclass of HomeModel
     */
    protected abstract HomeModel initializeModel();
    
    /**
     * The default list of filters to display, as identified by ColumnManager column keys
     * Subclass responsible for providing
     * 
     * @return returns the default search columns.
     */
    protected abstract List<ColumnAbstractList> getDefaultPieColumns();

    /**
     * This method initializes search pies for every list column of the search
     * model. To be overriden by subclasses needing more specialized logic, or to use fewer or different
     * pie types.
     */
    protected void initializeSearchPies()
    {
        m_searchPies = new ArrayList<PropertyPie>();
        m_colToSearchPie = new HashMap<ColumnAbstractList, PropertyPie>();

        for (Column col : getHomeModel().getColumnMgr().getColumns())
        {
            PropertyPie pie = null;
            ColumnAbstractList column = null;

            if (col instanceof ColumnAbstractList)
            {
                column = (ColumnAbstractList) col;

                if (col instanceof ColumnStatus)
                {
                    pie = new PropertyPieStatus(this, (ColumnStatus) column);
                } else
                {
                    pie = new PropertyPie(this, column);
                }
            }

            if (null != pie)
            {
                m_searchPies.add(pie);
                m_colToSearchPie.put(column, pie);
            }
        }
    }

    /**
     * Set pie visibility to restore state from previous session, or to the default group if
     * there was no previous session.
     */
    private void setPieVisibility()
    {
        // Every pie is hidden first, so the column manager's selected columns and the menu
        // checkmarks match the empty list before the restored or default pies are added.
        m_visiblePies = new ArrayList<PropertyPie>();

        for (PropertyPie pie : m_searchPies)
        {
            // removeFromVisiblePies acts only on pies whose column still says it is displayed; the
            // list is already empty, so this mainly resets column flags and selections.
            removeFromVisiblePies(pie);
        }

        if (null != m_pieString) 
        {
            List<String> column_label_keys = Arrays.asList(m_pieString.split(PIE_LIST_DELIMITER));

            for (String key : column_label_keys)
            {
                // Unknown keys return null and are skipped. A key that maps to a non-list column
                // would fail this cast.
                ColumnAbstractList col = (ColumnAbstractList)getHomeModel().getColumnMgr().getColumn(key);
                if (null != col)
                {
                    addToVisiblePies(col);
                }
            }
        }

        // Falls back to the default pies when no persisted key resolved to a pie.
        if (m_visiblePies.isEmpty())
        {
            for (ColumnAbstractList col : getDefaultPieColumns())
            {
                addToVisiblePies(col);
            }
        }
    }

    /**
     * Helper method to add/remove pies from visibility
     */
    private void addToVisiblePies (PropertyPie pie)
    {
        if (!pie.getColumn().getDisplayPie()) togglePieDisplay(pie);
    }

    private void removeFromVisiblePies (PropertyPie pie)
    {
        if (pie.getColumn().getDisplayPie()) togglePieDisplay(pie);
    }

    /**
     * Add column to the group of visible pies using its column selector
     */
    public void addToVisiblePies (ColumnAbstractList column)
    {
        // Gives null for a column with no pie, and addToVisiblePies then fails on null.
        PropertyPie pie = m_colToSearchPie.get(column);
        addToVisiblePies(pie);
    }
    /**
     * Adds any persisted categories of search tree nodes (e.g., Status nodes) to the
     * backend query criteria.
     */
    public void addPersistedExpandedNodes()
    {
        for (ColumnAbstractList col : getHomeSession().getExpandedTreeNodes())
        {
            col.setDisplaySearchNodes(true);
            getHomeModel().getColumnMgr().addSelectedColumn(col);
        }
    }
    
    /**
     * Discloses the search tree nodes whose columns were persisted as expanded.
     */
    public void initializePersistedTreeNodeDisclosureStates(ClientEvent event)
    {
        List<ColumnAbstractList> expandedNodes = getHomeSession().getExpandedTreeNodes();
        RichTree tree = (RichTree)event.getComponent();
        if (tree != null) {
        	org.apache.myfaces.trinidad.model.TreeModel treeModel = (org.apache.myfaces.trinidad.model.ChildPropertyTreeModel)tree.getValue();
            org.apache.myfaces.trinidad.model.RowKeySet rks = new org.apache.myfaces.trinidad.model.RowKeySetTreeImpl();

            RowKeySet disclosedKeys = tree.getDisclosedRowKeys();
            Object oldkey = tree.getRowKey();
            // Clears the tree's current row so iterating over all keys is not scoped to one row;
            // the old key is restored afterwards.
            tree.setRowKey(null);
            ((org.apache.myfaces.trinidad.model.RowKeySetTreeImpl)rks).setCollectionModel((CollectionModel)treeModel);
            rks.addAll();
            Iterator it = rks.iterator();
            while (it.hasNext()) {
                Object key = it.next();
                treeModel.setRowKey(key);
                // Each restored key is added to the tree's existing disclosed set, so nodes that
                // were already open stay open.
                TreeNode node = (TreeNode)treeModel.getRowData();

                if (expandedNodes.contains(node.getColumn())) {
                    disclosedKeys.add(key);
                }
            }
            tree.setRowKey(oldkey);
            tree.setDisclosedRowKeys(disclosedKeys);
            AdfFacesContext.getCurrentInstance().addPartialTarget(getHomeRequest().getSearchTreeBinding());
        }
    }
    
    /**
     * Obtain property bundle in which persistence is done
     */
    public Properties getPersistedProperties()
    {
        EMCustomizationFactory cf = EMCustomizationFactory.getFactory();
        return cf.getCustomizer(this.getClass().getName());
    }

    /**
     * Shows an informational message the first time the user visits this page.
     */
    public void handleNewUserMessages()
    {
        Properties persist_doNotCache = getPersistedProperties();
        final String ourKey = "View.persist_doNotCache";
        String      valueCanBeNull = persist_doNotCache.getProperty(ourKey);

        // The marker is set before the message is shown, so the first-login message appears once
        // per customization scope.
        if (null == valueCanBeNull)
        {
            persist_doNotCache.setProperty (ourKey, "X");
            ResourceBundle rb = ProxyUtil.getBundle(BUNDLE, AdfUtil.getClientLocale());
            String msg = rb.getString("FIRST_LOGIN_INFO");
            AdfUtil.passMessage (AdfUtil.MESSAGE_TYPE.INFORMATION, msg, null, true);
        }
    }

    public HomeModel getHomeModel()
    {
        // Lazy start for callers that reach the model before @PostConstruct ran; initializeData
        // also runs the first search.
        if (null == m_Model)
        {
            initializeData();
        }
        return (m_Model);
    }

    
    /**
     * Accessor to the HomeRequest subclass of RequestBean.
     */
    public abstract HomeRequest getHomeRequest();

    /**
     * Accessor to the HomeSession subclass of SessionBean.
     */
    public abstract HomeSession getHomeSession ();

    /**
     * Returns whether the current user can create new targets
     */
    public boolean getCreateTargetPriv()
    {
        if (-1 == m_enableAddMenu)
        {
            m_enableAddMenu = PrivUtil.hasCreateTargetPriv();
            // Any result other than 0 or 1 is treated as no privilege, so -1 is never cached and
            // the privilege lookup runs at most once.
            if (0 != m_enableAddMenu && 1 != m_enableAddMenu)
            {
                m_enableAddMenu = 0;
            }
        }
        return (1 == m_enableAddMenu);
    }

    /**
     * Clears the disclosed and selected rows of the tree table and drops the cached
     * hitlist model and search tree.
     */
    public void clearCacheForSearch(RichTreeTable table)
    {
        if (null != table)
        {
            RowKeySet disclosedRKS = table.getDisclosedRowKeys();
            if (null != disclosedRKS)
            {
                disclosedRKS.clear();
            }

            RowKeySet selectedRKS = table.getSelectedRowKeys();
            if (null != selectedRKS)
            {
                selectedRKS.clear();
            }

            table.setRowKey(null);
            table.setRowIndex(-1);
        }

        //reset the tree model to pick up new search results
        m_treeModel = null;
		destroySearchTree();
    }
    
    /**
     * Hitlist model, for the targets table component. If hierarchy view is enabled and not "Show Flat List" then this 
     * is a tree of targets with nested child targets for non-composites.  Otherwise it is a list of targets.
     * 
     * @return The model for the targets hitlist (table).
     */
    public TreeModel getTreeModel() {
    	m_treeModelJustCreated = false;
        
        // The hitlist model is cached until cleared or until the hierarchy setting changes.
        if(null==m_treeModel || m_hierarchyViewChanged){

        	HomeModel model = getHomeModel();

            // Note the OR: a model without hierarchy also takes the "children" branch and sets the
            // just-created flag.
            if (!model.isUseHierarchy() || getShowHierarchy())
            {
      	      List<DataRow> nodes=model.getTableRootRows();
      	      // Sorts the model's own list in place.
      	      Collections.sort(nodes,DataRow.ROW_COMPARATOR);
      	      m_treeModel = new ChildPropertyTreeModel(nodes, "children");
              m_treeModelJustCreated = true;
            }
            else
            {
            	List<DataRow> nodes=model.getFlatList();
            	Collections.sort(nodes,DataRow.ROW_COMPARATOR);
        	    m_treeModel = new ChildPropertyTreeModel(nodes, "noChildren");
            }
            
            m_hierarchyViewChanged=false;
        }
    	// The register script is added on every call, including when the cached model is returned.
    	AdfUtil.addScript("EmValueChangeUtil.prototype.register('"+CHECKBOX_DELAY+"', 'batchCheckbox_btn', '"+SEARCH_EVENT_TYPE+"');");

      return m_treeModel;
    }

    /**
     * Simple indication of whether the current list is a flat list or a hierarch of rows
     * @return whether flat list is being shown
     */
    public boolean isFlatList()
    {
    	return !getHomeModel().isUseHierarchy();
    }
    
    /**
     * Stores whether to show the hierarchy and marks the hitlist model for rebuilding.
     */
    public void showHierarchy( boolean showHierarchy) 
    {
    	getHomeSession().setShowHierarchy(showHierarchy);
    	m_hierarchyViewChanged=true;
    }
    //no-op setter to allow property binding
    public void setShowHierarchy(boolean showHierarchy) {
    }
    public boolean getShowHierarchy () 
    {
    	boolean showH = getHomeSession().getShowHierarchy();
    	if (showH) 
    	{
    		// Hierarchy is reported only when the session asks for it and the model actually uses
    		// a hierarchy.
    		return !isFlatList();
    	}

    	return showH;
    }

    public abstract String getTableEmptyText();

	/**
	 * @return number of target rows from last query, for convenience
	 */
	public int getQueryRowCount()
	{
		return getHomeModel().getQueryRowCount();
	}

    public int getTableThreshold() { 
    	return getHomeModel().getTableThreshold();
    }
    
     /**
     * Used by jsf to display pies
     * 
     * @return list of filters, aka pies.
     */
    public List<PropertyPie> getSearchPies()
    {
        return m_searchPies;
    }

    /**
     * Used by jsf to display pies
     * @return list of lists of pies to display, each inner list containing one row
     * The outer list is used by jsf to display pies in an array over multiple rows
     * The inner list is used by jsf to display pies within a single row
     */
    public List<List<PropertyPie>> getSelectedPies()
    {
        int list_size = m_visiblePies.size();
        int index = 0;
        int max_rows = getNumPieRows();

        List<List<PropertyPie>> list_to_return = new ArrayList<List<PropertyPie>>();
        for (int i = 0; i < max_rows; i++)
        {
            List<PropertyPie> row = new ArrayList<PropertyPie>();
            // Row i takes pies with index from i*m_numPieColumns up to (i+1)*m_numPieColumns - 1.
            // With 4 columns and 10 pies the rows hold 4, 4 and 2 pies.
            for (; index < ((i + 1) * m_numPieColumns)
                    && index < list_size; index++)
            {
                row.add(m_visiblePies.get(index));
            }
            list_to_return.add(row);
        }
        return list_to_return;
    }

    /**
     * The search tree needs to access the pies to toggle their display
     * 
     * @param column - ColumnAbstractList key to get pie for
     * @return - the PropertyPie associated with that column
     */
    public PropertyPie getPropertyPie(ColumnAbstractList column)
    {
        return m_colToSearchPie.get(column);
    }

    /**
     * This method is used by the JSF page to work out how many table columns will
     * be required to display pie diagrams.
     * 
     * @return the number of pie columns to show. The maximum is MAX_PIE_COLUMNS
     */
    public int getNumPieColumns()
    {
        int num_pies = m_visiblePies.size();
        if (MAX_PIE_COLUMNS > num_pies)
        {
            return num_pies;
        } else
        {
            return MAX_PIE_COLUMNS;
        }
    }

    /**
     * This method is used by the JSF page to work out how many table columns will
     * be required to display pie diagrams.
     * 
     * @return the number of pie rows to show. The maximum is 3.
     */
    public int getNumPieRows()
    {
        int size = m_visiblePies.size();
        // Never returns more than 3 rows, so pies beyond 3*m_numPieColumns (12 with the default)
        // are not laid out by getSelectedPies.
        if (size <= m_numPieColumns)
        {
            return 1;
        } else if (size <= 2 * m_numPieColumns)
        {
            return 2;
        } else
        {
            return 3;
        }
    }

    /**
     * This method is used by the JSF page to work out how wide each column
     * should be.
     */
    public int getWidthPercentage()
    {
        // Integer truncation: 3 columns give 33. With no visible pies this divides by zero as a
        // double, and the cast gives Integer.MAX_VALUE.
        return (int) (100.0 / getNumPieColumns());
    }

    /**
     * Changes the display selection of a particular pie.
     * 
     * @return whether or not any changes were made
     */
    public boolean togglePieDisplay(PropertyPie pie)
    {
        // The menu item id is built from the label key. If it is not in the current view, only the
        // model state changes.
        RichCommandMenuItem comp = (RichCommandMenuItem) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pie_item_" + pie.getColumn().getLabelKey()); 
        boolean currentval = pie.getColumn().getDisplayPie();
        pie.getColumn().setDisplayPie(!currentval); 

        if (null != comp) {
        	comp.setSelected(!currentval);
        }

        // Removing returns false on every path. Adding returns whether the column manager accepted
        // the column as newly selected.
        if (currentval)
        {
            m_visiblePies.remove(pie);
            getHomeModel().getColumnMgr().removeSelectedColumn(pie.getColumn());
            return false;
        } else
        {
            m_visiblePies.add(pie);
            return getHomeModel().getColumnMgr().addSelectedColumn(pie.getColumn());
        }
    }

    public TreeModel getSearchTree()
    {
        if (null == m_searchTree)
        {
            buildSearchTree();
        }

        return m_searchTree;
    }

    /**
     * This method builds the structure of the search tree, starting from the
     * root and including placeholder children.
     */
    private void buildSearchTree()
    {
        List<TreeNode> roots = new ArrayList<TreeNode>();

        int num_filtered_categories = 0;

        for (Column col : getHomeModel().getColumnMgr().getColumns())
        {
            if (col instanceof ColumnAbstractList && col.getShowResetImage()) {
                num_filtered_categories++;
            }
            // Counting stops at two, because show_zeros only needs to know whether exactly one
            // category is filtered.
            if (num_filtered_categories > 1) break;  // we only care if more than one category is filtered for tree 
        }

        for (Column c : getHomeModel().getColumnMgr().getColumns())
        {
            if (c instanceof ColumnAbstractList)
            {
            	List<TreeNode> nodesToAdd = null;

            	ColumnAbstractList col = (ColumnAbstractList) c;
                TreeNode prop = constructSearchTreeNode(col.getDisplayName(), col, false, false, null);
                // Zero counts are shown only when this column is the single filtered category, so
                // its unmatched values stay visible.
                boolean show_zeros = (num_filtered_categories == 1) && col.getShowResetImage(); // show zero counts when this is the only filtered category
                nodesToAdd = getNodesToAdd(col, show_zeros);

                for (TreeNode node : nodesToAdd)
                {
                    prop.addChild(node);
                }
                // A category with no value nodes gets an empty placeholder child so the tree still
                // renders it as expandable.
                if (prop.getChildren().size() == 0)
                {
                    // empty placeholder child
                    prop.addChild(constructSearchTreeNode("", null, false, false, null));
                }
                roots.add(prop);
            }
        }
        setSearchTreeModel(new ChildPropertyTreeModel(roots, "children"));
    }

	// subclasses may override to build the child nodes of a category
	protected List<TreeNode> getNodesToAdd(ColumnAbstractList col, boolean show_zeros)
	{
		return buildGenericSearchNode(col, show_zeros);
	}

	// builds up to SEE_MORE_THRESHOLD value nodes of a category, plus a "see more" node when items were left out
	protected List<TreeNode> buildGenericSearchNode(ColumnAbstractList col, boolean show_zeros)
	{
		ResourceBundle rb = ProxyUtil.getBundle(BUNDLE,AdfUtil.getClientLocale());

		List<TreeNode> nodes = new ArrayList<TreeNode>();
		List<ColumnListItem> array = col.getArray();
		boolean need_see_more = false;

		if (null != array)
		{
			int count = 0;
			for (ColumnListItem item : array)
			{
				if (0 == item.getCount() && !show_zeros && !item.getSelected()) // skip zero counts unless zeros are shown or the item is selected
				{
					// Skipping a zero-count item also counts as hidden content, so "see more" is
					// offered even when fewer than the threshold are shown.
					need_see_more = true;
					continue;
				}
				// The check runs before the node is added, so at most SEE_MORE_THRESHOLD value
				// nodes appear, and "see more" is offered only when a further item remains.
				if (count >= SEE_MORE_THRESHOLD)
				{
					need_see_more = true;
					break;
				}
				nodes.add(constructSearchTreeNode(item.getLabel(), col, false, false, Arrays.asList(item)));
				count++;
			}
		}
		// Sorting happens after the cutoff, so the nodes kept are the first ones in array order
		// and only they are sorted; the "see more" node is added after sorting so it stays last.
		Collections.sort(nodes, TreeNode.NODE_COMPARATOR);

		if(need_see_more)
		{
			nodes.add(constructSearchTreeNode(rb.getString("SEE_MORE_LINK"), col, false, true, null));
		}

		return nodes;
	}
    
    /**
     * Constructs columnValue type tree node
     * @param label of node
     * @param column of node
     * @param selectable
     * @param seeMore
     * @param items of states
     */
    public abstract TreeNode constructSearchTreeNode(String label, ColumnAbstractList column, boolean selectable, boolean seeMore,  List<ColumnListItem> items);

    public void setSearchTreeModel(TreeModel searchTree)
    {
        m_searchTree = searchTree;
    }

    public void destroySearchTree()
    {
        m_searchTree = null;
    }

    public TreeNode getSeeMoreNode()
    {
        return m_seeMoreNode;
    }

    public void setSeeMoreNode(TreeNode node)
    {
        m_seeMoreNode = node;
    }

    /**
     * This method manages the result of user clicks on search tree nodes. Expanding a
     * category adds its column to the query and, if it was not selected before,
     * triggers a new search; collapsing it removes the column unless its pie is shown.
     * 
     * @param rowDisclosureEvent
     */
    public void searchNodeDisclosed(RowDisclosureEvent rowDisclosureEvent)
    {
        RowKeySet addedKeys = rowDisclosureEvent.getAddedSet();
        RowKeySet removedKeys = rowDisclosureEvent.getRemovedSet();
        RichTree tree = (RichTree) rowDisclosureEvent.getSource();
        List<ColumnAbstractList> expandedCols = new ArrayList<ColumnAbstractList>();
        boolean needNewSearch = false;
        boolean needTreeRebuilt = false;

		Iterator addedIt = addedKeys.iterator();
		// Only the first added key and the first removed key are handled; other keys in the same
		// event are ignored.
		if(addedIt.hasNext()) {
			Object addedKey = addedIt.next();
			
            org.apache.myfaces.trinidad.model.TreeModel treeModel = (org.apache.myfaces.trinidad.model.TreeModel)tree.getValue();
            TreeNode nodeBinding = (TreeNode)treeModel.getRowData(addedKey);
            ColumnAbstractList col = nodeBinding.getColumn();
            col.setDisplaySearchNodes(true);
            getHomeSession().addExpandedTreeNode(col);

            // A new search runs only when the column was not already part of the query, e.g. when
            // its pie is already shown it is skipped.
            if (!getHomeModel().hasSelectedColumn(col))
            {
                getHomeModel().getColumnMgr().addSelectedColumn(col);
                getHomeModel().setNeedCleanQuery(true);
        		needNewSearch = true;
            }

            needTreeRebuilt = true;
            expandedCols.add(col);
        }

		Iterator removedIt = removedKeys.iterator();
		if(removedIt.hasNext()) {
			Object removedKey = removedIt.next();
			
            org.apache.myfaces.trinidad.model.TreeModel treeModel = (org.apache.myfaces.trinidad.model.TreeModel)tree.getValue();
            TreeNode nodeBinding = (TreeNode)treeModel.getRowData(removedKey);
            ColumnAbstractList col = nodeBinding.getColumn();
            col.setDisplaySearchNodes(false);
            getHomeSession().removeExpandedTreeNode(col);

            // A collapsed category keeps its column selected while its pie is visible, because the
            // pie still needs its data.
            if (!col.getDisplayPie()) 
            {
                getHomeModel().getColumnMgr().removeSelectedColumn(col);
            }
        }

        if (needTreeRebuilt)
        {
            destroySearchTree();
        }

        if (needNewSearch)
        {
            for (ColumnAbstractList col : expandedCols)
            {
                getHomeRequest().expandNodeSearch(col);
            }
        }
    }
    
    /**
     * Programmatically create a Query event, as if the user had hit Go.  Useful if
     * the user has just made some more combo box selections or deselections.
     *
     */
    public void createSearchEvent ()
    {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        UIViewRoot root = facesContext.getViewRoot();
        RichCommandImageLink button = (RichCommandImageLink)root.findComponent(getSearchButtonId());
        ActionEvent actionEvent = new ActionEvent(button);
        actionEvent.queue();
        
    }

    /**
     * Programmatic query is generated from a different location in each page class, so that id is inherited.
     * @return id of the search button
     */
    public abstract String getSearchButtonId();

    public void resetAllFilters(ActionEvent actionEvent)
    {
        for (PropertyPie pie : m_searchPies)
        {
            pie.resetChoices();
        }
        getHomeModel().getColumnMgr().getName_col().setValue("");

        createSearchEvent();
    }

    public void resetAllPieColors()
    {
        for (PropertyPie pie : m_searchPies)
        {
            pie.resetSliceColors();
        }
    }

    /**
     * Clears the name filter and runs the search again.
     * @param actionEvent is ignored
     */
    public void clearName(ActionEvent actionEvent)
    {
        getHomeModel().getColumnMgr().getName_col().setValue("");
        createSearchEvent();
    }

    public void setSavedSearchString(String savedSearchString)
    {
        m_savedSearchString = savedSearchString;
    }

    public String getSavedSearchString()
    {
        return m_savedSearchString;
    }

    //-- Saved search wrapper methods --//

    public List<Favorite> getSavedSearches()
    {
        return m_savedSearches;
    }

    /**
     * Views provide a Saved Search favorite type
     * @return Favorite type, comparable to type returned by other SavedSearchViews
     */
    public abstract String getSavedSearchType();

    public List<String> getSupportedTypeList()
    {
        List<String> answer = new ArrayList<String>();
        answer.add (getSavedSearchType());
        return answer;
    }

    public void setNewSavedSearchName(String newSavedSearchName)
    {
        m_newSavedSearchName = newSavedSearchName;
    }

    public String getNewSavedSearchName()
    {
        return m_newSavedSearchName;
    }


	public void saveNewSearch(Favorite thisFav, boolean success)
	{
        if (success)
        {
        	reinitializeSavedSearchesMenu(success);
        	getHomeRequest().refreshSavedSearches();
            FavoritesViewAPI.refreshMenu();
        }
	}

	public void reinitializeSavedSearchesMenu(boolean success)
	{
        if(success) 
        	// reconstruct data members for saved search menus
        	initSavedSearches();
	}
    /**
     * Saves the current search as a favorite when the dialog is closed with OK.
     * @param dialogEvent
     */
    public void newSaveSearchDialogClosed(DialogEvent dialogEvent)
    {
        // The typed name is cleared whatever the outcome, so the next prompt starts from a new
        // suggestion.
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
        {
        	Favorite thisFav = generateCurrentFavorite();
            boolean success = FavoritesDAOFactory.getInstance().getFavoritesDAO().addFavorite(thisFav);

        	saveNewSearch(thisFav, success);

        }

        m_newSavedSearchName = null;
    }

    public Favorite generateCurrentFavorite()
    {
        Favorite thisFav = null;
        String context = getCurrentSearchString();

        // Without a search or a name, a default favorite is used instead of one for this search.
        if ((context == null || context.isEmpty()) || (null == m_newSavedSearchName) || m_newSavedSearchName.isEmpty())
        {
            thisFav = FavoritesViewAPI.generateDefaultFavorite(); 

        }    else {
    	
        	String favType = getSavedSearchType();
        	// The favorite id is the decimal hashCode of the search-and-pies string, e.g.
        	// "-12345". Two different searches with the same hash share an id, and the lookup map
        	// keeps only the last one.
        	String id = Integer.toString(context.hashCode());
        	String username = EMExecutionContext.getExecutionContext().getEMUser().toUpperCase(AdfUtil.getClientLocale());
        	thisFav = new Favorite(username, favType, id);
        	thisFav.setContext(context);
 
            thisFav.setName (m_newSavedSearchName);
        }
     
        return thisFav;
    }

    public void promptUserForSavedSearchName(ActionEvent actionEvent)
    {
        m_newSavedSearchName = getPrepopulatedSavedSearchName();
        getHomeRequest().getSaveSearchPopupBinding().show(new RichPopup.PopupHints());
    }
    
    private String getPrepopulatedSavedSearchName()
    {
        String answer = "";
        boolean needSeparator = false;
        int item_count = 0;

        for (Column col : getHomeModel().getColumnMgr().getColumns())
        {
            // Once more than MAX_ITEMS_FOR_NAME values are collected, the whole name is dropped
            // and an empty suggestion is returned. The check runs before each column, so a column
            // with too many choices still gets cut off at the next column.
            if (item_count > MAX_ITEMS_FOR_NAME)
            {
                answer = "";
                break;
            }
            if (!col.getShowResetImage()) continue;

            if (needSeparator)
            {
                answer += "; ";
            } else {
                needSeparator = true;
            }

            answer += col.getDisplayName() + ": ";

            if (col instanceof ColumnAbstractValue)
            {
                answer += col.getValue();
                item_count++;
            } else {
                boolean needComma = false;
                boolean hasUnknownStatus = false;

                for (ColumnListItem item : ((ColumnAbstractList)col).getChoices())
                {
                    if (needComma) {
                        answer += ", ";
                    } else {
                        needComma = true;
                    }
                    // The comma is appended before this check, so a list cut off here ends with ",
                    // ". The outer check then blanks the name if another column follows.
                    if (item_count > MAX_ITEMS_FOR_NAME)
                    {
                        break;
                    }
                    answer += item.getName();
                    item_count++;
                }
            }
        }
        return answer;
    }

    public String getCurrentSearchString()
    {
    	return getHomeModel().getCurrentSearchString() + SEARCH_AND_PIES_DELIMITER + getCurrentPiesList();
    }
    
    /*
     * Loads the user's saved searches sorted by name, builds the id lookup and the
     * name set, and records a visit if the current search is a saved one.
     */
    private void initSavedSearches()
    {
        // populate internal saved searches cache
        String username = EMExecutionContext.getExecutionContext().getEMUser().toUpperCase(AdfUtil.getClientLocale());
        String favType = getSavedSearchType();
        FavoritesDAO favoritesDao = FavoritesDAOFactory.getInstance().getFavoritesDAO();
        m_savedSearches = favoritesDao.findFavorites(username, favType);

        Favorite[] array = new Favorite[m_savedSearches.size()];
        // Names are sorted with a collator for the client locale. The list from Arrays.asList is
        // fixed-size.
        if(m_savedSearches.size()>0) {
            m_savedSearches.toArray(array); // fill the array
            FavoritesComparator favComp = new FavoritesComparator();
            favComp.setCollator(Collator.getInstance(AdfUtil.getClientLocale()));
            Arrays.sort(array, favComp);
        }
        m_savedSearches = Arrays.asList(array);

        // initialize, then populate the set and map.
        m_savedSearchNames = new HashSet<String>();
        m_savedSearchLookup = new HashMap<String, Favorite>();

        for (Favorite fav : m_savedSearches)
        {
            m_savedSearchLookup.put(fav.getId(), fav);
            m_savedSearchNames.add(fav.getName());
        }


        // Keep track of what saved searches are being used.
        String code = Integer.toString(getCurrentSearchString().hashCode());
        Favorite fav = m_savedSearchLookup.get(code);

        if (fav != null)
        {
            favoritesDao.updateLastVisited(fav);
        }

    }

    public void doSavedSearch(ActionEvent actionEvent)
    {
        String favID = (String)actionEvent.getComponent().getAttributes().get("favID");
        Favorite savedSearch = null;

        if (m_savedSearchLookup != null)
        {
            savedSearch = m_savedSearchLookup.get(favID);
        }

        if (savedSearch != null)
        {
            FavoritesViewAPI.executeAndHandleFavorite(savedSearch);
        }
    }

    /**
     * This performs a search from a saved search reference.
     * It restores the pies of the saved search and triggers the search.
     * @param searchString
     */
    public void executeFavoriteSearch(String searchString) 
    {
    	if (null != searchString && !searchString.isEmpty())
        {
    	    parseSearch (searchString);
    	    getHomeModel().setUpSavedSearch(m_searchString);
    	    setPieVisibility ();
    	    getHomeRequest().advancedSearch_SearchButton(null);
    	    FavoritesViewAPI.refreshMenu();
        }
    }

    public boolean getDisableSaveSearchButton()
    {
        boolean answer = false;
        // Uses the same hashCode id as generateCurrentFavorite, so the button is disabled when the
        // current search is already saved under any name.
        String currentSearch = Integer.toString(getCurrentSearchString().hashCode());
        // The default check compares pie lists as ordered strings, so showing the default pies in
        // another order counts as a change.
        if (!getHomeModel().getHasModifiedColumns() && getCurrentPiesList().equals(getDefaultPiesList()))
        {
            answer = true;
        } else if (m_savedSearchLookup.containsKey(currentSearch))
        {
            answer = true;
        }
        return answer;
    }

    private String getDefaultPiesList()
    {
		String answer = "";
		boolean needsDelimiter = false;
		for (ColumnAbstractList col : getDefaultPieColumns())
		{
			if (needsDelimiter) answer += PIE_LIST_DELIMITER;
			else needsDelimiter = true;
			answer += col.getLabelKey();
		}
		return answer;
	}

    /**
     * Validator method to ensure saved search names are non-empty and stay unique (to the user).
     * @param facesContext
     * @param uIComponent
     * @param object
     */
    public void checkUniqueName(FacesContext facesContext, UIComponent uIComponent, Object object)
    {
        String name = (String)object;
        // Names are compared exactly, so names differing only in case are both accepted.
        if (null != name && !name.isEmpty() && !m_savedSearchNames.contains(name))
        {    
            return; // success!
        }
        ResourceBundle rb = ProxyUtil.getBundle(BUNDLE,AdfUtil.getClientLocale());
        throw new ValidatorException (new FacesMessage(FacesMessage.SEVERITY_ERROR, rb.getString("SAVED_SEARCH_NAME_NOT_UNIQUE_TITLE"),
                rb.getString("SAVED_SEARCH_NAME_NOT_UNIQUE")));
    }

	private void dealWithPersistedSearch() 
	{
		// the saved search string takes priority if it's present; otherwise use the search persisted in the session
		if (null!=m_savedSearchString && !m_savedSearchString.isEmpty()) 
		{
			parseSearch(m_savedSearchString);
		} 
		else 
		{
			parseSearch(getHomeSession().getCurrentSearchAndPies());
		}
	}
	
	private void parseSearch(String searchAndPies) {
		
		if(null != searchAndPies && !searchAndPies.isEmpty()) 
		{
			// The split delimiter is a regex; ";;;;" holds no metacharacters, so it splits
			// literally. Only the first two parts are used, so anything after a second ";;;;" is
			// dropped, and a leading ";;;;" yields an empty search string.
			String[] searchAndPiesList = searchAndPies.split(SEARCH_AND_PIES_DELIMITER);
			m_searchString = searchAndPiesList[0];
			// m_pieString is only set when a pie part is present; otherwise it keeps any earlier
			// value, so a search string without pies reuses the pies parsed before.
			if (searchAndPiesList.length > 1) m_pieString = searchAndPiesList[1];
		}
	}
	
    /**
     * Stores the current search and the visible pies in the session.
     * 
     * Same value as getCurrentSearchString().
     */
	public void persistSearchAndPies() 
	{
		// Builds the same string as getCurrentSearchString, so session and saved-search ids match.
		String searchAndPies = getHomeModel().getCurrentSearchString() + SEARCH_AND_PIES_DELIMITER + getCurrentPiesList();
		getHomeSession().setCurrentSearchAndPies(searchAndPies);
	}
	
	private String getCurrentPiesList()
	{
		String persistList = "";
		boolean needSeparator = false;

		if (null != m_visiblePies) {
			for(PropertyPie pie : m_visiblePies) 
			{
				if (needSeparator) persistList += PIE_LIST_DELIMITER;
				needSeparator = true;
				persistList += pie.getColumn().getLabelKey();
			}
		}	
		return persistList;
	}


	private static class FavoritesComparator implements Comparator
    {
        private Collator collator;

        private void setCollator(Collator c)
        {
            collator = c;
        }

        public int compare(Object o1, Object o2)
        {
            String t1 = ((Favorite) o1).getName();
            String t2 = ((Favorite) o2).getName();
            // Use Collator
            return collator.compare(t1, t2);
        }

        /**
         * Equality is by type only, because all instances order the same way apart from their
         * collator.
         */
        public boolean equals(Object obj)
        {
            return obj instanceof FavoritesComparator;
        }
    }
}
