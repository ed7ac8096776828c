/*
 * Backing-bean logic for a database list page. It reacts to view-switch, search and tree-selection
 * events, and sends the browser to add, configure or delete pages whose URLs come from config
 * handlers chosen by target type. treeSelectionListener reads the row from the bound tree table
 * and stores it in the page model. The configure and remove actions read that stored row. Clearing
 * a selection empties both the table's row-key set and the page model's row. Context menu items
 * are rebuilt for each row from a menu definition looked up by target name and type, or are
 * emptied. Code that needs the tree table or the context menu is skipped while that binding is
 * null.
 */
package oracle.sysman.db.list.view;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.application.NavigationHandler;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.db.adm.PreferencesUtil;
import oracle.sysman.db.list.model.DBListModel;
import oracle.sysman.db.list.model.DBRow;
import oracle.sysman.emInternalSDK.core.uifwk.menu.MenuUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuUtil;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

public class DBListRequest
{

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(DBListRequest.class);

  public DBListRequest()
  {
    super();
  }

  /**
   * @return the database list model
   */
  protected DBListModel getDBListModel()
  {
    return DBListModel.getDBListModel();
  }

  /**
   * @return the database list page model
   */
  protected DBListPageModel getDBListPageModel()
  {
    return DBListPageModel.getDBListPageModel();
  }

  /**
   * @return client locale from the request context
   */
  protected Locale getClientLocale()
  {
    Locale locale = AdfUtil.getClientLocale();
    return locale;
  }

  /**
   * Switches to the load map view when value "0" is chosen.
   *
   * @param valueChangeEvent
   */
  public void switchViewValueChangeListener(ValueChangeEvent valueChangeEvent)
  {
    String radioValue = valueChangeEvent.getNewValue().toString();
    FacesContext facesContext = FacesContext.getCurrentInstance();
    // Only the value "0" does anything; any other value leaves the page as it is. Saving the
    // preference and navigating sit in separate try blocks, so a failed save still leads to the
    // map view.
    if ("0".equals(radioValue))
    {
      // save preference for 'loadMap'
      try
      {
        EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
        String prefSaveErrMsg = PreferencesUtil.updatePreference(repConn, "viewOption",
                                                                   "oracle_database",
                                                                   "PAGE_DATABASES", 
                                                                   "DATABASES_VIEW_OPTION", 
                                                                   "loadMap");
        // updatePreference reports a failure by returning a message rather than throwing. A
        // non-null result is only logged, and the page still navigates.
        if (prefSaveErrMsg != null)
          s_log.info("Exception while saving preference: " + prefSaveErrMsg);

      }
      catch (Exception se)
      {
        s_log.error("Exception : " + se);
      }

      // show map
      String outcome = "goto_dbLoadMap";
      try
      {
        NavigationHandler navHandler = facesContext.getApplication().getNavigationHandler();
        // With a null from-action, the outcome is matched against the navigation rules by its
        // outcome string alone. renderResponse then skips the remaining lifecycle phases and
        // renders the target view.
        navHandler.handleNavigation(facesContext, null, outcome);
        facesContext.renderResponse();
      }
      catch (Exception e)
      {
        s_log.error("Caught Exception : ", e);
      }
    }
  }

  /**
   * @param valueChangeEvent
   */
  public void findDropValueChangeListener(ValueChangeEvent valueChangeEvent)
  {
    Object newValue = valueChangeEvent.getNewValue();
    // Anything that is not a String, including null, is ignored, so the model keeps its previous
    // drop-down value.
    if (newValue instanceof String)
    {
      DBListModel model = getDBListModel();
      model.setFindDrop((String) newValue);
    }
  }

  /**
   * @param valueChangeEvent
   */
  public void findTextValueChangeListener(ValueChangeEvent valueChangeEvent)
  {
    Object newValue = valueChangeEvent.getNewValue();
    if (newValue instanceof String)
    {
      DBListModel model = getDBListModel();
      model.setFindText((String) newValue);
    }
  }

  /**
   * @param actionEvent
   */
  public void find_buttonActionListener(ActionEvent actionEvent)
  {
    DBListModel model = getDBListModel();
    // The search runs first, then the page model's cache for the bound tree table is cleared, so
    // the tree is rebuilt from the new results instead of cached ones.
    model.runSimpleSearch();

    DBListPageModel pageModel = getDBListPageModel();
    pageModel.clearCacheForSearch(m_treeTableBinding);
  }

  //////////////////////////////////
  // myNavigation
  //////////////////////////////////

  private void generic_GotoURL(String url)
  {
    // Redirect failures are logged and swallowed, so callers cannot tell whether the browser was
    // actually sent anywhere.
    try
    {
      // go
      NavigationUtil.redirectToPage(url);
    }
    catch (Exception e)
    {
      s_log.error("Caught Exception : ", e);
    }
  }

