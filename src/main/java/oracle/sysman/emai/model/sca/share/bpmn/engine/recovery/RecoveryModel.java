package oracle.sysman.emai.model.sca.share.bpmn.engine.recovery;

import java.util.List;

import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.common.SCADataModel;

import org.apache.log4j.Logger;

/**
 * The RecoveryModel which drives the recovery dashlet.
 * Provides methods to select different recovery type, recovery search parameters
 * and returns the recovery search result
 *
 */

public class RecoveryModel extends SCASharedModel implements IRecoveryModel {

    /**
     * Debug output from fetchRecoveryItems and _debug goes through this logger.
     */
    private static final Logger _sLog = 
        Logger.getLogger(RecoveryModel.class);
    
    /**
     * Page size handed to the SCADataModel when it is first built in getRecoveryItemDataModel.
     */
    private static final int DEFAULT_PAGESIZE = 50;
    
    /**
     * Set to Invoke by the constructor through initialize; the switches below read it directly,
     * not through getRecoveryType.
     */
    RecoveryType currentRecoveryType;
    /**
     * Null means no search model yet; getRecoverySearchModel builds one for currentRecoveryType on
     * demand.
     */
    RecoverySearchModel currentRecoverySearchModel;
    
    /**
     * Created lazily by getRecoveryHelper, then kept for the life of this model.
     */
    RecoveryHelper _recoveryHelper = null;
    
    private SCADataModel _recoveryItemDataModel = null;
    
    /**
     * Constructor that accepts the appModel which in turn provides the locale
     * and the getLocator helper
     * @param appModel object
     */
    public RecoveryModel(IAppModel appModel) {
        super(appModel);
        // Runs after super so that getLocator is usable if the helper is built later.
        initialize();
    }

    /**
     * Resets the Recovery model.  Cause the model to start over from scratch.
     */
    public void initialize() {
        _setDefaultValues();    
    }
    
    /**
     * Sets the default values for the various members of RecoveryModel
     * called from initialize
     */
    private void _setDefaultValues() {
        // Goes through setRecoveryType so the search model is dropped together with the type.
        setRecoveryType(RecoveryType.Invoke);
        
        // Dropping the data model makes the next getRecoveryItemDataModel build a fresh one with
        // an empty cache.
        _recoveryItemDataModel = null;
    }    

    /**
     * Returns the recovery helper object to be used to get recovery
     * items.  If it is null one will be created and returned, else 
     * the existing reference is returned
     * @return
     */
    public RecoveryHelper getRecoveryHelper() {
        // The locator comes from the app model, so the helper cannot be made before super() has
        // run.
        if(_recoveryHelper == null) {
            _recoveryHelper = new RecoveryHelper(getLocator());
        }
        return _recoveryHelper;
    }

    /**
     * Set the type of recovery operation the dashlet the model is servicing is dealing
     * with.  It can be of type - Invoke, Callback or Activity
     * @param aRecoveryType
     */
    public void setRecoveryType(RecoveryType aRecoveryType) {
        currentRecoveryType=aRecoveryType;
        // The search model is tied to the type (message vs activity), so it is discarded and
        // rebuilt on next access.
        currentRecoverySearchModel=null;
    }

    /**
     * Returns the type of recovery operation the dashlet the model is servicing is dealing
     * with.  It can be of type - Invoke, Callback or Activity
     * @return
     */
    public RecoveryType getRecoveryType() {
        // Falls back to Invoke only for callers of this getter; currentRecoveryType itself is read
        // raw elsewhere.
        if(currentRecoveryType==null) {
            currentRecoveryType=RecoveryType.Invoke;
        }
        return currentRecoveryType;
    }
    
    /**
     * Returns the RecoverySearchModel object associated with this instance of the 
     * RecoveryModel
     * @return
     */
    public RecoverySearchModel getRecoverySearchModel() {
        // Lazy creation keeps the search model in step with the type after setRecoveryType cleared
        // it.
        if(currentRecoverySearchModel==null) {
            _setRecoverySearchModel();
        }
        return currentRecoverySearchModel;
    }
    

    /**
     * Set the RecoverySearchModel object associated with this instace of the RecoveryModel
     * @param recoverySearchModel
     */
    public void setRecoverySearchModel(RecoverySearchModel recoverySearchModel){
        currentRecoverySearchModel = recoverySearchModel;
    }

