/*
 * Factory the banner calls for each page it instantiates, to get a new Holder.
 */
package mobile.xinhuamm.uibase.control.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}
