/*
 * Looks up the Nimbula site target for a named system as a unit of EM work. doWork loads a utility
 * class by name, creates it with its no-argument constructor and calls its getNimbulaSiteTarget
 * method with the context connection and the stored name, keeping the String result. Callers set
 * the name, run doWork, then read getNimbulaName; failures propagate and the connection is closed
 * either way.
 */
package oracle.sysman.as.exalogicdiscovery.uimodel;

import java.lang.reflect.Method;
import java.sql.Connection;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;

public class GetExalogicNimbulaTarget implements EMWork 
{
  private String m_exalogicName = null;
  private String m_nimbulaName = null;
  
  public GetExalogicNimbulaTarget(String m_exalogicName)
  {
    this.m_exalogicName = m_exalogicName;
  }

  public void doWork() throws Exception
  {
    Connection conn = null;

    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      
      Class c = Class.forName("oracle.sysman.emInternalSDK.vi.service.util.SdkViTargetUtil");
      Object t = c.newInstance();
      Method [] allMethods = c.getDeclaredMethods();
      // Every declared method with this name is invoked in turn; if none has it, the stored
      // Nimbula name keeps its previous value.
      for(Method m : allMethods) {
        String mname = m.getName();
        if(mname.equals("getNimbulaSiteTarget")) {
          try
          {
            // Lifts access checks so a non-public method can be called.
            m.setAccessible(true);
            Object o = m.invoke(t, conn, m_exalogicName);
            setNimbulaName((String)o);
          }
          catch(Exception ex)
          {  
            throw ex;
          }
        }
      }     
    }
    catch(Exception e) {
      throw e;
    }
    finally {
      JDBCUtil.close(conn);
    }
    return;
  }
  
  public void setExalogicName(String m_exalogicName)
  {
    this.m_exalogicName = m_exalogicName;
  }

  public String getExalogicName()
  {
    return m_exalogicName;
  }

  public void setNimbulaName(String m_nimbulaName) {
      this.m_nimbulaName = m_nimbulaName;
  }

  public String getNimbulaName() {
      return m_nimbulaName;
  }
}