    /**
     * Returns the current list of recovery items using the recoveyType set in the RecoveryModel and
     * RecoverySearchModel object associated with the RecoveryModel instance
     * @return
     */
    public List<RecoveryItem> getRecoveryItems() {
        List<RecoveryItem> recoveryItems = null;
        // Reads the field directly, so a null type throws NullPointerException here rather than
        // falling back to Invoke.
        switch(currentRecoveryType) {
            // Passes the field, which is null until getRecoverySearchModel has been called at
            // least once.
            case Invoke: recoveryItems = getRecoveryHelper().getInvokeRecoveryItems(currentRecoverySearchModel,getLocale());
                         break;
            case Callback: recoveryItems = getRecoveryHelper().getCallbackRecoveryItems(currentRecoverySearchModel,getLocale());
                           break;
            case Activity: recoveryItems = getRecoveryHelper().getActivityRecoveryItems(currentRecoverySearchModel,getLocale());
                           break;
        }
        return recoveryItems;
    }

    /**
     * Performs the recovery operation on the supplied list of recovery items
     * @param sel - the list of recovery items the recovery operation is to act on
     */
    public void performRecovery(List<RecoveryItem>sel) {
        // The type decides which kind of item the helper recovers, so sel must hold items of
        // currentRecoveryType.
        getRecoveryHelper().performRecovery(sel,currentRecoveryType);
    }
    
    /**
     * Performs the cancel recovery operation on the supplied list of recovery items
     * @param sel - the list of recovery items the cancel recovery operation is to act on
     */
    public void performRecoveryCancellation(List<RecoveryItem> sel) {
        getRecoveryHelper().performRecoveryCancellation(sel,currentRecoveryType);
    }
    
  
   /**
    * To supply a specified number of recovery items
    * @param startIndex
    * @param pageSize
    * @return
    */
   public List<RecoveryItem> fetchRecoveryItems(int startIndex,int pageSize){
       // Start index and page size go into the search model that getRecoveryItems then reads, so
       // they are set first.
       _sLog.debug("fetchRecoveryItems::recoveryItemsPageSize :" + pageSize);
       _sLog.debug("fetchRecoveryItems::recoveryItemsStartIndex :" + startIndex);
       // getRecoverySearchModel creates the search model if needed, which getRecoveryItems does
       // not.
       getRecoverySearchModel().setStartIndex(startIndex);
       getRecoverySearchModel().setPageSize(pageSize);
       List<RecoveryItem> recoveryItems=getRecoveryItems();
       return recoveryItems;
   }
    
    /**
     * Returns the SCADataModel object which in turn returns a desired number of recovery items
     */
    public SCADataModel getRecoveryItemDataModel() {
        if (_recoveryItemDataModel == null) {
          // Built once with this model as the fetch source; resetSCADataModel clears it but keeps
          // the instance.
          _recoveryItemDataModel = 
                  new SCADataModel(new RecoveryItemFetchHandler(this),DEFAULT_PAGESIZE);   
          }

      return _recoveryItemDataModel;
    }
    
    /**
     * Method to reset the recoveryItems data model.
     */
    public void resetSCADataModel() {
        // Only clears the cached rows; the data model instance and its page size stay.
        if(_recoveryItemDataModel != null) {
            _recoveryItemDataModel.clearAll();
        }
    }    

    /**
     * Resets the current SearchModel for the current RecoveType
     */
    private void _setRecoverySearchModel() {
        // Invoke and Callback share the message search model; Activity gets its own.
        switch(currentRecoveryType) {
            case Invoke: currentRecoverySearchModel = new MsgRecoverySearchModel(getRecoveryHelper());
                         break;
            case Callback: currentRecoverySearchModel = new MsgRecoverySearchModel(getRecoveryHelper());
                           break;
            case Activity: currentRecoverySearchModel = new ActRecoverySearchModel(getRecoveryHelper());
                           break;
        }
    }
    
    /**
     * Internal debug method
     * @param message
     */
    private void _debug(String message) {
        _sLog.debug("DEBUG::RecoverySearchModel->" + message);
    }   
    
}
