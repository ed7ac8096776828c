/*
 * Parses an absolute resource pattern string into a map of named terms and derives a subject type
 * and display name from them. Patterns containing /WLSWEBSERVICEs/ or /WLSWEBSERVICECLIENTs/ are
 * split locally by position around the WEBs or EJBs segment; every other pattern is converted by
 * SubjectPolicySetHelper over the given MBean server connection. The getters then read only this
 * term map and the original string, both set once in the constructor.
 */
package oracle.sysman.emas.model.wsm;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;

public class WsmSubjectResourcePattern {

    public static final String TERM_KEY_APPLICATION         = "APPLICATION";
    public static final String TERM_KEY_COMPONENT           = "COMPONENT";
    public static final String TERM_KEY_COMPOSITE           = "COMPOSITE";
    public static final String TERM_KEY_DOCUMENTURI         = "DOCUMENTURI";
    public static final String TERM_KEY_DOMAIN              = "DOMAIN";
    public static final String TERM_KEY_JOBNAME             = "JOBNAME";
    public static final String TERM_KEY_MODULE              = "MODULE";
    public static final String TERM_KEY_PATH                = "PATH";
    public static final String TERM_KEY_PORTTYPE            = "PORTTYPE";
    public static final String TERM_KEY_REFERENCE           = "REFERENCE";
    public static final String TERM_KEY_REST_RESOURCE       = "REST_RESOURCE";
    public static final String TERM_KEY_REVISION            = "REVISION";
    public static final String TERM_KEY_SERVER              = "SERVER";
    public static final String TERM_KEY_SUBJECT_TYPE        = "SUBJECT_TYPE";
    public static final String TERM_KEY_SUBTYPE             = "SUBTYPE";
    /**
     * Prefix removed from WLS_REFERENCE names in getSubjectName.
     */
    static final String WSM_RESOURCE_PATTERN_NAMESPACE      = "{http://resouce_pattern.owsm_mbean/}";
    
    public static final String SUBTYPE_WLS                  = "wls";
    
    String m_rpString = null;
    Map<String, String> m_rscTerms = null;
    WsmSubjectResourceType m_subjectType = null;    

    /**
     * The connection is used only for non-WLS patterns; the WLS branch never touches it.
     */
    public WsmSubjectResourcePattern(MBeanServerConnection conn, String resourcePatternString){
        
        m_rpString = resourcePatternString;
        if (resourcePatternString.contains("/WLSWEBSERVICEs/") || resourcePatternString.contains("/WLSWEBSERVICECLIENTs/")){
            getWlsResourceTerms();
        }
        else
        {
            m_rscTerms = SubjectPolicySetHelper.convertResourcePattern(conn, resourcePatternString);
        }
    }
    
    /**
     * Worked example: "/d1/s1/app1/WEBs/m1/WLSWEBSERVICEs/svc1/PORTs/p1" splits into tokens with
     * an empty first entry and WEBs at index 4, so DOMAIN=d1, SERVER=s1, APPLICATION=app1,
     * MODULE=m1, SERVICE=svc1 and PORT=p1. Positions are fixed relative to WEBs or EJBs, so the
     * pattern must follow this layout.
     */
    private void getWlsResourceTerms(){
        
        m_rscTerms = new HashMap<String, String>();
        if (m_rpString.contains("/WLSWEBSERVICEs/")){
            m_rscTerms.put(TERM_KEY_SUBJECT_TYPE, "WLS_SERVICE");
        }
        else{
            m_rscTerms.put(TERM_KEY_SUBJECT_TYPE, "WLS_REFERENCE");
        }
        m_rscTerms.put(TERM_KEY_SUBTYPE, SUBTYPE_WLS);
        
        List tokens = Arrays.asList(m_rpString.split("/"));
        //find the index of WEB or EJB
        int index = 0;
        Iterator itr = tokens.iterator();
        while(itr.hasNext()){
            String token = (String)itr.next();
            if (token.equalsIgnoreCase("WEBs") || token.equalsIgnoreCase("EJBs")){
                break;
            }
            ++index;       
        }
        
        // Domain is always the second token, wherever WEBs or EJBs was found.
        m_rscTerms.put(TERM_KEY_DOMAIN, (String)tokens.get(1));
        m_rscTerms.put(TERM_KEY_SERVER, (String)tokens.get(index-2));
        m_rscTerms.put(TERM_KEY_APPLICATION, (String)tokens.get(index-1));
        m_rscTerms.put(TERM_KEY_MODULE, (String)tokens.get(index+1));
        m_rscTerms.put("SERVICE", (String)tokens.get(index+3));

        int portTagIndex = m_rpString.indexOf("/PORTs/");
        String portName = "";
        if (portTagIndex > 0){
            // 7 is the length of "/PORTs/", so the port is everything after it, including any
            // further slashes; without that tag PORT is stored as an empty string.
            portName = m_rpString.substring(portTagIndex+7);
        }
        m_rscTerms.put("PORT", portName);
        
        //get the reference name
        String serviceStr = "/WLSWEBSERVICECLIENTs/"+m_rscTerms.get("SERVICE");
        // REFERENCE is set only when /WLSWEBSERVICECLIENTs/ followed by the service name occurs;
        // e.g. ".../WLSWEBSERVICECLIENTs/svc1/ref1/PORTs/p1" yields ref1, with startIndex+1
        // skipping the slash before it. Without a /PORTs/ tag portTagIndex is -1, so the reference
        // stays empty.
        int refIndex = m_rpString.indexOf(serviceStr);
        if (refIndex > 0){
            int startIndex = refIndex+serviceStr.length();
            String refName = "";
            if (startIndex < portTagIndex){
                refName = m_rpString.substring(startIndex+1, portTagIndex);
            }
            m_rscTerms.put(TERM_KEY_REFERENCE, refName);
        }
    }

    
    /**
     * Maps the SUBJECT_TYPE term through WsmSubjectResourceType; a missing type is passed on as
     * null.
     */
    public WsmSubjectResourceType getSubjectResourceType(){
        String typeName = m_rscTerms.get(TERM_KEY_SUBJECT_TYPE);
        return WsmSubjectResourceType.getSubjectResourceType(typeName);
    }

