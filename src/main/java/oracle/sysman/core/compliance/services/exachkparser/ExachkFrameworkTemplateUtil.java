/*
 * Builds the XML text of an Oracle Engineered System Compliance standard group from a list of
 * ExachkStandard objects. getFrameworkContentXML takes the group version from the first standard.
 * It then fills the GroupBody with a block of StandardReference elements, one per standard, built
 * by getStandardRuleReferences from a smaller template. Both steps are plain string replacements
 * of the placeholder tokens in the templates.
 */
package oracle.sysman.core.compliance.services.exachkparser;

import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;

public class ExachkFrameworkTemplateUtil {

	public static final Logger m_log = Logger.getLogger(ExachkFrameworkTemplateUtil.class);

	/**
	 * Holds the block built by the latest getStandardRuleReferences call; being static, it is
	 * shared by all callers and reset at the start of each build.
	 */
	private static String standardReferences = "";
	private static String frameworkFileName  = "";

	private static final String standardReferenceConst =
	                    "            <StandardReference>\n"
	                  + "                <Name>__STANDARD_INAME__</Name>\n"
	                  + "                <Author>SYSMAN</Author>\n"
	                  + "                <Version>__STD_VERSION__</Version>\n"
	                  + "                <Importance>Normal</Importance>\n"
	                  + "            </StandardReference>\n";

	private static final String standardProfileTemplate = """
	<ComplianceContent xmlns="http://www.oracle.com/DataCenter/ConfigStd" oms_version="13.5.0.0.0" name="Oracle Engineered System Compliance">
	<StandardGroup name="Oracle Engineered System Compliance" oms_version="13.5.0.0.0">
	        <DisplayName>Oracle Engineered System Compliance</DisplayName>
	        <Author>SYSMAN</Author>
	        <Version>__STD_VERSION__</Version>
	        <LifeCycleStatus>Production</LifeCycleStatus>
	        <Description>A standard set of best practices and associated controls for overall health monitoring, automated risk identifications and proactive notification of issues in an Oracle Engineered System for determining compliance with your IT policies</Description>
	        <KeywordList>
	          <Keyword>Security</Keyword>
	        </KeywordList>
	        <IsHidden>false</IsHidden>
	        <IsSystem>true</IsSystem>
	        <GroupBody>
	        __STANDARD_REFERENCES__
	        </GroupBody>
	    </StandardGroup>
	</ComplianceContent>
	""";
	
	/**
	 * Appends one filled copy of standardReferenceConst per standard, in list order; two standards
	 * give two StandardReference elements, and an empty list gives an empty string.
	 */
	private static String getStandardRuleReferences(List<ExachkStandard> exachkStandards){

		standardReferences = "";

		for(ExachkStandard exachkStandard: exachkStandards){

			String stdReference = 		standardReferenceConst
							    .replace("__STANDARD_INAME__", exachkStandard.getName())
								.replace("__STD_VERSION__",exachkStandard.getEmStandardVersion());

			standardReferences += stdReference;						
		}

		return standardReferences;

	}

    /**
     * The group version comes from the first standard only, so an empty list throws
     * IndexOutOfBoundsException before any references are built.
     */
    public static String getFrameworkContentXML(List<ExachkStandard> exachkStandards){


		String stdxml = standardProfileTemplate
			      .replace("__STD_VERSION__", exachkStandards.get(0).getEmStandardVersion())
				  .replace("__STANDARD_REFERENCES__",getStandardRuleReferences(exachkStandards));
						
		return stdxml;

    }

}
