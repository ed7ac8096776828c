/*
 * Carries an OCI credential name and an optional proxy credential ID. Jackson can read it from
 * JSON, skipping unknown keys, and toString prints it back as JSON-shaped text.
 */
package oracle.sysman.db.metric.extractor.callback;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AnalyticModifiableProperties {

    private String ociCredentialName;
    private String proxyCredentialId;
    
    /**
     * Jackson uses this no-argument constructor and then the setters when reading JSON, so both
     * fields start null.
     */
    public AnalyticModifiableProperties() {
        this.proxyCredentialId = null;
    }
    
    public AnalyticModifiableProperties(String ociCredentialName, String proxyCredentialId)
    {
    	this.ociCredentialName = ociCredentialName;
        this.proxyCredentialId = proxyCredentialId;
    }

    public String getOciCredentialName() {
        return ociCredentialName;
    }

    public void setOciCredentialName(String ociCredentialName) {
        this.ociCredentialName = ociCredentialName;
    }
    
    public String getProxyCredentialId() {
        return proxyCredentialId;
    }

    public void setProxyCredentialId(String proxyCredentialId) {
        this.proxyCredentialId = proxyCredentialId;
    }
    
    @Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder();
        // Values are written between quotes as they are, so a null name prints as "null". A null
        // proxy ID drops that key entirely, giving {"ociCredentialName":"A"} for name A.
        strBuilder.append("{\"ociCredentialName\":\"").append(ociCredentialName).append("\"");
        if (this.proxyCredentialId == null) {
            strBuilder.append("}");
        } else {
            strBuilder.append(", \"proxyCredentialId\":\"").append(this.proxyCredentialId).append("\"}");
        }
        return strBuilder.toString();
    }

}
