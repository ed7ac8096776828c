/*
 * Holds display switches and a fetch size, as plain properties with defaults: navigation, search
 * and the idle-JVM checkbox are shown, no features are off, and the fetch size is 5.
 */
package oracle.sysman.e2e.model.ad4j.params;

public class CustomizationParams {

	private Boolean disableNavigation = false;
	private Boolean hideSearch = false;
	private Boolean hideIdleJvmCheckBox = false;
	private String featuresOff = "";
	private int fetchSize = 5;
	
	public void setDisableNavigation(Boolean disableNavigation) {
		this.disableNavigation = disableNavigation;
	}

	public Boolean getDisableNavigation() {
		// Only this getter maps a null set value back to false; the other Boolean getters return
		// whatever was set, null included.
		return disableNavigation == null? false: disableNavigation;
	}

	public void setHideSearch(Boolean hideSearch) {
		this.hideSearch = hideSearch;
	}

	public Boolean getHideSearch() {
		return hideSearch;
	}
		
	public void setFeaturesOff(String featuresOff) {
		this.featuresOff = featuresOff;
	}

	public String getFeaturesOff() {
		return featuresOff;
	}
	
	public void setFetchSize(int fetchSize) {
		this.fetchSize = fetchSize;
	}

	public int getFetchSize() {
		return fetchSize;
	}

	public void setHideIdleJvmCheckBox(Boolean hideIdleJvmCheckBox) {
		this.hideIdleJvmCheckBox = hideIdleJvmCheckBox;
	}

	public Boolean getHideIdleJvmCheckBox() {
		return hideIdleJvmCheckBox;
	}
	
}
