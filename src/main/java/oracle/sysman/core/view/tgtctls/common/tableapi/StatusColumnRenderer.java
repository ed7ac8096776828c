/*
 * Renders status columns as a centered icon. The icon is looked up by cell value in the
 * sdk_EmImageMap status maps, and the not-applicable text takes its place when no icon is found.
 */
package oracle.sysman.core.view.tgtctls.common.tableapi;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.component.rich.data.RichColumn;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.output.RichImage;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.sysman.core.model.tgtctls.common.repos.ColumnMetadata;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class StatusColumnRenderer extends ColumnRenderer
{
  private static ColumnRenderer m_instance = new StatusColumnRenderer();

  /**
   * This constructor is protected, not private as in the other renderers, so subclasses can be
   * made.
   */
  protected StatusColumnRenderer() {};
  public static  ColumnRenderer getInstance() {return m_instance; }

  public RichColumn
  createColumn(String varName, ColumnMetadata cmd)
  {
    RichColumn col = super.createColumn(varName, cmd);
    col.setAlign("center");
    return col;
  }

  @SuppressWarnings("deprecation")
  protected UIComponent
  createCellContents(String varName, ColumnMetadata cmd)
  {
    // The panel holds both children. Their rendered expressions are opposites, so exactly one
    // shows for a given cell value.
    RichPanelGroupLayout panel = new RichPanelGroupLayout();

    RichImage image = new RichImage();
    image.setId("image_" + cmd.getColumnId());
    // For var "row" and id "STATUS", the test is #{sdk_EmImageMap.statusIcon[row['STATUS']] !=
    // null}. source and shortDesc use the same key in statusIcon and statusLabel.
    image.setValueExpression("rendered", AdfUtil.valueExpression("#{sdk_EmImageMap.statusIcon" + "[" + getDefaultCellEL(varName,cmd) + "] != null}", Object.class));
    image.setValueExpression("source", AdfUtil.valueExpression("#{sdk_EmImageMap.statusIcon" + "[" + getDefaultCellEL(varName,cmd) + "]}", Object.class));
    image.setValueExpression("shortDesc", AdfUtil.valueExpression("#{sdk_EmImageMap.statusLabel" + "[" + getDefaultCellEL(varName,cmd) + "]}", Object.class));
    image.setInlineStyle("border-width: 0");

    RichOutputText text = new RichOutputText();
    // The id is "image_na" followed directly by the column id, e.g. image_naSTATUS.
    text.setId("image_na" + cmd.getColumnId());
    // The text is resolved once, when the cell is built, in the locale of the request doing the
    // building.
    text.setValue(getNAString()); 
    text.setValueExpression("rendered", AdfUtil.valueExpression("#{sdk_EmImageMap.statusIcon" + "[" + getDefaultCellEL(varName,cmd) + "] eq null}", Object.class));

    panel.getChildren().add(image);
    panel.getChildren().add(text);
    return panel;
  }
}
