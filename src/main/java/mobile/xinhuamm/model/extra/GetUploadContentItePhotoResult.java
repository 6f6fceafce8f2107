/*
 * Plain holder of an image source string and its int height and width.
 */
package mobile.xinhuamm.model.extra;

public class GetUploadContentItePhotoResult {
    public String src;
    public int height;
    public int width;
}
