/*
 * Runs DeleteFPPImages on a JSON request for version V1 in report-only mode. JMockit replaces
 * GIManager.getVersion, FPPUtil.getFPPImageID and FPPUtil.deleteVersion. The response must carry
 * status 200, with no delete call made. An execution context is set for the run and cleared
 * afterwards.
 */
package oracle.sysman.emInternalSDK.db.gis.fpp;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;

import org.testng.annotations.Test;

/**
 * The version lookup and delete run stored procedures of the repository, so they are recorded
 * here in place of the database.
 */
public class DeleteFPPImagesTest
{
  @Test
  public void reportOnlyKeepsTheVersion() throws Exception
  {
    // Collects each version ID passed to the mocked delete, and it must still be empty in
    // report-only mode.
    final List<String> deleted = new ArrayList<String>();
    new MockUp<GIManager>()
    {
      @Mock
      GIVersionObject getVersion(String versionId)
      {
        // Answers any version ID with a version in series S1 named img1, with its other fields
        // null.
        return new GIVersionObject(versionId, "S1", "img1", null, null, null, null, null, null);
      }
    };
    new MockUp<FPPUtil>()
    {
      @Mock
      String getFPPImageID(String seriesId, String versionName)
      {
        return "IMG1";
      }

      @Mock
      void deleteVersion(String versionId, Connection conn)
      {
        deleted.add(versionId);
      }
    };
    // The context is set before the operation is built and is cleared in finally, so it is not
    // left on the thread for other tests.
    EMExecutionContext.setExecutionContext(new EMExecutionContext());
    try
    {
      // Progress output goes to an in-memory stream that is never read.
      DeleteFPPImages delete = new DeleteFPPImages("{\"versionId\":\"V1\",\"reportOnly\":\"true\"}",
          null, new PrintStream(new ByteArrayOutputStream()));
      DeleteSeriesImageResponsePayload response = delete.doWork();

      assertEquals(response.getStatusCode(), 200);
      assertTrue(deleted.isEmpty(), "deleted " + deleted);
    }
    finally
    {
      EMExecutionContext.clearExecutionContext();
    }
  }
}
