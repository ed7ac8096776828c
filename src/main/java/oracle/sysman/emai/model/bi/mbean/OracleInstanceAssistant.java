package oracle.sysman.emai.model.bi.mbean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;
import javax.management.ObjectName;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.bi.BIInstanceDeployment;
import oracle.sysman.emai.model.bi.BIInstanceDeployments;
import oracle.sysman.emai.model.bi.InstanceModel;
import oracle.sysman.emai.model.bi.ModelException;
import oracle.sysman.emai.model.bi.OracleInstance;
import oracle.sysman.emai.model.bi.OracleInstances;
import oracle.sysman.emai.model.bi.impl.BIInstanceDeploymentImpl;
import oracle.sysman.emai.model.bi.impl.JmxUtil;
import oracle.sysman.emai.model.bi.impl.OracleInstanceImpl;
import oracle.sysman.emai.rsc.bi.BILogMsg;

public class OracleInstanceAssistant extends Assistant
{
	private static Logger logger = Logger.getLogger(OracleInstanceAssistant.class, BILogMsg.class.getName());
	/**
	 * The version thresholds below control which optional attributes are read and written. Change
	 * them together with the isListenAddressSupported and isEssbaseSupported callers.
	 */
	private static final String ADMINMBEANS_JMX_API_VERSION_WITH_LISTEN_ADDRESS = "11.1.1.2.2";
	private static final String ADMINMBEANS_JMX_API_VERSION_WITH_ESSBASE = "11.1.1.5.50";
	public static final String LISTEN_ADDRESS_ALL_INTERFACES = "*";

	private OracleInstances oraInstances;

	/**
	 * This lock is static, so every assistant in the JVM shares one monitor for loading, updating
	 * and flushing its cached instances.
	 */
	static Integer oracleInstanceslockObject = new Integer(99);

	public OracleInstanceAssistant(InstanceModel instanceModel, JmxUtil jmxUtil, TargetInstance target) throws ModelException
	{
		super(instanceModel, jmxUtil, target);
	}

	@Override
	protected void initializeSettings() throws ModelException
	{
		// Nothing is loaded here. The instances are fetched on demand by getOracleInstances,
		// because loading is expensive.
		logger.fine("initializeSettings (do nothing; delay (expensive) loading until required)");
	}

	/*
	 * need to synchronize on the oracleInstanceslockObject object for
	 * modifications
	 */
	protected void loadOracleInstances() throws ModelException
	{
		logger.fine("loadOracleInstances ...");

		synchronized (oracleInstanceslockObject)
		{
			// A fresh collection is built on each load, so callers holding an earlier collection
			// keep their old view.
			OracleInstances instances = new OracleInstances();

			//	get the mbeans that represents the Oracle Instances for this Domain
			ObjectName[] oraInstMBeans = (ObjectName[]) getJmxUtil().getAttribute(getDomainMBean(), "OracleInstances");
			logger.finer("loadOracleInstances; found " + oraInstMBeans.length + " Oracle Instances");
			for (ObjectName mbean : oraInstMBeans)
			{
				OracleInstance oraInst = createOracleInstance(mbean);
				instances.add(oraInst);
			}
			this.oraInstances = instances;
		} // end synchronized

	}

	/**
	 * Nothing to save here. Changes are pushed straight to the MBeans by updateOracleInstances.
	 */
	@Override
	public void save() throws ModelException
	{

	}

	public void updateOracleInstances(OracleInstances oracleInstances) throws ModelException
	{
		logger.fine("updateOracleInstances: updating: " + oracleInstances.size() + " instances ...");

		synchronized (oracleInstanceslockObject)
		{

			//	get them if not locally cached
			getOracleInstances();

			Iterator<OracleInstance> itr = oracleInstances.iterator();
			while (itr.hasNext())
			{
				OracleInstance oracleInstance = itr.next();
				// The instances are written one by one. If a later instance throws, the ones
				// before it have already been saved to their MBeans.
				updateOracleInstance(oracleInstance);
			}
			// The cache is dropped after writing so the next getOracleInstances reloads the values
			// just stored in the MBeans. Availability data is dropped as well.
			flushHighLevel();

		} // end synchronized

		logger.finer("updateOracleInstances: done");

	}

