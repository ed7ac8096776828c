/*
 * Element-level interface that joins ColumnType's accessors with the JAXB Element marker.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

import javax.xml.bind.Element;

public interface Column
    extends ColumnType
    , Element
{
};
