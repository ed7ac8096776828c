/*
 * Mutable bean of seven String properties, each with a getter and setter that store and return the
 * value unchanged. Every property starts as null.
 */
package oracle.sysman.csp.common.services.data;

public class CsiBean {
  private String operation;
    private String id;
    private String modId;
    private String alternateName;
  /**
   * Exposed through getCSI and setCSI. Under JavaBeans naming the property stays CSI because its
   * first two letters are capitals.
   */
  private String CSI;
    private String partyName;
    private String partyUId;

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

    public void setAlternateName(String alternateName) {
        this.alternateName = alternateName;
    }

    public String getAlternateName() {
        return alternateName;
    }

    /**
     * The parameter cSI differs from the field CSI only in case, so the assignment needs no this
     * qualifier.
     */
    public void setCSI(String cSI) {
        CSI = cSI;
    }

    public String getCSI() {
        return CSI;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyUId(String partyUId) {
        this.partyUId = partyUId;
    }

    public String getPartyUId() {
        return partyUId;
    }
}
