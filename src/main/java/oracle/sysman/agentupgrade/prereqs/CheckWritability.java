/*
 * Checks that a base directory can be written, printing localized messages from the resource
 * bundle and exiting with 0 for usable and 1 for not writable.
 */
package oracle.sysman.agentupgrade.prereqs;

import java.io.File;
import java.nio.file.Files;

import oracle.sysman.agentupgrade.prereqs.rsc.PrereqrscManager;

public class CheckWritability
{
  static PrereqrscManager utility = new PrereqrscManager();

  public static void main(String[] args)
  {
    if (args.length != 1) {
      System.out.println(utility.getStringFromResource("ARGUMENT_ERR"));
      return;
    }

    String basedir = args[0].trim();
    File f = new File(basedir);
    // An existing writable directory passes at once and is left untouched.
    if ((f.exists()) && (Files.isWritable(f.toPath())))
    {
      System.out.println(utility.getStringFromResource("BASEDIR_EXIST", new String[] { basedir }));
      System.exit(0);
    }

    // Otherwise, creating the directory and any missing parents is the probe: success means the
    // location is writable.
    if (f.mkdirs()) {
      System.out.println(utility.getStringFromResource("BASEDIR_WRITABLE", new String[] { basedir }));
      // Only the leaf directory is deleted here; parents created by mkdirs remain.
      if (f.delete())
        System.out.println(utility.getStringFromResource("DELETE_BASE_DIR", new String[] { basedir }));
      System.exit(0);
    } else {
      System.out.println(utility.getStringFromResource("BASEDIR_NOT_WRITABLE", new String[] { basedir }));
      System.exit(1);
    }
  }
}
