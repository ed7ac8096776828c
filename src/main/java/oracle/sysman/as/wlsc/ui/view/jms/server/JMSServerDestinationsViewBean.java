/*
 * Backs the JMS server destinations table with pause and resume controls for production,
 * consumption and insertion. Each of the three operations has three parts: a disable flag, a
 * confirmation text built from the selected rows, and a dialog handler. The disable flags negate
 * JMSServerTableUtils predicates over the selection, so Pause stays enabled only while some
 * selected row is running and Resume only while some row is paused. Each handler passes the
 * selected rows to the matching model method, shows success and failure messages, then re-renders
 * the stored table panel.
 */
package oracle.sysman.as.wlsc.ui.view.jms.server;

import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.as.wlsc.model.jms.server.JMSServerDestinationsTableModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.as.wlsc.ui.view.jms.server.utils.JMSServerTableUtils;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * UI bean for all JMS Server Destinations
 */
public class JMSServerDestinationsViewBean extends BaseTableViewBean
{

  private static final Logger LOG = Logger.getLogger(JMSServerDestinationsViewBean.class,
                                                    "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

  final public static String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jms_server_JMSServerDestinationsViewBean";
  
  private UIComponent _mainTablePanelUIComponent;

  public JMSServerDestinationsViewBean()
  {
  }
  
  public String getTableModelScopeParameter()
  {
    return "view_key_JMSServerDestinationsTableModelBean_table_model";
  }

  public String getModelBeanName()
  {
     return "pageFlowScope.oracle_sysman_as_wlsc_model_jms_server_JMSServerDestinationsTableModelBean";
  }
  /**
   * The delete model lives in view scope, unlike the page-flow-scoped table model named above.
   */
  public String getDeleteModelBeanName(){
    return "viewScope.oracle_sysman_as_wlsc_model_jms_server_JMSServerDeleteModelBean";
  }
  
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
  }
  
  /**
   * Choice lists delegated to JMSServerTableUtils for the table's filter or edit fields.
   */
  public List<SelectItem> getBooleanTypes()
  {
    return JMSServerTableUtils.getBooleanTypes();
  }
  
  public List<SelectItem> getDestinationTypes()
  {
    return JMSServerTableUtils.getDestinationTypes();
  }

  /**
   * Pause is disabled only when no selected row is still running. For example, with one paused and
   * one running destination selected, isAnyProductionResumed is true, so this returns false and
   * both Pause and Resume stay enabled.
   */
  public boolean isDisableProductionPause()
  {
    return !JMSServerTableUtils.isAnyProductionResumed(getTable().getSelectedRows());
  }
  
  /**
   * Resume is disabled unless at least one selected row is paused for production.
   */
  public boolean isDisableProductionResume()
  {
    return !JMSServerTableUtils.isAnyProductionPaused(getTable().getSelectedRows());
  }
  
  /**
   * Same pairing as the production flags, using the consumption predicates.
   */
  public boolean isDisableConsumptionPause()
  {
    return !JMSServerTableUtils.isAnyConsumptionResumed(getTable().getSelectedRows());
  }
  
  public boolean isDisableConsumptionResume()
  {
    return !JMSServerTableUtils.isAnyConsumptionPaused(getTable().getSelectedRows());
  }
  
  /**
   * Same pairing again, using the insertion predicates.
   */
  public boolean isDisableInsertionPause()
  {
    return !JMSServerTableUtils.isAnyInsertionResumed(getTable().getSelectedRows());
  }
  
  public boolean isDisableInsertionResume()
  {
    return !JMSServerTableUtils.isAnyInsertionPaused(getTable().getSelectedRows());
  }
  
