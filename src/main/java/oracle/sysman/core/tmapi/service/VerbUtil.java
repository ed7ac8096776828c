package oracle.sysman.core.tmapi.service;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.tmapi.model.NameTypePair;
import oracle.sysman.core.tmapi.model.NameValuePair;
import oracle.sysman.emSDK.emCLI.CommandBuilder;

/**
 * Joins the targets API's values into the single arguments of the command-line verbs it runs
 * (add_target, modify_target, ...), with separators that occur in none of the values; the
 * separators are searched as the credential API's VerbUtil does, and a value that leaves none
 * free is a bad request (ApiException).
 */
public class VerbUtil
{
  /** Separators (up to num) that occur in none of the elements. */
  public static String findSeparators(Collection<String> elements, int num)
  {
    return oracle.sysman.core.sec.cred.service.VerbUtil.findSeparators(elements, num);
  }

  /** A separator and a sub-separator for joining the name-value pairs ("n1:v1;n2:v2"). */
  public static String findSeparatorsNVPair(List<NameValuePair> pairs)
  {
    List<String> elements = new ArrayList<String>();
    for (NameValuePair pair : pairs)
    {
      elements.add(pair.getName());
      elements.add(pair.getValue());
    }
    return findSeparators(elements, 2);
  }

  /**
   * Adds the map as parameter paramName ("k1:v1;k2:v2"), with its separators as parameters
   * "separator" and "subseparator" ("paramName=;").
   */
  public static void addSeparated(CommandBuilder command, String paramName, Map<String, String> map)
    throws ApiException
  {
    addSeparated(command, paramName, map, null);
  }

  /**
   * Adds the map as parameter paramName; with hardCodedSeparators (a separator and a
   * sub-separator that the verb knows) no separator parameters are passed.
   */
  public static void addSeparated(CommandBuilder command, String paramName, Map<String, String> map,
                                  String hardCodedSeparators)
    throws ApiException
  {
    if (map == null || map.isEmpty())
    {
      return;
    }
    List<String[]> pairs = new ArrayList<String[]>();
    for (Map.Entry<String, String> entry : map.entrySet())
    {
      pairs.add(new String[] { entry.getKey(), entry.getValue() });
    }
    addPairs(command, paramName, pairs, hardCodedSeparators);
  }

  /**
   * Adds the values as parameter paramName ("v1;v2"), with its separator as parameter
   * "separator" ("paramName=;"); nothing when there are none.
   */
  public static void addSeparated(CommandBuilder command, String paramName, Collection<String> values)
    throws ApiException
  {
    if (values == null || values.isEmpty())
    {
      return;
    }
    String separator = findSeparators(values, 1);
    if (separator.length() != 1)
    {
      throw new ApiException(ErrorCode.InvalidParameter, "PROCESSING_ERROR");
    }
    command.pass(paramName, String.join(separator, values));
    command.pass("separator", paramName + "=" + separator);
  }

  /** Adds the targets as parameter paramName, each as its name and type ("n1:t1;n2:t2"). */
  public static void addSeparated(CommandBuilder command, String paramName, List<NameTypePair> targets)
    throws ApiException
  {
    if (targets == null || targets.isEmpty())
    {
      return;
    }
    List<String[]> pairs = new ArrayList<String[]>();
    for (NameTypePair target : targets)
    {
      pairs.add(new String[] { target.getName(), target.getType() });
    }
    addPairs(command, paramName, pairs, null);
  }

  private static void addPairs(CommandBuilder command, String paramName, List<String[]> pairs,
                               String hardCodedSeparators)
    throws ApiException
  {
    String separators = hardCodedSeparators;
    if (separators == null)
    {
      List<String> elements = new ArrayList<String>();
      for (String[] pair : pairs)
      {
        elements.add(pair[0]);
        elements.add(pair[1]);
      }
      separators = findSeparators(elements, 2);
    }
    if (separators.length() != 2)
    {
      throw new ApiException(ErrorCode.InvalidParameter, "PROCESSING_ERROR");
    }
    String separator = separators.substring(0, 1);
    String subSeparator = separators.substring(1);
    StringBuilder builder = new StringBuilder();
    String sep = "";
    for (String[] pair : pairs)
    {
      builder.append(sep).append(pair[0]).append(subSeparator).append(pair[1]);
      sep = separator;
    }
    command.pass(paramName, builder.toString());
    if (hardCodedSeparators == null)
    {
      command.pass("separator", paramName + "=" + separator);
      command.pass("subseparator", paramName + "=" + subSeparator);
    }
  }
}
