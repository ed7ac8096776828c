package oracle.sysman.emInternalSDK.core.patch.emcli;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.core.patch.common.Option;

/**
 * Helpers of the patching command line: the transformers of a plan's deployment options write
 * them as the lines of a properties text, one "name=value" a line, and read the user's edited
 * properties back, checking each value before the option takes it.
 */
public class PatchCLIUtils
{
  private static final String PROP_NAME_PREFIX = "deploymentOptions.";

  public static void appendProperty(StringBuilder strBuilder, String propName, String propValue)
    throws PatchCLIException
  {
    strBuilder.append(propName).append('=').append(propValue == null ? "" : propValue).append('\n');
  }

  /**
   * The message of that ID in the resource bundle class msgClass for the locale (the default
   * locale when null), with the arguments filled into its {0}, {1} ... slots.
   */
  public static String getString(String msgClass, String msgID, Object[] args, Locale locale)
  {
    Locale loc = (locale == null) ? Locale.getDefault() : locale;
    String msg = ResourceBundle.getBundle(msgClass, loc).getString(msgID);
    if (args == null || args.length == 0)
      return msg;
    return new MessageFormat(msg, loc).format(args);
  }

  /** Whether the value is written as XML: after trimming, it opens with '<' and ends with '>'. */
  public static boolean isXMLString(String value)
  {
    if (value == null)
      return false;
    String trimmed = value.trim();
    return trimmed.startsWith("<") && trimmed.endsWith(">");
  }

  /** The property of the option, when given, must hold a value that is not blank. */
  public static void parseDeploymentOptionThatHasNonEmptyValue(String optionName, Option option,
                                                               Map<String, String> properties)
    throws PatchCLIException
  {
    String propName = PROP_NAME_PREFIX + optionName;
    if (!properties.containsKey(propName))
      return;
    String propValue = properties.get(propName);
    if (propValue == null || propValue.trim().isEmpty())
    {
      Object[] args = new Object[] { propName, propValue };
      throw new PatchCLIException(PatchCLIError.valueOf(PatchCLIError.CoreErrorCode.PROPERTY_VALUE_ERROR,
                                                        "PROPERTY_VALUE_ERROR", args, "PROPERTY_VALUE_CAUSE", args,
                                                        "PROPERTY_VALUE_ACTION_WITHOUT_RECOMMEND",
                                                        new Object[] { propName }));
    }
    option.setValue(propValue.trim());
  }

  /** The property of the option, when given, must be "true" or "false". */
  public static void parseDeploymentOptionThatHasBooleanValue(String optionName, Option option,
                                                              Map<String, String> properties)
    throws PatchCLIException
  {
    parseDeploymentOptionThatHasFixedSetOfValue(optionName, false, new String[] { "true", "false" }, option,
                                                properties);
  }

  /** The property of the option, when given, must be one of the values. */
  public static void parseDeploymentOptionThatHasFixedSetOfValue(String optionName, String[] values, Option option,
                                                                 Map<String, String> properties)
    throws PatchCLIException
  {
    parseDeploymentOptionThatHasFixedSetOfValue(optionName, false, values, option, properties);
  }

  /**
   * The property of the option, when given, must be one of the values; with allowEmpty, an empty
   * value is taken too, as the properties text writes an option that has none.
   */
  public static void parseDeploymentOptionThatHasFixedSetOfValue(String optionName, boolean allowEmpty,
                                                                 String[] values, Option option,
                                                                 Map<String, String> properties)
    throws PatchCLIException
  {
    String propName = PROP_NAME_PREFIX + optionName;
    if (!properties.containsKey(propName))
      return;
    String propValue = properties.get(propName);
    String value = (propValue == null) ? "" : propValue.trim();
    if (value.isEmpty() ? allowEmpty : Arrays.asList(values).contains(value))
    {
      option.setValue(value);
      return;
    }
    PatchCLIError cliError =
      PatchCLIError.valueOf(PatchCLIError.CoreErrorCode.PROPERTY_VALUE_ERROR, new Object[] { propName, propValue },
                            new Object[] { propName, propValue },
                            new Object[] { propName, String.join(", ", values) });
    throw new PatchCLIException(cliError);
  }
}
