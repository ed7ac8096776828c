package oracle.sysman.core.gccompliance.model.observations.common.view;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The archived file name shown for an observation: the stored path's base name, without its
 * directories and last extension, followed by the archive's extension.
 */
public class ArchivedFilesVORowImplTest
{
  private static String displayed(String stored)
  {
    ArchivedFilesVORowImpl row = new ArchivedFilesVORowImpl();
    row.populateAttribute(ArchivedFilesVORowImpl.DISPLAYFILENAME, stored);
    return row.getDisplayFileName();
  }

  @Test
  public void displayNameKeepsTheWholeBaseName()
  {
    Assert.assertEquals(displayed("/u01/conf/report.txtMARKROWlog"), "report.log");
    Assert.assertEquals(displayed("report.txtMARKROWlog"), "report.log");
    Assert.assertEquals(displayed("/u01/conf/hostsMARKROWlog"), "hosts.log");
    Assert.assertEquals(displayed("/u01/app.d/hostsMARKROWlog"), "hosts.log");
  }
}
