/*
 * Checks that an attribute definition is split into its name, aliases, description, superior and
 * single-value flag. It covers both a NAME list whose closing parenthesis stands apart and one
 * whose parenthesis touches the last alias.
 */
package oracle.sysman.emas.model.iam.oid.jremtool;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;
import java.util.TreeSet;

import org.testng.annotations.Test;

/**
 * The replication tool reads an attribute definition of the directory's schema into its parts.
 */
public class OidAttributeDefTest
{
  @Test
  public void endsTheNameListAtItsClosingParenthesis()
  {
    OidAttributeDef spaced = new OidAttributeDef(
        "( 2.5.4.3 NAME ( 'cn' 'commonName' ) DESC 'Common Name' SUP name )", "cn=subschemasubentry");
    // The first quoted name becomes m_name and the rest go to m_aliases, so 'cn' is not repeated
    // among the aliases.
    assertEquals(spaced.m_name, "cn");
    assertEquals(spaced.m_aliases, new TreeSet<String>(Arrays.asList("commonName")));
    assertEquals(spaced.m_description, "Common Name");
    assertEquals(spaced.m_super, "name");

    // Here ')' touches 'commonName', yet the alias still comes out clean and the SUP and
    // SINGLE-VALUE after it are still read.
    OidAttributeDef attached = new OidAttributeDef(
        "( 2.5.4.3 NAME ( 'cn' 'commonName') SUP name SINGLE-VALUE )", "cn=subschemasubentry");
    assertEquals(attached.m_aliases, new TreeSet<String>(Arrays.asList("commonName")));
    assertEquals(attached.m_super, "name");
    assertEquals(attached.m_singleValued, true);
  }
}
