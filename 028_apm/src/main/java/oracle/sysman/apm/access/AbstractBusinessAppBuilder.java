/*
 * Builds a business application service and its RUEI items through an APM link connection, and
 * later removes them. The constructor loads a setup and picks a RUEI connection. createBusinessApp
 * finds or creates the service, createSuites stores suite names from the subclass, createLinks
 * matches those names to linkable items and saves them in the service, and createTargetLinks links
 * the system target. The fields _setup, _service, _linkconn and _suiteNames are shared state that
 * each step reads and may replace, so the steps only work when called in that order.
 */
package oracle.sysman.apm.access;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.ws.soap.SOAPFaultException;

import oracle.sysman.apm.link.ApmAccessException;
import oracle.sysman.apm.link.ApmLinkException;
import oracle.sysman.apm.model.businessapp.BusinessAppSetup;
import oracle.sysman.apm.model.types.Item;
import oracle.sysman.apm.model.types.NvPair;
import oracle.sysman.apm.model.types.StructuredItem;
import oracle.sysman.apm.model.types.Value;
import oracle.sysman.apm.utils.APMContext;
import oracle.sysman.apm.utils.businessapp.BusinessAppUtils;
import oracle.sysman.apm.utils.link.LinkApmUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ocamm.service.EmService;
import oracle.sysman.ocamm.service.EmServiceUtils;

public abstract class AbstractBusinessAppBuilder implements BusinessAppBuilder
{
	private final static Logger s_log = Logger.getLogger (AbstractBusinessAppBuilder.class);
	private final static String LOG_TAG = "AbstractBusinessAppBuilder";

    /**
     * Target type that getInstance maps to WLDBusinessAppBuilder.
     */
    protected static final String WEBLOGIC_DOMAIN = "weblogic_domain";

    /**
     * Target type that getInstance maps to FABusinessAppBuilder.
     */
    protected static final String FUSION_APPS_INSTANCE = "fusion_apps_instance";

	protected static final String SUITE_SUFFIX = "_DP_CREATED";

	protected String _baName;
    protected TargetInstance _target;
    protected EmService _service;
    protected Connection _conn;
    protected LinkApmUtil.LinkConnection _linkconn;
    protected BusinessAppSetup _setup;

	/**
	 * Stays null until createSuites runs; while it is null, createLinks logs and returns without
	 * linking anything.
	 */
	protected Set<String> _suiteNames;

    /**
     * Starts from the setup known to APM under this name. If it names a RUEI system, the
     * connection is opened for that system, otherwise the default RUEI connection is used.
     * _linkconn may still be null; createLinks and the remove methods check for that.
     */
    protected AbstractBusinessAppBuilder (Connection conn, String businessAppName, TargetInstance target)
    {
        _baName = businessAppName;
        _target = target;
        _conn = conn;

        _setup = BusinessAppUtils.initBusinessAppSetupWithApm (businessAppName);

        TargetInstance rueiSystem = _setup.getRueiSystem ();
        if (rueiSystem != null)
        {
            _linkconn = LinkApmUtil.getConnection ("RUEI", rueiSystem.getName());
        } else
        {
        	// No RUEI system in the setup: fall back to the default RUEI connection
            _linkconn = LinkApmUtil.getRUEIConnection ();
        }
    }

    @Override
    public void createBusinessApp () throws BusinessAppException
    {
        // Discards the setup loaded in the constructor and builds a new one from the target's
        // name, type and time zone, so _target must not be null here.
        _setup = BusinessAppSetup.newInstance (_baName);
        _setup.setTimeZone (_target.getTZRegion ());
        _setup.setBusinessAppDescription (_baName);
        _setup.setSystemTargetName (_target.getName ());
        _setup.setSystemTargetType (_target.getType ());

        BusinessAppUtils.populateComponentList (_setup, _conn);

        try
        {
            _service = BusinessAppUtils.findService (_conn, _baName);

            // A new service is created from the setup. An existing one instead has its APM
            // associations loaded into the setup, and the connection is reopened for the RUEI
            // system id recorded there.
            if (_service == null)
            {
                _service = BusinessAppUtils.createService (_setup, _conn);
            } else
            {
            	BusinessAppUtils.loadApmAssoc (_setup);

            	_linkconn = LinkApmUtil.getConnection ("RUEI", _setup.getSystemId ("RUEI"));
            }

            // Refreshes the service GUID from the database; getServiceGUID, and so putItems and
            // createLinks, read it later.
            EmServiceUtils.updateServiceGuid (_service, _conn);
        } catch (Throwable e)
        {
        	s_log.severe (e.getMessage(), e);
            throw new BusinessAppException ("Fail to create/update BusinessApp target.", e);
        }
    }
    
