/*
 * Photo entry of an upload that adds nothing to GetUploadContentItePhotoResult.
 */
package mobile.xinhuamm.model.extra;

public class UploadContentItemPhoto extends GetUploadContentItePhotoResult {
}
