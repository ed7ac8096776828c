package oracle.sysman.emgc.provision.xml.jaxb.par;

import java.util.List;

/**
 * The content of a provisioning archive's descriptor (par.xml): its display name, description
 * and the modules that the archive carries.
 */
public interface ParType
{
    String getDisplayName();

    void setDisplayName(String value);

    String getDescription();

    void setDescription(String value);

    ParType.ModulesType getModules();

    void setModules(ParType.ModulesType value);

    /**
     * The modules of an archive, in their order: sql, swlib, dlf and xml modules. Unmarshalled
     * xml modules are XmlTypeImpl and swlib modules SwlibTypeImpl.
     */
    public interface ModulesType
    {
        List getSqlOrSwlibOrDlf();

        /**
         * A module of deployment procedure files in a directory of the archive.
         */
        public interface XmlCode
        {
            String getName();

            void setName(String value);

            String getDisplayName();

            void setDisplayName(String value);

            String getDescription();

            void setDescription(String value);

            String getCategory();

            void setCategory(String value);

            /**
             * The live list of the module's files (FileType).
             */
            List getFile();
        }

        /**
         * A module of software library entities in a directory of the archive.
         */
        public interface Swlib
        {
            String getName();

            void setName(String value);

            String getDisplayName();

            void setDisplayName(String value);

            String getDescription();

            void setDescription(String value);
        }
    }
}
