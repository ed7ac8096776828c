/*
 * Backs the page that creates or refreshes a service for a SOA infrastructure, OSB or SOA
 * composite target, choosing each navigation outcome by target type. execute runs on the menu
 * command. When the superclass outcome is "goToCreateServicePage", it checks for services that
 * already exist and may redirect with a message. For any other outcome it refreshes the target's
 * existing service. submit starts a progress dialog that runs the page model's createService, and
 * onProgressDialogClose then navigates home on success. Every handler fetches the page model from
 * view scope and passes target and type to the next page through the inter-page message bean.
 */
package oracle.sysman.emai.view.soa.emsvc;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.emsvc.InfraServiceModel;
import oracle.sysman.emai.model.soa.util.ResourceUtils;
import oracle.sysman.emai.pagemodel.soa.emsvc.InfraServicePageModel;

/**
 * View layer for SOA  target managed service creation.
 */


public class InfraServiceView extends EMNavigationMenuCommand {

  private static final Logger s_log = Logger.getLogger(InfraServiceView.class);

  private InfraServicePageModel InfraServicePageModel;
  private String                destination;


  public InfraServiceView() {
    super();
  }

  public String cancel() {
    s_log.info("Infra service view : inside cancel()", new Object[] {});
    InfraServicePageModel infraServicePageModel = this.InfraServicePageModel;
    // The page model is resolved from view scope by EL on each call, and the result replaces the
    // value read from the field.
    infraServicePageModel =
        (InfraServicePageModel) EMObjectUtil.getEMObject("viewScope.emai_pagemodel_soa_emsvc_InfraServicePageModel");

    // Target type picks the outcome: "oracle_soainfra" goes to the SOA infra home, "bea_alsb" to
    // the OSB home, and any other type falls through to the composite outcome.
    if (infraServicePageModel.getTargetType().equals("oracle_soainfra")) {
      return "gotoSOAInfraHome";
    } else if (infraServicePageModel.getTargetType().equals("bea_alsb")) {
      return "goto_ai/gc/osb/osbHome";
    } else {
      return "goto_ai_soacomposite";
    }
  }


  // Outcome for navigating back to the target home page
  private String getSuccessAction() {
    InfraServicePageModel infraServicePageModel = this.InfraServicePageModel;
    infraServicePageModel =
        (InfraServicePageModel) EMObjectUtil.getEMObject("viewScope.emai_pagemodel_soa_emsvc_InfraServicePageModel");

    // Same type-to-outcome mapping as cancel, shared by the dialog-close and cancel handlers
    // below.
    if (infraServicePageModel.getTargetType().equals("oracle_soainfra")) {
      return "gotoSOAInfraHome";
    } else if (infraServicePageModel.getTargetType().equals("bea_alsb")) {
      return "goto_ai/gc/osb/osbHome";
    } else {
      return "goto_ai_soacomposite";
    }
  }


  /**
   * The work runs asynchronously: the progress framework invokes the page model's createService
   * through the EL method set below, so this action only launches the dialog.
   */
  public String submit () {

    ProgressHandler ph = new ProgressHandler();

    ph.setMethod("#{viewScope.emai_pagemodel_soa_emsvc_InfraServicePageModel.createService}");
    ph.setTaskName(SOADataUtil.getMessage("CREATE_SERVICE", null));
    ph.setFailureMessage(SOADataUtil.getMessage("CREATE_SVC_FAILED_MSG", null));
    ph.setSuccessMessage(SOADataUtil.getMessage("CREATE_SERVICE_SUCCESS_MSG", null));
    ph.setDisplayAllProgressTexts(true);

    // Method invoked when the progress dialog is closed
    ph.setOnDlgCloseMethod("#{emai_view_soa_view_emsvc_infraServiceView.onProgressDialogClose}");

    // set value of progress bar
    ph.setValue(-1L);
    // Value and maximum are both set to -1 before launch.
    ph.setMaximum(-1L);

    ph.launchProgress();

    // An empty outcome keeps the user on the current page while the progress dialog is shown;
    // navigation happens later in onProgressDialogClose.
    return "";
  }

