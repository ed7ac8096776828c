package oracle.sysman.core.postupgrade.uimodel.view;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The diff report table shows a status image for every report, one not yet run included.
 */
public class DiffReportVORowImplTest
{
    @Test
    public void reportWithoutStatusGetsTheDefaultImage()
    {
        DiffReportVORowImpl row = new DiffReportVORowImpl();
        Assert.assertEquals(row.getStatusImage(), "/images/checkmark.png");

        row.setReportStatus("Failed");
        Assert.assertEquals(row.getStatusImage(), "/images/title_error.png");
    }
}
