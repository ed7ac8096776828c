/*
 * Backs the web-application step of the create-workload train. It reacts to edits of the RUEI
 * connection fields and keeps the application table's row maps and the page model's
 * selected-application list in step. On Next it checks the workload before moving on. The page
 * model holds the RUEI gateway, the table rows and the list of all applications, while the train
 * view bean holds the workload properties that the static processPage steps read. doNextButton
 * stays on the page when the faces context holds any message after those steps.
 */
package oracle.sysman.as.asreplay.ui;

import HTTPClient.ProtocolNotSuppException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.sysman.as.asreplay.pojo.ruei.RUEIApplication;
import oracle.sysman.as.asreplay.pojo.ruei.RUEIExceptions;
import oracle.sysman.as.asreplay.pojo.ruei.RUEIGateway;
import oracle.sysman.as.asreplay.pojo.ruei.RUEIMasking;
import oracle.sysman.as.asreplay.ui.model.AsreplayWorkload;
import oracle.sysman.as.asreplay.ui.pagemodel.CreateWorkloadWebPageModel;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * View controller for the create workload web page.
 */
public class CreateWorkloadWebPageView
{
  /**
   * Injected page model that owns the RUEI gateway, the application table rows and the
   * all/selected application lists used by every handler here.
   */
  private CreateWorkloadWebPageModel pageModel;
  private static Logger              m_log = Logger.getLogger(CreateWorkloadWebPageView.class);
  /**
   * Train bean whose workload properties are checked on Next and whose doNext does the navigation.
   */
  private CreateWorkloadTrainView trainViewBean;
  /**
   * Bound URL field; its id is how processRueiPropertyChange tells a URL edit from an edit of
   * another RUEI field.
   */
  private RichInputText rueiUrlInputText;
  /**
   * Bound application table, re-rendered through a partial target whenever its rows may have
   * changed.
   */
  private RichTable applicationTable;
  
  public CreateWorkloadWebPageView()
  {
    super();
  }

  public void processUpdateApplicationTable(ActionEvent actionEvent)
  {
    // Reloads the RUEI details into the page model first, so the table repaint below shows the new
    // rows.
    pageModel.updateRueiDetails();
    refreshApplicationTableContent();
  }

  public void processApplicationTableSelection(ValueChangeEvent valueChangeEvent)
  {
    boolean changedAppSelected = (Boolean) valueChangeEvent.getNewValue();
    RichSelectBooleanCheckbox source = (RichSelectBooleanCheckbox) valueChangeEvent.getSource();
     // The checkbox label carries the application name, and rows are matched to the event by that
     // label.
     String changedAppName = source.getLabel();
    
    // First pass: e.g. rows A (selected) and B (not selected), user ticks B; B's row becomes true
    // and the set ends as {A, B}.
    HashSet<String> selectedAppNames = new HashSet<String>();
    List<Map<String, Object>> appTableData = pageModel.getApplicationTableData();
    for (Map<String, Object> appTableDataRow : appTableData)
    {
      String appName = (String) appTableDataRow.get("NAME");
      if(changedAppName.equals(appName))
      {
        // The changed row is updated before its flag is read below, so it counts with its new
        // state.
        appTableDataRow.put("SELECTED", changedAppSelected);
      }
      
      // Every row is expected to carry a Boolean under SELECTED.
      boolean appSelected = (Boolean) appTableDataRow.get("SELECTED");
      if( appSelected )
      {
        selectedAppNames.add(appName);
      }
    }
    
    
    // Second pass keeps the order of getAllApplications; names with no matching application are
    // dropped, and all applications sharing a selected name are kept.
    ArrayList<RUEIApplication> selectedApps = new ArrayList<RUEIApplication>();
    ArrayList<RUEIApplication> allApps = pageModel.getAllApplications();
    for(RUEIApplication app: allApps)
    {
      if( selectedAppNames.contains(app.getName()))
      {
        selectedApps.add(app);
      }
    }
    pageModel.setSelectedApplications(selectedApps);
  }

  public void processRueiPropertyChange(ValueChangeEvent valueChangeEvent)
  {
    String compId = valueChangeEvent.getComponent().getId();
    
    // A change to any field other than the URL while no gateway exists resets with false; a URL
    // change, or any change once a gateway exists, resets with true.
    if(!getRueiUrlInputText().getId().equals(compId) && pageModel.getRueiGateway() == null)
    {
      pageModel.resetRueiGateway(false);
    }
    else
    {
      pageModel.resetRueiGateway(true);
    }
    
    // The reset may change the application rows, so the table is repainted in both branches.
    refreshApplicationTableContent();
  }

  public String doNextButton()
  {
    // Checks run against the train's workload properties rather than this page's model.
    processPage(trainViewBean);
    
    // Any message in the faces context, not only ones from processPage, keeps the user on this
    // step.
    if (FacesContext.getCurrentInstance().getMessages().hasNext())
    {
      return null;
    }
    return trainViewBean.doNext();
  }

  /**
   * Validation runs first so the empty-selection message is queued even though the later steps do
   * nothing useful without applications.
   */
  public static void processPage(CreateWorkloadTrainView trainView)
  {
    validateApplicationSelection(trainView);
    setFeatureUsageRueiApps(trainView);
    fetchRueiMaskingRules(trainView);
  }

