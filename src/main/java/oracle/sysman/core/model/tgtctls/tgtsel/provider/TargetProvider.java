package oracle.sysman.core.model.tgtctls.tgtsel.provider;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.core.model.tgtctls.tgtsel.visitor.TargetFilterGroupVisitor;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;

/**
 * Target Provider provides a way to access the persisted data
 * from either the repository or the agent
 */
public interface TargetProvider {
	/**
	 * Get DB/Agent Targets
	 * @param conn Database Connection
	 * @param visitor Visitor
	 * @param targetSelectorUIBean target selector UI bean
	 * @return list of targets
	 */
	public List<TargetSelectorTarget> getTargets(Connection conn, TargetFilterGroupVisitor visitor, TargetSelectorUIBean targetSelectorUIBean);

	/**
	 * Get target Types
	 * @param conn database connection
	 * @return List of target types
	 */
	public List<NamePair> getTargetTypes(Connection conn);
	
}
