/*
 * Stand-in for the data visualization library's oracle.dss.util.ComponentInfo, what a part of a
 * graph shows. Not served by any registry: written from the callers, which tell its kinds apart.
 */
package oracle.dss.util;

public class ComponentInfo {
}
