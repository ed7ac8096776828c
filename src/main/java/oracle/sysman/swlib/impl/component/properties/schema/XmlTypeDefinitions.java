package oracle.sysman.swlib.impl.component.properties.schema;

import java.util.List;

/**
 * Represents the interface of Java Binding XML Document
 *         for Complex Type TypeDefinitions.
 */
public interface XmlTypeDefinitions
        {
    /**
     * Live list of DictionaryItem children; it holds the only element this type has.
     */
    public List getDictionaryItem();


}
