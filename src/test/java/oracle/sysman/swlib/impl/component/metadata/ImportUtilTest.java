package oracle.sysman.swlib.impl.component.metadata;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;

import org.testng.annotations.Test;

public class ImportUtilTest
{
  /**
   * A stream joined from two parts reports nothing available at the join, before its end; the
   * whole dictionary is still read and found valid.
   */
  @Test
  public void dictionaryFromStreamWithNothingAvailableMidwayIsValid() throws Exception
  {
    byte[] xml = MetadataUtil.getDefaultDictionaryXmlString().getBytes();
    int half = xml.length / 2;
    InputStream is = new SequenceInputStream(new ByteArrayInputStream(xml, 0, half),
        new ByteArrayInputStream(xml, half, xml.length - half));
    ImportUtil.validatePropertyDictionary(is, null, false);
  }
}
