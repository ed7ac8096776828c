/*
 * Resolves many composite DNs to their states in one call; DepCompModel needs its app model to
 * implement it.
 */
package oracle.sysman.emai.model.sca.share.common.engine.component;

import java.util.Map;

import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.common.CompositeState;

public interface IDepCompAppModel {
	Map<CompositeDN, CompositeState> getCompositeStates(CompositeDN[] compositeDNs);

}
