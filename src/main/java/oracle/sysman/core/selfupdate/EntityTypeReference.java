package oracle.sysman.core.selfupdate;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.util.jar.JarFile;

import oracle.sysman.core.selfupdate.model.type.EntityType;

/**
 * Only one source is set per instance, chosen by the constructor. When entity types are looked up,
 * the connection is checked first, then the jar, then the file.
 */
public class EntityTypeReference {
    Connection m_conn = null;
    JarFile m_jar = null;
    File m_file = null;
    
    /**
     * Initialize entity type reference with database connection.
     * Once initialized, calling getEntityType will read the entity type
     * from the database.
     * 
     * @param conn the database connection
     */
    public EntityTypeReference(Connection conn) {
        m_conn = conn;
    }
    
    public EntityTypeReference(JarFile jar) {
        m_jar = jar;
    }
    
    public EntityTypeReference(File file) {
        m_file = file;
    }
    
    /**
     * Get a named entity type from the database, from the jar entry 'name.xml',
     * or from the referenced file.
     * 
     * @param name the entity type name
     * @return the parsed entity type
     * @throws SelfUpdateException if no source is defined, the name does not match or retrieval fails
     */
    public EntityType getEntityType(String name) throws SelfUpdateException {
        InputStream is = null;
        try {
            if (m_conn != null) {
                return EntityType.getEntityType(m_conn, name);
            } else {
                // In a jar, an entry named name + ".xml" is looked up. A file source ignores the
                // name for lookup, and the name is only compared after parsing.
                if (m_jar != null) {
                    is = m_jar.getInputStream(m_jar.getEntry(name + ".xml"));
                } else if (m_file != null) {
                    is = new FileInputStream(m_file);
                } else {
                    throw new SelfUpdateException("No source defined in entity type reference");
                }
                EntityTypeHandler eth = new EntityTypeHandler();
                eth.parseXMLFile(is);
                // The parsed name must equal the requested one exactly, so a file that holds a
                // different entity type is rejected.
                if (!name.equals(eth.getEntityType().getEntityName()))
                    throw new SelfUpdateException("Entity type name does not match");
                return eth.getEntityType();
            }
        } catch (Exception e) {
            throw new SelfUpdateException("Error retrieving entity type", e);
        } finally {
            // Close errors are ignored so they cannot hide the result or an earlier exception.
            if (is != null) try { is.close(); } catch (IOException e) {}
        }
    }
}
