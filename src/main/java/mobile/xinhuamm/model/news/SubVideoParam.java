/*
 * Sub video entry that exposes only its title and video file, with no setters.
 */
package mobile.xinhuamm.model.news;

public class SubVideoParam {
    private String Title;
    private String VideoFile;

    public String getTitle() {
        return Title;
    }

    public String getVideoFile() {
        return VideoFile;
    }
}
