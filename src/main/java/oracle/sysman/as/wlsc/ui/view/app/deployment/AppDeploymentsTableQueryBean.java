/*
 * Supplies the filter choices for the application deployments tables. There are four option lists,
 * for type, state, EM status and health, each fetched from DeploymentModelUtil. Each getter
 * fetches its list on first call and caches it in its own field for later calls.
 */
package oracle.sysman.as.wlsc.ui.view.app.deployment;

import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.app.utils.DeploymentModelUtil;
import oracle.sysman.as.wlsc.ui.view.utils.filter.TableQueryBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Query bean for the application deployment tables.
 *
 * Supplies the filter options for type, state, status and health.
 */

public class AppDeploymentsTableQueryBean extends TableQueryBean {

    // MSG Resource
    private static final Logger LOG = Logger.getLogger(AppDeploymentsTableQueryBean.class, "oracle.sysman.as.wlsc.model.rsc.app.deployment.AppDeploymentMsg");

    /**
     * Each field stays null until its getter runs. If DeploymentModelUtil returned null, the field
     * would stay null and be fetched again on the next call.
     */
    private List<SelectItem> _appDeploymentTypeOptions = null;
    private List<SelectItem> _appDeploymentStateOptions = null;
    private List<SelectItem> _appDeploymentStatusOptions = null;
    private List<SelectItem> _appDeploymentHealthOptions = null;


    public List<SelectItem> getAppDeploymentTypeOptions() {
        if (_appDeploymentTypeOptions == null) {
            _appDeploymentTypeOptions = DeploymentModelUtil.getAppDeploymentDisplayTypeOptions();
        }
        return _appDeploymentTypeOptions;
    }

    /**
     * This getter returns EM status options, while getAppStatOptions below returns state options.
     * The names differ by only a few letters, so check which one a page binds to.
     */
    public List<SelectItem> getAppStatusOptions() {

        if (_appDeploymentStatusOptions == null) {
            _appDeploymentStatusOptions = DeploymentModelUtil.getAppDeploymentEMStatusOptions();
        }
        return _appDeploymentStatusOptions;
    }

    public List<SelectItem> getAppStatOptions() {
        if (_appDeploymentStateOptions == null) {
            _appDeploymentStateOptions = DeploymentModelUtil.getAppDeploymentDisplayStateOptions();
        }

        return _appDeploymentStateOptions;
    }

    public List<SelectItem> getAppHealthOptions() {
        if (_appDeploymentHealthOptions == null) {
            _appDeploymentHealthOptions = DeploymentModelUtil.getAppDeploymentDisplayHealthOptions();
        }

        return _appDeploymentHealthOptions;
    }
}
