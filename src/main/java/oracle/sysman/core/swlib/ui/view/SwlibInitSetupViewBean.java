/*
 * Backing-bean handlers for a setup page drive a page model stored in page flow scope, which each
 * handler looks up fresh, and then repaint the affected regions by partial refresh. The two save
 * handlers store a location through the model, show the job popup and fire the event binding named
 * by APPLY_SETUP_EVENT_BINDING. Other handlers take the host and file choices returned from
 * dialogs, open a new-credential popup and create that credential when its dialog closes. The job
 * popup must be set through setJobPopup before either save handler runs.
 */
package oracle.sysman.core.swlib.ui.view;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.binding.BindingContainer;
import oracle.jbo.uicli.binding.JUEventBinding;
import oracle.sysman.core.swlib.ui.pagemodel.SwlibInitSetupPageModel;
import oracle.sysman.core.swlib.ui.pagemodel.UIUtil;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.util.ComponentReference;

public class SwlibInitSetupViewBean
{
  //popup to show the last submitted job id
  private ComponentReference<RichPopup> m_jobPopup = null;
  /**
   * Key looked up in the current binding container by raiseEvent.
   */
  private static final String APPLY_SETUP_EVENT_BINDING     = "applySetupEventBinding";

  /**
   * Bound credential-name field, refreshed after a new credential is created so it can show it.
   */
  private RichInputText m_credNameInputText;

  public SwlibInitSetupViewBean()
  {
  }

  public void handleUploadTypeChange(ValueChangeEvent event)
  {
    String newValue = (String) event.getNewValue();
    getPageModel().setUploadType(newValue);
    UIComponent comp = event.getComponent();
    // Relative findComponent searches within the event source's naming container; the found
    // component is repainted so it reflects the new upload type.
    comp = comp.findComponent("pgl00");
    AdfUtil.addPartialTarget(comp);
  }

  private SwlibInitSetupPageModel getPageModel()
  {
    // The model is resolved on every call rather than cached, so each handler sees the current
    // page flow's instance.
    String pageModelName = "pageFlowScope.core_swlib_initsetup_pageModel";
    return (SwlibInitSetupPageModel)AdfUtil.resolveVariable(pageModelName);
  }


  public void handleOMSSharedLocAdd(ActionEvent event)
  {
    SwlibInitSetupPageModel pm = getPageModel();
    pm.saveOMSStorage();

    UIComponent comp = event.getComponent();
    // Four getParent steps climb from the button before searching for pgl00; if the page nesting
    // around the button changes, the search starts from a different container.
    comp=comp.getParent(); //TODO I Guess there will be some other way to handle this
    comp=comp.getParent();
    comp=comp.getParent();
    comp=comp.getParent();
    comp=comp.findComponent("pgl00");
    AdfUtil.addPartialTarget(comp);


    // The popup is shown before the event is raised, and raiseEvent's result is not checked, so
    // the popup appears even when the binding fails.
    showjobPopup();
    raiseEvent(event);


  }

  /**
   * Returns true only when the binding is found and its listener runs; any Throwable, including a
   * missing binding, yields false.
   */
  public boolean raiseEvent(ActionEvent event){
    boolean eventRaised = false;
    try{
      BindingContext bctx = BindingContext.getCurrent();
      BindingContainer bindings = bctx.getCurrentBindingsEntry();
      JUEventBinding eventBinding = null;
      eventBinding = (JUEventBinding)bindings.get(APPLY_SETUP_EVENT_BINDING);
      //use the internal ActionListener implementation
      ActionListener actionListener =
              (ActionListener)eventBinding.getListener();
      actionListener.processAction(event);
      eventRaised = true;
    }catch(Throwable e){
    }
    return eventRaised;
  }

  private void showjobPopup(){
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    // Throws if setJobPopup was never called, since m_jobPopup starts as null.
    m_jobPopup.getComponent().show(hints);
  }

