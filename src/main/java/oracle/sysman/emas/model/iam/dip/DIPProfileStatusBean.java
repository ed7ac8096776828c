package oracle.sysman.emas.model.iam.dip;

/**
 * The status of a provisioning profile (such as "Enabled").
 */
public class DIPProfileStatusBean {
    private String status;

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
