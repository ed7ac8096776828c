/*
 * Chooses which ICoherenceBO implementation to build for a target.
 * EMServletUtil.isEMRepositoryless() picks the Db family when it returns false and the RT family
 * when it returns true. cohType, matched against CoherenceConstants target types with case
 * ignored, then picks the class within that family. The TargetInstance is handed unchanged to the
 * chosen constructor.
 */
package oracle.sysman.as.coherence.model.common;

import oracle.sysman.as.coherence.model.bo.DbApplicationBO;
import oracle.sysman.as.coherence.model.bo.DbCacheBO;
import oracle.sysman.as.coherence.model.bo.DbClusterBO;
import oracle.sysman.as.coherence.model.bo.DbDomainPartitionBO;
import oracle.sysman.as.coherence.model.bo.DbNodeBO;
import oracle.sysman.as.coherence.model.bo.DbPartitionCacheBO;
import oracle.sysman.as.coherence.model.bo.DbServiceBO;
import oracle.sysman.as.coherence.model.bo.ICoherenceBO;
import oracle.sysman.as.coherence.model.bo.RTCacheBO;
import oracle.sysman.as.coherence.model.bo.RTClusterBO;
import oracle.sysman.as.coherence.model.bo.RTDomainPartitionBO;
import oracle.sysman.as.coherence.model.bo.RTNodeBO;
import oracle.sysman.as.coherence.model.bo.RTPartitionCacheBO;
import oracle.sysman.as.coherence.model.bo.RTServiceBO;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svlt.EMServletUtil;

public class BOFactoryBean
{
	/**
	 * Creates and returns the BO Bean based on editionType (RT or Db) and targetType 
	 */
	static public ICoherenceBO getCoherenceBOBean(String cohType, TargetInstance target)
	{
		// Stays null when cohType matches none of the checked types, so callers get null rather
		// than an exception.
		ICoherenceBO bo = null;

		if(!EMServletUtil.isEMRepositoryless())
		{
			// cohType must not be null, because equalsIgnoreCase is called on it. A value such as
			// "ORACLE_COHERENCE_NODE" still matches "oracle_coherence_node" because case is
			// ignored.
			if(cohType.equalsIgnoreCase(CoherenceConstants.ORACLE_COHERENCE_CLUSTER))
			{
				bo = new DbClusterBO(target);
			}
			else if(cohType.equalsIgnoreCase(CoherenceConstants.ORACLE_COHERENCE_NODE))
			{
				bo = new DbNodeBO(target);
			}
			else if(cohType.equalsIgnoreCase(CoherenceConstants.ORACLE_COHERENCE_CACHE))
			{
				bo = new DbCacheBO(target);
			}
			else if(cohType.equalsIgnoreCase(CoherenceConstants.ORACLE_COHERENCE_APPLICATION))
			{
				// Application targets get a business object only in this branch. The RT branch has
				// no application case and returns null for that type.
				bo = new DbApplicationBO(target);
			}
			else if(cohType.equalsIgnoreCase(CoherenceConstants.ORACLE_COHERENCE_SERVICE))
			{
				bo = new DbServiceBO(target);
			}
			else if(cohType.equalsIgnoreCase(CoherenceConstants.WEBLOGIC_DOMAIN_PARTITION))
			{
				bo = new DbDomainPartitionBO(target);
			}
			else if(cohType.equalsIgnoreCase(CoherenceConstants.ORACLE_COHERENCE_CACHE_PARTITION))
			{
				bo = new DbPartitionCacheBO(target);
			}
			else if(cohType.equalsIgnoreCase(CoherenceConstants.ORACLE_COHERENCE_CACHE_PARTITION))
			{
				bo = new DbPartitionCacheBO(target);
			}
		}
		else
		{
			// The order of these tests does not change the result, because every type value
			// checked here differs from the others even when case is ignored.
			if(cohType.equalsIgnoreCase(CoherenceConstants.ORACLE_COHERENCE_CLUSTER))
			{
				bo = new RTClusterBO(target);
			}
			else if(cohType.equalsIgnoreCase(CoherenceConstants.ORACLE_COHERENCE_NODE))
			{
				bo = new RTNodeBO(target);
			}
			else if(cohType.equalsIgnoreCase(CoherenceConstants.ORACLE_COHERENCE_CACHE))
			{
				bo = new RTCacheBO(target);
			}
			else if(cohType.equalsIgnoreCase(CoherenceConstants.ORACLE_COHERENCE_SERVICE))
			{
				bo = new RTServiceBO(target);
			}
			else if(cohType.equalsIgnoreCase(CoherenceConstants.ORACLE_COHERENCE_CACHE_PARTITION))
			{
				bo = new RTPartitionCacheBO(target);
			}
			else if(cohType.equalsIgnoreCase(CoherenceConstants.WEBLOGIC_DOMAIN_PARTITION))
			{
				bo = new RTDomainPartitionBO(target);
			}			
		}
		return bo;
	}
}
