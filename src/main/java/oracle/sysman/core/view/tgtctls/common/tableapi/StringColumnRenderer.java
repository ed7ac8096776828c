/*
 * Renders string columns as left-aligned output text that falls back to the not-applicable text
 * when the cell value is empty.
 */
package oracle.sysman.core.view.tgtctls.common.tableapi;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.component.rich.data.RichColumn;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.sysman.core.model.tgtctls.common.repos.ColumnMetadata;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class StringColumnRenderer extends ColumnRenderer
{

	private static ColumnRenderer m_instance = new StringColumnRenderer();
	
	
	private StringColumnRenderer() {}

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
		// EL empty is true for both null and "", so either shows the not-applicable text. That
		// text is fixed into the expression as a quoted literal when the column is built, e.g.
		// #{empty row['NAME'] ? '...' : row['NAME']}.
		text.setValueExpression("value", AdfUtil.valueExpression("#{empty " + getDefaultCellEL(varName,cmd) + " ? '" + getNAString() +  "' : " 
                                                                 + getDefaultCellEL(varName,cmd)+ "}", Object.class));
		text.setId("string_" + cmd.getColumnId());
		return text;
	}
}
