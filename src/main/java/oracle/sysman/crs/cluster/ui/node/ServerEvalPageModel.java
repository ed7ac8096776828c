/*
 * Backs the page where a user evaluates adding or deleting a cluster server. The no-arg
 * constructor fills the model from the page context and from request attributes left by the server
 * list page: either an earlier model under "serverEvalPM" or a ClusterNode under "selectedServer".
 * The name, memory and CPU accessors read and write that node's fields directly. gotoWhatifPage
 * checks the name and builds a crsctl or emcrsp eval command from the mode and the force and
 * why-if flags. It runs the command through a HASBaseAdfObject and puts a copy of the model in the
 * request for the what-if page.
 */
package oracle.sysman.crs.cluster.ui.node;

import java.text.MessageFormat;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.crs.cluster.model.node.ClusterNode;
import oracle.sysman.crs.cluster.ui.HASBaseAdfObject;
import oracle.sysman.crs.cluster.util.ClusterUiAdfUtil;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.has.rsc.HASMsg;

public class ServerEvalPageModel extends EMObject
{

  private static Logger m_logger =
    Logger.getLogger(ServerEvalPageModel.class.getName());
  /**
   * Characters that gotoWhatifPage rejects in a server name; a name holding any of them, or an ISO
   * control character, stops the command with IllegalArgumentException.
   */
  private static final String NAME_UNSAFE = "'\"\\`$ ;&|<>()*?[]{}~!#";

  /**
   * Replaced on each remoteOp call and holds the results of the last remote command; null until a
   * command has run.
   */
  private HASBaseAdfObject hasObject;
  /**
   * All name, memory and CPU accessors go through this node, so it must be set before any of them
   * is called.
   */
  private ClusterNode server;
  private String mode;
  private boolean isForceEval;
  private boolean isEnabledWhyIfEval;
  private boolean isWhyIfEval;
  private String addLikeServer;

  /**
   * Used by gotoWhatifPage to hand state to the next page; fields are assigned directly, so the
   * copy shares the same ClusterNode and HASBaseAdfObject, and the why-if flag is recomputed from
   * the copied target.
   */
  public ServerEvalPageModel(ServerEvalPageModel pm)
  {
    this.server = pm.server;
    this.hasObject = pm.hasObject;
    this.mode = pm.mode;
    this.addLikeServer = pm.addLikeServer;
    this.isForceEval = pm.isForceEval;
    this.isWhyIfEval = pm.isWhyIfEval;
    this.setTargetName(pm.getTargetName());
    this.setTargetType(pm.getTargetType());
    initIsEnabledWhyIfEval();
  }

  /**
   * Target name and type must already be set, because the version check runs against them with
   * "12.2".
   */
  private void initIsEnabledWhyIfEval()
  {
    isEnabledWhyIfEval =
        ClusterUtil.isCRSVersionEqOrHigherVerX(getTargetName(), getTargetType(),
                                               "12.2");
  }

  /**
   * Builds a new HASBaseAdfObject from the session's host credentials for this target and sends
   * crsCommand; gotoWhatifPage passes true for bUseXMLDocument only for the emcrsp commands.
   */
  private void remoteOp(String crsCommand, boolean bUseXMLDocument)
  {
    m_logger.fine(" IN remoteOp");
    // get the host credentials
    hasObject =
        new HASBaseAdfObject(getTargetName(), getTargetType(),ClusterUiAdfUtil.getHostCredsRefInSession(getTargetName(), getTargetType()));
    // send the command to the server
    hasObject.remoteOperation(crsCommand, bUseXMLDocument);
  }

