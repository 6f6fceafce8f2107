/*
 * A column's id and title together with its list of news items.
 */
package mobile.xinhuamm.model.news;

import java.util.List;
import mobile.xinhuamm.model.SimpleNews;

public class ModilarItemData {
    public long Id;
    public String Title;
    public List<SimpleNews> ContentList;
}
