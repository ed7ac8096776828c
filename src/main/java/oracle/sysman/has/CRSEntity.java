package oracle.sysman.has;

/**
 * An entity that the cluster ready services manage and describe in their XML and attribute files:
 * a node, a server pool, a server category.
 */
public class CRSEntity
{
}