  protected ServletContext getServletContext()
  {
    return AdfUtil.servletContext();
  }

  protected HttpServletRequest getServletRequest()
  {
    return (HttpServletRequest)AdfUtil.servletRequest();
  }

  private String getDBListReturnUrl()
  {
    // Builds the URL of this list page. Every add, configure and remove call passes it as
    // "returnUrl" so the handler's page can come back here.
    URLGenerator ug = URLGenerator.create("db-list-dbList");
    ug.setServletName("FACES");
    ug.setEncodeType("REQUEST_PARAMETER");
    return ug.getURL(getServletContext(), getServletRequest(), null);
  }

  public void addOracleDBActionListener(ActionEvent actionEvent)
  {
    Map properties = new HashMap();
    properties.put("returnUrl", getDBListReturnUrl());
    properties.put("type", "oracle_database");

    ConfigHandlerManager chm = ConfigHandlerManager.getInstance(getServletContext());
    // The handler is looked up by the fixed type "oracle_database", whatever row is selected.
    TargetConfigHandler handler = chm.getConfigHandler("oracle_database");
    String addURL = handler.getAddURL(getServletContext(), getServletRequest(), properties);

    generic_GotoURL(addURL);

  }

  public void configureActionListener(ActionEvent actionEvent)
  {
    // When no row is selected, an information message is passed on and the list page is reloaded.
    // handleRemove instead adds a FacesMessage and stays on the current page.
    DBRow currentRow = getDBListPageModel().getSelectedRow();
    if (null == currentRow)
    {
        ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.db.list.ui.DbListUiMsg", getClientLocale());
        String msg = rb.getString("NOTHING_SELECTED");
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, null, true);
        generic_GotoURL(getDBListReturnUrl());
      return;
    }

    String target_type = currentRow.getTargetType();
    // A row with a null or empty target type cannot select a config handler, so the list page is
    // reloaded instead.
    if (null == target_type || "".equals(target_type))
    {
      generic_GotoURL(getDBListReturnUrl());
      return;
    }

    Map properties = new HashMap();
    properties.put("returnUrl", getDBListReturnUrl());

    String target_name = currentRow.getTargetName();
    properties.put("target", target_name);
    properties.put("type", target_type);

