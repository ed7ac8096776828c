package oracle.sysman.emas.model.policymgr;

import java.util.HashMap;
import java.util.Map;

/**
 * One place where a policy is in use: the terms that the policy manager gives for it (the subject
 * type, domain, ...) or the resource pattern of the subject it is attached to.
 */
public class BacktracingRecord
{
    Map<String, String> m_terms = new HashMap<String, String>();
    String m_resourcePattern = null;

    /** A record of the usage terms of the policy manager (keys such as SUBJECT_TYPE, DOMAIN). */
    public BacktracingRecord(Map<String, String> terms)
    {
        m_terms.putAll(terms);
    }

    /** A record of the subject that the resource pattern names. */
    public BacktracingRecord(String resourcePattern)
    {
        m_resourcePattern = resourcePattern;
    }

    public String getResourcePattern()
    {
        return m_resourcePattern;
    }

    public String getSubjectType()
    {
        return m_terms.get("SUBJECT_TYPE");
    }

    public String getDomain()
    {
        return m_terms.get("DOMAIN");
    }
}
