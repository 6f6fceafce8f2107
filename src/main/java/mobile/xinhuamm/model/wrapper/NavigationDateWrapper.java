/*
 * Navigation columns split into two wrapper lists, Fixds and Modilars.
 */
package mobile.xinhuamm.model.wrapper;

import java.util.List;

public class NavigationDateWrapper {
    public List<NavigationItemWrapper> Fixds;
    public List<NavigationItemWrapper> Modilars;
}
