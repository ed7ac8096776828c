/*
 * Stand-in for the application server's bundled XML serializer (its library is not served by a
 * registry): a serializer that writes to a writer in an output format. The callers only construct
 * it, so it holds no more than what it is made with.
 */
package weblogic.apache.xml.serialize;

import java.io.Writer;

public class XMLSerializer
{
  private final Writer writer;
  private final OutputFormat format;

  public XMLSerializer(Writer writer, OutputFormat format)
  {
    this.writer = writer;
    this.format = format;
  }
}
