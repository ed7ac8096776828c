/*
 * Loads a map of project counts, keyed by string, from the lifecycle application module when
 * initializeData runs. Until that call getProjectCounts returns null.
 */
package oracle.sysman.core.lm.ui.project;

import java.util.HashMap;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.lm.model.applicationModule.common.SdkLmAM;
import oracle.sysman.sdkImpl.core.lm.ui.util.SdkUiUtil;

public class ProjectCountBean
  extends EMObject 
{ 

  private HashMap<String, Integer>  m_projectCounts;
  private static final String S_BEAN_NAME =
    "#{viewScope.core_lm_project_count}";


  public static ProjectCountBean getBean()
  {
    ProjectCountBean thisBean =
      (ProjectCountBean)AdfUtil.evaluateExpression(S_BEAN_NAME,
                                                   ProjectCountBean.class);
    return thisBean;
  }

  public ProjectCountBean()
  {
    super();
  }

  public HashMap<String, Integer> getProjectCounts()
  {
    return m_projectCounts;
  }

  @Override
  public void initializeData() 
  {
    super.initializeData();

    SdkLmAM am = SdkUiUtil.getSdkLmAM();
    // The map is replaced on each initializeData call, not merged with earlier counts.
    m_projectCounts = am.getProjectCounts();
  }
}
