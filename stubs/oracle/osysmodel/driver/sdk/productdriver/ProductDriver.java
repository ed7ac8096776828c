/*
 * Stand-in for the system model library's oracle.osysmodel.driver.sdk.productdriver.ProductDriver,
 * the base of a product's driver that gives the planner its system (the configuration graph of
 * the product's components) and the local information of the machine it runs on. Not served by
 * any registry: only the members that this project's code calls, written from the callers.
 */
package oracle.osysmodel.driver.sdk.productdriver;

import model.SystemInstance;

public abstract class ProductDriver {
    /** The product's system, as its configuration graph. */
    public abstract SystemInstance buildSystemInstance();

    /** The local information of the machine the driver runs on. */
    public abstract LocalInfo getLocalInfo();
}
