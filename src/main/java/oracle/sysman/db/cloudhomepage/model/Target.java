package oracle.sysman.db.cloudhomepage.model;

/**
 * The cloud database target that the home page shows; the page model keeps it as a bean property
 * and reads none of its members.
 */
public class Target
{
}
