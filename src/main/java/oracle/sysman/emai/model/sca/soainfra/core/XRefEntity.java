/*
 * Holds a cross-reference's URI and its list of column names as a plain data holder.
 */
package oracle.sysman.emai.model.sca.soainfra.core;

import java.util.List;

/**
 * XRef Entity holds the Cross Ref metadata.
 */
public class XRefEntity
{

private String mXRefURI;
private List<String> mXRefColumns = null;

public XRefEntity(){

}

/**
 * Stores the caller's list itself rather than a copy, and takes a raw List, so its elements are
 * not checked to be Strings.
 */
public XRefEntity(String _mXRefURI,List _mXRefColumns)
{
   mXRefURI = _mXRefURI;
   mXRefColumns = _mXRefColumns;
}


public String getXRefURI()
{
   return mXRefURI;
}

public void setXRefURI(String _mXRefURI)
{
   mXRefURI = _mXRefURI;
}

public List<String> getXRefColumns()
{
   return mXRefColumns;
}

public void setXRefColumns(List<String> _mXRefColumns)
{
   mXRefColumns = _mXRefColumns;
}

}
