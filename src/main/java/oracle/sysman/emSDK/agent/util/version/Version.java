package oracle.sysman.emSDK.agent.util.version;

/**
 * A dotted version such as 13.5.0.0.0; versions compare part by part as numbers, and missing
 * trailing parts count as 0.
 */
public class Version implements Comparable<Version>
{
  /**
   * Raised for text that is not a dotted version.
   */
  public static class IllegalVersionSpecification extends Exception
  {
    public IllegalVersionSpecification(String message)
    {
      super(message);
    }
  }

  private final int[] parts;

  public Version(String text) throws IllegalVersionSpecification
  {
    if (text == null || !text.trim().matches("\\d+(\\.\\d+)*"))
      throw new IllegalVersionSpecification("not a version: " + text);
    String[] s = text.trim().split("\\.");
    parts = new int[s.length];
    for (int i = 0; i < s.length; i++)
    {
      try
      {
        parts[i] = Integer.parseInt(s[i]);
      }
      catch (NumberFormatException x)
      {
        throw new IllegalVersionSpecification("not a version: " + text);
      }
    }
  }

  public int compareTo(Version other)
  {
    for (int i = 0; i < Math.max(parts.length, other.parts.length); i++)
    {
      int a = i < parts.length ? parts[i] : 0;
      int b = i < other.parts.length ? other.parts[i] : 0;
      if (a != b)
        return Integer.compare(a, b);
    }
    return 0;
  }
}
