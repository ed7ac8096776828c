/*
 * Holds the subscription mode as three independent flags (bootstrap, upgrade and retry), all false
 * by default, plus a pending operation.
 */
package oracle.sysman.emas.model.iam.dip;

public class DIPProvProfileSubscriptionModeBean {
    private boolean bootStrap;
    private boolean upgrade;
    private boolean retry;
    /**
     * Starts as NONE, so getOperation returns NONE until setOperation is called.
     */
    private DIPConstants.OPERATION operation = DIPConstants.OPERATION.NONE;
    
    public void setBootStrap(boolean bootStrap) {
        this.bootStrap = bootStrap;
    }

    public boolean isBootStrap() {
        return bootStrap;
    }

    public void setUpgrade(boolean upgrade) {
        this.upgrade = upgrade;
    }

    public boolean isUpgrade() {
        return upgrade;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public boolean isRetry() {
        return retry;
    }

    public void setOperation(DIPConstants.OPERATION operation) {
        this.operation = operation;
    }

    public DIPConstants.OPERATION getOperation() {
        return operation;
    }
}
