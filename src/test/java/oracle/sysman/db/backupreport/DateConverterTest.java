package oracle.sysman.db.backupreport;

import static org.testng.Assert.assertEquals;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.faces.convert.ConverterException;

import org.testng.annotations.Test;

public class DateConverterTest
{
  /** A date shown by the converter reads back; text that is no date is refused, not read as today. */
  @Test(expectedExceptions = ConverterException.class)
  public void unparsableDateIsRefused()
  {
    DateConverter converter = new DateConverter();
    Date date = new GregorianCalendar(2020, 2, 5).getTime();
    assertEquals(converter.getAsObject(null, null, converter.getAsString(null, null, date)), date);
    converter.getAsObject(null, null, "not a date");
  }
}
