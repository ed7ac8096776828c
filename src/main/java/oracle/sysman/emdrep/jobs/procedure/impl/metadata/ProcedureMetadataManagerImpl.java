package oracle.sysman.emdrep.jobs.procedure.impl.metadata;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureInfo;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationInfo;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFErrorCode;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.NLSedStringImpl;
import oracle.sysman.emdrep.jobs.framework.annotation.JobLogger;
import oracle.sysman.emdrep.jobs.framework.validation.ValidationException;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.engine.el.EvaluationException;
import oracle.sysman.emdrep.jobs.procedure.impl.BindingStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFImplUtil;
import oracle.sysman.emdrep.jobs.procedure.impl.POLastModifiedComparator;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcBasedNLSResolver;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureObject;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.TargetListDefImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.VariableDefImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;
import oracle.sysman.emdrep.jobs.procedure.impl.visitors.DescribeDPVisitor;
import oracle.sysman.emdrep.jobs.procedure.impl.visitors.ValidationVisitor;
import oracle.sysman.emdrep.jobs.procedure.isdk.IProcedureMetadataManager;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.emdrep.jobs.procedure.util.PAFUtil;

/**
 * Singleton access to procedure metadata, backed by the PAF data source.
 */
public class ProcedureMetadataManagerImpl implements IProcedureMetadataManager
{
	private static final Logger s_log = Logger.getLogger(ProcedureMetadataManagerImpl.class);
	
	/**
	 * Created eagerly at class load, so the null check in instance() normally finds it already
	 * set.
	 */
	private static ProcedureMetadataManagerImpl s_instance = new ProcedureMetadataManagerImpl();

	private ProcedureMetadataManagerImpl()
	{
	} //end of ctor

	/**
	 * Returns the singleton instance of this manager and sets the connection
	 * used by the depot.
	 * 
	 * @param conn	The DB connection to use
	 * @return		The metadata manager
	 */
	public static ProcedureMetadataManagerImpl instance(Connection conn)
	{
		
		// Double-checked creation; the field is not volatile, so this relies on the eager
		// initialiser above having run.
		if(s_instance == null)
		{
			synchronized(ProcedureMetadataManagerImpl.class) {
				if(s_instance == null)
				{
					s_instance = new ProcedureMetadataManagerImpl();
				}
				//else no further work is required as the instance exists
			}
		}
		
		// Runs on every call, not only the first: the shared depot's connection is replaced by
		// whichever caller came last, so concurrent callers with different connections overwrite
		// each other.
		PAFDepot.instance().setConnection(conn);
		return s_instance;
	}

	
	
		
	
	//====================================
	// Direct access to procedure objects
	//====================================

	@Override
	public List<Procedure> getAllVersions(String procName) throws PAFException
	{
		// SQL failures are logged at finest level and rethrown as PAFException.
		try {
			return PAFDataSource.instance().getAllVersions(procName);
		}
		catch(SQLException se)
		{
			if(s_log.isFinestEnabled())
			s_log.finest("Unable to retrieve all procedures with name " + procName, se);
			throw new PAFException("Unable to retrieve all procedures with name " + procName + ": " + se.getMessage(), se);
		}
	}

	@Override
	public Procedure getProcedureByName(String procName, String procVersion)
			throws PAFException
	{
		// A lookup failure returns null, the same as a missing name/version pair.
		try {
			return PAFDataSource.instance().getProcedureByName(procName, procVersion);
		}
		catch(SQLException se)
		{
			if(s_log.isFinestEnabled())
			s_log.finest("Unable to load proc with name " + procName +
					 " and version " + procVersion, se);
			
			return null;
		}
	}

	
		
	/**
	 * Returns the latest oob procedure with a certain name.
	 */
	@Override
	public Procedure getLatestOOBProcedureByName(String procName)
	throws PAFException
	{
		// Unlike getLatestOOBProcByName, this variant throws on SQL failure instead of returning
		// null. The SQLException itself is passed on as the cause.
		try
		{
			return PAFDataSource.instance().getLatestOOBProcByName(procName);
		}
		catch (SQLException se)
		{
			throw new PAFException("Encountered SQLException while fetching the user " +
					"procedure for the proc name = " + procName + ": " + se.getMessage(), se);
		}
	}
	
