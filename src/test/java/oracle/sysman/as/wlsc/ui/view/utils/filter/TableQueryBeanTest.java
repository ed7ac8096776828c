/*
 * Checks that TableQueryBean.processTableFilter returns every row when each filter criterion is
 * null, as after the user clears the filter fields. The descriptor comes from the bean itself and
 * is cast to FilterableQueryDescriptor, so the test relies on the bean supplying that type.
 */
package oracle.sysman.as.wlsc.ui.view.utils.filter;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIOutput;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

import org.testng.annotations.Test;

public class TableQueryBeanTest
{
  /** The user clears every filter field: the table keeps all its rows. */
  @Test
  public void testClearedFilterFieldsKeepAllRows()
  {
    TableQueryBean bean = new TableQueryBean();
    FilterableQueryDescriptor descriptor = (FilterableQueryDescriptor) bean.getQueryDescriptor();
    Map<String, Object> criteria = new HashMap<String, Object>();
    // The keys stay present with null values, which is how cleared fields look, rather than being
    // removed.
    criteria.put("name", null);
    criteria.put("state", null);
    descriptor.setFilterCriteria(criteria);
    List<ConsoleValueObject> rows = Arrays.asList(new ConsoleValueObject(), new ConsoleValueObject());

    List<ConsoleValueObject> shown = bean.processTableFilter(new QueryEvent(new UIOutput(), descriptor), rows,
      Collections.<String>emptySet());

    // The same rows must come back in the same order, with nothing filtered out.
    assertEquals(shown, rows);
  }
}
