package oracle.sysman.emSDK.core.swlib.pojo;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;

/**
 * Listener called from the search with the selected component summaries.
 */

public interface SearchEventListener
{

	/**
	 * The search flag and the query event are passed along with the selected summaries.
	 */
	public void execute( ComponentSummary[] componentSummary, boolean search  , QueryEvent event);
    
}
