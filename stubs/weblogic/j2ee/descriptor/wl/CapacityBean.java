/*
 * Stand-in for the application server's weblogic.j2ee.descriptor.wl.CapacityBean, the deployment
 * descriptor's form of a capacity constraint of a work manager (the most requests it queues). The application server is not rebuilt; the callers only tell the
 * kinds apart. Not served by any registry.
 */
package weblogic.j2ee.descriptor.wl;

public interface CapacityBean {
}
