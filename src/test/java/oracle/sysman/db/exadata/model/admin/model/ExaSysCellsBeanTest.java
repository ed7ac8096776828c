/*
 * Checks that the text-change handler filters the displayed cells by the new search value. Of two
 * cells, changing the value from "cell01" to "cell01 " still shows cell01 alone.
 */
package oracle.sysman.db.exadata.model.admin.model;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;

import javax.faces.component.UIInput;
import javax.faces.event.ValueChangeEvent;

import org.testng.annotations.Test;

/** The cell administration page's search box filters the system's cells by name. */
public class ExaSysCellsBeanTest
{
  @Test
  public void searchChangedOnlyByATrailingSpaceKeepsTheMatchingCells()
  {
    ExaSysCellsBean bean = new ExaSysCellsBean();
    bean.setExaSysCells(Arrays.asList(new ExaCell("cell01", "oracle_exadata"), new ExaCell("cell02", "oracle_exadata")));

    bean.textChange(new ValueChangeEvent(new UIInput(), "cell01", "cell01 "));

    assertEquals(bean.getExaCellsDisplay().size(), 1);
    assertEquals(bean.getExaCellsDisplay().get(0).getTargetName(), "cell01");
  }
}
