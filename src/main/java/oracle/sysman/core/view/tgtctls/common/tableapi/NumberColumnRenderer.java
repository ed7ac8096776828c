/*
 * Renders numeric columns as right-aligned output text bound to the cell value, through one shared
 * instance.
 */
package oracle.sysman.core.view.tgtctls.common.tableapi;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.component.rich.data.RichColumn;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.sysman.core.model.tgtctls.common.repos.ColumnMetadata;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class NumberColumnRenderer extends ColumnRenderer
{

	/**
	 * Created when the class loads; the private constructor keeps it the only instance.
	 */
	private static ColumnRenderer m_instance = new NumberColumnRenderer();;
	
	private NumberColumnRenderer() {};
	public static  ColumnRenderer getInstance() {return m_instance; }

	public RichColumn
	createColumn(String varName, ColumnMetadata cmd)
	{
		RichColumn col = super.createColumn(varName, cmd);
		col.setAlign("right");
		return col;
	}

	protected UIComponent
	createCellContents(String varName, ColumnMetadata cmd)
	{
		RichOutputText text = new RichOutputText();
		// For var "row" and id "CPU", the binding is #{row['CPU']} and the id is number_CPU.
		// Values show as the EL yields them, with no not-applicable fallback.
		text.setValueBinding("value", AdfUtil.valueBinding("#{" + getDefaultCellEL(varName,cmd)+ "}"));
		text.setId("number_" + cmd.getColumnId());
		return text;
	}
}
