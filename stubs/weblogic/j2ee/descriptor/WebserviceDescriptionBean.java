/*
 * Stand-in for the application server's weblogic.j2ee.descriptor.WebserviceDescriptionBean, a
 * web service description of a module's webservices.xml. The application server is not rebuilt
 * and no registry serves it: only the members that this project's code calls, written from the
 * callers.
 */
package weblogic.j2ee.descriptor;

public interface WebserviceDescriptionBean
{
  String getWebserviceDescriptionName();
}
