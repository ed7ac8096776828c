/*
 * Stand-in for the system patching model's model.SystemInstance: the configuration of one
 * engineered system that a patching plan is made for, its components, which it writes as an XML
 * document (SystemInstance, a Component element each: its class, GUID, name, type, and its other
 * text properties as Property elements). Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package model;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import model.common.AbstractBaseTarget;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SystemInstance {
    private final List<BaseClass> components;

    public SystemInstance() {
        components = new ArrayList<BaseClass>();
    }

    /** The system of these entities (the top one, the system itself, among them). */
    public SystemInstance(List<BaseClass> entities, BaseClass topEntity) {
        components = entities;
    }

    public void add(AbstractBaseTarget component) {
        components.add(component);
    }

    /** The entities of the system: the list itself, so a caller may change it. */
    public List<BaseClass> getEntities() {
        return components;
    }

    /** The components of the class (or a subclass), in the order added. */
    public <T> List<T> getTargetsOfType(Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (BaseClass component : components) {
            if (type.isInstance(component))
                found.add(type.cast(component));
        }
        return found;
    }

    public void writeFile(File file) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = doc.createElement("SystemInstance");
        doc.appendChild(root);
        for (AbstractBaseTarget component : getTargetsOfType(AbstractBaseTarget.class)) {
            Element e = doc.createElement("Component");
            e.setAttribute("class", component.getClass().getSimpleName());
            e.setAttribute("guid", String.valueOf(component.getGUID()));
            e.setAttribute("name", String.valueOf(component.getName()));
            e.setAttribute("type", String.valueOf(component.getType()));
            for (Method getter : component.getClass().getMethods()) {
                String name = getter.getName();
                if (!name.startsWith("get") || getter.getParameterCount() != 0 || getter.getReturnType() != String.class
                    || name.equals("getName") || name.equals("getType") || name.equals("getGUID"))
                    continue;
                Object value = getter.invoke(component);
                if (value != null) {
                    Element p = doc.createElement("Property");
                    p.setAttribute("name", name.substring(3));
                    p.setAttribute("value", value.toString());
                    e.appendChild(p);
                }
            }
            root.appendChild(e);
        }
        javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(doc), new StreamResult(file));
    }
}
