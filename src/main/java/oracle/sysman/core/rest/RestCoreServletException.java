/*
 * Carries an HTTP status code, optional extra response headers and stack-trace settings alongside
 * a normal exception, and turns itself into a list that holds one ordered message map. Callers
 * build it with a status and a message or cause, may add headers and enable traces, then call
 * getMessagesResource, which delegates to getDefaultMessage. That method pulls a formatted date,
 * truncated traces and the cause-chain messages from RestHelperCore. After construction the status
 * can be changed only through the protected setCode.
 */
package oracle.sysman.core.rest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.rest.HttpCoreConstant.Code;
import oracle.sysman.core.rest.HttpCoreConstant.Header;

public class RestCoreServletException extends Exception {

  /**
   * Maximum number of characters kept from each printed stack trace; getStackTrace treats a
   * negative value as keeping the whole trace.
   */
  private int stackTraceLength = 1000;
  /**
   * Traces are left out of the message map until enableStackTrace is called, and no method turns
   * them off again.
   */
  private boolean stackTraceEnabled = false;
  private Code code = null;
  private MessagesCoreResource messagesResource = new MessagesCoreResource();
  /**
   * Replaced as a whole each time getMessagesResource rebuilds the message list.
   */
  List<Object> mapMessagesResource = new ArrayList();
  private MessageCoreResource defaultMessage = null;
  private HashMap<Header, String> headers = new HashMap<Header, String>();
  
  public RestCoreServletException(Code statusCode, String message) {
    super(message);
    code = statusCode;
  }
  public RestCoreServletException(Code statusCode, String message, Throwable cause) {
    super(message, cause);
    code = statusCode;
  }
  public RestCoreServletException(Code statusCode, Throwable cause) {
    super(cause);
    code = statusCode;
  }

  /**
   * A null value is stored as an empty string, so getHeaderValue returns null only for headers
   * never added. Adding the same header again replaces the earlier value.
   */
  public void addResponseHeader(Header header, String value) {
    if (value == null) {
      value = "";
    }
    headers.put(header, value);
  }

  /**
   * Returns the backing map itself, so changes made by the caller alter the headers this exception
   * carries.
   */
  public Map<Header, String> getHeaders() {
    return headers;
  }

  public Set<Header> getHeaderKeys() {
    return headers.keySet();
  }

  public String getHeaderValue(Header header) {
    return headers.get(header);
  }

  public void setStackTraceLength(int len) {
    stackTraceLength = len;
  }

  public void enableStackTrace() {
    stackTraceEnabled = true;
  }

  protected void setCode(Code c) {
    code = c;
  }

  /**
   * Builds one LinkedHashMap whose keys keep insertion order. It holds date (the current time in
   * GMT), text when message is non-null, and hint from cause.getMessage() when cause is non-null,
   * though the hint itself may be null. With traces enabled it then adds stack_trace and
   * stack_trace_cause, and last stack_messages from this exception's own cause chain. The returned
   * list always holds exactly that one map.
   */
  public List<Object> getDefaultMessage(String message, Throwable cause) {
    MessageCoreResource mesg = new MessageCoreResource();
    List<Object> messagesObject = new ArrayList<Object>();
    Map<String, Object> mapMesgResource = new LinkedHashMap();
    Map<String, Object> attributeMap = new LinkedHashMap();
    mapMesgResource.put(MessageCoreResource.Attr.date.toString(), RestHelperCore.formateISO8601Date(null));
    if (message != null) {
      mesg.setAttribute(MessageCoreResource.Attr.text, message);
      mapMesgResource.put(MessageCoreResource.Attr.text.toString(), message);
    }
    if (cause != null) {
      mesg.setAttribute(MessageCoreResource.Attr.hint, cause.getMessage());
      mapMesgResource.put(MessageCoreResource.Attr.hint.toString(), cause.getMessage());
      if (this.stackTraceEnabled) {
        mesg.setAttribute(MessageCoreResource.Attr.stack_trace,
                RestHelperCore.getStackTrace(cause, this.stackTraceLength));
        // The map and the resource object both get the truncated trace under stack_trace.
        mapMesgResource.put(MessageCoreResource.Attr.stack_trace.toString(),
                RestHelperCore.getStackTrace(cause, this.stackTraceLength));

        // Example: for A caused by B caused by C, the root is C, so C's trace is added as
        // stack_trace_cause. When cause has no cause of its own, the root is cause itself and the
        // extra entry is skipped.
        Throwable firstRootCause = getFirstRootCause(cause);
        if ((firstRootCause != null) && (firstRootCause != cause)) {
          mesg.setAttribute(MessageCoreResource.Attr.stack_trace_cause,
                  RestHelperCore.getStackTrace(firstRootCause, this.stackTraceLength));
          mapMesgResource.put(MessageCoreResource.Attr.stack_trace_cause.toString(),
                  RestHelperCore.getStackTrace(firstRootCause, this.stackTraceLength));
        }
      }
    }
    mapMesgResource.put(MessageCoreResource.Attr.stack_messages.toString(),
            RestHelperCore.getStackMessages(this));
    mesg.setAttributeValue(MessageCoreResource.Attr.stack_messages,
            RestHelperCore.getStackMessages(this));
    messagesObject.add(mapMesgResource);
    return messagesObject;
  }
  
  /**
   * Recursively follows getCause to the deepest throwable. A null argument gives null, and a
   * throwable without a cause is returned as is.
   */
  public static Throwable GetInitialCause(Throwable th) {
    if (th == null)
      return null;
    if (th.getCause() == null)
      return th;
    return GetInitialCause(th.getCause());
  }
  
  private Throwable getFirstRootCause(Throwable th) {
    return GetInitialCause(th);
  }

  public void appendMessage(MessageCoreResource message) {
    messagesResource.addMessage(message);
  }

  /**
   * While defaultMessage is null, each call rebuilds the list from this exception's message and
   * cause, so the date entry reflects the time of that call.
   */
  public List<Object> getMessagesResource() {
    if (this.defaultMessage == null) {
      mapMessagesResource = getDefaultMessage(getMessage(), getCause());
      appendMessage(defaultMessage);
    }
    return mapMessagesResource;
  }

  public Code getCode() {
    return code;
  }
}
