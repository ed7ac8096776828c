/*
 * Wraps one analytics response: elapsed time in milliseconds, a status code and message, and the
 * result item that holds the rows. concatResult folds a second response into this one, so several
 * partial responses can be merged into a single reply.
 */
package oracle.sysman.db.restfulapi.analytics.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AnalyticsResult {

    @XmlElement(name = "responseTimeMs")
    private long m_responseTimeMs;
    @XmlElement(name = "result")
    private AnalyticsResultItem m_result;
    @XmlElement(name = "code")
    private String m_code;
    @XmlElement(name = "message")
    private String m_message;


    public AnalyticsResult() {
        super();
        // Begins with an empty item so that concatResult can add counts and rows to a freshly
        // built object.
        m_result = new AnalyticsResultItem();
    }

    public void setResponseTimeMs(long responseTimeInMS) {
        this.m_responseTimeMs = responseTimeInMS;
    }

    public long getResponseTimeMs() {
        return this.m_responseTimeMs;
    }

    public void setResult(AnalyticsResultItem result) {
        this.m_result = result;
    }

    public AnalyticsResultItem getResult() {
        return m_result;
    }
    
    /**
     * Merges another response into this one, doing nothing when it is null. Times and counts are
     * summed; for example, counts 3 and 2 with times 40 and 15 give count 5 and time 55.
     */
    public void concatResult(AnalyticsResult result) {
        if (result == null) {
            return;
        }
        
        this.m_responseTimeMs = result.getResponseTimeMs() + this.m_responseTimeMs;
        // Code and message are overwritten with the other response's values, even when those are
        // null, so the last merged response decides them.
        this.setCode(result.getCode());
        this.setMessage(result.getMessage());
        this.m_result.setCount(this.m_result.getCount() + result.getResult().getCount());
        // Rows are appended only when this object's list is non-null.
        if(this.m_result.getItems() != null)
        		this.m_result.getItems().addAll(result.getResult().getItems());
        // Metadata is kept from the first source that had any; later metadata is ignored.
        if(this.m_result.getMetadata() == null)
        		this.m_result.setMetadata(result.getResult().getMetadata());
    }
    
    public void setCode(String code) {
        this.m_code = code;
    }

    public String getCode() {
        return m_code;
    }
    
    public void setMessage(String message) {
        this.m_message = message;
    }

    public String getMessage() {
        return m_message;
    }
}
