/*
 * Entity model for one task component that answers view queries by delegating to a lazily created
 * TaskComponentHelper and TaskComponentConfigModel. Each helper query passes the shared Locator
 * and this component's DN in locator format. Name and version getters walk the DN chain: the
 * component DN's parent is taken as the composite DN, and its parent as the partition DN.
 * initialize() discards only the config model, so the next config or form-URI request rebuilds it,
 * while the helper and its locale are kept.
 */
package oracle.sysman.emai.model.sca.share.task;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedEntityModel;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;


public class TaskComponentModel extends SCASharedEntityModel implements ITaskComponentModel 
{
    /**
     * Created on first use by whichever query needs it; it captures getLocale() at that moment and
     * is not reset by initialize().
     */
    private TaskComponentHelper m_helper = null;
    /**
     * Shared by getConfigModel and getTaskFormURI; cleaned and set to null by initialize().
     */
    private TaskComponentConfigModel m_config = null;

    public TaskComponentModel(IAppModel appModel)
    {
        super(appModel);
    }

    // Cleans up and drops the cached config model
    @Override
    public void initialize()
    {
        // cleanConfig runs only on an existing instance, so calling initialize before any config
        // request, or twice, only reassigns null.
        if ( m_config != null )
        {
            m_config.cleanConfig();
        }

        m_config = null;
    } // EOM(initialize)

    @Override
    public Object getMetrics()
    {
        // Always null; this model supplies no metrics object.
        return null;
    }

    public ArrayList<Object[]> getReferences()
    {
        // Assumes the app model implements IAppTaskComponentModel; otherwise the cast throws
        // ClassCastException.
        IAppTaskComponentModel appModel = (IAppTaskComponentModel)_model;
        return appModel.getReferences();
    }

    /**
     * @return the List of TimeConsumingUsers objects for the top assignees.
     */
    @Override
    public List<TimeConsumingUsers> getAssigneeTimeDist()
    {
        if ( m_helper == null )
        {
            m_helper = new TaskComponentHelper(getLocale());
        }
        return m_helper.getAssigneeTimeDist(getLocator(), getLocatorFormat());
    }
    
    /**
     * @return the TaskComponentConfig object
     */
    @Override
    public TaskComponentConfigModel getConfigModel()
    {
        if ( m_config == null )
        {
            m_config = new TaskComponentConfigModel(getLocator(), this);
        }
        return m_config;
    }

    public ArrayList<TaskFormURI> getTaskFormURI() throws Exception
    {
        if ( m_config == null )
        {
            m_config = new TaskComponentConfigModel(getLocator(), this);
        }
        
        // Any exception from the config model propagates to the caller, unlike the helper-backed
        // queries, which catch failures and return null or an empty string.
        return m_config.getTaskFormURI();
    }

    @Override
    public List<Object[]> getBusinessOutcomes()
    {
        if ( m_helper == null )
        {
            m_helper = new TaskComponentHelper(getLocale());
        }
        
        // No time range is given.
        return m_helper.getBusinessOutcomes(getLocator(), getLocatorFormat(), null, null);
    }
    
    @Override
    public List<Object[]> getTaskComponentNotifications()
    {
        if ( m_helper == null )
        {
            m_helper = new TaskComponentHelper(getLocale());
        }
        // No time range is given.
        return m_helper.getTaskComponentNotifications(getLocator(), getLocatorFormat(), null, null);
    }

    @Override
    public String getDefinition()
    {
        if ( m_helper == null )
        {
            m_helper = new TaskComponentHelper(getLocale());
        }
        return m_helper.getDefinition(getLocator(), getLocatorFormat());
    }
    
    public AssemblyMemberDN getAssemblyMemberDN()
    {
        return (AssemblyMemberDN)(getDN());
    }

    public CompositeDN getCompositeDN()
    {
        // Both casts throw ClassCastException if the DN hierarchy is not component under
        // composite.
        return (CompositeDN)((ComponentDN)(getDN())).getParent(); // immediate parent is the CompositeDN
    }

    public PartitionDN getPartitionDN()
    {
        return (PartitionDN)(getCompositeDN()).getParent(); // offset to immediate grandparent to get PartitionDN
    }

    public String getDomainName()
    {
        // Returns the name of the partition DN two levels above the component.
        return getPartitionDN().getName();
    }

    public String getComponentName()
    {
        return ((ComponentDN)(getDN())).getName();
    }

    public String getCompositeName()
    {
        return getCompositeDN().getName();
    }

    public String getCompositeVersion()
    {
        return getCompositeDN().getRevision();
    }

    public String getCommonFormat()
    {
        return getDN().getCommonFormat();
    }

    public String getLocatorFormat()
    {
        return getDN().getLocatorFormat();
    }


    
    public String getCompositeDNInLocatorFormat()
    {
    	String compositeDNLocatorFormat = getCompositeDN().getLocatorFormat();
    	return compositeDNLocatorFormat;
    }
    
    
    
    /**
     * @return the engine-specific component type
     */
    public String getComponentType()
    {
        // A localized fixed label, the same for every task component, not read from the component
        // itself.
        return ResourceUtils.getAppMessage("FLOWTRACE_HUMAN_WORKFLOW", getLocale()); 
    }
    
} // EOC
