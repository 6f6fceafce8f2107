/*
 * Data holder for one reply entry: content id, title, link and share URLs, user id, name and head
 * image, comment text, reply time and a template string.
 */
package mobile.xinhuamm.model.push;

public class ReplyItem {
    public long ContentId;

    public String Title;

    public String LinkUrl;

    public long UserId;

    public String CommentText;

    public String ReplyTime;

    public String ShareUrl;

    public String UserHead;

    public String UserName;

    public String Template;
}
