package oracle.sysman.eml.util;

import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.util.error.ErrorData;

/**
 * Builds the data of a page's message box from its error or information messages.
 */
public class MsgUtil
{
  private MsgUtil()
  {
  }

  /**
   * Returns the message box data: one row for each message, held in an ArrayDataSet under
   * dataKey ("messages" when null); when flagKey is given, it is set to Boolean.TRUE. With a
   * single message, its text is also the box's "message".
   */
  public static DictionaryData getErrorData(ErrorData[] errors, String dataKey, String flagKey)
  {
    DictionaryData messageData = new DictionaryData();
    DataObject[] rows = new DataObject[errors.length];
    for (int i = 0; i < errors.length; i++)
    {
      DictionaryData row = new DictionaryData();
      row.put("label", errors[i].getLabel());
      row.put("message", errors[i].getMessage());
      row.put("anchorValue", errors[i].getAnchorValue());
      row.put("longDesc", errors[i].getErrorMessageBoxLongDesc());
      row.put("messageType", errors[i].getMsgType());
      rows[i] = row;
    }
    messageData.put(dataKey == null ? "messages" : dataKey, new ArrayDataSet(rows));
    if (flagKey != null)
      messageData.put(flagKey, Boolean.TRUE);
    if (errors.length == 1)
      messageData.put("message", errors[0].getMessage());
    return messageData;
  }
}