  /**
   * Handler for View link of job notification message
   * @param actionEvent
   */
  public void handleJobDetailsView(ActionEvent actionEvent)
  {
    String execId = getPageModel().getJobExecutionId();
    FacesContext facesContext = FacesContext.getCurrentInstance();
    ExternalContext exContext = facesContext.getExternalContext();
    ServletContext servletContext =(ServletContext)facesContext.
            getExternalContext().getContext();
    String jobRunUrl = "";
    // With no execution id there is no redirect and the page stays as it is.
    if (execId != null)
    {
      JobResultsURLCreator urlCreator = new JobResultsURLCreator(execId);
      jobRunUrl = urlCreator.createJobsRunPageURL(servletContext);

      try
      {
        exContext.redirect(jobRunUrl);
      } catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }

  public void setJobPopup(RichPopup m_jobPopup)
  {
    // A ComponentReference is held instead of the component itself so the bean does not keep a
    // direct UI component reference.
    this.m_jobPopup = ComponentReference.newUIComponentReference(m_jobPopup);
  }

  public RichPopup getJobPopup()
  {
    // Null until the popup has been bound.
    return (m_jobPopup == null) ? null : m_jobPopup.getComponent();
  }
    
    /**
     * Prepare target selector control.
     * @param event ActionEvent from the target selector accessor.
     */
    
      public void prepareTargetSelector(ActionEvent event)
      {
        // Configures the upload target selector bean before the selector opens.
        TargetSelectorUIBean targetSelectorUIBean = UIUtil.getTSBeanForUpload();
        TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
      }
    
    public void returnFromTargetSelector(ReturnEvent re)
      {
        TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();
        SwlibInitSetupPageModel pm = getPageModel();

        List selHost= bean.getSelectedTargets();
        // An empty or null selection leaves the host and location unchanged.
        if (selHost != null && selHost.size() > 0)
        {
            // Only the first target is used; with two hosts selected, the second is ignored.
            pm.setHostName(bean.getSelectedTargets().get(0).getTargetName());
            // Clears the earlier location choice so a path picked for another host is not kept.
            pm.setSelectedLocation((List)null);
          UIComponent comp = re.getComponent();
          comp = comp.findComponent("ph23");
          AdfUtil.addPartialTarget(comp);
        }
      }



  public void returnFromRFB(ReturnEvent event)
  {
    // The returned value must be an ArrayList or null, or the cast throws.
    List selFiles = (ArrayList) event.getReturnValue();
    getPageModel().setSelectedLocation(selFiles);
    UIComponent comp = event.getComponent();
    comp = comp.findComponent("ph23");
    AdfUtil.addPartialTarget(comp);
  }

  public void handleOMSAgentLocAdd(ActionEvent event)
  {
    SwlibInitSetupPageModel pm = getPageModel();
    // Same flow as handleOMSSharedLocAdd, but saves an agent location instead.
    pm.saveOMSAgentLocation();

    UIComponent comp = event.getComponent();
    comp=comp.getParent(); //TODO I Guess there will be some other way to handle this
    comp=comp.getParent();
    comp=comp.getParent();
    comp=comp.getParent();
    comp=comp.findComponent("pgl00");
    AdfUtil.addPartialTarget(comp);
    showjobPopup();
    raiseEvent(event);
  }

  public void handleOMSValueChange(ValueChangeEvent event)
  {
    UIComponent comp = event.getComponent();
    // Repaints the pgl45 region so dependent fields follow the new value.
    comp = comp.findComponent("pgl45");
    AdfUtil.addPartialTarget(comp);
  }

    //handle new credential from inputComboBox
    public void handleNewOMSLocCred(ActionEvent event) {
        SwlibInitSetupPageModel pm = getPageModel();
        UIComponent comp = event.getComponent();
        // Resets the new-credential attributes so values from an earlier attempt do not carry into
        // the popup.
        pm.setNewCredBean(); //need to reset all new credential related attributes
        // Requires an ancestor with id pg; the loop has no other stop and fails if none exists.
        while (!comp.getId().equals("pg"))
            comp = comp.getParent();
        // The component with id crdQ found from pg must be a RichPopup, or the cast throws.
        comp = comp.findComponent("crdQ");
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        ((RichPopup) comp).show(hints);
    }

    public void setCredNameInputText(RichInputText credNameInputText) {
        m_credNameInputText = credNameInputText;
    }

    public RichInputText getCredNameInputText() {
        return m_credNameInputText;
    }

    //create the new credential when its dialog is closed
    public void handleNewLocCred(DialogEvent event) {
        SwlibInitSetupPageModel pm = getPageModel();
        // A null result means there is no message to show; otherwise the text is shown in a
        // confirmation dialog.
        String detailMsg = pm.newLocCred();
        // The field may be unbound, so it is refreshed only when present.
        if (null != getCredNameInputText())
            AdfUtil.addPartialTarget(getCredNameInputText());

        if (detailMsg != null) {
            AdfUtil.showMessageDialog(null,
                    AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                    null, detailMsg, true,
                    "emT:inlineMsgParentLayout");
        }
    }
    
}
