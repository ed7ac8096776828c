package oracle.sysman.emInternalSDK.sdkas.general.pojo.model;

import oracle.sysman.emSDK.model.EMObject;

/**
 * Base model bean of the middleware (application server) target pages: the target's name, type,
 * locale and repository connection, with the lifecycle hooks, of EMObject.
 */
public abstract class EMASObject extends EMObject
{
}
