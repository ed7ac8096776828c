/*
 * Checks how URNs are built, parsed and refused, using a subclass whose only type field is a GUID.
 * failureKey parses a string and returns the resource key of the UrnException it throws, or fails
 * the test if parsing succeeds. The last test looks up ResourceKey by its key text and fills
 * message arguments.
 */
package oracle.sysman.emSDK.swlib;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertSame;
import static org.testng.Assert.fail;

import java.util.Locale;

import oracle.sysman.emSDK.swlib.util.ResourceKey;

import org.testng.annotations.Test;

public class URNTest
{
  /** A URN type whose only own field is a GUID, as a category's is. */
  private static class GuidURN extends URN
  {
    GuidURN(String guid)
    {
      super(UrnRsrc.URN_CATEGORY_TYPE, new String[] {guid});
    }

    GuidURN(String[] fields) throws UrnException
    {
      super(fields);
    }

    public String getGuid()
    {
      return "";
    }
  }

  private static ResourceKey failureKey(String urn)
  {
    try
    {
      URN.fromString(urn);
    }
    catch (UrnException e)
    {
      return e.getMessageKey();
    }
    // fail throws, so the return below is reached only to satisfy the compiler.
    fail("parsed: " + urn);
    return null;
  }

  @Test
  public void newUrnJoinsCommonAndTypeFieldsAndParsesBack() throws UrnException
  {
    URN urn = new GuidURN("A1B2");
    // The common fields come first, then the type code "cat" and the GUID, all joined with ':'.
    assertEquals(urn.toString(), "oracle:defaultService:em:provisioning:1:cat:A1B2");
    // Splitting on ':' gives back the seven fields that the array constructor checks.
    URN parsed = new GuidURN(urn.toString().split(":"));
    assertSame(parsed.getUrnType(), UrnRsrc.URN_CATEGORY_TYPE);
    assertEquals(parsed, urn);
  }

  @Test
  public void malformedTextIsRefusedWithItsReason()
  {
    assertSame(failureKey(null), ProvisionRsrc.ERR_NULL_URN_STRING);
    // Three fields are too few for a URN; an unknown type code "xyz" is reported as a bad field
    // value instead.
    assertSame(failureKey("oracle:defaultService:em"), ProvisionRsrc.ERR_INVALID_URN);
    assertSame(failureKey("oracle:defaultService:em:provisioning:1:xyz:A1"),
               ProvisionRsrc.ERR_INVALID_FIELD_VALUE);
  }

  @Test
  public void fieldsOfAnotherVersionAreRefused()
  {
    try
    {
      new GuidURN("oracle:defaultService:em:provisioning:2:cat:A1".split(":"));
      fail("version 2 accepted");
    }
    catch (UrnException e)
    {
      // The message names the field and gives both the expected and the actual value.
      assertEquals(e.getMessage(),
                   "The field 'URN Version' should contain the value '1' but instead has '2'");
    }
  }

  @Test
  public void keyTextTurnsBackIntoItsKeyAndMessagesFillTheirArguments()
  {
    ResourceKey[] keys = ResourceKey.getResourceKeys("ERR_InvalidUrn");
    assertEquals(keys.length, 1);
    assertSame(keys[0], ProvisionRsrc.ERR_INVALID_URN);
    assertEquals(keys[0].localize(Locale.ENGLISH, new Object[] {"x:y"}),
                 "The URN 'x:y' is not properly formatted");
    // Unknown key text gives an empty array, not null.
    assertEquals(ResourceKey.getResourceKeys("no such key").length, 0);
  }
}
