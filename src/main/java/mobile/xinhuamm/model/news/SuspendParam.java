/*
 * Data holder for one box entry: id, title, remark, image and link URLs, and numeric IsShare and
 * IsClose values.
 */
package mobile.xinhuamm.model.news;

public class SuspendParam {
    public int Id;
    public String Title;
    public String Remark;
    public String ImgUrl;
    public String LinkUrl;
    public long IsShare;
    public int IsClose;
}
