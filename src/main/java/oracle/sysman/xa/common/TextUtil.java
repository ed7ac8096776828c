package oracle.sysman.xa.common;

/**
 * Text helpers of the engineered systems' pages.
 */
public class TextUtil
{
  /** Whether the text is null or has no characters. */
  public static boolean isNullOrEmpty(String text)
  {
    return text == null || text.length() == 0;
  }
}