	/**
	 * Writes each BI instance deployment's counts, port range and, where supported, listen address
	 * back to its MBean. Throws if no cached instance matches by host and name, or if the instance
	 * has no deployments.
	 */
	private void updateOracleInstance(OracleInstance oracleInstance) throws ModelException
	{
		String host = oracleInstance.getHost();
		String name = oracleInstance.getName();
		logger.finer("updateOracleInstances: updating instance: " + host + " / " + name + " ...");
		String baseErrorMessage = "Failed to update oracle instance" + " (host=" + host + ", name=" + name;

		//	find the matching Oracle Instance from the cached copy in the mbean
		OracleInstance originalOracleInstance = findMatchingOracleInstance(oracleInstance);
		if (originalOracleInstance == null)
		{
			String errorMessage = baseErrorMessage + " - no matching mbean can be found";
			throw new ModelException(errorMessage);
		}

		BIInstanceDeployments biInstanceDeployments = oracleInstance.getBIInstanceDeployments();
		Iterator<BIInstanceDeployment> itr = biInstanceDeployments.iterator();
		// An instance without deployments is rejected before any of its attributes are written.
		if (itr.hasNext() == false)
		{
			String errorMessage = baseErrorMessage
					+ " - no BI instance deployments can be found. This implies that the Oracle instance is not associated with any BI instances";
			throw new ModelException(errorMessage);
		}

		while (itr.hasNext())
		{
			BIInstanceDeployment biInstanceDeployment = itr.next();
			ObjectName deploymentMBeanName = biInstanceDeployment.getMBeanName();
			logger
					.finest("updateOracleInstances: updating biDeployment: " + biInstanceDeployment.getBIInstanceName()
							+ " ...");

			//	save the values back to the mbeans
			Attribute numServers = new Attribute("NumBIServers", biInstanceDeployment.getTotalBIServers());
			getJmxUtil().setAttribute(deploymentMBeanName, numServers);

			Attribute numPresentationServers = new Attribute("NumPresentationServers", biInstanceDeployment
					.getTotalPresentationServers());
			getJmxUtil().setAttribute(deploymentMBeanName, numPresentationServers);

			Attribute numJavaHosts = new Attribute("NumJavahosts", biInstanceDeployment.getTotalJavaHosts());
			getJmxUtil().setAttribute(deploymentMBeanName, numJavaHosts);

			Attribute numClusControllers = new Attribute("NumClusterControllers", biInstanceDeployment
					.getNumClusterControllers());
			getJmxUtil().setAttribute(deploymentMBeanName, numClusControllers);

			Attribute numSchedulers = new Attribute("NumSchedulers", biInstanceDeployment.getNumSchedulers());
			getJmxUtil().setAttribute(deploymentMBeanName, numSchedulers);

			// The Essbase agent count is written only when the MBean version has that attribute,
			// matching the read side.
			if (isEssbaseSupported())
			{
				Attribute numEssbaseAgents = new Attribute("NumEssbaseAgents", biInstanceDeployment.getNumEssbaseAgents());
				getJmxUtil().setAttribute(deploymentMBeanName, numEssbaseAgents);
			}

			//	ports
			Attribute portFrom = new Attribute("PortRangeStart", biInstanceDeployment.getPortRangeStart());
			getJmxUtil().setAttribute(deploymentMBeanName, portFrom);

			Attribute portTo = new Attribute("PortRangeEnd", biInstanceDeployment.getPortRangeEnd());
			getJmxUtil().setAttribute(deploymentMBeanName, portTo);

			//	listenAddress
			if (isListenAddressSupported())
			{
				String listenAddress = biInstanceDeployment.getListenAddresss();
				// A null or blank address means all interfaces and is stored as "*".
				if (listenAddress == null || listenAddress.trim().length() == 0)
					listenAddress = LISTEN_ADDRESS_ALL_INTERFACES;

				Attribute listenAddressAtt = new Attribute("ListenAddress", listenAddress);
				getJmxUtil().setAttribute(deploymentMBeanName, listenAddressAtt);
				logger.finest("updateOracleInstances: ListenAddress supported so setting to :" + listenAddress);
			}
		}

		logger.finest("updateOracleInstances: updated  instance: " + host + " / " + name + " OK.");

	}

	private boolean isListenAddressSupported() throws ModelException
	{
		boolean result = getInstanceModel().isBIProductStringAtLeastThisVersion(ADMINMBEANS_JMX_API_VERSION_WITH_LISTEN_ADDRESS);
		logger.finest("isListenAddressSupported: returns " + result);
		return result;
	}

	private boolean isEssbaseSupported() throws ModelException
	{
		boolean result = getInstanceModel().isBIProductStringAtLeastThisVersion(ADMINMBEANS_JMX_API_VERSION_WITH_ESSBASE);
		logger.finest("isEssbaseSupported: returns " + result);
		return result;
	}

	/**
	 * Matches on host and name together and returns the first hit, or null if nothing matches. The
	 * cache must already be loaded.
	 */
	private OracleInstance findMatchingOracleInstance(OracleInstance oracleInstance) throws ModelException
	{
		String host = oracleInstance.getHost();
		String name = oracleInstance.getName();

		Iterator<OracleInstance> iterator = this.oraInstances.iterator();
		while (iterator.hasNext())
		{
			OracleInstance orig = iterator.next();
			if (host.equals(orig.getHost()) && name.equals(orig.getName()))
				return orig;
		}

		return null;
	}

