package oracle.sysman.core.lm.ui.project;

import oracle.jbo.Row;
import oracle.sysman.core.lm.ui.util.TableSelectionBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

/* create a custom table selection bean to override getCurrentRowKey
 * since its implementation is specific to the Projects Table
 */
public class ProjectTableSelectionBean
  extends TableSelectionBean
{
  /**
   * The key comes from the iterator's current row rather than the table, which is why this
   * override is needed.
   */
  private static final String S_CUR_ROW_EL =
    "#{bindings.AllProjectsVOIterator.currentRow}";


  public ProjectTableSelectionBean()
  {
    super("emT:pc1:projTbl");
  }

  @Override
  protected Object getCurrentRowKey()
  {
    Object key = null;
    Row curRow =
      (Row)AdfUtil.evaluateExpression(S_CUR_ROW_EL, Row.class);
    if (curRow != null) {
      key = curRow.getKey();
    }

    // Null when the iterator has no current row.
    return key;
  }
}
