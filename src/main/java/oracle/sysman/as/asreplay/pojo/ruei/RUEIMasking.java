/*
 * Holds masking rules grouped by application and converts them between three forms: an XML element
 * tree, tab-separated get_masking lines keyed by application name, and the tab-separated lines of
 * the masked_info.dat file. Each parse path builds a RUEIMasking whose src attribute records which
 * form it came from. toXML and toXMLDocString write the tree back as a RUEIMasking element holding
 * RUEIApp elements, each holding rule elements. The nested Rule class adds static filters that
 * select rules by element type, by action or by an empty element value, and
 * filterBlindUrlPostRules combines them. Setters and constructors turn null strings into the empty
 * string, so getters never return null.
 */
package oracle.sysman.as.asreplay.pojo.ruei;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.as.asreplay.pojo.AsAsreplayPojoMsgUtil;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Root of the masking model: a source tag plus an ordered list of applications, each owning its
 * own list of rules.
 */
public class RUEIMasking {

    // XML tag names
    public static final String TAG_NAME_RUEI_MASKING = "RUEIMasking";
    // XML Attribute names
    public static final String ATTR_NAME_SRC = "src"; // src="masked_info"
    // src="ruei"

    // Valid values for source attribute of the element RUEI-Masking
    public static final String RUEI_MASKING_SRC_RUEI = "ruei";
    public static final String RUEI_MASKING_SRC_MASKED_INFO = "masked_info"; /* delimiter used in the get_masking output */
    private static final String GET_MASKING_RULE_FIELD_DELIM = "\t";
    /**
     * A get_masking line must split into exactly three fields (element type, element value,
     * action), for example "url-post\tpassword\tblind".
     */
    private static final int GET_MASKING_RULE_NUM_FIELDS = 3;
    private static final int GET_MASKING_RULE_INDEX_ELEMENT_TYPE_FIELD = 0;
    private static final int GET_MASKING_RULE_INDEX_ELEMENT_VALUE_FIELD = 1;
    private static final int GET_MASKING_RULE_INDEX_ACTION_FIELD = 2;

    /* <Delimiter of masking rules in the masked info> */
    private static final String MASKED_INFO_FIELD_DELIM = "\t";
    /**
     * A masked_info line must split into exactly six fields in this order: application id, name,
     * type, element type, element value, URL.
     */
    private static final int MASKED_INFO_NUM_FIELDS = 6;
    private static final int MASKED_INFO_INDEX_APP_ID_FIELD = 0;
    private static final int MASKED_INFO_INDEX_APP_NAME_FIELD = 1;
    private static final int MASKED_INFO_INDEX_APP_TYPE_FIELD = 2;
    private static final int MASKED_INFO_INDEX_ELEMENT_TYPE_FIELD = 3;
    private static final int MASKED_INFO_INDEX_ELEMENT_VALUE_FIELD = 4;
    private static final int MASKED_INFO_INDEX_URL_FIELD = 5;

    /* </Delimiter of masking rules in the masked info> */

    private static final String MASKED_INFO_FILE_NAME = "masked_info.dat";

    /* Nodes */
    private String src;
    /**
     * Replaced as a whole by setApps, but the list returned by getApps is this live list, so
     * callers can add or remove apps in place.
     */
    private ArrayList<RUEIApp>          rueiApps = new ArrayList<RUEIApp>();

    /**
     * Empty source with no applications; parseXMLDocument returns this for null or empty input,
     * and the other two parsers start from it.
     */
    public RUEIMasking() {
        this.src = "";
    }

