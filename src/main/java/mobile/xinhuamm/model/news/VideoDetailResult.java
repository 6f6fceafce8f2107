/*
 * A BaseResponse whose Data holds a nested DataBean with one SimpleNews Detail, a list of related
 * SimpleNews items and a list of SubVideoParam entries. All three are private with plain getters
 * and setters.
 */
package mobile.xinhuamm.model.news;

import java.util.List;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.SimpleNews;

public class VideoDetailResult extends BaseResponse {
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Payload of the response; any list that was never set reads as null rather than empty, and
     * getters hand back the stored references with no copying.
     */
    public static class DataBean {
        private SimpleNews Detail;
        private List<SimpleNews> Relateds;
        private List<SubVideoParam> Videos;

        public SimpleNews getDetail() {
            return Detail;
        }

        public void setDetail(SimpleNews Detail) {
            this.Detail = Detail;
        }

        public List<SimpleNews> getRelateds() {
            return Relateds;
        }

        public void setRelateds(List<SimpleNews> Relateds) {
            this.Relateds = Relateds;
        }

        public List<SubVideoParam> getVideos() {
            return Videos;
        }

        public void setVideos(List<SubVideoParam> Videos) {
            this.Videos = Videos;
        }

    }
}
