package oracle.sysman.e2e.view.ad4j.mar;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.e2e.model.ad4j.base.RegionInputParams;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.mar.MarReportingPageModelBean;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

import org.apache.myfaces.trinidad.model.BoundedRangeModel;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * View bean for MAR Reporting.
 */
public class MarReportingViewBean
{

  /**
   * Bean name
   */
  public static final String BEAN_NAME = "emas_jvmd_marReportingViewBean";

  /**
   * Region params PFS bean name.
   */
  public static final String REGION_PARAMS_BEAN_NAME = "emas_jvmd_mar_regionBean";


  /**
   * Reports -1 for both maximum and value, which a Trinidad progress indicator takes as unknown
   * progress, so it keeps animating without updates.
   */
  public class AlwaysRunningIndeterminateModel
    extends BoundedRangeModel
  {
    @Override
    public long getMaximum() {
      return -1;
    }

    @Override
    public long getValue() {
      return -1;
    }
  }


  public AlwaysRunningIndeterminateModel getAlwaysRunningIndeterminateModel() {
    return alwaysRunningIndeterminateModel;
  }

  private static final Ad4jLogger logger = Ad4jLogger.getInstance(MarReportingViewBean.class);



  /**
   * The page model object
   */
  private MarReportingPageModelBean pageModel;


  /**
   * Flag that specifies MAR report is completed or not.
   */
  private boolean reportCompleted = false;

  /**
   * A handle to the Download button on the popup.
   */
  private RichCommandButton dwnldMarReportBtn;
  /**
   * Stays at -1 since nothing in this bean assigns it.
   */
  private long pollInterval = -1;

  private AlwaysRunningIndeterminateModel alwaysRunningIndeterminateModel = new AlwaysRunningIndeterminateModel();


  public void hidePrg()
  {
    /**
     * Hide the in progress Popup
     */
    RichPopup prg = (RichPopup) UIUtil.findComponentInRoot("ptime");
    if (prg != null) {
      prg.hide();
    }
  }

  public boolean isReportCompleted() {
    return reportCompleted;
  }

  /**
   * Returns the instance of MarReportingViewBean
   * @return MarReportingViewBean instance, null if not found.
   */
  public static MarReportingViewBean getInstance()
  {
    return (MarReportingViewBean) AdfFacesContext.getCurrentInstance().getPageFlowScope().get(MarReportingViewBean.BEAN_NAME);
  }

  /**
   * Returns the region input parameters instance.
   * @return Region params, null if not found.
   */
  public static RegionInputParams getRegionInputParamsInstance()
  {
    return (RegionInputParams) AdfFacesContext.getCurrentInstance().getPageFlowScope().get(MarReportingViewBean.REGION_PARAMS_BEAN_NAME);
  }

  /**
   * Resolves the page model lazily from page flow scope on first use and caches it; returns null
   * only when page flow scope itself is null.
   */
  public MarReportingPageModelBean getPageModel() {
    if (pageModel != null) {
      return pageModel;
    } else {
      Map pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
      if (pageFlowScope != null) {
        pageModel = (MarReportingPageModelBean) pageFlowScope.get("emas_jvmd_marReportingPageModelBean");
        return pageModel;
      }
    }
    return null;
  }

