/*
 * Keeps the paging, selection and sort state for one table whose rows are DictionaryData objects
 * held in a GenDataObjectList, and applies request parameters to that list. Each row stores its
 * selection flag as a Boolean under the selection column key, so the select-all, selection-reading
 * and selection-query methods all read and write the same per-row value. handleGoto first records
 * posted selections (unless told not to) and only then moves the start row or switches to
 * show-all, so checkbox state from the old page is saved before the window moves. handleSort
 * records a column and direction and sorts through tableData. Methods that read rows return early,
 * or return 0, false or null, when no table data has been set.
 */
package oracle.sysman.eml.mntr.util;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;

import org.apache.log4j.Category;

public class TableView {

    public static final String DEFAULT_TABLE_NAME = "defaultTable";
    public static final String DEFAULT_SELECTED = "selected";
    public static final int NO_SELECTION_HANDLING = 0;
    public static final int SINGLE_SELECTION_HANDLING = 1;
    public static final int MULTIPLE_SELECTION_HANDLING = 2;
    /**
     * Key under which each row's selection Boolean is stored; every row-reading method reads it at
     * call time, so changing it after selections are made hides the earlier flags.
     */
    private String  selectColumnKey=DEFAULT_SELECTED;
    private int     selectionMode=NO_SELECTION_HANDLING;
    /**
     * Set only by single-selection handling and by handleGoto; -1 means no row is selected.
     */
    private int     selectedIndex=-1;
    private int     defaultSelectedIndex=-1;
    /**
     * -1 means no sort column, and sort() then does nothing.
     */
    private int     sortColumn=-1;
    /**
     * Passed to tableData.sort as the direction flag; handleSort sets it to true for ascending.
     */
    private boolean sortState=true;
    private GenDataObjectList tableData=null; 
    private GenDataObjectList tableColFormats=null; 
    private String tableName=DEFAULT_TABLE_NAME;
    private String selected=DEFAULT_SELECTED;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean regenerateData=false;
    private static final Category log=Category.getInstance(TableView.class);

    public TableView(String tableName) {
	setTableName(tableName);
    }

    public void setTableName(String name) {
	tableName=name;
    } // setTableName()

    public void setTableData(DataObjectList tableData) {
	// The cast means a list of any other class throws ClassCastException here, while null is
	// accepted and disables the row-reading methods.
	this.tableData=(GenDataObjectList)tableData;
    } // setTableData()

    public void setTableColumnFormats(DataObjectList data) {
	tableColFormats=(GenDataObjectList)data;
    } // setTableColumnFormats()

    public void setSelectionColumnKey(String key) {
	selectColumnKey=key;
    } // setSelectionColumnKey()

    public String getSelectionColumnKey() {
	return selectColumnKey;
    } // getSelectionColumnKey()

    public void setSelectionMode(int mode) {
	selectionMode=mode;
    } // setSelectionMode()

    public int getSelectionMode() {
	return selectionMode;
    } // getSelectionMode()

    public int getBlockSize() {
	if(tableData!=null) {
	    return tableData.getBlockSize();
	}
	else {
	    return 0;
	}
    }

    /**
     * Returns the 1-based number of the first visible row: a start of 0 gives 1 and a start of 20
     * gives 21.
     */
    public int getTableValue() {
	if(tableData!=null) {
	    return (tableData.getStart()+1);
	}
	else {
	    return 0;
	}
    }

    public int getMinValue() {
	return 1;
    }

    public int getMaxValue() {
	if(tableData!=null) {
	    return tableData.getMax();
	}
	else {
	    return 0;
	}
    }

    public DataObjectList getTableData() {
	return tableData;
    } // getTableData()

    public DataObjectList getTableColumnHeaders() {
	if(tableData!=null) {
	    return tableData.getColumnData();
	}
	else
	    return null;
    } // getTableColumnHeaders()

    public DataObjectList getTableColumnFormats() {
	return tableColFormats;
    } // getTableColumnFormats()

    public String getTableName() {
	return tableName;
    } // getTableName()

    public String getSelected() {
	return selected;
    } // getSelected()

