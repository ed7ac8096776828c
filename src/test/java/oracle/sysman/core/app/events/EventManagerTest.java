/*
 * Runs EventManager's incident updates, suppressions and deletion previews against a
 * FakeRepository bound through an execution context for user SYSMAN, then reads the recorded
 * procedure calls. Each test calls repository() first, which replaces the shared fake and context,
 * and clearContext removes the context after every test. Bound annotations come back as an ARRAY
 * whose rows are read by column index, with the annotation kind at 4 and its encoded values at 5.
 */
package oracle.sysman.core.app.events;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.common.events.FakeRepository;
import oracle.sysman.core.common.events.model.MessageImpl;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.emSDK.app.EMExecutionContext;

import org.testng.Assert;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.Test;

/**
 * The incident manager's updates, as the console's user makes them: an incident's owner and
 * comment reach the repository through the rules, a user without the privilege changes nothing,
 * a suppression carries its date, and a deletion preview gives a message for each incident.
 */
public class EventManagerTest
{
  /**
   * Holds the fake made by the latest repository() call, so a second call within one test starts a
   * fresh call record.
   */
  private FakeRepository m_repo;

  private FakeRepository repository()
  {
    m_repo = new FakeRepository();
    EMExecutionContext ctx = new EMExecutionContext();
    ctx.setEMUser("SYSMAN");
    ctx.setConnection(m_repo.connection());
    EMExecutionContext.setExecutionContext(ctx);
    return m_repo;
  }

  /**
   * Runs after each test, even a failed one, so no execution context is left for the next test.
   */
  @AfterMethod
  public void clearContext()
  {
    EMExecutionContext.clearExecutionContext();
  }

  /**
   * Reads a bound annotation array as rows of column values for indexed checks.
   */
  private static Object[][] rows(ARRAY annotations) throws SQLException
  {
    return (Object[][])annotations.getArray();
  }

  @Test
  public void ownerTakingAnIncidentAcknowledgesItThroughTheRules() throws Exception
  {
    // The incident has owner ADMIN and 0 at position 6, which the update is expected to set to 1
    // for acknowledged. HAS_PRIV and is_user_valid both answer 1, so the privilege and user checks
    // pass.
    repository().answer("GET_OPEN_INC_DETAILS_BY_NUM", 2,
                        FakeRepository.issue("EM_INCIDENT_OBJ", 0, "1A2B", 1, 42, 2, 16, 5, "ADMIN", 6, 0))
                .answer("HAS_PRIV", 1, 1).answer("is_user_valid", 2, 1);
    Map<String, Object> attribs = new HashMap<String, Object>();
    attribs.put("OWNER", "sysman");
    EventManager.getInstance().updateIncident(42, attribs, "looking into it");

    FakeRepository.Call update = m_repo.calls("EM_EVENT_MANAGER.UPDATE_INCIDENT").get(0);
    Datum[] incident = ((STRUCT)update.binds.get(1)).getOracleAttributes();
    Assert.assertEquals(incident[0].stringValue(), "1A2B");
    // The owner given as sysman is stored upper-cased as SYSMAN.
    Assert.assertEquals(incident[5].stringValue(), "SYSMAN");
    Assert.assertEquals(incident[6].intValue(), 1, "acknowledged");
    // The first annotation records the owner change, joining the current user and the new owner
    // with &; the second carries the comment text.
    Object[][] notes = rows((ARRAY)update.binds.get(2));
    Assert.assertEquals(notes[0][4], "OWNER_UPDATE");
    Assert.assertEquals(notes[0][5], "SYSMAN&SYSMAN");
    Assert.assertEquals(notes[1][3], "looking into it");
    Assert.assertEquals(m_repo.commits, 1);
    Assert.assertEquals(m_repo.rollbacks, 0);
  }

