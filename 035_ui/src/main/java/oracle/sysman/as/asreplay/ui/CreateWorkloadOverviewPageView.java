package oracle.sysman.as.asreplay.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.as.asreplay.ui.util.WorkloadValidator;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * View object for Overview Page.
 */
public class CreateWorkloadOverviewPageView
{
  /** Logger for this class */
  private static Logger m_log = Logger.getLogger(CreateWorkloadOverviewPageView.class);
  /** Associated train view bean */
  private CreateWorkloadTrainView trainViewBean;
  /** Workload name input text */
  private RichInputText workloadNameInputText;
  /** Workload description input text */
  private RichInputText workloadDescriptionInputText;

  /** Key for prerequisite name in table map data */
  private static final String ACK_NAME_KEY = "NAME";
  /** Key for prerequisite display name in table map data */
  private static final String ACK_DISPLAY_NAME_KEY = "DISPLAY_NAME";
  /** Key for prerequisite description in table map data */
  private static final String ACK_DESCRIPTION_KEY = "DESCRIPTION";
  /** Key for prerequisite acknowledged in table map data */
  private static final String ACK_ACKNOWLEDGED_KEY = "ACKNOWLEDGED";

  /** Prerequisite name for Storage. */
  private static final String PREREQ_NAME_STORAGE = "storage";
  /** Prerequisite name for Database. */
  private static final String PREREQ_NAME_DB = "db";
  /** Number of prerequisites */
  private static final int NUM_PREREQS = 2;

  /**
   * Get the list of maps in format required by acknowledgement table.
   * 
   * @return List<Map<String,Object>>
   */
  public List<Map<String, Object>> getAcknowledgmentTableData()
  {
    // Builds a fresh list on every call. The row order, storage first then database, and the count
    // of 2 must match NUM_PREREQS.
    ArrayList<Map<String, Object>> tableData = new ArrayList<Map<String, Object>>();
    HashMap<String, Object> storageAckMap = new HashMap<String, Object>();

    storageAckMap.put(ACK_NAME_KEY, PREREQ_NAME_STORAGE);
    storageAckMap.put(ACK_DISPLAY_NAME_KEY, AsAsreplayUiMsgUtil.getString("CWTF_ACK_STORAGE_NAME"));
    storageAckMap.put(ACK_DESCRIPTION_KEY, AsAsreplayUiMsgUtil.getString("CWTF_ACK_STORAGE_TXT"));
    storageAckMap.put(ACK_ACKNOWLEDGED_KEY, trainViewBean.getAcknowledgedStoragePrerequisite());
    tableData.add(storageAckMap);

    HashMap<String, Object> dbAckMap = new HashMap<String, Object>();
    dbAckMap.put(ACK_NAME_KEY, PREREQ_NAME_DB);
    dbAckMap.put(ACK_DISPLAY_NAME_KEY, AsAsreplayUiMsgUtil.getString("CWTF_ACK_DB_NAME"));
    dbAckMap.put(ACK_DESCRIPTION_KEY, AsAsreplayUiMsgUtil.getString("CWTF_ACK_DB_TXT"));
    dbAckMap.put(ACK_ACKNOWLEDGED_KEY, trainViewBean.getAcknowledgedDbPrerequisite());
    tableData.add(dbAckMap);

    return tableData;
  }

  /**
   * Return the number of prerequisites the form has in its table.
   * 
   * @return int
   */
  public int getAcknowledgmentTableSize()
  {
    // Must stay equal to the number of rows built in getAcknowledgmentTableData.
    return NUM_PREREQS;
  }

