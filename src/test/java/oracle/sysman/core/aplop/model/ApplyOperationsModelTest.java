/*
 * Drives ApplyOperationsModel against a fake repository bound through an execution context. It
 * then inspects the binds of the recorded get_temp_app_op call to see which filters the
 * all-statuses choice sent.
 */
package oracle.sysman.core.aplop.model;

import java.util.Collections;
import java.util.Locale;

import oracle.sysman.core.common.events.FakeRepository;
import oracle.sysman.emSDK.app.EMExecutionContext;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The apply operations list: the all-statuses choice asks the repository for every status, so
 * no status filter is sent.
 */
public class ApplyOperationsModelTest
{
  @Test
  public void allStatusesChoiceSendsNoStatusFilter()
  {
    // The fake answers get_temp_app_op with an empty row set, so the fetch has nothing to list and
    // only its binds matter.
    FakeRepository repo = new FakeRepository()
        .answer("get_temp_app_op", 8, FakeRepository.rows(Collections.<String>emptyList()));
    EMExecutionContext ctx = new EMExecutionContext();
    ctx.setConnection(repo.connection());
    ctx.setLocale(Locale.US);
    EMExecutionContext.setExecutionContext(ctx);
    try
    {
      ApplyOperationsModel model = new ApplyOperationsModel();
      model.setSearchChoice(String.valueOf(ApplyOperationsModel.STATUS_ALL));
      model.fetchOpList(ApplyOperationsModel.VIEW_BY_NOFILTER);

      FakeRepository.Call call = repo.calls("get_temp_app_op").get(0);
      Assert.assertEquals(call.binds.get(10), ApplyOperationsModel.VIEW_BY_NOFILTER);
      // Bind 10 carries the view-by value, and bind 9, the status filter, must not have been set
      // at all.
      Assert.assertFalse(call.binds.containsKey(9));
    }
    finally
    {
      // Clearing in finally keeps this context out of later tests even when an assertion fails.
      EMExecutionContext.clearExecutionContext();
    }
  }
}