	/**
	 * Get the latest user procedure of this name, created by the specified owner.
	 */
	@Override
	public Procedure getLatestUserProcedureByNameAndOwner(String procName, String ownerName)
	throws PAFException
	{
		// Throws on SQL failure, unlike getLatestUserProcByNameAndOwner, which returns null for
		// the same query.
		try
		{
			return PAFDataSource.instance().getLatestUserProcByNameAndOwner(procName, ownerName);
		}
		catch (SQLException se)
		{
			throw new PAFException("Encountered SQLException while fetching the user " +
					"procedure for the proc name = " + procName + " and owner = " + ownerName + ": " + se.getMessage(), se.getCause());
		}
	}

	/**
     *  Get the latest oob procedure with the given name.
     * @param   procName  name of procedure
     * @return  the latest oob procedure with the given name, or null if it cannot be loaded
     * @exception   PAFException
     */
    @Override
    public Procedure getLatestOOBProcByName(String procName)
    throws PAFException
	{
		// Same query as getLatestOOBProcedureByName, but a SQL failure is logged and yields null.
		try
		{
			return PAFDataSource.instance().getLatestOOBProcByName(procName);
		}
		catch (SQLException se)
		{
			PAFImplUtil.logFineException(s_log, se);
			return null;
		}
	}
	
    /**
     * Get the latest user procedure of this name, created by the specified owner.
     * @param name name of procedure
     * @param owner owner of procedure
     * @return the latest user procedure matching name and owner
     * @throws PAFException
     */
    @Override
    public ProcedureImpl getLatestUserProcByNameAndOwner(String name, String owner)
    	throws PAFException
    {
		// Same query as getLatestUserProcedureByNameAndOwner, but a SQL failure is logged and
		// yields null.
		try
		{
			return PAFDataSource.instance().getLatestUserProcByNameAndOwner(name, owner);
		}
		catch (SQLException se)
		{
			PAFImplUtil.logFineException(s_log, se);
			return null;
		}
    }
    
	@Override
	public Procedure getProcedure(String guid) throws PAFException
	{
		try
		{
			return PAFDataSource.instance().getProcedure(guid);
		}
		catch (SQLException se)
		{
			PAFImplUtil.logFineException(s_log, "Unable to load proc with guid " + guid, se);
			return null;
		}
	}

	/**
	 * Retrieves the latest version of a procedure by name
	 * 
	 * @param procName
	 *            The name of the procedure
	 * @return The procedure metadata object
	 * @throws PAFException
	 */
	@Override
	public Procedure getLatestProcedureByName(String procName) throws PAFException
	{
		try
		{
			return PAFDataSource.instance().getLatestProcedureByName(procName);
		}
		catch (SQLException se)
		{
			PAFImplUtil.logFineException(s_log, "Unable to load proc with name " + procName, se);
			return null;
		}
	}

	/**
	 * Retrieves the latest version of a procedure using the base guid
	 * 
	 * @param baseGUID
	 *            The base GUID of the procedure
	 * @return The procedure metadata object
	 * @throws PAFException
	 */
	public Procedure getLatestProcedureWithBaseGUID(String baseGUID) throws PAFException
	{
		try
		{
			return PAFDataSource.instance().getLatestProcedureWithBaseGUID(baseGUID);
		}
		catch (SQLException se)
		{
			PAFImplUtil.logFineException(s_log, "Unable to load proc with base guid " + baseGUID, se);
			return null;
		}
	}

	
	public Procedure getLatestProcedure(String guid) throws PAFException
	{
		try
		{
			return PAFDataSource.instance().getLatestProcedure(guid);
		}
		catch (SQLException se)
		{
			PAFImplUtil.logFineException(s_log, "Unable to load proc with guid " + guid, se);
			return null;
		}
	}

	public ProcedureInfo getProcedureInfo(String procGUID) throws PAFException
	{
		// Null here covers both an unknown guid and a failed load, since getProcedure hides SQL
		// errors.
		Procedure proc = getProcedure(procGUID);
		
		if(proc != null)
		{
			return proc.getInfo();
		}
		
		return null;
	}

