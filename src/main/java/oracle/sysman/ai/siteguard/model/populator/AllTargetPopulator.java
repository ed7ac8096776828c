/*
 * Fills the ALL_TARGET target list of a procedure configuration with one entry for each target
 * found in the other target lists of the same config data. It first sets the variable-name prefix
 * from the site type. It then copies WebLogic domains, each followed by the managed and admin
 * servers stored as properties of that domain. After those come node managers, Oracle instances,
 * CAM components and databases, appended in that order. Server names come from each source
 * target's TARGET_NAME property through getProperty, and each entry's type is the string form of
 * its TargetListType.
 */
package oracle.sysman.ai.siteguard.model.populator;

import java.sql.Connection;
import java.util.List;
import java.util.Set;

import oracle.sysman.ai.siteguard.model.exception.ConfigurationException;
import oracle.sysman.ai.siteguard.model.helper.ProcedureHelper;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;
import oracle.sysman.ai.siteguard.pojo.procedure.ProcedureType;
import oracle.sysman.ai.siteguard.pojo.procedure.PropertyType;
import oracle.sysman.ai.siteguard.pojo.procedure.TargetListType;
import oracle.sysman.ai.siteguard.pojo.targets.Site;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;

public class AllTargetPopulator extends BasePopulator 
{



	public AllTargetPopulator(Connection connection) throws ConfigurationException 
	{
		super(connection);
	}

