package oracle.sysman.emdrep.jobs.procedure.impl.configuration;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.PropertyDef;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.VariableZone;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.MapValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.SwlibRefValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.NamespaceException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFErrorCode;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.metadata.ValidationResults;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.framework.graph.algorithms.DepthFirstSearch;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.impl.BindingStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFImplUtil;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PropertyDefOwner;
import oracle.sysman.emdrep.jobs.procedure.impl.TargetListDefImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.VariableDefImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.metadata.ProcedureMetadataManagerImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.visitors.CopyConfigDataVisitor;
import oracle.sysman.emdrep.jobs.procedure.isdk.IProcedureConfigurationManager;

/**
 * TODO: Add proper trace messages to this class
 */
public class ProcedureConfigurationManagerImpl implements IProcedureConfigurationManager
{
	/** log Instance */
	private static final Logger s_log = Logger.getLogger(ProcedureConfigurationManagerImpl.class);

	/** instance of ProcedureConfigurationManagerImpl object **/
	private static volatile ProcedureConfigurationManagerImpl s_instance = null;

	private static final String UNBOUND   = "UNBOUND";

	private static final String SCALAR    = "scalar";
	private static final String LIST      = "list";
	private static final String MAP       = "map";
	private static final String TARGETLIST = "targetList";
	private static final String CONFIGDATA = "configData";
	private static final String SWLIBREF   = "swlibRef";

	public static final String DEFAULT  = "DEFAULT";

	private ProcedureMetadataManagerImpl m_pMetadataMgr = null;

	/**
	 * Constructor to initiate any other classes or private accessor
	 * The constructor is private and part of the singleton pattern
	 */
	private ProcedureConfigurationManagerImpl(Connection conn)
	{
		super();
		m_pMetadataMgr = ProcedureMetadataManagerImpl.instance(conn);
	}

	/**
	 * Return the instance of this object.
	 * @return {@link ProcedureConfigurationManagerImpl} instance of this class
	 */
	public static ProcedureConfigurationManagerImpl instance(Connection conn)
	{
		// Double-checked creation: only the first caller's connection reaches the metadata
		// manager; later connections are ignored for it.
		if (s_instance == null)
		{
			// Shared connection should be guaranteed for PAFDepot and this instance 
			// Will not work with MT environment
			synchronized (ProcedureConfigurationManagerImpl.class) 
			{
				if (s_instance == null)
				{
					s_instance = new ProcedureConfigurationManagerImpl(conn);
				}
			}
		}
		
		// Runs on every call, so the shared depot always uses the latest caller's connection, even
		// when the singleton already existed.
		PAFDepot.instance().setConnection(conn);
		
		return s_instance;
	}

	/**
	 * Creates an unbound {@link ProcedureConfiguration}
	 * <p> Note that the created <tt>ProcedureConfiguration</tt> is not bound to a procedure. A configuration 
	 * <tt>ProcedureConfiguration</tt> object that was created with this method would need to be bound to a 
	 * procedure using {@link ProcedureConfiguration#setProcedure(Procedure)}. 
	 * @return Returns an unbound <code>ProcedureConfiguration</code>
	 * with the passed configuration's name and description
	 */
	public ProcedureConfiguration createProcedureConfiguration(ProcedureConfiguration cdp)
	{
		// Assumes the passed configuration is a ProcedureConfigurationImpl; any other
		// implementation fails with a ClassCastException.
		ProcedureConfigurationImpl newCdp = ((ProcedureConfigurationImpl)cdp).clone(cdp.getName(), cdp.getDescription());

		return newCdp;
	}


