package oracle.sysman.emSDK.util.error;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.eml.util.MsgUtil;

/**
 * The message box of a page from the errors that its request raised.
 */
public class ErrorUtil
{
  private ErrorUtil()
  {
  }

  /**
   * Puts into the page's data the message box of the errors whose key the request holds as the
   * attribute Boolean.TRUE (errorKeys[i] raises errors[i]), under dataKey, and sets flagKey to
   * Boolean.TRUE; with no error raised the data is left as it was.
   */
  public static void getErrorData(DictionaryData data, HttpServletRequest request, String[] errorKeys,
                                  ErrorData[] errors, String dataKey, String flagKey)
  {
    List<ErrorData> raised = new ArrayList<ErrorData>();
    for (int i = 0; i < errorKeys.length; i++)
    {
      if (Boolean.TRUE.equals(request.getAttribute(errorKeys[i])))
        raised.add(errors[i]);
    }
    if (raised.isEmpty())
      return;
    data.put(dataKey, MsgUtil.getErrorData(raised.toArray(new ErrorData[raised.size()]), null, null));
    data.put(flagKey, Boolean.TRUE);
  }
}
