/*
 * Handles the add, delete and selection events of the composites table on the source page, editing
 * the composite list held by the page-flow SourcePageModel. Every handler finds its components by
 * id in the current view root: the table "emT:composites_table", the delete button "emT:btnDelete"
 * and the toolbar "emT:tblToolbar". After an add or a delete, the table selection is cleared and
 * the delete button's state and icons are updated. The toolbar is then queued for partial refresh,
 * so the change shows without a full page render.
 */
package oracle.sysman.emas.view.soaprov.composites;

import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.soaprov.composites.SoaComposite;
import oracle.sysman.emas.pagemodel.soaprov.composites.SourcePageModel;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class SourceView
{

  public static final String BEAN_NAME = "emas_view_soaprov_composites_SourceView";

  public static final String COMPOSITES_TABLE = "emT:composites_table";

  public SourceView()
  {

  }

  public void addComposite(ActionEvent event)
  {
    SoaComposite composite = new SoaComposite();
    // New composites start with forceDefault on, which is later sent as the "forceDefault" target
    // property.
    composite.setForceDefault(true);
    SourcePageModel pagemodel = (SourcePageModel)EMObjectUtil
            .getEMObject("pageFlowScope.emas_pagemodel_soaprov_composites_SourcePageModel");
    pagemodel.addComposite(composite);
    // The delete button is enabled even though the selection is cleared next; a delete pressed
    // with nothing selected falls into the error dialog in deleteComposite.
    disableDeleteButton(false);
    unSelectRow(COMPOSITES_TABLE);
  }

  public void deleteComposite(ActionEvent event)
  {
    // -1 means no row is selected.
    int selRow = getSelectedRow(COMPOSITES_TABLE);
    if(selRow != -1)
    {
      SourcePageModel pagemodel = (SourcePageModel)EMObjectUtil
              .getEMObject("pageFlowScope.emas_pagemodel_soaprov_composites_SourcePageModel");
      @SuppressWarnings("deprecation")
      RichTable table = (RichTable)FacesContext.getCurrentInstance().getViewRoot().findComponent(COMPOSITES_TABLE);
      // The row index only proves a selection exists; the composite removed is the table's
      // selected row data object.
      SoaComposite selected = (SoaComposite)table.getSelectedRowData();
      pagemodel.removeComposite(selected);
      disableDeleteButton(true);
      unSelectRow(COMPOSITES_TABLE);
    }
    else
    {
      Locale locale = NLSUtil.getClientLocale();
      // The dialog text comes from the OHS message bundle, resolved for the client's locale.
      ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.emas.rsc.ohs.OHSMsg", locale);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
      		rb.getString("ROW_SELECT_SUM_MSG"),
      		         rb.getString("ROW_SELECT_DET_MSG"));
    }
  }

  public void processSelection(SelectionEvent event) throws AbortProcessingException
  {
    int selRow = getSelectedRow(COMPOSITES_TABLE);
    if(selRow != -1)
    {
      disableDeleteButton(false);
    }
    else
    {
      disableDeleteButton(true);
    }
  }

  /**
   * Disable or enable deleting a row
   */
  @SuppressWarnings("deprecation")
  private void disableDeleteButton(boolean disabled)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    UIComponent deleteRRButton = context.getViewRoot().findComponent("emT:btnDelete");
    if (deleteRRButton != null)
    {
      RichCommandToolbarButton rb = (RichCommandToolbarButton) deleteRRButton;
      if (disabled)
      {
        // Both branches set the same hover and pressed icons; only the disabled flag and the main
        // icon differ.
        rb.setDisabled(disabled);
        rb.setIcon("/images/delete_dis.png");
        rb.setHoverIcon("/images/delete_ovr.png");
        rb.setDepressedIcon("/images/delete_dwn_2.png");
      }
      else
      {
        rb.setDisabled(disabled);
        rb.setIcon("/images/delete_ena.png");
        rb.setHoverIcon("/images/delete_ovr.png");
        rb.setDepressedIcon("/images/delete_dwn_2.png");
      }
    }
    UIComponent rrToolbar = context.getViewRoot().findComponent("emT:tblToolbar");
    if (rrToolbar != null)
    {
      AdfFacesContext.getCurrentInstance().addPartialTarget(rrToolbar);
    }
  }

  private int getSelectedRow(String componentId)
  {
    FacesContext cf = FacesContext.getCurrentInstance();
    UIViewRoot rview = cf.getViewRoot();
    RichTable co = (RichTable)rview.findComponent(componentId);
    // The table is cast and used without a null check, so it must exist in the view.
    RowKeySet rowsSelected = co.getSelectedRowKeys();
    if(rowsSelected == null)
    {
      return -1;
    }
    // Each key is cast to Integer and the last one wins; with one selected row that is its key,
    // and an empty set leaves -1.
    Iterator it = rowsSelected.iterator();
    Integer selectedRow = new Integer(-1);
    while(it.hasNext())
    {
      selectedRow = (Integer)it.next();
    }

    return selectedRow;
  }

  @SuppressWarnings("all")
  private void unSelectRow(String tableCompId)
  {
    FacesContext cf = FacesContext.getCurrentInstance();
    UIViewRoot rview = cf.getViewRoot();
    RichTable co = (RichTable)rview.findComponent(tableCompId);
    if(co != null)
    {
      RowKeySet rowsSelected = co.getSelectedRowKeys();
      // Clearing the key set removes the table's current selection.
      if(rowsSelected != null)
        rowsSelected.removeAll();
    }
  }
}
