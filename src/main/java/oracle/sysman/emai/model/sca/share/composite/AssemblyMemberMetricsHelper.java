/*
 * Declares the lookups that supply per-member metrics for a composite. Batch methods return
 * summaries keyed by member DN for services, references and components. Count methods return one
 * figure for the member named by dnName.
 */
package oracle.sysman.emai.model.sca.share.composite;

import java.util.Collection;
import java.util.Map;

import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;

public interface AssemblyMemberMetricsHelper {
	  public Map<SCAEntityDN, AssemblyMemberMetricsSummary> getServiceMetricsSummary(Collection<AssemblyMemberDN> serviceDNs);
	  public Map<SCAEntityDN, AssemblyMemberMetricsSummary> getReferenceMetricsSummary(Collection<AssemblyMemberDN> referenceDNs);
	  public Map<SCAEntityDN, AssemblyMemberMetricsSummary> getComponentMetricsSummary(CompositeCoreModel model, Collection<AssemblyMemberDN> componentDNs);
	  /**
	   * CompositeCoreModel calls these count methods with a component's name and returns their
	   * result unchanged.
	   */
	  public int getActiveInstanceCount(CompositeCoreModel model, String dnName);
	  public int getFaultedInstanceCount(CompositeCoreModel model, String dnName);
	  public int getRecoverableInstanceCount(CompositeCoreModel model, String dnName);
	  public int getTotalInstanceCount(CompositeCoreModel model, String dnName);
}