  /**
   * This method is called from regionPreTask
   * region preTask sets the region params and view model.
   */
  public String regionPreTask()
  {
    // Each step calls getPageModel() again, so a missing page model fails here with a
    // NullPointerException that the catch logs.
    try {
      getPageModel().setRegionParams(MarReportingViewBean.getRegionInputParamsInstance());
      getPageModel().getViewModel();

      getPageModel().initMarReport();

      // Set only after initMarReport returns; on any exception the flag keeps its previous value
      // and the popup stays shown.
      reportCompleted = true;

      /*
       * Hide the in progress Popup
       */
      hidePrg();
    } catch (Exception e) {
      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "Exception in regionPreTask", e);
    }
    // The outcome is returned even when initialization failed, so navigation always proceeds.
    return "init_model";
  }

  /**
   * Returns the current view scope.
   * @return View scope
   */
  protected Map getViewScope()
  {
    AdfFacesContext context = (AdfFacesContext) AdfFacesContext.getCurrentInstance();
    Map vScope = context.getViewScope();
    return vScope;
  }

  /**
   * Sets the download MAR report button instance.
   * @param dwnldMarReportBtn RichCommandButton object
   */
  public void setDwnldMarReportBtn(RichCommandButton dwnldMarReportBtn)
  {
    this.dwnldMarReportBtn = dwnldMarReportBtn;
  }

  /**
   * Returns the download MAR report button instance.
   * @return RichCommandButton object
   */
  public RichCommandButton getDwnldMarReportBtn()
  {
    return dwnldMarReportBtn;
  }

  /**
   * Returns the formatted start time of the region.
   * @return Start time string
   */
  public String getStartTime()
  {
    // Fails if region params are not yet in page flow scope, since getRegionInputParamsInstance
    // can return null.
    return UIUtil.getStringFromDate(new Date(getRegionInputParamsInstance().getGeneralParams().getStartTimeLong()), "EEEE, MMMM dd, yyyy hh:mm:ss aa z");
  }

  /**
   * Returns the formatted end time of the region.
   * @return End time string
   */
  public String getEndTime()
  {
    return UIUtil.getStringFromDate(new Date(getRegionInputParamsInstance().getGeneralParams().getEndTimeLong()), "EEEE, MMMM dd, yyyy hh:mm:ss aa z");
  }


  /**
   * Listener for triggering download MAR report.
   * @param facesContext Current faces context
   * @param outputStream Output stream
   * @throws IOException in case generating MAR report fails.
   */
  public void dwnldMarReportLstnr(FacesContext facesContext,
                                  OutputStream outputStream) throws IOException
  {
    /**
     * Write MAR report into the output stream
     */
    BufferedWriter out = null;
    try {

      // UTF-8 is named explicitly so the download does not depend on the server's default charset.
      out = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
      out.write(getPageModel().getMarReport());
      out.newLine();
      out.flush();
    } catch (Exception e) {
      // Write failures are logged and rethrown so the download is reported as failed.
      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "DiagnosticsMtmHomePageModel::generateReportDownloadLstnr Exception in initialize ", e);
      throw new IOException(e.getMessage(), e);
    } finally {
      // If the writer constructor throws, out is still null here and close raises a
      // NullPointerException.
      out.close();
    }
  }

  /**
   * Shows progress dialog.
   */
  public void showProgressDialog()
  {
    FacesContext fctx = FacesContext.getCurrentInstance();
    ExtendedRenderKitService erks = Service.getService(fctx.getRenderKit(), ExtendedRenderKitService.class);
    erks.addScript(fctx, "showProgress();");
  }

  /**
   * Hides progress dialog.
   */
  public void hideProgressDialog()
  {
    FacesContext fctx = FacesContext.getCurrentInstance();
    ExtendedRenderKitService erks = Service.getService(fctx.getRenderKit(), ExtendedRenderKitService.class);
    erks.addScript(fctx, "hideProgress();");
  }

  /**
   * Queues an action event on the Download button from the client.
   */
  public void hideDialog()
  {
    FacesContext fctx = FacesContext.getCurrentInstance();

    // Needs the Download button to have been bound through setDwnldMarReportBtn first.
    String buttonId = dwnldMarReportBtn.getClientId(fctx);

    StringBuilder script = new StringBuilder();

    // Finds the button by its client id and queues an action event on it in the browser, so the
    // download runs as a normal button action.
    script.append("var dlButton = AdfPage.PAGE.findComponentByAbsoluteId('" + buttonId + "');");
    script.append("dlEvent = new AdfActionEvent(dlButton);");
    script.append("dlButton.queueEvent(dlEvent, true);");

    ExtendedRenderKitService erks = Service.getService(fctx.getRenderKit(), ExtendedRenderKitService.class);

    erks.addScript(fctx, script.toString());
  }

  /**
   * Handles close event for MAR report dialog.
   * @param actionEvent Action event
   */
  public void cancelPopup(ActionEvent actionEvent)
  {
    // Closing the dialog starts the download through hideDialog.
    hideDialog();
  }

  public long getPollInterval() {
    return pollInterval;
  }


  /**
   * Start the MAR report generation.
   * @param actionEvent Action event
   */
  public void startAction(ActionEvent actionEvent)
  {
    try {
      Object ob = UIUtil.findComponentInRoot("marDlg");
      if (ob != null && (ob instanceof RichPopup)) {
        RichPopup popup = (RichPopup) ob;
      }
      // The marDlg lookup above has no effect on this call.
      getPageModel().initMarReport();

      /**
       * After initializing the MAR report, mark the report as completed.
       */
      reportCompleted = true;


      // Both regions are refreshed so they show the completed report.
      UIUtil.refreshComponent("mar_oview");
      UIUtil.refreshComponent("mar_rte1");

    } catch (Exception e) {
      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "Exception in startAction", e);
      FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, "Failed to generate the MAR report.", e.getMessage()));
    }
  }

  /**
   * Evaluates an EL method expression taking a single ActionEvent and forwards the given event to
   * it.
   */
  public void executeMethodExpression(String expression, ActionEvent actionEvent) {

    FacesContext fctx = FacesContext.getCurrentInstance();
    Application application = fctx.getApplication();
    ELContext elctx = fctx.getELContext();
    ExpressionFactory elFactory = application.getExpressionFactory();
    MethodExpression me = elFactory.createMethodExpression(elctx, expression, null, new Class[]{ActionEvent.class});
    me.invoke(elctx, new Object[]{actionEvent});
  }



}