    @Override
   	public void createSuites () throws BusinessAppException
       {
       	_suiteNames = _createSuites ();
       }
    
    /**
     * Subclasses create their suites and return their names. createLinks keeps only names that
     * equal a linkable item's name, so the names must match the RUEI item names exactly.
     */
    protected abstract  Set <String> _createSuites () throws BusinessAppException;

    /**
     * Asks TargetManager for the members of this builder's target and wraps a TargetException in
     * BusinessAppException.
     */
    protected Collection<TargetInstance> getTargetMembers () throws BusinessAppException
    {
        TargetManager mgr = TargetManager.getInstance ();
        try
        {
            return mgr.getMembers (_target.getName(), _target.getType ());
        } catch (TargetException e)
        {
            throw new BusinessAppException ("Fail to get target members", e);
        }
    }

    /**
     * @param items
     * @throws BusinessAppException
     */
    protected void putItems (List<StructuredItem> items) throws BusinessAppException
    {
    	// An empty list skips the remote call. A SOAP fault is only logged, leaving apmItems null,
    	// which is reported as "RUEI Apps not created" while the build goes on. An
    	// ApmAccessException stops it. On success the returned GUIDs are joined with spaces, so
    	// two GUIDs g1 and g2 are logged as "g1 g2 ".
    	if (!items.isEmpty ())
       	{
    		String guid = this.getServiceGUID ();

    		s_log.logp (Level.INFO, LOG_TAG, "putItems", "calling LinkApmUtil.LinkConnection.putApmItems: GUID=" + guid);
    		logItems (items);

    		List<String> apmItems = null;

    		try
    		{
    	  		apmItems = _linkconn.putApmItems (guid, items);
    		} catch (SOAPFaultException e)
    		{
    			s_log.warning (e.getMessage(), e);
    		} catch (ApmAccessException e)
    		{
    			s_log.severe (e.getMessage(), e);
    			throw new BusinessAppException ("Fail to get putApmItems()", e);
    		}

    		if (apmItems == null)
    		{
    			s_log.logp (Level.WARNING, LOG_TAG, "putItems", "RUEI Apps not created");
    		} else
    		{
    			StringBuilder sb = new StringBuilder ();
    			for (String itemGuid : apmItems)
    			{
    				sb.append (itemGuid).append (" ");
    			}

    	 		s_log.logp (Level.INFO, LOG_TAG, "putItem", "putApmItems() returns:" + sb.toString());
    		}
       	} else
       	{
    		s_log.logp (Level.INFO, LOG_TAG, "putItems", "No need to create RUEI Apps");
       	}    	
    }
    
    /**
     * Any exception from getGuid is logged and replaced by a BusinessAppException naming the
     * service.
     */
    protected String getServiceGUID () throws BusinessAppException
    {
        try
        {
        	return _service.getGuid ();
        } catch (Exception ex)
        {
            s_log.severe (ex.getMessage(), ex);
        	throw new BusinessAppException ("Guid not set for service name: " + _service.getServiceName ());
        }
    }

	@Override
	public void createTargetLinks () throws BusinessAppException
	{
		// Create Links with System
		String guid = APMContext.getTargetGuid (_target.getType(), _target.getName ());
		// Uses the GUID of the system target passed to the constructor, so this needs a non-null
		// _target.
		BusinessAppUtils.linkItems (guid, _setup, "RUEI");
	}

	@Override
	public void createLinks () throws BusinessAppException
	{
		if (_suiteNames == null)
		{
			s_log.logp (Level.INFO, LOG_TAG, "createLinks", "No Link items to create.");
			return;
		}

		// Links need a RUEI connection. Without one this is a hard failure, unlike the
		// missing-suites case above, which only logs.
		if (_linkconn == null)
		{
			s_log.logp (Level.SEVERE, LOG_TAG, "createLinks", "Connection to RUEI failed. Please check if RUEI is registered");
			throw new BusinessAppException ("Connection to RUEI failed.");
		}

		// Keeps the linkable items whose names equal a suite name and drops the rest silently.
		// With suites {A, B} and linkable items {A, C}, the association list is [A].
		Map <String, Item> linkableItems = getLinkableItems ();
		List<Item> associationList = new ArrayList<Item> ();
    	for (String suiteName : _suiteNames)
    	{
    		Item item = linkableItems.get (suiteName);
    		if (item != null)
    		{
    			associationList.add (item);
    		}
    	}

		// Records the chosen items under the connection's domain and name in the setup;
		// updateService then persists them with the service.
		_setup.setLinkItems (_linkconn.getDomain(), _linkconn.getName(), associationList);

		try
		{
			_service = BusinessAppUtils.updateService (_setup, _conn);
		} catch (Throwable e)
		{
        	s_log.severe (e.getMessage(), e);
			throw new BusinessAppException ("Fail to update BusinessApp with new Links", e);
		}

		// Log what we have created

		try
		{
			String guid = this.getServiceGUID ();
			List<Item> links = _linkconn.getLinks (guid);
	        StringBuilder sb = new StringBuilder ();
	    	for (Item item : links)
	    	{
	    		logItem (item, sb);
	    	}

			s_log.logp (Level.INFO, LOG_TAG, "createLinks", "Dumping Link Items:");
	    	s_log.logp (Level.INFO, LOG_TAG, "createLinks", sb.toString ());
		} catch (ApmLinkException e)
		{
			s_log.severe (e.getMessage(), e);
			throw new BusinessAppException ("Error in getLinks()", e);
		} 
	}

