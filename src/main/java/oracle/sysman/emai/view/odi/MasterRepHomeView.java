package oracle.sysman.emai.view.odi;

// The backing bean for the Master Repository Health page. This class may be left empty.
public class MasterRepHomeView
{
}
