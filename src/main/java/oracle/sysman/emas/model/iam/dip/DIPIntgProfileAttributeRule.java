/*
 * Represents one attribute mapping rule between a source and a target entry. The rule is read
 * from, and written back to, a colon-separated string of eight parts: source attributes, required
 * flag, source type, source object class, target attribute, target type, target object class and
 * mapping rule. The string constructor lowercases the text, stores it as rawRule and runs
 * processRawRule, which resets the parsed fields and fills them token by token; getAsString
 * rebuilds the same layout from the current fields. clone and copyFrom both pass through this
 * string form, while validation state sits beside it as an error text, a level and a list of
 * messages.
 */
package oracle.sysman.emas.model.iam.dip;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class DIPIntgProfileAttributeRule implements Comparable {
    private String srcObjClass = null;
    private boolean srcObjClassSelected = false;
    private boolean srcSingleValued = true;
    private boolean srcMultiValued = false;
    private String srcType = null;
    private String tgtType = null;
    private String tgtObjClass = null;
    private boolean tgtObjClassSelected = false;
    private String srcAttribute = null;
    private String srcAttributesForTableDisplay = null;
    private List<String> srcAttributes = null;
    private String tgtAttribute = null;
    private boolean srcAttributeRequired = false;
    private String mappingRule = null;
    private DIPConstants.OPERATION operation = DIPConstants.OPERATION.NONE;
    private String index = null;
    private String error = null;
    private List<DIPMapRuleValidationMessage> errors;
    /**
     * Stays -1 until set; getMessageType maps 0 to 3 to message kinds and any other value to
     * "none".
     */
    private int level = -1;
    private String exclusionAttribute = null;
    /**
     * Holds the lowercased text the string constructor parsed, or the text copyFrom last parsed;
     * when it is set, clone reuses it instead of calling getAsString.
     */
    private String rawRule = null;
    
    public DIPIntgProfileAttributeRule() {
        this.operation = DIPConstants.OPERATION.NONE;
        setSrcSingleValued(true);
        setSrcMultiValued(false);
    }
    
    public DIPIntgProfileAttributeRule(String str) {
        this();
        // Null becomes an empty string, which parses to no source attributes and leaves the rule
        // single-valued. Lowercasing covers the whole text, mapping rule included.
        str = (str == null) ? "" : str.toLowerCase();
        rawRule = str;
        processRawRule(rawRule);
    }
    
    private void processRawRule(String raw ) {
        int i = 0;
        // Clears the parsed fields first, so reparsing from copyFrom does not keep values from the
        // previous rule.
        getSrcAttributes().clear();
        setMappingRule(null);
        setTgtObjClass(null);
        setTgtType(null);
        setTgtAttribute(null);
        setSrcObjClass(null);
        setSrcType(null);
        setSrcAttributeRequired(false);

        // String.split drops trailing empty tokens, so "cn:1" yields two tokens and the fields for
        // positions 2 to 7 stay null.
        String tokens[] = raw.split(":");
        for(String tmp: tokens) {
            switch(i) {
            case 0: //Source Attribute
                // Commas separate several source attributes. srcAttribute ends up as the last one
                // and is nulled below if there is more than one.
                StringTokenizer stat = new StringTokenizer(tmp, ",", false);
                String srcattr = null;
                while(stat.hasMoreElements()) {
                    srcattr = stat.nextToken();
                    getSrcAttributes().add(srcattr.toLowerCase());
                    setSrcAttribute(srcattr.toLowerCase());
                }
                // Example: "cn,sn" gives two entries, so srcAttribute becomes null and the rule is
                // multi-valued; "cn" gives one entry and the rule stays single-valued.
                if (getSrcAttributes().size() > 1)  {
                    setSrcAttribute(null);
                    setSrcSingleValued(false);
                    srcMultiValued = true;
                } else {
                    setSrcSingleValued(true);
                    srcMultiValued = false;
                }
                break;
            case 1: //src attribute required flag
                try {
                    // Any non-zero integer marks the source attribute as required. An empty or
                    // non-numeric token, which is what getAsString writes for a non-required rule,
                    // reads back as false.
                    int seq = Integer.parseInt(tmp);
                    if (seq != 0) {
                        setSrcAttributeRequired(true);
                    } else {
                        setSrcAttributeRequired(false);
                    }
                }catch (Exception e) {
                    setSrcAttributeRequired(false);
                }
                break;
            case 2: //src type
                setSrcType(tmp);
                break;
            case 3: //src object class
                setSrcObjClass(tmp);
                break;
            case 4: //tgt attribute
                setTgtAttribute(tmp);
                break;
            case 5: //tgt type
                setTgtType(tmp);
                break;
            case 6://tgt object class
                setTgtObjClass(tmp);
                break;
            case 7: //map rule
                setMappingRule(tmp);
                break;
            // split also cuts the mapping rule at its own colons, so tokens after the eighth are
            // rejoined with ":". Example: tokens 7 "x" and 8 "y" become the rule "x:y".
            default: //mapping rule can have ":" in it
                String rule = getMappingRule();
                rule = rule.concat(":");
                rule = rule.concat(tmp);
                setMappingRule(rule);
                break;
            }
            i++;
        }        
    }
    
    public String getAsString() {
        StringBuffer ret = new StringBuffer(1024);

        // Single-valued rules write srcAttribute; multi-valued ones join the list with commas so
        // processRawRule can split them apart again.
        if (isSrcSingleValued() ) {
            ret.append(getSrcAttribute());
        } else {
            String tmp = "";
            for(String attr: getSrcAttributes()) {
                tmp += attr + ",";
            }
            //trim the last comma
            if (tmp.endsWith(",")) {
                tmp = tmp.substring(0, tmp.length() -1);
            }
            ret.append(tmp);
        }
        ret.append(":");
        // Writes "1" when required and nothing otherwise; the empty flag parses back as false.
        if (isSrcAttributeRequired() ) {
            ret.append(1);
        } else {
            ret.append("");
        }
        ret.append(":");
        // Null fields become empty segments, so each of the eight positions keeps its place. A
        // rule with only "cn" set serializes as "cn" followed by seven colons.
        ret.append((getSrcType() == null) ? "" : getSrcType() );
        ret.append(":");
        ret.append((getSrcObjClass() == null ) ? "" : getSrcObjClass());
        ret.append(":");
        ret.append((getTgtAttribute() == null ) ? "" : getTgtAttribute());
        ret.append(":");
        ret.append((getTgtType() == null ) ? "" : getTgtType());
        ret.append(":");
        ret.append((getTgtObjClass() == null ) ? "" : getTgtObjClass());
        ret.append(":");
        ret.append((getMappingRule() == null ) ? "" : getMappingRule());
        
        
        return ret.toString();
    }
    
    /**
     * Produces the same attribute text as the first segment of getAsString, but needs no trimming
     * because commas are written only between entries.
     */
    public String getSrcAttributesForTableDisplay() {
        StringBuffer ret = new StringBuffer(1024);
        
        if (isSrcSingleValued() ) {
            ret.append(getSrcAttribute());
        } else {
            int i = 0;
            for(String s: getSrcAttributes()) {
                if (i != 0) {
                    ret.append(",");
                }
                ret.append(s);
                i++;
            }
        }
        
        return ret.toString();
    }
    
    /**
     * Returns a new list, so changes to it do not reach this rule. For a single-valued rule the
     * list holds srcAttribute, which may be null.
     */
    public List<String> getSrcAttriutesAsList() {
        List<String> ret = new ArrayList<String>();
        if (isSrcSingleValued() ) {
            ret.add(getSrcAttribute());
        } else {
            for(String s: getSrcAttributes()) {
                ret.add(s); 
            }            
        }
        return ret;
    }
    
    /**
     * Replaces the list's contents in place. The single/multi-valued flags and srcAttribute are
     * left untouched, and getAsString for a single-valued rule still writes srcAttribute.
     */
    public void setSrcAttriutesAsList(List<String> res) {
        res = (res == null) ? new ArrayList<String>() : res; 
        getSrcAttributes().clear();
        for(String s: res) {
            getSrcAttributes().add(s);
        }

    }
    
    
    /**
     * Joins the list with ", " whatever the single/multi-valued flag says, unlike
     * getSrcAttributesForTableDisplay.
     */
    public String getAttributesForDisplay() {
        StringBuffer ret = new StringBuffer();        
        int i = 0;
        List<String> attrs = getSrcAttributes(); 
        for(String tmp: attrs) {
            if (i != 0 ) {
                ret.append(", ");
            }
            ret.append(tmp);
            i++;
        }        
        return ret.toString();
    }
    
    public void setAttributesForDisplay() {
        //no-op
    }

    public void setSrcObjClass(String param) {
        this.srcObjClass = param;
    }

    public String getSrcObjClass() {
        return srcObjClass;
    }

    public void setTgtObjClass(String param) {
        this.tgtObjClass = param;
    }

    public String getTgtObjClass() {
        return tgtObjClass;
    }

    public void setSrcAttributes(List<String> param) {
        this.srcAttributes = param;
    }

    public List<String> getSrcAttributes() {
        if (srcAttributes == null) {
            srcAttributes = new ArrayList<String>();
        }
        return srcAttributes;
    }

    public void setTgtAttribute(String param) {
        this.tgtAttribute = param;
    }

    public String getTgtAttribute() {
        return tgtAttribute;
    }

    public void setSrcAttributeRequired(boolean param) {
        this.srcAttributeRequired = param;
    }

    public boolean isSrcAttributeRequired() {
        return srcAttributeRequired;
    }

    public void setMappingRule(String param) {
        this.mappingRule = param;        
    }

    public String getMappingRule() {
        return mappingRule;
    }

    public void setOperation(DIPConstants.OPERATION param) {
        this.operation = param;
    }

    public DIPConstants.OPERATION getOperation() {
        return operation;
    }

    public void setSrcAttribute(String param) {
        this.srcAttribute = param;
    }

    public String getSrcAttribute() {
        return srcAttribute;
    }

    public void setSrcType(String param) {
        this.srcType = param;
    }

    public String getSrcType() {
        return srcType;
    }

    public void setTgtType(String param) {
        this.tgtType = param;
    }

    public String getTgtType() {
        return tgtType;
    }

    public void setSrcMultiValued(boolean param) {
        this.srcMultiValued = param;
    }

    public boolean isSrcMultiValued() {
        return srcMultiValued;
    }

    public void setSrcSingleValued(boolean param) {
        this.srcSingleValued = param;
    }

    public boolean isSrcSingleValued() {
        return srcSingleValued;
    }

    public void setSrcAttributesForTableDisplay(String param) {
        this.srcAttributesForTableDisplay = param;
    }

    public void setIndex(String param) {
        this.index = param;
    }

    public String getIndex() {
        return index;
    }

    public void setError(String param) {
        this.error = param;
    }

    public String getError() {
        return error;
    }

    public void setLevel(int param) {
        this.level  = param;
    }

    public int getLevel() {
        return level;
    }

    public void setSrcObjClassSelected(boolean param) {
        this.srcObjClassSelected = param;
    }

    public boolean isSrcObjClassSelected() {
        return srcObjClassSelected;
    }

    public void setTgtObjClassSelected(boolean param) {
        this.tgtObjClassSelected = param;
    }

    public boolean isTgtObjClassSelected() {
        return tgtObjClassSelected;
    }
    
    /**
     * Reparses the raw string into a new object, so the copy's parsed fields come from text. If
     * rawRule is unset, it is first built with getAsString and also kept on this object. Error,
     * level and messages are then copied, and both message lists hold the same elements.
     */
    @Override
    public DIPIntgProfileAttributeRule clone() {
        DIPIntgProfileAttributeRule ret = null;
        
        rawRule = (rawRule == null) ? getAsString() : rawRule;
        ret = new DIPIntgProfileAttributeRule(rawRule);
        ret.setError(getError());
        ret.setLevel(getLevel());
        ret.getErrors().addAll(getErrors());
        return ret;
    }
    
    /**
     * Serializes the given rule and reparses that text into this one, replacing the parsed fields;
     * unlike the string constructor, it does not lowercase the text. Operation, index, error,
     * level and messages of this rule are kept.
     */
    public void copyFrom(DIPIntgProfileAttributeRule rule) {
        rawRule =rule.getAsString();
        processRawRule(rawRule);
        
    }

    /**
     * Orders by source object class only, treating null as an empty string; an argument that is
     * not a rule compares as equal (0).
     */
    @Override
    public int compareTo(Object o) {
        int ret = 0;
        if (!(o instanceof DIPIntgProfileAttributeRule)) {
            return ret;
        }
        
        DIPIntgProfileAttributeRule rule = (DIPIntgProfileAttributeRule)o;
        String a = getSrcObjClass();
        a = (a == null)? "" : a;
        
        String b = rule.getSrcObjClass();
        b = (b == null)? "" : b;
        
        ret = a.compareTo(b);
        
        return ret;
    }

    public void setExclusionAttribute(String param) {
        this.exclusionAttribute = param;
    }

    public String getExclusionAttribute() {
        return exclusionAttribute;
    }
    
    /**
     * Created on first access, so callers can add to the returned list directly.
     */
    public List<DIPMapRuleValidationMessage> getErrors() {
        errors = (errors == null)? new ArrayList<DIPMapRuleValidationMessage>() : errors;
        return errors;
    }
    
    public DIPMapRuleValidationMessage[] getErrorsArray() {
        return getErrors().toArray(new DIPMapRuleValidationMessage[0] );
    }
    
    /**
     * Example: level 1 gives "warning", 2 or 3 give "error", 0 gives "info", and the default -1
     * gives "none".
     */
    public String getMessageType() {
        return (level == 1) ? "warning" :
                        (level == 2) ? "error":
                            (level == 3) ? "error" :
                                (level == 0) ? "info" : "none";
    }

}
