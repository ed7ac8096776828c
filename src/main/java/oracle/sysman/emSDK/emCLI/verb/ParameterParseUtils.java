package oracle.sysman.emSDK.emCLI.verb;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.emCLI.CommandOptions;

/**
 * Parses the name:value pairs of verb parameters such as -input_file="tag:file.txt".
 */
public class ParameterParseUtils extends ParseUtils
{
  public ParameterParseUtils(PrintStream err, ResourceBundle rb)
  {
    super(err, rb);
  }

  public ParameterParseUtils(PrintStream err, ResourceBundle rb, CommandOptions opt)
  {
    super(err, rb, opt);
  }

  /**
   * Parses "name:value" pairs separated by ";" into a list of
   * NVPair. A bad pair is reported and left out of the list. A null value gives an empty list.
   */
  public ArrayList parsePairList(String optionName, String value)
  {
    ArrayList pairs = new ArrayList();
    if (value == null)
      return pairs;
    String separator = CommandOptions.NVPAIR_SEPARATOR;
    for (String item : value.split(java.util.regex.Pattern.quote(separator)))
    {
      if (item.length() == 0)
        continue;
      try
      {
        pairs.add(getNVPair(item));
      }
      catch (IllegalArgumentException e)
      {
        handleParseError("CLI-10091", new Object[] { optionName, item, e.getMessage() });
      }
    }
    return pairs;
  }
}
