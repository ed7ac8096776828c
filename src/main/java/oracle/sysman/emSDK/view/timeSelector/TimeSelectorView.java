package oracle.sysman.emSDK.view.timeSelector;

import oracle.sysman.emSDK.model.timeSelector.TimeSelectorModel;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * View logic for TimeSelectorPage. Contains logic to handle generic view scenarios.
 */
public class TimeSelectorView
{
	// bean name for el use
	public static final String BEAN_NAME = "sdk_timeSelectorView";

	/**
	 * Constructor.
	 */
	public TimeSelectorView()
	{
	}

	/**
	 * Gets an instance of the model associated with the view
	 *
	 * @see TimeSelectorModel
	 * 
	 * @return The model defined for the view
	 */
	public TimeSelectorModel getModel()
	{
		// Each call delegates to the model lookup, so this view holds no model reference of its
		// own.
		return TimeSelectorModel.getInstance();
	}
	
	/**
	 * Gets an instance of the view implementation class, resolved by its bean name.
	 * 
	 * @return instance of the view implementation
	 */
	public static TimeSelectorView getInstance()
	{
		// Resolved by bean name each time; returns null when no bean is registered under
		// BEAN_NAME.
		TimeSelectorView instance = (TimeSelectorView) AdfUtil.resolveVariable(TimeSelectorView.BEAN_NAME);
		return instance;
	}
}
