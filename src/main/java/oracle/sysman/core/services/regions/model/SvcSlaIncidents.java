/*
 * Declares an empty class with no fields or methods.
 */
package oracle.sysman.core.services.regions.model;

public class SvcSlaIncidents
{
}