	/**
	 * {@inheritDoc}
	 * <p>Creates a copy of {@link ProcedureConfiguration}
	 * <p> Note that the created <tt>ProcedureConfiguration</tt> is not bound to a procedure. A configuration
	 * <tt>ProcedureConfiguration</tt> object that was created with this method would need to be bound to a
	 * procedure using {@link ProcedureConfiguration#setProcedure(Procedure)}.
	 */
	public ProcedureConfiguration copyProcedureConfiguration(ProcedureConfiguration cdp, boolean useLatestProcedure) throws PAFException
	{
		if (cdp == null) {
			return null;
		}

		ProcedureConfigurationImpl newProcConfig = null;
		try
		{
			// Without a bound procedure, or when latest is not asked for, this branch is skipped
			// and a plain clone is returned below.
			if (useLatestProcedure && cdp.getProcedure() != null)
			{
				Procedure proc = cdp.getProcedure();
				// Looked up by the bound procedure's GUID; a null result is treated as a failure,
				// not as falling back to the old procedure.
				Procedure latestProcedure = PAFDataSource.instance().getLatestProcedure(proc.getGUID());
				if (latestProcedure == null)
				{
					throw new PAFException(PAFErrorCode.PROCEDURE_CONFIGURATION_CREATION_ERROR,
							"Couldn't create ProcedureConfigure for Config: " +
									cdp.getName() + ". Error while getting latest Procedure");
				}

				s_log.fine("Initiating Copy Procedure Configuration");

				// Create a copy of ConfigData with latest library references.
				newProcConfig = ((ProcedureConfigurationImpl)cdp).clone(cdp.getName(), cdp.getDescription());
				// Fresh config data shaped by the latest procedure; the visitor then copies the
				// old values into it while walking the old data depth first.
				ConfigDataImpl newConfigData = createConfigData(latestProcedure);
				CopyConfigDataVisitor copyCDVisitor = new CopyConfigDataVisitor(newConfigData, useLatestProcedure);
				DepthFirstSearch dfs = new DepthFirstSearch();
				dfs.run((ConfigDataImpl)cdp.getConfigData(), copyCDVisitor);
				newProcConfig.setProcedure((ProcedureImpl)latestProcedure);
				newProcConfig.setConfigData(newConfigData);
			}

			// Only true when the latest-procedure branch did not run, so a configuration built
			// above is never overwritten.
			if (newProcConfig == null || !useLatestProcedure)
			{
				newProcConfig = ((ProcedureConfigurationImpl)cdp).clone(cdp.getName(), cdp.getDescription());
			}
		} catch (SQLException sqle)
		{
			throw new PAFException(PAFErrorCode.PROCEDURE_CONFIGURATION_CREATION_ERROR,
					"Couldn't create ProcedureConfigure for Config: " + cdp.getName(),
					sqle);
		}
		
		return newProcConfig;
	}

	/**
	 * Get a <tt>ProcedureConfiguration<tt> object from a <tt>ProcedureExecution</tt> instance
	 * @param exec  The <tt>ProcedureExecution</tt> instance to get the configuration for
	 * @return The configuration 
	 */ 
	public ProcedureConfiguration createProcedureConfiguration(ProcedureExecution exec)
	{
		ProcedureConfiguration cdp = null;
		ProcedureConfiguration newCDP = null;

		// Assumes a ProcedureExecutionImpl; its instance GUID is used to look up the stored
		// configuration.
		String submissionGUID = ((ProcedureExecutionImpl)exec).getInstanceGUID();

		try
		{
			// A SQL failure is only logged, so the caller gets null rather than an exception.
			cdp = PAFDataSource.instance().getProcedureConfiguration(submissionGUID);
			newCDP = createProcedureConfiguration(cdp);
		}
		catch (SQLException se)
		{
			s_log.fine("Issue getting configuration associated with execution", se);
		}

		return newCDP;
	}

	/**
	 * Creates an unbound {@link ProcedureConfiguration}, named after the procedure's display name. <p>
	 * 
	 * @param proc The Procedure to bind the new ProcedureConfiguration to
	 * @return An unbound configuration 
	 */
	public ProcedureConfiguration createProcedureConfiguration(Procedure proc) throws NamespaceException
	{
		// Fails with a NullPointerException if the procedure has no display name.
		String name = createConfigName(proc.getDisplayName().getString());
		return createProcedureConfiguration(name, proc);
	}

	public String createConfigName(String procName)
	{
		String jobId = "%JOB_ID%";
		
		if (procName == null)
		{
			return jobId;
		}
		
		int proclen = procName.length();

		// Keeps at most the first 31 characters, e.g. a 40-character name becomes its first 31
		// characters followed by " %JOB_ID%".
		if (proclen > 31 )
		{
			procName = procName.substring(0, 31);
		}
		return procName + " " + jobId;
	}
	/**
	 * {@inheritDoc}
	 */
	public ProcedureConfiguration createProcedureConfiguration(String name, Procedure proc) throws NamespaceException
	{
		// Starts with an empty description; the config data is built from the procedure's
		// variables.
		ProcedureConfigurationImpl cdp = new ProcedureConfigurationImpl((ProcedureImpl)proc,name, "");
		// TODO Validate the name for governance.
		ConfigDataImpl data = createConfigData(proc);					
		cdp.setConfigData(data);			

		return cdp;
	}

