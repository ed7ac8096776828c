package oracle.sysman.emd.targetIntg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Properties;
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

  /**
   * The properties of the file.
   */
  public static Properties loadPropsFromFile(File file) throws IOException
  {
    Properties props = new Properties();
    try (InputStream in = new FileInputStream(file))
    {
      props.load(in);
    }
    return props;
  }

  /**
   * Writes the properties into the file, replacing it.
   */
  public static void storePropsToFile(File file, Properties props) throws IOException
  {
    try (OutputStream out = new FileOutputStream(file))
    {
      props.store(out, null);
    }
  }
}
