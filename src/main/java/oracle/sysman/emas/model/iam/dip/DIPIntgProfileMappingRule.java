/*
 * Parses a mapping rule of the form container:type:mapping, lowercased first, into three fields
 * and keeps a display text for it. The constructor stores the raw text and calls processRawRule,
 * which clears and refills the fields and then calls generateMappingRule. getAsString rebuilds the
 * colon form from the fields, and copyFrom and clone re-parse that form to make copies. Each rule
 * also carries validation messages and a level, which getMessageType turns into a severity word.
 * Rules sort by source container alone.
 */
package oracle.sysman.emas.model.iam.dip;

import java.util.ArrayList;
import java.util.List;

public class DIPIntgProfileMappingRule implements Comparable {
	private String rawRule = null;
	private String srcContainer = null;//Path in SRC IDS where addition should happen
	private String nonLDAP = null;// LDAP Object Type or TABLE NAME
	private String mappingRule = null;//target to source mapping rule
	private String mappingRuleDisplay = null;
	private String index = null;
	private String error = null;
	private List<DIPMapRuleValidationMessage> errors = null;
	/**
	 * Starts at -1, which getMessageType reports as "none" until a level is set.
	 */
	private int level = -1;
	private String exclusionContainer = null;//For subtree specific rules
	private boolean exclusion = false;
	private DIPConstants.OPERATION operation = DIPConstants.OPERATION.NONE;
	public DIPIntgProfileMappingRule() {
    }
	public DIPIntgProfileMappingRule(String raw) {
    	this();
    	// A null rule becomes the empty string, which parses to a blank container and no mapping,
    	// so the display text becomes "::".
    	raw = (raw==null)?"":raw.toLowerCase();
		this.rawRule = raw;
		processRawRule(raw);
	}
    /**
     * Returns the position of the second DELIM in text, or -1 when the text is blank or holds
     * fewer than two. For example, "a:b:c:d" gives 3, so the mapping part that starts after it is
     * "c:d".
     */
    private int getSecondIndex(String text,char DELIM) {
    	int ret = -1;
    	if(text != null && !text.trim().equalsIgnoreCase("")) {
        	int len = text.length();
        	int count = 0;
        	
        	for(int i=0;i<len;i++) {
        		char tmp = text.charAt(i);
        		if(tmp == DELIM) {
        			count++;
        			if(count == 2) {
        				ret = i;
        				break;
        			}
        		}
        	}
    	}
    	return ret;
    }
	private void processRawRule(String raw) {
    	// String.split drops trailing empty tokens, so "dn:obj:" yields two tokens and mappingRule
    	// stays null; the mapping part keeps everything after the second colon.
    	String[] tokens = raw.split(":");//Split on :
    	String tmp = null;
    	int i = 0;
    	boolean parseFail = false;
    	 // All three parts are cleared first so that a re-parse from copyFrom with fewer tokens
    	 // leaves no stale values behind.
    	 srcContainer = null;
    	 nonLDAP = null;
    	 mappingRule = null;
    	mappingRuleDisplay = null;
    	for(String item: tokens) {
    		tmp = item;
    		switch(i) {
    		case 0: {
    			srcContainer = tmp;
    			if(tmp == null || tmp.trim().equalsIgnoreCase("")) {
    				parseFail = true;
    			}
    			break;
    		}
    		case 1: {
    			nonLDAP = tmp;
    			if(tmp == null || tmp.trim().equalsIgnoreCase("")) {
    				//Chance to be case : DN:ObjectType where DN is Empty for mapping rule like DN:ObjectType:user.value 

    			}
    			break;    			
    		}
    		case 2:{
    			// This case runs only when at least three tokens exist, so a second colon is
    			// present and the index is never -1 here; later tokens are already inside this
    			// substring and fall to the default case.
    			mappingRule = raw.substring(getSecondIndex(raw, ':') + 1);
    			break;
    		}
    		default:break;
    		}
    		i++;    		
    	}
    	//Final but Important step
    	generateMappingRule();
    
	}
	@Override
	public DIPIntgProfileMappingRule clone() {
		DIPIntgProfileMappingRule ret = null;
        rawRule = (rawRule == null)?getAsString():rawRule;
		ret = new DIPIntgProfileMappingRule(rawRule);
        ret.setError(getError());
        ret.setLevel(getLevel());
        ret.getErrors().addAll(getErrors());
		return ret;
	}
	/**
	 * Setters change the fields but not rawRule or the display text, so call this and
	 * generateMappingRule after editing the parts.
	 */
	public void generateRawRuleFromElements() {
		String tmp = getAsString();
		this.rawRule = tmp;
	}
	/**
	 * The other rule's colon form is parsed without lowercasing, so its case is kept; its messages
	 * and level are not copied.
	 */
	public void copyFrom(DIPIntgProfileMappingRule rule) {		
		rawRule = rule.getAsString();
		processRawRule(rawRule);
	}
	/**
	 * The display text is the mapping part when it is non-blank, and otherwise the whole colon
	 * form. For example, "ou=x:user:" has no mapping, so its display text is "ou=x:user:".
	 */
	public void generateMappingRule() {
		if(mappingRule != null && !mappingRule.trim().equalsIgnoreCase("")) {
			mappingRuleDisplay = mappingRule;
		}else {
			mappingRuleDisplay = getAsString();
		}
	}
	/**
	 * Null parts become empty, so the result always holds two colons; a container "dc=a", a null
	 * type and a mapping "x" give "dc=a::x".
	 */
	public String getAsString() {
		String ret = null;
		ret = ((srcContainer == null)?"":srcContainer) + ":";
		ret = ret + ((nonLDAP == null)?"":nonLDAP) + ":";
		ret = ret + ((mappingRule == null)?"":mappingRule);
		return ret;
	}
	public void setSrcContainer(String srcContainer) {
		this.srcContainer = srcContainer;
	}
	public String getSrcContainer() {
		return srcContainer;
	}
	public void setNonLDAP(String nonLDAP) {
		this.nonLDAP = nonLDAP;
	}
	public String getNonLDAP() {
		return nonLDAP;
	}
	public void setMappingRule(String mappingRule) {
		this.mappingRule = mappingRule;
	}
	public String getMappingRule() {
		return mappingRule;
	}
	public void setOperation(DIPConstants.OPERATION operation) {
		this.operation = operation;
	}
	public DIPConstants.OPERATION getOperation() {
		return operation;
	}
	public String getMappingRuleDisplay() {
		return mappingRuleDisplay;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public String getIndex() {
		return index;
	}
	public void setError(String error) {
		this.error = error;
	}
	public String getError() {
		return error;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getLevel() {
		return level;
	}
	@Override
	public int compareTo(Object o) {
		int ret = 0;
		if(!(o instanceof DIPIntgProfileMappingRule))return ret;
		DIPIntgProfileMappingRule rule =(DIPIntgProfileMappingRule)o;
		String srcA = getSrcContainer();
		srcA = (srcA==null)?"":srcA;
		String srcB = rule.getSrcContainer();
		srcB = (srcB ==null)?"":srcB;
		ret = srcA.compareTo(srcB);			
		return ret;
	}
	/**
	 * This always turns the exclusion flag on, even when the container passed in is null.
	 */
	public void setExclusionContainer(String exclusionContainer) {
		this.exclusionContainer = exclusionContainer;
		setExclusion(true);
	}
	public String getExclusionContainer() {
		return exclusionContainer;
	}
	public void setExclusion(boolean exclusion) {
		this.exclusion = exclusion;
	}
	public boolean isExclusion() {
		return exclusion;
	}
	/**
	 * The list is created on first use, so the result is never null and callers can add messages
	 * to it directly.
	 */
	public List<DIPMapRuleValidationMessage> getErrors() {
		errors = (errors == null)?new ArrayList<DIPMapRuleValidationMessage>():errors;
		return errors;
	}
	public DIPMapRuleValidationMessage[] getErrorsArray() {
		return (DIPMapRuleValidationMessage[])getErrors().toArray(new DIPMapRuleValidationMessage[0]);

	}
	public String getMessageType() {
		// Level 0 gives info, 1 gives warning, and 2 or 3 give error; any other level, such as the
		// default -1, gives "none".
		return ((level == 1)?"warning":(level == 2)?"error":(level==3)?"error":(level ==0)?"info":"none");
	}
}
