/*
 * Feeds one command line from memory to the file verb's reader, which collects the parsed tokens
 * into the list it is given. The test checks that a double-quoted value containing a space stays a
 * single token, without its quotes.
 */
package oracle.sysman.emCLI.verb;

import static org.testng.Assert.assertEquals;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.testng.annotations.Test;

/**
 * A file of commands is split into the arguments of each command as the file verb reads it.
 */
public class CommandLineFileVerbTest
{
  @Test
  public void quotedArgumentStaysOneArgumentBeforeTheNext()
  {
    // m_delim is static, so it is set here before reading; a newline ends each command.
    CommandLineFileVerb.m_delim = "\n";
    String line = "create_group -name \"my group\" -type host\n";
    List tokens = new ArrayList();
    // The last argument receives the tokens; a return of 0 is expected for a line that parses.
    int rc = CommandLineFileVerb.readAndExecuteCommands(
      new BufferedInputStream(new ByteArrayInputStream(line.getBytes(StandardCharsets.UTF_8))),
      "commands.txt", Locale.US, System.out, System.err, true, tokens);
    assertEquals(rc, 0);
    assertEquals(tokens, Arrays.asList("create_group", "-name", "my group", "-type", "host"));
  }
}
