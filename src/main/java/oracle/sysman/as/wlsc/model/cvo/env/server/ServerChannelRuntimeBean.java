/*
 * Holds runtime figures for one server channel. These are its name, protocol and public URL, its
 * byte, message, accept and connection counts, whether it is running, and the
 * ServerConnectionRuntimeBean rows for its connections. The channel's own totals are stored as
 * given and are not summed from those connection rows, and nothing here checks that the two agree.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ServerChannelRuntimeBean extends ConsoleValueObject {

    private long _bytesReceivedCount;
    private long _bytesSentCount;
    private String _channelName;
    /**
     * Null until set. The setter keeps the caller's array itself, so changes made to it later show
     * through the getter, and its length is not tied to _connectionsCount.
     */
    private ServerConnectionRuntimeBean[] _serverConnectionRuntimeBeans;
    private long _acceptCount;
    /**
     * Stored as a plain string; no URL parsing or checking happens here.
     */
    private String _publicURL;
    private long _connectionsCount;
    /**
     * Message counts are kept separate from byte counts; neither is derived from the other.
     */
    private long _messagesReceivedCount;
    private long _messagesSentCount;
    private String _protocolName;
    /**
     * Starts false, so a bean whose running state was never set reads as not running.
     */
    private boolean _running;

    public void setBytesSentCount(long _bytesSentCount) {
        this._bytesSentCount = _bytesSentCount;
    }

    public long getBytesSentCount() {
        return _bytesSentCount;
    }

    public void setChannelName(String _channelName) {
        this._channelName = _channelName;
    }

    public String getChannelName() {
        return _channelName;
    }

    public void setServerConnectionRuntimeBeans(ServerConnectionRuntimeBean[] _serverConnectionRuntimeBeans) {
        this._serverConnectionRuntimeBeans = _serverConnectionRuntimeBeans;
    }

    public ServerConnectionRuntimeBean[] getServerConnectionRuntimeBeans() {
        return _serverConnectionRuntimeBeans;
    }

    public void setAcceptCount(long _acceptCount) {
        this._acceptCount = _acceptCount;
    }

    public long getAcceptCount() {
        return _acceptCount;
    }

    public void setPublicURL(String _publicURL) {
        this._publicURL = _publicURL;
    }

    public String getPublicURL() {
        return _publicURL;
    }

    public void setConnectionsCount(long _connectionsCount) {
        this._connectionsCount = _connectionsCount;
    }

    public long getConnectionsCount() {
        return _connectionsCount;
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

    public void setProtocolName(String _protocolName) {
        this._protocolName = _protocolName;
    }

    public String getProtocolName() {
        return _protocolName;
    }

    public void setBytesReceivedCount(long _bytesReceivedCount) {
        this._bytesReceivedCount = _bytesReceivedCount;
    }

    public long getBytesReceivedCount() {
        return _bytesReceivedCount;
    }

    public void setRunning(boolean _running) {
        this._running = _running;
    }

    public boolean isRunning() {
        return _running;
    }
}
