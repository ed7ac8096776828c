/*
 * Backing bean for the keyword table and its add and delete dialogs. On first read, it copies the
 * keyword rows of the data control's view object into a list of KeywordBean, and later reads and
 * edits that list instead of the rows. A new keyword is added only to the list, after a duplicate
 * check. Deleting looks up each selected name over the transaction's connection: keywords still
 * referred to are reported in one error message, and the others have their entity objects removed
 * and leave the list. Table selection drives the delete button's state, and add and delete both
 * set keywordsChanged.
 */
package oracle.sysman.core.gccompliance.view.library.keyword;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.entity.EmKeywordEOImpl;
import oracle.sysman.core.gccompliance.model.library.view.EmKeywordVOImpl;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.core.gccompliance.view.library.KeywordUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.util.ComponentReference;

public class KeywordBacking {
    private static final Logger               logger         = Logger.getLogger(KeywordBacking.class);
    /**
     * Built once by populatekeywordPOJOList; adds and deletes edit this list in place, so it can
     * differ from the view object's rows.
     */
    private List<KeywordBean>                 keywordPOJOList;
    /**
     * The table is held through a ComponentReference and resolved on each getKeywordTable call; it
     * stays null until the page calls setKeywordTable.
     */
    private ComponentReference<RichTable>     keywordRef;
    private String                            newKeyword;
    private RichInputText                     newKeywordIt;
    /**
     * Starts true and is recomputed by updateButton from the current table selection.
     */
    private boolean                           deleteKeywordDisabled = true;
    private boolean                           addKeywordDisabled = true;
    private ResourceBundle                    rb = null;
    /**
     * Set once the list is loaded, so later getter calls reuse the cached list rather than reading
     * the view object again.
     */
    private boolean                           listpopulated = false;
    private boolean                           keywordsChanged = false;
    /**
     * Component ids that doDeleteKeyword(DialogEvent) refreshes after a delete so their state is
     * rendered again.
     */
    private static final String               delkeywordrulebtn = "cb2";
    private static final String               delkeywordcsbtn   = "cb2y";
    private static final String               okkeywordbtn      = "complianceConfigStandardCreateDialog4";

    public static final String                S_BEAN_NAME    = "#{pageFlowScope.keywordBacking}";
    public static final String                DATA_CONTROLLER = "ComplianceLibraryAMDataControl";

    
    /**
     * The bundle loaded here supplies the error texts that addKeyword shows.
     */
    public KeywordBacking() {
        rb = CCCUIUtil.getResourceBundle();
    }

    /**
     * Resolves the page-flow-scoped instance through its EL expression.
     */
    public static KeywordBacking getBean() {
        KeywordBacking thisBean =
        (KeywordBacking)AdfUtil.evaluateExpression(S_BEAN_NAME, KeywordBacking.class);
        return thisBean;
    }
    
    /**
     * Looks up the data control by name in the current bindings container and casts its
     * application module; a different module type gives a ClassCastException.
     */
    public ComplianceLibraryAMImpl getDataControl() {
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        ApplicationModule am = bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
        return (ComplianceLibraryAMImpl)am;
    }

    private void populatekeywordPOJOList() {
        if (!listpopulated) {
            keywordPOJOList = new ArrayList<KeywordBean>();
            final EmKeywordVOImpl viewObject = getDataControl().getEmKeywordVO1();
            // Walks the rows with a separate iterator, reset to the start and closed after the
            // loop.
            RowSetIterator rsIterator = viewObject.createRowSetIterator(null);
            rsIterator.reset();
            while (rsIterator.hasNext()) {
                Row row = rsIterator.next();
                String nlsid = (String)row.getAttribute("KeywordNameNlsid");
                String name = (String)row.getAttribute("KeywordName");
                // IsSystem is kept on each bean; updateButton disables delete when it equals 1.
                oracle.jbo.domain.Number sys = (oracle.jbo.domain.Number)row.getAttribute("IsSystem");
                keywordPOJOList.add(new KeywordBean(name, nlsid, sys));
            }
            rsIterator.closeRowSetIterator();
            listpopulated = true;
        }
    }

    /**
     * Function that retrieves the list of keywords
     *
     * @return - list of keywords
     */
    public List<KeywordBean> getKeywordPOJOList() {
        populatekeywordPOJOList();
        return keywordPOJOList;
    }
    
    /**
     * Selection listener on the table: each selection change recomputes the delete button state.
     */
    public void verifySelection(SelectionEvent selectionEvent) {
        updateButton();
    }
    
