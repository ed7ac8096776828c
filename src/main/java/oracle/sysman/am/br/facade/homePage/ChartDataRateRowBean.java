/*
 * Declares an empty class with no fields and no methods.
 */
package oracle.sysman.am.br.facade.homePage;

public class ChartDataRateRowBean 
{
}