  private static void setFeatureUsageRueiApps(CreateWorkloadTrainView trainView)
  {
    // Builds "name | type || " for each application, e.g. two apps give "A | web || B | web || ".
    // An empty selection yields "". A null list also yields "", leaving the message queued by
    // validation to keep the user on the page.
    StringBuffer featureUsageRueiApps = new StringBuffer();
    
    // Reads the selection stored on the workload, which may differ from the page model's current
    // selection.
    AsreplayWorkload workloadProps = trainView.getWorkloadProperties();
    ArrayList<RUEIApplication> selectedApplications = workloadProps.getRueiApplications();
    if( selectedApplications != null)
    for( RUEIApplication app : selectedApplications)
    {
      String appName = app.getName();
      String appType = app.getType();
      featureUsageRueiApps.append(appName + " | ");
      featureUsageRueiApps.append(appType + " || ");
    }
    // Overwrites any earlier value, so repeated Next clicks do not accumulate entries.
    workloadProps.setFeatureUsageRueiApps(featureUsageRueiApps.toString());
  }
  
  
  private static void fetchRueiMaskingRules(CreateWorkloadTrainView trainView)
  {
    AsreplayWorkload asreplayWorkload = trainView.getWorkloadProperties();

    // All three of URL, user name and password must be non-null; if any is null no gateway is
    // built, no message is shown and the masking rules are left as they were.
    String rueiUrl = asreplayWorkload.getRueiUrl();
    String rueiUsername = asreplayWorkload.getRueiUsername();
    String rueiPassword = asreplayWorkload.getRueiPassword();
    ArrayList<RUEIApplication> rueiApps = asreplayWorkload.getRueiApplications();

    RUEIGateway rueiGateway = null;
    if (rueiUrl != null && rueiUsername != null && rueiPassword != null)
    {
      try
      {
        // An unsupported protocol and a malformed URL both surface as the same protocol error key.
        rueiGateway = new RUEIGateway(new URL(rueiUrl), rueiUsername, rueiPassword);
      }
      catch (ProtocolNotSuppException e)
      {
        m_log.warning("Error while instantiating RUEIGateway", e);
        AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "CWTF_ERR_PROTOCOL");
      }
      catch (MalformedURLException e)
      {
        m_log.warning("Error while instantiating RUEIGateway", e);
        AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "CWTF_ERR_PROTOCOL");
      }
    }
    if (rueiGateway != null)
    {
      try
      {
        // The version is fetched only to probe the site and is discarded; on IOException the
        // site-unavailable message is shown and the masking fetch below still runs.
        rueiGateway.getRUEIVersion();
      }
      catch (IOException e)
      {
        AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR,
                                                   "CWTF_ERROR_RUEI_SITE_UNAVAILABLE");
      }

      try
      {
        // One entry per application name, so applications with the same name overwrite each
        // other's rules; the charset is read from the workload for each application.
        HashMap<String, List<String>> appMaskingRulesMap = new HashMap<String, List<String>>();
        if (rueiApps != null)
        for (RUEIApplication rueiApp : rueiApps)
        {
          String appName = rueiApp.getName();
          String rueiCharset =
            trainView.getWorkloadProperties().getRueiCharset();
          ArrayList<String> maskingRules =
            rueiGateway.getMasking(appName, rueiCharset);
          appMaskingRulesMap.put(appName, maskingRules);
        }
        // Rules are parsed once for all applications; an IOException or malformed data from any
        // one application skips the parse, so the workload's masking rules stay unset.
        RUEIMasking masking =
          RUEIMasking.parseRUEIGetMaskingData(appMaskingRulesMap);

        // Set the rueiMaskingRules of the workload.
        asreplayWorkload.setRueiMaskingRules(masking);
      }
      catch (IOException e)
      {
        m_log.warning("Error while getting RUEI masking rules", e);
        AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR,
                                                   "CWTF_ERR_GET_MASKING_RULES");
      }
      catch (RUEIExceptions.RUEIMalformedDataException e)
      {
        m_log.warning("Error while getting RUEI masking rules", e);
        AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR,
                                                   "CWTF_ERR_GET_MASKING_RULES");
      }
    }
  }


  private static void validateApplicationSelection(CreateWorkloadTrainView trainView)
  {
    AsreplayWorkload workloadProps = trainView.getWorkloadProperties();
    ArrayList<RUEIApplication> selectedApplications = workloadProps.getRueiApplications();
    // A null and an empty selection both produce the same error message.
    if( selectedApplications == null || selectedApplications.isEmpty())
    {
      AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR,
                                                 "CWTF_ERROR_NO_APPLICATIONS_SELECTED");
    }
  }


  /**
   * @return the rueiVersion
   */
  public String getRueiVersion()
  {
    String rueiVersion = pageModel.getRueiVersion();
    // Null or empty versions both fall back to the localized not-available label.
    if (rueiVersion != null && !rueiVersion.isEmpty())
    {
      return rueiVersion;
    }
    //NA  label
    return AsAsreplayUiMsgUtil.getString("VALUE_NA");
  }

  
  private void refreshApplicationTableContent()
  {
    // Re-renders only the table component, not the whole page.
    AdfUtil.addPartialTarget(getApplicationTable());
  }

  public void setPageModel(CreateWorkloadWebPageModel pageModel)
  {
    this.pageModel = pageModel;
  }

  /**
   * @param trainViewBean the trainViewBean to set
   */
  public void setTrainViewBean(CreateWorkloadTrainView trainViewBean)
  {
    this.trainViewBean = trainViewBean;
  }

  public void setRueiUrlInputText(RichInputText rueiUrlInputText)
  {
    this.rueiUrlInputText = rueiUrlInputText;
  }

  public RichInputText getRueiUrlInputText()
  {
    return rueiUrlInputText;
  }

  public void setApplicationTable(RichTable applicationTable)
  {
    this.applicationTable = applicationTable;
  }

  public RichTable getApplicationTable()
  {
    return applicationTable;
  }
}
