/*
 * Serializable news item made of capitalized server fields plus lowercase fields for local like,
 * hate, collect and read state and an attached payload.
 */
package mobile.xinhuamm.model;

import java.io.Serializable;

public class SimpleNews implements Serializable {
    public long Id;
    public String Title;
    public String Meno;
    public String ImgUrl;
    public String ShareUrl;
    public String VodUrl;
    public String LinkUrl;
    public String Template;
    public String IssueTime;
    public String DisplayMode;
    public String Tags;
    public String TagsColor;
    public long ThemeId;
    public long ContentType;
    public long IsShare;
    public int CanComment;
    public long Comments;
    public long Likes;
    public long Hates;

    /**
     * These four flags default to false on a new item.
     */
    public boolean liked;
    public boolean hated;
    public boolean collected;
    public boolean haveRead;
    /**
     * Untyped payload; a reader must cast it back to whatever type was stored.
     */
    public Object itemData;
}
