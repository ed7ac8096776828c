/*
 * Eleven attribute infos are built in unsorted order, sorted through JMXUtil with the element
 * class given, and every position of the result is checked by name.
 */
package oracle.sysman.emas.model.browser;

import static org.testng.Assert.assertEquals;

import javax.management.MBeanAttributeInfo;

import org.testng.annotations.Test;

/**
 * The MBean browser lists an MBean's features sorted by name, whatever their number.
 */
public class JMXUtilTest
{
  @Test
  public void sortingKeepsEveryAttribute()
  {
    // Eleven names, with "Size1" placed ahead of "Size", so the sort has to put the shorter of two
    // names sharing a prefix first.
    String[] names = { "Size1", "A", "B", "C", "D", "E", "F", "G", "H", "I", "Size" };
    MBeanAttributeInfo[] infos = new MBeanAttributeInfo[names.length];
    for (int i = 0; i < names.length; i++)
    {
      infos[i] = new MBeanAttributeInfo(names[i], "int", "", true, false, false);
    }

    MBeanAttributeInfo[] sorted =
      (MBeanAttributeInfo[]) JMXUtil.sortMBeanFeatureInfos(infos, MBeanAttributeInfo.class);

    // Plain string order: "Size" comes before "Size1" because it is a prefix of it.
    String[] expected = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "Size", "Size1" };
    for (int i = 0; i < expected.length; i++)
    {
      assertEquals(sorted[i].getName(), expected[i]);
    }
  }
}
