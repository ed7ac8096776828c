/*
 * Drives a four-step train wizard that creates a partition: general settings, targets, resource
 * group, and summary. The lists of realms, resource group templates and OTD runtimes are built
 * from PartitionCreateModelBean once and then cached, while the selected-targets list is rebuilt
 * on every read. processStep validates the step being left. For the targets step it reads the
 * targets chosen in the embedded targets region through the bound UIComponent and stores them in
 * the model. Whenever a rule fails it posts an error against "emT:r1" and keeps the user on that
 * step. doSubmitAction asks the model to create the partition and returns a formatted success
 * message, wrapping any failure in EMSystemException.
 */
package oracle.sysman.as.wlsc.ui.view.env.partition;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.faces.validator.ValidatorException;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.env.partition.PartitionCreateModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTrainViewBean;
import oracle.sysman.as.wlsc.ui.view.partition.PartitionViewUtils;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.model.mas.WLTransientTargetProvider;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

public class PartitionCreateViewBean extends BaseTrainViewBean
{
  private static final Logger LOG = Logger.getLogger(PartitionCreateViewBean.class);
  private String m_partitionName;
  private List<SelectItem> m_realms = null;
  /**
   * Component of the embedded targets region, set through setPartitionTgtsRegion; processStep
   * reads the chosen targets through it.
   */
  private UIComponent m_partitionTgtsRegion = null;
  private List<SelectItem> m_selectedTargets = null;
  private List<SelectItem> m_resourceGroupTemplates = null;
  private List<SelectItem> m_otdRuntimes = null;
  
  /**
   * Step numbers follow the train order starting at 1, and both getStepDisplayName and processStep
   * branch on them.
   */
  private static final int GENERAL_STEP = 1;
  private static final int TARGETS_STEP = 2;
  private static final int RG_STEP = 3;
  private static final int SUMMARY_STEP = 4;
    

  public PartitionCreateViewBean()
  {
    this.setEnablePlusOne(false);
  }
  
  /**
   * Return the list of realms as SelectItems
   */
  public List<SelectItem> getRealms()
  {
    if (m_realms == null)
    {
      // If the model is null the cache stays null, so the next call tries again.
      PartitionCreateModelBean model = (PartitionCreateModelBean) getModel();
      if (model != null)
      {
        Map<String, ObjectName> realms = model.getRealms();
        m_realms = PartitionViewUtils.getSelectItemListFromMap(realms);
      }
    }
    return m_realms;
  }
  
  /**
   * Return the list of selected targets as SelectItems
   */
  public List<SelectItem> getSelectedTargets()
  {
    // Not cached: it is rebuilt on every call so it follows the model's current selection; with no
    // model, the previously built list is returned.
    PartitionCreateModelBean model = (PartitionCreateModelBean) getModel();
    if (model != null)
    {
      Map<String, String> tgts =  model.getSelectedTargetNamesMap();
      m_selectedTargets = PartitionViewUtils.getNameSelectItemList(tgts);
    }
    
    return m_selectedTargets;
    
  }
  
  /**
   * Return the list of resource group templates as SelectItems
   */
  public List<SelectItem> getResourceGroupTemplates()                     
  {
    if (m_resourceGroupTemplates == null)
    {
      PartitionCreateModelBean model = (PartitionCreateModelBean) getModel();
      if (model != null)
      {
        Map<String, String> rgts = model.getResourceGroupTemplates();
        m_resourceGroupTemplates = PartitionViewUtils.getNameSelectItemList(rgts);
      }
    }
    
    return m_resourceGroupTemplates;
  }
  
  public List<SelectItem> getOTDRuntimes()
  {
    if(m_otdRuntimes==null)
    {
      List<SelectItem> items = new ArrayList<SelectItem>();
      PartitionCreateModelBean model = (PartitionCreateModelBean) getModel();
      if (model != null)
      {
        List<String> runtimes = model.getOTDRuntimes();
        // A null or empty runtime list still caches an empty item list; m_otdRuntimes stays null
        // only while the model is missing.
        if (runtimes!=null && !runtimes.isEmpty())
        {
          for(String t: runtimes)
          {
            SelectItem si = new SelectItem(t, t); 
            items.add(si);
          }
        }
        m_otdRuntimes=items;
      }
    }
    return m_otdRuntimes;
  }
  
