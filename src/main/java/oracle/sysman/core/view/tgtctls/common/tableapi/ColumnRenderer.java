/*
 * Base for the column renderers. It creates a RichColumn from the metadata and leaves the cell
 * component to each subclass, which uses the shared EL and not-applicable helpers.
 */
package oracle.sysman.core.view.tgtctls.common.tableapi;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.data.RichColumn;
import oracle.sysman.core.model.tgtctls.common.repos.ColumnMetadata;
import oracle.sysman.emSDK.eml.SDKUIMsg;

public abstract
class ColumnRenderer
{
	public RichColumn
	createColumn(String varName, ColumnMetadata cmd)
	{
  	RichColumn col = new RichColumn();
   	col.setId(cmd.getColumnId());
  	col.setHeaderText(cmd.getColumnDisplayHeader());
  	int width = cmd.getColumnWidth();
  	// A zero or negative width leaves the column's width unset.
  	if (width > 0) {
  		col.setWidth(Integer.toString(width));
  	}
  	col.setVisible(cmd.isColumnVisible());
  	// Each column gets one child, the subclass's cell component.
  	col.getChildren().add(createCellContents(varName, cmd));
  	return col;
	}

	//Each column type implements this method to create its cell rendering.
	abstract protected UIComponent
	createCellContents(String varName, ColumnMetadata cmd);


  public UIComponent
  createRichCell(String varName, ColumnMetadata cmd)
  {
    // Gives the same cell a column would hold, without the column around it, for callers that
    // place cells themselves.
    return createCellContents(varName, cmd);
  }


  protected String
  getDefaultCellEL(String varName, ColumnMetadata cmd)
  {
    // For varName "row" and column id "NAME" this gives row['NAME'], without the #{ } wrapper.
    return  varName + "['" + cmd.getColumnId() +"']";
  }


	/** 
	 * @return short "not applicable" string in the SDK resource bundle.
	 */
	protected String
	getNAString()
	{
		// Uses the request locale, so an active FacesContext is needed; a missing key raises
		// MissingResourceException.
		Locale l = FacesContext.getCurrentInstance().getExternalContext().getRequestLocale();
		ResourceBundle sdkBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), l);
		return sdkBundle.getString("NOT_APPLICABLE_SHORT");
	}
}
