/*
 * Turns a JSON date field into a Date: integer tokens become epoch milliseconds, and other text is
 * trimmed and parsed with the shared format, with empty text giving null.
 */
package oracle.sysman.core.uifwk.dashboards.ws.util;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

/**
 *  Reads the dashboards' date fields: a string in JsonUtil.DATE_FORMAT, or a
 *  number of milliseconds since the epoch.
 */
public class DateDeserializer extends JsonDeserializer<Date>
{
  @Override
  public Date deserialize (JsonParser parser, DeserializationContext context)
      throws IOException
  {
    // Only integer tokens count as epoch milliseconds; a floating-point token falls through to
    // text parsing.
    if (parser.getCurrentToken () == JsonToken.VALUE_NUMBER_INT)
    {
      return new Date (parser.getLongValue ());
    }
    String text = parser.getText ();
    if (StringUtil.isEmpty (text))
    {
      return null;
    }
    try
    {
      // A new formatter per call avoids sharing the non-thread-safe SimpleDateFormat, and
      // Locale.US keeps parsing independent of the server locale.
      return new SimpleDateFormat (JsonUtil.DATE_FORMAT, Locale.US).parse (text.trim ());
    }
    catch (ParseException e)
    {
      // Unparseable text becomes a Jackson mapping error that names the expected format.
      throw context.weirdStringException (Date.class, "expected " + JsonUtil.DATE_FORMAT);
    }
  }
}
