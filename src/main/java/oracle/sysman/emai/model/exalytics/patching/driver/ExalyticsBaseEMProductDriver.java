/*
 * Builds a SystemInstance configuration graph for one Exalytics system from the repository the
 * driver connects to. requestObj lays out a template chain of system, machine, compute node and
 * ILOM, and registers each level as requested. buildConfigGraph fetches the matching instances,
 * then setAndValidate attaches the ILOM's host and checks the result. buildConfigGraph stores the
 * GUID and the fetched instance in fields that the later steps read, so it must run first. main
 * drives this path from the command line and writes the graph to a file.
 */
package oracle.sysman.emai.model.exalytics.patching.driver;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import model.SystemInstance;
import model.common.AbstractBaseTarget;
import model.common.Host;
import model.exalytics.ComputeNode;
import model.exalytics.ExalyticsMachine;
import model.exalytics.ExalyticsSystem;
import model.exalytics.ILOM;

import oracle.osysmodel.driver.sdk.emrepo.BaseEMProductDriver;
import oracle.osysmodel.driver.sdk.emrepo.Validator;

public class ExalyticsBaseEMProductDriver extends BaseEMProductDriver
{
	private static Logger logger = Logger.getLogger(ExalyticsEMRepoDriverUtil.class.getName()); 
	protected String guid = null;

	protected SystemInstance sys = null;
	/**
	 * Helper built from the same connection details, used to resolve the host linked to an ILOM.
	 */
	ExalyticsEMRepoDriverUtil repoDriverUtil = null;

	public ExalyticsBaseEMProductDriver(String connection, String user, String password) throws Exception
	{
		super(connection, user, password);
		repoDriverUtil = new ExalyticsEMRepoDriverUtil(connection, user, password);
	}

	public ExalyticsBaseEMProductDriver(Connection connection) throws Exception
	{
		super(connection);
		repoDriverUtil = new ExalyticsEMRepoDriverUtil(connection);
	}

	/**
	 * Any Throwable raised while fetching or enriching is logged, printed and rethrown as an
	 * Exception carrying the GUID, with the original kept as the cause.
	 */
	public SystemInstance buildConfigGraph(String targetGuid) throws Exception
	{
		try
		{
			guid = targetGuid;
			sys = emGeneric.getSystemInstances(requestObj(targetGuid), requestedAssociations, properySetters);

			// add exalytics specific information
			setAndValidate();
		}
		catch (Throwable throwable)
		{
			logger.severe(throwable.getMessage());
			throwable.printStackTrace();
			throw new Exception(" Failed to build configuration graph for BI Instance ! GUID=" + targetGuid, throwable);
		}
		return sys;
	}

	protected void setAndValidate() throws Exception
	{
		// Adds the ILOM host before validating, so the validators see the graph with that host
		// already in it.
		addExalyticsSpecifics();
		Validator.validateRequestedAttributes(sys, requestedAttributes);
		Validator.validateRequestedProperties(sys, properySetters);
		Validator.validateRequestedAssociations(sys, requestedAssociations);
	}

	/**
	 * Get Other Related Attribute
	 * 
	 * @throws Exception
	 */
	protected void addExalyticsSpecifics() throws Exception
	{
		try
		{
			// Only the first ILOM found is given a host; with no ILOM the graph is left unchanged.
			if (!sys.getTargetsOfType(ILOM.class).isEmpty())
			{
				ILOM ilomTarget = (ILOM) sys.getTargetsOfType(ILOM.class).get(0);
				if (ilomTarget != null)
				{
					Host ILOMHost = repoDriverUtil.getILOMHosts(ilomTarget);
					ilomTarget.setHost(ILOMHost);
					// The host is linked to the ILOM and also added to the system as a target of
					// its own.
					sys.add(ILOMHost);
				}
			}
		}
		catch (Throwable t)
		{
			throw new Exception("Exception in addExalyticsSpecifics", t);
		}

	}

	protected void propertyMapping()
	{
		HashMap propMethodMap = new HashMap();

		// properties
		propMethodMap.put("DeploymentType", "setDeploymentType");
		requestProperties(propMethodMap, new ExalyticsMachine());

		// Exalytics components
		propMethodMap = new HashMap();

	}

	/**
	 * Each level of the template is passed to addRequested, and the returned system root is what
	 * buildConfigGraph hands to the fetch.
	 */
	public AbstractBaseTarget requestObj(String targetGuid)
	{
		ExalyticsSystem exalyticsSys = new ExalyticsSystem();
		exalyticsSys.setGUID(targetGuid);

		// build the exalytics machine.
		ExalyticsMachine exalyticsMc = new ExalyticsMachine();
		ComputeNode exalyticsComputeNode = new ComputeNode();
		exalyticsMc.setComputeNode(exalyticsComputeNode);

		ILOM ilom = new ILOM();
		exalyticsComputeNode.setILOM(ilom);

		List<ExalyticsMachine> exalyticsMcList = new ArrayList<ExalyticsMachine>();
		exalyticsMcList.add(exalyticsMc);
		exalyticsSys.setExalyticsMachine(exalyticsMcList);

		addRequested(exalyticsSys);
		addRequested(exalyticsMc);
		addRequested(exalyticsComputeNode);
		addRequested(ilom);
		return exalyticsSys;
	}

	public SystemInstance getProductSystemInstance(List collectedTargets, AbstractBaseTarget primaryTarget)
	{
		SystemInstance si = null;
		return si;
	}
    /**
     * Arguments are the output XML path, the system GUID and the connect string, then an optional
     * user that defaults to sysman and an optional password that defaults to the user.
     */
    public static void main(String[] args) throws Exception {
        String xmlFile = args[0];
        String exalyticsSystemGuid = args[1];
        String dbConnectString = args[2];
        String user = (args.length > 3) ? args[3]: "sysman";
        String password = (args.length > 4) ? args[4]: user;
        
        System.out.println("xmlFile: "+xmlFile);
        ExalyticsBaseEMProductDriver exalyticsDriver = 
            new ExalyticsBaseEMProductDriver(dbConnectString, user, password);
        SystemInstance exalyticsSystemInstance = 
            exalyticsDriver.buildConfigGraph(exalyticsSystemGuid);
        exalyticsSystemInstance.writeFile(new File(xmlFile));
    }

}
