/*
 * Builds one decision audit entry piece by piece: each setter replaces its single value, while the
 * asserted facts, parameters and results collect by name in the order they arrive, and faults
 * collect in a list.
 */
package oracle.sysman.emai.model.sca.share.decision.audit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.emai.model.sca.share.decision.DecisionFaultInfo;

/**
 * One audit entry of a decision component's audit trail: the operation, its time, payload and
 * patterns, the asserted facts, parameters and results by name, and its faults.
 */
public class DecisionAuditDetailsInfo
{
    private String m_operation = null;
    private String m_timestamp = null;
    private String m_payload = null;
    private String m_interactionPattern = null;
    private String m_outputPattern = null;
    /**
     * A LinkedHashMap keeps names in the order first added; adding a name again replaces its value
     * but keeps its place, e.g. a=1, b=2, a=3 gives a=3, b=2.
     */
    private Map<String, String> m_assertInfo = new LinkedHashMap<String, String>();
    private Map<String, String> m_parameterInfo = new LinkedHashMap<String, String>();
    private Map<String, String> m_resultInfo = new LinkedHashMap<String, String>();
    /**
     * Faults are appended unchecked, so repeats and null entries are kept in order.
     */
    private ArrayList<DecisionFaultInfo> m_faultInfo = new ArrayList<DecisionFaultInfo>();

    public void setOperation(String operation) {
        m_operation = operation;
    }

    public void setTimestamp(String timestamp) {
        m_timestamp = timestamp;
    }

    public void setPayload(String payload) {
        m_payload = payload;
    }

    public void setInteractionPattern(String interactionPattern) {
        m_interactionPattern = interactionPattern;
    }

    public void setOutputPattern(String outputPattern) {
        m_outputPattern = outputPattern;
    }

    /**
     * The parameter and result maps follow the same rule; LinkedHashMap accepts a null name or
     * value.
     */
    public void addAssertInfo(String name, String value) {
        m_assertInfo.put(name, value);
    }

    public void addParameterInfo(String name, String value) {
        m_parameterInfo.put(name, value);
    }

    public void addResultInfo(String name, String value) {
        m_resultInfo.put(name, value);
    }

    public void addFaultInfo(DecisionFaultInfo faultInfo) {
        m_faultInfo.add(faultInfo);
    }
}
