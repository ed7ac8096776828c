/*
 * Describes one element of a compliance standard by name, target type, author and version. It can
 * also hold references to the JAXB objects for a rule reference, rule folder, include, subgroup or
 * standard reference. The constructors fill only the string fields; the JAXB references are
 * attached afterwards through setters. The concatenated strings serve as the identifier returned
 * by getGuid and toString.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.result;

import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.IncludeT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleFolderT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleReferenceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.StandardReferenceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.SubGroupT;

public class NodeInfo
{
	/**
	 * Empty defaults keep unset fields from adding the text "null" to getGuid.
	 */
	private String	name		= "";

	private String	targetType	= "";

	private String	author		= "";

	private String	version		= "";

	private RuleReferenceT	ruleRef		= null;

	private RuleFolderT	ruleFolder	= null;

	private IncludeT icsRef = null;
	
	private SubGroupT subGroup = null;

	private StandardReferenceT standardRef;
	
	public NodeInfo()
	{

	}

	public NodeInfo(String name)
	{
		this.name = name;
	}

	public NodeInfo(String name, String targetType)
	{
		this.name = name;
		this.targetType = targetType;
	}

	public NodeInfo(String name, String targetType, String author, String version)
	{
		this.name = name;
		this.targetType = targetType;
		this.author = author;
		this.version = version;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getTargetType()
	{
		return targetType;
	}

	public void setTargetType(String targetType)
	{
		this.targetType = targetType;
	}

	public String getAuthor()
	{
		return author;
	}

	public void setAuthor(String author)
	{
		this.author = author;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	/**
	 * Joined with no separator: name "ab" with type "c" and name "a" with type "bc" both give
	 * "abc" when author and version are empty. A field set to null contributes the text "null".
	 */
	public String getGuid()
	{
		return this.name + this.targetType + this.author + this.version;
	}

	@Override
	public String toString()
	{
		return this.getGuid();
	}

	public void setRuleRef(RuleReferenceT ruleRef)
	{
		this.ruleRef = ruleRef;
	}

	public RuleReferenceT getRuleRef()
	{
		return ruleRef;
	}

	public void setRuleFolder(RuleFolderT ruleFolder)
	{
		this.ruleFolder = ruleFolder;
	}

	public RuleFolderT getRuleFolder()
	{
		return ruleFolder;
	}
	
	public void setIcsRef(IncludeT icsRef)
	{
		this.icsRef = icsRef;
	}

	public IncludeT getIcsRef()
	{
		return icsRef;
	}

	public SubGroupT getSubGroup()
	{
		return subGroup;
	}

	public void setSubGroup(SubGroupT subGroup)
	{
		this.subGroup = subGroup;
	}

	public StandardReferenceT getStandardRef()
	{
		return standardRef;
	}

	public void setStandardRef(StandardReferenceT standardRef)
	{
		this.standardRef = standardRef;
	}
}
