package oracle.sysman.core.jobs.ui.activity;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.input.RichSelectItem;
import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.adf.view.rich.component.rich.layout.RichPanelFormLayout;
import oracle.sysman.core.jobs.ui.utils.ADFUtils;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.ActivityPageModel;
import oracle.sysman.core.jobs.uimodel.utils.ModelUtils;
import oracle.sysman.emSDK.job.ui.JobMessage;
import oracle.sysman.emSDK.job.ui.JobSearchFields;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * The bean class used for Activity details page
 *
 *    This bean defines data/interface elements used to layout the list, timeline and summary views.
 *    Other view related logics are handled by the UI Model.
 */
public class ActivityDisplayDrawerViewBean extends EMObject
{
  private static final Logger s_log = Logger.getLogger(ActivityDisplayDrawerViewBean.class);
  //Property 'viewModel', is part of the contract for this view backing bean
  //The view binds to an instance variable called viewModel.
  private ActivityPageModel m_viewModel = null;
  //Header 1
  private RichSelectItem m_attr1JobTypeRadio;
  private RichSelectItem m_attr1StatusRadio;
  private RichSelectItem m_attr1OwnerRadio;
  private RichSelectItem m_attr1TargetTypeRadio;
  //Header 2
  private RichSelectItem m_attr2NoneRadio;
  private RichSelectItem m_attr2JobTypeRadio;
  private RichSelectItem m_attr2StatusRadio;
  private RichSelectItem m_attr2OwnerRadio;
  private RichSelectItem m_attr2TargetTypeRadio;
  private RichSelectOneRadio m_attr2RadioGroup;
  private RichPanelBox m_summaryAttributesPanelBox;
  private RichPanelFormLayout m_attribute2FormLayout;

  /**
   * Constructor.
   */
  public ActivityDisplayDrawerViewBean()
  {
  }

