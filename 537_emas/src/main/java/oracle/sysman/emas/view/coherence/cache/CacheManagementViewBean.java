/*
 * Backs a cache management page, keeping almost all page state in a view-scope model bean that it
 * looks up again on every call. Tables, the section being shown, the query edit task and working
 * copy, the confirmation text and the submitted job id are all stored as model scope parameters
 * under the VIEW_KEY constants. Action and value-change listeners change that state.
 * _goExecuteOperation dispatches on the selected operation string to the model's doOperation
 * methods and then sets the displaying section, which decides whether the main, view, plan, trace
 * or confirm part renders. Table models are built lazily and cached in scope, so removing a key
 * forces a rebuild on the next getter call. When no model is found, getters return empty or
 * key-text defaults and setters and actions do nothing.
 */
package oracle.sysman.emas.view.coherence.cache;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.coherence.cache.CacheManagementJobInfo;
import oracle.sysman.emas.model.coherence.cache.CacheManagementModelBean;
import oracle.sysman.emas.model.coherence.cache.CacheManagementQueryInfo;
import oracle.sysman.emas.model.coherence.cache.HostCredsSelectModelBean;
import oracle.sysman.emas.model.coherence.cache.QueryResultStep;
import oracle.sysman.emas.rsc.coherence.cache.CoherenceCacheMsg;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.oc4j.deploy.SelectableTableModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

/*
 * This is a view bean for supporting the cache management task.
 * It works on the cache management model bean held in view scope.
 */
public class CacheManagementViewBean
{
  public static final String BEAN_NAME = "emas_view_coherence_cache_CacheManagementViewBean";

  // Initialize the Logger for this class.
  private static final Logger s_log = Logger.getLogger(CacheManagementViewBean.class);

  /**
   * Keys for the model's scope parameters that hold this page's state across requests. The two
   * table-model keys cache built SelectableTableModels, and removing either key makes the matching
   * getter rebuild the model from current data on its next call.
   */
  public static final String VIEW_KEY_QUERY_TABLE_MODEL = "VIEW_KEY_QUERY_TABLE_MODEL";
  public static final String VIEW_KEY_QUERY_QUERY_EDIT_TASK = "VIEW_KEY_QUERY_QUERY_EDIT_TASK";
  public static final String VIEW_KEY_QUERY_QUERY_WORKING_COPY = "VIEW_KEY_QUERY_QUERY_WORKING_COPY";
  public static final String VIEW_KEY_QUERY_SHOW_APPLICABLE_QUERY_ONLY = "VIEW_KEY_QUERY_SHOW_APPLICABLE_QUERY_ONLY";
  public static final String VIEW_KEY_PAGE_DISPLAYING_SECTION = "VIEW_KEY_PAGE_DISPLAYING_SECTION";
  public static final String VIEW_KEY_CACHE_DATA_VIEW_TABLE_MODEL = "VIEW_KEY_CACHE_DATA_VIEW_TABLE_MODEL";
  public static final String VIEW_KEY_CACHE_CURRENT_FETCHED_DATA_BLOCK = "VIEW_KEY_CACHE_CURRENT_FETCHED_DATA_BLOCK";
  public static final String VIEW_KEY_EXEC_CONFIRM_MSG = "VIEW_KEY_EXEC_CONFIRM_MSG";
  public static final String VIEW_KEY_SUBMITTED_JOB_ID = "VIEW_KEY_SUBMITTED_JOB_ID";
  public static final String VIEW_KEY_CACHE_QUERY_RESULT_STEPS = "VIEW_KEY_CACHE_QUERY_RESULT_STEPS";
  public static final String VIEW_KEY_INSERT_DATATABLE_MODEL = "VIEW_KEY_INSERT_DATATABLE_MODEL";
  
  public static final String VIEW_KEY_INSERT_PROP_NAME_KEY = "key";
  public static final String VIEW_KEY_INSERT_PROP_NAME_VAL = "value";
  
  /**
   * Values stored under VIEW_KEY_PAGE_DISPLAYING_SECTION. A missing value is treated as
   * DISPLAYING_SECTION_MAIN both by getDisplayingSection and by the constructor's refresh check.
   */
  public static final String DISPLAYING_SECTION_MAIN = "main";
  public static final String DISPLAYING_SECTION_VIEW = "view";
  public static final String DISPLAYING_SECTION_VIEW_PLAN = "viewPlan";
  public static final String DISPLAYING_SECTION_VIEW_TRACE = "viewTrace";
  public static final String DISPLAYING_SECTION_CONFIRM = "confirm";
  
  /**
   * Client id suffixes of the query buttons. goInitQueryEditPopup compares them against the
   * popup's launch source id, through _isMatchedClientID, to decide which edit task to prepare.
   */
  public static final String QUERY_CREATE_CLIENT_ID = "querycreatebtn";
  public static final String QUERY_CREATE_LIKE_CLIENT_ID = "querycreatelikebtn";
  public static final String QUERY_EDIT_CLIENT_ID = "queryeditbtn";
  public static final String QUERY_DELETE_CLIENT_ID = "querydeletebtn";
  
  /**
   * Shared by the import, export and insert-from-file paths. Each of them reads this one field
   * when the operation runs.
   */
  private String _importExportFileLocation = null;

  private String _indexName;

  /**
   * Both class names default to java.lang.String. They are copied into the model only when an
   * insert executes, and a null value is replaced with String again at that point.
   */
  private String _insertKeyClassName = String.class.getName();
  private String _insertValueClassName = String.class.getName();
  /**
   * Key of the insert-table row chosen for deletion. goInsertDeleteDataEntry compares it with each
   * AbstractTreeNode.getKey().
   */
  private String _selectedInsertDataEntryKey;

  /**
   * Set by goInitQueryEditPopup for the create, create-like and edit tasks. A delete launch leaves
   * the previous title unchanged.
   */
  private String _queryEditDialogTitle = "";
  
  // Page specified result url
  private String _jobResultUrl = null;
  /**
   * Checked first by getReturnUrl. While it is null, the return URL is rebuilt from the model on
   * every call.
   */
  private String _returnUrl = null;
  
  /**
   * Bound query table component. goQuerySelected and resetSelectedRowData act on it only when it
   * is a RichTable instance.
   */
  private UIComponent _queryTableUIComponent;
  
