/*
 * Backs the server category list page by loading the categories with a remote CRS command and
 * acting on the rows selected in the table. getScList loads scList on first use by parsing the
 * command's XML output, then returns a copy filtered by the search string and, unless
 * isShowInternalSC is set, stripped of internal categories. scList works as a cache: delete,
 * refresh and initializeData set it to null so the next getScList reloads it. Each remoteOp
 * replaces hasObject, and callers read its results straight after the call. Delete, edit and
 * server queries find their rows through getSelectedObjects on the table held by
 * ServerCategoryListVO.
 */
package oracle.sysman.crs.cluster.ui.sc;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.crs.cluster.model.sc.ServerCategory;
import oracle.sysman.crs.cluster.model.util.SAXServerCategoryXMLParser;
import oracle.sysman.crs.cluster.ui.HASBaseAdfObject;
import oracle.sysman.crs.cluster.util.ClusterUiAdfUtil;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.has.rsc.HASMsg;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class ServerCategoryListPageModel extends EMObject
{
  private static final Logger s_log = Logger.getLogger(ServerCategoryListPageModel.class.getName());

  /**
   * All categories from the last load, before any filtering; null means getScList must reload.
   */
  private Vector<ServerCategory> scList;
  
  /**
   * Case-insensitive substring filter on category names, applied by getScList.
   */
  private String searchStr;
  
  /**
   * Set from the repository during initialiseServerCategoryList; keeps its earlier value if that
   * lookup fails.
   */
  private boolean isBigCluster;
  
  private boolean isShowInternalSC;
  
  /**
   * Holds only the most recent remote operation, since remoteOp builds a new one on each call.
   */
  private HASBaseAdfObject hasObject;
  
  /**
   * Bundle resolved for the current request; it supplies the key under which command output is
   * read and is passed to the XML parser.
   */
  private ResourceBundle m_hasBundle;
  
  private EMCredsSegmentBean hostCredBean;
    
  public ServerCategoryListPageModel()
  {
    // Must be built during a Faces request, because the request is read here to choose the
    // bundle's locale.
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) facesCtx.getExternalContext().getRequest();
    m_hasBundle = NLSUtil.getBundle((HASMsg.class).getName(), request);
    s_log.info("ServerCategoryListPageModel Constructor called ", new Object[0]);  
  }
  
  /**
   * This remote operation is called from server category list page.
   * @param crsCommand - crsCommand  which needs to be operations needs to performed on remote host
   * @param bUseXMLDocument
   */
  public void remoteOp(String crsCommand, boolean bUseXMLDocument)
  {
    s_log.fine(" IN remoteOp");
    
    // Uses the host credential reference stored in the session for this target, so credentials
    // must already be in the session.
    hasObject = new HASBaseAdfObject(getTargetName(),getTargetType(),
                                            ClusterUiAdfUtil.getHostCredsRefInSession(getTargetName(), getTargetType()));
         
    // With bUseXMLDocument true the caller reads getXmlDocumentContents, as
    // initialiseServerCategoryList does; the delete and query actions pass false and read
    // getRemoteOpResults.
    hasObject.remoteOperation(crsCommand,bUseXMLDocument);  
  }
  
  /**
   * @return String that is shown as the description on the on-demand login dialog
   */
  protected String getLoginDescription()
  {
      // This text is shown on the "Enter Credentials" dialog.
      // It gives a succinct description of what it is for which the credential is used.
    ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());
    return rscBundle.getString("SPECIFY_CRED_INST_SC");
  }
  
  
  public String validateHostCredsImpl() 
  {
      boolean isValid = false;
     isValid = ClusterUiAdfUtil.validateHostCreds(getTargetName(), getTargetType(), hostCredBean);
      // A null outcome keeps the user on the current view; a valid login navigates to the list.
      return (isValid ? "goto-sc-list" : null);
  }
  
  /**
   * Getter for EM credentials segment bean.
   *
   * @return EMCredsSegmentBean - EM credentials segment bean
   */
  public EMCredsSegmentBean getHostCredsBean() {
      // Created on first use with the login description, then reused until setHostCredsBean
      // replaces it.
      if (hostCredBean == null) {
          EMCredsSegmentBean hostCredBean = 
            ClusterUiAdfUtil.getHostCredsBean(getTargetName(), getTargetType(), getLoginDescription());
          this.hostCredBean = hostCredBean;
      }
      return this.hostCredBean;
  }
  
  /**
   * Setter for EM credentials segment bean in dialog.
   *
   * @param hostCredBean - EM credentials segment bean
   */
  public void setHostCredsBean(EMCredsSegmentBean hostCredBean) {
      this.hostCredBean = hostCredBean;
  }

  public String processReturn() 
  {
      s_log.finest("Processing cancel event");
      // Navigates back to the target's home page.
      return ClusterUiAdfUtil.returnOnTargetHome(getTargetName(), getTargetType());
  }
  
  /**
   * Initialise the server categories list.
   */
  public void initialiseServerCategoryList()
  {
    s_log.isFinerEnabled();
    
    s_log.info(" IN initialiseServerCategoryList : targetName ....."+getTargetName() , new Object[0]);
    s_log.info(" IN initialiseServerCategoryList :targetType ....."+getTargetType() , new Object[0]);
    
    // Asks for the category configuration, which the parser below reads from the XML document.
    remoteOp("&hasadm_main('hasadm_run_crs_command','emcrsp em config -e server_category'); \n",true);
    
    // A fresh vector is filled in place by readAndParse, so a reload never mixes with older
    // entries.
    scList = new Vector<ServerCategory>();
    
    
    SAXServerCategoryXMLParser spr = new SAXServerCategoryXMLParser(hasObject.getXmlDocumentContents(),
                                        hasObject.getRemoteOpResults(), m_hasBundle);
      spr.readAndParse(scList);
    
    Connection repConn = null;
    try
    {
      // The repository connection is closed in finally even when the big-cluster check throws; on
      // failure scList stays loaded and isBigCluster keeps its previous value.
      repConn = EMSecurityContext.getConnection();      
      setIsBigCluster(ClusterUtil.isBigCluster(repConn, getTargetName(), getTargetType()));
    }
    catch (Exception ex)
    {
       s_log.severe(ex.toString(), ex);
       return;
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
 
 }
  
  
  /**
   * Prepares the SCPageModel object in context and store it request scope
   * Later , this request scope model object will be reused in server category page
   */
  public void prepareEditPageModel()
  {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) facesCtx.getExternalContext().getRequest();
    
    ServerCategoryListVO voList   = ClusterUiAdfUtil.getSCListVO();
    
    // Only the first selected row is used, so at least one row must be selected before this runs.
    List<ServerCategory> scSel = ServerCategoryListPageModel.getSelectedObjects(voList.getScListTable());
  
    ServerCategoryPageModel scPM = ClusterUiAdfUtil.getSCPageModel();
    scPM.setAcl(scSel.get(0).getAcl());
    String nodeRole = scSel.get(0).activeCssRole;
    // A blank or null role is shown as "any".
    if (nodeRole == null || nodeRole.trim().length() == 0)
      nodeRole = "any";
    scPM.setActiveCssRole(nodeRole);
    scPM.setName(scSel.get(0).getName());
    scPM.setExpression(scSel.get(0).getExpression());
    // The saved old value holds the row's raw role, so a null role stays null here even though the
    // page shows "any".
    scPM.setOldScValue(new ServerCategory(scSel.get(0).getName(), scSel.get(0).getAcl(), scSel.get(0).getExpression(), scSel.get(0).activeCssRole));
    
    // Request scope means the model is read on the next page only within this request.
    request.setAttribute("scEditPM", scPM);   
  }    
  
  /**
   * Setter for vector {@link ServerCategory}
   * @param scList
   */
  public void setScList(Vector<ServerCategory> scList)
  {
    s_log.info("ServerCategoryListPageMoel :setter: setScList", new Object[0]);
    this.scList = scList;
  }
  
  /**
   * Returns a vector of {@link ServerCategory}
   * @return Vector
   */
  public Vector<ServerCategory> getScList()
  {        
    // Lazy load: the first call, or any call after the cache has been cleared, runs the remote
    // command.
    if(scList==null)
      initialiseServerCategoryList();
    
   // A new vector is returned on each call, so changes made by callers never reach the cache.
   Vector<ServerCategory> returnList    = new Vector<ServerCategory>();
             
    s_log.info("ServerCategoryListPageMoel :getter  :getScList", new Object[0]);
    
    if(searchStr!=null && searchStr.trim().length()!=0)
    {
      Vector<ServerCategory> searchResultList = new Vector<ServerCategory>();
      for (int i=0;i<scList.size();i++)
      {
        ServerCategory sc = scList.get(i);
        
        // Example: a search of " cat " becomes "CAT" and matches a category named "myCat", because
        // its upper-cased name "MYCAT" contains it.
        String refinedSearchStr = searchStr.trim().toUpperCase();
        
        if (sc.getName().toUpperCase().contains(refinedSearchStr))
        {
          searchResultList.add(sc);
        }
      }
      returnList.addAll(searchResultList);
    }
   else
   {
  	returnList.addAll(scList);
   }
     
   // Internal categories are removed after the search filter, so they stay hidden even when their
   // names match.
   if(!isIsShowInternalSC())
    {
       Vector<ServerCategory> internalSC  = new Vector<ServerCategory>(); 
  	   for(ServerCategory sc :returnList)
       {
    	   if(ClusterUiAdfUtil.isInternalServerCategory(sc.getName()))
    	   	  internalSC.add(sc);
       } 
  	   returnList.removeAll(internalSC);   
    }
  
      
    return returnList;
  }
  
  /**
   * Setter for search String
   * @param searchStr
   */
  public void setSearchStr(String searchStr)
  {   
    s_log.info("ServerCategoryListPageMoel :setter  :setSearchStr", new Object[0]);
    this.searchStr = searchStr;
  }
  
  /**
   * Getter for search string
   * @return String
   */
  public String getSearchStr()
  {    
    s_log.info("ServerCategoryListPageMoel :getter  :getSearchStr", new Object[0]);
    return searchStr;
  }
  
 
  /**
   * This method will delete server categories.
   */
  public String deleteServerCategory()
  {
    ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());
    
    try
    {     
      ServerCategoryListVO  scListVO = ClusterUiAdfUtil.getSCListVO();
                
      RichTable listTable = scListVO.getScListTable();    
     
      RowKeySet selKeys = listTable.getSelectedRowKeys();
        
      // With nothing selected, an information dialog is shown and a null outcome keeps the page.
      if (selKeys.size() < 1) 
      {     
        String msg = rscBundle.getString("SELECT_ROW_FOR_DELETE");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
        return null;
      }
        
      List<ServerCategory> scListoDelete = getSelectedObjects(listTable);
     
      // A single internal category in the selection blocks the whole delete.
      for(ServerCategory sc : scListoDelete)
       if(ClusterUiAdfUtil.isInternalServerCategory(sc.getName()))
       {
        String msg = rscBundle.getString("NO_EDIT_DEL_ORA_SC");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
        return null;
       }
      
          
      
      StringBuffer scNamesToDel = new StringBuffer();
      
      // Names are joined with trailing spaces, so catA and catB give "crsctl delete category catA
      // catB ".
      for(Iterator it=scListoDelete.iterator(); it.hasNext();)
      {
        ServerCategory sc1  = (ServerCategory)it.next();
        scNamesToDel.append(sc1.getName()+" ");  
      }
      StringBuffer scDeleteCmd = new StringBuffer();
      scDeleteCmd.append("crsctl delete category "+scNamesToDel.toString());
      s_log.info("deleteServerCategory : scDeleteCmd ="+scDeleteCmd.toString(), new Object[0]);
      
      remoteOp("&hasadm_main('hasadm_run_crs_command','"+scDeleteCmd.toString()+"'); \n",false);
      
      Hashtable<String,String> opResult = hasObject.getRemoteOpResults();
      
      // On a reported error the method returns null before the cache is cleared, so the list is
      // not reloaded.
      if(HASBaseAdfObject.CheckRemoteOpErrors(opResult))
      {  
       s_log.info("Error in remote operation .",new Object[0]);    
        return null ; 
      }
      
      
      
      String msg = rscBundle.getString("DELETE_CONFIRM");
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
      
    //invalidate cache and force refresh in table.
    setScList(null);
    AdfFacesContext.getCurrentInstance().addPartialTarget(scListVO.getScListTable());
    ClusterUiAdfUtil.clearSelection(scListVO.getScListTable());
    
    }
    catch (Exception ex)
    {
      // Any exception shows DELETE_FAILED, then still falls through to return "goto-sc-list".
      s_log.severe("deleteServerCategory :Error in remote operation .",ex);
      String msg = rscBundle.getString("DELETE_FAILED");
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.FATAL, "", msg);
    }
    
    return "goto-sc-list";
  }
  
  /**
   * Returns a list of selected objects from RichTable
   * @param componentListTable
   * @return List of selected rows
   */
  public static List<ServerCategory> getSelectedObjects(RichTable componentListTable)
  {
    // A null table or key set yields an empty list, and null keys are skipped.
    List<ServerCategory> selObjs = new ArrayList<ServerCategory>();

    if (componentListTable != null)
    {
      RowKeySet rowKeySet = componentListTable.getSelectedRowKeys();
      if (rowKeySet != null)
      {
        for (Iterator it = rowKeySet.iterator(); it.hasNext(); )
        {
          Object rowKey = it.next();
          if (rowKey != null)
          {
            // Moving the table's current row makes getRowData return that row's category; the
            // table is left positioned on the last selected row.
            componentListTable.setRowKey(rowKey);
            ServerCategory selObj = (ServerCategory)componentListTable.getRowData();
            selObjs.add(selObj);
          }
        }
      }
    }
    return selObjs;
  }
  
  public void prepareSCPageModelforCreate(ActionEvent actionEvent)
  {
  }
  
  public void confirmDeleteDialog(DialogEvent dialogEvent)
  {
    // Only the OK outcome deletes; the navigation outcome returned by deleteServerCategory is
    // discarded because a dialog listener returns nothing.
    if (dialogEvent.getOutcome().compareTo(DialogEvent.Outcome.ok) == 0)
    {
       if (s_log.isFinerEnabled())
          s_log.info(" Ok is clicked on dialog .....", new Object[0]);
        deleteServerCategory();
    }
  }
  
  public String refreshSCPage()
  {
    // Clearing the cache before navigating makes the list page reload from the cluster.
    setScList(null);
    return "goto-sc-list";
  }
  
  
  public void setIsBigCluster(boolean isBigCluster)
  {
    this.isBigCluster = isBigCluster;
  }

  public boolean isIsBigCluster()
  {
    return isBigCluster;
  }
  
  
  public String queryServersInServerCategory() {


    ServerCategoryListVO scListVO = ClusterUiAdfUtil.getSCListVO();
    
    RichTable listTable = scListVO.getScListTable();    
   
    
    List<ServerCategory> scSelected = getSelectedObjects(listTable);    
    
    ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());  
    
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest req = (HttpServletRequest) facesCtx.getExternalContext().getRequest();
 
    
    // Exactly one selected category is required; zero or several show SHOW_SRV_VALIDATE_SEL.
    if(scSelected.size() !=1)
    {   
      String msg = rscBundle.getString("SHOW_SRV_VALIDATE_SEL");
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
      
      return null;
    }
    
    try{
  
        StringBuffer getSrvsCmd = new StringBuffer();
        getSrvsCmd.append("crsctl status server -category "+scSelected.get(0).getName());
        s_log.info("queryServersInServerCategory : getSrvsCmd ="+getSrvsCmd.toString(), new Object[0]);
              
        remoteOp("&hasadm_main('hasadm_run_crs_command','"+getSrvsCmd.toString()+"'); \n",false);
        
         // The command output is read under the key named in the HAS bundle.
         String valueAll = hasObject.getRemoteOpResults().get(m_hasBundle.getString("REMOTE_OPERATION_RESULTS"));
      
          List<String> servers = new ArrayList<String>();
          
          String parts[] = null;
          
          if (ClusterUtil.isValidStringValue(valueAll))
          {
              // Output is split on single spaces and each token on "="; for "NAME=node1
              // STATE=ONLINE" only the NAME token counts, giving the list [node1].
              parts = valueAll.split(" ");
                
              for (String str : parts) {
                  
                  String []nvpair = str.split("=");
                  if (nvpair[0].equalsIgnoreCase("NAME")) {
                      servers.add(nvpair[1]);
                  }
              }          
          }   
          // The server list and the category name are stored under these request keys before the
          // popup opens.
          req.setAttribute("servers", servers);
          req.setAttribute("scname", scSelected.get(0).getName());
      
      RichPopup p1 = scListVO.getShowServersPopup();
      
      ClusterUiAdfUtil.showPopup(p1,"alignserverspopup");
     
      AdfFacesContext.getCurrentInstance().addPartialTarget(scListVO.getScListTable());
      
      ClusterUiAdfUtil.clearSelection(scListVO.getScListTable());
      
    }
    catch (Exception ex)
    {

      s_log.severe("queryServersInServerCategory :Error in remote operation .",ex);
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.FATAL, "", ex.toString());
    }
  
  // Every path returns null, so the page stays in place with or without the popup.
  return null;
  }
  
  
/**
 * Setter for isShowInternalSC
 * @param isShowInternalSC
 */
  public void setIsShowInternalSC(boolean isShowInternalSC)
  {
    ServerCategoryListVO  scListVO = ClusterUiAdfUtil.getSCListVO();
    RichTable listTable = scListVO.getScListTable();
    // Selection is cleared because this flag changes which rows getScList returns.
    ClusterUiAdfUtil.clearSelection(listTable);
    this.isShowInternalSC = isShowInternalSC;   
  }
  
  public boolean isIsShowInternalSC()
  {
    return isShowInternalSC;
  }
  
  public void setHasObject(HASBaseAdfObject hasObject)
  {
    // remoteOp overwrites this on its next call.
    this.hasObject = hasObject;
  }

  public HASBaseAdfObject getHasObject()
  {
    return hasObject;
  }

  
  @Override
  public void initializeData()
  {
      // Clearing the cache makes the next getScList reload the categories from the cluster.
      setScList(null);
  }
}