  /**
   * Process selection change of prerequisite acknowledgement.
   * 
   * @param valueChangeEvent ValueChangeEvent
   */
  public void processAcknowledgmentTableSelection(ValueChangeEvent valueChangeEvent)
  {
    // Unboxing throws a NullPointerException if the new value is null. The prerequisite is
    // identified by the checkbox label, which is compared with the localized display names, so
    // labels must use exactly those message strings.
    boolean changedPrereqSelected = (Boolean) valueChangeEvent.getNewValue();
    RichSelectBooleanCheckbox source = (RichSelectBooleanCheckbox) valueChangeEvent.getSource();
    String changedPrereqName = source.getLabel();

    if (changedPrereqName != null)
    {
      if (changedPrereqName.equals(AsAsreplayUiMsgUtil.getString("CWTF_ACK_STORAGE_NAME")))
      {
        trainViewBean.setAcknowledgedStoragePrerequisite(changedPrereqSelected);
      }
      else if (changedPrereqName.equals(AsAsreplayUiMsgUtil.getString("CWTF_ACK_DB_NAME")))
      {
        trainViewBean.setAcknowledgedDbPrerequisite(changedPrereqSelected);
      }
      else
      {
        // Unknown or null labels are ignored apart from finer-level logging, so no acknowledgement
        // changes.
        if (m_log.isFinerEnabled())
        {
          m_log.finer("Encountered unrecognized capture prerequisite name: " + changedPrereqName);
        }
      }
    }
    else
    {
      if (m_log.isFinerEnabled())
      {
        m_log.finer("Encountered null capture prerequisite name.");
      }
    }
  }

  /**
   * ADF Action handler for Next button.
   * 
   * @return null if errors were reported, otherwise the outcome of the train's next action
   */
  public String doNextButton()
  {
    processPage(trainViewBean);

    if (FacesContext.getCurrentInstance().getMessages().hasNext())
    {
      // Can't move because errors. Don't change action/event outcome.
      return null;
    }
    else
    {
      return trainViewBean.doNext();
    }
  }

  /**
   * Process model bean for the page.
   * 
   * @param trainView CreateWorkloadTrainView
   */
  public static void processPage(CreateWorkloadTrainView trainView)
  {
    validatePrerequisiteAcknowledgements(trainView);
  }

  /**
   * Validates that all prerequisites have been acknowledged.
   * 
   * @param trainView CreateWorkloadTrainView
   */
  private static void validatePrerequisiteAcknowledgements(CreateWorkloadTrainView trainView)
  {
    // Queues a page-level error rather than a component message. Any queued message blocks
    // doNextButton.
    if (!trainView.getAcknowledgedAllPrerequisites())
    {
      AsAsreplayUiMsgUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "CWTF_ERROR_ACK_ALL_PREREQS");
    }
  }
  
  /**
   * Name input validators require an instance. To do this, the actual name validator is
   * exercised in this method.
   * 
   * @param facesContext
   * @param component
   * @param value The value to validate 
   */
  public void validateNameInput(FacesContext facesContext, UIComponent component, Object value)
  {
    // Get the name validation logic.
    WorkloadValidator validator = getValidator();
    // Delegates to the train's validator so the page binding can use this instance method as an
    // input validator.
    validator.validateNameInput(facesContext, component, value);
  }

  /**
   * Set Train View Bean.
   * 
   * @param trainViewBean
   */
  public void setTrainViewBean(CreateWorkloadTrainView trainViewBean)
  {
    this.trainViewBean = trainViewBean;
  }

  /**
   * Return a validator object.
   * 
   * @return WorkloadValidator
   */
  public WorkloadValidator getValidator()
  {
    return trainViewBean.getWorkloadValidator();
  }

  /**
   * Set Workload Name input component.
   * 
   * @param workloadNameInputText
   */
  public void setWorkloadNameInputText(RichInputText workloadNameInputText)
  {
    this.workloadNameInputText = workloadNameInputText;
  }

  /**
   * Get Workload Name input component.
   * 
   * @return RichInputText component
   */
  public RichInputText getWorkloadNameInputText()
  {
    return workloadNameInputText;
  }

  /**
   * Set Workload Description input component.
   * 
   * @param workloadDescriptionInputText
   */
  public void setWorkloadDescriptionInputText(RichInputText workloadDescriptionInputText)
  {
    this.workloadDescriptionInputText = workloadDescriptionInputText;
  }

  /**
   * Get Workload Description input component.
   * 
   * @return RichInputText component
   */
  public RichInputText getWorkloadDescriptionInputText()
  {
    return workloadDescriptionInputText;
  }
}
