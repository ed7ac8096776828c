/*
 * Fills a link's parameters from an event and a map of extra values, then reads the same parameter
 * map back, so the replacement is seen in place.
 */
package oracle.sysman.core.event.console.custmzn;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.emInternalSDK.core.common.events.custmzn.URLLink;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.EventLink;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The links of an event's customization get the event's attribute values in place of their
 * '^name^' parameters.
 */
public class CustmznUtilTest
{
  @Test
  public void linkParametersTakeTheEventsAttributeValues()
  {
    EventImpl event = new EventImpl();
    event.setClassSpecificStrAttrib("db_name", "orcl");
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("target", "^db_name^");
    // A name found nowhere, like missing, becomes empty, which leaves home-orcl-.
    params.put("page", "home-^db_name^-^missing^");
    params.put("fixed", "plain");
    // job is not an event attribute; its value J7 comes from the map passed as the third argument.
    params.put("gen", "^job^");
    EventLink link = new EventLink(null, new URLLink("core-db-home", params), "L1");

    CustmznUtil.replaceCaretWithValue(Arrays.asList(link), event, Collections.singletonMap("job", "J7"));

    Assert.assertEquals(params.get("target"), "orcl");
    Assert.assertEquals(params.get("page"), "home-orcl-");
    Assert.assertEquals(params.get("fixed"), "plain");
    Assert.assertEquals(params.get("gen"), "J7");
  }
}