  /**
   * Reads the login user from the current Faces request. Any exception is printed and turned into
   * a null result, and callers pass this only to a model that has no user yet.
   */
  private String _getEMUser()
  {
    try
    {
      HttpServletRequest req = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
      return LoginUtil.getUserName(req);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
  }
  
  /**
   * Accepts an exact match or a naming-container-prefixed id. Example: with clientID
   * "querycreatebtn", both "querycreatebtn" and "pt1:querycreatebtn" match, while
   * "xquerycreatebtn" does not because the ':' separator is required. A null id from the UI never
   * matches.
   */
  private boolean _isMatchedClientID(String clientIDFromUI, String clientID)
  {
    return clientIDFromUI != null && (clientIDFromUI.equals(clientID) || clientIDFromUI.endsWith(":" + clientID));
  }
  
  /**
   * Refreshes the model's cache info each time this bean is constructed while the page shows the
   * main section, or no section yet. When the view, plan, trace or confirm section is showing,
   * construction does not trigger a refresh.
   */
  public CacheManagementViewBean()
  {
    //do a cache info refresh for the first landing.

    CacheManagementModelBean model = _getModel();
    
    if (model != null)
    {
      String displayingSection = (String) model.getScopeParameter(VIEW_KEY_PAGE_DISPLAYING_SECTION);
      if (displayingSection == null || DISPLAYING_SECTION_MAIN.equals(displayingSection))
      {
        model.doCacheInfoRefreshing();
      }
    }
    
  }
  
  /*
   * Return the corresponding cache management model bean from view scope
   * Will log in warning if no model is available
   * @return cache management model.
   */
  private CacheManagementModelBean _getModel()
  {
    // Resolves the model through an EL expression in view scope. A null result is only logged, so
    // every caller has to handle a null model itself.
    CacheManagementModelBean model = (CacheManagementModelBean)EMObjectUtil.getEMObject("viewScope.emas_model_coherence_cache_CacheManagementModelBean");

    if (model == null)
    {
      // Uses this bean's own bundle lookup, because no model exists whose getLocalizedMessage
      // could be called.
      s_log.warning(getLocalizedMessage("CACHE_MGMT_ERROR_NO_MODEL"));
    }
    
    return model;
  }
  
  /*
   * Return the host credentials selection model bean from page flow scope
   * Will log in warning if no model is available
   * @return host credentials selection model.
   */
  private HostCredsSelectModelBean _getHostCredsSelectModel()
  {
    // Same lookup pattern as _getModel, but in page flow scope. _goExecuteOperation returns
    // silently when this yields null.
    HostCredsSelectModelBean model = (HostCredsSelectModelBean)EMObjectUtil.getEMObject("pageFlowScope.emas_model_coherence_cache_HostCredsSelectModelBean");

    if (model == null)
    {
      s_log.warning(getLocalizedMessage("CACHE_MGMT_ERROR_NO_MODEL"));
    }
    
    return model;
  }
  
  public UIComponent getQueryTableUIComponent()
  {
    return _queryTableUIComponent;
  }
  
  public void setQueryTableUIComponent(UIComponent data)
  {
    _queryTableUIComponent = data;
  }
  
  /*
   * Return the url to go back to the data from cache management task
   * @return return url for the page.
   */
  public String getReturnUrl()
  {
    // A non-null field value is returned as is, without touching the model.
    if (_returnUrl != null)
    {
      return _returnUrl;
    }
    
    CacheManagementModelBean model = _getModel();
    if (model != null)
    {
      // Builds the cache details admin URL under the console servlet path, passing target, type,
      // cacheName, serviceName and ctxType as parameters taken from the model.
      Map props = new HashMap();
      
      props.put("target", model.getTargetName());
      props.put("type", model.getTargetType());      
      props.put("cacheName", model.getCacheName());
      props.put("serviceName", model.getServiceName());
      props.put("ctxType", model.getCtxType()); 
      ServletContext ctx = AdfUtil.servletContext();
      String result = URLUtil.getURL(EMServletUtil.getConsoleServletPath(ctx) + "/ias/coherence/cacheDetailsAdmin", props);
      
      // Turns only the first "/em/" prefix into "/". Example: "/em/abc?x=1" becomes "/abc?x=1".
      // replaceFirst treats "/em/" as a regex, but it contains no special characters.
      if (result != null && result.startsWith("/em/"))
      {
        result = result.replaceFirst("/em/", "/");
      }
      
      return result;
    }
    
    // With no model, an empty URL is returned.
    return "";
  }
  
  /*
   * Return the url to go for the job execution result
   * @return url for the page.
   */
  public String getJobResultUrl()
  {
    // The first URL built from a non-null creator is cached in _jobResultUrl and returned on later
    // calls.
    if (_jobResultUrl != null)
    {
      return _jobResultUrl;
    }
    
    CacheManagementModelBean model = _getModel();
    if (model != null)
    {
      JobResultsURLCreator creator = model.getJobResultUrlCreator();
      // When the model has no creator, nothing is cached, so the next call tries again and returns
      // "" until a creator exists.
      if (creator != null)
      {
        ServletContext ctx = AdfUtil.servletContext();      
        String result = creator.createJobsRunPageURL(ctx);
        
        // Same "/em/" to "/" prefix rewrite as in getReturnUrl.
        if (result != null && result.startsWith("/em/"))
        {
          result = result.replaceFirst("/em/", "/");
        }
        
        _jobResultUrl = result;
        
        return result;
      }
    }
    
    return "";
  }
  
  /*
   * Get all the operation types for the drop down box.
   * @return drop down selection list
   */
  public List<SelectItem> getOperationSelections()
  {
    // Returns a fresh empty list when there is no model, so the drop-down renders with no items
    // instead of failing.
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return new ArrayList<SelectItem>();
    }
    
    return model.getOperationSelects();
  }
  
