/*
 * Stand-in for the desktop UI toolkit's StringUtils (oracle.bali.share.nls): reads the mnemonic
 * that an '&' marks in a label's text ("&Next" shows "Next" with N as mnemonic; "&&" is a
 * literal '&').
 */
package oracle.bali.share.nls;

import java.awt.event.KeyEvent;

public class StringUtils
{
  public static String stripMnemonic(String text)
  {
    if (text == null)
      return null;
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      if (c == '&' && i + 1 < text.length())
      {
        i++;
        c = text.charAt(i);
      }
      sb.append(c);
    }
    return sb.toString();
  }

  /**
   * The index of the mnemonic in the stripped text, or -1.
   */
  public static int getMnemonicIndex(String text)
  {
    if (text == null)
      return -1;
    int removed = 0;
    for (int i = 0; i < text.length() - 1; i++)
    {
      if (text.charAt(i) == '&')
      {
        if (text.charAt(i + 1) != '&')
          return i - removed;
        removed++;
        i++;
      }
    }
    return -1;
  }

  /**
   * The key code of the mnemonic, or 0 when there is none.
   */
  public static int getMnemonicKeyCode(String text)
  {
    int index = getMnemonicIndex(text);
    if (index < 0)
      return 0;
    return KeyEvent.getExtendedKeyCodeForChar(Character.toUpperCase(stripMnemonic(text).charAt(index)));
  }
}
