package oracle.sysman.core.omsupdatemgr.ui.pagemodel;

import java.util.List;

import oracle.sysman.core.omsupdatemgr.ui.util.OmsUpdateMgrUtils;
import oracle.sysman.core.omsupdatemgr.ui.util.OmsUpdateMgrUtils.UpdateViewType;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Page model bean - This bean handles the inventory updates page.
 *
 * Logic related to accumulating inventory updates and rendering the inventory page are contained in this model class.
 */
public class OmsInventoryUpdateMgrPageModel extends EMObject{

  /**
   * Bean name.
   */
  public static final String BEAN_NAME = "core_omsupdatemgr_pagemodel_invupdmgr";

  /**
   * Logger instance.
   */
  private static final Logger s_log = Logger.getLogger(OmsInventoryUpdateMgrPageModel.class);

  /**
   * List of inventory updates.
   */
  private List<Update> inventoryUpdates;

  /**
   * Error message during data fetch.
   */
  private String errorMsg;

  /**
   * Initialize data.
   */
  public void initializeData(){

    // clear the cache
    inventoryUpdates = null;
    errorMsg = null;
  }

  /**
   * Set the inventory updates.
   * @param updates inventory updates
   */
  public void setInventoryUpdates(List<Update> updates){

    inventoryUpdates = updates;
  }

  /**
   * Get the inventory updates.
   * @return inventory updates.
   */
  public List<Update> getInventoryUpdates(){

    // Lazily fetched; after a failed fetch it stays null, so the fetch is tried again on every
    // call.
    if(null == inventoryUpdates){
      // get data from inventory
      try{
        inventoryUpdates =
          OmsUpdateMgrUtils.getInventoryUpdateMgrModel().getInventoryUpdates();
        errorMsg = null;
      }
      catch (Exception e){
        String msg = "Exception when fetching installed updates";
        s_log.log(Level.SEVERE, msg, e);
        // Only the exception message is kept for display; the full trace goes to the log.
        this.errorMsg = e.getMessage();
      }
    }

    return inventoryUpdates;
  }

  /**
   * Get the view type of the updates page.
   * @return inventory view.
   */
  public UpdateViewType getInvUpdViewType(){

    return UpdateViewType.INVENTORY;
  }

  /**
   * Set the error message.
   * @param msg error message.
   */
  public void setErrorMsg(String msg){

    errorMsg = msg;
  }

  /**
   * Get the error message.
   * @return error message.
   */
  public String getErrorMsg(){

    return errorMsg;
  }

}
