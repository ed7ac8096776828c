/*
 * Stand-in for the application server's weblogic.j2ee.descriptor.wl.FairShareRequestClassBean, the deployment
 * descriptor's form of a fair-share request class of a work manager. The application server is not rebuilt; the callers only tell the
 * kinds apart. Not served by any registry.
 */
package weblogic.j2ee.descriptor.wl;

public interface FairShareRequestClassBean {
}