	@Override
	public void removeTargetLinks () throws BusinessAppException
	{
		// Name and type come from the stored service, not from _target, because delete builds this
		// object with a null target.
		String targetName = null;
		String targetType = null;

		// The name is the only key for finding the service, so without it there is nothing to
		// remove.
		if (_baName == null)
		{
			s_log.logp (Level.INFO, LOG_TAG, "removeLinks", "No Link items to remove.");
			return;
		}

		if (_linkconn == null)
		{
			s_log.logp (Level.SEVERE, LOG_TAG, "removeLinks", "Connection to RUEI failed. Please check if RUEI is registered");
			throw new BusinessAppException ("Connection to RUEI failed.");
		}

		try
		{
        	// Look up the existing service
			_service = BusinessAppUtils.findService (_conn, _baName);

			if (_service == null)
			{
				s_log.logp (Level.INFO, LOG_TAG, "removeLinks", "No BusinessApp service to remove.");
				return;
			}

        	// Loads the service GUID before the system target fields are read.
        	EmServiceUtils.updateServiceGuid(_service, _conn);

			targetName = _service.getSystemTargetName ();
			targetType = _service.getSystemTargetType ();
		} catch (Throwable e)
		{
        	s_log.severe (e.getMessage(), e);
			throw new BusinessAppException ("Fail to remove RUEI links for BusinessApp target:" + _baName, e);
		}

		// Remove Links with System
		String guid = APMContext.getTargetGuid (targetType, targetName);
		// Unlinks using the setup loaded in the constructor from APM under this name.
		BusinessAppUtils.unlinkItems (guid, _setup, "RUEI");
	}

	@Override
	public void removeLinks () throws BusinessAppException
	{
		if (_baName == null)
		{
			s_log.logp (Level.INFO, LOG_TAG, "removeLinks", "No Link items to remove.");
			return;
		}

		if (_linkconn == null)
		{
			s_log.logp (Level.SEVERE, LOG_TAG, "removeLinks", "Connection to RUEI failed. Please check if RUEI is registered");
			throw new BusinessAppException ("Connection to RUEI failed.");
		}

		try
		{
        	// Look up the existing service
			_service = BusinessAppUtils.findService (_conn, _baName);

			if (_service == null)
			{
				s_log.logp (Level.INFO, LOG_TAG, "removeLinks", "No BusinessApp service to remove.");
				return;
			}

        	EmServiceUtils.updateServiceGuid(_service, _conn);
			
			// APM items are deleted for both keys, the business application name and the service
			// GUID, in one call.
			List<String> emGuids = new ArrayList<String> ();
			emGuids.add (_baName);
			emGuids.add (_service.getGuid ());

			_linkconn.deleteApmItemsForTarget (emGuids, true);

		} catch (Throwable e)
		{
        	s_log.severe (e.getMessage(), e);
			throw new BusinessAppException ("Fail to remove RUEI links for BusinessApp target:" + _baName, e);
		}
	}

	@Override
	public BusinessAppSetup getBusinessAppSetup ()
	{
		return _setup;
	}

	@Override
	public EmService getBusinessAppService ()
	{
		return _service;
	}

    public String getBusinessAppName ()
    {
        return _baName;
    }

    protected String getTargetName ()
    {
        return _target.getName();
    }

    /**
     * Returns the name unchanged; subclasses can override it to map a name to a suite name.
     */
    protected String getSuiteName (String name)
    {
        return name;
    }

