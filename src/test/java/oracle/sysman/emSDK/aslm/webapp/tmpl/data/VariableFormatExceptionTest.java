package oracle.sysman.emSDK.aslm.webapp.tmpl.data;

import static org.testng.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Locale;

import org.testng.annotations.Test;

/**
 * The message of a malformed property value of a test, as bin/run shows it: with a step, or of
 * the transaction itself when the step is absent or empty.
 */
public class VariableFormatExceptionTest
{
  @Test
  public void mainPrintsStepAndTransactionMessages()
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream old = System.out;
    System.setOut(new PrintStream(out, true));
    try
    {
      VariableFormatException.main(new String[0]);
    }
    finally
    {
      System.setOut(old);
    }
    assertEquals(out.toString().trim().split("\\R"), new String[] {
      "The value \"var1\" is not a valid string_value for the property prop1 of the step step1 of the transaction txn1.",
      "The value \"null\" is not a valid string_value for the property null of the transaction null." });
  }

  @Test
  public void emptyStepCountsAsTransactionProperty()
  {
    VariableFormatException e = new VariableFormatException("x");
    e.setExceptionArgs("txn", "", "port");
    assertEquals(e.getMessage(Locale.ENGLISH),
                 "The value \"x\" is not a valid string_value for the property port of the transaction txn.");
  }
}
