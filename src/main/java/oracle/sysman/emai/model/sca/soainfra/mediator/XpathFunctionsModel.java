package oracle.sysman.emai.model.sca.soainfra.mediator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emai.model.sca.common.SCAEntityObject;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.soainfra.blocks.InfraDN;
import oracle.sysman.emai.model.sca.soainfra.blocks.ServiceEngineDN;

import org.apache.log4j.Logger;

/**
 * EntityObject representing the mediator XPath functions configuration.
 */
public final class XpathFunctionsModel extends SCAEntityObject
{
    /**
     * The name used when registering this entity's object in a JSF page.
     */
    public static final String BEAN_NAME = "xpathfunctions_model";

    /**
     * Constructor
     */
    public XpathFunctionsModel()
    {
	super();
	setDnString("MediatorXpathFunctionsConfig");

    }

    @Override
    public SCAEntityDN _createDN(String engineName)
    {
	return new ServiceEngineDN(new InfraDN(""), engineName);
    }

    // Config Bean needs to be initialized
    public void initConfig()
    {
	try
	{
	    _config = new XpathFunctionsConfig(this, getMasConn());
	    _config.init();
	}
	catch (Throwable ex)
	{
	    _log.error(ex.getMessage(), ex);
	}

    }

    /**
     * Rereads the MBean on every call, then merges in the pending additions and removals.
     */
    public List<XpathFunction> getXpathFunctions()
    {
	try
	{
	    initConfig();
	    _xpathFunctions = _config.getXpathFunctions();

	}
	catch (Throwable x)
	{
	    _debug(x);
	    // Any failure yields an empty, modifiable list instead of the merged view.
	    return new ArrayList<XpathFunction>();
	}

	return getFinalXpathFunctionsList();
    }

    /**
     * Functions are keyed by id, so an added function replaces a configured one with the same id,
     * and a removal drops whichever of the two is present. A null id is a valid key and is treated
     * like any other.
     */
    private List<XpathFunction> getFinalXpathFunctionsList()
    {
	Map<String, XpathFunction> map = new HashMap<String, XpathFunction>();

	// adding all the original/default functions
	for (XpathFunction function : _xpathFunctions)
	{
	    map.put(function.getId(), function);
	}

	// adding all the new functions to be added
	for (XpathFunction function : _addFunctions)
	{
	    map.put(function.getId(), function);
	}

	// removing all the functions to be removed
	for (XpathFunction function : _removeFunctions)
	{
	    if (map.containsKey(function.getId()))
		map.remove(function.getId());
	}

	List<XpathFunction> finalList = new ArrayList<XpathFunction>();

	for (XpathFunction function : map.values())
	{
	    finalList.add(function);
	}

	// Sorts by id, treating null as empty so nulls come first; for example ids "b", null, "a" end
	// up as null, "a", "b".
	Collections.sort(finalList, new Comparator<XpathFunction>()
	    {

		@Override
		public int compare(XpathFunction f1, XpathFunction f2)
		{
		    String id1 = f1.getId();
		    String id2 = f2.getId();

		    id1 = id1 == null ? "" : id1;
		    id2 = id2 == null ? "" : id2;
		    return id1.compareTo(id2);

		}

	    });

	// Callers get a read-only view and cannot change the merged list directly.
	return (List<XpathFunction>) Collections.unmodifiableList(finalList);

    }

    @Override
    protected void _initializeEntityData()
    {
	try
	{
	    initConfig();
	}
	catch (Throwable ex)
	{
	    _debug(ex);
	}
    }

    public XpathFunctionsConfig _config;

    // All the functions as represented in the config MBean
    private List<XpathFunction> _xpathFunctions = new ArrayList<XpathFunction>();

    // All the new functions added
    private List<XpathFunction> _addFunctions = new ArrayList<XpathFunction>();

    // All the functions in the original config list which
    // are to be removed
    private List<XpathFunction> _removeFunctions = new ArrayList<XpathFunction>();

    // Holds the currently selected XpathFunction in the
    // select list
    private XpathFunction _selectedXpathFunction = null;

    // Holds the currently selectd New XpathFunction to
    // be added
    private XpathFunction _newXpathFunction = null;

    public void setSelectedXpathFunction(XpathFunction function)
    {
	_selectedXpathFunction = function;
    }

    public XpathFunction getSelectedXpathFunction()
    {
	return _selectedXpathFunction;
    }

    /**
     * Lazily creates the blank function that the form fills in.
     */
    public XpathFunction getNewXpathFunction()
    {
	if (_newXpathFunction == null)
	{
	    _newXpathFunction = new XpathFunction();
	}

	return _newXpathFunction;
    }

    public void addNewXpathFunction()
    {
	if (_newXpathFunction != null)
	{
	    // A copy is stored so the form object can be discarded without changing the pending
	    // addition.
	    XpathFunction newFunction = _newXpathFunction.copy();
	    _addFunctions.add(newFunction);

	    _debug(">>>>>>>>>> NEW XPATH FUNCTION ADDED : " + newFunction);

	    // resetting the New function once it is added so as to be ready for another
	    // one
	    _newXpathFunction = null;
	}

    }

    /**
     * Requires initConfig to have run first, since _config is only set there.
     */
    public void saveXpathFunctions()
    {
	_config.setAdditionalFunctions(_addFunctions);
	_config.setRemovableFunctions(_removeFunctions);
	_config.save();
	setSelectedXpathFunction(null);
    }

    /**
     * Rereads the MBean and drops every pending change.
     */
    public void revertXpathFunctions()
    {
	initConfig();
	_addFunctions.clear();
	_removeFunctions.clear();
	setSelectedXpathFunction(null);
    }

    // The logger for this section
    private static final Logger _log = Logger
	    .getLogger(XpathFunctionsModel.class);

    public void _debug(String msg)
    {
	_log.debug(msg);
    }

    public void _debug(Throwable t)
    {
	_log.debug(t.getMessage(), t);
    }
}
