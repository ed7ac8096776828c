// Stand-in for the application server's envelope builder (oracle.j2ee.ws.mdds.WriterEnvelopeBuilder):
// the writer into which ADTEnvelopeSerializer writes a SOAP envelope.
package oracle.j2ee.ws.mdds;

import java.io.Writer;

public class WriterEnvelopeBuilder
{
  private final Writer writer;

  public WriterEnvelopeBuilder(Writer writer)
  {
    this.writer = writer;
  }

  public Writer getWriter()
  {
    return writer;
  }
}
