package oracle.sysman.emai.model.bi.impl;

/**
 * Simple base class for xxxDisplayer classes that are used for generating a 
 * string representation of various model classes.
 * Each xxxDisplayer knows how to display a particular class.
 */
public abstract class Displayer {

    /**
     * Shared line separator and indent step used by the displayer classes when building text
     * output.
     */
    public static final String NEWLINE = "\n";
    public static final String INDENT  = "  ";

}
