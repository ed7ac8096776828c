/*
 * Supplies one shared factory that builds the flow list for the PDB clone wizard. Callers get the
 * factory through instance(), which creates it lazily on first use, and then call getPdbCloneFlow.
 * That method wraps a new PdbCloneFlowMetadataImpl in a one-element list and passes it to the
 * shared ProvisioningFlowFactory, together with the procedure configuration, locale and access
 * control. The factory holds no state beyond its own instance, so each call builds a new flow
 * list.
 */
package oracle.sysman.db.pdb.model.datarefresh.clone;

import java.util.Arrays;
import java.util.Locale;

import oracle.sysman.db.pdb.model.datarefresh.clone.impl.PdbCloneFlowMetadataImpl;
import oracle.sysman.db.provcommon.model.provisioningflow.ProvisioningFlowFactory;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowAccessControl;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowList;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowMetadata;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningFlowException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningStateException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;

public class PdbCloneFactory {

  private static PdbCloneFactory m_instance = null;

  /**
   * Private constructor to prevent the instantiation.
   */
  private PdbCloneFactory(){

  }

  /**
   * Returns an instance of the factory.
   *
   * @return instance of the factory.
   */
  public static PdbCloneFactory instance() {
    // The outer check skips the lock once the instance exists. The inner check, made under the
    // class lock, stops two threads that both saw null from each creating an instance.
    if(m_instance ==null )
    {
      synchronized (PdbCloneFactory.class)
      {
        if(m_instance == null)
        {
          m_instance = new PdbCloneFactory();
        }
      }
    }
    return m_instance;
  }

  /**
   * Creates an instance of PdbCloneFlowMetadata
   *
   * @return ProvisioningFlowList instance
   */
  public ProvisioningFlowList getPdbCloneFlow(final ProcedureConfiguration procConfig, final Locale locale,
          final ProvisioningFlowAccessControl accessControl)
          throws InvalidProvisioningFlowException, InvalidProvisioningStateException
  {
    final ProvisioningFlowMetadata profFlowMetadata = new PdbCloneFlowMetadataImpl();
    // Any InvalidProvisioningFlowException or InvalidProvisioningStateException raised while
    // building the flows goes straight to the caller.
    final ProvisioningFlowList flowList = (ProvisioningFlowFactory.instance()).getProvisioningFlows(
            Arrays.asList(new ProvisioningFlowMetadata[]{profFlowMetadata}), procConfig, locale, accessControl);
    return flowList;
  }

}