  /**
   * Each confirmation text pairs a localized introduction key with the current selection, so it
   * reflects whatever rows are selected when the popup renders.
   */
  public String getProductionPauseConfirmation()
  {
    return JMSServerTableUtils.formatPopupConfirmation(
             MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
             "jms.server.destination.pauseproduction.assistant.step1.introduction"),
             getTable().getSelectedRows());
  }
  
  public String getProductionResumeConfirmation()
  {
    return JMSServerTableUtils.formatPopupConfirmation(
             MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
             "jms.server.destination.resumeproduction.assistant.step1.introduction"),
             getTable().getSelectedRows());
  }
  
  public String getConsumptionPauseConfirmation()
  {
    return JMSServerTableUtils.formatPopupConfirmation(
             MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
             "jms.server.destination.pauseconsumption.assistant.step1.introduction"),
             getTable().getSelectedRows());
  }
  
  public String getConsumptionResumeConfirmation() 
  {
    return JMSServerTableUtils.formatPopupConfirmation(
             MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
             "jms.server.destination.resumeconsumption.assistant.step1.introduction"),
             getTable().getSelectedRows());
  }

  public String getInsertionPauseConfirmation()
  {
    return JMSServerTableUtils.formatPopupConfirmation(
             MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
             "jms.server.destination.pauseinsertion.assistant.step1.introduction"),
             getTable().getSelectedRows());
  }
  
  public String getInsertionResumeConfirmation() 
  {
    return JMSServerTableUtils.formatPopupConfirmation(
             MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms",
             "jms.server.destination.resumeinsertion.assistant.step1.introduction"),
             getTable().getSelectedRows());
  }
  
  public UIComponent getMainTablePanelUIComponent()
  {
    return _mainTablePanelUIComponent;
  }
  
  /**
   * Holds the panel that every confirm handler re-renders after its model call.
   */
  public void setMainTablePanelUIComponent(UIComponent data)
  {
    _mainTablePanelUIComponent = data;
  }
  
  /**
   * Runs doProductionPause on the selected rows, reports the outcome under the pauseproduction
   * prefix, then re-renders. If the model call throws, the message and refresh are skipped and the
   * error is logged and reported.
   */
  public void goPPConfirmed(DialogEvent event)
  {
    try
    {
      Map<String, List<String>> result = ((JMSServerDestinationsTableModelBean)getModel()).doProductionPause(getTable().getSelectedRows());
      _showMessageDialog("jms.server.destination.pauseproduction",
                         result);
      renderUIComponent(this.getMainTablePanelUIComponent());
    }
    catch (Exception e)
    {
      LOG.warning("Exception occurred when executing the control task.", e);
      GeneralViewUtils.reportErrorOnOperation(e);
    }
  }
  
  /**
   * Same flow as goPPConfirmed, calling doProductionResume.
   */
  public void goPRConfirmed(DialogEvent event)
  {
    try
    {
      Map<String, List<String>> result = ((JMSServerDestinationsTableModelBean)getModel()).doProductionResume(getTable().getSelectedRows());
      _showMessageDialog("jms.server.destination.resumeproduction",
                         result);
      renderUIComponent(this.getMainTablePanelUIComponent());
    }
    catch (Exception e)
    {
      LOG.warning("Exception occurred when executing the control task.", e);
      GeneralViewUtils.reportErrorOnOperation(e);
    }
  }
  
  /**
   * Same flow, calling doConsumptionPause.
   */
  public void goCPConfirmed(DialogEvent event)
  {
    try
    {
      Map<String, List<String>> result = ((JMSServerDestinationsTableModelBean)getModel()).doConsumptionPause(getTable().getSelectedRows());
      _showMessageDialog("jms.server.destination.pauseconsumption",
                         result);
      renderUIComponent(this.getMainTablePanelUIComponent());
    }
    catch (Exception e)
    {
      LOG.warning("Exception occurred when executing the control task.", e);
      GeneralViewUtils.reportErrorOnOperation(e);
    }
  }
  
  /**
   * Same flow, calling doConsumptionResume.
   */
  public void goCRConfirmed(DialogEvent event)
  {
    try
    {
      Map<String, List<String>> result = ((JMSServerDestinationsTableModelBean)getModel()).doConsumptionResume(getTable().getSelectedRows());
      _showMessageDialog("jms.server.destination.resumeconsumption",
                         result);
      renderUIComponent(this.getMainTablePanelUIComponent());
    }
    catch (Exception e)
    {
      LOG.warning("Exception occurred when executing the control task.", e);
      GeneralViewUtils.reportErrorOnOperation(e);
    }
  }
  
  /**
   * Same flow, calling doInsertionPause.
   */
  public void goIPConfirmed(DialogEvent event)
  {
    try
    {
      Map<String, List<String>> result = ((JMSServerDestinationsTableModelBean)getModel()).doInsertionPause(getTable().getSelectedRows());
      _showMessageDialog("jms.server.destination.pauseinsertion",
                         result);
      renderUIComponent(this.getMainTablePanelUIComponent());
    }
    catch (Exception e)
    {
      LOG.warning("Exception occurred when executing the control task.", e);
      GeneralViewUtils.reportErrorOnOperation(e);
    }
  }
  
  /**
   * Same flow, calling doInsertionResume.
   */
  public void goIRConfirmed(DialogEvent event)
  {
    try
    {
      Map<String, List<String>> result = ((JMSServerDestinationsTableModelBean)getModel()).doInsertionResume(getTable().getSelectedRows());
      _showMessageDialog("jms.server.destination.resumeinsertion",
                         result);
      renderUIComponent(this.getMainTablePanelUIComponent());
    }
    catch (Exception e)
    {
      LOG.warning("Exception occurred when executing the control task.", e);
      GeneralViewUtils.reportErrorOnOperation(e);
    }
  }
  
  /**
   * Successes are keyed "0" and failures "1" in the model's result. For the prefix
   * jms.server.destination.pauseproduction, the texts come from
   * jms.server.destination.pauseproduction.success and
   * jms.server.destination.pauseproduction.failed in the JMSMsg bundle. Both messages go to the
   * same inline layout.
   */
  private void _showMessageDialog(String msgIDPrefix, Map<String, List<String>> result)
  {
        List<String> success = result.get("0");
        List<String> failed = result.get("1");

        if (success != null && !success.isEmpty())
        {
          String msg = JMSServerTableUtils.formatConfirmationMsgSimple(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
                                                                                                        msgIDPrefix + ".success"),
                                                                       success);
          AdfUtil.MESSAGE_TYPE type = AdfUtil.MESSAGE_TYPE.CONFIRMATION;
          AdfUtil.showMessageDialog(type, msg, msg, true,
                                    "emT:inlineMsgParentLayout"); 
        }
        
        // Shown independently of the success message, so a partial outcome produces a confirmation
        // and a warning together.
        if (failed != null && !failed.isEmpty())
        {
          String msg = JMSServerTableUtils.formatConfirmationMsgSimple(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
                                                                                                        msgIDPrefix + ".failed"),
                                                                       failed);
          AdfUtil.MESSAGE_TYPE type = AdfUtil.MESSAGE_TYPE.WARNING;
          AdfUtil.showMessageDialog(type, msg, msg, true,
                                    "emT:inlineMsgParentLayout"); 
        }
  }
}
