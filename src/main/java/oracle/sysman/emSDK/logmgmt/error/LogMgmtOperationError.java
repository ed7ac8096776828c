/*
 * Records one operation error as a localized message plus the set of target instances it applies
 * to, with no error type. The target set is created only when needed: getTargets returns null
 * until a non-null target or a non-empty collection is added, or setTargets is called.
 */
package oracle.sysman.emSDK.logmgmt.error;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.logmgmt.TargetInstance;

public class LogMgmtOperationError 
{
	private LocalizedMessage m_errorMessage;
	private Set<TargetInstance> m_targets;
	
	public LogMgmtOperationError()
	{
		
	}
	
	public void setErrorMessage(LocalizedMessage errorMessage)
	{
		m_errorMessage = errorMessage;
	}
	
	public LocalizedMessage getErrorMessage()
	{
		return m_errorMessage;
	}
	
	public void addTarget(TargetInstance targetInst)
	{
		// Null targets are skipped.
		if (targetInst == null)
			return;
		if (m_targets == null)
			m_targets = new HashSet<TargetInstance>();
		
		m_targets.add(targetInst);
	}
	
	public void addTargets(Collection<? extends TargetInstance> targetInsts)
	{
		if (targetInsts != null && targetInsts.size() > 0)
		{
			if (m_targets == null)
				m_targets = new HashSet<TargetInstance>();
			m_targets.addAll(targetInsts);
		}
	}
	
	/**
	 * Keeps the caller's set by reference, so later adds modify that same set.
	 */
	public void setTargets(Set<TargetInstance> targetInsts)
	{
		m_targets = targetInsts;
	}
	
	public Set<TargetInstance> getTargets()
	{
		return m_targets;
	}
}
