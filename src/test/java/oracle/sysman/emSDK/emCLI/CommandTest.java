/*
 * Exercises the command parser. It checks how the verb splits into namespace, name and version,
 * how option values are read with and without quotes, and how options are found by name. It also
 * checks that secret values are masked when printed and that the locale option is split. There are
 * two entry points, parseArgArray and parseFromLine, and they differ in whether quotes around a
 * value are kept.
 */
package oracle.sysman.emSDK.emCLI;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import java.util.Locale;

import org.testng.annotations.Test;

public class CommandTest
{
  @Test
  public void verbNamespaceVersionAndOptionsAreParsed()
  {
    // Here -version before the verb sets the verb's version, and "ns:do_it" gives namespace ns.
    // "--jsonout" turns on JSON output, and the quotes around x y are stripped.
    Command c = Command.parseArgArray(new String[] { "-version=2.0", "ns:do_it", "-a=\"x y\"", "-flag", "pos", "--jsonout" }, true);
    assertEquals(c.getVerbKey().getNamespace(), "ns");
    assertEquals(c.getVerbKey().getName(), "do_it");
    assertEquals(c.getVerbKey().getVersion(), "2.0");
    assertTrue(c.isJsonOutput());
    assertEquals(c.getOptions().get(0).getValue(), "x y");
    // "-flag" carries no value, and "pos" is positional, so it has no name.
    assertNull(c.getOptions().get(1).getValue());
    assertNull(c.getOptions().get(2).getName());
    // The original arguments keep only what follows the verb, with quotes stripped. "-version" and
    // "--jsonout" are left out.
    assertEquals(c.getOriginalCommandArgs(), new String[] { "-a=x y", "-flag", "pos" });
  }

  @Test
  public void verbWithoutNamespaceIsInEm()
  {
    // Unlike parseArgArray, this keeps the quotes in the value, and a verb without a prefix goes
    // into namespace em.
    Command c = Command.parseFromLine(new String[] { "sync", "-a=\"q\"" });
    assertEquals(c.getVerbKey().getNamespace(), "em");
    assertEquals(c.getOptions().get(0).getValue(), "\"q\"");
  }

  @Test
  public void optionsAreFoundPastAPositionalArgument()
  {
    Command c = Command.parseFromLine(new String[] { "login", "pos", "-username=u" });
    assertTrue(c.hasOption("username"));
    assertFalse(c.hasOption("password"));
    // Both lookups find the option even though a positional argument comes before it.
    assertTrue(c.startsWithOption("username"));
  }

  @Test
  public void secretOptionsAreMaskedWhenPrinted()
  {
    Command c = Command.parseFromLine(new String[] { "login", "-username=u", "-password=p" });
    c.setMaskParamsInPrinting(new String[] { "password" });
    // Each value is printed in quotes and the masked one as six asterisks, after the verb with its
    // namespace.
    assertEquals(c.toString(), "em:login -username=\"u\" -password=\"******\"");
  }

  @Test
  public void localeGlobalOptionSplitsLanguageCountryVariant()
  {
    Command c = Command.parseFromLine(new String[] { "help" });
    c.getGlobalOptions().add(new Option("locale", "pt_BR_x_y"));
    // "pt_BR_x_y" splits at its first two underscores: pt is the language, BR the country, and the
    // rest, x_y, the variant.
    assertEquals(c.getLocale(), new Locale("pt", "BR", "x_y"));
  }
}