	/**
	 * @param proc The Procedure to bind the new ProcedureConfiguration to
	 * @return the config data with empty values and UI metadata for the procedure
	 */
	public ConfigDataImpl createConfigData(Procedure proc)
	{
		ConfigDataImpl data = new ConfigDataImpl();
		
		UIMetadataImpl uiMetadata = new UIMetadataImpl();
		// The UI metadata is always given the DEFAULT base name.
		uiMetadata.setBaseName(DEFAULT);
		data.addUIMetadata(uiMetadata);

		// The proc's variable zones.
		List<VariableZone> zones = new ArrayList<VariableZone>();
		if (proc.getUIMetadata() != null)
		{
			// With no UI metadata the zone list stays empty, so every public variable falls into
			// the default zone.
			zones = proc.getUIMetadata().getVariableZones();
		}

		// We always create a default display variable zone to house the 
		// variables that were not actually found in a zone.
		DisplayVariableZoneImpl defaultDvz = uiMetadata.createDisplayVariableZone(proc.getName());
		defaultDvz.setDisplayName(proc.getDisplayName() != null ? proc.getDisplayName().getDefaultString() : "");

		// maintain a list of the proc's display variables
		Set<String> displayVars = new HashSet<String>();

		// Copy the zone structure from the Procedure into the UIMetadata
		for (VariableZone zone : zones)
		{
			DisplayVariableZoneImpl dvz = uiMetadata.createDisplayVariableZone(zone);
			List<VariableDef> vars = zone.getVariables();
			for (VariableDef var : vars)
			{
				// Recorded so the later pass does not add the same variable to the default zone a
				// second time.
				displayVars.add(var.getName());
				DisplayVariableImpl dvar = dvz.createDisplayVariable(var);

				// copy the custom attributes
				Map<String, String> customAttrs = var.getCustomAttributes();
				for (String key : customAttrs.keySet())
				{
					dvar.addCustomAttribute(key, customAttrs.get(key));
				}
				dvz.addDisplayVariable(dvar);
			}

			uiMetadata.addDisplayVariableZone(dvz);
		}

		data.setProcedure((ProcedureImpl)proc);
		// set the original procedure
		data.setOriginalProcedure((ProcedureImpl)proc);

		// Get the procedure's variables and targetlists.
		List<VariableDef> varDefs = proc.getVariableDefs();
		List<TargetListDef> tlDefs = proc.getTargetListDefs();

		List<PropertyDefOwner> allVars = new ArrayList<PropertyDefOwner>();
		for (VariableDef varDef : varDefs)
			allVars.add((VariableDefImpl)varDef);
		for (TargetListDef tlDef : tlDefs)
			allVars.add((TargetListDefImpl)tlDef);

		// go through the variables and targetlists
		// 1- Take any public variables and make them displayvars in the
		// default zone if they haven't been displayvared yet
		// 2- Populate the configData with empty values for each
		try
		{
			for (PropertyDefOwner pDef : allVars)
			{
				// make sure that any top-level variables need to also be visible on
				// the configuration page
				if ((displayVars.contains(pDef.getName()) == false) && (pDef instanceof TargetListDef == false) && 
						(pDef instanceof VariableDef && (((VariableDef)pDef).isPublic())))
				{
					DisplayVariableImpl dvar = defaultDvz.createDisplayVariable(pDef);
					defaultDvz.addDisplayVariable(dvar);
				}	  

				// put a blank value in the configData
				String typeName = pDef.getTypeName();
				ValueObject value = null;
				// A type name matching none of these leaves value null, and null is still stored
				// under the name.
				if (typeName.equals(TARGETLIST))
				{
					value = createTargetList((TargetListDef)pDef);
				}
				else if (typeName.equals(SCALAR))
				{
					value = createScalarValue(pDef);
				}
				else if (typeName.equals(LIST))
				{
					value = createListValue(pDef);
				}
				else if (typeName.equals(MAP))
				{
					value = createMapValue(pDef);
				}
				else if (typeName.equals(CONFIGDATA))
				{
					value = new ConfigDataImpl(); // can't really create this (nested)...
				}
				else if (typeName.equals(SWLIBREF))
				{
					value = new SwlibRefImpl(); // can't really create this...
				}

				// we add a data item for our root level data-items.
				data.set(pDef.getName(), value);
			}

			// put the default zone at the front of the list if it has display vars.
			if (defaultDvz.getDisplayVariables().isEmpty() == false)
			{
				uiMetadata.addDisplayVariableZoneAtFirst(defaultDvz);
			}

			// handle the unbound variables
			// Add the unbound variables to a zone at the end of the UIMetadata's zones.
			List<Step> steps = proc.getSteps();

			// put all of the unbound variables in a zone named 'INTERNAL_UNBOUND'
			DisplayVariableZoneImpl unboundZone = new DisplayVariableZoneImpl("INTERNAL_UNBOUND");
			unboundZone.setDisplayName("Unbound Variables");

			// add a child zone for each binding step that has unbound variables
			boolean hasUnbound = false;
			for (Step step : steps)
			{
				DisplayVariableZoneImpl stepZone = new DisplayVariableZoneImpl(step.getName());
				stepZone.setDisplayName(step.getDisplayName() != null ? step.getDisplayName().getDefaultString() : "");

				if (step instanceof BindingStepImpl)
				{              
					List<VariableDef> unboundVars = ((BindingStepImpl)step).getUnboundVariableDefs();
					// Steps that are not binding steps, or have no unbound variables, add no child
					// zone.
					if (unboundVars.size() > 0)
					{
						hasUnbound = true;
						for (VariableDef var : unboundVars)
						{
							DisplayVariableImpl displayVar = new DisplayVariableImpl(var);
							// set the basename to STEP_NAME|VARIABLE_NAME to ensure uniqueness and parsability.
							displayVar.setBaseName(step.getName() + "|" + var.getName()); 
							stepZone.addDisplayVariable(displayVar);
							// Also places an empty scalar in the config data at the path given by
							// the variable's expression.
							createDataFromVariableDef((VariableDefImpl)var, data);
						}

						unboundZone.addDisplayVariableZone(stepZone);
					}
				}     
			}

			// add the INTERNAL_UNBOUND zone with all of the unbound step zones to the zone list.
			uiMetadata.addDisplayVariableZone(unboundZone);
		}
		catch(LockedVariableException lve)
		{
			// A locked variable stops the remaining work but is only logged; the partly filled
			// data is still returned.
			PAFImplUtil.logFineException(s_log, 
					"Issue creating creating configData for procedure " + proc.getName(), 
					lve);
		}
		return data;
	}

