/*
 * String constants for the element names of a SOA artifacts XML document, plus helpers that wrap a
 * name in angle brackets to form opening, closing or self-closing tags. The constants are grouped
 * by section: composites, JPS policy files, OWSM policies and templates, human workflow, and B2B.
 */
package oracle.sysman.emas.model.soaprov.artifacts;

public class TagNames
{
	public static final String SOA_ARTIFACTS = "SOAArtifacts";
	
    public static final String NAME = "Name";    
    public static final String VERSION = "Version";        
    public static final String CREATION_DATE = "CreationDate";    
    
    public static final String COMPOSITES = "Composites";
    
    public static final String COMPOSITE = "Composite";    
    public static final String COMPOSITE_NAME = "CompositeName";    
    public static final String COMPOSITE_REVISION = "CompositeRevision";    
    public static final String COMPOSITE_ARCHIVE_LOC = "CompositeArchiveLocation";    
    public static final String COMPOSITE_ARCHIVE_LOC_TYPE = "CompositeArchiveLocationType";    
    public static final String CONFIG_PLAN_LOC = "ConfigPlanLocation";    
    public static final String CONFIG_PLAN_LOC_TYPE = "ConfigPlanLocationType";    
    
    public static final String JPS_POLICY = "JPSPolicy";    
    public static final String JPS_CONFIG_FILE_NAME = "JPSConfigFileName";    
    public static final String POLICY_STORE_FILE_NAME = "PolicyStoreFileName";    
    public static final String CRED_STORE_FILE_NAME = "CredentialStoreFileName";
    
    public static final String OWSM = "OWSM";        
    public static final String WS_POLICIES = "WebServicePolicies";    
    public static final String POLICY = "Policy";
    public static final String POLICY_ID = "PolicyId";
    public static final String POLICY_NAME = "PolicyName";
    public static final String POLICY_CATEGORY = "PolicyCategory";
    
    public static final String ASSERTION_TEMPLATES = "AssertionTemplates";
    
    public static final String TEMPLATE = "Template";
    public static final String TEMPLATE_ID = "TemplateId"; 
    public static final String TEMPLATE_NAME = "TemplateName";
    public static final String TEMPLATE_CATEGORY = "TemplateCategory";
    
    public static final String HWF_CONFIG = "HumanWorkflow";
    
    public static final String VIEWS = "Views";
    public static final String RULES = "Rules";
    
    public static final String APPROVAL_GROUPS = "ApprovalGroups";
    public static final String FLEX_FIELD_MAPPINGS = "FlexFieldMappings";
    public static final String ATTRIBUTE_LABELS = "AttributeLabels";
    
    public static final String B2B_CONFIG = "B2B";
    
    /**
     * Values are written as the text Yes or No rather than true or false.
     */
    public static final String YES = "Yes";
    public static final String NO = "No";
    
    /**
     * Example: getBeginTag(COMPOSITE) returns "<Composite>". The name is not escaped, and a null
     * name yields "<null>".
     */
    public static String getBeginTag(String tagName)
    {
        return new StringBuffer().append("<").append(tagName).append(">").toString();
    }

    /**
     * Example: getEndTag(COMPOSITE) returns "</Composite>", which closes the element opened by
     * getBeginTag with the same argument.
     */
    public static String getEndTag(String tagName)
    {
        return new StringBuffer().append("</").append(tagName).append(">").toString();
    }

    /**
     * Example: getEmtyTag(VIEWS) returns "<Views/>", a single element with no content and no
     * separate closing tag.
     */
    public static String getEmtyTag(String tagName)
    {
        return new StringBuffer().append("<").append(tagName).append("/>").toString();
    }
}
