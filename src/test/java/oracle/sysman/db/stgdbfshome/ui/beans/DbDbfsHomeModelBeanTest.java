package oracle.sysman.db.stgdbfshome.ui.beans;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;

import java.util.Collections;
import java.util.List;

import mockit.Mock;
import mockit.MockUp;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.stgdbfshome.model.DbDbfsHomeService;
import oracle.sysman.db.stgdbfshome.model.OtherDbfsTableRow;
import oracle.sysman.db.stgdbfshome.ui.view.DbDbfsHomeRequestBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.testng.annotations.Test;

/**
 * The DBFS home page's store tables and their selection.
 */
public class DbDbfsHomeModelBeanTest
{
  /**
   * Deselecting every row of the store table leaves no selected store, so the page's header and
   * detail values read as empty instead of failing.
   */
  @Test
  public void deselectingEveryStoreLeavesNoSelectedStore()
  {
    final DbDbfsHomeModelBean home = new DbDbfsHomeModelBean();
    new MockUp<AdfUtil>()
    {
      @Mock
      <T> T evaluateExpression(String expression, Class<T> type)
      {
        return type.cast(home);
      }
    };
    RichTable table = new RichTable();
    table.setSelectedRowKeys(new RowKeySetImpl());

    new DbDbfsHomeRequestBean().tableSelection(new SelectionEvent(table, new RowKeySetImpl(), new RowKeySetImpl()));

    assertNull(home.getSelectedDbfsSfs());
    assertNull(home.getSelectedDbfsSfsMount());
    assertFalse(home.getValidSelectedDbfsSizeInfo());
  }

  /**
   * The dissimilar DBFS table shows the target's stores the first time the page reads it, before
   * any search.
   */
  @Test
  public void otherStoresLoadOnFirstRead()
  {
    final OtherDbfsTableRow store = new OtherDbfsTableRow();
    new MockUp<AdfUtil>()
    {
      @Mock
      <T> T evaluateExpression(String expression, Class<T> type)
      {
        return type.cast("orcl");
      }
    };
    new MockUp<DbDbfsHomeService>()
    {
      @Mock
      boolean hasDbfsRole(String targetName, String targetType)
      {
        return true;
      }

      @Mock
      List<OtherDbfsTableRow> getOtherDbfsData(String targetName, String targetType, String name)
      {
        return Collections.singletonList(store);
      }
    };

    assertEquals(new DbDbfsHomeModelBean().getOtherDbfsData(), Collections.singletonList(store));
  }
}
