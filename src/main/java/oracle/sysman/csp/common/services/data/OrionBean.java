/*
 * Mutable bean of three String properties, operation, id and modId, matching the first three of
 * CsiBean. Each setter stores its argument unchanged, and each property starts as null.
 */
package oracle.sysman.csp.common.services.data;

public class OrionBean {
  private String operation;
    private String id;
  private String modId; 

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getOperation() {
        return operation;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setModId(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }
}
