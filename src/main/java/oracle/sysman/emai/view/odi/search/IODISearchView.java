/*
 * Contract shared by the search views: search and reset action handlers, a dialog handler, and the
 * title, type, description and filter-toggle getters read by the page.
 */
package oracle.sysman.emai.view.odi.search;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.event.DialogEvent;

public interface IODISearchView
{
  public void handleSearch(ActionEvent event);
  public void handleReset(ActionEvent event);
  public String getSearchTitle();
  public String getSearchType();
  public String getSearchDescription();
  public void handleCustomOptionDialog(DialogEvent evt);
  public boolean getIfAddRemoveFilterCriteriaDisabled();
}
