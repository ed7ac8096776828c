package oracle.sysman.emai.model.sca.composite.core.impl;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.SCAObject;

/**
 * SCA Delegator Object. Facilitates sharing data from parent modle objects. Some model objects with
 * multiple controllers (and therefore multiple views) have the same model data. However, they may
 * need to modify their previously shared data. In order to simply this SCAModelObject patteren, we
 * support the ability to mark various offshoot objects as SCADelegatorObject. They may in turn get
 * all their necessary data from an underlying SCAObject.
 */
public abstract class SCADelegatorObject extends SCAObject {
	/**
	 * Returns the underlying SCAObject which contains the data this object actually needs.
	 * @return Object data that this object will delegate access calls for itself to
	 */
	public Object getSource() {
		// A missing ID is a configuration error and throws, while a missing object is only logged
		// and returns null.
		String sourceID = getSourceID();
		if (sourceID == null) {
			throw new RuntimeException("SCAObject sourceID not set " + getClass());
		}
		Object obj = EMObjectUtil.getEMObject(sourceID);
		// the source object may be missing; this is only logged
		if (obj == null) {
		  _sLog.debug("Object with source ID " + sourceID + " not found in " + this);
		  _sLog.debug("View ID is " + EMObjectUtil.getViewId());
		}
     
		return obj;
	}

	/**
	 * Required for proper ADFDataModel Object instantiation. Provides a means to get a reference to
	 * the underlying SCAObject this object's state is completely dependent on.
	 * @return ID of the SCAObject that this object depends on for its data.
	 */
	public String getSourceID() {
		return _sourceID;
	}

	/**
	 * Required for proper ADFDataModel Object instantiation. Provides a means to set a reference to
	 * the underlying SCAObject this object's state is completely dependent on.
	 * @param sourceID ID of the SCAObject that this object depends on for its data.
	 */
	public void setSourceID(String sourceID) {
		// Null is ignored, so once set the ID cannot be cleared.
		if (sourceID != null) {
			_sourceID = sourceID;
		}
	}

	// Overriding this to prevent the SCAObject stuff from happening
	protected void initializeSCAData() {
	}

	private String _sourceID;
  
  private static final LoggerWrapper _sLog =
    LoggerWrapper.getLogger(SCADelegatorObject.class);

}
