package oracle.sysman.core.event.mobile.service;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class EventServiceTest
{
  private static final String EVENTS = "/websvcs/restful/emws/emcore/eventsvc/v1/";

  /** The event services refuse, before they ask the repository, a target named twice or a blank id. */
  @Test
  public void eventServicesRefuseIllegalArguments() throws Exception
  {
    String[] r = RunningConsole.get(EVENTS + "incidents/countByCategories?targetGUID=0A0B&targetType=host");
    assertEquals(r[0], "400", r[1]);
    assertTrue(r[1].contains("targetGUID or targetType expected, not both."), r[1]);
    r = RunningConsole.get(EVENTS + "incident/%20/detail");
    assertEquals(r[0], "406", r[1]);
    assertTrue(r[1].contains("id must be specified."), r[1]);
  }

  /** The severities that events may carry are listed, from fatal to clear, without a repository. */
  @Test
  public void severitiesAreListed() throws Exception
  {
    String[] r = RunningConsole.get(EVENTS + "severities");
    assertEquals(r[0], "200", r[1]);
    assertTrue(r[1].startsWith("{\"totalResults\":6,"), r[1]);
    assertTrue(r[1].indexOf("\"FATAL\"") < r[1].indexOf("\"CLEAR\""), r[1]);
  }
}