    /**
     * A null element yields the same empty object as the no-argument constructor, while a non-null
     * element with the wrong tag name is rejected.
     */
    public RUEIMasking(Element rueiMasking) throws MalformedRUEIMaskingException {
        if (rueiMasking != null) {
            if (!RUEIMasking.TAG_NAME_RUEI_MASKING.equals(rueiMasking.getTagName())) {
                String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_UNEXPECTED_TAG_NAME", rueiMasking.getTagName());
                throw new MalformedRUEIMaskingException(msg);
            }
            // Records which form the data came from, either "ruei" or "masked_info" when written
            // by the parsers in this class, but any text is kept as it stands.
            this.src = rueiMasking.getAttribute(RUEIMasking.ATTR_NAME_SRC);
            if (this.src == null) {
                this.src = "";
            }
            NodeList rueiAppNodes = rueiMasking.getChildNodes();
            // Only direct child elements named RUEIApp are read, so text, comments and other child
            // elements are skipped, and document order is preserved in rueiApps.
            for (int i = 0; i < rueiAppNodes.getLength(); i++) {
                Node rueiAppNode = rueiAppNodes.item(i);
                if (Node.ELEMENT_NODE == rueiAppNode.getNodeType()
                        && RUEIMasking.RUEIApp.TAG_NAME_RUEI_APP.equals(rueiAppNode.getNodeName())) {
                    // Any malformed rule below this app surfaces here as
                    // MalformedRUEIMaskingException and aborts the whole construction.
                    RUEIApp rueiApp = new RUEIApp((Element) rueiAppNode);
                    this.rueiApps.add(rueiApp);
                }
            }
        }
    }

    /**
     * Serialises the tree from toXML to a string through an identity Transformer, which copies the
     * DOM to text with no stylesheet applied.
     */
    public String toXMLDocString() throws TransformerConfigurationException, TransformerException,
            ParserConfigurationException {
        Element rueiMaskingElem = toXML();
        StringWriter writer = new StringWriter();
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.transform(new DOMSource(rueiMaskingElem), new StreamResult(writer));
        String docString = writer.toString();
        return docString;
    }

    /**
     * Each call builds a fresh Document, so the returned element belongs to a new document and is
     * not linked to earlier results.
     */
    public Element toXML() throws ParserConfigurationException {
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        DOMImplementation domImpl = builder.getDOMImplementation();
        Document doc = domImpl.createDocument("", RUEIMasking.TAG_NAME_RUEI_MASKING, null);

        Element rueiMaskingElem = doc.getDocumentElement();
        rueiMaskingElem.setAttribute(RUEIMasking.ATTR_NAME_SRC, this.src);
        // Apps, and the rules inside them, are written in list order, so an object built from XML
        // round-trips in the same order.
        for (RUEIApp rueiApp : this.rueiApps) {
            Element rueiAppElem = rueiApp.toXML(doc);
            rueiMaskingElem.appendChild(rueiAppElem);
        }
        return rueiMaskingElem;
    }

    public void setSource(String src) {
        this.src = (src != null) ? src : "";
    }

    public String getSource() {
        return this.src;
    }

