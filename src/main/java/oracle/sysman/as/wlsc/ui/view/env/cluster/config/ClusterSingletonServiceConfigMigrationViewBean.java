/*
 * Backs a page that edits which candidate servers a cluster singleton service may migrate to,
 * reading and writing through the SingletonServiceConfigBean held by the model bean from
 * getModel(). The chosen server names are cached in a String array that the page binds to, while
 * the available names are rebuilt as a sorted SelectItem list on every read. doSave copies the
 * cached array into the config bean before calling saveChanges. doRevert clears the cache so the
 * next getter call reloads it from the reverted model. Getter failures are logged and yield null
 * or an empty result, while action failures open an error popup.
 */
package oracle.sysman.as.wlsc.ui.view.env.cluster.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.env.cluster.config.SingletonServiceConfigBean;
import oracle.sysman.as.wlsc.model.env.cluster.config.ClusterSingletonServiceConfigMigrationModelBean;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

/**
 * Cluster singleton service migration configuration view bean.
 */
public class ClusterSingletonServiceConfigMigrationViewBean extends
		BaseViewBean {
	// ------------------------------------------------------------------------------------
	// static & instance constants, variables
	// ------------------------------------------------------------------------------------

	private static final Logger LOG = Logger
			.getLogger(ClusterSingletonServiceConfigMigrationViewBean.class,
					"oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_cluster_config_ClusterSingletonServiceConfigMigrationViewBean";

	public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";

	public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";

	public static final String PROPERTY_FILE_NAME_CORE = "oracle.sysman.as.wlsc.model.rsc.core";

	private String _pageHeader = "";

	private UIComponent _pageRootUIComponent = null;

	// ------------------------------------------------------------------------------------
	// Property accessors
	// ------------------------------------------------------------------------------------
	@Override
	public String getPageHeader() {
		return _pageHeader;
	}

	public void setPageHeader(String param) {
		_pageHeader = param;
	}

	@Override
	public UIComponent getPageRootUIComponent() {
		return _pageRootUIComponent;
	}

	@Override
	public void setPageRootUIComponent(UIComponent data) {
		_pageRootUIComponent = data;
	}

	protected void _renderPageRootUIComponent() {
		renderUIComponent(_pageRootUIComponent);
	}

	/**
	 * Resets all input components below the page root component.
	 */
	public void initPage() {
		PageUtil.resetAllInputComponents(_pageRootUIComponent);
	}

	/**
	 * Retrieve service config data to be displayed
	 * 
	 * 
	 * @return SingletonServiceConfigBean
	 */
	public SingletonServiceConfigBean getSingletonServiceConfigBean() {
		try {
			ClusterSingletonServiceConfigMigrationModelBean model = (ClusterSingletonServiceConfigMigrationModelBean) getModel();

			if (model == null) {
				return null;
			}

			return model.getSingletonServiceConfigBean();
		} catch (Exception e) {
			LOG.warning(
					getLocalizedMessage(
							"oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg",
							"data.retrieve.error"), e);
			return null;
		}
	}

	/**
	 * Cache of the selected server names. A null or empty array means "not loaded" to the getter,
	 * so a fresh bean reads the model on first access.
	 */
	private String[] _constrainedCandidateServersNamesChosenArray = new String[0];

	/**
	 * Reloads from the model whenever the cache is null or empty, so an empty selection set
	 * through the setter is replaced by the model's list on the next read. On failure the cache is
	 * left as it was and a fresh empty array is returned.
	 */
	public String[] getConstrainedCandidateServersNamesChosenArray() {
		if (_constrainedCandidateServersNamesChosenArray == null
				|| _constrainedCandidateServersNamesChosenArray.length == 0) {
			try {
				ClusterSingletonServiceConfigMigrationModelBean model = (ClusterSingletonServiceConfigMigrationModelBean) getModel();
				if (model == null) {
					return new String[0];
				}

				// A null config bean or list throws a NullPointerException here, which the catch
				// below turns into a logged warning and an empty result.
				List<String> list = model.getSingletonServiceConfigBean()
						.getConstrainedCandidateServersNamesChosen();
				// Copies element by element into a new array sized to the list: a list of ["s1",
				// "s2"] becomes an array of length 2 in the same order.
				_constrainedCandidateServersNamesChosenArray = new String[list
						.size()];
				for (int i = 0; i < list.size(); i++) {
					String item = list.get(i);
					_constrainedCandidateServersNamesChosenArray[i] = item;
				}
			} catch (Exception e) {
				LOG.warning(
						getLocalizedMessage(
								"oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg",
								"data.retrieve.error"), e);
				return new String[0];
			}
		}
		return _constrainedCandidateServersNamesChosenArray;
	}

	public void setConstrainedCandidateServersNamesChosenArray(
			String[] constrainedCandidateServersNamesChosenArray) {
		this._constrainedCandidateServersNamesChosenArray = constrainedCandidateServersNamesChosenArray;
	}

	/**
	 * Builds the selectable servers keyed by label in a TreeMap, so duplicates collapse and the
	 * result is sorted by label. The LabelValueBean value is not used: each item carries the label
	 * as both value and label. For example, labels "s2", "s1", "s2" give two items, s1 then s2.
	 */
	public List<SelectItem> getConstrainedCandidateServersNamesList() {

		Map<String, SelectItem> entry = new TreeMap<String, SelectItem>();
		try {
			ClusterSingletonServiceConfigMigrationModelBean model = (ClusterSingletonServiceConfigMigrationModelBean) getModel();
			if (model == null) {
				return new ArrayList();
			}
			
			ArrayList<LabelValueBean> list = model.getSingletonServiceConfigBean()
					.getConstrainedCandidateServersNames();

			for (LabelValueBean item : list) {
				entry.put(item.getLabel(), new SelectItem(item.getLabel(),
							item.getLabel()));
			}
				
		} catch (Exception e) {
			LOG.warning(getLocalizedMessage(
							"oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg",
							"data.retrieve.error"), e);
			return new ArrayList();
		}

		// TreeMap.values() iterates in ascending key order, which gives the alphabetical list
		// shown to the user.
		return new ArrayList(entry.values());
	}

	@Override
	public String getModelBeanName() {
		return "viewScope.oracle_sysman_as_wlsc_model_env_cluster_config_ClusterSingletonServiceConfigMigrationModelBean";
	}

	@Override
	public String getMsgResourceClassName() {
		return "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg";
	}

	/**
	 * Runs in a fixed order: clear the cache, revert and reinitialize the model, reset input
	 * components, then re-render. Any exception, including the missing-model case, is shown in an
	 * error popup instead of propagating.
	 */
	@Override
	public void doRevert(ActionEvent event) {
		ClusterSingletonServiceConfigMigrationModelBean model = null;
		try {
			model = (ClusterSingletonServiceConfigMigrationModelBean) getModel();

			if (model == null) {
				throw new IllegalArgumentException(
						getLocalizedMessage(
								PROPERTY_FILE_NAME_WLSCOMMON,
								"init.error.no.model.bean"));
			}

			// Setting null forces getConstrainedCandidateServersNamesChosenArray to rebuild from
			// the reverted model data on its next call.
			this._constrainedCandidateServersNamesChosenArray = null;

			model.revert();

			model.initializeData();

			// Resets submitted input values so the components show the reverted data instead of
			// what the user last typed.
			initPage();

			_renderPageRootUIComponent();
		} catch (Exception e) {
			LOG.warning("Exception ocurred when committing change to MBean.", e);

			String concise = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL,
					"updateaction.errors");
			String details = GeneralUtil.getMessage(e);

			GeneralViewUtils.launchErrorPopup(concise, details, e);
		}
	}

	/**
	 * Pushes the page selection into the config bean, persists through the model, shows a
	 * confirmation, then re-renders. Any failure skips the confirmation and shows an error popup
	 * instead.
	 */
	@Override
	public void doSave(ActionEvent event) {
		ClusterSingletonServiceConfigMigrationModelBean model = null;
		try {
			model = (ClusterSingletonServiceConfigMigrationModelBean) getModel();

			if (model == null) {
				throw new IllegalArgumentException(
						getLocalizedMessage(
								PROPERTY_FILE_NAME_WLSCOMMON,
								"init.error.no.model.bean"));
			}

			List<String> serverNamesForMigration = null;
			// The cache is null right after doRevert until the getter runs again, and in that case
			// null is passed to the config bean.
			if (null != this._constrainedCandidateServersNamesChosenArray) {
				// Arrays.asList returns a fixed-size list backed by the cached array, not an
				// independent copy.
				serverNamesForMigration = Arrays
						.asList(this._constrainedCandidateServersNamesChosenArray);
			}
			model.getSingletonServiceConfigBean()
					.setConstrainedCandidateServersNamesChosen(
							serverNamesForMigration);

			// Must follow the setter above so the saved state includes the current selection.
			model.saveChanges();

			String confirmMessage = getLocalizedMessage(
					PROPERTY_FILE_NAME_GLOBAL, "updateaction.success");
			GeneralViewUtils.showConfirmationMessage(confirmMessage,
					ChangeCenterViewUtil.getPageTempleteID());

			_renderPageRootUIComponent();
		} catch (Exception e) {
			LOG.warning("Exception ocurred when committing change to MBean.", e);

			String concise = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL,
					"updateaction.errors");
			String details = GeneralUtil.getMessage(e);

			GeneralViewUtils.launchErrorPopup(concise, details, e);
		}
	}
}