	@Override
	public ProcedureConfiguration addProcedureConfiguration(Site site, ProcedureType procedureType,
			ProcedureConfiguration procedureConfig) throws ConfigurationException, Exception
	{
		String prefix = null;
		
		// The prefix is recomputed from the site type unless it is exactly the empty string, so a
		// null prefix or one left over from an earlier site is replaced. This override skips the
		// base class null checks, so site must be non-null here.
		if ( null == super.getPrefix() || 
				!super.getPrefix().equalsIgnoreCase("")) {
			SiteType siteType = site.getSiteType();
			prefix = ProcedureHelper.getTargetListPrefix(siteType);
			super.setPrefix(prefix);
		}
		
		ConfigData data = procedureConfig.getConfigData();
		// Get target list for All Targets
		TargetList allTargetList = super.getTargetList(data, TargetListType.ALL_TARGET);
		
		
		// allTargetList is used below without a null check, so the ALL_TARGET variable must exist
		// whenever any source list has entries. A missing source list comes back as null and its
		// whole group is skipped.
		TargetList allWeblogicDomains = super.getTargetList(data, TargetListType.WLS_DOMAIN);
		
		if ( null != allWeblogicDomains ) 
		{		
			final List<Target> weblogicDomainList = allWeblogicDomains.getValues();
			for (Target domain : weblogicDomainList) 
			{
				// A domain entry takes the domain target's own name, while the server entries
				// below take their TARGET_NAME property.
				Target allTarget = allTargetList.createTarget();
				allTarget.setName(domain.getName());
				allTarget.setType(TargetListType.WLS_DOMAIN.toString());
				allTargetList.add(allTarget);
				
				
				// Managed and admin servers are read from properties of the domain target, not
				// from prefixed variables, so they land right after their domain in the list.
				TargetList managedServers = super.getTargetList(data, TargetListType.MANAGED_SERVER, domain);
					
				// With no managed server list on a domain, its managed servers are skipped and
				// the admin servers of that domain are still read below.
				if ( null != managedServers )
				{
					
				final List<Target> managedServerList = managedServers.getValues();
				for (Target server : managedServerList) 
				{
					Target allTarget1= allTargetList.createTarget();			
					
					allTarget1.setName(getProperty(server,PropertyType.TARGET_NAME));
					allTarget1.setType(TargetListType.MANAGED_SERVER.toString());
					allTargetList.add(allTarget1);
				}
				}
				
	
				// Without an admin server list, continue moves on to the next domain, and managed
				// servers already added for this domain stay.
				TargetList adminServers = super.getTargetList(data, TargetListType.ADMIN_SERVER, domain);
				if ( null == adminServers )
					continue;
					
				final List<Target> adminServerList = adminServers.getValues();
				for (Target server : adminServerList) 
				{
					Target allTarget1= allTargetList.createTarget();			
					
					allTarget1.setName(getProperty(server,PropertyType.TARGET_NAME));
					allTarget1.setType(TargetListType.ADMIN_SERVER.toString());
					allTargetList.add(allTarget1);
				}
				
			}// end domain for
			
			// Node managers are read only when the WLS_DOMAIN list exists, because this block sits
			// inside that check.
			TargetList nodeManagers =  super.getTargetList(data, TargetListType.NODE_MANAGER);
			if ( null != nodeManagers ) 
			{
				List<Target> nodeManagerList = nodeManagers.getValues();
				
				for (Target server : nodeManagerList) 
				{

					Target allTarget = allTargetList.createTarget();
					// Two properties are joined with an underscore: TARGET_NAME nm1 and
					// DOMAIN_NAME dom1 give nm1_dom1. A missing property contributes an empty
					// string, so a node manager with no DOMAIN_NAME gives nm1_.
					allTarget.setName(getProperty(server,PropertyType.TARGET_NAME)+"_"+
										getProperty(server,PropertyType.DOMAIN_NAME));
					allTarget.setType(TargetListType.NODE_MANAGER.toString());
					allTargetList.add(allTarget);
				}
				
			}
		}
		
		// Get target list for Oracle Instance
		TargetList oracleInstances = super.getTargetList(data, TargetListType.ORACLE_INSTANCE);
		if ( oracleInstances != null ) 
		{
			final List<Target> oracleInstanceList = oracleInstances.getValues();
			for (Target server : oracleInstanceList) 
			{
				Target allTarget= allTargetList.createTarget();
				allTarget.setName(getProperty(server,PropertyType.TARGET_NAME));
				allTarget.setType(TargetListType.ORACLE_INSTANCE.toString());
				allTargetList.add(allTarget); 
			}
		}
		
		// Get target list for CAM components
		TargetList camComponents = super.getTargetList(data, TargetListType.CAM_COMPONENT);
		if ( null != camComponents ) 
		{
			final List<Target> camComponentsList = camComponents.getValues();
			for (Target server : camComponentsList) 
			{
				Target allTarget= allTargetList.createTarget();
				allTarget.setName(getProperty(server,PropertyType.TARGET_NAME));
				allTarget.setType(TargetListType.CAM_COMPONENT.toString());
				allTargetList.add(allTarget); 
			}
		}

		
		// Get target list for Database
		TargetList databases = super.getTargetList(data, TargetListType.DATABASE);
		if ( databases != null ) 
		{
			final List<Target> databaseList = databases.getValues();
			for (Target server : databaseList) 
			{
				
				Target allTarget= allTargetList.createTarget();
				allTarget.setName(getProperty(server,PropertyType.TARGET_NAME));
				allTarget.setType(TargetListType.DATABASE.toString());
				allTargetList.add(allTarget); 
			}
		}
		
		// The same procedureConfig object is returned, and the entries were added to the list
		// taken from its config data.
		return procedureConfig;
		
	}
	

	/**
	 * Compares every property name of the target with the PropertyType value, ignoring case, and
	 * the last match wins. Returns an empty string for a null target or when nothing matches. The
	 * match is cast to ScalarValue, so a non-scalar property throws ClassCastException.
	 */
	private String getProperty(Target target, PropertyType propertyType) throws Exception
	{
		String property = "";
		
		if ( null != target ) {
			Set<String> names = target.getPropertyNames();
			
			for ( String propName : names ) {
				if ( propName.equalsIgnoreCase(propertyType.value()) ) {
					ScalarValue value = (ScalarValue) target.getProperty(propName);
					property = value.getActualValue();
				}
			} 
		}
		
		return property;
	}
}
