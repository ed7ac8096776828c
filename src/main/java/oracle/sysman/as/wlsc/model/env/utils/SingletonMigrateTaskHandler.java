package oracle.sysman.as.wlsc.model.env.utils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MBeanChangeManager;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.MigratableTargetMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.SingletonServiceMBean;
import weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean;
import weblogic.management.runtime.MigratableServiceCoordinatorRuntimeMBean;

/**
 * Migrates selected singleton services to one server. Only servers that are candidates for all
 * selected services are offered.
 */
public class SingletonMigrateTaskHandler {
	private static final Logger s_log = Logger.getLogger(
			  SingletonMigrateTaskHandler.class, SingletonMigrateTaskHandler.class.getName());

	/**
	 * Enumeration of all the control command methods that can be performed on
	 * singleton service mbeans.
	 */
	public enum ControlCommands {
		migrate
	}
	
	/**
     * API to migrate the selected singleton services.
     * The domain based migratable service coordinator runtime mbean is used
     * to call the migrateSingleton() API with the requisite  
     * singleton service mbean and the destination server. 
     * Changes are saved if at least one migration call succeeded.
     */
	public List[] doMigrate(final List<ConsoleValueObject> rows, final ControlCommands methodName, WLSModelContext ctx, 
			final String newHostingServer) throws Exception {
        String operation = null;
    	List[] result = null;
    	if(methodName.equals(ControlCommands.migrate)) {
    		operation = ControlCommands.migrate.toString();
            ArrayList<LabelValueBean> availableServers = new ArrayList<LabelValueBean>();
            result = migrateSingleton(rows, ctx, operation, availableServers);
    	}
    	// result holds the included services at [0] and the error messages at [1]. Failures below
    	// are appended to that same [1] list, so the caller sees resolution errors and migration
    	// errors together.
    	SingletonServiceMBean[] singletonServiceMBeans = 
    		(SingletonServiceMBean[])((List<SingletonServiceMBean>)result[0]).toArray(new SingletonServiceMBean[0]);
    	MigratableServiceCoordinatorRuntimeMBean coordinator = getMigratableServiceCoordinator(
    			ctx);
    	// Changes are saved only if at least one migrateSingleton call returned normally.
    	boolean madeChanges = false;
    	if(singletonServiceMBeans != null && singletonServiceMBeans.length > 0) {
    		for (int i = 0; i < singletonServiceMBeans.length; i++) {
    			// The domain and target server lookups sit inside the try, so a failure for one
    			// service becomes an error message and the loop goes on with the next service.
    			try {
    		        SingletonServiceMBean singletonServiceMBean = singletonServiceMBeans[i];
            		DomainMBean domainMBean = MBeanUtils.getDomainMBean(ctx);
    		        ServerMBean serverMBean = domainMBean.lookupServer(newHostingServer);
   				
					coordinator.migrateSingleton(singletonServiceMBean, serverMBean);
					madeChanges = true;
				} catch (Exception e) {
					List<String> excludedHandles = (ArrayList<String>)result[1];
					excludedHandles.add(MessageFormat.format(MessageUtils
							.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "singletonservices.migrate.exceptionmessage.label"), e.getMessage()));
					if(s_log.isLoggable(Level.SEVERE)) {
						s_log.severe(e.getMessage(), e);
					}
				}
    		}
    	}
		if(madeChanges) {
			MBeanChangeManager.saveChanges(ctx);
		}
		return result;
	}
    
	/**
	 * Resolves the singleton service mbeans of the selected rows and narrows the
	 * candidate servers down to those shared by all of them. The shared candidates
	 * are added to availableServers. If there is no shared candidate, no singleton
	 * service is included.
	 * @return list of included singleton service mbeans and list of error messages
	 */
    public List[] migrateSingleton(final List<ConsoleValueObject> rows, WLSModelContext ctx, final String methodName, ArrayList<LabelValueBean> availableServers) {
    	List<SingletonServiceMBean> includedHandles = new ArrayList<SingletonServiceMBean>();
    	List<String> excludedHandles = new ArrayList<String>();
		List[] ret = new List[2];
		ArrayList<LabelValueBean> candidates= null;
		try {
			// An exception stops the loop. Services resolved before it stay included, and
			// candidates stays as merged so far.
			for (ConsoleValueObject row : rows) {
				JMXHandle jmxHandle = ((JMXHandle) row.getHandle());
				SingletonServiceMBean singletonServiceMBean = (SingletonServiceMBean)MBeanUtils.getMBean(ctx, jmxHandle);
				candidates = mergeCandidates(candidates, singletonServiceMBean.getAllCandidateServers());
				
				includedHandles.add(singletonServiceMBean);
			}
		} catch (Exception e) {
			excludedHandles.add(MessageFormat.format(MessageUtils
					.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg", "singletonservices.migrate.exceptionmessage.label"), e.getMessage()));
			if(s_log.isLoggable(Level.SEVERE)) {
				s_log.severe(e.getMessage(), e);
			}
		}
		// This is also reached when rows is empty or the first lookup failed, because candidates
		// is still null. Dropping every included service means a selection without a shared server
		// migrates nothing.
		if(candidates == null || candidates.size() == 0) {
			excludedHandles.add(MessageUtils
					.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
							"core.singletonservice.migratesingletonservice.nocandidates"));
			includedHandles = new ArrayList<SingletonServiceMBean>();
			candidates = new ArrayList<LabelValueBean>();
		}
		availableServers.addAll(candidates);
		ret[0] = includedHandles;
		ret[1] = excludedHandles;
    	return ret;
    }
    
    /**
     * Returns the servers that are candidates for every selected service. Returns null when rows
     * is empty or the first lookup fails. After a later failure it returns the intersection
     * reached so far, and the exception is logged only at fine level.
     */
    public ArrayList<LabelValueBean> getAvailableServers(final List<ConsoleValueObject> rows, WLSModelContext ctx) {
    	ArrayList<LabelValueBean> availableServers = null;
    	try {
			for (ConsoleValueObject row : rows) {
				JMXHandle jmxHandle = ((JMXHandle) row.getHandle());
				SingletonServiceMBean singletonServiceMBean = (SingletonServiceMBean)MBeanUtils.getMBean(ctx, jmxHandle);
				availableServers = mergeCandidates(availableServers, singletonServiceMBean.getAllCandidateServers());
			}
    	} catch(Exception ex) {
    		if(s_log.isFineEnabled()) {
    			s_log.fine("Exception while SingletonMigrateTaskHandler.getAvailableServers() ", ex);
    		}
    	}
    	return availableServers;
    }
    
    /**
     * The first call (candidates == null) seeds the list from the given servers. Every later call
     * keeps only the names also present in serverMBeans, matched on the label. For example,
     * {A,B,C} merged with {B,C,D} gives {B,C}. The list passed in is changed in place and
     * returned.
     */
    private ArrayList<LabelValueBean> mergeCandidates(ArrayList<LabelValueBean> candidates, ServerMBean[] serverMBeans){
    	String name = null;
    	if(candidates == null) {
			candidates = new ArrayList<LabelValueBean>(); 
			for (int i = 0; i < serverMBeans.length; i++) {
				name = serverMBeans[i].getName();
				candidates.add(new LabelValueBean(name, name));
			}
			return candidates;
		} 
		// keep only the candidates that are also among the given servers
		for(Iterator i = candidates.iterator(); i.hasNext();){
			LabelValueBean candidate = (LabelValueBean)i.next();
			String candidateName = candidate.getLabel();
			boolean found = false;
			for (int s = 0; s < serverMBeans.length; s++) {
				if(serverMBeans[s].getName().equals(candidateName)){
					found = true;
					break;
				}
			}
			if(!found){
				i.remove();
			}
		}
		return candidates;
    }


    /**
     * The coordinator comes from the domain runtime, not from the edit tree.
     */
    public MigratableServiceCoordinatorRuntimeMBean getMigratableServiceCoordinator(WLSModelContext ctx) 
    																throws ManagementException {
        DomainRuntimeServiceMBean domainRuntimeServiceMBean = MBeanUtils.getDomainRuntimeServiceMBean(ctx);
        MigratableServiceCoordinatorRuntimeMBean coordinator = domainRuntimeServiceMBean
                .getDomainRuntime().getMigratableServiceCoordinatorRuntime();
        return coordinator;
    }
    
    /**
     * The passed singleton services have been processed to arrive at either a successful
     * migration or a failed migration.  Build Strings to report on these to the user.
     * @param results included singleton services and error messages
     * @return String array with success and failure Strings
     */
    public String[] listAsArray(List[] results) {
        // [0] is the comma-separated names of included services and [1] is the error messages,
        // each prefixed with <LI>. results must hold the two lists in the layout migrateSingleton
        // returns.
        String[] ret = new String[2];
        List<MigratableTargetMBean> included = results[0];
		List<String> excluded = results[1];
		StringBuffer buffI = new StringBuffer("");
		StringBuffer buffE = new StringBuffer("");
		for(int i=0; i< included.size(); i++){
			SingletonServiceMBean s = (SingletonServiceMBean)included.get(i);
			buffI.append(s.getName()).append(", ");
		}
		for(int i=0; i< excluded.size(); i++){
			String s = excluded.get(i);
			buffE.append("<LI>").append(s);
		}
		// The length check keeps delete() from running on an empty buffer. For "a, b, " the delete
		// removes the final separator, giving "a, b".
		if (buffI.length() >= 2) {
		    buffI.delete(buffI.length()-2, buffI.length());
		}
		ret[0] = buffI.toString();
		ret[1] = buffE.toString();
        return ret;
    }
}
