package oracle.sysman.db.inmemory.model.applicationModule;

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;
import mockit.Verifications;

import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.sysman.db.inmemory.model.search.ObjectsSearchModel;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

import org.testng.annotations.Test;

/**
 * The segment drill-down of the in-memory pages. The module's view object instances come from its
 * XML definition at run time, so the segment details view object is a recording one here, and the
 * repository's RAC check answers that the database is a single instance.
 */
public class ImcAppModuleAMImplTest
{
  @Mocked
  EMViewObjectImpl segmentDetails;

  @Test
  public void drillingIntoASecondSegmentRunsTheQueryAgain()
  {
    new MockUp<ObjectsSearchModel>()
    {
      @Mock
      boolean isRacPdb(String targetName, String targetType)
      {
        return false;
      }
    };
    new MockUp<ApplicationModuleImpl>()
    {
      @Mock
      ViewObject findViewObject(String name)
      {
        return segmentDetails;
      }
    };
    new Expectations()
    {{
      segmentDetails.isExecuted(); returns(false, true); minTimes = 0;
    }};
    ImcAppModuleAMImpl module = new ImcAppModuleAMImpl();

    module.initInmemorySegmentDrillDownSearch("orcl", "oracle_database", "SH", "SALES", "Y", "IN_MEMORY", null, null, false);
    module.initInmemorySegmentDrillDownSearch("orcl", "oracle_database", "SH", "COSTS", "Y", "IN_MEMORY", null, null, false);

    new Verifications()
    {{
      segmentDetails.setNamedWhereClauseParam("SEGMENT_NAME", "COSTS");
      segmentDetails.executeQuery(); times = 2;
    }};
  }
}