  @Override
  protected String doSubmitAction() throws Exception
  {
    try
    {
      PartitionCreateModelBean model = (PartitionCreateModelBean) getModel();
      model.callCreatePartitions();
      m_partitionName = "";
      String msg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg", "PARTITION_CREATE_SUCCESS_REPO");
      // Get the information message that says whether we have to start partition or not
      String restartNeededMsg = model.getRestartMsg();
      // The restart note is appended before formatting, so a placeholder in either part is filled
      // with the partition name; if both contain {0}, both get the name.
      msg = msg + " " + restartNeededMsg;
      msg = MessageFormat.format(msg, model.getPartitionDataBean().getName());
      return msg;
    }
    catch (EMSystemException e)
    {
      LOG.warning("Exception occured when creating a partition", e);
      String concise = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg", "PARTITION_CREATE_FAILURE");
      // The concise text becomes the generic failure message, while the model exception's own
      // detail message is kept.
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise), e.getDetailMessage(), e);
    }
    catch (Exception e)
    {
      LOG.warning("Exception occured when creating a partition", e);
      String concise = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg", "PARTITION_CREATE_FAILURE");
      // A non-EMSystemException has no detail message of its own, so the details are taken from
      // GeneralUtil.getMessage.
      String details = GeneralUtil.getMessage(e);
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(concise), new LocalizedMessage(details), e);
    }
  }

  @Override
  public String getPageHelpID()
  {
    return ""; 
  }

  public String getProcessName()
  {
    return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg", "PARTITION_CREATE_TITLE");
  }

  @Override
  protected String getErrorMessage()
  {
    return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg", "PARTITION_CREATE_FAILURE");
  }

  @Override
  public String getModelBeanName()
  {
    return "pageFlowScope.as_wlsc_model_env_partition_PartitionCreateModelBean";
  }

  @Override
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg";
  }

  @Override
  protected boolean isStepSkipped(int step)
  {
    // No step is ever skipped, so all four steps are always shown.
    return false;
  }

  @Override
  protected String getStepDisplayName(int step)
  {
    if (step == GENERAL_STEP)
    {
      return getLocalizedMessage("PARTITION_CREATE_STEP1_TITLE");
    }
    else if (step == TARGETS_STEP)
    {
      return getLocalizedMessage("PARTITION_CREATE_STEP2_TITLE");
    }
    else if (step == RG_STEP)
    {
      return getLocalizedMessage("PARTITION_CREATE_STEP3_TITLE");
    }
    else if (step == SUMMARY_STEP)
    {
      return getLocalizedMessage("PARTITION_CREATE_STEP4_TITLE");
    }
    else
    {
      // An unknown step number gets an empty title.
      return "";
    }
  }

  @Override
  protected boolean processStep(int currentStep)
  {
    try
    {
      if (currentStep == GENERAL_STEP)
      {
        PartitionCreateModelBean model = (PartitionCreateModelBean) getModel();
        // When isUseLBR is set, an OTD runtime must be chosen before the first step can be left.
        if (model.getPartitionDataBean().isUseLBR() &&
          model.getPartitionDataBean().getSelectedOTDRuntime()==null)
        {
          String msg = getLocalizedMessage("ERROR_NEED_TO_SELECT_OTD_RUNTIME");
          GeneralViewUtils.addFaceMessage("emT:r1", msg, null, FacesMessage.SEVERITY_ERROR);
          return false;
        }
        return true;
      }
      else if (currentStep == TARGETS_STEP)
      {
        // The static lookup returns null when the region is not bound or lacks its "pTgts" child,
        // and in that case null is passed on to setPartitionTargets.
        List<ConsoleValueObject> list = (List<ConsoleValueObject>) PartitionTgtsRegionView.getOutcome(m_partitionTgtsRegion);
        PartitionCreateModelBean model = (PartitionCreateModelBean) getModel();
        model.setPartitionTargets(list);
        if (model.getPartitionDataBean().getSelectedTargets().size() == 0)
        {
          String msg = getLocalizedMessage("ERROR_NEED_TO_SELECT_ATLEAST_ONE_TARGET");
          GeneralViewUtils.addFaceMessage("emT:r1", msg, null, FacesMessage.SEVERITY_ERROR);
          return false;
        }
        // This check runs only after at least one target was chosen; a false result means default
        // targets share a server, which blocks the step.
        if (!model.validateDefaultTargets())
        {
          String msg = getLocalizedMessage("ERROR_DEFAULT_TARGETS_ON_SAME_SERVER");
          GeneralViewUtils.addFaceMessage("emT:r1", msg, null, FacesMessage.SEVERITY_ERROR);
          return false;
       
        }
        return true;
      }
      else if (currentStep == RG_STEP)
      {
        PartitionCreateModelBean model = (PartitionCreateModelBean) getModel();
        String defaultTgts = model.getPartitionDataBean().getDefaultTargetNames();
        List tgts = model.getPartitionDataBean().getTargetsForRG(); 
        // Blocks when there is no resource group target list and no default targets, or when the
        // list exists but is empty; for example, a null list with defaults "ms1" passes, but an
        // empty list fails even with defaults.
        if ((tgts == null && defaultTgts.isEmpty()) ||
            (tgts != null && tgts.size() == 0))
        {
          String msg = getLocalizedMessage("ERROR_NEED_TO_SELECT_TARGET_FOR_RG");
          GeneralViewUtils.addFaceMessage("emT:r1", msg, null, FacesMessage.SEVERITY_ERROR);
          return false;
        }
      }
      // The summary step, and any unknown step, always pass.
      return true;
    }
    catch (Exception e)
    {
      // Any exception is logged and keeps the user on the current step.
      LOG.warning(e.getMessage(), e);
      return false;
    }
  }
  
  public void validateName(FacesContext facesContext, UIComponent uiComponent, Object value)
  {
    PartitionCreateModelBean model = (PartitionCreateModelBean)getModel();
    // A result of -1 means every character is allowed; any other value is the code of the
    // offending character, which is shown in quotes ahead of the message.
    int illegalChar = GeneralViewUtils.checkNameChar((String)value);
    if(illegalChar!=-1)
    {
      FacesMessage message = new FacesMessage();
      message.setDetail("'"+(char)illegalChar+"' "
              + MessageUtils.getLocalizedMessage(
              "oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg", "PARTITION_CREATE_ILLEGAL_CHAR"));
      message.setSummary(MessageUtils.getLocalizedMessage(
              "oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg", "PARTITION_CREATE_INVALID_NAME"));
      throw new ValidatorException(message);
    }
    // The duplicate check runs only when a model exists, and only after the character check, so a
    // name with both problems reports the bad character.
    if( model!=null && model.partitionNameExists((String)value) )
    {
      FacesMessage message = new FacesMessage();
      message.setDetail(MessageUtils.getLocalizedMessage(
              "oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg", "PARTITION_CREATE_DUPLICATE"));
      message.setSummary(MessageUtils.getLocalizedMessage(
              "oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg", "PARTITION_CREATE_INVALID_NAME"));
      throw new ValidatorException(message);
    }
    
  }
  
  @Override
  protected void releaseModel()
  {
    // Releasing this wizard's model only clears WLTransientTargetProvider's cache.
    WLTransientTargetProvider.clearCache();
  }

  public void setPartitionTgtsRegion(UIComponent m_partitionTgtsRegion)
  {
    this.m_partitionTgtsRegion = m_partitionTgtsRegion;
  }

  public UIComponent getPartitionTgtsRegion()
  {
    return m_partitionTgtsRegion;
  }

}
