package oracle.sysman.emInternalSDK.core.patch.emcli;

/**
 * Helpers of the patching command line: the transformers of a plan's deployment options write
 * them as the lines of a properties text, one "name=value" a line.
 */
public class PatchCLIUtils
{
  public static void appendProperty(StringBuilder strBuilder, String propName, String propValue)
  {
    strBuilder.append(propName).append('=').append(propValue == null ? "" : propValue).append('\n');
  }
}
