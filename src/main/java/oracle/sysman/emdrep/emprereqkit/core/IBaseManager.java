package oracle.sysman.emdrep.emprereqkit.core;

/**
 * A manager of the prerequisite kit, as its getManager() hands it out.
 */
public interface IBaseManager
{
}