    /**
     * Returns one dictionary per visible row, each holding only that row's selection flag under
     * the selection key, in row order.
     */
    public DataObjectList getSelection() {
	if(tableData==null) return null;
	int listStart=tableData.getStart();
	int len=0;
	int listMax=tableData.getMax();
	String selectedColumn=getSelectionColumnKey();
	int blockSize=tableData.getBlockSize();

	if(tableData.getShowAll()) { //Show all
	    listStart=0;
	    len=listMax;
	}
	else if((listMax - listStart) > blockSize) { //To avoid index out of bounds error
	    len=blockSize;
	}
	else {
	    len=listMax-listStart;
	}
    
	ListDataObjectList selection=new ListDataObjectList();

	for(int i=listStart;i<listStart+len;i++) {
	    DictionaryData dObj=(DictionaryData)tableData.getActualItem(i);
	    // A row with no flag yet counts as unselected, so every visible row still yields an entry.
	    Boolean sel=(Boolean)dObj.selectValue(null,selectedColumn);
	    if(sel==null) {
		sel=Boolean.FALSE;
	    }
	    DictionaryData selObj=new DictionaryData();
	    selObj.put(selectedColumn,sel);
	    selection.addItem(selObj);
	}
	return selection;
    }

    /**
     * Multiple mode applies the select-all/none switch, then overwrites each row from its checkbox
     * parameter; single mode records one index, and no-selection mode does nothing.
     */
    public void handleSelection(HttpServletRequest request) {
	if(tableData==null) return;

	if(selectionMode==MULTIPLE_SELECTION_HANDLING) {
	    String     sourceName    = getTableName();
	    String     selectMode    = request.getParameter(sourceName+":selectMode");
	    if(selectMode!=null) {
		// Runs before the per-row loop, so when a length parameter is also posted, the checkbox
		// values decide the final flags.
		if(selectMode.equals("all")) {
		    selectAll();
		}
		else if(selectMode.equals("none")) {
		    deselectAll();
		}
	    }

	    int tableValue=getTableValue();
	    String selectColumn=getSelectionColumnKey();

	    String lengthParam=request.getParameter(sourceName+":length");

	    if(lengthParam!=null) {

		// A non-numeric length throws NumberFormatException out of this method.
		int length=Integer.parseInt(lengthParam);
		String selPrefix=sourceName+":selected:";

		for(int i=0;i<length;i++) {
		    DictionaryData dObj=(DictionaryData)tableData.getItem(i);
			
		    if(dObj!=null) {
			// Only the presence of the parameter matters; its value is ignored, and a missing
			// parameter clears the flag.
			if(request.getParameter(selPrefix+i)!=null) {
			    dObj.put(selectColumn,Boolean.TRUE);
			}
			else {
			    dObj.put(selectColumn,Boolean.FALSE);
			}
		    }
		}
	    }
	}
	else if(selectionMode==SINGLE_SELECTION_HANDLING) {
	    int firstVisible=getTableValue();
	    String sourceName=getTableName();
	    String selectedParam=request.getParameter(sourceName+":selected");

	    if(selectedParam==null) {
		selectedIndex=-1;
	    }
	    else {
		// The posted offset is added to the 1-based first row: with start 10, firstVisible is 11
		// and a value of "2" gives 13.
		selectedIndex=firstVisible+Integer.parseInt(selectedParam);
	    }
	}
    } // handleSelection

    public void handleGoto(HttpServletRequest request) {
	handleGoto(request,false);
    } // handleGoto(request)

    /**
     * With dontHandleSel true, posted selections are not recorded before the window moves.
     */
    public void handleGoto(HttpServletRequest request,boolean dontHandleSel) {
	if(tableData==null) return;

        if(!dontHandleSel && selectionMode!=NO_SELECTION_HANDLING) {
	    handleSelection(request);
	}

	// "all" shows every row from row 0; any other non-empty value is a 1-based row number that
	// becomes the 0-based start, so "21" gives start 20.
	String value=request.getParameter("value");

	if((value!=null) && (!value.equals(""))) {
	    if (value.equals("all")) {
		tableData.setShowAll(true);
		tableData.setStart(0);
	    } else {
		int startVal=0;
		try {startVal=Integer.parseInt(value)-1;} catch (Exception e) {startVal=0;}
		int listMax=tableData.getMax();

		// A start past the end resets to the first row: with max 25, "30" gives 29, which is reset
		// to 0; an unparsable value also gives 0.
		if(startVal >= listMax) startVal=0;
		tableData.setShowAll(false);
		tableData.setStart(startVal);
	    }
	}

	if(selectionMode==SINGLE_SELECTION_HANDLING) {
	    // Moving to another window drops the single selection back to defaultSelectedIndex.
	    selectedIndex=defaultSelectedIndex;
	}
    } // handleGoto

