/*
 * Stand-in for the application server's weblogic.descriptor.EditableDescriptorManager, the
 * descriptor manager that writes a descriptor back as XML. The application server is not rebuilt
 * and no registry serves it: only the members that this project's code calls, written from the
 * callers.
 */
package weblogic.descriptor;

import java.io.IOException;
import java.io.OutputStream;

public class EditableDescriptorManager extends DescriptorManager
{
  /**
   * Writes the descriptor as XML. The server's descriptor engine, which binds typed beans to
   * XML, is not rebuilt: no descriptor can be written here.
   */
  public void writeDescriptorAsXML(Descriptor descriptor, OutputStream out) throws IOException
  {
    throw new IOException("No descriptor engine: the application server is not here");
  }
}
