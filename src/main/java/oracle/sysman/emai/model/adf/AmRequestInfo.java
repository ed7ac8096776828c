/*
 * Pairs an application module name with its request count, which is held as a String and so is
 * neither parsed nor checked as a number.
 */
package oracle.sysman.emai.model.adf;

public class AmRequestInfo {
    private String amName;
    private String requestCount;
    
    public void setAmName(String amName) {
        this.amName = amName;
    }

    public String getAmName() {
        return amName;
    }

    public void setRequestCount(String requestCount) {
        this.requestCount = requestCount;
    }

    public String getRequestCount() {
        return requestCount;
    }
}
