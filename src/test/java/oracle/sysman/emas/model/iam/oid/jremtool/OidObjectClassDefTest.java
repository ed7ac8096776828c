/*
 * Checks that an object class definition yields its superclasses, kind, and MUST and MAY attribute
 * sets when a name in a parenthesized list is written against the closing parenthesis.
 */
package oracle.sysman.emas.model.iam.oid.jremtool;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;
import java.util.TreeSet;

import org.testng.annotations.Test;

/**
 * The replication tool reads an object class from its schema definition text.
 */
public class OidObjectClassDefTest
{
  @Test
  public void endsTheSuperclassListAtANameWrittenAgainstTheParenthesis()
  {
    OidObjectClassDef def = new OidObjectClassDef(
        "( 2.5.6.7 NAME 'organizationalPerson' SUP ( person $ top) STRUCTURAL MUST cn MAY ( title $ ou ) )",
        "cn=subschemasubentry");
    // 'top)' must give top, not a name with the parenthesis kept, and STRUCTURAL after it must
    // still be read as the kind.
    assertEquals(def.m_super, new TreeSet<String>(Arrays.asList("person", "top")));
    assertEquals(def.m_kind, "STRUCTURAL");
    assertEquals(def.m_mustAttributes, new TreeSet<String>(Arrays.asList("cn")));
    assertEquals(def.m_mayAttributes, new TreeSet<String>(Arrays.asList("title", "ou")));
  }
}