    /*
     * Determine if the select is valid (not a system defined keyword 
     *   in which case disable the delete
     */
    private void updateButton() {
        // Delete is disabled if any selected row is a system keyword or cannot be read. Example:
        // selecting one user keyword and one row with IsSystem 1 disables it. An empty selection
        // or a missing table leaves it enabled.
        boolean isDisabled = false;
        RichTable kwtable = getKeywordTable();
        if (kwtable != null) {
            RowKeySet rowKeySet = kwtable.getSelectedRowKeys();
            KeywordBean row = null;
            if (rowKeySet != null && !rowKeySet.isEmpty()) {
                Iterator it = rowKeySet.iterator();
                while (it.hasNext()) {
                  Object key = it.next();
                  // Any failure while moving the table to a key or casting its row data is treated
                  // as a reason to disable delete.
                  try {
                    kwtable.setRowKey(key);
                    row = (KeywordBean)kwtable.getRowData();
                    oracle.jbo.domain.Number systemKeyword = row.getIsSystem();
                    if (systemKeyword != null && systemKeyword.intValue() == 1) {
                        isDisabled = true;
                        break;
                    }
                  }
                  catch (Exception e) {
                    isDisabled = true;
                    break;
                  }
                }
            } else {
                isDisabled = false; 
            }
        } else {
            isDisabled = false;
        }
        deleteKeywordDisabled = isDisabled;
    }
        
    /**
     * Clears both the bound value and the input component's own value, so the create dialog opens
     * empty.
     */
    public void popupFetchListenerCreateKeyWord(PopupFetchEvent popupFetchEvent) {
        setNewKeyword("");
        getNewKeywordIt().resetValue();
    }

    /**
     * Delegates the work, then refreshes the buttons and the table and sets keywordsChanged, even
     * when some keywords were refused because they are referred to.
     */
    public void doDeleteKeyword(DialogEvent ae) {
        RichTable kwTable = getKeywordTable();
        DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        FacesContext context = FacesContext.getCurrentInstance();
        doDeleteKeyword(kwTable, context);
        
        CCCUIUtil.doRefresh(delkeywordrulebtn);
        CCCUIUtil.doRefresh(delkeywordcsbtn);
        CCCUIUtil.doRefresh(okkeywordbtn);
        setKeywordsChanged(true);
        CCCUIUtil.doRefresh(kwTable);
    }
    


    public void clearKeywordTableSelections(PopupFetchEvent pfe) {
        clearRowSelection() ;
    }

    /**
     * Clearing the selection leaves an empty set, so the following updateButton call enables
     * delete.
     */
    private void clearRowSelection() {
        RichTable kwTable = getKeywordTable();
        if (kwTable != null) {
            RowKeySet rks = kwTable.getSelectedRowKeys();
            if (rks != null)  {
                rks.clear();
            }
            CCCUIUtil.doRefresh(kwTable);
        }
        updateButton() ;
    }