    public String getAbsolutePortableExpression(){
        return m_rpString;
    }

    public String getTerm(String termName){
        return m_rscTerms.get(termName);
    }
    
    /**
     * Returns the stored map itself, so changes by the caller alter this pattern's terms.
     */
    public Map<String, String> getTerms(){
        return m_rscTerms;
    }
    
    /**
     * False when the helper produced no map or an empty one.
     */
    public boolean hasTerms(){
        return (m_rscTerms != null && m_rscTerms.size() > 0) ? true : false;
    }
    
    
    /**
     * Chooses which term names the subject from the SUBJECT_TYPE term, e.g. PORT for services and
     * clients, REFERENCE for references, and COMPOSITE and REVISION joined by '/' for
     * SCA_COMPOSITE; an absent or unlisted type returns an empty string.
     */
    public String getSubjectName(){
        
        String subjectName = "";
        String typeName = getTerm(TERM_KEY_SUBJECT_TYPE);
        if (typeName != null){
            if (typeName.equals("REST_RESOURCE")){
                subjectName = getTerm("SERVICE");
            }
            else if(typeName.equals("REST_CLIENT")){
                subjectName = getTerm(TERM_KEY_PATH);
            }
            else if(typeName.equals("WS_CALLBACK")){
                subjectName = getTerm(TERM_KEY_PORTTYPE);
            }
            else if(typeName.equals("WS_CLIENT")){
                subjectName = getTerm("PORT");
            }
            else if(typeName.equals("WS_CONNECTION")){
                subjectName = getTerm("PORT");
            }
            else if(typeName.equals("SCA_COMPOSITE")){
                subjectName = getTerm(TERM_KEY_COMPOSITE)+"/"+getTerm(TERM_KEY_REVISION);
            }
            else if(typeName.equals("SCA_COMPONENT")){
                subjectName = getTerm(TERM_KEY_COMPONENT);
            }
            else if(typeName.equals("SCA_SERVICE") ||
                    typeName.equals("SCA_JCA_SERVICE") ||
                    typeName.equals("SCA_REST_SERVICE")){
                subjectName = getTerm("PORT");
            }
            else if(typeName.equals("SCA_REFERENCE") ||
                    typeName.equals("SCA_JCA_REFERENCE") ||
                    typeName.equals("SCA_REST_REFERENCE")){
                subjectName = getTerm(TERM_KEY_REFERENCE);
            }
            else if(typeName.equals("WS_SERVICE")){
                subjectName = getTerm("PORT");
            }
            else if(typeName.equals("BIZ_SERVICE") ||
                    typeName.equals("BIZ_JCA_SERVICE") ||
                    typeName.equals("BIZ_REST_SERVICE")){
                subjectName = getTerm("PORT");
            }
            else if(typeName.equals("PROXY_SERVICE") ||
                    typeName.equals("PROXY_JCA_SERVICE") ||
                    typeName.equals("PROXY_REST_SERVICE")){
                subjectName = getTerm("PORT");
            }
            else if(typeName.equals("DOCUMENT")){
                subjectName = getTerm(TERM_KEY_DOCUMENTURI);
            }
            else if(typeName.equals("WLS_REFERENCE")){
                subjectName = getTerm(TERM_KEY_REFERENCE);
                // strip the resource pattern namespace prefix
                if (subjectName.startsWith(WSM_RESOURCE_PATTERN_NAMESPACE)){
                    subjectName = subjectName.substring(WSM_RESOURCE_PATTERN_NAMESPACE.length());
                }
            }
            else if(typeName.equals("WLS_SERVICE")){
                subjectName = getTerm("PORT");
            }
            else if(typeName.equals("JOB_CALLBACK")){
                    subjectName = getTerm("JOBNAME");
            }
            else if(typeName.equals("JOB_INVOKE")){
                subjectName = getTerm("JOBNAME");
            }
        }
        return subjectName;
    }
    
    /**
     * True only when SUBTYPE equals wls, which getWlsResourceTerms always sets; for other patterns
     * it depends on the terms the helper returned.
     */
    public boolean isWLSSubjectType(){
        String subtype = getTerm(TERM_KEY_SUBTYPE);
        return (subtype!=null && subtype.equals(SUBTYPE_WLS)) ? true : false;
    }
}
