/*
 * Page state for event detail that adds nothing to its base class.
 */
package oracle.sysman.core.event.console.view;

public class EventDetailViewState extends DetailViewState
{

  @Override
  public void initPage()
  {
    super.initPage();
  }
}
