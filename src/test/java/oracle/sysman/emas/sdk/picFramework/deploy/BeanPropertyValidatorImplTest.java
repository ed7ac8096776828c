/*
 * Checks that the validator a DeployBean hands out for a named property judges number text by the
 * Java type of that property's setter. The same text passes for a long property and fails for an
 * int one, and Settings supplies one property of each type.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import static org.testng.Assert.assertEquals;

import java.util.Locale;

import org.testng.annotations.Test;

/** The check of a deployment bean's number property against the range of its own type. */
public class BeanPropertyValidatorImplTest
{
  public static class Settings
  {
    private long maxBytes;
    private int retries;

    public long getMaxBytes() { return maxBytes; }
    public void setMaxBytes(long maxBytes) { this.maxBytes = maxBytes; }
    public int getRetries() { return retries; }
    public void setRetries(int retries) { this.retries = retries; }
  }

  @Test
  public void longPropertyTakesValuesBeyondTheIntRange() throws Exception
  {
    DeployBean bean = new DeployBean(new Settings());
    // 3000000000 is above Integer.MAX_VALUE (2147483647) but fits in a long, so only the
    // property's type can decide the two opposite outcomes.
    assertEquals(bean.getPropertyValidator("maxBytes").validate("3000000000", new StringBuffer(), Locale.US),
                 BeanPropertyValidator.VALID);
    assertEquals(bean.getPropertyValidator("retries").validate("3000000000", new StringBuffer(), Locale.US),
                 BeanPropertyValidator.INVALID);
  }
}
