package oracle.sysman.core.selfupdate.util;

/**
 * The self update's settings in the repository, as one run of the self update reads them. Its
 * members come with the classes that read them.
 */
public class SelfUpdateConfiguration
{
}
