/*
 * Live schedule entry with time, title, video URL, play state and an IsNow flag; fields are
 * private and only PlayState has a setter, so it is the one value the code can change after the
 * object is built.
 */
package mobile.xinhuamm.model.news;

public class LiveBillParam {
    private String Time;
    private String Title;
    private String VideoUrl;
    private String PlayState;
    private int IsNow;

    public String getTime() {
        return Time;
    }

    public String getTitle() {
        return Title;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public String getPlayState() {
        return PlayState;
    }

    public void setPlayState(String PlayState) {
        this.PlayState = PlayState;
    }

    public int getIsNow() {
        return IsNow;
    }
}
