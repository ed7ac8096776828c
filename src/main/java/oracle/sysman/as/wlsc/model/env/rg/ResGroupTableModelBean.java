package oracle.sysman.as.wlsc.model.env.rg;

import javax.annotation.PostConstruct;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;

/**
 * Model for the resource group table page; it only provides a region context with the "RG" menu.
 */
public class ResGroupTableModelBean extends BaseModelBean {

	public final static String BEAN_NAME = "viewScope.as_wlsc_model_env_rg_ResGroupTableModelBean";

	private WLSRegionContext _regionInfoBean;

	/**
	 * Returns the name of the bean from which this bean retrieves its JMXHandle
	 */
	public String getParentScopeMBeanName() {

		/*
		 * RG scope table doesn't have a parent or ancestor which could provide the scope handle. Use the default scope handle
		 * instead.
		 */
		return null;
	}

	/**
	 * The region context is built here, so getRegionContext() returns null until initialization
	 * has run.
	 */
	@PostConstruct
	@Override
	public void initializeData() {
		super.initializeData();
		_regionInfoBean = new WLSRegionContext();
		_regionInfoBean.setMenuContext("RG");
	}

	@Override
	public WLSRegionContext getRegionContext() {
		return _regionInfoBean;
	}
}