    /**
     * Parses a whole XML document whose root must be a RUEIMasking element. XML syntax errors
     * arrive as SAXException and are wrapped with the raw input attached for diagnosis. Tag-name
     * errors from the constructors propagate without the input attached.
     */
    public static RUEIMasking parseXMLDocument(String xmlDoc) throws MalformedRUEIMaskingException,
            ParserConfigurationException, IOException {
        if (xmlDoc == null || xmlDoc.isEmpty()) {
            return new RUEIMasking();

        }

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // reject DOCTYPE declarations to keep external entities out
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            // setFeature throws ParserConfigurationException if the parser does not support that
            // feature, and the method declares that exception for this case.
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();

            Document doc = builder.parse(new InputSource(new StringReader(xmlDoc)));
            return new RUEIMasking(doc.getDocumentElement());
        } catch (SAXException e) {
            MalformedRUEIMaskingException wrapperEx = new MalformedRUEIMaskingException(e);
            wrapperEx.setMalformedXml(xmlDoc);
            throw wrapperEx;
        }
    }

    /**
     * Builds a model from get_masking output: each map key becomes an application name and its
     * list holds that application's rule lines. The resulting apps carry only a name, so id and
     * type stay empty, and the source is set to "ruei" even when the map is empty.
     */
    public static RUEIMasking parseRUEIGetMaskingData(
            Map<String, List<String>> rueiGetMaskingData) throws RUEIExceptions.RUEIMalformedDataException {
        RUEIMasking rueiMasking = new RUEIMasking();
        rueiMasking.setSource(RUEI_MASKING_SRC_RUEI);

        if (rueiGetMaskingData == null || rueiGetMaskingData.isEmpty()) {
            // nothing to do
            return rueiMasking;
        }

        ArrayList<RUEIApp> rueiApps = new ArrayList<RUEIApp>();
        Set<String> rueiAppNames = rueiGetMaskingData.keySet();
        // Application order follows the map's key iteration order, which for a HashMap is not tied
        // to insertion order.
        for (String rueiAppName : rueiAppNames) {
            RUEIApp rueiApp = new RUEIApp();
            rueiApp.setName(rueiAppName);

            ArrayList<Rule> rules = new ArrayList<Rule>();
            List<String> rueiGetMaskingRules = rueiGetMaskingData.get(rueiAppName);

            // A null rule list still produces the application, with no rules.
            if (rueiGetMaskingRules != null) {
                for (String rueiGetMaskingRule : rueiGetMaskingRules) {
                    // Null lines, empty lines and lines whose first non-blank character is '#' are
                    // skipped. A line of only spaces passes this test, splits into one field and
                    // is rejected below.
                    if ((rueiGetMaskingRule != null) && !rueiGetMaskingRule.isEmpty()
                            && !rueiGetMaskingRule.trim().startsWith("#")) {
                        // The limit of -1 keeps trailing empty fields, so "cookie\tsid\t" gives
                        // three fields with an empty action, while "cookie\tsid" gives two and
                        // fails.
                        String[] maskingRuleComps = rueiGetMaskingRule.split(
                                GET_MASKING_RULE_FIELD_DELIM, -1);
                        if (maskingRuleComps.length != GET_MASKING_RULE_NUM_FIELDS) {
                            String msg = AsAsreplayPojoMsgUtil.getString("RUEI_DATA_ERR_MASKING_RULES_NUM_FIELDS",
                                                           String.valueOf(GET_MASKING_RULE_NUM_FIELDS),
                                                           rueiGetMaskingRule); 
                            // One bad line aborts the whole parse, and no partial result is
                            // returned.
                            throw new RUEIExceptions.RUEIMalformedDataException("get_masking",msg);
                        }

                        Rule rule = new Rule();
                        rule.setElementType(maskingRuleComps[GET_MASKING_RULE_INDEX_ELEMENT_TYPE_FIELD]);
                        rule.setElementValue(maskingRuleComps[GET_MASKING_RULE_INDEX_ELEMENT_VALUE_FIELD]);
                        rule.setAction(maskingRuleComps[GET_MASKING_RULE_INDEX_ACTION_FIELD]);
                        rules.add(rule);
                    }
                }
            }
            // setRules copies the list, so the local list is no longer shared with the app after
            // this.
            rueiApp.setRules(rules);

            rueiApps.add(rueiApp);
        }

        rueiMasking.setApps(rueiApps);
        return rueiMasking;
    }

    /**
     * Parses the lines of the masked info file {@link #MASKED_INFO_FILE_NAME}.
     */
    public static RUEIMasking parseMaskedInfoFileData(List<String> data)
            throws RUEIExceptions.RUEIMalformedDataException {
        RUEIMasking rueiMasking = new RUEIMasking();
        rueiMasking.setSource(RUEI_MASKING_SRC_MASKED_INFO);
        if (data == null || data.isEmpty()) {
            // nothing to do
            return rueiMasking;
        }

        // Applications are grouped by id alone, and the name and type are compared against the
        // mapped entry below.
        HashMap<String, RUEIApp> rueiAppMap = new HashMap<String, RUEIApp>();
        for (String maskingRule : data) {
            // Same skip rule as the get_masking parser: null, empty and '#'-prefixed lines are
            // ignored.
            if ((maskingRule == null) || maskingRule.isEmpty()
                    || maskingRule.trim().startsWith("#")) {
                continue;
            }

            String[] maskingRuleComps = maskingRule.split(MASKED_INFO_FIELD_DELIM, -1);

            if (maskingRuleComps.length != MASKED_INFO_NUM_FIELDS) {
                String msg = AsAsreplayPojoMsgUtil.getString("RUEI_DATA_ERR_MASKING_RULES_NUM_FIELDS",
                                               String.valueOf(MASKED_INFO_NUM_FIELDS), maskingRule); 
                throw new RUEIExceptions.RUEIMalformedDataException(MASKED_INFO_FILE_NAME,msg);
            }

            String appId = maskingRuleComps[MASKED_INFO_INDEX_APP_ID_FIELD];
            String appName = maskingRuleComps[MASKED_INFO_INDEX_APP_NAME_FIELD];
            String appType = maskingRuleComps[MASKED_INFO_INDEX_APP_TYPE_FIELD];

            RUEIApp rueiApp = rueiAppMap.get(appId);
            // Reuses the app already mapped to this id only when name and type also match.
            // Otherwise a fresh app replaces the map entry, so rules gathered under the earlier
            // entry for that id are not in the result. For example, lines "7\tshop\tweb..." then
            // "7\tstore\tweb..." leave only the "store" app.
            if ((rueiApp == null)
                    || (!appId.equals(rueiApp.getId()) || !appName.equals(rueiApp.getName()) || !appType
                            .equals(rueiApp.getType()))) {
                rueiApp = new RUEIApp();
                rueiApp.setId(appId);
                rueiApp.setName(appName);
                rueiApp.setType(appType);
                rueiAppMap.put(appId, rueiApp);
            }

            Rule rule = new Rule();
            rule.setElementType(maskingRuleComps[MASKED_INFO_INDEX_ELEMENT_TYPE_FIELD]);
            rule.setElementValue(maskingRuleComps[MASKED_INFO_INDEX_ELEMENT_VALUE_FIELD]);
            rule.setUrl(maskingRuleComps[MASKED_INFO_INDEX_URL_FIELD]); 
            rule.setAction(Rule.ACTION_BLINDED); // The default action is blind
            // getRules returns the app's live list, so adding to it updates the app held in the
            // map without calling setRules.
            List<Rule> rules = rueiApp.getRules();
            rules.add(rule);
        }

        // Application order follows HashMap value iteration, not the order of lines in the file.
        rueiMasking.setApps(new ArrayList<RUEIApp>(rueiAppMap.values()));
        return rueiMasking;
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach this object. Null
     * becomes an empty list.
     */
    public void setApps(List<RUEIApp> rueiApps) {
        this.rueiApps = (rueiApps != null) ? new ArrayList<RUEIApp>(rueiApps)
                : new ArrayList<RUEIApp>();
    }

    public List<RUEIApp> getApps() {
        return this.rueiApps;
    }

    /**
     * Returns the first application whose name matches exactly (case-sensitive), or null when none
     * does. A null name matches nothing, since names are never null.
     */
    public RUEIApp getApp(String name) {
        for (RUEIApp rueiApp : this.rueiApps) {
            if (rueiApp.getName().equals(name)) {
                return rueiApp;
            }
        }
        return null;
    }

    /**
     * One application entry: name, type and id attributes plus its ordered masking rules.
     */
    public static class RUEIApp {
        // XML tag names
        private static final String TAG_NAME_RUEI_APP = "RUEIApp";
        // XML Attribute names
        private static final String ATTR_NAME_NAME = "name";
        private static final String ATTR_NAME_TYPE = "type";
        private static final String ATTR_NAME_ID = "id";

        /* Mapped Attributes */
        private String name;
        private String type;
        private String id;
        /* Elements */
        private ArrayList<Rule> rules;

        public RUEIApp() {
            this.rules = new ArrayList<Rule>();
            this.name = "";
            this.type = "";
            this.id = "";
        }

        /**
         * Reads the three attributes and every direct child element named rule. Other child nodes
         * are ignored, and a tag other than RUEIApp is rejected.
         */
        public RUEIApp(Element rueiApp) throws MalformedRUEIMaskingException {
            this.rules = new ArrayList<Rule>();
			
            if (!RUEIMasking.RUEIApp.TAG_NAME_RUEI_APP.equals(rueiApp.getTagName())) {
                String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_UNEXPECTED_TAG_NAME", rueiApp.getTagName());
                throw new MalformedRUEIMaskingException(msg);
            }

            this.name = rueiApp.getAttribute(RUEIApp.ATTR_NAME_NAME);  
            if (this.name == null) {
                this.name = "";
            }
            this.type = rueiApp.getAttribute(RUEIApp.ATTR_NAME_TYPE); 
            if (this.type == null) {
                this.type = "";
            }
            this.id = rueiApp.getAttribute(RUEIApp.ATTR_NAME_ID);
            if (this.id == null) {
                this.id = "";
            }

            NodeList ruleNodes = rueiApp.getChildNodes();

            for (int i = 0; i < ruleNodes.getLength(); i++) {
                Node ruleNode = ruleNodes.item(i);
                if (Node.ELEMENT_NODE == ruleNode.getNodeType()
                        && Rule.TAG_NAME_RULE.equals(ruleNode.getNodeName())) {
                    Rule rule = new Rule((Element) ruleNode);
                    this.rules.add(rule);
                }
            }
        }

        /**
         * Returns null when doc is null. Otherwise it builds the element in doc without attaching
         * it, leaving the caller to append it.
         */
        public Element toXML(Document doc) {
            Element rueiAppElem = null;
            if (doc != null) {
                rueiAppElem = doc.createElement(RUEIApp.TAG_NAME_RUEI_APP);
                rueiAppElem.setAttribute(RUEIApp.ATTR_NAME_NAME, RUEIApp.this.name);
                rueiAppElem.setAttribute(RUEIApp.ATTR_NAME_TYPE, RUEIApp.this.type);
                rueiAppElem.setAttribute(RUEIApp.ATTR_NAME_ID, RUEIApp.this.id);
                for (Rule rule : this.rules) {
                    Element ruleElem = rule.toXML(doc);
                    rueiAppElem.appendChild(ruleElem);
                }
            }
            return rueiAppElem;
        }

        public void setName(String name) {
            this.name = (name != null) ? name : "";
        }

        public String getName() {
            return this.name;
        }

        public void setType(String type) {
            this.type = (type != null) ? type : "";
        }

        public String getType() {
            return this.type;
        }

        public void setId(String id) {
            this.id = (id != null) ? id : "";
        }

        public String getId() {
            return this.id;
        }

        /**
         * Stores a copy, so the caller's list stays independent. The list from getRules is live,
         * and callers may add rules through it.
         */
        public void setRules(List<Rule> rules) {
            this.rules = (rules != null) ? new ArrayList<Rule>(rules) : new ArrayList<Rule>();
        }

        public List<Rule> getRules() {
            return this.rules;
        }
    }

    /**
     * One masking rule: what kind of element it targets, the element's value, the action to take
     * and an optional URL. An empty element value marks the default rule for that element type.
     */
    public static class Rule {
        public static final String ACTION_PLAIN = "ident";
        public static final String ACTION_BLINDED = "blind";
        public static final String ACTION_DEFAULT = "default";
        public static final String ACTION_HASHED = "hash";
        /**
         * The value is matched and stored only as this exact text.
         */
        public static final String ACTION_TRUNCATED = "trunc+hash=1024";

        public static final String ACTION_COMPLETE_LOGGING = "full";
        public static final String ACTION_NO_REQUEST_BODY = "no-request-body";
        public static final String ACTION_HEADER_ONLY = "header-only";
        public static final String ACTION_NO_REPLAY = "no-replay";
        public static final String ACTION_NO_LOGGING = "no-log";

        public static final String ELEMENT_TYPE_URL_POST = "url-post";
        public static final String ELEMENT_TYPE_URL_PREFIX = "url-prefix";
        public static final String ELEMENT_TYPE_HTTP_HEADER = "http-header";
        public static final String ELEMENT_TYPE_COOKIE = "cookie";
        public static final String ELEMENT_TYPE_OPTION = "option";

        // XML tag names
        private static final String TAG_NAME_RULE = "rule";
        // XML Attribute names
        private static final String ATTR_NAME_ELEMENT_TYPE = "elementType"; 
        private static final String ATTR_NAME_ELEMENT_VALUE = "elementValue";
        private static final String ATTR_NAME_ACTION = "action";
        private static final String ATTR_NAME_URL = "url";

        /* Mapped Attributes */
        private String elementType;
        private String elementValue;
        private String action;
        private String url;

        public Rule() {
            this.elementType = "";
            this.elementValue = "";
            this.action = "";
            this.url = "";
        }

        /**
         * Reads the four attributes of a rule element. A tag other than rule raises
         * MalformedRUEIMaskingException.
         */
        public Rule(Element rule) throws MalformedRUEIMaskingException {
            if (!Rule.TAG_NAME_RULE.equals(rule.getTagName())) {
                String msg = AsAsreplayPojoMsgUtil.getString("XML_ERR_UNEXPECTED_TAG_NAME", rule.getTagName());
                throw new MalformedRUEIMaskingException(msg);
            }
            this.elementType = rule.getAttribute(Rule.ATTR_NAME_ELEMENT_TYPE);
            if (this.elementType == null) {
                this.elementType = "";
            }
            this.elementValue = rule.getAttribute(Rule.ATTR_NAME_ELEMENT_VALUE);
            if (this.elementValue == null) {
                this.elementValue = "";
            }
            this.action = rule.getAttribute(Rule.ATTR_NAME_ACTION);
            if (this.action == null) {
                this.action = "";
            }
            this.url = rule.getAttribute(Rule.ATTR_NAME_URL);
            if (this.url == null) {
                this.url="";
            }
        }

        /**
         * Returns null when doc is null. All four attributes are always written, empty ones
         * included, so the url attribute appears as url="" for rules from get_masking.
         */
        public Element toXML(Document doc) {
            Element ruleElem = null;
            if (doc != null) {
                ruleElem = doc.createElement(Rule.TAG_NAME_RULE);
                ruleElem.setAttribute(Rule.ATTR_NAME_ELEMENT_TYPE, this.elementType);
                ruleElem.setAttribute(Rule.ATTR_NAME_ELEMENT_VALUE, this.elementValue);
                ruleElem.setAttribute(Rule.ATTR_NAME_ACTION, this.action);
                ruleElem.setAttribute(Rule.ATTR_NAME_URL, this.url);
            }
            return ruleElem;
        }
        
        /**
         * Returns the url-post rules that end up blinded: first those whose own action is blind,
         * then, when the default url-post rule is blind, those whose action is default. For
         * example, with A(url-post,"pwd",blind), B(url-post,"card",default) and
         * C(url-post,"",blind), A and C match first, C is also the blind default, so B is added
         * and the result is [A, C, B].
         */
        public static List<Rule> filterBlindUrlPostRules(List<Rule> rules) {
            ArrayList<Rule> filteredRules = new ArrayList<Rule>();
            
            // Filter the rules with elementType="url-post" and action = "blind" and add those to the filteredRules
            List<Rule> urlPostRules = filterRulesByElementType(rules, ELEMENT_TYPE_URL_POST);
            List<Rule> urlPostBlindedRules  = filterRulesByAction(urlPostRules, ACTION_BLINDED);
            filteredRules.addAll(urlPostBlindedRules);

            // Find the rule corresponding to the default element type value; if it's set to "blind",
            // add the url-post rules with action "default" to the filtered rules. A single default
            // url-post rule applies to *all* url-post elements
            Rule defaultUrlPostRule = getDefaultRuleByElementType(rules, ELEMENT_TYPE_URL_POST);
            if ((defaultUrlPostRule != null) && defaultUrlPostRule.getAction().equals(ACTION_BLINDED)) {
                // Rules with action default take their effect from the default rule, so they count
                // as blinded only in this branch.
                List<Rule> urlPostDefaultRules = filterRulesByAction(urlPostRules, ACTION_DEFAULT);
                filteredRules.addAll(urlPostDefaultRules);
            }

            return filteredRules;
        }

        /**
         * Exact, case-sensitive match on element type, keeping input order. A null list gives an
         * empty list, and a null elementType matches nothing.
         */
        public static List<Rule> filterRulesByElementType(List<Rule> rules, String elementType) {
            ArrayList<Rule> filteredRules = new ArrayList<Rule>();
            if (rules != null) {
                for (Rule rule : rules) {
                    if (rule.getElementType().equals(elementType)) {
                        filteredRules.add(rule);
                    }
                }
            }
            return filteredRules;
        }

        /**
         * Exact, case-sensitive match on action, keeping input order. A null list gives an empty
         * list.
         */
        public static List<Rule> filterRulesByAction(List<Rule> rules, String action) {
            ArrayList<Rule> filteredRules = new ArrayList<Rule>();
            if (rules != null) {
                for (Rule rule : rules) {
                    if (rule.getAction().equals(action)) {
                        filteredRules.add(rule);
                    }
                }
            }
            return filteredRules;
        }

        /**
         * Rules with an empty element value are the defaults for their element type. A null list
         * gives an empty list.
         */
        public static List<Rule> filterDefaultRules(List<Rule> rules) {
            ArrayList<Rule> filteredRules = new ArrayList<Rule>();
            if (rules != null) {
                for (Rule rule : rules) {
                    if (rule.getElementValue().isEmpty()) {
                        filteredRules.add(rule);
                    }
                }
            }
            return filteredRules;
        }

        /**
         * Picks the first default rule of the given element type in list order, or returns null
         * when there is none. Any further default rules of that type are ignored.
         */
        public static Rule getDefaultRuleByElementType(List<Rule> rules, String elementType) {
            List<Rule> defaultRules = filterDefaultRules(rules);
            List<Rule> defaultRuleForElementType = filterRulesByElementType(defaultRules,
                    elementType);

            if (!defaultRuleForElementType.isEmpty()) {
                if (defaultRuleForElementType.size() > 1) {
                    // more than one default rule: the first one is used
                }
                return defaultRuleForElementType.get(0);
            } else {
                return null;
            }

        }

        public void setElementType(String elementType) {
            this.elementType = (elementType != null) ? elementType : "";
        }

        public String getElementType() {
            return this.elementType;
        }

        public void setElementValue(String elementValue) {
            this.elementValue = (elementValue != null) ? elementValue : "";
        }

        public String getElementValue() {
            return this.elementValue;
        }

        public void setAction(String action) {
            this.action = (action != null) ? action : "";
        }

        public String getAction() {
            return this.action;
        }
        
        public void setUrl(String url) {
            this.url = (url != null) ? url : "";
        }

        public String getUrl() {
            return this.url;
        }
    }

    /**
     * Thrown when masking XML cannot be parsed or has an unexpected tag. malformedXml carries the
     * input text only when parseXMLDocument wraps a SAX parse error, and stays null in every other
     * case.
     */
    public static class MalformedRUEIMaskingException extends Exception {
        private String malformedXml;

        /**
         * Constructs a MalformedRUEIMaskingException with no detail message.
         */
        public MalformedRUEIMaskingException() {
        }

        /**
         * Constructs a MalformedRUEIMaskingException with the specified cause.
         * 
         * @param cause
         *            the cause
         */
        public MalformedRUEIMaskingException(Throwable cause) {
            super(cause);
        }

        /**
         * Constructs a MalformedRUEIMaskingException with the specified detail message
         * 
         * @param message
         *            the detail message
         */
        public MalformedRUEIMaskingException(String message) {
            super(message);
        }

        /**
         * Constructs a MalformedRUEIMaskingException with the specified detail message and cause.
         * 
         * @param message
         *            the detail message
         * @param cause
         *            the cause
         */
        public MalformedRUEIMaskingException(String message, Throwable cause) {
            super(message, cause);
        }

        /**
         * Set by parseXMLDocument just before throwing, so handlers can log or show the input that
         * failed to parse.
         */
        public void setMalformedXml(String malformedXml) {
            this.malformedXml = malformedXml;
        }

        public String getMalformedXml() {
            return this.malformedXml;
        }
    }
}
