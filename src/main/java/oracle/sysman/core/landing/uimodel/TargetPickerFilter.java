/*
 * Collects included target type strings in a set, so duplicates collapse; the getter returns the
 * set itself.
 */
package oracle.sysman.core.landing.uimodel;

import java.util.HashSet;
import java.util.Set;

public class TargetPickerFilter
{
	private Set<String> m_includeTargets = new HashSet<String>();

	void addIncludeTarget(String targetType)
	{
		m_includeTargets.add(targetType);
	}

	public Set<String> getIncludeTargets()
	{
		return m_includeTargets;
	}
}
