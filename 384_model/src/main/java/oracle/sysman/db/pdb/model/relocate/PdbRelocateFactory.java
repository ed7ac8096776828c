package oracle.sysman.db.pdb.model.relocate;

import java.util.Arrays;
import java.util.Locale;

import oracle.sysman.db.pdb.model.relocate.impl.PdbRelocateFlowMetadataImpl;
import oracle.sysman.db.provcommon.model.provisioningflow.ProvisioningFlowFactory;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowAccessControl;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowList;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowMetadata;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningFlowException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningStateException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;

/**
 * This is the factory class for PDB Relocate feature
 */
public class PdbRelocateFactory {
	
	/**
	 * Not volatile, so under the Java memory model another thread may see the reference before
	 * construction has finished.
	 */
	private static PdbRelocateFactory m_instance = null;
	
	/**
	 * Private constructor; use instance() to obtain the singleton
	 */
	private PdbRelocateFactory() {
	}
	
	/**
	 * Returns the singleton instance of the class, created using double checked locking
	 * @return
	 */
	public static PdbRelocateFactory instance()
	{
		// First check without the lock keeps the common path, where the instance already exists,
		// free of synchronization.
		if (  m_instance == null ) {
			synchronized (PdbRelocateFactory.class){
				// Second check inside the lock stops two threads that both passed the first check
				// from each creating an instance.
				if ( m_instance == null ) 
					m_instance = new PdbRelocateFactory();
			}	
		}
		
		return m_instance;
	}
	
	/**
	 * This wrapper method returns the Provisioning flow
	 * @param procConfig
	 * @param locale
	 * @param accessControl
	 * @return
	 * @throws InvalidProvisioningFlowException
	 * @throws InvalidProvisioningStateException
	 */
	public ProvisioningFlowList getPdbRelocateFlow(ProcedureConfiguration procConfig, Locale locale,ProvisioningFlowAccessControl accessControl) throws InvalidProvisioningFlowException, InvalidProvisioningStateException {
		
		// A new metadata object, and so a new list of state objects, is built on every call.
		ProvisioningFlowMetadata pdbRelocateFlowMetadata = new PdbRelocateFlowMetadataImpl();
		ProvisioningFlowFactory pdbProvFactory = ProvisioningFlowFactory.instance();
		
		// The relocate flow is handed over as a one-element list; the shared factory builds the
		// flow list from it with the given configuration, locale and access control, and its
		// exceptions pass straight to the caller.
		ProvisioningFlowList flowList = pdbProvFactory.getProvisioningFlows(Arrays.asList(pdbRelocateFlowMetadata), procConfig, locale, accessControl);
		
		return flowList;
	}

}
