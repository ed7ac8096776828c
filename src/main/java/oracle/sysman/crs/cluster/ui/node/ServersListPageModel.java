/*
 * Backs the server list page of a cluster target. The constructor records the target from the page
 * context and asks the repository whether the cluster is big. initializeData runs an emcrsp config
 * command on the cluster and parses its XML output into serversList, and getServersList filters
 * that list by the search string. The credential methods support the login popup. setEvalOption
 * and getEvalServerOutCome pick the add or delete flow and hand the selected server to
 * ServerEvalPageModel through the request attribute "selectedServer".
 */
package oracle.sysman.crs.cluster.ui.node;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.crs.cluster.model.node.ClusterNode;
import oracle.sysman.crs.cluster.model.util.SAXServersXMLParser;
import oracle.sysman.crs.cluster.ui.HASBaseAdfObject;
import oracle.sysman.crs.cluster.util.ClusterUiAdfUtil;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.has.rsc.HASMsg;
import oracle.sysman.has.util.HASUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class ServersListPageModel extends EMObject
{
  /* instance variables */

  private static Logger m_logger =
    Logger.getLogger("crs.cluster.ui.ServersListPageModel");
 /* list of servers */
  private List<ClusterNode> serversList;
  /* hold entered search string */
  private String searchStr;
  /* hold selected evaluation option */
  private String evalOption;
  /* Eval operation -  add or delete servers/nodes */
  private String mode;
  private HASBaseAdfObject hasObject;
  /**
   * Message bundle for the request's locale; the parser uses it when reading the remote results.
   */
  private ResourceBundle m_hasBundle;
  private EMCredsSegmentBean hostCredBean ;
  /**
   * Set only by the constructor; it stays false when the repository lookup fails.
   */
  private boolean isBigCluster;

  /* constructors */

  // called to initialize the page
  public ServersListPageModel()
  {
    // get the context object : targetType and targetName
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    this.setTargetType(pageContext.getType());
    this.setTargetName(pageContext.getName());

    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest request =
      (HttpServletRequest)facesCtx.getExternalContext().getRequest();

    m_hasBundle = NLSUtil.getBundle(HASMsg.class.getName(), request);

    m_logger.fine("Creating ServersListPageModel ...");

    // The finally block closes the connection on both paths, including after the catch returns
    // early; on failure the error is only logged and the model is still built.
    Connection repConn = null;
    try
    {
      repConn = EMSecurityContext.getConnection();
      setIsBigCluster(ClusterUtil.isBigCluster(repConn, this.getTargetName(),
                                               this.getTargetType()));
    }
    catch (Exception ex)
    {
      m_logger.severe(ex.toString(), ex);
      return;
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
  }

  // executes the remote operation on the server, and stores the result on
  // the HASBaseAdfObject
  private void remoteOp(String crsCommand, boolean bUseXMLDocument)
  {
    m_logger.fine(" IN remoteOp");
    // get the host credentials
    hasObject =
        new HASBaseAdfObject(getTargetName(), getTargetType(),ClusterUiAdfUtil.getHostCredsRefInSession(getTargetName(), getTargetType()));
    // send the command to the server
    hasObject.remoteOperation(crsCommand, bUseXMLDocument);
  }

  protected String getLoginDescription()
  {
    ResourceBundle rscBundle =
      ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg",
                               NLSUtil.getClientLocale());
    // Text shown in the host credential popup; getHostCredsBean passes it when it creates the
    // bean.
    return rscBundle.getString("SPECIFY_CRED_INST_SRV");
  }

  /* methods supporting the servers-list-login popup */

  public String validateHostCredsImpl()
  {
    boolean isValid = false;

  
    // Checks the credentials held in hostCredBean; success navigates to the member servers page,
    // and a null outcome keeps the user on the popup.
    isValid = ClusterUiAdfUtil.validateHostCreds(this.getTargetName(),this.getTargetType(),hostCredBean);
   
    return isValid ? "goto_member-servers" : null;
  
  }

  public EMCredsSegmentBean getHostCredsBean()
  {
     
        // The bean is created lazily on first access and reused afterward, so credentials entered
        // in the popup are kept across calls.
        if (this.hostCredBean == null)
        { 
            EMCredsSegmentBean hostCredBean =
                ClusterUiAdfUtil.getHostCredsBean(this.getTargetName(),this.getTargetType(),
                                                  this.getLoginDescription());
            this.hostCredBean = hostCredBean;
        }
        return this.hostCredBean;
  }

  public void setHostCredsBean(EMCredsSegmentBean hostCredBean) {

    this.hostCredBean = hostCredBean;
  }

  public String processCredsCancel()
  {
    m_logger.finest("Processing cancel event");
    // Cancelling the popup navigates back to the target's home page.
    return ClusterUiAdfUtil.returnOnTargetHome(this.getTargetName(), this.getTargetType());
  }

  @Override
  public void initializeData()
  {
    super.initializeData();
    // Runs with XML output on, because the parser below reads hasObject's XML document contents.
    remoteOp("&hasadm_main('hasadm_run_crs_command','emcrsp em config -e server -z yes'); \n", true);

    m_logger.isFinerEnabled();

    m_logger.info(" IN initializeData : targetName ....." +
                  hasObject.getTargetName());
    m_logger.info(" IN initializeData :targetType ....." +
                  hasObject.getTargetType());


    // A fresh list is built on each call, so any earlier contents are dropped before the parser
    // appends nodes.
    this.serversList = new ArrayList<ClusterNode>();

    // parse the XML contents and create data
    SAXServersXMLParser spr = new SAXServersXMLParser(hasObject.getXmlDocumentContents() ,hasObject.getRemoteOpResults(),m_hasBundle);
    spr.readAndParse(this.serversList);

    m_logger.finest("initializeData : completed");
  }

  /* property getters / setters */

  public void setSearchStr(String searchStr)
  {
    this.searchStr = searchStr;
  }

  public String getSearchStr()
  {
    return searchStr;
  }

  public void setServersList(List<ClusterNode> serversList)
  {
    this.serversList = serversList;
  }

  public List<ClusterNode> getServersList()
  {
    // filter servers list according to search string entered
    m_logger.finest("getServersList : IN");
    // Null, empty or blank search strings return the stored list itself, not a copy.
    if ((this.searchStr != null) &&
        (this.searchStr.trim().length() != 0))
    {
      ArrayList<ClusterNode> searchResultList =
        new ArrayList<ClusterNode>();

      for (int i = 0; i < this.serversList.size(); i++)
      {
        ClusterNode node = this.serversList.get(i);
        String refinedSearchStr =
          this.searchStr.trim().toUpperCase();

        // Case-insensitive substring match on the trimmed string: for example, " ab " becomes
        // "AB", which matches "lab01" as "LAB01".
        if (node.getName().toUpperCase().contains(refinedSearchStr))
        {
          searchResultList.add(node);
        }
      }
      return searchResultList;
    }
    // return the entire list
    return this.serversList;
  }

  public void setEvalOption(String evalOption)
  {
    this.evalOption = evalOption;
    String selectedEvalOpt = this.getEvalOption();
    // When HASUtil.isProperString rejects the option, the previous mode stays in effect.
    if (!HASUtil.isProperString(selectedEvalOpt)) 
      return; 
    
    this.setMode(selectedEvalOpt);
  }

  public String getEvalOption()
  {
    return this.evalOption;
  }

  // called to set the mode and determine page navigation
  public String getEvalServerOutCome()
  {
    // Returns the navigation outcome: ADD goes straight to the eval page, while DELETE and ADDLIKE
    // first need a selected row.
    String mode = this.getMode();
    if (!HASUtil.isProperString(mode)) 
     return null; 

    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest request =
      (HttpServletRequest)facesCtx.getExternalContext().getRequest();

    if ("ADD".equals(mode))
    {
       return "goto_server-eval";
    }
    else if ("DELETE".equals(mode) ||
             "ADDLIKE".equals(mode))
    {
      ResourceBundle rscBundle =
        ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg",
                                 NLSUtil.getClientLocale());

      RichTable rt = ClusterUiAdfUtil.getServersVO().getServersTable();
      RowKeySet selKeys = rt.getSelectedRowKeys();

      // Exactly one row must be selected; with zero or two rows the EDIT_NO_MULTIPLE_SEL dialog is
      // shown and the page stays put.
      if (selKeys.size() != 1)
      {
        String msg = rscBundle.getString("EDIT_NO_MULTIPLE_SEL");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, "",
                                  msg);
        return null;
      }

      List<ClusterNode> cn =
        ClusterUiAdfUtil.getSelectedServers(rt);

      // ServerEvalPageModel's constructor reads this attribute, copies the node and, in ADDLIKE
      // mode, blanks its name.
      request.setAttribute("selectedServer", cn.get(0));
      return "goto_server-eval";
    }
      return null;
  }

  public void setMode(String mode)
  {
    this.mode = mode;
  }

  public String getMode()
  {
    return this.mode;
  }

  public void setIsBigCluster(boolean isBigCluster)
  {
    this.isBigCluster = isBigCluster;
  }

  public boolean isIsBigCluster()
  {
    return isBigCluster;
  }
}
