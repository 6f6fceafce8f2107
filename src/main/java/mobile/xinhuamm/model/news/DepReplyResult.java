/*
 * Data holder for one reply record: reply text, reply time and user, states, app and project ids,
 * app key, and creation and update time strings.
 */
package mobile.xinhuamm.model.news;

public class DepReplyResult {
   
    public long Id;
    public long DepUploadId;
    public String ReplyContent;
    public String ReplyTime;
    public long ReplaUser;
    public String ReplyUserName;
    public long States;
    public long appId;
    public String CreateTime;
    public String UpdateTime;
    public long CreateUser;
    public String appKey;
    public long projectId;
}
