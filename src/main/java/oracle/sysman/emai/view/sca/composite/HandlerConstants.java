/*
 * Holds the string keys used to name values passed between handlers and pages, such as page,
 * message, timestamp, member type, fault count, status, URI and instance or source DNs.
 */
package oracle.sysman.emai.view.sca.composite;

public interface HandlerConstants {
    /**
     * Each constant is built with new String, so it is a different object from the equal literal;
     * compare these keys with equals, not ==.
     */
    public static final String FLOW_PAGE = new String("flowPage");
    public static final String ICON = new String("icon");
    public static final String MESSAGE = new String("message");
    public static final String SOURCE = new String("source");
    public static final String TIMESTAMP = new String("timeStamp");
    
    public static final String ID = new String("id");
    public static final String DN = new String("dn");
    public static final String TYPE = new String("type");
    public static final String COMPONENT_TYPE = new String("componentType");
    public static final String NAME = new String("name");
    public static final String FAULT_COUNT = new String("faultCount");
    public static final String PROC_TIME = new String("procTime");
    public static final String INCOMING = new String("incoming");
    public static final String ACTIVE = new String("active");
    public static final String COMPLETED = new String("completed");
        
    public static final String PAGE = new String("page");
    public static final String STATUS = new String("status");
    public static final String SOURCE_PAGE = new String("sourcePage");
    public static final String DATA = new String("data");
    public static final String URI = new String("uri");
    public static final String INST_DN = new String("instDN");
    /**
     * Some key texts differ from their constant names; SOURCE_DN is "srcDN" and INST_DN is
     * "instDN".
     */
    public static final String SOURCE_DN = new String("srcDN");
    
}
