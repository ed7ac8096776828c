/*
 * Builds a temporary web root with three empty help jars and an ohwconfig.xml template, runs
 * BuildMasterHelpSet.main on it, and compares the rewritten file byte for byte.
 */
package oracle.sysman.emSDK.util.help;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;

public class BuildMasterHelpSetTest
{
  /**
   * The program rewrites online_help/ohwconfig.xml below the root it is given: each locale's
   * books are the help set jars found, in its language where there is one, else in English,
   * the database's table of contents first.
   */
  @Test
  public void mainWritesTheBooksOfEachLocale() throws Exception
  {
    Path root = Files.createTempDirectory("webapp");
    Path help = root.resolve("online_help");
    // The jars only need to exist, so they are left empty. apch has an English and a French jar.
    // db_toc has only an English jar, so French must fall back to it.
    for (String jar : new String[] { "apch/apch_help.jar", "apch/apch_help_fr.jar", "db_toc/db_toc_help.jar" })
    {
      Files.createDirectories(help.resolve(jar).getParent());
      Files.createFile(help.resolve(jar));
    }
    // The en books are empty. The fr books hold a stale helpSet that the run must replace, not
    // keep.
    String template = "<ohwConfig>\n  <locales>\n"
      + "    <locale language=\"en\">\n      <books>\n      </books>\n    </locale>\n"
      + "    <locale language=\"fr\">\n      <books>\n        <helpSet id=\"old\"/>\n      </books>\n    </locale>\n"
      + "  </locales>\n</ohwConfig>\n";
    Files.write(help.resolve("ohwconfig.xml"), template.getBytes(StandardCharsets.UTF_8));

    BuildMasterHelpSet.main(new String[] { root.toString() });

    // %1$s is db_toc's locale suffix and %2$s is apch's. French is formatted with "" for db_toc,
    // because it has no _fr jar, and "_fr" for apch, which gives id apch_fr and jar
    // apch_help_fr.jar.
    String books = "      <books>\n"
      + "        <helpSet id=\"db_toc%1$s\" jar=\"db_toc/db_toc_help.jar\" location=\"db_toc.hs\"/>\n"
      + "        <helpSet id=\"apch%2$s\" jar=\"apch/apch_help%2$s.jar\" location=\"apch.hs\"/>\n"
      + "      </books>\n";
    assertEquals(new String(Files.readAllBytes(help.resolve("ohwconfig.xml")), StandardCharsets.UTF_8),
                 "<ohwConfig>\n  <locales>\n"
                 + "    <locale language=\"en\">\n" + String.format(books, "", "") + "    </locale>\n"
                 + "    <locale language=\"fr\">\n" + String.format(books, "", "_fr") + "    </locale>\n"
                 + "  </locales>\n</ohwConfig>\n");
    // The rewrite must leave no .bak copy next to the config.
    assertFalse(new File(help.toFile(), "ohwconfig.xml.bak").exists());
  }
}
