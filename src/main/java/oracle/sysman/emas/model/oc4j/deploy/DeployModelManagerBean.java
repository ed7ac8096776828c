package oracle.sysman.emas.model.oc4j.deploy;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.svc.cache.CacheBindingEvent;
import oracle.sysman.emSDK.svc.cache.CacheBindingListener;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * A bean to keep the deploy models which need to release resources. When the cache binding is removed, the release
 * method of every registered model is called so no resources are left. Whenever a model should be reset, it can be
 * released through this bean, which removes it from the active models.
 */
public class DeployModelManagerBean extends EMASObject implements CacheBindingListener {
	/**
	 * Name under which EMObjectUtil looks up this bean; getDeployModelManagerBean depends on it
	 * matching the registered bean.
	 */
	public static final String BEAN_NAME = "emas_model_oc4j_deploy_DeployModelManagerBean";

	private static final LoggerWrapper s_log = LoggerWrapper.getLogger(DeployModelManagerBean.class);

	/**
	 * Keyed by deploy session id; a second add with the same id replaces the earlier model. Every
	 * access locks on this map.
	 */
	private Map<String, DeployModelBase> _activeDeployModels = new HashMap<String, DeployModelBase>();

	@Override
	public void postActivate() {
		super.postActivate();
	}

	@Override
	public void initializeData() {
		super.initializeData();
	}

	@Override
	public void prePassivate() {
		super.prePassivate();
	}

	public void addDeployModel(String deploySessionId, DeployModelBase deployModel) {
		synchronized (_activeDeployModels) {
			_activeDeployModels.put(deploySessionId, deployModel);
		}
	}

	public DeployModelBase getDeployModel(String deploySessionId) {
		DeployModelBase result;
		synchronized (_activeDeployModels) {
			result = _activeDeployModels.get(deploySessionId);
		}
		return result;
	}

	/**
	 * Only drops the model from the map; release() is not called here, so the caller owns any
	 * resources of the model it removes.
	 */
	public void releaseDeployModel(String deploySessionId) {
		DeployModelBase deployModel = null;
		// test if the model is still there
		synchronized (_activeDeployModels) {
			deployModel = _activeDeployModels.get(deploySessionId);
		}

		// An unknown or already released session id is a no-op.
		if (deployModel == null) {
			return;
		}
		synchronized (_activeDeployModels) {
			_activeDeployModels.remove(deploySessionId);
		}
	}

	public void cacheAdded(CacheBindingEvent event) {
	}

	/**
	 * Releases every model still registered but leaves them in the map. The ids are copied first
	 * so the loop does not iterate the live key set.
	 */
	public void cacheRemoved(CacheBindingEvent event) {
		synchronized (_activeDeployModels) {
			String[] deploySessionIds = _activeDeployModels.keySet().toArray(new String[0]);
			for (int i = 0; i < deploySessionIds.length; i++) {
				// getDeployModel locks the same map again; this works because Java monitors are
				// reentrant.
				DeployModelBase deployModel = getDeployModel(deploySessionIds[i]);
				if (deployModel != null)
					deployModel.release();
			}
		}
	}

	public static DeployModelManagerBean getDeployModelManagerBean() {
		return (DeployModelManagerBean) EMObjectUtil.getEMObject(BEAN_NAME);
	}

}
