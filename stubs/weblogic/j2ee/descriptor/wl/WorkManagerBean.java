/*
 * Stand-in for the application server's weblogic.j2ee.descriptor.wl.WorkManagerBean, the deployment
 * descriptor's form of a work manager, which schedules requests on the server's threads. The application server is not rebuilt; the callers only tell the
 * kinds apart. Not served by any registry.
 */
package weblogic.j2ee.descriptor.wl;

public interface WorkManagerBean {
}
