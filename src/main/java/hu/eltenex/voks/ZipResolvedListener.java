/*
 * Receives the postcode entered; county and city are null when no database lookup was made.
 */
package hu.eltenex.voks;

public interface ZipResolvedListener
{
    public void onZipResolved(String zip, String county, String city);
}
