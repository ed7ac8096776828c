/*
 * Stand-in for the diagnostics framework's oracle.dfw.incident.IncidentManager, over the incidents
 * of an automatic diagnostic repository (ADR) home: each incident is the folder
 * ADR_HOME/incident/incdir_ID. Not served by any registry: only the members that this project's
 * code calls, written from the callers.
 */
package oracle.dfw.incident;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Date;

public class IncidentManager {
  public IncidentManager() {
  }

  /** The incident of the ADR home; its folder is made if it is not there. */
  public Incident getIncident(String adrHome, String incidentId) throws IOException {
    File dir = getIncidentDir(adrHome, incidentId);
    if (!dir.isDirectory() && !dir.mkdirs())
      throw new IOException("Cannot create the incident directory " + dir);
    return new Incident(incidentId, dir.getPath(), new Date(dir.lastModified()), null);
  }

  /** Adds the files to the incident: each file that is not in its folder is copied there. */
  public void addIncidentFileWithADRHome(String adrHome, String incidentId, String[] files) throws IOException {
    File dir = getIncidentDir(adrHome, incidentId);
    for (String name : files) {
      File file = new File(name);
      if (!dir.getCanonicalFile().equals(file.getCanonicalFile().getParentFile()))
        Files.copy(file.toPath(), new File(dir, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
  }

  private static File getIncidentDir(String adrHome, String incidentId) {
    return new File(new File(adrHome, "incident"), "incdir_" + incidentId);
  }
}