    /**
     * Fetches all linkable items from the RUEI connection, keyed by item name.
     * 
     * @return linkable items by name
     * @throws BusinessAppException 
     */
    protected Map<String,Item> getLinkableItems () throws BusinessAppException
    {   	
        // Passes null to getLinkableItems and logs each item as it is keyed by name. If two items
        // share a name, the later one replaces the earlier one in the map.
        StringBuilder sb = new StringBuilder ();

        List<Item> links;
        try
        {
            links = _linkconn.getLinkableItems (null);
        } catch (ApmLinkException e)
        {       	
        	throw new BusinessAppException ("Fail to find LinkableItems", e);
        }

        Map<String, Item> linkableItems = new HashMap<String, Item> ();
    	for (Item item : links)
    	{
    		logItem (item, sb);
    		linkableItems.put (item.getName(), item);
    	}

		s_log.logp (Level.INFO, LOG_TAG, "getLinkableItems", "businessAppName: " + _baName + ", Dumping Items ***:");
    	s_log.logp (Level.INFO, LOG_TAG, "getLinkableItems", sb.toString ());
    	
    	return linkableItems;
    }
    
	/**
	 * Chooses the builder by target type: weblogic_domain and fusion_apps_instance get their own
	 * builders, and a null target or any other type gets DummyBusinessAppBuilder. Only the first
	 * two receive the applications map.
	 */
	public static BusinessAppBuilder getInstance (Connection conn,
        									  String businessAppName,
        									  TargetInstance target,
        									  Map<String, String> applications)
	{
		if (target != null)
		{
		    String targetType = target.getType ();
		    if (WEBLOGIC_DOMAIN.equals (targetType))
		    {
		        return new WLDBusinessAppBuilder (conn, businessAppName, target, applications);
		    } else if (FUSION_APPS_INSTANCE.equals (targetType))
		    {
		        return new FABusinessAppBuilder (conn, businessAppName, target, applications);
		    }
		}
		
		return new DummyBusinessAppBuilder(conn, businessAppName, target);
	}

    /**
     * Wraps a plain string in a Value and pairs it with a name, as StructuredItem properties
     * expect.
     */
    protected NvPair getProperty (String name, String value)
    {
        Value v = new Value ();
        v.setValue (value);

    	NvPair e = new NvPair ();
        e.setName (name);
        e.setValue (v);
        return e;
    }
    
    protected void logItems (List<StructuredItem> items)
    {
        StringBuilder sb = new StringBuilder ();
    	for (StructuredItem item : items)
    	{
    		logItem (item, sb, 0);
    	}

    	s_log.logp (Level.INFO, LOG_TAG, "logItems",  "Dumping StructuredItems: \n" + sb.toString());
    }

	/**
	 * Writes an XML-like dump, indented by two spaces per level, and recurses into the children
	 * with level + 1, so a grandchild at level 2 starts with four spaces. A property without a
	 * Value is written as value="null".
	 */
	protected void logItem (StructuredItem item, StringBuilder sb, int level)
	{
		String indent = "";
		for (int i = 0; i < level; i++) indent += "  ";

        sb.append (indent);
		sb.append ("<StructuredItem");
        sb.append ("  guid=\"" + item.getGuid ()).append ("\"");
        sb.append ("  name=\"" + item.getName ()).append ("\"");
        sb.append ("  type=\"" + item.getType ()).append ("\">\n");
        sb.append (indent);

		List<StructuredItem> children = item.getChildren ();
		List<NvPair> props = item.getProperties ();
		for (NvPair pair : props)
		{
	        sb.append (indent);
			sb.append ("  <Properties").append (" name=\"" + pair.getName()).
									append ("\" value=\"" + (pair.getValue () != null ? pair.getValue().getValue () : null)).append ("\"/>\n");
		}

        sb.append (indent).append ("  <Children>\n");
		for (StructuredItem child : children)
		{
			logItem (child, sb, level+1);
		}
        sb.append (indent).append ("  </Children>\n");
        sb.append (indent).append ("</StructuredItem>\n");
	}

	/**
	 * Flat form for Item, which has no children to recurse into, with no indentation.
	 */
	protected void logItem (Item item, StringBuilder sb)
	{
		sb.append ("<Item");
        sb.append ("  guid=\"" + item.getGuid ()).append ("\"");
        sb.append ("  name=\"" + item.getName ()).append ("\"");
        sb.append ("  type=\"" + item.getType ()).append ("\">\n");

		List<NvPair> props = item.getProperties ();
		for (NvPair pair : props)
		{
			sb.append ("  <Properties").append (" name=\"" + pair.getName()).
									append ("\" value=\"" + (pair.getValue () != null ? pair.getValue().getValue () : null)).append ("\"/>\n");
		}

        sb.append ("</Item>\n");
	}
	
}
