/*
 * Holds runtime figures for one connection: bytes and messages in each direction, when it
 * connected, and the local and remote endpoints. ServerChannelRuntimeBean holds an array of these
 * beans. Every value is stored as given with no checks.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server;

import java.util.Date;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ServerConnectionRuntimeBean extends ConsoleValueObject {
    private long _bytesReceivedCount;
    private long _bytesSentCount;
    /**
     * The Date is mutable and the setter keeps the caller's object, so changing that Date later
     * changes what the getter returns. It is null until set.
     */
    private Date _connectTimeAsDate;
    private long _messagesReceivedCount;
    private long _messagesSentCount;
    /**
     * Addresses are plain strings; nothing here parses or resolves them.
     */
    private String _localAddress;
    /**
     * Ports are kept as strings, not numbers, so they are shown as supplied and no range check
     * applies.
     */
    private String _localPort;
    private String _remoteAddress;
    private String _remotePort;


    public void setBytesReceivedCount(long _bytesReceivedCount) {
        this._bytesReceivedCount = _bytesReceivedCount;
    }

    public long getBytesReceivedCount() {
        return _bytesReceivedCount;
    }

    public void setBytesSentCount(long _bytesSentCount) {
        this._bytesSentCount = _bytesSentCount;
    }

    public long getBytesSentCount() {
        return _bytesSentCount;
    }

    public void setConnectTimeAsDate(Date _connectTimeAsDate) {
        this._connectTimeAsDate = _connectTimeAsDate;
    }

    public Date getConnectTimeAsDate() {
        return _connectTimeAsDate;
    }

    public void setMessagesReceivedCount(long _messagesReceivedCount) {
        this._messagesReceivedCount = _messagesReceivedCount;
    }

    public long getMessagesReceivedCount() {
        return _messagesReceivedCount;
    }

    public void setMessagesSentCount(long _messagesSentCount) {
        this._messagesSentCount = _messagesSentCount;
    }

    public long getMessagesSentCount() {
        return _messagesSentCount;
    }

    public void setLocalAddress(String _localAddress) {
        this._localAddress = _localAddress;
    }

    public String getLocalAddress() {
        return _localAddress;
    }

    public void setLocalPort(String _localPort) {
        this._localPort = _localPort;
    }

    public String getLocalPort() {
        return _localPort;
    }

    public void setRemoteAddress(String _remoteAddress) {
        this._remoteAddress = _remoteAddress;
    }

    public String getRemoteAddress() {
        return _remoteAddress;
    }

    public void setRemotePort(String _remotePort) {
        this._remotePort = _remotePort;
    }

    public String getRemotePort() {
        return _remotePort;
    }
}
