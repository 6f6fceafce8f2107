/*
 * A BaseResponse whose Data wraps a nested DataBean, which pairs one SimpleNews Detail with an
 * ArrayList of LiveBillParam entries in PlaybillList. Every field is private and reached only
 * through its getter and setter.
 */
package mobile.xinhuamm.model.news;

import java.util.ArrayList;

import mobile.xinhuamm.model.BaseResponse;
import mobile.xinhuamm.model.SimpleNews;

public class LiveDetailResult extends BaseResponse {
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Payload of the response; both fields stay null until set, and the getters return the stored
     * references as they are.
     */
    public static class DataBean {
        private SimpleNews Detail;

        public void setPlaybillList(ArrayList<LiveBillParam> PlaybillList) {
            this.PlaybillList = PlaybillList;
        }

        private ArrayList<LiveBillParam> PlaybillList;

        public SimpleNews getDetail() {
            return Detail;
        }

        public void setDetail(SimpleNews Detail) {
            this.Detail = Detail;
        }

        public ArrayList<LiveBillParam> getPlaybillList() {
            return PlaybillList;
        }
    }
}
