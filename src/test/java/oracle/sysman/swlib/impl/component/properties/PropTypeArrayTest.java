package oracle.sysman.swlib.impl.component.properties;

import static org.testng.Assert.assertEquals;

import oracle.sysman.swlib.impl.component.properties.schema.XmlPropertyValue;

import org.testng.annotations.Test;

public class PropTypeArrayTest
{
  /** A null member in the middle is written out of the XML, and the later members read back in their own slots. */
  @Test
  public void nullMemberKeepsLaterMembersInPlace() throws Exception
  {
    PropTypeArray type = new PropTypeArray(new PropTypeString(), 3);
    XmlPropertyValue xml = type.getXmlValueFromObject("names", new String[] { "a", null, "c" });

    Object[] back = (Object[]) type.getObjectFromXmlValue("names", xml, null);

    assertEquals(back, new Object[] { "a", null, "c" });
  }
}
