package oracle.sysman.core.agentpush.jaxb.prereq;

import java.util.List;

import javax.xml.bind.Element;

/**
 * Content of PREREQUISITETESTS: a single ordered list that mixes PREREQUISITE and PREREQUISITESET
 * elements.
 */
public interface PREREQUISITETESTSType
{

    // Declaration of inner class PREREQUISITE
    public interface PREREQUISITE extends PREREQUISITEType, Element
    {
      
        // End of inner class PREREQUISITE definition 

    }

    // Declaration of inner class PREREQUISITESET
    public interface PREREQUISITESET extends PREREQUISITESETType, Element
    {
      
        // End of inner class PREREQUISITESET definition 

    }

    // End of declaration of inner classes

    // Methods
    public List getPREREQUISITEOrPREREQUISITESETOr();

}
