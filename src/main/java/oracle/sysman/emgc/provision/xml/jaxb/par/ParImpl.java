/*
 * Holds the par.xml root: display name and description as child elements, then one modules element
 * whose children are read into a single mixed list. The modules field is declared by its interface
 * type, so the type attribute of XmlElement tells JAXB which class to create.
 */
package oracle.sysman.emgc.provision.xml.jaxb.par;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The bound form of par.xml. Modules other than xml and swlib are skipped when read.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "parType", propOrder = { "displayName", "description", "modules" })
@XmlRootElement(name = "par")
public class ParImpl implements Par
{
    protected String displayName;
    protected String description;
    @XmlElement(type = ParImpl.ModulesTypeImpl.class)
    protected ParType.ModulesType modules;

    public String getDisplayName() { return displayName; }

    public void setDisplayName(String value) { this.displayName = value; }

    public String getDescription() { return description; }

    public void setDescription(String value) { this.description = value; }

    public ParType.ModulesType getModules() { return modules; }

    public void setModules(ParType.ModulesType value) { this.modules = value; }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "modulesType")
    public static class ModulesTypeImpl implements ParType.ModulesType
    {
        /**
         * Each swlib child becomes a SwlibTypeImpl and each xml child an XmlTypeImpl, kept in
         * document order in one list, so callers check each entry's class before casting.
         */
        @XmlElements({
            @XmlElement(name = "swlib", type = SwlibTypeImpl.class),
            @XmlElement(name = "xml", type = XmlTypeImpl.class)
        })
        protected List<Object> sqlOrSwlibOrDlf;

        /**
         * Creates the list on first use, so callers get a non-null live list they can add to; the
         * raw List type matches the ModulesType interface.
         */
        public List getSqlOrSwlibOrDlf()
        {
            if (sqlOrSwlibOrDlf == null)
                sqlOrSwlibOrDlf = new ArrayList<Object>();
            return sqlOrSwlibOrDlf;
        }
    }
}
