package oracle.sysman.emInternalSDK.cfw.core.common.action;

/**
 * The console's task flow that collects the input of an action of the cloud framework, by its id,
 * and whether it opens in a dialog.
 */
public class CfwTaskflow implements java.io.Serializable
{
  private String m_taskFlowId;
  private boolean m_dialog;

  public CfwTaskflow(String taskFlowId, boolean dialog)
  {
    m_taskFlowId = taskFlowId;
    m_dialog = dialog;
  }

  public String getTaskFlowId()
  {
    return m_taskFlowId;
  }

  public boolean isDialog()
  {
    return m_dialog;
  }
}
