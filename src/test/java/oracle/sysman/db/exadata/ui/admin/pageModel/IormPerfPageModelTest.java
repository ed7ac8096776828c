/*
 * Checks which rows the IORM performance page's table returns for a container database. The faces
 * context, AdfUtil and the model types are JMockit mocks. IormPerfUtil returns the mocked model
 * and US locale, and the recorded expectations chain the model to the bean to the table view. With
 * CDB1 selected and the top-five option chosen, getDbIoStats must return the very list that
 * getTop5ByLatency gives.
 */
package oracle.sysman.db.exadata.ui.admin.pageModel;

import static org.testng.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.faces.context.FacesContext;

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.sysman.db.exadata.model.admin.IormMonTableView;
import oracle.sysman.db.exadata.model.admin.IormPerfBean;
import oracle.sysman.db.exadata.model.admin.IormPerfModel;
import oracle.sysman.db.exadata.model.util.IormPerfUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.testng.annotations.Test;

/** The IORM performance page's monitoring table: which rows it shows for the selected database. */
public class IormPerfPageModelTest
{
  @Mocked
  FacesContext faces;

  @Mocked
  AdfUtil partialTargets;

  @Mocked
  IormPerfModel perfModel;

  @Mocked
  IormPerfBean perfBean;

  @Mocked
  IormMonTableView table;

  @Test
  public void theTopFivePluggableDatabasesOfACdbAreRankedInTheTable()
  {
    new MockUp<IormPerfUtil>()
    {
      @Mock
      IormPerfModel getIormPerfModel()
      {
        return perfModel;
      }

      @Mock
      Locale getLocale()
      {
        return Locale.US;
      }
    };
    // CDB1 is a container database; latency is the table's default ranking metric.
    final List<IormMonTableView.DbIoStats> pdbsByLatency = new ArrayList<IormMonTableView.DbIoStats>();
    new Expectations()
    {{
      perfModel.getIormPerfBean(); result = perfBean;
      perfBean.getIormMonTableView(); result = table;
      perfBean.isCdb("CDB1"); result = true;
      // The arguments true, false and "CDB1" must match the page's call exactly. Otherwise the
      // mocked method returns a different object and assertSame fails.
      table.getTop5ByLatency(true, false, "CDB1"); result = pdbsByLatency;
    }};

    IormPerfPageModel page = new IormPerfPageModel();
    page.setSelectedDatabaseChange("CDB1");
    page.setDispPdbOptionChange("TOP_5_PDB");
    assertSame(page.getDbIoStats(), pdbsByLatency, "rows of the CDB's top 5 pluggable databases by latency");
  }
}