	/**
	 * @return the oracle instances
	 * <p> This method is thread-safe
	 */
	/*
	 * need to synchronize on the oracleInstanceslockObject object for
	 * modifications
	 */
	public OracleInstances getOracleInstances() throws ModelException
	{
		logger.fine("getOracleInstances ...");

		synchronized (oracleInstanceslockObject)
		{
			// The instances are loaded lazily on first access, or after a flush. Loading is a set
			// of remote JMX calls.
			if (this.oraInstances == null)
				loadOracleInstances();

			return this.oraInstances;
		}
	}

	/*
	 * need to synchronize on the oracleInstanceslockObject object for
	 * modifications
	 */
	public void flushLowLevel()
	{
		synchronized (oracleInstanceslockObject)
		{
			this.oraInstances = null;
		}//	end synchronized		
	}

	/*
	 * need to synchronize on the oracleInstanceslockObject object for
	 * modifications
	 */
	public void flushHighLevel()
	{
		logger.fine("flush ...");

		synchronized (oracleInstanceslockObject)
		{
			// As the oracle instance and availability info are related, always flush the availability as well
			flushLowLevel();

			// we have to guarantee all other InstanceModel mbeans are flushed as well.
			try
			{
				// A failure here is logged and not rethrown. This cache is already cleared, so the
				// flush still half-succeeds.
				getAvailabilityAssistant().flushLowlevel();
			} catch (ModelException e)
			{
				// swallow the exception and log - we want to continue the flush
				logger.severe("EM-02656", e);
			}
		}

	}

	private AvailabilityAssistant getAvailabilityAssistant() throws ModelException
	{
		return getInstanceModel().getAvailabilityAssistant();
	}

	/**
	 * Reads Host, Id and the deployment MBean names in a single getAttributes call. The Id becomes
	 * the instance name used for matching.
	 */
	private OracleInstance createOracleInstance(ObjectName oracleInstanceMBean) throws ModelException
	{
		//	Builds an in-memory model of the topology from an Oracle Instance
		//	Note that there should be 0, 1 or more BIInstanceDeployments for each Oracle Instance		
		//	It's possible (expected) that an Oracle Instance (remote) is not configured to be running
		//	and therefore pointless to build the Deployment

		//	get all the attributes up front
		List<String> attrNames = new ArrayList<String>();
		attrNames.add("Host");
		attrNames.add("Id");
		attrNames.add("BIInstanceDeployments");

		Map<String, Object> attrs = getJmxUtil().getAttributes(oracleInstanceMBean, attrNames);
		String host = (String) attrs.get("Host");
		String id = (String) attrs.get("Id");
		ObjectName[] biInstanceDeploymentMBeans = (ObjectName[]) attrs.get("BIInstanceDeployments");
		logger.finer("createOracleInstance: found host: " + host + "; id: " + id);

		BIInstanceDeployments deployments = new BIInstanceDeployments();

		logger.finer("createOracleInstance: found biInstanceDeploymentMBeans: " + biInstanceDeploymentMBeans.length);
		// A deployment that fails to load is logged and skipped, so the instance may hold fewer
		// deployments than its MBean lists, or none at all.
		for (ObjectName biInstanceDploymentMBean : biInstanceDeploymentMBeans)
		{
			try
			{
				BIInstanceDeployment deployment = createBIInstanceDeployment(host, id, biInstanceDploymentMBean);
				deployments.add(deployment);
			} catch (ModelException e)
			{
				//	HACK: design issue 
				//	we don't expect an exception here as we want robustness because
				//	the mbeans could be badly configured

				//	you have an option of failing or logging; pick logging
				logger.severe("EM-02655", e);
			} catch (RuntimeException e)
			{
				//	HACK: design issue 
				//	we don't expect an exception here as we want robustness because
				//	the mbeans could be badly configured

				//	you have an option of failing or logging; pick logging
				logger.severe("EM-02655", e);
			}
		}

		//	create new impl and set the data
		OracleInstance oracleInstance = new OracleInstanceImpl(host, id, deployments, oracleInstanceMBean);
		return oracleInstance;
	}

