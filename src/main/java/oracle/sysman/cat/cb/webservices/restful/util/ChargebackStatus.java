/*
 * Three chargeback states, each holding a status string equal to its constant name, returned by
 * getStatus.
 */
package oracle.sysman.cat.cb.webservices.restful.util;

public enum ChargebackStatus {
    ACTIVE("ACTIVE"),
    NOT_ACTIVE("NOT_ACTIVE"),
    NOT_EXISTS("NOT_EXISTS");

    private String status;
	ChargebackStatus(String status){
       this.status = status;
    }
    public String getStatus() {
        return status;
    }
}
