package oracle.sysman.emai.view.sca.composite;

import java.util.HashMap;
import java.util.Map;

import javax.faces.application.ViewHandler;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.controller.ControllerContext;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emai.model.sca.composite.core.impl.PolicyContainerObject;
import oracle.sysman.emai.model.sca.composite.core.impl.PolicyHelper;
import oracle.sysman.emai.model.sca.share.composite.owsm.PolicyAttachStatus;
import oracle.sysman.emai.model.sca.share.composite.owsm.PolicyInfo;
import oracle.sysman.emai.model.sca.share.composite.owsm.PolicySubject;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

import org.apache.log4j.Logger;
import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * BackingBean for Subject Policy Dialog.
 */
public final class PolicyHandler implements ConfirmationDlgListener
{
  /**
   * _currSubject: currently selected Subject row in the table of Subjects.
   */
  private PolicySubject       _currSubject          = null;
  /**
   * _currPolicy: currently selected PolicyInfo row in the table of Subjects.
   */
  private PolicyInfo          _currPolicy           = null;
/**
   * _policyTable: handle of the Policies table in the Composite's Policies
   * tab, used for faster access vs. using findComponent() everytime.
   */
  private UIXTable            _policyTable          = null;
/**
   * _policyToolbar: handle to button toolbar in the table that
   * contains the table, used for faster access vs. using
   * findComponent() everytime.
   */
  private UIComponent         _policyToolbar        = null;
/**
   * _removePolicyDisabled: state of the 'remove Policy' button, true if disabled.
   */
  private boolean             _removePolicyDisabled = true;
  /**
   * Reference to log instance.
   */
  private static final Logger _sLog = Logger.getLogger(oracle.sysman.emai.view.sca.composite.PolicyHandler.class);

  /**
   * Default constructor.
   */
  public PolicyHandler()
  {
    super();
  }
  /**
   * Width of the Attach Policy page.
   */
  private static final Integer POLICY_ATTACH_WINDOW_WIDTH  = new Integer(800);
  /**
   * Height of the Attach Policy page.
   */
  private static final Integer POLICY_ATTACH_WINDOW_HEIGHT = new Integer(580);
/**
   * Get EM object that holds model data.
   *
   * @return PolicyContainerObject that holds the current list of Policies.
   */
  public PolicyContainerObject getModel()
  {
    // The delegate is looked up on every call, so it always reflects the current view scope and is
    // never cached on this bean.
    return (PolicyContainerObject) EMObjectUtil.getEMObject("viewScope.emas_sca_model_policies_delegate");
  }
/**
   * Set the current Subject row in the Subjects table.
   *
   * @param currSubject current row in Subject table.
   */
  public void setCurrentSubject(PolicySubject currSubject)
  {
    _currSubject = currSubject;
  }
/**
   * Get the current Subject row in the Subjects table.
   *
   * @return PolicySubject for current row.
   */
  public PolicySubject getCurrentSubject()
  {
    return _currSubject;
  }

