/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.schema.PartsType (security
 * policy schema): the message parts (body, headers, attachments) that a policy signs or encrypts.
 * Not served by any registry: only the members this project's code calls, written from its
 * callers.
 */
package oracle.wsm.security.policy.schema;

import java.util.ArrayList;
import java.util.List;

public class PartsType
{
  private Object body;
  private AttachmentType attachment;
  private final List<HeaderType> headers = new ArrayList<HeaderType>();

  /** The body element, or null when the body is not part of the set. */
  public Object getBody()
  {
    return body;
  }

  public AttachmentType getAttachment()
  {
    return attachment;
  }

  /** The live list of headers. */
  public List<HeaderType> getHeaders()
  {
    return headers;
  }
}
