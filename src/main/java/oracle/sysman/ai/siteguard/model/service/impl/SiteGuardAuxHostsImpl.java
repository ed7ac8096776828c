/*
 * Adds, deletes and lists the auxiliary hosts of a system by first checking input with
 * AuxHostValidator and then delegating to TargetManager, all over the one Connection given to the
 * constructor. Mutating calls return a resource-bundle message ending in a newline. Each public
 * method ends by releasing the application module in a finally block, on success or on an
 * exception.
 */
package oracle.sysman.ai.siteguard.model.service.impl;

import java.sql.Connection;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.ai.siteguard.model.helper.DatabaseTransactionHandler;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.manager.ConfigurationManager;
import oracle.sysman.ai.siteguard.model.manager.TargetManager;
import oracle.sysman.ai.siteguard.model.service.SiteGuardAuxHosts;
import oracle.sysman.ai.siteguard.model.validator.AuxHostValidator;
import oracle.sysman.emSDK.util.logging.Logger;

public class SiteGuardAuxHostsImpl extends SiteGuardImplBase implements
		SiteGuardAuxHosts {

	// Logger
	private static Logger logger = Logger
			.getLogger(SiteGuardAuxHostsImpl.class);

	// Name of the class, used for logging
	private final String className = SiteGuardAuxHostsImpl.class.getSimpleName();

	private ConfigurationManager configurationManager = null;
	private TargetManager targetManager = null;
	private AuxHostValidator validator = null;
	private Connection connection = null;
	private ResourceBundle rb = null;
	private static final String NEWLINE = "\n";

	/**
	 * The helpers are built here around the same connection, and rb supplies both validator
	 * messages and the text these methods return.
	 */
	public SiteGuardAuxHostsImpl(Connection connection, ResourceBundle rb)
			throws Exception {

		this.connection = connection;
		this.rb = rb;

		this.configurationManager = new ConfigurationManager(this.connection);
		this.targetManager = new TargetManager(this.connection);
		this.validator = new AuxHostValidator(this.connection, this.rb);
	}

	@Override
	public String addAuxHosts(String systemName, List<String> hostNames) throws Exception{
		try {
			// An anonymous class's enclosing method gives this method's name at runtime, for use
			// in the entry log.
			final String enclosingMethod = new Object() {
			}.getClass().getEnclosingMethod().getName();

			if (logger.isFinerEnabled()) {
				// Only the number of hosts is logged, with 0 for a null list.
				logger.entering(className, enclosingMethod, new Object[] {
						systemName, (hostNames != null ? hostNames.size() : 0)});
			}
			// Validation runs before TargetManager is called, so input it rejects throws before
			// any host is added.
			validator.validateAddAuxHostInput(systemName, hostNames);
			targetManager.addAuxHosts(systemName, hostNames);
		
			return SiteGuardMsgFormatter.formatMsg(rb, "AUX_HOSTS_CONFIGURED_SUCCESSFULLY", 
					systemName)+NEWLINE;
		} finally {
			// Runs after the return value is formatted and also when validation or the add throws.
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}

	@Override
	public String deleteAuxHost(String systemName, String hostName) throws Exception {
		
		try {
			final String enclosingMethod = new Object() {
			}.getClass().getEnclosingMethod().getName();
			
	        if (logger.isFinerEnabled()){
	            logger.entering(className, enclosingMethod, new Object[]{systemName, hostName});
	        }
	        validator.validateDeleteAuxHostInput(systemName, hostName);
	        targetManager.deleteAuxHost(systemName, hostName);
	        // A null hostName selects the message with only the system name, while a given host is
	        // named in the message.
	        if (hostName == null){
	        	return SiteGuardMsgFormatter.formatMsg(rb, "AUX_HOSTS_DELETED_SUCCESSFULLY", 
	    				systemName)+NEWLINE;
	        } else {
	        
	        	return SiteGuardMsgFormatter.formatMsg(rb, "AUX_HOST_DELETED_SUCCESSFULLY", 
	    				systemName, hostName)+NEWLINE;
	        }	        
		} finally {
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}

	@Override
	public List<String> getAuxHosts(String systemName) throws Exception {
		try {
			final String enclosingMethod = new Object() {
			}.getClass().getEnclosingMethod().getName();
			
	        if (logger.isFinerEnabled()){
	            logger.entering(className, enclosingMethod, new Object[]{systemName});
	        }
	        validator.validateGetAuxHostInput(systemName);
	        // The host list comes straight from TargetManager, after the module is released.
	        return targetManager.getAuxHosts(systemName);
		} finally {
			DatabaseTransactionHandler.releaseApplicationModule();
		}
	}
}
