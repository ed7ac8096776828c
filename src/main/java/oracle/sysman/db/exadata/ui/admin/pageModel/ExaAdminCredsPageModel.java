/*
 * Holds the state of the credential step in the cell administration flow, and is found in page
 * flow scope. There are two credential segments, one for cell targets and one for agent hosts,
 * each with a selection option, a disable flag and a map from target sets to credentials. The
 * constructor builds both segment beans, and the cell one reads the ExaCellAdminModel from page
 * flow scope, so that model must exist before this object is created. The static lookups try the
 * page flow scope map first and then fall back to evaluating the matching EL expression. reset
 * restores only the flags and options; beans and maps are kept.
 */
package oracle.sysman.db.exadata.ui.admin.pageModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import oracle.sysman.db.exadata.model.admin.ExaCellAdminModel;
import oracle.sysman.db.exadata.model.admin.model.ExaCellLoginCredsBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class ExaAdminCredsPageModel
{
  /**
   * Fixed seed: every instance yields the same sequence, so segment IDs repeat across instances,
   * while successive prepare calls on one instance get different suffixes.
   */
  private Random m_randomNumberGenerator = new Random(99999);

  /////////////////////// AGENT TARGETS CREDS RELATED VARIABLES START   /////////////////////////////////

  private boolean m_disableAgentCredsSelectionOption        = true;
  /**
   * Starts as the same "all" value that ALL_TARGET_SEL_OPTION names; reset writes the literal
   * again.
   */
  private String  m_agentCredSelOption                         = "all";
  public static final String ALL_TARGET_SEL_OPTION = "all";
  /**
   * Keyed by Set, whose hash depends on its elements, so changing a set after it is used as a key
   * leaves its entry unreachable by lookup.
   */
  private Map<Set<String>, ExaCellLoginCredsBean> m_agentCredsToTrack =  
      new HashMap<Set<String>, ExaCellLoginCredsBean>();

  private ExaCellLoginCredsBean m_agentTargetsCredsSegmentBean;   

  /////////////////////// AGENT TARGETS CREDS RELATED VARIABLES END   /////////////////////////////////


  /////////////////////// CELL TARGETS CREDS RELATED VARIABLES START  /////////////////////////////////

  private boolean m_disableCellCredsSelectionOption      = true;
  private String  m_cellCredSelOption                               = "all";
  private ExaCellLoginCredsBean m_cellTargetsCredsSegmentBean;   
  
  private Map<Set<String>, ExaCellLoginCredsBean> m_cellCredsToTrack =  
      new HashMap<Set<String>, ExaCellLoginCredsBean>();

  /////////////////////// CELL TARGETS CREDS RELATED VARIABLES END  /////////////////////////////////
  
  private static Logger m_log = Logger.getLogger(ExaAdminCredsPageModel.class);

  /**
   * Builds the cell bean before the agent bean; both need a current RequestContext, and the cell
   * bean also needs the admin model.
   */
  public ExaAdminCredsPageModel()
  {
    prepareCellCredRef();
    prepareAgentCredRef();
  }
  
  /**
   * Looks up the page flow scope map entry and, if absent, evaluates the EL expression of the same
   * name; the result can still be null.
   */
  public static ExaAdminCredsPageModel getExaAdminCredsPageModel()
  {
    Map<String, Object> flowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    ExaAdminCredsPageModel exaAdminCredsPageModel  = (ExaAdminCredsPageModel)flowScope.get("exaAdminCredsPageModel");
    if(exaAdminCredsPageModel == null)
    {
      exaAdminCredsPageModel = (ExaAdminCredsPageModel)AdfUtil.evaluateExpression("#{pageFlowScope.exaAdminCredsPageModel}", ExaAdminCredsPageModel.class);
    }
    return exaAdminCredsPageModel;  
  }
  
  public static ExaCellAdminModel getExaCellAdminModel()
  {
    Map<String, Object> flowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    ExaCellAdminModel exaAdminModel  = (ExaCellAdminModel)flowScope.get("exaCellAdmin");
    if(exaAdminModel == null)
    {
      exaAdminModel = (ExaCellAdminModel)AdfUtil.evaluateExpression("#{pageFlowScope.exaCellAdmin}", ExaCellAdminModel.class);
    }
    return exaAdminModel;
  }
  
  /**
   * Re-disables both selection options and selects "all" again, but keeps both segment beans and
   * both tracking maps.
   */
  public void reset()
  {
    m_disableAgentCredsSelectionOption = true;
    m_agentCredSelOption = "all";
    
    m_disableCellCredsSelectionOption = true;
    m_cellCredSelOption = "all";
  }

  public void setCellTargetsCredsSegmentBean(ExaCellLoginCredsBean cellTargetsCredsSegmentBean)
  {
    m_cellTargetsCredsSegmentBean = cellTargetsCredsSegmentBean;
  }

  public ExaCellLoginCredsBean getCellTargetsCredsSegmentBean()
  {
    return m_cellTargetsCredsSegmentBean;
  }

  public void setDisableCellCredsSelectionOption(boolean disableCellCredsSelectionOption)
  {
    m_disableCellCredsSelectionOption = disableCellCredsSelectionOption;
  }

  public boolean isDisableCellCredsSelectionOption()
  {
    return m_disableCellCredsSelectionOption;
  }


  public void setCellCredSelOption(String cellCredSelOption)
  {
    m_cellCredSelOption = cellCredSelOption;
  }

  public String getCellCredSelOption()
  {
    return m_cellCredSelOption;
  }

  public void setCellCredsToTrack(Map<Set<String>, ExaCellLoginCredsBean> cellCredsToTrack)
  {
    m_cellCredsToTrack = cellCredsToTrack;
  }

  public Map<Set<String>, ExaCellLoginCredsBean> getCellCredsToTrack()
  {
    return m_cellCredsToTrack;
  }


  public void setAgentTargetsCredsSegmentBean(ExaCellLoginCredsBean agentTargetsCredsSegmentBean)
  {
    m_agentTargetsCredsSegmentBean = agentTargetsCredsSegmentBean;
  }

  public ExaCellLoginCredsBean getAgentTargetsCredsSegmentBean()
  {
    return m_agentTargetsCredsSegmentBean;
  }

  public void setDisableAgentCredsSelectionOption(boolean disableAgentCredsSelectionOption)
  {
    m_disableAgentCredsSelectionOption = disableAgentCredsSelectionOption;
  }

  public boolean isDisableAgentCredsSelectionOption()
  {
    return m_disableAgentCredsSelectionOption;
  }

  public void setAgentCredSelOption(String agentCredSelOption)
  {
    m_agentCredSelOption = agentCredSelOption;
  }

  public String getAgentCredSelOption()
  {
    return m_agentCredSelOption;
  }

  public void setAgentCredsToTrack(Map<Set<String>, ExaCellLoginCredsBean> agentCredsToTrack)
  {
    m_agentCredsToTrack = agentCredsToTrack;
  }

  public Map<Set<String>, ExaCellLoginCredsBean> getAgentCredsToTrack()
  {
    return m_agentCredsToTrack;
  }

  /**
   * Each call replaces the cell bean with a fresh one under a new random-suffixed ID; the target
   * name is prefilled only when the flow started from a cell target, otherwise it is an empty
   * string.
   */
  public void prepareCellCredRef()
  { 
    ExaCellAdminModel exaAdminModel= getExaCellAdminModel();
    String trainRequestbeantargetName ="";
    // Preselect the source target only when it is a cell
    if("oracle_exadata".equals(exaAdminModel.getTrainRequestBean().getSourceTargetType()))
    {
      trainRequestbeantargetName = exaAdminModel.getTrainRequestBean().getSourceTargetName();
     }
     // Passes the admin model's ExaCLI support flag through to the credential bean.
     m_cellTargetsCredsSegmentBean = new ExaCellLoginCredsBean("AdministrationCreds_"+m_randomNumberGenerator.nextInt(),
                                                                      trainRequestbeantargetName, "oracle_exadata", exaAdminModel.isExaCliSupport());
     m_cellTargetsCredsSegmentBean.setApplyInputChanges();
  }

  public void prepareAgentCredRef()
  { 
    // The agent bean gets only an ID and the agent target type, with no preselected target name.
    m_agentTargetsCredsSegmentBean = new ExaCellLoginCredsBean("agentHostCreds_"+m_randomNumberGenerator.nextInt(), "oracle_emd");
    m_agentTargetsCredsSegmentBean.setApplyInputChanges();
  }

}
