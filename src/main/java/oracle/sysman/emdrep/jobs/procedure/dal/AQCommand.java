package oracle.sysman.emdrep.jobs.procedure.dal;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.diag.EMDiagResult;
import oracle.sysman.emdrep.jobs.procedure.diagnosability.DiagnosabilityService;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.util.Base64;

/**
 * AQ message that commands the engine to execute a function.
 * 
 * The AQ message payload (body) is a string that starts with either the String ("str:")
 * prefix or the Object ("obj:") prefix. <br>
 * 
 * if the payload starts with "str:", the rest is "&lt;class name&gt;:&lt;param1&gt;;&lt;param2&gt;;...". <br>
 * if the payload starts with "obj:", the rest is the Base64 encoded string representation
 * of a serialized function object.
 */

public class AQCommand 
{
    public static final String OBJECT_PREFIX = "obj:";
    public static final String STRING_PREFIX = "str:";
    public static final String SYNC = "sync";
    public static final String ONEWAY = "oneway";
    public static final int TYPE_EVENT_KICKSTART = 0;
    public static final int TYPE_EVENT_JOB_ST_UPD = 1;
    public static final int TYPE_EVENT_RUNTIME_UPD = 2;
    public static final int TYPE_EVENT_USER_ACTION = 3;
    public static final int TYPE_EVENT_EXEC_ST_UPDATE = 4;
    
    
    
    /**
     * sequence id associated with AQ payload message.
     */
    private int     m_seqID;
    /**
     * AQ message payload (body). 
     */
    private String  m_payloadStr;
    /**
     * owner of the event.
     */
    private String  m_evtOwner;
    
    /**
     * type of event (TYPE_EVENT_* values).
     */
    private int     m_evtType;

    /**
     * GUID of the execution the event belongs to.
     */
    private String  m_evtExecGUID = null;
    
    public AQCommand(int seqID, String payload, String evtOwner, int evtType, String execGUID) {
        m_seqID = seqID;
        m_payloadStr = payload;
        m_evtOwner = evtOwner;
        m_evtType  = evtType;
        m_evtExecGUID = execGUID;
    }
    
    public int getEventSequence() {
        return m_seqID;
    }
    
    public String getEventOwner() {
        return m_evtOwner;
    }
    
    public int getEventType() {
        return m_evtType;
    }
    
    
    private String getStackTrace(Throwable throwable) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        throwable.printStackTrace(new PrintStream(outStream));
        return outStream.toString();
    }
    
    /**
     * Get aq event.
     */
    public Object getEvent() throws SQLException 
    {
        return decodeObject(m_payloadStr);
    }
    /**
     * Decodes the payload and executes the resulting function.
     */
    public void execute() throws SQLException 
    {
        Object obj = decodeObject(m_payloadStr);
        try {
            if (obj instanceof SyncFunction) {
                // SyncFunction return value ignored.
                ((SyncFunction)obj).execute();
            } else if (obj instanceof OnewayFunction) {
                try {
                    ((OnewayFunction)obj).execute();
                    PAFDataSource.instance().enqueueResponse(m_seqID);
                } catch (Exception e) {
                    String errorMsg = getStackTrace(e);
                    while (e.getCause() != null) {
                        errorMsg += "**";
                        errorMsg += getStackTrace(e.getCause());
                        e = (Exception)e.getCause();
                    }
                    PAFDataSource.instance().markEventStatusError(m_seqID,errorMsg);
                    throw e; // pass the exception on, it is logged below
                }
                
            }
        } catch (Exception e) {
            // Raise an incident for the failure
            EMDiagResult emd = DiagnosabilityService.instance().createAQCommandIncident(m_payloadStr, e);
            String incidentId = "-1";
            if(emd != null)
              incidentId = emd.getIncidentId();
            PAFDepot.instance().debug("AQCommand exception; raised incident: " + incidentId, e);
        }
    }
    
    
    /**
     * Decodes PAF DAL string command into PAF function object.
     * @throws DALException if cannot create function.
     */
    public Object decodeObject(String text) throws DALException {
        if (text.startsWith(AQCommand.OBJECT_PREFIX)) {
            text = text.substring(AQCommand.OBJECT_PREFIX.length());
            try {
                Base64 base64 = new Base64();
                Object obj = base64.decodeObject(text);
                return obj;
            } catch (Exception e) {
                throw new DALException(e);
            }
        } else if (text.startsWith(AQCommand.STRING_PREFIX)) {
            text = text.substring(AQCommand.STRING_PREFIX.length());
            
            //
            // The text format is: <class name>:<param1>;<param2>;...
            //
            
            int colon = text.indexOf(":");
            if (colon > 0) {
                String functionClassName = text.substring(0, colon);
                StringTokenizer st = new StringTokenizer(text.substring(colon + 1), ";");
                String[] list = new String[st.countTokens()];
                int i = 0;
                while (st.hasMoreTokens()) {
                    String t = st.nextToken();
                    list[i] = t;
                    i++;
                }
                
                try {
                    // map class names from the old engine package to the current one.
                    
                    String oldEnginePrefix = "oracle.sysman.pp.paf";
                    if (functionClassName.startsWith(oldEnginePrefix)) {
                        functionClassName = functionClassName.substring(oldEnginePrefix.length());
                        functionClassName = "oracle.sysman.emdrep.jobs.procedure" + functionClassName;
                    } 
                    
                    
                    Class functionClass = Class.forName(functionClassName, false, AQCommand.class.getClassLoader());
                    if (AQFunction.class.isAssignableFrom(functionClass)) {
                        Object obj = functionClass.newInstance();
                        // Check if function needs to be initialized and do it.
                        if (obj instanceof Initializable) {
                            ((Initializable)obj).init(list);
                        }
                        return obj;
                    }
                } catch (Exception e) {
                    throw new DALException(e);
                }
            }
        }
        throw new DALException("Error Parsing " + text);
    }
    
    /**
     * Encodes a Java object into the Base64 encoded string of the serialized object.
     * @param obj to serialized.
     * @returns Base64 encoded string of serialized object.
     * @throws DALException if the object cannot be encoded.
     */
    public String encodeObject(Object obj) throws DALException {
        String text;
        try {
            Base64 base64 = new Base64();
            text = base64.encodeObject((Serializable) obj);
        } catch (Exception e) {
            throw new DALException(e);
        }
        return text;
    }
    public String toString() 
    {
        return "AQCommand[Seq: " + m_seqID + ", Exec: " + m_evtExecGUID + "]";
    }
    
    public String getEventExecGUID() 
    {
        return m_evtExecGUID;
    }
    
    public static class DebugFunction implements SyncFunction
    {
        static final long serialVersionUID = 2852964667611393633L;
        public Object execute() {
            return PAFDepot.instance().getHostURL();
        }
    }
    public static class TestOnewayFunction implements OnewayFunction, Initializable {
        String[] text;
        public void init(String[] list) {
            text = list;
        }
        public void execute() {
        }
    }
}
