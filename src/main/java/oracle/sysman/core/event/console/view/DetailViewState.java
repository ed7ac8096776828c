package oracle.sysman.core.event.console.view;

/**
 * The Controller Class for detail view.
 */
public class DetailViewState
{
    /**
     * Moves focus to the first tab inside the dynamic region "pt1" when the page loads.
     */
    public void initPage() {
        ConsoleUtil.setFocusOnFirstTabInDynRegion("pt1");
    }  
}