    /**
     * Needs the table's selected row keys to be KeywordBean rows. The JDBC connection is taken
     * from the transaction only to check references through KeywordUtil. If getConnection throws,
     * the error is ignored and conn stays null.
     */
    public void doDeleteKeyword(RichTable kwtable, FacesContext context) {
        // obtain the transaction's connection through a statement that is closed right away
        PreparedStatement st =
            getDataControl().getDBTransaction().createPreparedStatement("commit", 1);
        Connection conn = null;
        try {
            conn = st.getConnection();
        } catch (SQLException e) {
        } finally {
            // Only the statement is closed here; conn is still used by the reference checks below.
            JDBCUtil.close(st);
        }
        if (kwtable != null) {
            RowKeySet rowKeySet = kwtable.getSelectedRowKeys();
            KeywordBean row = null;
            if (rowKeySet != null && !rowKeySet.isEmpty()) {
                Iterator it = rowKeySet.iterator();
                StringBuffer kwlist = new StringBuffer();
                List<KeywordBean> removedRows = new ArrayList<KeywordBean>();
                // Each selected row is either collected in kwlist as referred to, or queued in
                // removedRows and has its entity object removed in the transaction.
                while (it.hasNext()) {
                    Object key = it.next();
                    kwtable.setRowKey(key);
                    row = (KeywordBean)kwtable.getRowData();
                    if (row != null) {
                        String keywordName = row.getKeywordName();
                        if (KeywordUtil.isKeywordReferred(keywordName, conn)) {
                            kwlist.append(keywordName).append(",");
                        }
                        else {
                            removedRows.add(row);
                            // The primary key is built from the keyword name alone.
                            Key keyword = EmKeywordEOImpl.createPrimaryKey(keywordName);
                            EntityDefImpl keyDef = EmKeywordEOImpl.getDefinitionObject();
                            EmKeywordEOImpl keywordEO =
                            (EmKeywordEOImpl)keyDef.findByPrimaryKey(getDataControl().getDBTransaction(), keyword);
                            if (keywordEO != null) {
                                keywordEO.remove();
                            }
                        }
                    }
                }
                // removeAll matches on KeywordBean.equals, which compares names, so each removed
                // keyword leaves the cached list.
                keywordPOJOList.removeAll(removedRows);
                // Names were appended with a trailing comma, so "a,b," is cut to "a,b" for the
                // message. Unreferenced keywords in the same batch are already removed, and
                // returning here keeps the selection.
                if (kwlist.length() > 0) {
                    String msg =
                    MessageFormat.format(CCCUIUtil.getResourceBundle().getString("KEYWORD_REF"),
                                         kwlist.substring(0, kwlist.length() - 1));
                    context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, null, msg));
                    return;
                }
            }
            // Runs only when no keyword was refused; deleteKeywordDisabled is not recomputed here.
            kwtable.getSelectedRowKeys().clear();
        }
    }

    /**
     * keywordsChanged is set even when addKeyword rejected the name.
     */
    public void doCreateKeyword(DialogEvent ae) {
        RichTable kwTable = getKeywordTable();
        addKeyword(getNewKeyword());
        
        setKeywordsChanged(true);
        CCCUIUtil.doRefresh(kwTable);
    }

    private void addKeyword(String keyword) {
        if(keyword != null && !keyword.equals("")) {
        // The name is also used as the nlsid, and IsSystem 0 keeps the new keyword deletable.
        KeywordBean kb = new KeywordBean(keyword, keyword, new oracle.jbo.domain.Number(0));
            if (!isDup(kb)) {
                kb.setCreatedNew(true);
                keywordPOJOList.add(kb);
            }
            else {
                CCCUIUtil.displayErrorMsg(rb, "ERRHDR_DUPLICATE_KEYWORD", "ERRMSG_DUPLICATE_UNIQUE");
            }
        }
        else {
            CCCUIUtil.displayErrorMsg(rb, "ERRHDR_MISSING_KEYWORD", "ERRMSG_MISSING_KEYWORD");
        }
    }

    /**
     * Linear scan using name equality, which is case-sensitive, so "Key" and "key" are not
     * duplicates.
     */
    private boolean isDup(KeywordBean kb) {
        for (KeywordBean kw : keywordPOJOList) {
            if (kw.equals(kb)) return true;
        }
        return false;
    }
    
    /**
     * Only the first sort criterion is used, and the cached list is sorted in place by
     * case-insensitive name.
     */
    public void doKeywordSort(SortEvent sortEvent) {
        List sortList = sortEvent.getSortCriteria();
        SortCriterion sc = (SortCriterion)sortList.get(0);
        boolean asc = sc.isAscending();

        if (keywordPOJOList != null && keywordPOJOList.size() > 0) {
            if (asc)
                Collections.sort(keywordPOJOList, KeywordBean.KeywordAsc);
            else
                Collections.sort(keywordPOJOList, KeywordBean.KeywordDesc);
        }
    }

    /**
     * Returns true when there is no table or no row is selected, and false once at least one row
     * is selected.
     */
    private boolean isDisabled(RichTable kwTable) {
        if (kwTable != null) {
            RowKeySet rowKeySet = kwTable.getSelectedRowKeys();
            if (rowKeySet != null && rowKeySet.size() > 0) return false;
        }
        return true;
    }

    public void setNewKeyword(String newKeyword) {
        this.newKeyword = newKeyword;
    }

    public String getNewKeyword() {
        return newKeyword;
    }

    public void setKeywordTable(RichTable keyword) {
        keywordRef = ComponentReference.newUIComponentReference(keyword);
    }

    public RichTable getKeywordTable() {
        RichTable keyword = keywordRef == null ? null : keywordRef.getComponent();
        return keyword;
    }

    public void setNewKeywordIt(RichInputText newKeywordIt) {
        this.newKeywordIt = newKeywordIt;
    }

    public RichInputText getNewKeywordIt() {
        return newKeywordIt;
    }

    public void setAddKeywordDisabled(boolean value) {
        this.addKeywordDisabled = value;
    }

    /**
     * Computed from the current table selection through isDisabled; the value stored by
     * setAddKeywordDisabled is not read.
     */
    public boolean isAddKeywordDisabled() {
        RichTable kwTable = getKeywordTable();
        return isDisabled(kwTable);
    }

    public void setDeleteKeywordDisabled(boolean value) {
        this.deleteKeywordDisabled = value;
    }

    public boolean isDeleteKeywordDisabled() {
        return deleteKeywordDisabled;
    }

    public void setKeywordsChanged(boolean keywordsChanged) {
      this.keywordsChanged = keywordsChanged;
    }

    public boolean isKeywordsChanged() {
      return keywordsChanged;
    }
}
