package oracle.sysman.core.gccompliance.model.backend.parse;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import oracle.sysman.core.gccompliance.model.backend.parse.standardGroup.CsgImport;
import oracle.sysman.core.gccompliance.model.backend.selfupdate.ComplianceContentApplyImpl;

/**
 * Reads a compliance content archive (a zip of compliance XML files) into the library on one
 * connection: the files named in the archive's order.xml first, in that order, then the other XML
 * files by name, each through CsgImport.
 */
public class ImportHandler
{
  private final Connection conn;

  public ImportHandler(Connection conn)
  {
    this.conn = conn;
  }

  /**
   * A self update imports with the privilege check bypassed, as the self update's own apply does.
   */
  public void process(boolean overwrite, InputStream is, boolean isSystem, String pluginID,
                      boolean isSelfUpdate) throws Exception
  {
    Path dir = Files.createTempDirectory("gccompliance");
    try
    {
      ComplianceContentApplyImpl.uncompress(is, dir.toString());
      Set<String> names = new LinkedHashSet<String>();
      List<String> ordered = ComplianceContentApplyImpl.parseOrderXmlFile(dir.toFile());
      if (ordered != null)
        names.addAll(ordered);
      String[] files = dir.toFile().list();
      Arrays.sort(files);
      names.addAll(Arrays.asList(files));
      CsgImport csgImport = new CsgImport(isSelfUpdate);
      for (String name : names)
      {
        File file = new File(dir.toFile(), name);
        if (name.endsWith(ComplianceContentApplyImpl.XML_EXTENSION)
            && !name.equals(ComplianceContentApplyImpl.ORDER_XML_FILE) && file.isFile())
          csgImport.doImport(conn, overwrite, file, isSystem, pluginID);
      }
    }
    finally
    {
      try (Stream<Path> paths = Files.walk(dir))
      {
        paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
      }
    }
  }
}
