/*
 * Exposes the attachments held by an object as an Iterable.
 */
package oracle.sysman.emSDK.swlib.component;

public interface AttachmentContainer<T extends Attachment>
{

  public <T extends Attachment> Iterable<T> getAttachments() throws ComponentException;

}