	@Override
	public ProcedureInfo getProcedureInfo(String procName, String procVersion)
			throws PAFException
	{
		// Null covers both a missing procedure and a failed load.
		Procedure proc = getProcedureByName(procName, procVersion);
		
		if(proc != null)
		{
			return proc.getInfo();
		}
		
		return null;
	}	

	/**
     * Get all the configurations of this type.
     * @param type Used for filtering. The procedure type of returned procedure configs.
     * @param subtype Used for filtering. The subtype  of returned procedure configs.
     * @param createdBy Used for filtering. The owner of the returned procedure configs.
	 * @param searchString String Used for filtering. 
	 *        Returned procedure configs must have this string as a substring of their GUID, or name.
     * @return procedure info objects relevant to this type
	 */
	@Override
	public List<ProcedureConfigurationInfo> getProcedureConfigurationInfos(
			ProcedureType type, String subtype, String createdBy, String searchString)
			throws PAFException
	{
		// On SQL failure an empty, mutable list is returned, so callers see "no matches" rather
		// than an error.
		try
		{
			return PAFDataSource.instance().getProcedureConfigurationInfos(type, subtype, createdBy, searchString);
		}
		catch (SQLException se)
		{
			PAFImplUtil.logFineException(s_log, "Unable to load procedure config infos", se);
			return new ArrayList<ProcedureConfigurationInfo>();
		}
	}

	 /**
     * This method gets all procedures of the specified type, subtype and owner.
     * @param type Used for filtering. The procedure type of returned procedures.
     * @param subtype Used for filtering. The subtype of returned procedures.
	 * @param createdBy Used for filtering. The owner of the returned procedures.
	 * @param searchString String Used for filtering. 
	 *        Returned procedures must have this string as a substring of their GUID, or name.
     * @return the procedures in a list
     */
	@Override
	public List<ProcedureInfo> getProcedureInfos(ProcedureType type, String subtype, String createdBy, String searchString)
	throws PAFException
	{
		return getProcedureInfos(type, subtype, createdBy, searchString, null);
	}

	/**
     * This method gets all procedures of the specified type, subtype and owner.
     * @param type Used for filtering. The procedure type of returned procedures.
     * @param subtype Used for filtering. The subtype of returned procedures.
	 * @param createdBy Used for filtering. The owner of the returned procedures.
	 * @param searchString String Used for filtering. 
	 *        Returned procedures must have this string as a substring of their GUID, or name.
	 * @param deleted Boolean  Used for filtering.
	 *        If true, only return deleted procedures.
	 *        If false, only return non-deleted procedures.
	 *        If null, do not filter deleted procedures.
     * @return the procedures in a list
     */
	@Override
	public List<ProcedureInfo> getProcedureInfos(ProcedureType type, String subtype, String createdBy, String searchString, Boolean deleted, Map<String, String> customAttributes)
			throws PAFException
	{
		try {
			// Passes null and Boolean.TRUE for two further data source filters that this interface
			// does not expose. Failure is rethrown as PAFException.
			return PAFDataSource.instance().getProcedureInfoListData(type, subtype, createdBy, searchString, deleted, null, Boolean.TRUE, customAttributes);
		}
		catch(SQLException se) {
			PAFImplUtil.logFineException(s_log, "Unable to load procedure info", se);
			throw new PAFException(se.getMessage(), se);
		}
	}

	/**
	 * A null deleted flag means deleted procedures are not filtered out.
	 */
	public List<ProcedureInfo> getProcedureInfos(ProcedureType type, String subtype, String createdBy, String searchString, Boolean deleted) throws PAFException
	{
		return getProcedureInfos(type, subtype, createdBy, searchString, deleted, null);
	}
   
	/**
	 * Retrieve an instance of the default PAF function with the specified name
	 * 
	 * @param name
	 *            The name of the function. This will be bound to the function
	 */
	@Override
	@JobLogger
	public Function getDefaultFunction(String name)
			throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException
	{
		Function function = null;
		try
		{
			
			// The data source maps the function name to a fully qualified class name, which is
			// then loaded reflectively.
			String 	funcName = PAFDataSource.instance().getPAFFunction(name);
			
			if(funcName	 == null)
			{
				// Thrown inside the try so the catch below maps it to the expression-evaluation
				// error code. Any other failure (missing class, bad cast, failed constructor)
				// becomes a generic PAFException.
				throw new EvaluationException(3, 
						"No file found associated with function named: " + name);
			}
			
			Class funcClass = Class.forName(funcName);
			// Needs a public no-argument constructor; each call returns a new instance.
			function = (Function)funcClass.newInstance();
		}
		catch (Exception e)
		{
            if (e instanceof EvaluationException)
                throw new PAFException(PAFErrorCode.EXPRESSION_EVALUATION_ERROR,
                        e.getMessage(), e);
            else
                throw new PAFException(e.getMessage(), e);            
		}

		return function;
	}

