/*
 * Data holder with id, title, Meno text, image file, AddNum and ReplyNum counts, and a nested
 * SubDepResult list in SubDepData.
 */
package mobile.xinhuamm.model.ui;

import java.util.List;

public class DepResult {
    public long Id;
    public String Title;
    public String Meno;
    public String ImageFile;
    public long AddNum;
    public long ReplyNum;
    public List<SubDepResult> SubDepData;
}
