package oracle.sysman.emas.model.policymgr.policyset;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.wsm.identifier.type.SubjectResourceType;

/**
 * AppliesToExpressionElementInfo is a helper class to hold info about an applies to expression
 *
 */

public class AppliesToExpressionElementInfo implements Comparable
{
	SubjectResourceType m_subjectType;
	String m_appliesTo;	
	String m_simpleName;
	String m_displayName;
	
	public AppliesToExpressionElementInfo() {}
	
	public AppliesToExpressionElementInfo(SubjectResourceType subjectType)
	{
		m_subjectType = subjectType;
		// Every cached field is copied once from subjectType here, so a later setSubjectType()
		// does not refresh appliesTo, simpleName or displayName. A null argument throws at this
		// line.
		m_appliesTo = subjectType.getTypeExpression();
		m_simpleName = subjectType.getSimpleName();
		// The display name is localized with the client locale in force at construction time.
		m_displayName = subjectType.getDescription(NLSUtil.getClientLocale());
	}
	
	/**
	 * @return the subjectType
	 */
	public SubjectResourceType getSubjectType()
	{
		return m_subjectType;
	}
	
	/**
	 * @param val the subjectType to set
	 */
	public void setSubjectType(SubjectResourceType val)
	{
		this.m_subjectType = val;
	}
	
	/**
	 * @return the appliesTo
	 */
	public String getAppliesTo()
	{
		return m_appliesTo;
	}
	
	/**
	 * @param val the appliesTo to set
	 */
	public void setAppliesTo(String val)
	{
		this.m_appliesTo = val;
	}
	
	/**
	 * @return the simpleName
	 */
	public String getSimpleName()
	{
		return m_simpleName;
	}
	
	/**
	 * @param val the simpleName to set
	 */
	public void setSimpleName(String val)
	{
		this.m_simpleName = val;
	}
	
	/**
	 * @return the displayName
	 */
	public String getDisplayName()
	{
		return m_displayName;
	}
	
	/**
	 * @param val the displayName to set
	 */
	public void setDisplayName(String val)
	{
		this.m_displayName = val;
	}
	
	/**
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object o)
	{
		// A null argument, or a null display name on either side, counts as equal rather than
		// throwing.
		if (o == null)
		{
			return 0;
		}
		else if (this.getDisplayName() == null || ((AppliesToExpressionElementInfo)o).getDisplayName() == null)
		{
			return 0;
		}
		else
		{
			// Order is by display name, and the comparison is case sensitive.
			return this.getDisplayName().compareTo(((AppliesToExpressionElementInfo)o).getDisplayName());
		}
	}
}
