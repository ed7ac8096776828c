package oracle.sysman.as.wlsc.model.cvo.deployment.connector;

import oracle.sysman.as.wlsc.model.cvo.BaseMonitorTableBean;

/**
 * Monitor row for one inbound connection (message listener) of a resource adapter, with the endpoint that receives its messages.
 */
public class MonitorInboundListenersTableBean extends BaseMonitorTableBean {

  private String messageListenerType;

  private String messageListenerEndpoint;

  private String state;

  public MonitorInboundListenersTableBean() {
  }

  public String getMessageListenerType() {
    return messageListenerType;
  }

  public void setMessageListenerType(String messageListenerType) {
    this.messageListenerType = messageListenerType;
  }

  public String getMessageListenerEndpoint() {
    return messageListenerEndpoint;
  }

  public void setMessageListenerEndpoint(String messageListenerEndpoint) {
    this.messageListenerEndpoint = messageListenerEndpoint;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }
}
