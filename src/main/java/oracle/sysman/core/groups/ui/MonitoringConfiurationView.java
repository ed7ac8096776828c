/*
 * Backing bean for the monitoring configuration page; every action works on a
 * MonitoringConfiurationModel looked up from view scope and cached in m_model. handleOk saves the
 * model, then either leaves the page through handleCancel or opens one of three popups, chosen by
 * whether an agent URL exists and by the agent status. handleOkDialog leaves the page once a popup
 * is acknowledged. isTestMetric decides whether testing is offered, and handleTest sends the
 * current property values to the agent, then reports errors, a warning or success in a dialog.
 */
package oracle.sysman.core.groups.ui;

import java.util.Vector;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.core.system.model.MonitoringConfiurationModel;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.target.properties.TargetPropertyDef;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.admin.rep.emdConfig.EmdConfigMsg;

import org.apache.log4j.Category;

public  class MonitoringConfiurationView {

  public static final String BEAN_NAME = "view_monitoring_configuration";
  private final static Category m_log = Category.getInstance(MonitoringConfiurationView.class);

  public void handleCancel( ActionEvent ae) {
    String retUrl = getModel().getReturnUrl();
    // With no return URL this navigates to the target home; otherwise it redirects to the return
    // URL and logs any exception from that redirect.
    if (  retUrl == null) {
          AdfUtil.navigateToTargetHome (getModel().getTargetName(),getModel().getTargetType());
          return;
      }
     try{
        NavigationUtil.redirectToPage(retUrl);
     }
     catch(Exception e) {
          m_log.error(e.getMessage(), e);
          }
  }

  /**
   * A failed save is rethrown as EMSystemException, so no popup opens and the page is not left.
   */
  public void handleOk( ActionEvent ae) {
    try {
       getModel().save();
    } catch( Exception sqle) {
        throw new EMSystemException ( MessageType.ERROR,
                         new LocalizedMessage ( "oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR" ),
                         new LocalizedMessage ( sqle.getMessage()),
                         sqle);
    }
    // When there is nothing editable to send, the page is left at once, as for Cancel.
    if (getModel().getProperties().isEmpty() || getModel().isAllReadOnly()){
      handleCancel(ae);
    }
    else{
      // With no agent URL popup pm3 opens; otherwise agent status 1 selects pm1 and any other
      // status pm2.
      if ( getModel().getEmdUrl() == null ){
        CreateSystemView.launchPopupDialog("sp1:pm3");
      }
      else{
        if (getModel().getAgentStatus() == 1)
          CreateSystemView.launchPopupDialog("sp1:pm1");
        else
          CreateSystemView.launchPopupDialog("sp1:pm2");
      }
     }
  }

  public void handleOkDialog ( DialogEvent de) {
    handleCancel( null);
  }


  /**
   * Once the view-scope lookup returns a non-null model it is reused; a null result is looked up
   * again on the next call.
   */
  MonitoringConfiurationModel m_model = null;
  private static final String REC_AVG_RESP_TIME_EXCEEDED  = "REC_AVG_RESP_TIME_EXCEEDED";

  public  MonitoringConfiurationModel  getModel()
  {
    if ( m_model != null) {
      return m_model;
    }

    m_model =(MonitoringConfiurationModel) EMObjectUtil.getEMObject("viewScope.model_monitoring_configuration");

    return m_model;
  }

  /**
   * Returns true only when the target metadata has at least one metric flagged as a test metric
   * and the target is not repository-only; null metadata gives false.
   */
  public boolean isTestMetric() {
    boolean hasTestMetric = false;

    TargetMetadata targetMetadata = getModel().getTargetMetadata();
    if (targetMetadata != null) {
      Vector allMetrics = targetMetadata.getMetrics();
      Metric mct;
      for (int i = 0; i < allMetrics.size(); i++
             ) {
        mct = (Metric) allMetrics.get(i);
        if (mct.isTestMetric()) {
          hasTestMetric = Boolean.TRUE;
          break;    //break loop, found test metric
        }
      }
    }
    if (hasTestMetric && (!getModel().isReposOnlyTarget())) {
      return true; //should show test target button
    } else {
      return false; //should NOT show test target button
    }
  }


  public void handleTest(ActionEvent e) {
    java.util.ArrayList<String> listOfErrors = new java.util.ArrayList<String>();
    // test target()
    boolean isTestError = false;
    String warningString = "";

    TargetInstance tgtInstance = new TargetInstance(getModel().getTargetType(), getModel().getTargetName());
    try {
      java.util.List<TargetPropertyDef> tgtPropsDefs = getModel().getProperties();
      TargetProperties tgtProps = new TargetProperties();
      // Each property definition contributes its name and current value, so unsaved edits are what
      // gets tested.
      for(int tNdx=0;tNdx< tgtPropsDefs.size();tNdx++) {
        tgtProps.setProperty(new TargetProperty(tgtPropsDefs.get(tNdx).getPropertyName(),
            tgtPropsDefs.get(tNdx).getPropertyValue()));
      }
      tgtInstance.setProperties(tgtProps);

      TargetInstance targetList[] = {tgtInstance};
      oracle.sysman.emSDK.emd.comm.EMDClient emdClt;


      emdClt = oracle.sysman.emSDK.emd.comm.EMDClient.createRemoteEMDClient(getModel().getEmdUrl());
       // The agent answers with a two-dimensional array of message strings, all of which are
       // scanned below.
       String errors[][] = emdClt.MonitorTest(targetList);

      int i = 0;
         int j = 0;
         for (i = 0; i < errors.length; i++) {
        for (j = 0; j < errors[i].length; j++) {
          // A message containing the marker is a warning: the text after the marker and one more
          // character is kept, so "REC_AVG_RESP_TIME_EXCEEDED:slow" yields "slow". Only the last
          // such warning survives.
          if (errors[i][j].indexOf(REC_AVG_RESP_TIME_EXCEEDED) > -1) {
            warningString = errors[i][j].substring(errors[i][j].indexOf(REC_AVG_RESP_TIME_EXCEEDED) +
                                                     REC_AVG_RESP_TIME_EXCEEDED.length() + 1);
          } else {
            isTestError = true;
            listOfErrors.add(errors[i][j]);
                 }
         }
       }

    } catch (CommException commException) {
      // Only CommException is caught here; any other exception from the agent call propagates to
      // the caller.
      m_log.error(commException.getMessage(),commException);
      isTestError = true;
      // String.valueOf turns a null exception message into the text "null" rather than adding a
      // null entry.
      listOfErrors.add(String.valueOf(commException.getMessage()));
     }

    // Errors win over a warning, and the success message shows only when there are neither.
    // isTestError is set only together with an add, so the list has at least one entry here.
    if (isTestError){
      String errors = listOfErrors.get(0);
      for (int i = 1; i < listOfErrors.size(); i++
      ) {  // ErrorA'\n'ErrorB'\n'ErrorC
          errors += "'\n'"+listOfErrors.get(i);
        }

      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errors, errors);
    }else if (!"".equals(warningString)){
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, warningString, warningString);
       }
       else{
         //Show test successful message in infromational mode
         java.util.ResourceBundle bundle=NLSUtil.getBundle(EmdConfigMsg.class.getName(),SystemUtil.getCurrentRequest());
         AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, bundle.getString("CONN_SUCCESS"),bundle.getString("CONN_SUCCESS"));
     }
  }
  public void credsChanged(ValueChangeEvent valueChangeEvent){
      // Any value change sets the flag, whatever the new value is.
      getModel().setCredsChanged(true);

    }
}
