package oracle.sysman.emdrep.emprereqkit.core;

/**
 * The manager that orders the components by their dependencies.
 */
public interface IDependencyManager
{
}
