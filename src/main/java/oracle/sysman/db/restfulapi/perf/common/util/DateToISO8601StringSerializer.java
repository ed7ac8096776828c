/*
 * Plugged into Date getters through @JsonSerialize, it writes each Date as one JSON string per
 * call.
 */
package oracle.sysman.db.restfulapi.perf.common.util;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

/**
 * Writes a date as an ISO 8601 string in UTC with milliseconds, e.g. 2020-01-02T03:04:05.006Z.
 */
public class DateToISO8601StringSerializer extends StdSerializer<Date>
{
  public DateToISO8601StringSerializer()
  {
    super(Date.class);
  }

  @Override
  public void serialize(Date value, JsonGenerator gen, SerializerProvider provider) throws IOException
  {
    // A new formatter per call, since SimpleDateFormat is not thread-safe.
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    // Z is written as a literal, so the zone must be UTC for it to hold; otherwise the JVM default
    // zone would apply.
    df.setTimeZone(TimeZone.getTimeZone("UTC"));
    gen.writeString(df.format(value));
  }
}
