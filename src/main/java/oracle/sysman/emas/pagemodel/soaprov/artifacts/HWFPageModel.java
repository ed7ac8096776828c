/*
 * Holds the HWF artifact checkbox state for a page bean, backed by the TrainModel in page-flow
 * scope. initializeData builds the selected item list and the per-artifact disable flags, and
 * saveData writes that list back into the TrainModel. When not provisioning from a reference,
 * initializeData reads the gold image's HWF metadata, so that metadata must already be set on the
 * TrainModel.
 */
package oracle.sysman.emas.pagemodel.soaprov.artifacts;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.soaprov.artifacts.HWFMetaData;
import oracle.sysman.emas.model.soaprov.artifacts.TrainModel;

public class HWFPageModel extends EMASObject
{

  /**
   * Name under which this bean is registered in the EL context.
   */
  public static final String  BEAN_NAME    = "pageFlowScope.emas_soaprov_HWFPageModel";

  private static final Logger s_log        = Logger.getLogger("oracle.sysman.emas.soaprov");

  //HWF Fields
  private List<String>        selItems     = new ArrayList<String>();
  /**
   * These flags start false, and initializeData's reference branch leaves them as they were, so
   * all checkboxes stay enabled on a fresh bean.
   */
  private boolean             disableViews                  = false;
  private boolean             disableRules                 = false;
  private boolean             disableApprovalGroups         = false;
  private boolean             disableFlexfieldMappings      = false;
  private boolean             disableAttributeLabels        = false;
  
  private TrainModel          m_trainModel;

  /**
   * Sets the initial selection and enabled state of the HWF artifact checkboxes.
   */
  @Override
  public void initializeData()
  {
    //Initial state of checkboxes when the bean is initialized
    selItems.clear();
    // The same page-flow-scope TrainModel is looked up again in saveData, so both methods work on
    // one shared instance.
    m_trainModel  = (TrainModel)EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_TrainModel");
    
    // Provisioning from a reference preselects a fixed set of three items, leaving ApprovalGroups
    // and Rules unchecked without disabling them.
    if(m_trainModel.isProvFromReference()) {
      selItems.add("Views");
      selItems.add("FlexFieldMappings");
      selItems.add("AttributeLabels");
    }
    else {
      // Each artifact that the gold image holds is checked and enabled, and each missing one is
      // left unchecked and disabled. For example, if only isViews and isRules are true, selItems
      // becomes [Views, Rules] and the other three flags are true.
      HWFMetaData config  = m_trainModel.getGoldImageMetadata().getHwfConfig();
      if(config.isViews()) {
        selItems.add("Views");
        disableViews     = false;
      }
      else
        disableViews = true;
      if(config.isApprovalGroups()) {
        selItems.add("ApprovalGroups");
        disableApprovalGroups = false;
      }
      else
        disableApprovalGroups = true;
      if(config.isAttributeLabels()) {
        selItems.add("AttributeLabels");
        disableAttributeLabels = false;
      }
      else
        disableAttributeLabels = true;
      if(config.isRules()) {
        selItems.add("Rules");
        disableRules = false;
      }
      else
        disableRules = true;
      if(config.isFlexFieldMappings()) {
        selItems.add("FlexFieldMappings");
        disableFlexfieldMappings     = false;
      }
      else
        disableFlexfieldMappings = true;
    }
  }

  //*************** Getters and Setters ************************************

  public void setSelItems(List<String> selectedItems)
  {
    // Keeps the caller's list object rather than copying it, so later changes to that list show up
    // in saveData.
    selItems = selectedItems;
  }

  public List<String> getSelItems()
  {
    return selItems;
  }
  public void setDisableViews(boolean disableViews) {
    this.disableViews = disableViews;
  }

  public boolean isDisableViews() {
    return disableViews;
  }

  public void setDisableRules(boolean disableRules) {
    this.disableRules = disableRules;
  }

  public boolean isDisableRules() {
    return disableRules;
  }

  public void setDisableApprovalGroups(boolean disableApprovalGroups) {
    this.disableApprovalGroups = disableApprovalGroups;
  }

  public boolean isDisableApprovalGroups() {
    return disableApprovalGroups;
  }

  public void setDisableFlexfieldMappings(boolean disableFlexfieldMappings) {
    this.disableFlexfieldMappings = disableFlexfieldMappings;
  }

  public boolean isDisableFlexfieldMappings() {
    return disableFlexfieldMappings;
  }

  public void setDisableAttributeLabels(boolean disableAttributeLabels) {
    this.disableAttributeLabels = disableAttributeLabels;
  }

  public boolean isDisableAttributeLabels() {
    return disableAttributeLabels;
  }
  
  /**
   * Saves properties to TrainModel
   */
  public void saveData()
  {
    TrainModel model  = (TrainModel)EMObjectUtil.getEMObject("pageFlowScope.emas_soaprov_TrainModel");
    // Hands over the selItems list object itself, without making a copy here.
    model.setSelectedHwfArtifacts(selItems);
  }
}
