/*
 * Builds open-MBean CompositeData values with key, value and secured items and checks what each
 * GenericProperty.from overload keeps. A secured entry read with the one-argument from keeps its
 * key and flag but has a null value. Passing true keeps the value, and an unsecured entry keeps
 * its value with the one-argument form.
 */
package oracle.sysman.emai.model.workplace;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import org.testng.annotations.Test;

/**
 * A WebCenter service property read from its MBean's data: a secured value is kept only when
 * asked for.
 */
public class GenericPropertyTest
{
  @Test
  public void securedValueIsKeptOnlyWithIncludeSecured() throws Exception
  {
    // Item names, descriptions and types line up by position, and CompositeType requires the three
    // arrays to match in length.
    CompositeType type = new CompositeType("property", "property", new String[] { "key", "value", "secured" },
                                           new String[] { "key", "value", "secured" },
                                           new OpenType<?>[] { SimpleType.STRING, SimpleType.STRING, SimpleType.BOOLEAN });
    // Values are matched to the names array by position, and each must fit the declared open type.
    CompositeData secret = new CompositeDataSupport(type, new String[] { "key", "value", "secured" },
                                                    new Object[] { "password", "s3cret", Boolean.TRUE });
    CompositeData plain = new CompositeDataSupport(type, new String[] { "key", "value", "secured" },
                                                   new Object[] { "selected.connection", "conn1", Boolean.FALSE });

    GenericProperty hidden = GenericProperty.from(secret);
    assertEquals(hidden.getKey(), "password");
    assertTrue(hidden.isSecured());
    // By default the secret is dropped, not merely flagged.
    assertNull(hidden.getValue());
    assertEquals(GenericProperty.from(secret, true).getValue(), "s3cret");
    assertEquals(GenericProperty.from(plain).getValue(), "conn1");
  }
}
