/*
 * Mutable bean describing one OIM deployment for display: its instance and target names, type,
 * status, host and port, managed server names, server memory and CPU figures, and three counters
 * held as text. Every field has a non-null default, so a freshly built object can be shown before
 * any setter runs.
 */
package oracle.sysman.emas.model.iam.oim;

public class OIMDeploymentInfo
{
  private String             instanceName      = "";
  private String             targetName        = "";
  private String             type              = "";
  /**
   * Starts at 3 until setStatus is called.
   */
  private int                status            = 3;
  private String             host              = "";
  private String             port              = "";
  private String             serverName        = "";
  private String             serverDisplayName = "";
  /**
   * Boxed Float, so setServerMemory and setServerCPU can store null. Callers that unbox the
   * getter's result would then get a NullPointerException.
   */
  private Float              serverMemory      = 00.0F;
  private Float              serverCPU         = 00.0F;
  /**
   * The counters are strings that default to "0", and the setters store any text unchecked.
   */
  private String             jmsMsg            = "0";
  private String             adapterExec       = "0";
  private String             eventExec         = "0";


  public void setInstanceName(String instanceName)
  {
      this.instanceName = instanceName;
  }

  public String getInstanceName()
  {
      return instanceName;
  }

  public void setTargetName(String targetName)
  {
      this.targetName = targetName;
  }

  public String getTargetName()
  {
      return targetName;
  }
  
  public void setType(String type)
  {
      this.type = type;
  }

  public String getType()
  {
      return type;
  }
  
  public void setStatus(int status)
  {
      this.status = status;
  }

  public int getStatus()
  {
      return status;
  }

  public void setHost(String host)
  {
      this.host = host;
  }

  public String getHost()
  {
      return host;
  }
  
  public void setPort(String port)
  {
      this.port = port;
  }

  public String getPort()
  {
      return port;
  }

  public void setServerName(String serverName)
  {
      this.serverName = serverName;
  }

  public String getServerName()
  {
      return serverName;
  }
  
  public void setServerDisplayName(String displayName)
  {
      this.serverDisplayName = displayName;
  }

  public String getServerDisplayName()
  {
      return serverDisplayName;
  }
  
  public void setServerMemory(Float memory)
  {
      this.serverMemory = memory;
  }

  public Float getServerMemory()
  {
      return serverMemory;
  }
  
  public void setServerCPU(Float cpu)
  {
      this.serverCPU = cpu;
  }

  public Float getServerCPU()
  {
      return serverCPU;
  }
  
  public void setJmsMsg(String msg)
  {
      this.jmsMsg = msg;
  }

  public String getJmsMsg()
  {
      return jmsMsg;
  }
    
  public void setAdapterExec(String exec)
  {
      this.adapterExec = exec;
  }

  public String getAdapterExec()
  {
      return adapterExec;
  }
  
  public void setEventExec(String exec)
  {
      this.eventExec = exec;
  }

  public String getEventExec()
  {
      return eventExec;
  }
}