  /**
   * Change status of Policy when status button clicked.
   *
   * @param event Action event.
   */
  public void changePolicyStatus(ActionEvent event)
  {
    ConfirmationData confirmPolicyStatus;
    // Only STATUS_ENABLED asks to disable; every other status asks to enable, the same split that
    // getToggledStatus() applies on confirmation. Throws if no current policy row has been set.
    if (_currPolicy.getStatus().equals(PolicyAttachStatus.STATUS_ENABLED))
    {
      confirmPolicyStatus = new ConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME, 
                                                 "DISABLE_POLICY_CONFIRM", 
                                                 "DISABLE_POLICY_CONFIRM_DETAILS", 
                                                 NLSUtil.getClientLocale());
    }
    else
    {
      confirmPolicyStatus = new ConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME, 
                                                 "ENABLE_POLICY_CONFIRM", 
                                                 "ENABLE_POLICY_CONFIRM_DETAILS", 
                                                 NLSUtil.getClientLocale());
    }
    confirmPolicyStatus.setTemplateId("emTemplate");
    // This bean's own view-scope name is passed so that the dialog calls back handleConfirmation
    // on this instance, which still holds _currPolicy.
    ConfirmationDlgUtil.showConfirmationDlg(confirmPolicyStatus, 
                                            "viewScope.emas_sca_view_policy_handler");
  }

  /**
   * Toggle the status of the current Policy when the user confirms.
   *
   * @param event
   */
  public void handleConfirmation(ActionEvent event)
  {
    // Only the yes button applies the toggle; any other button closes the dialog without changing
    // the status.
    if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
      // The local row is flipped first so the table shows the new status even before the page
      // refresh reads it back; it is flipped back when the change fails.
      _currPolicy.setStatus(_currPolicy.getStatus().getToggledStatus());
      try
      {
        PolicyHelper.updatePolicyStatus(_currPolicy);
      }
      catch (RuntimeException e)
      {
        _currPolicy.setStatus(_currPolicy.getStatus().getToggledStatus());
        throw e;
      }

      //  Refresh the table to get correct status.
      RequestContext.getCurrentInstance().addPartialTarget(_policyTable);
      RefreshBean.refreshPage();
    }
  }

  /**
   * Set handle of the Policies table, used for faster access to the table.
   *
   * @param policyTable handle of Policies table.
   */
  public void setPolicyTable(UIXTable policyTable)
  {
    _policyTable = policyTable;
  }

  /**
   * Get handle of the Policies table, used for faster access to the table.
   *
   * @return handle of Policies table.
   */
  public UIXTable getPolicyTable()
  {
    return _policyTable;
  }

  /**
   * Set handle to button toolbar in the table that contains the table,
   * used for faster access vs. using findComponent() everytime.
   *
   * @param comp handle to button toolbar.
   */
  public void setPolicyToolbar(UIComponent comp)
  {
    _policyToolbar = comp;
  }

  /**
   * Get handle to button toolbar in the table that contains the table,
   * used for faster access vs. using findComponent() everytime.
   *
   * @return handle to button toolbar.
   */
  public UIComponent getPolicyToolbar()
  {
    return _policyToolbar;
  }

  /**
   * Return state of 'remove Policy' button in the toolbar.
   *
   * @return true if button is disabled.
   */
  public boolean getRemovePolicyDisabled()
  {
    return _removePolicyDisabled;
  }

  /**
   * Get the count of Subjects for which Policies exist.
   *
   * @return the count of Subjects for which Policies exist.
   */
  public int getSubjectsCount()
  {
    // Throws if the model or its subject list is missing.
    return getModel().getPolicySubjects().size();
  }

  /**
   * Set the current PolicyInfo row in the Policies table.
   *
   * @param currPolicy current PolicyInfo row in Policies table.
   */
  public void setCurrentPolicy(PolicyInfo currPolicy)
  {
    _currPolicy = currPolicy;
  }

  /**
   * Get the current PolicyInfo row in the Policies table.
   *
   * @return PolicyInfo for current row.
   */
  public PolicyInfo getPolicy()
  {
    return _currPolicy;
  }

  /**
   * Open dialog to attach Policy to selected Subject. Method is invoked
   * from command link on Attached Subjects table.
   *
   * @param event action event
   */
  public void goToPolicyAttachment(ActionEvent event)
  {

    FacesContext fctx = FacesContext.getCurrentInstance();
    Map          propertyMap = new HashMap();
    ViewHandler  vh          = fctx.getApplication().getViewHandler();
    // The id is resolved through the ADF controller so the attach page opens as a view activity
    // and not as a raw page path.
    String       viewID      = ControllerContext.getInstance().getViewActivityViewID("as/policyAttachment/simple");

    UIViewRoot   newView     = vh.createView(fctx, viewID);
    Map          properties  = new HashMap();
      
    // Width and height go in the window properties map, while propertyMap stays empty because the
    // dialog gets its inputs through the inter-page bean instead.
    properties.put("width",POLICY_ATTACH_WINDOW_WIDTH);
    properties.put("height",POLICY_ATTACH_WINDOW_HEIGHT);

    /*
     * Put in some required values for the dialog
     */
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    Map                  ipmParams = ipmBean.getParams();

    // These parameters must be in place before launchDialog, since the attach page reads them from
    // the inter-page bean when it starts.
    ipmParams.put("target", getModel().getTargetName());
    ipmParams.put("type", getModel().getTargetType());
    
    // Needs a selected subject row; with no current subject this throws before the dialog opens.
    ipmParams.put("mbeanObjectName",_currSubject.getMbeanName());

    // NONE keeps the dialog from navigating back itself; control comes back through the
    // ReturnEvent that returnFromAttach handles.
    ipmParams.put("backToCaller", "NONE");
    ipmBean.setParams(ipmParams);

    /**
     * Start the dialog
     */
    RequestContext cont = RequestContext.getCurrentInstance();

    // The launching component is passed so that the dialog's ReturnEvent goes to its return
    // listener, returnFromAttach.
    cont.launchDialog(newView, propertyMap, event.getComponent(), true,
                      properties);
  }

  /**
    * Refresh the page after returning from the attach dialog.
    *
    * @param event ReturnEvent.
    */
   public void returnFromAttach(ReturnEvent event)
   {
      // The page is refreshed whether or not a policy was attached, so the table always reloads
      // after the dialog closes.
      RefreshBean.refreshPage();
   }
}
