/*
 * Stand-in for the application server's weblogic.j2ee.descriptor.wl.MinThreadsConstraintBean, the deployment
 * descriptor's form of a minimum-threads constraint of a work manager. The application server is not rebuilt; the callers only tell the
 * kinds apart. Not served by any registry.
 */
package weblogic.j2ee.descriptor.wl;

public interface MinThreadsConstraintBean {
}
