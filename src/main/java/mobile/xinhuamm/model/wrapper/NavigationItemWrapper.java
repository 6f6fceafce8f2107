/*
 * Navigation editor row that wraps one column entry with new and editing flags; the title and
 * default flag are read from the wrapped entry on each call.
 */
package mobile.xinhuamm.model.wrapper;

import mobile.xinhuamm.model.CarouselNews;

public class NavigationItemWrapper {
    private CarouselNews Data;
    private boolean New;
    private boolean editing;

    public NavigationItemWrapper(CarouselNews data) {
        this.Data = data;
    }

    public CarouselNews getData() {
        return Data;
    }

    /**
     * Dereferences Data, so a wrapper built with null data throws NullPointerException here and in
     * isDefault.
     */
    public String getTitle() {
        return Data.Title;
    }

    /**
     * Defaults to false.
     */
    public boolean isNew() {
        return New;
    }

    public boolean IsEditing() {
        return editing;
    }

    public void setEditingFlag(boolean editing) {
        this.editing = editing;
    }

    public int isDefault() {
        return Data.IsDefault;
    }
}