        /**
         * Get the resource string from the specified bundle (e.g., ProcedureUIResources) with key resourceId and the 
         * specified locale.
         * 
         * @param locale The locale to use when getting the localized string from the bundle
         * @param bundle_name The name of the bundle containing the key to search on. E.g., ProcedureUIResources
         * @param resourceId The string used as a key when accessing resources in a bundle. E.g., "COM_ORACLE_..."
         * @param args An array of String objects containing substitution parameters. null if none.
         * @return The localized string
         * @see PAUtil
         */
    @Override
    public String getResourceString(java.util.Locale locale, java.lang.String bundle_name, java.lang.String resourceId, boolean retkey, java.lang.String[] args)
    {
    	return PAUtil.getResourceString(locale, bundle_name, resourceId, retkey, args);
    }

    /**
     * This method gets a procedure type with the given name.
     * @param appName name of proc type you want
     * @return the procedure type with this name
     * @exception   PAFException
     */
	@Override
	public ProcedureType getProcedureType(String appName) throws PAFException
	{
		// A SQL failure yields null, the same as an unknown type name.
		ProcedureType type = null;
		try
		{
			type = PAFDataSource.instance().getProcedureType(appName);
		}
		catch (SQLException se)
		{
			if(s_log.isFinestEnabled())
			s_log.finest("Unable to load procedure type with name " + appName, se);
			return null;
		}
		
		return type;
	}

	/**
	 * This is used to get a particular procedure configuration
	 * given the configGUID.
	 * @param configGUID Reference Number of configuration required.
  	 * @return The configuration given by configGUID.
	 */
	@Override
	public ProcedureConfiguration getProcedureConfiguration(String configGUID)
			throws PAFException
	{
		try
		{
			return PAFDataSource.instance().getProcedureConfiguration(configGUID);
		}
		catch (SQLException se)
		{
			PAFImplUtil.logFineException(s_log, "Unable to load procedure configuration with guid " + configGUID, se);
			return null;
		}
	}

	/**
	 * This method gets the configuration of the specified name.
	 * @param configName, configuration name
	 * @return the configuration with this name
	 */
	@Override
	public ProcedureConfiguration getProcedureConfigurationByName(String configName)
			throws PAFException
	{
		try
		{
			// A null owner is passed, so the match is by name alone.
			return PAFDataSource.instance().getConfigurationByNameAndOwner(configName, null);
		}
		catch (SQLException se)
		{
			PAFImplUtil.logFineException(s_log, "Unable to load procedure configuration with name " + configName, se);
			return null;
		}
	}
	
	/**
     * Get all the configurations of the procedure with the specified guid.
     * @param procGUID procedure guid
     * @return all the configuratons associated with a particular procedure
     */
	@Override
	public List<ProcedureConfiguration> getProcedureConfigurationsForProc(String procGUID)
	throws PAFException
	{
		try
		{
			// On SQL failure an empty list is returned, not null.
			return PAFDataSource.instance().getProcedureConfigurationsForProc(procGUID);
		}
		catch(SQLException se)
		{
			String msg = "Unable to load procedure configurations for procedure with guid " + procGUID;
			PAFImplUtil.logFineException(s_log, msg, se);
			return new ArrayList<ProcedureConfiguration>();
		}
	}    

	@Override
	public ProcedureExecution getProcedureExecution(String executionGUID) throws PAFException
	{
		try
		{
			// A SQL failure yields null, the same as an unknown execution guid.
			return PAFDataSource.instance().getInstanceByExec(executionGUID);
		}
		catch(SQLException se)
		{
			String msg = "Unable to load procedure configurations for procedure with guid " + executionGUID;
			PAFImplUtil.logFineException(s_log, msg, se);
			return null;
		}

	}
	
