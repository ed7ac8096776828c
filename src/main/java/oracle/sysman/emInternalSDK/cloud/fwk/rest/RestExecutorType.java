/*
 * Lists the executor kinds; each constant keeps its own name as a string value.
 */
package oracle.sysman.emInternalSDK.cloud.fwk.rest;

public enum RestExecutorType {

    OCI("OCI"),
    GENERIC("GENERIC");

    private String value;

    private RestExecutorType(String value) {
        this.value = value;
    }
}
