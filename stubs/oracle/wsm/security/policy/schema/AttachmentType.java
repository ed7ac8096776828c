/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.schema.AttachmentType
 * (security policy schema): the message attachments that a policy signs or encrypts. Not served by
 * any registry: only the members this project's code calls, written from its callers.
 */
package oracle.wsm.security.policy.schema;

public class AttachmentType
{
  private boolean includeMimeHeaders;

  public boolean isIncludeMimeHeaders()
  {
    return includeMimeHeaders;
  }
}
