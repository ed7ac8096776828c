/*
 * Parses a two-record UserCallGraph document with DbReplayUserCallsParser, then checks the record
 * count and the calls of the second record.
 */
package oracle.sysman.db.dbreplay.pojo.utility;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;

import oracle.sysman.db.dbreplay.pojo.xml.usercalls.UserCallGraphType;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/** A user calls report read through the binding that its package's jaxb.properties names. */
public class DbReplayUserCallsParserTest
{
  @Test
  public void aReportIsReadIntoItsRecords() throws Exception
  {
    // The seconds values are decimal and the calls are whole numbers, which come back as
    // BigInteger.
    String xml = "<UserCallGraph><UserCallRecord><seconds>1.5</seconds><calls>3</calls></UserCallRecord>"
      + "<UserCallRecord><seconds>2</seconds><calls>7</calls></UserCallRecord></UserCallGraph>";
    DbReplayUserCallsParser parser = new DbReplayUserCallsParser(new ByteArrayInputStream(xml.getBytes("UTF-8")));

    assertEquals(parser.getReport().getUserCallRecord().size(), 2);
    // Index 1 is the second record in document order, the one with 7 calls.
    UserCallGraphType.UserCallRecordType second = (UserCallGraphType.UserCallRecordType)parser.getReport().getUserCallRecord().get(1);
    assertEquals(second.getCalls(), BigInteger.valueOf(7));
  }
}
