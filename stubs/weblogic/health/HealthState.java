/*
 * Stand-in for the application server's weblogic.health.HealthState (the health of a
 * server or subsystem, as its runtime MBeans report it). The server is not rebuilt: this
 * type only lets the console's beans that hold a health state compile and run.
 */
package weblogic.health;

public class HealthState implements java.io.Serializable
{
}
