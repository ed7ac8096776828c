package oracle.sysman.as.wlsc.model.handles;

import javax.management.ObjectName;

import org.testng.Assert;
import org.testng.annotations.Test;

import weblogic.security.service.InvalidParameterException;

/**
 * A handle's serialized id (type and components, escaped for a URL) gives back the same handle
 * through HandleFactory; a bad id is refused.
 */
public class HandleFactoryTest
{
  /** A handle type as the console's handles are: built from its object identifier. */
  public static class ComponentHandle extends HandleImpl
  {
    public ComponentHandle(String objectIdentifier)
    {
      setType(ComponentHandle.class);
      setObjectIdentifier(objectIdentifier);
    }

    public ComponentHandle(String[] components)
    {
      setType(ComponentHandle.class);
      setComponents(components);
    }
  }

  @Test
  public void serializedHandleComesBackWithItsComponents()
  {
    ComponentHandle handle = new ComponentHandle(new String[] { "app;v 1+2", null, "c\\d" });

    Handle back = HandleFactory.getHandle(handle.toString());

    Assert.assertTrue(back instanceof ComponentHandle);
    Assert.assertEquals(back, handle);
    ComponentHandle component = (ComponentHandle)back;
    Assert.assertEquals(component.getComponent(0), "app;v 1+2");
    Assert.assertNull(component.getComponent(1));
    Assert.assertEquals(component.getComponent(2), "c\\d");
  }

  @Test
  public void badSerializedIdsAreRefused()
  {
    for (String id : new String[] { "", "(\"x\")", "java.lang.String(\"x\")", "no.such.Handle(\"x\")" })
    {
      try
      {
        HandleFactory.getHandle(id);
        Assert.fail("accepted " + id);
      }
      catch (InvalidParameterException expected)
      {
      }
    }
  }

  /** A user's handle, as the user table builds it, comes back with its provider's name and a type. */
  @Test
  public void securityObjectHandleKeepsTypeApartFromName() throws Exception
  {
    ObjectName provider = new ObjectName("Security:Name=myrealmDefaultAuthenticator");

    Handle back = HandleFactory.getHandle(new SecurityObjectHandle("weblogic", provider).toString());

    Assert.assertEquals(((JMXHandle)back).getObjectName(), provider);
    Assert.assertEquals(back.getObjectType(), SecurityObjectHandle.class.getName());
  }
}
