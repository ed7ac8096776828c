package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The next page of the workload analysis task results sorted by name: the cursor made from the
 * last task of a page, read back from the next request, filters the tasks (an in-memory database)
 * to those after it.
 */
public class TaskResultPageTest
{
  @Test
  public void nextPageAfterANameWithACommaHoldsTheTasksAfterIt() throws Exception
  {
    WorkloadAnalysisTaskResultSummary last = new WorkloadAnalysisTaskResultSummary();
    last.setName("daily, all schemas");
    last.setId(2);
    String cursor = new TaskResultPage(new TaskResultSort.Sort("name"), last).getNextPage();

    TaskResultPage page = new TaskResultPage(cursor);
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:taskresultpage;MODE=Oracle"))
    {
      Statement s = conn.createStatement();
      s.execute("CREATE TABLE t (task_name VARCHAR(64), task_id INT)");
      s.execute("INSERT INTO t VALUES ('daily', 1), ('daily, all schemas', 2), ('weekly', 3)");
      PreparedStatement stmt = conn.prepareStatement("SELECT t.task_id FROM t WHERE 1 = 1 " + page.getFilter(true));
      page.bindValues(stmt, 1);
      ResultSet rs = stmt.executeQuery();
      Assert.assertTrue(rs.next());
      Assert.assertEquals(rs.getInt(1), 3);
      Assert.assertFalse(rs.next());
    }
  }
}
