/*
 * Plain data holder with public fields for one record: ids, title and content text, an image file,
 * the user's id, name, phone and head image, time strings, share and detail URLs, counters, and a
 * nested DepReplyResult in ReplyData.
 */
package mobile.xinhuamm.model.news;

public class DepDetailContent {
    public long Id;
    public long DepId;
    public String Title;
    public long FieldId;
    public long ClassId;
    public String DepContent;
    public String ImageFile;
    public long DepType;
    public long UserId;
    public String UserName;
    public String UserPhone;
    public long IsReply;
    public String CreateTime;
    public String UpdateTime;
    public String UserHead;
    public String FieldTitle;
    public String SharUrl;
    public String DetailUrl;
    public long States;
    public long Comments;

    public DepReplyResult ReplyData;
}
