/*
 * Holds a snapshot of a JMS server's runtime figures for display: message, byte, destination,
 * session pool and paging counters as longs, plus target, health and running-server strings and a
 * Handle. It extends JMSServerPCIBean, so the three boolean paused flags come from the parent,
 * while the at-startup variants here are separate String fields. Every accessor only reads or
 * writes its own field, with no checks and no derived values, so whatever fills the bean fixes its
 * content and the order of setter calls does not matter. Unset numbers read as 0 and unset
 * references as null.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.server;

import java.util.List;

import oracle.sysman.as.wlsc.model.handles.Handle;

public class JMSServerMonitorBean extends JMSServerPCIBean {

    /**
     * The session pool, destination, message and byte counters below each come as current, high
     * and total or received values; the bean keeps no relation among them, so a high count below
     * the current one is stored as given.
     */
    private long _sessionPoolsCurrentCount;

    private long _sessionPoolsHighCount;

    private long _sessionPoolsTotalCount;

    private long _destinationsCurrentCount;

    private long _destinationsHighCount;

    private long _destinationsTotalCount;

    private long _messagesCurrentCount;

    private long _messagesPendingCount;

    private long _messagesHighCount;

    private long _messagesReceivedCount;

    /**
     * _messagesThresholdTime and _bytesThresholdTime are plain longs with no unit fixed here; the
     * bean neither converts nor checks them.
     */
    private long _messagesThresholdTime;

    private long _bytesCurrentCount;

    private long _bytesPendingCount;

    private long _bytesHighCount;

    private long _bytesReceivedCount;

    private long _bytesThresholdTime;
    
    /**
     * The six paging figures share the long type of the counters above and, like them, default to
     * 0 before any setter runs, so a zero cannot tell an unset value from a real one.
     */
    private long _messagesPageableCurrentCount;
    
    private long _messagesPagedOutTotalCount;
    
    private long _messagesPagedInTotalCount;
    
    private long _bytesPageableCurrentCount;
    
    private long _bytesPagedOutTotalCount;
    
    private long _bytesPagedInTotalCount;

    /**
     * Raw List, so no element type is checked when a list is set; the setter keeps the caller's
     * reference, and later changes to that list show through getTargetList.
     */
    private List _targetList;

    private String _currentTargetName;

    private String _runningOnServer;

    private String _health;

    private String _healthReason;
    
    /**
     * Kept as Strings, apart from the boolean isProductionPaused, isInsertionPaused and
     * isConsumptionPaused inherited from JMSServerPCIBean, so the startup setting and the current
     * paused state are held independently and may disagree.
     */
    private String _productionPausedAtStartup;

    private String _insertionPausedAtStartup;

    private String _consumptionPausedAtStartup;

    /**
     * Reached through getServerHandle and setServerHandle, so by JavaBeans naming its property is
     * serverHandle, not jmsServerHandle.
     */
    private Handle _jmsServerHandle;

    /**
     * Held apart from _runningOnServer; neither setter updates the other, so the two strings are
     * set one by one.
     */
    private String _runningOnServerTargetName;


    public long getSessionPoolsCurrentCount() {
        return _sessionPoolsCurrentCount;
    }

    public void setSessionPoolsCurrentCount(long sessionPoolsCurrentCount) {
        _sessionPoolsCurrentCount = sessionPoolsCurrentCount;
    }

    public long getSessionPoolsHighCount() {
        return _sessionPoolsHighCount;
    }

    public void setSessionPoolsHighCount(long sessionPoolsHighCount) {
        _sessionPoolsHighCount = sessionPoolsHighCount;
    }

    public long getSessionPoolsTotalCount() {
        return _sessionPoolsTotalCount;
    }

    public void setSessionPoolsTotalCount(long sessionPoolsTotalCount) {
        _sessionPoolsTotalCount = sessionPoolsTotalCount;
    }

    public long getDestinationsCurrentCount() {
        return _destinationsCurrentCount;
    }

    public void setDestinationsCurrentCount(long destinationsCurrentCount) {
        _destinationsCurrentCount = destinationsCurrentCount;
    }

    public long getDestinationsHighCount() {
        return _destinationsHighCount;
    }

    public void setDestinationsHighCount(long destinationsHighCount) {
        _destinationsHighCount = destinationsHighCount;
    }

    public long getDestinationsTotalCount() {
        return _destinationsTotalCount;
    }

    public void setDestinationsTotalCount(long destinationsTotalCount) {
        _destinationsTotalCount = destinationsTotalCount;
    }

    public long getMessagesCurrentCount() {
        return _messagesCurrentCount;
    }

    public void setMessagesCurrentCount(long messagesCurrentCount) {
        _messagesCurrentCount = messagesCurrentCount;
    }

    public long getMessagesPendingCount() {
        return _messagesPendingCount;
    }

    public void setMessagesPendingCount(long messagesPendingCount) {
        _messagesPendingCount = messagesPendingCount;
    }

    public long getMessagesHighCount() {
        return _messagesHighCount;
    }

    public void setMessagesHighCount(long messagesHighCount) {
        _messagesHighCount = messagesHighCount;
    }

    public long getMessagesReceivedCount() {
        return _messagesReceivedCount;
    }

    public void setMessagesReceivedCount(long messagesReceivedCount) {
        _messagesReceivedCount = messagesReceivedCount;
    }

    public long getMessagesThresholdTime() {
        return _messagesThresholdTime;
    }

    public void setMessagesThresholdTime(long messagesThresholdTime) {
        _messagesThresholdTime = messagesThresholdTime;
    }

    public long getBytesCurrentCount() {
        return _bytesCurrentCount;
    }

    public void setBytesCurrentCount(long bytesCurrentCount) {
        _bytesCurrentCount = bytesCurrentCount;
    }

    public long getBytesPendingCount() {
        return _bytesPendingCount;
    }

    public void setBytesPendingCount(long bytesPendingCount) {
        _bytesPendingCount = bytesPendingCount;
    }

    public long getBytesHighCount() {
        return _bytesHighCount;
    }

    public void setBytesHighCount(long bytesHighCount) {
        _bytesHighCount = bytesHighCount;
    }

    public long getBytesReceivedCount() {
        return _bytesReceivedCount;
    }

    public void setBytesReceivedCount(long bytesReceivedCount) {
        _bytesReceivedCount = bytesReceivedCount;
    }

    public long getBytesThresholdTime() {
        return _bytesThresholdTime;
    }

    public void setBytesThresholdTime(long bytesThresholdTime) {
        _bytesThresholdTime = bytesThresholdTime;
    }

    /**
     * Like the other counters, stored without bounds checks; a negative value passed in is
     * returned unchanged.
     */
    public long getMessagesPageableCurrentCount() {
        return _messagesPageableCurrentCount;
    }

    public void setMessagesPageableCurrentCount(long messagesPageableCurrentCount) {
        _messagesPageableCurrentCount = messagesPageableCurrentCount;
    }

    public long getMessagesPagedOutTotalCount() {
        return _messagesPagedOutTotalCount;
    }

    public void setMessagesPagedOutTotalCount(long messagesPagedOutTotalCount) {
        _messagesPagedOutTotalCount = messagesPagedOutTotalCount;
    }

    public long getMessagesPagedInTotalCount() {
        return _messagesPagedInTotalCount;
    }

    public void setMessagesPagedInTotalCount(long messagesPagedInTotalCount) {
        _messagesPagedInTotalCount = messagesPagedInTotalCount;
    }

    public long getBytesPageableCurrentCount() {
        return _bytesPageableCurrentCount;
    }

    public void setBytesPageableCurrentCount(long bytesPageableCurrentCount) {
        _bytesPageableCurrentCount = bytesPageableCurrentCount;
    }

    public long getBytesPagedOutTotalCount() {
        return _bytesPagedOutTotalCount;
    }

    public void setBytesPagedOutTotalCount(long bytesPagedOutTotalCount) {
        _bytesPagedOutTotalCount = bytesPagedOutTotalCount;
    }

    public long getBytesPagedInTotalCount() {
        return _bytesPagedInTotalCount;
    }

    public void setBytesPagedInTotalCount(long bytesPagedInTotalCount) {
        _bytesPagedInTotalCount = bytesPagedInTotalCount;
    }

    /**
     * Returns the String set by setConsumptionPausedAtStartup, or null if it was never set; it
     * does not read the inherited isConsumptionPaused flag.
     */
    public String getConsumptionPausedAtStartup() {
        return _consumptionPausedAtStartup;
    }


    public void setConsumptionPausedAtStartup(String consumptionPausedAtStartup) {
        _consumptionPausedAtStartup = consumptionPausedAtStartup;
    }

    public String getInsertionPausedAtStartup() {
        return _insertionPausedAtStartup;
    }

    public void setInsertionPausedAtStartup(String insertionPausedAtStartup) {
        _insertionPausedAtStartup = insertionPausedAtStartup;
    }

    public String getProductionPausedAtStartup() {
        return _productionPausedAtStartup;
    }

    public void setProductionPausedAtStartup(String productionPausedAtStartup) {
        _productionPausedAtStartup = productionPausedAtStartup;
    }
    
    public String getCurrentTargetName() {
        return _currentTargetName;
    }

    public void setCurrentTargetName(String currentTargetName) {
        _currentTargetName = currentTargetName;
    }

    /**
     * Hands back the same List reference that setTargetList stored, not a copy, so a caller that
     * modifies it changes this bean's state.
     */
    public List getTargetList() {
        return _targetList;
    }

    public void setTargetList(List targetList) {
        _targetList = targetList;
    }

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

    /**
     * Returns whatever Handle was last passed to setServerHandle, or null before the first call.
     */
    public Handle getServerHandle() {
        return _jmsServerHandle;
    }


    public void setServerHandle(Handle value) {
        _jmsServerHandle = value;
    }

    public String getRunningOnServer() {
        return _runningOnServer;
    }

    /**
     * Setting this leaves getRunningOnServerTargetName unchanged.
     */
    public void setRunningOnServer(String value) {
        _runningOnServer = value;
    }
    
    public String getRunningOnServerTargetName() {
        return _runningOnServerTargetName;
    }

    public void setRunningOnServerTargetName(String value) {
        _runningOnServerTargetName = value;
    }    

}