	@Override
	public SwlibRefValue createSwlibRefValue(String path, String version) 
	{
		return new SwlibRefImpl(path, version);
	}

	/**
	 * Create a <tt>TargetListImpl</tt> instance appropriate for the type of targets [TODO - add check]
	 * given as input.
	 * @param def A <tt>TargetListDef</tt> instance to use as a template for the object we create. <code>null</code> is permitted.
	 * @return The targetlist
	 */    
	public TargetListImpl createTargetList(TargetListDef def)
	{
		TargetListImpl impl = new TargetListImpl();
		// A null definition yields an empty target list with no base name or definition.
		if (def != null)
		{
			impl.setBaseName(def.getName());
			impl.setDef(def);
		}
		return impl;
	}

	/**
	 * Create a <tt>Target</tt> instance appropriate for the type of targets 
	 * given by the {@link TargetListDef} instance that the {@link TargetList} instance
	 * has been bound to.
	 * @param targetList A <tt>TargetList</tt> instance contained the {@link TargetListDef} 
	 * instance to use as a template for the object we create.
	 * @return The target
	 */
	public TargetImpl createTarget(TargetListImpl targetList)
	{
		TargetImpl target = createTarget(targetList.getDef());
		return target;
	}

	private TargetImpl createTarget(TargetListDef tlDef)
	{
		TargetImpl target = new TargetImpl();

		// Without a definition the target is returned empty; a locked variable likewise leaves it
		// only partly filled.
		if (tlDef != null)
		{
			try
			{
				// Just create an empty map with the property names from the targetListDef.
				createMapValue(target, (PropertyDefOwner)tlDef);

				// add an empty target list for each nested TargetListDef
				List<TargetListDef> innerTlDefs = tlDef.getTargetListDefs();
				for (TargetListDef innerTlDef : innerTlDefs)
				{
					String name = innerTlDef.getName();
					target.put(name, createTargetList(innerTlDef));
				}
			}
			catch (LockedVariableException e)
			{
				// ignored
			}
		}

		return target;
	}
	
