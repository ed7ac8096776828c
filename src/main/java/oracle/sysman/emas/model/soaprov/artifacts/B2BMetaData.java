/*
 * Carries a single allData flag, false by default, and renders it as a B2B element holding Yes
 * when the flag is set and No otherwise.
 */
package oracle.sysman.emas.model.soaprov.artifacts;

public class B2BMetaData {
	private boolean allData;
	
	public B2BMetaData() {
	}
	
	public void setAllData(boolean allData) {
		this.allData = allData;
	}
	
	public boolean isAllData() {
		return this.allData;
	}
	
	public String toString() {
		StringBuffer xml = new StringBuffer();
		xml.append(TagNames.getBeginTag("B2B"));
		xml.append(allData ? "Yes" : "No");
		xml.append(TagNames.getEndTag("B2B"));
		return xml.toString();
	}
}
