/*
 * Stand-in for the SOA console's oracle.soa.mgmt.console.model.composites.CompositesCallback: what
 * the console's composites region calls back on the page that shows it. The SOA console's own pages
 * are not rebuilt here; the members are those that the project's page implements.
 */
package oracle.soa.mgmt.console.model.composites;

import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;

public interface CompositesCallback
{
  /** The user chose a composite to see its details. */
  void showCompositeDetails(CompositeDN selComposite);
}
