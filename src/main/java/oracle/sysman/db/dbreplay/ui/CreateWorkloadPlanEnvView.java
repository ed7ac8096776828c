package oracle.sysman.db.dbreplay.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Create workload plan environment backing bean.
 *
 */
public class CreateWorkloadPlanEnvView
{
   private static Logger m_log = Logger.getLogger(CreateWorkloadPlanEnvView.class);
   
   /**
    * Key for the name in the acknowledgment map.
    */
   private static final String ACK_NAME_KEY = "NAME";
   /**
    * Key for the display name in the acknowledgment map.
    */
   private static final String ACK_DISPLAY_NAME_KEY = "DISPLAY_NAME";
   /**
    * Key for the description in the acknowledgment map.
    */
   private static final String ACK_DESCRIPTION_KEY = "DESCRIPTION";
   /**
    * Key for the acknowledgment state in the acknowledgment map.
    */
   private static final String ACK_ACKNOWLEDGED_KEY = "ACKNOWLEDGED";

   /**
    * Name for the storage prerequisite. This is a fixed label.
    */
   private static final String PREREQ_NAME_STORAGE  = "storage";
   /**
    * Name for the staging db prerequisite. This is a fixed label.
    */
   private static final String PREREQ_NAME_DB       = "db";
   
   /**
    * Number of prereqs.
    */
   private static final int    NUM_PREREQS          = 2;
   
   /**
    * Create workload train bean for access to the prerequisite acknowledgment 
    * indicator.
    */
   private WorkloadTrainView trainBean;
   
   /**
    * Method to set the value of trainBean.
    *
    * @param trainViewBean WorkloadTrainBean backing bean.
    */
   public void setTrainBean(WorkloadTrainView trainViewBean)
   {
      this.trainBean = trainViewBean;
   }
   
   /**
    * Returns the acknowledgement table data to display: one entry for the staging
    * storage prerequisite and one for the staging db prerequisite.
    *
    * @return array list of values suitable for display in the acknowledgement table.
    */
   public List<Map<String,Object>> getAcknowledgmentTableData()
   {
      List<Map<String,Object>> tableData = new ArrayList<Map<String,Object>>();
      
      // Add the staging storage prerequisite
      Map<String,Object> storageAckMap = new HashMap<String,Object>();
      // NAME holds a fixed key, but the selection handler matches on the translated display label
      // and not on this key.
      storageAckMap.put(ACK_NAME_KEY, PREREQ_NAME_STORAGE);
      storageAckMap.put(ACK_DISPLAY_NAME_KEY,DbreplayUiUtil.getString("CW_ACK_STORAGE_NAME"));
      storageAckMap.put(ACK_DESCRIPTION_KEY, DbreplayUiUtil.getString("CW_PREREQ_STORAGE"));
      // The acknowledged value is read from the train bean on every call, so the table always
      // shows the model state.
      storageAckMap.put(ACK_ACKNOWLEDGED_KEY, trainBean.getAcknowledgedStoragePrerequisite());
      tableData.add(storageAckMap);
      
      // Add the staging db prerequisite
      Map<String,Object> dbAckMap = new HashMap<String,Object>();
      dbAckMap.put(ACK_NAME_KEY, PREREQ_NAME_DB);
      dbAckMap.put(ACK_DISPLAY_NAME_KEY,DbreplayUiUtil.getString("CW_ACK_DB_NAME"));
      dbAckMap.put(ACK_DESCRIPTION_KEY, DbreplayUiUtil.getString("CW_PREREQ_TEST_DB"));
      dbAckMap.put(ACK_ACKNOWLEDGED_KEY, trainBean.getAcknowledgedDbPrerequisite());
      tableData.add(dbAckMap);
      
      return tableData;
   } // end getAcknowledgmentTableData

   /**
    * Returns the size of the acknowledgement table.
    *
    * @return size of the acknowledgement table.
    */
   public int getAcknowledgmentTableSize()
   {
      // This must match the number of entries built in getAcknowledgmentTableData, which is
      // currently two.
      return NUM_PREREQS;
   } // end getAcknowledgmentTableSize
   
   /**
    * Handler for when an acknowledgment check box is selected. This updates the model
    * ack state for the current selected instance.
    *
    * @param valueChangeEvent value change event for the acknowledgment table.
    */
   public void processAcknowledgmentTableSelection(ValueChangeEvent valueChangeEvent)
   {
      // This cast assumes the checkbox always posts a non-null Boolean; a null value would throw
      // here.
      boolean changedPrereqSelected = ((Boolean)valueChangeEvent.getNewValue()).booleanValue();      
      RichSelectBooleanCheckbox source = (RichSelectBooleanCheckbox) valueChangeEvent.getSource();
      // The checkbox label is compared with the localized display names, so the labels must be
      // bound to the same resource strings.
      String changedPrereqName = source.getLabel();
      if (changedPrereqName != null)
      {
         if (changedPrereqName.equals(DbreplayUiUtil.getString("CW_ACK_STORAGE_NAME")))
         {
            trainBean.setAcknowledgedStoragePrerequisite(changedPrereqSelected);
         }
         else if (changedPrereqName.equals(DbreplayUiUtil.getString("CW_ACK_DB_NAME")))
         {
            trainBean.setAcknowledgedDbPrerequisite(changedPrereqSelected);
         }
         else if (m_log.isFinerEnabled())
         {
            m_log.finer("Encountered unrecognized capture prerequisite name: " + changedPrereqName);
         }
      } // end non-null changed prereq name processing
      else if (m_log.isFinerEnabled())
      {
         m_log.finer("Encountered null capture prerequisite name.");
      }
   } // end processAcknowledgmentTableSelection
   
   /**
    * Handler for the next button on the create workload replay environment page. 
    * This handler has both the page specific processing and navigation logic.
    *
    * @return null if there is a page validation error, otherwise the workload train bean action.
    */
   public String doNextButton()
   {
      processPage(trainBean);
      
      // Any queued message of any severity stops navigation.
      if (FacesContext.getCurrentInstance().getMessages().hasNext())
      {
         return null;
      }
      else
      {
         return trainBean.doNext();
      }
   } // end doNextButton
   
   /**
    * Contains the processing used by the next button.
    *
    * @param trainView workload train model data.
    */
   public static void processPage(WorkloadTrainView trainView)
   {
      // Validation on acknowledgment of prerequisites
      if (!trainView.getAcknowledgedAllPrerequisites())
      {
         // Only the error message is queued here; doNextButton blocks navigation by checking for
         // that message.
         DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "CW_ERROR_ACK_ALL_PREREQS");
      }
   } // end processPage
}