  public ServerEvalPageModel()
  {
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    this.setTargetType(pageContext.getType());
    this.setTargetName(pageContext.getName());

    // Get the mode attribute
    InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
    Map ipmbMap = ipmb.getParams();
	
	// This local shadows the field; it is used only below, to blank the name when a server
	// selected in ADDLIKE mode is copied.
	String mode = (String) ipmbMap.get("mode");
       
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest request =
      (HttpServletRequest)facesCtx.getExternalContext().getRequest();
   
    // A model left by an earlier request wins over a server selected on the list page.
    if (request.getAttribute("serverEvalPM") != null)
    {
      ServerEvalPageModel serverEvalPM =
        (ServerEvalPageModel)request.getAttribute("serverEvalPM");
      setServer(serverEvalPM.getServer());
      setAddLikeServer(serverEvalPM.getAddLikeServer());
    }
    else
      if(request.getAttribute("selectedServer") != null)
      {
        // from list server page
        ClusterNode cn =
          (ClusterNode)request.getAttribute("selectedServer");
        setServer(cn);
        // Captured before the name may be cleared below, so getAddLikeHeader can still show the
        // source server.
        setAddLikeServer(cn.name);
        // In ADDLIKE mode the selected server acts as a template: its attributes stay, but the
        // name is blanked on that same node object so the user types a new one.
        if ("ADDLIKE".equalsIgnoreCase(mode))
          setName("");
      }
      else
          setServer(new ClusterNode());
  }

  public void setName(String name)
  {
    this.server.name = name;
  }

  public String getName()
  {
    return server.name;
  }

  public void setMemorySize(String memorySize)
  {
    this.server.memorySize = memorySize;
  }

  public String getMemorySize()
  {
    return server.memorySize;
  }

  public void setCpuCount(String cpuCount)
  {
    this.server.cpuCount = cpuCount;
  }

  public String getCpuCount()
  {
    return server.cpuCount;
  }

  public void setCpuClockRate(String cpuClockRate)
  {
    this.server.cpuClockRate = cpuClockRate;
  }

  public String getCpuClockRate()
  {
    return server.cpuClockRate;
  }

  public void setCpuHyperthreading(String cpuHyperthreading)
  {
    this.server.cpuHyperthreading = cpuHyperthreading;
  }

  public String getCpuHyperthreading()
  {
    return server.cpuHyperthreading;
  }

  /**
   * The accessor pair keeps the "Euivalency" spelling while writing the cpuEquivalency field, so
   * any binding must use that spelling.
   */
  public void setCpuEuivalency(String cpuEuivalency)
  {
    this.server.cpuEquivalency = cpuEuivalency;
  }

  public String getCpuEuivalency()
  {
    return server.cpuEquivalency;
  }

