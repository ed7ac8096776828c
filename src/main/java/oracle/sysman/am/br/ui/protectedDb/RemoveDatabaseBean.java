/*
 * Backs a popup that lists protected databases for removal, lets the user filter them by unique
 * name, and enables the OK button only while at least one row is selected. showPopup loads pairs
 * of unique name and target name into m_protectedDbsList, using the target database for the names
 * and the repository for the target names, then shows the full list. performSearch narrows that
 * list into m_protectedDbsSearchList, and each selection event rebuilds m_selectedProtectedDbsList
 * from the chosen rows. The popup, table and OK button are component bindings, so m_popup must be
 * bound before showPopup or handleDialogCancel runs.
 */
package oracle.sysman.am.br.ui.protectedDb;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ProtectedDatabaseTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.entity.EmTargetEntityRow;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.ui.AdfUiUtils;
import oracle.sysman.am.br.ui.AmSessionBean;
import oracle.sysman.am.br.ui.DrillDownPage;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class RemoveDatabaseBean extends AbstractProtectedDatabaseOperation{
  private static Logger m_logger = Logger.getLogger(EditDatabaseBean.class);    

  
  private ResourceBundle mResourceBundle = 
  ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", 
                                 NLSUtil.getClientLocale());
  
  private boolean m_useDatabase=false;
  private String           m_searchText;
  /**
   * Full list from the last load; it is final and refilled in place, so the reference returned by
   * getProtectedDbsList stays current.
   */
  private final List<DBPair> m_protectedDbsList = new ArrayList<DBPair>();
  /**
   * Either the same object as m_protectedDbsList when no filter is set, or a new filtered list.
   */
  private List<DBPair> m_protectedDbsSearchList;
  private DBPair   m_selectedProtectedDatabase;
  private RichPopup m_popup;
  /**
   * Holds unique names only, not DBPair objects; it is cleared and refilled on each selection
   * event.
   */
  private List<String> m_selectedProtectedDbsList = new ArrayList<String>();
  private RichPopup    m_popupConfirmation;
  private String mRemovePDBWarningConfirmMsg;
  /**
   * Starts true so the OK button stays disabled until a row is selected.
   */
  private boolean mDisabledButton = true;
  private RichTable m_removeTable;
  private RichCommandButton mOkButton;

  public RemoveDatabaseBean()
  {
    // Hands the class logger to the shared protected-database operation base class.
    super(m_logger);
    m_removeTable = null;
  }
  
  /**
   * Cancel button handler  method
   *
   * @param ae event
   */
  public void onCancelButton(ActionEvent ae)
  {
  }
  
  /**
   * Writes the flag into the session bean resolved by its EL name; callers pass a fresh timestamp
   * so the value differs on each call.
   */
  private void refreshRegion(String flag)
  {
      AmSessionBean sessionBean = (AmSessionBean)
                                          AdfUtil.resolveVariable("am_br_sessionBean");
      sessionBean.setProtectedDbTFRefreshFlag(flag);
  }
  
  /**
   * Filters by case-insensitive substring match in the client locale; for example, the search text
   * "ORC" lowercases to "orc" and keeps a row named "orcl_stby".
   */
  public void performSearch()
  {
    if ( m_searchText == null || m_searchText.length()==0 )
    {
      // An empty or null search shows every row by sharing the full list rather than copying it.
      m_protectedDbsSearchList = m_protectedDbsList;
    }
    else
    {
      String searchString = m_searchText.toLowerCase(NLSUtil.getClientLocale());
      m_protectedDbsSearchList = new ArrayList<DBPair>();
      for ( DBPair db: m_protectedDbsList )
      {
        if ( db.getDbUniqueName().toLowerCase(NLSUtil.getClientLocale()).contains(searchString) )
        {
          m_protectedDbsSearchList.add(db);
        }
      }
    }
    
    // Clears any selection because the selected row keys may not match rows in the new filtered
    // list; the OK button is disabled again to match.
    if ( m_removeTable != null )
    {
      RowKeySet rks = m_removeTable.getSelectedRowKeys();
      rks.clear();
    }
    setDisabledButton(true);
    AdfFacesContext.getCurrentInstance().addPartialTarget(getOkButton());
  }
  
  /**
   * Rebuilds the given list with one DBPair per unique name that is not being deleted, taking the
   * target name from the repository or "" when the repository has no match.
   */
  private void refreshPDBUniqueAndTargetNames(List<DBPair> list) 
  {
    try {
      ProtectedDatabaseTargetDbDAO pdbDao = new ProtectedDatabaseTargetDbDAO();
       Connection targetConn = SessionConnectionInfoUtils.getTargetDbConnection();
      // Returns before the list is cleared, so without a target connection the list keeps its
      // earlier contents.
      if( null == targetConn)
      {
        m_logger.severe("No Target Database connection Info available", new Object[]{});
        return;
      }
      List<String> dbUniqueNames = pdbDao.getUsedPDbUniqueNameListExclDeleting(targetConn);
      // Cleared only after the names are fetched; a DAOException raised later can leave the list
      // empty or partly filled.
      list.clear();
      EmDataSource repoDataSource = null;
      repoDataSource = EmDataSourceFactory.createRepoDataSource();  
      Connection repoConn = repoDataSource.getConnection();
      TargetDAO targetDao = new TargetDAO();
      if( dbUniqueNames != null)
      {
        for (String name : dbUniqueNames) 
        {
          EmTargetEntityRow targetInfo = targetDao.getTargetInfo(repoConn, name);
          if (null != targetInfo) 
          {
            list.add(new DBPair(name, targetInfo.getTargetName()));
          } else 
          {
            list.add(new DBPair(name, ""));
          }
        }
      }
    } catch (DAOException e) 
    {
      m_logger.severe(e.getLocalizedMessage(), e);

      String msg = AmBrUtil.getSingleLineExceptionMessage(e);

      // Failures show an error dialog with a one-line message instead of propagating to the
      // caller.
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, msg, "");
    }
  
}
  
  /**
   * Reloads the data on each open and resets the filter, so a reopened popup never shows an
   * earlier search.
   */
  public void showPopup(ActionEvent ae)
  {
    refreshPDBUniqueAndTargetNames(m_protectedDbsList);
    m_protectedDbsSearchList = m_protectedDbsList;
    m_searchText = null;
    m_popup.show(new RichPopup.PopupHints());
  }
  
  /**
   * Takes the rows from the selection event, casts each one to DBPair and keeps only its unique
   * name; any non-empty selection enables the OK button.
   */
  public void setSelectedDatabaseRow(SelectionEvent ev){
    m_selectedProtectedDbsList.clear();
    List tableList = TableUtilBean.getSelectedRowData(ev);
    for(int i= 0 ;i < tableList.size() ; i++ ){
    m_selectedProtectedDbsList.add(((RemoveDatabaseBean.DBPair)tableList.get(i)).getDbUniqueName())  ;
   }
   if(!m_selectedProtectedDbsList.isEmpty()){
     this.setDisabledButton(false);
     AdfFacesContext.getCurrentInstance().addPartialTarget(getOkButton());
   }
   else{
     this.setDisabledButton(true);
     AdfFacesContext.getCurrentInstance().addPartialTarget(getOkButton());
   }	
 }//end of method
	
  //refresh component
  public void useSearchResult(DialogEvent de)
  {
    // Acts only on the OK outcome with a selected database, copying its unique name into the input
    // component found at the fixed client path below.
    if ( de.getOutcome().equals(DialogEvent.Outcome.ok) )
    {
      if ( m_selectedProtectedDatabase != null )
      {
        String path = "emT:cttj:emT:pc1:dblov";
        RichInputText inputText = (RichInputText) AdfUtil.findComponent(path);
        if(inputText != null)
        {
          // Resets the component's submitted value first so the new value is displayed instead of
          // stale user input.
          inputText.resetValue();
          inputText.setValue(m_selectedProtectedDatabase.getDbUniqueName());
          AdfUtil.addPartialTarget(inputText);
        }
      }
    }
  }

  public void setSearchText(String searchText)
  {
    this.m_searchText = searchText;
  }

  public String getSearchText()
  {
    return m_searchText;
  }

  public List<DBPair> getProtectedDbsList()
  {
    return m_protectedDbsList;
  }

  public void setProtectedDbsSearchList(List<DBPair> protectedDbsSearchList)
  {
    this.m_protectedDbsSearchList = protectedDbsSearchList;
  }

  public List<DBPair> getProtectedDbsSearchList()
  {
    return m_protectedDbsSearchList;
  }

  public void setSelectedProtectedDatabase(DBPair selectedProtectedDatabase)
  {
    this.m_selectedProtectedDatabase = selectedProtectedDatabase;
  }

  public DBPair getSelectedProtectedDatabase()
  {
    return m_selectedProtectedDatabase;
  }
  
  /**
   * Inner class, so each instance is tied to the enclosing bean; it pairs a unique name with its
   * repository target name, which is "" when none was found.
   */
  public class DBPair
  {
    private String m_dbUniqueName;
    private String m_targetName;

    public DBPair(String dbUniqueName, String targetName)
    {
      this.m_dbUniqueName = dbUniqueName;
      this.m_targetName = targetName;
    }

    public String getDbUniqueName()
    {
      return m_dbUniqueName;
    }

    public String getTargetName()
    {
      return m_targetName;
    }
  }

  public void setUseDatabase(boolean useDatabase)
  {
    this.m_useDatabase = useDatabase;
  }

  public boolean isUseDatabase()
  {
    return m_useDatabase;
  }

  public void setPopup(RichPopup popup)
  {
    this.m_popup = popup;
  }

  public RichPopup getPopup()
  {
    return m_popup;
  }

  public void setSelectedProtectedDbsList(List<String> selectedProtectedDbsList) {
    this.m_selectedProtectedDbsList = selectedProtectedDbsList;
  }

  public List<String> getSelectedProtectedDbsList() {
    return m_selectedProtectedDbsList;
  }

  @Override
  public void setPopupConfirmation(RichPopup PopupConfirmation) {
    this.m_popupConfirmation = PopupConfirmation;
  }

  @Override
  public RichPopup getPopupConfirmation() {
    return m_popupConfirmation;
  }


  public void setRemovePDBWarningConfirmMsg(String RemovePDBWarningConfirmMsg) {
    this.mRemovePDBWarningConfirmMsg = RemovePDBWarningConfirmMsg;
  }

  public String getRemovePDBWarningConfirmMsg() {
    return mRemovePDBWarningConfirmMsg;
  }

  @Override
  public void showPopupConfirmation(ActionEvent actionEvent) {
    this.m_popupConfirmation.show(new RichPopup.PopupHints());

  }

  public void setDisabledButton(boolean DisabledButton) {
    this.mDisabledButton = DisabledButton;
  }

  public boolean isDisabledButton() {
    return mDisabledButton;
  }

  /**
   * Cancels the popup, refreshes the protected database page, and sets a new timestamp flag so the
   * region also refreshes.
   */
  public void handleDialogCancel(ActionEvent event)
  {
    this.m_popup.cancel();
    AdfUiUtils.refreshCurrentPage(DrillDownPage.ProtectedDb.toString());
    (this).refreshRegion(String.valueOf(System.currentTimeMillis()));
  }

  public void setRemoveTable(RichTable mRemoveTable) {
    this.m_removeTable = mRemoveTable;
  }

  public RichTable getRemoveTable() {
    return m_removeTable;
  }

  public void setOkButton(RichCommandButton mOkButton) {
    this.mOkButton = mOkButton;
  }

  public RichCommandButton getOkButton() {
    return mOkButton;
  }

}
