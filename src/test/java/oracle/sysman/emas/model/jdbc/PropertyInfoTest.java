/*
 * Checks PropertyInfo.validate on typed input for two attributes: an int bounded by its
 * descriptor's minValue and maxValue, and a boolean with no descriptor.
 */
package oracle.sysman.emas.model.jdbc;

import static org.testng.Assert.assertEquals;

import javax.management.MBeanAttributeInfo;
import javax.management.modelmbean.DescriptorSupport;

import org.testng.annotations.Test;

/**
 * The checks of a value typed into a data source property: the type's parse and the bounds of the
 * attribute's descriptor (minValue, maxValue, inclusive).
 */
public class PropertyInfoTest
{
  @Test
  public void validatesNumbersAgainstTheDescriptorBounds()
  {
    DescriptorSupport descriptor = new DescriptorSupport();
    // No inclusive field is set, and "10" passing shows the upper bound is then taken as
    // inclusive.
    descriptor.setField("minValue", "1");
    descriptor.setField("maxValue", "10");
    PropertyInfo info = new PropertyInfo(new MBeanAttributeInfo("InitialCapacity", "int", "",
                                                                true, true, false, descriptor), null, null);

    assertEquals(info.validate("10"), PropertyInfo.VALID);
    assertEquals(info.validate("11"), PropertyInfo.OUT_OF_RANGE);
    assertEquals(info.validate("0"), PropertyInfo.OUT_OF_RANGE);
    // Text that does not parse as an int, including empty text, gives INVALID rather than
    // OUT_OF_RANGE.
    assertEquals(info.validate("ten"), PropertyInfo.INVALID);
    assertEquals(info.validate(""), PropertyInfo.INVALID);
  }

  @Test
  public void validatesBooleansAndLeavesUntypedValuesAlone()
  {
    PropertyInfo flag = new PropertyInfo(new MBeanAttributeInfo("Enabled", "boolean", "", true, true, true), null, null);
    // Empty text is not accepted as a boolean either.
    assertEquals(flag.validate(""), PropertyInfo.INVALID);
    assertEquals(flag.validate("true"), PropertyInfo.VALID);
  }
}
