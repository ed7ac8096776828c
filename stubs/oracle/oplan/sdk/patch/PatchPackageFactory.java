/*
 * Stand-in for the patch-planning library's oracle.oplan.sdk.patch.PatchPackageFactory, which
 * reads patches from their archives for a plan. Not served by any registry: only the members that
 * this project's code calls, written from the callers. The patch metadata model is not rebuilt:
 * a package holds its patch id, location and the names of the archive's entries.
 */
package oracle.oplan.sdk.patch;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import model.patchmodel.PatchPackage;

import oracle.oplan.sdk.intg.OPlanIntgFactory;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

public class PatchPackageFactory {
  private final OPlanIntgFactory integration;

  private PatchPackageFactory(OPlanIntgFactory integration) {
    this.integration = integration;
  }

  public static PatchPackageFactory getInstance(OPlanIntgFactory integration) {
    return new PatchPackageFactory(integration);
  }

  public PatchPackagesBag getPatchPackageBagInstance() {
    return new PatchPackagesBag();
  }

  public PatchPackage getPatchPackageFromZip(ZipInputStream patchStream, String location) throws IOException {
    return getPatchPackageFromZip(patchStream, location, null);
  }

  public PatchPackage getPatchPackageFromZip(ZipInputStream patchStream, String location, String patchId)
      throws IOException {
    List<String> entries = new ArrayList<String>();
    for (ZipEntry entry = patchStream.getNextEntry(); entry != null; entry = patchStream.getNextEntry()) {
      entries.add(entry.getName());
    }
    return new PatchPackage(patchId, location, entries);
  }

  public PatchPackage getPatchPackageFromTGZ(TarArchiveInputStream patchStream, String location, String patchId)
      throws IOException {
    List<String> entries = new ArrayList<String>();
    for (TarArchiveEntry entry = patchStream.getNextTarEntry(); entry != null; entry = patchStream.getNextTarEntry()) {
      entries.add(entry.getName());
    }
    return new PatchPackage(patchId, location, entries);
  }
}
