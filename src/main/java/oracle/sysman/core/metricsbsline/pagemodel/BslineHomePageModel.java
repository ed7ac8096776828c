/*
 * Backs the advanced threshold settings page and holds its edit state: the new and test-all
 * baseline settings, a tree model and several flags. When the object type code is 2,
 * initializeData looks up a template's localized display name in the repository.
 * customizePageTemplateModel then uses that name to build the function name and page title, so
 * initializeData should run first. For any other type code, the title comes from a fixed message
 * and the function name is left as it was.
 */
package oracle.sysman.core.metricsbsline.pagemodel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.sysman.core.metricsbsline.model.BaselineSetting;
import oracle.sysman.core.metricsbsline.model.EMObjAdaptiveWrapper;
import oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.ctxHeader.ContextHeaderModel;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

public class BslineHomePageModel extends EMObjAdaptiveWrapper implements
    TemplateModelCustomization
{

  public static final String BEAN_NAME = "core_metricsbsline_pagemodel_bsline_home";

  private BaselineSetting m_newSetting = null;

  private String m_templateDisplayName = null;
  
  private static final Category m_log = Category
      .getInstance("BASELINES_NG");

  private boolean m_forceQuerytoExecute = false;

  private int m_agentThrPushStatus = 3;

  public void setAgentThrPushStatus(int agentThrPushStatus){
    this.m_agentThrPushStatus = agentThrPushStatus;
  }

  public int getAgentThrPushStatus(){
    return m_agentThrPushStatus;
  }
  
  /**
   * @param forceQuerytoExecute
   *          the forceQuerytoExecute to set
   */
  public void setForceQuerytoExecute(boolean forceQuerytoExecute)
  {
    m_forceQuerytoExecute = forceQuerytoExecute;
  }

  /**
   * @return the forceQuerytoExecute
   */
  public boolean isForceQuerytoExecute()
  {
    return m_forceQuerytoExecute;
  }

  public BslineHomePageModel()
  {
    super();
  }

  private boolean m_saveAdaptiveDisclosed = true; 

  public void setSaveAdaptiveDisclosed(boolean saveAdaptiveDisclosed)
  {
    m_saveAdaptiveDisclosed  = saveAdaptiveDisclosed;
  }

  public boolean isSaveAdaptiveDisclosed()
  {
    return m_saveAdaptiveDisclosed;
  }

  private ChildPropertyTreeModel m_testAllTreeModel;

  public ChildPropertyTreeModel getTestAllTreeModel()
  {
    return m_testAllTreeModel;
  }

  /**
   * 
   * Initializes the template display name; for templates it is looked up in
   * the repository, falling back to the template name.
   */
  public void initializeData()
  {
    // Starts from the template name so that another object type, a missing row or a failed query
    // still leaves a usable name.
    m_templateDisplayName = getTemplateName();
    if (getObjectTypeInt() == 2)
    {
      PreparedStatement pstmt = null;
      Connection conn = null;
      ResultSet rs = null;
      m_templateDisplayName = getTemplateName();
      try
      {
        // Nvl returns the template name when the localized message lookup yields null; the three
        // binds are the session language, the template name and the target type.
        String sql = "select   Nvl(mgmt_message.get_message(display_nlsid,'MONITORING_TEMPLATE',?,' ',display_name), template_name) AS display_name  from mgmt_templates where template_name=?   and target_type=?";
        conn = this.getConnection();
        pstmt = conn.prepareCall(sql);
        pstmt.setString(1, this.getLocale().getLanguage());
        pstmt.setString(2, getTemplateName());
        pstmt.setString(3, getTargetType());

        rs = pstmt.executeQuery();
        // Only the first row is read; if no row matches, the template name set above is kept.
        if (rs.next())
        {
          m_templateDisplayName = rs.getString(1);
        }
      } catch (SQLException sqle)
      {
        // The error is logged and swallowed so the page still loads, with the plain template name.
        m_log.error("Ignoring Error getting display name for Template "+ getTemplateName(),sqle);
        
      } finally
      {
        // Releases the connection, statement and result set on both the success and the error
        // path.
        JDBCUtil.close(conn, pstmt, rs);
      }
    }
  }

  /**
   * 
   * This method is to customize the content area context header.
   * 
   * @See
   *      oracle.sysman.emSDK.pagemodel.TemplateModelCustomization#customizePageTemplateModel(oracle.sysman.emSDK.pagemodel.PageTemplateModel)
   */
  public PageTemplateModel customizePageTemplateModel(
      PageTemplateModel pageTemplateModel)
  {
    ContextHeaderModel functionContextHeader = pageTemplateModel
        .getContextHeader();
    ResourceBundle rb = 
      NLSUtil.getBundle
        (getLocale(),"oracle.sysman.core.templ.resource.MonitoringTemplateMsg");

    /* set the function name now specific to advanced setting  */

    if (getObjectTypeInt() == 2)
    {
        // Relies on m_templateDisplayName from initializeData; the combined text is also kept in
        // m_displayName for getPageTitle.
        m_displayName = rb.getString("EDIT_ADVANCED_SETTINGS")+
        ": "+m_templateDisplayName;
        functionContextHeader.setFunctionName(m_displayName);
        pageTemplateModel.setPageTitle(PageUtil.getFormattedPageTitle(m_displayName));
    } else {
        ResourceBundle rb1 = 
          NLSUtil.getBundle(getLocale(),BaselineMsg.class.getName());
        // Only this branch leaves m_displayName unset, so getPageTitle returns null for other
        // object types.
        pageTemplateModel.setPageTitle(PageUtil.getFormattedPageTitleWithContext(rb1.getString("ADVANCED_THRESHOLD_MANAGEMENT")));
    }

    // Stores the same header object back after its function name was changed in the type 2 branch.
    pageTemplateModel.setContextHeader(functionContextHeader);
    return pageTemplateModel;
  }
  private String m_displayName = null;

  /**
   * @return Returns the PageTitle.
   */
  public String getPageTitle()
  {
    return m_displayName;
  }

  
  /**
   * @param newSetting the newSetting to set
   */
  public void setNewSetting(BaselineSetting newSetting) {
    this.m_newSetting = newSetting;
  }

  /**
   * @return the newSetting
   */
  public BaselineSetting getNewSetting() {
    return m_newSetting;
  }

  /**
   * Returns the display name of the template
   * @return Returns templateDisplayName
   */
  public String getTemplateDisplayName()
  {
    // Falls back to the template name when initializeData has not yet set a value.
    return m_templateDisplayName == null? getTemplateName():m_templateDisplayName;
  }

  /**
   * @param testAllTreeModel the treeModel to set
   */
  public void setTestAllTreeModel(ChildPropertyTreeModel testAllTreeModel) {
    this.m_testAllTreeModel = testAllTreeModel;
  }

  private BaselineSetting m_baselineSettingTestAll = null;

  public void setBaselineSettingTestAll(BaselineSetting baselineSettingTestAll)
  {
    m_baselineSettingTestAll = baselineSettingTestAll;
  }

  public BaselineSetting getBaselineSettingTestAll()
  {
    return m_baselineSettingTestAll;
  }

}
