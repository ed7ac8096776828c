package oracle.sysman.db.asm.acfs.secencr.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Builds the acfsutil command lines of ACFS security and encryption, for the host's operating
 * system: on Windows the switches are written /x, elsewhere -x.
 */
public class SecEncrUtil
{
  private static final Map<String, String> s_switches = new HashMap<String, String>();
  static
  {
    s_switches.put("SWITCH_TYPE_MOUNT_POINT", "m");
    s_switches.put("SWITCH_TYPE_SRC_MOUNT_POINT", "m");
    s_switches.put("SWITCH_TYPE_DEST_MOUNT_POINT", "M");
    s_switches.put("SWITCH_TYPE_TYPE", "t");
    s_switches.put("SWITCH_TYPE_OPTION", "o");
    s_switches.put("SWITCH_TYPE_DESC", "d");
    s_switches.put("SWITCH_TYPE_ENCR", "e");
    s_switches.put("SWITCH_TYPE_ENCR_ALGO", "a");
    s_switches.put("SWITCH_TYPE_ENCR_KEYLENGTH", "k");
    s_switches.put("SWITCH_TYPE_USER", "u");
    s_switches.put("SWITCH_TYPE_GROUP", "G");
    s_switches.put("SWITCH_TYPE_AUTH", "l");
    s_switches.put("SWITCH_TYPE_FILE", "f");
    s_switches.put("SWITCH_TYPE_RECURSIVE", "r");
    s_switches.put("SWITCH_TYPE_ADD", "a");
    s_switches.put("SWITCH_TYPE_REMOVE", "r");
  }

  private static boolean isWindows(String osType)
  {
    return osType != null && osType.toLowerCase(Locale.US).startsWith("win");
  }

  /**
   * The switch of a kind (SWITCH_TYPE_MOUNT_POINT, SWITCH_TYPE_OPTION, ...) as the host's
   * acfsutil takes it.
   *
   * @throws IllegalArgumentException for a kind that acfsutil has no switch for
   */
  public static String getCommandSwitch(String switchType, String osType)
  {
    String letter = s_switches.get(switchType);
    if (letter == null)
      throw new IllegalArgumentException("Unknown switch type " + switchType);
    return (isWindows(osType) ? "/" : "-") + letter;
  }

  /** The acfsutil program of the host. */
  public static String getAcfsutilCommand(String osType)
  {
    return isWindows(osType) ? "acfsutil.exe" : "/sbin/acfsutil";
  }

  /** The separator of the host's file paths. */
  public static String getFilePathSeparator(String osType)
  {
    return isWindows(osType) ? "\\" : "/";
  }

  /** True when the string has a character other than white space. */
  public static boolean isValidString(String s)
  {
    return s != null && s.trim().length() > 0;
  }

  /** True when the list has an element. */
  public static boolean isValidList(List<?> list)
  {
    return list != null && !list.isEmpty();
  }

  /** The value in double quotes, so that the shell passes it as one argument. */
  public static String enquoteDouble(String value)
  {
    return "\"" + (value == null ? "" : value) + "\"";
  }

  /** Each value, as its text, in double quotes. */
  public static List<String> enquoteDoubleList(List<?> values)
  {
    List<String> quoted = new ArrayList<String>();
    if (values != null)
      for (Object v : values)
        quoted.add(enquoteDouble(String.valueOf(v)));
    return quoted;
  }

  /** The values, as their texts, joined by the separator. */
  public static String listToString(List<?> values, String separator)
  {
    StringBuilder sb = new StringBuilder();
    if (values != null)
      for (int i = 0; i < values.size(); i++)
        sb.append(i > 0 ? separator : "").append(values.get(i));
    return sb.toString();
  }

  /**
   * What every command of a model runs with: the host and its credentials from the file
   * system's common data, and the target. The caller adds the command (cmd or cmdList), its
   * kind (cmdType) and the password it is fed (pwd).
   */
  public static Map<String, Object> getCommonCommandInputs(SecEncrModel model)
  {
    Map<String, Object> inputs = new HashMap<String, Object>();
    SecEncrCommonData data = model.getCommonData();
    inputs.put("targetName", model.getTargetName());
    inputs.put("targetType", model.getTargetType());
    inputs.put("osType", model.getOsType());
    if (data != null)
    {
      inputs.put("hostName", data.getHostName());
      inputs.put("hostUsername", data.getHostUsername());
      inputs.put("hostPassword", data.getHostPassword());
      inputs.put("hostCredGuid", data.getHostCredGuid());
    }
    return inputs;
  }

  /**
   * A new, unsaved reference to host credentials of the user name and password of the model's
   * common data, for its host.
   */
  public static EMCredentialReference createCredentialReferenceForNewCreds(SecEncrModel model)
    throws EMCredentialException
  {
    SecEncrCommonData data = model.getCommonData();
    EMCredentialInfo info = EMCredentialObjectFactory.createCredentialInfo();
    if (isValidString(data.getHostName()))
    {
      info.setTargetName(data.getHostName());
      info.setTargetType("host");
    }
    HostCreds cred = HostCreds.createHostCreds(data.getHostUsername(), data.getHostPassword());
    return EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(cred, info, null,
      EMCredentialObjectFactory.createDefaultActivity());
  }

  /** Saves the credential of the reference in the repository's credential store. */
  public static void saveCredential(EMCredentialReference credRef)
    throws EMCredentialException, SQLException
  {
    Connection conn = EMSecurityContext.getConnection();
    EMSecurityContext.getCredentialService().saveCredentialReference(conn, credRef);
    conn.commit();
  }
}
