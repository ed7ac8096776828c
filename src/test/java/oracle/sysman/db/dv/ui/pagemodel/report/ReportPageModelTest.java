package oracle.sysman.db.dv.ui.pagemodel.report;

import static org.testng.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.faces.context.FacesContext;

import mockit.Mocked;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ResultsRowModel;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.testng.annotations.AfterMethod;
import org.testng.annotations.Test;

/**
 * A Database Vault report page opened from a database's home page: the page model takes its
 * target from the page context and fetches the selected report for it. The request, the security
 * context and its target connection come from the framework's runtime, which is not run here.
 */
public class ReportPageModelTest
{
  @Mocked
  FacesContext faces;

  @Mocked
  EMSecurityContext security;

  @AfterMethod
  public void tearDown()
  {
    EMContext.clearEMContext();
  }

  @Test
  public void reportIsFetchedForTheTargetOfThePageContext()
  {
    ContextObject page = new ContextObject();
    page.setName("orcl");
    page.setType("oracle_database");
    EMContext context = new EMContext();
    context.setPageContext(page);
    EMContext.setCurrentEMContext(context);

    final List<String> fetchedFor = new ArrayList<String>();
    ReportPageModel pageModel = new ReportPageModel();
    pageModel.setSelectedReport(new ReportDescriptorModel()
    {
      public String getSQL() { return "SELECT 1 FROM DUAL"; }
      public String getName() { return "Realm audit"; }
      public String getDescription() { return "Realm audit"; }
      public List<ColumnDescriptorModel> getColumnsList() { return null; }
      public List<ColumnDescriptorModel> getSearchCriteria() { return null; }

      @Override
      public List<ResultsRowModel> getResults(String targetType, String targetName, String whereClause, HashMap attrMap)
      {
        fetchedFor.add(targetType + ":" + targetName);
        return null;
      }
    });

    pageModel.initResults();
    pageModel.getResults(" AND (NAME LIKE :NAME)", new HashMap());

    assertEquals(fetchedFor.toString(), "[oracle_database:orcl, oracle_database:orcl]");
  }
}
