package oracle.sysman.cfw.core.model.impl.servicetype;

public interface ServiceTypeImpl
{
}
