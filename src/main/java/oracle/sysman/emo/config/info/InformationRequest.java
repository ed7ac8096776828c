package oracle.sysman.emo.config.info;

import java.util.ArrayList;

import oracle.sysman.emo.config.validation.ValidationRequest;

/**
 * A request to the host's configuration assistant (rconfig) for information on an Oracle home:
 * its steps, each naming the information tasks to run, sent as an RConfig XML document.
 */
public class InformationRequest
{
  private ValidationRequest m_request = new ValidationRequest();

  public ArrayList getInformationSteps()
  {
    return m_request.getValidationSteps();
  }

  public String toXML()
  {
    return m_request.toXML().replace("ValidationRequest>", "InformationRequest>");
  }
}
