/*
 * Checks two conversions of the REST value descriptor utilities. Flags set explicitly to false
 * must survive the conversion to a ValueDescriptor. For a vector of vectors, the user's subvalues
 * must be read into one nested holder whose Integer values come out as strings.
 */
package oracle.sysman.cfw.cloudapi.utils;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;

import java.util.Arrays;
import java.util.List;

import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueType;

import org.testng.annotations.Test;

public class RestValueDescriptorUtilsTest
{
  /** A client's explicit false for required and secret stays false. */
  @Test
  public void explicitFalseFlagsStayFalse()
  {
    RestValueDescriptor rvd = new RestValueDescriptor();
    rvd.setName("port");
    rvd.setType("STRING");
    // Boolean.FALSE rather than null is the case under test, since here the client set the flags
    // explicitly.
    rvd.setRequired(Boolean.FALSE);
    rvd.setSecret(Boolean.FALSE);
    ValueDescriptor vd = RestValueDescriptorUtils.getValueDescriptor(rvd);
    assertFalse(vd.isRequired());
    assertFalse(vd.isSecret());
  }

  /** A vector of vectors takes the user's subvalues; their numeric values become strings. */
  @Test
  public void vectorOfVectorsReadsSubvalues()
  {
    RestValueDescriptor ports = new RestValueDescriptor();
    ports.setName("ports");
    ports.setValues(Arrays.<Object>asList(Integer.valueOf(80), Integer.valueOf(443)));
    RestValueDescriptor input = new RestValueDescriptor();
    input.setSubvalues(Arrays.asList(ports));
    // Both ValueType arguments are VECTOR, which makes this the vector-of-vectors case.
    ValueDescriptor vd = new ValueDescriptor("listeners", "", false, false, null, ValueType.VECTOR, ValueType.VECTOR);

    List<?> values = (List<?>) RestValueDescriptorUtils.getValueHolder(vd, input).getValue();
    assertEquals(values.size(), 1);
    // One subvalue gives one holder, and its values 80 and 443 come back as the strings "80" and
    // "443".
    assertEquals(((ValueHolder) values.get(0)).getValue(), Arrays.asList("80", "443"));
  }
}
