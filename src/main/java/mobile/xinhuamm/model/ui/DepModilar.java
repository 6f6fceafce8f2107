/*
 * Pairs a title with a list of SubDepResult entries in DepList.
 */
package mobile.xinhuamm.model.ui;

import java.util.List;

public class DepModilar {
   public String Title;
   public List<SubDepResult> DepList;
}
