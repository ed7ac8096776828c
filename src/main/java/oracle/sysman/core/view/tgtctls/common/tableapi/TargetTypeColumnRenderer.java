/*
 * Renders target type columns as left-aligned text showing the localized label of the type held in
 * each cell.
 */
package oracle.sysman.core.view.tgtctls.common.tableapi;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.component.rich.data.RichColumn;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.sysman.core.model.tgtctls.common.repos.ColumnMetadata;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class TargetTypeColumnRenderer extends ColumnRenderer
{

  /**
   * Created when the class loads; the private constructor keeps it the only instance.
   */
  private static ColumnRenderer m_instance = new TargetTypeColumnRenderer();
  
  private TargetTypeColumnRenderer() {}
  public static  ColumnRenderer getInstance() {return m_instance; }

	public RichColumn
	createColumn(String varName, ColumnMetadata cmd)
	{
		RichColumn col = super.createColumn(varName, cmd);
		col.setAlign("left");
		return col;
	}

	protected UIComponent
	createCellContents(String varName, ColumnMetadata cmd)
	{
	  RichOutputText text = new RichOutputText();
	  // The cell value is the key into getLocalizedTargetTypeLabel. For var "row" this gives
	  // #{sdk_Util.TargetMetricUtil.getLocalizedTargetTypeLabel[row['TARGET_TYPE']]}.
	  text.setValueBinding("value", AdfUtil.valueBinding("#{sdk_Util.TargetMetricUtil.getLocalizedTargetTypeLabel[" +  getDefaultCellEL(varName,cmd) +"]}"));
	  return text;
	}
}
