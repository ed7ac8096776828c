/*
 * Link view for picking RUEI systems, with helpers that build the message about RUEI targets that
 * are down. Down targets come from AssociateUtils for type oracle_ruei_sys, and both message
 * halves are formatted from m_bundle with "RUEI".
 */
package oracle.sysman.apm.view.businessapp;

import java.text.MessageFormat;
import java.util.List;

import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Get EUS for RUEI
 */
public class AssociateEUSView extends LinkView
{
  public AssociateEUSView()
  {
    super("RUEI", "EUS");
  }

  public AssociateEUSView(ItemTableView itemTableView)
  {
    super(itemTableView, "RUEI");
  }

  @Override
  public void returnFromTargetSelector(ReturnEvent re) throws Exception
  {
    super.returnFromTargetSelector(re);
  }

  /**
   * @return list of down targets
   */
  public List<String> getDownTargets()
  {
    return AssociateUtils.listDownTargets("oracle_ruei_sys");
  }

  /**
   * @return beginning of the unavailable message
   */
  public String getDownMessageBegin()
  {
    return MessageFormat.format(m_bundle.getString("SERVICE_UNAVAILABLE_BEGIN"), "RUEI");
  }

  /**
   * @return end of unavailable message
   */
  public String getDownMessageEnd()
  {
    return MessageFormat.format(m_bundle.getString("SERVICE_UNAVAILABLE_END"), "RUEI");
  }

  @Override
  protected boolean showNoTargetDialog()
  {
    // The no-target dialog is shown only while the business app edit bean can be resolved in page
    // flow scope.
    Object editBean = AdfUtil.resolveVariable("pageFlowScope." + "apm_view_businessapp_EditBusinessAppBean");

    return (editBean != null);
  }
}
