/*
 * Tests category and family model objects built in memory, with no repository. A category over
 * three families, one of them with a null type list, must list the types of the other two in
 * family order. A family's clone must get its own type list, so that adding to it leaves the
 * original at one entry, and must report goto_cfw-family-home as its global action.
 */
package oracle.sysman.cfw.core.model.impl.servicecategory;

import java.util.Arrays;

import oracle.sysman.cfw.core.model.impl.servicefamily.ServiceFamilyImpl;
import oracle.sysman.cfw.core.model.impl.servicetype.ServiceTypeImpl;
import oracle.sysman.emInternalSDK.cfw.core.servicefamily.ServiceFamily;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/** A category's service types are those of its families, and a family's clone keeps its own list. */
public class ServiceCategoryImplTest
{
  private static ServiceType type(String name)
  {
    // The name serves as both of the last two string arguments, and the other two arguments are
    // fixed at 1L and null.
    return new ServiceTypeImpl(name, 1L, null, null, name, name);
  }

  @Test
  public void typesOfAllFamiliesInOrderSkippingFamiliesWithoutTypes()
  {
    ServiceType db = type("db"), schema = type("schema"), mw = type("mw");
    ServiceFamily dbaas = new ServiceFamilyImpl("DBAAS", null, 1, "DBaaS", "", Arrays.asList(db, schema));
    // A null type list, which the category must skip without error.
    ServiceFamily empty = new ServiceFamilyImpl("EMPTY", null, 1, "Empty", "", null);
    ServiceFamily mwaas = new ServiceFamilyImpl("MWAAS", null, 1, "MWaaS", "", Arrays.asList(mw));
    ServiceCategoryImpl category =
      new ServiceCategoryImpl("PAAS", "PaaS", "", Arrays.asList(dbaas, empty, mwaas), 7L);
    assertEquals(category.getAssociatedServiceTypes(), Arrays.asList(db, schema, mw));
  }

  @Test
  public void aClonedFamilyHasItsOwnTypeListAndTheDefaultAction() throws Exception
  {
    // The list is wrapped in an ArrayList, so that it can be changed.
    ServiceFamilyImpl family = new ServiceFamilyImpl("DBAAS", null, 1, "DBaaS", "Databases",
                                                     new java.util.ArrayList<ServiceType>(Arrays.asList(type("db"))));
    ServiceFamilyImpl clone = family.clone();
    clone.getAssociatedServiceTypes().add(type("schema"));
    assertEquals(family.getAssociatedServiceTypes().size(), 1);
    assertEquals(clone.getGlobalAction(), "goto_cfw-family-home");
  }
}
