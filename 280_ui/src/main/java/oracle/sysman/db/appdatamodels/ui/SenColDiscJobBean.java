/*
 * Backs the page where the user picks applications and sensitive types before scheduling a
 * discovery job. actionListener sets the "Selected" attribute on every row in range of one of two
 * iterators, depending on which button was clicked. continueButtonClicked scans those same two
 * iterators and sets the navigation outcome only if each has at least one selected row. The
 * outcome is reset to null on every continue click, so continueButtonAction yields no navigation
 * unless the latest check passed.
 */
package oracle.sysman.db.appdatamodels.ui;

import javax.faces.event.ActionEvent;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.Row;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class SenColDiscJobBean
{

  /**
   * Navigation outcome read through continueButtonAction(); null means stay on the page.
   */
  private String  continueButtonAction;

  private boolean scanEmptyTables = false;

  public SenColDiscJobBean()
  {
  }

  public void actionListener(ActionEvent actionEvent)
  {
    String id = actionEvent.getComponent().getId();
    DCIteratorBinding iterator = null;
    // Only these four component ids have an effect; any other id leaves all rows unchanged.
    if ("appall".equals(id) || "appnone".equals(id))
    {
      iterator = ADMUiUtils.getIterator("ADMApplicationAppTblVIIterator");
      if ("appall".equals(id))
      {
        for (Row r : iterator.getAllRowsInRange())
          r.setAttribute("Selected", Boolean.TRUE);
      }
      else
      {
        for (Row r : iterator.getAllRowsInRange())
          r.setAttribute("Selected", Boolean.FALSE);
      }
    }
    else if ("typall".equals(id) || "typnone".equals(id))
    {
      iterator = ADMUiUtils.getIterator("ADMSensitiveType1Iterator");
      if ("typall".equals(id))
      {
        for (Row r : iterator.getAllRowsInRange())
          r.setAttribute("Selected", Boolean.TRUE);
      }
      else
      {
        for (Row r : iterator.getAllRowsInRange())
          r.setAttribute("Selected", Boolean.FALSE);
      }
    }

  }

  /**
   * Sets the navigation outcome to goto-schedule when at least one application
   * and one sensitive type are selected; otherwise shows an error message.
   */
  public void continueButtonClicked(ActionEvent actionEvent)
  {
    continueButtonAction = null;
    DCIteratorBinding iterator = null;
    iterator = ADMUiUtils.getIterator("ADMApplicationAppTblVIIterator");
    Boolean appSelected = Boolean.FALSE;
    // Stops at the first selected row, e.g. Selected values FALSE, TRUE, FALSE end with
    // appSelected TRUE; with no rows in range it stays FALSE, and a row whose attribute is unset
    // leaves it null.
    for (Row r : iterator.getAllRowsInRange())
    {
      appSelected = (Boolean) r.getAttribute("Selected");
      if(appSelected!=null && appSelected)
        break;
    }
    iterator = ADMUiUtils.getIterator("ADMSensitiveType1Iterator");
    Boolean typSelected = Boolean.FALSE;
    for (Row r : iterator.getAllRowsInRange())
    {
      typSelected = (Boolean) r.getAttribute("Selected");
      if(typSelected!=null && typSelected)
        break;
    }
    // The null checks are needed because the last row read may have no "Selected" value.
    if (appSelected != null && appSelected && typSelected != null && typSelected)
      continueButtonAction = "goto-schedule";
    else
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
        "summary", JSFUtils.getStringFromBundle("SELECT_ONE_APP_AND_ONE_TYPE"));
  }

  public String continueButtonAction()
  {
    return continueButtonAction;
  }

  public void setScanEmptyTables(boolean scanEmptyTables)
  {
    this.scanEmptyTables = scanEmptyTables;
  }

  public boolean isScanEmptyTables()
  {
    return scanEmptyTables;
  }

}
