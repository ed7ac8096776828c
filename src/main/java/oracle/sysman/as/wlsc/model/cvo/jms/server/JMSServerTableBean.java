/*
 * Holds the configuration values shown for one JMS server in a table row: store name and handle
 * string, targets, temporary template, byte and message limits with high and low thresholds,
 * message size and expiration scan interval, blocking send policy, the three paused-at-startup
 * settings and health. Every accessor only reads or writes its own field; nothing converts,
 * validates or links one value to another, so the order of setter calls has no effect. Unlike
 * JMSServerMonitorBean, it extends ConsoleValueObject directly and keeps no boolean paused flags.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.server;

import java.util.List;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class JMSServerTableBean extends ConsoleValueObject {

    private String _storeName;

    /**
     * The store is kept as a String here, not as a Handle object like the one in
     * JMSServerMonitorBean; nothing in this bean parses it.
     */
    private String _storeHandleString;

    /**
     * Raw List stored by reference: setTargetList keeps the caller's list and getTargetList
     * returns that same list, so outside changes show through.
     */
    private List _targetList;

    private String _currentTargetName;

    private String _temporaryTemplateResource;

    private String _temporaryTemplateName;

    private long _bytesMaximum;

    private long _messagesMaximum;

    /**
     * High and low thresholds are not checked against each other or against _bytesMaximum; a low
     * of 500 with a high of 100 is stored as given.
     */
    private long _bytesThresholdHigh;

    private long _bytesThresholdLow;

    private long _messagesThresholdHigh;

    private long _messagesThresholdLow;

    /**
     * These two are int while the limits above are long, so a long value needs an explicit cast to
     * be passed in and keeps only its low 32 bits.
     */
    private int _maximumMessageSize;

    private int _expirationScanInterval;

    /**
     * Held as free text; no set of allowed policies is enforced here.
     */
    private String _blockingSendPolicy;

    /**
     * The at-startup settings are Strings, so they hold null when unset rather than false.
     */
    private String _productionPausedAtStartup;

    private String _insertionPausedAtStartup;

    private String _consumptionPausedAtStartup;
    
    private String _health;
    
    private String _healthReason;

    public String getBlockingSendPolicy() {
        return _blockingSendPolicy;
    }

    public void setBlockingSendPolicy(String blockingSendPolicy) {
        _blockingSendPolicy = blockingSendPolicy;
    }

    public long getBytesMaximum() {
        return _bytesMaximum;
    }

    public void setBytesMaximum(long bytesMaximum) {
        _bytesMaximum = bytesMaximum;
    }

    public long getBytesThresholdHigh() {
        return _bytesThresholdHigh;
    }

    public void setBytesThresholdHigh(long bytesThresholdHigh) {
        _bytesThresholdHigh = bytesThresholdHigh;
    }

    public long getBytesThresholdLow() {
        return _bytesThresholdLow;
    }

    public void setBytesThresholdLow(long bytesThresholdLow) {
        _bytesThresholdLow = bytesThresholdLow;
    }

    public String getConsumptionPausedAtStartup() {
        return _consumptionPausedAtStartup;
    }

    public void setConsumptionPausedAtStartup(String consumptionPausedAtStartup) {
        _consumptionPausedAtStartup = consumptionPausedAtStartup;
    }

    public String getCurrentTargetName() {
        return _currentTargetName;
    }

    public void setCurrentTargetName(String currentTargetName) {
        _currentTargetName = currentTargetName;
    }

    public int getExpirationScanInterval() {
        return _expirationScanInterval;
    }

    public void setExpirationScanInterval(int expirationScanInterval) {
        _expirationScanInterval = expirationScanInterval;
    }

    public String getInsertionPausedAtStartup() {
        return _insertionPausedAtStartup;
    }

    public void setInsertionPausedAtStartup(String insertionPausedAtStartup) {
        _insertionPausedAtStartup = insertionPausedAtStartup;
    }

    public int getMaximumMessageSize() {
        return _maximumMessageSize;
    }

    public void setMaximumMessageSize(int maximumMessageSize) {
        _maximumMessageSize = maximumMessageSize;
    }

    public long getMessagesMaximum() {
        return _messagesMaximum;
    }

    public void setMessagesMaximum(long messagesMaximum) {
        _messagesMaximum = messagesMaximum;
    }

    public long getMessagesThresholdHigh() {
        return _messagesThresholdHigh;
    }

    public void setMessagesThresholdHigh(long messagesThresholdHigh) {
        _messagesThresholdHigh = messagesThresholdHigh;
    }

    public long getMessagesThresholdLow() {
        return _messagesThresholdLow;
    }

    public void setMessagesThresholdLow(long messagesThresholdLow) {
        _messagesThresholdLow = messagesThresholdLow;
    }

    public String getProductionPausedAtStartup() {
        return _productionPausedAtStartup;
    }

    public void setProductionPausedAtStartup(String productionPausedAtStartup) {
        _productionPausedAtStartup = productionPausedAtStartup;
    }

    public String getStoreName() {
        return _storeName;
    }

    public void setStoreName(String storeName) {
        _storeName = storeName;
    }

    public String getStoreHandleString() {
        return _storeHandleString;
    }

    public void setStoreHandleString(String storeHandleString) {
        _storeHandleString = storeHandleString;
    }

    public List getTargetList() {
        return _targetList;
    }

    public void setTargetList(List targetList) {
        _targetList = targetList;
    }

    public String getTemporaryTemplateName() {
        return _temporaryTemplateName;
    }

    public void setTemporaryTemplateName(String temporaryTemplateName) {
        _temporaryTemplateName = temporaryTemplateName;
    }

    public String getTemporaryTemplateResource() {
        return _temporaryTemplateResource;
    }

    public void setTemporaryTemplateResource(String temporaryTemplateResource) {
        _temporaryTemplateResource = temporaryTemplateResource;
    }

    /**
     * Returns null until setHealth is called; setHealthReason is separate and does not change this
     * value.
     */
    public String getHealth() {
        return _health;
    }

    public void setHealth(String health) {
        _health = health;
    }

    public String getHealthReason() {
        return _healthReason;
    }

    public void setHealthReason(String healthReason) {
        _healthReason = healthReason;
    }    
    
}
