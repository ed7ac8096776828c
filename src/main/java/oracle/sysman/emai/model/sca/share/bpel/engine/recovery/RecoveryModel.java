/*
 * Drives the recovery screen. It keeps the current recovery type, a search model that matches that
 * type, and a RecoveryHelper that is built on first use and runs every query and action. Changing
 * the type drops the search model, and getRecoverySearchModel then builds a new one for that type.
 * Paging works in a loop: getRecoveryItemDataModel makes an SCADataModel whose fetch handler
 * points back here, so range changes reach fetchRecoveryItems. That method writes the start index
 * and page size into the search model, then queries by type. Recovery, reset and cancellation all
 * pass the current type along to the helper.
 */
package oracle.sysman.emai.model.sca.share.bpel.engine.recovery;

import java.util.List;

import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.common.SCADataModel;

import org.apache.log4j.Logger;

public class RecoveryModel extends SCASharedModel implements IRecoveryModel {

    private static final Logger _sLog = 
        Logger.getLogger(RecoveryModel.class);
    
    /**
     * This is only the starting page size of the SCADataModel; fetches use the pageSize that the
     * data model supplies.
     */
    private static final int DEFAULT_PAGESIZE = 50;
    
    RecoveryType currentRecoveryType;
    RecoverySearchModel currentRecoverySearchModel;
    RecoveryHelper _recoveryHelper = null;
    private SCADataModel _recoveryItemDataModel = null;
    
    public RecoveryModel(IAppModel appModel) {
        super(appModel);
        // Called from the constructor so the type is Invoke and no search model exists before any
        // other call.
        initialize();
    }

    @Override
    public void initialize() {
        _setDefaultValues();
    }

    /**
     * Calling setRecoveryType also discards the search model. The data model reference is dropped
     * without clearAll, so the next getRecoveryItemDataModel builds a new one.
     */
    private void _setDefaultValues() {
        setRecoveryType(RecoveryType.Invoke);
        _recoveryItemDataModel = null;
    }

    /**
     * Built from getLocator() on first use. The same helper is given to every search model made
     * here and used by each action method.
     */
    public RecoveryHelper getRecoveryHelper() {
        if (_recoveryHelper == null) {
            _recoveryHelper = new RecoveryHelper(getLocator());
        }
        return _recoveryHelper;
    }

    @Override
    public void setRecoveryType(RecoveryType aRecoveryType) {
        currentRecoveryType = aRecoveryType;
        currentRecoverySearchModel = null;
    }

    @Override
    public RecoveryType getRecoveryType() {
        // If the type is null, this getter sets it to Invoke; the other methods here read the
        // field directly.
        if (currentRecoveryType == null) {
            currentRecoveryType = RecoveryType.Invoke;
        }
        return currentRecoveryType;
    }

    @Override
    public RecoverySearchModel getRecoverySearchModel() {
        if (currentRecoverySearchModel == null) {
            _setRecoverySearchModel();
        }
        return currentRecoverySearchModel;
    }
    
    @Override
    public void setRecoverySearchModel(RecoverySearchModel recoverySearchModel) {
        currentRecoverySearchModel = recoverySearchModel;
    }
    
    /**
     * Sends the query to the helper method for the current type. It reads the search model field
     * directly, so that field is only filled once getRecoverySearchModel has run, as
     * fetchRecoveryItems makes sure it has.
     */
    public List<RecoveryItem> getRecoveryItems() {
        List<RecoveryItem> recoveryItems = null;
        switch (currentRecoveryType) {
        case Invoke:
            recoveryItems = getRecoveryHelper().getInvokeRecoveryItems(currentRecoverySearchModel, getLocale());
            break;
        case Callback:
            recoveryItems = getRecoveryHelper().getCallbackRecoveryItems(currentRecoverySearchModel, getLocale());
            break;
        case Activity:
            recoveryItems = getRecoveryHelper().getActivityRecoveryItems(currentRecoverySearchModel, getLocale());
            break;
        }
        return recoveryItems;
    }

    @Override
    public void performRecovery(List<RecoveryItem> sel) {
        // Each action passes the current type so the helper knows what kind of items the selection
        // holds.
        getRecoveryHelper().performRecovery(sel, currentRecoveryType);
    }

    @Override
    public void performReset(List<RecoveryItem> sel) {
        getRecoveryHelper().performReset(sel, currentRecoveryType);
    }

    @Override
    public void performRefreshAlarmTable() {
        
        getRecoveryHelper().performRefreshAlarmTable();
    }
    
    @Override
    public void performRecoveryCancellation(List<RecoveryItem> sel) {
        getRecoveryHelper().performRecoveryCancellation(sel, currentRecoveryType);
    }

    public List<RecoveryItem> fetchRecoveryItems(int startIndex, int pageSize) {
        _sLog.debug("fetchRecoveryItems::recoveryItemsPageSize :"+pageSize );
        _sLog.debug("fetchRecoveryItems::recoveryItemsStartIndex :"+startIndex);
        
        // Since both start and pageSize have been specified as parameters, we
        // should use those in our calls to fetch the result sets. 
        getRecoverySearchModel().setStartIndex(startIndex);
        getRecoverySearchModel().setPageSize(pageSize);
        List<RecoveryItem> recoveryItems = getRecoveryItems();
        return recoveryItems;
    }
    
    @Override
    public SCADataModel getRecoveryItemDataModel() {
        // Built lazily, one per model, with a handler that wraps this object so range changes come
        // back to fetchRecoveryItems.
        if(_recoveryItemDataModel == null) {
            _recoveryItemDataModel = new SCADataModel(new RecoveryItemFetchHandler(this), DEFAULT_PAGESIZE);
        }
        return _recoveryItemDataModel;
    }
    
    @Override
    public void resetSCADataModel() {
        // Clears the cached rows but keeps the instance; if none was ever built, nothing happens.
        if(_recoveryItemDataModel != null) {
            _recoveryItemDataModel.clearAll();
        }
    }

    private void _setRecoverySearchModel() {
        // Invoke and Callback both use MsgRecoverySearchModel, while Activity uses
        // ActRecoverySearchModel; each is given the shared helper.
        switch (currentRecoveryType) {
        case Invoke:
            currentRecoverySearchModel = new MsgRecoverySearchModel(getRecoveryHelper());
            break;
        case Callback:
            currentRecoverySearchModel = new MsgRecoverySearchModel(getRecoveryHelper());
            break;
        case Activity:
            currentRecoverySearchModel = new ActRecoverySearchModel(getRecoveryHelper());
            break;
        }
    }

    private void _debug(String str) {
        _sLog.debug("DEBUG::RecoverySearchModel->" + str);
    }

}
