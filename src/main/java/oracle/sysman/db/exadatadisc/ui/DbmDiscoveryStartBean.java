/*
 * Holds the choices made on the start page: the task (discover a new machine, which is the
 * default, or add a component), the name of the machine that gets the new component, and the
 * amDiscovery flag.
 */
package oracle.sysman.db.exadatadisc.ui;

import oracle.sysman.emSDK.util.logging.Logger;

public class DbmDiscoveryStartBean
{
	// value tokens for tasks
	public final static int DISCOVER_NEW_DBM  = 1;
	/**
	 * The task values are plain ints, and selectedTask starts at DISCOVER_NEW_DBM.
	 */
	public final static int ADD_NEW_COMPONENT = 2;
	// selected task - user will be asked to chose one out of the tasks
	private int selectedTask = DISCOVER_NEW_DBM;
	// name of dbm selected to add new component to
	private String selectedDBMName;

	public void setSelectedDBMName(String selectedDBMName)
	{
		this.selectedDBMName = selectedDBMName;
	}

	public String getSelectedDBMName()
	{
		return selectedDBMName;
	}

    private static Logger m_log = Logger.getLogger(DbmDiscoveryStartBean.class);

    public static final String AVM_UI_MSG_BUNDLE = "oracle.sysman.db.exadatadisc.ui.rsc.AvMExadatadiscUiMsg";
    public static final String DBM_UI_MSG_BUNDLE = "oracle.sysman.db.exadatadisc.ui.rsc.DbExadatadiscUiMsg";

	public void setSelectedTask(int selectedTask)
	{
		this.selectedTask = selectedTask;
	}

	public int getSelectedTask()
	{
		return selectedTask;
	}
	
    private String amDiscovery = null;
    
    public void setAmDiscovery(String amDiscovery)
    {
    	this.amDiscovery = amDiscovery;
    }

    public String getAmDiscovery()
    {
    	return amDiscovery;
    }
    
    public String getDiscoveryResourceBundle()
    {
      // Only the exact lowercase "true" selects the AVM bundle. null, "TRUE" or anything else
      // gives the DBM bundle, whereas the train bean ignores letter case.
      if((getAmDiscovery()!=null)&&("true".equals(getAmDiscovery())))
    	return AVM_UI_MSG_BUNDLE;
      else
    	return DBM_UI_MSG_BUNDLE;

    }
}
