package oracle.sysman.emSDK.agent.file;

import java.io.File;

import oracle.sysman.emSDK.agent.fetchlet.FetchletContext;

/**
 * Hands fetchlets the agent's file servers.
 */
public class FileService
{
  private static final FileService s_instance = new FileService();

  public static FileService getInstance()
  {
    return s_instance;
  }

  /**
   * The application files of the agent that runs the fetchlet: under sysman/emd/applications of
   * its state directory (EMSTATE of the fetchlet's environment, else of the process).
   */
  public ApplicationFileServer getApplicationFileServer(FetchletContext context)
  {
    String emState = (context != null && context.getEnvironment() != null)
                     ? context.getEnvironment().getProperty("EMSTATE") : null;
    if (emState == null)
      emState = System.getenv("EMSTATE");
    return new ApplicationFileServer(new File(emState, "sysman" + File.separator + "emd" + File.separator + "applications"));
  }
}
