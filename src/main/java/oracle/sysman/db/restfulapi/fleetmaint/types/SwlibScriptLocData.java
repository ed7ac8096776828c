/*
 * Carries a single scriptLocation string that is null until set. The property order annotation
 * only fixes its place in Jackson output.
 */
package oracle.sysman.db.restfulapi.fleetmaint.types;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

@JsonPropertyOrder({ "scriptLocation" })
public class SwlibScriptLocData {

	private String scriptLocation;
	
	public void setScriptLocation(String scriptLocation) {
                this.scriptLocation = scriptLocation;
        }
        public String getScriptLocation() {
		return scriptLocation;
	}
}
