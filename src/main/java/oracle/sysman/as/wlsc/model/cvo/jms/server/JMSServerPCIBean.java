/*
 * Holds three boolean paused states (production, consumption and insertion), each set and read
 * independently; it is the parent of JMSServerMonitorBean, which adds String at-startup settings
 * beside these flags.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.server;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class JMSServerPCIBean extends ConsoleValueObject {
    /**
     * Fields default to false until set.
     */
    private boolean _productionPaused;
    private boolean _consumptionPaused;
    private boolean _insertionPaused;

    public void setProductionPaused(boolean productionPaused) {
        _productionPaused = productionPaused;
    }
    public boolean isProductionPaused() {
        return _productionPaused;
    }
    public void setConsumptionPaused(boolean consumptionPaused) {
        _consumptionPaused = consumptionPaused;
    }
    public boolean isConsumptionPaused() {
        return _consumptionPaused;
    }
    public void setInsertionPaused(boolean insertionPaused) {
        _insertionPaused = insertionPaused;
    }
    public boolean isInsertionPaused() {
        return _insertionPaused;
    }
}
