/*
 * Declares the map-like data type: a locked flag and an elements container. The container exposes
 * one mixed list, getMapOrListOrTargetList. Its seven nested interfaces each pair a data type with
 * javax.xml.bind.Element, so any map, list, targetList, target, scalar, runtimeData or
 * abstractData entry can be handled as an element in its own right.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data;

import javax.xml.bind.Element;

public interface SimpleMapType extends oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.BaseDataType {

    public void setLocked(String value);
    public String getLocked();

    public void setElements(oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.SimpleMapType.ElementsType value);
    public oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.SimpleMapType.ElementsType getElements();


    /**
     * The container of a map's content; all entries kinds share the one list.
     */
    public interface ElementsType {

        public java.util.List getMapOrListOrTargetList();


        /**
         * A nested map is itself a SimpleMapType, so maps can contain maps.
         */
        public interface Map extends oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.SimpleMapType, Element {

        }
        public interface List extends oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ListType, Element {

        }
        public interface TargetList extends oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.TargetListType, Element {

        }
        public interface Target extends oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.TargetType, Element {

        }
        public interface Scalar extends oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.ScalarType, Element {

        }
        public interface RuntimeData extends oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.RuntimeDataType, Element {

        }
        public interface AbstractData extends oracle.sysman.emdrep.jobs.procedure.xml.jaxb.data.AbstractType, Element {

        }
    }
}
