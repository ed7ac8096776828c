package oracle.sysman.emas.model.iam.oid.jremtool;

import static org.testng.Assert.assertEquals;

import javax.naming.ldap.BasicControl;

import org.testng.annotations.Test;

/**
 * The replication tool reads the directory's replication status from the BER value of the
 * search response's control.
 */
public class OidReplContextTest
{
  private static BasicControl control(int... bytes)
  {
    byte[] value = new byte[bytes.length];
    for (int i = 0; i < bytes.length; i++)
      value[i] = (byte) bytes[i];
    return new BasicControl("2.16.840.1.113894.1.8.23", false, value);
  }

  @Test
  public void readsTheLastCountOnlyWhenTheValueStartsWithAnInteger()
  {
    assertEquals(OidReplContext.getCountVal(control(0x02, 0x02, 0x01, 0x2c)), 300L);
    assertEquals(OidReplContext.getCountVal(control(0x04, 0x01, 'x')), 0L);
    assertEquals(OidReplContext.getCountVal(control()), 0L);
  }

  @Test
  public void decodesEachElementOfTheResponseByItsTag()
  {
    // a sequence of an integer, a string, a boolean and an enumeration
    BasicControl lCtrl = control(0x30, 0x0d, 0x02, 0x01, 0x05, 0x04, 0x02, 'o', 'k',
                                 0x01, 0x01, 0xff, 0x0a, 0x01, 0x03);
    assertEquals(OidReplContext.getDecodedResponse(lCtrl), "{ [I] 5 [S] ok [B] true [E] 3");
  }

  @Test
  public void stopsAtAValueThatCannotBeDecoded()
  {
    // the string claims more bytes than the value holds: what was read before stays
    assertEquals(OidReplContext.getDecodedResponse(control(0x02, 0x01, 0x07, 0x04, 0x09, 'a')), " [I] 7");
  }
}
