package oracle.sysman.db.datasubsetdefs.graph;

/**
 * A rule of a data subset definition: which rows of a table (or of the tables related to it) the
 * subset keeps. The subset definition's application module adds and checks rules.
 */
public class SubsetRule
{
}
