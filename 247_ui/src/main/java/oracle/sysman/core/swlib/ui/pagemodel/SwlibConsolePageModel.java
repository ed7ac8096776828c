package oracle.sysman.core.swlib.ui.pagemodel;

import java.sql.SQLException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.core.sec.tenancy.beans.EMTenant;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.Favorite;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.FavoritesDAO;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.FavoritesDAOFactory;
import oracle.sysman.emInternalSDK.core.uifwk.ui.favorites.FavoritesViewAPI;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.swlib.pojo.AdvanceSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.BasicSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.Constants;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.core.swlib.pojo.UIFilter;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.SystemPermission;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Comment;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentCategory;
import oracle.sysman.emSDK.swlib.component.ComponentDescriptionState;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata;
import oracle.sysman.emSDK.swlib.component.MaturityType;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchResultFieldsEnum;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.RowKeyPropertyModel;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibContext;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibUtil;
import oracle.sysman.sdkImpl.core.swlib.ui.pagemodel.BaseSearch;
import oracle.sysman.sdkImpl.core.swlib.ui.pagemodel.EntityNode;
import oracle.sysman.sdkImpl.core.swlib.ui.pagemodel.FolderNode;
import oracle.sysman.sdkImpl.core.swlib.ui.pagemodel.SearchAttributeCriterion;
import oracle.sysman.sdkImpl.core.swlib.ui.pagemodel.SearchQueryDescriptor;
import oracle.sysman.sdkImpl.core.swlib.ui.pagemodel.SearchQueryPageDef;
import oracle.sysman.sdkImpl.core.swlib.ui.pagemodel.SwlibTreeModel;
import oracle.sysman.sdkImpl.core.swlib.ui.pagemodel.TableNode;
import oracle.sysman.swlib.common.CommonDAO;
import oracle.sysman.swlib.common.SwlibAccessControl;
import oracle.sysman.swlib.common.SwlibActionType;
import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.impl.component.ComponentImpl;
import oracle.sysman.swlib.impl.component.ComponentManagerImpl;
import oracle.sysman.swlib.impl.component.ComponentURN;
import oracle.sysman.swlib.impl.component.metadata.LaunchPoint;
import oracle.sysman.swlib.impl.component.metadata.TypeMetadataImpl;
import oracle.sysman.swlib.impl.component.search.SearchManagerImpl;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Extends BaseSearch, which supplies the query side used here: the basic and advanced descriptors,
 * getSearchManager, getFilters, getFilter, loadSearchPageDef and the search flags such as m_latest
 * and m_executedQuery. This class adds the console's tree, table, selection and action state on
 * top of them.
 */
@SuppressWarnings("oracle.jdeveloper.java.nested-assignment")
public class SwlibConsolePageModel extends BaseSearch
{
  private static final Logger s_log = Logger.getLogger("core.swlib.ui");
  /**
   * Name of the configuration property read by showHiddenEntitiesToSuperUser. When it is true, a
   * super user's searches and tree skip the hidden-entities filter.
   */
  private static final String SHOWHIDDENENTITIESTOSU = "oracle.sysman.core.swlib.showHiddenEntitiesToSuperUser";
  /**
   * Set to true by initializeData and reported by isRootUser. Nothing else in this class reads it.
   */
  boolean m_rootUser = false;
  /**
   * Entity types offered in the create menu. It is replaced with a fresh list each time
   * initializeMenu runs, so callers holding the old list do not see the new one.
   */
  List<EntityType> m_types = new ArrayList<EntityType>();
  EntityType m_selectedType;
  /**
   * Select items for the subtypes of m_selectedType, rebuilt by setSelectedType. For
   * ComponentType.COMPONENT the items are kept sorted by label; for other types they follow
   * metadata order.
   */
  List<SelectItem> m_subtypes;
  ComponentSubtype m_selectedSubtype;
  /**
   * Stays null until loadMaturityTypes builds the choices for the change-maturity dialog.
   */
  List<SelectItem> m_maturityTypes = null;
  // Represnets maturity of Selectied Entity
  MaturityType m_selEntMaturity;
  Map<String, List<ComponentSubtype>> m_subTypeMap = null;
  /**
   * Returns the map built by prepareAttachmentRegionInputParam. The notes and attachments dialogs
   * edit the ComponentState stored in it, and updateComments and updateAttachments save that same
   * object.
   */
  public Map getAttachmentRegionInputParam()
  {
    return m_attachmentMap;
  }

