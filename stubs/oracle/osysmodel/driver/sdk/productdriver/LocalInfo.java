/*
 * Stand-in for the system model library's oracle.osysmodel.driver.sdk.productdriver.LocalInfo, the
 * local information of the machine that a product driver runs on. The project's code only makes
 * one and hands it on, so it has no members here. Not served by any registry.
 */
package oracle.osysmodel.driver.sdk.productdriver;

public class LocalInfo {
}