    public int getSelectedIndex() {
	return selectedIndex;
    }

    public void selectAll() {
	setAllSelection(Boolean.TRUE);
    } // selectAll()

    public void deselectAll() {
	setAllSelection(Boolean.FALSE);
    } // deselectAll()

    /**
     * Uses the same window as getSelection, so only visible rows change (every row in show-all
     * mode), and rows on other pages keep their flags.
     */
    private void setAllSelection(Boolean flag) {
	if(tableData==null) return;

	String selectedColumn=getSelectionColumnKey();
	int listStart=tableData.getStart();
	int len=0;
	int listMax=tableData.getMax();
	int blockSize=tableData.getBlockSize();

	if(tableData.getShowAll()) { //Show all
	    listStart=0;
	    len=listMax;
	}
	else if((listMax - listStart) > blockSize) { //To avoid index out of bounds error
	    len=blockSize;
	}
	else {
	    len=listMax-listStart;
	}

	for(int i=listStart;i<listStart+len;i++) {
	    DictionaryData dObj=(DictionaryData)tableData.getActualItem(i);
	    dObj.put(selectedColumn,flag);
	}
    } // setAllSelection()

    public void handleSort(HttpServletRequest request) {
	handleSort(request, true);
    } // handleSort(HttpServletRequest req)

    /**
     * The "value" parameter is the column index and "state" the direction; doTheSort false records
     * them without sorting, so the caller must call sort() later.
     */
    public void handleSort(HttpServletRequest request,boolean doTheSort) {
	if(tableData==null) return;

	String sortColumn=request.getParameter("value");
	String sortState=request.getParameter("state");
	int index=-1;

	try {
	    // A missing or non-numeric column gives -1, which clears the stored sort.
	    index=Integer.parseInt(sortColumn);
	}
	catch(NumberFormatException e) {
	    index=-1;
	}

	boolean ascending=true;
	// The posted state is treated as the order being left: "ascending" gives a descending sort,
	// and with no recognized state the direction flips from the list's current one.
	if("ascending".equals(sortState)) {
	    ascending=false;
	}
	else if("descending".equals(sortState)) {
	    ascending=true;
	}
	else {
	    ascending=!tableData.isSortedColumnAscending();
	}

	if(index >= 0) {
	    this.sortColumn=index;
	    this.sortState=ascending;
	    if(doTheSort) {
		sort();
	    }
	}
	else {
	    this.sortColumn=-1;
	    this.sortState=true;
	}
    } // handleSort(HttpServletRequest req,boolean doTheSort)

    public void sort() {
	if(tableData==null || sortColumn==-1) return;
	tableData.sort(sortColumn,sortState);
    }

    public void setSortColumn(int index) {
	sortColumn=index;
    }

    public int getSortColumn() {
	return sortColumn;
    }

    public void setSortState(boolean flag) {
	sortState=flag;
    }

    public boolean getSortState() {
	return sortState;
    }

    public void setRegenerateData(boolean flag) {
	regenerateData=flag;
    }

    public boolean getRegenerateData() {
	return regenerateData;
    }

    /**
     * Scans every row, not just the visible window, and stops at the first row whose flag is
     * exactly TRUE.
     */
    public boolean areThereSelections() {
	if(tableData==null) return false;
	String selectedColumn=getSelectionColumnKey();
	int tableMax=tableData.getMax();

	for(int i=0;i<tableMax;i++) {
	    DictionaryData dObj=(DictionaryData)tableData.getActualItem(i);
	    if(Boolean.TRUE.equals((Boolean)dObj.selectValue(null,selectedColumn))) {
		return true;
	    }
	}
	return false;
    }

    /**
     * Collects the given column's value from each selected row across all pages, skipping null
     * values; returns an empty list when nothing is selected.
     */
    public ArrayList getSelections(String column) {
	if(tableData==null || column==null) return null;
	ArrayList list=new ArrayList();  
	String selectedColumn=getSelectionColumnKey();
	int tableMax=tableData.getMax();

	for(int i=0;i<tableMax;i++) {
	    DictionaryData dObj=(DictionaryData)tableData.getActualItem(i);
	    if(Boolean.TRUE.equals((Boolean)dObj.selectValue(null,selectedColumn))) {
		Object rObj=dObj.selectValue(null,column);
		if(rObj!=null) {
		    list.add(rObj);
		}
	    }
	}
	return list;
    } // getSelections()

} // TableView