	/**
	 * Builds one deployment from its MBean in a single bulk read. Optional attributes are included
	 * only when the version checks allow them.
	 */
	private BIInstanceDeployment createBIInstanceDeployment(final String host, final String oracleInstanceName,
			final ObjectName biInstanceDeploymentMBean) throws ModelException
	{

		//	get all the attributes up front
		List<String> attrNames = new ArrayList<String>();
		attrNames.add("NumBIServers");
		attrNames.add("NumClusterControllers");
		attrNames.add("NumJavahosts");
		attrNames.add("NumPresentationServers");
		attrNames.add("NumSchedulers");

		attrNames.add("PortRangeStart");
		attrNames.add("PortRangeEnd");

		attrNames.add("BIInstanceName");

		attrNames.add("NumBIServersMax");
		attrNames.add("NumPresentationServersMax");
		attrNames.add("NumJavahostsMax");

		// Attributes from newer MBean API versions are requested only when the product version is
		// at least the matching constant, so that older MBeans are not asked for attributes they
		// lack.
		if (isEssbaseSupported())
		{
			attrNames.add("NumEssbaseAgents");
			attrNames.add("NumEssbaseAgentsMax");
		}

		attrNames.add("Components");

		if (isListenAddressSupported())
			attrNames.add("ListenAddress");

		Map<String, Object> attrs = getJmxUtil().getAttributes(biInstanceDeploymentMBean, attrNames);

		//	an OracleInstance can have 0, 1 or more BIInstances
		//	an OracleInstance can have 0, 1 or more BIInstanceDeployments
		//	typically an OracleInstance (Server) will have 1 BIInstanceDeployment for 1 BIInstance
		//	clusters may also have multiple BIInstances on a single Server

		Integer numBIServers = (Integer) attrs.get("NumBIServers");
		Integer numClusCont = (Integer) attrs.get("NumClusterControllers");
		Integer numJavaHosts = (Integer) attrs.get("NumJavahosts");
		Integer numPresServers = (Integer) attrs.get("NumPresentationServers");
		Integer numSchedulers = (Integer) attrs.get("NumSchedulers");
		// NumEssbaseAgents is only requested when Essbase is supported, so the same check must
		// guard this lookup. Otherwise the count is 0, and the model never holds null here.
		Integer numEssbaseAgents = isEssbaseSupported() ? ((Integer) attrs.get("NumEssbaseAgents")).intValue() : 0;

		Integer portRangeStart = (Integer) attrs.get("PortRangeStart");
		Integer portRangeEnd = (Integer) attrs.get("PortRangeEnd");

		String biInstanceName = (String) attrs.get("BIInstanceName");

		Integer totalBIServersMax = (Integer) attrs.get("NumBIServersMax");
		Integer totalPresServersMax = (Integer) attrs.get("NumPresentationServersMax");
		Integer totalJavaHostsMax = (Integer) attrs.get("NumJavahostsMax");

		ObjectName[] biInstanceComponentMBeans = (ObjectName[]) attrs.get("Components");

		logger.finer("createBIInstanceDeployment; biInstanceName: " + biInstanceName + "; oracleInstanceName: "
				+ oracleInstanceName + "; num components: " + biInstanceComponentMBeans.length + "; ports: " + portRangeStart
				+ " - " + portRangeEnd);

		logger.finer("createBIInstanceDeployment; found numBIServers: " + numBIServers + "; numClusCont: " + numClusCont
				+ "; numJavaHosts" + numJavaHosts + "; numPresServers: " + numPresServers + "; numSchedulers: "
				+ numSchedulers + "; numEssbaseAgents: " + numEssbaseAgents);

		//	now use the data to create the data structure
		BIInstanceDeployment deployment = new BIInstanceDeploymentImpl(host, oracleInstanceName, biInstanceName);

		deployment.setTotalBIServers(numBIServers);
		deployment.setTotalPresentationServers(numPresServers);
		deployment.setTotalJavaHosts(numJavaHosts);
		deployment.setNumSchedulers(numSchedulers);
		deployment.setNumClusterControllers(numClusCont);
		deployment.setNumEssbaseAgents(numEssbaseAgents);

		deployment.setPortRangeStart(portRangeStart);
		deployment.setPortRangeEnd(portRangeEnd);

		deployment.setTotalBIServersMax(totalBIServersMax);
		deployment.setTotalPresentationServersMax(totalPresServersMax);
		deployment.setTotalJavaHostsMax(totalJavaHostsMax);

		// The MBean name is kept so updateOracleInstance can write the values back to the same
		// deployment.
		deployment.setMBeanName(biInstanceDeploymentMBean);
		deployment.setComponentObjectNames(biInstanceComponentMBeans);

		if (isListenAddressSupported())
		{
			String listenAddress = (String) attrs.get("ListenAddress");
			// The MBean reports "*" for all interfaces; the model holds null instead, and
			// updateOracleInstance turns null or blank back into "*" on write, so a read followed
			// by a write leaves the value unchanged.
			if (LISTEN_ADDRESS_ALL_INTERFACES.equals(listenAddress))
				listenAddress = null; //	means all interfaces
			deployment.setListenAddress(listenAddress);
			logger.finer("createBIInstanceDeployment; found listenAddress: " + listenAddress);
		}

		return deployment;
	}

}
