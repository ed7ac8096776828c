/*
 * Stand-in for the upgrade assistant's password holder (oracle.ias.update.plan.Password), which
 * no registry serves. Its callers write a password's hex form into the response file of the
 * upgrade assistant and then clear it. The upgrade assistant (and its encryption) can't be had:
 * this stand-in's hex form is that of the password's UTF-8 bytes, which the real assistant can't
 * read. Only the members that this project's code calls, written from the callers.
 */
package oracle.ias.update.plan;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class Password
{
  private final char[] m_password;

  public Password(char[] password)
  {
    m_password = password.clone();
  }

  /** The password as hexadecimal digits, two a byte. */
  public String toHex()
  {
    byte[] bytes = new String(m_password).getBytes(StandardCharsets.UTF_8);
    StringBuilder hex = new StringBuilder(bytes.length * 2);
    for (byte b : bytes)
      hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
    Arrays.fill(bytes, (byte) 0);
    return hex.toString();
  }

  /** Overwrites the password held. */
  public void clear()
  {
    Arrays.fill(m_password, ' ');
  }
}
