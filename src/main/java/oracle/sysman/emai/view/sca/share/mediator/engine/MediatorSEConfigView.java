/*
 * Backing view for the Mediator engine configuration page. The constructor fills two fixed
 * dropdown lists, one for audit levels and one for metric levels, using localized labels, and it
 * looks up the view-scoped config model. Reads, saves and reverts are all delegated to that model.
 * getConfirmationData supplies the dialog shown before a save.
 */
package oracle.sysman.emai.view.sca.share.mediator.engine;

import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.help.EMHelpUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.mediator.engine.MediatorSEConfigModel;
import oracle.sysman.emai.model.sca.mediator.engine.MediatorSEConfigurations;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

public class MediatorSEConfigView
{
	/**
	 * Expression-language name under which this view is registered in view scope.
	 */
	public static String BEAN_NAME="viewScope.mediator_se_config_view";
    /**
     * Can stay null if the lookup in the constructor fails; getModel repeats the lookup on demand.
     */
    MediatorSEConfigModel _configModel = null;
    private SelectItem[] _instanceTrackingLevels;
	private SelectItem[] _metricLevels;

    // Logger
    private static final LoggerWrapper _log = LoggerWrapper.getLogger(MediatorSEConfigView.class);

	/**
	 * Constructor - builds the level lists and looks up the config model;
	 * errors are ignored
	 */
	public MediatorSEConfigView()
	{
		// Any exception, such as a missing bundle key, is swallowed. Fields set before the failure
		// keep their values, and later ones stay null, so the getters below can return null.
		try
		{
			buildInstanceTrackingLevelList();
			buildMetricLevelList();

			_configModel = (MediatorSEConfigModel)EMObjectUtil.getEMObject("viewScope.mediator_se_config_model");
			EMHelpUtil.setHelpTopic("asintg_soa_mediator_engine_config");
		}
		catch (Exception e)
		{
		}
	}

    /**
     * Builds the list of parameters.
     * This should be built prior to accessing those lists
     */
    private void buildMetricLevelList()
    {
        // The null check makes the build run once, so repeated calls keep the first locale's
        // labels.
        if (_metricLevels == null)
        {
			_metricLevels = new SelectItem[2];
			ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());

			String labels[] = {
				rb.getString("MEDIATOR_ENGINE_CONFIG_METRIC_LEVEL_ENABLED"),
				rb.getString("MEDIATOR_ENGINE_CONFIG_METRIC_LEVEL_DISABLED")};
			String[] values = { "Enabled", "Disabled" };

			// labels and values are paired by index, so both arrays must stay the same length as
			// _metricLevels (2); a shorter one throws ArrayIndexOutOfBoundsException.
			for (int i=0; i < _metricLevels.length; i++)
				 _metricLevels[i] = new SelectItem(values[i], labels[i],null,false);

        }
    }

    /**
     * Builds the list of parameters.
     * This should be built prior to accessing those lists
     */
    private void buildInstanceTrackingLevelList()
    {
        if (_instanceTrackingLevels == null)
        {
        	// Four entries, in this order: Inherit, Off, Production, Development. Each stored
        	// value is the fixed English word, and only the label is localized.
        	_instanceTrackingLevels = new SelectItem[4];
			ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
        	String labels[] = {
        		rb.getString("MEDIATOR_CONFIG_AUDIT_LEVEL_INHERIT"),
        		rb.getString("MEDIATOR_CONFIG_AUDIT_LEVEL_OFF"),
        		rb.getString("MEDIATOR_CONFIG_AUDIT_LEVEL_PRODUCTION"),
        		rb.getString("MEDIATOR_CONFIG_AUDIT_LEVEL_DEVELOPMENT"),};
        	String[] values = {"Inherit",
        					   "Off",
        					   "Production",
							   "Development" };

			for (int i=0; i < _instanceTrackingLevels.length; i++)
				 _instanceTrackingLevels[i] = new SelectItem(values[i], labels[i],null,false);
        }
    }

    /**
     * Returns the list of instance tracking levels
     * for the Instance Tracking Dropdownlist
	 * @return value
     */
    public SelectItem[] getAuditLevels()
    {
        // Returns the shared array itself, not a copy, and null if the constructor failed before
        // building it.
        return _instanceTrackingLevels;
    }

    /**
     * Returns the list of metric levels
     * for the Metric Level Dropdownlist
	 * @return value
     */
    public SelectItem[] getMetricLevels()
    {
        return _metricLevels;
    }

	public MediatorSEConfigModel getModel()
	{
		// Lazy fallback lookup for the case where the constructor's lookup did not succeed.
		if (_configModel == null)
			_configModel = (MediatorSEConfigModel)EMObjectUtil.getEMObject("viewScope.mediator_se_config_model");

		return _configModel;
	}

	public MediatorSEConfigurations getConfig()
	{
		return getModel().getConfig();
	}

	/**
	 * Calls the model to save the configurations
	 */
	public void saveConfigurations()
	{
		getModel().saveConfigurations();
	}

	/**
	 * Calls the model to revert the configurations
	 */
	public void revertConfigurations()
	{
		// Looks the model up again directly instead of using getModel, so a failed lookup here
		// gives a NullPointerException instead of reusing the cached field.
		MediatorSEConfigModel model = (MediatorSEConfigModel)EMObjectUtil.getEMObject("viewScope.mediator_se_config_model");
		model.revertConfigurations();
	}

	public ConfirmationData getConfirmationData()
	{
		// Builds a confirmation-type message from the application bundle, with title and text keys
		// resolved for the client locale.
		ConfirmationData applyConfirmData =
			new ConfirmationData(
				AdfUtil.MESSAGE_TYPE.CONFIRMATION,
				ResourceUtils.APP_RSC_BUNDLE_NAME,
				"SAVE_PROPERTIES_TITLE",
				"PROPERTIES_SAVE_CONFIRM", NLSUtil.getClientLocale());

			applyConfirmData.setYesButtonLabelKey("TASK_ENGINE_YES");
			applyConfirmData.setNoButtonLabelKey("TASK_ENGINE_NO");

		return applyConfirmData;
	}

	/**
	 * Both _debug overloads only forward to the class logger at debug level.
	 */
	public void _debug( String msg )
	{
		_log.debug( msg );
	}

	public void _debug( Throwable t )
	{
		_log.debug( t.getMessage(), t );
	}
}
