/*
 * One content record as plain public fields: ids, states and counts as long, and titles, URLs,
 * user details and times as strings.
 */
package mobile.xinhuamm.model.extra;

public class UploadContent {
    public long Id;
    public long States;
    public long DepType;
    public long DepId;
    public String DepContent;
    public String Title;
    public String ImageFile;
    public String DetailUrl;
    public String UpdateTime;
    public long CommentNum;
    public String ShareUrl;
    public long UserId;
    public String UserName;
    public String UserHead;
    public long ClassId;
    public long FieldId;
    public long CommentType;
    public String CreateTime;
    public long IsReply;
    public String UserPhone;
}
