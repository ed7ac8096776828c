/*
 * Mutable holder for eight string settings that describe an analytic, each null until its setter
 * runs; both IntegratorJson and GefReferenceLog use it. Values are kept exactly as strings, with
 * no parsing.
 */
package oracle.sysman.db.gefcore.pojo.bean.integ;

public class AnalyticProperties {
	
	private String analytic_short_name = null;
	private String analytic_display_name = null;
	private String integration_type = null;
	/**
	 * meta_version is a string, so any comparison or ordering of versions is left to the caller.
	 */
	private String meta_version = null;
	/**
	 * visible is stored as text rather than as a boolean; whatever spelling is supplied is
	 * returned unchanged, so callers must interpret it.
	 */
	private String visible = null;
	private String transfer_destination = null;
	/**
	 * Like visible, multi_src_during_config is plain text, and this class enforces no flag
	 * meaning.
	 */
	private String multi_src_during_config = null;
	private String load_destination = null;
	
	public void setAnalytic_short_name(String analytic_short_name) {
		this.analytic_short_name = analytic_short_name;
	}
	public String getAnalytic_short_name() {
		return analytic_short_name;
	}
	public void setAnalytic_display_name(String analytic_display_name) {
		this.analytic_display_name = analytic_display_name;
	}
	public String getAnalytic_display_name() {
		return analytic_display_name;
	}
	public void setIntegration_type(String integration_type) {
		this.integration_type = integration_type;
	}
	public String getIntegration_type() {
		return integration_type;
	}
	public void setMeta_version(String meta_version) {
		this.meta_version = meta_version;
	}
	public String getMeta_version() {
		return meta_version;
	}
	public void setVisible(String visible) {
		this.visible = visible;
	}
	public String getVisible() {
		return visible;
	}
	public void setTransfer_destination(String transfer_destination) {
		this.transfer_destination = transfer_destination;
	}
	public String getTransfer_destination() {
		return transfer_destination;
	}
	public void setMulti_src_during_config(String multi_src_during_config) {
		this.multi_src_during_config = multi_src_during_config;
	}
	public String getMulti_src_during_config() {
		return multi_src_during_config;
	}
	public void setLoad_destination(String load_destination) {
		this.load_destination = load_destination;
	}
	public String getLoad_destination() {
		return load_destination;
	}
	
}
