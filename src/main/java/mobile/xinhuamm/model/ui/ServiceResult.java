/*
 * Serializable data holder for one entry: id, title, image, link, share, video, background and
 * sound URLs, comment, share, display and sort settings, an update timestamp, and company name and
 * icon. Its fields are strings and primitives, so the whole object can go through Java
 * serialization.
 */
package mobile.xinhuamm.model.ui;

import java.io.Serializable;

public class ServiceResult implements Serializable {
    public long Id;
    public String Title;
    public String ImgUrl;
    public String Meno;
    public int CanComment;

    public long ContentType;
    public String LinkUrl;
    public String ShareUrl;
    public String VodUrl;
    public String BackGroundUrl;
    public long IsInLink;
    public long SubModilars;
    public String Template;

    public long IsShare;
    public long Sorts;
    public String ImgUrlAction;
    public String DisplayMode;
    public String ActionColor;
    public long UpdateTimeStamp;

    public int IsDefault;
    public int Fixed;

    public String SoundUrl;

    public String CompanyName;

    public String CompanyIcon;
}
