/*
 * Checks the chart data that a quota group page model builds from its filegroups' used sizes when
 * no quota limit is set.
 */
package oracle.sysman.db.asm.ui.pagemodel.flexdiskgroup;

import static org.testng.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.asm.model.flexdiskgroup.ChartData;
import oracle.sysman.db.asm.model.flexdiskgroup.FilegroupModel;
import oracle.sysman.db.asm.model.flexdiskgroup.QuotagroupModel;

import org.testng.annotations.Test;

public class QuotagroupPageModelTest
{
    /**
     * A quotagroup with no quota limit yet labels each filegroup slice with its share of the used
     * space.
     */
    @Test
    public void chartOfAQuotagroupWithoutLimit()
    {
        List<FilegroupModel> fgs = new ArrayList<FilegroupModel>();
        // Used sizes of 1 and 3 GB total 4, so the slices should read 1/4 = 25% and 3/4 = 75%.
        for (double used : new double[] { 1.0, 3.0 })
        {
            FilegroupModel fg = new FilegroupModel();
            // The names come out as FG1.0 and FG3.0 because they are built from the double.
            fg.setName("FG" + used);
            fg.setUsedSizeGb(used);
            fgs.add(fg);
        }
        // No quota limit is set on the model, which is the case this test covers.
        QuotagroupModel model = new QuotagroupModel();
        model.setName("QG1");
        model.setFileGroups(fgs);
        QuotagroupPageModel pageModel = new QuotagroupPageModel();
        pageModel.setModel(model);

        List<ChartData> chart = pageModel.getChartData();
        assertEquals(chart.size(), 2);
        // The labels are computed doubles, so they are compared with a tolerance of 0.001.
        assertEquals(chart.get(0).getLabel(), 25.0, 0.001);
        assertEquals(chart.get(1).getLabel(), 75.0, 0.001);
    }
}