  /**
   *
   *  This method checks if a migration is in progress
   *  and displays an information message with a link to the classic view
   */
  private static void showMigrationInfoMsg()
  {
    // Both messages stay null unless a migration is in progress, in which case no dialog is shown.
    String summaryMsg = null;
    String detailedMsg = null ;
    try{
      boolean isMigrationInProgress = ModelUtils.isMigrationInProgress();
      if (isMigrationInProgress)
      {
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.jobs.ui.CoreJobsUiMsg",
            NLSUtil.getClientLocale());

        summaryMsg = rb.getString("MIGRATION_IN_PROGRESS_SUMM");
        detailedMsg = rb.getString("MIGRATION_IN_PROGRESS_DETAILS");

        //create an link which opens classic view
        JobSearchFields jobSearchFieldsObj = new JobSearchFields();
        String url = jobSearchFieldsObj.getJobActivityPageURL(AdfUtil.servletContext());
        // The URL goes into the href unquoted, so the link depends on the URL containing no spaces
        // or quotes.
        String linkText = "<a href="+url+">"+rb.getString("SWITCH_TO_CLASSIC_VIEW")+"</a>";
        // The link replaces placeholder {0} in the detail text, and the html wrapper lets the
        // dialog render it as markup.
        detailedMsg = "<html>"+MessageFormat.format(detailedMsg, linkText)+"</html>";

        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, summaryMsg, detailedMsg, true, "emT:inlineMsgParentLayout");
      }
    }catch(Exception e){
      s_log.warning("Error with migration message", e);
    }
  }


  /** initializeData
    *         Responsible for getting any attributes passed from the calling page through
    *         the InterPageMessage.  Also initializes the activity view model.
    */
   public void initializeData()
   {
     // The migration notice is shown before the inter-page message is read, every time the data is
     // initialized.
     showMigrationInfoMsg();

    //Check to see if we received parameters from the InterPageMessage
    HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();
    // The message is peeked rather than taken so it stays available to initializeActivityModel,
    // which may clear it.
    InterPageMessage ipmBean =  MessageManager.peekMessage(request);  // Peek because we may need to clear the
                                                                      // interpage msg in the init method
    if (ipmBean != null)
    {
      Object possibleJobMessage = ipmBean.getBody();
      // Bodies of any other type are ignored.
      if (possibleJobMessage instanceof JobMessage)
      {
        // Show the job message passed from the calling page.
        JobMessage jobMessage = (JobMessage) possibleJobMessage;
        ADFUtils.showCreateEditMessage(jobMessage, true,"ADF_ACTIVITY_DETAILS");
      }
    }
    //initialize the attributes for the viewModel
    m_viewModel.initializeActivityModel();
   }

   /** reset
    *   reloads page attributes
    */
  public void reset()
  {
    // Requires the view model to be set; reloads the saved criteria list without re-reading page
    // parameters.
    m_viewModel.loadCurrentCriteriaList();
  }

  /**
   * Used from Activity drawer component to activate the drawer's contents.
   * @return a string representing the navigation.
   */
  public String initializeActivityDisplayDrawerRegion()
  {
    // The returned outcome string drives navigation once the drawer region is activated.
    return "activity_display_drawer_view_initialized";
  }

    /** This method is bound to the ValueChangeListener
     *  of the view radio component on our backing bean.
     *  When navigating from the summary, the list view is shown.
     *  Otherwise the selected value (LIST, TIMELINE or SUMMARY) decides
     *  which view the viewModel switches to.
     *
     * @param valueChangeEvent
     */
    public void onViewChange(ValueChangeEvent valueChangeEvent)
    {
    	
    	// The summary navigation flag is consumed once here, so only the first change after
    	// leaving the summary forces the list view.
    	if (m_viewModel.isSummaryNavigation()) {
    		m_viewModel.setSummaryNavigation(false);
    		getViewModel().setListView();
    	} else {
    	
	        // A null new value would throw here; values other than LIST, TIMELINE or SUMMARY leave
	        // the view unchanged.
	        String valueSelected = (String)valueChangeEvent.getNewValue();
	        if (valueSelected.equalsIgnoreCase("LIST"))
	        {
	            getViewModel().setListView();
	        }
	        else if(valueSelected.equalsIgnoreCase("TIMELINE"))
	        {
	            getViewModel().setTimelineView();
	        }
	        else if(valueSelected.equalsIgnoreCase("SUMMARY"))
	        {
	            getViewModel().setSummaryView();
	        }
    	}
    }

  /**
   * @return The jobRunView property of the view model.
   */
  public Object getJobRunView()
  {
    return getViewModel().getJobRunView();
  }

  /**
   * This is placed here because the jobRunView property is always "set" by the view components
   * even though we don't need to do a set here.
   * @param viewType The jobRunView property.
   */
  public void setJobRunView(Object viewType)
  {
  }

  /**
   * @param viewModel Holds the drawer View Model
   */
  public void setViewModel(ActivityPageModel viewModel)
  {
    m_viewModel = viewModel;
  }

  /**
   * @return The drawer view model.
   */
  public ActivityPageModel getViewModel()
  {
    return m_viewModel;
  }

  /**
   * @param attr1JobTypeRadio the attr1JobTypeRadio to set
   */
  public void setAttr1JobTypeRadio(RichSelectItem attr1JobTypeRadio)
  {
    m_attr1JobTypeRadio = attr1JobTypeRadio;
  }

  /**
   * @return the attr1JobTypeRadio
   */
  public RichSelectItem getAttr1JobTypeRadio()
  {
    return m_attr1JobTypeRadio;
  }

  /**
   * @param attr1StatusRadio the attr1StatusRadio to set
   */
  public void setAttr1StatusRadio(RichSelectItem attr1StatusRadio)
  {
    m_attr1StatusRadio = attr1StatusRadio;
  }

  /**
   * @return the attr1StatusRadio
   */
  public RichSelectItem getAttr1StatusRadio()
  {
    return m_attr1StatusRadio;
  }

  /**
   * @param attr1OwnerRadio the attr1OwnerRadio to set
   */
  public void setAttr1OwnerRadio(RichSelectItem attr1OwnerRadio)
  {
    m_attr1OwnerRadio = attr1OwnerRadio;
  }

  /**
   * @return the attr1OwnerRadio
   */
  public RichSelectItem getAttr1OwnerRadio()
  {
    return m_attr1OwnerRadio;
  }

  /**
   * @param attr1TargetTypeRadio the attr1TargetTypeRadio to set
   */
  public void setAttr1TargetTypeRadio(RichSelectItem attr1TargetTypeRadio)
  {
    m_attr1TargetTypeRadio = attr1TargetTypeRadio;
  }

  /**
   * @return the attr1TargetTypeRadio
   */
  public RichSelectItem getAttr1TargetTypeRadio()
  {
    return m_attr1TargetTypeRadio;
  }

  /**
   * @param attr2NoneRadio the attr2NoneRadio to set
   */
  public void setAttr2NoneRadio(RichSelectItem attr2NoneRadio)
  {
    m_attr2NoneRadio = attr2NoneRadio;
  }

  /**
   * @return the attr2NoneRadio
   */
  public RichSelectItem getAttr2NoneRadio()
  {
    return m_attr2NoneRadio;
  }

  /**
   * @param attr2JobTypeRadio the attr2JobTypeRadio to set
   */
  public void setAttr2JobTypeRadio(RichSelectItem attr2JobTypeRadio)
  {
    m_attr2JobTypeRadio = attr2JobTypeRadio;
  }

  /**
   * @return the attr2JobTypeRadio
   */
  public RichSelectItem getAttr2JobTypeRadio()
  {
    return m_attr2JobTypeRadio;
  }

  /**
   * @param attr2StatusRadio the attr2StatusRadio to set
   */
  public void setAttr2StatusRadio(RichSelectItem attr2StatusRadio)
  {
    m_attr2StatusRadio = attr2StatusRadio;
  }

  /**
   * @return the attr2StatusRadio
   */
  public RichSelectItem getAttr2StatusRadio()
  {
    return m_attr2StatusRadio;
  }

  /**
   * @param attr2OwnerRadio the attr2OwnerRadio to set
   */
  public void setAttr2OwnerRadio(RichSelectItem attr2OwnerRadio)
  {
    m_attr2OwnerRadio = attr2OwnerRadio;
  }

  /**
   * @return the attr2OwnerRadio
   */
  public RichSelectItem getAttr2OwnerRadio()
  {
    return m_attr2OwnerRadio;
  }

  /**
   * @param attr2TargetTypeRadio the attr2TargetTypeRadio to set
   */
  public void setAttr2TargetTypeRadio(RichSelectItem attr2TargetTypeRadio)
  {
    m_attr2TargetTypeRadio = attr2TargetTypeRadio;
  }

  /**
   * @return the attr2TargetTypeRadio
   */
  public RichSelectItem getAttr2TargetTypeRadio()
  {
    return m_attr2TargetTypeRadio;
  }

  /**
   * @param attr2RadioGroup the attr2RadioGroup to set
   */
  public void setAttr2RadioGroup(RichSelectOneRadio attr2RadioGroup)
  {
    m_attr2RadioGroup = attr2RadioGroup;
  }

  /**
   * @return the attr2RadioGroup
   */
  public RichSelectOneRadio getAttr2RadioGroup()
  {
    return m_attr2RadioGroup;
  }

  /**
   * @param summaryAttributesPanelBox the summaryAttributesPanelBox to set
   */
  public void setSummaryAttributesPanelBox(RichPanelBox summaryAttributesPanelBox)
  {
    this.m_summaryAttributesPanelBox = summaryAttributesPanelBox;
  }

  /**
   * @return the summaryAttributesPanelBox
   */
  public RichPanelBox getSummaryAttributesPanelBox()
  {
    return m_summaryAttributesPanelBox;
  }

  /**
   * @param attribute2FormLayout the attribute2FormLayout to set
   */
  public void setAttribute2FormLayout(RichPanelFormLayout attribute2FormLayout)
  {
    this.m_attribute2FormLayout = attribute2FormLayout;
  }

  /**
   * @return the attribute2FormLayout
   */
  public RichPanelFormLayout getAttribute2FormLayout()
  {
    return m_attribute2FormLayout;
  }
}
