package oracle.sysman.core.jobs.ui.create.regions;

import java.sql.SQLException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.core.jobs.uimodel.create.JobInterviewWrapper;
import oracle.sysman.core.jobs.uimodel.create.JobModel;
import oracle.sysman.emSDK.core.job.defn.JobTypeSignature;
import oracle.sysman.emSDK.core.job.uimodel.create.JobInterviewContext;
import oracle.sysman.emSDK.core.job.uimodel.create.JobInterviewInput;
import oracle.sysman.emSDK.core.job.validation.JobValidationException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.eml.jobs.create.GeneralBean;
import oracle.sysman.sdkImpl.core.regions.ui.jobs.utils.ADFUtils;

/**
 * Backing bean for the General step of the job interview. Name, description and target type live
 * in the delegate GeneralBean, so setGeneralBean must run before initialize or any accessor.
 */
public class GeneralRegionBean extends AbstractJobInterviewTrainStop
{

  
  /**
   * Declared here but never checked by this class; job name length is not enforced in this file.
   */
  static final int NAME_MAX_LENGTH = 64;

  private RichPopup m_objectNamePopup = null;

  // List of all target types supported by Job Service EM glue layer.
  private List<SelectItem>   m_targetTypeList       = null;

  // The current target type used for Job.
  private String m_currentTargetType = null;

  // Updated targettype, has not been set to Job as yet, this is
  // the target type set in dialog.
  private String m_updatedTargetType     = null;

  // Set to true, when target type was set via the dialog.
  private boolean m_isTargetTypeChanged = false;

  // General Wizard bean to delegate call to EM SDK.
  private GeneralBean m_generalBean     = null;

  /**
   * Creates a new instance
   */
  public GeneralRegionBean()
  {
    m_targetTypeList = new ArrayList<SelectItem>();
  }

  /**
   * A default name is set only for a NEW interview whose delegate has no name yet, so an edited or
   * already named job keeps its name.
   */
  @Override
  public void initialize(JobInterviewContext intwCtx)
  {
    super.setInterviewContext(intwCtx);

    //-- check if there's a default job name
    if (m_generalBean.getName() == null && getInterviewContext().getMode() == JobInterviewInput.Mode.NEW)
    {
      // The job's own name wins over the generated one. Otherwise the result is the job type, an
      // underscore and the formatted current date.
      String defaultJobName = getInterviewContext().getJob().getJobName() != null ? 
          getInterviewContext().getJob().getJobName() : getDefaultJobName();

      m_generalBean.setName(defaultJobName);
      // Marking the step modified makes validateAndUpdate check the default name for uniqueness
      // and copy it to the job model.
      setModified();

    }

    // With no signature, the delegate keeps whatever target type it already had.
    JobTypeSignature sign = getInterviewContext().getJobTypeSignature();
    if (sign != null)
      m_generalBean.setSelectedTargetType(sign.getDefaultTargetType());
    
    // initializeTargetTypes appends to m_targetTypeList and never clears it, so a second
    // initialize call on this bean repeats every entry.
    initializeTargetTypes();
    
  }

  /* (non-Javadoc)
   * @see oracle.sysman.core.jobs.ui.create.regions.AbstractJobInterviewTrainStop#regionPreTask()
   * 
   * General task will be pre-populated with information for new job, and
   * for existing Job, we populate information we get from JobService.
   */
  public String regionPreTask()
  {
    return "init_model";
  }

  /**
   * Sets the job name
   *
   * @param name the job name
   */
  public void setName(String name)
  {
    m_generalBean.setName(name);
    setModified();
  }

  /**
   * Returns the job name
   *
   * @return the job name
   */
  public String getName()
  {
    return m_generalBean.getName();
  }

  /**
   * Returns a default job name based on job type and date/time
   *
   * @return The default job name
   */
  private String getDefaultJobName()
  {
    // For example, type "X" gives "X_" followed by the date formatted for the current locale.
    StringBuffer st = new StringBuffer();
    st.append(m_generalBean.getType());
    st.append('_');
    st.append(NLSUtil.getFormattedDate(getLocale(), new Date()));
    return st.toString();
  }

  /**
   * Sets the description
   *
   * @param description The description
   */
  public void setDescription(String description)
  {
    m_generalBean.setDescription(description);
    setModified();
  }

  /**
   * Returns the description
   *
   * @return the description
   */
  public String getDescription()
  {
    return m_generalBean.getDescription();
  }

  /**
   * Gets the target type list in the section
   *
   * @return the a ready built list of target types in the section
   */
  public List<SelectItem> getTargetTypeList()
  {
    return m_targetTypeList;
  }

  /**
   * Returns the target types supplied by the delegate bean
   *
   * @return the target types
   */
  public List getTargetTypes()
  {
    return m_generalBean.getTargetTypes();
  }

