package oracle.sysman.sdkImpl.cfw.service.dash.uimodel;

public interface DataRow
{
}