  /*
   * Get all the scope options for the drop down box.
   * @return scope selection list
   */
  public List<SelectItem> getScopeSelects()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return new ArrayList<SelectItem>();
    }
    
    return model.getScopeSelects();
  }
  
  /*
   * Returns cache name for the cache management task
   * @return cache name
   */
  public String getCacheName()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return "";
    }
    
    return model.getCacheName();
  }
  
  /*
   * Returns the Coherence service name for the cache management task
   * @return Coherence service name
   */
  public String getServiceName()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return "";
    }
    
    return model.getServiceName();    
  }
  
  /*
   * Returns the cache size after a simple initial set up.
   * @return cache size
   */
  public String getCacheSize()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return "";
    }
    
    return model.getCacheSize();         
  }
  
  /**
   * Falls back to 100 rows per page when no model is available.
   */
  public int getViewPageSize()
  {
    CacheManagementModelBean model = _getModel();
    if (model == null)
    {
      return 100;
    }
    return model.getViewPageSize();
  }
  
  /**
   * The value is dropped when no model is available.
   */
  public void setViewPageSize(int data)
  {
    CacheManagementModelBean model = _getModel();
    if (model != null)
    {
      model.setViewPageSize(data);
    }
  }  
  
  public boolean getViewHasNext()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return false;
    }
    
    return model.getViewHasNext();    
  }  
  
  public boolean getViewHasPrevious()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return false;
    }
    
    return model.getViewHasPrevious();        
  }
  
  /**
   * The model's page number is zero-based, so 1 is added for display: page index 0 shows as 1.
   * MessageFormat formats the Integer argument with the locale's number grouping.
   */
  public String getViewPageString()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return "";
    }
    
    String msg = model.getLocalizedMessage("CACHE_MGMT_VIEW_RESULT_NAV_CUR_PAGE");
    
    return MessageFormat.format(msg, model.getViewPageNumber() + 1);
  }
  
  /**
   * Without a model, the message key itself is returned as the text. Otherwise the cache name
   * fills argument {0}.
   */
  public String getPageInstructionalMsg()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return "CACHE_MGMT_PAGE_MSG";
    }

    String msg = model.getLocalizedMessage("CACHE_MGMT_PAGE_MSG");
    
    return MessageFormat.format(msg, model.getCacheName());
    
  }

  public String getPageHeader()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return "CACHE_MGMT_PAGE_HD1";
    }

    String msg = model.getLocalizedMessage("CACHE_MGMT_PAGE_HD1");
    
    return MessageFormat.format(msg, model.getCacheName());
    
  }  

  /**
   * The plan and trace sections get fixed labels without the cache name. Every other section,
   * including a missing value, gets the view header with the cache name as {0}.
   */
  public String getViewPageHeader()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return "CACHE_MGMT_VIEW_PAGE_HEADER";
    }
    
    String msg = "";
    
    //will return different headers based on what parameter they mark
    String displayingSection = (String) model.getScopeParameter(VIEW_KEY_PAGE_DISPLAYING_SECTION);
    if (DISPLAYING_SECTION_VIEW_PLAN.equals(displayingSection))
    {
      return model.getLocalizedMessage("CACHE_MGMT_OPER_LB_VIEW_EXPLAIN");
    }
    else if (DISPLAYING_SECTION_VIEW_TRACE.equals(displayingSection))
    {
      return model.getLocalizedMessage("CACHE_MGMT_OPER_LB_VIEW_TRACE");
    }
    else
    {
      msg = model.getLocalizedMessage("CACHE_MGMT_VIEW_PAGE_HEADER");
      return MessageFormat.format(msg, model.getCacheName());
    }
  }  
  
  /**
   * Returns the PLAN or TRACE label only for those two sections, and an empty string for all
   * others.
   */
  public String getPlanTracePanelHeader()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return "";
    }
    
    String displayingSection = (String) model.getScopeParameter(VIEW_KEY_PAGE_DISPLAYING_SECTION);
    if (DISPLAYING_SECTION_VIEW_PLAN.equals(displayingSection))
    {
      return model.getLocalizedMessage("PLAN");
    }
    else if (DISPLAYING_SECTION_VIEW_TRACE.equals(displayingSection))
    {
      return model.getLocalizedMessage("TRACE");
    }
    
    return "";
  }  
  
  /**
   * Always returns a non-null section, with main standing in for a missing value or a missing
   * model.
   */
  public String getDisplayingSection()
  {
    String displayingSection = null;
    
    CacheManagementModelBean model = _getModel();
    
    if (model != null)
    {
      displayingSection = (String) model.getScopeParameter(VIEW_KEY_PAGE_DISPLAYING_SECTION);
    }
    
    if (displayingSection == null)
    {
      displayingSection = DISPLAYING_SECTION_MAIN;
    }
    
    return displayingSection;
  }
  
  /*
   * Returns the currently selected operation
   * @return cache management model selected operation
   */
  public String getSelectedOperation()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return "";
    }
    
    return model.getSelectedOperation();
  }
  
  /**
   * The value is dropped when no model is available.
   */
  public void setSelectedOperation(String data)
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return;
    }
    
    model.setSelectedOperation(data);
  }
  
  /**
   * Before asking the model, sets its EM user if the model has none yet, taking it from the
   * current request. Without a model the result is false.
   */
  public boolean isSupported()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return false;
    }
    
    if (model.getEMUser() == null)
    {
      model.setEMUser(_getEMUser());
    }
    
    return model.isSupported();    
  }
  
  /**
   * The query section applies to every operation except importCacheData, addIndex, removeIndex and
   * insert. With no model, getSelectedOperation returns "", which counts as applicable; only a
   * null operation from the model makes this false.
   */
  public boolean isQueryApplicable()
  {
    String oper = getSelectedOperation();
    
    return (oper != null) && !oper.equals("importCacheData") &&
      !oper.equals("addIndex") && 
      !oper.equals("removeIndex") &&
      !oper.equals("insert");    
  }
  
  public String getImportExportFileLocation()
  {
    return _importExportFileLocation;
  }
  
  public void setImportExportFileLocation(String data)
  {
    _importExportFileLocation = data;
  }

  /**
   * The Coherence target host from the model fills {0}. Without a model, the key itself is
   * returned.
   */
  public String getImportSectionMsg()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return "CACHE_MGMT_IMPORT_OPER_MSG";
    }

    String msg = model.getLocalizedMessage("CACHE_MGMT_IMPORT_OPER_MSG");
    
    return MessageFormat.format(msg, model.getCoherenceTargetHost());
  }  
  
  public String getExportSectionMsg()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return "CACHE_MGMT_EXPORT_OPER_MSG";
    }

    String msg = model.getLocalizedMessage("CACHE_MGMT_EXPORT_OPER_MSG");
    
    return MessageFormat.format(msg, model.getCoherenceTargetHost());
  } 
  
  public String getIndexName()
  {
    return _indexName;
  }
  
  public void setIndexName(String data)
  {
    _indexName = data;
  }

  /**
   * An empty new value is only logged. Otherwise the operation is stored, and the query table
   * selection and cached query table are cleared, so a query chosen for another operation does not
   * carry over. renderResponse then skips the remaining JSF phases and goes straight to rendering.
   */
  public void goOperationSelected(ValueChangeEvent event)
  {
    String newVal = (String)event.getNewValue();
    String oldVal = (String)event.getOldValue();
    
    if (GeneralUtil.isEmpty(newVal))
    {
      s_log.warning("No value from the operation selection.");        
      return;
    }
    
    setSelectedOperation(newVal);
    
    CacheManagementModelBean model = _getModel();
    
    if (model != null)
    {
      resetSelectedRowData();
    }
    
    FacesContext.getCurrentInstance().renderResponse();
  }
  
  /**
   * Returns the text saved by _goExecuteOperation when it moves to the confirm section, or null
   * when none is stored.
   */
  public String getExecuteConfirmationMsg()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return null;
    }
    
    return (String)model.getScopeParameter(VIEW_KEY_EXEC_CONFIRM_MSG);
  }  
  
  public CacheManagementJobInfo getExecuteSubmittedJobInfo()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return null;
    }
    
    return model.getJobInfo();    
  }
  
  /**
   * Counts the rows of the cached view table model, building it from the last fetched block if
   * needed, and formats the count as a string into {0}.
   */
  public String getCacheDataViewTableTotalMsg()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return "";
    }
    
    SelectableTableModel tm = getCacheDataViewTableModel();
    
    if (tm != null)
    {
      return MessageFormat.format(model.getLocalizedMessage("CACHE_MGMT_VIEW_RESULT_TABLE_TOTAL_ROW"), Integer.toString(tm.getRowCount()));
    }

    return "";
  }  
  
  /**
   * Lazily creates an empty insert table and stores it in scope, so rows added across requests
   * accumulate for as long as the view scope lives. Any exception is logged and yields null.
   */
  public SelectableTableModel getInsertDataTableModel()
  {
    try
    {
      CacheManagementModelBean model = _getModel();
      
      if (model == null)
      {
        return null;
      }
      
      // The cast expects the value stored under VIEW_KEY_INSERT_DATATABLE_MODEL to be a
      // SelectableTableModel; a different type throws and lands in the catch.
      SelectableTableModel tm = (SelectableTableModel)model.getScopeParameter(VIEW_KEY_INSERT_DATATABLE_MODEL);
      
      if (tm == null)
      {
        List<AbstractTreeNode> entries = new ArrayList();
        tm = new SelectableTableModel(entries);
        model.setScopeParameter(VIEW_KEY_INSERT_DATATABLE_MODEL, tm);
      }
      
      return tm;      
    }
    catch (Exception e)
    {
      s_log.warning("Exception occurs while building the insert data table.", e);
      return null;
    }   
  } 
  
  /**
   * Returns the list wrapped by the insert table model, which is the same list the add and delete
   * actions change in place. Null is returned when no table model can be obtained.
   */
  public List<AbstractTreeNode> getInsertDataContents()
  {
    SelectableTableModel tm = getInsertDataTableModel();
    
    if (tm != null)
    {
      return (List<AbstractTreeNode>)tm.getWrappedData();
    }
    
    return null;
  }
  
  public String getInsertSelectedDataEntry()
  {
    return _selectedInsertDataEntryKey;
  }  

  public void setInsertSelectedDataEntry(String data)
  {
    _selectedInsertDataEntryKey = data;    
  }
  
  /**
   * Appends the model's new entry to the wrapped list itself, so the table shows it without a
   * rebuild. Nothing is added when there is no table model, wrapped list or model.
   */
  public void goInsertAddDataEntry(ActionEvent event)
  {
    SelectableTableModel tm = getInsertDataTableModel();
    
    if (tm == null)
    {
      return;
    }
    
    List<AbstractTreeNode> entries = (List<AbstractTreeNode>)tm.getWrappedData();
    
    if (entries != null)
    {
      CacheManagementModelBean model = _getModel();
      if (model == null)
      {
        return;
      }
      
      entries.add(model.getInsertDataNewEntry());
    }
  }
  
  /**
   * Removes the first entry whose key equals the selected key. The break stops after one removal,
   * so later entries with the same key stay. A null selected key or no match leaves the list
   * unchanged.
   */
  public void goInsertDeleteDataEntry(ActionEvent event)
  {
    SelectableTableModel tm = getInsertDataTableModel();
    
    if (tm == null)
    {
      return;
    }    
  
    List<AbstractTreeNode> entries = (List<AbstractTreeNode>)tm.getWrappedData();
    String entryKey = getInsertSelectedDataEntry();
    
    if (entries != null && entryKey != null)
    {
      for (int i=0; i<entries.size(); i++)
      {
        AbstractTreeNode entry = entries.get(i);
        String nodeKey = entry.getKey();
        if (entryKey.equals(nodeKey))
        {
          entries.remove(i);
          break;
        }
      }
    }    
  }
  
  /**
   * Acts only when the new value's string form is "true", which covers both Boolean.TRUE and the
   * string "true". A value turning false changes nothing, because the three read-from options are
   * switched only by setting another one to true.
   */
  public void goInsertReadFromTableOptionChanged(ValueChangeEvent valueChangeEvent)
  {
    Object newValue = valueChangeEvent.getNewValue();
    Object oldValue = valueChangeEvent.getOldValue();

    if (newValue != null && newValue.toString().equals(Boolean.TRUE.toString()))
    {
      setInsertReadFromTable(true);
    }
    
    FacesContext.getCurrentInstance().renderResponse();    
  }  
  
  public void goInsertReadFromFileOptionChanged(ValueChangeEvent valueChangeEvent)
  {
    Object newValue = valueChangeEvent.getNewValue();
    Object oldValue = valueChangeEvent.getOldValue();

    if (newValue != null && newValue.toString().equals(Boolean.TRUE.toString()))
    {
      setInsertReadFromFile(true);
    }
    
    FacesContext.getCurrentInstance().renderResponse();
  }
  
  public void goInsertReadFromDBOptionChanged(ValueChangeEvent valueChangeEvent)
  {
    Object newValue = valueChangeEvent.getNewValue();
    Object oldValue = valueChangeEvent.getOldValue();

    if (newValue != null && newValue.toString().equals(Boolean.TRUE.toString()))
    {
      setInsertReadFromDB(true);
    }
    
    FacesContext.getCurrentInstance().renderResponse();
  }
  
  /**
   * The table source is also the default: a null option counts as table, while file and db require
   * an exact match.
   */
  public boolean getInsertReadFromTable()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model != null)
    {
      String option = model.getInsertSelectedReadFromOption();
      return option == null || option.equals("table");
    }
    
    return false;    
  }
  
  /**
   * Only true is acted on, and it stores "table" as the model's read-from option. false is
   * ignored, so exactly one option stays selected.
   */
  public void setInsertReadFromTable(boolean data)
  {
    if (data)
    {
      CacheManagementModelBean model = _getModel();
      
      if (model != null)
      {
        model.setInsertSelectedReadFromOption("table"); 
      }
    }
  }
  
  /**
   * The target host fills {0} in the label. Without a model, the key itself is returned.
   */
  public String getInsertReadFromFileLabel()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return "CACHE_MGMT_INSERT_READ_FROM_FILE";
    }

    String msg = model.getLocalizedMessage("CACHE_MGMT_INSERT_READ_FROM_FILE");
    
    return MessageFormat.format(msg, model.getCoherenceTargetHost());
  }  
  
  /**
   * Returns true only when the stored option is exactly "file", so a null option reads as false
   * here.
   */
  public boolean getInsertReadFromFile()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model != null)
    {
      String option = model.getInsertSelectedReadFromOption();
      return option != null && option.equals("file");
    }
    
    return false;    
  }
  
  /**
   * Same rule as setInsertReadFromTable, storing "file".
   */
  public void setInsertReadFromFile(boolean data)
  {
    if (data)
    {
      CacheManagementModelBean model = _getModel();
      
      if (model != null)
      {
        model.setInsertSelectedReadFromOption("file"); 
      }
    }
  }
  
  /**
   * Returns true only when the stored option is exactly "db".
   */
  public boolean getInsertReadFromDB()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model != null)
    {
      String option = model.getInsertSelectedReadFromOption();
      return option != null && option.equals("db");
    }
    
    return false;    
  }
  
  /**
   * Same rule as setInsertReadFromTable, storing "db".
   */
  public void setInsertReadFromDB(boolean data)
  {
    if (data)
    {
      CacheManagementModelBean model = _getModel();
      
      if (model != null)
      {
        model.setInsertSelectedReadFromOption("db"); 
      }
    }
  }  
  
  
  public List<SelectItem> getInsertDataClassSelections()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return new ArrayList<SelectItem>();
    }
    
    return model.getInsertDataClassSelections();    
  }  
  
  //insert from db option getters and setters
  public String getInsertDataJDBCDriverClass()
  {
    // The JDBC fields pass straight through to the model. Without a model, getters return null and
    // setters drop the value.
    CacheManagementModelBean model = _getModel();
    
    if (model != null)
    {
      return model.getInsertDataJDBCDriverClass();
    }
    
    return null;
  }
  
  public void setInsertDataJDBCDriverClass(String data)
  {
    CacheManagementModelBean model = _getModel();
    
    if (model != null)
    {
      model.setInsertDataJDBCDriverClass(data);
    }    
  }  
  
  public String getInsertDataJDBCConnURL()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model != null)
    {
      return model.getInsertDataJDBCConnURL();
    }
    
    return null;
  }
  
  public void setInsertDataJDBCConnURL(String data)
  {
    CacheManagementModelBean model = _getModel();
    
    if (model != null)
    {
      model.setInsertDataJDBCConnURL(data);
    }    
  }
  
  public String getInsertDataJDBCUser()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model != null)
    {
      return model.getInsertDataJDBCUser();
    }
    
    return null;
  }
  
  public void setInsertDataJDBCUser(String data)
  {
    CacheManagementModelBean model = _getModel();
    
    if (model != null)
    {
      model.setInsertDataJDBCUser(data);
    }    
  }  
  
  public String getInsertDataJDBCPasswd()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model != null)
    {
      return model.getInsertDataJDBCPasswd();
    }
    
    return null;
  }
  
  public void setInsertDataJDBCPasswd(String data)
  {
    CacheManagementModelBean model = _getModel();
    
    if (model != null)
    {
      model.setInsertDataJDBCPasswd(data);
    }    
  }  
  
  public String getInsertDataJDBCProps()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model != null)
    {
      return model.getInsertDataJDBCProps();
    }
    
    return null;
  }
  
  public void setInsertDataJDBCProps(String data)
  {
    CacheManagementModelBean model = _getModel();
    
    if (model != null)
    {
      model.setInsertDataJDBCProps(data);
    }    
  }

  public String getInsertDataJDBCQuery()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model != null)
    {
      return model.getInsertDataJDBCQuery();
    }
    
    return null;
  }
  
  public void setInsertDataJDBCQuery(String data)
  {
    CacheManagementModelBean model = _getModel();
    
    if (model != null)
    {
      model.setInsertDataJDBCQuery(data);
    }    
  } 
  
  public String getInsertKeyClassName()
  {
    return _insertKeyClassName;
  }
  
  public void setInsertKeyClassName(String data)
  {
    _insertKeyClassName = data;
  }
  
  public String getInsertValueClassName()
  {
    return _insertValueClassName;
  }
  
  public void setInsertValueClassName(String data)
  {
    _insertValueClassName = data;
  }
 
  /**
   * Builds the view table lazily from the last fetched data block, or from an empty list when none
   * is stored, and caches it in scope. After each view fetch the cached model is removed so this
   * rebuilds from the new block. On exception, a new empty model is returned and not cached.
   */
  public SelectableTableModel getCacheDataViewTableModel()
  {
    try
    {
      CacheManagementModelBean model = _getModel();
      
      if (model == null)
      {
        return null;
      }
      
      SelectableTableModel tm = (SelectableTableModel)model.getScopeParameter(VIEW_KEY_CACHE_DATA_VIEW_TABLE_MODEL);
      
      if (tm == null)
      {
        List<Map<String, Object>> data = (List<Map<String, Object>>)model.getScopeParameter(VIEW_KEY_CACHE_CURRENT_FETCHED_DATA_BLOCK);
        
        if (data == null)
        {
          data = new ArrayList<Map<String, Object>>();
        }
        
        tm = new SelectableTableModel(data);
        tm.syncRowSelection();

        model.setScopeParameter(VIEW_KEY_CACHE_DATA_VIEW_TABLE_MODEL, tm);
      }
      
      return tm;      
    }
    catch (Exception e)
    {
      s_log.warning("Exception occurs while building the cache data view table.", e);
      return new SelectableTableModel(new ArrayList());
    }
  }  
  
  /**
   * Builds the query table from the model's query list, filtered by the applicable-only flag, and
   * caches it in scope. Because a rebuild also clears the model's selected query, any rebuild
   * drops the current selection. On exception, null is returned.
   */
  public SelectableTableModel getQueryTableModel()
  {
    try
    {
      CacheManagementModelBean model = _getModel();
      
      if (model == null)
      {
        return null;
      }
      
      SelectableTableModel tm = (SelectableTableModel)model.getScopeParameter(VIEW_KEY_QUERY_TABLE_MODEL);
      
      if (tm == null)
      {
        List<CacheManagementQueryInfo> queryTableModel = model.getQueryInfoList(getShowApplicableQueryOnly());

        tm = new SelectableTableModel(queryTableModel);
        tm.syncRowSelection();

        model.setScopeParameter(VIEW_KEY_QUERY_TABLE_MODEL, tm);        
        model.setSelectedQuery(null);
      }
      
      return tm;      
    }
    catch (Exception e)
    {
      s_log.warning("Exception occurs while building the query table.", e);
      return null;
    }
  }
  
  /**
   * A missing flag reads as false.
   */
  public boolean getShowApplicableQueryOnly()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return false;
    }

    Boolean data = (Boolean)model.getScopeParameter(VIEW_KEY_QUERY_SHOW_APPLICABLE_QUERY_ONLY);
    
    return data == null ? false : data.booleanValue();
  }
  
  public void setShowApplicableQueryOnly(boolean data)
  {
    CacheManagementModelBean model = _getModel();
    
    if (model != null)
    {
      model.setScopeParameter(VIEW_KEY_QUERY_SHOW_APPLICABLE_QUERY_ONLY, data);
    }
  }
  
  public CacheManagementQueryInfo getSelectedQuery()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return null;
    }
    
    return model.getSelectedQuery();
  }
  
  public CacheManagementQueryInfo getQueryWorkingCopy()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return null;
    }
    
    return (CacheManagementQueryInfo)model.getScopeParameter(VIEW_KEY_QUERY_QUERY_WORKING_COPY);
  }
  
  /**
   * An empty value is only logged. The selection reset removes the cached query table before the
   * new flag is stored, so the next getQueryTableModel call lists queries with the new filter;
   * this removal happens only when the bound table is a RichTable. Boolean.valueOf treats anything
   * other than "true", ignoring case, as false.
   */
  public void goShowApplicableQueryOnlyChecked(ValueChangeEvent event)
  {
    Object newVal = event.getNewValue();

    if (GeneralUtil.isEmpty(newVal))
    {
      s_log.warning("No value from the operation selection.");        
      return;
    }
    
    CacheManagementModelBean model = _getModel();
    
    if (model != null)
    {
      resetSelectedRowData();
    }
    
    try
    {
      setShowApplicableQueryOnly(Boolean.valueOf(newVal.toString()));
    }
    catch (Exception e)
    {
    }
  }  
  
  /**
   * Reads the first selected row by pointing the table at that row key and fetching its row data.
   * The table's previous row key is then restored, so rendering continues from the row it was on.
   * Only one query is kept even if several rows are selected.
   */
  public void goQuerySelected(SelectionEvent event)
  {
    try
    {
    
      CacheManagementModelBean model = _getModel();

      if (model == null)
      {
        return;
      }

      if(getQueryTableUIComponent() != null && RichTable.class.isAssignableFrom(getQueryTableUIComponent().getClass()))
      {
        RichTable table = (RichTable) getQueryTableUIComponent();
        CacheManagementQueryInfo selectedQuery = null;

        RowKeySet selectedRowKey = table.getSelectedRowKeys();
        Object oldRowKey = table.getRowKey();

        for (Iterator iter = selectedRowKey.iterator(); iter.hasNext(); )
        {
          table.setRowKey(iter.next());
          selectedQuery = (CacheManagementQueryInfo)table.getRowData();
          //always take out the 1st one as we don't want multi selection.
          break;
        }

        //restore the row key 
        table.setRowKey(oldRowKey);

        // No selection leaves the model's selected query unchanged and only logs a warning.
        if (selectedQuery == null)
        {
          s_log.warning("No query is selected.");        
          return;
        }
        
        model.setSelectedQuery(selectedQuery);

      }
    }
    catch (Exception e)
    {
      s_log.warning("Exception occurs while handling the table selection event for query table.", e); 
    }
    
  }  
  
  /**
   * Rejects a statement the working copy reports as unsupported by throwing
   * IllegalArgumentException with a localized message. _goQueryEditTask catches it and shows it in
   * the error popup.
   */
  private void _validateQuery(CacheManagementQueryInfo workingCopy, CacheManagementModelBean model)
  {
    if (!workingCopy.isSupportedQueryStatement())
    {
      String msg = model.getLocalizedMessage("CACHE_MGMT_QUERY_ERROR_UNSUPPORTED");
      throw new IllegalArgumentException(msg);
    }        
  }
  
  /**
   * Asks the model whether the name is taken, and puts the name into {0} of the error. Edit does
   * not run this check, only create and create-like do.
   */
  private void _validateQueryName(CacheManagementQueryInfo workingCopy, CacheManagementModelBean model)
  {
    if (model.isQueryNameUsed(workingCopy))
    {
      String temp = model.getLocalizedMessage("CACHE_MGMT_QUERY_ERROR_NAME_USED");
      
      String msg = MessageFormat.format(temp, workingCopy.getName());
      throw new IllegalArgumentException(msg);
    }    
  }  
  
  /**
   * Button and dialog events both run the same task handler.
   */
  public void goQueryEditTask(ActionEvent event)
  {
    _goQueryEditTask();
  }
  
  public void goQueryEditTask(DialogEvent event)
  {
    _goQueryEditTask();
  }
  
  /**
   * Applies the task that goInitQueryEditPopup stored in scope. Create and create-like validate
   * the statement, then the name, add the query and reset the table. Edit validates only the
   * statement before updating. Delete removes the selected query by ID, and with no selection
   * getID fails on null and lands in the catch. A null working copy for create, create-like or
   * edit, or an empty task, falls through to the final else as unrecognized.
   */
  public void _goQueryEditTask()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return;
    }
    
    String task = getQueryEditTask();
    
    CacheManagementQueryInfo workingCopy = getQueryWorkingCopy();

    try
    {
      if (task == null)
      {
        //shouldn't happen
        throw new IllegalArgumentException("Task is not specified.");
      }

      if (workingCopy != null && task.equals("create"))
      {
        _validateQuery(workingCopy, model);
        
        _validateQueryName(workingCopy, model);

        model.addQuery(workingCopy);
        
        resetSelectedRowData();
      }
      else if (workingCopy != null && task.equals("createlike"))
      {
        _validateQuery(workingCopy, model);        
        _validateQueryName(workingCopy, model);

        model.addQuery(workingCopy);
        
        resetSelectedRowData();
      }
      else if (workingCopy != null && task.equals("edit"))
      {
        _validateQuery(workingCopy, model);
        
        model.updateQuery(workingCopy);
      }
      else if (task.equals("delete"))
      {
        model.deleteQuery(getSelectedQuery().getID());
        resetSelectedRowData();
      }
      else
      {
        //shouldn't happen in theory
        throw new IllegalArgumentException("Unrecognized task : " + task);
      } 
      
      // Adds the client script hideQueryPopup() only after a successful task. On failure the
      // script is not added, and the error popup is shown instead.
      AdfUtil.addScript("hideQueryPopup();");
      
    }
    catch (Exception e)
    {
      s_log.warning("Error occurs while handling the query management task.", e);
      // Any failure, including validation messages, is logged and shown through showErrorMessage
      // with a fixed concise text and an empty detail.
      showErrorMessage(model.getLocalizedMessage("ERROR_POPUP_TITLE"), model.getLocalizedMessage("CACHE_MGMT_QUERY_SAVING_ERROR_MSG"), "", e);      
    }    
  }
  
  /**
   * Picks the task from the button that opened the popup. For create, create-like and edit, a
   * working copy comes from the model; delete gets no copy. An unmatched launch source stores task
   * "" with a null copy, which _goQueryEditTask later rejects as unrecognized.
   */
  public void goInitQueryEditPopup(PopupFetchEvent pfe)
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return;
    }
    
    String clientID = pfe.getLaunchSourceClientId();
    
    CacheManagementQueryInfo workingCopy = null;
    
    String task = "";
    
    if (_isMatchedClientID(clientID, QUERY_CREATE_CLIENT_ID))
    {
      task = "create";
    
      workingCopy = model.createWorkCopyOfQueryInfo(task);

      _queryEditDialogTitle = model.getLocalizedMessage("CACHE_MGMT_QUERY_POPUP_TITLE_CREATE");
    }
    else if (_isMatchedClientID(clientID, QUERY_CREATE_LIKE_CLIENT_ID))
    {
      task = "createlike";
      workingCopy = model.createWorkCopyOfQueryInfo(task);
      
      _queryEditDialogTitle = model.getLocalizedMessage("CACHE_MGMT_QUERY_POPUP_TITLE_CREATE");      
    }
    else if (_isMatchedClientID(clientID, QUERY_EDIT_CLIENT_ID))
    {
      task = "edit";
      workingCopy = model.createWorkCopyOfQueryInfo(task);
      
      _queryEditDialogTitle = model.getLocalizedMessage("CACHE_MGMT_QUERY_POPUP_TITLE_EDIT");      
    }
    else if (_isMatchedClientID(clientID, QUERY_DELETE_CLIENT_ID))
    {
      task = "delete";
    }
    
    //save task to UI model so that we can get it from the popup accept
    model.setScopeParameter(VIEW_KEY_QUERY_QUERY_EDIT_TASK, task);
    // Both keys are written on every launch, so a copy left from an earlier popup is replaced, by
    // null for delete.
    model.setScopeParameter(VIEW_KEY_QUERY_QUERY_WORKING_COPY, workingCopy);
    
  }
    
  /**
   * Runs the selected operation. initialExecute is passed only to the view operation: true for a
   * fresh run, false when paging. The result operations view, plan and trace set their own
   * displaying section and leave msg null. Every other branch builds a confirmation text, which
   * switches the page to the confirm section.
   */
  public void _goExecuteOperation(boolean initialExecute)
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return;
    }

    // Without the credentials selection model, the method returns silently and shows no dialog.
    HostCredsSelectModelBean csmBean = _getHostCredsSelectModel();

    if (csmBean == null)
    {
      return;
    }    

    String oper = null;
    
    try
    {
      oper = getSelectedOperation();

      // An empty operation throws IllegalArgumentException, which is reported through the
      // invalid-parameters dialog.
      if (GeneralUtil.isEmpty(oper))
      {
        throw new IllegalArgumentException("Operation name cannot be null.");
      }
      
      //before we do the real operation, we should see if the user has selected a query to operate. If yes, validate it first.
      model.doOperationValidatingQuery(model.getSelectedQuery(), oper);
      
      // Sets the user only when the model has none, matching isSupported.
      if (model.getEMUser() == null)
      {
        model.setEMUser(_getEMUser());
      }
      
      // The credentials bean is handed to the model before any doOperation call.
      model.setHostCredsSelectModelBean(csmBean);
      

      // add confirm message
      String msg = null;
           
      if (oper.equals("view"))
      {
        // The cached view table is removed before the new block is stored, so
        // getCacheDataViewTableModel rebuilds from this fetch rather than showing the previous
        // page.
        Object result = model.doOperationView(getViewPageSize(), initialExecute);
        
        model.removeScopeParameter(VIEW_KEY_CACHE_DATA_VIEW_TABLE_MODEL);
        model.setScopeParameter(VIEW_KEY_CACHE_CURRENT_FETCHED_DATA_BLOCK, result);
        //mark the showing result to be table view
        model.setScopeParameter(VIEW_KEY_PAGE_DISPLAYING_SECTION, DISPLAYING_SECTION_VIEW);
      }
      else if (oper.equals("viewExplainPlan"))
      {
        // The steps list is stored for getPlanData, which wraps it as a tree.
        List<QueryResultStep> result = model.doOperationViewExplainPlan();
        
        model.setScopeParameter(VIEW_KEY_CACHE_QUERY_RESULT_STEPS, result);
        //mark the showing result to be the viewExplainPlan
        model.setScopeParameter(VIEW_KEY_PAGE_DISPLAYING_SECTION, DISPLAYING_SECTION_VIEW_PLAN);
      }
      else if (oper.equals("viewTrace"))
      {
        List<QueryResultStep> result = model.doOperationViewTrace();
        
        model.setScopeParameter(VIEW_KEY_CACHE_QUERY_RESULT_STEPS, result);
        //mark the showing result to be the viewTrace
        model.setScopeParameter(VIEW_KEY_PAGE_DISPLAYING_SECTION, DISPLAYING_SECTION_VIEW_TRACE);
      }      
      else if (oper.equals("purge"))
      {
        Object result = model.doOperationPurge();
        // The purge result fills {0} and the cache name fills {1}.
        msg = model.getLocalizedMessage("CACHE_MGMT_PURGR_CONFIRM_MSG");
        
        msg = MessageFormat.format(msg, result, model.getCacheName());
      }
      else if (oper.equals("insert"))
      {
        // The file path is passed only for the file option; the table and db options call
        // doOperationInsert with null. An option other than table, file or db is rejected.
        String data = null;
        
        if (getInsertReadFromTable())
        {
          model.setInsertSelectedReadFromOption("table");
          model.setInsertDataContents(getInsertDataContents());
        }
        else if (getInsertReadFromFile())
        {
          model.setInsertSelectedReadFromOption("file");
          data = getImportExportFileLocation();
        }
        else if (getInsertReadFromDB())
        {
          model.setInsertSelectedReadFromOption("db");
        }
        else
        {
          //shouldn't happen in theory
          throw new IllegalArgumentException("Unrecognized option.");
        }
        
        // A null class name becomes java.lang.String before it is copied into the model.
        model.setInsertKeyClassName( (getInsertKeyClassName() == null) ? String.class.getName() : getInsertKeyClassName() );
        model.setInsertValueClassName( (getInsertValueClassName() == null) ? String.class.getName() : getInsertValueClassName() );
        
        Object result = model.doOperationInsert(data);
        msg = model.getLocalizedMessage("CACHE_MGMT_INSERT_CONFIRM_MSG");
        msg = MessageFormat.format(msg, model.getCacheName());
        
        // The returned job id is kept for the confirmation section, as in the update, export and
        // import branches.
        model.setScopeParameter(VIEW_KEY_SUBMITTED_JOB_ID, result);
      }
      else if (oper.equals("update"))
      {
        // Update needs a selected query. Without one, the localized message ends up in the
        // invalid-parameters dialog.
        if (model.getSelectedQuery() == null)
        {
          throw new IllegalArgumentException(model.getLocalizedMessage("CACHE_MGMT_UPDATE_NO_QUERY_SELECTED"));
        }        
        
        Object result = model.doOperationUpdate();
        msg = model.getLocalizedMessage("CACHE_MGMT_UPDATE_CONFIRM_MSG");
        msg = MessageFormat.format(msg, model.getCacheName());
        
        model.setScopeParameter(VIEW_KEY_SUBMITTED_JOB_ID, result);
      }  
      else if (oper.equals("exportCacheData"))
      {
        // Export and import both read the shared file location field and store the returned job id
        // under VIEW_KEY_SUBMITTED_JOB_ID.
        Object result = model.doOperationExport(getImportExportFileLocation());
        msg = model.getLocalizedMessage("CACHE_MGMT_EXPORT_CONFIRM_MSG");
        msg = MessageFormat.format(msg, model.getCacheName());
        
        //add the job created as attribute for this scope
        model.setScopeParameter(VIEW_KEY_SUBMITTED_JOB_ID, result);
      }      
      else if (oper.equals("importCacheData"))
      {
        Object result = model.doOperationImport(getImportExportFileLocation());
        msg = model.getLocalizedMessage("CACHE_MGMT_IMPORT_CONFIRM_MSG");
        msg = MessageFormat.format(msg, model.getCacheName());
        
        //add the job created as attribute for this scope        
        model.setScopeParameter(VIEW_KEY_SUBMITTED_JOB_ID, result);        
      }
      else if (oper.equals("addIndex"))
      {
        // Add and remove index both take the name from the bean field and put it in {0}, with the
        // cache name in {1}.
        String indexName = getIndexName();
        
        model.doOperationAddIndex(indexName);
        msg = model.getLocalizedMessage("CACHE_MGMT_ADDINDEX_CONFIRM_MSG");
        msg = MessageFormat.format(msg, indexName, model.getCacheName());
      }
      else if (oper.equals("removeIndex"))
      {
        String indexName = getIndexName();
        
        model.doOperationRemoveIndex(indexName);
        msg = model.getLocalizedMessage("CACHE_MGMT_REMOVEINDEX_CONFIRM_MSG");
        msg = MessageFormat.format(msg, indexName, model.getCacheName());
      }      
      else
      {
        //shouldn't happen in theory
        throw new UnsupportedOperationException("Unsupported Operation: " + oper);
      }
      
      // Only branches that produced a confirmation text switch the page to the confirm section and
      // save the text for getExecuteConfirmationMsg.
      if (msg != null)
      {
        //mark the showing result to be the confirmation section
        model.setScopeParameter(VIEW_KEY_PAGE_DISPLAYING_SECTION, DISPLAYING_SECTION_CONFIRM);
        model.setScopeParameter(VIEW_KEY_EXEC_CONFIRM_MSG, msg);
      }      
      
    }
    catch (IllegalArgumentException e)
    {
      // The catch clauses are tried in order, so the final Exception clause receives only what the
      // three before it do not match. IllegalArgumentException shows "INVALID_PARAMS: detail" in a
      // message dialog.
      s_log.warning("Error occurs while executing the operation", e);
      String invalidParams = model.getLocalizedMessage("INVALID_PARAMS");
      //show alert here
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, 
                                invalidParams,
                                invalidParams + ": " + e.getMessage());      
    }
    catch(EMCredentialException credEx)
    {
      // Credential failures show a message dialog titled with the CHECK_CREDS text and the
      // exception's own message.
      s_log.warning("Error occurs while executing the operation", credEx);
      
      AdfUtil.showMessageDialog
        (
          AdfUtil.MESSAGE_TYPE.ERROR,
          model.getLocalizedMessage("CHECK_CREDS"),
          credEx.getMessage()
        );    
    }    
    catch(EMSystemException e)
    {
      s_log.warning("Error occurs while executing the operation", e);
    
      // System exceptions use the operation name as {0} of the concise text and the exception's
      // concise localized message as the detail.
      String errorMsgTemp = model.getLocalizedMessage("CACHE_MGMT_OPER_EXECUTE_ERROR_TEMP");
      
      showErrorMessage(model.getLocalizedMessage("ERROR_POPUP_TITLE"), 
                         MessageFormat.format(errorMsgTemp, oper), 
                         e.getConciseMessage().getLocalizedMessage(), 
                         e);
    }
    catch(Exception e)
    {
      s_log.warning("Error occurs while executing the operation", e);
    
      // Any other failure gets the same concise text, with an empty detail.
      String errorMsgTemp = model.getLocalizedMessage("CACHE_MGMT_OPER_EXECUTE_ERROR_TEMP");
      
      showErrorMessage(model.getLocalizedMessage("ERROR_POPUP_TITLE"), 
                         MessageFormat.format(errorMsgTemp, oper), 
                         "", 
                         e);      
    }    
  }  
  
  /**
   * Returns a new tree model on each call over the stored plan or trace steps, taking each node's
   * children from its "indexRecs" property.
   */
  public TreeModel getPlanData()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return null;
    }    
    
    List queryResultSteps = (List)model.getScopeParameter(VIEW_KEY_CACHE_QUERY_RESULT_STEPS);
    
    return new ChildPropertyTreeModel(queryResultSteps, "indexRecs");
  }
  
  /**
   * Both the execute button and the purge confirmation dialog start a fresh run.
   */
  public void goExecuteOperation(ActionEvent event)
  {
    _goExecuteOperation(true);
  } 
  
  public void goPurgeConfirmed(DialogEvent event)
  {
    _goExecuteOperation(true);
  }
 
  /**
   * The model first moves its page position, then the operation reruns as a non-initial execution,
   * so doOperationView fetches the block for the new page.
   */
  public void goViewNext(ActionEvent event)
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return;
    }     

    model.goViewNext();
    
    _goExecuteOperation(false);
  }  
  
  /**
   * Mirror of goViewNext, moving the page position backwards first.
   */
  public void goViewPrevious(ActionEvent event)
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return;
    }     
    
    model.goViewPrevious();
    
    _goExecuteOperation(false);
  }  
  
  /**
   * Refresh and reset failures are only logged. Setting the main section and the selection reset
   * happen after the try, so the user returns to the main section even when the model calls fail.
   */
  public void goReturnToMain(ActionEvent event)
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return;
    }    
    
    try
    {
      //we need to clear the client ID info, or we cannot double check if the client site data changes
      model.doCacheInfoRefreshing();
      
      model.doOperationReset();      
    }
    catch (Exception e)
    {
      //Log the error but continue anyway.
      s_log.warning("Error occurs while clearing the cached client ID info. Continue anyway", e);
    }
    
    //mark the showing result to be the main section
    model.setScopeParameter(VIEW_KEY_PAGE_DISPLAYING_SECTION, DISPLAYING_SECTION_MAIN);    
    
    resetSelectedRowData();
  }
  
  /**
   * Acts only when the bound table is a RichTable. It clears the table's selection, aligns the
   * table model's row key and row index with the table, then removes the cached query table model
   * and the model's selected query, so the next render rebuilds the table with nothing selected.
   * addPartialTarget re-renders the table in the partial response.
   */
  private void resetSelectedRowData()
  {
    if(getQueryTableUIComponent() != null && RichTable.class.isAssignableFrom(getQueryTableUIComponent().getClass()))
    {
      RichTable table = (RichTable) getQueryTableUIComponent();
      
      RowKeySet selection = table.getSelectedRowKeys();
      if (selection != null && selection.size() > 0)
      {
        // Clears the selected-key set in place and then sets the table's selected keys to null.
        selection.clear();
        table.setSelectedRowKeys(null);
      }
      
      // getQueryTableModel can return null if there is no model or the build fails. The row sync
      // below is skipped in that case.
      SelectableTableModel tableModel = getQueryTableModel();
      if (tableModel != null)
      {
        tableModel.setRowKey(table.getRowKey());
        tableModel.setRowIndex(table.getRowIndex());
        tableModel.syncRowSelection();
      }
      
      CacheManagementModelBean model = _getModel();
      if (model != null)
      {
        model.removeScopeParameter(VIEW_KEY_QUERY_TABLE_MODEL);
        model.setSelectedQuery(null);
      }
      
      AdfUtil.addPartialTarget(table);
    }  
  }
  
  /**
   * Returns "" without a model, and null before any popup has stored a task; _goQueryEditTask
   * throws in the null case.
   */
  public String getQueryEditTask()
  {
    CacheManagementModelBean model = _getModel();
    if (model == null)
    {
      return "";
    }
    
    return (String)model.getScopeParameter(VIEW_KEY_QUERY_QUERY_EDIT_TASK);
  }
  
  /**
   * Empty until goInitQueryEditPopup has set a title.
   */
  public String getQueryEditDialogTitle()
  {
    return _queryEditDialogTitle;
  }
  
  /**
   * The agent host from the model fills {0}. Without a model, the key itself is returned.
   */
  public String getCredsSectionMsg()
  {
    CacheManagementModelBean model = _getModel();
    
    if (model == null)
    {
      return "CACHE_MGMT_CRED_LB_HOST_MSG";
    }
    
    String msg = model.getLocalizedMessage("CACHE_MGMT_CRED_LB_HOST_MSG");
    
    return MessageFormat.format(msg, model.getAgentHost());        
  }  
  
  /**
   * Builds an error popup 700 wide and 500 high, using the resource class and the client locale.
   * The title, concise text and detail text are then set explicitly from already-localized
   * strings.
   */
  public void showErrorMessage(String title, String conciseMsg, String detailMsg, Throwable ex)
  {
    ErrorPopupData popupData = new ErrorPopupData(CoherenceCacheMsg.class.getName(), 
                                                  "CACHE_MGMT_NO_TEXT", 
                                                  "CACHE_MGMT_NO_TEXT",
                                                  "CACHE_MGMT_NO_TEXT", 
                                                  ex,
                                                  NLSUtil.getClientLocale());
    
    popupData.setHeight(500);
    popupData.setWidth(700);
    
    popupData.setErrorPopupTitle(title);
    
    popupData.setEmErrorConciseMsg(conciseMsg);
    
    popupData.setEmErrorDetailMsg(detailMsg);

    String tName = null;
    String tType = null;
    
    CacheManagementModelBean model = _getModel();

    if (model != null)
    {
      tName = model.getTargetName();
      tType = model.getTargetType();
    }    
    
    // Only a non-blank target name triggers the farm lookup. A failed or blank lookup is logged or
    // skipped, and the popup is still shown without a farm target.
    if (tName != null && tName.trim().length() > 0)
    {
      //attach the popup to the farm target of this target
      try
      {
        String farmTargetName = EMASConnectionHandler.getFarmID(tName, tType);
        String farmTargetType = "oracle_ias_farm";
        
        if (farmTargetName != null && farmTargetName.trim().length() > 0)
        {
          popupData.setTargetName(farmTargetName);
          popupData.setTargetType(farmTargetType);      
        }
      }
      catch (Exception e)
      {
        s_log.warning("Error occurs while looking for the farm targets", e);
      }
    }

    ErrorPopupUtil.showErrorPopup(popupData);    
  }
  
  /**
   * Looks up msgId in the bundle for the client locale. A missing key makes getString throw, which
   * is caught, so the id itself is returned: for example "CACHE_MGMT_ERROR_NO_MODEL" comes back
   * unchanged when the bundle lacks it.
   */
  public String getLocalizedMessage(String msgId)
  {
    ResourceBundle rscBundle = ResourceBundle.getBundle(oracle.sysman.emas.rsc.coherence.cache.CoherenceCacheMsg.class.getName(),
                                                        NLSUtil.getClientLocale());
    if(rscBundle != null)
    {
      try
      {
        return rscBundle.getString(msgId);
      }
      catch(Exception e)
      {
        return msgId;
      }
    }

    return msgId;
  }
  
}