  /**
   * The title embeds the selected entity's name from getSelectedEntityDisplayName, which needs a
   * non-empty selection in the current view.
   */
  public String getNotesDialogTitle()
  {
    String displayName = getSelectedEntityDisplayName();
    Object[] args = {displayName};
    return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "NOTES_DLG_TITLE", args, NLSUtil.getClientLocale());
  }

  public String getAttachmentsTitle()
  {
    String displayName = getSelectedEntityDisplayName();
    Object[] args = {displayName};
    return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "ATTACHMENTS_DLG_TITLE", args,
                                     NLSUtil.getClientLocale());

  }

  /**
   * The hierarchical view is simply the inverse of m_flatView. Setting it through
   * setHierarchicalViewDisplayed does not run the selection sync that setFlatViewDisplayed
   * performs.
   */
  public boolean getHierarchicalViewDisplayed()
  {
    return !m_flatView;
  }

  public void setHierarchicalViewDisplayed(boolean treeView)
  {
    m_flatView = !treeView;
  }

  public boolean getFlatViewDisplayed()
  {
    return m_flatView;
  }

  public boolean isFlatView()
  {
    return m_flatView;
  }
  public String getLaunchingPageName()
  {
    return UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "SOFTWARE_LIBRARY_CONSOLE",
                                     NLSUtil.getClientLocale());
  }

  /**
   * Switching to the flat view selects the first table row and drops the tree selections, so later
   * getters that branch on m_flatView never see stale tree nodes. Switching back to the tree
   * leaves all selections as they are.
   */
  public void setFlatViewDisplayed(boolean flat)
  {
    m_flatView = flat;
    if (m_flatView)
    {
      // Selects row 0 of m_tableRows and refreshes the table-view privileges. With no rows it
      // clears those privileges instead.
      setTableSelectionState();

      m_selectedEntityNodes = null;
      m_selectedFolderNodes = null;
    }
  }

  /**
   * Map to hold input parameters to be passed to the Attachment dialog.
   */
  Map m_attachmentMap = new HashMap();

  /**
   * <p/>
   * Prepares input parameters to render the Attachment dialog.
   */
  public void prepareAttachmentRegionInputParam()
  {
    // Must run before the notes or attachments dialog opens. It loads the current ComponentState
    // of the selected entity into a new map under COMP_STATE_PARAM, and that state object is what
    // updateComments and updateAttachments later pass to updateComponent. The POPUP_POSITION entry
    // is a layout hint read by the dialog region.
    try
    {
      setSwlibContext();
      m_attachmentMap = new HashMap();
      ProvisioningRequest.setContextOnRecipient(getComponentManager());
      ComponentState comp = m_mgr.getComponentState(getSelectedEntityURN());

      m_attachmentMap.put(Constants.COMP_STATE_PARAM, comp);
      m_attachmentMap.put("POPUP_POSITION", "RIGHT_AFTER_ADD_BTN");
    }
    catch (ComponentException ce)
    {
      SWLibUtil.throwEMApplicationException(ce, s_log);
    }
  }

  /**
   * m_adminPriv is filled in init from SwlibAccessControl.hasStorageAdminPriv. It stays false
   * until init has run.
   */
  public boolean isAdminBTNEnabled()
  {
    return m_adminPriv;
  }
  /**
   * Full reset: it always returns to the tree view. reset(false) keeps the current view mode
   * instead.
   */
  public void reset()
  {
    reset(true);
  }
  /**
   * Restores the console to its unsearched state. The tree shows only latest revisions again, the
   * basic search mode is set, the match navigation is cleared, both tree selections are dropped,
   * and only the root folder is disclosed.
   */
  public void reset(boolean viewChange)
  {
    try
    {
      setSwlibContext();
      m_isBasicMode = true;
      //if view is changed from advanced mode query result(flat view) to folder view then don't change the view mode.
      m_flatView = viewChange ? false : m_flatView;
      // Replacing m_filter before getNewRootNode matters because the rebuilt FolderNodes take this
      // filter. A narrower filter left by a previous search would otherwise keep limiting the
      // tree.
      m_filter = getLatestRevisionFilter();
      getNewRootNode();
      List<String> keys = new ArrayList<String>();
      // Built the same way as in openTreeOneLevelUp, so its row key names the main root. Adding
      // that single key to the disclosure set opens exactly one level of the tree.
      FolderNode fn = new FolderNode(m_mgr.getRootCategory(), true, null);
      keys.add(fn.getRowKey());
      m_selectedEntityNodes = null;
      m_selectedFolderNodes = null;
      clearSearchedEntities();
      // New selection and disclosure sets are bound to the tree model before keys are added,
      // because RowKeySetTreeImpl resolves row keys against its collection model.
      m_selectionState = new RowKeySetTreeImpl();
      m_disclosedState = new RowKeySetTreeImpl();
      m_disclosedState.setCollectionModel(getBasicViewTreeModel());
      m_selectionState.setCollectionModel(getBasicViewTreeModel());
      m_disclosedState.add(keys);
      // The create menu is rebuilt here as well, so type metadata changes show up after a refresh.
      initializeMenu();
    }
    catch (ComponentException ce)
    {
      SWLibUtil.throwEMApplicationException(ce, s_log);
    }
    catch (SQLException sqle)
    {
      // SQL failures from the filter or root rebuild surface as a generic system error. The
      // SQLException is attached as the cause for the logs.
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error was encountered during refresh. Please check the logs for the details."), null,
          sqle);
      
    }
  }

  /**
   * Basic search mode gets a taller region (640px) than advanced mode (535px), since the advanced
   * query panel takes more vertical space.
   */
  public String getInlineStyle()
  {
    if (m_isBasicMode) return "height:640px";
    return "height:535px";
  }

  /**
   * Holds the result of isWriteableStorageConfigured, read in init. It stays true until init runs,
   * and isSwlibNotConfiguredMsgEnabled returns it unchanged.
   */
  private boolean m_swlibConfig = true;

  /**
   * This method tells whether SERVICE has been configured or not ,basically used to show the message in SWLIB Launching page
   */
  public boolean isSwlibNotConfiguredMsgEnabled()
  {
    return m_swlibConfig;
  }

  /**
   * Rebuilds the tree's top-level nodes from scratch. The main root category comes first, then,
   * when tenancy is on and the user is a root user with tenant privilege, one root per other
   * tenant. It refills the same list object that getBasicViewTreeModel hands to SwlibTreeModel
   * rather than creating a new list, and each FolderNode gets the current m_filter.
   */
  public void getNewRootNode() throws SQLException,ComponentException
    {
      ComponentCategory cg = SWLibUtil.getRootCategory();

      FolderNode fn = new FolderNode(cg, true, null, m_filter);
      // The null check lets this run before init has created the list. clear() then drops the
      // roots from any earlier build, so repeated calls never duplicate roots.
      if (m_basicViewRoot == null)  m_basicViewRoot = new ArrayList();
      m_basicViewRoot.clear();
      m_basicViewRoot.add(fn);

      //Add all the tenant root categories if the user is ROOT user and tenancy is enabled
      if (TenantUtil.isTenantEnabled() && TenantUtil.isRootUserWithTenantPriv())
      {
        String tenantId = null;
        String tenantName = null;
        List<EMTenant> tenantList = TenantUtil.getTenantsList();
        for(EMTenant tenant : tenantList)
        {
          tenantId = tenant.getTenantID();
          tenantName = tenant.getName();
          // The root tenant's category is already the first node, so it is skipped. For example,
          // with tenants root, A and B the list ends as three roots: main, A's root and B's root.
          if(TenantUtil.getRootTenantId().equals(tenantId)) continue;

          // The tenant-specific root lookup exists only on ComponentManagerImpl, so m_mgr must be
          // that implementation whenever the tenant branch is taken.
          cg = ((ComponentManagerImpl)m_mgr).getRootCategory(tenantId, tenantName);
          fn = new FolderNode(cg, true, null, m_filter);
          m_basicViewRoot.add(fn);
        }
      }

    }

  /**
   * This method is used to update notes in a component
   * It gets called on click of 'OK' on the Notes region
   */
  public String updateComments()
  {
    // Saves the note typed in the Notes dialog by writing the whole ComponentState held in
    // m_attachmentMap, which creates a new revision of the entity. It returns a message naming the
    // entity with its new and old revision. prepareAttachmentRegionInputParam must have filled
    // m_attachmentMap first.
    String inlineMsg = null;
    String selEntityName = getSelectedEntityDisplayName();
    String newRev = null, oldRev = null;
    boolean isNewNoteAdded = false;
    try
    {
      setSwlibContext();
      ProvisioningRequest.setContextOnRecipient(getComponentManager());
      ComponentState cs = (ComponentState)m_attachmentMap.get(Constants.COMP_STATE_PARAM);
      List<Comment> comments = cs.getComments();

      // A comment with no created date has not been stored yet, which marks it as the note added
      // in this dialog. One such comment is enough to proceed; for example, two stored notes plus
      // one new note pass.
      for (Comment cm : comments)
      {
        if (cm.getCreatedDate() == null)
        {
          isNewNoteAdded = true;
          break;
        }
      }

      // If every comment already has a created date, no note was added. The method stops with an
      // ERR_ADD_NOTES_MSG error and updateComponent is never called.
      if (!isNewNoteAdded)
      {
        inlineMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "ERR_ADD_NOTES_MSG", null, NLSUtil.getClientLocale());

        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(
                inlineMsg), new LocalizedMessage(inlineMsg));        
      }

      // The version is read before the update because updateComponent returns a component carrying
      // the new revision. Both values appear in ENTITY_CHANGE_LBL in the order name, new, old.
      oldRev = cs.getVersion();

      Component comp = m_mgr.updateComponent(cs, true);
      newRev = comp.getVersion();    
      Object[] args = {selEntityName, newRev, oldRev};
      inlineMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "ENTITY_CHANGE_LBL", args,
                                            NLSUtil.getClientLocale());
      
      
     
    }
    catch (ComponentException ce)
    {      
      SWLibUtil.throwEMApplicationException(ce, s_log);
    }
    return inlineMsg;
  }

  /**
   * Saves attachment edits made on the ComponentState from prepareAttachmentRegionInputParam.
   * Unlike updateComments, it does not check whether anything changed. Its message uses the order
   * name, new revision, old revision.
   */
  public String updateAttachments()
  {
    String inlineMsg = null;
    String selEntityName = getSelectedEntityDisplayName();
    String newRev = null, oldRev = null;
    try
    {
      setSwlibContext();
      ProvisioningRequest.setContextOnRecipient(getComponentManager());
      ComponentState cs = (ComponentState)m_attachmentMap.get(Constants.COMP_STATE_PARAM);
      oldRev = cs.getVersion();

      Component comp = m_mgr.updateComponent(cs, true);
      newRev = comp.getVersion();  
      
      Object[] args = {selEntityName, newRev, oldRev};
      inlineMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "ATTACHMENT_SAVED_SUCC_MSG", args,
                                            NLSUtil.getClientLocale());
  
      //Refresh the navigator when an attachment is added in the tree view.
      if(!m_flatView)
      {
        // In tree view the roots are rebuilt and the returned component, which carries the new
        // revision, is reselected. The table view is left untouched.
        this.getNewRootNode();
        this.addEntitySelectionState(comp);
      }

    }
    catch (ComponentException ce)
    {      
      SWLibUtil.throwEMApplicationException(ce, s_log);      
    }
    
    catch (SQLException sle) {
      throw new EMSystemException(MessageType.ERROR,
          new LocalizedMessage(
              "An error was encountered during adding the attachments. Please check the logs for the details."),
          null, sle);
    }
    return inlineMsg;
  }

  /**
   * Reads the first selected entity of the current view. The matching selection list must be
   * non-empty, because get(0) is called without a check.
   */
  public MaturityType getCurrentMaturityOfSelEntity()
  {
    MaturityType currentMaturity;
  
    if(!m_flatView)
      currentMaturity = m_selectedEntityNodes.get(0).getCurrentMaturity();
    else
      currentMaturity = m_selectComp.get(0).getCurrentMaturity();
   
    return  currentMaturity;
  }

  public List<SelectItem> getMaturityTypes()
  {
    return m_maturityTypes;
  }

  /**
   * <p/>
   * Gets the maturity type of the selcted entity and filters out the current maturity from all mat types avialable.
   */
  public void loadMaturityTypes()
  {
    // Offers every maturity except the current one. As a side effect m_selEntMaturity ends as the
    // last type added. For example, with types A, B, C and current B, the items are A and C and
    // the preselected value is C.
    MaturityType curMat = getCurrentMaturityOfSelEntity();
    MaturityType[] maturities = MaturityType.getAllTypes();
    m_maturityTypes = new ArrayList<SelectItem>();
    for (MaturityType mat : maturities)
    {
      if (!mat.equals(curMat))
      {

        SelectItem sitem = new SelectItem(mat, mat.getKey().localize(NLSUtil.getClientLocale()));
        m_selEntMaturity = mat;
        m_maturityTypes.add(sitem);
      }
    }
  }

  public void setMaturityOfSelEnt(MaturityType mat)
  {
    m_selEntMaturity = mat;
  }

  public MaturityType getMaturityOfSelEnt()
  {
    return m_selEntMaturity;
  }

  /**
   * <p/>
   *
   *
   * @return: Title of the Change Maturity dialog.
   */
  public String getMaturityDlgTitle()
  {

    Object[] args = {getSelectedEntityDisplayName()};
    return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CHANGE_MATURITY_TITLE", args, NLSUtil.getClientLocale());

  }

  /**
   * <p/>
   *
   *
   * @return: Updates the maturity of the selected entity and refreshes the current view.
   */
  public String updateMaturity()
  {

    // Applies m_selEntMaturity to the first selected entity. It then refreshes the view: in tree
    // view it rebuilds the roots and reselects the entity, in flat view it reruns the query.
    // Finally it returns a success message with the entity's name, revision and new maturity.
    try
    {
      setSwlibContext();
      ProvisioningRequest.setContextOnRecipient(getComponentManager());
      Component cmp = null;
      URN entUrn;
      
      // The entity URN comes from the current view's first selected node, so the selection must
      // still be in place when the dialog's OK runs.
      if(!m_flatView)
    	  entUrn = m_selectedEntityNodes.get(0).getComponentUrn();
      else
    	  entUrn = m_selectComp.get(0).getComponentSummary().getUrn();
      	
      // The maturity update is only available on ComponentImpl, hence the cast of the fetched
      // component.
      cmp = m_mgr.getComponent(entUrn);
      ((ComponentImpl)cmp).updateMaturity(m_selEntMaturity);
      
           
      //Rebuild the tree and reselect the entity whose maturity was changed.
      if(!m_flatView)
      {
        // Repeats the steps of getNewRootNode inline, except that tenant roots here depend only on
        // isRootUserWithTenantPriv.
        ComponentCategory cg = m_mgr.getRootCategory();
        FolderNode fn = new FolderNode(cg, true, null, m_filter);
        m_basicViewRoot.clear();
        m_basicViewRoot.add(fn);
        //Add all the tenant root categories if the user is ROOT user with tenant privilege
        if (TenantUtil.isRootUserWithTenantPriv())
        {
          String tenantId = null;
          String tenantName = null;
          List<EMTenant> tenantList = TenantUtil.getTenantsList();
          for(EMTenant tenant : tenantList)
          {
            tenantId = tenant.getTenantID();
            tenantName = tenant.getName();
            if(TenantUtil.getRootTenantId().equals(tenantId)) continue;

            cg = ((ComponentManagerImpl)m_mgr).getRootCategory(tenantId, tenantName);
            fn = new FolderNode(cg, true, null, m_filter);
            m_basicViewRoot.add(fn);
          }
        }
        // Re-reads the component after the update so the reselected EntityNode shows the new
        // maturity.
        cmp = m_mgr.getComponent(entUrn);
        this.addEntitySelectionState(cmp);

      }
      else processQuery();
    } 

     catch (ComponentException ce)
     {
       SWLibUtil.throwEMApplicationException(ce, s_log);    
     }
    // The message is built after the try block and reads the selection again. In tree view that is
    // the node reselected above, so its revision is the current one.
    Object[] args = {getSelectedEntityDisplayName(), getSelectedEntityRevision(), m_selEntMaturity.getKey().localize(NLSUtil.getClientLocale())};
    String inlineMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "UPDATE_MAT_SUCC_MSG", args, NLSUtil.getClientLocale());
    return inlineMsg;

  }

  /**
   * Uses the title carried by the entity selection parameters from init. When that is null, it
   * falls back to the default title key in the SDK message bundle.
   */
  public String getPageTitle()
  {
    if (null == this.m_pageTitle)
    {
      ResourceBundle rb = ResourceBundle.getBundle(m_rscBundle, NLSUtil.getClientLocale());
      return rb.getString(DFLT_ENTITY_SEL_PAGE_TITLE);
    }
    else
    {
      return this.m_pageTitle;
    }
  }

  /**
   * Entry point for page load. The order matters: the context comes first, then cached privileges,
   * then init (which needs the privilege flags through addHiddenFilters), then the menu, and last
   * the saved searches, which read advSearchContext.
   */
  public void initializeData()
  {
    m_rootUser = true;
    if (m_rootUser)
    {
      setSwlibContext();
      initPrivModel();
      init();
      initializeMenu();
      initSavedSearches();
    }
  }
  /**
   * Optional folder to select on load. init uses it only when no entity URN was passed.
   */
  String m_folderStrURNParam = null;
  public void setFolderStrURN(String folderURN)
  {
    m_folderStrURNParam = folderURN;
  }
  /**
   * Optional entity to select on load. It takes precedence over the folder URN in init.
   */
  String m_entityStrURNParam = null;
  public void setEntityStrURN(String entityURN)
  {
    m_entityStrURNParam = entityURN;
  }
  /**
   * String form of the main root category's URN, recorded each time openTreeOneLevelUp finds the
   * root.
   */
  String m_rootCatgStrURN = null;
   /**
    * Caches the user's create-any, import, export, super-user and tenant privileges and the user
    * name. The enable checks and addHiddenFilters read these fields instead of asking the access
    * control layer each time.
    */
   public void initPrivModel()
   {
     m_hasCreateAny = SwlibAccessControl.hasCreateAnyPriv();
     m_hasImportPriv = SwlibAccessControl.hasImportPriv();
     m_hasExportPriv = SwlibAccessControl.hasExportPriv();
  
     EMSecurityContext sc = EMSecurityContext.getSecurityContext();
  
     EMAuthzService authzService = sc.getEMAuthzService();

     m_superUser = authzService.checkEMPermission(new SystemPermission("SUPER_USER"));

     m_tenantDataAllowed =  SwlibAccessControl.hasTenantPriv() ;
     m_currentUser = EMExecutionContext.getExecutionContext().getEMUser();
    
  }

  private ComponentManager getComponentManager()
  {
    return m_mgr;
  }

  /**
   * -1 means no search has run yet. After a search it holds the number of matches, possibly 0.
   */
  int m_totalMatch = -1;
  /**
   * Zero-based position of the match currently selected in the tree, or -1 when there is none. The
   * increment and decrement methods step it.
   */
  int m_currentMatchedEntityIndex = -1;
  /**
   * Created once on first use by getBasicViewTreeModel and reused afterwards.
   */
  private ChildPropertyTreeModel m_basicTreeModel = null;
  /**
   * Top-level FolderNodes of the tree, filled by getNewRootNode.
   */
  List m_basicViewRoot = null;
  
  /**
   * Search parameters behind the page: the basic and advanced contexts, the conjunction and the
   * page title. init sets it and getEntitySelParamForMove reuses it.
   */
  EntitySelParam m_selParam = null;
  /**
   * Loads the console state. With an advSearchContext map it restores an advanced search: the
   * query context, AND/OR conjunction and latest-revision flag come from the map, and the query
   * runs at once. Without one it starts in basic mode with latest revisions and, for root users, a
   * tenant filter. It then reads privileges and storage configuration, builds the tree roots,
   * fills both query page definitions and decides which node to select or disclose.
   */
  public  void init()
  {
    try
    {
      SearchManager sm = getSearchManager();
      if (advSearchContext != null)
      {
        m_isBasicMode  = false;
        Map advMap = (Map)advSearchContext;

        // The map's values are strings or context objects stored under fixed keys. A missing
        // ADVSEARCHCONTEXT entry leaves m_selParam as it was.
        if(advMap.get("ADVSEARCHCONTEXT") != null)
        {
          AdvanceSearchContext advSc = (AdvanceSearchContext)advMap.get("ADVSEARCHCONTEXT");
          m_selParam = new EntitySelParam(new BasicSearchContext(), advSc);
        }
        String conj = (String)advMap.get("SELECTEDCONJUNCTION");
        if(conj!=null)
        {
          // Only the exact string "AND" selects AND; any other non-null value selects OR.
          m_advAndConjSearchFields = ("AND".equals(conj))?true:false;
        }
        if(advMap.get("LATESTREVISION") != null)
        {
          String latestRevision = (String)advMap.get("LATESTREVISION");
          // Only the string "true" restores the latest-revision tree filter. Any other value shows
          // all revisions, and only the hidden-entities rule is applied through addHiddenFilters.
          if("true".equals(latestRevision))
          {
            m_latestRevisionOperator = true;
            m_filter = getLatestRevisionFilter(); 
          }
          else
          {
            m_latestRevisionOperator = false; 
            m_filter = addHiddenFilters(sm, true, null);
          }
        }
      }
      else
      {
        m_isBasicMode  = true;
        AdvanceSearchContext advctx = new AdvanceSearchContext();
        // Root users with tenant privilege get a tenant filter covering all tenants in the
        // advanced context, so the tenant selector is part of the default query.
        if(TenantUtil.isRootUserWithTenantPriv())
        {
          List<UIFilter> flist = advctx.getUIFilters();
          Filter tenantfilter = ((SearchManagerImpl)sm).createTenantFilter(TenantUtil.getTenantsList());
          flist.add(new UIFilter(tenantfilter));
          advctx = new AdvanceSearchContext(flist); 
        }
        m_selParam = new EntitySelParam(new BasicSearchContext(), advctx);
        m_advAndConjSearchFields = true;
        m_latestRevisionOperator = true;
        m_filter = getLatestRevisionFilter();
      }
    
      //get the page title
      m_pageTitle = m_selParam.getPageTitle();
    
      BasicSearchContext bCtx = m_selParam.getBasicSearchContext();
      AdvanceSearchContext advCtx = m_selParam.getAdvanceSearchContext();
    
      // Storage admin privilege enables the admin button and the deleted-entities link.
      m_adminPriv = SwlibAccessControl.hasStorageAdminPriv();
      //check if service is configured or not
      StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
      m_swlibConfig = smgr.isWriteableStorageConfigured();
            
      // m_mgr is assigned before getNewRootNode because that method casts m_mgr for the tenant
      // roots.
      m_basicViewRoot = new ArrayList();
      m_mgr = ComponentManagerFactory.getInstance().getComponentManager();
      getNewRootNode();
    
      // Basic and advanced searches start with the same conjunction, taken from the selection
      // parameters.
      m_basicAndConj = m_selParam.isANDConj();
      m_advAndConj = m_selParam.isANDConj();

      // Load the parameter filters into the basic query definition.
      loadSearchPageDef(bCtx.getUIFilters(), false);
    
      // Load the parameter filters into the advance query definition.
      loadSearchPageDef(advCtx.getUIFilters(), true);
    
      // Execute Advanced Search query .
      if (advSearchContext != null)
      {
        // Only a restored advanced search runs immediately. Any earlier match navigation is
        // cleared first so the new results start at index 0.
        clearSearchedEntities();
        processQuery(m_advDescriptor);
      }
      m_selectionState = new RowKeySetTreeImpl();
      m_selectionState.setCollectionModel(getBasicViewTreeModel());
    
      /**
       * If URN passed as inParam then disclose the node with these URN and Mark it as selected. else disclose the root
       * node.
       */
      if (m_entityStrURNParam != null)
      {
        try
        {
          // The tree shows only latest revisions, so an entity URN is selected only when it names
          // the latest revision. For an older revision, a malformed URN, a missing component or an
          // SQL error, the root folder is simply disclosed instead.
          URN compURN = URN.fromString(m_entityStrURNParam);
          CommonDAO dao = new CommonDAO();
          boolean isLatest = dao.isLatestRevision(compURN.getGuid(), ((ComponentURN)compURN).getVersion());
          if (isLatest)
          {
            Component comp = m_mgr.getComponent(compURN);
            addEntitySelectionState(comp);
          }
          else
            openTreeOneLevelUp();
        }
        catch (ComponentException ce)
        {
          openTreeOneLevelUp();
        }
        catch (UrnException ue)
        {
          openTreeOneLevelUp();
        } catch (SQLException sqException) {
          openTreeOneLevelUp();
        }

      }
      else if (m_folderStrURNParam != null)
      {
        try
        {
          // A folder URN that cannot be parsed or found falls back to disclosing the root, like
          // the entity case.
          URN fnURN = URN.fromString(m_folderStrURNParam);
          ComponentCategory catg = m_mgr.getCategory(fnURN);
          addFolderSelectionState(catg);
        }
        catch (ComponentException ce)
        {
          openTreeOneLevelUp();
        }
        catch (UrnException ue)
        {
          openTreeOneLevelUp();
        }
      }
      else
        openTreeOneLevelUp();

    }
    catch (ComponentException ce)
    {      
      SWLibUtil.throwEMApplicationException(ce, s_log);
    }

    catch (Exception e)
    {
      // Any other failure during init is rethrown through SWLibUtil.throwEMException with no
      // context message.
      SWLibUtil.throwEMException(e, null);
    }
  }

  /**
   * Method returns the EntitySelParam based on selected filter and Tenant.
   *
   * @return
   */
  public EntitySelParam getEntitySelParamForMove()
  {
    // Builds the selection parameters for the entity picker used by multi-entity move. The filters
    // are ANDed: no hidden entities, the Oracle-owned filter created with false, root-tenant
    // entities only for root users, and, once a destination folder is chosen, nothing already in
    // that folder. It reuses m_selParam when present and hides the title field.
    SearchManager sm;

    try
    {
      UIUtil.setSwlibContext();
      sm = ComponentManagerFactory.getInstance().getSearchManager();
    }
    catch (Exception e)
    {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error was encountered. Please check the logs."), null,
          e);

    }

    BasicSearchContext bscctx = new BasicSearchContext();
    AdvanceSearchContext advctx = new AdvanceSearchContext();
    Filter OracleOwnedFilter = null, tenantfilter = null;

    Filter conjFilter = sm.createANDFilter();
    // An existing m_selParam from init is kept, so its page title and search contexts carry over
    // into the picker.
    if (null == this.m_selParam) m_selParam = new EntitySelParam(bscctx, advctx);

    Filter hiddenFilter = sm.createHiddenEntitiesFilter(false);
    if (null != hiddenFilter) ((ANDFilter)conjFilter).addFilter(hiddenFilter);

    OracleOwnedFilter = sm.createOracleOwnedFilter(false);
    if (null != OracleOwnedFilter) ((ANDFilter)conjFilter).addFilter(OracleOwnedFilter);

    List<EMTenant> tenantList = new ArrayList<EMTenant>();
    if (TenantUtil.isRootUserWithTenantPriv())
    {
      // Root users see only the root tenant's entities here, even though their console can show
      // every tenant.
      tenantList.add(TenantUtil.getTenantById(TenantUtil.getRootTenantId()));
      tenantfilter = ((SearchManagerImpl)sm).createTenantFilter(tenantList);
      if (null != tenantfilter) ((ANDFilter)conjFilter).addFilter(tenantfilter);
    }

    // Exclude entities that are already in the selected folder.
    URN newCatURN = (URN)m_FDSelCP.get(Constants.FD_SEL_SELECTED_FD_URN);
    Filter catFilter = null;
    if (null != newCatURN)
    {
      // The destination folder comes from the folder selector's output map, so this filter only
      // applies after a folder has been picked.
      catFilter = ((SearchManagerImpl)sm).createNotInDirectoryFilter(newCatURN.getGuid());
      if (null != catFilter) ((ANDFilter)conjFilter).addFilter(catFilter);
    }

    m_selParam.hideTitleField(true);
    // The combined AND filter becomes the picker's hidden filters, applied on top of whatever the
    // user searches for.
    m_selParam.setHiddenFilters(conjFilter, true);
    return m_selParam;
  }

  public Map getFolderSelectorInputMap()
  {
    return m_folderSelInputMap;
  }

  /**
   * Getter for the folder selector input map
   *
   * @return
   */
  public Map getFDSelMapCP()
  {
    return m_FDSelCP;
  }
  //Property introduced for displaying parent of selected entity *before* move  
  String m_parentPathOfSelEntity = "";
  //Property introduced for displaying parent of selected entity(s) *before* move  
  String m_parentPathOfSelEntities = ""; 
  /**
   * Text built by setNewFDSelMapMove naming the current parent path of the single entity being
   * moved.
   */
  public String getParentPathOfSelectedEntityStr()
  {
    return m_parentPathOfSelEntity;
  }
  
  /**
   * Despite the name, this returns the full path of the folder chosen in the selector under
   * FD_SEL_FULL_PATH_SEL_FD. It returns "" when no folder has been chosen yet.
   */
  public String getParentPathOfSelectedEntitiesStr()
  {
	  m_parentPathOfSelEntities = (String)m_FDSelCP.get(Constants.FD_SEL_FULL_PATH_SEL_FD);
	  	  
	  if(null == m_parentPathOfSelEntities)
		  return "";
	  
	  return m_parentPathOfSelEntities;
  }    
  /**
     * Setter for folder selector input map for move entity folder selector
     */
  public void setNewFDSelMapMove()
  {
    m_FDSelCP = new HashMap();
    String instrText = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "MOVE_ENT_INSTR_MSG", NLSUtil.getClientLocale());
    m_FDSelCP.put(Constants.FD_SEL_INSTR_TEXT, instrText);
    // Tells the selector which component id to partially refresh when a folder is picked.
    m_FDSelCP.put(Constants.FD_SEL_ID_TO_PPR, "mvS");
    
    String parentPath = "";
    Locale locale=null;

    try
    {
      setSwlibContext();
      ProvisioningRequest.setContextOnRecipient(getComponentManager());
      //get currently selected Entity
      URN urn = getSelectedEntityURN();
      Component comp = m_mgr.getComponent(urn);
      URN parentURN = comp.getParentCategoryUrn();	
      // The current parent cannot be chosen as the target, because moving there would change
      // nothing.
      m_FDSelCP.put(Constants.FD_SEL_URN_NOT_TO_BE_SEL, parentURN);
      String pathSep  = SWLibUtil.getLocalizedString(SWLibUtil.SDK_SWLIB_UI_BUNDLE,"PATH_SEP",NLSUtil.getClientLocale());  
            
          ComponentCategory cg = SWLibUtil.getRootCategory();   		          
          String rtCatgName = pathSep + cg.getDisplayName(NLSUtil.getClientLocale());
          locale = NLSUtil.getClientLocale();
          parentPath = rtCatgName + pathSep + m_mgr.getCategoryPath(parentURN, locale);
          
          Object[] args = {parentPath};
          m_parentPathOfSelEntity = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CURR_PARENT_FD_PATH", args,
              locale);
    }
    catch (ComponentException e)
    {
      SWLibUtil.throwEMApplicationException(e, s_log);
    }

    catch (SQLException e)
    {
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage("An error was encountered. Please see the logs for detail."), null, e);
    }

  }

  /**
     * Setter for folder selector input map for create like folder selector
     */
  public void setNewFDSelMapCreateLike()
  {
    m_FDSelCP = new HashMap();
    String instrText = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CREATE_LIKE_INSTR_TEXT", NLSUtil.getClientLocale());
    m_FDSelCP.put(Constants.FD_SEL_INSTR_TEXT, instrText);
    m_FDSelCP.put(Constants.FD_SEL_ID_TO_PPR, "cpS");

    String preF = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "COPY_OF_DEFLT_NAME", NLSUtil.getClientLocale());

    if(!m_flatView)
    {
    EntityNode en = m_selectedEntityNodes.get(0);
    m_copyEntityName = preF + en.getDisplayName();
    m_copyEntityDesc = en.getDescription();
    }
    else
    {
      TableNode tn = m_selectComp.get(0);
      m_copyEntityName = preF + tn.getDisplayName();
      m_copyEntityDesc = tn.getDescription();
    }
    

  }
    /**
     * Setter for folder selector input map
     */
    public void setNewFDSelMap()
    {
      m_FDSelCP = new HashMap();

      URN urn = null;
      if (null != m_selectedFolderNodes && m_selectedFolderNodes.size() > 0 && null != m_selectedFolderNodes.get(0))
      {
        urn = m_selectedFolderNodes.get(0).getUrn();
      }

      m_FDSelCP.put(Constants.FD_SEL_PRE_SELECTED_FD_URN, urn);
      String instrText = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CREATE_FOLDER_INSTR_TEXT", NLSUtil.getClientLocale());
      m_FDSelCP.put(Constants.FD_SEL_INSTR_TEXT, instrText);
      m_FDSelCP.put(Constants.FD_SEL_ROOT_ALLOWED, Constants.FD_SEL_ROOT_ALLOWED);
      m_FDSelCP.put(Constants.FD_SEL_ID_TO_PPR, "saveBtn");
      m_newFolderName = null;
      m_newFolderDesc = null;
    }

  /**
   * Makes the given category the only selected node. The selection set holds one path key from the
   * root down to the folder, and entity selections are dropped. Disclosure is left unchanged.
   */
  public void addFolderSelectionState(ComponentCategory catg) throws ComponentException
  {
    m_selectedEntityNodes = null;
    FolderNode selFn = new FolderNode(catg,null);
    m_selectedFolderNodes = new ArrayList();
    List<String> keys = new ArrayList<String>();
    addAncestorRowKeys(keys, selFn);
    m_selectionState = new RowKeySetTreeImpl();
    m_selectionState.setCollectionModel(getBasicViewTreeModel());
    m_selectionState.add(keys);
    m_selectedFolderNodes.add(selFn);
  }
  /**
   * Makes the given component the only selected node and refreshes the current user's privileges
   * on it. Folder selections are dropped. Callers that loop over several components end up with
   * only the last one selected.
   */
  public void addEntitySelectionState(Component comp) throws ComponentException
  {
    m_selectedFolderNodes = null;
    EntityNode selEn = new EntityNode(comp);
    m_selectedEntityNodes = new ArrayList();
    List<String> keys = new ArrayList<String>();
    // The key list becomes the root-to-entity path, as traced in addAncestorRowKeys1, and it is
    // added to the tree selection set as a single row key.
    addAncestorRowKeys(keys, selEn);
    m_selectionState = new RowKeySetTreeImpl();
    m_selectionState.setCollectionModel(getBasicViewTreeModel());
    m_selectionState.add(keys);
    m_selectedEntityNodes.add(selEn);

    // Refresh the current user's privileges on the selected entity.
    getCurrentUserPrivOnSelectedEntity(comp.getUrn(), comp.getVersion());
  }
  /**
   * Replaces the disclosure state so only the root folder is open. If getRootCategory returns
   * null, the new state is left empty.
   */
  public void openTreeOneLevelUp()
  {
    List<String> keys = new ArrayList<String>();
    ComponentCategory cg = null;
    try
    {
      cg = m_mgr.getRootCategory();
      if (cg != null)
      {
        m_rootCatgStrURN = cg.getUrn().toString();
        FolderNode fn = new FolderNode(cg, true, null);
        keys.add(fn.getRowKey());
      }
    }
    catch (ComponentException e)
    {
      SWLibUtil.throwEMApplicationException(e, s_log);
    }
    m_disclosedState = new RowKeySetTreeImpl();
    m_disclosedState.setCollectionModel(getBasicViewTreeModel());
    m_disclosedState.add(keys);
  }
  
  /**
   * An empty table says "no results" only after a query has run; before that it shows the
   * not-executed text. m_executedQuery is set by the query methods and cleared by
   * loadDefaultAdvSearch.
   */
  public String getEmptyText()
  {
    ResourceBundle rb = ResourceBundle.getBundle(m_rscBundle, NLSUtil.getClientLocale());
    String text = null;
    if (m_executedQuery)
      text = rb.getString(SEARCH_TABLE_EMPTY_TEXT);
    else
    text = rb.getString(SEARCH_TABLE_NOT_EXE_QUERY);
    return text;
  }

  public void setSelectionState(RowKeySet selState)
  {
    m_selectionState = selState;
  }
  public RowKeySet getSelectionState()
  {
    return m_selectionState;
  }

  public void setDisclosedState(RowKeySet disState)
  {
    m_disclosedState = disState;
  }
  public RowKeySet getDisclosedState()
  {
    return m_disclosedState;
  }
  
  /**
   * Starts the path key list with the entity's own key, then prepends its folder ancestors.
   */
  private void addAncestorRowKeys(List<String> keys, EntityNode comp) throws ComponentException
  {
    keys.add(comp.getRowKey());
    URN parentUrn = comp.getParentCategoryURN();
    addAncestorRowKeys1( keys, parentUrn);
  }
  /**
   * Prepends each ancestor folder's key while walking up from parentUrn, and finally prepends the
   * root. For an entity E in F2, inside F1, under the root, the list grows [E], [F2,E], [F1,F2,E],
   * then [root,F1,F2,E]. A null parent or a parent equal to the root yields [root, ...] directly.
   */
  private void addAncestorRowKeys1(List<String> keys,URN parentUrn) throws ComponentException
  {
    ProvisioningRequest.setContextOnRecipient(m_mgr);
    ComponentCategory rootCatg = m_mgr.getRootCategory();
    FolderNode fn = null;
    while (parentUrn != null && !parentUrn.equals(rootCatg.getUrn()))
    {
      ComponentCategory catg = m_mgr.getCategory(parentUrn);
      fn = new FolderNode(catg,null);
      keys.add(0, fn.getRowKey());
      parentUrn = catg.getParentCategoryUrn();
    }
    fn = new FolderNode(rootCatg, true, null);
    keys.add(0, fn.getRowKey());
  }

  /**
   * Same path building as for an entity, but starting from a folder node.
   */
  private void addAncestorRowKeys(List<String> keys, FolderNode ctg) throws ComponentException
  {
    keys.add(ctg.getRowKey());
    URN parentUrn = ctg.getParentCategoryURN();
    addAncestorRowKeys1(keys, parentUrn);
  }

  /**
   * Shows a one-based position. For example, index 0 of 5 matches is formatted with the arguments
   * 1 and 5.
   */
  public String getCurrentMatchedEntityText()
  {
    Object[] args = {m_currentMatchedEntityIndex + 1, m_totalMatch};
    return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CURRENT_MATCH_LBL", args, NLSUtil.getClientLocale());
  }

  public int getTotalMatchedEntitiesCount()
  {
    return m_totalMatch;
  }

  public int getCurrentMatchedEntitiesIndex()
  {
    return m_currentMatchedEntityIndex;
  }

  /**
   * Moves to the next match of the last search, selects it in the tree and resets the disclosure
   * to the root. The caller must keep the index below the match count, since the array is indexed
   * without a bounds check.
   */
  public void incrementCurrentIndex()
  {
    m_currentMatchedEntityIndex++;
    try
    {
      UIUtil.setSwlibContext();
      ProvisioningRequest.setContextOnRecipient(m_mgr);
      m_selectionState.clear();
      m_selectionState.setCollectionModel(getBasicViewTreeModel());
      ComponentSummary cs = m_matchedEntties[m_currentMatchedEntityIndex];

      try
      {
        Component comp = m_mgr.getComponent(cs.getUrn());
        addEntitySelectionState(comp);
        m_disclosedState.clear();
        openTreeOneLevelUp();
      }
      catch (ComponentException e)
      {
        // The match may have been deleted since the search ran. In that case the user gets
        // ENTITY_NOT_EXISTS with its name and version instead of a generic error.
        Object[] args = {(cs.getDisplayName(NLSUtil.getClientLocale())), cs.getVersion()};
        String errorMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "ENTITY_NOT_EXISTS", args,
                                                    NLSUtil.getClientLocale());
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errorMsg),null);       
      }
    }
    catch (SQLException sqe)
    {
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage("An error was encountered when search is being executed. Please check logs for details"),
                                  null, sqe);
    } catch (ComponentException e2) {
      SWLibUtil.throwEMApplicationException(e2, s_log);
    }
  }

  /**
   * Mirror of incrementCurrentIndex going backwards. The index must stay at 0 or above before the
   * array is read.
   */
  public void decrementCurrentIndex()
    {
      m_currentMatchedEntityIndex--;
      try
      {
        UIUtil.setSwlibContext();
        ProvisioningRequest.setContextOnRecipient(m_mgr);
        m_selectionState.clear();
        m_selectionState.setCollectionModel(getBasicViewTreeModel());

        ComponentSummary cs = m_matchedEntties[m_currentMatchedEntityIndex];

        try
        {
          Component comp = m_mgr.getComponent(cs.getUrn());
          addEntitySelectionState(comp);
          m_disclosedState.clear();
          this.openTreeOneLevelUp();
        }
        catch (ComponentException e)
        {
          Object[] args = {(cs.getDisplayName(NLSUtil.getClientLocale())), cs.getVersion()};
          String errorMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "ENTITY_NOT_EXISTS", args,
                                                      NLSUtil.getClientLocale());
          throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errorMsg),null);          
        }
      }
      catch (SQLException sqe)
      {
        throw new EMSystemException(MessageType.ERROR,
                                    new LocalizedMessage("An error was encountered when search is being executed. Please check logs for details"),
                                    null, sqe);
      } catch (ComponentException e2) {
        SWLibUtil.throwEMApplicationException(e2, s_log);
      }
    }

  /**
   * Returns the match navigation to its "no search" state: both counters at -1 and no results.
   */
  public void clearSearchedEntities()
  {
    m_totalMatch = -1;
    m_currentMatchedEntityIndex = -1;
    m_matchedEntties = null;
  }

  /**
   * Refreshes the console to latest revisions without leaving the flat view. In flat view it also
   * reselects the first table row.
   */
  public void setLatestRevisionFilter()
  {
    reset(false);
    if(m_flatView)
      setTableSelectionState();
  }

  /**
   * Runs the advanced query over all revisions (m_latest false) using the descriptor's saved
   * search definition. It fills the table and match list, then narrows the tree to the same filter
   * and selects the first match. It returns the matching summaries, or null when the search
   * failed.
   */
  public ComponentSummary[] processQuery(QueryDescriptor descriptor)
  {
    m_latest = false;
    ComponentSummary[] cs = null;
    try
    {
      SearchManager sm = getSearchManager();

      Filter filter = getFilters(((SearchQueryDescriptor)descriptor).getSavedSearchDef(), sm);

      EnumSet renderedColumns = null;
      // The flat table also shows each entity's folder path, so that column is requested only when
      // the table view is active.
      if (getFlatViewDisplayed())
      {
        //Add any extra fields required by our View
        renderedColumns = EnumSet.of(SearchResultFieldsEnum.CATEGORY_DISPLAY_PATH);
      }
      
      cs = ((SearchManagerImpl)sm).search(filter,m_latest ,false, renderedColumns);
         
      setTableRows(cs); 
      m_executedQuery = true;
      
      ProvisioningRequest.setContextOnRecipient(m_mgr);
      // The tree is rebuilt with the advanced filters, so it shows only folders and entities that
      // match the search.
      m_filter = getAdvModeFilters();
      this.getNewRootNode();                     
      setSelectionStateAfterSearch();

    }
    catch (ComponentException e2)
    {
      SWLibUtil.throwEMApplicationException(e2, s_log);    
    }
    catch (SQLException sqle)
    {
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage("An error was encountered when search is being executed. Please check logs for details"),
                                  null, sqle);
    } catch (EntitySearchException e) {
      SWLibUtil.throwEMException(e, e.getLocalizedMessage());
    }  
    // Reached only when no exception escaped above, so the flag means a search completed.
    setSearchPerformed(true);
    return cs;
  }
  
  
  /**
   * Syncs selection with the latest results. In flat view the first table row is selected, and in
   * tree view the first match is selected. With no matches the count becomes 0 and all entity
   * selections are cleared.
   */
  public void setSelectionStateAfterSearch() throws ComponentException  
  {
    if (m_flatView)
    {
      setTableSelectionState();       
    }
    m_totalMatch = (null != m_matchedEntties) ? m_matchedEntties.length : 0;

    if (null != m_matchedEntties && m_matchedEntties.length > 0)
    {
      m_currentMatchedEntityIndex = 0;
      
      ComponentSummary cs = m_matchedEntties[0];
      Component comp = m_mgr.getComponent(cs.getUrn());
      addEntitySelectionState(comp);
    }
    else
    {
      m_currentMatchedEntityIndex = -1;
      m_selectedEntityNodes = null;
      m_selectComp = null;
    }
  }
  /**
   * Wraps the given filter, which may be null, in a new AND filter. The hidden-entities filter is
   * added unless the user is a super user and the show-hidden property is true. For example, a
   * super user with the property false still gets the hidden filter. With a null filter and hidden
   * entities shown, the result is an empty AND filter.
   */
  public Filter addHiddenFilters(SearchManager sm,boolean and, Filter filter)
  {
    Filter conjFilter = sm.createANDFilter();
    if(filter != null)
        ((ANDFilter)conjFilter).addFilter(filter);

    if(!m_superUser || !showHiddenEntitiesToSuperUser())
    {
        Filter hiddenFilter = sm.createHiddenEntitiesFilter(false);
        ((ANDFilter)conjFilter).addFilter(hiddenFilter);
    }

    return conjFilter;
  }

  /**
   * Combines the latest-revision filter with the hidden rule. It is the default tree filter.
   */
  public Filter getLatestRevisionFilter() throws ComponentException, SQLException
  {
    SearchManager sm =
      getSearchManager();

    Filter latestRevFilter = sm.createLatestRevisionFilter();
    return addHiddenFilters(sm, true, latestRevFilter);
  }

  public Filter getAdvModeFilters() throws ComponentException, SQLException
  {
    SearchManager sm =
      getSearchManager();

    Filter filter = getFilters(((SearchQueryDescriptor)m_advDescriptor).getSavedSearchDef(),sm);

    return filter;
  }

  /**
   * Builds the tree filter after a basic search: the criterion filter ANDed with the
   * latest-revision and hidden filters.
   */
  public Filter getBasicModeFilters() throws ComponentException, SQLException
  {

    SearchManager sm =
      getSearchManager();

    AttributeCriterion currentCriterion = m_bDescriptor.getCurrentCriterion();
    SearchQueryPageDef.SearchFieldDef sfd = ((SearchAttributeCriterion)currentCriterion).getSearchFieldDef();

    Filter filter1 = getFilter(sm, sfd, true);
    Filter filter2 = getLatestRevisionFilter();

    ANDFilter filter = sm.createANDFilter(); 
    filter.addFilter(filter1);
    filter.addFilter(filter2);

    return filter;
  }

  /**
   * Runs the basic search over latest revisions only (m_latest true). The current criterion's
   * filter is combined with the hidden rule. It then fills the table and match list, narrows the
   * tree to the criterion, and selects the first match.
   */
  public ComponentSummary[] processBasicQuery(QueryDescriptor descriptor)
  {
    m_latest = true;
    ComponentSummary[] cs = null;
    try
    {
      SearchManager sm =
            getSearchManager();

      AttributeCriterion currentCriterion = descriptor.getCurrentCriterion();
      SearchQueryPageDef.SearchFieldDef sfd = ((SearchAttributeCriterion)currentCriterion).getSearchFieldDef();

      Filter filter = getFilter(sm, sfd, true);
      
      filter = addHiddenFilters(sm, m_basicAndConj, filter);
      
      EnumSet renderedColumns = null;
      if (getFlatViewDisplayed())
      {
        //Add any fields that are required by our View to the result fields
        renderedColumns = EnumSet.of(SearchResultFieldsEnum.CATEGORY_DISPLAY_PATH);
      }
      
      cs =  ((SearchManagerImpl)sm).search(filter,m_latest, false, renderedColumns);     
      
      setTableRows(cs);
      m_executedQuery = true;
      ProvisioningRequest.setContextOnRecipient(m_mgr);
      m_filter = getBasicModeFilters();
      this.getNewRootNode();
      setSelectionStateAfterSearch();
    }
    catch (ComponentException e2)
    {
      SWLibUtil.throwEMApplicationException(e2, s_log);    
    }
    catch (SQLException sqle)
    {
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage("An error was encountered when search is being executed. Please check logs for details"),
                                  null, sqle);
    } catch (EntitySearchException e) {
      SWLibUtil.throwEMException(e, e.getLocalizedMessage());
    }
    return cs;
  }

  /**
   * Stores the raw summaries for match navigation and builds one TableNode per summary. A null
   * array gives an empty table.
   */
  public void setTableRows(ComponentSummary[] comps) throws ComponentException 
  {
    m_matchedEntties = comps;
    List<TableNode> nodes = new ArrayList<TableNode>();
    if(comps != null)
    {
      for (ComponentSummary cs : comps)
      {
        TableNode tn = new TableNode(cs);
        nodes.add(tn);
      }
    }
    m_tableRows = nodes;
  } 
  
   /**
    * Filter given to each FolderNode when the roots are rebuilt. It decides which entities the
    * tree shows.
    */
   Filter m_filter;
  /**
   * Called with the tree's current selection. A null list clears both tree selections and the
   * tree-view privileges. Otherwise the nodes are split into entities and folders, and privileges
   * are read for the first entity only.
   */
  public void setSelectedNodesInBasicView(List selectedNodes)
  {
    if (selectedNodes == null)
    {
      m_selectedFolderNodes = null;
      m_selectedEntityNodes = null;

      m_hasViewPrivBView = false;
      m_hasEditPrivBView = false;
      m_hasManagePrivBView = false;

    }
    else
    {
      m_selectedFolderNodes = new ArrayList<FolderNode>();
      m_selectedEntityNodes = new ArrayList<EntityNode>();
      for (Object node : selectedNodes)
      {
        if (node instanceof EntityNode)
        {
          m_selectedEntityNodes.add((EntityNode)node);
        }
        else if (node instanceof FolderNode)
          m_selectedFolderNodes.add((FolderNode)node);
      }

      // Refresh the current user's privileges on the first selected entity.
      if (m_selectedEntityNodes.size() > 0)
      {
        URN urn = m_selectedEntityNodes.get(0).getComponentUrn();
        String ver = m_selectedEntityNodes.get(0).getRevision();
        getCurrentUserPrivOnSelectedEntity(urn, ver);
      }
    }
  }

  /**
   * Called with the table's current selection. A null or empty list clears the table-view
   * privileges and returns, and m_selectComp keeps its previous value in that case. Otherwise
   * privileges are read for the first row.
   */
  public void setSelectedComponents(List<TableNode> selectedNodes)
  {
    if (null == selectedNodes || selectedNodes.size() <= 0)
    {
      m_hasViewPrivAView = false;
      m_hasEditPrivAView = false;
      m_hasManagePrivAView = false;
      return;
    }
    m_selectComp = selectedNodes;

    // Refresh the current user's privileges on the first selected entity.
    URN urn = selectedNodes.get(0).getComponentSummary().getUrn();
    String ver = selectedNodes.get(0).getRevision();

    getCurrentUserPrivOnSelectedEntity(urn, ver);
  }


    /*
     * Complementary method associated with setSelectedComponentsForMove
     */
    public void validateFolderForMoveEntities(List<URN>pfolderNotToBeSelList, URN selectedFolderURN)
    {
      for(URN urn : pfolderNotToBeSelList)
      {
          if(null!=selectedFolderURN && selectedFolderURN.equals(urn))
          {
            LocalizedMessage msg = new LocalizedMessage(SWLibUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "SAME_SOURCE_DEST_ERR_MSG", NLSUtil.getClientLocale()));
            throw new EMApplicationException(MessageType.ERROR, msg,
                                             null);
          }

      }
    }

    /**
     * Adds entities picked for a multi-entity move to m_tableRows, which acts as the move list.
     * All entities must share the tenant of the first entity ever added. None may share a display
     * name with a row already listed or with another entity in the same batch, and none may
     * already sit in the chosen destination. The batch is appended only after every entity passes.
     */
    public void setSelectedComponentsForMove(List<ComponentSummary> comps)
      {
        if (null == m_FDSelCP)
        {
          m_FDSelCP = new HashMap();
          String instrText =
              UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "MOVE_ENT_INSTR_MSG", NLSUtil.getClientLocale());
          m_FDSelCP.put(Constants.FD_SEL_INSTR_TEXT, instrText);
          m_FDSelCP.put(Constants.FD_SEL_ID_TO_PPR, "mvS1");
        }
        URN selectedFolderURN = (URN)m_FDSelCP.get(Constants.FD_SEL_SELECTED_FD_URN);
      
        if(null != comps && comps.size() > 0)
        {
          ComponentSummary cs = comps.get(0);
          // The tenant is fixed by the first entity of the first batch and is kept for every later
          // batch.
          if(null == m_selectedTenant) m_selectedTenant = cs.getTenantId();
        }
        
        try
        {
            setSwlibContext();
          ProvisioningRequest.setContextOnRecipient(getComponentManager());
            
            if(null != comps) 
            {
              List<URN> pfolderNotToBeSelList = new ArrayList<URN>();
              Map<String, URN>findDupMap = new HashMap();
              List<TableNode> nodes = new ArrayList<TableNode>();
              for(ComponentSummary cs : comps)
              {
                if(!m_selectedTenant.equals(cs.getTenantId()))
                {
                  String msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "TENANTID_MISMATCH_ERR", NLSUtil.getClientLocale());
                  throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(msg), null);
                }
                
              // An entity whose display name matches one already in the list is rejected with
              // MOVE_ERR_MSG_1 naming it.
              if(null != m_tableRows)
                {
            for(TableNode etn : m_tableRows)
              {
              if (etn.getDisplayName().equals(cs.getDisplayName()))
                {
                Object[] args = {etn.getDisplayName()};
                String errMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "MOVE_ERR_MSG_1", args, NLSUtil.getClientLocale());
				          LocalizedMessage msg = new LocalizedMessage(errMsg);
				          throw new EMApplicationException(MessageType.ERROR, msg, null);               
                }
            }
                }
              
                TableNode tn = new TableNode(cs);
                nodes.add(tn);
              Component comp = m_mgr.getComponent(cs.getUrn());
                URN parentURN = comp.getParentCategoryUrn();
                
                // findDupMap is local to this batch, so a second entity with the same display name
                // in the same batch fails with MOVE_ERR_MSG_2.
                if(null == findDupMap.get(comp.getDisplayName()))
                {
                  findDupMap.put(comp.getDisplayName(), parentURN);
                  pfolderNotToBeSelList.add(parentURN);
                  /*
                  * Reject a selected folder that is already the parent folder of a component being moved.
                  */
                  if(null!=selectedFolderURN && selectedFolderURN.equals(parentURN))
                  {
                    LocalizedMessage msg = new LocalizedMessage(SWLibUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "SAME_SOURCE_DEST_ERR_MSG", NLSUtil.getClientLocale()));
                    throw new EMApplicationException(MessageType.ERROR, msg,
                                                     null);
                  }
                }
                else
                {
                  Object[] args = {comp.getDisplayName()};
                  LocalizedMessage msg = new LocalizedMessage(UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "MOVE_ERR_MSG_2", args,
                      NLSUtil.getClientLocale()));
                  throw new EMApplicationException(MessageType.ERROR, msg,
                      null);
                }
              }
              //Parent folders of all the selected entities, which must not be chosen in the folder selector.
              m_FDSelCP.put(Constants.FD_SEL_URNS_NOT_TO_BE_SEL, pfolderNotToBeSelList);
              // The parent list sent to the selector holds the parents of this batch only, not of
              // rows added in earlier batches.
              if(null ==m_tableRows)
                m_tableRows = new ArrayList<TableNode>();
              m_tableRows.addAll(nodes);
            }
        }
        catch (ComponentException e)
        {
          SWLibUtil.throwEMException(e, "Error was encountered while selecting entities for export.");
        }

      }
  /**
   * Reads the user's privileges on one entity revision into the tree or table field set, chosen by
   * m_flatView. Delete (manage) implies edit and view, and edit implies view. Each weaker check is
   * skipped once a stronger one passes; for example, with edit but not delete, the result is
   * manage false, edit true and view true.
   */
  public void getCurrentUserPrivOnSelectedEntity(URN urn, String ver)
  {
    try
    {
      UIUtil.setSwlibContext();
      if (!m_flatView)
      {
        m_hasManagePrivBView = SwlibAccessControl.hasDeletePriv(urn, ver);
        if (m_hasManagePrivBView)
        {
          m_hasViewPrivBView = true;
          m_hasEditPrivBView = true;
        }
        else
        {
          m_hasEditPrivBView = SwlibAccessControl.hasEditPriv(urn, ver);
          if (m_hasEditPrivBView)
          {
            m_hasViewPrivBView = true;
          }
          else
          {
            m_hasViewPrivBView = SwlibAccessControl.hasViewPriv(urn, ver);
          }
      
        }
      }
      else
      {
        m_hasManagePrivAView = SwlibAccessControl.hasDeletePriv(urn, ver);
        if (m_hasManagePrivAView)
        {
          m_hasViewPrivAView = true;
          m_hasEditPrivAView = true;
        }
        else
        {
          m_hasEditPrivAView = SwlibAccessControl.hasEditPriv(urn, ver);
          if (m_hasEditPrivAView)
          {
            m_hasViewPrivAView = true;
          }
          else
          {
            m_hasViewPrivAView = SwlibAccessControl.hasViewPriv(urn, ver);
          }
      
        }
      }
    }    
    catch (ComponentException ce)
    {      
      SWLibUtil.throwEMApplicationException(ce, s_log);      
    }
    catch (SQLException sqe)
    {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error was encountered.Please see the logs for detail."), null,
          sqe);
      
    }
  }

  /**
   * Reads the manage flag of the view currently shown, so it reflects the last selection made in
   * that view.
   */
  public boolean hasManagePrivOnSelEntity()
  {
    if ((!m_flatView && m_hasManagePrivBView) || (m_flatView && m_hasManagePrivAView))
      return true;
    return false;
  }

  public boolean hasEditPrivOnSelEntity()
  {
    if ((!m_flatView && m_hasEditPrivBView) || (m_flatView && m_hasEditPrivAView))
      return true;
    return false;
  }

  public boolean hasGrantAnyPrivilege()      
  {
    return SwlibAccessControl.hasPrivilege("SWLIB_GRANT_ANY_ENTITY_PRIV");
  }

  /**
   * Edit mode for the grant/revoke dialog when the user has grant-any privilege or manage or edit
   * privilege on the selection; otherwise view mode. The privileges are logged at finer level
   * first.
   */
  public String getGrantRevokeMode()
  {
    String mode = Constants.VIEW_MODE;
   
    boolean grantAnyPriv = hasGrantAnyPrivilege();
    boolean managePriv = hasManagePrivOnSelEntity(); 
    boolean editPriv = hasEditPrivOnSelEntity();
    if (s_log.isFinerEnabled())
        s_log.finer("Privileges of user |"+m_currentUser+"|"+ "Grant Any:"+grantAnyPriv+"|" + "Manage:"+managePriv+"|"+"Edit:"+editPriv+"|");

    if(hasGrantAnyPrivilege() || hasManagePrivOnSelEntity() ||  hasEditPrivOnSelEntity()) 
      mode = Constants.EDIT_MODE;
    return mode;
  }

  /**
   * Tree selection as path row keys, bound to the tree model whenever it is replaced.
   */
  RowKeySet m_selectionState = new RowKeySetTreeImpl();
  /**
   * Tree disclosure as path row keys; openTreeOneLevelUp leaves only the root here.
   */
  RowKeySet m_disclosedState = new RowKeySetTreeImpl();
  /**
   * Rows of the flat table. During a multi-entity move the same list holds the entities picked to
   * move.
   */
  List<TableNode> m_tableRows = null;
  RowKeySet m_tabSelectionState = new RowKeySetImpl();
  /**
   * Rows currently selected in the flat table.
   */
  List<TableNode> m_selectComp = null;




  public List<TableNode> getTableRows()
  {
    return m_tableRows;
  }

  public RowKeySet getTableSelectionState()
  {
    return m_tabSelectionState;
  }

  /**
   * Selects the first table row both in the table's row key set and in m_selectComp, and refreshes
   * the table privileges. With no rows, only the privileges are cleared.
   */
  public void setTableSelectionState()
  {
    if (null == m_tableRows || m_tableRows.size() <= 0)
    {
      setSelectedComponents(null);      
      return;
    }
    m_tabSelectionState = new RowKeySetImpl();
    m_tabSelectionState.setCollectionModel(getTableCollectionModel());
    TableNode tableNode = m_tableRows.get(0);

    m_tabSelectionState.add(tableNode.getRowKey());
    List<TableNode> selNodes = new ArrayList<TableNode>();
    selNodes.add(tableNode);
    setSelectedComponents(selNodes);
  }

  /**
   * Wraps the current rows in a new model on each call, keyed by each node's rowKey property.
   */
  public CollectionModel getTableCollectionModel()
  {
    return new RowKeyPropertyModel(getTableRows(), "rowKey");
  }

  boolean m_isBasicMode = true;


  

  public void setBasicMode(boolean basicMode)
  {
    m_isBasicMode = basicMode;
  }

  public boolean isBasicMode()
  {
    return m_isBasicMode;
  }

  /**
   * Menu item for one entity type: its localized name, its key string as id, and whether it has
   * subtypes. getSubtypes returns that flag, not a list.
   */
  public class EntityType
  {
    String m_displayName;
    ComponentType m_type;
    String m_internalName;
    boolean m_hasSubtype = true;

    public EntityType(ComponentType type, boolean hasSubtype)
    {
      m_type = type;
      m_hasSubtype = hasSubtype;
      m_internalName = type.getKey().toString();
      m_displayName = type.getKey().localize(NLSUtil.getClientLocale());
    }
    public boolean getSubtypes()
    {
      return m_hasSubtype;
    }

    public String getDisplayName()
    {
      return m_displayName;
    }

    public ComponentType getEntityType()
    {
      return m_type;
    }

    public String getId()
    {
      return m_internalName;
    }
  }
  /**
   * Type codes used by initializeMenu. The codes named OLD_* are left out of the create menu, and
   * the directive code is kept even without subtypes.
   */
  private static int DIRECTIVE_TYPE_CODE = 1;
  private static int OLD_NETWORK_TYPE_CODE = 2;
  private static int OLD_IMAGE_TYPE_CODE = 3;
  private static int OLD_SUITE_TYPE_CODE = 4;
  private static int OLD_SWRECONFIG_TYPE_CODE = 5;
  private static int OLD_GVMTMPL_TYPE_CODE = 6;
  private static int OLD_ISO_TYPE_CODE = 7;
  private static String m_rscBundle = "oracle.sysman.sdkImpl.core.swlib.ui.SdkcoreSwlibPublicUiMsg";
  private String SEARCH_TABLE_EMPTY_TEXT = "SEARCH_TABLE_EMPTY_TEXT";
  private String SEARCH_TABLE_NOT_EXE_QUERY = "SEARCH_TABLE_NOT_EXE_QUERY";
  private String DFLT_ENTITY_SEL_PAGE_TITLE = "DFLT_ENTITY_SEL_PAGE_TITLE";
  private String m_pageTitle = null;

  /**
   * Rebuilds the create menu from all component types. It skips the legacy codes and types whose
   * metadata is hidden. It keeps types that have subtypes, plus the directive type, which has
   * none; for example, a visible type with no subtypes and a code other than the directive code is
   * dropped.
   */
  public void initializeMenu()
  {
    try
    {
      m_types = new ArrayList<EntityType>();
      for (ComponentType type : ComponentType.getAllTypes())
      {
        int typeCode = type.getCode();
        if (typeCode == OLD_NETWORK_TYPE_CODE || typeCode == OLD_IMAGE_TYPE_CODE || typeCode == OLD_SUITE_TYPE_CODE ||
            typeCode == OLD_SWRECONFIG_TYPE_CODE || typeCode == OLD_GVMTMPL_TYPE_CODE || typeCode == OLD_ISO_TYPE_CODE)
          continue;

        // check if the type is hidden
        ComponentTypeMetadata ctm = type.getMetadata();
        boolean hidden = false;
        if (ctm instanceof TypeMetadataImpl) {
          hidden = ((TypeMetadataImpl)ctm).isHidden();
        }

        if (hidden) continue;

        ComponentSubtype[] subtypes = type.getSubtypeIdentifiers();

        boolean hasSubtype = true;
        if (subtypes == null || subtypes.length < 1)
        {
          hasSubtype = false;
        }

        EntityType etype = new EntityType(type, hasSubtype);

        if (hasSubtype || (!hasSubtype && typeCode == DIRECTIVE_TYPE_CODE))
        {

          m_types.add(etype);

        }

      }
    }
    catch (ComponentException e)
    {
      SWLibUtil.throwEMApplicationException(e, s_log);    
    }
  }

  public List<EntityType> getTypes()
  {
    return m_types;
  }
  /**
   * Binds a new context holding the base class's connection and the current user for library calls
   * on this thread.
   */
  public void setSwlibContext()
  {
    ProvisioningRequest.setContext(new SWLibContext(getConnection(), EMExecutionContext.getExecutionContext().getEMUser()));
  }

  /**
   * Records the type chosen in the create menu and builds its subtype choices. A type without
   * subtypes just clears the selected subtype and leaves m_subtypes unchanged. Otherwise subtypes
   * that are hidden or not creatable from the UI are skipped. The first one kept, in metadata
   * order, becomes the default even when the list is shown sorted.
   */
  public void setSelectedType(EntityType selectedType)
  {
    m_selectedType = selectedType;

    if (!selectedType.getSubtypes())
    {
      m_selectedSubtype = null;
      return;
    }
    setSwlibContext();
    m_subtypes = new ArrayList<SelectItem>();
    try
    {
      ComponentSubtype [] subtypes = m_selectedType.getEntityType().getSubtypeIdentifiers();
      boolean setSelectedSubtype = false;
      for (ComponentSubtype subtype : subtypes)
      {
        //check if the subtype is hidden
        ComponentTypeMetadata ctm = subtype.getMetadata();
        boolean hidden = false;
        boolean createAllowed = true;
        if(ctm instanceof TypeMetadataImpl) {
            hidden = ((TypeMetadataImpl)ctm).isHidden();
            createAllowed = ((TypeMetadataImpl)ctm).isCreateOpAllowedFromUI();
        }

        if ( hidden || !createAllowed ) continue;

        if (!setSelectedSubtype)
        {
          m_selectedSubtype = subtype;
          setSelectedSubtype = true;
        }
        // Only COMPONENT subtypes are inserted in label order; other types keep metadata order.
        if (selectedType.getEntityType().equals(ComponentType.COMPONENT))
        {


    				  addSortedSubtypes(m_subtypes.listIterator(), new SelectItem(subtype, subtype
            .getKey().localize(NLSUtil.getClientLocale())));

        }
        else
        {


          m_subtypes.add(new SelectItem(subtype, subtype.getKey().localize(NLSUtil.getClientLocale())));

        }
      }

    }
    catch (ComponentException e)
    {
      SWLibUtil.throwEMApplicationException(e, s_log);      
    }
  }

  /**
   * Inserts the item before the first existing item whose label it does not exceed, or at the end.
   * For example, adding Beta to [Alpha, Gamma]: Beta is greater than Alpha so the loop goes on, it
   * is less than Gamma so previous() steps back and add places it before Gamma, giving [Alpha,
   * Beta, Gamma]. An equal label goes before its twin.
   */
  public void addSortedSubtypes(ListIterator subtypes, SelectItem subtype)
  {
    String label = subtype.getLabel();
    while (subtypes.hasNext())
    {
      SelectItem st = (SelectItem)subtypes.next();
      int outcome = label.compareTo(st.getLabel());
      if (outcome < 1)
      {
        // After next() there is always an element behind the cursor, so previous() moves the
        // cursor back in front of the element just compared, which is where add inserts.
        if (subtypes.hasPrevious())
        {
          subtypes.previous();
        }
        subtypes.add(subtype);
        return;
      }
    }
    subtypes.add(subtype); //add to end of the list if we get here
  }

  /**
   * <p/>
   *
   *
   * @return: Create Entity Pop Up Title
   */
  public String getCreateEntityPopUpTitle()
  {
    // With a type chosen the title names it; otherwise the type-free title is used with no
    // arguments.
    Object[] args = null;
    String result = null;
    if (m_selectedType != null && m_selectedType.getEntityType() != null)
    {
      String typeName = m_selectedType.getEntityType().getKey().localize(NLSUtil.getClientLocale());
      args = new Object[]{typeName};
      result = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CREATE_ENTITY_DLG_TITLE", args, NLSUtil.getClientLocale());

    }
    else
    {
      args = new Object[0];
      result = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CREATE_ENTITY_WITHOUT_TYPE_DLG_TITLE", args,
                                         NLSUtil.getClientLocale());
    }
    return result;


  }
  /**
   * <p/>
   *
   *
   * @return: the Localized name of Selected Directory
   */
  public String getSelectedDirectoryName()
  {
    // Name of the first selected tree folder, or null when no folder is selected.
    if (m_selectedFolderNodes != null && m_selectedFolderNodes.size() >= 1)
    {
      if (m_selectedFolderNodes.get(0) != null)
      {
        return m_selectedFolderNodes.get(0).getDisplayName();
      }
    }
    return null;
  }

  /**
   * <p/>
   *
   *
   * @return: the URN of Selected Directory
   */
  public String getSelectedDirectoryUrn()
  {
    if (m_selectedFolderNodes != null && m_selectedFolderNodes.size() >= 1)
    {
      if (m_selectedFolderNodes.get(0) != null)
      {
        return m_selectedFolderNodes.get(0).getUrn().toString();
      }
    }
    return null;
  }

  /*
     * Method is to get the name of the Entity
     */

  public String getSelectedEntityName()
  {
    // Unlike getSelectedEntityDisplayName, this returns "" rather than failing when the current
    // view has nothing selected.
    String name = null; 
     
    if(!m_flatView)
    name = null == m_selectedEntityNodes ||
           m_selectedEntityNodes.isEmpty() ? "" : m_selectedEntityNodes.get(0).getDisplayName();
    else
    name = null == m_selectComp ||
           m_selectComp.isEmpty() ? "" : m_selectComp.get(0). getDisplayName();
           
     return name;
   
  }

  public String getCreateLikePopupTitle()
  {

    String displayName = getSelectedEntityName();
    Object[] args = {displayName};
    return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CREATE_LIKE_ENTITY_DLG_TITLE", args, NLSUtil.getClientLocale());

  }



  /**
   * <p/>
   *
   *
   * @return: Title of Move Entity PopUp
   */
  public String getMovePopupTitle()
  {

    String displayName = getSelectedEntityName();
    Object[] args = {displayName};
    return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "MOVE_ENTITY_DLG_TITLE", args, NLSUtil.getClientLocale());

  }


  /**
   * <p/>
   *
   *
   * @return: URN of the selected Entity
   */
  public String getSelectedEntityUrn()
  {
    // Needs a selection in the current view, since toString is called on the URN directly.
    return getSelectedEntityURN().toString();
  }

  public ComponentSubtype getSelectedSubtype()
  {
    return m_selectedSubtype;
  }

  public void setSelectedSubtype(ComponentSubtype selectedSubtype)
  {
    m_selectedSubtype = selectedSubtype;
  }

  public List<SelectItem> getSubtypes()
  {
    return m_subtypes;
  }

  /**
   * Key string of the chosen subtype, passed as a parameter to the create flow; null when none is
   * chosen.
   */
  public String getSelectSubtype()
  {
    if(m_selectedSubtype != null)
    {
      return m_selectedSubtype.getKey().toString();
    }
    return null;
  }

  public String getSelectedTypeInParam()
  {

    if(m_selectedType != null)
      return m_selectedType.getId();
    return null;

  }

  /**
   * Input map for the parent-folder selector; setSelectedParentFolderNode reads its
   * "selectedFolder" entry.
   */
  Map m_fdSelInputMap = new HashMap();
  Map m_folderSelInputMap = new HashMap();
  /**
   * Shared in/out map of the folder selector. The set...Map methods fill its inputs, and the
   * selector writes back the chosen folder's URN and full path, which the create, copy and move
   * methods read.
   */
  Map m_FDSelCP = new HashMap();

  public Map getFolderSelInputMap()
  {
    return m_fdSelInputMap;
  }
  /**
   * Map passed in by the caller to restore an advanced search or favorite. When null, init starts
   * in basic mode.
   */
  private Object advSearchContext;

  public void setAdvSearchContext(Object advSearchContext)
  {
    this.advSearchContext = advSearchContext;
  }

  private boolean m_searchPerformed = false;

  public void setSearchPerformed(boolean searchPerformed)
  {
    this.m_searchPerformed = searchPerformed;
  }

  public boolean isSearchPerformed()
  {
    return this.m_searchPerformed;
  }

  /**
   * Rejects saving a search whose query string is already stored. The favorite id is the decimal
   * hashCode of the query string; for example, the string "abc" hashes to 96354. An empty query
   * gives a null id, which finds no favorite.
   */
  public void checkSavedSearch()
  {
    String id = null;
    String context = getQueryString();

    if (context != null && !"".equals(context.trim()))
    {
      id = Integer.toString(context.hashCode());
    }

    Favorite existingFav = lookupFavorite(id);

    if (existingFav != null)
    {
      Object[] args = new Object[] {existingFav.getName()};
      String failedMsg =
        UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "SAVEDSEARCH_EXISTS", args, NLSUtil.getClientLocale());

      throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(failedMsg),null);
    }

  }

  /**
   * <p/>
   * Resets New folder name and Description to selected foldername.
   */
  public void prepareEditFolder()
  {
    if (m_selectedFolderNodes != null && m_selectedFolderNodes.size() == 1)
    {
      FolderNode fn = m_selectedFolderNodes.get(0);
      m_newFolderDesc = fn.getDescription();
      m_newFolderName = fn.getDisplayName();
    }
    setAction("EDIT_FOLDER");
  }

    /**
     * Moves the selected entities to a folder.
     *
     * @return
     */
    public String moveEntities()
    {
      String inlineMsg = null;
      String fullPath = null;
      try
      {
        setSwlibContext();
        ProvisioningRequest.setContextOnRecipient(getComponentManager());
        List<URN> movingEntityURNs = getSelectedEntityURNSForMove();
          fullPath = (String)m_FDSelCP.get(Constants.FD_SEL_FULL_PATH_SEL_FD);
          Object[] args = {fullPath};
          // The success message is built before the move so fullPath is also available to the
          // error handler below.
          inlineMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "MOVE_ENTS_SUCC_MSG", args,
                                              NLSUtil.getClientLocale());         
                
        if (null == m_mgr)
          m_mgr = (ComponentManagerImpl)ComponentManagerFactory.getInstance().getComponentManager();

        ((ComponentManagerImpl)m_mgr).moveComponents(movingEntityURNs, (URN)m_FDSelCP.get(Constants.FD_SEL_SELECTED_FD_URN));
        // Each addEntitySelectionState call replaces the previous selection, so only the last
        // moved entity stays selected.
        if (!m_flatView)
        {
          getNewRootNode();
          Component comp = null;
          for (URN movingEntityURN : movingEntityURNs)
          {
            comp = m_mgr.getComponent(movingEntityURN);
            addEntitySelectionState(comp);
          }
        }

        
        return inlineMsg; 
      }
      catch (ComponentException | SQLException e)
      {
        // A constraint violation two causes deep is reported as a user error naming the folder,
        // MOVE_ERR_MSG. Every other failure becomes a system error.
        if (null != e.getCause() && e.getCause().getCause() instanceof SQLIntegrityConstraintViolationException)
        {
          Object[] args = {fullPath};
          String errMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "MOVE_ERR_MSG", args,
                                                    NLSUtil.getClientLocale());
          throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errMsg),
                                           null, null);  
        }
        throw new EMSystemException(MessageType.ERROR,
            new LocalizedMessage("An error was encountered during moving enities to the '" + fullPath + "' folder."), null, e);
      }
    }   
   
   /**
    * Removes the table's selected rows from the move list and recomputes the parent folders the
    * selector must not offer, from the rows that remain.
    */
   public void removeSelectedEntities()
     {      
       if(null!=m_tableRows)
        m_tableRows.removeAll(m_selectComp);
           
       setSwlibContext();
       ProvisioningRequest.setContextOnRecipient(getComponentManager());
         
       List pfolderNotToBeSelList = new ArrayList();
           
    	if(null!=m_tableRows)
    	{
    	  for(TableNode etn : m_tableRows)
          {
          	Component comp = null;
          	try {
					    comp = m_mgr.getComponent(etn.getComponentSummary().getUrn());
				    } catch (ComponentException e) {
					  SWLibUtil.throwEMApplicationException(e, s_log);
				    }
            URN parentURN = comp.getParentCategoryUrn();	
            pfolderNotToBeSelList.add(parentURN);
          }
  	  	m_FDSelCP.put(Constants.FD_SEL_URNS_NOT_TO_BE_SEL, pfolderNotToBeSelList);
		 }
     }      

  /**
   * Built once over m_basicViewRoot with rowKey as the key property and children as the child
   * property. Later root rebuilds refill that same list.
   */
  public TreeModel getBasicViewTreeModel()
  {
    if (m_basicTreeModel == null)
    {
      m_basicTreeModel = new SwlibTreeModel(m_basicViewRoot, "rowKey", "children");
    }
    return m_basicTreeModel;
  }

	/**
	* Inner Class: Represents buttons in Swlib window.
	* 
	*/
	public class Button
	{
	  /**
	   * Action this button performs; it decides which selection rule isEnabled applies.
	   */
	  Actions m_action;
	  
	  public Button(Actions name)
	  {
	    super();
	    m_action = name;
	  }
	  
    /**
     * <p/>
     * 
     * 
     * @return true if Button is enabled and false if not.
     */
    public boolean isEnabled()
    {
      
      // Selection facts come from the view currently shown. Edit and create permission are read
      // from the first selected node only.
      boolean isMultipleSelected = false;
      boolean isSingleSelected = false;
      boolean isEditAllowed = false;
      boolean isCreateAllowed = false;
      boolean isAnyRowSelected = false;

      if (!m_flatView)
      {
        if(null != m_selectedEntityNodes && m_selectedEntityNodes.size() >0)
        {
          isMultipleSelected  = m_selectedEntityNodes.size() > 1;
          isSingleSelected  = m_selectedEntityNodes.size() == 1;
          
          EntityNode en = m_selectedEntityNodes.get(0);
          isEditAllowed = en.isEditAllowed();
          isCreateAllowed = en.isCreateAllowed();
          isAnyRowSelected = true;
        }
      }
      else
      {
        if(null != m_selectComp && m_selectComp.size() >0)
        {
          isMultipleSelected  = m_selectComp.size() > 1;
          isSingleSelected  = m_selectComp.size() == 1;
          
          TableNode tn = m_selectComp.get(0);
          isEditAllowed = tn.isEditAllowed();
          isCreateAllowed = tn.isCreateAllowed();
          isAnyRowSelected = true;
        }
      }
      
      
      // Entity actions need a selected row. Since every Actions constant declares multi-select
      // false, they need exactly one row. EDIT, ADD_ATTACHMENT, CHANGEMAT and MOVE_ENTITY also
      // need the node to allow editing, and CREATE_LIKE needs it to allow creating.
      if(m_action.isOnEntity())
      { 
        boolean enabled = false;
        if(isAnyRowSelected)
        {
          enabled = m_action.isMultiSelectSupported()?isMultipleSelected:isSingleSelected;
      
          if((enabled) && (m_action.equals(Actions.EDIT) ||  m_action.equals(Actions.ADD_ATTACHMENT) ||  m_action.equals(Actions.CHANGEMAT) ||
        		  m_action.equals(Actions.MOVE_ENTITY)))
          {
        	enabled = enabled && isEditAllowed; 
          }
          else
            if((enabled) && m_action.equals(Actions.CREATE_LIKE))
            {
              enabled = enabled && isCreateAllowed;
            }
        }
        // Folder actions (EDIT_FOLDER, DELETE_FOLDER, CREATE) need exactly one selected folder.
        // Folders are cleared when the flat view is switched on.
        return enabled;
      }
      else return null != m_selectedFolderNodes && m_selectedFolderNodes.size() == 1;
    
    }

	}

    /**
     * Actions that correspond to Button Item of table.
     */
    public enum Actions
    {
      /**
       * The first argument says whether the action accepts several selected rows, and the second
       * whether it acts on an entity rather than a folder.
       */
      VIEW(false, true), EDIT(false, true), EDIT_FOLDER(false, false), DELETE(false, true), DELETE_FOLDER(false, false), ADD_ATTACHMENT(false,
                                                                                                                                      true),
      CREATE(false, false), CREATE_LIKE(false, true), CHANGEMAT(false, true), MOVE_ENTITY(false, true), STAGE(false, true), GRANT_REVOKE(false,
                                                                                                                                      true);
      boolean m_multiSelectAction;
      boolean m_onEntity;

      Actions(boolean multiSelectAction, boolean onentity)
      {
        m_multiSelectAction = multiSelectAction;
        m_onEntity = onentity;
      }

      boolean isMultiSelectSupported()
      {
        return m_multiSelectAction;
      }

      boolean isOnEntity()
      {
        return m_onEntity;
      }
    }

  /**
   * Name of the last submitted job, kept for display on the page.
   */
  private String m_lastJobName;
  String m_lastJobExecId;
  String m_sucMessage;

  public void setLastJobName(String jobName)
  {
    m_lastJobName = jobName;
  }

  public String getLastJobName()
  {
      return m_lastJobName;
  }

  public String getLastJobExecId()
  {
    return m_lastJobExecId;
  }

  public String getSucMessage()
  {
    return m_sucMessage;
  }

  public void setLastJobExecId(String id)
  {
    m_lastJobExecId = id;
  }

  public void setSucMessage(String msg)
  {
    m_sucMessage = msg;
  }



  /**
   * Locale-dependent width for the subtype popup: 400 for the Japanese, Chinese and Korean locale
   * constants compared with Locale.equals, and 50 for every other locale.
   */
  public int getSubTypePopupWidth()
  {
    // return dynamic width to make selectOne list stretch based on locale
    int width = 50;

    Locale clientLocale = NLSUtil.getClientLocale();
    if (!Locale.JAPANESE.equals(clientLocale) && !Locale.JAPAN.equals(clientLocale) && !Locale.CHINESE.equals(clientLocale) &&
        !Locale.KOREA.equals(clientLocale) && !Locale.KOREAN.equals(clientLocale))
    {
      width = 50;
    }
    else
    {
      width = 400;
    }

    return width;
  }

    /**
     * Result of saveSearch: whether the favorites store accepted the favorite, and the favorite
     * itself.
     */
    public static class SaveSearchResult
    {
        private boolean m_successful = false;
        private Favorite m_favorite = null;

        public SaveSearchResult(boolean successful, Favorite fav)
        {
            setSuccessful(successful);
            setFavorite(fav);
        }

        private void setSuccessful(boolean m_successful)
        {
            this.m_successful = m_successful;
        }

        public boolean isSuccessful()
        {
            return m_successful;
        }

        private void setFavorite(Favorite m_favorite)
        {
            this.m_favorite = m_favorite;
        }

        public Favorite getFavorite()
        {
            return m_favorite;
        }
    }

    /**
     * Saves the current advanced query as a favorite. It fails when a favorite with the same id
     * (query hash) exists. On success it reloads the favorites list, and it always clears the
     * typed name afterwards.
     */
    public SaveSearchResult saveSearch()
    {

        Favorite thisFav = generateCurrentFavorite();
        Favorite existingFav = lookupFavorite(thisFav.getId());

        if (existingFav != null)
        {
            Object[] args = new Object[] {existingFav.getName()};
            String failedMsg =
                UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "SAVEDSEARCH_EXISTS", args,
                                          NLSUtil.getClientLocale());

            throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(failedMsg),null);
        }
        else
        {
            FavoritesDAOFactory favoritesDAOFactory = FavoritesDAOFactory.getInstance();
            FavoritesDAO favoritesDAO = favoritesDAOFactory.getFavoritesDAO();
            boolean success = favoritesDAO.addFavorite(thisFav);

            saveSearchHelper(success);

            // clear the saved search name for next time.
            m_savedSearchName = null;
            return new SaveSearchResult(success, thisFav);
        }
    }

    /**
     * Reloads the favorite lists only after a successful insert, so a failed save leaves the
     * current list as it is.
     */
    public void saveSearchHelper(boolean success)
    {
        if (success)
        {
            initSavedSearches();
        }
    }


    /**
     * Current favorite captures the current search definition
     *
     * @return Favorite
     */
    public Favorite generateCurrentFavorite()
    {
        // With a user-entered name, the favorite is keyed by user (upper-cased), type and the
        // query-string hash, and stores the query string as its context. Without a name,
        // FavoritesViewAPI builds a default favorite.
        Favorite thisFav = null;
        if (m_savedSearchName != null)
        {
            String favType = "SAVED_SWLIB_SEARCHES";
            String username =
                EMExecutionContext.getExecutionContext().getEMUser().toUpperCase(Locale.getDefault());
            String name = m_savedSearchName;
            String id = null;
            String context = getQueryString();
            if (context != null && !"".equals(context.trim()))
            {
                id = Integer.toString(context.hashCode());
            }
            thisFav = new Favorite(username, favType, id);
            thisFav.setContext(context);
            thisFav.setName(name);
        }
        else
        {
            thisFav = FavoritesViewAPI.generateDefaultFavorite();
        }

        return thisFav;
    }

    /**
     * (Re)Initializes the saved search favorites list.
     */
    private void initSavedSearches()
    {
        // Reloads this user's saved searches and indexes them by id. When the page was opened with
        // an advSearchContext, the FAVID entry picks the active favorite and its last-visited time
        // is updated. A missing id leaves no active favorite and logs a warning.
        String username =
            EMExecutionContext.getExecutionContext().getEMUser().toUpperCase(Locale.getDefault());
        String favType = "SAVED_SWLIB_SEARCHES";
        FavoritesDAO favoritesDAO =
            FavoritesDAOFactory.getInstance().getFavoritesDAO();
        List<Favorite> savedSearches =
            favoritesDAO.findFavorites(username, favType);
        setSavedSearches(savedSearches);

        Map<String, Favorite> lookup = new HashMap<String, Favorite>();
        for (Favorite fav : savedSearches)
        {
            lookup.put(fav.getId(), fav);
        }
        setSavedSearchLookup(lookup);
        if(advSearchContext != null)
        {
          Map advMap = (Map)advSearchContext;

          String code = "";
          if(advMap.get("FAVID") != null)
          {
            code = (String)advMap.get("FAVID");
          }

          Favorite fav = getSavedSearchLookup().get(code);
          if(fav == null)
              s_log.warning("SWLIBSEARCH: Unable to load favorite as active favorite " +
                              this.getQueryString(), new Object[]{});
          setActiveSearchFavorite(fav);
          if(fav != null)
          {
            favoritesDAO.updateLastVisited(fav);
          }
        }
    }


    /**
     * Sets the savedSearches.
     *
     * @param savedSearches List<Favorite>
     */
    private void setSavedSearches(List<Favorite> savedSearches)
    {
        m_savedSearches = savedSearches;
    }

    /**
     * Saved searches of the current user, as loaded by initSavedSearches.
     */
    private List<Favorite> m_savedSearches;

    public List<Favorite> getSavedSearches()
    {
        return m_savedSearches;
    }


    private void setActiveSearchFavorite(Favorite activeSearchFavorite)
    {
        m_activeSearchFavorite = activeSearchFavorite;
    }

    public Favorite getActiveSearchFavorite()
    {
        return m_activeSearchFavorite;
    }
    private String m_queryString;


    /**
     * Saved searches by favorite id, used by lookupFavorite to detect duplicates.
     */
    private Map<String, Favorite> m_savedSearchLookup;
    private Favorite m_activeSearchFavorite;

    private void setSavedSearchLookup(Map<String, Favorite> savedSearchLookup)
    {
        m_savedSearchLookup = savedSearchLookup;
    }

    private Map<String, Favorite> getSavedSearchLookup()
    {
        return m_savedSearchLookup;
    }

    /**
     * Sets the queryString.
     *
     * @param queryString String
     */
    public void setQueryString(String queryString)
    {
        m_queryString = queryString;
    }

    
    /**
     * Types supported by saved searches, as given by SwlibSavedSearchHandler.
     */
    public List<String> getSupportedTypeList()
    {
      return Arrays.asList(SwlibSavedSearchHandler.getSupportedTypeArray());
    }
  
    /**
     * Gets the queryString.
     *
     * @return String
     */
    public String getQueryString()
    {
        // Serializes the advanced query through SwlibConsoleSearchModel and caches the text in
        // m_queryString. It returns "" when there is no advanced descriptor yet.
        if (getAdvQueryDescriptor() == null) return "";

        m_queryString =
                new SwlibConsoleSearchModel().getQueryString(getAdvQueryDescriptor());
        s_log.info("QueryString : " + m_queryString, null);
        return m_queryString;
    }

    /**
     * Name typed for a new saved search; saveSearch clears it after each attempt.
     */
    private String m_savedSearchName;

    /**
     * Returns null when the favorites have not been loaded yet or when no favorite has the given
     * id.
     */
    public Favorite lookupFavorite(String favID)
    {
        Favorite savedSearch = null;
        Map<String, Favorite> lookup = getSavedSearchLookup();
        if (lookup != null)
        {
            savedSearch = lookup.get(favID);
        }
        return savedSearch;
    }

    public void setSavedSearchName(String savedSearchName)
    {
        m_savedSearchName = savedSearchName;
    }

    public String getSavedSearchName()
    {
        return m_savedSearchName;
    }

    /**
     * The favorites are reloaded only when the manage dialog returns with an action other than
     * CANCEL or NAVIGATE.
     */
    public void handleManageSavedSearchesReturn(String action)
    {
        if (!"CANCEL".equals(action) && !"NAVIGATE".equals(action))
        {
            initSavedSearches();
        }
    }

    /**
     * Resolves this page model from view scope, so each view gets its own instance.
     */
    public static SwlibConsolePageModel getInstance()  
    {
      return (SwlibConsolePageModel)AdfUtil.resolveVariable("viewScope.core_swlib_console_pageModel");
     }


    /**
     * Resets the advanced search panel to its defaults: AND conjunction, latest revisions and no
     * active favorite. When tenancy is on and the user is a root user, a tenant filter covering
     * all tenants is included. m_executedQuery is cleared so the table shows the not-executed
     * text.
     */
    public void loadDefaultAdvSearch()
    {
      try
      {
        SWLibUtil.setSwlibContext();
        m_advAndConjSearchFields = true;
        m_searchPerformed = false; 
        cleanupForAdvLoad();
        m_latestRevisionOperator = true;
        AdvanceSearchContext advctx = new AdvanceSearchContext();
        List<UIFilter> flist = advctx.getUIFilters();
        //When tenancy enabled is true tenant selector must be rendered.
        if (TenantUtil.isTenantEnabled() && TenantUtil.isRootUserWithTenantPriv())
        {
          SearchManager sm = getSearchManager();
          Filter tenantfilter = ((SearchManagerImpl)sm).createTenantFilter(TenantUtil.getTenantsList());
          flist.add(new UIFilter(tenantfilter));
        }
        loadSearchPageDef(flist, true);
        setActiveSearchFavorite(null);
      }
      catch (ComponentException e)
      {
        SWLibUtil.throwEMApplicationException(e, s_log);
      }
      catch (SQLException e)
      {
        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("An error was encountered during refresh. Please check the logs for the details."), null,
            e);
      }
        m_executedQuery = false;
    }

  /**
   * Reads the show-hidden-entities property with a default of false and logs the value each time
   * it is called.
   */
  public static Boolean showHiddenEntitiesToSuperUser() {

    Boolean result = false;
    ConfigManager conf = ConfigManager.getInstance();

    result =
        conf.getBooleanProperty(SHOWHIDDENENTITIESTOSU, result);
    s_log.info("Value of property oracle.sysman.core.swlib.showHiddenEntitiesToSuperUser:"+result, new Object[]{});

    return result;
  }

  public String getEditFolderPopupTitle() {

    String folderName = getSelectedDirectoryName();

    Object[] args = { folderName };
    return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "EDIT_FOLDER_LBL", args, NLSUtil.getClientLocale());

  }

  /**
   * Renames and re-describes the first selected folder, using the new name for both its internal
   * and display name. It keeps the folder's parent, using the root when none is recorded. It then
   * rebuilds the tree, reselects the folder and returns the success message; with no folder
   * selected it returns null.
   */
  public String editFolder()
  {
      String inlineMsg = null;
      try
      {
        if (m_selectedFolderNodes != null && m_selectedFolderNodes.size() >= 1)
        {
          if (m_selectedFolderNodes.get(0) != null)
          {
            FolderNode folder = m_selectedFolderNodes.get(0);

            SWLibUtil.setSwlibContext();

            URN selectedFolderURN = folder.getUrn();
            ComponentManager mgr = ComponentManagerFactory.getInstance().getComponentManager();
            ComponentCategory cat = mgr.getCategory(selectedFolderURN);

            ComponentDescriptionState newFoldr = new ComponentDescriptionState(cat);

            newFoldr.setInternalName(m_newFolderName);
            newFoldr.setDisplayName(m_newFolderName);
            newFoldr.setDescription(m_newFolderDesc);
            
            URN parentUrn = cat.getParentCategoryUrn();
            if (parentUrn == null)
            {
              URN rootCatg = mgr.getRootCategory().getUrn();
              newFoldr.setParentUrn(rootCatg);
            }
            else
            {
                newFoldr.setParentUrn(parentUrn);
            }
            cat = mgr.updateCategory(newFoldr);        
            getNewRootNode();        
            Object[] args = {m_newFolderName};
            inlineMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "FD_UPDATE_SUC_MSG", args,
                                                NLSUtil.getClientLocale());
            addFolderSelectionState(cat);
          }
        }
      }
      catch (ComponentException e)
      {
        SWLibUtil.throwEMApplicationException(e, s_log); 
      }
      
      catch (SQLException sqle) {
        throw new EMSystemException(MessageType.ERROR,
            new LocalizedMessage(
                "An error was encountered during creating new folder " + m_newFolderName + ". Please see the logs for detail."),
            null, sqle);
      }
      return inlineMsg;
  }

  /**
   * Reads the tree selection only, whatever m_flatView is. It is true only when exactly one tree
   * entity is selected and that entity is hidden.
   */
  private boolean isEntityHidden()
  {
    boolean hidden = false;
    if (m_selectedEntityNodes != null && m_selectedEntityNodes.size() == 1)
    {
      EntityNode en = m_selectedEntityNodes.get(0);
      hidden = en.isHidden();
    }
    return hidden;
  }
  
    /**
     * Storage admin privilege, read in init.
     */
    boolean m_adminPriv = false;
    /**
     * True when the flat table is shown. Every selection getter and privilege check branches on
     * it.
     */
    boolean m_flatView = false;    
    boolean m_isFolderSelector = false;
    boolean m_hasCreateAny;
    boolean m_hasExportPriv;
    boolean m_hasImportPriv;
    /**
     * Super-user flag from initPrivModel. It also governs whether hidden entities are filtered.
     */
    boolean m_superUser;
    boolean m_hasStagePriv;
    boolean m_tenantDataAllowed;
    ComponentManager m_mgr = null;
  
    /**
     * Privileges on the selected tree entity (BView) and the selected table row (AView) are kept
     * separately, so switching views does not mix them.
     */
    boolean m_hasEditPrivBView;
    boolean m_hasViewPrivBView;
    boolean m_hasManagePrivBView;
  
    boolean m_hasEditPrivAView;
    boolean m_hasViewPrivAView;
    boolean m_hasManagePrivAView;
  
    String m_currentUser;
  
  
  
    /**
     * Matches of the last search, in result order, used by the match navigation.
     */
    ComponentSummary[] m_matchedEntties;
    /**
     * Tenant of the first entity added to the move list; later entities must match it.
     */
    private String  m_selectedTenant;  
  List<EntityNode> m_selectedEntityNodes = null;
  List<FolderNode> m_selectedFolderNodes = null;

    /**
     * View needs the tenant rule, a single selected entity and a node that is not hidden. No
     * per-entity view privilege is checked here.
     */
    public boolean isViewEnabled()
    {
      boolean  enabled = false;

      enabled = TenantUtil.checkActionAllowed(SwlibActionType.VIEW, getSelectedEntityTenantId())
                               && new Button(Actions.VIEW).isEnabled() && !isEntityHidden();

      return  enabled;
    }

    /**
     * The entity edit button is shown unless a tree folder is selected, in which case
     * isEditFolderRendered shows the folder one.
     */
    public boolean isEditEntityRendered()
    {
      if(m_selectedFolderNodes != null && m_selectedFolderNodes.size() > 0)
        return false;
      return true;
    }
    public boolean isEditFolderRendered()
    {
      if(m_selectedFolderNodes != null && m_selectedFolderNodes.size() > 0)
        return true;
      return false;
    }
    /**
     * Delegates to the entity or the folder rules depending on what is selected. With nothing
     * selected, editing is disabled.
     */
    public boolean isEditEnabled()
    {
      boolean enabled = false; 
      if(isEntitySelected())
      {
        enabled = isEditEntityEnabled();
      }
      else if(isFolderSelected())
      {
        enabled = isEditFolderEnabled();
      }
      return enabled;
    }
  
    /**
     * All four conditions must hold: the tenant allows edits, exactly one editable entity is
     * selected, the user can edit or manage it, and it is not hidden.
     */
    public boolean isEditEntityEnabled()
    {
      boolean enabled = false; 
  
      boolean actionAllowed = TenantUtil.checkActionAllowed(SwlibActionType.EDIT, getSelectedEntityTenantId());
      boolean buttonEnabled = new Button(Actions.EDIT).isEnabled();
      boolean hasPriv = hasManagePrivOnSelEntity() || hasEditPrivOnSelEntity();
      boolean notHidden = !isEntityHidden();
  
      enabled = actionAllowed && buttonEnabled && hasPriv && notHidden;
      return enabled;
    }
    /**
     * An entity needs the tenant rule, a single selection and manage (delete) privilege. A folder
     * follows isDeleteFolderEnabled.
     */
    public boolean isDeleteEnabled()
    {
      boolean enabled =  false;
  
      if(isEntitySelected())
      {
        enabled = TenantUtil.checkActionAllowed(SwlibActionType.DELETE, getSelectedEntityTenantId())
                               && new Button(Actions.DELETE).isEnabled() && hasManagePrivOnSelEntity();
      }
      else if(isFolderSelected())
      {
        enabled = isDeleteFolderEnabled();
  
      }
      return enabled;
    }
  
  
    /**
     * A folder can be deleted only when it has no children, is not Oracle owned, is owned by the
     * current user, and its tenant allows deletion.
     */
    public boolean isDeleteFolderEnabled()
    {
      boolean enabled =false;
      if(!isFolderSelected())
        return enabled;
  
      FolderNode fn = m_selectedFolderNodes.get(0);
      enabled = TenantUtil.checkActionAllowed(SwlibActionType.DELETE, fn.getTenantId())
                             && new Button(Actions.DELETE_FOLDER).isEnabled()
                             && (fn.getChildren()==null || fn.getChildren().size()<1)
                             && !fn.isOracleOwned()
                             && (fn.getOwner()!=null && fn.getOwner().equals(m_currentUser));
      return enabled;
    }
  
    /**
     * Same ownership and tenant rules as delete, plus a fixed set of standard folder internal
     * names that can never be edited.
     */
    public boolean isEditFolderEnabled()
    {
      if(!isFolderSelected())
        return false;
  
      boolean enabled =false;
      FolderNode fn = m_selectedFolderNodes.get(0);
      enabled = TenantUtil.checkActionAllowed(SwlibActionType.EDIT, fn.getTenantId())
                             && new Button(Actions.EDIT_FOLDER).isEnabled()
                             && !fn.isOracleOwned()
                             && (fn.getOwner()!=null && fn.getOwner().equals(m_currentUser));
                             
      // Do not allow editing of following standard folders
      if ( enabled && ("COMP_Components".equals(fn.getInternalName())
          || "COMP_Directives".equals(fn.getInternalName())
          || "COMP_Networks".equals(fn.getInternalName())
          || "COMP_Images".equals(fn.getInternalName())
          || "COMP_Suites".equals(fn.getInternalName())
          || "COMP_SwReconfigs".equals(fn.getInternalName())
          || "COMP_GVMTemplates".equals(fn.getInternalName())
          || "COMP_ISOs".equals(fn.getInternalName()) ) )
        enabled = false;
      
      return enabled;
    }
    /**
     * Attachments need the same rules as editing the entity: tenant, single editable selection,
     * edit or manage privilege, not hidden.
     */
    public boolean isAddAttachmentEnabled()
    {
      boolean enabled = false;
      if(isEntitySelected())
        enabled = TenantUtil.checkActionAllowed(SwlibActionType.EDIT, getSelectedEntityTenantId())
                               && new Button(Actions.ADD_ATTACHMENT).isEnabled()
                               && (hasManagePrivOnSelEntity() || hasEditPrivOnSelEntity())
                               && !isEntityHidden();
      return enabled;
    }
    public boolean isChangeMatEnabled()
    {
      boolean enabled = false;
      if(isEntitySelected())
        enabled = TenantUtil.checkActionAllowed(SwlibActionType.EDIT, getSelectedEntityTenantId())
                               && new Button(Actions.CHANGEMAT).isEnabled()
                               && (hasManagePrivOnSelEntity() || hasEditPrivOnSelEntity())
                               && !isEntityHidden();
      return enabled;
    }
    /**
     * Import and export depend only on cached privileges, not on the selection.
     */
    public boolean isExportEnabled()
    {
      return m_superUser || m_hasExportPriv;
    }
    public boolean isImportEnabled()
    {
      return m_superUser || m_hasImportPriv;
    }
    public boolean isDeletedEntitiesEnabled()
    {
      return m_adminPriv;
    }

    public boolean getDeletedEntitiesEnabled()
    {
      return isDeletedEntitiesEnabled();
    }

    public boolean isDftmEnabled()
    {
      return true;
    }
    /**
     * Grant and revoke need the tenant rule, a single selected entity that is not hidden. The
     * dialog's mode is then set by getGrantRevokeMode.
     */
    public boolean isGrantRevokeEnabled()
    {
      if(isEntitySelected())
        return TenantUtil.checkActionAllowed(SwlibActionType.GRANT, getSelectedEntityTenantId())
                               && new Button(Actions.GRANT_REVOKE).isEnabled()
                               && !isEntityHidden();
      return false;
    }
    /**
     * Staging needs view privilege on the selection in the current view. That flag is copied into
     * m_hasStagePriv on each call.
     */
    public boolean isStageEnabled()
    {
      if(!m_flatView)
        m_hasStagePriv = m_hasViewPrivBView;
      else
        m_hasStagePriv = m_hasViewPrivAView;
      return m_hasStagePriv && new Button(Actions.STAGE).isEnabled() && !isEntityHidden();
    }
    /**
     * Creating an entity needs exactly one selected folder that is not Oracle owned, create-any or
     * super-user privilege, and a tenant that allows edits.
     */
    public boolean isCreateEnabled()
    {
      boolean enabled = false;
      if(isFolderSelected())
        enabled = TenantUtil.checkActionAllowed(SwlibActionType.EDIT, m_selectedFolderNodes.get(0).getTenantId())
                               && new Button(Actions.CREATE).isEnabled()
                               && (m_superUser || m_hasCreateAny)
                               && !m_selectedFolderNodes.get(0).isOracleOwned();
      return enabled;
    }
    /**
     * Folders can be created only in tree view with create-any privilege. When a folder is
     * selected, it must belong to the caller's tenant.
     */
    public boolean isCreateFolderEnabled()
    {
      boolean enabled = m_hasCreateAny && !m_flatView;
      if(null!= m_selectedFolderNodes && m_selectedFolderNodes.size()>0)
      {
        if(!TenantUtil.getCallerTenantId().equals(m_selectedFolderNodes.get(0).getTenantId()))
          enabled = false;
      }
      return enabled;
    }
    /**
     * Create like binds the library context first, then needs the tenant rule, a single creatable
     * entity, create-any or super-user privilege, and a node that is not hidden.
     */
    public boolean isCreateLikeEnabled()
    {
      setSwlibContext();
      boolean enabled =false;
      enabled = TenantUtil.checkActionAllowed(SwlibActionType.CREATELIKE, getSelectedEntityTenantId())
                             && new Button(Actions.CREATE_LIKE).isEnabled()
                             && (m_superUser || m_hasCreateAny)
                             && !isEntityHidden();
      return enabled;
    }
    public boolean isFolderSelEnabled()
    {
      return m_isFolderSelector;
    }

   	/**
   	 * Without a selected entity the tenant check is skipped and the flag stays false. Every later
   	 * condition is ANDed onto it, so moving also stays disabled.
   	 */
   	public boolean isMoveEntityEnabled()
     {
       boolean enabled =false;
       if(isEntitySelected())
         enabled = TenantUtil.checkActionAllowed(SwlibActionType.EDIT, getSelectedEntityTenantId());
       enabled = enabled && new Button(Actions.MOVE_ENTITY).isEnabled()
                                 && (hasManagePrivOnSelEntity() || hasEditPrivOnSelEntity())
                                 && !isEntityHidden();
       return enabled;
     }

    public void setFolderSelectorEnabled( boolean enabled)
    {
      m_isFolderSelector = enabled;
    }
    /**
     * Parent folder chosen through the parent-folder selector; getParentFolder needs it to be set.
     */
    FolderNode m_selectedParentFolder = null;
    public String getParentFolder()
    {
      return m_selectedParentFolder.getDisplayName();
    }

    public void setParentFolder(String pfolder)
    {

    }

    /**
     * Copies the picked folder from the selector's input map. A missing pick keeps the previous
     * choice.
     */
    public void setSelectedParentFolderNode()
    {
      FolderNode  selectedFolder  =  (FolderNode)m_fdSelInputMap.get("selectedFolder");
  
      if(selectedFolder != null) {
        m_selectedParentFolder = selectedFolder;
      }
    }
    /**
     * Name for a folder being created or edited. setNewFDSelMap clears it and prepareEditFolder
     * fills it.
     */
    String m_newFolderName = null;
    public void setNewFolderName(String name)
    {
      m_newFolderName = name;
    }
    public String getNewFolderName()
    {
      return m_newFolderName;
    }
    String m_newFolderDesc = null;

  public void setNewFolderDesc(String desc)
    {
      m_newFolderDesc = desc;
    }

    public String getNewFolderDesc()
    {
      return m_newFolderDesc;
    }



    /**
     * The create-folder dialog is wider when it embeds the folder selector.
     */
    public int getCreateFolderDlgWidth()
    {
      return (m_isFolderSelector)?500:400;
    }

  FolderNode m_copyParenFolder = null;
  /**
   * Proposed name and description of a copy, prefilled by setNewFDSelMapCreateLike and editable by
   * the user.
   */
  String m_copyEntityName = null;
  String m_copyEntityDesc = null;

  /**
   * Setter for copy entity display name
   */
  public void setCopyEntityName(String name)
  {
    m_copyEntityName = name;
  }

  /**
   * getter for copy entity display name
   *
   * @return
   */
  public String getCopyEntityName()
  {
    return m_copyEntityName;
  }

  /**
   * Setter for copy entity display description
   */
  public void setCopyEntityDesc(String desc)
  {
    m_copyEntityDesc = desc;
  }

  /**
   * Getter for copy entity display description
   *
   * @return
   */
  public String getCopyEntityDesc()
  {
    return m_copyEntityDesc;
  }

  /**
   * Creates a folder under the folder chosen in the selector. Without a chosen folder it fails
   * with FD_CREATE_FAILED_MSG. It then rebuilds the tree, selects the new folder and returns a
   * message naming the folder and the parent path.
   */
  public String createFolder()
  {
    String inlineMsg = null;
    try
    {
      ComponentDescriptionState newFoldr = new ComponentDescriptionState();
      URN catgUrn = (URN)m_FDSelCP.get(Constants.FD_SEL_SELECTED_FD_URN);

      if (catgUrn == null)
      {
        String errorMsg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "FD_CREATE_FAILED_MSG",
                                                    NLSUtil.getClientLocale());
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(
                    errorMsg),null);
      }
      newFoldr.setParentUrn(catgUrn);
      newFoldr.setDisplayName(m_newFolderName);

      newFoldr.setDescription(m_newFolderDesc);

      ComponentCategory newCatg = UIUtil.createFolder(newFoldr);

      getNewRootNode();
      
      String fullPath = (String)m_FDSelCP.get(Constants.FD_SEL_FULL_PATH_SEL_FD);
      Object[] args = {m_newFolderName, fullPath};
      inlineMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "FD_CREATE_SUC_MSG", args,
                                          NLSUtil.getClientLocale());    
    
      addFolderSelectionState(newCatg); 
    }
    catch (ComponentException e)
    {
      SWLibUtil.throwEMApplicationException(e, s_log);     
    }

    catch (SQLException sqle)
    {
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage("An error was encountered during creating new folder " + m_newFolderName +
                                      ". Please see the logs for detail."), null, sqle);
    }
    return inlineMsg;
  } 
    
  /**
   * Needs a non-empty selection in the current view, since the first element is read without a
   * check.
   */
  public String getSelectedEntityDisplayName() 
  {
    String name = null; 
    
    if(!m_flatView)
      name = m_selectedEntityNodes.get(0).getDisplayName();
    else
      name = m_selectComp.get(0).getComponentSummary().getDisplayName();
      
    return name;
   
  }
  
  public String getSelectedEntityRevision()
  {
    String name = null;
    if(!m_flatView) 
      name = m_selectedEntityNodes.get(0).getRevision();
    else
      name = m_selectComp.get(0).getRevision();
      
    return name;
  }

  /**
   * Returns null when the current view's selection list is null. A non-null list must not be
   * empty.
   */
  public URN getSelectedEntityURN()
  { 
    URN entUrn = null;
    if(!m_flatView)
    { 
      if(null!= m_selectedEntityNodes)
        entUrn = m_selectedEntityNodes.get(0).getComponentUrn();
    }
    else
    {
      if(null!= m_selectComp)
        entUrn = m_selectComp.get(0).getComponentSummary().getUrn();    
    }
    
    return entUrn;
  }

  /**
   * Returns the URNs of every row in m_tableRows, in list order. m_tableRows must not be null.
   */
  public List<URN> getSelectedEntityURNSForMove()
  { 
    List<URN> entUrnList = new ArrayList<URN>();
    for(TableNode en : m_tableRows)
    {
    URN entUrn = en.getComponentSummary().getUrn();
    entUrnList.add(entUrn);
    }
    return entUrnList;
  }

  /**
   * Returns null in flat view. In tree view a folder must be selected.
   */
  public URN getSelectedFolderURN()
  {
    URN folderUrn = null;

    if(!m_flatView)
      folderUrn = m_selectedFolderNodes.get(0).getUrn();

    return folderUrn;
  }
  /**
   * Shows a folder's launch point only when the folder has one and the selection sits at depth 0
   * to 2 in the tree. With several selected keys, the depth of the last key iterated decides. With
   * no selection the depth stays -1 and the launch point is hidden.
   */
  public boolean isLaunchPointRendered(FolderNode fn)
  {
    LaunchPoint lp = fn.getLaunchPoint();
    if(lp == null) return false;

    RowKeySet rowKeys = this.getSelectionState();
    Iterator rowKeysIter = rowKeys.iterator();
    int depth = -1;
    while (rowKeysIter.hasNext())
    {
      Object selectedKey = rowKeysIter.next();
      depth = m_basicTreeModel.getDepth(selectedKey);
    }
    if(depth >= 0 && depth <=2)
        return true;
    return false;
    
  }
  private boolean m_launchPointVisible = false;
  /**
   * True when any selected folder passes isLaunchPointRendered. The flag is reset to false on
   * every call.
   */
  public void setLaunchPointVisibility(List selectedNodes)
  {
    m_launchPointVisible = false;
    if(selectedNodes != null)
    {
      for (Object node : selectedNodes)
      {
        if(node instanceof FolderNode)
        {
          FolderNode fn = (FolderNode)node;
          if(isLaunchPointRendered(fn))
            m_launchPointVisible = true;
        }
      }
    }
  }
  public boolean isLaunchPointVisible() {
    return m_launchPointVisible;
  }
  
    /**
     * Display name of the first selected folder's launch point, or null when no folder or launch
     * point is selected.
     */
    public String getSelectedFolderLaunchPoint()
    {
      String name = null;
      if(m_selectedFolderNodes == null || m_selectedFolderNodes.size() == 0 ||
        !(m_selectedFolderNodes.get(0) instanceof FolderNode)  )
        return name;
  
      FolderNode fn = m_selectedFolderNodes.get(0);
        LaunchPoint lp = fn.getLaunchPoint();
      if(lp == null) return name;

  
      return lp.getDisplayName();
    }
 
  /**
   * Navigates to the selected folder's launch point and passes the folder URN to the target page.
   * A URL that starts with goto_ is used as the outcome directly. Any other URL is passed as
   * sdk_page_id with the goto_sdk_page outcome. It returns null when there is no folder or launch
   * point.
   */
  public String processExternalNavigation()
  {
    String retValue = null;
    if(m_selectedFolderNodes == null || m_selectedFolderNodes.size() == 0 ||
        !(m_selectedFolderNodes.get(0) instanceof FolderNode)  )
        return retValue;

    FolderNode fn = m_selectedFolderNodes.get(0);
      LaunchPoint lp = fn.getLaunchPoint();
      if(lp == null) return retValue;
  
    InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
    Map ipmbMap = ipmb.getParams();
    ipmbMap.put(Constants.SWLIB_REFERRAL_FOLDER_URN,fn.getUrn().toString());
    if(lp.getUrl().startsWith("goto_"))
    {
      retValue = lp.getUrl();
    }
    else
    {
      ipmbMap.put("sdk_page_id",lp.getUrl());
      retValue = "goto_sdk_page";
    }
    return retValue;
  }

  /**
   * Shows the total match count; it reads -1 before any search has run.
   */
  public String getTotalMatchedInBasicSearch()
  {
    Object[] args = {m_totalMatch};
    return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "TOTAL_MATCH_TEXT", args, NLSUtil.getClientLocale());
  }    

    /**
     * Logs the real error at severe level, then always throws a generic localized error, so the
     * user never sees the underlying cause.
     */
    public void throwEMApplicationException(String ctxMsg, Exception e, Logger logger)
    {
      logger.severe(ctxMsg, e);
      Locale locale = NLSUtil.getClientLocale();
      String error = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "GENERIC_ERR_MSG", locale);

      LocalizedMessage lm = new LocalizedMessage(error);
      throw new EMApplicationException(MessageType.ERROR, lm,null);
    }

  /**
    * Copies the selected entity into the folder chosen in the copy pop-up
    * and, in the tree view, selects the new copy.
    */
  public String copyEntity()
  {
    // Copies the selected entity into the folder chosen in the selector, using the name and
    // description from the copy dialog. The message reports the copy's revision and the
    // destination path; in tree view the copy becomes the selection.
    String inlineMsg = null;
    try
    { 
      setSwlibContext();
      ProvisioningRequest.setContextOnRecipient(getComponentManager());
      ComponentDescriptionState copyEnt = new ComponentDescriptionState();
      copyEnt.setParentUrn((URN)m_FDSelCP.get(Constants.FD_SEL_SELECTED_FD_URN));
      copyEnt.setDisplayName(m_copyEntityName);
      copyEnt.setDescription(m_copyEntityDesc);

      Component comp =
        UIUtil.copyEntity(getSelectedEntityURN(), copyEnt);

      String rev = comp.getVersion();

      String fullPath = (String)m_FDSelCP.get(Constants.FD_SEL_FULL_PATH_SEL_FD);
      Object[] args = {m_copyEntityName, rev, fullPath};
      inlineMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CP_CREATE_SUC_MSG", args,
                                          NLSUtil.getClientLocale());

      if (!m_flatView)
      {
        getNewRootNode();
        this.addEntitySelectionState(comp);
      }
    }

    catch (ComponentException e)
    {    
      SWLibUtil.throwEMApplicationException(e, s_log);    
    } catch (SQLException e) {
      SWLibUtil.throwEMException(e, "Error is encountered in saving copy.");    
    }
    return inlineMsg;
  }  

    /**
     * <p/>
     *
     *
     * @return: Moves selected entity to a folder.
     */
    public String moveEntity()
    {
      // Moves the selected entity to the chosen folder. The message is built first so that both it
      // and the error handler know the entity name and destination path. A constraint violation
      // two causes deep becomes MOVE_ERR_MSG, and any other failure a system error.
      String inlineMsg = null;
      String fullPath = null;
      String selEntityName = getSelectedEntityDisplayName();
      try
      {
        fullPath = (String)m_FDSelCP.get(Constants.FD_SEL_FULL_PATH_SEL_FD);
        Object[] args = {selEntityName, fullPath};
        inlineMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "MOVE_ENT_SUCC_MSG", args,
                                              NLSUtil.getClientLocale());

        setSwlibContext();
        ProvisioningRequest.setContextOnRecipient(getComponentManager());
        URN movingEntityURN = getSelectedEntityURN();
        m_mgr.moveComponent(movingEntityURN,(URN)m_FDSelCP.get(Constants.FD_SEL_SELECTED_FD_URN));
        Component comp = m_mgr.getComponent(movingEntityURN);
  
        if (!m_flatView)
        {
          getNewRootNode();
          this.addEntitySelectionState(comp);
        }
          return inlineMsg;
        }
        catch (ComponentException | SQLException e)
        {
          if(null!=e.getCause() && e.getCause().getCause() instanceof SQLIntegrityConstraintViolationException)
          {
            Object[] args = {fullPath};
            String errMsg = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "MOVE_ERR_MSG", args,
                                                      NLSUtil.getClientLocale());
            throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errMsg),
                                             null, null);        
          }
          throw new EMSystemException(MessageType.ERROR,
              new LocalizedMessage("An error was encountered during moving enity '" + selEntityName + "' in '" + fullPath + "' folder."),
              null, e);
        }

  }

  /**
   * Deletes the first selected folder, then rebuilds the tree and discloses only the root. The
   * name is read before deletion for the success message.
   */
  public String deleteFolder()
  {
    String name = null;

    try
    {
      setSwlibContext();
      ProvisioningRequest.setContextOnRecipient(getComponentManager());
      name = getSelectedDirectoryName();
      m_mgr.deleteCategory(m_selectedFolderNodes.get(0).getUrn());
      if(!m_flatView)
      {
        getNewRootNode();
        this.openTreeOneLevelUp();        
      }
    } catch (ComponentException e) {
      SWLibUtil.throwEMApplicationException(e, s_log);
    }
    catch (SQLException sqle)
    {
      throw new EMSystemException(MessageType.ERROR,
          new LocalizedMessage("An error was encountered during deleting folder " + name + ". Please see the log for more detail."), null,
          sqle);
      
    }
    Object[] args = {name};
    return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "DELETE_FOLDER_SUC_MSG", args,
                                     NLSUtil.getClientLocale());

  }
  /**
   * Deletes the selected entity revision after capturing its name and revision for the message.
   * The tree is rebuilt, or the query is rerun in flat view. Validation failures reach the user as
   * application errors; other component failures become system errors.
   */
  public String deleteEntity()
  {
    String name = null;
    String rev = null;
    try
    {
      setSwlibContext();
      ProvisioningRequest.setContextOnRecipient(getComponentManager());
      name = getSelectedEntityDisplayName();
      rev = getSelectedEntityRevision();
      ((ComponentManagerImpl)m_mgr).deleteComponent(getSelectedEntityURN(), NLSUtil.getClientLocale(), true);
      
      if(!m_flatView)      
      {
        getNewRootNode();        
      } 
      else processQuery();
    }
    catch (ComponentException e)
    {
        if(!e.isValidationException())
        {
          throw new EMSystemException(MessageType.ERROR,
            new LocalizedMessage("An error was encountered during deleting entity " + name + ". Please see the log for more detail."),
            null, e);
        }
         SWLibUtil.throwEMApplicationException(e, s_log);
    }

      catch (SQLException sqle)
    {
      throw new EMSystemException(MessageType.ERROR,
          new LocalizedMessage("An error was encountered during deleting entity " + name + ". Please see the log for more detail."), null,
          sqle);
      
    }
    Object[] args = {name, rev};
    return UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "DELETE_ENTITY_SUCC_MSG", args,
                                     NLSUtil.getClientLocale());    

  }
  /**
   * Pending action for the page, for example EDIT_FOLDER from prepareEditFolder.
   */
  String m_action = null;
  public void setAction(String action)
  {
    this.m_action = action;
  }
  public String getAction()
  {
    return m_action;
  }
  /**
   * True when the view currently shown has at least one selected entity.
   */
  public boolean isEntitySelected()
  {
    boolean result = false;
      if((m_flatView && m_selectComp != null && m_selectComp.size() > 0) || (!m_flatView && m_selectedEntityNodes != null && m_selectedEntityNodes.size() > 0))
      result = true;
    
    
    return result;
     
  }
  /**
   * Only the tree can have folder selections, so this is always false in flat view.
   */
  public boolean isFolderSelected()
  {
    boolean result = false;
    if((!m_flatView && m_selectedFolderNodes != null && m_selectedFolderNodes.size() > 0))
      result = true;

    return result;

  }
  /**
   * Tenant of the first selected entity in the current view, or null when nothing is selected.
   */
  public String getSelectedEntityTenantId()
  {
    String tenantid = null;
    if(m_flatView)
    {
      if(m_selectComp != null && m_selectComp.size() > 0)
        tenantid = m_selectComp.get(0).getTenantId();

    }
    else if(m_selectedEntityNodes != null && m_selectedEntityNodes.size() > 0)
        tenantid = m_selectedEntityNodes.get(0).getTenantId();

    return tenantid;
  }
  /**
   * Tenant data is shown only when the user has tenant privilege and tenancy is enabled.
   */
  public boolean isTenantDataAllowed()
  {
    return m_tenantDataAllowed && TenantUtil.isTenantEnabled();
  }

  public boolean isRootUser() {
    return m_rootUser;
  }

}
