/*
 * Stand-in for the web UI framework's oracle.cabo.ui.data.MessageData: the error and information
 * messages of a page. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.cabo.ui.data;

import java.util.ArrayList;
import java.util.List;

public class MessageData {
  private final List<DataObject> _messages = new ArrayList<DataObject>();

  public MessageData() {
  }

  public void addError(String select, String message, Object destination) {
    addError(select, message, destination, null, null);
  }

  public void addError(String select, String message, Object destination, String linkText, Object data) {
    _add("error", select, message, destination, linkText);
  }

  public void addInfo(String select, String message, Object destination, String linkText, Object data) {
    _add("info", select, message, destination, linkText);
  }

  /** The messages as a data object: "messages" holds the list, "messageType" the gravest type. */
  public DataObject toDataProvider() {
    DictionaryData data = new DictionaryData();
    data.put("messages", new ArrayDataSet(_messages.toArray(new DataObject[0])));
    String type = null;
    for (DataObject m : _messages)
      if (type == null || "error".equals(m.selectValue(null, "messageType")))
        type = (String)m.selectValue(null, "messageType");
    data.put("messageType", type);
    return data;
  }

  private void _add(String type, String select, String message, Object destination, String linkText) {
    DictionaryData m = new DictionaryData();
    m.put("messageType", type);
    m.put("select", select);
    m.put("message", message);
    m.put("destination", destination);
    m.put("linkText", linkText);
    _messages.add(m);
  }
}
