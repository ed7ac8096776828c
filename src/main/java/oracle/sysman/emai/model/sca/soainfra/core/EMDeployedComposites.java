/*
 * Backs the deployed-composites tab. The target type and a lookup of a soainfra target under the
 * target decide whether this model builds its own DeployedComposites shared model or defers to the
 * inherited initialization. The same lookup decides whether the tab is shown, and prefetching is
 * decided by the target type alone. Exceptions are turned either into error dialogs or into
 * CompositeWarning objects. The lifecycle model is resolved through an id, which
 * setLifeCycleModelId must store before getLifeCycleModel is called.
 */
package oracle.sysman.emai.model.sca.soainfra.core;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.EMModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.composite.CompositeLifeCycleModel;
import oracle.sysman.emai.model.sca.share.composite.CompositeWarning;
import oracle.sysman.emai.model.sca.share.composite.infra.DeployedComposites;
import oracle.sysman.emai.model.sca.share.composite.infra.IAppDeployedComposites;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.util.TargetUtil;
import oracle.sysman.emas.sdk.view.as.DeploymentsTab;

import org.apache.log4j.Logger;

public final class EMDeployedComposites extends EMModel 
	implements DeploymentsTab, IAppDeployedComposites {
    
	private String _lifeCycleModelId = null;

	/*
	 * (non-Javadoc)
	 * @see oracle.sysman.emai.model.sca.EMModel#initializeSCAData()
	 */
	protected void initializeSCAData() {
	    //check if soainfra yes, if not create DeployedComposites;
		if (_verifyNonSOAContext())
			_model = _createSharedModel();
		else
			super.initializeSCAData();
	}
	
	/*
	 * (non-Javadoc)
	 * @see oracle.sysman.emai.model.sca.EMModel#_createSharedModel()
	 */
	protected SCASharedModel _createSharedModel() {
		// Hands this model to the new DeployedComposites; initializeSCAData calls it directly when
		// _verifyNonSOAContext returns true.
		return new DeployedComposites(this);
	}
	  
	/**
	 * EMSystemException gets a dialog with its concise and detail messages; any other exception
	 * is logged and shown with its own description.
	 */
	public void handleLocatorError(Exception ex) {
	    if (ex instanceof EMSystemException) {
            EMSystemException myEx = (EMSystemException)ex;
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, 
                                      myEx.getConciseMessage().toString(),
                                      myEx.getDetailMessage().toString(), true);
        }
        else if (ex != null) {
            // Reached only for an exception that is not an EMSystemException; a null argument
            // matches neither branch, and no dialog is shown.
            _sLog.error("Locator error", ex);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, 
                                      ex.toString(), "", true);
        }
	}

	/**
	 * Returns true only for a "weblogic_j2eeserver" target whose lookup finds no soainfra target.
	 * Every other target type returns false without any lookup.
	 */
	private boolean _verifyNonSOAContext() {
	    //check the target type and use that
	    if (getTargetType().equals("weblogic_j2eeserver")) {
            TargetUtil targetUtil = TargetUtil.getInstance(this);
            String targetName = targetUtil.getSOAInfraTargetNameForParent(getTargetName());
            if (targetName == null)
                return true;
	    }
	    return false;
	}
	
	public boolean preFetchComposites() {
	    // composites are prefetched only for soainfra targets
	    return getTargetType().equals("oracle_soainfra");
	}
	
	/**
	 * 
	 * @return boolean whether the tab should be displayed or not
	 */
	public boolean isTabRendered() {
	    // An exception thrown by the lookup is logged and falls through to return false, which
	    // hides the tab instead of failing the page.
	    try {
	        TargetUtil targetUtil = TargetUtil.getInstance(this);
	        String soatarget = targetUtil.getSOAInfraTargetNameForParent(getTargetName());
	        // A found soainfra target name means the tab is shown; null means there is nothing to
	        // show.
	        if (soatarget == null) {
	            return false;
	        }
	        else
	            return true;
	    }
	    catch(Exception e) {
	        _sLog.error("Cound not check soainfra target", e);
	    }
		return false;
	}

	public String getTabName() {
	    return ResourceUtils.getAppMessage("TREE_SOA_COMPOSITES", getLocale());
	}
	
	public void setRecentLimit(int limit) {
	       // The cast requires the shared model to be a DeployedComposites, and any other type
	       // throws ClassCastException. The limit is written into that model's filter.
	       DeployedComposites sharedModel = (DeployedComposites)getSharedModel();
	       sharedModel.getFilter().setLimit(limit);
    }

	/*
	 * (non-Javadoc)
	 * @see oracle.sysman.emai.model.sca.share.composite.infra.IAppDeployedComposites#getLifeCycleModel()
	 */
	public CompositeLifeCycleModel getLifeCycleModel() {
		// Looks up the model registered under the id from setLifeCycleModelId and casts its shared
		// model, so the id must be set first.
		return ((CompositeLifeCycleModel) AppModelUtil
				.getModel(getLifeCycleModelId()).getSharedModel());
	}

	public String getLifeCycleModelId() {
		return _lifeCycleModelId;
	}

	public void setLifeCycleModelId(String lifeCycleModelId) {
		_lifeCycleModelId = lifeCycleModelId;
    }
	
    public CompositeWarning getCompositeWarning(Exception ex) {
        // An EMSystemException supplies both its concise and detail messages. Any other exception
        // supplies getMessage with an empty detail string.
        if (ex instanceof EMSystemException) {
            EMSystemException myEx = (EMSystemException)ex;
            return new CompositeWarning(myEx.getConciseMessage().toString(), 
                                        myEx.getDetailMessage().toString());
        }
        else {
            return new CompositeWarning(ex.getMessage(), "");
        }
    }
	
    /**
     * Static, so it is initialized when the class loads even though it is declared last, and is
     * ready for handleLocatorError and isTabRendered.
     */
    private static final Logger _sLog = Logger.getLogger(EMDeployedComposites.class);
}
