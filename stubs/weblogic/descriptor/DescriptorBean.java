// Stand-in for the application server's weblogic.descriptor.DescriptorBean, the type of the beans
// of a deployment descriptor. The application server can't be had here; the deployment
// configuration's property editor only tests whether a bean is one.
package weblogic.descriptor;

public interface DescriptorBean
{
  Object unSet(String propertyName);
  weblogic.descriptor.Descriptor getDescriptor();
}