  @Test
  public void userWithoutManagePrivilegeChangesNothing() throws Exception
  {
    // HAS_PRIV answers 0, so the logged-in user lacks the manage privilege.
    repository().answer("GET_OPEN_INC_DETAILS_BY_NUM", 2,
                        FakeRepository.issue("EM_INCIDENT_OBJ", 0, "1A2B", 1, 42, 5, "ADMIN"))
                .answer("HAS_PRIV", 1, 0);
    try
    {
      EventManager.getInstance().updateIncident(42, null, "mine now");
      Assert.fail("updated");
    }
    catch (UnsupportedOperationException e)
    {
      Assert.assertEquals(e.getMessage(), "NO_MANAGE_INCIDENT_PRIV_FOR_LOGGED_IN_USER");
    }
    Assert.assertTrue(m_repo.calls("UPDATE_INCIDENT").isEmpty());
    Assert.assertEquals(m_repo.commits, 0);
    // One rollback and no commit show that the refused update was undone rather than written.
    Assert.assertEquals(m_repo.rollbacks, 1);
  }

  @Test
  public void suppressionCarriesItsDateAndComment() throws Exception
  {
    repository();
    // A fixed instant keeps the UTC string checked below the same in every time zone.
    Date until = new Date(1700000000000L);
    EventManager.getInstance().suppressIssue(42, 4, 1, until, "maintenance");
    FakeRepository.Call call = m_repo.calls("SUPPRESS_ISSUE_NUM").get(0);
    // Bind 3 carries the suppression type as given, 4.
    Assert.assertEquals(((Datum)call.binds.get(3)).intValue(), 4);
    Object[][] notes = rows((ARRAY)call.binds.get(5));
    Assert.assertEquals(notes[0][4], "SUPPRESS_UPDATE_UNTIL_DATE");
    // The encoded value joins the user and a __DATE__ marker followed by the UTC form of the date.
    Assert.assertEquals(notes[0][5], "SYSMAN&__DATE__" + EventUtility.getUtcStringFromJavaDate(until));
    Assert.assertEquals(EventUtility.getUtcStringFromJavaDate(until), "20231114221320");
    Assert.assertEquals(notes[1][3], "maintenance");
    Assert.assertEquals(m_repo.commits, 1);

    // a negative type is suppression until removed by hand, without a comment
    repository();
    EventManager.getInstance().suppressIssue(42, -1, 1, null, " ");
    call = m_repo.calls("SUPPRESS_ISSUE_NUM").get(0);
    // The negative type is sent as type 1.
    Assert.assertEquals(((Datum)call.binds.get(3)).intValue(), 1);
    notes = rows((ARRAY)call.binds.get(5));
    // The blank comment adds no annotation, so only the suppression note remains.
    Assert.assertEquals(notes.length, 1);
    Assert.assertEquals(notes[0][4], "SUPPRESS_UPDATE_UNTIL_MANUAL_CLEARED");
  }

  @Test
  public void deletionPreviewGivesAMessageForEachIncident() throws Exception
  {
    StructDescriptor pair = new StructDescriptor("GC_EVENT_PAIR", null);
    // Pairs for incidents 1 and 2 with codes 0 and 2; incident 3 gets no pair in the answer.
    ARRAY statuses = new ARRAY(new ArrayDescriptor("GC_EVENT_PAIR_ARRAY", null), null, new STRUCT[] {
      new STRUCT(pair, null, new Object[] { "1", "0" }), new STRUCT(pair, null, new Object[] { "2", "2" }) });
    repository().answer("PREVIEW_INCIDENTS_DELETION", 2, statuses);
    List<MessageImpl> msgs = EventManager.getInstance().deleteIncidents(new ArrayList<Integer>(Arrays.asList(1, 2, 3)),
                                                                        false, true, null);
    List<String> ids = new ArrayList<String>();
    for (MessageImpl m : msgs)
      ids.add(m.getNlsId());
    // Messages follow the request order: code 0 gives SUCCESS_PREVIEW, code 2 gives HAS_TICKET,
    // and incident 3, absent from the answer, gives INVALID_INCIDENT.
    Assert.assertEquals(ids, Arrays.asList("SUCCESS_PREVIEW", "HAS_TICKET", "INVALID_INCIDENT"));
    // The invalid-incident message encodes the incident number as its parameter.
    Assert.assertEquals(msgs.get(2).getEncodedParams(), "3");
  }
}
