package oracle.sysman.emCLI.config;

public interface ConfigPropertyChangeListener {

	/**
	 * Called when a configuration property changes value.
	 */
	public void onConfigPropertyChange(String propName, String propValue);

}