	/**
	 * Get a list of all input parameters for this procedure.
	 * The procedure input is generated by parsing through
	 * the all domain objects and extracting all input variables that require user-specified values.
	 * @param p Procedure object
	 * @return A List of input parameters of the procedure
	 */
	public List<String> getProcedureInput(oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl p)
	throws Exception
	{
		// The visitor writes its descriptions into the "output" attribute of the context. The
		// order is target list defs, then public variable defs, then unbound names from the steps.
		List<String> output = new ArrayList<String>();
		
		DescribeDPVisitor dp_visitor = new DescribeDPVisitor();
		VisitorContext ctx = new VisitorContext();

		ctx.setAttribute("output", output);
		p.getProcFamilyGUID();

		
		//visit all public targetlist defs;  
		List<TargetListDef> tldefs = new ArrayList<TargetListDef>();
		tldefs = p.getTargetListDefs();
		// Every target list def is visited whether or not it is public; variable defs below are
		// filtered with isPublic.
		for (TargetListDef tldef : tldefs)
		{
			StringBuilder prefix = new StringBuilder();
			// Each top-level def starts from an empty prefix so that names are not qualified by an
			// earlier def.
			ctx.setAttribute("prefix", prefix);
			((TargetListDefImpl)tldef).accept(dp_visitor,ctx);
		}

		//visit all public variable defs;
		List<VariableDef> vldefs = new ArrayList<VariableDef>();
		vldefs = p.getVariableDefs();
		for (VariableDef vldef : vldefs)
		{
			if (vldef.isPublic())
			{
				StringBuilder prefix = new StringBuilder();
				ctx.setAttribute("prefix", prefix);
				((VariableDefImpl)vldef).accept(dp_visitor,ctx);
			}
		}
		
		// trickier part.  have to search for all the unbound variables in the proc.
		StringBuilder prefix = new StringBuilder();
		ctx.setAttribute("prefix", prefix);
		// The recursion redirects "output" to its own list, so its results are gathered and
		// appended here explicitly.
		output.addAll(visitUnboundVariableDefs(p,dp_visitor,ctx));
		return output;
	} //end getProcedureInput

