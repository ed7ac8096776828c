/*
 * Writes one constant of each of four state and action types through Java serialization and reads
 * it back. The test checks that each read returns the same instance, so identity comparisons on
 * deserialized values still hold.
 */
package oracle.sysman.emSDK.swlib.component;

import static org.testng.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import oracle.sysman.emSDK.swlib.component.properties.ConfigurationStatusType;
import oracle.sysman.emSDK.swlib.storage.FileEntryStatusType;
import oracle.sysman.swlib.common.SwlibActionType;

import org.testng.annotations.Test;

public class StateTypeTest
{
  /**
   * Serializes to an in-memory buffer and reads a new object from it; closing out flushes the
   * stream before the bytes are taken.
   */
  private static Object copy(Object value) throws Exception
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectOutputStream out = new ObjectOutputStream(bytes);
    out.writeObject(value);
    out.close();
    return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
  }

  /** A serialized state or action type comes back as the very constant it was written from. */
  @Test
  public void deserializedValuesAreTheirConstants() throws Exception
  {
    // assertSame needs the very same instance; equals alone would not pass.
    assertSame(copy(StateType.ACTIVE), StateType.ACTIVE);
    assertSame(copy(ConfigurationStatusType.PARTIALLY_CONFIGURED), ConfigurationStatusType.PARTIALLY_CONFIGURED);
    assertSame(copy(FileEntryStatusType.PENDING), FileEntryStatusType.PENDING);
    assertSame(copy(SwlibActionType.CREATELIKE), SwlibActionType.CREATELIKE);
  }
}
