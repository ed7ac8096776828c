package oracle.sysman.core.common.autonomous;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses a tnsnames.ora file into its net service entries: each entry a Parameter named by its
 * net service name, holding the parameters of its description, e.g.
 * NAME = (DESCRIPTION=(ADDRESS=(PROTOCOL=tcps)(HOST=h)(PORT=1522))(CONNECT_DATA=(SERVICE_NAME=s))).
 * Comments start with # and run to the end of the line; an entry with several names separated by
 * commas gives one Parameter for each name.
 */
public class TnsOraParser
{
  private String m_text;
  private int m_pos;

  /**
   * Reads the stream to its end (the caller closes it) and parses it.
   * @throws IOException when the stream can't be read, or the file is not well formed
   */
  public TnsNamesOra parse(InputStream in) throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    int len;
    while ((len = in.read(buffer)) != -1)
      out.write(buffer, 0, len);
    m_text = stripComments(new String(out.toByteArray(), StandardCharsets.UTF_8));
    m_pos = 0;

    List<Parameter> services = new ArrayList<Parameter>();
    skipSpace();
    while (m_pos < m_text.length())
    {
      List<String> names = new ArrayList<String>();
      names.add(readToken());
      skipSpace();
      while (peek() == ',')
      {
        m_pos++;
        skipSpace();
        names.add(readToken());
        skipSpace();
      }
      expect('=');
      List<Parameter> body = new ArrayList<Parameter>();
      String value = readValue(body);
      for (String name : names)
      {
        Parameter service = new Parameter(name);
        service.setValue(value);
        service.getParameters().addAll(body);
        services.add(service);
      }
      skipSpace();
    }
    return new TnsNamesOra(services);
  }

  /** One parameter in parentheses: (NAME=value) or (NAME=(...)(...)). */
  private Parameter readParameter() throws IOException
  {
    expect('(');
    Parameter p = new Parameter(readToken());
    expect('=');
    p.setValue(readValue(p.getParameters()));
    expect(')');
    return p;
  }

  /** A value: the parameters in parentheses that follow, added to the list (null back), else a word. */
  private String readValue(List<Parameter> into) throws IOException
  {
    skipSpace();
    if (peek() == '(')
    {
      while (peek() == '(')
      {
        into.add(readParameter());
        skipSpace();
      }
      return null;
    }
    return readToken();
  }

  /** A word up to the next parenthesis, equals sign, comma or line end, trimmed; a quoted word as it stands. */
  private String readToken() throws IOException
  {
    skipSpace();
    int start = m_pos;
    if (peek() == '"')
    {
      int end = m_text.indexOf('"', start + 1);
      if (end < 0)
        throw new IOException("Unterminated quote at offset " + start + " of tnsnames.ora");
      m_pos = end + 1;
      return m_text.substring(start + 1, end);
    }
    while (m_pos < m_text.length() && "()=,\n\r".indexOf(m_text.charAt(m_pos)) < 0)
      m_pos++;
    String token = m_text.substring(start, m_pos).trim();
    if (token.isEmpty())
      throw new IOException("Name or value expected at offset " + start + " of tnsnames.ora");
    return token;
  }

  private void expect(char c) throws IOException
  {
    skipSpace();
    if (peek() != c)
      throw new IOException("'" + c + "' expected at offset " + m_pos + " of tnsnames.ora");
    m_pos++;
  }

  private char peek()
  {
    return m_pos < m_text.length() ? m_text.charAt(m_pos) : 0;
  }

  private void skipSpace()
  {
    while (m_pos < m_text.length() && Character.isWhitespace(m_text.charAt(m_pos)))
      m_pos++;
  }

  private static String stripComments(String text)
  {
    StringBuilder sb = new StringBuilder();
    for (String line : text.split("\n", -1))
    {
      int hash = line.indexOf('#');
      sb.append(hash < 0 ? line : line.substring(0, hash)).append('\n');
    }
    return sb.toString();
  }
}