    String confURL = getConfigHandlerURL(target_type, getServletContext(), getServletRequest(), properties);
    // A null modify URL leaves the user on the page with the selection kept.
    if (null != confURL)
    {
      // TARGET SELECTION: must clear now since the page we are going to is
      // unrelated
      clearTargetRowSelection();
      generic_GotoURL(confURL);
    }
  }
  
  private String getConfigHandlerURL(String targetType, ServletContext svltCtx, ServletRequest request, Map properties)
  {
    ConfigHandlerManager chm = ConfigHandlerManager.getInstance(svltCtx);
    TargetConfigHandler handler = chm.getConfigHandler(targetType);
    String confURL = handler.getModifyURL(svltCtx, request, properties);
    return confURL;
  }

  public void removeActionListener(ActionEvent actionEvent) {

	  // handleRemove returns null when nothing is selected, when the target type is null or empty,
	  // or when the handler gives no delete URL. In those cases the selection is kept and nothing
	  // is redirected.
	  String fURL = handleRemove();
	    if (null != fURL)
	    {
	      // TARGET SELECTION: must clear now since the page we are going to is
	      // unrelated
	      clearTargetRowSelection();
	      generic_GotoURL(fURL);
	    }
  }
  
  private String handleRemove()
  {
    DBRow currentRow = getDBListPageModel().getSelectedRow();
    if (null == currentRow)
    {
      ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.db.list.ui.DbListUiMsg", getClientLocale());
      String msg = rb.getString("NOTHING_SELECTED");
      // The summary is null and the text goes in the detail. A null client id attaches the message
      // to the whole view.
      FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_INFO, null, msg);
      FacesContext.getCurrentInstance().addMessage(null, fm);
      return null;
    }

    String target_type = currentRow.getTargetType();
    if (null == target_type || "".equals(target_type))
    {
      return null;
    }

    Map properties = new HashMap();
    properties.put("returnUrl", getDBListReturnUrl());

    String target_name = currentRow.getTargetName();
    properties.put("target", target_name);
    properties.put("type", target_type);

    return getDeleteHandlerURL(target_type, getServletContext(), getServletRequest(), properties);
  }
  
  private String getDeleteHandlerURL(String targetType, ServletContext svltCtx, ServletRequest request, Map properties)
  {
    ConfigHandlerManager chm = ConfigHandlerManager.getInstance(svltCtx);
    TargetConfigHandler handler = chm.getConfigHandler(targetType);
    String delURL = handler.getDeleteURL(svltCtx, request, properties);
    return delURL;
  }
  
  private void clearTargetRowSelection()
  {
    // Clears both the table's selected keys and the model's row, so the two do not disagree when
    // the user comes back to the list.
    if (null != m_treeTableBinding)
    {
      RowKeySet rks = m_treeTableBinding.getSelectedRowKeys();
      if (null != rks)
      {
        rks.clear();
      }
    }
    getDBListPageModel().setSelectedRow(null);
  }

  //////////////////////////////////
  // TREE
  //////////////////////////////////

  public TreeModel getDbListTreeModel()
  {
    DBListPageModel pageModel = getDBListPageModel();
    return pageModel.getDbListTreeModel();
  }

  public void treeSelectionListener(SelectionEvent selectionEvent)
  {
    DBListPageModel pageModel = getDBListPageModel();
    // The event's own selection is not used. The row is read back from the bound table, so only
    // the first key the iterator returns counts.
    pageModel.setSelectedRow( getSelectedRowOrNull() );
  }

    /**
     * Set through the page binding. While it is null, no row can be read or cleared from the
     * table.
     */
    private RichTreeTable   m_treeTableBinding;

    public void setTreeTableBinding( RichTreeTable treeTableBinding )
    {
        m_treeTableBinding = treeTableBinding;
    }

    public RichTreeTable getTreeTableBinding()
    {
        return m_treeTableBinding;
    }
    
  private DBRow getSelectedRowOrNull()
  {
    DBRow row = null;

    if (null != m_treeTableBinding)
    {
      RowKeySet rks = m_treeTableBinding.getSelectedRowKeys();
      if (null != rks)
      {
        // setRowKey moves the table's current-row cursor. Saving the old key and restoring it
        // afterwards keeps code that relies on the current row unaffected.
        Object oldKey = m_treeTableBinding.getRowKey();
        Iterator iter = rks.iterator();
        if (iter.hasNext())
        {
          // temporarily move to the first selected row to read its data
          Object next = iter.next();
          m_treeTableBinding.setRowKey(next);
          Object rowData = m_treeTableBinding.getRowData();
          // Row data that is not a DBRow leaves the result null, which callers treat as "nothing
          // selected".
          if (rowData instanceof DBRow) {
            row = (DBRow) rowData;
          }
          
          m_treeTableBinding.setRowKey(oldKey);
        }
      }
    }//if

    return row;
  }
  
  public void setContextMenuRowData(Object o)
  {
    // Receives the row data of the row whose context menu is shown and fills the bound context
    // menu for it.
    setMenuRowData(o,getContextMenu());
  }
  
  private void setMenuRowData(Object o, RichMenu menu)
  {
    if (o instanceof DBRow)
    {
      DBRow row = (DBRow) o;
      
      //Database/PDB
      FacesContext fc = FacesContext.getCurrentInstance();
      ExternalContext extContext = fc.getExternalContext();
      HttpServletRequest request = (HttpServletRequest)extContext.getRequest();
      HttpServletResponse response = (HttpServletResponse)extContext.getResponse();
      HttpSession session = request.getSession();
      try
      {
        // A consolidated database whose target the user has no privileges on gets an empty menu. A
        // PDBException from either check is swallowed, and the row falls through to the normal
        // menu.
        if(TargetUtils.isConsolidatedDB(row.getTargetName(), row.getTargetType(), session) && !TargetUtils.hasPrivsForTarget(row.getTargetName(), row.getTargetType()) )
        {
          if (menu != null)
          {
            try
            {
              menu.getChildren().clear();
            }
            catch (Exception e)
            {
              s_log.error("Exception ",e);
            }
          }
          return; //No menu for consolidated databases without privileges
        }
      }
      catch(PDBException e)
      {
        
      }
      updateMenu(row.getTargetName(),row.getTargetType(),menu);
    }
    else if (menu != null)
    {
      try
      {
        menu.getChildren().clear();
      }
      catch (Exception e)
      {
        s_log.error("Exception ",e);
      }
    }
  }  
  
  private void updateMenu(String name, String type, RichMenu menu)
  {
    if (menu != null)
    {
      try
      {
        // The menu is cleared first so no items from the previous row remain. If no menu
        // definition exists for this name and type, the menu stays empty.
        menu.getChildren().clear();
        
        EMMenu xmlTargetMenu = EMMenuUtil.getContextMenu(name, type);
        if (xmlTargetMenu != null)
        {
          MenuUtil.populateRichMenu(menu, xmlTargetMenu, name, type);
        }
      }
      catch (Exception e)
      {
        s_log.error("Exception ",e);
      }
    }
  }

  /**
   * Set through the page binding. setMenuRowData only changes the menu while this is non-null.
   */
  private RichMenu m_contextMenu = null;

  public void setContextMenu(RichMenu menu)
  {
    m_contextMenu = menu;
  }

  public RichMenu getContextMenu()
  {
    return m_contextMenu;
  }
  
}//class-end