	/**
	 * @return {@link ScalarData} instance of this class
	 */
	public ScalarValue createScalarValue()
	{
		return new ScalarDataImpl();
	}

	/**
	 * @return {@link ScalarData} instance of this class
	 * @param Value String value to refer to this scalar data.
	 */
	public ScalarValue createScalarValue(String value)
	{
		return new ScalarDataImpl(value);
	}

	/**
	 * @return {@link ListData} instance of this class
	 */
	public ListValue createListValue()
	{
		return new ListDataImpl();
	}

	public ScalarValue createScalarValue(PropertyDefOwner pDef)
	{
		// Secret definitions produce a scalar flagged secret so the value is treated accordingly.
		if (pDef.isSecret())
			return new ScalarDataImpl(true);
		return new ScalarDataImpl();
	}

	private ListValue createListValue(PropertyDefOwner pDef) throws LockedVariableException
	{
		ListDataImpl list = new ListDataImpl(pDef.isSecret());
		List<PropertyDef> props = pDef.getPropertyDefs();
		for (PropertyDef prop : props)
		{
			String type = prop.getTypeName();
			if (type.equals(MAP))
			{
				SimpleMapImpl newMap = new SimpleMapImpl(prop.isSecret());
				list.add(newMap);
				createMapValue(newMap, (PropertyDefOwner)prop);
			}
			else if (type.equals(LIST))
			{
				// The nested list takes the secret flag of this property.
				ListDataImpl newList = new ListDataImpl(prop.isSecret());
				list.add(newList); // set an empty list in at the list index
				createListValue(newList, prop);
			}
			// ignore the scalar case
		}

		return list;
	}

	private void createListValue(ListDataImpl list, PropertyDef propDef) throws LockedVariableException
	{
		List<PropertyDef> props = propDef.getPropertyDefs();
		for (PropertyDef prop : props)
		{
			String type = prop.getTypeName();
			if (type.equals(MAP))
			{
				// Nested entries here are built without the secret flag, unlike the top-level
				// builder above.
				SimpleMapImpl newMap = (SimpleMapImpl)createMapValue();
				list.add(newMap);
				createMapValue(newMap, (PropertyDefOwner)prop);
			}
			else if (type.equals(LIST))
			{
				ListDataImpl newList = (ListDataImpl)createListValue();
				list.add(newList); // set an empty list in at the list index
				createListValue(newList, prop);
			}
			// ignore the Scalar and targetList case
		}
	}

	private void createMapValue(SimpleMapImpl map, PropertyDefOwner propDef) throws LockedVariableException
	{
		// A null definition leaves the map unchanged.
		if (propDef == null)
		{
			return;
		}
		List<PropertyDef> props = propDef.getPropertyDefs();
		for (PropertyDef prop : props)
		{
			String type = prop.getTypeName();
			if (type.equals(MAP))
			{
				SimpleMapImpl newMap = new SimpleMapImpl(prop.isSecret());
				map.put(prop.getName(), newMap);
				createMapValue(newMap, (PropertyDefOwner)prop);
			}
			else if (type.equals(LIST))
			{
				ListDataImpl newList = new ListDataImpl(prop.isSecret());
				map.put(prop.getName(), newList);
				createListValue(newList, prop);
			}
			else if (type.equals(SCALAR))
			{
				map.put(prop.getName(), new ScalarDataImpl(prop.isSecret()));
			}
			else if (type.equals(CONFIGDATA) == true)
			{
				map.put(prop.getName(), new ConfigDataImpl());
			}
			else if (type.equals(SWLIBREF) == true)
			{
				map.put(prop.getName(), new SwlibRefImpl());
			}      
		}
	}

	private MapValue createMapValue(PropertyDefOwner pDef) throws LockedVariableException
	{
		SimpleMapImpl map = null;
		if (pDef != null)
		{
			map = new SimpleMapImpl(pDef.isSecret());
			createMapValue(map, pDef);
		}
		else
		{
			map = new SimpleMapImpl();
		}

		return map;
	}

	/**
	 * @return {@link MapData} instance of this class
	 * Create an empty map with no default structure or contents
	 */
	public MapValue createMapValue()
	{
		return new SimpleMapImpl();
	}

