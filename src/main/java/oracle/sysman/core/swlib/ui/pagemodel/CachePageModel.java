/*
 * Backs a page that lists software library cache nodes, shows details for one of them and runs
 * actions on it. initializeData loads every node from the cache manager into a list of table
 * items, and that list also backs the row-key table model. m_selectComp holds the item that the
 * detail getters and the edit, delete, toggle, resync, clear and credential methods act on. To add
 * a node, the page calls addCacheLocationFetchListener to suggest a size, then getHostList to
 * build the host credential bean, then saveCacheLocation. To edit one, it calls
 * editCacheNodeFetchListener, optionally setNewCredBean and editCacheNodeCred, then
 * editCacheLocation. Most cache manager calls run between UIUtil.setSwlibContext and a finally
 * block that clears it, and checked failures become localized EMApplicationException messages or
 * go to SWLibUtil.throwEMException.
 */
package oracle.sysman.core.swlib.ui.pagemodel;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.swlib.ui.view.CacheViewBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.swlib.pojo.BasicSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibUtil;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.impl.component.SoftwareLibraryImpl;
import oracle.sysman.swlib.impl.component.search.SearchManagerImpl;
import oracle.sysman.swlib.impl.storage.cache.AgentCacheNode;
import oracle.sysman.swlib.impl.storage.cache.CacheException;
import oracle.sysman.swlib.impl.storage.cache.CacheManagerFactory;
import oracle.sysman.swlib.impl.storage.cache.CacheManagerImpl;
import oracle.sysman.swlib.impl.storage.cache.CacheNode;

import org.apache.myfaces.trinidad.model.RowKeyPropertyModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * All page state lives in instance fields: the node list, the selection, the pending add and edit
 * values, the credential segment and the last submitted job. That state carries over between calls
 * made on the same instance.
 */
public class CachePageModel extends EMObject
{
  /**
   * Shared logger for the severe messages written before an error is handed on.
   */
  private static final Logger s_log = Logger.getLogger("core.swlib.admin.ui");
  /**
   * Backing list for the node table. initializeData replaces it and saveCacheLocation appends to
   * it. The table model wraps this same instance, so both always show the same rows.
   */
  private List<CacheNodeTableItem> m_cacheNodeList = null;
  /**
   * Trinidad model over m_cacheNodeList, keyed by each item's rowKey property. It is null until
   * initializeData has run.
   */
  private RowKeyPropertyModel m_cacheNodeTableModel = null;
  /**
   * Rows for the cached-files table. fillEntityFileModel rebuilds it for one component and the
   * selected node.
   */
  private List<FileTransferEntitiesTableNode> m_entityFileList = null;
  /**
   * Sortable wrapper over m_entityFileList. showCachedFilesFetchListener sets it to null, so the
   * popup has no model until fillEntityFileModel runs again.
   */
  private SortableModel m_showEntityTableModel = null;
  /**
   * Row keys that the table shows as selected. getSelectionState seeds the set from the view bean
   * when it is empty, and reinitializeData replaces it with an empty set.
   */
  RowKeySet m_selectionState = new RowKeySetImpl();
  /**
   * Current item for every detail getter and action method. initializeData, treeTableSelection and
   * deleteDFTMNode set it, and it stays null while the table has no rows.
   */
  CacheNodeTableItem m_selectComp = null;
  List<AgentCacheNode> m_newCacheNodes = null;
  /**
   * Values bound to the add and edit forms. saveCacheLocation requires the group name, location
   * name, host name and base path to be non-empty. The description may stay null.
   */
  private String m_newGroupName;
  private String m_newDescription;
  private String m_newCacheName;
  private String m_newCacheLocationName;
  private String m_newCacheHostName;
  private String m_newCacheBasePath;
  private String m_newCacheDescription;
  /**
   * Size as typed in the form, in whole gigabytes rather than bytes. It is multiplied by GB_VAL
   * when saved, and zero counts as unset and fails validation.
   */
  private long m_newCacheDiskSpace;
  /**
   * GUID of the credential reference recorded by editCacheNodeCred. It is passed to
   * editCacheLocation and cleared after a successful edit.
   */
  private String m_newCredRefGuid = null;
  /**
   * Host beans for the credential region of the add form. getHostList refills it with a single
   * bean each time it is called.
   */
  private List<RfbHostBean> m_hosts = new ArrayList();
  /**
   * The two values returned by getCacheDetailsRendered, one for a table with rows and one for an
   * empty table.
   */
  private String CACHE_NODE = "cachenode";
  private String CN_NOTHING = "nothing";
  /**
   * Bytes per gigabyte, 2 to the 30th power; every conversion between form values and stored sizes
   * divides or multiplies by it.
   */
  private static long GB_VAL = 1073741824L;
  /**
   * Lower bound for the suggested size of a new node: 10 * 1073741824 = 10737418240 bytes.
   */
  private static long MIN_SUGGESTED_CN_DISK_SPACE = 10L * GB_VAL;

  /**
   * Credential region for editing a node's host credential. setNewCredBean builds it, and
   * editCacheNodeCred and getCredSegmentBean read it.
   */
  private EMCredsSegmentBean m_credsSegmentBean = null;
  /**
   * Auto refresh choice bound to the page. It starts as OFF and is only stored and returned here.
   */
  private String selectedAutoRefreshValue = "OFF";
  private String m_action = null;
  /**
   * Search parameters for the cached entities view. setEntitySelParam replaces the whole object
   * each time instead of changing this initial one.
   */
  private EntitySelParam m_entSelParam = new EntitySelParam(new BasicSearchContext(), null);
  /**
   * Job from the last resync or clear. The caller records it through setLastSubmittedJob, and the
   * job getters and getConfMsgWithJob read it.
   */
  private Job m_lastSubmittedJob = null;
  private String m_confMsg;
  /**
   * Refresh flag passed to the view bean when it picks the initial row.
   */
  private boolean m_refresh;
  /**
   * Map shared with the task flow. getSelectionState writes the current selection into it, and
   * reinitializeData swaps in a new empty HashMap.
   */
  private Map m_inputMapParam;
  /**
   * Key under which getSelectionState stores the selection. That method writes the same literal
   * directly rather than this constant.
   */
  public static final String PREV_SELECTED_ROWKEY = "selectedRowKey";