  /**
   * This method will get called on close of the progress dialog .
   *
   */
  public String onProgressDialogClose() {

    InfraServicePageModel infraServicePageModel = this.InfraServicePageModel;
    infraServicePageModel =
        (InfraServicePageModel) EMObjectUtil.getEMObject("viewScope.emai_pagemodel_soa_emsvc_InfraServicePageModel");

    // Navigation happens only when the page model reports a successful creation; otherwise the
    // user stays on the page.
    if (infraServicePageModel.getCreateSvcSucc()) {
      
      InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
      Map ipmbMap = ipmb.getParams();
      // Target name and type go into the inter-page parameters so the home page reached by the
      // outcome knows which target to show.
      ipmbMap.put("target", infraServicePageModel.getTargetName());
      ipmbMap.put("type", infraServicePageModel.getTargetType());
      return getSuccessAction();
    }
    return "";
  }

  /**
   * handles the onCancel event for wizards
   *
   * @return the outcome for navigating back to the target home page
   */
  public String onCancel() {

    InfraServicePageModel infraServicePageModel = this.InfraServicePageModel;
    infraServicePageModel =
        (InfraServicePageModel) EMObjectUtil.getEMObject("viewScope.emai_pagemodel_soa_emsvc_InfraServicePageModel");

    // Unlike cancel, this handler also passes target name and type to the destination page before
    // returning the same type-based outcome.
    InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();

    Map ipmbMap = ipmb.getParams();
    ipmbMap.put("target", infraServicePageModel.getTargetName());
    ipmbMap.put("type", infraServicePageModel.getTargetType());

    return getSuccessAction();

  }

