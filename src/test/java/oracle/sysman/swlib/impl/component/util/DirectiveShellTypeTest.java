package oracle.sysman.swlib.impl.component.util;

import static org.testng.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.testng.annotations.Test;

public class DirectiveShellTypeTest
{
  /** INSCRIPT stays INSCRIPT when it is serialized and read back, and does not turn into BASH. */
  @Test
  public void inscriptReadsBackAsInscript() throws Exception
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectOutputStream out = new ObjectOutputStream(bytes);
    out.writeObject(DirectiveShellType.INSCRIPT);
    out.close();

    Object back = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

    assertSame(back, DirectiveShellType.INSCRIPT);
  }
}