	/*
	 * This method fetches all unbound variable defs of a proc
	 */
	@SuppressWarnings("unchecked")
	private List<String> visitUnboundVariableDefs(ProcedureImpl p,DescribeDPVisitor dp_visitor,VisitorContext ctx)
	{
		// output will be the same whether pointer deep copied or shallow copied.  String is immutable.
		List<String> unboundvout = new ArrayList<String> ();
		// Recursion is over the step tree of embedded procedures. Each nesting level adds another
		// "UNBOUND.<step>." to the prefix.
		List<Step> steplist = p.getEnabledSteps(); //only enabled steps; disabled steps are skipped
		for (Step step_il : steplist)
		{
			if (step_il instanceof ProcedureStepImpl)
			{
		
				Map boundVars = ((ProcedureStepImpl)step_il).getBindings();
				List<String> boundVarNames = new ArrayList<String> ();
				if (boundVars != null)
				{
					Set<String> keys = boundVars.keySet();
					boundVarNames.addAll(keys);
				}
				// Assumes every ProcedureStepImpl has a bound procedure that is a ProcedureImpl.
				ProcedureImpl embedProc = (ProcedureImpl)((ProcedureStepImpl)step_il).getBoundProcedure();
				List<VariableDef> innerVars = embedProc.getVariableDefs();
				List<TargetListDef> innerTLs = embedProc.getTargetListDefs();

				// Keying by name means two defs with the same name in the inner procedure collapse
				// into one, and the last one wins.
				Map<String, VariableDef> vars = new HashMap<String, VariableDef> ();
				for (VariableDef var : innerVars)
				{
					vars.put(var.getName(), var);
				}
				
				Map<String, TargetListDef> tls = new HashMap<String, TargetListDef> ();
				for (TargetListDef tl : innerTLs)
				{
					tls.put(tl.getName(), tl);
				}
				
				// extract from vars and tls all the vars and tls which are bound.  then all you're left is the
				// unbound variables.
				if(boundVarNames.size() != 0)
				{
					// Removing through the key-set iterator removes the entry from the map; bound
					// names are dropped from both variables and target lists.
					Iterator varIt = vars.keySet().iterator();
					while (varIt.hasNext())
					{
						String var = (String)(varIt.next());
						if (boundVarNames.contains(var))
						{
							varIt.remove();
						}
					}

					Iterator tlIt = tls.keySet().iterator();
					while (tlIt.hasNext())
					{
						String tl = (String)(tlIt.next());
						if (boundVarNames.contains(tl))
						{
							tlIt.remove();
						}
					}
				}

				// visit the unbound defs of the embedded procedure, then recurse into it
				ctx.setAttribute("output",unboundvout);
				StringBuilder prefix = (StringBuilder)ctx.getAttribute("prefix");
				// Example: with outer prefix "UNBOUND.A." and step "B", the inner defs get the
				// prefix "UNBOUND.A.UNBOUND.B.".
				StringBuilder innerprefix = new StringBuilder(prefix.toString()
						+ "UNBOUND." + step_il.getName() + ".");
				// HashMap iteration order, so the order of unbound entries is not stable.
				for (String varDef : vars.keySet())
				{
					ctx.setAttribute("prefix", innerprefix);
					((VariableDefImpl)vars.get(varDef)).accept(dp_visitor,ctx);
				}

				for (String tlDef : tls.keySet())
				{
					ctx.setAttribute("prefix", innerprefix);
					((TargetListDefImpl)tls.get(tlDef)).accept(dp_visitor,ctx);
				}

				ctx.setAttribute("prefix", innerprefix);
				unboundvout.addAll(visitUnboundVariableDefs(embedProc,dp_visitor,ctx));
				// Restores the caller's prefix so later sibling steps keep the outer prefix.
				ctx.setAttribute("prefix", prefix);
			}
			else if(step_il instanceof BindingStepImpl)
			{
				List<VariableDef> unboundvl = ((BindingStepImpl)step_il).getUnboundVariableDefs();
				// iterate over the unbound variable list and add each name directly.
				for(VariableDef unboundv : unboundvl)
				{
					// Binding steps contribute plain names without the accumulated prefix.
					// Example: step "S" with unbound "v" gives "UNBOUND.S.v".
					unboundvout.add("UNBOUND." +  step_il.getName() + "." + unboundv.getName());
				}
			}
		}// end of iterating steps
		return unboundvout;

	} //end of visitUnboundVariableDefs


	public ValidationResultsImpl validateConfigData(ConfigDataImpl data)
	{
		return PAFUtil.validateConfigData(data);
		
	}

	

	public void validateProcedure(ProcedureImpl proc)
			throws ValidationException
	{
		PAFUtil.validateProcedure(proc);		
	}

	public ValidationVisitor getExecutedValidationVisitor(
			ConfigDataImpl data)
	{
		return PAFUtil.getExecutedValidationVisitor(data);
	}

	public ValidationVisitor getExecutedValidationVisitor(ProcedureImpl proc)
	{
		return PAFUtil.getExecutedValidationVisitor(proc);
	}
	
	   /**
     * Get all procedure object info 
     * @param type  filter: the procedure type of returned procedures and config
     * @param subtype filter: the subtype of returned procedures and config
     * @param createdBy filter : the owner of the returned procedures and config
	 * @param objectType filter : the ProcedureInfoType - procedure or config
	 * @return procedure objects in a list
	 */
	public List<ProcedureObject> getProcedureObjects(ProcedureType type, String subtype, String createdBy, String searchString, ProcedureObject.ProcedureObjectType objectType) throws PAFException 
	{
		return getProcedureObjects(type, subtype, createdBy, searchString, objectType, false);		
	}

