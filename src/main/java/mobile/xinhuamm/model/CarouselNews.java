/*
 * Serializable column or banner entry that home, column-list and navigation data are built from,
 * holding display, link and sharing settings plus a nested ModilarSub list.
 */
package mobile.xinhuamm.model;

import java.io.Serializable;
import java.util.List;
import mobile.xinhuamm.model.ui.ServiceResult;

public class CarouselNews implements Serializable {
    public long Id;
    public String Title;
    public String ImgUrl;
    public String Meno;
    public String BackGroundUrl;
    public long SubModilars;
    public String Template;
    public String LinkUrl;
    public String ShareUrl;
    public long IsInLink;
    public long IsShare;
    /**
     * NavigationItemWrapper.isDefault returns this value unchanged.
     */
    public int IsDefault;
    public int Fixed;
    public String DisplayMode;
    public String CompanyName;
    public String CompanyIcon;
    /**
     * Kept as a long; the shown code never reads it.
     */
    public long IsMine;
    public List<ServiceResult> ModilarSub;
}
