/*
 * Backs the SR assistance region by holding a target name and type and lazily fetching its model
 * from page flow scope under "emas_jvmd_srAssistanceModel". regionPreTask does no setup beyond
 * returning "init_model".
 */
package oracle.sysman.e2e.view.ad4j.diagnostics;

import java.util.Map;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.e2e.model.ad4j.diagnostics.SRAssistanceModelBean;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

public class SRAssistanceViewBean
{
  private String                    targetName;
  private String                    targetType;
  public static final String        BEAN_NAME = "emas_jvmd_srAssistanceView";

  private static final Ad4jLogger   logger    = Ad4jLogger.getInstance(SRAssistanceViewBean.class);

  private SRAssistanceModelBean model;

  /**
   * Returns null if the model is not in page flow scope yet, and looks it up again on each later
   * call until it is found.
   */
  public SRAssistanceModelBean getViewModel()
  {
    if (model != null)
    {
      return model;
    }
    // We have not been initialized
    // Get the context
    Map pageFlowMap = AdfFacesContext.getCurrentInstance().getPageFlowScope();
    if (pageFlowMap != null)
    {
      // Start the model, from the page flow
      model = (SRAssistanceModelBean) pageFlowMap.get("emas_jvmd_srAssistanceModel");
    }
    return model;
  }

  public void srAssistanceDialogListener(DialogEvent dialogEvent)
  {
  }

  public String regionPreTask()
  {
    
    return "init_model";
  }


  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

}
