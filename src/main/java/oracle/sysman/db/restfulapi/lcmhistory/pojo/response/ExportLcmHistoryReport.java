/*
 * Result returned by exportLcmHistory: a message and an optional next-page value.
 */
package oracle.sysman.db.restfulapi.lcmhistory.pojo.response;

import com.fasterxml.jackson.annotation.JsonInclude;

public class ExportLcmHistoryReport {

    private String message;

    /**
     * Only nextPage is dropped from the JSON when null; with default Jackson settings a null
     * message is still written.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String nextPage;


    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public String getNextPage() {
        return nextPage;
    }

}