  /**
   * Action for the evaluate step; it returns the what-if navigation outcome after the command has
   * run and its result has been logged.
   */
  public String gotoWhatifPage()
  {
     m_logger.info("mode is"+ mode);

     FacesContext facesCtx = FacesContext.getCurrentInstance();
     HttpServletRequest req = (HttpServletRequest)facesCtx.getExternalContext().getRequest();
     ResourceBundle m_hasBundle = NLSUtil.getBundle(HASMsg.class.getName(), req);  
    
    // The name is spliced into the command run on the cluster hosts, so it may hold no quote,
    // shell separator or control character.
    String name = getName();
    // A null or empty name passes the check; otherwise every character is tested, and the first
    // bad one throws.
    for (int i = 0; name != null && i < name.length(); i++)
    {
      if (NAME_UNSAFE.indexOf(name.charAt(i)) >= 0 || Character.isISOControl(name.charAt(i)))
        throw new IllegalArgumentException("Invalid character in server name: " + name);
    }
    // ADD and ADDLIKE both run "crsctl eval add server"; for example, name node5 with force set
    // gives "... crsctl eval add server node5 -f  '); ". Other modes build no command here.
    if ("ADD".equals(mode) || "ADDLIKE".equals(mode))
    {
      if (isIsForceEval())
        remoteOp("&hasadm_main('hasadm_run_crs_command','crsctl eval" +
                                " add server " + getName() + " -f  '); \n", false);
      else
        remoteOp("&hasadm_main('hasadm_run_crs_command','crsctl eval"+ " add server " +
                                getName() + " '); \n", false);
    }
    else if ("DELETE".equals(mode))
    {
      // DELETE with why-if on runs crsctl eval with plain output; with it off, emcrsp
      // delete_server runs and its output is read as XML.
      if (isIsWhyIfEval())
      {
        if (isIsForceEval())
          remoteOp("&hasadm_main('hasadm_run_crs_command','crsctl eval" +
                                  " delete server " + getName() + " -f " +
                                  " '); \n", false);
        else
          remoteOp("&hasadm_main('hasadm_run_crs_command','crsctl eval" +
                                  " delete server " + getName() +
                                  " '); \n", false);
      }
      else
      {
        if (isIsForceEval())
          remoteOp("&hasadm_main('hasadm_run_crs_command','emcrsp em eval -evalFunc delete_server" +
                                 " -funcArgs " + getName() + " -f " +
                                 " '); \n", true);
          else
          remoteOp("&hasadm_main('hasadm_run_crs_command','emcrsp em eval -evalFunc delete_server" +
                                 " -funcArgs " + getName() +
                                 " '); \n", true);
      }
   }

    m_logger.isFinerEnabled();
    // The result is looked up under the localized REMOTE_OPERATION_RESULTS text from the request's
    // HAS bundle.
    m_logger.info(" IN gotoWhatifPage : eval Op result ....." +
                  hasObject.getRemoteOpResults().get(m_hasBundle.getString("REMOTE_OPERATION_RESULTS")));

    // The copy is stored under "serverEvalPageModel", a different key from the "serverEvalPM" the
    // constructor reads.
    req.setAttribute("serverEvalPageModel",
                     new ServerEvalPageModel(this));
    
    return "goto_what-if-analysis";
  }

  public void setHasObject(HASBaseAdfObject hasObject)
  {
    this.hasObject = hasObject;
  }

  public HASBaseAdfObject getHasObject()
  {
    return hasObject;
  }

  public void setServer(ClusterNode server)
  {
    this.server = server;
  }

  public ClusterNode getServer()
  {
    return server;
  }

  public void setMode(String mode)
  {
    this.mode = mode;
  }

  public String getMode()
  {
    return mode;
  }

  /**
   * Fills the {0} slot of EVAL_DEL_SRV_MSG with the current server name, using the client locale.
   */
  public String getDeleteServerMessage()
  {
    ResourceBundle rscBundle =
      ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg",
                               NLSUtil.getClientLocale());
    Object[] params = new Object[1];
    params[0] = this.server.name;
    String msg =
      MessageFormat.format(rscBundle.getString("EVAL_DEL_SRV_MSG"), params);
    return msg;
  }

  /**
   * Uses addLikeServer, not the node's name, because in ADDLIKE mode the node's name has been
   * blanked.
   */
  public String getAddLikeHeader()
  {
    ResourceBundle rscBundle =
      ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg",
                               NLSUtil.getClientLocale());
    Object[] params = new Object[1];
    params[0] = this.addLikeServer;
    String msg =
      MessageFormat.format(rscBundle.getString("EVAL_ADDLIKE_SRV_HEAD"),
                           params);
    return msg;
  }

  public void setIsForceEval(boolean isForceEval)
  {
    this.isForceEval = isForceEval;
  }


  public boolean isIsForceEval()
  {
    return isForceEval;
  }

  public void setAddLikeServer(String addLikeServer)
  {
    this.addLikeServer = addLikeServer;
  }

  public String getAddLikeServer()
  {
    return addLikeServer;
  }

  public void setIsWhyIfEval(boolean isWhyIfEval)
  {
    this.isWhyIfEval = isWhyIfEval;
  }

  public boolean isIsWhyIfEval()
  {
    return isWhyIfEval;
  }

  public void setIsEnabledWhyIfEval(boolean isEnabledWhyIfEval)
  {
    this.isEnabledWhyIfEval = isEnabledWhyIfEval;
  }

  public boolean isIsEnabledWhyIfEval()
  {
    return isEnabledWhyIfEval;
  }
}
