package oracle.sysman.emd.targetIntg;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Helpers of the target integration tools: messages of a resource bundle with their arguments
 * put in, and the move of a file over another.
 */
public class Util
{
  private static final ResourceBundle s_resBundle =
    ResourceBundle.getBundle(UtilMsg.class.getName(), Locale.getDefault());

  private Util()
  {
  }

  /**
   * The message of the target integration tools' own bundle.
   */
  public static String getMessage(String key, Object... args)
  {
    return getMessage(s_resBundle, key, args);
  }

  public static String getMessage(ResourceBundle bundle, String key, Object... args)
  {
    return MessageFormat.format(bundle.getString(key), args);
  }

  /**
   * Moves the file to the destination, replacing what stands there.
   */
  public static void fileRename(File from, File to) throws IOException
  {
    Files.move(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
  }
}
