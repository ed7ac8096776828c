package oracle.sysman.crs.cluster.homepg.region;

import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.context.AdfFacesContext;

/**
 * View Object for CRS_RACDB_REGION
 * Holds the select item list UI components of the region.
 *
 */
public class ClusterRacdbListRegionVO
{
	private RichSelectOneChoice memtypeDropDownList;
	private RichSelectOneChoice lsnrtypeDropList;

	public ClusterRacdbListRegionVO() 
	{
	}
	
	/**
	 * Method to set the view format drop list RichSelectOneChoice UI component
	 * @param memtypeDropDownList
	 */
	public void setMemtypeDropDownList(RichSelectOneChoice memtypeDropDownList)
	{
	    this.memtypeDropDownList = memtypeDropDownList;
	}

	/**
	 * Method that returns the RichSelectOneChoice UI component for view formats
	 * @return RichSelectOneChoice
	 */
	public RichSelectOneChoice getMemtypeDropDownList()
	{
	    return memtypeDropDownList;
	}

	/**
	 * Method to set the sub view format drop list RichSelectOneChoice UI component
	 * @param lsnrtypeDropList
	 */
	public void setLsnrtypeDropList(RichSelectOneChoice lsnrtypeDropList)
	{
	    this.lsnrtypeDropList = lsnrtypeDropList;
	}

	/**
	 * Method that returns the RichSelectOneChoice UI component for listener sub view formats 
	 * @return RichSelectOneChoice
	 */
	public RichSelectOneChoice getLsnrtypeDropList()
	{
	    return lsnrtypeDropList;
	}

	/**
	 * Method called via model class to refresh the UI components.
	 */
	public void refreshDropList()
	{
	    // Each component is refreshed only if it was bound; either one may be missing.
	    if (memtypeDropDownList != null)
	    {
			// The component is registered for partial refresh before its value is reset, so the
			// cleared selection is redrawn in the same request.
			AdfFacesContext.getCurrentInstance().addPartialTarget(memtypeDropDownList);
			memtypeDropDownList.resetValue();
	    }
	    if (lsnrtypeDropList != null)
	    {
			AdfFacesContext.getCurrentInstance().addPartialTarget(lsnrtypeDropList);
			lsnrtypeDropList.resetValue();
	    }
	}
}
