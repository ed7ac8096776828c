package oracle.sysman.emdrep.jobs.procedure.impl;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/** A property definition copied for a group, then given a further property. */
public class PropertyDefImplTest
{
  @Test
  public void aGroupCopyTakesNewPropertiesApartFromItsBase()
  {
    PropertyDefImpl base = new PropertyDefImpl();
    base.addPropertyDef(new PropertyDefImpl());
    PropertyDefImpl copy = (PropertyDefImpl)base.cloneForGroup();

    copy.addPropertyDef(new PropertyDefImpl());

    assertEquals(copy.getPropertyDefs().size(), 2);
    assertEquals(base.getPropertyDefs().size(), 1);
  }
}