  /**
   * Returns the currently selected target type
   *
   * @return the target type
   */
  public String getTargetType()
  {
    return m_generalBean.getSelectedTargetType();
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.SDKWizardBean#clear()
   */
  @Override
  public void clear()
  {
    // No-op
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.SDKWizardBean#validateAndUpdate()
   * 
   * Job name has to be unique.
   */
  @Override
  public void validateAndUpdate() throws JobValidationException
  {
    // Nothing is checked or written back unless a setter or dialog handler marked the step
    // modified.
    if (isModified())
    {
      try
      {
        EMSecurityContext.getSecurityContext();
        // A true result is treated as a name clash. The error is shown on component "it1" and the
        // step fails.
        if (JobInterviewWrapper.checkJobNameUniqueness(EMSecurityContext.getConnection(),
            getName()))
        {
          ADFUtils.showErrorMessage("it1",
              getJobResourceBundleString("ORA-20401"));
          JobValidationException jve = new JobValidationException();
          throw jve;
        }

      }
      catch (SQLException e)
      {
        // A database failure while checking the name also fails validation; the SQLException is
        // not attached.
        JobValidationException jve = new JobValidationException();
        throw jve;
      }

      // The cast requires the interview's job to be a JobModel; any other Job type throws
      // ClassCastException here.
      JobModel jobModel = (JobModel) getInterviewContext().getJob();
      jobModel.setName(getName());
      jobModel.setDescription(getDescription());
      jobModel.setJobTargetType(getSelectedTargetType());

    }
  }



  /**
   * Returns the selected target type
   *
   * @return the target type as stored in the model
   */
  public String getSelectedTargetType()
  {
    return m_generalBean.getSelectedTargetType();
  }

  /**
   * Sets the target type as selected by the user. This target type overwrite
   * whatever exists in the model.
   *
   * @param targetType the target type as selected by the user
   */
  public void setSelectedTargetType(String targetType)
  {
    m_generalBean.setSelectedTargetType(targetType);
  }

  /**
   * Popup fetch listener.
   */
  public void initializePopup(PopupFetchEvent pfe)
  {
    // We do not use anything of this functionality
  }

  /**
   * Action listener invoked when a user selects a different target type via the ADF faces element
   * 
   * @param vce A value change object that will provide information about the component the act on.
   * 
   */
  public void changeTargetType(ValueChangeEvent vce)
  {
    // Both old and new values are kept so the confirmation dialog can either apply the new type or
    // restore the old one.
    m_currentTargetType = (String)vce.getOldValue();
    m_updatedTargetType = (String)vce.getNewValue();

    UIComponent source = (UIComponent)vce.getSource();
    // The popup is looked up by id "p1" from the source component's parent, so the popup has to be
    // in that naming scope.
    m_objectNamePopup = (RichPopup)(source.getParent().findComponent("p1"));
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    m_objectNamePopup.show(hints);
    setModified();
  }

  /**
   * Client event listener invoked when user cancels the target type change or any other popup
   * dialogs
   * 
   * @param clientEvent
   */  
  public void onDialogCancel(ClientEvent clientEvent)
  {
    // Restores the type held before the change; this is null if no change event has fired yet.
    m_generalBean.setSelectedTargetType(m_currentTargetType);

//  Putting this check as otherwise it throws NullPointerException
    if (m_objectNamePopup != null)  
    {
      m_objectNamePopup.hide();
    }
    setModified();

    // addPartialTarget is called only when m_objectNamePopup has been set.
    if (m_objectNamePopup != null)
      AdfFacesContext.getCurrentInstance().addPartialTarget(m_objectNamePopup);
    FacesContext fctx = FacesContext.getCurrentInstance();
    fctx.renderResponse();
  }

  /**
   * Action Listener invoked when user returns from the target type change dialog
   * 
   * @param de
   */
  public void returnFromDialog(DialogEvent de)
  {
    String targetType = null;
    // Only ok and cancel change the selection; any other outcome leaves the delegate and the
    // modified flag untouched.
    switch (de.getOutcome())
    {
    case ok:
      targetType = m_updatedTargetType;
      m_isTargetTypeChanged = true;
      break;
    case cancel:
      targetType = m_currentTargetType;
      m_isTargetTypeChanged = false;
      break;
    default:
      return;
    }
    m_generalBean.setSelectedTargetType(targetType);
    setModified();
  }

  /**
   * Returns true, if the section of the target type has been modified
   *
   * @return true, if the section of the target type has been changed
   */
  public boolean isTargetTypeChanged()
  {
    return m_isTargetTypeChanged;
  }

  /**
   * Sets the target type section modification status
   *
   * @param targetTypeChange Set to true, if the section was changed
   */
  public void setTargetTypeChanged(boolean targetTypeChange)
  {
    this.m_isTargetTypeChanged = targetTypeChange;
  }

  /**
   * Sets the delegate bean
   *
   * @param generalBean The bean
   */
  public void setGeneralBean(GeneralBean generalBean)
  {
    m_generalBean = generalBean;
  }

  /**
   * Internal method used to intialize the target types. We get the targets type supplied by EM SDK and 
   * we initialize a localized sorted map of target types we want to display in the popup
   * 
   */
  private void initializeTargetTypes()
  {
    
    // With no target types, m_targetTypeList stays empty.
    List<String> targetTypes = m_generalBean.getTargetTypes();
    if (LangUtil.isEmpty(targetTypes)) return;
    //-- sort target types & localize
    Map<String, String> localizedTypes = new TreeMap<String, String>(Collator.getInstance(getLocale()));
    for (String tt : targetTypes)
    {
      String key =JobUtil.getLocalizedTargetTypeLabel(getRequest(), tt);
      localizedTypes.put( key, tt);
    }

    for (Map.Entry<String, String> entry : localizedTypes.entrySet())
      m_targetTypeList.add(new SelectItem(entry.getValue(), entry.getKey()));

  }
  
  
}