  /**
   * execute called when user hits on refresh button
   */
  @Override
  public EMMenuCommandResult execute(EMContext emContext) {


    // Target name and type come from the page context of the menu command, not from the page
    // model.
    ContextObject         co = emContext.getPageContext();
    String                target = co.getName();
    String                type = co.getType();


    s_log.info("### execute target" + target, new Object[] {});
    s_log.info("### execute type" + type, new Object[] {});

    //GET the resource bundle as per the current page local
    ResourceBundle rb = ResourceBundle.getBundle( ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());



    // The superclass decides the initial outcome; this method may overwrite it before returning
    // the same result object.
    EMMenuCommandResult cmdResult = super.execute(emContext);

    s_log.info("### execute cmdResult" + cmdResult, new Object[] {});

    // Only the create-service outcome runs the existence checks; every other outcome, including a
    // null result, takes the refresh branch below.
    if ((cmdResult != null) && ("goToCreateServicePage".equals(cmdResult.getActionOutcome()))) {


      try {
        // For SOA infra and OSB targets, an existing service redirects to the target home with a
        // confirmation naming it, so the create page is not opened twice for one target.
        if (type.equals("oracle_soainfra")) {


          EMExecutionContext.getExecutionContext().getConnection();
          Map<String, String> svcDetails =
            InfraServiceModel.getService(target, type,
                                         EMExecutionContext.getExecutionContext().getConnection());

          if (svcDetails.get("svcName") != null) {
            cmdResult.setActionOutcome("gotoSOAInfraHome");

            Object[] svcName = { svcDetails.get("svcName") };
            // The service name fills argument {0} of the localized detail pattern, formatted in
            // the client locale.
            MessageFormat detailMsg= new MessageFormat( rb.getString( "SVC_EXISTS_MSG_DETAILS" ),  NLSUtil.getClientLocale()  );
 
            AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.CONFIRMATION, rb.getString( "SVC_EXISTS_MSG" ),
                                      detailMsg.format( svcName ), true, "emT:inlineMsgParentLayout" );


          }
        } else if (type.equals("bea_alsb")) {

          EMExecutionContext.getExecutionContext().getConnection();
          Map<String, String> svcDetails =
              InfraServiceModel.getService(target, type,
                  EMExecutionContext.getExecutionContext().getConnection());

          if  (svcDetails.get("svcName")!= null) {

            cmdResult.setActionOutcome("goto_ai/gc/osb/osbHome");

            Object[] svcName = { svcDetails.get("svcName") };
            MessageFormat detailMsg= new MessageFormat( rb.getString( "OSB_SVC_EXISTS_MSG_DETAILS" ),  NLSUtil.getClientLocale()  );
                        
            AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.CONFIRMATION, rb.getString( "SVC_EXISTS_MSG" ),
                        detailMsg.format( svcName ), true, "emT:inlineMsgParentLayout" );
                        
          }
        } else if (type.equals("oracle_soa_composite")) {

          // For a composite, the service lookup is done on its associated SOA infra target, while
          // the aggregate-service check uses the composite itself.
          String aggServiceName = SOADataUtil.getAggregateServiceName(target, type, null, null);
          String infraTargetName = SOADataUtil.getAssociateInfraTargetName(target);
          // get the infra service name
          EMExecutionContext.getExecutionContext().getConnection();

          Map<String, String> svcDetails =
            InfraServiceModel.getService(infraTargetName, "oracle_soainfra", EMExecutionContext.getExecutionContext().getConnection());

          // With no service on the associated infra target, the outcome goes back to the composite
          // home with an information dialog.
          if (svcDetails.get("svcName") == null) {
            cmdResult.setActionOutcome("gotoCompositeHome");

            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, rb.getString("CREATE_SVC_FAILED_MSG"),
                rb.getString("INFRA_SVC_DOES_NOT_EXISTS_MSG_DETAILS"), true, "emT:inlineMsgParentLayout");
          }

          // This check is independent of the one above. If both apply, the outcome is the same and
          // a second dialog is raised.
          if (aggServiceName != null) {
            cmdResult.setActionOutcome("gotoCompositeHome");
            Object[] aggSvcName = { aggServiceName };
            MessageFormat detailMsg= new MessageFormat( rb.getString( "AGG_SVC_EXISTS_MSG_DETAILS" ),  NLSUtil.getClientLocale()  );                       
      
            AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.INFORMATION, rb.getString( "AGG_SVC_EXISTS_MSG" ),
                       detailMsg.format( aggSvcName ), true, "emT:inlineMsgParentLayout" );
           

          }

        }
      } catch (Exception e) {


        // Any failure in the create checks is only logged. cmdResult is returned with whatever
        // outcome it had reached.
        s_log.severe("Exception encountered in excute : InfraServiceView", e);

      }


    } else {
      try {

        Connection con = EMExecutionContext.getExecutionContext().getConnection();
        Map<String, String> svcDetails = InfraServiceModel.getService(target, type, con);

        if (svcDetails.get("svcName") != null) {
          // A found service is refreshed by its service and system names and types on the
          // connection fetched above.
          InfraServiceModel.refreshService(svcDetails.get("svcName"), svcDetails.get("svcType"),
              svcDetails.get("sysName"), svcDetails.get("sysType"), con);
        }
        // No service for the target means nothing was refreshed, so only a failure dialog is
        // shown.
        if (svcDetails.get("svcName") == null) {

          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, rb.getString("REFRESH_SVC_FAILED_MSG"),
              rb.getString("REFRESH_SERVICE_FAILURE_MSG_DETAILS"), true, "emT:inlineMsgParentLayout");
        } else {
          // After the refresh, createService is called for the same target, service name and
          // system name, and then a success dialog is shown.
          InfraServiceModel.createService(target, type, svcDetails.get("svcName"),
              svcDetails.get("sysName"), EMExecutionContext.getExecutionContext().getConnection());

          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,  rb.getString("REFRESH_SVC_SUCCESS_MSG"),
              rb.getString("REFRESH_SVC_SUCCESS_MSG_DETAILS"),true, "emT:inlineMsgParentLayout");

        }


      }

      catch (Exception e) {
        s_log.info("### exception" + e, new Object[] {});
        // Any exception during refresh or create is logged at info level and reported with an
        // error dialog.
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("REFRESH_SVC_FAILED_MSG"),
            rb.getString("REFRESH_SVC_FAILED_MSG_DETAILS"),false );


      }
    }
    // The result may be null when the superclass returned null, since neither branch creates one.
    return cmdResult;
  }

    
}
