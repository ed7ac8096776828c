/*
 * Checks how MsgUtil.getErrorData turns an error array into message box data. A single error also
 * becomes the box's message. With several errors the message stays null and the errors are listed
 * under "messages".
 */
package oracle.sysman.eml.util;

import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.util.error.ErrorData;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

/** The message box data that the pages build from their error lists. */
public class MsgUtilTest
{
  private static ErrorData error(String message)
  {
    // Builds an error that carries only its message text, with false for the first flag and null
    // for every other field.
    return new ErrorData(false, null, message, null, null, null, null, null);
  }

  @Test
  public void aSingleMessageIsTheBoxMessageAndSeveralLeaveItToTheCaller()
  {
    // The last two arguments name the keys for the error list and the error flag, which is why the
    // asserts read "data" and "errorOccurred".
    DictionaryData one = MsgUtil.getErrorData(new ErrorData[] { error("disk full") }, "data", "errorOccurred");
    assertEquals(one.selectValue(null, "message"), "disk full");
    assertEquals(one.selectValue(null, "errorOccurred"), Boolean.TRUE);
    assertEquals(((ArrayDataSet)one.selectValue(null, "data")).getItem(0).selectValue(null, "message"), "disk full");

    // With null key names, the list is found under "messages" instead.
    DictionaryData two = MsgUtil.getErrorData(new ErrorData[] { error("a"), error("b") }, null, null);
    assertNull(two.selectValue(null, "message"));
    assertEquals(((ArrayDataSet)two.selectValue(null, "messages")).getLength(), 2);
  }
}
