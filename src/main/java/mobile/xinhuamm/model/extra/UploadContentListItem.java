/*
 * One listed user upload: author, upload time, text, display mode, template, detail link and its
 * attached photos.
 */
package mobile.xinhuamm.model.extra;

import java.util.List;

public class UploadContentListItem {
    public long Id;
    public String Title;
    public String UserName;
    public String UserAvatar;
    public String UploadTime;
    public String UploadContent;
    public String DisplayMode;
    public String Template;
    public String DetailUrl;
    public List<UploadContentItemPhoto> ContentImage;
}
