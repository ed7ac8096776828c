/*
 * Stand-in for the application server's weblogic.j2ee.descriptor.wl.MaxThreadsConstraintBean, the deployment
 * descriptor's form of a maximum-threads constraint of a work manager. The application server is not rebuilt; the callers only tell the
 * kinds apart. Not served by any registry.
 */
package weblogic.j2ee.descriptor.wl;

public interface MaxThreadsConstraintBean {
}
