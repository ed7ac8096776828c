package oracle.sysman.emai.view.odi;

// The backing bean for the RepExp Home page. This class may be left empty.
public class RepExpHomeView
{
}
