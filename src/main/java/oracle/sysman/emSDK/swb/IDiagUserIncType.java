/*
 * Declares read-only string accessors for a type id, name, description and advisor name.
 */
package oracle.sysman.emSDK.swb;

public interface IDiagUserIncType
{
    String getTypeId();

    String getName();

    String getDescription();

    String getAdvisorName();
}
