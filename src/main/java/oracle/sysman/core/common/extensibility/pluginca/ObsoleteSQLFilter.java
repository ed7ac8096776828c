package oracle.sysman.core.common.extensibility.pluginca;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.common.extensibility.metadata.EMMetadataServiceUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Finds obsolete generated SQL files of plugins and truncates them.
 */

public class ObsoleteSQLFilter
{
  private static final Logger logger = Logger.getLogger(ObsoleteSQLFilter.class.getName());

  /**
   * Return the files to be removed
   * @param sqlRoot
   * @param tag
   * @param pluginId
   * @param obsoleteSQLsForPlugins
   * @return list of obsolete files for the current plugin
   */
  public List<File> getObsoleteSQLFilesLocations(File sqlRoot, String tag, String pluginId,
                                                 Map<String, List<String>> obsoleteSQLsForPlugins) {

    List<File> foundFiles = new ArrayList<>();
    File mrsSqlDir = EMMetadataServiceUtil.getMdsGeneratedSqlDirectory(sqlRoot, tag);
    // The leading separator makes no difference here: new File(parent, child) still resolves
    // "latest" under the generated SQL directory.
    mrsSqlDir = new File(mrsSqlDir, File.separator + "latest");

    if (mrsSqlDir.exists()) {
      List<String> obsoleteFiles = obsoleteSQLsForPlugins.get(pluginId);
      if (obsoleteFiles != null) {
        // Matching is by substring on the file name, so a short entry can match more files than
        // intended, and a file matched by two entries is listed twice.
        for (String obsoletefile : obsoleteFiles) {
          try {
            // Get all files whose name contains obsoletefile
            Files.walk(mrsSqlDir.toPath())
                .filter(filePath -> Files.isRegularFile(filePath) &&
                                    filePath.getFileName().toString().contains(obsoletefile))
                .forEach(filePath -> foundFiles.add(filePath.toFile()));
          } catch (IOException e) {
            logger.fine("Error when looking for obsolete files " + e.getMessage());
          }
        }
      }

    }

    return foundFiles;
  }

  /**
   * Replaces the obsolete files with files holding only their first line rather than removing them
   * @param foundFiles
   */
  public void removeObsoleteSQLFiles(List<File> foundFiles) {
    logger.fine("Found files to remove: ");
    if (LangUtil.isEmpty(foundFiles)) {
      return;
    }
    foundFiles.forEach(file -> {
      final String obsoleteSQLPath = file.getAbsolutePath();
      logger.fine("Replacing file " + obsoleteSQLPath + " with empty one");

      // clear file's content
      try (BufferedReader br = new BufferedReader(new FileReader(obsoleteSQLPath))) {
        String line = br.readLine();

        // Only if file is not empty
        if (!LangUtil.isEmpty(line)) {
          // Keep only the first line
          String tmpPath = file.getParentFile().getAbsolutePath() + File.separator + file.getName() + ".new";
          File newFile = new File(tmpPath);
          try (FileWriter fw = new FileWriter(newFile)) {
            // The original line terminator is not written, so the rewritten file holds one line
            // with no newline.
            fw.write(line);
          }
          file.delete();
          newFile.renameTo(new File(obsoleteSQLPath));
        }
      } catch (IOException e) {
        logger.fine("Error when reading file " + obsoleteSQLPath);
      }
    });
  }

  /**
   * Returning the list of obsolete SQLs divided by plugin
   * @param obsoleteTargetTypesFile File where obsolete files definitions are
   * @return list of obsolete files for each plugin
   */
  public static Map<String, List<String>> getObsoleteSQLsForPlugins(File obsoleteTargetTypesFile) {
    Map<String, List<String>> obsoleteSQLsForPlugins = new HashMap<>();
    String filePath = obsoleteTargetTypesFile.getAbsolutePath();
    try {
      if (obsoleteTargetTypesFile.exists()) {
        try (Reader inputReader = new FileReader(obsoleteTargetTypesFile);
             BufferedReader reader = new BufferedReader(inputReader)) {
          String currentLine;
          // Each line has the form "pluginId:fileNamePart", for example "abc:foo" adds "foo" to
          // the list for "abc". Lines with no colon or with more than one are skipped.
          while ((currentLine = reader.readLine()) != null) {
            // Bypassing comments
            if (!currentLine.startsWith("#")) {
              String[] parts = currentLine.trim().split(":");
              if (!LangUtil.isEmpty(parts) && parts.length == 2) {
                List<String> obsoleteFiles = obsoleteSQLsForPlugins.get(parts[0]);
                // The list for a plugin id is created when the id is first seen, and later lines
                // with the same id append to it.
                if (LangUtil.isEmpty(obsoleteFiles)) {
                  obsoleteFiles = new ArrayList<>();
                }
                obsoleteFiles.add(parts[1]);
                obsoleteSQLsForPlugins.put(parts[0], obsoleteFiles);
                logger.fine("Adding obsolete file " + parts[1] + " for plugin " + parts[0]);
              }
            }
          }
        } catch (Exception e) {
          logger.fine(filePath + " read failed: " + e.getMessage());
        }
      } else {
        logger.fine("File " + filePath + " does not exist.");
      }
    } catch (Exception e) {
      logger.fine(filePath + " read failed: " + e.getMessage());
    }

    // A missing or unreadable file gives an empty map, so the filter step then finds and changes
    // nothing.
    return obsoleteSQLsForPlugins;
  }

}
