/*
 * Page-flow bean for the replication definition setup. It holds the replica selected on the page
 * and two anonymous bind flags, one for the supplier and one for the consumer, each with its own
 * getter and setter.
 */
package oracle.sysman.emas.pagemodel.iam.oid;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplica;

public class ReplDefinitionPageModel extends EMASObject
{
  public static final String  BEAN_NAME = "pageFlowScope.emas_pagemodel_oid_repl_defn_setup_pagemodel";

  /**
   * Both flags start true and change only when their setters are called, so a page that never sets
   * them reads true.
   */
  private boolean m_isAnonymousBindEnabledInSupplier = true;
  private boolean m_isAnonymousBindEnabledInConsumer = true;
  
  private OidReplica m_selectedReplica;
  
  public OidReplica getSelectedReplica() 
  {
    return m_selectedReplica;
  }

  public void setSelectedReplica(OidReplica replica) 
  {
    this.m_selectedReplica = replica;
  }

  public void setIsAnonymousBindEnabledInSupplier(boolean isAnonymousBindEnabledInSupplier)
  {
    this.m_isAnonymousBindEnabledInSupplier = isAnonymousBindEnabledInSupplier;
  }

  public boolean getIsAnonymousBindEnabledInSupplier()
  {
    return m_isAnonymousBindEnabledInSupplier;
  }

  public void setIsAnonymousBindEnabledInConsumer(boolean isAnonymousBindEnabledInConsumer)
  {
    this.m_isAnonymousBindEnabledInConsumer = isAnonymousBindEnabledInConsumer;
  }

  public boolean getIsAnonymousBindEnabledInConsumer()
  {
    return m_isAnonymousBindEnabledInConsumer;
  }
}
