/*
 * A SAX handler that turns an audit-trail XML document into a list of DecisionAuditDetailsInfo
 * records, one for each audit element. Records are kept only when the root BpmAuditTrail element
 * carries component="Decision". startElement records attributes and raises list flags, and
 * characters gathers text. endElement does one of two things: it stores a finished leaf's text in
 * the open assert, parameter or result map, or, when an audit element closes, it packs all
 * gathered state into one record and clears it. All state lives in instance fields shared by these
 * callbacks, and the result is read afterwards through getDecisionInfoList.
 */
package oracle.sysman.emai.model.sca.share.decision.audit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.emai.model.sca.share.decision.DecisionFaultInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DecisionAuditTrailParsingHandler extends DefaultHandler {

    /**
     * Qualified name of the element started most recently. endElement resets it to "", so it
     * equals the closing tag only for elements that had no child element.
     */
    private String currentTag = "";
    /**
     * Null until a root element with component="Decision" is seen. If none is seen it stays null,
     * and nothing is collected.
     */
    private ArrayList<DecisionAuditDetailsInfo> decisionInfoList = null;
    /**
     * While one of these flags is set, each leaf element that closes is stored in the matching
     * map.
     */
    private boolean readAssertList = false;
    private boolean readParameterList = false;
    private boolean readResultList = false;

    /**
     * Values for the current audit element. They are copied into its record and then cleared when
     * that audit element closes.
     */
    private String m_operation = null;
    private String m_timestamp = null;
    private String m_payload = null;
    private String m_interactionPattern = null;
    private String m_outputPattern = null;
    /**
     * Keyed by the leaf's qualified name and valued by its text, which is null for an empty leaf.
     * A repeated name overwrites the earlier value.
     */
    private Map<String, String> m_assertListMap = null;
    private Map<String, String> m_parameterListMap = null;
    private Map<String, String> m_resultListMap = null;
    /**
     * Created on the first fault element and discarded when the audit element closes, so faults
     * attach to the audit element that is open.
     */
    private ArrayList<DecisionFaultInfo> m_faultList = null;


    private static final String BPM_AUDIT_TRAIL = "BpmAuditTrail";
    private static final String AUDIT = "audit";
    private static final String AUDIT_DATA = "data";
    private static final String AUDIT_MESSAGE = "message";
    private static final String AUDIT_FAULT = "fault";

    private static final String UPDATED_BY = "updatedBy";
    private static final String INSTANCE_ID_ATTR = "id";
    private static final String COMPONENT_ATTR = "component";
    private static final String OPERATION_ATTR = "operation";
    private static final String TIMESTAMP_ATTR = "timestamp";
    private static final String DISPLAY_NAME_ATTR = "displayName";
    private static final String ASSERTLIST_ATTR = "assertList";
    private static final String PARAMETERLIST_ATTR = "parameterList";
    private static final String RESULTLIST_ATTR = "resultList";


    private static final String COMPONENT_NAME_VALUE = "Decision";

    //Patterns
    private static final String PATTERN_ASSERT = "assert";
    private static final String PATTERN_ASSERT_EXECUTE = "assertExecute";
    private static final String PATTERN_WATCH = "watch";
    private static final String PATTERN_ASSERT_EXECUTE_WATCH_STATELESS = "assertExecuteWatchStateless";
    private static final String PATTERN_ASSERT_EXECUTE_WATCH_STATEFUL = "assertExecuteWatchStateful";
    private static final String PATTERN_CALL_FUNCTION_STATELESS = "callFunctionStateless";
    private static final String PATTERN_CALL_FUNCTION_STATEFUL = "callFunctionStateful";

    //Output Patterns
    private static final String DECISION_WATCH = "watchDecision";
    private static final String DECISION_ASSERT_EXECUTE_WATCH_STATELESS = "assertExecuteWatchStatelessDecision";
    private static final String DECISION_ASSERT_EXECUTE_WATCH_STATEFUL = "assertExecuteWatchStatefulDecision";
    private static final String DECISION_CALL_FUNCTION_STATELESS = "callFunctionStatelessDecision";
    private static final String DECISION_CALL_FUNCTION_STATEFUL = "callFunctionStatefulDecision";

    //Fault tags
    private static final String FAULT_NAME = "faultName";
    private static final String FAULT_ID = "faultId";
    private static final String FAULT_TYPE = "faultType";
    private static final String FAULT_IS_RECOVERABLE = "isRecoverable";


    /**
     * Text gathered for the innermost element. It is reset at each element start and end, so
     * whitespace between tags never reaches a stored value.
     */
    private String m_value;

    /**
     * Default constructor for SAX parser
     */
    public DecisionAuditTrailParsingHandler() {

    }

    /**
     * Notification that the document has started.
     * @throws org.xml.sax.SAXException
     */
    public void startDocument() throws SAXException {

    }


    /**
     * Notification of the end of the document
     * @throws org.xml.sax.SAXException
     */
    public void endDocument() throws SAXException {

    }

    @Override
    public void startElement(String namespaceURI, String lName, // local name
            String qName, // qualified name
            Attributes attrs) throws SAXException {
        currentTag = qName;
        m_value = null;
        if (qName.equals(BPM_AUDIT_TRAIL)) {
            if (attrs != null) {
                for (int i = 0; i < attrs.getLength(); i++) {
                    String aName = attrs.getQName(i);
                    String aValue = attrs.getValue(i);
                    if (aName.equals(COMPONENT_ATTR)) {
                        if (aValue.equals(COMPONENT_NAME_VALUE)) {
                            // The result list is only created when the root carries
                            // component="Decision"; otherwise it stays null and audit elements
                            // are not collected.
                            decisionInfoList = new ArrayList<DecisionAuditDetailsInfo>();
                        }
                    }
                }
            }
        } else if (qName.equals(AUDIT)) {
            // Only operation and timestamp are read from an audit element; its other attributes
            // are ignored.
            if (attrs != null) {
                for (int i = 0; i < attrs.getLength(); i++) {
                    String aName = attrs.getQName(i);
                    String aValue = attrs.getValue(i);
                    if (aName.equals(OPERATION_ATTR)) {
                        m_operation = aValue;
                    } else if (aName.equals(TIMESTAMP_ATTR)) {
                        m_timestamp = aValue;
                    }
                }
            }

        } else if (qName.equals(AUDIT_FAULT)){
            // One list serves every fault element inside the current audit, and each fault element
            // adds one entry.
            if (m_faultList == null) {
                m_faultList = new ArrayList<DecisionFaultInfo>(1);
            }

            if (attrs != null) {
                //collect all attributes of the fault element into one fault info
                DecisionFaultInfo faultInfo = new DecisionFaultInfo();
                for (int i = 0; i < attrs.getLength(); i++) {
                    String aName = attrs.getQName(i);
                    String aValue = attrs.getValue(i);
                    if (aName.equals(FAULT_NAME)) {
                        faultInfo.setName(aValue);
                    } else if (aName.equals(FAULT_ID)) {
                        faultInfo.setId(aValue);
                    } else if (aName.equals(FAULT_TYPE)) {
                        faultInfo.setType(aValue);
                    } else if (aName.equals(FAULT_IS_RECOVERABLE)) {
                        // Boolean.parseBoolean gives true only for "true" in any letter case; any
                        // other text gives false.
                        boolean boolValue = Boolean.parseBoolean(aValue);
                        faultInfo.setRecoverable(boolValue);
                    }
                }
                m_faultList.add(faultInfo);
            }
        } else if (isAssertListTag(qName)) {
            this.readAssertList = true;
        } else if (isParameterListTag(qName)) {
            this.readParameterList = true;
        } else if (!isWatchPattern(qName) && isResultListTag(qName)) {
            // Because of the else-if chain, at most one flag is raised per element. A resultList
            // tag whose qualified name begins with "watch", such as "watch:resultList", leaves the
            // flag off.
            this.readResultList = true;
        }
        // Both pattern checks run for every element, whichever branch above matched. For each
        // kind, the last matching element seen before the audit element closes wins.
        getInteractionPattern(qName);
        getOutputPattern(qName);
    }

    @Override
    public void endElement(String namespaceURI, String sName, // simple name
            String qName // qualified name
            ) throws SAXException {
        
        String endTag = qName;
        if (endTag.equals(AUDIT)) {
            // Closing an audit element builds one record from everything gathered since the
            // previous audit element closed.
            DecisionAuditDetailsInfo info = new DecisionAuditDetailsInfo();
            info.setOperation(m_operation);
            info.setTimestamp(m_timestamp);
            info.setPayload(m_payload);
            info.setInteractionPattern(m_interactionPattern);
            info.setOutputPattern(m_outputPattern);

            Iterator<String> iterator = null;
            // Entries are passed on in HashMap iteration order, not document order, and blank keys
            // are skipped.
            if (m_assertListMap != null && m_assertListMap.size() > 0) {
                iterator = m_assertListMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = m_assertListMap.get(key);
                    if (key != null && key.trim().length() > 0) {
                        // Strips a namespace prefix, so "ns:age" becomes "age". With no colon,
                        // indexOf gives -1 and substring(0) keeps the whole key.
                        key = key.substring(key.indexOf(":") + 1);
                        info.addAssertInfo(key, value);
                    }
                }
            }

            if (m_parameterListMap != null && m_parameterListMap.size() > 0) {
                iterator = m_parameterListMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = m_parameterListMap.get(key);
                    if (key != null && key.trim().length() > 0) {
                        key = key.substring(key.indexOf(":") + 1);
                        info.addParameterInfo(key, value);
                    }
                }
            }


            if (m_resultListMap != null && m_resultListMap.size() > 0) {
                iterator = m_resultListMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = m_resultListMap.get(key);
                    if (key != null && key.trim().length() > 0) {
                        key = key.substring(key.indexOf(":") + 1);
                        info.addResultInfo(key, value);
                    }
                }
            }

            if (m_faultList != null && m_faultList.size() > 0) {
                for (DecisionFaultInfo faultInfo: m_faultList) {
                    info.addFaultInfo(faultInfo);
                }
            }

            // Only collected when the root element has set up decisionInfoList.
            if (decisionInfoList != null) {
                decisionInfoList.add(info);
            }

            //reset for next invocation
            m_operation = null;
            m_timestamp = null;
            m_payload = null;
            m_interactionPattern = null;
            m_outputPattern = null;
            if (m_faultList != null) {
                m_faultList.clear();
            }
            m_faultList = null;
            if (m_resultListMap != null) {
                m_resultListMap.clear();
            }
            m_resultListMap = null;
            if (m_assertListMap != null) {
                m_assertListMap.clear();
            }
            m_assertListMap = null;
            if (m_parameterListMap != null) {
                m_parameterListMap.clear();
            }
            m_parameterListMap = null;

        } else if (isAssertListTag(endTag)) {
            // The flag is cleared before the leaf check below, and that check also excludes the
            // list tag itself. So the list element is never stored as an entry of its own.
            this.readAssertList = false;
        } else if (isParameterListTag(endTag)) {
            this.readParameterList = false;
        } else if (isResultListTag(endTag)) {
            this.readResultList = false;
        }

        if (currentTag != null && endTag != null) {
            // This holds only when no child element started since this one, so only leaves are
            // captured. For example, <assertList><x>1</x></assertList> stores x=1, while the
            // closing assertList finds currentTag "" and stores nothing.
            if (currentTag.equals(endTag)) {

                // If more than one flag is set, the assert map takes priority over the parameter
                // map, and the parameter map over the result map.
                if (readAssertList && !isAssertListTag(currentTag)) {
                    if (m_assertListMap == null) {
                        m_assertListMap = new HashMap<String, String>();
                    }
                    m_assertListMap.put(currentTag, m_value);
                } else if (readParameterList && !isParameterListTag(currentTag)) {
                    if (m_parameterListMap == null) {
                        m_parameterListMap = new HashMap<String, String>();
                    }
                    m_parameterListMap.put(currentTag, m_value);
                } else if (readResultList && !isResultListTag(currentTag)) {
                    if (m_resultListMap == null) {
                        m_resultListMap = new HashMap<String, String>();
                    }
                    m_resultListMap.put(currentTag, m_value);
                }
            }
        }
        // Reset so that text after this end tag is not taken as the parent's value.
        m_value = null;
        this.currentTag = "";
    }


    /**
     * SAX may deliver one text node in several chunks; the chunks are joined in m_value and
     * copied to m_payload.
     */
    @Override
    public void characters(char[] buf, int offset, int len) throws SAXException {

        String s = new String(buf, offset, len);
        // SAX may split one text node, for example "ab" then "c", and this joins the pieces into
        // m_value "abc".
        m_value = (m_value == null) ? s : m_value + s;
        // Only an element named exactly "data", with no prefix, feeds the payload. If an audit
        // element holds several, the last one wins.
        if (isCurrentTag(AUDIT_DATA)) {
            m_payload = m_value;
        }
    }


    //returns true if the current tag is equal to the parameter provided
    private boolean isCurrentTag(String aTagName) {

        if (currentTag.equals(aTagName)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the handler's own list, not a copy. It is null when the root was not a Decision
     * trail.
     */
    public ArrayList<DecisionAuditDetailsInfo> getDecisionInfoList() {
        return this.decisionInfoList;
    }

    private boolean isPatternNode(String nodeName) {
        // Exact match against the local name that getInteractionPattern derives.
        return (nodeName.equals(PATTERN_ASSERT) ||
                nodeName.equals(PATTERN_ASSERT_EXECUTE) ||
                nodeName.equals(PATTERN_WATCH) ||
                nodeName.equals(PATTERN_ASSERT_EXECUTE_WATCH_STATELESS) ||
                nodeName.equals(PATTERN_ASSERT_EXECUTE_WATCH_STATEFUL) ||
                nodeName.equals(PATTERN_CALL_FUNCTION_STATELESS) ||
                nodeName.equals(PATTERN_CALL_FUNCTION_STATEFUL));
    }


    private boolean isAssertListTag(String qName) {
        // Accepts the bare name or any prefixed form, for example "rules:assertList".
        if (qName.endsWith(":" + ASSERTLIST_ATTR) || qName.equals(ASSERTLIST_ATTR)) {
            return true;
        }

        return false;
    }

    private boolean isPatternWithParameterList(String nodeName) {
        // Prefix match, so any name that merely starts with a call-function pattern also counts.
        if (nodeName.startsWith(PATTERN_CALL_FUNCTION_STATELESS) ||
                nodeName.startsWith(PATTERN_CALL_FUNCTION_STATEFUL)) {
            return true;
        }
        return false;
    }

    private boolean isParameterListTag(String qName) {
        if (qName.endsWith(":" + PARAMETERLIST_ATTR) || qName.equals(PARAMETERLIST_ATTR)) {
            return true;
        }
        return false;
    }

    private boolean isWatchPattern(String nodeName) {
        // Prefix test on the whole qualified name, including any namespace prefix.
        return (nodeName.startsWith(PATTERN_WATCH));
    }

    private boolean isOutputPattern(String nodeName) {
        if (nodeName.equals(DECISION_WATCH) ||
                nodeName.equals(DECISION_ASSERT_EXECUTE_WATCH_STATELESS) ||
                nodeName.equals(DECISION_ASSERT_EXECUTE_WATCH_STATEFUL) ||
                nodeName.equals(DECISION_CALL_FUNCTION_STATELESS) ||
                nodeName.equals(DECISION_CALL_FUNCTION_STATEFUL)) {
            return true;
        }
        return false;
    }

    private boolean isResultListTag(String qName) {
        return (qName.endsWith(":" + RESULTLIST_ATTR) || qName.equals(RESULTLIST_ATTR));
    }

    private void getInteractionPattern(String qName) {
        // Because the test is colonIndex > 0, a name with a leading colon is kept whole, while
        // "dm:assertExecute" yields "assertExecute".
        int colonIndex = qName.indexOf(":");
        String patternName = "";
        patternName = colonIndex > 0 ? qName.substring(colonIndex+1): qName;
        if (isPatternNode(patternName)) {
            this.m_interactionPattern = patternName;
        }
    }

    private void getOutputPattern(String qName) {
        // Derives the local name the same way and matches it against the names ending in Decision,
        // so "x:watchDecision" yields "watchDecision".
        int colonIndex = qName.indexOf(":");
        String patternName = "";
        patternName = colonIndex > 0 ? qName.substring(colonIndex+1): qName;
        if (isOutputPattern(patternName)) {
            this.m_outputPattern = patternName;
        }
    }



}
