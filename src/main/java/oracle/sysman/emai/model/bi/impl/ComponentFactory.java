/*
 * Static factory methods that build BI component objects. Server, presentation server, cluster
 * controller, scheduler, Java host and Essbase agent each have a short form that sets name, host,
 * port and Oracle instance, and a long form that first calls the short form and then adds instance
 * home, target name and target type. Essbase applications get name, host and instance only, with
 * no port. The cluster creators take no arguments and return objects exactly as their constructors
 * set them up.
 */
package oracle.sysman.emai.model.bi.impl;

public class ComponentFactory
{
  /**
   * Creates a new object on each call and passes each argument to the matching setter; nothing is
   * checked here for null, empty or out-of-range values.
   */
  public static ServerComponentImpl createServerComponent(String name, String host, String oracleInstance, int port)
  {
    ServerComponentImpl server = new ServerComponentImpl();
    server.setName(name);
    server.setHost(host);
    server.setPort(port);
    server.setOracleInstance(oracleInstance);
    return server;
  }
    
  /**
   * Delegates to the four-argument form, so a change to the shared fields has to be made only
   * once.
   */
  public static ServerComponentImpl createServerComponent(String name, String host, String oracleInstance, 
      int port, String instanceHome, String targetName, String targetType){
    ServerComponentImpl server =createServerComponent(name, host, oracleInstance, port);
    server.setInstanceHome(instanceHome);
    server.setTargetType(targetType);
    server.setTargetName(targetName);
    
    return server;
  }

  /**
   * Same pattern as createServerComponent, producing a PresentationServerComponentImpl.
   */
  public static PresentationServerComponentImpl createPresentationServerComponent(String name, String host,
                                                                              String oracleInstance, int port)
  {
    PresentationServerComponentImpl presentationServer = new PresentationServerComponentImpl();
    presentationServer.setName(name);
    presentationServer.setHost(host);
    presentationServer.setPort(port);
    presentationServer.setOracleInstance(oracleInstance);
    return presentationServer;
  }

  public static PresentationServerComponentImpl createPresentationServerComponent(String name, String host,
   String oracleInstance, int port, String instanceHome, String targetName, String targetType)
  {
   PresentationServerComponentImpl presentationServer= createPresentationServerComponent(name, host, oracleInstance
   ,port);
   presentationServer.setInstanceHome(instanceHome);
   presentationServer.setTargetName(targetName);
   presentationServer.setTargetType(targetType);
   return presentationServer;
  }
  
  /**
   * Builds a single cluster controller; its type comes from the ClusterControllerComponentImpl
   * constructor, not from this method.
   */
  public static ClusterControllerComponentImpl createClusterControllerComponent(String name, String host,
                                                                                        String oracleInstance, int port)
  {
    ClusterControllerComponentImpl controller = new ClusterControllerComponentImpl();
    controller.setName(name);
    controller.setHost(host);
    controller.setPort(port);
    controller.setOracleInstance(oracleInstance);
    return controller;
  }
 
  public static ClusterControllerComponentImpl createClusterControllerComponent(String name, String host,
  String oracleInstance, int port, String instanceHome, String targetName, String targetType)
  {
    ClusterControllerComponentImpl controller= createClusterControllerComponent(name, host, oracleInstance, port);
    controller.setInstanceHome(instanceHome);
    controller.setTargetName(targetName);
    controller.setTargetType(targetType);
    return controller;
  }
    
  /**
   * Same four-field pattern, producing a SchedulerComponentImpl.
   */
  public static SchedulerComponentImpl createSchedulerComponent(String name, String host, String oracleInstance, int port)
  {
    SchedulerComponentImpl scheduler = new SchedulerComponentImpl();
    scheduler.setName(name);
    scheduler.setHost(host);
    scheduler.setPort(port);
    scheduler.setOracleInstance(oracleInstance);
    return scheduler;
  }

  public static SchedulerComponentImpl createSchedulerComponent(String name, String host, String oracleInstance, int port,String instanceHome, String targetName, String targetType)
  {
    SchedulerComponentImpl scheduler= createSchedulerComponent(name, host, oracleInstance, port);
    scheduler.setInstanceHome(instanceHome);
    scheduler.setTargetName(targetName);
    scheduler.setTargetType(targetType);
    return scheduler;
  }

  /**
   * Same four-field pattern, producing a JavaHostComponentImpl.
   */
  public static JavaHostComponentImpl createJavaHostComponent(String name, String host,
                                                                        String oracleInstance, int port)
  {
    JavaHostComponentImpl jh = new JavaHostComponentImpl();
    jh.setName(name);
    jh.setHost(host);
    jh.setPort(port);
    jh.setOracleInstance(oracleInstance);
    return jh;
  }
  
  
  public static JavaHostComponentImpl createJavaHostComponent(String name, String host,
                                                                        String oracleInstance, int port,String instanceHome, String targetName, String targetType)
  {
    JavaHostComponentImpl jh = createJavaHostComponent(name, host, oracleInstance, port);
    jh.setInstanceHome(instanceHome);
    jh.setTargetName(targetName);
    jh.setTargetType(targetType);
    return jh;
  }


  /**
   * Same four-field pattern, producing an EssbaseAgentComponentImpl.
   */
  public static EssbaseAgentComponentImpl createEssbaseAgentComponent(String name, String host, String oracleInstance, int port)
  {
    EssbaseAgentComponentImpl essbase = new EssbaseAgentComponentImpl();
    essbase.setName(name);
    essbase.setHost(host);
    essbase.setPort(port);
    essbase.setOracleInstance(oracleInstance);
    return essbase;
  }

  public static EssbaseAgentComponentImpl createEssbaseAgentComponent(String name, String host, String oracleInstance, int port,String instanceHome, String targetName, String targetType)
  {
    EssbaseAgentComponentImpl essbase= createEssbaseAgentComponent(name,host, oracleInstance, port);
    essbase.setInstanceHome(instanceHome);
    essbase.setTargetName(targetName);
    essbase.setTargetType(targetType);
    return essbase;
  }

  /**
   * Unlike the other single-component creators, this takes no port and has no long form, so port,
   * instance home and target fields are left as the constructor sets them.
   */
  public static EssbaseApplicationComponentImpl createEssbaseApplicationComponent(String name, String host, String oracleInstance)
  {
    EssbaseApplicationComponentImpl essbaseApplication = new EssbaseApplicationComponentImpl();
    essbaseApplication.setName(name);
    essbaseApplication.setHost(host);
    essbaseApplication.setOracleInstance(oracleInstance);
    return essbaseApplication;
  }

  public static ServerClusterComponentImpl createServerClusterComponent()
  {
    return new ServerClusterComponentImpl();
  }


  public static PresentationServerClusterComponentImpl createPresentationServerClusterComponent()
  {
    return new PresentationServerClusterComponentImpl();
  }

  public static SchedulerClusterComponentImpl createSchedulerClusterComponent()
  {
    return new SchedulerClusterComponentImpl();
  }


  /**
   * The result comes back typed, with an empty host and a fixed display name, all set by its
   * constructor.
   */
  public static ClusterControllerClusterComponentImpl createClusterControllerClusterComponent()
  {
    return new ClusterControllerClusterComponentImpl();
  }

  public static JavaHostClusterComponentImpl createJavaHostClusterComponent()
  {
    return new JavaHostClusterComponentImpl();
  }


  public static EssbaseAgentClusterComponentImpl createEssbaseAgentClusterComponent()
  {
    return new EssbaseAgentClusterComponentImpl();
  }

}
