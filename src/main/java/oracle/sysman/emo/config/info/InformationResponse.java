package oracle.sysman.emo.config.info;

import java.util.ArrayList;

/**
 * The host's answer to an information request: the request's steps and the output of the
 * rconfig run.
 */
public class InformationResponse
{
  private ArrayList m_steps;
  private String m_output;

  public InformationResponse(ArrayList steps, String output)
  {
    m_steps = steps;
    m_output = output;
  }

  public ArrayList getInformationSteps()
  {
    return m_steps;
  }

  public String getOutput()
  {
    return m_output;
  }
}
