package oracle.sysman.db.migration.model.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The checks and conversions that the migration internal API's utilities share.
 */
public class MigrationInternalApiCommonUtil
{
  private MigrationInternalApiCommonUtil()
  {
  }

  /** Whether the string is null or blank. */
  public static boolean isNullOrEmpty(String value)
  {
    return value == null || value.trim().isEmpty();
  }

  /** Whether the collection is null or empty. */
  public static boolean isNullOrEmpty(Collection<?> values)
  {
    return values == null || values.isEmpty();
  }

  /**
   * The parts of the string between the separators, trimmed, empty parts left out; an empty list
   * for an empty string.
   */
  public static List<String> splitStringToList(String value, String separator)
  {
    List<String> parts = new ArrayList<String>();
    if (isNullOrEmpty(value))
      return parts;
    for (String part : value.split(java.util.regex.Pattern.quote(separator)))
    {
      if (!part.trim().isEmpty())
        parts.add(part.trim());
    }
    return parts;
  }
}
