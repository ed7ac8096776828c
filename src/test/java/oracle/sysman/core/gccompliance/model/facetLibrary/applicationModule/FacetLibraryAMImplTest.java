/*
 * Saves a time-window facet as a copy through the facet library module and checks that each time
 * window row of the source facet becomes its own created window, with its own recurrence dates.
 * Expectations chain the current facet row to its entity, found by key through the mocked entity
 * definition, and from there to an iterator over two window rows. A MockUp of the backend
 * operation records the dates each create call receives. An anonymous module subclass supplies the
 * mocked transaction and facet view object.
 */
package oracle.sysman.core.gccompliance.model.facetLibrary.applicationModule;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import java.sql.Connection;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.jbo.Key;
import oracle.jbo.RowIterator;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.ViewRowImpl;
import oracle.sysman.core.gccompliance.model.backend.api.facet.FacetOp;
import oracle.sysman.core.gccompliance.model.backend.audit.CCCAuditManager;
import oracle.sysman.core.gccompliance.model.facetLibrary.entity.FacetEOImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetVOImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;

import org.testng.annotations.Test;

/**
 * A time-window facet saved as a copy creates one time window for each of its rows, each with
 * that row's own recurrence dates.
 */
public class FacetLibraryAMImplTest
{
  @Mocked
  DBTransaction tx;

  @Mocked
  FacetVOImpl facetVO;

  @Mocked
  FacetEOImpl facetEO;

  @Mocked
  EntityDefImpl facetDef;

  @Mocked
  RowIterator windows;

  /**
   * The execution context and audit manager are mocked only so that any use of them during the
   * save returns JMockit defaults instead of reaching the framework.
   */
  @Mocked
  EMExecutionContext ctx;

  @Mocked
  CCCAuditManager audit;

  @Test
  public void eachTimeWindowKeepsItsOwnRecurrenceDates()
  {
    final ViewRowImpl facet = new ViewRowImpl();
    facet.setAttribute("FacetEtypeIname", "timewindow");
    facet.setAttribute("FacetIsSystem", new oracle.jbo.domain.Number(0));
    // The first window row has both recurrence dates set and the second row has none, so its
    // create call must get nulls rather than the first row's dates.
    final ViewRowImpl first = new ViewRowImpl();
    first.setAttribute("FtwRecurrenceStart", new oracle.jbo.domain.Date(Date.valueOf("2024-01-01")));
    first.setAttribute("FtwRecurrenceEnd", new oracle.jbo.domain.Date(Date.valueOf("2024-06-30")));
    final ViewRowImpl second = new ViewRowImpl();

    new Expectations()
    {{
      facetVO.getCurrentRow(); result = facet;
      FacetEOImpl.getDefinitionObject(); result = facetDef;
      facetDef.findByPrimaryKey((DBTransaction)any, (Key)any); result = facetEO;
      facetEO.getFacetTimeWindow1(); result = windows;
      // Two rows are visited: hasNext answers true, true and then false, and next hands out the
      // first row and then the second.
      windows.hasNext(); returns(true, true, false);
      windows.next(); returns(first, second);
    }};
    final List<Date[]> created = new ArrayList<Date[]>();
    new MockUp<FacetOp>()
    {
      @Mock
      Long createTimeWindow(Connection conn, String targetType, String entityType, String facetName,
          String facetDNameNLSId, String facetDesc, String facetDescNLSId, String author, String owner,
          String folderIname, int isSystem, Date lastUpdated, String timezoneName, String timezoneNameNLSId,
          Integer startMin, Integer endMin, Integer duration, Date recurStartDate, Date recurEndDate,
          Integer recurNum, String recurPattern, String recurPattDays, Integer recurPattFreq,
          Integer recurPattAdverb, Integer recurPattMonth, Integer recurPattDayofMon, Integer recurPattNumofDays)
      {
        // Records the dates in call order and returns the running count, so the two created
        // windows get the ids 1 and then 2.
        created.add(new Date[] { recurStartDate, recurEndDate });
        return Long.valueOf(created.size());
      }
    };

    FacetLibraryAMImpl am = new FacetLibraryAMImpl()
    {
      public DBTransaction getDBTransaction()
      {
        return tx;
      }

      public FacetVOImpl getFacet1()
      {
        return facetVO;
      }
    };
    // The copy must finish with "resetdone" before the recorded calls are checked.
    assertEquals(am.resetFacetCreateLike("createlike"), "resetdone");

    assertEquals(created.size(), 2);
    // The first row's domain dates must arrive as equal SQL dates, and SQL date equality compares
    // the instants.
    assertEquals(created.get(0)[0], Date.valueOf("2024-01-01"));
    assertEquals(created.get(0)[1], Date.valueOf("2024-06-30"));
    // Nulls here show that the second window did not inherit the first window's dates.
    assertNull(created.get(1)[0]);
    assertNull(created.get(1)[1]);
  }
}
