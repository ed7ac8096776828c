/*
 * Wraps a PAF Procedure, passing the name, GUID, headers and type straight through and localizing
 * the description. Both bundle lookups take an HTTP request, so the stored request decides which
 * bundle getDescription reads.
 */
package oracle.sysman.emInternalSDK.core.patch;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorResourceMsg;
import oracle.sysman.emSDK.core.paf.Procedure;
import oracle.sysman.emSDK.core.paf.ProcedureManager;
import oracle.sysman.emSDK.core.paf.ProcedureType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class DeplProcedure
{
    private ProcedureManager procMgr;
    private Procedure proc;
    private HttpServletRequest currentRequest;
    
    protected DeplProcedure()
    {
    }
    
    public DeplProcedure(Procedure aProc)
    {
        proc = aProc;
        procMgr = ProcedureManager.instance();
    }
    
    public String getName()
    {
        return proc.getName();
    }
    
    public String getDescription() 
    {
        return getNLSDescription(proc.getDescription());
    }
    
    public String getType()
    {
        ProcedureType aType = proc.getProcedureType();
        return aType.getName();
    }
    
    public String getGUID()
    {
        return proc.getGUID();
    }
    
    public String getHeader(String header)
    {
        return proc.getHeader(header);
    }    
    
    public void setCurrentHttpServletRequest(HttpServletRequest request)
    {
        currentRequest = request;
    }
    
    public HttpServletRequest getCurrentHttpServletRequest()
    {
        return currentRequest;
    }
    
    public String getNLSDescription(String descrName) 
    {
       String baseName =PatchAdvisorResourceMsg.class.getName();
       // currentRequest stays null until setCurrentHttpServletRequest is called, and that value is
       // what NLSUtil receives here.
       ResourceBundle rb = NLSUtil.getBundle(baseName, currentRequest);
       String retVal = null;
       // Any lookup failure, such as a key missing from the bundle, falls back to the key itself.
       try
       {
           retVal = rb.getString(descrName);
       }
       catch (Exception e)
       {
           retVal = descrName;
       }
       return retVal;
    }
    
    public ResourceBundle getRBForProcType(HttpServletRequest req)
    {
        // Uses the bundle class named by the procedure's type, and the request passed in rather
        // than the stored one.
        ProcedureType aType = proc.getProcedureType();
        String rbClass = aType.getResourceBundleClass();
        return NLSUtil.getBundle(rbClass, req);
    }
}