	/**
     * Get all procedure object info 
     * @param type  filter: the procedure type of returned procedures and config
     * @param subtype filter: the subtype of returned procedures and config
     * @param createdBy filter : the owner of the returned procedures and config
	 * @param objectType filter : the ProcedureInfoType - procedure or config
	 * @param deleted filter : if true then only include deleted procedures, if false then only include non-deleted procedures
	 * @return procedure objects in a list
	 */
	@SuppressWarnings("unchecked")
	public List<ProcedureObject> getProcedureObjects(ProcedureType type, String subtype, String createdBy, String searchString, ProcedureObject.ProcedureObjectType objectType, Boolean deleted) throws PAFException 
	{
		List<ProcedureObject> list = new ArrayList<ProcedureObject>();
		
		// A null objectType matches neither branch and yields an empty list.
		if(objectType == ProcedureObject.ProcedureObjectType.PROCEDURE || objectType == ProcedureObject.ProcedureObjectType.ALL )
		{
			List<ProcedureInfo> procInfos = getProcedureInfos(type, subtype, createdBy, searchString, deleted);
			for(ProcedureInfo info : procInfos)
			{
				list.add(new ProcedureObject(info));
			}			
		}
		
		// Configurations carry no deleted state, so they are left out whenever only deleted
		// objects are requested.
		if((deleted == null || !deleted) && (objectType == ProcedureObject.ProcedureObjectType.CONFIGURATION || objectType == ProcedureObject.ProcedureObjectType.ALL ))
		{
			List<ProcedureConfigurationInfo> configInfos = getProcedureConfigurationInfos(type, subtype, createdBy, searchString);
			for(ProcedureConfigurationInfo info : configInfos)
			{
				list.add(new ProcedureObject(info));
			}			
		}
		
		// Procedures and configurations are merged into one list ordered by last-modified time.
		Collections.sort(list, new POLastModifiedComparator());
		
		return list;
	}
	
	
	
	
	/**
	 * To get list of Procedure Execution Info Filter based on the status
	 * @throws PAFException
	 */
	@Override
	public List<ProcedureExecutionInfo> getProcedureExecutionInfos(ProcedureType type, String subtype, String createdBy,  String searchString, Status status) throws PAFException  {
		
		// A null status means no filtering. A non-null status with no procedure-execution
		// equivalent is rejected instead of being silently ignored.
		StatusCode execStatus = StatusCode.convertJobStatusToPAF(status);
		if (status != null && execStatus == null)
		{
			String errMsg = "Status '" + status.getDefaultString() + "' is not a valid status for procedure executions.";
			if(s_log.isFinestEnabled())
			s_log.finest(errMsg);
			throw new PAFException(errMsg);
		}
		//Fetch all the PROCEDURE EXECUTIONS matching the requested criteria
		try
		{
			return PAFDataSource.instance().getProcedureExecutionInfo(type, subtype, null, createdBy, searchString, execStatus, null);
		}
		catch(SQLException se)
		{
			String msg = "Unable to load procedure execution infos with criteria";
			PAFImplUtil.logFineException(s_log, msg, se);
			
			// Unlike most lookups here, a SQL failure is rethrown, not turned into an empty
			// result.
			throw new PAFException(se.getMessage(), se);
		}
		
	} //end of getProcedureExecutionInfos

	
	/**
	 * @param procGUID
	 * @return Map<String,String> containing custom attributes 
	 * @throws PAFException 
	 */
	@Override
	public Map<String, String> getCustomAttributes(String procGUID)	throws PAFException 
	{
		try
		{
			Map<String, String> customAttrMap = PAFDataSource.instance().getCustomAttributes(procGUID);
			return customAttrMap;
		}
		catch(SQLException se)
		{
			String msg = "Unable to get custom attributes for procedure " + procGUID;
			PAFImplUtil.logFineException(s_log, msg, se);
			throw new PAFException(se.getMessage(), se);
		}
	}


	/**
	 * @param guid
	 * @return List<ProcedureInfo>
	 */
	@Override
	public List<ProcedureInfo> getCreatedLikeProcedures(String guid) throws PAFException
	{
		try
		{
			List<ProcedureInfo> procs = PAFDataSource.instance().getCreatedLikeProcedures(guid);
			return procs;
		}
		catch(SQLException se)
		{
			String msg = "Unable to get created-like procedures for procedure guid " + guid;
			PAFImplUtil.logFineException(s_log, msg, se);
			throw new PAFException(se.getMessage(), se);
		}
	}

	@Override
	public NLSedString createNLSedString(String id, String defaultValue,
			Procedure proc) {
		// Assumes proc is a ProcedureImpl; any other implementation causes a ClassCastException.
		ProcBasedNLSResolver nlsResolver = ((ProcedureImpl)proc).getNLSResolver(); 
		return new NLSedStringImpl(id, defaultValue, nlsResolver);  
	}

	
} // end of the class
