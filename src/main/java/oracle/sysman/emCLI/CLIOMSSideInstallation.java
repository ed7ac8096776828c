/*
 * Manages extension jar files in the omssideext or clientsideext subdirectory of an EM CLI home.
 * The install and patch methods ensure that subdirectory exists and then copy each named archive
 * from its URL into it, with patch allowing existing files to be replaced. The uninstall methods
 * delete the named jars. main maps command-line arguments onto these calls, taking the home as
 * sysman/emcli under a given directory.
 */
package oracle.sysman.emCLI;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CLIOMSSideInstallation
{
  /**
   * Root of the install; the extension subdirectory is resolved under it again on every call.
   */
  private File home;

  public CLIOMSSideInstallation(File home)
  {
    this.home = home;
  }

  public File getHome()
  {
    return this.home;
  }

  public void installOMSSideExtensions(Map archivesXName)
    throws IOException
  {
    File targetFile = getHome();
    targetFile = new File(targetFile, "omssideext");
    // The result of mkdir is not checked; the isDirectory test below catches both a failed create
    // and a plain file holding that name, and throws an IOException carrying the path.
    if (!targetFile.exists())
      targetFile.mkdir();
    if (!targetFile.isDirectory()) {
      throw new IOException(targetFile.toString());
    }
    installArchives(targetFile, archivesXName, false);
  }

  public void installClientSideExtensions(Map archivesXName)
    throws IOException
  {
    File targetFile = getHome();
    targetFile = new File(targetFile, "clientsideext");
    if (!targetFile.exists())
      targetFile.mkdir();
    if (!targetFile.isDirectory()) {
      throw new IOException(targetFile.toString());
    }
    installArchives(targetFile, archivesXName, false);
  }

  public void patchOMSSideExtensions(Map archivesXName)
    throws IOException
  {
    File targetFile = getHome();
    targetFile = new File(targetFile, "omssideext");
    if (!targetFile.exists())
      targetFile.mkdir();
    if (!targetFile.isDirectory()) {
      throw new IOException(targetFile.toString());
    }
    installArchives(targetFile, archivesXName, true);
  }

  public void patchClientSideExtensions(Map archivesXName)
    throws IOException
  {
    File targetFile = getHome();
    targetFile = new File(targetFile, "clientsideext");
    if (!targetFile.exists())
      targetFile.mkdir();
    if (!targetFile.isDirectory()) {
      throw new IOException(targetFile.toString());
    }
    installArchives(targetFile, archivesXName, true);
  }

  public void uninstallOMSSideExtensions(Set archives)
    throws IOException
  {
    File targetFile = getHome();
    targetFile = new File(targetFile, "omssideext");
    // The directory is created even for an uninstall, so an empty directory can appear where none
    // existed.
    if (!targetFile.exists())
      targetFile.mkdir();
    if (!targetFile.isDirectory()) {
      throw new IOException(targetFile.toString());
    }
    uninstallArchives(targetFile, archives);
  }

  public void uninstallClientSideExtensions(Set archives)
    throws IOException
  {
    File targetFile = getHome();
    targetFile = new File(targetFile, "clientsideext");
    if (!targetFile.exists())
      targetFile.mkdir();
    if (!targetFile.isDirectory()) {
      throw new IOException(targetFile.toString());
    }
    uninstallArchives(targetFile, archives);
  }

  /**
   * archivesXName maps String archive names to URLs, taken in the map's iteration order; a failure
   * partway leaves the jars already copied in place.
   */
  private void installArchives(File dir, Map archivesXName, boolean overwrite) throws IOException {
    Iterator iter = archivesXName.entrySet().iterator();
    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry)iter.next();
      String name = (String)entry.getKey();
      // The suffix is added only when missing: "tools" and "tools.jar" both give tools.jar, so two
      // such keys target one file.
      if (!name.endsWith(".jar"))
        name = name + ".jar";
      File targetFile = new File(dir, name);
      // Without overwrite, any existing file stops the whole run at this entry.
      if ((!overwrite) && (targetFile.exists())) {
        throw new IOException("file naming conflict: " + name);
      }

      URL url = (URL)entry.getValue();

      // The source is opened before the target file; if creating the target fails, the source is
      // closed before rethrowing.
      BufferedInputStream in = new BufferedInputStream(url.openStream());
      BufferedOutputStream out;
      try {
        out = new BufferedOutputStream(new FileOutputStream(targetFile));
      }
      catch (IOException e) {
        in.close();
        throw e;
      }

      // Both streams are handed to StreamUtility.pipeAndClose; nothing here closes them
      // afterwards.
      StreamUtility.pipeAndClose(in, out);
    }
  }

  private void uninstallArchives(File dir, Set archives) throws IOException {
    Iterator iter = archives.iterator();
    while (iter.hasNext()) {
      String archive = (String)iter.next();
      if (!archive.endsWith(".jar"))
        archive = archive + ".jar";
      File targetFile = new File(dir, archive);

      // A name with no file is skipped, so uninstalling twice is not an error.
      if (!targetFile.exists())
      {
        continue;
      }

      if (targetFile.isDirectory()) {
        throw new IOException("archive is directory: " + targetFile);
      }

      // Stops at the first failed delete; archives deleted before it stay deleted.
      if (!targetFile.delete()) {
        throw new IOException("failed deleting archive: " + targetFile);
      }
    }
  }

  public static File getEMCLIOMSSideHome(File oracleHome)
  {
    // For an oracleHome of oh this yields oh/sysman/emcli.
    File home = new File(oracleHome, "sysman");
    home = new File(home, "emcli");

    return home;
  }

  public static void main(String[] args)
    throws IOException
  {
    // Arguments are directive, extension type (oms or client), base directory, then archives; with
    // no arguments, or a known directive and fewer than three, indexing into args fails.
    String directive = args[0];

    if ((directive.equals("install")) || (directive.equals("patch")))
    {
      String exttype = args[1];
      File home = getEMCLIOMSSideHome(new File(args[2]));
      CLIOMSSideInstallation install = new CLIOMSSideInstallation(home);
      // A repeated archive name keeps only its last URL; for example install client oh tools <url>
      // writes to oh/sysman/emcli/clientsideext/tools.jar.
      HashMap map = new HashMap();
      // remaining arguments are pairs of archive name and archive URL
      for (int i = 3; i < args.length; i += 2) {
        // An odd count of trailing arguments makes args[i + 1] out of range. A pair whose URL is
        // malformed stops the run with a MalformedURLException.
        map.put(args[i], new URL(args[(i + 1)]));
      }
      if (directive.equals("install")) {
        if (exttype.equals("oms"))
          install.installOMSSideExtensions(map);
        else if (exttype.equals("client")) {
          install.installClientSideExtensions(map);
        }
        else
          throw new UnsupportedOperationException("unknown extension type: " + exttype);
      }
      else if (directive.equals("patch")) {
        if (exttype.equals("oms"))
          install.patchOMSSideExtensions(map);
        else if (exttype.equals("client")) {
          install.patchClientSideExtensions(map);
        }
        else
          throw new UnsupportedOperationException("unknown extension type: " + exttype);
      }
    }
    else if (directive.equals("uninstall"))
    {
      String exttype = args[1];
      File home = getEMCLIOMSSideHome(new File(args[2]));
      CLIOMSSideInstallation install = new CLIOMSSideInstallation(home);
      // Uninstall takes bare archive names after the base directory; duplicates collapse in the
      // set.
      HashSet set = new HashSet();
      for (int i = 3; i < args.length; i++) {
        set.add(args[i]);
      }
      if (exttype.equals("oms"))
        install.uninstallOMSSideExtensions(set);
      else if (exttype.equals("client"))
        install.uninstallClientSideExtensions(set);
      else
        throw new UnsupportedOperationException("unknown extension type: " + exttype);
    }
    else
    {
      // Directive matching is case-sensitive, so "Install" lands here.
      throw new UnsupportedOperationException("unknown directive: " + directive);
    }
  }
}