	/**
	 * Get a <tt>ProcedureConfiguration<tt> object from the <tt>PAF</tt> repository by the procedure configuration name and owner
	 * @param configName The configuration Name
	 * @param ownerName  The owner of the configuration
	 * @return The <tt>ProcedureConfiguration</tt> instance with the configName and owner
	 * @throws PAFException If fetching the configuration fails
	 */ 
	public ProcedureConfiguration getConfigurationByNameAndOwner(String configName, String ownerName) throws PAFException
	{
		ProcedureConfiguration cdp = null;
		try
		{
			cdp = PAFDataSource.instance().getConfigurationByNameAndOwner(configName, ownerName);
		}
		catch (SQLException e)
		{
			// The wrapped exception is the SQL error itself.
			throw new PAFException("Encountered SQLException while fetching the configuration for configName = " + configName + " and owner = " + ownerName +
			                       ": " + e.getMessage(), e);
		}

		return cdp;
	}
        
    public ProcedureConfiguration getConfiguration(String configGuid) throws PAFException
	{
		ProcedureConfiguration cdp = null;
		try
		{
			cdp = PAFDataSource.instance().getProcedureConfiguration(configGuid);
		}
		catch (SQLException e)
		{
			throw new PAFException("Encountered SQLException while fetching the configuration for configGuid = " + configGuid + ": " + e.getMessage(), e.getCause());
		}

		return cdp;        
    }

	/**
	 * Given a VariableDef, create a map for the susbtructures of the expression. Initialize the key with an empty value.
	 * @param def The VariableDef to use to generate the data structure.
	 * @param lastMap The map where the structure is built; the final key is put in the deepest map.
	 */
	public void createDataFromVariableDef(VariableDefImpl def, SimpleMapImpl lastMap)
	{
		// Worked example: expression "a.b.c.d}" skips "a", makes nested maps "b" then "c", and
		// puts "d" with an empty scalar in the innermost map.
		String[] tokens = def.getExpression().split("\\.");

		// the first token is skipped; the middle tokens become nested maps
		for (int i = 1; i < tokens.length-1; i++)
		{
			String token = tokens[i];
			// An existing map under the token is reused, so variables sharing a prefix end up in
			// the same nested map.
			SimpleMapImpl map = (SimpleMapImpl)lastMap.get(token);
			if (map == null)
			{
				map = new SimpleMapImpl();
			}
			lastMap.put(token, map);
			lastMap = map;
		}

		String varName = tokens[tokens.length-1];
		// drop the trailing character of the expression
		varName = varName.substring(0, varName.length()-1);
		lastMap.put(varName, new ScalarDataImpl("")); // make it empty for now.
	}

	/**
	 * @see IProcedureConfigurationManager#getCustomAttributesForConfig(String)
	 */
	public Map<String, String> getCustomAttributesForConfig(String configGUID)
		throws PAFException
	{
		Map<String, String> properties = null;
		try
		{

			// A null second argument selects the configuration's own attributes.
			properties = PAFDataSource.instance().getCustomAttributes(configGUID, null);
		}
		catch (SQLException se)
		{
			if (s_log.isFineEnabled()) {
				s_log.fine("Error retrieving custom attributes for config " + configGUID, se);
			}
			throw new PAFException("Encountered SQLException while fetching custom attributes: " + se.getMessage(), se.getCause());
		}

		return properties;
	}


	/**
	 * @see IProcedureConfigurationManager#setCustomAttributeValuesForConfig(String, Map)
	 */
	public void setCustomAttributeValuesForConfig(String configGUID, Map<String, String> properties)
		throws PAFException
	{
		try
		{
			PAFDataSource.instance().setCustomAttributes(configGUID, null, properties);
		}
		catch (SQLException se)
		{
			if (s_log.isFineEnabled()) {
				s_log.fine("Error setting custom attributes for config " + configGUID, se);
			}
			throw new PAFException("Encountered SQLException while setting custom attributes: " + se.getMessage(), se.getCause());                     
		}
	}

	/**
	 * {@inheritDoc} 
	 */
	public ValidationResults validate(ConfigData data)
	{
		try
		{
			// Any failure, including a ClassCastException for a non-ConfigDataImpl, is logged and
			// ends in a null result.
			return m_pMetadataMgr.validateConfigData((ConfigDataImpl)data);
		}
		catch (Exception e)
		{
			if (s_log.isFineEnabled()) {
				s_log.fine("Error validating ConfigData instance", e);
			}
		}
		return null;
	}
}