  /**
   * Task flow entry method. It loads the node table and returns the outcome string ret_initMethod,
   * and any exception goes to SWLibUtil.throwEMException without a custom message.
   */
  public String initializeTaskFlow()
  {
    try
    {
      initializeData();
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, null);
    }
    return "ret_initMethod";
  }

  /**
   * Rebuilds the table from every node the cache manager returns. The table model is created over
   * the same list instance, so later adds to m_cacheNodeList show up in the table. If nothing is
   * selected yet, the first node becomes the selection. With no nodes the selection stays null.
   */
  public void initializeData()
  {
    try
    {
      // The swlib context is set before the cache manager is used, and the finally block clears it
      // even when loading fails.
      UIUtil.setSwlibContext();

      m_cacheNodeList = new ArrayList<CacheNodeTableItem>();
      m_cacheNodeTableModel =
              new RowKeyPropertyModel(m_cacheNodeList, "rowKey");

      // The manager is looked up from the factory on every call and cast to CacheManagerImpl
      // rather than kept in a field.
      CacheManagerImpl cacheMgr = (CacheManagerImpl) CacheManagerFactory.getInstance().getCacheManager();
      List<? extends CacheNode> cacheNodes = cacheMgr.getCacheNodes();
      for (CacheNode cn : cacheNodes)
      {
        // Each CacheNode is wrapped in a table item, which supplies the rowKey property that the
        // table model reads.
        CacheNodeTableItem treeNode = new CacheNodeTableItem(cn);
        m_cacheNodeList.add(treeNode);
      }

      if ((m_selectComp == null) && (m_cacheNodeList.size() > 0))
        m_selectComp = m_cacheNodeList.get(0);
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, null);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
  }

  /**
   * Drops the table, selection and row-key state, and starts a fresh input map before reloading.
   * getSelectionState then picks an initial row again.
   */
  private void reinitializeData()
  {
    try
    {
      m_cacheNodeList = null;
      m_cacheNodeTableModel = null;
      m_selectComp = null;
      m_selectionState = new RowKeySetImpl();
      // The old map is dropped, so a map passed in earlier through setInputMapParam no longer
      // receives the selection.
      m_inputMapParam = new HashMap();
      initializeData();
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, null);
    }
  }

  /**
   * Public entry to reinitializeData for the page. Any exception it raises goes to
   * SWLibUtil.throwEMException without a custom message.
   */
  public void reset()
  {
    try
    {
      reinitializeData();
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, null);
    }
  }

  /**
   * This is true whenever any cache node exists, whether or not a row is actually selected. The
   * enable flags below all depend on it.
   */
  private boolean isCacheNodeSelected() {
    if (m_cacheNodeList.size() > 0)
      return true;
    return false;
  }

  public boolean isEditCacheLocationEnabled()
  {
    return isCacheNodeSelected();
  }

  public boolean isClearCacheEnabled()
  {
    return isCacheNodeSelected();
  }

  public boolean isRemoveCacheNodeEnabled()
  {
    return isCacheNodeSelected();
  }

  public boolean isActivateCacheNodeEnabled()
  {
    return isCacheNodeSelected();
  }

  public boolean isCheckAccessCacheEnabled()
  {
    return isCacheNodeSelected();
  }

  public void setNewDescription(String description)
  {
    this.m_newDescription = description;
  }

  public String getNewDescription()
  {
    return this.m_newDescription;
  }

  public void setNewGroupName(String groupName)
  {
    this.m_newGroupName = groupName;
  }

  public String getNewGroupName()
  {
    return this.m_newGroupName;
  }

  /**
   * Creates a node from the add form and returns it. The steps run in order: validate the fields
   * and size, persist and copy the host credential, create and save the node, append it to the
   * table, then clear the form. A validation failure throws before any credential or node is
   * written.
   */
  public CacheNode saveCacheLocation()
  {
    CacheNode cacheNode = null;
    try
    {
      UIUtil.setSwlibContext();
      // Any of the four required text fields that is null or empty gives the same
      // CACHE_NODE_REQUIRED_ERR message. The description is not checked.
      if ((this.m_newCacheLocationName == null) ||
              (this.m_newCacheLocationName.equals("")) || (this.m_newCacheHostName == null) ||
              (this.m_newCacheHostName.equals("")) || (this.m_newCacheBasePath == null) ||
              (this.m_newCacheBasePath.equals("")) || (this.m_newGroupName == null) ||
              (this.m_newGroupName.equals(""))) {
        String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CACHE_NODE_REQUIRED_ERR", NLSUtil.getClientLocale());

        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errorMessage), new LocalizedMessage(errorMessage));
      }if (this.m_newCacheDiskSpace <= 0L) {
        String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CACHE_NODE_DISK_SPACE_ERR", NLSUtil.getClientLocale());

        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errorMessage), new LocalizedMessage(errorMessage));
      }
      // Disk space is entered in whole gigabytes and stored in bytes, e.g. 10 GB becomes 10 *
      // 1073741824 = 10737418240 bytes. The check above already ensures the value is positive.
      long diskspaceInBytes = this.m_newCacheDiskSpace * GB_VAL;

      // The credential comes from the first host bean. getHostList fills m_hosts with exactly one
      // bean, while resetAddCacheValues leaves it empty. This line therefore relies on getHostList
      // having run since the last reset.
      EMCredentialReference credRef = this.m_hosts.get(0).getCredentialReference();
      try {
        // A reference without a GUID has not been persisted yet. It is saved first so that it has
        // a GUID before it is copied into the software library stripe.
        if (credRef.getReferenceGuid() == null)
        {
          EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
          // The returned context is not kept. The credential service is then obtained through the
          // static accessor.
          EMSecurityContext.getSecurityContext();
          EMCredentialService svc = EMSecurityContext.getCredentialService();
          // The reference is saved on the current execution context's connection, which gives it a
          // GUID.
          svc.saveCredentialReference(emCtx.getConnection(), credRef);
        }
        // The cache node keeps the GUID of this copy, not of the host credential the user entered.
        credRef = AdminUtil.copyCredToNewCredOfSwlibStripeUsage(credRef);
      }
      catch (EMCredentialException e) {
        s_log.severe("Internal Error: Reason - ", e);
        String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", NLSUtil.getClientLocale());

        SWLibUtil.throwEMException(e, errorMessage);
      }
      try
      {
        CacheManagerImpl cacheMgr = (CacheManagerImpl) CacheManagerFactory.getInstance().getCacheManager();
        // The node gets the GUID of the copied credential, the size in bytes and the current EM
        // user as its creator.
        cacheNode = cacheMgr.createNewCacheNode(this.m_newCacheLocationName, this.m_newCacheDescription, this.m_newCacheHostName, credRef.getReferenceGuid(), diskspaceInBytes, this.m_newCacheBasePath, EMExecutionContext.getExecutionContext().getEMUser(), this.m_newGroupName);

        // Saving is a separate step after creation. The table is updated only after both steps
        // have returned normally.
        cacheMgr.saveCacheNode(cacheNode);
        // The new node is appended to the list that backs the table, so it appears without
        // reloading every node.
        m_cacheNodeList.add(new CacheNodeTableItem(cacheNode));
      }
      catch (StorageException e) {
        s_log.severe("Internal Error: Reason - ", e);
        String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", NLSUtil.getClientLocale());

        SWLibUtil.throwEMException(e, errorMessage);
      }
      catch (CacheException e) {
        // Cache manager errors are shown to the user with the exception's own message and are not
        // logged.
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), new LocalizedMessage(e.getMessage()));
      }
      catch (SQLException e)
      {
        // error code 1: unique constraint violation
        if (e.getErrorCode() == 1) {
          String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "DUPLICATE_CACHE_NODE_ERR", NLSUtil.getClientLocale());

          throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errorMessage), new LocalizedMessage(errorMessage));
        }

        // Any other SQL error code is logged and reported with the generic message.
        s_log.severe("Internal Error: Reason - ", e);
        String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", NLSUtil.getClientLocale());

        SWLibUtil.throwEMException(e, errorMessage);
      }

      // The add form is cleared only after a successful save. Every failure path above throws, so
      // on error the user's input stays in place.
      resetAddCacheValues();
    }
    catch (ComponentException | SQLException e) {
      s_log.severe("Internal Error: Reason - ", e);
      String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", NLSUtil.getClientLocale());

      SWLibUtil.throwEMException(e, errorMessage);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
    return cacheNode;
  }

  /**
   * Called when the add dialog opens and after a successful save. The description is cleared too,
   * but m_newCacheName and m_newCredRefGuid, which only the edit form uses, keep their values.
   */
  public void resetAddCacheValues()
  {
    this.m_newCacheLocationName = null;
    this.m_newCacheDescription = null;
    this.m_newCacheHostName = null;
    this.m_newCacheBasePath = null;
    this.m_newCacheDiskSpace = 0L;
    this.m_newGroupName = null;
    this.m_hosts = new ArrayList();
  }

  /**
   * Edits the selected node. Size is in gigabytes, as in saveCacheLocation. m_newCredRefGuid stays
   * null unless editCacheNodeCred ran first. The pending edit values are cleared only when the
   * edit succeeds.
   */
  public void editCacheLocation() {
    CacheNodeTableItem ctn = this.m_selectComp;
    CacheNode cn = ctn.getCacheNode();
    // The size is checked before the context is set, so this error path needs no cleanup.
    if (this.m_newCacheDiskSpace <= 0L) {
      String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CACHE_NODE_DISK_SPACE_ERR", NLSUtil.getClientLocale());

      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errorMessage), new LocalizedMessage(errorMessage));
    }try
    {
      UIUtil.setSwlibContext();
      CacheManagerImpl cacheMgr = (CacheManagerImpl) CacheManagerFactory.getInstance().getCacheManager();
      // Each pending field is passed as it is, including nulls. For example, a form value of 25 is
      // stored as 25 * 1073741824 = 26843545600 bytes.
      cacheMgr.editCacheNode(cn, this.m_newCacheName, this.m_newCacheDescription, this.m_newCredRefGuid, this.m_newCacheDiskSpace * GB_VAL, this.m_newGroupName);
    }
    catch (StorageException | SQLException | ComponentException e) {
      s_log.severe("Internal Error: Reason - ", e);
      String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", NLSUtil.getClientLocale());

      SWLibUtil.throwEMException(e, errorMessage);
    }
    catch (CacheException e) {
      // Here a cache manager error is reported as a credential problem using CACHE_NODE_CRED_ERR,
      // unlike saveCacheLocation, which shows the exception's own text.
      String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CACHE_NODE_CRED_ERR", NLSUtil.getClientLocale());

      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errorMessage), new LocalizedMessage(errorMessage));
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }

    this.m_newCacheName = null;
    this.m_newCacheDescription = null;
    this.m_newCacheDiskSpace = 0L;
    this.m_newCredRefGuid = null;
    this.m_newGroupName = null;
  }

  /**
   * After the node is deleted, the selection is cleared and the table is reloaded. reinitializeData
   * then selects the first remaining node, if any.
   */
  public void deleteDFTMNode() {
    try {
      UIUtil.setSwlibContext();
      CacheManagerImpl cacheMgr = (CacheManagerImpl) CacheManagerFactory.getInstance().getCacheManager();

      // Deletes the node behind the current selection, so m_selectComp must be set before this
      // call.
      cacheMgr.deleteCacheNode(m_selectComp.getCacheNode());

      // The selection is cleared before reloading so that it does not refer to the deleted item.
      // reinitializeData clears it again.
      m_selectComp = null;
      reinitializeData();
    }
    catch (StorageException | SQLException | ComponentException e) {
      s_log.severe("Internal Error: Reason - ", e);
      String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", NLSUtil.getClientLocale());

      SWLibUtil.throwEMException(e, errorMessage);
    }
    catch (Exception e) {
      // Application exceptions, including any raised inside reinitializeData, are rethrown
      // unchanged. An EMSystemException and every other exception end up in
      // SWLibUtil.throwEMException without a message.
      if ((e instanceof EMApplicationException))
        throw (EMApplicationException) e;
      if ((e instanceof EMSystemException))
        SWLibUtil.throwEMException(e, null);
      SWLibUtil.throwEMException(e, null);
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
  }

  public RowKeyPropertyModel getCacheNodeTableModel()
  {
    return this.m_cacheNodeTableModel;
  }

  /**
   * Only the first selected node is used, matching the "single" selection type.
   */
  public void treeTableSelection(List selectedNodes)
  {
    // A null list clears the selection. A non-null list is read at index 0, so it must hold at
    // least one element.
    if (selectedNodes != null)
      m_selectComp = ((CacheNodeTableItem)selectedNodes.get(0));
    else
      m_selectComp = null;
  }

  /**
   * Stores the set that the table component passes back, and getSelectionState returns that same
   * set.
   */
  public void setSelectionState(RowKeySet selState)
  {
    m_selectionState = selState;
  }

  /**
   * On first use, or after the selection has been reset, the view bean picks the initial row. The
   * current selection is then published into the input map under PREV_SELECTED_ROWKEY's key,
   * "selectedRowKey".
   */
  public RowKeySet getSelectionState()
  {
    // The view bean is resolved by its EL name on every call, even when the set already holds a
    // key and the bean is not used.
    CacheViewBean viewBean = (CacheViewBean)AdfUtil.resolveVariable("core_swlib_cache_view");
    if (m_selectionState.isEmpty()) {
      // The bean chooses the key from the refresh flag and the input map. The map may still hold
      // the previous selection under selectedRowKey from an earlier call.
      Object rowKey = viewBean.initializeRow(m_refresh, m_inputMapParam);

      // A null key leaves the set empty, so the next call asks the view bean again.
      if (rowKey != null) {
        m_selectionState.add(rowKey);
      }
    }

    // The map is null until setInputMapParam or reinitializeData has run, and in that case nothing
    // is published.
    if (m_inputMapParam != null) {
      m_inputMapParam.put("selectedRowKey", m_selectionState);
    }
    return m_selectionState;
  }

  /**
   * The title is the localized prefix followed by the node name. It is an empty string while the
   * table has no rows.
   */
  public String getDetailHeader() {
    String tgtTitle = "";
    if (isCacheNodeSelected()) {
      tgtTitle = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CACHENODE_DETAIL_TITLE", NLSUtil.getClientLocale());

      tgtTitle = tgtTitle + getCacheNodeName();
    }
    return tgtTitle;
  }

  /**
   * Supplies the name used in the detail header and in the job confirmation messages.
   */
  public String getCacheNodeName() {
    String name = null;

    // A name is returned only when the selected item is a DFTMTableItem. Otherwise the result is
    // null.
    if ((m_selectComp instanceof DFTMTableItem)) {
      DFTMTableItem ltn = (DFTMTableItem)m_selectComp;
      name = ltn.getName();
    }
    return name;
  }

  public String getNewCacheLocationName()
  {
    return this.m_newCacheLocationName;
  }

  public void setNewCacheLocationName(String val)
  {
    this.m_newCacheLocationName = val;
  }

  public String getNewCacheHostName()
  {
    return this.m_newCacheHostName;
  }

  public void setNewCacheHostName(String val)
  {
    this.m_newCacheHostName = val;
  }

  public String getNewCacheBasePath()
  {
    return this.m_newCacheBasePath;
  }

  public void setNewCacheBasePath(String val)
  {
    this.m_newCacheBasePath = val;
  }

  public String getNewCacheDescription()
  {
    return this.m_newCacheDescription;
  }

  public String getNewCacheName()
  {
    return this.m_newCacheName;
  }

  public void setNewCacheName(String name)
  {
    this.m_newCacheName = name;
  }

  public void setNewCacheDescription(String val)
  {
    this.m_newCacheDescription = val;
  }

  public long getNewCacheDiskSpace()
  {
    return this.m_newCacheDiskSpace;
  }

  public void setNewCacheDiskSpace(long val)
  {
    this.m_newCacheDiskSpace = val;
  }

  /**
   * Reads the group name from the selected table item, and returns null when nothing is selected.
   */
  public String getTargetGroupName() {
    if (this.m_selectComp != null)
    {
      CacheNodeTableItem cn = this.m_selectComp;
      String groupName = cn.getGroupName();
      return groupName; }
    return null;
  }

  /**
   * Accepts the host picked in the target selector popup, but the body stores nothing.
   */
  public void setTargetFromTargetSelectorPop(String hostName)
  {
  }

  /**
   * The region is chosen by whether the table has rows, not by whether a row is selected.
   */
  public String getCacheDetailsRendered()
  {
    if (isCacheNodeSelected()) {
      return this.CACHE_NODE;
    }
    return this.CN_NOTHING;
  }

  /**
   * Each call replaces the list with a single bean for the current host name. That bean always
   * saves newly entered credentials, and saveCacheLocation reads it at index 0.
   */
  public List getHostList()
  {
    this.m_hosts.clear();
    // The bean takes whatever host name the form holds at the time of this call, so a later host
    // change needs another call.
    RfbHostBean rfb = new RfbHostBean(this.m_newCacheHostName);
    rfb.setAlwaysSaveNewCred(true);
    this.m_hosts.add(rfb);
    return this.m_hosts;
  }

  /**
   * treeTableSelection depends on this single-row mode, because it reads only the first selected
   * item.
   */
  public String getSelectionType() {
    return "single";
  }

  public boolean isShowTree() {
    return true;
  }

  public String getDisplayType() {
    return "RFS_DIRS";
  }

  /**
   * Returns the selected item's node. It returns null when nothing is selected, because instanceof
   * is false for null.
   */
  private CacheNode getSelectedCacheNode()
  {
    if ((this.m_selectComp instanceof CacheNodeTableItem)) {
      CacheNodeTableItem ctn = this.m_selectComp;
      return ctn.getCacheNode();
    }
    return null;
  }

  /**
   * The detail getters below cast to AgentCacheNode. Without a selection each one returns a
   * placeholder: an empty string, zero, null or NA.
   */
  public String getSelectedCacheNodeHostName() {
    AgentCacheNode cn = (AgentCacheNode)getSelectedCacheNode();
    if (cn != null) {
      return cn.getHostName();
    }
    return "";
  }

  public String getSelectedCacheNodeHostStatusIcon()
  {
    AgentCacheNode cn = (AgentCacheNode)getSelectedCacheNode();
    if (cn != null) {
      try
      {
        UIUtil.setSwlibContext();
        // The status is read with the swlib context set, unlike the plain property getters around
        // it.
        int currentStatus = cn.getCurrentStatus();
        // Status 1 shows the up icon. Every other status shows the down icon.
        switch (currentStatus) {
        case 1:
          return "/images/up.gif";
        }

        return "/images/down.gif";
      }
      catch (SQLException | ComponentException e)
      {
        s_log.severe("Internal Error: Reason - ", e);
        String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", NLSUtil.getClientLocale());

        SWLibUtil.throwEMException(e, errorMessage);
      }
      finally
      {
        UIUtil.clearSwlibContext();
      }
    }
    // With no selection the result is null, so no status icon is shown.
    return null;
  }

  public String getSelectedCacheNodeTargetType()
  {
    return "host";
  }

  public String getSelectedCacheNodeBasePath()
  {
    AgentCacheNode cn = (AgentCacheNode)getSelectedCacheNode();
    if (cn != null) {
      // The node's location is what the page shows as its base path.
      return cn.getLocation();
    }
    return "";
  }

  public String getSelectedCacheNodeQuota()
  {
    AgentCacheNode cn = (AgentCacheNode)getSelectedCacheNode();
    if (cn != null) {
      // The quota is stored in bytes, and SWLibUtil formats it for display.
      return SWLibUtil.getSpaceDetailStr(cn.getMaxDiskBytes());
    }
    return "";
  }

  public String getSelectedCacheNodeQuotaInUse() {
    AgentCacheNode cn = (AgentCacheNode)getSelectedCacheNode();
    if (cn != null) {
      long used = cn.getSpaceUsed();
      // Negative usage is shown as zero.
      if (used <= 0L)
        used = 0L;
      // Uses the two-argument form of getSpaceDetailStr, unlike the quota string above.
      return SWLibUtil.getSpaceDetailStr(used, true);
    }
    return "";
  }

  /**
   * Full width in pixels shared by both usage bars.
   */
  private static int DEFAULT_CIGAR_MAX_WIDTH = 150;

  /**
   * Width of the used part of a bar that is 150 pixels wide in total. For example, 3 GB used of a
   * 10 GB quota gives 3 * 150 / 10 = 45. A quota of zero or less gives a width of 0, which avoids
   * dividing by zero.
   */
  public int getSelectedCacheNodeQuotaInUseWidth() {
    AgentCacheNode cn = (AgentCacheNode)getSelectedCacheNode();
    if (cn != null) {
      int usedWidth = 0;
      if (cn.getMaxDiskBytes() > 0L)
      {
        // The multiplication happens before the division in long arithmetic, so the width is not
        // truncated to 0 for small fractions.
        usedWidth = (int)(cn.getSpaceUsed() * DEFAULT_CIGAR_MAX_WIDTH / cn.getMaxDiskBytes());
      }
      return usedWidth;
    }
    return 0;
  }

  /**
   * The unused width is the remainder of the 150-pixel bar, e.g. 150 - 45 = 105.
   */
  public int getSelectedCacheNodeQuotaWidth() {
    AgentCacheNode cn = (AgentCacheNode)getSelectedCacheNode();
    if (cn != null) {
      int notUsedWidth = DEFAULT_CIGAR_MAX_WIDTH - getSelectedCacheNodeQuotaInUseWidth();
      return notUsedWidth;
    }
    return 0;
  }

  public String getSelectedCacheNodeDiskSpace()
  {
    AgentCacheNode cn = (AgentCacheNode)getSelectedCacheNode();
    if (cn != null) {
      return SWLibUtil.getSpaceDetailStr(cn.getRemoteLocationSpaceTotal());
    }
    return "";
  }

  public String getSelectedCacheNodeDiskSpaceFree()
  {
    AgentCacheNode cn = (AgentCacheNode)getSelectedCacheNode();
    if (cn != null) {
      return SWLibUtil.getSpaceDetailStr(cn.getRemoteLocationSpaceFree());
    }
    return "";
  }

  /**
   * Width of the free-disk part of the bar, scaled the same way as the quota bar. Total disk space
   * of zero or less gives 0.
   */
  public int getSelectedCacheNodeDiskSpaceFreeWidth() {
    AgentCacheNode cn = (AgentCacheNode)getSelectedCacheNode();
    if (cn != null) {
      int usedWidth = 0;
      if (cn.getRemoteLocationSpaceTotal() > 0L)
      {
        long free = cn.getRemoteLocationSpaceFree();

        // For example, 20 GB free of 80 GB gives 20 * 150 / 80 = 37.5, which truncates to 37.
        usedWidth = (int)(free * DEFAULT_CIGAR_MAX_WIDTH / cn.getRemoteLocationSpaceTotal());
      }
      return usedWidth;
    }
    return 0;
  }

  public int getSelectedCacheNodeDiskSpaceWidth() {
    AgentCacheNode cn = (AgentCacheNode)getSelectedCacheNode();
    if (cn != null) {
      // The remaining width is the used part, for example 150 - 37 = 113, so the two parts always
      // add up to 150.
      int usedWidth = DEFAULT_CIGAR_MAX_WIDTH - getSelectedCacheNodeDiskSpaceFreeWidth();
      return usedWidth;
    }
    return 0;
  }
  public boolean getShowQuotaWarnIcon() {
    AgentCacheNode cn = (AgentCacheNode)getSelectedCacheNode();
    if (cn != null) {
      try {
        // Unlike most cache manager calls in this class, no swlib context is set around this
        // lookup.
        CacheManagerImpl cacheMgr = (CacheManagerImpl) CacheManagerFactory.getInstance().getCacheManager();

        // A long value is compared with a double product, so the threshold can be any fraction of
        // the quota.
        long spaceUsed = cn.getSpaceUsed();
        long maxDiskSpace = cn.getMaxDiskBytes();
        // The warning is shown when usage exceeds the threshold fraction of the quota. For
        // example, with a threshold of 0.8 and a 10 GB quota, it shows above 8 GB.
        if (spaceUsed > cacheMgr.getMaxDiskThreshold() * maxDiskSpace) {
          return true;
        }
        return false;
      }
      catch (StorageException e) {
        s_log.severe("Error was encountered -", e);
        String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", NLSUtil.getClientLocale());

        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errorMessage), new LocalizedMessage(errorMessage));
      }
    }

    return false;
  }

  public String getSelectedCacheNodeQuotaUsage()
  {
    AgentCacheNode cn = (AgentCacheNode)getSelectedCacheNode();
    if (cn != null) {
      // Bytes used and the quota in bytes are divided directly, so the units cancel out.
      long inUse = cn.getSpaceUsed();

      long allowed = cn.getMaxDiskBytes();

      // This has no zero guard, unlike the width getters. Integer division truncates, e.g. 2.5 GB
      // of 10 GB gives 25%.
      long percentUsed = inUse * 100L / allowed;

      return Long.toString(percentUsed) + "%";
    }

    return "";
  }

  public String getSelectedCacheNodeAvailDiskSpace()
  {
    AgentCacheNode cn = (AgentCacheNode)getSelectedCacheNode();
    if (cn != null) {
      // This shows the total space of the remote location, the same value that
      // getSelectedCacheNodeDiskSpace formats.
      long avail = cn.getRemoteLocationSpaceTotal();
      return SWLibUtil.getSpaceDetailStr(avail);
    }
    return "";
  }

  public int getSelectedCacheNodeCurrentTransfers()
  {
    AgentCacheNode cn = (AgentCacheNode)getSelectedCacheNode();
    if (cn != null) {
      try {
        // The count is read from the node, and a SQL error goes out with the generic message.
        return cn.getCurrentTransfers();
      }
      catch (SQLException e) {
        s_log.severe("Internal Error: Reason - ", e);
        String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", NLSUtil.getClientLocale());

        SWLibUtil.throwEMException(e, errorMessage);
      }
    }
    return 0;
  }

  public String getSelectedCacheNodeLastTransfer()
  {
    AgentCacheNode cn = (AgentCacheNode)getSelectedCacheNode();
    if (cn != null) {
      try {
        String lastTransfer = cn.getLastTransferDate();
        return lastTransfer;
      }
      catch (SQLException e) {
        s_log.severe("Internal Error: Reason - ", e);
        String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", NLSUtil.getClientLocale());

        SWLibUtil.throwEMException(e, errorMessage);
      }
      // NA is the fallback text after the catch and when nothing is selected.
      return "NA";
    }
    return "NA";
  }

  public String getSelectedCacheNodeLastTransferJobName() {
    AgentCacheNode cn = (AgentCacheNode)getSelectedCacheNode();
    if (cn != null) {
      try {
        String lastTransfer = cn.getLastTransferJobName();
        return lastTransfer;
      }
      catch (SQLException e) {
        s_log.severe("Internal Error: Reason - ", e);
        String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", NLSUtil.getClientLocale());

        SWLibUtil.throwEMException(e, errorMessage);
      }
      return "NA";
    }
    return "NA";
  }

  public String getSelectedCacheNodeLastEntityTransferred() {
    AgentCacheNode cn = (AgentCacheNode)getSelectedCacheNode();
    if (cn != null) {
      try {
        String lastTransferEntityName = cn.getLastTransferFileEntityName();
        String lastTransferEntitySize = cn.getLastTransferFileEntitySize();

        // The size is optional. Without it only the entity name is shown, and with it the text
        // takes the form name (size).
        if (lastTransferEntitySize == null) {
          return lastTransferEntityName;
        }

        return lastTransferEntityName + " (" + lastTransferEntitySize + ")";
      }
      catch (SQLException e)
      {
        s_log.severe("Internal Error: Reason - ", e);
        String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", NLSUtil.getClientLocale());

        SWLibUtil.throwEMException(e, errorMessage);
      }
      return "NA";
    }
    return "NA";
  }

  public int getSelectedCacheNodeRecentTransferFailures()
  {
    AgentCacheNode cn = (AgentCacheNode)getSelectedCacheNode();
    if (cn != null) {
      try {
        return cn.getRecentlyFailedTransfers();
      }
      catch (SQLException e) {
        s_log.severe("Internal Error: Reason - ", e);
        String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", NLSUtil.getClientLocale());

        SWLibUtil.throwEMException(e, errorMessage);
      }
    }
    return 0;
  }

  public String getSelectedCacheNodeCreatedBy()
  {
    // These two getters use the base CacheNode type, so they need no AgentCacheNode cast.
    CacheNode cn = getSelectedCacheNode();
    if (cn != null) {
      return cn.getCreatedBy();
    }
    return "";
  }

  public String getSelectedCacheNodeCreatedDate() {
    CacheNode cn = getSelectedCacheNode();
    if (cn != null) {
      // The creation date is formatted in the client locale.
      String date = NLSUtil.getFormattedDate(NLSUtil.getClientLocale(), cn.getCreatedDate());

      return date;
    }
    return "";
  }

  public void refreshCacheNodeDetails() {
    AgentCacheNode cn = (AgentCacheNode)getSelectedCacheNode();
    if (cn != null)
      try {
        UIUtil.setSwlibContext();
        // Reloads the transfer details on the node object itself, which the transfer getters above
        // read from.
        cn.refreshFileTransferDetails();
      }
      catch (SQLException | ComponentException e) {
        s_log.severe("Internal Error: Reason - ", e);
        String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", NLSUtil.getClientLocale());

        SWLibUtil.throwEMException(e, errorMessage);
      }
      finally
      {
        UIUtil.clearSwlibContext();
      }
  }

  /**
   * The confirmation texts need a selection and return null without one. The delete, clear and
   * resync messages insert the selected item's name as argument 0.
   */
  public String getDeleteConfirmation()
  {
    if (this.m_selectComp == null) {
      return null;
    }
    String del = null;
    Object[] args = { this.m_selectComp.getName() };

    del = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "DELETE_CN_CONFIRMATION", args, NLSUtil.getClientLocale());

    return del;
  }

  public String getDeleteConfirmationTitle() {
    if (this.m_selectComp == null) {
      return null;
    }
    String del = null;
    del = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "DELETE_CN_CONFIRMATION_TITLE", NLSUtil.getClientLocale());

    return del;
  }

  public String getClearConfirmation() {
    if (this.m_selectComp == null) {
      return null;
    }
    Object[] args = { this.m_selectComp.getName() };
    String del = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CLEAR_CN_CONFIRMATION", args, NLSUtil.getClientLocale());

    return del;
  }

  public String getResyncConfirmation() {
    if (this.m_selectComp == null) {
      return null;
    }
    Object[] args = { this.m_selectComp.getName() };
    String del = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "RESYNC_CN_CONFIRMATION", args, NLSUtil.getClientLocale());

    return del;
  }

  public String getClearConfirmationTitle() {
    if (this.m_selectComp == null) {
      return null;
    }
    String del = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CLEAR_CN_CONFIRMATION_TITLE", NLSUtil.getClientLocale());

    return del;
  }

  public String getResyncConfirmationTitle() {
    if (this.m_selectComp == null) {
      return null;
    }
    String del = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "RESYNC_CN_CONFIRMATION_TITLE", NLSUtil.getClientLocale());

    return del;
  }

  /**
   * The label follows the active flag of the selected node, or of the first row when nothing is
   * selected. With no rows it shows the activate label.
   */
  public String getActivateButtonText()
  {
    String msg = null;
    if (isCacheNodeSelected()) {
      CacheNodeTableItem node = null;
      if (this.m_selectComp != null) {
        node = this.m_selectComp;
      }
      else {
        // Fallback for a table that has rows but no selection yet.
        node = this.m_cacheNodeList.get(0);
      }

      CacheNode cn = node.getCacheNode();
      if (cn.isActive()) {
        msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "DEACTIVATE_BTN_LBL", NLSUtil.getClientLocale());
      }
      else
      {
        msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "ACTIVATE_BTN_LBL", NLSUtil.getClientLocale());
      }
    }
    else {
      msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "ACTIVATE_BTN_LBL", NLSUtil.getClientLocale());
    }

    return msg;
  }

  public String getActivateButtonDesc()
  {
    String msg = null;
    // Unlike the label, the description has no first-row fallback, so without a selection it shows
    // the activate text.
    if ((this.m_selectComp != null) && ((this.m_selectComp instanceof CacheNodeTableItem))) {
      CacheNodeTableItem node = this.m_selectComp;
      CacheNode cn = node.getCacheNode();
      if (cn.isActive()) {
        msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "DEACTIVATE_BTN_DESC", NLSUtil.getClientLocale());
      }
      else
      {
        msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "ACTIVATE_BTN_DESC", NLSUtil.getClientLocale());
      }
    }
    else {
      msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "ACTIVATE_BTN_DESC", NLSUtil.getClientLocale());
    }
    return msg;
  }

  /**
   * Flips the active state of the selected node and returns its new status as an Integer. A
   * selected node is required.
   */
  public Integer toggleCacheNodeStatus() {
    try {
      UIUtil.setSwlibContext();
      AgentCacheNode cn = getSelectedAgentCacheNode();
      cn.toggleStatus();
      return Integer.valueOf(cn.getStatus());
    }
    catch (SQLException | ComponentException e) {
      s_log.severe("Internal Error: Reason - ", e);
      String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", NLSUtil.getClientLocale());
      SWLibUtil.throwEMException(e, errorMessage);
    }
    finally {
      UIUtil.clearSwlibContext();
    }
    return null;
  }

  /**
   * Prepares the add dialog. It clears earlier input, then suggests a size in gigabytes based on
   * the largest OMS or agent file size.
   */
  public void addCacheLocationFetchListener()
  {
    resetAddCacheValues();

    long currentMaxOMSorAgentDiskSpace = 0L;
    try {
      UIUtil.setSwlibContext();
      CacheManagerImpl cacheMgr = (CacheManagerImpl) CacheManagerFactory.getInstance().getCacheManager();
      currentMaxOMSorAgentDiskSpace = cacheMgr.getMaxOMSorAgentFileSize();
    }
    catch (StorageException | ComponentException | SQLException e) {
      s_log.severe("Internal Error: Reason - ", e);
      String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", NLSUtil.getClientLocale());
      SWLibUtil.throwEMException(e, errorMessage);
    }
    finally {
      UIUtil.clearSwlibContext();
    }

    long suggestedDiskSpace = 0L;
    // The suggested size is the larger of 10 GB and the largest OMS or agent file size, converted
    // to whole gigabytes by truncation.
    if (currentMaxOMSorAgentDiskSpace < MIN_SUGGESTED_CN_DISK_SPACE)
      suggestedDiskSpace = MIN_SUGGESTED_CN_DISK_SPACE;
    else {
      suggestedDiskSpace = currentMaxOMSorAgentDiskSpace;
    }

    // For example, a largest file of 26843545600 bytes gives 25. A largest file of 3 GB is below
    // the minimum, so the result is 10737418240 / 1073741824 = 10.
    setNewCacheDiskSpace(suggestedDiskSpace / GB_VAL);
  }

  /**
   * Copies the selected node's description, size, group and name into the pending edit fields. The
   * host, base path and credential are not copied.
   */
  public void editCacheNodeFetchListener()
  {
    AgentCacheNode cn = getSelectedAgentCacheNode();
    setNewCacheDescription(cn.getDescription());
    // Bytes become whole gigabytes for the form. Any fraction of a gigabyte is dropped, so saving
    // writes back a rounded-down quota.
    setNewCacheDiskSpace(cn.getMaxDiskBytes() / GB_VAL);
    setNewGroupName(cn.getGroupName());
    setNewCacheName(cn.getName());
  }

  public AgentCacheNode getSelectedAgentCacheNode() {
    AgentCacheNode cn = (AgentCacheNode)getSelectedCacheNode();
    return cn;
  }

  /**
   * Builds a credential segment for the selected node's host, preloaded with the node's current
   * credential reference in edit mode. applyInputSettings runs after all of the settings have been
   * applied.
   */
  public void setNewCredBean() {
    AgentCacheNode cn = getSelectedAgentCacheNode();
    try {
      String segmentTitle = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CRED_SEG_TITLE", NLSUtil.getClientLocale());
      this.m_credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean(segmentTitle);

      this.m_credsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      // The stripe name is set to TARGETS here and again after the other settings.
      this.m_credsSegmentBean.setStripeName("TARGETS");
      String title = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "SPECIFY_HOST_CRED_INSTR", NLSUtil.getClientLocale());

      Object[] args = new Object[1];
      args[0] = cn.getHostName();
      MessageFormat mf = new MessageFormat(title, NLSUtil.getClientLocale());
      // The host name fills argument 0 of the localized title pattern, and the node location fills
      // the instruction pattern below.
      title = mf.format(args);
      this.m_credsSegmentBean.setTitle(title);
      String instrText = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "HOST_CRED_USAGE_TEXT", NLSUtil.getClientLocale());

      args = new Object[1];
      args[0] = cn.getLocation();

      mf = new MessageFormat(instrText, NLSUtil.getClientLocale());
      instrText = mf.format(args);
      this.m_credsSegmentBean.setInstruction(instrText);

      this.m_credsSegmentBean.setNewCredAllowed(true);
      this.m_credsSegmentBean.setTarget(cn.getHostName(), "host");
      this.m_credsSegmentBean.setAuthenticatingTargetType("host");
      this.m_credsSegmentBean.setAlwaysSaveNewCred(true);
      this.m_credsSegmentBean.setShowTestButton(true);
      this.m_credsSegmentBean.setStripeName("TARGETS");

      // The credential reference is set after applyInputSettings, which loads the node's stored
      // credential into the segment for editing.
      this.m_credsSegmentBean.applyInputSettings();

      EMSecurityContext.getSecurityContext();
      EMCredentialService credSvc = EMSecurityContext.getCredentialService();
      EMCredentialReference credRef = credSvc.getCredentialReference(cn.getCredRefGuid());
      this.m_credsSegmentBean.setCredentialReference(credRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    }
    catch (EMCredentialException e)
    {
      // Credential failures become an application message that embeds the service's localized
      // text. Any other failure becomes a system exception with a fixed English message.
      String ceMsg = e.getMessage(NLSUtil.getClientLocale());
      String msg = null;
      Object[] args = { ceMsg };
      msg = SWLibUtil.getFormattedString(SWLibUtil.SDK_SWLIB_UI_BUNDLE, "AGENT_LOC_NOT_ACCESS_WOREMEDY_ERR", args, NLSUtil.getClientLocale());

      throw new EMApplicationException(MessageType.ERROR, null, new LocalizedMessage(msg));
    }
    catch (Exception e)
    {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error was encountered. Please check the logs."), null, e);
    }
  }

  public String getCredPopupTitle()
  {
    // Needs a selected node, whose host name fills argument 0 of the localized title.
    AgentCacheNode cn = getSelectedAgentCacheNode();
    String title = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "HOST_CRED_SEG_TITLE", NLSUtil.getClientLocale());

    Object[] args = new Object[1];
    args[0] = cn.getHostName();
    MessageFormat mf = new MessageFormat(title, NLSUtil.getClientLocale());
    return mf.format(args);
  }

  /**
   * Returns the prepared segment if there is one. Otherwise it returns a new one each call, which
   * is not stored.
   */
  public EMCredsSegmentBean getCredSegmentBean()
  {
    try {
      if (this.m_credsSegmentBean != null) {
        return this.m_credsSegmentBean;
      }
      String title = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CRED_SEG_TITLE", NLSUtil.getClientLocale());

      return EMCredentialObjectFactory.createCredsSegmentBean(title);
    }
    catch (Exception e)
    {
      // Errors are printed to standard output, and the method then returns null.
      System.out.println(e);
    }return null;
  }

  /**
   * Saves the entered credential when it has no GUID yet, then records its GUID for the next
   * editCacheLocation call.
   */
  public void editCacheNodeCred()
  {
    EMCredentialReference newCredRef = null;
    try {
      // Reads whatever the user entered or picked in the segment, so setNewCredBean must have
      // built it first.
      newCredRef = this.m_credsSegmentBean.getCredentialReference();

      if (newCredRef.getReferenceGuid() == null)
      {
        EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
        EMSecurityContext.getSecurityContext();
        EMCredentialService svc = EMSecurityContext.getCredentialService();
        svc.saveCredentialReference(emCtx.getConnection(), newCredRef);
      }
      this.m_newCredRefGuid = newCredRef.getReferenceGuid();
    } catch (EMCredentialException e) {
      // Credential errors carry the service's message in the client locale. Other failures go to
      // SWLibUtil.throwEMException.
      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getMessage(NLSUtil.getClientLocale())), null, e);
    }
    catch (Exception e)
    {
      SWLibUtil.throwEMException(e, null);
    }
  }

  /**
   * Returns four rows for a chart, each holding a category title, a series title and a value. The
   * two disk rows come first, then the two quota rows.
   */
  public final List getGraphData() {
    Double availDisk = null;
    Double usedDisk = null;
    Double availQuota = null;
    Double usedQuota = null;

    AgentCacheNode cn = (AgentCacheNode)getSelectedCacheNode();

    if (cn != null) {
      // The long division happens before wrapping in Double, so each value is in whole gigabytes.
      // The "used" disk entry holds total space minus free space.
      availDisk = new Double(cn.getRemoteLocationSpaceTotal() / GB_VAL);

      usedDisk = new Double((cn.getRemoteLocationSpaceTotal() - cn.getRemoteLocationSpaceFree()) / GB_VAL);
      availQuota = new Double(cn.getMaxDiskBytes() / GB_VAL);

      usedQuota = new Double(cn.getSpaceUsed() / GB_VAL);

    }

    String dsCatTitle = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "DS_LBL", NLSUtil.getClientLocale());

    String dsAvailTitle = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "AV_DS_LBL", NLSUtil.getClientLocale());

    String dsUsedTitle = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "USED_DS_LBL", NLSUtil.getClientLocale());

    Object[] objArray = { dsCatTitle, dsAvailTitle, availDisk };
    Object[] objArray2 = { dsCatTitle, dsUsedTitle, usedDisk };

    String qtCatTitle = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "QT_LBL", NLSUtil.getClientLocale());

    String qtAvailTitle = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "AV_QT_LBL", NLSUtil.getClientLocale());

    String qtUsedTitle = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "USED_QT_LBL", NLSUtil.getClientLocale());

    Object[] objArray3 = { qtCatTitle, qtAvailTitle, availQuota };
    Object[] objArray4 = { qtCatTitle, qtUsedTitle, usedQuota };

    // With no selection the four rows are still built, but their values are null.
    List result = new ArrayList();
    result.add(objArray);

    result.add(objArray2);

    result.add(objArray3);

    result.add(objArray4);
    return result;
  }

  public void setSelectedAutoRefreshValue(String selectedAutoRefreshValue)
  {
    this.selectedAutoRefreshValue = selectedAutoRefreshValue;
  }

  public String getSelectedAutoRefreshValue() {
    return this.selectedAutoRefreshValue;
  }

  /**
   * Places the time of the last remote space calculation into a localized pattern. A SQL error
   * goes to SWLibUtil.throwEMException.
   */
  public String getLastCalculated() {
    AgentCacheNode cn = (AgentCacheNode)getSelectedCacheNode();
    if (cn != null) {
      try {
        String title = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "LAST_CALCULATED", NLSUtil.getClientLocale());
        Object[] args = new Object[1];
        args[0] = cn.getRemoteSpaceLastCalculated();
        MessageFormat mf = new MessageFormat(title, NLSUtil.getClientLocale());

        return mf.format(args);
      } catch (SQLException e) {
        SWLibUtil.throwEMException(e, null);
      }
      return "";
    }
    return "";
  }

  /**
   * The threshold is read without setting the swlib context.
   */
  public String getCacheNodeCleanupThreshold() {
    try {
      CacheManagerImpl cacheMgr = (CacheManagerImpl) CacheManagerFactory.getInstance().getCacheManager();
      // A threshold fraction of 0.8 displays as "80.0%".
      double percent = cacheMgr.getMaxDiskThreshold() * 100.0D;
      return percent + "%";
    }
    catch (StorageException e) {
      s_log.severe("Error was encountered -", e);
      String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", NLSUtil.getClientLocale());

      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errorMessage), new LocalizedMessage(errorMessage));
    }
  }
  public String getDate() {
    // Current date and time with time zone, formatted by NLSUtil.
    String dateShowed = NLSUtil.getFormattedDateWithTZ(null, null, null);

    return dateShowed;
  }

  public void setAction(String action)
  {
    this.m_action = action;
  }

  public String getAction() {
    return this.m_action;
  }

  /**
   * The entity search is scoped to the host of the item passed in, not to the stored selection.
   */
  public void setCurrentSelTblNode(CacheNodeTableItem selItem) {
    // The cast requires the item to wrap an AgentCacheNode.
    setEntitySelParam(((AgentCacheNode)selItem.getCacheNode()).getHostName());
  }

  public EntitySelParam getEntitySelParam()
  {
    return this.m_entSelParam;
  }

  /**
   * Rebuilds the search parameters for one host. It sets single selection, hides the title field,
   * runs the search on load, and adds a hidden filter for entities cached on that host.
   */
  public void setEntitySelParam(String cacheHostName)
  {
    this.m_entSelParam = new EntitySelParam(new BasicSearchContext(), null);
    this.m_entSelParam.setMultiSelect(false);
    this.m_entSelParam.hideTitleField(true);
    this.m_entSelParam.setExecuteOnLoad(true);
    String title = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CACHED_ENTITIES_MASTER", NLSUtil.getClientLocale());

    this.m_entSelParam.setPageTitle(title);
    // Each descriptor maps to itself, so the map works as a set of columns.
    Map columns = new HashMap();
    columns.put(ColumnDescriptor.TYPE, ColumnDescriptor.TYPE);
    columns.put(ColumnDescriptor.SUBTYPE, ColumnDescriptor.SUBTYPE);
    columns.put(ColumnDescriptor.FOLDER, ColumnDescriptor.FOLDER);
    columns.put(ColumnDescriptor.REVISION, ColumnDescriptor.REVISION);
    columns.put(ColumnDescriptor.TENANT, ColumnDescriptor.TENANT);
    // The shared STATUS, MATURITY and DESCRIPTION descriptors are marked invisible before they are
    // added.
    ColumnDescriptor cd = ColumnDescriptor.STATUS;
    cd.setInVisible();
    columns.put(cd, cd);
    cd = ColumnDescriptor.MATURITY;
    cd.setInVisible();
    columns.put(cd, cd);
    cd = ColumnDescriptor.DESCRIPTION;
    cd.setInVisible();
    columns.put(cd, cd);
    this.m_entSelParam.setColumnDescriptors(columns);
    this.m_entSelParam.setUseContextualEvents(true);
    try
    {
      UIUtil.setSwlibContext();
      SearchManagerImpl sm = (SearchManagerImpl) ComponentManagerFactory.getInstance().getSearchManager();

      // The search manager builds the filter from the host name, and it is passed in as a hidden
      // filter.
      Filter cacheFilter = sm.createFilterForCache(cacheHostName);
      this.m_entSelParam.setHiddenFilters(cacheFilter, true);
    }
    catch (Exception e)
    {
      // Any failure here, including a runtime one, is logged and turned into the generic
      // application message.
      s_log.severe("Error was encountered -", e);

      String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", NLSUtil.getClientLocale());

      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errorMessage), new LocalizedMessage(errorMessage));
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
  }

  /**
   * Lists the component's files with a cached flag for the selected node. The list is sorted by
   * file name. When the file set has no entries, the table is empty.
   */
  public void fillEntityFileModel(SoftwareLibraryImpl.ComponentSummaryImpl componentSummary)
  {
    try {
      UIUtil.setSwlibContext();
      this.m_entityFileList = new ArrayList();
      AgentCacheNode cn = getSelectedAgentCacheNode();
      cn.getHostName();

      FileSet fs = componentSummary.getFileSet();
      // The entries are checked only for null. The rows come from the cached-entry map below.
      Iterable fileEntries = fs.getFileEntries();
      if (fileEntries != null) {
        CacheManagerImpl cacheMgr = (CacheManagerImpl) CacheManagerFactory.getInstance().getCacheManager();

        // Maps each FileEntry of the set to a Boolean that says whether it is cached on the node.
        Map cachedFiles = cacheMgr.getCachedFileEntries(fs, cn);

        Iterator fileEntryIterator = cachedFiles.entrySet().iterator();
        FileEntry fe = null;

        while (fileEntryIterator.hasNext())
        {
          Map.Entry entry = (Map.Entry)fileEntryIterator.next();
          fe = (FileEntry)entry.getKey();

          FileTransferEntitiesTableNode tableNode = new FileTransferEntitiesTableNode();
          tableNode.setFileName(fe.getFileName());
          tableNode.setFileSize(fe.getSize());
          // Unboxing requires each value in the map to be a non-null Boolean.
          tableNode.setCached(((Boolean)entry.getValue()).booleanValue());
          this.m_entityFileList.add(tableNode);
        }

      }

      // The model is built even when the list is empty, so the table drops the rows of any earlier
      // component.
      this.m_showEntityTableModel = new SortableModel(this.m_entityFileList);
      List sort = new ArrayList();
      // Sorts on the fileName property in ascending order.
      sort.add(new SortCriterion("fileName", true));

      this.m_showEntityTableModel.setSortCriteria(sort);
    }
    catch (ComponentException | StorageException | SQLException e) {
      s_log.severe("Error was encountered -", e);

      String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", NLSUtil.getClientLocale());

      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errorMessage), new LocalizedMessage(errorMessage));
    }
    finally
    {
      UIUtil.clearSwlibContext();
    }
  }

  public SortableModel getShowEntityTableModel()
  {
    return this.m_showEntityTableModel;
  }

  public void setShowEntityTableModel(SortableModel data)
  {
    this.m_showEntityTableModel = data;
  }

  /**
   * Returns zero until fillEntityFileModel has run.
   */
  public int getShowEntityTableSize() {
    if (this.m_entityFileList == null) {
      return 0;
    }
    return this.m_entityFileList.size();
  }

  public String getCachedEntitiesTitle() {
    AgentCacheNode cn = (AgentCacheNode)getSelectedCacheNode();
    if (cn != null) {
      String title = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CACHED_ENTITIES_TITLE", NLSUtil.getClientLocale());
      Object[] args = new Object[1];
      args[0] = cn.getName();
      MessageFormat mf = new MessageFormat(title, NLSUtil.getClientLocale());

      return mf.format(args);
    }
    return "";
  }

  /**
   * With no selection, an error is raised before any job is submitted. The returned job is the one
   * to pass to setLastSubmittedJob.
   */
  public Job resyncCacheNode() {
    AgentCacheNode cn = (AgentCacheNode)getSelectedCacheNode();
    if (cn == null) {
      s_log.severe("Internal Error: Reason - cache node can't be null", new Object[0]);
      String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", NLSUtil.getClientLocale());

      // A NullPointerException is created only to carry the generic message into
      // SWLibUtil.throwEMException.
      SWLibUtil.throwEMException(new NullPointerException(), errorMessage);
    }
    Job job = null;
    try {
      UIUtil.setSwlibContext();
      CacheManagerImpl cacheMgr = (CacheManagerImpl) CacheManagerFactory.getInstance().getCacheManager();

      // Submits the resync job. The caller keeps it through setLastSubmittedJob for the
      // confirmation text.
      job = cacheMgr.submitCacheNodeResync(cn);
    }
    catch (ProvisionContextException | SQLException | StorageException | ComponentException e)
    {
      s_log.severe("Internal Error: Reason - ", e);
      String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", NLSUtil.getClientLocale());

      SWLibUtil.throwEMException(e, errorMessage);
    }
    finally {
      UIUtil.clearSwlibContext();
    }
    return job;
  }

  /**
   * Follows the same flow as resyncCacheNode, with the same null check and the same error
   * handling, but submits a clear job.
   */
  public Job clearCacheNode() {
    AgentCacheNode cn = (AgentCacheNode)getSelectedCacheNode();
    if (cn == null) {
      s_log.severe("Internal Error: Reason - cache node can't be null", new Object[0]);
      String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", NLSUtil.getClientLocale());

      SWLibUtil.throwEMException(new NullPointerException(), errorMessage);
    }
    Job job = null;
    try {
      UIUtil.setSwlibContext();
      CacheManagerImpl cacheMgr = (CacheManagerImpl) CacheManagerFactory.getInstance().getCacheManager();

      job = cacheMgr.submitCacheNodeClear(cn);
    }
    catch (ProvisionContextException | SQLException | StorageException | ComponentException e)
    {
      s_log.severe("Internal Error: Reason - ", e);
      String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", NLSUtil.getClientLocale());

      SWLibUtil.throwEMException(e, errorMessage);
    }
    finally {
      UIUtil.clearSwlibContext();
    }
    return job;
  }

  public void showCachedFilesFetchListener() {
    this.m_showEntityTableModel = null;
  }

  public void setLastSubmittedJob(Job job) {
    this.m_lastSubmittedJob = job;
  }

  /**
   * Returns an empty string until a job has been recorded.
   */
  public String getJobExecutionId() {
    if (this.m_lastSubmittedJob == null)
      return "";
    return this.m_lastSubmittedJob.getExecutionId();
  }

  public String getJobName()
  {
    if (this.m_lastSubmittedJob == null)
      return "";
    return this.m_lastSubmittedJob.getJobName();
  }

  /**
   * The message is built only for the resync and clear job types. Any other type, or no job at
   * all, gives an empty string.
   */
  public String getConfMsgWithJob()
  {
    String confMsg = "";

    if (this.m_lastSubmittedJob == null) {
      return confMsg;
    }
    String jobName = getJobName();
    String jobType = this.m_lastSubmittedJob.getJobType();

    // The node name comes from the current selection at the time the message is built, not from
    // the job.
    if ("SwlibCacheNodeResync".equals(jobType)) {
      Object[] args = { jobName, getCacheNodeName() };

      confMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CACHE_RESYNCED", args, NLSUtil.getClientLocale());
    }
    else if ("SwlibCacheNodeClear".equals(jobType)) {
      Object[] args = { jobName, getCacheNodeName() };

      confMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CACHE_CLEARED", args, NLSUtil.getClientLocale());
    }

    return confMsg;
  }

  public String getConfMsg()
  {
    return this.m_confMsg;
  }

  public void setConfMsg(String confMsg) {
    this.m_confMsg = confMsg;
  }

  /**
   * This flag is passed to the view bean's initializeRow from getSelectionState.
   */
  public boolean getRefresh() {
    return this.m_refresh;
  }

  public void setRefresh(boolean refresh) {
    this.m_refresh = refresh;
  }

  public Map getInputMapParam()
  {
    return this.m_inputMapParam;
  }

  public void setInputMapParam(Map inputMap) {
    this.m_inputMapParam = inputMap;
  }

  /**
   * CacheException is not caught here and reaches the caller. Storage, component and SQL errors
   * are logged and given the generic message.
   */
  public void checkCacheNodeAccessibility() throws CacheException
  {
    try {
      UIUtil.setSwlibContext();
      CacheManagerImpl cacheMgr = (CacheManagerImpl) CacheManagerFactory.getInstance().getCacheManager();

      cacheMgr.checkCacheAccessibility(getSelectedAgentCacheNode());
    }
    catch (StorageException | ComponentException | SQLException e)
    {
      s_log.severe("Internal Error: Reason - ", e);
      String errorMessage = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", NLSUtil.getClientLocale());

      SWLibUtil.throwEMException(e, errorMessage);
    }
    finally {
      UIUtil.clearSwlibContext();
    }
  }
}
