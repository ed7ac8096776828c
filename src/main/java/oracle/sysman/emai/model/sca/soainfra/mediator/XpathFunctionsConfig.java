/*
 * Reads and writes the mediator XPath function configuration through a JMX MBean connection.
 * readConfig finds the MBean from the model's target name and type. It reads the MBean's
 * "Functions" attribute as CompositeData rows and rebuilds the list of XpathFunction from them.
 * updateConfig calls the MBean's addFunction operation once for each entry in the additions list.
 * The additions and removals lists start empty, and the setters must fill them before updateConfig
 * runs.
 */
package oracle.sysman.emai.model.sca.soainfra.mediator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.common.SCAEntityConfig;
import oracle.sysman.emai.model.sca.util.MBeanUtils;

public class XpathFunctionsConfig extends SCAEntityConfig
{

    /**
     * The model is kept so that each read and update can ask it for the target name and type that
     * locate the MBean. The connection goes to the base class and comes back through getMasConn.
     */
    public XpathFunctionsConfig(XpathFunctionsModel model,
	    MBeanServerConnection masConn)
    {
	super(masConn);
	_xpathFunctionsModel = model;
    }

    @Override
    protected void readConfig()
    {
	_debug("------------>>>>>> XpathFunctionsConfig.readConfig() --- starts");

	try
	{
	    // The list is replaced before the lookup. After any failure it holds only the rows read
	    // before the error, possibly none, and never stale data from an earlier read.
	    _xpathFunctions = new ArrayList<XpathFunction>();

	    MBeanServerConnection masConnection = getMasConn();
	    // The MBean name is resolved from the model's target name and type plus the fixed
	    // "mediator" and "MediatorXpathFunctionsConfig" parts. updateConfig uses the same
	    // arguments, so both methods reach the same MBean.
	    ObjectName configDN = MBeanUtils.getMBeanObjectName(masConnection,
		    _xpathFunctionsModel.getTargetName(), _xpathFunctionsModel
			    .getTargetType(), "mediator",
		    "MediatorXpathFunctionsConfig");

	    _debug("=====>>>> readConfig() CONFIG DN\t: " + configDN);
	    _debug("=====>>>> readConfig() MAS CONNECTION OBJECT : "
		    + masConnection);

	    // A null attribute leaves the list empty.
	    CompositeData[] functions = (CompositeData[]) masConnection
		    .getAttribute(configDN, "Functions");

	    if (functions != null)
	    {
		for (int i = 0; i < functions.length; i++)
		{
		    // Each row's items are cast to their expected types. A missing arity or deprecated
		    // item makes unboxing throw, which ends the loop in the catch below.
		    XpathFunction xpathFunc = new XpathFunction(
			    (String) functions[i].get("id"),
			    ((Integer) functions[i].get("arity")).intValue(),
			    ((Boolean) functions[i].get("deprecated"))
				    .booleanValue(),
			    (String) functions[i].get("namespaceURI"),
			    (String) functions[i].get("className"),
			    (String) functions[i].get("comment"));
		    _xpathFunctions.add(xpathFunc);
		}
	    }

	}
	catch (Throwable ex)
	{
	    // Errors are only logged, so callers of readConfig get no exception and see the list as it
	    // stood.
	    _debug(ex);
	}

	_debug("------------>>>>>> XpathFunctionsConfig.readConfig() --- ends");
    }

    /**
     * Returns the list built by the last read itself, not a copy.
     */
    public List<XpathFunction> getXpathFunctions()
    {
	return _xpathFunctions;
    }

    public void setAdditionalFunctions(List<XpathFunction> _addList)
    {
	// Copies the caller's entries into a new list, so later clear or add calls on the caller's
	// list do not change what updateConfig sends.
	_addFunctions = new ArrayList<XpathFunction>();
	_addFunctions.addAll(_addList);
    }

    public void setRemovableFunctions(List<XpathFunction> _removeList)
    {
	_removeFunctions = new ArrayList<XpathFunction>();
	_removeFunctions.addAll(_removeList);
    }

    @Override
    protected void validateConfig() throws JMException, IOException
    {
    }

    @Override
    protected void updateConfig() throws JMException, IOException
    {
	_debug("------------>>>>>> XpathFunctionsConfig.updateConfig() --- starts");

	try
	{
	    MBeanServerConnection masConn = this.getMasConn();

	    ObjectName configDN = MBeanUtils.getMBeanObjectName(masConn,
		    _xpathFunctionsModel.getTargetName(), _xpathFunctionsModel
			    .getTargetType(), "mediator",
		    "MediatorXpathFunctionsConfig");

	    _debug("========> _xpathFunctions.size()\t: "
		    + _xpathFunctions.size());
	    _debug("========> _addFunctions.size()\t\t: "
		    + _addFunctions.size());
	    _debug("========> _removeFunctions.size()\t: "
		    + _removeFunctions.size());

	    // Parameter type names for the MBean operation. They match the params array below by
	    // position: id, arity, deprecated, class name, namespace URI, comment.
	    String signatures[] = { String.class.getName(), "int",
		    "boolean", String.class.getName(),
		    String.class.getName(), String.class.getName() };

	    for (XpathFunction newFunction : _addFunctions)
	    {
		// Null string fields are sent as empty strings.
		String _id = newFunction.getId() == null ? "" : newFunction
			.getId();
		int _arity = newFunction.getArity();
		boolean _deprecated = newFunction.getDeprecated();
		String _classname = newFunction.getClassName() == null ? ""
			: newFunction.getClassName();
		String _uri = newFunction.getNamespaceURI() == null ? ""
			: newFunction.getNamespaceURI();
		String _comment = newFunction.getComment() == null ? ""
			: newFunction.getComment();

		Object[] params = { new String(_id), new Integer(_arity),
			new Boolean(_deprecated), new String(_classname),
			new String(_uri), new String(_comment) };

		// One addFunction call is made per queued function. If one call throws, the calls for
		// later functions are not made.
		masConn.invoke(configDN, "addFunction", params, signatures);

	    }
	}
	catch (Exception x)
	{
	    _debug(x);
	    // Logs and then rethrows, unlike readConfig, so callers of an update see its failures.
	    throw x;
	}

	_debug("------------>>>>>> XpathFunctionsConfig.updateConfig() --- ends");
    }

    /**
     * These defaults let the size() calls in updateConfig work even when the setters were never
     * called.
     */
    private List<XpathFunction> _xpathFunctions = new ArrayList<XpathFunction>();
    private List<XpathFunction> _addFunctions = new ArrayList<XpathFunction>();
    private List<XpathFunction> _removeFunctions = new ArrayList<XpathFunction>();

    private XpathFunctionsModel _xpathFunctionsModel;

    // The logger for this section
    private static final LoggerWrapper _log = LoggerWrapper
	    .getLogger(XpathFunctionsConfig.class);

    public void _debug(String msg)
    {
	_log.debug(msg);
    }

    public void _debug(Throwable t)
    {
	_log.debug(t.getMessage(), t);
    }

}
